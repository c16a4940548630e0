package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The designer's menus over HTTP on Design.cls (DesignReports), each in a session of its own. */
public class DesignTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		DesignReports.start( );
	}

	/** The page id (o1, o2...) of the object of the page printing the text. */
	private static String idOf( String page, String text )
	{
		Matcher m = Pattern.compile( "<div[^>]* id=\"(o\\d+)\"[^>]*>\\s*(<div[^>]*>\\s*)?" + Pattern.quote( text ) + "<" ).matcher( page );
		return m.find( ) ? m.group( 1 ) : null;
	}

	/** The words the page prints, in order, each once per place. */
	static String texts( String page )
	{
		StringBuffer sb = new StringBuffer( );
		Matcher m = Pattern.compile( ">\\s*([^<>\\s][^<>]*?)\\s*</div>" ).matcher( page );
		while ( m.find( ) )
			sb.append( m.group( 1 ).replace( "&nbsp;", " " ) ).append( '|' );
		return sb.toString( );
	}

	@Test
	public void insertLabelAndFieldThenChangeFontAndPlace( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52" );
		// Insert > Label into the report header, its text typed in its dialog, OK
		assertTrue( b.get( rt + "?op=71&hd=reportHeaderPanel1&x=300&y=5" ).contains( "op=212&hd=labelDlg&val=2" ) );
		assertTrue( b.get( rt + "?op=212&hd=labelDlg&val=2" ).contains( "value=\"Label\" id=\"lbldlgtext\"" ) );
		b.get( rt + "?op=94&ty=lalGrp&val=Total%20so%20far" );
		b.get( rt + "?op=66" );
		// Insert > DBField: PRODUCT (the query's third field)
		assertTrue( b.get( rt + "?op=72&hd=reportHeaderPanel1&x=420" ).contains( "op=212&hd=dbFieldDlg&val=6" ) );
		assertTrue( b.get( rt + "?op=212&hd=dbFieldDlg&val=6" ).contains( ">PRODUCT<" ) );
		b.get( rt + "?op=94&ty=dbfFld&val=2" );
		b.get( rt + "?op=66" );
		String page = b.get( rt + "?op=31&pn=1" );
		String label = idOf( page, "Total&nbsp;so&nbsp;far" );
		assertNotNull( page, label );
		assertTrue( page, Pattern.compile( "objtype=\"dbfield\"[^>]*left: 420px; top: 0px;[^>]*>\\s*(<div[^>]*>\\s*)?Ink<" ).matcher( page ).find( ) );

		// the label's Properties: a font of 20 points; then moved to 150, 8
		b.get( rt + "?op=88&ty=label&hd=" + label );
		assertTrue( b.get( rt + "?op=212&hd=lablePropDlg&val=14" ).contains( "id=\"FontSize\"" ) );
		b.get( rt + "?op=91&ty=2&FontSize=20" );
		b.get( rt + "?op=56&hd=" + label + "&x=150&y=8" );
		page = b.get( rt + "?op=31&pn=1" );
		assertTrue( page, page.contains( "id=\"" + label + "\" name=\"" + label + "\" class=\"" + label + "\" objtype=\"label\" dsid=\"d3\" style=\"left: 150px; top: 8px;" ) );
		Matcher css = Pattern.compile( "'reportpagecss','href','([^']*)'" ).matcher( page );
		assertTrue( css.find( ) );
		String styles = b.get( css.group( 1 ) );
		Matcher font = Pattern.compile( "\\." + label + "\\s*\\{[^}]*font-size: (\\d+)px" ).matcher( styles );
		assertTrue( styles, font.find( ) );
		assertEquals( "26", font.group( 1 ) );
	}

	@Test
	public void groupWithSumShowsHeadersAndTotals( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52" );
		// Insert > Group by REGION
		b.get( rt + "?op=78" );
		assertTrue( b.get( rt + "?op=212&hd=groupDlg&val=34" ).contains( "<option>REGION</option>" ) );
		b.get( rt + "?op=132&val=1" );
		b.get( rt + "?op=66" );
		// Insert > Summary into the group's footer: Sum of AMOUNT
		String page = b.get( rt + "?op=31&pn=1" );
		Matcher footer = Pattern.compile( "id=\"(groupFooterPanel\\d+)\"" ).matcher( page );
		assertTrue( footer.find( ) );
		b.get( rt + "?op=73&hd=" + footer.group( 1 ) + "&x=200" );
		assertTrue( b.get( rt + "?op=212&hd=summaryDlg&val=7" ).contains( "<option selected>Sum</option>" ) );
		b.get( rt + "?op=95&val=3" );
		b.get( rt + "?op=96&val=2" );
		b.get( rt + "?op=66" );
		String shown = texts( b.get( rt + "?op=31&pn=1" ) );
		// each region's header (its name), its orders (region, product, amount), its total
		assertTrue( shown, shown.startsWith( "Orders|East|East|Pad|2|East|Ink|4|East|Pen|6|East|Pad|8|East|Ink|10|East|Pen|12|42|"
				+ "West|West|Ink|1|West|Pen|3|West|Pad|5|West|Ink|7|West|Pen|9|West|Pad|11|36|" ) );

		// Format > Sort: the report's records (in each region) by AMOUNT, descending
		b.get( rt + "?op=131" );
		assertTrue( b.get( rt + "?op=212&hd=insertSortDlg&val=13" ).contains( "<option selected>(Report)</option><option>REGION</option>" ) );
		b.get( rt + "?op=165&val=3" );
		b.get( rt + "?op=167" );
		b.get( rt + "?op=168&val=1&hd=0" );
		b.get( rt + "?op=66" );
		shown = texts( b.get( rt + "?op=31&pn=1" ) );
		assertTrue( shown, shown.startsWith( "Orders|East|East|Pen|12|East|Ink|10|" ) );
	}

	@Test
	public void groupCriteriaMakeNamedGroupsOfTheRecordsTheyTake( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52" );
		b.get( rt + "?op=78" );
		b.get( rt + "?op=132&val=3" );
		b.get( rt + "?op=66" );
		// Group > Criteria: AMOUNT < 5 is Small, AMOUNT between 5 and 8 is Mid, the others are dropped
		b.get( rt + "?op=208&hd=groupFooterPanel1" );
		String[][] criteria = { { "Small", "2", "143", "5" }, { "Mid", "0", "144", "5" } };
		for ( int i = 0; i < criteria.length; i++ )
		{
			b.get( rt + "?op=146" );
			b.get( rt + "?op=141&row=" + i + "&val=" + criteria[ i ][ 0 ] );
			b.get( rt + "?op=142&row=" + i + "&val=" + criteria[ i ][ 1 ] );
			b.get( rt + "?op=" + criteria[ i ][ 2 ] + "&row=" + i + "&val=" + criteria[ i ][ 3 ] );
		}
		assertTrue( b.get( rt + "?op=151" ).contains( "The criterion 2 is not complete." ) );
		b.get( rt + "?op=145&row=1&val=8" );
		b.get( rt + "?op=151" );
		String shown = texts( b.get( rt + "?op=31&pn=1" ) );
		assertTrue( shown, shown.startsWith( "Orders|Small|West|Ink|1|East|Pad|2|West|Pen|3|East|Ink|4|Mid|West|Pad|5|East|Pen|6|West|Ink|7|East|Pad|8|Evaluation" ) );
	}

	@Test
	public void crosstabOfTwoColumnsByANumberShowsItsTotals( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52" );
		// Insert > Crosstab into the report footer: REGION across, PRODUCT down, Sum of AMOUNT
		assertTrue( b.get( rt + "?op=81&hd=reportFooterPanel1" ).contains( "op=212&hd=crosstabDlg&val=24" ) );
		String dialog = b.get( rt + "?op=212&hd=crosstabDlg&val=24" );
		String[] fields = { "REGION", "PRODUCT", "AMOUNT" };
		String[] adds = { "174", "175", "176" };
		for ( int i = 0; i < fields.length; i++ )
		{
			Matcher m = Pattern.compile( "'173&row=(\\d+)'\\)\"[^>]* text=\"" + fields[ i ] + "\"" ).matcher( dialog );
			assertTrue( fields[ i ], m.find( ) );
			b.get( rt + "?op=173&row=" + m.group( 1 ) );
			assertTrue( b.get( rt + "?op=" + adds[ i ] ).contains( ">" + fields[ i ] + "<" ) );
		}
		b.get( rt + "?op=66" );
		String shown = texts( b.get( rt + "?op=31&pn=1" ) );
		// the products' amounts in each region, each product's total, each region's, all
		assertTrue( shown, shown.contains( "|PRODUCT|East|West|Total|Total|Ink|14|8|22|Pad|10|16|26|Pen|18|12|30|42|36|78|" ) );
	}
}
