/*
 * Keys crosstab objects as "Crosstab" plus a counter kept in htmlInfo.crosstabId.
 */
package jet.web.dhtml;

class LoadCrosstab extends LoadTool{
 public int getID(RptRuntimeInfo p)
 {
  return p.htmlInfo.crosstabId;
 }

 public void setID(RptRuntimeInfo p, int id)
 {
  p.htmlInfo.crosstabId = id;
 }

 public LoadCrosstab(){
  super("Crosstab");
 }

}
