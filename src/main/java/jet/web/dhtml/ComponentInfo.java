/*
 * Shared name, section and subclass-set type for component info.
 */
package jet.web.dhtml;

abstract class ComponentInfo {
	public String name;
	public String section;
	protected String type;
	public String getType() {
		return type;
	}
}
