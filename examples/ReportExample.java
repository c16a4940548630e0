import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.APICrossTabController;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.ide.CTHdFldInfo;
import jet.report.ide.CTSumFldInfo;
import jet.report.ide.CrossTabController;
import jet.report.style.StyleManager;

/**
 * Builds a cross tab of Sales summed by Region across and by Year and Quarter down, lays it out
 * as the report API does and prints the place and size of every header and cell; then lists the
 * style library under the report home (-Djet.reporthome, by default src/main/webapp) and the
 * properties of one style.
 */
@SuppressWarnings( "unchecked" )
public class ReportExample
{
	public static void main( String[] args )
	{
		Vector columns = new Vector( );
		columns.addElement( new CTHdFldInfo( "Region", true ) );
		Vector rows = new Vector( );
		rows.addElement( new CTHdFldInfo( "Year", false ) );
		rows.addElement( new CTHdFldInfo( "Quarter", false ) );
		Vector sums = new Vector( );
		sums.addElement( new CTSumFldInfo( "Sales", "Sum" ) );
		// Region goes across as the only column field. Year and then Quarter go down as the row
		// fields.
		JetRptCTCrossTab ct = CrossTabController.createCrossTab( null, columns, rows, sums, false, -1 );
		// The gaps are set before the controller below lays out the cross tab, so the printed
		// places include them.
		ct.hGap.set( 2 );
		ct.vGap.set( 2 );
		// The controller is not kept; creating it is what lays out ct.
		new APICrossTabController( ct );

		System.out.println( "Cross tab " + ct.width.get( ) + " x " + ct.height.get( ) + " pixels:" );
		Vector children = ct.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
		{
			// Children are three field kinds or summary info. Any other kind fails the cast in the
			// last branch.
			JetObject o = (JetObject) children.elementAt( i );
			String what;
			if ( o instanceof JetRptCTHdDBField )
			{
				JetRptCTHdDBField f = (JetRptCTHdDBField) o;
				what = ( f.isXheader.get( ) ? "column" : "row" ) + " header " + f.columnName.get( ) + ", level " + f.depth.get( );
			}
			else if ( o instanceof JetRptCTHdTextField )
			{
				JetRptCTHdTextField f = (JetRptCTHdTextField) o;
				what = ( f.isXheader.get( ) ? "column" : "row" ) + " total label, level " + f.depth.get( );
			}
			else if ( o instanceof JetRptCTAggField )
			{
				JetRptCTAggField f = (JetRptCTAggField) o;
				what = "summary " + f.index.get( ) + " at column level " + f.xdepth.get( ) + ", row level " + f.ydepth.get( );
			}
			else
			{
				JetRptCTAggInfo info = (JetRptCTAggInfo) o;
				System.out.println( "  summary " + info.index.get( ) + ": " + info.aggFunc.get( ) + " of " + info.field.get( ) );
				// Summary info has no place or size, so the geometry line is skipped.
				continue;
			}
			JRObjectTemplate t = (JRObjectTemplate) o;
			System.out.println( "  " + pad( what, 44 ) + " x=" + t.x.get( ) + " y=" + t.y.get( ) + " width=" + t.width.get( )
					+ " height=" + t.height.get( ) );
		}

		StyleManager styles = new StyleManager( 4 );
		System.out.println( );
		System.out.println( "Style library:" );
		String[] groups = styles.getGroupNames( );
		for ( int g = 0; g < groups.length; g++ )
		{
			System.out.println( "  group " + groups[ g ] );
			String[] cates = styles.getCateNames( groups[ g ] );
			for ( int c = 0; c < cates.length; c++ )
			{
				String[] names = styles.getStlNames( groups[ g ], cates[ c ] );
				StringBuffer sb = new StringBuffer( );
				// A category with a null name list prints with nothing after it.
				for ( int s = 0; names != null && s < names.length; s++ )
					sb.append( s == 0 ? "" : ", " ).append( names[ s ] );
				System.out.println( "    " + pad( cates[ c ], 14 ) + sb );
			}
		}
		// A property missing from the table prints as "null".
		Hashtable props = styles.getStlProperties( "Default", "Field", "Heading" );
		System.out.println( );
		System.out.println( "Style Default/Field/Heading: FontFace=" + props.get( "FontFace" ) + " FontSize=" + props.get( "FontSize" )
				+ " units Bold=" + props.get( "Bold" ) + " Alignment=" + props.get( "Alignment" ) );
	}

	/**
	 * Pads with spaces up to n characters; longer strings come back whole. For example, pad("ab",
	 * 4) gives "ab  ".
	 */
	static String pad( String s, int n )
	{
		StringBuffer sb = new StringBuffer( s );
		while ( sb.length( ) < n )
			sb.append( ' ' );
		return sb.toString( );
	}
}
