/*
 * Builds a compact 21 by 21 toolbar button that shows a 16 by 16 image. All four borders start in
 * the face colour, so the button looks flat until its mouse handlers change it. toFunction gives a
 * plain click action, and toFun gives hover, press and release handlers that run the command on
 * release.
 */
package jet.web.toolkit;

public class ImgBtn extends Image {
    public ImgBtn(String imageSrc) {
        this(imageSrc, null);
    }

    public ImgBtn(String imageSrc, String alt) {
        super(imageSrc, alt);
        this.clazz = "imgbtn";
        this.width = 21;
        this.height = 21;
        this.imageWidth = 16;
        this.imageHeight = 16;
        this.background = "buttonface";
        this.borders[0] = new Border(1, 3, "buttonface");
        this.borders[3] = new Border(1, 3, "buttonface");
        // The bottom and right borders are 2 px and the top and left are 1 px, so the inner area
        // is uneven: 21-1-2=18 px each way before padding.
        this.borders[2] = new Border(2, 3, "buttonface");
        this.borders[1] = new Border(2, 3, "buttonface");
    }

    /**
     * Produces a click handler only when a command is attached; otherwise it returns null and no
     * handler is added.
     */
    protected StringBuffer toFunction() {
        if (this.execute != null) {
            String cmd = this.execute.export();
            StringBuffer buf = new StringBuffer(32);
            buf.append(" onclick=imgBtnExec(").append(cmd).append(')');
            return buf;
        }
        else {
            return null;
        }
    }

    /**
     * Hover and press handlers are always emitted. With no command, release only calls imgBtnUp;
     * with one, release runs it, and key-up passes it with 32 as the second argument.
     */
    protected StringBuffer toFun() {
        String cmd = this.execute == null ? null : this.execute.export();
        StringBuffer buf = new StringBuffer(64);
        buf.append(" onmouseover=imgBtnOver() onmouseout=imgBtnOut()").
            append(" onmousedown=imgBtnDown() onmouseup=");
        if (cmd == null)
            buf.append("imgBtnUp()");
        else
            buf.append("imgBtnExec(").append(cmd).append(")").
                append(" onkeyup=execKey(").append(cmd).append(',').
                append(32).append(",event)");
        return buf;
    }
}
