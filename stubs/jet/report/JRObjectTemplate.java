/*
 * Stand-in for the report model: an object placed on a report, with its bounds in its parent.
 */
package jet.report;

import java.awt.Rectangle;

import jet.controls.JetBoolean;
import jet.controls.JetUnitNumber;

public class JRObjectTemplate extends JetRptObject
{
	public JetUnitNumber x = new JetUnitNumber( this, "X" );
	public JetUnitNumber y = new JetUnitNumber( this, "Y" );
	public JetUnitNumber width = new JetUnitNumber( this, "Width" );
	public JetUnitNumber height = new JetUnitNumber( this, "Height" );
	public JetBoolean invisible = new JetBoolean( this, "Invisible" );

	/** The bounds in pixels. */
	public Rectangle getBound( )
	{
		return new Rectangle( x.get( ), y.get( ), width.get( ), height.get( ) );
	}

	public void setBound( Rectangle r )
	{
		x.set( r.x );
		y.set( r.y );
		width.set( r.width );
		height.set( r.height );
	}

	/**
	 * The bounds in report units that layout code places the object at directly (a chart's labels
	 * and legend; -1 lets the chart place it). They are kept as set and do not follow X, Y, Width
	 * and Height.
	 */
	public int iNX, iNY, iNWidth, iNHeight;
	/** The user-defined object this object is made from, if any. */
	protected String udoName;

	/** The engine's code for the kind of object; 0 for kinds that have none. */
	public int getObjectType( )
	{
		return 0;
	}

	/** Moves and sizes the object, in pixels. */
	public void reshape( int x, int y, int width, int height )
	{
		setBound( new Rectangle( x, y, width, height ) );
	}

	public void setUDOName( String name )
	{
		udoName = name;
	}
}
