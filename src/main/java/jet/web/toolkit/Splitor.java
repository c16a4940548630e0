package jet.web.toolkit;

public class Splitor extends Element {
    public final static int SPLITOR = 2;

    Execute down, up;

    public Splitor() {
        clazz = "splitor";
        width = -101;
        borders[3] = new Border(1, 3, "buttonhighlight");
        borders[1] = new Border(1, 3, "buttonshadow");
    }

    /**
     * exec some js when mouse up tthe splitor
     * @param execs
     */
    public void setUp(Execute execs) {
        up = execs;
    }

	/**
     * exec some js when mouse down on the splitor.
     *
     * @param execs the js script
     */
	public void setDown(Execute execs) {
        down = execs;
	}

    /**
     * Each handler is added only if set, and all three may appear together; with none set, an
     * empty buffer is returned, not null.
     */
    protected StringBuffer toFunction() {
        StringBuffer result = new StringBuffer(64);
        String exec = null;
        if (execute != null ) {
            exec = execute.export();
            result.append(" onclick=exec(").append(exec).append(')');
        }

		//若设置了鼠标按下执行器
		if (down != null ) {
			exec = down.export();
			result.append(" onmousedown=exec(").append(exec).append(')');
		}

		//若设置了鼠标释放执行器
		if (up != null) {
			exec = up.export();
			result.append(" onmouseup=exec(").append(exec).append(')');
		}

        return result;
    }
}
