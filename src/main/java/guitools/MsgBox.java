package guitools;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A modal message box. Its buttons are OK alone (OK_ONLY) or OK and Cancel (OK_CANCEL); the
 * constructor returns when it is closed, and getRetCode() then says how: OK, CANCEL, or CLOSED
 * when the window was closed without a button.
 */
public class MsgBox extends Dialog implements ActionListener
{
	public static final int OK_ONLY = 1;
	public static final int OK_CANCEL = 2;

	public static final int CLOSED = 0;
	public static final int CANCEL = 1;
	public static final int OK = 2;

	/**
	 * This stays CLOSED when the window is closed without a button.
	 */
	protected int retCode = CLOSED;
	protected Panel center = new Panel(new BorderLayout());

	public MsgBox(Window owner, String title, String msg, int buttons)
	{
		// This constructor shows the box at once. Subclasses pass false so they can add content
		// first.
		this(owner, title, msg, buttons, true);
	}

	protected MsgBox(Window owner, String title, String msg, int buttons, boolean show)
	{
		// Application modal, so setVisible(true) in open() blocks until the box is disposed.
		super(owner, title, Dialog.ModalityType.APPLICATION_MODAL);
		setLayout(new BorderLayout());
		center.add(new Label(msg), BorderLayout.NORTH);
		add(center, BorderLayout.CENTER);
		Panel row = new Panel(new FlowLayout());
		addButton(row, "OK");
		// Any value other than OK_CANCEL gives OK alone.
		if (buttons == OK_CANCEL)
			addButton(row, "Cancel");
		add(row, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// retCode is not set here, so closing the window leaves CLOSED.
				dispose();
			}
		});
		if (show)
			open();
	}

	private void addButton(Panel row, String text)
	{
		Button b = new Button(text);
		b.addActionListener(this);
		row.add(b);
	}

	/** Shows the box and returns when it is closed. */
	protected void open()
	{
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		// A button's action command defaults to its label. Anything but "OK" counts as CANCEL.
		retCode = "OK".equals(e.getActionCommand()) ? OK : CANCEL;
		dispose();
	}

	public int getRetCode()
	{
		return retCode;
	}

	/** Shows a warning and returns how it was closed. */
	public static int promptWarning(Window owner, String msg, int buttons)
	{
		// The box has closed by the time the constructor returns.
		return new MsgBox(owner, "Warning", msg, buttons).getRetCode();
	}
}
