/*
 * Stand-in for the web designer's report editor: the report being edited, when its file was last
 * changed, and what the report's data source allows.
 */
package jet.web.editor;

import java.util.Vector;

import jet.connect.DbColDesc;
import jet.formula.SumaryFuncs;
import jet.report.JetRptDataSource;
import jet.report.JetRptReportPanel;

public class ReportEditor
{
	private JetRptReportPanel report;
	private long lastModified;

	public ReportEditor( JetRptReportPanel report, long lastModified )
	{
		this.report = report;
		this.lastModified = lastModified;
	}

	public JetRptReportPanel getReport( )
	{
		return report;
	}

	public long getLastModified( )
	{
		return lastModified;
	}

	/** The summary functions that apply to the column of the report's data source, in their usual order. */
	public String[] getAggFunctions( String column )
	{
		JetRptDataSource ds = report == null ? null : report.getDataSource( );
		DbColDesc desc = ds == null ? null : ds.getSQLType( column );
		Vector v = new Vector( );
		for ( int i = 0; desc != null && i < SumaryFuncs.NAMES.length; i++ )
			if ( SumaryFuncs.justify( SumaryFuncs.NAMES[ i ], desc.getSqlType( ) ) )
				v.addElement( SumaryFuncs.NAMES[ i ] );
		String[] names = new String[ v.size( ) ];
		v.copyInto( names );
		return names;
	}

	/** Lets the report go. */
	public void destroy( )
	{
		report = null;
	}
}
