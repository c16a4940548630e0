package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jet.api.Designer;

import org.junit.BeforeClass;
import org.junit.Test;

/** A chart, the new-report wizard and saving with permissions, through SimpleDHTMLlet at /DHTML/*. */
public class DesignChartWizardSaveTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		DHTMLServer.start( );
	}

	@Test
	public void insertedChartIsOnThePage( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String runtime = b.open( );
		assertTrue( b.get( runtime + "?op=80" ).contains( "op=212&hd=insChartDlg&val=22" ) );
		String dialog = b.get( runtime + "?op=212&hd=insChartDlg&val=22" );
		assertTrue( dialog.contains( "Insert&nbsp;Chart" ) );
		// the category is the field selected in the dialog's list, the value one named
		List<String> fields = new ArrayList<String>( );
		Matcher m = Pattern.compile( "ty=dbfield&fi='\\)\" text=\"([^\"]*)\"" ).matcher( dialog );
		while ( m.find( ) )
			fields.add( m.group( 1 ) );
		assertTrue( fields.contains( "NAME" ) );
		b.get( runtime + "?op=170&ty=dbfield&fi=" + fields.indexOf( "NAME" ) );
		assertTrue( b.get( runtime + "?op=128&Category=" ).contains( ">NAME<" ) );
		b.get( runtime + "?op=128&Value=AMOUNT&SortX=2" );

		String page = b.get( runtime + "?op=66" );
		assertTrue( page.contains( "objtype=\"chart\"" ) );
		assertTrue( page.contains( "title=\"Name30: 300\"" ) );
		assertTrue( page.indexOf( "title=\"Name9: 90\"" ) < page.indexOf( "title=\"Name1: 10\"" ) );
		assertTrue( page.contains( "'242&groupBy=NAME&groupValue=Name7'" ) );
		m = Pattern.compile( "<img width=\\d+ height=\\d+ border=0 src=\"([^\"]+)\"" ).matcher( page );
		assertTrue( m.find( ) );
		assertTrue( b.get( m.group( 1 ) ).length( ) > 0 );
		assertEquals( 200, b.status );
		// the next page shows the records after the chart
		assertTrue( b.get( runtime + "?op=31&pn=2" ).contains( "Name30<" ) );
	}

	@Test
	public void chartNeedsACategoryAndValuesAndFormattingNeedsAChart( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String runtime = b.open( );
		assertTrue( b.get( runtime + "?op=201" ).contains( "Select a chart to format." ) );
		b.get( runtime + "?op=80" );
		b.get( runtime + "?op=128&Category=NAME" );
		assertTrue( b.get( runtime + "?op=66" ).contains( "Choose the category and the values of the chart." ) );
		assertFalse( b.get( runtime + "?op=31&pn=1" ).contains( "objtype=\"chart\"" ) );
	}

	@Test
	public void wizardMakesAReportThatRuns( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String runtime = b.open( );
		// File > New... opens the wizard's window on its first page, the templates
		assertTrue( b.get( runtime + "?op=62&val=init" ).contains( "op=212&hd=newRptDlg&val=4" ) );
		assertTrue( b.get( runtime + "?op=212&hd=newRptDlg&val=4" ).contains( "value='Standard'" ) );
		b.get( runtime + "?op=265&name=ByName&title=Amounts+by+name&tpl=Standard" );
		b.get( runtime + "?op=261" );
		b.get( runtime + "?op=266&query=q1&fld0=NAME&fld1=AMOUNT" );
		b.get( runtime + "?op=261" );
		b.get( runtime + "?op=266&grp0=NAME" );
		b.get( runtime + "?op=261" );
		b.get( runtime + "?op=266&sum0=AMOUNT&sum0fun=Sum" );
		b.get( runtime + "?op=263" );

		String first = b.get( runtime + "?op=31&pn=1" );
		assertTrue( first.contains( "Amounts&nbsp;by&nbsp;name" ) );
		assertFalse( first.contains( "Sales&nbsp;list" ) );
		// a group per name, in the groups' order, each with its amount
		assertTrue( first.indexOf( "Name10<" ) < first.indexOf( "Name2<" ) );
		assertTrue( first.contains( "ByName" ) );
		String last = b.get( runtime + "?op=31&pn=99" );
		assertTrue( last.contains( "Name9<" ) && last.contains( "4,650.00<" ) );
	}

	@Test
	public void saveAsIsOpenedByTheApiAndAFolderNotWritableIsRefused( ) throws Exception
	{
		DHTMLServer.Browser admin = new DHTMLServer.Browser( );
		String runtime = admin.open( );
		assertTrue( admin.get( runtime + "?op=107" ).contains( "op=212&hd=saveRptDlg&val=5" ) );
		assertTrue( admin.get( runtime + "?op=212&hd=saveRptDlg&val=5" ).contains( "Sales.cls" ) );
		assertTrue( admin.get( runtime + "?op=119&tt=false&rptName=Copy.cls" ).contains( "The report is saved." ) );

		Designer d = new Designer( DHTMLServer.reports.getPath( ), "demo.cat" );
		Field checked = Designer.class.getDeclaredField( "userChecked" );
		checked.setAccessible( true );
		checked.setBoolean( d, true );
		try
		{
			String r = d.open( "Copy" );
			assertEquals( d.getError( ), "Copy", r );
			String header = d.getSections( r, true, Designer.REPORTHEADER )[ 0 ];
			assertEquals( "Sales list", d.getString( d.getHandles( header )[ 0 ], "Text" ) );
		}
		finally
		{
			d.quit( );
		}

		// guest may not write to the report folder, only to the guest's own
		DHTMLServer.Browser guest = new DHTMLServer.Browser( "guest", "guest" );
		runtime = guest.open( );
		assertTrue( guest.get( runtime + "?op=107" ).contains( "You do not have write permission of /!" ) );
		assertTrue( guest.get( runtime + "?op=119&rptName=Theirs.cls" ).contains( "You do not have write permission of /!" ) );
		assertFalse( new File( DHTMLServer.reports, "Theirs.cls" ).exists( ) );
		assertTrue( guest.get( runtime + "?op=57" ).contains( "You do not have write permission of /!" ) );
		guest.get( runtime + "?op=108&hd=0&val=0" );
		assertTrue( guest.get( runtime + "?op=119&rptName=Mine.cls" ).contains( "The report is saved." ) );
		assertTrue( new File( DHTMLServer.reports, "USERFOLDERPATH/guest/Mine.cls" ).isFile( ) );
	}
}
