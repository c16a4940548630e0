package jet.report.ide.style;

import java.util.Hashtable;

import jet.controls.JetObject;

/**
 * The style groups loaded: the root style of each, by group name, which is its instance name.
 */
public class StyleGroup
{
	public static Hashtable loadedGroups = new Hashtable();

	/**
	 * The style at path, a qualified name: the group's name, then the instance names down to the
	 * style, joined by dots. Null when the group is not loaded or has no such style.
	 */
	public static JetObject getStyle(String path)
	{
		// A null path throws NullPointerException.
		int dot = path.indexOf('.');
		JetObject root = (JetObject) loadedGroups.get(dot < 0 ? path : path.substring(0, dot));
		// A bare group name, with no dot, returns the root style itself.
		if (root == null || dot < 0)
			return root;
		// The whole path, group name included, goes to the root's lookup.
		return root.nameToObject(path);
	}
}
