/*
 * Stand-in for the engine's catalog: a resource field that carries the look report objects made
 * from it start with: its own properties that a report object also has.
 */
package jet.universe;

import java.util.Enumeration;

import jet.controls.JetProperty;
import jet.report.JRObjectTemplate;

public class JetUResourceField extends JetUResourceEntity
{
	/** Gives the object the field's properties that the object also has. */
	public void copyInitProperties( JetUResourceField field, JRObjectTemplate obj )
	{
		copy( field, obj, true );
	}

	/** The same, leaving the object's place and size as they are. */
	public void copyInitNoGeomtryProperties( JetUResourceField field, JRObjectTemplate obj )
	{
		copy( field, obj, false );
	}

	private static void copy( JetUResourceField field, JRObjectTemplate obj, boolean geometry )
	{
		for ( Enumeration e = field.getProperties( ).keys( ); e.hasMoreElements( ); )
		{
			String key = (String) e.nextElement( );
			if ( !geometry && ( key.equals( "X" ) || key.equals( "Y" ) || key.equals( "Width" ) || key.equals( "Height" ) ) )
				continue;
			JetProperty to = obj.nameToProperty( key );
			if ( to != null )
				to.setUnitValue( field.nameToProperty( key ).toUnitString( ) );
		}
	}
}
