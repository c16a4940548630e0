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
	private static final String[] NAMES = { "Date", "Time", "DateTime", "PageNumber", "TotalPages", "RecordNumber",
			"ReportName", "UserName" };
	private static final int[] TYPES = { Types.DATE, Types.TIME, Types.TIMESTAMP, Types.INTEGER, Types.INTEGER,
			Types.INTEGER, Types.VARCHAR, Types.VARCHAR };

	public JetEnumeration fieldType = new JetEnumeration( this, "FieldType" );

	public JetRptSystemField( )
	{
		for ( int i = 0; i < NAMES.length; i++ )
			fieldType.add( NAMES[ i ], new Integer( i ) );
	}

	/** The column description of the values of a kind of system field, null for a kind not known. */
	public static DbColDesc getColDescForType( int type )
	{
		if ( type < 0 || type >= TYPES.length )
			return null;
		DbColDesc desc = DataType.toDbColDesc( TYPES[ type ], -1, -1 );
		desc.colName = NAMES[ type ];
		return desc;
	}

	public int getObjectType( )
	{
		return 260;
	}

	/** The names of the kinds of system field, by kind. */
	public static String[] getAvaliableNames( )
	{
		return (String[]) NAMES.clone( );
	}

	/** The kind named (its number), -1 for a name not known. */
	public static int getFormatType( String name )
	{
		for ( int i = 0; i < NAMES.length; i++ )
			if ( NAMES[ i ].equalsIgnoreCase( name ) )
				return i;
		return -1;
	}
}
