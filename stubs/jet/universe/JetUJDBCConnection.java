/*
 * Stand-in for the engine's catalog: a connection through a JDBC driver, with its URL, user,
 * password, naming and format settings, and what the database supports. It opens the database
 * through java.sql.DriverManager.
 */
package jet.universe;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetBoolean;
import jet.controls.JetNumber;
import jet.controls.JetString;
import jet.universe.psql.FileQuery;
import toolkit.db.DateTimeFormat;
import toolkit.db.DbTools;
import toolkit.db.PsqlJdbcDSInfo;
import toolkit.db.PsqlTable;
import toolkit.db.TableInfo;

public class JetUJDBCConnection extends JetUConnection implements DateTimeFormat
{
	public JetString url = new JetString( this, "url" );
	public JetString uid = new JetString( this, "uid" );
	public JetString pswd = new JetString( this, "pswd" );
	public JetString driver = new JetString( this, "driver" );
	public JetNumber qualifiedNamePattern = new JetNumber( this, "qualifiedNamePattern" );
	public JetNumber extraNamePattern = new JetNumber( this, "extraNamePattern" );
	public JetNumber encodingPattern = new JetNumber( this, "encodingPattern" );
	/** A java.sql.Connection level, or -333221 to leave the driver's own. */
	public JetNumber transactionIsolation = new JetNumber( this, "transactionIsolation", -333221 );
	/** 1 read only, -1 not, 0 the driver's own. */
	public JetNumber readOnly = new JetNumber( this, "readOnly" );
	public JetBoolean uptoDateSupportInfo = new JetBoolean( this, "uptoDateSupportInfo" );
	public JetString dateFormat = new JetString( this, "dateFormat", DbTools.DEF_DATE_FORMAT );
	public JetString timeFormat = new JetString( this, "timeFormat", DbTools.DEF_TIME_FORMAT );
	public JetString timestampFormat = new JetString( this, "timestampFormat", DbTools.DEF_TIMESTAMP_FORMAT );
	public JetString quoteChar = new JetString( this, "quoteChar", DbTools.sQuoteChar );
	public JetString extraNameChar = new JetString( this, "extraNameChar", DbTools.sExtraNameChar );

	protected PsqlJdbcDSInfo supportInfo = new PsqlJdbcDSInfo( );
	protected Connection connection;
	/** How many users have the connection open: it closes when the last lets go. */
	protected int users;

	public JetUJDBCConnection( )
	{
	}

	/**
	 * A connection named name to the database at url, as user uid; the driver class is loaded
	 * when given, and some registered driver must take the URL.
	 */
	public JetUJDBCConnection( String name, String description, String url, String uid, String pswd, int qualifiedNamePattern,
			String driver ) throws ClassNotFoundException, SQLException
	{
		if ( driver != null && driver.length( ) > 0 )
			Class.forName( driver );
		DriverManager.getDriver( url );
		setResourceName( name == null || name.length( ) == 0 ? "Connection" : name );
		desc.set( description );
		this.url.set( url );
		this.uid.set( uid );
		this.pswd.set( pswd );
		this.driver.set( driver );
		this.qualifiedNamePattern.set( qualifiedNamePattern );
	}

	// ---- the open database

	/** Opens the database, or takes one more use of the connection already open. */
	public void connect( ) throws SQLException, ClassNotFoundException
	{
		if ( connection != null && !connection.isClosed( ) )
		{
			users++;
			return;
		}
		users = 0;
		if ( driver.get( ) != null && driver.get( ).length( ) > 0 )
			Class.forName( driver.get( ) );
		connection = DriverManager.getConnection( url.get( ), uid.get( ), pswd.get( ) );
		if ( transactionIsolation.intValue( ) != -333221 )
			connection.setTransactionIsolation( transactionIsolation.intValue( ) );
		if ( readOnly.intValue( ) != 0 )
			connection.setReadOnly( readOnly.intValue( ) > 0 );
		users = 1;
	}

	public Connection getConnection( )
	{
		return connection;
	}

	/** Lets go of one use of the connection; the last closes it. */
	public void disconnect( )
	{
		if ( --users > 0 )
			return;
		users = 0;
		try
		{
			if ( connection != null )
				connection.close( );
		}
		catch ( SQLException e )
		{
		}
		connection = null;
	}

	/** Closes the database, whoever still uses the connection. */
	void disconnectAll( )
	{
		users = 1;
		disconnect( );
	}

	/** What the database supports, as last read or set. */
	public PsqlJdbcDSInfo getSupportInfo( )
	{
		return supportInfo;
	}

	/** Reads what the database supports. */
	public void fetchSupportInfo( ) throws SQLException, ClassNotFoundException
	{
		connect( );
		try
		{
			PsqlJdbcDSInfo info = new PsqlJdbcDSInfo( connection, true );
			info.getSupportInfo( );
			supportInfo = info;
		}
		finally
		{
			disconnect( );
		}
	}

	public void beforeSave( )
	{
		quoteChar.set( supportInfo.getQuoteChar( ) );
		extraNameChar.set( supportInfo.getExtraNameChar( ) );
	}

	public void afterInit( )
	{
		supportInfo.setQuoteChar( quoteChar.get( ) );
		supportInfo.setExtraNameChar( extraNameChar.get( ) );
	}

	// ---- tables, views and SQL files

	/**
	 * A table or view resource of the description read from the database, its fields named
	 * after the columns (led by the table name and the separator when one is given); null when the
	 * name is taken.
	 */
	public JetUTableView addTableView( String name, TableInfo info, Character separator )
	{
		JetUDatabase db = getDatabase( );
		if ( db == null || GetTableOrViewByResourceName( name ) != null )
			return null;
		PsqlTable kind = new PsqlTable( info.getCatalog( ), info.getSchema( ), info.getTableName( ), info.getTableType( ) );
		JetUTableView tv = kind.isView( ) ? (JetUTableView) new JetUView( ) : new JetUTable( );
		tv.setResourceName( name );
		tv.tableName.set( info.getTableName( ) );
		tv.qualifier.set( info.getCatalog( ) );
		tv.owner.set( info.getSchema( ) );
		tv.tableType.set( info.getTableType( ) );
		tv.setKeys( info.getPKeys( ), info.getFKeys( ) );
		Vector taken = new Vector( );
		Vector cols = info.getColumnDescs( );
		for ( int i = 0; i < cols.size( ); i++ )
		{
			DbColDesc d = (DbColDesc) cols.elementAt( i );
			String n = separator == null ? d.colName : info.getTableName( ) + separator.charValue( ) + d.colName;
			n = db.newMappingName( n, info.getTableName( ), taken );
			taken.addElement( n.toUpperCase( ) );
			tv.add( new JetUField( n, d.colName, d ) );
		}
		addNamed( tv );
		touch( );
		return tv;
	}

	protected Vector columnsOf( FileQuery fq )
	{
		try
		{
			connect( );
		}
		catch ( Exception e )
		{
			return null;
		}
		try
		{
			return fq.fetchColumns( connection );
		}
		catch ( Exception e )
		{
			return null;
		}
		finally
		{
			disconnect( );
		}
	}

	// ---- settings

	public String getURL( )
	{
		return url.get( );
	}

	public String getUID( )
	{
		return uid.get( );
	}

	public String getPSWD( )
	{
		return pswd.get( );
	}

	public String getJdbcDriver( )
	{
		return driver.get( );
	}

	public int getQualifiedNamePattern( )
	{
		return qualifiedNamePattern.intValue( );
	}

	public void setQualifiedNamePattern( int p )
	{
		qualifiedNamePattern.set( p );
	}

	public int getExtraNamePattern( )
	{
		return extraNamePattern.intValue( );
	}

	public void setExtraNamePattern( int p )
	{
		extraNamePattern.set( p );
	}

	public int getEncodingPattern( )
	{
		return encodingPattern.intValue( );
	}

	public void setEncodingPattern( int p )
	{
		encodingPattern.set( p );
	}

	public int getTransactionIsolation( )
	{
		return transactionIsolation.intValue( );
	}

	public void setTransactionIsolation( int level )
	{
		transactionIsolation.set( level );
	}

	public int getReadOnly( )
	{
		return readOnly.intValue( );
	}

	public void setReadOnly( int r )
	{
		readOnly.set( r );
	}

	public boolean isUptoDateSupportInfo( )
	{
		return uptoDateSupportInfo.get( );
	}

	public void setUptoDateSupportInfo( boolean b )
	{
		uptoDateSupportInfo.set( b );
	}

	public String getDateFormat( )
	{
		return dateFormat.get( );
	}

	public void setDateFormat( String f )
	{
		dateFormat.set( f );
	}

	public String getTimeFormat( )
	{
		return timeFormat.get( );
	}

	public void setTimeFormat( String f )
	{
		timeFormat.set( f );
	}

	public String getTimestampFormat( )
	{
		return timestampFormat.get( );
	}

	public void setTimestampFormat( String f )
	{
		timestampFormat.set( f );
	}
}
