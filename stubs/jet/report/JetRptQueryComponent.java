/*
 * Stand-in for the report model: a data object that takes its records from a data source of its own.
 */
package jet.report;

import java.util.Vector;

public class JetRptQueryComponent extends JetRptQueryFloat
{
	/** Its data source: the first among its objects, or null. */
	public JetRptDataSource getDataSource( )
	{
		Vector v = getChildren( );
		for ( int i = 0; i < v.size( ); i++ )
			if ( v.elementAt( i ) instanceof JetRptDataSource )
				return (JetRptDataSource) v.elementAt( i );
		return null;
	}
}
