/*
 * An image button that toggles between raised and pressed looks. The constructors fix a 21px
 * button around a 16px image and pass through toggle(boolean), which sets borders, padding,
 * background and an elementId of "toggled" or "none". toFun writes hover and press handlers, plus
 * a release handler that either just restores the look or runs the exported action.
 */
package jet.web.toolkit;

/**
* A two-state button with images on it to simulate the click activity.
*/

public class TogBtn extends Image {
    boolean toggled;

    public TogBtn(String image) {
	this(image, null);
    }

    public TogBtn(String image, String alt) {
	this(image, alt, false);
    }

    public TogBtn(String image, String alt, boolean toggled) {
	super(image, alt);

	clazz = "togbtn";
	elementId = "none";
	width = 21;
	height = 21;
	imageWidth = 16;
	imageHeight = 16;
	// Calling toggle here rather than setting the field means the borders and padding are filled
	// in before the first export.
	toggle(toggled);
    }

    protected StringBuffer toFun() {
	String exportJS = (execute == null) ? null : execute.export();
	StringBuffer buffer = new StringBuffer(64);
	buffer.append(" onmouseover=togBtnOver() onmouseout=togBtnOut()")
	      .append(" onmousedown=togBtnDown() onmouseup=");
	// Without an action only togBtnUp runs on release. With one, the same script also runs from
	// the keyboard through execKey, with 32 as the space key code.
	if (exportJS == null) buffer.append("togBtnUp()");
	else buffer.append("togBtnExec(").append(exportJS).append(')')
	           .append(" onkeyup=execKey(").append(exportJS)
	           .append(',').append(32).append(",event)");
	return buffer;
    }

    public boolean toggle() {
	return toggled;
    }

    public void toggle(boolean toggled) {
	this.toggled = toggled;
	// The pressed look uses shadow and white colours on opposite sides and adds one pixel of
	// padding on two sides, which shifts the image.
	if (toggled) {
	    elementId = "toggled";
	    borders[0] = new Border(1, 3, "buttonshadow");
	    borders[3] = new Border(1, 3, "buttonshadow");
	    borders[2] = new Border(1, 3, "white");
	    borders[1] = new Border(1, 3, "white");
	    padding[0] = padding[3] = 1;
	    background = "#e8e8e8";
	} else {
	    elementId = "none";
	    borders[0] = new Border(1, 3, "buttonface");
	    borders[3] = new Border(1, 3, "buttonface");
	    borders[2] = new Border(2, 3, "buttonface");
	    borders[1] = new Border(2, 3, "buttonface");
	    padding[0] = padding[3] = 0;
	    background = "buttonface";
	}
    }
}
