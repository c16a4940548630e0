/*
 * Stand-in for the desktop toolkit's Swing dialogs: a modal message.
 */
package guitools.swing.dialog;

import java.awt.Container;

import javax.swing.JOptionPane;

public class ShowMessageDialog
{
	/** Shows the message (of a JOptionPane message type) and returns when it is closed. */
	public static void showMessageDialog( Container parent, String message, Object title, int messageType )
	{
		JOptionPane.showMessageDialog( parent, message, String.valueOf( title ), messageType );
	}
}
