/*
 * Keys data-stream results as "d" plus a counter, storing key-to-object in the group map and
 * object-to-key in the HTML table; loadPage resets these, then load walks objects depth-first.
 */
package jet.web.dhtml;

import java.util.Hashtable;
import java.util.Vector;

import jet.datastream.DSContainer;
import jet.datastream.DSGroup;
import jet.datastream.DSPage;
import jet.datastream.DSReference;
import jet.datastream.JRObjectResult;

public class LoadResult extends LoadTool{
 public int getID(RptRuntimeInfo p)
 {
  return p.getDSObjID();
 }

 public void setID(RptRuntimeInfo p, int id)
 {
  p.setDSObjID(id);
 }

 public LoadResult(){
  super("d");
 }

 public void loadPage(DSPage page, RptRuntimeInfo para) {
  loadPage(page, para, false);
 }

 public void loadPage(DSPage page, RptRuntimeInfo para, boolean containInvisible) {
  // Clearing both maps and zeroing the counter makes each page's keys restart at "d0".
  para.getGroupMap().clear();
  para.getHtmlTable().clear();
  setID(para, 0);

  for(int n = 0; n < page.size(); n++)
   load(page.getObject(n), para, containInvisible);
 }

 public void load(JRObjectResult jo, RptRuntimeInfo para, boolean containInvisible){
  // A group is skipped together with everything beneath it.
  if(jo instanceof DSGroup)return;

  int y = 0;
  Hashtable t = para.getGroupMap();
  Hashtable k = para.getHtmlTable();
  int type = jo.getObjectType();
  // 8192: reference object, replaced by the data it refers to
  if(type == 8192){
   DSReference dsref = (DSReference)jo;
   jo = dsref.getRefData();
   type = jo.getObjectType();
  }

  // An invisible object gets no key unless containInvisible is set, but its children are still
  // visited below.
  boolean visible = containInvisible || !jo.getTemplate().getInvisible(jo);
  if(visible)
   put(t, k, jo, para);

  // A parent is keyed before its children, so a visible container A holding B and C yields d0, d1
  // and d2.
  if(jo instanceof DSContainer){
   Vector chld = ((DSContainer)jo).getChildren();
   for(int n = 0; n < chld.size(); n++){
    load((JRObjectResult)chld.elementAt(n), para, containInvisible);
   }
   return;
  }
 }
}
