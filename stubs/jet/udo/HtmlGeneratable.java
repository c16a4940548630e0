/*
 * Stand-in for the engine's user-defined objects: a result that writes itself as HTML, with the
 * areas of it that are links.
 */
package jet.udo;

import java.awt.Rectangle;

public interface HtmlGeneratable
{
	/** Its HTML; null to be drawn as an image instead. */
	String toDHTML( );

	/** The style attribute of its box, or null. */
	String getStyle( );

	Rectangle[] getHyperLinkAreas( );

	/** The link of each area. */
	String[] getHyperLinks( );
}
