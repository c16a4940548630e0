/*
 * Stand-in for the engine's user data source that is itself a result set.
 */
package jet.datasource;

import java.sql.ResultSet;

public interface JRResultSet extends ResultSet
{
}
