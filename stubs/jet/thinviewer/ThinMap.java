/*
 * Stand-in for the engine's viewer components: an image map, painted with its areas and their
 * fields.
 */
package jet.thinviewer;

import java.awt.Container;

import jet.datastream.DSMap;

public class ThinMap extends Container
{
	private DSMap map;

	public void setProperty( DSMap map )
	{
		this.map = map;
	}
}
