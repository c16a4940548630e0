/*
 * Forms the base node of a style template tree. It holds named properties that mirror a report
 * object: its class name, status, title, group, attachment side and growth settings. The
 * constructor fills the enumeration choices and defaults. afterInit gives an empty title the
 * linked template's instance name. apply copies every property name shared with a target into one
 * undoable action, converting unit numbers against the target's current value.
 */
package jet.report.ide.style;

import java.util.Enumeration;
import java.util.Hashtable;

import jet.controls.JetBoolean;
import jet.controls.JetEnumeration;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.controls.editor.DoAction;
import jet.controls.editor.PropertyAtomicDoAction;

public class Style extends JetObject
{

	public final static int  FIXED = 0;
	public final static int  INCREASABLE = 1;
	public final static int	VERTICAL = 0;
	public final static int	HORIZONTAL = 1;
	public final static int TOP = 0;
	public final static int	BOTTOM = 1;
	public final static int LEFT = 2;
	public final static int RIGHT = 3;

	/**
	 * apply reads this field. A value of 0, or any value above 65540, selects the direct unit
	 * parse instead of rescaling.
	 */
	int jetCVer = 0;

	public void setJetCVer(int a_cver)
	{
		jetCVer = a_cver;
	}

	public int getJetCVer()
	{
		return jetCVer;

	}

	public JetString styleClassType = new JetString(this,"styleClassType");
	public JetEnumeration styleStatues = new JetEnumeration(this, "styleStatues");

	public JetString styleTitle = new JetString(this, "styleTitle");

	public JetString description = new JetString(this,"description");
	public JetStyleStringList styleGroupName = new JetStyleStringList(this, "styleGroupName");


	public void afterInit() {
		// Only a null or empty title is replaced, and only when a linked object exists to supply
		// its instance name.
		if ((styleTitle.get() == null) || (styleTitle.get().length() == 0)) {
			JetObject tmpl = getTemplate();
			if (tmpl != null)
				styleTitle.set(tmpl.getInstName());
		}
	}


	//附着对象属性，和IDE无关，放在JetC中做一个隐藏标记
	public JetString attachedObj = new JetString(this,"attachedObj");
	public JetEnumeration attachedDir = new JetEnumeration(this,"attachedBorder");


	//动态尺寸属性，和IDE无关，放在JetC中做一个隐藏标记
	public JetEnumeration incOrient = new JetEnumeration(this,"IncreaseOrientation");
 	public JetUnitNumber interval = new JetUnitNumber(this,"increaseInterval");
	public JetBoolean lineSwap = new JetBoolean(this,"lineSwap",false);

	public JetBoolean canDup = new JetBoolean(this,"canDup",true);



	public Style()
	{
		// Each enumeration maps a display name to one of the constants above. The defaults are
		// Increasable, Horizontal, Top and an interval of 10.
		styleStatues.add("Fixed",new Integer(FIXED));
		styleStatues.add("Increasable",new Integer(INCREASABLE));
		styleStatues.set(new Integer(INCREASABLE));
		// 动态尺寸
		incOrient.add("Vertical",new Integer(VERTICAL));
		incOrient.add("Horizontal",new Integer(HORIZONTAL));
		incOrient.set(new Integer(HORIZONTAL));
		// 附着对象
		attachedDir.add("Top",new Integer(TOP));
		attachedDir.add("Bottom",new Integer(BOTTOM));
		attachedDir.add("Left",new Integer(LEFT));
		attachedDir.add("Right",new Integer(RIGHT));
		attachedDir.set(new Integer(TOP));

		interval.set(10);
	}

	/**
	 * Collects one PropertyAtomicDoAction holding a value for each property name this style and
	 * the target both define. It is registered with doAction and returned only when at least one
	 * name matched. Otherwise the method returns null and doAction is left untouched.
	 */
	public PropertyAtomicDoAction apply(DoAction doAction,jet.controls.JetObject target){
		Hashtable props = this.getProperties();
		PropertyAtomicDoAction pa = new PropertyAtomicDoAction(target);
		Hashtable copyProps = target.getProperties();

		Enumeration keys = props.keys();
		while (keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			JetProperty prop = (JetProperty)props.get(key);
			if (copyProps.get(key) != null) {
				JetProperty targetProp = (JetProperty)target.nameToProperty(key);

				if (targetProp instanceof JetUnitNumber) {// 处理像素单位转换
					// Versions 1 to 65540 rescale the stored integer by 5760/65535 and round it,
					// so 13107 becomes 1152. A non-integer string throws NumberFormatException out
					// of apply.
					if ((jetCVer <= 65540)&&(jetCVer != 0)) {
						int v = (int) Math.round(Integer.parseInt(prop.toString()) * 5760.0 / 65535);
						// The string recorded is the difference from the target's current unit
						// value. With 1152 against a target holding 1000, the recorded value is
						// 152.
						v -= ((JetUnitNumber)targetProp).getUnit();
						pa.addProperty(key,""+v);
					} else {
						int v;
						// A detached JetUnitNumber parses the string with the unit rules, so
						// getUnit gives the plain number before the target's value is subtracted.
						JetUnitNumber ju = new JetUnitNumber(null,"");
						ju.setUnitValue(prop.toString());
						v = ju.getUnit();
						v -= ((JetUnitNumber)targetProp).getUnit();
						pa.addProperty(key,""+v);
					}
				} else
					pa.addProperty(key,prop.toString());
			}
		}
		// An empty action is dropped so that no no-op step reaches doAction.
		if(pa.getPropertiesName().size()>0){
			doAction.addAtomicAction(pa);
			return pa;
		}
		return null;
	}


	public String getPrefix(){
		return "style";
	}

}
