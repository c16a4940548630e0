/*
 * Stand-in for the desktop toolkit's Swing dialogs: a modal question with a check box under the
 * message (such as "do not ask again").
 */
package guitools.swing.dialog;

import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class CheckOptionPanel
{
	/**
	 * Asks the question with the JOptionPane buttons of optionType and returns, when the dialog
	 * closes, the button pressed (an Integer, JOptionPane's YES/OK 0, NO 1, CANCEL 2, closed -1)
	 * and the check box state (a Boolean).
	 */
	public static Object[] showMessage( Container parent, String title, String message, Object checkText, int optionType )
	{
		JCheckBox check = new JCheckBox( String.valueOf( checkText ) );
		int answer = JOptionPane.showConfirmDialog( parent, new Object[] { message, check }, title, optionType,
				JOptionPane.WARNING_MESSAGE );
		return new Object[] { new Integer( answer ), Boolean.valueOf( check.isSelected( ) ) };
	}
}
