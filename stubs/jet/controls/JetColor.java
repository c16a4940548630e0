/*
 * Stand-in: a colour property; its string form is the RGB value in decimal, or empty for none.
 */
package jet.controls;

import java.awt.Color;

public class JetColor extends JetProperty
{
	protected boolean allowNull;

	public JetColor( JetObject owner, String name )
	{
		this( owner, name, null );
	}

	public JetColor( JetObject owner, String name, Color c )
	{
		this( owner, name, c, false );
	}

	public JetColor( JetObject owner, String name, Color c, boolean allowNull )
	{
		super( owner, name );
		value = c;
		this.allowNull = allowNull;
	}

	public Color get( )
	{
		return (Color) value;
	}

	public void set( Color c )
	{
		value = c;
	}

	public void set( Object v )
	{
		if ( v == null || v instanceof Color )
			value = v;
		else if ( v instanceof Number )
			value = new Color( ( (Number) v ).intValue( ) );
		else if ( v.toString( ).trim( ).length( ) == 0 )
			value = null;
		else
			value = new Color( Integer.decode( v.toString( ).trim( ) ).intValue( ) );
	}

	public String toString( )
	{
		return value == null ? null : String.valueOf( ( (Color) value ).getRGB( ) & 0xffffff );
	}
}
