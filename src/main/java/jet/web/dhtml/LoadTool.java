/*
 * Subclasses hold the counter; put keys an object as prefix plus counter, storing key-to-object
 * and object-to-key in two maps (skipping null ones), then increments it; remove undoes both.
 */
package jet.web.dhtml;

import java.util.Hashtable;

public abstract class LoadTool{
 String keyPrefix;

 public abstract int getID(RptRuntimeInfo src);

 public abstract void setID(RptRuntimeInfo src, int id);

 public void put(Hashtable t, Hashtable k, Object result, RptRuntimeInfo r){
  int id = getID(r);
  String key = keyPrefix+id;
  if(t != null)
   t.put(key, result);
  if(k != null)
   k.put(result, key);
  id++;
  setID(r, id);
 }

 public LoadTool(String keyPrefix){
  this.keyPrefix = keyPrefix;
 }

 public void remove(Hashtable t, Hashtable k, Object o){
  t.remove(k.remove(o));
 }
}
