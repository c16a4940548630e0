/*
 * Stand-in for the report model: a drawn shape (line, box, oval...).
 */
package jet.report;

import jet.controls.JetQualifyReference;
import jet.controls.JetUnitNumber;

public class JetRptGeometryObject extends JRObjectTemplate
{
	public JetQualifyReference topAttach = new JetQualifyReference( this, "TopAttach" );
	public JetQualifyReference bottomAttach = new JetQualifyReference( this, "BottomAttach" );
	/** Where its two ends are in the sections they are attached to, in pixels (added for the report wizard). */
	public JetUnitNumber topAttachPosX = new JetUnitNumber( this, "TopAttachPosX" );
	public JetUnitNumber topAttachPosY = new JetUnitNumber( this, "TopAttachPosY" );
	public JetUnitNumber bottomAttachPosX = new JetUnitNumber( this, "BottomAttachPosX" );
	public JetUnitNumber bottomAttachPosY = new JetUnitNumber( this, "BottomAttachPosY" );
}
