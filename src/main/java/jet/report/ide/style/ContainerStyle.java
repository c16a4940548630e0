/*
 * Keeps an ordered list of child objects for a style node and keeps each child's parent link in
 * step with that list. Adding a child first detaches it from any earlier parent.
 */
package jet.report.ide.style;

import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;

public class ContainerStyle extends Style implements JetContainable
{
	private Vector children = new Vector();

	public ContainerStyle()
	{
	}


	public void broadcast(JetObject obj,int action){

	}

	public JetObject add(JetObject obj)
	{
		JetContainable parent = obj.getParent();
		if(parent!=null)
			parent.remove(obj);
		obj.setParent(this);
		children.addElement(obj);
		return obj;
	}

	/**
	 * An index of -1 appends. Any other index goes to insertElementAt, which throws for an index
	 * below zero or above the current size.
	 */
	public JetObject add(JetObject obj, int index)
	{
		JetContainable parent = obj.getParent();
		if(parent!=null)
			parent.remove(obj);
		obj.setParent(this);
		if(index==-1)
			children.addElement(obj);
		else
			children.insertElementAt(obj,index);
		return obj;
	}


	public Vector getChildren(){return children;}

	public String getPrefix(){
		return "cstyle";
	}

	/**
	 * beforeRemoved runs while the object still has this parent, and only then is the link
	 * cleared. An object that is not in the list still gets both calls.
	 */
	public JetObject remove(JetObject obj){
		obj.beforeRemoved();
		obj.setParent(null);
		children.removeElement(obj);
		return obj;
	}
}
