/*
 * A tree node for a resource path with a permission flag; children are kept in a growing array and
 * each links back through parent.
 */
package jet.web.toolkit;

import jet.server.api.PathInfo;

public class ResourceNode {
	PathInfo pathInfo;
	ResourceNode[] children;
	int count;
	boolean permission;
	ResourceNode parent;

	public ResourceNode getChild(int index)
	{
		if (index < 0 || index >= count) return null;
		else return children[index];
	}

	public boolean isPermission()
	{
		return permission;
	}

	public ResourceNode(PathInfo pathInfo)
	{
		this.pathInfo = pathInfo;
		permission = true;
	}

	public ResourceNode(PathInfo pathInfo, boolean permission)
	{
		this.pathInfo = pathInfo;
		this.permission = permission;
	}

	public ResourceNode getParent()
	{
		return parent;
	}

	public void add(ResourceNode child)
	{
		if (children == null) children = new ResourceNode[4];
		// Doubles capacity when full: adding the fifth child turns the initial 4 slots into 8.
		if (count == children.length) {
			ResourceNode[] tmp = new ResourceNode[count+count];
			System.arraycopy(children, 0, tmp, 0, count);
			children = tmp;
		}
		children[count++] = child;
		child.parent = this;
		// A child added under a node without permission loses its own; this is checked only at add
		// time, so later flag changes do not spread.
		if (!permission && child.permission) child.permission = permission;
	}

	public String getPathName()
	{
		String name;
		if (pathInfo.getParentPath() == null) name = pathInfo.getPath();
		else {
			// Strips the parent path prefix and then one leading slash, so path /a/b under parent
			// /a gives b.
			name = pathInfo.getPath().substring(pathInfo.getParentPath().length());
			if (name.charAt(0) == '/') name = name.substring(1);
		}

		// without permission the name is masked with '*'
		if (!permission) {
			StringBuffer result = new StringBuffer(name.length());
			// The length is kept, so a name such as docs becomes ****.
			result.setLength(name.length());
			for (int i=result.length(); --i>=0;)
				result.setCharAt(i, '*');
			return result.toString();
		}
		else return name;
	}

	public ResourceNode[] getChildren()
	{
		ResourceNode[] result = new ResourceNode[count];
		if (count > 0) System.arraycopy(children, 0, result, 0, count);
		return result;
	}

	public int getLength()
	{
		return count;
	}

	public PathInfo getPathInfo()
	{
		return pathInfo;
	}
}
