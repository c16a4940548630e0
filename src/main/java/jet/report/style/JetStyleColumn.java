/*
 * Column style: the template style plus a ShowBorder flag, on by default, kept in a Border group
 * and not changeable by others.
 */
package jet.report.style;

import jet.controls.JetBoolean;

public class JetStyleColumn extends JetStyletpl
{
	public JetBoolean showBorder = new JetBoolean(this, "ShowBorder", true);
	public JetStyleColumn()
	{
		super();
		addPropertyGroup("Border");
		addPropertyToGroup("ShowBorder", "Border");
		showBorder.setCanChangeByOthers(false);
	}
}
