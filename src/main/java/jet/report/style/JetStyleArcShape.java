/*
 * Style for an arc shape: it extends the box style with a start angle and an arc angle, starting
 * at 0 and 180, which are grouped under ArcProperty and marked not changeable by others.
 */
package jet.report.style;

import jet.controls.JetNumber;

public class JetStyleArcShape extends JetStyleGTBox
{
	public JetNumber startAngle = new JetNumber(this, "StartAngle");
	public JetNumber arcAngle = new JetNumber(this, "ArcAngle");

	public JetStyleArcShape()
	{
		super();
		
		startAngle.set(0);
		arcAngle.set(180);
		startAngle.setCanChangeByOthers(false);
		arcAngle.setCanChangeByOthers(false);
		
		addPropertyGroup("ArcProperty");
		addPropertyToGroup("StartAngle", "ArcProperty");
		addPropertyToGroup("ArcAngle", "ArcProperty");
		// Java versions before 1.2 get no border style option
		if (System.getProperty("java.version").compareTo("1.2") < 0)
			removePropertyFromGroup("BoxProperty", "BorderStyle");
	}
}
