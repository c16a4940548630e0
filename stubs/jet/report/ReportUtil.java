/*
 * Stand-in for the engine's report helpers: the files a report uses besides its catalog, which
 * go with it when it is copied to another catalog.
 */
package jet.report;

import java.util.Vector;

import jet.util.TreeIterater;

public class ReportUtil
{
	/**
	 * The files the report uses, by kind, each name relative to the report's folder. This plain
	 * report model knows one kind: [0] the report files of its subreports, each once.
	 */
	public static Vector[] getInternalResource( JetRptReportPanel report )
	{
		Vector subreports = new Vector( );
		TreeIterater it = new TreeIterater( report, false );
		Object o;
		while ( ( o = it.next( ) ) != null )
			if ( o instanceof JetRptSubReport )
			{
				String n = ( (JetRptSubReport) o ).reportName.get( );
				if ( n != null && n.length( ) > 0 && !subreports.contains( n ) )
					subreports.addElement( n );
			}
		return new Vector[] { subreports };
	}
}
