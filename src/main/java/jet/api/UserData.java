/*
 * Pairs a name with a JetUDBTreeNode. Both are set in the constructor and are visible across the
 * package.
 */
package jet.api;

import jet.universe.JetUDBTreeNode;

class UserData{

	String name;
	JetUDBTreeNode node;

	public UserData(String name,JetUDBTreeNode node) {
		super();
		this.name=name;
		this.node=node;
	}

}
