/*
 * Stand-in for the report model: a cross tab. Its children are the header fields (text and
 * column fields for each level of rows and columns), the summary cells, one aggregate info for
 * each summary and the summary label fields. HGap and VGap are the gaps around each cell.
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetNumber;
import jet.controls.JetUnitNumber;
import java.awt.Color;

public class JetRptCTCrossTab extends JetRptDataContainer
{
	public JetBoolean verticalLayout = new JetBoolean( this, "VerticalLayout", true );
	/** How many summaries are put side by side before the next line; -1 or 0 for all. */
	public JetNumber boundaryValue = new JetNumber( this, "BoundaryValue", -1 );
	public JetBoolean rowTotalOnTop = new JetBoolean( this, "RowTotalOnTop" );
	public JetBoolean columnTotalOnLeft = new JetBoolean( this, "ColumnTotalOnLeft" );
	public JetBoolean repeatRowHeader = new JetBoolean( this, "RepeatRowHeader" );
	public JetBoolean avoidOrphanHeader = new JetBoolean( this, "AvoidOrphanHeader" );
	public JetUnitNumber hGap = new JetUnitNumber( this, "HGap" );
	public JetUnitNumber vGap = new JetUnitNumber( this, "VGap" );

	public int getObjectType( )
	{
		return 34;
	}

	/** The border colour, as the engine reads it (its BorderColor property, where it has one). */
	public Color cNBorderColor;
}
