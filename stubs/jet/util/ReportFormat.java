/*
 * Stand-in for the engine's display formats: the patterns (java.text) a column's values can be
 * shown in, by the column's SQL type. Text and other values have one, XXXXXXXXXX..., that prints
 * them as they are.
 */
package jet.util;

import java.sql.Types;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import jet.connect.DbColDesc;

public class ReportFormat
{
	/** The formats for the column, the usual one first. */
	public static Vector getMoreFormat( DbColDesc desc )
	{
		Vector v = new Vector( );
		switch ( desc.getSqlType( ) )
		{
			case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
				v.addElement( "#,##0" );
				v.addElement( "0" );
				break;
			case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
				v.addElement( "#,##0.00" );
				v.addElement( "0.00" );
				v.addElement( "#,##0" );
				break;
			case Types.DATE:
				v.addElement( "yyyy-MM-dd" );
				v.addElement( "MM/dd/yyyy" );
				break;
			case Types.TIME:
				v.addElement( "HH:mm:ss" );
				v.addElement( "hh:mm a" );
				break;
			case Types.TIMESTAMP:
				v.addElement( "yyyy-MM-dd HH:mm:ss" );
				v.addElement( "MM/dd/yyyy hh:mm a" );
				break;
			default:
				// text and other values print as they are
				v.addElement( "XXXXXXXXXX..." );
				break;
		}
		return v;
	}

	/** The formats for values of the SQL type and precision, as getMoreFormat( DbColDesc ). */
	public static Vector getMoreFormat( int sqlType, int precision )
	{
		return getMoreFormat( new DbColDesc( "", sqlType, precision, 0, 1 ) );
	}

	/** The format showing values of the SQL type in the pattern, locale and time zone. */
	public static DbValueFormat getOneFormat( int sqlType, String pattern, Locale locale, TimeZone timeZone )
	{
		return new DbValueFormat( pattern, locale, timeZone );
	}
}
