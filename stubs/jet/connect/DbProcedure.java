/*
 * Stand-in for the engine's stored procedure call: calls the procedure with its parameters'
 * values and gives the records it returns.
 */
package jet.connect;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import toolkit.db.DateTimeFormat;
import toolkit.db.DbTools;
import toolkit.db.ParameterFormatInvalid;
import toolkit.db.ProcInfo;
import toolkit.db.PsqlJdbcDSInfo;
import toolkit.db.gui.JdbcDatabase;

public class DbProcedure
{
	protected JdbcDatabase database;
	protected ProcInfo procInfo;
	/** How the procedure is named: 0 by name, 1 with its owner, 2 with its catalog and owner. */
	protected int namePattern;
	protected DateTimeFormat format;
	protected String quoteChar = DbTools.sQuoteChar;
	protected String extraNameChar = DbTools.sExtraNameChar;
	protected CallableStatement statement;

	public DbProcedure( JdbcDatabase database, ProcInfo procInfo, int namePattern, DateTimeFormat format )
	{
		this.database = database;
		this.procInfo = procInfo;
		this.namePattern = namePattern;
		this.format = format;
	}

	/** Takes the quoting the database uses. */
	public void getSupportInfo( PsqlJdbcDSInfo info )
	{
		if ( info != null )
		{
			quoteChar = info.getQuoteChar( );
			extraNameChar = info.getExtraNameChar( );
		}
	}

	/** Calls the procedure; the records it gives, or null when it gives none. */
	public ResultSet getResultSet( ) throws SQLException, ClassNotFoundException, ParameterFormatInvalid
	{
		StringBuffer name = new StringBuffer( );
		if ( namePattern >= 2 && procInfo.getCatalog( ) != null && procInfo.getCatalog( ).length( ) > 0 )
			name.append( DbTools.quote( procInfo.getCatalog( ), quoteChar, extraNameChar ) ).append( '.' );
		if ( namePattern >= 1 && procInfo.getOwner( ) != null && procInfo.getOwner( ).length( ) > 0 )
			name.append( DbTools.quote( procInfo.getOwner( ), quoteChar, extraNameChar ) ).append( '.' );
		name.append( DbTools.quote( procInfo.getProcName( ), quoteChar, extraNameChar ) );
		Vector params = procInfo.getParams( );
		StringBuffer call = new StringBuffer( "{call " ).append( name ).append( '(' );
		int n = 0;
		for ( int i = 0; i < params.size( ); i++ )
			if ( ( (ProcInfo.Param) params.elementAt( i ) ).columnType != java.sql.DatabaseMetaData.procedureColumnReturn )
				call.append( n++ > 0 ? ",?" : "?" );
		call.append( ")}" );
		statement = database.getConnection( ).prepareCall( call.toString( ) );
		n = 0;
		for ( int i = 0; i < params.size( ); i++ )
		{
			ProcInfo.Param p = (ProcInfo.Param) params.elementAt( i );
			if ( p.columnType == java.sql.DatabaseMetaData.procedureColumnReturn )
				continue;
			n++;
			if ( p.isIn( ) )
				setValue( n, p );
			else
				statement.registerOutParameter( n, p.sqlType );
		}
		return statement.execute( ) ? statement.getResultSet( ) : null;
	}

	private void setValue( int index, ProcInfo.Param p ) throws SQLException, ParameterFormatInvalid
	{
		if ( p.value == null )
		{
			statement.setNull( index, p.sqlType );
			return;
		}
		try
		{
			switch ( p.sqlType )
			{
				case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER:
					statement.setInt( index, Integer.parseInt( p.value.trim( ) ) );
					break;
				case Types.BIGINT:
					statement.setLong( index, Long.parseLong( p.value.trim( ) ) );
					break;
				case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
					statement.setBigDecimal( index, new BigDecimal( p.value.trim( ) ) );
					break;
				case Types.BIT: case Types.BOOLEAN:
					statement.setBoolean( index, Boolean.valueOf( p.value.trim( ) ).booleanValue( ) );
					break;
				default:
					statement.setString( index, p.value );
			}
		}
		catch ( NumberFormatException e )
		{
			throw new ParameterFormatInvalid( "parameter " + p.name + ": " + p.value + " is not a " + p.typeName );
		}
	}

	public void close( )
	{
		try
		{
			if ( statement != null )
				statement.close( );
		}
		catch ( SQLException e )
		{
		}
		statement = null;
		database.close( );
	}
}
