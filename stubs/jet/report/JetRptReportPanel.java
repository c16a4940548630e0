/*
 * Stand-in for the report model: a report, the root of its object tree and of the tree's naming
 * system. It is the outermost group; Horizontal reports lay their sections out side by side.
 */
package jet.report;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetRootable;
import jet.controls.JetString;
import jet.util.TreeIterater;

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

	public void setDataSource( JetRptDataSource ds )
	{
		dataSource.setObject( ds );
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

	// ---- the parts of the report (added for the report wizard)

	/** A new report reads a data source of its own until it is given another. */
	public JetRptReportPanel( )
	{
		dataSource.setObject( new JetRptDataSource( ) );
	}

	/** The template the report was made from, and the wizard's group and item of it. */
	public JetString tplName = new JetString( this, "TemplateName" );
	public JetString groupID = new JetString( this, "GroupID" );
	public JetString itemID = new JetString( this, "ItemID" );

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
				boolean header = o instanceof JetRptReportHeaderPanel || o instanceof JetRptPageHeaderPanel || o instanceof JetRptGroupHeaderPanel;
				boolean footer = o instanceof JetRptReportFooterPanel || o instanceof JetRptPageFooterPanel || o instanceof JetRptGroupFooterPanel;
				if ( ( header ? 0 : footer ? 2 : 1 ) != pass )
					continue;
				if ( o instanceof JetRptSection )
					v.addElement( o );
				else if ( o instanceof JetRptPagePanel || o instanceof JetRptGroupPanel )
					addSections( (JetContainable) o, v );
			}
	}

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

	/** The groups of the report (not the report itself), outermost first. */
	public Vector getGroupPanels( )
	{
		return collect( JetRptGroupPanel.class );
	}

	public JetRptPagePanel getPage( )
	{
		Vector v = collect( JetRptPagePanel.class );
		return v.size( ) == 0 ? null : (JetRptPagePanel) v.elementAt( 0 );
	}

	/** The report's table, or null when it has none. */
	public JetRptTable getTable( )
	{
		Vector v = collect( JetRptTable.class );
		return v.size( ) == 0 ? null : (JetRptTable) v.elementAt( 0 );
	}

	/** Before the report is written: the stand-in keeps all its state in properties already. */
	public void beforeSave( )
	{
	}

	private Vector collect( Class kind )
	{
		Vector v = new Vector( );
		TreeIterater it = new TreeIterater( this, false, false );
		Object o;
		while ( ( o = it.next( ) ) != null )
			if ( kind.isInstance( o ) )
				v.addElement( o );
		return v;
	}
}
