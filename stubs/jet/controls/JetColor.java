/*
 * Stand-in: a colour property; its string form is the RGB value in hexadecimal (0xRRGGBB), or
 * Transparent for none, as the property sheets show it.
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
		else if ( v.toString( ).trim( ).length( ) == 0 || v.toString( ).trim( ).equalsIgnoreCase( "Transparent" ) )
			value = null;
		else
			value = new Color( Integer.decode( v.toString( ).trim( ) ).intValue( ) );
	}

	public String toString( )
	{
		if ( value == null )
			return "Transparent";
		String hex = Integer.toHexString( ( (Color) value ).getRGB( ) & 0xffffff );
		return "0x" + "000000".substring( hex.length( ) ) + hex;
	}
}
