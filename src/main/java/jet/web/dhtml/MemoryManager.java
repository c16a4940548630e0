package jet.web.dhtml;

import java.util.Enumeration;
import java.util.Hashtable;

import jet.web.editor.CatalogEditor;

public class MemoryManager{
 Hashtable catInfos;

 public MemoryManager(){
  catInfos = new Hashtable(5);
 }

 /**
  * Destroys every catalog entry and empties the map; calling it on an empty map does nothing.
  */
 public void destroy(){
  if(catInfos.size() > 0){
   Enumeration e = catInfos.elements();
   while(e.hasMoreElements())
    ((CatInfo)e.nextElement()).destroy();
   catInfos.clear();
   return;
  }
 }

 public synchronized CatalogEditor getCatEditor(RptRuntimeInfo para){
  if(para.catKey != null){
   CatInfo ci = (CatInfo)catInfos.get(para.catKey);
   if(ci != null){
    return ci.getCatalogEditor(para);
   }
  }
  return null;
 }

 /**
  * A catalog entry is destroyed only once removeReport leaves it empty.
  */
 public synchronized void deregister(RptRuntimeInfo para){
  CatInfo ci = (CatInfo)catInfos.get(para.catKey);
  if(ci != null){
   ci.removeReport(para);
   if(ci.isEmpty()){
    catInfos.remove(para.catKey);
    ci.destroy();
   }
  }
 }

 /**
  * Only the first registration for a catKey creates a CatInfo; later calls with the same key
  * add their report to it.
  */
 public synchronized void register(RptRuntimeInfo para){
  CatInfo ci = (CatInfo)catInfos.get(para.catKey);
  if(ci == null){
   ci = new CatInfo(para);
   catInfos.put(para.catKey, ci);
  } else
   ci.reports.put(para, para);
 }

}
