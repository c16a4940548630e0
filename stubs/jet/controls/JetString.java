/*
 * Stand-in: a string property, with an optional list of the values it may take.
 */
package jet.controls;

import java.util.Vector;

public class JetString extends JetProperty
{
	protected Vector list;
	protected String dispName;

	public JetString( JetObject owner, String name )
	{
		super( owner, name );
	}

	public JetString( JetObject owner, String name, String v )
	{
		super( owner, name );
		value = v;
	}

	public String get( )
	{
		return (String) value;
	}

	public void set( Object v )
	{
		value = v == null ? null : v.toString( );
	}

	public void set( String v )
	{
		value = v;
	}

	public void setList( Vector list )
	{
		this.list = list;
	}

	public Vector getList( )
	{
		return list;
	}

	public String getDispName( )
	{
		return dispName == null ? get( ) : dispName;
	}

	public void setDispName( String name )
	{
		dispName = name;
	}

	protected void copyFrom( JetProperty other )
	{
		super.copyFrom( other );
		if ( other instanceof JetString )
		{
			list = ( (JetString) other ).list;
			dispName = ( (JetString) other ).dispName;
		}
	}
}
