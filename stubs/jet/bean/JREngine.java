/*
 * Stand-in for the report engine: runs a report (jet.report.JetRptReportPanel) on a catalog
 * (jet.universe.JetUUniverse) into pages of results with the records read and their groups
 * (jet.rptengine.JCommunicator); ReportRun does the reading and the laying out. A run that fails
 * keeps its exception (getThrowable) and a status other than "Ok". The settings of a run (locale,
 * time zone, encoding, who runs it, how it is shown) are kept as set; a style group set gives the
 * report's objects its styles before each run (jet.report.style.StyleManager, StyleTools).
 */
package jet.bean;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import jet.connect.DbBuffer;
import jet.controls.JetObject;
import jet.datastream.Communicator;
import jet.report.JRObjectTemplate;
import jet.report.JetRptReportPanel;
import jet.report.html.ExportToHtml;
import jet.report.ide.style.StyleTools;
import jet.report.style.StyleManager;
import jet.rptengine.JCommunicator;
import jet.universe.JetUUniverse;
import jet.util.TreeIterater;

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
	private JCommunicator communicator;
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

	/**
	 * Runs the report with the parameter descriptions' values (null: the report's own), on the
	 * catalog set, else on the current one (JetUUniverse.GetCurrentUniverse); with a style group
	 * set, its objects first take the group's styles.
	 */
	public void runReport( JetRptReportPanel report, Vector params )
	{
		rpt = report;
		communicator = null;
		throwable = null;
		try
		{
			if ( styleGroup != null )
				applyStyleGroup( report );
			ReportRun run = new ReportRun( unv != null ? unv : JetUUniverse.GetCurrentUniverse( ), report, params != null ? params : getReportParams( ) );
			run.conditions = conditions;
			run.userName = userName;
			communicator = run.run( );
			status = OK;
		}
		catch ( Throwable t )
		{
			throwable = t;
			status = FAILED;
		}
	}

	/**
	 * Gives each object of the report the style of its kind in the style group (the library of
	 * jet.report.style.StyleManager): the style it names (WStyleName), else the kind's first.
	 */
	private void applyStyleGroup( JetRptReportPanel report )
	{
		StyleManager styles = new StyleManager( 1 );
		JetObject group = styles.getGroup( styleGroup );
		TreeIterater objects = new TreeIterater( report, false );
		for ( JetObject o; group != null && ( o = (JetObject) objects.next( ) ) != null; )
		{
			String kind = styles.getCatName( o );
			String[] names = kind == null ? null : styles.getStlNames( styleGroup, kind );
			if ( names == null )
				continue;
			String name = o instanceof JRObjectTemplate ? ( (JRObjectTemplate) o ).wstyleName.get( ) : null;
			if ( !Arrays.asList( names ).contains( name ) )
				name = names[ 0 ];
			StyleTools.initRptProperties( o, group.nameToObject( styleGroup + "." + kind + "." + name ), false );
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

	private Locale locale = Locale.getDefault( );
	private TimeZone timeZone = TimeZone.getDefault( );
	private String encoding;
	private String userName;
	private String clientName;
	private String styleGroup;
	private boolean dhtml;
	private int dhtmlLevel;
	private int priority;
	private Vector subReportPanels;

	/** The pages, records and groups of the last run, or null. */
	public JCommunicator getJCommunicator( )
	{
		return communicator;
	}

	/** The records of the last run's report, or null. */
	public DbBuffer getBuffer( )
	{
		return communicator == null ? null : communicator.getDbBuffer( 0 );
	}

	/** Whether the report shows each user only the pages the user may see. */
	public boolean hasPageSecurity( )
	{
		return rpt != null && rpt.isSecurity( );
	}

	/** Stops the engine: it lets go of the report and the last run, which its callers may keep. */
	public void exit( )
	{
		rpt = null;
		unv = null;
		reportParams = null;
		communicator = null;
	}

	public Locale getLocale( )
	{
		return locale;
	}

	public void setLocale( Locale locale )
	{
		this.locale = locale;
	}

	/** The locale of the language. */
	public void setLocale( String language )
	{
		locale = new Locale( language );
	}

	public TimeZone getTimeZone( )
	{
		return timeZone;
	}

	public void setEncoding( String encoding )
	{
		this.encoding = encoding;
	}

	public void setUserName( String userName )
	{
		this.userName = userName;
	}

	public void setClientName( String clientName )
	{
		this.clientName = clientName;
	}

	public void setStyleGroup( String styleGroup )
	{
		this.styleGroup = styleGroup;
	}

	/** Whether the run is shown by the DHTML viewer, and what it edits (1 the report, 16 its subreports, 256 a copy of a data component). */
	public void setDHTML( boolean dhtml )
	{
		this.dhtml = dhtml;
	}

	public void setDHTMLLevel( int level )
	{
		dhtmlLevel = level;
	}

	public void setSingleThread( boolean singleThread )
	{
		this.singleThread = singleThread;
	}

	public void setPriority( int priority )
	{
		this.priority = priority;
	}

	/** The subreports being edited, run with the report. */
	public void setSubReportPanel( Vector panels )
	{
		subReportPanels = panels;
	}

	private Vector conditions;

	/**
	 * Conditions (jet.util.FilterInfo, each joined to the next by its logic) the records of the
	 * runs must meet beside the report's own filters: the group a viewer has drilled into. null or
	 * none: every record.
	 */
	public void setConditions( Vector conditions )
	{
		this.conditions = conditions;
	}
}
