/*
 * Stand-in for the designer's undo model: one undoable change of some properties of an object.
 * A unit number's value is the change to add to the property's units; any other value is the
 * property's new string form.
 */
package jet.controls.editor;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetUnitNumber;

public class PropertyAtomicDoAction
{
	private JetObject target;
	private Vector names = new Vector( );
	private Hashtable values = new Hashtable( );
	private Hashtable oldValues = new Hashtable( );

	public PropertyAtomicDoAction( JetObject target )
	{
		this.target = target;
	}

	public JetObject getTarget( )
	{
		return target;
	}

	public void addProperty( String name, String value )
	{
		if ( !names.contains( name ) )
			names.addElement( name );
		values.put( name, value );
	}

	public Vector getPropertiesName( )
	{
		return names;
	}

	public String getPropertyValue( String name )
	{
		return (String) values.get( name );
	}

	/** Makes the change, remembering the values it replaces. */
	public void redo( )
	{
		for ( int i = 0; i < names.size( ); i++ )
		{
			String name = (String) names.elementAt( i );
			JetProperty p = target.nameToProperty( name );
			if ( p == null )
				continue;
			String old = p.toUnitString( );
			oldValues.put( name, old == null ? "" : old );
			String v = (String) values.get( name );
			if ( p instanceof JetUnitNumber )
				p.setUnitValue( new Integer( ( (JetUnitNumber) p ).getUnit( ) + Integer.parseInt( v ) ) );
			else
				p.setUnitValue( v );
		}
	}

	public void undo( )
	{
		for ( int i = 0; i < names.size( ); i++ )
		{
			String name = (String) names.elementAt( i );
			JetProperty p = target.nameToProperty( name );
			if ( p != null && oldValues.containsKey( name ) )
				p.setUnitValue( oldValues.get( name ) );
		}
	}
}
