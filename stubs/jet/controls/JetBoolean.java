/*
 * Stand-in: a boolean property.
 */
package jet.controls;

public class JetBoolean extends JetProperty
{
	public JetBoolean( JetObject owner, String name )
	{
		this( owner, name, false );
	}

	public JetBoolean( JetObject owner, String name, boolean v )
	{
		super( owner, name );
		value = Boolean.valueOf( v );
	}

	public boolean get( )
	{
		return booleanValue( );
	}

	public boolean booleanValue( )
	{
		return ( (Boolean) value ).booleanValue( );
	}

	public void set( boolean v )
	{
		value = Boolean.valueOf( v );
	}

	public void set( Object v )
	{
		if ( v instanceof Boolean )
			value = v;
		else if ( v != null )
			value = Boolean.valueOf( v.toString( ).trim( ) );
	}
}
