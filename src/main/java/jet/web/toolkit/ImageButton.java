/*
 * Builds a push button that shows an image, sized 80 by 24 with raised two-tone borders and 1 px
 * padding on each side. Image positions the picture inside it. Both handler hooks produce the same
 * press and release handlers, which run the attached command on release when there is one.
 */
package jet.web.toolkit;

public class ImageButton extends Image {
    public ImageButton(String imageSrc) {
        this(imageSrc, null);
    }

    public ImageButton(String imageSrc, String alt) {
        super(imageSrc, alt);
        this.clazz = "imagebutton";
        this.background = "buttonface";
        this.width = 80;
        this.height = 24;
        // The top and left borders use the highlight colour and the bottom and right borders the
        // shadow colour, giving the raised look.
        this.borders[0] = new Border(2, 3, "buttonhighlight");
        this.borders[3] = new Border(2, 3, "buttonhighlight");
        this.borders[2] = new Border(2, 3, "buttonshadow");
        this.borders[1] = new Border(2, 3, "buttonshadow");
        for (int i = 4; --i >= 0; )
            this.padding[i] = 1;
    }

    /**
     * Delegates to toFun, so the button keeps its press handling wherever either hook is used.
     */
    protected StringBuffer toFunction() {
        return toFun();
    }

    /**
     * With no command, mouse-up only calls imageButtonUp. With a command, mouse-up runs it, and a
     * key-up handler gets the same command with 32 as its second argument.
     */
    protected StringBuffer toFun() {
        String cmd = this.execute == null ? null : this.execute.export();
        StringBuffer buf = new StringBuffer(64);
        buf.append(" onmousedown=imageButtonDown(event) onmouseup=");
        if (cmd == null)
            buf.append("imageButtonUp(event)");
        else
            buf.append("imageButtonExec(").
                append(cmd).append(",event) onkeyup=execKey(").
                append(cmd).append(',').append(32).append(",event)");
        return buf;
    }

    public void setSrc(String src) {
        this.image = src;
    }
}
