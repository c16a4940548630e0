/*
 * Stand-in for the report model: a report, the root of its object tree and of the tree's naming
 * system. It is the outermost group; Horizontal reports lay their sections out side by side.
 */
package jet.report;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetContainable;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetRootable;
import jet.controls.JetString;
import jet.exception.UserException;
import jet.formula.ParamDesc;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUUniverse;
import jet.util.TreeIterater;
import jet.controls.JetUnitNumber;
import jet.jetc.ReadFailureException;

public class JetRptReportPanel extends JetRptGroupPanel implements JetRootable
{
	private Hashtable namingTable = new Hashtable( );
	private Hashtable namingCount = new Hashtable( );

	public JetBoolean horizontal = new JetBoolean( this, "Horizontal" );
	public JetRptDataSourceProperty dataSource = new JetRptDataSourceProperty( this, "DataSource" );

	public void setOrientation( boolean horizontal )
	{
		this.horizontal.set( horizontal );
	}

	public JetRptDataSource getDataSource( )
	{
		return dataSource.get( );
	}

	/** Makes the data source the report's own: it takes the place of the data source object the report holds. */
	public void setDataSource( JetRptDataSource ds )
	{
		dataSource.setObject( ds );
		Vector v = getChildren( );
		for ( int i = v.size( ) - 1; ds != null && i >= 0; i-- )
			if ( v.elementAt( i ) instanceof JetRptDataSource && v.elementAt( i ) != ds )
				remove( (JetObject) v.elementAt( i ) );
		if ( ds != null && ds.getParent( ) != this )
			super.add( ds );
	}

	/** Lets go of the tree's names and of the links its objects keep. */
	public void clearMem( )
	{
		namingTable.clear( );
		TreeIterater it = new TreeIterater( this, false );
		JetObject o;
		while ( ( o = (JetObject) it.next( ) ) != null )
			o.delete( );
	}

	public Hashtable getNamingTable( )
	{
		return namingTable;
	}

	public void setNamingTable( Hashtable h )
	{
		namingTable = h;
	}

	public Hashtable getNamingCount( )
	{
		return namingCount;
	}

	public void setNamingCount( Hashtable h )
	{
		namingCount = h;
	}

	/** The report's key, taken from its name when it is created. */
	public JetNumber key = new JetNumber( this, "Key" );
	public JetBoolean security = new JetBoolean( this, "PageSecurity" );
	/** 2 once the report may run with the parameter values it has; a changed value clears it. */
	private int level;
	private boolean standAlone;

	/** Adds the object; the first data source added becomes the report's DataSource. */
	public JetObject add( JetObject obj )
	{
		super.add( obj );
		if ( obj instanceof JetRptDataSource && getDataSource( ) == null )
			setDataSource( (JetRptDataSource) obj );
		return obj;
	}

	public JetRptPagePanel getPage( )
	{
		Vector v = getChildren( );
		for ( int i = 0; i < v.size( ); i++ )
			if ( v.elementAt( i ) instanceof JetRptPagePanel )
				return (JetRptPagePanel) v.elementAt( i );
		return null;
	}

	/**
	 * The sections of the report in the order they print: in the report, the page and each group,
	 * the headers first, then the groups and sections in between, then the footers.
	 */
	public Vector getSections( )
	{
		Vector v = new Vector( );
		addSections( this, v );
		return v;
	}

	private static void addSections( JetContainable c, Vector v )
	{
		Vector children = c.getChildren( );
		for ( int pass = 0; pass < 3; pass++ )
			for ( int i = 0; i < children.size( ); i++ )
			{
				Object o = children.elementAt( i );
				if ( ( isHeader( o ) ? 0 : isFooter( o ) ? 2 : 1 ) != pass )
					continue;
				if ( o instanceof JetRptSection )
					v.addElement( o );
				else if ( o instanceof JetRptPagePanel || o instanceof JetRptGroupPanel )
					addSections( (JetContainable) o, v );
			}
	}

	/** Whether the object is a report, page or group header. */
	public static boolean isHeader( Object o )
	{
		return o instanceof JetRptReportHeaderPanel || o instanceof JetRptPageHeaderPanel || o instanceof JetRptGroupHeaderPanel;
	}

	/** Whether the object is a report, page or group footer. */
	public static boolean isFooter( Object o )
	{
		return o instanceof JetRptReportFooterPanel || o instanceof JetRptPageFooterPanel || o instanceof JetRptGroupFooterPanel;
	}

	/** The groups of the report, outer ones before the groups inside them. */
	public Vector getGroupPanels( )
	{
		Vector v = new Vector( );
		TreeIterater it = new TreeIterater( this, false );
		Object o;
		while ( ( o = it.next( ) ) != null )
			if ( o instanceof JetRptGroupPanel && !( o instanceof JetRptReportPanel ) )
				v.addElement( o );
		return v;
	}

	/** The GroupBy of each group, in the order of getGroupPanels. */
	public Vector getGroupbys( )
	{
		Vector groups = getGroupPanels( );
		Vector v = new Vector( );
		for ( int i = 0; i < groups.size( ); i++ )
			v.addElement( ( (JetRptGroupPanel) groups.elementAt( i ) ).groupBy.get( ) );
		return v;
	}

	/** The lines and shapes placed on the report itself. */
	public Vector getBodyObjects( )
	{
		Vector v = new Vector( );
		Vector children = getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof JetRptGeometryObject )
				v.addElement( children.elementAt( i ) );
		return v;
	}

	/** The data objects of the report that have their own data source. */
	public Vector getQueryCompnents( )
	{
		Vector v = new Vector( );
		TreeIterater it = new TreeIterater( this, false );
		Object o;
		while ( ( o = it.next( ) ) != null )
			if ( o instanceof JetRptQueryComponent )
				v.addElement( o );
		return v;
	}

	/** The report's table of contents; a report that has none is given one. */
	public JetRptTOC getTOC( )
	{
		Vector children = getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof JetRptTOC )
				return (JetRptTOC) children.elementAt( i );
		JetRptTOC toc = new JetRptTOC( );
		add( toc );
		return toc;
	}

	/** Before writing: every object of the tree gets a name of its own, which references are saved by. */
	public void beforeSave( )
	{
		JetObject.register( this );
	}

	/**
	 * The descriptions of the catalog parameters the report uses: those its query names as
	 * {@literal @}name and those its parameter fields print, each once.
	 */
	public Vector getParamDescs( )
	{
		Vector v = new Vector( );
		JetRptDataSource ds = getDataSource( );
		JetUUniverse u = ds == null ? null : ds.getUniverse( );
		JetUDatabase db = u == null ? null : u.getDatabase( ds.sourceName.get( ) );
		if ( db == null )
			return v;
		Vector names = new Vector( );
		JetUQueriable q = ds.getQueriable( );
		String sql = q == null ? null : q.getSQLString( );
		for ( int i = sql == null ? -1 : sql.indexOf( '@' ); i >= 0; i = sql.indexOf( '@', i + 1 ) )
		{
			int end = i + 1;
			while ( end < sql.length( ) && ( Character.isLetterOrDigit( sql.charAt( end ) ) || sql.charAt( end ) == '_' ) )
				end++;
			names.addElement( sql.substring( i + 1, end ) );
		}
		TreeIterater it = new TreeIterater( this, false );
		Object o;
		while ( ( o = it.next( ) ) != null )
			if ( o instanceof JetRptParameterField )
				names.addElement( ( (JetRptParameterField) o ).param.get( ) );
		Vector taken = new Vector( );
		for ( int i = 0; i < names.size( ); i++ )
		{
			JetUParameter p = db.getParameterByResourceName( (String) names.elementAt( i ) );
			if ( p != null && !taken.contains( p ) )
			{
				taken.addElement( p );
				v.addElement( p.getParamDesc( ) );
			}
		}
		return v;
	}

	/** Writes the descriptions of the report's parameters: a line of name, type, prompt and default values each. */
	public void saveParamDesc( String path ) throws IOException
	{
		Vector descs = getParamDescs( );
		PrintWriter out = new PrintWriter( new OutputStreamWriter( new FileOutputStream( path ), "UTF-8" ) );
		try
		{
			for ( int i = 0; i < descs.size( ); i++ )
			{
				ParamDesc d = (ParamDesc) descs.elementAt( i );
				out.print( d.getName( ) + "\t" + d.getType( ) + "\t" + d.getPrompt( ) );
				for ( int j = 0; j < d.getValues( ).size( ); j++ )
					out.print( "\t" + d.getValues( ).elementAt( j ) );
				out.print( "\n" );
			}
		}
		finally
		{
			out.close( );
		}
		if ( out.checkError( ) )
			throw new IOException( path + ": write failed" );
	}

	public void setLevel( int level ) throws UserException
	{
		this.level = level;
	}

	public void clearLevel( )
	{
		level = 0;
	}

	/** Whether the report is opened on its own, not as a part of another. */
	public void setStandAlone( boolean b )
	{
		standAlone = b;
	}

	/** Whether the pages of the report are secured. */
	public boolean isSecurity( )
	{
		return security.get( );
	}

	// ---- added for the report wizard

	/** The template the report was made from, and the wizard's group and item of it. */
	public JetString tplName = new JetString( this, "TemplateName" );
	public JetString groupID = new JetString( this, "GroupID" );
	public JetString itemID = new JetString( this, "ItemID" );

	/** The group header and footer sections, in the order they print. */
	public Vector getGroupSecsVec( )
	{
		Vector v = new Vector( );
		Vector s = getSections( );
		for ( int i = 0; i < s.size( ); i++ )
			if ( s.elementAt( i ) instanceof JetRptGroupHeaderPanel || s.elementAt( i ) instanceof JetRptGroupFooterPanel )
				v.addElement( s.elementAt( i ) );
		return v;
	}

	/** The report's table, or null when it has none. */
	public JetRptTable getTable( )
	{
		TreeIterater it = new TreeIterater( this, false, false );
		Object o;
		while ( ( o = it.next( ) ) != null )
			if ( o instanceof JetRptTable )
				return (JetRptTable) o;
		return null;
	}

	// ---- run by a multi-user designer

	private int refCount;

	/** Takes a reference on the report for a run that uses it. */
	public void refer( )
	{
		refCount++;
	}

	public int getRefCount( )
	{
		return refCount;
	}

	// ---- added for the DHTML viewer

	/** The driver of the report's data when it is given data at run time, and the style group it shows in. */
	public JetString dataDriver = new JetString( this, "DataDriver" );
	public JetString stlGroup = new JetString( this, "StyleGroup", "" );
	/** Script files the report's pages load, separated by ';'. */
	public JetString importJavaScript = new JetString( this, "ImportJavaScript" );
	/** The size of the report shown in an applet. */
	public JetUnitNumber appletWidth = new JetUnitNumber( this, "AppletWidth" );
	public JetUnitNumber appletHeight = new JetUnitNumber( this, "AppletHeight" );
	/** How the report runs and keeps its result, as the report dialog sets them (the engine's buffers; the fonts embedded in exports). */
	public JetNumber recordsPerPage = new JetNumber( this, "RecordsPerPage" ), maxPageNumber = new JetNumber( this, "MaxPageNumber" ),
			resultBufferSize = new JetNumber( this, "ResultBufferSize" );
	public JetString embeddedFonts = new JetString( this, "EmbeddedFonts" );
	public JetBoolean fastPass = new JetBoolean( this, "FastPass" );
	/** Natives as the engine reads them (applet size in report units). */
	public String sNDataDriver;
	public int iNAppletWidth, iNAppletHeight;

	/** Whether the report comes bundled with its data in one file; no report here is. */
	public boolean isBundled( )
	{
		return false;
	}

	/** Whether the report's data comes from a hierarchical data source. */
	public boolean isHDS( )
	{
		JetRptDataSource ds = getDataSource( );
		return ds != null && ds.getHDSDS( ) != null;
	}

	/** The groups of every branch of the report, outer ones first. */
	public Vector getParallelGroupPanels( )
	{
		return getGroupPanels( );
	}

	/** Adds the report's database fields (JetRptDBField) to the vector, in tree order. */
	public void getAllDBFields( Vector v ) throws ReadFailureException
	{
		TreeIterater it = new TreeIterater( this, false );
		for ( Object o; ( o = it.next( ) ) != null; )
			if ( o instanceof JetRptDBField )
				v.addElement( o );
	}

	/** The report's database fields by column name, each a Vector of the fields showing it. */
	public Hashtable getDBFields( )
	{
		Hashtable h = new Hashtable( );
		TreeIterater it = new TreeIterater( this, false );
		for ( Object o; ( o = it.next( ) ) != null; )
			if ( o instanceof JetRptDBField && ( (JetRptDBField) o ).columnName.get( ) != null )
			{
				Vector v = (Vector) h.get( ( (JetRptDBField) o ).columnName.get( ) );
				if ( v == null )
					h.put( ( (JetRptDBField) o ).columnName.get( ), v = new Vector( ) );
				v.addElement( o );
			}
		return h;
	}
}
