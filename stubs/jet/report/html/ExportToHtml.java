/*
 * Stand-in for the engine's HTML export: writes each page of a run report (Communicator) as an
 * HTML file. The first page goes to the file named, page n to that name with "_n" before its
 * extension; each page links to the one before and after it. Sections and their fields are
 * placed at their places (the results' report units shown as pixels), and each field's text is
 * written as printed; other results (charts, cross tabs) are left out.
 */
package jet.report.html;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Stack;
import java.util.Vector;

import guitools.toolkit.Unit;

import jet.datastream.Communicator;
import jet.datastream.DSField;
import jet.datastream.DSPage;
import jet.datastream.DSSection;

public class ExportToHtml
{
	private Communicator com;
	private String fileName;
	private String pages;
	private boolean useFrames;
	private boolean useCss;
	private String chartPrefix;

	/**
	 * fileName: the file of the first page. The page selection, the two switches and the name
	 * charts' images are written under are kept; this plain export writes every page and draws no
	 * charts.
	 */
	public ExportToHtml( Communicator com, String fileName, String pages, boolean useFrames, boolean useCss, String chartPrefix )
	{
		this.com = com;
		this.fileName = fileName;
		this.pages = pages;
		this.useFrames = useFrames;
		this.useCss = useCss;
		this.chartPrefix = chartPrefix;
	}

	/** Writes the pages; the names of the files written, first page at the bottom. */
	public Stack publish( ) throws IOException
	{
		Stack written = new Stack( );
		for ( int n = 1; n <= com.getPageNum( ); n++ )
		{
			File f = new File( pageFile( n ) );
			if ( f.getParentFile( ) != null )
				f.getParentFile( ).mkdirs( );
			PrintWriter out = new PrintWriter( new OutputStreamWriter( new FileOutputStream( f ), "UTF-8" ) );
			try
			{
				writePage( com.getPage( n ), out );
			}
			finally
			{
				out.close( );
			}
			if ( out.checkError( ) )
				throw new IOException( f.getPath( ) + ": write failed" );
			written.push( f.getPath( ) );
		}
		return written;
	}

	/** The file of page n. */
	String pageFile( int n )
	{
		if ( n == 1 )
			return fileName;
		int dot = fileName.lastIndexOf( '.' );
		if ( dot <= fileName.lastIndexOf( File.separatorChar ) )
			dot = fileName.length( );
		return fileName.substring( 0, dot ) + "_" + n + fileName.substring( dot );
	}

	private void writePage( DSPage page, PrintWriter out )
	{
		out.print( "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>Page " + page.getPageNum( ) + " of "
				+ com.getPageNum( ) + "</title>\n</head>\n<body>\n" );
		Vector children = page.getChildren( );
		Vector sections = new Vector( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof DSSection )
				sections.addElement( children.elementAt( i ) );
		int height = 0;
		for ( int i = 0; i < sections.size( ); i++ )
			height = Math.max( height, ( (DSSection) sections.elementAt( i ) ).getY( ) + ( (DSSection) sections.elementAt( i ) ).getHeight( ) );
		if ( page.getHeight( ) != Integer.MAX_VALUE )
			height = page.getHeight( );
		out.print( "<div class=\"page\" style=\"position: relative; width: " + px( page.getWidth( ) ) + "px; height: " + px( height ) + "px\">\n" );
		for ( int i = 0; i < sections.size( ); i++ )
		{
			DSSection s = (DSSection) sections.elementAt( i );
			out.print( "<div class=\"section\" id=\"" + escape( s.getTemplate( ).getInstName( ) ) + "\" style=\"position: absolute; left: "
					+ px( s.getX( ) ) + "px; top: " + px( s.getY( ) ) + "px; width: " + px( s.getWidth( ) ) + "px; height: " + px( s.getHeight( ) ) + "px\">\n" );
			Vector fields = s.getChildren( );
			for ( int j = 0; j < fields.size( ); j++ )
			{
				if ( !( fields.elementAt( j ) instanceof DSField ) )
					continue;
				DSField f = (DSField) fields.elementAt( j );
				out.print( "<div class=\"field\" id=\"" + escape( f.getTemplate( ).getInstName( ) ) + "\" style=\"position: absolute; left: "
						+ px( f.getX( ) ) + "px; top: " + px( f.getY( ) ) + "px; width: " + px( f.getWidth( ) ) + "px; height: " + px( f.getHeight( ) ) + "px\">"
						+ escape( f.toString( ) ) + "</div>\n" );
			}
			out.print( "</div>\n" );
		}
		out.print( "</div>\n<p class=\"pages\">" );
		if ( page.getPageNum( ) > 1 )
			out.print( "<a href=\"" + escape( new File( pageFile( page.getPageNum( ) - 1 ) ).getName( ) ) + "\">previous</a> " );
		if ( page.getPageNum( ) < com.getPageNum( ) )
			out.print( "<a href=\"" + escape( new File( pageFile( page.getPageNum( ) + 1 ) ).getName( ) ) + "\">next</a>" );
		out.print( "</p>\n</body>\n</html>\n" );
	}

	/** Report units as pixels. */
	private static int px( int units )
	{
		return Unit.convertUnitToPixel( units );
	}

	/** The text for HTML or XML: <, >, & and " as entities; null as empty. */
	public static String escape( String s )
	{
		if ( s == null )
			return "";
		StringBuffer sb = new StringBuffer( s.length( ) );
		for ( int i = 0; i < s.length( ); i++ )
		{
			char c = s.charAt( i );
			switch ( c )
			{
				case '<': sb.append( "&lt;" ); break;
				case '>': sb.append( "&gt;" ); break;
				case '&': sb.append( "&amp;" ); break;
				case '"': sb.append( "&quot;" ); break;
				default: sb.append( c );
			}
		}
		return sb.toString( );
	}
}
