/*
 * Stand-in for the engine's exporters of a run report (HTML, PDF, text, Excel, PostScript, RTF,
 * XML): a plain export that writes the records as the pages print them, one file a result. A
 * page's sections come one after another, each with the text of its fields; HTML, Excel and XML
 * keep them as rows of cells, text as lines of the fields joined by a delimiter, PDF and
 * PostScript place each field's text where it prints (no fonts, borders or pictures drawn), RTF
 * as lines of tab-separated fields, a page break between pages.
 */
package jet.bean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import jet.datastream.Communicator;
import jet.datastream.DSDBField;
import jet.datastream.DSField;
import jet.datastream.DSPage;
import jet.datastream.DSSection;
import jet.report.html.ExportToHtml;

public class ResultExport
{
	/** The formats, numbered as the viewer numbers its result types. */
	public static final int HTML = 1, PDF = 2, TEXT = 3, EXCEL = 4, PS = 5, RTF = 6, XML = 7;

	private Communicator com;
	private String title;

	/** The pages of the result, exported under the title. */
	public ResultExport( Communicator com, String title )
	{
		this.com = com;
		this.title = title;
	}

	/**
	 * Writes pages from to to (from 1; to 0 or past the last: to the last) in the format to the
	 * file. encoding: of HTML, text and XML; delimiter: between a text line's fields.
	 */
	public void write( int format, String file, String encoding, String delimiter, int from, int to ) throws IOException
	{
		int last = com.getPageNum( );
		if ( to <= 0 || to > last )
			to = last;
		if ( from < 1 )
			from = 1;
		Vector pages = new Vector( );
		for ( int n = from; n <= to; n++ )
			pages.addElement( com.getPage( n ) );
		if ( encoding == null )
			encoding = "UTF-8";
		String text;
		switch ( format )
		{
			case HTML: text = html( pages, encoding ); break;
			case PDF: text = pdf( pages ); encoding = "ISO-8859-1"; break;
			case TEXT: text = text( pages, delimiter == null ? "," : delimiter ); break;
			case EXCEL: text = excel( pages ); encoding = "UTF-8"; break;
			case PS: text = ps( pages ); encoding = "ISO-8859-1"; break;
			case RTF: text = rtf( pages ); encoding = "ISO-8859-1"; break;
			case XML: text = xml( pages, encoding ); break;
			default: throw new IOException( "No export format " + format );
		}
		File f = new File( file );
		if ( f.getParentFile( ) != null )
			f.getParentFile( ).mkdirs( );
		OutputStream out = new FileOutputStream( f );
		try
		{
			out.write( text.getBytes( encoding ) );
		}
		finally
		{
			out.close( );
		}
	}

	/** The sections of the page, top to bottom. */
	private static Vector sections( DSPage page )
	{
		Vector v = new Vector( );
		for ( int i = 0; i < page.getChildren( ).size( ); i++ )
			if ( page.getChildren( ).elementAt( i ) instanceof DSSection )
				v.addElement( page.getChildren( ).elementAt( i ) );
		return v;
	}

	/** The fields of the section as they print: top to bottom, left to right. */
	private static Vector fields( DSSection s )
	{
		Vector v = new Vector( );
		for ( int i = 0; i < s.getChildren( ).size( ); i++ )
		{
			if ( !( s.getChildren( ).elementAt( i ) instanceof DSField ) )
				continue;
			DSField f = (DSField) s.getChildren( ).elementAt( i );
			int at = v.size( );
			while ( at > 0 && before( f, (DSField) v.elementAt( at - 1 ) ) )
				at--;
			v.insertElementAt( f, at );
		}
		return v;
	}

	private static boolean before( DSField a, DSField b )
	{
		return a.getY( ) < b.getY( ) || a.getY( ) == b.getY( ) && a.getX( ) < b.getX( );
	}

	private String html( Vector pages, String encoding )
	{
		StringBuffer sb = new StringBuffer( "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"" + encoding + "\">\n<title>" + ExportToHtml.escape( title )
				+ "</title>\n</head>\n<body>\n" );
		for ( int p = 0; p < pages.size( ); p++ )
		{
			DSPage page = (DSPage) pages.elementAt( p );
			sb.append( "<table class=\"page\" id=\"page" ).append( page.getPageNum( ) ).append( "\">\n" );
			Vector sections = sections( page );
			for ( int i = 0; i < sections.size( ); i++ )
			{
				Vector fields = fields( (DSSection) sections.elementAt( i ) );
				if ( fields.size( ) == 0 )
					continue;
				sb.append( "<tr>" );
				for ( int j = 0; j < fields.size( ); j++ )
					sb.append( "<td>" ).append( ExportToHtml.escape( fields.elementAt( j ).toString( ) ) ).append( "</td>" );
				sb.append( "</tr>\n" );
			}
			sb.append( "</table>\n" );
		}
		return sb.append( "</body>\n</html>\n" ).toString( );
	}

	private static String text( Vector pages, String delimiter )
	{
		StringBuffer sb = new StringBuffer( );
		for ( int p = 0; p < pages.size( ); p++ )
		{
			if ( p > 0 )
				sb.append( '\f' );
			Vector sections = sections( (DSPage) pages.elementAt( p ) );
			for ( int i = 0; i < sections.size( ); i++ )
			{
				Vector fields = fields( (DSSection) sections.elementAt( i ) );
				if ( fields.size( ) == 0 )
					continue;
				for ( int j = 0; j < fields.size( ); j++ )
					sb.append( j > 0 ? delimiter : "" ).append( fields.elementAt( j ).toString( ) );
				sb.append( '\n' );
			}
		}
		return sb.toString( );
	}

	private String excel( Vector pages )
	{
		StringBuffer sb = new StringBuffer( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?mso-application progid=\"Excel.Sheet\"?>\n"
				+ "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n" );
		sb.append( "<Worksheet ss:Name=\"" ).append( ExportToHtml.escape( title ) ).append( "\">\n<Table>\n" );
		for ( int p = 0; p < pages.size( ); p++ )
		{
			Vector sections = sections( (DSPage) pages.elementAt( p ) );
			for ( int i = 0; i < sections.size( ); i++ )
			{
				Vector fields = fields( (DSSection) sections.elementAt( i ) );
				if ( fields.size( ) == 0 )
					continue;
				sb.append( "<Row>" );
				for ( int j = 0; j < fields.size( ); j++ )
				{
					DSField f = (DSField) fields.elementAt( j );
					boolean number = f instanceof DSDBField && ( (DSDBField) f ).getValue( ) instanceof Number;
					sb.append( "<Cell><Data ss:Type=\"" ).append( number ? "Number" : "String" ).append( "\">" )
							.append( ExportToHtml.escape( number ? ( (DSDBField) f ).getValue( ).toString( ) : f.toString( ) ) ).append( "</Data></Cell>" );
				}
				sb.append( "</Row>\n" );
			}
		}
		return sb.append( "</Table>\n</Worksheet>\n</Workbook>\n" ).toString( );
	}

	private String xml( Vector pages, String encoding )
	{
		StringBuffer sb = new StringBuffer( "<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n<report name=\"" + ExportToHtml.escape( title ) + "\">\n" );
		for ( int p = 0; p < pages.size( ); p++ )
		{
			DSPage page = (DSPage) pages.elementAt( p );
			sb.append( "<page number=\"" ).append( page.getPageNum( ) ).append( "\">\n" );
			Vector sections = sections( page );
			for ( int i = 0; i < sections.size( ); i++ )
			{
				DSSection s = (DSSection) sections.elementAt( i );
				Vector fields = fields( s );
				if ( fields.size( ) == 0 )
					continue;
				sb.append( "<section name=\"" ).append( ExportToHtml.escape( s.getTemplate( ).getInstName( ) ) ).append( "\">" );
				for ( int j = 0; j < fields.size( ); j++ )
				{
					DSField f = (DSField) fields.elementAt( j );
					sb.append( "<field name=\"" ).append( ExportToHtml.escape( f.getTemplate( ).getInstName( ) ) ).append( "\">" ).append( ExportToHtml.escape( f.toString( ) ) )
							.append( "</field>" );
				}
				sb.append( "</section>\n" );
			}
			sb.append( "</page>\n" );
		}
		return sb.append( "</report>\n" ).toString( );
	}

	private static String rtf( Vector pages )
	{
		StringBuffer sb = new StringBuffer( "{\\rtf1\\ansi{\\fonttbl{\\f0 Helvetica;}}\\f0\\fs20\n" );
		for ( int p = 0; p < pages.size( ); p++ )
		{
			if ( p > 0 )
				sb.append( "\\page\n" );
			Vector sections = sections( (DSPage) pages.elementAt( p ) );
			for ( int i = 0; i < sections.size( ); i++ )
			{
				Vector fields = fields( (DSSection) sections.elementAt( i ) );
				if ( fields.size( ) == 0 )
					continue;
				for ( int j = 0; j < fields.size( ); j++ )
					sb.append( j > 0 ? "\\tab " : "" ).append( rtfText( fields.elementAt( j ).toString( ) ) );
				sb.append( "\\par\n" );
			}
		}
		return sb.append( "}\n" ).toString( );
	}

	/** The PostScript of the pages: each field's text where it prints, in points from the page's bottom left. */
	private static String ps( Vector pages )
	{
		StringBuffer sb = new StringBuffer( "%!PS-Adobe-3.0\n%%Pages: " + pages.size( ) + "\n%%EndComments\n" );
		for ( int p = 0; p < pages.size( ); p++ )
		{
			sb.append( "%%Page: " ).append( p + 1 ).append( ' ' ).append( p + 1 ).append( "\n/Helvetica findfont 10 scalefont setfont\n" );
			place( (DSPage) pages.elementAt( p ), sb, " moveto ", " show\n" );
			sb.append( "showpage\n" );
		}
		return sb.append( "%%EOF\n" ).toString( );
	}

	/** A PDF of the pages: each field's text where it prints, in Helvetica. */
	private static String pdf( Vector pages )
	{
		Vector objects = new Vector( );
		objects.addElement( "<< /Type /Catalog /Pages 2 0 R >>" );
		StringBuffer kids = new StringBuffer( );
		for ( int p = 0; p < pages.size( ); p++ )
			kids.append( 4 + 2 * p ).append( " 0 R " );
		objects.addElement( "<< /Type /Pages /Kids [ " + kids + "] /Count " + pages.size( ) + " >>" );
		objects.addElement( "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>" );
		for ( int p = 0; p < pages.size( ); p++ )
		{
			DSPage page = (DSPage) pages.elementAt( p );
			StringBuffer content = new StringBuffer( "BT /F1 10 Tf\n" );
			place( page, content, " Td ", " Tj\n" );
			content.append( "ET\n" );
			objects.addElement( "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + points( page.getWidth( ) ) + " " + height( page )
					+ "] /Resources << /Font << /F1 3 0 R >> >> /Contents " + ( 5 + 2 * p ) + " 0 R >>" );
			objects.addElement( "<< /Length " + content.length( ) + " >>\nstream\n" + content + "endstream" );
		}
		StringBuffer sb = new StringBuffer( "%PDF-1.4\n" );
		int[] offsets = new int[ objects.size( ) ];
		for ( int i = 0; i < objects.size( ); i++ )
		{
			offsets[ i ] = sb.length( );
			sb.append( i + 1 ).append( " 0 obj\n" ).append( objects.elementAt( i ) ).append( "\nendobj\n" );
		}
		int xref = sb.length( );
		sb.append( "xref\n0 " ).append( objects.size( ) + 1 ).append( "\n0000000000 65535 f \n" );
		for ( int i = 0; i < offsets.length; i++ )
		{
			String o = String.valueOf( offsets[ i ] );
			sb.append( "0000000000".substring( o.length( ) ) ).append( o ).append( " 00000 n \n" );
		}
		return sb.append( "trailer\n<< /Size " ).append( objects.size( ) + 1 ).append( " /Root 1 0 R >>\nstartxref\n" ).append( xref )
				.append( "\n%%EOF\n" ).toString( );
	}

	/** For each field of the page: its left, its baseline (from the page's bottom), move, its text as a string, show. */
	private static void place( DSPage page, StringBuffer sb, String move, String show )
	{
		int height = height( page );
		Vector sections = sections( page );
		int x = 0, y = 0;
		for ( int i = 0; i < sections.size( ); i++ )
		{
			DSSection s = (DSSection) sections.elementAt( i );
			Vector fields = fields( s );
			for ( int j = 0; j < fields.size( ); j++ )
			{
				DSField f = (DSField) fields.elementAt( j );
				int fx = points( s.getX( ) + f.getX( ) ), fy = height - points( s.getY( ) + f.getY( ) + f.getHeight( ) ) + 3;
				// Td moves relative to the last place; moveto is absolute.
				if ( move.equals( " Td " ) )
					sb.append( fx - x ).append( ' ' ).append( fy - y );
				else
					sb.append( fx ).append( ' ' ).append( fy );
				sb.append( move ).append( '(' ).append( stringText( f.toString( ) ) ).append( ')' ).append( show );
				x = fx;
				y = fy;
			}
		}
	}

	/** Report units as points. */
	private static int points( int units )
	{
		return units / 1000;
	}

	/** The page's height in points: its own, or where its last section ends when it has none. */
	private static int height( DSPage page )
	{
		if ( page.getHeight( ) != Integer.MAX_VALUE )
			return points( page.getHeight( ) );
		int h = 0;
		Vector sections = sections( page );
		for ( int i = 0; i < sections.size( ); i++ )
			h = Math.max( h, ( (DSSection) sections.elementAt( i ) ).getY( ) + ( (DSSection) sections.elementAt( i ) ).getHeight( ) );
		return points( h );
	}

	/** A PDF or PostScript string's text: \, ( and ) escaped, characters beyond Latin-1 as '?'. */
	private static String stringText( String s )
	{
		StringBuffer sb = new StringBuffer( );
		for ( int i = 0; s != null && i < s.length( ); i++ )
		{
			char c = s.charAt( i );
			if ( c == '\\' || c == '(' || c == ')' )
				sb.append( '\\' );
			sb.append( c > 255 ? '?' : c );
		}
		return sb.toString( );
	}

	private static String rtfText( String s )
	{
		StringBuffer sb = new StringBuffer( );
		for ( int i = 0; s != null && i < s.length( ); i++ )
		{
			char c = s.charAt( i );
			if ( c == '\\' || c == '{' || c == '}' )
				sb.append( '\\' ).append( c );
			else if ( c > 127 )
				sb.append( "\\u" ).append( (int) (short) c ).append( '?' );
			else
				sb.append( c );
		}
		return sb.toString( );
	}
}
