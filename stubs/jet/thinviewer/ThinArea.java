/*
 * Stand-in for the engine's viewer components: an area of an image map, holding the fields
 * printed in it.
 */
package jet.thinviewer;

import java.awt.Container;

import jet.datastream.DSArea;

public class ThinArea extends Container
{
	private DSArea area;

	public void setProperty( DSArea area )
	{
		this.area = area;
	}
}
