/*
 * Tree node for styles. Each node holds a Type string and a numeric Tag (ROOT, GROUP or CATEGORY)
 * and keeps its children in a Vector. insert takes an object out of its previous parent before
 * adding it here and setting this node as its parent. broadcast passes a message on to each
 * containable child except the one that sent it.
 */
package jet.report.style;

import java.util.Enumeration;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetString;

public class JetStyleNode extends JetObject implements JetContainable {
	public JetString type = new JetString(this, "Type");
	public JetNumber tag = new JetNumber(this, "Tag");

	public final static int ROOT = 1;
	public final static int GROUP = 2;
	public final static int CATEGORY = 3;
	
	Vector children = new Vector();
	
	/**
	 * Only containable children receive the call, and the sender itself is skipped by the equals
	 * test.
	 */
	public void broadcast(JetObject obj, int operateid) {
    	JetObject e;
    	int size = children.size();
    	int i = 0;
    	while(i < size)
    	{
    		e = (JetObject) children.elementAt(i);
    		i++;
    		if(e.equals(obj))
    			continue;
    		if (e instanceof JetContainable)
            {
           		((JetContainable)e).broadcast(obj, operateid);
            }
    	}
	}
	
	/**
	 * A node built with no arguments is a root with an empty type.
	 */
	public JetStyleNode() {
		this("", ROOT);
	}
	
	public JetObject add(JetObject obj) {
		return insert(obj, -1);
	}
	
	public JetStyleNode(String type, int tag) {
		super();
		this.setType(type);
		this.setTag(tag);
	}
	public void setTag(int tag) {
		this.tag.set(tag);
	}
	public int getTag() {
		return this.tag.get();
	}
	/**
	 * A pos of -1 appends, and any other value goes to insertElementAt, which throws if it is
	 * negative or past the size. An object that is already a child here is returned unchanged,
	 * without being moved to pos.
	 */
	public synchronized JetObject insert(JetObject obj, int pos) {
		if(obj != null)
		{
			JetContainable previousTree = obj.getParent();
			if(previousTree != null)
			{	
				if(previousTree == this)
					return obj;
				previousTree.remove(obj);
			}
			if(pos == -1)
				children.addElement(obj);
			else
				children.insertElementAt(obj, pos);
			obj.setParent(this);
		}
		return obj;
	}
	public Vector getChildren() {
		return children;
	}
	public void setType(String type) {
		this.type.set(type);
	}
	public String getType() {
		return this.type.get();
	}
	/**
	 * The parent is cleared even when obj was not a child of this node.
	 */
	public JetObject remove(JetObject obj) {
		children.removeElement(obj);
		obj.setParent(null);
		return obj;
	}
	
	/**
	 * Looks only at direct children and casts each one to JetStyleNode, keeping those of an equal
	 * type.
	 */
	public Vector findStlbyType(String type)
	{
		Vector ret = new Vector();
		Enumeration e = getChildren().elements();
		while (e.hasMoreElements())
		{
			JetStyleNode o = (JetStyleNode)e.nextElement();
			if (java.util.Objects.equals(o.getType(), type))
				ret.add(o);
		}
		return ret;
	}
	
}
