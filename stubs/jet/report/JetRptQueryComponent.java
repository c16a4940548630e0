/*
 * Stand-in for the report model: a data object that takes its records from a data source of its own.
 */
package jet.report;

import java.util.Vector;

import jet.util.TreeIterater;

public class JetRptQueryComponent extends JetRptQueryFloat
{
	/** Its sections (and those of its groups), in tree order. */
	public Vector getSections( )
	{
		Vector v = new Vector( );
		TreeIterater it = new TreeIterater( this, false );
		for ( Object o; ( o = it.next( ) ) != null; )
			if ( o instanceof JetRptSection )
				v.addElement( o );
		return v;
	}

	/**
	 * Readies its catalog resources after its data source's query changed; nothing is kept here
	 * to ready, as the data source finds its query by name each time it is read.
	 */
	public void prepareResources( )
	{
	}
}
