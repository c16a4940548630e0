package guitools.psql;

import java.sql.Types;

/**
 * Words of query criteria and the column types they apply to.
 */
public class CriterWord
{
	/** Whether values of the java.sql.Types type are text of a declared length. */
	public static boolean isVarCharTypes(int sqlType)
	{
		switch (sqlType)
		{
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.LONGVARCHAR:
			// The national-character types count as text, just as CHAR and VARCHAR do.
			case Types.NCHAR:
			case Types.NVARCHAR:
			case Types.LONGNVARCHAR:
				return true;
			default:
				return false;
		}
	}
}
