/*
 * Stand-in for the engine's results: a result that holds other results (a page, a section, a
 * subreport...).
 */
package jet.util;

import java.util.Vector;

public interface Containable
{
	/** The results held, in order. */
	Vector getChildren( );
}
