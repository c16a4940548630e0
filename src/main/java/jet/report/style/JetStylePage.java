/*
 * Holds the page-level style of a report: paper type, orientation and four margins. The
 * constructor fills the paper and orientation enumerations from Unit's name lists and picks A4 and
 * Portrait. It sets each margin to half an inch, sorts the six properties into the Paper and
 * Margin groups, and locks each against changes from other objects.
 */
package jet.report.style;

import guitools.toolkit.Unit;

import jet.controls.JetEnumeration;
import jet.controls.JetObject;
import jet.controls.JetUnitNumber;

public class JetStylePage extends JetObject {
	public JetEnumeration pageType;
	public JetEnumeration pageOrient;
	public JetUnitNumber leftmargin;
	public JetUnitNumber topmargin;
	public JetUnitNumber rightmargin;
	public JetUnitNumber bottommargin;

	public JetStylePage() {
		pageType = new JetEnumeration(this,"PageType");
		String[] pl = Unit.getPaperNames();
		for (int i = 0 ; i < pl.length;i++) {
			// Each paper name maps to its position in Unit's list, so the stored value is an
			// index; the third name listed gets 2.
			pageType.add(pl[i],new Integer(i));
		}
		pageType.set("A4");

		pageOrient = new JetEnumeration(this,"Orientation");
		String[] ol = Unit.getOrientNames();
		for (int i = 0;i < ol.length;i++) {
			pageOrient.add(ol[i],new Integer(i));
		}
		pageOrient.set("Portrait");

		// Margins are given in inches and converted to the current unit, so the default is half an
		// inch whatever unit is active.
		leftmargin = new JetUnitNumber(this,"LeftMargin",Unit.convertInchToUnit(0.5));
		topmargin = new JetUnitNumber(this,"TopMargin",Unit.convertInchToUnit(0.5));
		rightmargin = new JetUnitNumber(this,"RightMargin",Unit.convertInchToUnit(0.5));
		bottommargin = new JetUnitNumber(this,"BottomMargin",Unit.convertInchToUnit(0.5));

		this.addPropertyGroup("Paper");
		this.addPropertyGroup("Margin");

		this.addPropertyToGroup("PageType","Paper");
		this.addPropertyToGroup("Orientation","Paper");
		this.addPropertyToGroup("TopMargin","Margin");
		this.addPropertyToGroup("LeftMargin","Margin");
		this.addPropertyToGroup("BottomMargin","Margin");
		this.addPropertyToGroup("RightMargin","Margin");
		this.pageType.setCanChangeByOthers(false);
		this.pageOrient.setCanChangeByOthers(false);
		this.leftmargin.setCanChangeByOthers(false);
		this.topmargin.setCanChangeByOthers(false);
		this.rightmargin.setCanChangeByOthers(false);
		this.bottommargin.setCanChangeByOthers(false);
	}
}
