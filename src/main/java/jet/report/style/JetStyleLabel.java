/*
 * Label style: a field style that puts a Text property first in TextFormat and sets the font face
 * to TimesRoman.
 */
package jet.report.style;

import jet.controls.JetString;

public class JetStyleLabel extends JetStyleField
{
	public JetString text = new JetString(this, "Text");

	public JetStyleLabel()
	{
		super();
		
		text.setCanChangeByOthers(false);
		fontName.set("TimesRoman");
		addPropertyGroupAt("TextFormat", 0);
		removePropertyFromGroup("TextFormat", "Format");
		getPropertyGroup("TextFormat").addPropertyAt(text, 0);
	}
}
