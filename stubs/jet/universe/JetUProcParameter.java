/*
 * Stand-in for the engine's catalog: a parameter of a stored procedure, with the value it is
 * called with.
 */
package jet.universe;

import jet.controls.JetNumber;
import jet.controls.JetString;
import toolkit.db.ProcInfo;

public class JetUProcParameter extends JetUDBTreeNode
{
	public JetString procedureName = new JetString( this, "procedureName" );
	public JetNumber index = new JetNumber( this, "index" );
	public JetNumber columnType = new JetNumber( this, "columnType" );
	public JetNumber sqlType = new JetNumber( this, "sqlType" );
	public JetString sqlTypeName = new JetString( this, "sqlTypeName" );
	public JetString value = new JetString( this, "value" );

	public JetUProcParameter( )
	{
	}

	public JetUProcParameter( String procName, ProcInfo.Param p )
	{
		setResourceName( p.name );
		procedureName.set( procName );
		index.set( p.index );
		columnType.set( p.columnType );
		sqlType.set( p.sqlType );
		sqlTypeName.set( p.typeName );
		value.set( p.value );
	}

	public String getProcedureName( )
	{
		return procedureName.get( );
	}

	public int getIndex( )
	{
		return index.intValue( );
	}

	public int getSQLType( )
	{
		return sqlType.intValue( );
	}

	public String getSQLTypeName( )
	{
		return sqlTypeName.get( );
	}

	public String getValue( )
	{
		return value.get( );
	}
}
