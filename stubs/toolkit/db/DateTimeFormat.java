/*
 * Stand-in for the engine's date and time format holder: the formats a connection reads and
 * writes date, time and timestamp values in.
 */
package toolkit.db;

public interface DateTimeFormat
{
	String getDateFormat( );

	String getTimeFormat( );

	String getTimestampFormat( );
}
