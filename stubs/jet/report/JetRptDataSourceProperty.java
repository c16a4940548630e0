/*
 * Stand-in for the report model: a property naming the data source (query) an object reads.
 */
package jet.report;

import jet.controls.JetObject;
import jet.controls.JetReference;

public class JetRptDataSourceProperty extends JetReference
{
	public JetRptDataSourceProperty( JetObject owner, String name )
	{
		super( owner, name );
	}

	public JetRptDataSource get( )
	{
		return (JetRptDataSource) getObject( );
	}
}
