/*
 * Stand-in for the chart library's text: a string measured in the font it is drawn in.
 */
package chart.graphics;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;

public class ChartText
{
	private String text;
	private Font font = new Font( "Dialog", Font.PLAIN, 12 );

	public ChartText( String text )
	{
		this.text = text;
	}

	public void setFont( Font font )
	{
		if ( font != null )
			this.font = font;
	}

	/** The size the text takes, in pixels. */
	public Rectangle getBounds( )
	{
		return font.getStringBounds( text, new FontRenderContext( null, true, true ) ).getBounds( );
	}
}
