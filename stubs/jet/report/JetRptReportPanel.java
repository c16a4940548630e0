/*
 * Stand-in for the report model: a report, the root of its object tree and of the tree's naming
 * system. It is the outermost group; Horizontal reports lay their sections out side by side.
 */
package jet.report;

import java.util.Hashtable;

import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.controls.JetRootable;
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
}
