/*
 * An image button with two pictures, switched by activated(boolean), which also swaps the cursor
 * code. It writes one click handler through toFun and none through toFunction. An active tab is
 * raised above its neighbours, which Tabbar lays out so that they overlap.
 */
package jet.web.toolkit;

/**
* A two-state button with images on it to simulate the click activity of
* a tab button.
*/

public class TabBtn extends Image {
    boolean activated;
    String unactivatedImage, activatedImage;

    public TabBtn(String unactivatedImage, String activatedImage, String alt) {
	super(unactivatedImage, alt);
	clazz = "tabbtn";

	width       = 60;
	height      = 16;
	imageWidth  = 60;
	imageHeight = 16;
	cursor      = 3;
	this.unactivatedImage = unactivatedImage;
	this.activatedImage = activatedImage;
    }

    public boolean activated() {
	return activated;
    }

    /**
     * Keeps image and cursor in step with the flag; setting the field directly would leave the old
     * picture shown.
     */
    public void activated(boolean activated) {
	this.activated = activated;
	image = this.activated ? activatedImage : unactivatedImage;
	cursor = this.activated ? 0 : 3;
    }

    /**
     * Returning null suppresses the inherited handler attributes, so the only script hook is the
     * one built by toFun.
     */
    protected StringBuffer toFunction() {
	return null;
    }

    protected StringBuffer toFun() {
	// Without an execute action the button is written with neither an id nor a click handler.
	if (execute == null) return null;
	StringBuffer buffer = new StringBuffer(64);
	// The id attribute carries the current state as "activated" or "unactivated", so the click
	// script can tell which tab is live.
	buffer.append(" id=\"").append(activated ? "activated" : "unactivated")
	      .append("\" onclick=tabbtnClick(")
	      .append(execute.export())
	      .append(",event)");
	return buffer;
    }

    protected StringBuffer toStyle() {
	StringBuffer buffer = super.toStyle();
	// Adjacent tabs overlap by 8px in Tabbar, so the active one needs the higher stacking order to
	// draw over its neighbours.
	if (activated) buffer.append("; z-index: 99");
	return buffer;
    }
}
