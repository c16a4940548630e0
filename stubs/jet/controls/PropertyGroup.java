/*
 * Stand-in: a named, ordered group of an object's property names, as a property sheet shows them.
 */
package jet.controls;

import java.util.Vector;

public class PropertyGroup
{
	String name;
	Vector names = new Vector( );

	public PropertyGroup( String name )
	{
		this.name = name;
	}

	public String getName( )
	{
		return name;
	}

	public void addProperty( String prop )
	{
		if ( !names.contains( prop ) )
			names.addElement( prop );
	}

	public void addPropertyAt( JetProperty prop, int index )
	{
		names.removeElement( prop.getName( ) );
		names.insertElementAt( prop.getName( ), index );
	}

	public void removeProperty( String prop )
	{
		names.removeElement( prop );
	}

	public Vector getPropertyNames( )
	{
		return names;
	}
}
