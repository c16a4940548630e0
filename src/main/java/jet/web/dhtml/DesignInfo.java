/*
 * Holds the state of a report design edit: the current, owning and edited report objects, dialog
 * and save state, grid and unit settings, and the loaded data resources. Property edits arrive as
 * string tables through applyProperties or applyPropertiesTo, which write each value into the
 * named property of a target object, converting font sizes, enumerated choices and unit values on
 * the way. updateCurObj and makeEditableCopies then push dialog choices into curObj and, in insert
 * mode, into editObj or into new label and summary objects. clear releases the data resources and
 * then calls resetState, which drops the object references and clears dialog and save state.
 */
package jet.web.dhtml;

import guitools.toolkit.Unit;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.connect.DbBuffer;
import jet.connect.DbColDesc;
import jet.controls.JetEnumeration;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.controls.JetVector;
import jet.controls.edit.EditManager;
import jet.datastream.Communicator;
import jet.datastream.DSTOC;
import jet.groupengine.Group;
import jet.report.JRObjectTemplate;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptCrosstab;
import jet.report.JetRptDBField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextField;
import jet.util.ReportFormat;
import jet.web.editor.EditObjectInfo;

public class DesignInfo implements DHTMLConstant, EditObjectInfo {
	String[] fieldNames, fieldValues;

	DbBuffer dataBuffer;

	Group dataGroup;

	Communicator communicator;

	DSTOC dstoc;

	DialogInfo dialogInfo = new DialogInfo();

	boolean avoidOrphanHeader = false;

	SearchInfo searchInfo = new SearchInfo();

	Hashtable propertyValues = new Hashtable();

	boolean beSummary = true;
	// for save the current edit item info
	SaveInfo saveInfo = new SaveInfo();

	// record selected object info
	JetObject curObj, editObj, ownerObj;

	Hashtable styleTable, templateTable;

	int gridSpacing = 5, gridStep = 1;

	int gridUnit, pageTotal, fmtLevel, pageNumber, dialogIndex;

	/**
	 * applyPropertiesTo reads this to choose inch or centimeter conversion for unit-number
	 * properties.
	 */
	int unitMode = 0; // 0 means inches, otherwise centimeters

	boolean dirty = false, autoSave = true, locked = false;

	/**
	 * getTargetObject returns this label for some dialog stacks; in insert mode makeEditableCopies
	 * replaces it with a new editable copy.
	 */
	JetRptTextField labelObj;

	JetRptDBField summaryObj;

	/**
	 * Slot 2 of the dialog status values governs the summary's style: makeEditableCopies clears
	 * that style when the slot is 2 and copies it into a new summary when it is 1.
	 */
	public int getSummaryStatus() {
		return dialogInfo.statusValues[2];
	}

	/**
	 * Slot 1 of the dialog status values plays the same role for the label object in
	 * makeEditableCopies.
	 */
	public int getLabelStatus() {
		return dialogInfo.statusValues[1];
	}

	int dbType, fmtGroupType, locationX, locationY;

	Vector selectedList;

	Hashtable objectIds;

	public String getSumFunction() {
		return dialogInfo.zoneNames[dialogInfo.startIdx];
	}

	JetObject parentObj, siblingObj;

	EditManager editManager = new EditManager();

	/** The object of the dialogs open and a copy of it as they opened, for undoing their edit. */
	JetObject edited, editedBefore;

	JetObject getCurrent() {
		return curObj;
	}

	/**
	 * The label or summary is chosen only when the top of the type stack is 6 or 7 and the entry
	 * below it is 14 or 16; an empty stack, a single entry or any other pair leaves curObj as the
	 * target.
	 */
	JetObject getTargetObject() {
		// get target for property change
		JetObject ret = curObj;
		if (!dialogInfo.typeStack.isEmpty() && ((dialogInfo.typeStack.peek(0) == 6)
				|| (dialogInfo.typeStack.peek(0) == 7))) {
			if (dialogInfo.typeStack.size() > 1) {
				if (dialogInfo.typeStack.peek(1) == 14) {
					ret = labelObj;
				} else if (dialogInfo.typeStack.peek(1) == 16) {
					ret = summaryObj;
				}
			}
		}
		return ret;
	}

	// for apply change property
	String applyProperties(Hashtable table, RptRuntimeInfo runtime,
			DHtmlTool tool) {
		return applyPropertiesTo(table, runtime, tool, curObj);
	}

	/**
	 * Returns null when every entry applied, or "Invalid Value!" on the first exception; entries
	 * handled before the failure stay applied, and the table's key order decides which those are.
	 */
	String applyPropertiesTo(Hashtable table, RptRuntimeInfo runtime,
			DHtmlTool tool, JetObject targetObj) {

		String ret = null;
		try {

			for (Enumeration enu = table.keys(); enu.hasMoreElements();) {

				String key = (String) enu.nextElement(), value = (String) table
						.get(key);

				// Font sizes arrive in points and are stored divided by 72, so "36" becomes "0.5".
				if (key.equals("FontSize")) {
					value = String.valueOf(Float.parseFloat(value) / 72f);
				}

				JetProperty pro = targetObj.nameToProperty(key);
				PropertyInfo pinfo = tool.getPropertyInfo(key, runtime);
				// This local shadows the field and is the runtime's group dialog, not this
				// object's own dialogInfo.
				DialogInfo dialogInfo = runtime.getGroupDialog();
				boolean runSet = true;
				// A comboChoose entry whose bit 0 is clear stops the index lookup below, so the
				// raw string is used; flag 3 keeps the lookup and flag 2 skips it.
				if (dialogInfo.comboChoose != null) {
					Integer integer = (Integer) dialogInfo.comboChoose
							.get(pinfo.name);
					if (integer != null) {
						int flag = integer.intValue();
						runSet = (flag & 1) == 1;
					}
				}
				if (pro != null) {
					if (null != pinfo.valueList && pinfo.valueList.length > 0
							&& runSet == true) {
						// The value is read as an index, so "2" selects the third entry; a
						// non-numeric value throws and ends the loop with the error message.
						value = pinfo.valueList[Integer.parseInt(value)];
					}
					if (pinfo.enabled) {
						pro.setChangeByObject(value);
					} else {
						// The value is parsed as inches or centimeters according to unitMode and
						// converted into internal units before it is stored.
						if (pro instanceof JetUnitNumber) {
							if (unitMode == 0) {
								((JetUnitNumber) pro)
										.setUnitValue(Unit
												.convertInchToUnit(Double
														.parseDouble(value)));
							} else {
								((JetUnitNumber) pro)
										.setUnitValue(Unit
												.convertCentimeterToUnit(Double
														.parseDouble(value)));
							}
						} else {
							pro.set(value);
							if (targetObj instanceof JetRptSystemField
									&& key.equals("FieldType")) {
								// The object is taken from the runtime's designInfo, and its
								// Format is reset to the first format that ReportFormat offers for
								// the new field type.
								JetRptSystemField curObj = (JetRptSystemField) runtime.designInfo
										.getCurrent();
								DbColDesc desc = JetRptSystemField
										.getColDescForType(curObj.fieldType
												.intValue());
								Vector fmts = ReportFormat.getMoreFormat(desc);
								JetObject systemfield = (JetObject) curObj;
								JetProperty sysFieldPro = systemfield
										.nameToProperty("Format");
								sysFieldPro.set((String) fmts.elementAt(0));
							} else if (targetObj instanceof JetRptPagePanel) {
								JetRptPagePanel panelobj = (JetRptPagePanel) runtime.designInfo
										.getCurrent();
								// Changing orientation swaps the stored width and height.
								if (key.equals("Orientation")) {
									int tempvar = panelobj.width.getUnit();
									panelobj.width.setUnitValue(panelobj.height
											.getUnit());
									panelobj.height.setUnitValue(tempvar);
								} else if (key.equals("PageType")) {
									// The page size is looked up for the new paper type and the
									// current orientation; when no size is found, width and height
									// keep their values.
									int fmt = Unit.getPaperType(value);
									Dimension dim = Unit.getUnitPaperSize(fmt,
											panelobj.pageOrient.intValue());
									if (dim != null) {
										panelobj.width.setUnitValue(dim.width);
										panelobj.height
												.setUnitValue(dim.height);
									}
								}
							}
						}
					}// else
				}// if pro !=null
			}// for
		} catch (Exception e) {
			ret = "Invalid Value!";
		}
		return ret;
	}

	public String toString() {
		return "DesignInfo" + hashCode() + "[" + ownerObj + " : " + curObj
				+ "]";
	}

	public boolean isRelative() {
		return dialogInfo.showLegend;
	}

	/**
	 * Unlike clear, this keeps the data buffer, communicator, selection and flags, and only drops
	 * object references and dialog and save state.
	 */
	void resetState() {
		ownerObj = null;
		curObj = null;
		editObj = null;
		labelObj = null;
		summaryObj = null;
		parentObj = null;
		siblingObj = null;
		avoidOrphanHeader = false;
		dialogInfo.clear();
		saveInfo.clear();
	}

	/**
	 * The stored pixel location is overwritten with the converted value, so it must be refreshed
	 * before each call; curObj and editObj must both be JRObjectTemplate instances.
	 */
	public void updateLocation(int unit) {
		locationX = Unit.convertPixelToUnit(locationX, unit);
		locationY = Unit.convertPixelToUnit(locationY, unit);
		((JRObjectTemplate) curObj).x.setUnitValue(locationX);
		((JRObjectTemplate) curObj).y.setUnitValue(locationY);
		((JRObjectTemplate) editObj).x.setUnitValue(locationX);
		((JRObjectTemplate) editObj).y.setUnitValue(locationY);
	}

	/**
	 * Summary DB fields keep their column name; other DB fields and parameter fields take the
	 * chosen name chartNames[lastIndex], and insert mode mirrors it into editObj.
	 */
	public void updateCurObj() {
		if (curObj instanceof JetRptDBField) {
			if (!((JetRptDBField) curObj).beSummary()) {

				((JetString) ((JetRptDBField) curObj).columnName)
						.set(dialogInfo.chartNames[dialogInfo.lastIndex]);
			}
			if (dialogInfo.insertMode) {
				((JetString) ((JetRptDBField) editObj).columnName)
						.set(dialogInfo.chartNames[dialogInfo.lastIndex]);
			}
		} else if (curObj instanceof JetRptSystemField) {
			if (dialogInfo.insertMode) {
				((JetRptSystemField) editObj).fieldType.set((Object) ((JetRptSystemField) curObj).fieldType.get());
			}
		} else if (curObj instanceof JetRptParameterField) {
			((JetString) ((JetRptParameterField) curObj).param)
					.set(dialogInfo.chartNames[dialogInfo.lastIndex]);
			if (dialogInfo.insertMode) {
				((JetString) ((JetRptParameterField) editObj).param)
						.set(dialogInfo.chartNames[dialogInfo.lastIndex]);
			}
		}
		// for style: status 2 clears it, status 1 copies it
		if (dialogInfo.statusValues[0] == 2) {
			if (curObj instanceof JRObjectTemplate) {
				((JRObjectTemplate) curObj).wstyleGrp.set("");
				((JRObjectTemplate) curObj).wstyleName.set("");
			}

		} else if (dialogInfo.insertMode) {
			if (dialogInfo.statusValues[0] == 1) {
				((JRObjectTemplate) editObj).wstyleGrp
						.set(((JRObjectTemplate) curObj).wstyleGrp.get());
				((JRObjectTemplate) editObj).wstyleName
						.set(((JRObjectTemplate) curObj).wstyleName.get());
			}

			// Crosstabs copy six layout flags explicitly and then all remaining properties into
			// the edit copy.
			if (curObj instanceof JetRptCrosstab) {

				JetRptCrosstab obj = (JetRptCrosstab) curObj;
				JetRptCrosstab editObj1 = (JetRptCrosstab) editObj;
				editObj1.verticalLayout.set(obj.verticalLayout.get());
				editObj1.boundaryValue.set(obj.boundaryValue.get());
				editObj1.rowTotalOnTop.set(obj.rowTotalOnTop.get());
				editObj1.columnTotalOnLeft.set(obj.columnTotalOnLeft.get());
				editObj1.repeatRowHeader.set(obj.repeatRowHeader.get());
				editObj1.avoidOrphanHeader.set(obj.avoidOrphanHeader.get());

				JetObject.copyProperties(curObj, editObj1);
			} else if (curObj instanceof JetRptChartPlatform) {
				JetRptChartPlatform curObj1 = (JetRptChartPlatform) curObj;
				JetRptChartPlatform editObj1 = (JetRptChartPlatform) editObj;
				((JetEnumeration)editObj1.type).set((Object) ((JetEnumeration)curObj1.type).get());
				((JetVector)editObj1.group1).set(((JetVector)curObj1.group1).get());
				((JetVector)editObj1.group2).set(((JetVector)curObj1.group2).get());
				((JetVector)editObj1.value).set(((JetVector)curObj1.value).toString());
				JetObject.copyProperties(curObj, editObj1);
			} else if (curObj instanceof JetRptGroupPanel) {
			} else {
				// For any other type except group panels, curObj is replaced by the edit copy, so
				// later calls act on that copy.
				curObj = editObj;
			}
		}

		// DB fields carry a label and a summary, which need the same style and insert-mode
		// handling.
		if (curObj instanceof JetRptDBField) {
			makeEditableCopies();
		}

	}

	/**
	 * Only text fields take the new value; for any other current object the call does nothing.
	 */
	public void updateObjValue(String name) {

		if (curObj instanceof JetRptTextField) {
			((JetRptTextField) curObj).text.set(name);
			if (dialogInfo.insertMode) {
				((JetRptTextField) editObj).text.set(name);
			}
		}
	}

	public boolean isAfter() {
		return dialogInfo.showAxis;
	}

	public int getStatus() {
		return dialogInfo.statusValues[0];
	}

	public int getDBFieldType() {
		return dbType;
	}

	public int getFmtGrpType() {
		return fmtGroupType;
	}

	/**
	 * Status 2 clears the style of the existing object; otherwise, in insert mode, a new editable
	 * object replaces it, copying the style only when the status is 1.
	 */
	void makeEditableCopies() {
		if (labelObj != null) {
			if (dialogInfo.statusValues[1] == 2) {
				((JRObjectTemplate) (Object) labelObj).wstyleGrp.set("");
				((JRObjectTemplate) (Object) labelObj).wstyleName.set("");
			} else if (dialogInfo.insertMode) {
				JetRptTextField newLabel = new JetRptTextField();
				newLabel.setEditable();
				// The label's text is carried over, but the new summary below starts with default
				// values apart from its style.
				newLabel.text.set(labelObj.text.get());
				if (dialogInfo.statusValues[1] == 1) {
					((JRObjectTemplate) (Object) newLabel).wstyleGrp
							.set(((JRObjectTemplate) (Object) labelObj).wstyleGrp.get());
					((JRObjectTemplate) (Object) newLabel).wstyleName
							.set(((JRObjectTemplate) (Object) labelObj).wstyleName
									.get());
				}
				labelObj = newLabel;
			}
		}

		if (summaryObj != null) {
			if (dialogInfo.statusValues[2] == 2) {
				((JRObjectTemplate) summaryObj).wstyleGrp.set("");
				((JRObjectTemplate) summaryObj).wstyleName.set("");
			} else if (dialogInfo.insertMode) {
				JetRptDBField newSummary = new JetRptDBField();
				newSummary.setEditable();
				if (dialogInfo.statusValues[2] == 1) {
					((JRObjectTemplate) newSummary).wstyleGrp
							.set(((JRObjectTemplate) summaryObj).wstyleGrp
									.get());
					((JRObjectTemplate) newSummary).wstyleName
							.set(((JRObjectTemplate) summaryObj).wstyleName
									.get());
				}
				summaryObj = newSummary;
			}
		}
	}

	/**
	 * Each resource gets clearMem before its reference is dropped, and flags return to their
	 * defaults: not dirty, autosave on, unlocked.
	 */
	void clear() {
		dirty = false;
		autoSave = true;
		locked = false;
		dataGroup = null;
		propertyValues.clear();
		searchInfo.clear();
		if (selectedList != null) {
			selectedList.removeAllElements();
			selectedList = null;
		}
		if (objectIds != null) {
			objectIds.clear();
			objectIds = null;
		}
		if (dataBuffer != null) {
			dataBuffer.clearMem();
			dataBuffer = null;
		}
		if (communicator != null) {
			communicator.clearMem();
			communicator = null;
		}
		resetState();
	}

	// for request new value after change the property table setting
	void refreshProperty(String key, boolean fromField, RptRuntimeInfo runtime,
			DHtmlTool tool) {
		refreshPropertyOf(key, fromField, runtime, tool, curObj);
	}

	/**
	 * With fromField set, the first matching field name becomes the value and no match leaves the
	 * property unchanged; otherwise the property is set to null; an unknown key changes nothing.
	 */
	void refreshPropertyOf(String key, boolean fromField,
			RptRuntimeInfo runtime, DHtmlTool tool, JetObject target) {
		JetProperty pro = target.nameToProperty(key);
		if (pro != null) {
			if (fromField) {
				String[] names = tool.getMatchingFieldNames(runtime, key);
				if (names != null && names.length > 0) {
					pro.setChangeByObject(names[0]);
				}
			} else {
				pro.setChangeByObject(null);
			}
		}
	}

	public JetRptDBField getSummary() {
		return summaryObj;
	}

	public JetRptTextField getLabel() {
		return labelObj;
	}
}
