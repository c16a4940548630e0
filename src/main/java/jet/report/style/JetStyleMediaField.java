/*
 * Media field style: it drops the TextFormat group and keeps AutoFit under Others.
 */
package jet.report.style;

public class JetStyleMediaField extends JetStyleField
{
	public JetStyleMediaField()
	{
		super();
		removePropertyGroup("TextFormat");
		addPropertyToGroup("AutoFit", "Others");
	}
}
