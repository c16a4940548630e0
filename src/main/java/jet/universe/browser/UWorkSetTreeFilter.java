/*
 * Lets UWorkSetTree decide item by item which query fields, parameters, summaries and formulas
 * become tree nodes; a true answer keeps the item.
 */
package jet.universe.browser;

import jet.universe.JetUDBTreeNode;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUSummary;

public interface UWorkSetTreeFilter {

    public boolean generateParameter(JetUParameter p);

    public boolean generateFieldInQuery(JetUDBTreeNode field);

    public boolean generateSummary(JetUSummary s);

    public boolean generateFormula(JetUFormula s);
}
