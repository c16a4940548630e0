package guitools;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Window;

/**
 * A modal message box with a check box under its message, such as "do not ask again".
 */
public class ChkMsgBox extends MsgBox
{
	private Checkbox check;

	public ChkMsgBox(Window owner, String title, String msg, int buttons, String checkText, boolean checked)
	{
		// Not shown yet, so the check box is in place before open(), which blocks until the box is
		// closed.
		super(owner, title, msg, buttons, false);
		check = new Checkbox(checkText, checked);
		center.add(check, BorderLayout.SOUTH);
		open();
	}

	/**
	 * This is meaningful once the constructor has returned, that is, after the box has closed.
	 */
	public boolean getCheckState()
	{
		return check.getState();
	}
}
