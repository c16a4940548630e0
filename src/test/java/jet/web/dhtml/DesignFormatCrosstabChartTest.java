package jet.web.dhtml;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** Format > Crosstab... and Format > Chart... from a right click on the object, on Design.cls (DesignReports). */
public class DesignFormatCrosstabChartTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		DesignReports.start( );
	}

	@Test
	public void rightClickOnACrosstabOrChartFormatsIt( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52" );
		b.get( rt + "?op=81&hd=reportFooterPanel1" );
		String dialog = b.get( rt + "?op=212&hd=crosstabDlg&val=24" );
		String[] fields = { "REGION", "PRODUCT", "AMOUNT" };
		for ( int i = 0; i < fields.length; i++ )
		{
			Matcher m = Pattern.compile( "'173&row=(\\d+)'\\)\"[^>]* text=\"" + fields[ i ] + "\"" ).matcher( dialog );
			assertTrue( m.find( ) );
			b.get( rt + "?op=173&row=" + m.group( 1 ) );
			b.get( rt + "?op=" + ( 174 + i ) );
		}
		b.get( rt + "?op=66" );
		b.get( rt + "?op=80" );
		b.get( rt + "?op=170&ty=dbfield&fi=2" );
		b.get( rt + "?op=128&Category=" );
		b.get( rt + "?op=128&Value=AMOUNT&SortX=2" );
		String page = b.get( rt + "?op=66" );

		// a press on any part of the object selects the object (editor.js), whose id the pop-up (104) is of
		assertTrue( b.get( "/dhtmljsp/js/editor.js" ).contains( "obj.closest(\"[objtype='crosstab'],[objtype='chart']\")" ) );
		String[][] kinds = { { "crosstab", "200", "crosstabDlg&val=24", "Crosstab" }, { "chart", "201", "insChartDlg&val=22", "Chart" } };
		for ( String[] k : kinds )
		{
			Matcher m = Pattern.compile( "<div id=\"([^\"]+)\" objtype=\"" + k[ 0 ] + "\"" ).matcher( page );
			assertTrue( k[ 0 ], m.find( ) );
			String menu = b.get( rt + "?op=104&hd=" + m.group( 1 ) + "&x=10&y=10" );
			assertTrue( k[ 0 ], menu.contains( "initFmtDlg('connect','" + k[ 1 ] + "&ty=24&hd=')" ) );
			assertTrue( b.get( rt + "?op=" + k[ 1 ] + "&ty=24&hd=" + m.group( 1 ) ).contains( k[ 2 ] ) );
			assertTrue( k[ 0 ], b.get( rt + "?op=212&hd=" + k[ 2 ] ).contains( "Format&nbsp;" + k[ 3 ] ) );
		}
	}
}
