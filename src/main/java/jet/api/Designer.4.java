package jet.api;

import chart.data.ChartTypeInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import jet.ReportEnv;
import jet.bean.JREngine;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.formula.ParamDesc;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParamLink;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSubLink;
import jet.report.JetRptSubReturnValue;
import jet.report.JetRptSystemField;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.web.design.EngineInfo;

public class Designer extends API {

	/**
	 * Maps a report object to an integer class code, or -1 when nothing matches. The first
	 * matching branch wins, so the order of the instanceof tests matters.
	 */
	protected int getClassType(JetObject jetobj) {
		if (jetobj instanceof JRObjectTemplate) {
            // These two templates are recognised by exact class name before their object type is
            // read, so subclasses of them do not match here.
            if(jetobj.getClass().getName().equals("jet.udos.JHyperLinkTmpl")){
            	return 52;
            }else if(jetobj.getClass().getName().equals("jet.udos.JBrowserTmpl")){
            	return 53;
            }
			// The current handle must name a JetRptReportPanel, or the cast fails. With no current
			// object the database stays null.
			JetObject jetObject = getObj(this.currentHandle);
			String database = jetObject == null ? null : ((JetRptReportPanel) jetObject).getDataSource().sourceName.get();
			switch(((JRObjectTemplate)jetobj).getObjectType()){
				case 128 :
					return 16;
				case 129 :
					return 57;
				case 257 :
					return 10;
				case 258 :
					// The static universe is set before the formula lookup on the catalog's
					// universe.
					JetUUniverse.setUniverse(catapi.universe);
					// A column name that resolves to no formula gives 11, a summary gives 14, and
					// any other formula gives 13.
					JetUFormula ufml = catapi.universe.getDatabase(database).getFormulaByResourceName(((JetString)((JetRptDBField)jetobj).columnName).get());
					if(ufml == null){
						return 11;
					}else if(ufml instanceof JetUSummary){
						return 14;
					}else{
						return 13;
					}
				case 260 :
					// System field type 16 has its own code. Any other type n gives 17 + (n - 1),
					// so type 1 gives 17 and type 5 gives 21.
					if(((JetRptSystemField) jetobj).fieldType.intValue() == 16) return 61;
					return 17 + (((JetRptSystemField) jetobj).fieldType.intValue() - 1);
				case 261 :
					return 15;
				case 263 :
				
					// Header text, header DB and aggregate fields are tested in this order. Any
					// other object of this type gives 39.
					if (jetobj instanceof JetRptCTHdTextField){
						return 41;
					}
					if (jetobj instanceof JetRptCTHdDBField){
						return 40;
					}
					if (jetobj instanceof JetRptCTAggField){
						return 37;
					}
					return 39;
				case 264 :
					return 60;
				case 16385:
					return 55;
				case 16386:
					return 56;
				case 18 :
					return 50;
				case 19 :
					return 49;
				case 20 :
					return 48;
				case 513 :
					return 3;
				case 36 :
					return 31;
				case 514 :
					return 5;
				case 516 :
					return 4;
				case 515 :
					return 7;
				case 517 :
					return 6;
				case 518 :
					return 8;
				case 519 :
					return 9;
				case 33 :
					return 42;
				case 34 :
					return 36;
				case 69 :
					return 32;
				case 70 :
					return 33;
				case 71 :
					return 34;
				case 72 :
					return 35;
				case 22 :
					return 46;
				case 23 :
					return 47;
				case 4096:
					return 58;
				case 37:
					return 54;
				case 74:
					return 59;
			}
		} else if(jetobj instanceof JetRptReportPanel){
			return 0;
		} else if (jetobj instanceof JetRptPagePanel) {
			return 1;
		} else if (jetobj instanceof JetRptGroupPanel) {
			return 2;
		}else if (jetobj instanceof JetRptParamLink) {
			return 44;
		}else if (jetobj instanceof JetRptSubLink) {
			return 43;
		}else if (jetobj instanceof JetRptSubReturnValue) {
			return 45;
		}else if (jetobj instanceof JetRptCTAggInfo) {
			return 38;
		}else if(jetobj instanceof JetRptDataSource){
			return 51;
		}
		// Reached when no branch matched, including a template whose object type has no case
		// above.
		return -1;
		
	}

	

    /**
     * Returns null unless the handle names a report panel. Otherwise one ParameterInfo is returned
     * per report parameter, in the engine's order.
     */
    public ParameterInfo[] prepareEngine(String handle, String sourceName) throws Exception {
        clearMsg();
		
        JetObject jobj = getObj(handle);
		if(jobj == null || !(jobj instanceof JetRptReportPanel)) return null;
		JREngine engine = new JREngine(ReportEnv.getuid(), ReportEnv.gp(), "YOUR_ENGINE_KEY", false);
		JetRptReportPanel reportpanel = (JetRptReportPanel)jobj;
		engine.setReportHome(System.getProperty("reporthome"));
		
		// The data source gets the catalog's universe before the engine receives the universe and
		// report.
		reportpanel.getDataSource().setUniverse(catapi.universe);
       	engine.setUnvAndRpt(catapi.universe,reportpanel);
        engine.setSID(sourceName);

        Vector params = engine.getReportParams();
		
        EngineInfo engineinfo = new EngineInfo(engine,params);
        // Any earlier EngineInfo for this handle is replaced. The entry is stored before the try,
        // so it stays registered even when building the parameter list throws.
        engineInfos.put(handle,engineinfo);
		try{
 			// A null parameter list gives an empty array.
 			ParameterInfo[] pi = new ParameterInfo[params == null ? 0 : params.size()];
 			for(int i = pi.length-1; i>=0; i--){
				ParamDesc pd = (ParamDesc) params.elementAt(i);
				// Display values are cast to String, so each element must be a String.
				Vector vector = pd.getDisplayValues(Locale.getDefault());
				String disValues[] = new String[vector.size()];
				for (int m = 0; m < vector.size(); m++) {
					disValues[m] = (String)vector.elementAt(m);
				}
 				pi[i] = new ParameterInfo(pd.getName(), 
											pd.getDisplayValue(pd.getValue(), Locale.getDefault()), 
											disValues, 
											pd.getPrompt());
			}
			return pi;
		}finally{
			JetUUniverse.setUniverse(catapi.universe);
			reportpanel.getDataSource().setUniverse(catapi.universe);
		}

    }
	/**
	 * Does nothing without a current handle. The current object must be a report panel.
	 */
	public void setPageWidth(double inchwidth) {
		clearMsg();
		if(this.currentHandle == null)
			return;
		JetObject jetObject = getObj(this.currentHandle);
		JetRptReportPanel reportPanel = ((JetRptReportPanel)jetObject);
		JetRptPagePanel pagePanel = reportPanel.getPage();
		set(pagePanel.getQualifyName(), "PageType", "Custom size");
		set(pagePanel.getQualifyName(), "Width", inchwidth);
		
		// The width is read back from the page panel instead of using inchwidth. It goes into a
		// static field that every Designer shares.
		pw = pagePanel.getPageWidth();
		String[] arr_handle = getSections(this.currentHandle);
		// Every section is made editable and then given the page width.
		for (int i = 0; i < arr_handle.length; i++) {
			((JetRptSection)getObj(arr_handle[i])).setEditable();
			((JetRptSection)getObj(arr_handle[i])).width.set(pw);
		}
	}
	public String[] getQueries() {
		String database = null;
		JetObject jetobj = getObj(this.currentHandle);
		// With no current object a null database name is passed to getQueriables.
		database = jetobj == null ?null:((JetRptReportPanel)jetobj).getDataSource().sourceName.get();
		Vector queriables = catapi.universe.getQueriables(database);
		String[] ret = new String[queriables.size()];
		// Filling from the end keeps the queriables' order.
		for (int i = ret.length - 1; i >= 0; i--) {
			ret[i] = ((JetUQueriable)queriables.elementAt(i)).getResourceName();
		}
		clearMsg();
		return ret;
	}
	
	
	/**
	 * Get the names of all queriables in the database.
	 */
	public String[] getQueries(String database) {
		Vector queriables = catapi.universe.getQueriables(database);
		String[] ret = new String[queriables.size()];
		for (int i = ret.length - 1; i >= 0; i--) {
			ret[i] = ((JetUQueriable)queriables.elementAt(i)).getResourceName();
		}
		clearMsg();
		return ret;
	}
	
	// Frees a foreign universe and switches back to the catalog's universe.
	void restoreUniverse(JetUUniverse unv, JetRptReportPanel reportPanel) {
		// The catalog's own universe is never cleared, only a different one. Afterwards both the
		// static universe and the data source use the catalog's universe.
		if (catapi.universe != unv) {
			JetUUniverse.setUniverse(unv);
			unv.clearMem();
		}
		JetUUniverse.setUniverse(catapi.universe);
		reportPanel.getDataSource().setUniverse(catapi.universe);
	}
	

	public String[] getFormulae(String handle) {
		clearMsg();
		JetObject jetObject = getObj(handle);
		// An unknown handle sets an error and returns null. A null formula list gives an empty
		// array.
		if (jetObject != null) {

			Vector v = getCurrentQueryFormulas(jetObject);
			String[] ret = new String[v == null ? 0 : v.size()];
			for (int i = ret.length - 1; i >= 0; i--)
				ret[i] = ((JetUFormula)v.elementAt(i)).getResourceName();
			return ret;
		} else {
			setError("getFormulae(\"" + handle + "\"): Illegal handle " + handle + '.');
			return null;
		}
	}
	
	
	/**
	 * Inserts a chart into a report or group header/footer section.
	 * Returns the qualified name of the new chart, or null on error.
	 */
	private String insertChartPlatform(String handle, String instname, String sqlExp,
			boolean localGroup, int groupLevel, int col, boolean mdxModule,
			String groupField, String columnField, String[] columnNames,
			ChartLegendInfo legendInfo, ChartLabelInfo labelInfo) {
		
		// An empty columnField is treated as null, so later checks only need to test for null.
		if (columnField != null && columnField.length() == 0) {
			columnField = null;
		}
		JetObject jobj = (JetObject)handles.get(handle);
		if (jobj != null) {
			// Charts are accepted only in report or group header/footer sections.
			if (!((jobj instanceof JetRptReportHeaderPanel) 
					|| (jobj instanceof JetRptReportFooterPanel)
					|| (jobj instanceof JetRptGroupHeaderPanel)
					|| (jobj instanceof JetRptGroupFooterPanel))) {
				setError("insert chart: The chart can not be put into the " + handle + '.' + " Because  it only can be put in the header/footer of report or group.");
			} else {
				ChartHandler chart=null;
				boolean blIllegal=false;
				// The loop stops at the first column name that is not a summary of the handle.
				// blIllegal therefore ends true only when every name is a summary. An empty
				// columnNames leaves it false.
				if (mdxModule) {
					for (int i = 0; i < columnNames.length; i++) {
						blIllegal = containsName(getSummaries(handle), columnNames[i]);
						if (!blIllegal) {
							break;
						}
					}
				}
				if (mdxModule && !blIllegal) {
					setError("insert chart: Illlegal aggregate function mapping name " + Arrays.toString(columnNames) + '.');
				} else if (mdxModule){
					if (groupField != null
							&& groupField.length() != 0
							&& !groupField.equalsIgnoreCase("report")) {
						if (containsName(getDBFields(handle), groupField)
								|| containsName(getFormulae(handle), groupField)) {
							if (columnField != null
									&& columnField.equalsIgnoreCase("report")) {
								setError("insert chart: The parameter group2 can not be report.");
							} else if (columnField == null) {
								if (isRegisteredPath(jobj, groupField, columnField)) {
									for (int i = 0; i < columnNames.length; i++) {
										blIllegal = isAggregateGroupedBy(handle, groupField, columnNames[i]);
										if (!blIllegal) {
											break;
										}
									}
									if (blIllegal) {
										chart = new ChartHandler();
									} else {
										setError("insert chart: " + Arrays.toString(columnNames) + " is not a aggregate function grouped by " + groupField + '.');
									}
								} else {
									setError("insert chart: The " + groupField + " is not a group of " + handle + '.');
								}
							} else if (!containsName(getDBFields(handle), columnField)
									&& !containsName(getFormulae(handle), columnField)) {
								setError("insert chart: Illegal mapping name " + columnField + '.');
							} else if (isRegisteredPath(jobj, groupField, columnField)) {
								for (int i = 0; i < columnNames.length; i++) {
									blIllegal = isAggregateGroupedBy(handle, columnField, columnNames[i]);
									if (!blIllegal) {
										break;
									}
								}
								if (blIllegal) {
									chart = new ChartHandler();
								} else {
									setError("insert chart: The " + Arrays.toString(columnNames) + " is not a aggregate function grouped by " + columnField + '.');
								}
							} else {
								setError("insert chart: The " + groupField + " is not a group of " + handle + " or " + columnField + " is not a group of " + groupField + '.');
							}
						}
					} else {
						setError("insert chart: The parameter group1 can not be null, blank or report.");
					}
				} else if (groupField != null && groupField.length() != 0) {
					if (!containsName(getDBFields(handle), groupField)
							&& !containsName(getFormulae(handle), groupField)) {
						setError("insert chart: Invalid group1 name.");
					} else {
						chart = new ChartHandler();
					}
				} else {
					setError("insert chart: The parameter group1 can not be null, blank or report.");
				}
				
				if (chart != null) {
					JetRptChartPlatform rptChart;
					// Without labelInfo, sqlExp and legendInfo are dropped as well and null is
					// passed for all three.
					if (labelInfo != null)
						rptChart = chart.create(((JetRptReportPanel)JetObject.getRoot(jobj)).getDataSource(), sqlExp,
							localGroup, groupLevel, col, groupField,columnField, columnNames, legendInfo,
							labelInfo, mdxModule);
					else
						rptChart = chart.create(((JetRptReportPanel)JetObject.getRoot(jobj)).getDataSource(), null,
								localGroup, groupLevel, col, groupField,columnField, columnNames, null,
								null, mdxModule);

					((JetContainable)jobj).add(rptChart);
					
					// On a duplicate name the chart is still inserted and keeps its default name.
					// Only a warning is set.
					if (hasChildNamed((JetContainable)jobj, instname)) {
						setWarning("insert chart: The " + instname + " has existed in " + handle + '.');
						instname = null;
					}
					if (instname != null && instname.length() > 0)
						((JetObject)rptChart).setInstName(instname);
					String qualifyName = ((JetObject)rptChart).getQualifyName();
					
					// The chart and all its children get handles under the chart's qualified name.
					this.handles.put(qualifyName, rptChart);
					createHandles(rptChart, qualifyName);
					return qualifyName;
				}
			}
		} else {
			setError("insert chart: Illegal handle " + handle + '.');
		}
		return null;
	}
	
	
	

	/**
	 * Get all formulas in the current query of the report that holds the object.
	 */
	Vector getCurrentQueryFormulas(JetObject jobj) {
		return  ((JetRptReportPanel)JetObject.getRoot(jobj)).getDataSource().getAllFomulasInCurQuery();
	}
	/**
	 * Only the first id of the mapping is tested. For example, 0x1003 & 0xf000 = 0x1000 = 4096
	 * gives true. An unmapped type gives an empty list, and get(0) then throws
	 * IndexOutOfBoundsException.
	 */
	public static boolean is3DChart(int type){
		int temp = ((Integer)mapChartType(type).get(0)).intValue();
		return (temp & 0xf000) == 4096;
	}

	/**
	 * Maps a chart type code to its builtin chart type ids.
	 */
    protected static ArrayList mapChartType(int chartType) {
    	// Combined chart types yield two ids with the primary one first. Unknown codes yield an
    	// empty list.
    	ArrayList rs = new ArrayList();
    	switch (chartType){
	    	case 0:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][6]));break;
	    	case 1:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][3]));break;
	    	case 2:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][4]));break;
	    	case 3:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][6]));break;
	    	case 4:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][3]));break;
	    	case 5:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][4]));break;
	    	case 6:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[4][1]));break;
	    	case 7:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][3]));break;
	    	case 8:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][4]));break;
	    	case 9:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));break;
	    	case 10:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1]));break;
	    	case 11:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));break;
	    	case 12:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][5])); break;
	    	case 13:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][0])); break;
	    	case 14:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][1])); break;
	    	case 15:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][2])); break;
	    	case 16:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][5])); break;
	    	case 17:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0])); break;
	    	case 18:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1])); break;
	    	case 19:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][2]));break;
	    	case 20:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));break;
	    	case 21:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][2]));break;
	    	case 22:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][5]));break;
	    	case 23:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[4][0])); break;
	    	case 24:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));break;
	    	case 25:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1]));
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));break;
	    	case 26:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));break;
	    	case 27:
	    		// This type lists the same id twice.
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));break;
	    	case 28:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][0]));break;
	    	case 29:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][3]));break;
	    	case 30:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1]));break;
	    	case 31:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1])); 
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1])); break;
	    	case 32:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1]));break;
	    	case 33:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));break;
	    	case 34:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));
		    	rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1])); break;
	    	case 35:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));
		    	rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));
	    		break;
	    	case 36:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[10][1]));        break;
	    	case 37:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[10][2]));break;
	    	case 38:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[5][0]));        break;
		   	case 39:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[8][0]));        break;
		   	case 40:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[8][2]));        break;
		   	case 41:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[8][1]));        break;
		   	case 42:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[9][0]));        break;
		   	case 43:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[6][0]));        break;
		   	case 44:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[6][1]));        break;
		   	case 45:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[6][2]));        break;
		   	case 46:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[7][0]));        break;
		   	case 47:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[10][0]));break;
    	}
    	return rs;
    }

    /**
     * EngineInfo per handle, filled by prepareEngine.
     */
    Hashtable engineInfos = new Hashtable();
    /**
     * Static, so the last page width set by any Designer is seen by all of them.
     */
    protected static int pw = 0;
    protected CatalogAPI catapi;
    	String currentHandle;
}
