/*
 * Stand-in for the engine's report model: the base of every object of a report.
 */
package jet.report;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;

public class JetRptObject extends JetObject
{
	public JetString styleName = new JetString( this, "StyleName" );

	/**
	 * The data source the object takes its data from: that of its own DataSource property, else
	 * the nearest container's, else the report's.
	 */
	public JetRptDataSource getRptDataSource( )
	{
		for ( JetObject o = this; o != null; )
		{
			JetProperty p = o.nameToProperty( "DataSource" );
			if ( p instanceof JetRptDataSourceProperty && ( (JetRptDataSourceProperty) p ).get( ) != null )
				return ( (JetRptDataSourceProperty) p ).get( );
			JetContainable parent = o.getParent( );
			o = parent instanceof JetObject ? (JetObject) parent : null;
		}
		return null;
	}
}
