/*
 * Stand-in for the engine's viewer components: a bar code painted from its text, a bar for each
 * set bit of each character (most significant first) between guard bars.
 */
package jet.thinviewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import jet.datastream.DSBarcode;

public class ThinBarcode extends Component
{
	private DSBarcode barcode;

	public void setProperty( DSBarcode barcode )
	{
		this.barcode = barcode;
	}

	public void paint( Graphics g )
	{
		String t = barcode == null ? "" : barcode.toString( );
		int modules = t.length( ) * 8 + 4;
		int w = Math.max( getWidth( ) / modules, 1 );
		g.setColor( Color.white );
		g.fillRect( 0, 0, getWidth( ), getHeight( ) );
		g.setColor( Color.black );
		int x = 0;
		g.fillRect( x, 0, w, getHeight( ) );
		x += 2 * w;
		for ( int i = 0; i < t.length( ); i++ )
			for ( int b = 7; b >= 0; b--, x += w )
				if ( ( t.charAt( i ) >> b & 1 ) == 1 )
					g.fillRect( x, 0, w, getHeight( ) );
		g.fillRect( x + w, 0, w, getHeight( ) );
	}
}
