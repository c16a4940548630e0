/*
 * Implements UWorkSetTreeFilter with every method answering false, so an unmodified instance used
 * as the filter keeps no fields, formulas, summaries or parameters; a subclass overrides only the
 * questions it wants answered yes.
 */
package jet.universe.browser;

import jet.universe.JetUDBTreeNode;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUSummary;

public class UWorkSetTreeAdapter implements UWorkSetTreeFilter
{
    public boolean generateParameter(JetUParameter p)
    {
	return false;
    }

    public boolean generateFieldInQuery(JetUDBTreeNode field)
    {
	return false;
    }

    public boolean generateSummary(JetUSummary s)
    {
	return false;
    }

    public boolean generateFormula(JetUFormula s)
    {
	return false;
    }
}
