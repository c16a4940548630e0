/*
 * Stand-in for the engine's viewer components: a chart, painted as its box with the fields printed
 * in it (a chart's drawing is not rebuilt here), and the link areas of its parts (none).
 */
package jet.thinviewer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.util.Vector;

import guitools.toolkit.Unit;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSField;
import jet.datastream.JRVisiableResult;

public class ThinChartPlatform extends Container
{
	private DSChartPlatform chart;
	/** The fields the components show, in order. */
	private Vector fields = new Vector( );

	public void setProperty( DSChartPlatform chart )
	{
		this.chart = chart;
	}

	/** Makes a component for each field printed in the chart. */
	public void createChildren( DSChartPlatform chart )
	{
		Vector children = chart.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof DSField )
			{
				ThinField f = new ThinField( );
				f.setProperty( (DSField) children.elementAt( i ) );
				add( f );
				fields.addElement( children.elementAt( i ) );
			}
	}

	/** Places the components at their results' places (pixels). */
	public void relocate( )
	{
		for ( int i = 0; i < getComponentCount( ); i++ )
		{
			JRVisiableResult r = (JRVisiableResult) fields.elementAt( i );
			getComponent( i ).setBounds( Unit.convertUnitToPixel( r.getX( ) ), Unit.convertUnitToPixel( r.getY( ) ),
					Unit.convertUnitToPixel( r.getWidth( ) ), Unit.convertUnitToPixel( r.getHeight( ) ) );
		}
	}

	public void paint( Graphics g )
	{
		Color bg = chart == null ? null : chart.getTemplate( ).getBackground( chart );
		g.setColor( bg == null ? Color.white : bg );
		g.fillRect( 0, 0, getWidth( ), getHeight( ) );
		g.setColor( Color.gray );
		g.drawRect( 0, 0, getWidth( ) - 1, getHeight( ) - 1 );
		super.paint( g );
	}

	/** The HTML map areas of the chart's parts leading to the links given; none, as parts are not drawn. */
	public String[] toDHtml( String hyperLink, String xHyperLink, String zHyperLink )
	{
		return new String[ 0 ];
	}
}
