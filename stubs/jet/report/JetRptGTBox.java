/*
 * Stand-in for the report model: a box or oval.
 */
package jet.report;

import java.awt.Color;

public class JetRptGTBox extends JetRptGeometryObject
{

	public int getObjectType( )
	{
		return 23;
	}

	/** Natives as the engine reads them: its BorderColor, BorderStyle and BorderWidth where it has them. */
	public Color cNBorderColor;
	public int iNBorderStyle, iNBorderWidth;
}
