/*
 * Stand-in for the engine's viewer components: a chart, painted as its box with the fields printed
 * in it (a chart's drawing is not rebuilt here), and the link areas of its parts: the fields.
 */
package jet.thinviewer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import guitools.toolkit.Unit;
import jet.controls.JetProperty;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSDBField;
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

	/**
	 * The HTML map areas of the chart's parts (its fields, at the places relocate gave them),
	 * titled with their text; a part of a category's value leads to the hyperlink given with the
	 * category's group (groupBy, groupValue) added.
	 */
	public String[] toDHtml( String hyperLink, String xHyperLink, String zHyperLink )
	{
		JetProperty category = chart == null ? null : (JetProperty) chart.getPropertyByName( "Category" );
		Vector names = category == null ? null : (Vector) category.getObject( );
		String by = names == null || names.size( ) == 0 ? null : (String) names.elementAt( 0 );
		String[] areas = new String[ getComponentCount( ) ];
		for ( int i = 0; i < areas.length; i++ )
		{
			Rectangle r = getComponent( i ).getBounds( );
			DSField f = (DSField) fields.elementAt( i );
			StringBuffer sb = new StringBuffer( "<area shape=\"rect\" coords=\"" ).append( r.x ).append( ',' ).append( r.y ).append( ',' )
					.append( r.x + r.width ).append( ',' ).append( r.y + r.height ).append( "\" title=\"" ).append( escape( f.toString( ) ) )
					.append( '"' );
			if ( by != null && f instanceof DSDBField )
			{
				Object v = ( (DSDBField) f ).getValue( );
				sb.append( " href=\"" ).append( escape( hyperLink == null ? "" : hyperLink ) ).append( "?groupBy=" ).append( escape( by ) )
						.append( "&groupValue=" ).append( escape( v == null ? "" : v.toString( ) ) ).append( '"' );
			}
			areas[ i ] = sb.append( '>' ).toString( );
		}
		return areas;
	}

	private static String escape( String s )
	{
		return s.replace( "&", "&amp;" ).replace( "\"", "&quot;" ).replace( "<", "&lt;" );
	}
}
