/*
 * Stand-in for the report model: the page of a report, its paper and margins (in report units).
 * It holds the page header and footer and the groups and details printed on the pages.
 */
package jet.report;

import guitools.toolkit.Unit;

import java.awt.Dimension;
import java.util.Vector;

import jet.controls.JetEnumeration;
import jet.controls.JetUnitNumber;

public class JetRptPagePanel extends JetRptDataContainer implements JetRptBreakContainer
{
	public JetEnumeration pageType = new JetEnumeration( this, "PageType" );
	public JetEnumeration pageOrient = new JetEnumeration( this, "Orientation" );
	public JetUnitNumber leftmargin = new JetUnitNumber( this, "LeftMargin", Unit.convertInchToUnit( 0.5 ) );
	public JetUnitNumber topmargin = new JetUnitNumber( this, "TopMargin", Unit.convertInchToUnit( 0.5 ) );
	public JetUnitNumber rightmargin = new JetUnitNumber( this, "RightMargin", Unit.convertInchToUnit( 0.5 ) );
	public JetUnitNumber bottommargin = new JetUnitNumber( this, "BottomMargin", Unit.convertInchToUnit( 0.5 ) );

	public JetRptPagePanel( )
	{
		String[] papers = Unit.getPaperNames( );
		for ( int i = 0; i < papers.length; i++ )
			pageType.add( papers[ i ], new Integer( i ) );
		pageType.add( "Custom size", new Integer( Unit.CUSTOM ) );
		String[] orients = Unit.getOrientNames( );
		for ( int i = 0; i < orients.length; i++ )
			pageOrient.add( orients[ i ], new Integer( i ) );
		pageType.set( "Letter" );
		afterInit( );
	}

	/** Sizes the page to its paper, unless the paper is custom. */
	public void afterInit( )
	{
		Dimension d = Unit.getUnitPaperSize( pageType.intValue( ), new Integer( pageOrient.intValue( ) ) );
		if ( d != null )
		{
			width.setUnitValue( new Integer( d.width ) );
			height.setUnitValue( new Integer( d.height ) );
		}
	}

	/** The printable width in pixels. */
	public int getPageWidth( )
	{
		return Unit.convertUnitToPixel( width.getUnit( ) - leftmargin.getUnit( ) - rightmargin.getUnit( ) );
	}

	public JetRptBreakContainer nextBreakContainer( )
	{
		return firstBreakContainer( getChildren( ) );
	}

	static JetRptBreakContainer firstBreakContainer( Vector children )
	{
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof JetRptBreakContainer )
				return (JetRptBreakContainer) children.elementAt( i );
		return null;
	}
}
