/*
 * Stand-in for the report model: a drawn shape (line, box, oval...).
 */
package jet.report;

import jet.controls.JetQualifyReference;

public class JetRptGeometryObject extends JRObjectTemplate
{
	public JetQualifyReference topAttach = new JetQualifyReference( this, "TopAttach" );
	public JetQualifyReference bottomAttach = new JetQualifyReference( this, "BottomAttach" );
}
