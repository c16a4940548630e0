package jet.universe.browser;

import guitools.ChkMsgBox;
import guitools.psql.PsqlDialog;
import guitools.swing.dialog.CheckOptionPanel;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.JOptionPane;

import jet.JResource;
import jet.controls.JetObject;
import jet.log.JRLogger;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUField;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;

/**
 * Static helpers that ask before a universe entity is edited. The warning level is one static
 * value shared by every caller.
 */
public class UUniverseBlindEdit {

	/**
	 * Sort order applied to the work-set tree roots.
	 */
	public static int sortType = 0;
	private static JRLogger m_logger = JRLogger.getLogger(UUniverseBlindEdit.class.getName());

    public static final int NOWARN = 1;
    public static final int WARNALL = 2;
    public static final int WARNUSED = 3;

    /**
     * Becomes NOWARN once a user ticks the dialog's check box, and stays so for every later call
     * until set again.
     */
    public static int showWarnType = WARNALL;


    /**
		Ask users to confirm and then modify a query

		@param name String
		@param parentFrame PsqlDialog
		@return boolean
	*/
    public static boolean askModifyQuery(String name, PsqlDialog parentFrame) {

        // Edits are allowed by default; only a declined dialog turns this to false.
        boolean isOk = true;
        // If the show-warn-info is NO_WARN then do nothing
        if (showWarnType != NOWARN) {
            JetUUniverse u = JetUUniverse.GetCurrentUniverse();

            // get the query to be edited
            JetUDBTreeNode queryToEdit = u.GetQueryByResourceName(name,parentFrame.getTitle());

            StringBuffer used = new StringBuffer();
            boolean isUsedByReport = isInUse(queryToEdit, used);

            // If this query is used by some report prompt the warning message

            String warnMsg = null;
            // WARNUSED warns only for queries that reports use; WARNALL also warns for unused
            // ones.
            if (isUsedByReport) {
                warnMsg = used.toString() +
                    JResource.getMessage("CAT_40");
            }

            // If this query is not used or the warn-type is WARNALL,
            // then prompt the warning message
            else if (showWarnType == WARNALL) {
                String tipsType = JResource.getMenuLabel("QueryTag");
                String name1 = '"' + queryToEdit.getResourceName() + '"';
                String noUsedMsg = JResource.getMessage(
                    "CAT_44", new Object[] { tipsType, name1, tipsType });
                warnMsg = noUsedMsg;
            }

            // prompt warning messages to confirm the operation
            if (warnMsg != null) {
                ChkMsgBox box = new ChkMsgBox(parentFrame, JResource.getDlgText("MsgBox","Warning"),
                        warnMsg, 2, JResource.getMessage("CAT_42"),
                        false);

                // set focus to the caller
                parentFrame.requestFocus();
                int ret = box.getRetCode();

                // If the action is confirmed
                // Attention: the MsgBox infomation is cancelable!
                if (ret == 2) {
                    isOk = true;

                    // Should not prompt the message later
                    if (box.getCheckState()) {
                        showWarnType = NOWARN;
                    }
                } else {
                    isOk = false;
                }
            }
        }

        return isOk;
    }


    /**
     * whether the entity is contained in a report
     *
     * @param ue JetUDBTreeNode
     * @param used StringBuffer
     * @return boolean
     */
    private static boolean isInUse(JetUDBTreeNode ue, StringBuffer used) {
    	JetUUniverse un = JetUUniverse.GetCurrentUniverse();

        // The type label and a space go into the buffer first, so whatever isInUse appends follows
        // it, e.g. the query label plus " " plus the usage text.
        String typeToDel = getTypeStringOfData(ue) + " ";

        // append returns the same buffer, so the callee writes into the caller's buffer.
        boolean isUsedByUser = JetUUniverse.isInUse(un, ue,used.append(typeToDel));

        return isUsedByUser;
    }

    /**
		Ask users to confirm and then answer whether he/she wants to edit the Data

		@param parent Container
		@param ue JetUDBTreeNode
		@return boolean
	*/
    public static boolean askModifyData(Container parent, JetUDBTreeNode ue) {
        boolean isOk = true;

        String warnMsg = null;
        StringBuffer used = new StringBuffer();

        // Precondition: parent must have a Frame ancestor, because the loop only stops at a Frame.
        while (! (parent instanceof Frame)) {
        	parent = parent.getParent();
        }

        boolean isUsedByReport = isInUse(ue, used);

        // If this data is used by some report prompt the warning message
        if (isUsedByReport) {
        	// Can not edit a Query used by some corresponding report.
        	if (ue instanceof JetUQuery) {
        		ShowMessageDialog.showMessageDialog(parent,
				used.toString() + JResource.getMessage("CAT_43"),
				JResource.getDlgText("MsgBox","Message"),
				JOptionPane.ERROR_MESSAGE);
        		return false;
        	} else if (showWarnType != NOWARN) {
            	warnMsg = used.toString()
                	+ JResource.getMessage("CAT_40");
	        }
        } else if (showWarnType == WARNALL) {
            String tipsType = getTypeStringOfData(ue);
            String name = '"' + ue.getResourceName() + '"';
            String noUsedMsg = JResource.getMessage(
				"CAT_44", new Object[] { tipsType, name, tipsType });
			warnMsg = noUsedMsg;
        }

        // prompt warning messages to confirm the operation
        if (warnMsg != null) {
            Object[] checkAndButton = CheckOptionPanel.showMessage(parent,
			    "Warning", warnMsg,
			    JResource.getMessage("CAT_42"), 2);

            // set focus to the caller
            parent.requestFocus();
            // Element 0 is the pressed button, where 0 confirms; element 1 is the check box state.
            int answer = ((Integer)checkAndButton[0]).intValue();

            // If the action is confirmed
            // Attention: the MsgBox infomation is cancelable!
            if (answer == 0) {
                isOk = true;

                // Should not prompt the message later
                if (((Boolean)checkAndButton[1]).booleanValue() == true) {
                    showWarnType = NOWARN;
                }
            } else {
                isOk = false;
            }
        }

        return isOk;
    }

	/**
	 * Returns the localized type label of an entity, or an empty string for types not listed. The
	 * first matching branch wins.
	 */
	public static String getTypeStringOfData(JetUDBTreeNode ue) {
		String type = "";
		if (ue instanceof JetUQuery) {
			type = JResource.getMenuLabel("QueryTag");
		} else if (ue instanceof JetUSummary) {
			type = JResource.getMenuLabel("SummaryTag");
		} else if (ue instanceof JetUFormula) {
			type = JResource.getMenuLabel("FormulaTag");
		} else if (ue instanceof JetUQueryField) {
			return JResource.getMenuLabel("QueryFldTag");
		} else if (ue instanceof JetUParameter) {
			type = JResource.getMenuLabel("ParmTag");
		} else if (ue instanceof JetUConnection) {
			type = JResource.getMenuLabel("ConTag");
		} else if (ue instanceof JetUTableView) {
			// An entity that answers true to both checks gets the view label.
			if (((JetUTableView) ue).isTable())
				type = JResource.getMenuLabel("TableTag");
			if (((JetUTableView) ue).isView())
				type = JResource.getMenuLabel("ViewTag");
		} else if (ue instanceof JetUField) {
			// A field's parent is cast to a table view, so fields must sit under a table or view.
			JetUTableView utv = (JetUTableView) ((JetObject) ue).getParent();
			if (utv.isTable())
				type = JResource.getMenuLabel("TableFldTag");
			else if (utv.isView())
				type = JResource.getMenuLabel("ViewFldTag");
			else
				type = (JResource.getLabel("DBField"));
		} else if (ue instanceof JetUFileQueryField) {
			type = JResource.getMenuLabel("FileQueryFldTag");
		}
		return type;
	}
}
