/*
 * Stand-in for the report model: an object drawn in a box with borders on its sides and maybe a
 * shadow. Its natives (as the engine reads them) are those of its Shadow, BorderColor,
 * BorderWidth and side line properties where it has them.
 */
package jet.report;

import java.awt.Color;

public class JetRptBox extends JRObjectTemplate
{
	public boolean bNShadow;
	public Color cNBorderColor;
	public int iNBorderWidth, iNTopLine, iNBottomLine, iNLeftLine, iNRightLine;
}
