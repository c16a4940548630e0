package jet.report.ide.style;

import java.util.Enumeration;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetStringList;

/**
 * The name of a style group, chosen from the groups loaded (StyleGroup.loadedGroups).
 */
public class JetStyleStringList extends JetStringList
{
	public JetStyleStringList(JetObject owner, String name)
	{
		super(owner, name);
	}

	public Vector getList()
	{
		// Each call builds a fresh Vector in the Hashtable's key order, which is not sorted.
		Vector names = new Vector();
		for (Enumeration e = StyleGroup.loadedGroups.keys(); e.hasMoreElements();)
			names.addElement(e.nextElement());
		return names;
	}
}
