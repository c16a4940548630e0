/*
 * Stand-in for the engine's JDBC database handle: opens a connection from a URL, user, password
 * and driver class.
 */
package toolkit.db.gui;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class JdbcDatabase
{
	/** Connection kinds: through the JDBC-ODBC bridge, or a JDBC driver. */
	public static final int JDBC_ODBC_BRIDGE = 0;
	public static final int JDBC = 1;

	protected String url;
	protected String uid;
	protected String pswd;
	protected String driver;
	protected Connection connection;

	public JdbcDatabase( String url, String uid, String pswd, String driver )
	{
		this.url = url;
		this.uid = uid;
		this.pswd = pswd;
		this.driver = driver;
	}

	/** The open connection, opened on first use. */
	public Connection getConnection( ) throws SQLException, ClassNotFoundException
	{
		if ( connection == null || connection.isClosed( ) )
		{
			if ( driver != null && driver.length( ) > 0 )
				Class.forName( driver );
			connection = DriverManager.getConnection( url, uid, pswd );
		}
		return connection;
	}

	public void close( )
	{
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
}
