/*
 * Stand-in for the engine's query model: a column selected by a query, a table column or a
 * computed column (an SQL expression), with the query-by-example conditions set on it.
 */
package toolkit.db;

import java.util.Vector;

public class PsqlSelColumn extends PsqlColumn
{
	protected String tableName;
	protected String mappingName;
	protected boolean compCol;
	protected String expression;
	/** Whether the SQL type is known; a computed column's is not until the query runs. */
	public boolean isTypeSet = true;
	/** The QBE conditions: each an operator and value ("> 10") or a plain value ("10"). */
	public Vector vConditions = new Vector( );

	public PsqlSelColumn( String tableName, String name, int type, String typeName, int length, int scale,
			int precision, int radix, int nullable, String mappingName )
	{
		super( name, type, length, scale, nullable );
		this.tableName = tableName;
		this.mappingName = mappingName;
	}

	public String getTableName( )
	{
		return tableName;
	}

	public String getMappingName( )
	{
		return mappingName == null || mappingName.length( ) == 0 ? name : mappingName;
	}

	public void setMappingName( String mappingName )
	{
		this.mappingName = mappingName;
	}

	public boolean isCompCol( )
	{
		return compCol;
	}

	public void setCompCol( boolean b )
	{
		compCol = b;
	}

	public String getExpressionOfCompCol( )
	{
		return expression;
	}

	public void setExpressionOfCompCol( String expr )
	{
		expression = expr;
	}

	public Vector getConditionsVector( )
	{
		return vConditions;
	}

	public static PsqlSelColumn getSelColByName( Vector cols, String name, boolean ignoreCase )
	{
		for ( int i = 0; cols != null && name != null && i < cols.size( ); i++ )
		{
			PsqlSelColumn c = (PsqlSelColumn) cols.elementAt( i );
			if ( PsqlTable.same( c.getName( ), name, ignoreCase ) )
				return c;
		}
		return null;
	}
}
