/*
 * Stand-in for the report model: a line.
 */
package jet.report;

import java.awt.Color;

public class JetRptLine extends JetRptGeometryObject
{

	public int getObjectType( )
	{
		return 22;
	}

	/** Natives as the engine reads them: colour, style and width of the line, and its ends (report units). */
	public Color cNLineColor;
	public int iNLineStyle, iNLineWidth, iNTopAttachPosX, iNTopAttachPosY, iNBottomAttachPosX, iNBottomAttachPosY;
}
