/*
 * Stand-in for the report engine: runs a report (jet.report.JetRptReportPanel) on a catalog
 * (jet.universe.JetUUniverse) into pages of results (jet.datastream.Communicator); ReportRun does
 * the reading and the laying out. A run that fails keeps its exception (getThrowable) and a
 * status other than "Ok".
 */
package jet.bean;

import java.io.File;
import java.util.Vector;

import jet.datastream.Communicator;
import jet.report.JetRptReportPanel;
import jet.report.html.ExportToHtml;
import jet.universe.JetUUniverse;

public class JREngine
{
	public static final String OK = "Ok";
	public static final String FAILED = "Failed";

	private Object user;
	private Object product;
	private String key;
	private boolean singleThread;
	private String reportHome;
	private String sid;
	private JetUUniverse unv;
	private JetRptReportPanel rpt;
	private Vector reportParams;
	private Communicator communicator;
	private String status;
	private Throwable throwable;

	/** user, product and key name whom the engine runs for; they are kept, not checked. */
	public JREngine( Object user, Object product, String key, boolean singleThread )
	{
		this.user = user;
		this.product = product;
		this.key = key;
		this.singleThread = singleThread;
	}

	/** The folder reports and their resources are found in. */
	public void setReportHome( String home )
	{
		reportHome = home;
	}

	/** The session the runs belong to. */
	public void setSID( String sid )
	{
		this.sid = sid;
	}

	/** The catalog and the report to run; the report's parameters are asked for again. */
	public void setUnvAndRpt( JetUUniverse unv, JetRptReportPanel rpt )
	{
		this.unv = unv;
		this.rpt = rpt;
		reportParams = null;
	}

	public JetUUniverse getUnv( )
	{
		return unv;
	}

	public JetRptReportPanel getRpt( )
	{
		return rpt;
	}

	/**
	 * The descriptions (jet.formula.ParamDesc) of the report's parameters, the same each time
	 * until the report changes: values set on them are those runReport takes.
	 */
	public Vector getReportParams( )
	{
		if ( reportParams == null && rpt != null )
			reportParams = rpt.getParamDescs( );
		return reportParams;
	}

	/** Runs the report with the parameter descriptions' values (null: the report's own). */
	public void runReport( JetRptReportPanel report, Vector params )
	{
		rpt = report;
		communicator = null;
		throwable = null;
		try
		{
			communicator = new ReportRun( unv, report, params != null ? params : getReportParams( ) ).run( );
			status = OK;
		}
		catch ( Throwable t )
		{
			throwable = t;
			status = FAILED;
		}
	}

	/** "Ok" after a run that went through. */
	public String getStatus( )
	{
		return status;
	}

	public Throwable getThrowable( )
	{
		return throwable;
	}

	/** The pages of the last run, or null. */
	public Communicator getCommunicator( )
	{
		return communicator;
	}

	/**
	 * Runs the report with the parameter descriptions' values and writes its pages as HTML, the
	 * first to the file in the folder path; the names of the files written. The switches, the
	 * page setting and the prompt and style names are kept by no one in this plain export; charts'
	 * images are named after imageFile.
	 */
	public Filenames htmlPipe( String path, String file, boolean keepFiles, boolean b1, boolean b2, boolean b3, boolean b4, int i,
			boolean b5, boolean b6, Vector params, String imageFile, String prompt, String style ) throws Throwable
	{
		runReport( rpt, params );
		if ( throwable != null )
			throw throwable;
		return new Filenames( new ExportToHtml( communicator, new File( path, file ).getPath( ), null, false, false, imageFile ).publish( ) );
	}
}
