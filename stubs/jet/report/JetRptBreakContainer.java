/*
 * Stand-in for the report model: a container that breaks a report into groups (the report, its
 * page, a group). Its children are sections and the groups nested in it.
 */
package jet.report;

import jet.controls.JetContainable;

public interface JetRptBreakContainer extends JetContainable
{
	/** The first group directly in this container, or null. */
	JetRptBreakContainer nextBreakContainer( );
}
