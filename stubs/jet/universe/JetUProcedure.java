/*
 * Stand-in for the engine's catalog: a stored procedure taken into a connection, with the
 * fields of the records it gives and its parameters.
 */
package jet.universe;

import java.util.Vector;

import jet.controls.JetNumber;
import jet.controls.JetString;
import toolkit.db.ProcInfo;

public class JetUProcedure extends JetUResourceContainer implements JetUQueriable
{
	public JetString procName = new JetString( this, "procName" );
	public JetString owner = new JetString( this, "owner" );
	public JetString catalog = new JetString( this, "catalog" );
	public JetString specName = new JetString( this, "specName" );
	public JetNumber procType = new JetNumber( this, "procType" );

	public JetUProcedure( )
	{
	}

	public JetUProcedure( String name, ProcInfo info )
	{
		setResourceName( name );
		procName.set( info.getProcName( ) );
		owner.set( info.getOwner( ) );
		catalog.set( info.getCatalog( ) );
		specName.set( info.getSpecName( ) );
		procType.set( info.getProcType( ) );
	}

	public String getProcedureName( )
	{
		return procName.get( );
	}

	/** The JetUProcField list. */
	public Vector getFields( )
	{
		return childrenOf( JetUProcField.class );
	}

	/** The JetUProcParameter list. */
	public Vector getParameters( )
	{
		return childrenOf( JetUProcParameter.class );
	}

	public String getSQLString( )
	{
		StringBuffer sb = new StringBuffer( "{call " ).append( getProcedureName( ) ).append( '(' );
		Vector params = getParameters( );
		int n = 0;
		for ( int i = 0; i < params.size( ); i++ )
			if ( ( (JetUProcParameter) params.elementAt( i ) ).columnType.intValue( ) != java.sql.DatabaseMetaData.procedureColumnReturn )
				sb.append( n++ > 0 ? ",?" : "?" );
		return sb.append( ")}" ).toString( );
	}

	/** A procedure of the same name and definition, with copies of its fields and parameters. */
	public JetUDBTreeNode cloneEntity( )
	{
		return (JetUDBTreeNode) deepDup( );
	}

	public JetUQueriableField getFieldByResourceName( String name )
	{
		return (JetUQueriableField) findChild( JetUQueriableField.class, name );
	}
}
