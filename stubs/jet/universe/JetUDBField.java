/*
 * Stand-in for the engine's catalog: a field that gives a database column, of an SQL type.
 */
package jet.universe;

public interface JetUDBField
{
	/** The column's SQL type (java.sql.Types); Types.NULL when not known. */
	int getSqlType( );
}
