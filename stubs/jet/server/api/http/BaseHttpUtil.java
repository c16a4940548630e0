/*
 * Stand-in for the report server's request helpers: a request's parameters, and the escaping of
 * names kept in the realm files.
 */
package jet.server.api.http;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public class BaseHttpUtil
{
	/** Each parameter of the request with its first value. */
	public static Hashtable getParameters( HttpServletRequest request )
	{
		Hashtable params = new Hashtable( );
		for ( Enumeration e = request.getParameterNames( ); e.hasMoreElements( ); )
		{
			String name = (String) e.nextElement( );
			String value = request.getParameter( name );
			if ( value != null )
				params.put( name, value );
		}
		return params;
	}

	/** The text with each character but letters, digits, ' ', '/', '.', '_' and '-' as %XX of its UTF-8 bytes. */
	public static String encodeEsc( String s )
	{
		if ( s == null )
			return null;
		StringBuffer sb = new StringBuffer( );
		byte[] b = s.getBytes( StandardCharsets.UTF_8 );
		for ( int i = 0; i < b.length; i++ )
		{
			int c = b[ i ] & 0xff;
			if ( c < 128 && ( Character.isLetterOrDigit( (char) c ) || " /._-".indexOf( c ) >= 0 ) )
				sb.append( (char) c );
			else
				sb.append( '%' ).append( Character.toUpperCase( Character.forDigit( c >> 4, 16 ) ) )
						.append( Character.toUpperCase( Character.forDigit( c & 15, 16 ) ) );
		}
		return sb.toString( );
	}

	/** The text encodeEsc was given. */
	public static String decodeEsc( String s )
	{
		if ( s == null )
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		for ( int i = 0; i < s.length( ); i++ )
		{
			char c = s.charAt( i );
			if ( c == '%' && i + 2 < s.length( ) )
			{
				out.write( Integer.parseInt( s.substring( i + 1, i + 3 ), 16 ) );
				i += 2;
			}
			else
			{
				byte[] b = String.valueOf( c ).getBytes( StandardCharsets.UTF_8 );
				out.write( b, 0, b.length );
			}
		}
		return new String( out.toByteArray( ), StandardCharsets.UTF_8 );
	}
}
