/*
 * Stand-in for the report model: a container that breaks a report into parts (the page, a group).
 */
package jet.report;

import jet.controls.JetContainable;

public interface JetRptBreakContainer extends JetContainable
{
	/** The first group directly in this container, or null. */
	JetRptBreakContainer nextBreakContainer( );
}
