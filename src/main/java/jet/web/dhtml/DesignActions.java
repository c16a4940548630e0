package jet.web.dhtml;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.edit.Action;
import jet.datastream.JRObjectResult;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptCrosstab;
import jet.report.JetRptCrosstabCellField;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextField;
import jet.server.api.RptServerException;
import jet.universe.JetUDatabase;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.util.TreeIterater;
import jet.web.editor.ReportEditor;

import util.IntStack;

/**
 * The designer's operations on the report a runtime shows in design mode (DHTMLService hands
 * them here): the dialogs that insert report objects (labels, fields, summaries, formulas,
 * parameters, special fields, groups, crosstabs, sorts) and those that format them, the changes
 * the dialogs' controls make, moving, resizing and deleting objects, and properties. The report
 * model is changed as the operation asks, the report runs again, and the page is answered.
 *
 * Objects are named by hd: the id the page gives them (o1, o2... of the report's objects, as
 * LoadReport keys them) or their instance name; a new object goes into the section of the object
 * named, at x, y (pixels in the section). Each insertion, deletion and move is kept by the
 * runtime's edit manager, to be undone and done again.
 */
class DesignActions implements DHTMLConstant {

	/** Size in pixels of an object inserted. */
	private static final int WIDTH = 80, HEIGHT = 20;

	private DHTMLService service;

	DesignActions(DHTMLService service) {
		this.service = service;
	}

	/**
	 * Answers the operation when it is one of the designer's on the dialogs, objects and
	 * properties of the report; false leaves it to the service.
	 */
	boolean dispatch(int op, RptRuntimeInfo rti, Hashtable params, PrintWriter out) throws IOException,
			RptServerException {
		DesignInfo di = rti.designInfo;
		DialogInfo d = rti.getGroupDialog();
		Operation operation = service.operation;
		// The wizard's crosstab page is checked before the design check, since the new-report
		// wizard runs outside design mode.
		if (op == SETNEWRPTINFO && rti.getNewReportInfo() != null && params.get("sub") != null)
			return crosstabPage(rti, params, out);
		// Outside design mode only the viewer's SIMPLEEDIT and the dialogs it opened come here.
		if (!rti.designMode && op != SIMPLEEDIT && di.curObj == null)
			return false;
		String msg;
		switch (op) {
			case INSLBLDLG:
			case INSDBFDLG:
			case INSSUMDLG:
			case INSFMLDLG:
			case INSPARDLG:
			case INSSPFDLG:
			case INSGRPDLG:
			case INSCROSSDLG:
				msg = prepareInsert(rti, op, params);
				if (msg == null)
					open(rti, insertDialog(op), params, out);
				else
					operation.writeMessage(rti, out, msg);
				return true;
			case INSSECDLG:
				msg = prepareSection(rti, params);
				if (msg == null)
					open(rti, 11, params, out);
				else
					operation.writeMessage(rti, out, msg);
				return true;
			case SECPOSITION:
				// Any value other than Before or false means after; insertSection takes showAxis
				// as its after flag.
				d.showAxis = !"Before".equalsIgnoreCase(param(params, "val")) && !"false".equalsIgnoreCase(param(params, "val"));
				operation.writeDefaultPage(rti, out);
				return true;
			case INSSORTDLG:
			case FMTSORTDLG:
				prepareSort(rti, (JetRptGroupPanel) groupOf(rti, find(rti, param(params, "hd"))));
				open(rti, 13, params, out);
				return true;
			case PREFMTDLG:
			case FMTGRPDLG:
			case FMTCROSSDLG:
				// For PREFMTDLG, ty is the dialog to open, so it must index DLGNAMES before the
				// dialog is opened with it.
				if (op == PREFMTDLG && (intParam(params, "ty", 2) < 0 || intParam(params, "ty", 2) >= DLGNAMES.length))
					throw new RptServerException("No dialog " + param(params, "ty"));
				msg = prepareFormat(rti, op, params);
				if (msg == null)
					open(rti, op == FMTGRPDLG ? 34 : op == FMTCROSSDLG ? 24 : intParam(params, "ty", 2), params, out);
				else
					operation.writeMessage(rti, out, msg);
				return true;
			case OBJPROPS:
			case COLPROPDLG:
			case CROSSPROPDLG:
				return properties(rti, op, params, out);
			case FMTPAGE:
				// ty 19 opens the report's dialog; any other value opens the page's (17).
				select(rti, intParam(params, "ty", 17) == 19 ? (JetObject) rti.htmlInfo.reportPanel : rti.htmlInfo.reportPanel.getPage());
				d.insertMode = false;
				tabs(d);
				open(rti, intParam(params, "ty", 17) == 19 ? 19 : 17, params, out);
				return true;
			case SIMPLEEDIT:
				return simpleEdit(rti, params, out);
			case CANCELDLG:
				// Outside design mode, cancelling the last dialog lets the object go. The service
				// still does the closing, hence false.
				if (!rti.designMode && d.typeStack.size() <= 1)
					di.curObj = null;
				return false;
			case INSERT:
			case FORMAT:
				// Only the dialogs isMine lists are finished here; the OKs of other dialogs go to
				// the service.
				if (d.typeStack.isEmpty() || !isMine(d.typeStack.peek()))
					return false;
				// INSERT keeps a new object only in insert mode; otherwise it keeps the changes as
				// FORMAT does.
				msg = op == INSERT && d.insertMode ? insert(rti, params) : format(rti);
				if (msg != null) {
					operation.writeMessage(rti, out, msg);
					return true;
				}
				// The dialog leaves the stack before rerun. rerun records the edit, and outside
				// design mode lets the object go, only when the stack is empty.
				d.typeStack.pop();
				d.insertMode = false;
				rerun(rti, out);
				return true;
			case CHGPROPCOLOR:
				if (di.curObj == null)
					return false;
				d.colorDlgName = param(params, "ty");
				open(rti, 1, params, out);
				return true;
			case PROPCOLOR:
			case MOREDLGOK:
			case COMBOCHOOSE:
				if (di.curObj == null)
					return false;
				// An empty choice from a combo sets nothing and turns the combo to its text field.
				// On their OK, dialogs with index 0 or 1 (the one CHGPROPCOLOR opens among them)
				// leave the stack, and the dialog beneath stays open.
				Hashtable value = new Hashtable();
				String property = op == COMBOCHOOSE ? param(params, "hd") : d.colorDlgName;
				String val = param(params, "val");
				if (property != null && val != null && (op != COMBOCHOOSE || val.length() > 0))
					value.put(property, val);
				// the combo shows its list (the value chosen in it) or its text field (none)
				if (op == COMBOCHOOSE && d.comboChoose != null && property != null)
					d.comboChoose.put(property, new Integer(value.isEmpty() ? 0 : 1));
				else if (op != COMBOCHOOSE && !d.typeStack.isEmpty() && d.typeStack.peek() <= 1)
					d.typeStack.pop();
				msg = di.applyProperties(value, rti, service.tool);
				if (msg != null)
					operation.writeMessage(rti, out, msg);
				else
					operation.writeDefaultPage(rti, out);
				return true;
			case PROPOP:
			case PROPVAL:
			case PROPSCHBY:
			case PROPSCHBYC:
			case MODIFYC:
			case FMTPAGEOK:
			case FMTSECTION:
				if (di.curObj == null)
					return false;
				// Only the parameters whose names start with a capital are taken as properties.
				msg = di.applyProperties(properties(params), rti, service.tool);
				if (msg != null) {
					operation.writeMessage(rti, out, msg);
					return true;
				}
				// These OKs close their property, page or report dialog. A group dialog beneath
				// gets its group back as the object, since opening a band's properties had
				// selected the band.
				if (op == PROPOP || op == FMTPAGEOK || op == FMTSECTION) {
					if (!d.typeStack.isEmpty() && DLGNAMES.length > d.typeStack.peek() && (isPropDlg[d.typeStack.peek()]
							|| d.typeStack.peek() == 17 || d.typeStack.peek() == 19))
						d.typeStack.pop();
					// the group dialog is of the group again
					if (!d.typeStack.isEmpty() && d.typeStack.peek() == 34)
						select(rti, (JetObject) groupOf(rti, di.curObj));
				}
				rerun(rti, out);
				return true;
			case MODIFY:
			case RESHAPE:
				msg = reshape(rti, params);
				if (msg != null)
					operation.writeMessage(rti, out, msg);
				else
					rerun(rti, out);
				return true;
			case DELOBJ:
				msg = delete(rti, find(rti, param(params, "hd")));
				if (msg != null)
					operation.writeMessage(rti, out, msg);
				else
					rerun(rti, out);
				return true;
			case POPUP:
			case POPUPSHEET:
				// The menu is of the object clicked.
				if (rti.designMode)
					select(rti, find(rti, param(params, "hd")));
				return false;
			case FLDCHANGE:
				if ("lalGrp".equals(param(params, "ty"))) {
					di.updateObjValue(param(params, "val") == null ? "" : param(params, "val"));
					operation.writeDefaultPage(rti, out);
					return true;
				}
				return false;
			case FMLFLDCH:
				d.selectedIndex = intParam(params, "val", d.selectedIndex);
				return false;
			case GRPBYCH:
				d.lastIndex = intParam(params, "val", d.lastIndex);
				return false;
			case GRPSPECFUN:
				d.startIdx = intParam(params, "val", d.startIdx);
				return false;
			// ty 0, 1 and 2 pick Ascending, Descending and None. The choice waits in d.value until
			// the group dialog's OK.
			case GRPORDER:
				// the fourth button, Criteria, is the criteria dialog's; the order is the group's on OK
				if (di.curObj instanceof JetRptGroupPanel && intParam(params, "ty", -1) >= 0 && intParam(params, "ty", -1) < ORDERS.length)
					d.value = ORDERS[intParam(params, "ty", 0)];
				return false;
			case GRPCRIDLG:
				msg = prepareFormat(rti, FMTGRPDLG, params);
				if (msg != null) {
					operation.writeMessage(rti, out, msg);
					return true;
				}
				// The criteria list is emptied before initGroupCriterInfo fills it, and nothing is
				// selected.
				d.leftItems.removeAllElements();
				rti.initGroupCriterInfo();
				d.selectedIndex = -1;
				open(rti, 36, params, out);
				return true;
			case CRIGRPNAMECH:
			case CRIOPERCH:
			case CRIOPERANDCH:
			case CRIOP1CH:
			case CRIOP2CH:
			case CRIADD:
			case CRIRMV:
			case CRITRCLK:
			case CRIKEEP:
			case CRIOTHER:
				if (!(di.curObj instanceof JetRptGroupPanel))
					return false;
				criteria(rti, op, params);
				operation.writeMenuPopupSimple(rti, out, service.tool.getGroupCriterTable(rti, "\n\t", 0), DLGNAMES[36]);
				return true;
			case CRIOK:
				if (!(di.curObj instanceof JetRptGroupPanel))
					return false;
				msg = keepCriteria(rti);
				if (msg != null) {
					operation.writeMessage(rti, out, msg);
					return true;
				}
				if (!d.typeStack.isEmpty() && d.typeStack.peek() == 36)
					d.typeStack.pop();
				rerun(rti, out);
				return true;
			// These controls belong to the sort dialog only while it (13) is on top.
			case CHGSORTGROUP:
			case FIELDITEM:
			case SORTITEM:
			case CHGSORT:
			case CHGSORTORDER:
				if (d.typeStack.isEmpty() || d.typeStack.peek() != 13)
					return false;
				sortDialog(rti, op, params);
				// the window shows the lists and orders changed; a selection is shown where made
				if (op == FIELDITEM || op == SORTITEM)
					operation.writeDefaultPage(rti, out);
				else
					operation.writeObjInner(rti, out, "", DLGNAMES[13], service.tool.getInsertSort(rti, "\n\t\t"));
				return true;
			case CHGTABSHEET:
				if (params.get("stkidx") == null)
					return false;
				setTab(d, intParam(params, "stkidx", 0), intParam(params, "baridx", 0), intParam(params, "shtidx", 0));
				operation.writeDefaultPage(rti, out);
				return true;
			case ADDRPTHEADER:
				addReportHeader(rti);
				rerun(rti, out);
				return true;
			// Other operations are the crosstab dialog's controls when that dialog (24) is on top
			// and a crosstab is selected.
			default:
				if (di.curObj instanceof JetRptCrosstab && !d.typeStack.isEmpty() && d.typeStack.peek() == 24)
					return crosstabDialog(rti, op, params, out);
				return false;
		}
	}

	/** The group orders of the group dialog's order buttons. */
	private static final String[] ORDERS = { "Ascending", "Descending", "None" };

	/** Whether the dialog is one the designer's OK (INSERT or FORMAT) finishes here. */
	private static boolean isMine(int dialog) {
		switch (dialog) {
			case 2:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 13:
			case 19:
			case 24:
			case 34:
				return true;
			default:
				return false;
		}
	}

	/** The dialog (DLGNAMES index) an insert operation opens. */
	private static int insertDialog(int op) {
		switch (op) {
			case INSLBLDLG:
				return 2;
			case INSDBFDLG:
				return 6;
			case INSSUMDLG:
				return 7;
			case INSFMLDLG:
				return 9;
			case INSPARDLG:
				return 8;
			case INSSPFDLG:
				return 10;
			case INSGRPDLG:
				return 34;
			default:
				return 24;
		}
	}

	/** Answers the script opening the dialog, which then loads its page (SHOWDLG). */
	private void open(RptRuntimeInfo rti, int dialog, Hashtable params, PrintWriter out) throws IOException {
		DesignInfo di = rti.designInfo;
		// Only the first dialog of a stack takes the snapshot. Nested dialogs (color, criteria,
		// band properties) keep it, so recordEdit compares the object with its state before the
		// whole chain. An insertion snapshots nothing, because add records its own undo.
		if (rti.getGroupDialog().typeStack.isEmpty())
			di.editedBefore = (di.edited = rti.getGroupDialog().insertMode ? null : di.curObj) == null ? null : di.curObj.dup();
		rti.getGroupDialog().typeStack.push(dialog);
		service.operation.writeSheetScript(rti, out, dialog, true, DLGNAMES[dialog], intParam(params, "height", 480),
				intParam(params, "width", 520));
	}

	/**
	 * Runs the report again and answers the page, now of the report as changed. Outside design
	 * mode, the last dialog closed lets the object go.
	 */
	private void rerun(RptRuntimeInfo rti, PrintWriter out) throws IOException, RptServerException {
		// Properties are recorded for undo only once the last dialog has closed, so one undo step
		// covers the whole chain of dialogs.
		if (rti.getGroupDialog().typeStack.isEmpty())
			recordEdit(rti.designInfo);
		if (!rti.designMode && rti.getGroupDialog().typeStack.isEmpty())
			rti.designInfo.curObj = null;
		int page = rti.getPageNumber();
		rti.changeCount++;
		service.runEngine(rti);
		int total = rti.getTotalPages();
		// The page shown stays where it was unless the report got shorter. Page 5 of a report now
		// 3 pages long shows page 3, and a report with no pages shows page 1.
		rti.setPageNumber(Math.max(1, Math.min(page, total)));
		// the report as changed shows when the designer is left, too
		DesignInfo di = rti.designInfo;
		if (rti.designMode) {
			rti.htmlInfo.communicator = di.communicator;
			rti.htmlInfo.dstoc = di.dstoc;
		}
		service.operation.writePageState(rti, out, true);
	}

	// ------------------------------------------------------------------ objects of the page

	/** The report object the page's id names: its key (o1, o2...) or its instance name; null for none. */
	static JetObject find(RptRuntimeInfo rti, String id) {
		if (id == null || id.length() == 0)
			return null;
		// The page's data-map key is tried first, then the viewer's results, then the instance
		// name.
		Object o = rti.getDataMap().get(id);
		if (o instanceof JetObject)
			return (JetObject) o;
		// the viewer's ids name what the page printed
		o = rti.getGroupMap().get(id);
		if (o instanceof JRObjectResult)
			return ((JRObjectResult) o).getTemplate();
		return rti.htmlInfo.reportPanel.nameToObject(id);
	}

	/** Makes the object the one selected (the one the menus and dialogs are of); none for null. */
	private static void select(RptRuntimeInfo rti, JetObject obj) {
		if (obj == null)
			return;
		DesignInfo di = rti.designInfo;
		di.curObj = obj;
		di.editObj = obj;
		di.ownerObj = sectionOf(obj);
		String key = (String) rti.getObjKeys().get(obj);
		// Only the designer's page shows the key of the selection.
		if (key != null && rti.designMode)
			rti.htmlInfo.displayText = key;
	}

	/** The section the object is in (the object itself when a section), or null. */
	static JetRptSection sectionOf(JetObject obj) {
		// A section is its own section, and an object outside any section gives null.
		while (obj != null && !(obj instanceof JetRptSection))
			obj = (JetObject) obj.getParent();
		return (JetRptSection) obj;
	}

	/** The group panel the object is in (the report for none). */
	private static JetContainable groupOf(RptRuntimeInfo rti, JetObject obj) {
		// The report panel is itself a group panel, as the casts here rely on, so the climb may
		// also end at it.
		while (obj != null && !(obj instanceof JetRptGroupPanel))
			obj = (JetObject) obj.getParent();
		return obj == null ? rti.htmlInfo.reportPanel : (JetContainable) obj;
	}

	/** Keys the objects of the tree for the page and its styles, as LoadReport keys the report's. */
	private static void keyObjects(RptRuntimeInfo rti, JetObject obj) {
		LoadReport keys = new LoadReport();
		TreeIterater it = new TreeIterater(obj, true, false);
		// Objects that already have keys keep them, so the ids the page holds still name them.
		for (Object o; (o = it.next()) != null;)
			if (rti.getObjKeys().get(o) == null)
				keys.put(rti.getDataMap(), rti.getObjKeys(), o, rti);
	}

	/** Lets the objects of the tree go from the page's keys. */
	private static void unkeyObjects(RptRuntimeInfo rti, JetObject obj) {
		LoadReport keys = new LoadReport();
		TreeIterater it = new TreeIterater(obj, true, false);
		for (Object o; (o = it.next()) != null;)
			if (rti.getObjKeys().get(o) != null)
				keys.remove(rti.getDataMap(), rti.getObjKeys(), o);
	}

	/** Puts the object into the container, for the page and for undoing. */
	private static void add(final RptRuntimeInfo rti, final JetContainable parent, final JetObject obj) {
		parent.add(obj);
		keyObjects(rti, obj);
		// Undo takes the object out. Redo puts it back and keys any of its objects left without a
		// key, so the page can name them again.
		rti.designInfo.editManager.addAction(new Action() {
			public void undo() {
				parent.remove(obj);
			}

			public void redo() {
				parent.add(obj);
				keyObjects(rti, obj);
			}
		});
		rti.designInfo.dirty = true;
	}

	/** Takes the object out of the report; sections and the page stay. */
	private static String delete(final RptRuntimeInfo rti, final JetObject obj) {
		if (obj == null)
			return "Select the object to delete.";
		final JetContainable parent = obj.getParent();
		if (obj instanceof JetRptPagePanel || obj instanceof JetRptReportPanel || parent == null)
			return "The object cannot be deleted.";
		// A section is deleted only while a sibling of exactly its class stays. The count includes
		// the section itself, so a section alone (same = 1) is kept. getClass is compared, so
		// subclasses count as other kinds.
		if (obj instanceof JetRptSection) {
			// A section goes only when another of its kind stays.
			int same = 0;
			for (int i = 0; i < parent.getChildren().size(); i++)
				if (parent.getChildren().elementAt(i).getClass() == obj.getClass())
					same++;
			if (same < 2)
				return "The object cannot be deleted.";
		}
		// The position is taken before removal so undo can put the object back where it was: add
		// appends, and the object is then moved to its old index.
		final int at = parent.getChildren().indexOf(obj);
		parent.remove(obj);
		unkeyObjects(rti, obj);
		rti.designInfo.editManager.addAction(new Action() {
			public void undo() {
				parent.add(obj);
				parent.getChildren().removeElement(obj);
				parent.getChildren().insertElementAt(obj, at);
				keyObjects(rti, obj);
			}

			public void redo() {
				parent.remove(obj);
			}
		});
		// The deleted object must not stay selected; otherwise menus and dialogs would act on an
		// object that is out of the report.
		if (rti.designInfo.curObj == obj)
			rti.designInfo.curObj = null;
		rti.designInfo.dirty = true;
		return null;
	}

	/**
	 * Moves (x, y) or sizes (w, h) the object of hd, in pixels; what is not given stays. Sizing a
	 * section sets its height.
	 */
	private static String reshape(RptRuntimeInfo rti, Hashtable params) {
		JetObject obj = find(rti, param(params, "hd"));
		if (!(obj instanceof JRObjectTemplate))
			return "Select the object to move.";
		final JRObjectTemplate o = (JRObjectTemplate) obj;
		final int[] before = { o.x.get(), o.y.get(), o.width.get(), o.height.get() };
		final int[] after = { intParam(params, "x", before[0]), intParam(params, "y", before[1]),
				intParam(params, "w", before[2]), intParam(params, "h", before[3]) };
		// A width must be positive, while a height may be 0. Either one defaults to the current
		// size when it is not given.
		if (after[2] <= 0 || after[3] < 0)
			return "Invalid Value!";
		// A section keeps its place, and only its size follows the request.
		if (obj instanceof JetRptSection) {
			after[0] = before[0];
			after[1] = before[1];
		}
		// Both whole geometries go into the action, so undo and redo set all four values even when
		// only one changed.
		geometry(o, after);
		rti.designInfo.editManager.addAction(new Action() {
			public void undo() {
				geometry(o, before);
			}

			public void redo() {
				geometry(o, after);
			}
		});
		select(rti, obj);
		rti.designInfo.dirty = true;
		return null;
	}

	/** Keeps the properties the dialogs now closed changed on their object, for undoing. */
	private static void recordEdit(DesignInfo di) {
		final JetObject obj = di.edited, before = di.editedBefore;
		// The snapshot is cleared first, so a later rerun with no dialog opened records nothing a
		// second time.
		di.edited = di.editedBefore = null;
		if (obj == null || before == null)
			return;
		// The state after is taken at the close of the last dialog, so redo restores every
		// property the chain changed.
		final JetObject after = obj.dup();
		for (Enumeration e = obj.getProperties().keys(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			// Values are compared by their string forms, so two values with the same text count as
			// unchanged.
			if (!java.util.Objects.equals(String.valueOf(obj.nameToProperty(name)), String.valueOf(before.nameToProperty(name)))) {
				di.editManager.addAction(new Action() {
					public void undo() {
						JetObject.copyProperties(obj, before);
					}

					public void redo() {
						JetObject.copyProperties(obj, after);
					}
				});
				// One action covers every property: the first difference found records the whole
				// before and after, so the rest need not be looked at.
				return;
			}
		}
	}

	private static void geometry(JRObjectTemplate o, int[] g) {
		o.x.set(g[0]);
		o.y.set(g[1]);
		o.width.set(g[2]);
		o.height.set(g[3]);
	}

	/** Adds a report header when the report has none. */
	private static void addReportHeader(RptRuntimeInfo rti) {
		JetRptPagePanel page = rti.htmlInfo.reportPanel.getPage();
		Vector children = page.getChildren();
		for (int i = 0; i < children.size(); i++)
			if (children.elementAt(i) instanceof JetRptReportHeaderPanel)
				return;
		JetRptReportHeaderPanel header = new JetRptReportHeaderPanel();
		header.setEditable();
		// The header spans the printable width. A page 850 units wide with margins of 50 on each
		// side gives a header 750 wide.
		header.width.setUnitValue(new Integer(page.width.getUnit() - page.leftmargin.getUnit() - page.rightmargin.getUnit()));
		header.height.set(HEIGHT * 2);
		add(rti, page, header);
		// add appends the header after the page's other sections. It is moved to the front so it
		// comes first.
		children.removeElement(header);
		children.insertElementAt(header, 0);
	}

	// ------------------------------------------------------------------ inserting

	/**
	 * Makes the new object of the insert operation the one the dialog edits, to go into the
	 * section of hd (the one last chosen, else the first detail) at x, y. Answers why it cannot
	 * be inserted, or null.
	 */
	private String prepareInsert(RptRuntimeInfo rti, int op, Hashtable params) {
		DesignInfo di = rti.designInfo;
		DialogInfo d = rti.getGroupDialog();
		JetObject at = find(rti, param(params, "hd"));
		// hd names the place. Without it, the section chosen last is used (di.parentObj, which a
		// group insertion sets to its footer). Failing that, the first detail is used, or for a
		// crosstab the first report header.
		JetRptSection section = at == null ? (JetRptSection) di.parentObj : sectionOf(at);
		if (section == null)
			section = firstSection(rti, op == INSCROSSDLG ? JetRptReportHeaderPanel.class : JetRptDetailPanel.class);
		JetObject obj;
		String[] columns = columns(rti);
		switch (op) {
			case INSLBLDLG:
				JetRptTextField label = new JetRptTextField();
				label.text.set("Label");
				obj = label;
				break;
			case INSDBFDLG:
				if (columns.length == 0)
					return "The query of the report has no fields.";
				obj = new JetRptDBField();
				d.chartNames = columns;
				d.lastIndex = 0;
				break;
			case INSSUMDLG:
				if (columns.length == 0)
					return "The query of the report has no fields.";
				obj = new JetRptDBField();
				d.chartNames = columns;
				d.lastIndex = 0;
				d.startIdx = indexOf(DHtmlTool.sumFunctionNames, "Sum");
				break;
			case INSFMLDLG:
				d.itemNames = formulas(rti);
				if (d.itemNames.length == 0)
					return "The catalog has no formulas for the query of the report.";
				obj = new JetRptDBField();
				d.selectedIndex = 0;
				break;
			case INSPARDLG:
				d.chartNames = parameters(rti);
				if (d.chartNames.length == 0)
					return "The report has no parameters.";
				obj = new JetRptParameterField();
				parameterLists(rti, null);
				break;
			case INSSPFDLG:
				obj = new JetRptSystemField();
				d.lastIndex = 0;
				break;
			case INSGRPDLG:
				if (columns.length == 0)
					return "The query of the report has no fields.";
				obj = new JetRptGroupPanel();
				d.chartNames = columns;
				d.lastIndex = 0;
				d.startIdx = 0;
				d.value = null;
				break;
			// A crosstab summarizes records, so it goes into a header or a footer, never into a
			// detail.
			default:
				if (section instanceof JetRptDetailPanel)
					return "A crosstab goes into a header or footer.";
				obj = new JetRptCrosstab();
				d.itemMap = new Hashtable();
				JetRptDataSource ds = rti.htmlInfo.reportPanel.getDataSource();
				Hashtable tables = rti.getFields(ds.sourceName.get(), ds.uQueryName.get());
				for (Enumeration e = tables.keys(); e.hasMoreElements();) {
					String table = (String) e.nextElement();
					d.itemMap.put(table, tables.get(table));
				}
				d.fields = new Vector();
				d.measures = formulas(rti);
				d.chartSubtitle = ds.uQueryName.get();
				d.fieldName = null;
				d.tabIndex = 0;
				d.currentIndex = 0;
				d.selectedIndex = -1;
				break;
		}
		obj.setEditable();
		// The new object sits at the x, y asked for (0, 0 when missing) and is 80 by 20 pixels.
		if (obj instanceof JRObjectTemplate)
			geometry((JRObjectTemplate) obj, new int[] { intParam(params, "x", 0), intParam(params, "y", 0), WIDTH, HEIGHT });
		// the new object knows the report it goes into (its editor, its data source) before it is in it
		if (section != null && !(obj instanceof JetRptGroupPanel))
			obj.setParent(section);
		// A group panel stays without a parent until insertGroup places it around the details,
		// whatever section hd named.
		di.curObj = obj;
		di.editObj = obj;
		di.parentObj = section;
		// insertMode sends the dialog's OK to insert rather than to format.
		d.insertMode = true;
		d.statusValues = new int[3];
		tabs(d);
		return null;
	}

	/** The first section of the kind in the report; else its first section. */
	private static JetRptSection firstSection(RptRuntimeInfo rti, Class kind) {
		Vector sections = rti.htmlInfo.reportPanel.getSections();
		for (int i = 0; i < sections.size(); i++)
			if (kind.isInstance(sections.elementAt(i)))
				return (JetRptSection) sections.elementAt(i);
		return sections.isEmpty() ? null : (JetRptSection) sections.elementAt(0);
	}

	/**
	 * Puts the object the dialog made into the report: into its section (a group around the
	 * details, with the group-by field in the group's header), where it was asked for. Answers
	 * why it cannot, or null.
	 */
	private String insert(RptRuntimeInfo rti, Hashtable params) {
		DesignInfo di = rti.designInfo;
		DialogInfo d = rti.getGroupDialog();
		int dialog = d.typeStack.peek();
		JetObject obj = di.editObj;
		JetRptSection section = (JetRptSection) di.parentObj;
		switch (dialog) {
			case 6:
			case 8:
				di.updateCurObj();
				obj = di.curObj;
				// A database field takes the format the catalog gives its column. A parameter
				// field, made by dialog 8, keeps its own.
				if (obj instanceof JetRptDBField)
					((JetRptDBField) obj).format.set(format(rti, d.chartNames[d.lastIndex]));
				break;
			case 7: {
				String field = d.chartNames[d.lastIndex];
				String function = DHtmlTool.sumFunctionNames[d.startIdx];
				// The summary is of the section's group, so a summary in a group's header or
				// footer totals per group, and one outside groups totals all records.
				JetUSummary summary = summary(rti, function, field, groupByOf(section));
				((JetRptDBField) obj).columnName.set(summary.getResourceName());
				((JetRptDBField) obj).format.set("#,##0.##");
				break;
			}
			case 9:
				((JetRptDBField) obj).columnName.set(d.itemNames[d.selectedIndex]);
				break;
			case 10:
				String[] kinds = ((JetRptSystemField) obj).fieldType.getKeys();
				if (d.lastIndex >= 0 && d.lastIndex < kinds.length)
					((JetRptSystemField) obj).fieldType.set(kinds[d.lastIndex]);
				break;
			case 34:
				return insertGroup(rti, (JetRptGroupPanel) obj, d.chartNames[d.lastIndex]);
			case 11:
				return insertSection(rti, (JetRptSection) obj, section, d.showAxis);
			case 24:
				if (((JetRptCrosstab) obj).getCellFields().isEmpty())
					return "Add a summary cell to the crosstab.";
				break;
			// The sort dialog changes the group as each control is used, so its OK has nothing
			// left to do.
			case 13:
				return null;
			default:
				di.updateCurObj();
				obj = di.curObj;
				break;
		}
		// Only objects that go into a section reach this point; groups and sections have already
		// returned above.
		if (section == null)
			return "Select the section to insert into.";
		add(rti, section, obj);
		JRObjectTemplate o = (JRObjectTemplate) obj;
		// The section grows to hold the object but never shrinks. An object at y 30 and 20 high,
		// in a section 40 high, makes the section 50 high.
		if (o.y.get() + o.height.get() > section.height.get())
			section.height.set(o.y.get() + o.height.get());
		select(rti, obj);
		return null;
	}

	/**
	 * Makes a new section of the kind of hd's section the one the section dialog inserts, after
	 * it (or before, SECPOSITION).
	 */
	private static String prepareSection(RptRuntimeInfo rti, Hashtable params) {
		JetRptSection at = sectionOf(find(rti, param(params, "hd")));
		if (at == null)
			return "Select the section to insert a section beside.";
		JetRptSection sec;
		try {
			// The new section has the very class of hd's section: a page header beside a page
			// header, a detail beside a detail.
			sec = (JetRptSection) at.getClass().newInstance();
		} catch (Exception e) {
			return e.toString();
		}
		sec.setEditable();
		sec.width.setUnitValue(new Integer(at.width.getUnit()));
		sec.height.set(HEIGHT);
		DesignInfo di = rti.designInfo;
		DialogInfo d = rti.getGroupDialog();
		di.curObj = sec;
		di.editObj = sec;
		di.parentObj = at;
		// endIdx keeps the kind of section for the dialog's caption. showAxis true inserts after,
		// unless SECPOSITION says Before.
		d.endIdx = at.getObjectType();
		d.showAxis = true;
		d.insertMode = true;
		tabs(d);
		return null;
	}

	/** Puts the new section beside the one it was made for: after it, or before. */
	private static String insertSection(RptRuntimeInfo rti, final JetRptSection sec, JetRptSection at, boolean after) {
		final JetContainable parent = at.getParent();
		parent.add(sec);
		final Vector children = parent.getChildren();
		// add appends the section. It is taken out again before the index is computed, so the
		// index is not shifted by it. With at at index 2, the section goes to 3 when after, or to
		// 2 when before (pushing at to 3).
		children.removeElement(sec);
		final int index = children.indexOf(at) + (after ? 1 : 0);
		children.insertElementAt(sec, index);
		keyObjects(rti, sec);
		rti.designInfo.editManager.addAction(new Action() {
			public void undo() {
				parent.remove(sec);
			}

			public void redo() {
				parent.add(sec);
				children.removeElement(sec);
				children.insertElementAt(sec, index);
			}
		});
		rti.designInfo.dirty = true;
		select(rti, sec);
		return null;
	}

	/**
	 * Puts the new group around the details: into the container that holds them, taking them in,
	 * with a header showing the group-by field and a footer.
	 */
	private String insertGroup(RptRuntimeInfo rti, JetRptGroupPanel group, String by) {
		JetRptSection detail = firstSection(rti, JetRptDetailPanel.class);
		// firstSection falls back to the report's first section of any kind, so the kind is
		// checked again here.
		if (!(detail instanceof JetRptDetailPanel))
			return "The report has no detail to group.";
		final JetContainable container = detail.getParent();
		group.groupBy.set(by);
		// startIdx 0 leaves the group's specFunc as made, and a null value leaves its order; the
		// group dialog sets these only when they were chosen.
		if (rti.getGroupDialog().startIdx > 0)
			group.specFunc.set(rti.getGroupDialog().startIdx);
		if (rti.getGroupDialog().value != null)
			group.groupOrder.set(rti.getGroupDialog().value);
		final Vector details = new Vector();
		final Vector at = new Vector();
		Vector children = container.getChildren();
		// Every detail in the container of the first detail goes into the group, and its index is
		// kept for undo. Details in other containers stay where they are.
		for (int i = 0; i < children.size(); i++)
			if (children.elementAt(i) instanceof JetRptDetailPanel) {
				details.addElement(children.elementAt(i));
				at.addElement(new Integer(i));
			}
		JetRptGroupHeaderPanel header = new JetRptGroupHeaderPanel();
		JetRptGroupFooterPanel footer = new JetRptGroupFooterPanel();
		JetRptSection[] sections = { header, footer };
		for (int i = 0; i < sections.length; i++) {
			sections[i].setEditable();
			sections[i].width.setUnitValue(new Integer(detail.width.getUnit()));
			sections[i].height.set(HEIGHT);
		}
		JetRptDBField field = new JetRptDBField();
		field.setEditable();
		field.columnName.set(by);
		field.format.set(format(rti, by));
		geometry(field, new int[] { 0, 0, WIDTH, HEIGHT });
		header.add(field);
		// The group's children go in print order: the header with its group-by field, then the
		// details, then the footer.
		group.add(header);
		for (int i = 0; i < details.size(); i++)
			group.add((JetObject) details.elementAt(i));
		group.add(footer);
		final JetRptGroupPanel g = group;
		// The group takes the place the first detail had.
		final int first = ((Integer) at.elementAt(0)).intValue();
		container.add(g);
		place(container, g, first);
		keyObjects(rti, g);
		rti.designInfo.editManager.addAction(new Action() {
			public void undo() {
				container.remove(g);
				// Details go back in ascending order of their old indices, so each index is right
				// once the details before it are in place.
				for (int i = 0; i < details.size(); i++) {
					container.add((JetObject) details.elementAt(i));
					place(container, (JetObject) details.elementAt(i), ((Integer) at.elementAt(i)).intValue());
				}
			}

			// Redo takes the details into the group again before the group goes back into the
			// container.
			public void redo() {
				for (int i = 0; i < details.size(); i++)
					g.add((JetObject) details.elementAt(i));
				container.add(g);
				place(container, g, first);
				keyObjects(rti, g);
			}
		});
		rti.designInfo.dirty = true;
		// The footer is selected and becomes the section chosen, so the next insertion without hd
		// goes into it.
		select(rti, footer);
		rti.designInfo.parentObj = footer;
		return null;
	}

	/** Moves the object, a child of the container, to place at of its children. */
	private static void place(JetContainable parent, JetObject obj, int at) {
		parent.getChildren().removeElement(obj);
		// The index is clamped to the children left after the removal, so a place past the end
		// appends.
		parent.getChildren().insertElementAt(obj, Math.min(at, parent.getChildren().size()));
	}

	/** The field the section's group is grouped by; none for a section outside groups. */
	private static String groupByOf(JetObject section) {
		JetObject g = section;
		// The && binds before the ||: the climb goes on while g is not a group panel, and also
		// past the report panel, which counts as one. So a section outside any group ends at null
		// and has no group-by.
		while (g != null && !(g instanceof JetRptGroupPanel) || g instanceof JetRptReportPanel)
			g = g == null ? null : (JetObject) g.getParent();
		return g == null ? null : ((JetRptGroupPanel) g).groupBy.get();
	}

	/**
	 * The catalog's summary of the function over the field, grouped by the field given (none:
	 * over all records), made when the catalog has none: named Function_Field[_Group].
	 */
	private static JetUSummary summary(RptRuntimeInfo rti, String function, String field, String groupBy) {
		JetRptDataSource ds = rti.htmlInfo.reportPanel.getDataSource();
		JetUDatabase db = rti.universe.getDatabase(ds.sourceName.get());
		Vector all = db.getSummaries();
		for (int i = 0; i < all.size(); i++) {
			JetUSummary s = (JetUSummary) all.elementAt(i);
			// A summary with the same function, field and grouping is reused. Function and field
			// are compared without case.
			if (function.equalsIgnoreCase(s.function.get()) && field.equalsIgnoreCase(s.fldName.get()) && s.isGroupBy(groupBy))
				return s;
		}
		// Example: Sum over Amount grouped by Region is named Sum_Amount_Region. When that name is
		// taken, Sum_Amount_Region1, then 2, and so on.
		String name = function + '_' + field + (groupBy == null || groupBy.length() == 0 ? "" : '_' + groupBy);
		String unique = name;
		for (int n = 1; db.getResourceByName(unique) != null; n++)
			unique = name + n;
		return db.addSummary(unique, "", function, field, groupBy == null ? "" : groupBy);
	}

	// ------------------------------------------------------------------ formatting

	/**
	 * Makes the object of hd the one a format dialog edits (the label, field... of PREFMTDLG's
	 * dialog ty, the group or section it is in for the group's or section's; the group of FMTGRPDLG;
	 * the crosstab of FMTCROSSDLG). Answers why it cannot, or null.
	 */
	private String prepareFormat(RptRuntimeInfo rti, int op, Hashtable params) {
		JetObject obj = find(rti, param(params, "hd"));
		// Without hd, the dialog is of the object selected.
		if (obj == null)
			obj = rti.designInfo.curObj;
		DialogInfo d = rti.getGroupDialog();
		if (op == PREFMTDLG && intParam(params, "ty", 2) == 34) // Format > Group...: the group of the object
			op = FMTGRPDLG;
		else if (op == PREFMTDLG && intParam(params, "ty", 2) == DLGSEC) { // Format > Section...: the section of the object, its caption's
			obj = sectionOf(obj);
			d.endIdx = obj == null ? 0 : ((JetRptSection) obj).getObjectType();
		}
		if (op == FMTGRPDLG) {
			JetContainable g = groupOf(rti, obj);
			// The report panel counts as a group panel but has no group dialog; an object outside
			// any group leads here.
			if (!(g instanceof JetRptGroupPanel) || g instanceof JetRptReportPanel)
				return "Select an object of the group to format.";
			obj = (JetObject) g;
			d.chartNames = columns(rti);
			// A group-by not among the query's fields shows the first field, because indexOf's -1
			// is raised to 0.
			d.lastIndex = Math.max(0, indexOf(d.chartNames, ((JetRptGroupPanel) g).groupBy.get()));
			d.startIdx = ((JetRptGroupPanel) g).specFunc.get();
			d.value = null;
		} else if (op == FMTCROSSDLG) {
			while (obj != null && !(obj instanceof JetRptCrosstab))
				obj = (JetObject) obj.getParent();
			if (obj == null)
				return "Select the crosstab to format.";
			d.itemMap = new Hashtable();
			JetRptDataSource ds = rti.htmlInfo.reportPanel.getDataSource();
			d.itemMap.putAll(rti.getFields(ds.sourceName.get(), ds.uQueryName.get()));
			d.fields = new Vector();
			d.measures = formulas(rti);
			d.chartSubtitle = ds.uQueryName.get();
			d.tabIndex = 0;
		} else if (obj instanceof JetRptDBField) {
			d.chartNames = columns(rti);
			d.lastIndex = Math.max(0, indexOf(d.chartNames, ((JetRptDBField) obj).columnName.get()));
		} else if (obj instanceof JetRptSystemField) {
			// A field type not among the keys leaves -1, and format then leaves the type as it is.
			d.lastIndex = indexOf(((JetRptSystemField) obj).fieldType.getKeys(), ((JetRptSystemField) obj).fieldType.getCurKey());
		} else if (obj instanceof JetRptParameterField) {
			if (parameters(rti).length == 0)
				return "The report has no parameters.";
			parameterLists(rti, ((JetRptParameterField) obj).param.get());
		} else if (obj == null) {
			return "Select the object to format.";
		}
		select(rti, obj);
		d.insertMode = false;
		tabs(d);
		// The combos' flags are made fresh for each dialog and computed on first use.
		chooseCombos(rti);
		return null;
	}

	/** Keeps what a format dialog changed of the object selected. */
	private String format(RptRuntimeInfo rti) {
		DesignInfo di = rti.designInfo;
		DialogInfo d = rti.getGroupDialog();
		switch (d.typeStack.peek()) {
			case 6:
				if (di.curObj instanceof JetRptDBField && d.lastIndex >= 0 && d.lastIndex < d.chartNames.length)
					((JetRptDBField) di.curObj).columnName.set(d.chartNames[d.lastIndex]);
				break;
			case 34:
				if (di.curObj instanceof JetRptGroupPanel) {
					((JetRptGroupPanel) di.curObj).specFunc.set(d.startIdx);
					if (d.value != null)
						((JetRptGroupPanel) di.curObj).groupOrder.set(d.value);
				}
				break;
			case 13:
				break;
			case 10:
				String[] kinds = ((JetRptSystemField) di.curObj).fieldType.getKeys();
				if (d.lastIndex >= 0 && d.lastIndex < kinds.length)
					((JetRptSystemField) di.curObj).fieldType.set(kinds[d.lastIndex]);
				break;
			default:
				di.updateCurObj();
				break;
		}
		// The report counts as changed after any format OK, whether or not a value changed.
		rti.designInfo.dirty = true;
		return null;
	}

	/** Opens the property dialog of the object of hd (or the one selected) of type ty. */
	private boolean properties(RptRuntimeInfo rti, int op, Hashtable params, PrintWriter out) throws IOException {
		DialogInfo d = rti.getGroupDialog();
		JetObject obj = find(rti, param(params, "hd"));
		// the group dialog's Group Header Properties... (ty grpHeadPropDlg) and Group Footer Properties...: its band's
		Class band = DLGNAMES[32].equals(param(params, "ty")) ? JetRptGroupHeaderPanel.class : JetRptGroupFooterPanel.class;
		// Bands are looked up only while the group dialog is on top and hd names no object: the
		// group's header or its footer, chosen by ty.
		Vector bands = d.typeStack.isEmpty() || d.typeStack.peek() != 34 ? new Vector() : rti.designInfo.curObj.getChildren();
		for (int i = 0; obj == null && i < bands.size(); i++)
			if (band.isInstance(bands.elementAt(i)))
				obj = (JetObject) bands.elementAt(i);
		if (obj != null)
			select(rti, obj);
		if (rti.designInfo.curObj == null) {
			service.operation.writeMessage(rti, out, "Select the object whose properties to show.");
			return true;
		}
		// OBJPROPS opens the dialog for the object's kind; COLPROPDLG and CROSSPROPDLG open the
		// crosstab's (25).
		int dialog = op == OBJPROPS ? propertyDialog(rti.designInfo.curObj) : 25;
		d.designFlag = true;
		tabs(d);
		chooseCombos(rti);
		open(rti, dialog, params, out);
		return true;
	}

	/** Whether each property's value is one of its list's (the list shows) or not (a text field). */
	private void chooseCombos(RptRuntimeInfo rti) {
		final DHtmlTool tool = service.tool;
		final RptRuntimeInfo runtime = rti;
		// Each property's flag is asked of the tool the first time it is read, and then kept.
		// COMBOCHOOSE overwrites it with 0 (text field) or 1 (list).
		rti.getGroupDialog().comboChoose = new Hashtable() {
			public synchronized Object get(Object key) {
				Object flag = super.get(key);
				if (flag == null)
					put(key, flag = tool.propertyFlag((String) key, runtime).get(key));
				return flag;
			}
		};
	}

	/** The property dialog of the object. */
	private static int propertyDialog(JetObject obj) {
		// The first test that matches decides, so a kind tested early wins over a later kind it is
		// also an instance of. Anything else, the report panel among them, gets dialog 19.
		if (obj instanceof JetRptCrosstab)
			return 25;
		if (obj instanceof JetRptParameterField)
			return 20;
		if (obj instanceof JetRptSystemField)
			return 21;
		if (obj instanceof JetRptDBField)
			return 15;
		if (obj instanceof JetRptTextField)
			return 14;
		if (obj instanceof JetRptGroupHeaderPanel || obj instanceof JetRptGroupFooterPanel)
			return 32;
		if (obj instanceof JetRptReportHeaderPanel)
			return 28;
		if (obj instanceof JetRptReportFooterPanel)
			return 29;
		if (obj instanceof JetRptPageHeaderPanel)
			return 30;
		if (obj instanceof JetRptPageFooterPanel)
			return 31;
		if (obj instanceof JetRptDetailPanel)
			return 33;
		if (obj instanceof JetRptPagePanel)
			return 17;
		return 19;
	}

	/** The edit menu's SIMPLEEDIT: the object's sort, group, page, report or property dialog (propertyOp). */
	private boolean simpleEdit(RptRuntimeInfo rti, Hashtable params, PrintWriter out) throws IOException {
		String what = param(params, "propertyOp");
		if (what == null)
			return false;
		JetObject obj = find(rti, param(params, "hd"));
		DialogInfo d = rti.getGroupDialog();
		if ("SORT".equals(what)) {
			prepareSort(rti, (JetRptGroupPanel) groupOf(rti, obj));
			open(rti, 13, params, out);
		} else if ("GROUP".equals(what)) {
			String msg = prepareFormat(rti, FMTGRPDLG, params);
			if (msg != null)
				service.operation.writeMessage(rti, out, msg);
			else
				open(rti, 34, params, out);
		} else if ("PAGE".equals(what) || "REPORT".equals(what)) {
			select(rti, "PAGE".equals(what) ? (JetObject) rti.htmlInfo.reportPanel.getPage() : rti.htmlInfo.reportPanel);
			d.insertMode = false;
			tabs(d);
			open(rti, "PAGE".equals(what) ? 17 : 19, params, out);
		} else {
			return properties(rti, OBJPROPS, params, out);
		}
		return true;
	}

	// ------------------------------------------------------------------ group criteria

	/**
	 * The group criteria dialog's controls on its criteria (DialogInfo leftItems, of the group
	 * selected): CRIGRPNAMECH the name of criterion row (val), CRIOPERCH its operator (val: index
	 * of GroupCriterInfo's), CRIOPERANDCH its value, CRIOP1CH and CRIOP2CH the least and most
	 * values of a range; CRIADD adds a criterion, CRIRMV takes out criterion row, CRITRCLK selects
	 * it; CRIKEEP keeps the records no criterion takes in a group of their own (val true),
	 * CRIOTHER names that group.
	 */
	private static void criteria(RptRuntimeInfo rti, int op, Hashtable params) {
		DialogInfo d = rti.getGroupDialog();
		JetRptGroupPanel group = (JetRptGroupPanel) rti.designInfo.curObj;
		// row defaults to the criterion selected. c is null for a row out of range, and the change
		// is then dropped.
		int row = intParam(params, "row", d.selectedIndex);
		String val = param(params, "val");
		GroupCriterInfo c = row >= 0 && row < d.leftItems.size() ? (GroupCriterInfo) d.leftItems.elementAt(row) : null;
		switch (op) {
			case CRIADD:
				rti.addGroupCriterInfo();
				d.selectedIndex = d.leftItems.size() - 1;
				break;
			case CRIRMV:
				// CRIRMV always clears the selection, since the rows after the removed one move
				// up.
				if (c != null)
					d.leftItems.removeElementAt(row);
				d.selectedIndex = -1;
				break;
			case CRITRCLK:
				d.selectedIndex = row;
				break;
			case CRIKEEP:
				group.keepOthers.set("true".equalsIgnoreCase(val) || "true".equalsIgnoreCase(param(params, "ty")));
				break;
			case CRIOTHER:
				if (val != null)
					group.othersName.set(val);
				break;
			default:
				if (c == null || val == null)
					break;
				// An operator index past the end becomes the last operator, and a negative one
				// becomes 0.
				if (op == CRIGRPNAMECH)
					c.fieldName = val;
				else if (op == CRIOPERCH)
					c.operator = Math.max(0, Math.min(GroupCriterInfo.operators.length - 1, intParam(params, "val", c.operator)));
				else if (op == CRIOPERANDCH)
					c.value = val;
				else if (op == CRIOP1CH)
					c.minValue = val;
				else
					c.maxValue = val;
				break;
		}
	}

	/**
	 * Makes the group one of its criteria (GroupType 2): their names, operators and operands
	 * (two for a range, else one). Answers what a criterion lacks, or null.
	 */
	private static String keepCriteria(RptRuntimeInfo rti) {
		DialogInfo d = rti.getGroupDialog();
		JetRptGroupPanel group = (JetRptGroupPanel) rti.designInfo.curObj;
		Vector names = new Vector(), operators = new Vector(), operands = new Vector(), counts = new Vector();
		for (int i = 0; i < d.leftItems.size(); i++) {
			GroupCriterInfo c = (GroupCriterInfo) d.leftItems.elementAt(i);
			c.dataType = rti.getGroupBySqlType();
			// An incomplete criterion stops the whole OK before the group changes. The message
			// counts criteria from 1.
			if (!c.isValid())
				return "The criterion " + (i + 1) + " is not complete.";
			names.addElement(c.fieldName);
			operators.addElement(GroupCriterInfo.operators[c.operator]);
			// Operators 0 and 4 are ranges, taking the least and the most value.
			boolean range = c.operator == 0 || c.operator == 4;
			if (range) {
				operands.addElement(c.minValue);
				operands.addElement(c.maxValue);
			} else {
				operands.addElement(c.value);
			}
			// counts lets the operands be split back per criterion. A range 1 to 10 followed by an
			// equality to 5 gives operands 1, 10, 5 and counts 2, 1.
			counts.addElement(range ? "2" : "1");
		}
		group.specNames.set(names);
		group.specOperators.set(operators);
		group.specOprands.set(operands);
		group.specOpNum.set(counts);
		// With no criteria left, the group returns to type 0.
		group.groupType.set(names.isEmpty() ? 0 : 2);
		rti.designInfo.dirty = true;
		return null;
	}

	// ------------------------------------------------------------------ sort by

	/**
	 * Sets the sort dialog up for the group (the report for the records of the report): its
	 * groups to choose among, the query's fields not sorted by and those sorted by.
	 */
	private static void prepareSort(RptRuntimeInfo rti, JetRptGroupPanel group) {
		DialogInfo d = rti.getGroupDialog();
		JetRptReportPanel report = rti.htmlInfo.reportPanel;
		Vector groups = report.getGroupPanels();
		// Entry 0 is the report, and the group at i is entry i + 1, as CHGSORTGROUP's val counts
		// them.
		String[] names = new String[groups.size() + 1];
		names[0] = "(Report)";
		for (int i = 0; i < groups.size(); i++)
			names[i + 1] = ((JetRptGroupPanel) groups.elementAt(i)).groupBy.get();
		d.chartNames = names;
		d.lastIndex = group == null || group == report ? 0 : groups.indexOf(group) + 1;
		if (group == null)
			group = report;
		rti.designInfo.curObj = group;
		// relatives is a new Vector, so the dialog's lists change apart from the group's.
		d.relatives = new Vector(group.sortBy.get());
		d.fields = new Vector();
		String[] columns = columns(rti);
		for (int i = 0; i < columns.length; i++)
			if (!d.relatives.contains(columns[i]))
				d.fields.addElement(columns[i]);
		d.leftIndices = null;
		d.rightIndices = null;
		d.countA = -1;
		// insertMode sends the sort dialog's OK to insert, which has nothing to do for it.
		d.insertMode = true;
	}

	/**
	 * The sort dialog's controls: CHGSORTGROUP chooses the group (val), FIELDITEM and SORTITEM
	 * select a field not sorted by or one sorted by (val), CHGSORT moves the selected one to the
	 * other list, CHGSORTORDER turns the order of the selected sort (val: 0 ascending, else
	 * descending). The group's SortBy and SortOrder follow at once.
	 */
	private static void sortDialog(RptRuntimeInfo rti, int op, Hashtable params) {
		DialogInfo d = rti.getGroupDialog();
		JetRptGroupPanel group = (JetRptGroupPanel) rti.designInfo.curObj;
		int val = intParam(params, "val", -1);
		switch (op) {
			case CHGSORTGROUP: {
				Vector groups = rti.htmlInfo.reportPanel.getGroupPanels();
				// A val of 0, or one out of range, sets the dialog up for the report's records.
				prepareSort(rti, val <= 0 || val > groups.size() ? null : (JetRptGroupPanel) groups.elementAt(val - 1));
				break;
			}
			case FIELDITEM:
				d.leftIndices = val < 0 ? null : new int[] { val };
				d.rightIndices = null;
				break;
			case SORTITEM:
				d.rightIndices = val < 0 ? null : new int[] { val };
				d.countA = val;
				d.leftIndices = null;
				break;
			case CHGSORT:
				// A selected field that is not sorted by is moved first; otherwise a selected sort
				// is taken out.
				if (d.leftIndices != null && d.leftIndices[0] < d.fields.size()) {
					group.sortBy.add((String) d.fields.elementAt(d.leftIndices[0]));
					group.sortOrder.add("Ascending");
					d.exchange(true);
					d.leftIndices = null;
				} else if (d.rightIndices != null && d.rightIndices[0] < d.relatives.size()) {
					int at = d.rightIndices[0];
					group.sortBy.get().removeElementAt(at);
					// The order list may be shorter than the field list, so an order is removed
					// only where one exists.
					if (at < group.sortOrder.get().size())
						group.sortOrder.get().removeElementAt(at);
					d.exchange(false);
					d.rightIndices = null;
				}
				break;
			default:
				// CHGSORTORDER: hd gives the sort, else the one last selected in the sorted list.
				int at = intParam(params, "hd", d.countA);
				Vector orders = group.sortOrder.get();
				if (at >= 0 && at < orders.size())
					orders.setElementAt(val == 0 ? "Ascending" : "Descending", at);
				break;
		}
	}

	// ------------------------------------------------------------------ crosstab

	/**
	 * The crosstab dialog's controls on the crosstab it edits: CROSSSELFLD and CROSSSELFML choose
	 * a field or a formula (row), ADDCOL, ADDROW and ADDCELL add it as a column, a row or a
	 * summary cell; CROSSINDEX selects an entry (ty: 0 columns, 1 rows, 2 cells; row) that
	 * DELCOL, DELROW, DELCELL take out and ORDERCROSS moves (val true: up); CELLFUNC sets a
	 * cell's function (row, val: index of the functions of its field); SORTCOL and SORTROW turn a
	 * column's or a row's order; FLDCOLOR and MORECOLOR set the fill of the selected column or
	 * row (val); CROSSOPTION sets an option (hd: 0 vertical, 1 the number of summaries side by
	 * side, 2 row total on top, 3 column total on left, 4 repeat row header, 5 avoid orphan
	 * header; val or ty); CROSSLABEL a title (ty 0 columns', 2 rows'; row, val).
	 */
	private boolean crosstabDialog(RptRuntimeInfo rti, int op, Hashtable params, PrintWriter out) throws IOException {
		DialogInfo d = rti.getGroupDialog();
		JetRptCrosstab ct = (JetRptCrosstab) rti.designInfo.curObj;
		int row = intParam(params, "row", -1);
		// list names which of the crosstab's lists is redrawn: 0 columns, 1 rows, or 2 cells, the
		// default.
		int list = 2;
		switch (op) {
			case SELDATA:
			case SELCLBL:
				service.operation.writeDefaultPage(rti, out);
				return true;
			case CROSSSELFLD:
				d.fieldName = row >= 0 && row < d.fields.size() ? (String) d.fields.elementAt(row) : null;
				service.operation.writeDefaultPage(rti, out);
				return true;
			case CROSSSELFML:
				d.fieldName = row >= 0 && d.measures != null && row < d.measures.length ? d.measures[row] : null;
				service.operation.writeDefaultPage(rti, out);
				return true;
			case ADDCOL:
			case ADDROW:
				list = op == ADDCOL ? 0 : 1;
				if (d.fieldName != null)
					addHeader(ct, d.fieldName, op == ADDCOL);
				break;
			case ADDCELL:
				if (d.fieldName != null) {
					JetRptCrosstabCellField cell = new JetRptCrosstabCellField();
					cell.setEditable();
					cell.columnName.set(d.fieldName);
					String[] functions = editor(rti).getAggFunctions(d.fieldName);
					// A new cell sums when its field allows it. Otherwise it takes the first
					// function offered, or Count when none is.
					cell.aggFunc.set(indexOf(functions, "Sum") >= 0 ? "Sum" : functions.length > 0 ? functions[0] : "Count");
					cell.format.set("#,##0.##");
					geometry(cell, new int[] { 0, 0, WIDTH, HEIGHT });
					ct.add(cell);
				}
				break;
			case CROSSINDEX:
				d.currentIndex = Math.max(0, Math.min(2, intParam(params, "ty", 0)));
				d.selectedIndex = row;
				list = d.currentIndex;
				break;
			case DELCOL:
			case DELROW:
			case DELCELL:
				// DELCOL, DELROW and DELCELL must stay consecutive constants in that order,
				// because their difference is the list: 0 columns, 1 rows, 2 cells.
				list = op - DELCOL;
				// The row given by the page is used first. Otherwise the selection is used, but
				// only if it is in this list.
				removeEntry(ct, list, row >= 0 ? row : d.currentIndex == list ? d.selectedIndex : -1);
				d.selectedIndex = -1;
				break;
			case ORDERCROSS:
				list = Math.max(0, Math.min(2, intParam(params, "ty", d.currentIndex)));
				// Only a selection in the list asked for is moved, and the selection follows the
				// entry to its new place.
				if (d.currentIndex == list && d.selectedIndex >= 0)
					d.selectedIndex = moveEntry(ct, list, d.selectedIndex, "true".equalsIgnoreCase(param(params, "val")));
				break;
			case CELLFUNC: {
				Vector cells = ct.getCellFields();
				if (row >= 0 && row < cells.size()) {
					JetRptCrosstabCellField cell = (JetRptCrosstabCellField) cells.elementAt(row);
					String[] functions = editor(rti).getAggFunctions(cell.columnName.get());
					int f = intParam(params, "val", -1);
					if (f >= 0 && f < functions.length)
						cell.aggFunc.set(functions[f]);
				}
				break;
			}
			case SORTCOL:
			case SORTROW: {
				list = op == SORTCOL ? 0 : 1;
				Vector v = list == 0 ? ct.getColDBFields() : ct.getRowDBFields();
				if (row >= 0 && row < v.size()) {
					JetRptCTHdDBField f = (JetRptCTHdDBField) v.elementAt(row);
					// ascending, descending, as met (SORTIMGS)
					f.sortOrder.set(f.sortOrder.get() == 0 ? 1 : f.sortOrder.get() == 1 ? 3 : 0);
				}
				break;
			}
			case COLCLRDLG:
			case ROWCLRDLG:
				list = op == COLCLRDLG ? 0 : 1;
				d.currentIndex = list;
				d.selectedIndex = row;
				break;
			case FLDCOLOR:
			case MORECOLOR: {
				list = d.currentIndex;
				Vector v = list == 0 ? ct.getColDBFields() : list == 1 ? ct.getRowDBFields() : new Vector();
				if (d.selectedIndex >= 0 && d.selectedIndex < v.size() && param(params, "val") != null)
					((JetRptCTHdDBField) v.elementAt(d.selectedIndex)).bgColor.set(param(params, "val"));
				break;
			}
			case CROSSOPTION:
				option(ct, intParam(params, "hd", -1), params);
				service.operation.writeDefaultPage(rti, out);
				return true;
			case CROSSLABEL: {
				int ty = intParam(params, "ty", 0);
				// ty 0 and 1 are the columns' titles, 2 and 3 the rows'. An even ty sets the text;
				// an odd ty sets suppressAggreate from val.
				Vector texts = ty < 2 ? ct.getColTextFields() : ct.getRowTextFields();
				if (row >= 0 && row < texts.size()) {
					JetRptCTHdTextField t = (JetRptCTHdTextField) texts.elementAt(row);
					if (ty % 2 == 0 && param(params, "val") != null)
						t.text.set(param(params, "val"));
					else if (ty % 2 == 1)
						t.suppressAggreate.set("true".equalsIgnoreCase(param(params, "val")));
				}
				service.operation.writeDefaultPage(rti, out);
				return true;
			}
			default:
				return false;
		}
		service.operation.writeCrosstabDiv(rti, out, list);
		return true;
	}

	/**
	 * A change on the new-report wizard's crosstab page (SETNEWRPTINFO with sub, a wizard
	 * action): CROSSTABCHANGEDIR the order (val) of column or row row (ty col or row),
	 * CROSSTABCHANGECOLOR its fill (val), CROSSTABCHANGEFUN the function (val) of summary row,
	 * CROSSTABCHANGELABEL its label (val). Other actions are the wizard's own.
	 */
	private boolean crosstabPage(RptRuntimeInfo rti, Hashtable params, PrintWriter out) throws IOException {
		int sub = intParam(params, "sub", -1);
		// Only sub values from CROSSTABCHANGEDIR to CROSSTABCHANGELABEL belong to this page, so
		// those constants must stay one unbroken range. Any other sub is left to the wizard.
		if (sub < CROSSTABCHANGEDIR || sub > CROSSTABCHANGELABEL)
			return false;
		CrosstabInfo ci = rti.getNewReportInfo().addCrosstab();
		int row = intParam(params, "row", -1);
		String val = param(params, "val"), type = param(params, "ty");
		// Order and fill change a row when ty is row, else a column. Function and label change a
		// summary.
		Vector list = sub == CROSSTABCHANGEDIR || sub == CROSSTABCHANGECOLOR ? "row".equals(type) ? ci.rows : ci.cols : ci.aggs;
		if (row >= 0 && row < list.size() && val != null) {
			if (sub == CROSSTABCHANGEDIR)
				ci.changeSort(row, val, type);
			else if (sub == CROSSTABCHANGECOLOR)
				ci.changeColor(row, val, type);
			else if (sub == CROSSTABCHANGEFUN)
				ci.changeFun(row, val);
			else
				ci.changeLabel(row, ci.getUseableLabel(val));
		}
		service.operation.writeDefaultPage(rti, out);
		return true;
	}

	/** Adds a column (x) or row header of the field, at the next depth, with its title. */
	private static void addHeader(JetRptCrosstab ct, String field, boolean x) {
		// The new header goes below those already there: with two column headers, it gets depth 2.
		// Its title takes the same depth and the field's name.
		int depth = (x ? ct.getColDBFields() : ct.getRowDBFields()).size();
		JetRptCTHdDBField header = new JetRptCTHdDBField();
		header.setEditable();
		header.columnName.set(field);
		header.isXheader.set(x);
		header.depth.set(depth);
		geometry(header, new int[] { 0, 0, WIDTH, HEIGHT });
		ct.add(header);
		JetRptCTHdTextField title = new JetRptCTHdTextField();
		title.setEditable();
		title.text.set(field);
		title.isXheader.set(x);
		title.depth.set(depth);
		geometry(title, new int[] { 0, 0, WIDTH, HEIGHT });
		ct.add(title);
	}

	/** Takes out entry i of the columns (0), rows (1) or cells (2), and a header's title. */
	private static void removeEntry(JetRptCrosstab ct, int list, int i) {
		Vector v = list == 0 ? ct.getColDBFields() : list == 1 ? ct.getRowDBFields() : ct.getCellFields();
		if (i < 0 || i >= v.size())
			return;
		ct.remove((JetObject) v.elementAt(i));
		if (list == 2)
			return;
		Vector titles = list == 0 ? ct.getColTextFields() : ct.getRowTextFields();
		// Titles pair with headers by index. After a removal, the depths are renumbered so they
		// run 0, 1, 2... again.
		if (i < titles.size())
			ct.remove((JetObject) titles.elementAt(i));
		renumber(ct, list);
	}

	/** Moves entry i of the list a place up or down; answers where it is now. */
	private static int moveEntry(JetRptCrosstab ct, int list, int i, boolean up) {
		Vector v = list == 0 ? ct.getColDBFields() : list == 1 ? ct.getRowDBFields() : ct.getCellFields();
		int j = up ? i - 1 : i + 1;
		// At either end nothing moves, and the index stays the same.
		if (i < 0 || i >= v.size() || j < 0 || j >= v.size())
			return i;
		swap(ct, (JetObject) v.elementAt(i), (JetObject) v.elementAt(j));
		if (list < 2) {
			Vector titles = list == 0 ? ct.getColTextFields() : ct.getRowTextFields();
			if (j < titles.size())
				swap(ct, (JetObject) titles.elementAt(i), (JetObject) titles.elementAt(j));
			renumber(ct, list);
		}
		return j;
	}

	private static void swap(JetRptCrosstab ct, JetObject a, JetObject b) {
		Vector children = ct.getChildren();
		// Only the order of the children changes; the caller renumbers the depths.
		int i = children.indexOf(a), j = children.indexOf(b);
		children.setElementAt(b, i);
		children.setElementAt(a, j);
	}

	/** Gives the headers and titles of the columns (0) or rows their depths in their order. */
	private static void renumber(JetRptCrosstab ct, int list) {
		Vector v = list == 0 ? ct.getColDBFields() : ct.getRowDBFields();
		for (int i = 0; i < v.size(); i++)
			((JetRptCTHdDBField) v.elementAt(i)).depth.set(i);
		v = list == 0 ? ct.getColTextFields() : ct.getRowTextFields();
		for (int i = 0; i < v.size(); i++)
			((JetRptCTHdTextField) v.elementAt(i)).depth.set(i);
	}

	private static void option(JetRptCrosstab ct, int which, Hashtable params) {
		String val = param(params, "val");
		boolean on = "true".equalsIgnoreCase(param(params, "ty")) || "true".equalsIgnoreCase(val);
		switch (which) {
			case 0:
				// A val of 0 makes the layout vertical; any other value makes it horizontal.
				ct.verticalLayout.set("0".equals(val));
				break;
			case 1:
				// A val that is not a number keeps the current count.
				ct.boundaryValue.set(intParam(params, "val", ct.boundaryValue.get()));
				break;
			case 2:
				ct.rowTotalOnTop.set(on);
				break;
			case 3:
				ct.columnTotalOnLeft.set(on);
				break;
			case 4:
				ct.repeatRowHeader.set(on);
				break;
			case 5:
				ct.avoidOrphanHeader.set(on);
				break;
			default:
				break;
		}
	}

	// ------------------------------------------------------------------ what the dialogs list

	/** The fields of the report's query, as the catalog names them. */
	static String[] columns(RptRuntimeInfo rti) {
		JetRptDataSource ds = rti.htmlInfo.reportPanel.getDataSource();
		Vector v = new Vector();
		if (ds != null) {
			// The fields of every table of the query run together, table by table, in the order
			// the Hashtable gives.
			Hashtable tables = rti.getFields(ds.sourceName.get(), ds.uQueryName.get());
			for (Enumeration e = tables.elements(); e.hasMoreElements();)
				v.addAll((Vector) e.nextElement());
		}
		String[] names = new String[v.size()];
		v.copyInto(names);
		return names;
	}

	/** The formulas (not summaries) of the report's data source. */
	private static String[] formulas(RptRuntimeInfo rti) {
		JetRptDataSource ds = rti.htmlInfo.reportPanel.getDataSource();
		JetUDatabase db = ds == null ? null : rti.universe.getDatabase(ds.sourceName.get());
		Vector v = new Vector();
		Vector all = db == null ? new Vector() : db.getFormulas();
		// Summaries are among the catalog's formulas, so they are left out here.
		for (int i = 0; i < all.size(); i++)
			if (!(all.elementAt(i) instanceof JetUSummary))
				v.addElement(((JetUResourceEntity) all.elementAt(i)).getResourceName());
		String[] names = new String[v.size()];
		v.copyInto(names);
		return names;
	}

	/** The names of the report's parameters. */
	private static String[] parameters(RptRuntimeInfo rti) {
		jet.formula.ParamDesc[] descs = rti.htmlInfo.paramDescs;
		String[] names = new String[descs == null ? 0 : descs.length];
		for (int i = 0; i < names.length; i++)
			names[i] = descs[i].getName();
		return names;
	}

	/**
	 * The parameter dialog's lists (the report has parameters): the report's parameters (the one
	 * named chosen, else the first) and the values of the one chosen (its default chosen).
	 */
	private static void parameterLists(RptRuntimeInfo rti, String name) {
		DialogInfo d = rti.getGroupDialog();
		d.chartNames = parameters(rti);
		// A name that is not found, or null, chooses the first parameter.
		d.lastIndex = d.paramIndex = Math.max(0, indexOf(d.chartNames, name));
		// Each parameter is listed as a pair, with both the shown name and the value being its
		// name.
		d.paramNames = new String[d.chartNames.length][];
		for (int i = 0; i < d.chartNames.length; i++)
			d.paramNames[i] = new String[] { d.chartNames[i], d.chartNames[i] };
		jet.formula.ParamDesc p = rti.htmlInfo.paramDescs[d.lastIndex];
		d.paramValues = p.getValues().isEmpty() ? new String[] { "" } : (String[]) p.getValues().toArray(new String[0]);
		// The default is clamped into the values: a default of 5 with three values chooses the
		// last.
		d.valueIndex = Math.max(0, Math.min(p.getDefaultIndex(), d.paramValues.length - 1));
	}

	/** The format the catalog gives the field's values, or none. */
	private static String format(RptRuntimeInfo rti, String field) {
		JetRptDataSource ds = rti.htmlInfo.reportPanel.getDataSource();
		JetUResourceEntity e = rti.universe.getResourceByName(ds.sourceName.get(), ds.uQueryName.get(), field);
		Object f = e == null || e.nameToProperty("Format") == null ? null : e.nameToProperty("Format").getValue();
		// No catalog entry, or no Format property, gives an empty format.
		return f == null ? "" : f.toString();
	}

	private static ReportEditor editor(RptRuntimeInfo rti) {
		return rti.findEditor(rti.designInfo.curObj);
	}

	/** The parameters naming properties of the object edited. */
	private static Hashtable properties(Hashtable params) {
		Hashtable t = new Hashtable();
		for (Enumeration e = params.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			// Property names start with a capital. The controls' own parameters (hd, ty, val...)
			// start in lower case and are left out, so Width is kept and hd is dropped.
			if (key.length() > 0 && Character.isUpperCase(key.charAt(0)))
				t.put(key, params.get(key));
		}
		return t;
	}

	/** Gives a dialog's tab bars their first tabs (groupList: the first bar, then three of a chart's). */
	private static void tabs(DialogInfo d) {
		d.groupList.removeAllElements();
		IntStack first = new IntStack();
		first.push(0);
		IntStack second = new IntStack();
		// The second stack holds three tab bars, each at its first tab.
		for (int i = 0; i < 3; i++)
			second.push(0);
		d.groupList.addElement(first);
		d.groupList.addElement(second);
	}

	/** Shows tab sheet of bar bar of the tab bars stack (CHGTABSHEET). */
	private static void setTab(DialogInfo d, int stack, int bar, int sheet) {
		if (stack < 0 || stack >= d.groupList.size())
			return;
		IntStack s = (IntStack) d.groupList.elementAt(stack);
		// The stack grows to hold bar when needed, with new bars at tab 0; a stack of one bar
		// given bar 2 grows to hold three.
		int[] v = new int[Math.max(s.size(), bar + 1)];
		for (int i = 0; i < s.size(); i++)
			v[i] = s.peek(i);
		v[bar] = sheet;
		s.clear();
		for (int i = 0; i < v.length; i++)
			s.push(v[i]);
	}

	static int indexOf(String[] names, String name) {
		// Names are compared without case, and a null list or null name gives -1.
		for (int i = 0; names != null && name != null && i < names.length; i++)
			if (names[i].equalsIgnoreCase(name))
				return i;
		return -1;
	}

	private static String param(Hashtable params, String key) {
		return (String) params.get(key);
	}

	private static int intParam(Hashtable params, String key, int dflt) {
		String v = (String) params.get(key);
		if (v == null)
			return dflt;
		try {
			// Spaces around the number are allowed; a missing value or anything unparseable gives
			// the default.
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}
}
