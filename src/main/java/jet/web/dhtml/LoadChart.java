/*
 * Keys chart objects as "chart" plus a counter kept in htmlInfo.chartId.
 */
package jet.web.dhtml;

class LoadChart extends LoadTool{
 public int getID(RptRuntimeInfo p)
 {
  return p.htmlInfo.chartId;
 }

 public void setID(RptRuntimeInfo p, int id)
 {
  p.htmlInfo.chartId = id;
 }

 public LoadChart(){
  super("chart");
 }

}
