/*
 * Stand-in for the engine's description of a column that a user data source gives.
 */
package toolkit.db;

public class ColumnInfo
{
	public String strName;
	public int iIndex;
	public int iSQLType;
	public String strSQLTypeName;
	public int iPrecision;
	public int iLength;
	public int iScale;
	public int iRadix;
	public int iNullable;
	public String strRemarks;
	public boolean bArray;

	public ColumnInfo( String name, int index, int sqlType, String sqlTypeName, int precision, int length, int scale,
			int radix, int nullable, String remarks )
	{
		strName = name;
		iIndex = index;
		iSQLType = sqlType;
		strSQLTypeName = sqlTypeName;
		iPrecision = precision;
		iLength = length;
		iScale = scale;
		iRadix = radix;
		iNullable = nullable;
		strRemarks = remarks;
	}

	public String getName( )
	{
		return strName;
	}
}
