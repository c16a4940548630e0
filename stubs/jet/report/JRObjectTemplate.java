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
}
