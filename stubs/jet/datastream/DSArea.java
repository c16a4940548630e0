/*
 * Stand-in for the engine's results: an area of an image map: its shape (0 a rectangle, 1 a
 * circle, 2 a polygon) and points, the text shown for it and the page it leads to.
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSArea extends DSContainer
{
	private int shapeType;
	private int[][] polygon;
	private String alt;
	private int pageNum;

	/** polygon: the points, each {x, y}. */
	public DSArea( JRObjectTemplate template, Rectangle bounds, int shapeType, int[][] polygon, String alt, int pageNum )
	{
		super( template, bounds );
		this.shapeType = shapeType;
		this.polygon = polygon;
		this.alt = alt;
		this.pageNum = pageNum;
	}

	public int getShapeType( )
	{
		return shapeType;
	}

	public int[][] getPolygon( )
	{
		return polygon;
	}

	public String getAlt( )
	{
		return alt;
	}

	/** The page the area leads to; -1 for none. */
	public int getPageNum( )
	{
		return pageNum;
	}
}
