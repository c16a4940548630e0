/*
 * Stand-in for the report model: a column of a table.
 */
package jet.report;

import jet.controls.JetReference;

public class JetRptColumn extends JRObjectTemplate
{
	/** Space kept, in pixels, between a column's edges and the field it holds. */
	public static final int PADDING = 2;

	/** The field (or header) the column holds. */
	public JetReference refers = new JetReference( this, "Refers" );
}
