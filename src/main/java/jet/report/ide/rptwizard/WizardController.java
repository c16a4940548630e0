/*
 * Declares four no-argument callbacks for changes to wizard field, summary, working-set and group
 * state.
 */
package jet.report.ide.rptwizard;

public interface WizardController{
    public void includeFieldsChanged();
    public void summaryInfoChanged();
    public void workingsetChanged();
    public void groupInfoChanged();
}
