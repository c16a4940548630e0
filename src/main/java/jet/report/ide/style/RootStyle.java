/*
 * Roots a style tree and carries its naming tables, a version number, a layout choice list and a
 * reference count. Callers pair refer with free. When free brings the count to zero and the tree
 * is not marked cached, clearMem empties the naming table and deletes every node the tree iterator
 * yields.
 */
package jet.report.ide.style;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetRootable;
import jet.controls.JetStringList;
import jet.report.ide.rptwizard.StyleInterpreter;
import jet.util.TreeIterater;

public class RootStyle extends ContainerStyle implements JetRootable
{

	private int version = 65549;
	public JetStringList layout = new JetStringList(this,"Layout");
	private Hashtable namingTable = new Hashtable();

	private Hashtable namingCount = new Hashtable();

	private  int refCount = 0;

	private boolean cached = false;

	private int jetCVer = 0;

	public void setJetCVer(int a_cver)
	{
		jetCVer = a_cver;
	}

	public int getJetCVer()
	{
		return jetCVer;

	}

	public int getRefCount() {
		return refCount;
	}

	/**
	 * Resets the version to its default after base initialisation, overwriting anything setVersion
	 * stored before.
	 */
	public void afterInit() {
		super.afterInit();
		version = 65549;
	}

	/**
	 * The count stops at zero. A further free on an uncached tree therefore runs clearMem again.
	 */
	public void free() {
		if (refCount > 0)
			refCount--;
		if (!cached) {
			if (refCount == 0)
				clearMem();
		}
	}

	public RootStyle()
	{
		// The layout choices are the keys of StyleInterpreter.layouts, in that table's enumeration
		// order, which is not sorted.
		Enumeration layouts = StyleInterpreter.layouts.keys();
		Vector l = new Vector(5,5);
		while(layouts.hasMoreElements())
			l.addElement(layouts.nextElement());

		layout.setList(l);
	}

	public void setVersion(int ver)
	{
		version = ver;
	}

	public int getVersion()
	{
		return version;
	}

	public void setNamingCount(Hashtable h)
	{
		namingCount = h;
	}

	public Hashtable getNamingCount()
	{
		// A null passed to setNamingCount is replaced here on first read, so this getter never
		// returns null.
		if (namingCount == null)
			namingCount = new Hashtable();
		return namingCount;
	}

	public void setCached(boolean a_cache) {
		cached = a_cache;
	}

	public void refer() {
		refCount++;
	}

	public boolean isCached() {
		return cached;
	}

	public void clearMem()
	{
		namingTable.clear();

		TreeIterater child = new TreeIterater(this,true);
		JetObject tmpl;
		while ((tmpl = (JetObject)child.next()) != null)
		{
			tmpl.delete();
		}
	}

    public void setNamingTable(Hashtable h)
	{
		namingTable = h;
	}


	public Hashtable getNamingTable()
	{
		return namingTable;
	}
}
