/*
 * Stand-in for the engine's viewer components: a field's text painted in its template's font and
 * colours, in its bounds.
 */
package jet.thinviewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import guitools.toolkit.Unit;
import jet.datastream.DSField;
import jet.datastream.DSTemplatible;

public class ThinField extends Component
{
	private DSField field;

	public void setProperty( DSField field )
	{
		this.field = field;
	}

	public void paint( Graphics g )
	{
		if ( field == null )
			return;
		DSTemplatible t = field.getTemplate( );
		Color bg = t.getBackground( field );
		if ( bg != null )
		{
			g.setColor( bg );
			g.fillRect( 0, 0, getWidth( ), getHeight( ) );
		}
		int style = ( t.getBold( field ) ? Font.BOLD : 0 ) | ( t.getItalic( field ) ? Font.ITALIC : 0 );
		g.setFont( new Font( t.getFontFace( field ), style, Math.max( Unit.convertUnitToPixel( t.getFontSize( field ) ), 1 ) ) );
		Color fg = t.getForeground( field );
		g.setColor( fg == null ? Color.black : fg );
		g.drawString( field.toString( ), 0, g.getFontMetrics( ).getAscent( ) );
	}
}
