package jet.web.dhtml;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The designer's parameter field on ViewerReport's Minimum.cls: Insert > Parameter and Format > Parameter. */
public class DesignParameterFieldTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		ViewerReport.start( );
	}

	@Test
	public void parameterDialogListsTheParametersAndFormatKeepsTheFieldsParameter( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = ViewerReport.open( b, ViewerReport.MINIMUM + "?minimum=100" );
		b.get( rt + "?op=52" );
		// Insert > Parameter: its dialog lists the report's parameter
		b.get( rt + "?op=75&hd=reportHeaderPanel1&x=300&y=5" );
		assertTrue( b.get( rt + "?op=212&hd=ParamDlg&val=8" ).contains( "<option value=\"minimum\" selected>minimum</option>" ) );
		b.get( rt + "?op=66" );
		Matcher m = Pattern.compile( "id=\"(o\\d+)\"[^>]*objtype=\"parameter\"" ).matcher( b.get( rt + "?op=31&pn=1" ) );
		assertTrue( m.find( ) );
		// a DBField dialog's column chosen and cancelled, then Format > Parameter and OK
		b.get( rt + "?op=72&hd=reportHeaderPanel1&x=420" );
		b.get( rt + "?op=94&ty=dbfFld&val=2" );
		b.get( rt + "?op=92" );
		b.get( rt + "?op=83&ty=8&hd=" + m.group( 1 ) );
		b.get( rt + "?op=67" );
		assertTrue( Pattern.compile( "objtype=\"parameter\"[^>]*>\\s*<div[^>]*>\\s*100</div>" ).matcher( b.get( rt + "?op=31&pn=1" ) ).find( ) );
	}
}
