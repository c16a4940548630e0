package jet.web.dhtml;

class LoadCrosstab extends LoadTool{
 /**
  * Keys come out as "Crosstab" followed by the crosstab counter.
  */
 public int getID(RptRuntimeInfo p)
 {
  return p.objIds.crosstabId;
 }

 public void setID(RptRuntimeInfo p, int id)
 {
  p.objIds.crosstabId = id;
 }

 public LoadCrosstab(){
  super("Crosstab");
 }

}
