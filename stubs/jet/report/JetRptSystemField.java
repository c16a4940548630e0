/*
 * Stand-in for the report model: a field that prints a value the engine supplies (the date, the
 * page number...). Each kind has the column type of the values it prints.
 */
package jet.report;

import java.sql.Types;

import jet.connect.DbColDesc;
import jet.controls.JetEnumeration;
import jet.formula.DataType;

public class JetRptSystemField extends JetRptField
{
	/**
	 * The kinds, in the order the DHTML service's special-field list titles them (DHtmlTool
	 * sysFieldTitles); each with its number (fieldType's value, as the report API numbers them:
	 * 1 user name ... 14 SQL statement, 16 page n of m) and the column type of its values.
	 */
	private static final String[] NAMES = { "PrintDate", "PrintTime", "FetchDate", "FetchTime", "RecordNumber", "GroupName",
			"GroupNumber", "TotalGroupNumber", "PageNumber", "TotalPageNumber", "SQLStatement", "UserName", "ModifiedDate",
			"ModifiedTime", "TaskID", "PageNofM" };
	private static final int[] CODES = { 2, 3, 4, 5, 8, 9, 10, 11, 12, 13, 14, 1, 6, 7, 15, 16 };
	private static final int[] TYPES = { Types.DATE, Types.TIME, Types.DATE, Types.TIME, Types.INTEGER, Types.VARCHAR,
			Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.DATE, Types.TIME,
			Types.VARCHAR, Types.VARCHAR };

	public JetEnumeration fieldType = new JetEnumeration( this, "FieldType" );

	public JetRptSystemField( )
	{
		for ( int i = 0; i < NAMES.length; i++ )
			fieldType.add( NAMES[ i ], new Integer( CODES[ i ] ) );
	}

	/** The column description of the values of a kind of system field, null for a kind not known. */
	public static DbColDesc getColDescForType( int type )
	{
		for ( int i = 0; i < CODES.length; i++ )
			if ( CODES[ i ] == type )
			{
				DbColDesc desc = DataType.toDbColDesc( TYPES[ i ], -1, -1 );
				desc.colName = NAMES[ i ];
				return desc;
			}
		return null;
	}

	public int getObjectType( )
	{
		return 260;
	}

	/** The names of the kinds of system field, in the order of the list. */
	public static String[] getAvaliableNames( )
	{
		return (String[]) NAMES.clone( );
	}

	/** The kind named (its number), -1 for a name not known. */
	public static int getFormatType( String name )
	{
		for ( int i = 0; i < NAMES.length; i++ )
			if ( NAMES[ i ].equalsIgnoreCase( name ) )
				return CODES[ i ];
		return -1;
	}
}
