/*
 * Stand-in for the engine's table of HTML character sets: the charset name an HTML page written
 * in a Java encoding declares.
 */
package jet.util;

import java.nio.charset.Charset;

public class HtmlEncoding
{
	/** The charset's canonical name; the encoding as given when Java does not know it. */
	public static String getCharset( String encoding )
	{
		if ( encoding == null || encoding.length( ) == 0 )
			return "UTF-8";
		try
		{
			return Charset.forName( encoding ).name( );
		}
		catch ( IllegalArgumentException e )
		{
			return encoding;
		}
	}
}
