/*
 * Stand-in for the engine's database helpers: the default quote and name characters, the default
 * date and time formats, and small string helpers.
 */
package toolkit.db;

import java.util.Vector;

public class DbTools
{
	/** The quote put around names that are not plain identifiers. */
	public static String sQuoteChar = "\"";
	/** Characters besides letters, digits and '_' allowed in plain names. */
	public static String sExtraNameChar = "";
	public static final String DEF_DATE_FORMAT = "yyyy-MM-dd";
	public static final String DEF_TIME_FORMAT = "HH:mm:ss";
	public static final String DEF_TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static boolean hasTheStringInVector( String s, Vector v )
	{
		if ( s == null || v == null )
			return false;
		for ( int i = 0; i < v.size( ); i++ )
			if ( s.equals( v.elementAt( i ) ) )
				return true;
		return false;
	}

	/** The name as SQL text: quoted when it is not a plain identifier. */
	public static String quote( String name, String quoteChar, String extraNameChar )
	{
		if ( name == null || name.length( ) == 0 )
			return name;
		boolean plain = Character.isLetter( name.charAt( 0 ) ) || name.charAt( 0 ) == '_';
		for ( int i = 0; plain && i < name.length( ); i++ )
		{
			char c = name.charAt( i );
			plain = Character.isLetterOrDigit( c ) || c == '_' || ( extraNameChar != null && extraNameChar.indexOf( c ) >= 0 );
		}
		if ( plain || quoteChar == null || quoteChar.trim( ).length( ) == 0 )
			return name;
		return quoteChar + name + quoteChar;
	}

	/** Joins the fields into one line, each escaped so that it holds no tab or line break. */
	public static String joinFields( String[] fields )
	{
		StringBuffer sb = new StringBuffer( );
		for ( int i = 0; i < fields.length; i++ )
		{
			if ( i > 0 )
				sb.append( '\t' );
			sb.append( escape( fields[ i ] ) );
		}
		return sb.toString( );
	}

	/** The fields of a line made by joinFields. */
	public static String[] splitFields( String line )
	{
		String[] raw = line.split( "\t", -1 );
		String[] f = new String[ raw.length ];
		for ( int i = 0; i < raw.length; i++ )
			f[ i ] = unescape( raw[ i ] );
		return f;
	}

	/**
	 * The name of the first parameter (@name, the name made of letters, digits and _) in the text,
	 * which loses everything up to the end of that name; what came before the @ is added to
	 * before. Null, leaving the text, when it names no parameter.
	 */
	public static String getFirstParameterNameInString( StringBuffer text, StringBuffer before )
	{
		String s = text.toString( );
		for ( int at = s.indexOf( '@' ); at >= 0; at = s.indexOf( '@', at + 1 ) )
		{
			int end = at + 1;
			while ( end < s.length( ) && ( Character.isLetterOrDigit( s.charAt( end ) ) || s.charAt( end ) == '_' ) )
				end++;
			if ( end > at + 1 )
			{
				before.append( s.substring( 0, at ) );
				text.delete( 0, end );
				return s.substring( at + 1, end );
			}
		}
		return null;
	}

	/** The field with \, tab and line breaks escaped as \\, \t, \n, \r; null as \N. */
	public static String escape( String s )
	{
		if ( s == null )
			return "\\N";
		StringBuffer sb = new StringBuffer( s.length( ) );
		for ( int i = 0; i < s.length( ); i++ )
		{
			char c = s.charAt( i );
			switch ( c )
			{
				case '\\': sb.append( "\\\\" ); break;
				case '\t': sb.append( "\\t" ); break;
				case '\n': sb.append( "\\n" ); break;
				case '\r': sb.append( "\\r" ); break;
				default: sb.append( c );
			}
		}
		return sb.toString( );
	}

	/** The field as it was before escape; \N gives null. */
	public static String unescape( String s )
	{
		if ( s.equals( "\\N" ) )
			return null;
		StringBuffer sb = new StringBuffer( s.length( ) );
		for ( int i = 0; i < s.length( ); i++ )
		{
			char c = s.charAt( i );
			if ( c == '\\' && i + 1 < s.length( ) )
			{
				c = s.charAt( ++i );
				sb.append( c == 't' ? '\t' : c == 'n' ? '\n' : c == 'r' ? '\r' : c );
			}
			else
				sb.append( c );
		}
		return sb.toString( );
	}
}
