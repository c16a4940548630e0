/*
 * Stand-in for the engine's display format of values: a java.text pattern for numbers, dates and
 * times, in a locale and time zone; other values, and values the pattern does not fit, show as
 * their text.
 */
package jet.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import jet.connect.DbChar;
import jet.connect.DbValue;

public class DbValueFormat
{
	private String pattern;
	private Locale locale;
	private TimeZone timeZone;

	public DbValueFormat( String pattern, Locale locale, TimeZone timeZone )
	{
		this.pattern = pattern;
		this.locale = locale == null ? Locale.getDefault( ) : locale;
		this.timeZone = timeZone == null ? TimeZone.getDefault( ) : timeZone;
	}

	public String getPattern( )
	{
		return pattern;
	}

	public String format( DbValue v )
	{
		if ( v == null || v.isNull( ) )
			return "";
		Object o = v.getObject( );
		try
		{
			if ( pattern != null && pattern.length( ) > 0 )
			{
				if ( o instanceof Number )
					return new DecimalFormat( pattern, DecimalFormatSymbols.getInstance( locale ) ).format( o );
				if ( o instanceof java.util.Date )
				{
					SimpleDateFormat f = new SimpleDateFormat( pattern, locale );
					f.setTimeZone( timeZone );
					return f.format( (java.util.Date) o );
				}
			}
		}
		catch ( IllegalArgumentException e )
		{
		}
		return v instanceof DbChar ? ( (DbChar) v ).toConvertString( ) : v.toString( );
	}
}
