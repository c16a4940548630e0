/*
 * Stand-in for the engine's user data source: a class that gives records for a parameter string.
 */
package jet.datasource;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface JRUserDataSource
{
	ResultSet getResultSet( String parameter ) throws SQLException;
}
