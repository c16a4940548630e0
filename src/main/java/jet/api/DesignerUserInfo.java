/*
 * Pairs a designer user's name with an optional title, which the one-argument constructor leaves
 * null.
 */
package jet.api;

public class DesignerUserInfo {
	String userName;
	String userTitle;

	public DesignerUserInfo(String userName) {
		this(userName, null);
	}

	public DesignerUserInfo(String userName, String userTitle) {
		this.userName = userName;
		this.userTitle = userTitle;
	}

}
