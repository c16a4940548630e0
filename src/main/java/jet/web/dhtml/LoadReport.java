/*
 * Walks every object in a report panel's tree and keys each one as "o" plus the report counter.
 * Both methods continue from the counter's current value rather than resetting it. catchObj fills
 * the data and key maps. catchLinkObj fills the alias and entry maps instead.
 */
package jet.web.dhtml;

import java.io.File;
import java.util.Hashtable;

import jet.controls.JetObject;
import jet.jetc.ReadFailureException;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptReportPanel;
import jet.util.TreeIterater;
import jet.web.editor.ReportEditor;

public class LoadReport extends LoadTool{
 public int getID(RptRuntimeInfo p)
 {
  return p.getReportId();
 }

 public void setID(RptRuntimeInfo p, int id)
 {
  p.setReportId(id);
 }

 public LoadReport(){
  super("o");
 }

 public void catchLinkObj(JetRptReportPanel gpanel, RptRuntimeInfo p){
  TreeIterater ti = new TreeIterater(gpanel, true, false);
  JetObject obj;
  Hashtable t = p.getAliasMap();
  Hashtable k = p.getEntryMap();
  while((obj = (JetObject)ti.next()) != null){
   put(t, k, obj, p);
  }
 }

 public void catchObj(JetRptReportPanel gpanel, RptRuntimeInfo p) throws ReadFailureException{
  // The path is basePath plus the instance name; File.lastModified gives 0 when no such file
  // exists.
  File file = new File(p.htmlInfo.basePath+((JetRptGroupPanel)gpanel).getInstName());
  p.htmlInfo.editors.push(new ReportEditor(gpanel, file.lastModified()));

  TreeIterater ti = new TreeIterater(gpanel, true, false);
  JetObject obj;
  Hashtable t = p.getDataMap();
  Hashtable k = p.getObjKeys();
  while((obj = (JetObject)ti.next()) != null){
   put(t, k, obj, p);
  }
 }
}
