/*
 * Wraps one report object for conversion, holding it either as a report panel or as a query float,
 * along with the node info of the object being described. isDataObject tells which case applies,
 * and clearMem drops all three references.
 */
package jet.web.dhtml;

import java.util.StringTokenizer;
import java.util.Vector;

import jet.controls.JetObject;
import jet.convert.NodeInfo;
import jet.convert.ReportDescriptionInfo;
import jet.report.JetRptObject;
import jet.report.JetRptQueryFloat;
import jet.report.JetRptReportPanel;

public class ReportDescription implements ReportDescriptionInfo {


	JetRptReportPanel reportPanel;
	JetRptQueryFloat queryFloat;
	NodeInfo objectInfo;
	boolean dataFlag;
	
	/**
	 * Any object that is not a JetRptReportPanel is cast to JetRptQueryFloat and marked as data.
	 */
	public ReportDescription(JetRptObject _object, NodeInfo _objectInfo) {
		if (_object instanceof JetRptReportPanel){
			reportPanel = (JetRptReportPanel)_object;
			dataFlag = false;
		} else {
			queryFloat = (JetRptQueryFloat)_object;
			dataFlag = true;			
		}
		objectInfo = _objectInfo;
	}
	
	
	public boolean isDataObject(){
		return dataFlag;
	}
	
	/**
	 * Splits the qualified name on dots and drops the last part, so "a.b.c" gives [a, b]. Returns
	 * null when the held info is not a JetObject.
	 */
	public Vector getPageBy() {
		if (objectInfo != null && objectInfo instanceof JetObject){
			Vector vec = new Vector();
			String str = ((JetObject)objectInfo).getQualifyName();
			StringTokenizer st = new StringTokenizer(str);
			while (st.hasMoreTokens()) 
				vec.add(st.nextToken("."));
			if (vec.size()>0) vec.remove(vec.size()-1);
			return vec;
		}
		return null;
	}

	public void clearMem(){
		reportPanel = null;
		queryFloat = null;
		objectInfo = null;
	}
	
	/**
	 * Prefers the panel; after clearMem both are null, so this returns null.
	 */
	public NodeInfo getReport() {
		if (reportPanel!=null) return reportPanel;
		return queryFloat;
	}

	public NodeInfo getObject() {
		return objectInfo;
	}

}
