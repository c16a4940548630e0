package jet.api;

import guitools.GuiUtil;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import jet.ReportEnv;
import jet.bean.JREngine;
import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.datastream.Communicator;
import jet.formula.ParamDesc;
import jet.groupengine.GroupModel;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptChartLabel;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptColAttr;
import jet.report.JetRptColumns;
import jet.report.JetRptDataSource;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptReportPanel;
import jet.report.html.ExportToHtml;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUFormula;
import jet.universe.JetUProcedure;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.web.design.EngineInfo;

public class Designer extends API {

	// number of reports opened so far, checked against the licensed maximum
	protected static int rptnum = 0;
	String currentHandle;
	static final String[] chartTypes = {
	"2DBarSideBySide",
	 "2DBarStack",
	  "2DBarPercent",
	  "2DBenchSideBySide" ,
	  "2DBenchStack",
	  "2DBenchPercent" ,
	  "2DLineArray" ,
	  "2DLineStack",
	  "2DLinePercent",
	  "2DAreaStack",
	  "2DAreaPercent" ,
	  "2DAreaArray"};
	static final String[] barcodeTypes = {
	"UPC-A",
	 "UPC-E",
	  "EAN-13",
	  "EAN-8" ,
     "Code39",
     "Code128",
     "Codabar"

	};
	/**
	 * Maps report ids to engine infos. exportToHtml removes each entry when it uses it.
	 */
	Hashtable engineInfos = new Hashtable();

	protected CatalogAPI catapi;
	private boolean padding;
	

	public GroupInfo[] getGroupInfo(String id) {
		clearMsg();
		Vector sortInfo = new Vector();
		JetObject obj = getObj(id);
		// An unknown handle and a report without group panels both return an empty array. Only the
		// unknown handle records an error.
		if (obj != null && obj instanceof JetRptReportPanel) {
			Vector panels = ((JetRptReportPanel) obj).getGroupPanels();
			if (panels.size() > 0) {
				GroupInfo[] groupInfos = new GroupInfo[panels.size()];
				for (int i = 0; i < panels.size(); i++) {
					JetRptGroupPanel panel = (JetRptGroupPanel) panels.elementAt(i);
					Vector sortBy = panel.sortBy.get();
					Vector sortOrder = panel.sortOrder.get();
					SortInfo[] sortInfos = new SortInfo[sortOrder.size()];
					for (int j = 0; j < sortBy.size(); j++) {
						sortInfos[j] = new SortInfo(
								(String) sortBy.elementAt(j),
								GroupModel.getOrderForString((String) sortOrder.elementAt(j)));
					}

					groupInfos[i] = new GroupInfo(panel.groupBy.get(),
							GroupModel.getOrderForString(panel.groupOrder.get()),
							panel.needTopN.get(), panel.topN.get(),
							panel.keepOthers.get(), panel.othersName.get(),
							sortInfos);
				}
				return groupInfos;
			}
			return new GroupInfo[0];
		}
		this.setError("getGroupInfo(\"" + id + "\"): void handle");
		return new GroupInfo[0];
	}

	public String[] getControlFields(String objName, String propName) {
		clearMsg();
		JetObject obj = getObj(objName);
		if (obj != null) {
			JetProperty pro = obj.nameToProperty(propName);
			if (pro != null) {
				if (pro.canChangeByOthers()) {
					JetRptReportPanel rep;
					JetRptDataSource ds;
					JetObject parent;
					int k = 0;
					int[] matchSqlTypes = pro.getMatchingSqlType();
					rep = (JetRptReportPanel) obj.getRoot(obj);
					ds = rep.getDataSource();
					try {
						Vector columns = ds.getAllColumnsInCurQry();
						Vector formulaes = ds.getAllFomulasInCurQuery();
						Vector summaries = ds.getSummariesInCurQuery();
						// The array is sized for every column, formula and summary, as an upper
						// bound. Only the first k slots get filled, and they are copied into an
						// exact-size array at the end.
						String[] controledFields = new String[(columns == null ? 0
								: columns.size())
								+ (formulaes == null ? 0 : formulaes.size())
								+ (summaries == null ? 0 : summaries.size())];
						parent = obj;
						// Walks up the parents to the nearest enclosing group panel. If there is
						// none, grpBy stays null and only report-level summaries match.
						while (parent != null
								&& !(parent instanceof JetRptGroupPanel)) {
							parent = (JetObject) parent.getParent();
						}
						String grpBy = null;
						if (parent != null) {
							grpBy = ((JetRptGroupPanel) parent).groupBy.get();
							// A blank group-by is treated the same as no group-by, so "  " at
							// panel level matches report-level summaries.
							if (grpBy != null && grpBy.trim().length() == 0)
								grpBy = null;
						}
						// Formulas, then summaries, then columns, each scanned from last to first.
						// The returned names follow this order.
						for (int i = formulaes.size(); --i >= 0;) {
							JetUFormula flm = (JetUFormula) formulaes
									.elementAt(i);

							DbColDesc curColDesc = flm.getColDesc();
							if (curColDesc != null) {
								if (flm instanceof JetUSummary) {
									Vector grpByVector = flm.getGroupByVector();
									int iSize = grpByVector == null ? 0
											: grpByVector.size();
									// A summary qualifies only if it is report-level (no group-by
									// field) inside no group panel, or has exactly one group-by
									// field equal, ignoring case, to the enclosing panel's
									// group-by. Any other combination is skipped.
									if ((iSize == 0 && grpBy != null)
											|| (iSize != 0 && grpBy == null)
											|| iSize > 1
											|| (grpBy != null && !grpBy
													.equalsIgnoreCase(grpByVector
															.elementAt(0)
															.toString())))
										continue;
								}

								if (containsInt(matchSqlTypes, curColDesc
										.getSqlType())) {
									controledFields[k++] = ((JetUDBTreeNode) flm)
											.getResourceName();
								}
							}
						}
						for (int i = summaries.size(); --i >= 0;) {
							JetUSummary smry = (JetUSummary) summaries
									.elementAt(i);
							DbColDesc curColDesc = ((JetUFormula) smry).getColDesc();
							if (curColDesc != null
									&& GuiUtil
											.areEqualIgnoreCase(grpBy,smry.getGroupByFld())
									&& containsInt(matchSqlTypes, curColDesc
											.getSqlType()))
								controledFields[k++] = ((JetUDBTreeNode) smry)
										.getResourceName();
						}
						for (int i = columns.size(); --i >= 0;) {
							JetUResourceEntity jue = (JetUResourceEntity) columns
									.elementAt(i);
							if (containsInt(matchSqlTypes, jue.getColDesc()
									.getSqlType())) {
								controledFields[k++] = ((JetUDBTreeNode) jue)
										.getResourceName();
							}
						}
						String[] getControledFields = new String[k];
						System.arraycopy(controledFields, 0,
								getControledFields, 0, k);
						return getControledFields;
					} catch (Exception e) {
						setErrorException(e);
					}
				} else {
					this.setWarning("getControlFields(\"" + objName + "\",\""
							+ propName + "\"): Property " + propName
							+ " of " + objName
							+ " cannot be changed at runtime.");
				}
			} else {
				this.setError("getControlFields(\"" + objName + "\",\""
						+ propName + "\"): " + propName
						+ " is not a property in " + objName + '.');
			}
		} else {
			this.setError("getControlFields(\"" + objName + "\",\"" + propName
					+ "\"): Illegal handle " + objName + '.');
		}

		return null;
	}

	public boolean setControlFields(String objName, String propName, String fieldName) {
		clearMsg();
		JetObject obj = getObj(objName);
		if (obj != null) {
			JetProperty pro = obj.nameToProperty(propName);
			if (pro != null) {
				if (pro.canChangeByOthers()){
					String[] controledFields = getControlFields(objName,
							propName);
					if (controledFields != null) {
						for (int i = controledFields.length; --i >= 0;) {
							// Only names that getControlFields currently offers are accepted,
							// compared case-sensitively. getControlFields also clears and resets
							// messages.
							if (fieldName.equals(controledFields[i])) {
								((JetObject) handles.get(objName)).nameToProperty(propName)
										.setChangeByObject(fieldName);
								return true;
							}
						}
					}
					this.setError("setControlFields(\"" + objName + "\",\""
							+ propName + "\",\"" + fieldName
							+ "\"): Illegal field name " + fieldName + '.');
				}else{
					this.setWarning("setControlFields(\"" + objName + "\",\""
							+ propName + "\",\"" + fieldName + "\"): Property "
							+ propName + " of " + objName
							+ " cannot be changed at runtime.");
					return false;
				}
			} else {
				this.setError("setControlFields(\"" + objName + "\",\""
						+ propName + "\",\"" + fieldName + "\"): " + propName
						+ " is not a property in " + objName + '.');
				return false;
			}
		} else {
			this.setError("setControlFields(\"" + objName + "\",\"" + propName
					+ "\",\"" + fieldName + "\"): Illegal handle " + objName
					+ '.');
			return false;
		}

		return false;
	}

	public String getControlField(String objName, String propName) {
		clearMsg();
		JetObject obj = getObj(objName);
		String field = null;
		if (obj != null) {
			JetProperty pro = obj.nameToProperty(propName);
			if (pro != null) {
				if (pro.isChangeByOther()) {
					field = pro.getChangeByObject().toString();
				} else {
					this.setError("getControlField(\"" + objName + "\",\""
							+ propName + "\"): Property " + propName + " of "
							+ objName + " is not be controled  by other field.");
				}
			} else {
				this.setError("getControlField(\"" + objName + "\",\""
						+ propName + "\"):" + propName
						+ " is not a property in " + objName + '.');
			}
		} else {
			this.setError("getControlField(\"" + objName + "\",\"" + propName
					+ "\"):Illegal handle " + objName + '.');
		}

		return field;
	}
	
	public void exit() {
		Enumeration enum1 = handles.keys();
		clearMsg();
		while (enum1.hasMoreElements()) {
			String key = (String) enum1.nextElement();
            // Only report panels are closed. Other handles are left alone.
            if(handles.get(key) instanceof JetRptReportPanel)
                close(key);
		}
		// The universe is saved before the catalog quits. A failure in either is recorded rather
		// than thrown.
		try {
			JetUUniverse.GetCurrentUniverse().Save();
			catapi.quit();
		} catch (Exception ex) {
			setErrorException(ex);
		}
	}

	public String getSrcPath() {
		this.clearMsg();
		JetUUniverse u = getCatalog();
		if (u != null) {
			return u.getFilePath();
		}
		return null;
	}

	public int getObjectType(String objName) {
		// This does not clear earlier messages, and it returns -1 for an unknown handle.
		JetObject obj = getObj(objName);
		int type = -1;
		if (obj != null) {
			type = getClassType(obj);
		} else {
			this.setError("getObjectType(\"" + objName
					+ "\"): Illegal handle [" + objName + "].");
		}
		return type;
	}

	public String[] getGeometries(String id) {
		clearMsg();
		JetObject obj = getObj(id);
		if (obj == null) {
			setError("getGeometries(\"" + id + "\"): Illegal handle " + id
					+ '.');
			return new String[0];
		}
		// Any handle inside a report is accepted, because lookup resolves to the root report.
		JetRptReportPanel report = (JetRptReportPanel) JetObject.getRoot(obj);
		Vector objs = report.getBodyObjects();
		String[] geos = new String[objs.size()];
		for (int i = objs.size(); --i >= 0;) {
			geos[i] = ((JetRptGeometryObject) objs.elementAt(i)).getQualifyName();
		}
		return geos;
	}

	public String[] getGeometries(String rptID, boolean isStream) {
		clearMsg();
		JetObject obj = getObj(rptID);
		Vector allGeoms = new Vector();
		if (obj == null) {
			setError("getGeometries(\"" + rptID + "\", \"" + isStream
					+ "\"): Illegal handle " + rptID + '.');
			return new String[0];
		}
		JetRptReportPanel report = (JetRptReportPanel) JetObject.getRoot(obj);
		Vector objs = report.getBodyObjects();
		JetRptGeometryObject geo;
		for (int i = objs.size(); --i >= 0;) {
			geo = (JetRptGeometryObject) objs.elementAt(i);
			// Keeps objects whose invisible flag differs from isStream. For example, isStream true
			// returns the visible objects and false returns the invisible ones.
			if (((JRObjectTemplate) geo).invisible.get() != isStream)
				allGeoms.addElement(geo);
		}
		String[] geos = new String[allGeoms.size()];
		// Names come out in reverse body order because the filter loop ran backward.
		for (int i = 0; i < allGeoms.size(); i++) {
			geos[i] = ((JetRptGeometryObject) allGeoms.elementAt(i))
					.getQualifyName();
		}
		return geos;
	}
	
	// Derives three hash values from the string, the user id and a fixed salt.
	private final int[] computeHash(String str, boolean flag) {
		int i = 0;
		int j = 0;
		int[] ai = new int[3];
		ai[0] = 0;
		ai[1] = 0;
		int k;
		if (flag)
			k = Integer.parseInt("1234567890");
		else
			k = Integer.parseInt("987654321");
		int l = Integer.parseInt("237523281");
		String s1 = ReportEnv.getuid();
		String s2 = "examplevendor";
		// The int sums overflow and wrap around silently. Every result depends on 32-bit
		// wrap-around, so widening to long changes all three values.
		for (i = 0; i < str.length(); i++) {
			ai[0] += str.charAt(i) * k;
			char c2 = str.charAt(i);
			// Without a user id, ai[1] stays 0 while ai[0] and ai[2] are still computed.
			if (s1 != null) {
				for (j = 0; j < s1.length(); j++) {
					char c3 = s1.charAt(j);
					ai[1] += (ai[1] + c2 + c3) * c2 * c3 * l;
				}

			}
			for (j = 0; j < s2.length(); j++) {
				char c3 = s2.charAt(j);
				ai[2] += (ai[2] + c2 + c3) * c2 * c3 * l;
			}

		}

		return ai;
	}
	
	protected String getGroupBy(String grpPnlHd) {
		JetObject obj = getObj(grpPnlHd);
		if (obj != null && obj instanceof JetRptGroupPanel)
			return ((JetRptGroupPanel) obj).groupBy.get();
		return null;
	}

	public String insertChartCRY(String geoHandle, String geoName,
			int position, boolean level, String chartInfo, String label,
			String[] labelFunctions) {

		// Charts inserted this way always use the "Coordinatepaper1" template.
		return insert(geoHandle, geoName, "Coordinatepaper1", position, level,
				chartInfo, label, labelFunctions, null, null);

	}

	public String[] getProcedures(String name) {
		clearMsg();
		if (catapi.universe.getDatabase(name).getConnection() != null) {
			Vector nodes = catapi.universe.getDatabase(name).getConnection()
					.getProcedures();
			String[] pros = new String[nodes.size()];
			for (int i = pros.length; --i >= 0;) {
				pros[i] = ((JetUProcedure) nodes.elementAt(i)).getResourceName();
			}
			return pros;
		} else {
			return new String[0];
		}
	}

	public String[] getProcedures() {
		clearMsg();
		// Uses the data source of the report in currentHandle.
		JetObject obj = getObj(currentHandle);
		String name = obj == null ? null : ((JetRptReportPanel)obj).getDataSource().sourceName.get();
		if (catapi.universe.getDatabase(name).getConnection() != null) {
			Vector nodes = catapi.universe.getDatabase(name).getConnection()
					.getProcedures();
			String[] pros = new String[nodes.size()];
			for (int i = pros.length; --i >= 0;) {
				pros[i] = ((JetUProcedure) nodes.elementAt(i)).getResourceName();
			}
			return pros;
		} else {
			return new String[0];
		}
	}

	public String[] getFormulas(String id) {
		clearMsg();
		JetObject obj = getObj(id);
		if (obj != null && obj instanceof JetRptReportPanel) {
			JetRptDataSource jrds = ((JetRptReportPanel) obj).getDataSource();
			Vector v = jrds.getAllFomulasInCurQuery();
			String[] formulaes = new String[v == null ? 0 : v.size()];
			for (int i = formulaes.length; --i >= 0;) {
				formulaes[i] = ((JetUFormula) v.elementAt(i)).getResourceName();
			}
			return formulaes;
		} else {
			setError("getFormulas(\"" + id + "\"): Illegal report " + id + '.');
		}
		return null;
	}

	public boolean exportToHtml(String path,String selectVisble,
			String iseReportID, String chartName, ParameterInfo[] paramvs)
			throws Throwable {
		clearMsg();
		// The engine info is removed, not just read. A second export with the same id finds
		// nothing and returns false without running.
		EngineInfo einfo = (EngineInfo) engineInfos.remove(iseReportID);
		boolean success = false;
		if (einfo != null) {
			JREngine engine = einfo.getEngine();
			JetUUniverse cur = engine.getUnv();
			Vector parameters = einfo.getDesc();
			JetRptReportPanel rpt = engine.getRpt();
			if (parameters != null)
				for (int i = parameters.size(); --i >= 0;) {
					ParamDesc param = (ParamDesc) parameters.elementAt(i);
					// For each declared parameter, the last matching supplied name wins because
					// the scan runs backward. Changing a value resets the report level.
					for (int j = paramvs.length; --j >= 0;) {
						if (paramvs[j].getName().equals(param.getName())) {
							param.setValue(paramvs[j].getValue(), Locale
									.getDefault());
							rpt.clearLevel();
							break;
						}
					}
				}
			JetUUniverse.setUniverse(cur);
			rpt.getDataSource().setUniverse(cur);
			try {
				// With no parameters, the report is forced to level 2 before running. With
				// parameters, the level is left as clearLevel set it.
				if (parameters == null || parameters.size() == 0) {
					rpt.setLevel(2);
				}
				engine.runReport(rpt, parameters);
				// Any status other than "Ok" (any case) rethrows the engine's own throwable to the
				// caller after saving.
				if (engine.getStatus().equalsIgnoreCase("Ok")) {
					Communicator com = engine.getCommunicator();
					if (com != null) {
						ExportToHtml toHtml = new ExportToHtml(com, path, selectVisble,false,false, chartName);
						// Export counts as successful only when publish produced at least one
						// result.
						success = !toHtml.publish().empty();
					}
				} else {
					Save(cur, rpt);
					throw engine.getThrowable();
				}
			} finally {
				Save(cur, rpt);
			}
		}
		return success;
	}

	public String[] getDBFields(String handle) {
		clearMsg();
		JetObject obj = getObj(handle);
		if (obj == null){
			setError("getDBFields(\"" + handle + "\"): Illegal handle " + handle + '.');
			return null;
		} 
		JetRptReportPanel rpt = (JetRptReportPanel) JetObject.getRoot(obj);
		JetRptDataSource ds = rpt.getDataSource();
		return catapi.getColumnMappingnames(ds.sourceName.get(), ds.uQueryName.get());
	}

	public String[] insertCryLabel(String geoHandle, CryChartLabelInfo inf) {
		JetObject obj = (JetObject) handles.get(geoHandle);
		if (obj != null && obj instanceof JetRptChartPlatform
				&& inf != null) {
			ChartHandler ch = new ChartHandler();
			JetRptChartLabel[] labels = ch.createLabels((JetRptChartPlatform) obj, inf);

			String[] strs = null;
			// Zero labels also returns null, not an empty array. Null entries leave null slots in
			// the result.
			if (obj == null || labels == null)
				return strs;
			else {
				int length = labels.length;
				if (length > 0) {
					strs = new String[length];
					for (int i = 0; i < labels.length; i++) {
						if (labels[i] != null) {
							strs[i] = ((JetObject) labels[i]).getQualifyName();
							JetObject tmpObj = (JetRptChartLabel) labels[i];
							String handle = tmpObj.getQualifyName(); 
							// Each new label is registered under its qualified name, and its child
							// handles are registered too, so later calls can address it.
							handles.put(handle, tmpObj);
							this.createHandles((JetRptChartLabel) tmpObj, handle);
						}
					}
				}
				return strs;
			}
		} else {
			return null;
		}
	}

	// Counts a newly opened report against the licensed number of reports.
    synchronized boolean checkLicense()
	{
	   // A limit of 0 means unlimited, and those reports are not counted. The counter only grows
	   // here, so it caps the reports opened over the class's lifetime.
	   int r = ReportEnv.getR();
	   if(r == 0)
	      return true;
	   if(rptnum<r)
      {
	      rptnum++;
	      return true;
	   }
	   else
	   {
          setError("The license you have acquired for "+ReportEnv.getProdNameFromKey() +" supports up to "+r+" Report(s).  "+"You cannot run the product in your computer "+ "which more than "+ r + " Report(s).");
          return false;
       }

    }

	
	/**
	 * Strings are compared with equals, in quadratic time. An empty vector counts as having no
	 * duplicates.
	 */
	private boolean hasNoDuplicates(Vector vector) {
		Vector vector1 = new Vector();
		for (int i = 0; i < vector.size(); i++) {
			String s = (String) vector.get(i);
			if (vector1.contains(s))
				return false;
			vector1.add(s);
		}

		return true;
	}
		
	private boolean addMappingFieldsForFirstKey(Hashtable hashtable, Vector vector, Vector vector1) {
		Object obj = null;
		// Hashtable key order is unspecified, so which key counts as first is arbitrary. An empty
		// table returns false without touching the vectors.
		Enumeration enumeration = hashtable.keys();
		if (!enumeration.hasMoreElements())
			return false;
		String s = (String) enumeration.nextElement();
		return addMappngFldsToDS(s, vector, vector1);
	}

	public Vector getAllDisplayNames(String id) {
		Vector v = null;
		JetObject obj = getObj(id);
		if(obj != null && obj instanceof JetRptReportPanel) {
			JetRptReportPanel rpt = (JetRptReportPanel) obj;
			Vector child = rpt.getDataSource().getChildren();
			JetRptColumns columns = null;
			// If several column containers exist, the last one wins. With none, or with a bad id,
			// the result is null.
			for(int i = 0; i < child.size(); i++) {
				Object temp = child.elementAt(i);
				if(temp instanceof JetRptColumns)
					columns = (JetRptColumns)temp;
			}

			if(columns != null) {
				Vector grandson = columns.getChildren();
				JetRptColAttr attr;
				DisplayNameInfo info;
				v = new Vector();
				for(int i = 0; i < grandson.size(); i++) {
					attr = (JetRptColAttr) grandson.elementAt(i);
					info = new DisplayNameInfo(attr.resourceName.get(), attr.displayName.get(), attr.sort.get(), attr.filter.get(), attr.drill.get(), attr.search.get());
					// Marks display names whose value is driven by another field.
					info.setFormulaed(attr.displayName.isChangeByOther());
					v.add(info);
				}

			}
		} else {
			setError("getAllDisplayNames(\"" +  id + ")\"): Illegal report " + id + ".\n");
		} 
		return v;
	}	 	
	
	boolean hasNoGroupPanels(JetRptBreakContainer breakContainer)
    {
        Vector children = breakContainer.getChildren();
        // Only direct children are checked. Group panels nested deeper are not seen.
        for(int i=children.size();--i>=0;)
            if(children.elementAt(i)instanceof JetRptGroupPanel)
                return false;
        return true;
    }	
}
