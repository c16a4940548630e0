/*
 * Stand-in for the report model: a drawn shape (line, box, oval...).
 */
package jet.report;

import jet.controls.JetReference;
import jet.controls.JetUnitNumber;

public class JetRptGeometryObject extends JRObjectTemplate
{
	/** The sections its two ends are attached to, and where the ends are in them (pixels). */
	public JetReference topAttach = new JetReference( this, "TopAttach" );
	public JetReference bottomAttach = new JetReference( this, "BottomAttach" );
	public JetUnitNumber topAttachPosX = new JetUnitNumber( this, "TopAttachPosX" );
	public JetUnitNumber topAttachPosY = new JetUnitNumber( this, "TopAttachPosY" );
	public JetUnitNumber bottomAttachPosX = new JetUnitNumber( this, "BottomAttachPosX" );
	public JetUnitNumber bottomAttachPosY = new JetUnitNumber( this, "BottomAttachPosY" );
}
