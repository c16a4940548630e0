/*
 * Builds the group sort state of a report runtime. For each group of the report panel it lists the
 * columns sorted on that group under display names, maps those names back to column resource
 * names, orders the list, and marks the group panel's predefined sort as current. The results go
 * into one GroupSortInfoContainer stored on the runtime's HTML info. getGroupSortInfo finds the
 * parallel group panel for a group name, and that panel supplies the predefined sort.
 */
package jet.web.dhtml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetProperty;
import jet.controls.JetVector;
import jet.report.JetRptColAttr;
import jet.report.JetRptDataSource;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptReportPanel;
import jet.universe.JetUDatabase;

public class DHTMLGroupToolkit {
	
	public static void initGroupSortDisName(RptRuntimeInfo rti, MemoryManager mm) {
		JetRptDataSource ds = rti.htmlInfo.reportPanel.getDataSource();
		String svrDS = (String) ds.sourceName.get();
		String query = (String) ds.uQueryName.get();
		JetUDatabase db = mm.getCatEditor(rti).getDatabase(svrDS);
		GroupSortInfoContainer groupSortContainer = new GroupSortInfoContainer(true);
		groupSortContainer.setSortBys(((JetRptGroupPanel)rti.htmlInfo.reportPanel).sortBy.toStringArray(), 
										((JetRptGroupPanel)rti.htmlInfo.reportPanel).sortOrder.toStringArray());
		//initial the infoItem
		Hashtable infoItems = new Hashtable();
		Vector groupNames = rti.htmlInfo.reportPanel.getGroupbys();
		Vector totalSortList = ds.getAllColumnAttr();
		// Maps display names to resource names and is shared by all groups, so a name added for
		// one group stays in place for the later ones.
		Hashtable totalDisplayMap = new  Hashtable(totalSortList.size());
		//temp sortBy and sortOrder
		String sortBy = "";
		String sortOrder = "";
		int curIndex =1;
		boolean init = false;
		for(int i=0; i<groupNames.size(); i++){
			String groupName = (String) groupNames.get(i);
			GroupSortInfo groupSortInfo = new GroupSortInfo(groupName, db, query);
			//init displayMap
			//a display name shared by several columns gets the resource name appended
			Vector disList = new Vector();
			Vector vDuplicateList= new	Vector();		//columns sorted on this group
			int sortCount = 0;
			Hashtable tmpList = new Hashtable();		//resource names already handled
			Hashtable tmpDuplicateList = new	Hashtable();	//resource name to display name
			//collect the columns sorted on this group
			for(int j=0; j<totalSortList.size(); j++){
				JetRptColAttr colAttr = (JetRptColAttr)totalSortList.elementAt(j);
				if(colAttr.isSortOnGroup(groupName)){
					sortCount++;
					vDuplicateList.add(colAttr);					
				}//if
			}//for j
			for(int j=0; j<vDuplicateList.size(); j++){
				JetRptColAttr colAttr = (JetRptColAttr)vDuplicateList.get(j);
				String disName;
				// A display name linked to another object is read from the data source under that
				// object's name; otherwise the column's own display name is used.
				if(((JetProperty)colAttr.displayName).isChangeByOther()) {
					disName = (String)ds.getDisplayName(((JetProperty)colAttr.displayName).getChangeByObjectName());
				}else {
					disName = (String)colAttr.displayName.get();
				}
				tmpDuplicateList.put(colAttr.resourceName.get(), disName);
			}	
			// Makes display names unique. When two columns share a display name, each gets its
			// resource name appended in parentheses; a unique name is kept as it is. Example: A
			// and B both shown as Name, and C as Total, give Name(B), Name(A), Total, because the
			// later duplicate is added first. tmpList records the columns already named, so B is
			// skipped when h reaches it.
			for(int h = 0; h<sortCount; h++){
				JetRptColAttr colAttr = (JetRptColAttr)vDuplicateList.get(h);
					boolean noDuplicate = true;
					if(tmpList.get(colAttr.resourceName.get())==null){
						for(int j = h+1; j<sortCount; j++){
							JetRptColAttr ocolAttr = (JetRptColAttr)vDuplicateList.get(j);
							if((((String)tmpDuplicateList.get(colAttr.resourceName.get())).equals((String)tmpDuplicateList.get(ocolAttr.resourceName.get())))&&(ocolAttr.resourceName!=null)){
								totalDisplayMap.put(((String)tmpDuplicateList.get(ocolAttr.resourceName.get()) + "(" + ocolAttr.resourceName.get() + ")"), ocolAttr.resourceName.get());
								disList.add((String)tmpDuplicateList.get(ocolAttr.resourceName.get()) + "(" + ocolAttr.resourceName.get() + ")");
								tmpList.put(ocolAttr.resourceName.get(), (String)tmpDuplicateList.get(ocolAttr.resourceName.get()));
								noDuplicate = false;
							}
						}	
						if(noDuplicate){
							totalDisplayMap.put((String)tmpDuplicateList.get(colAttr.resourceName.get()), colAttr.resourceName.get());
							disList.add((String)tmpDuplicateList.get(colAttr.resourceName.get()));
							tmpList.put(colAttr.resourceName.get(), (String)tmpDuplicateList.get(colAttr.resourceName.get()));
						} else {
							totalDisplayMap.put((String)tmpDuplicateList.get(colAttr.resourceName.get()) + "(" + colAttr.resourceName.get() + ")", colAttr.resourceName.get());
							disList.add((String)tmpDuplicateList.get(colAttr.resourceName.get()) + "(" + colAttr.resourceName.get() + ")");
							tmpList.put(colAttr.resourceName.get(), (String)tmpDuplicateList.get(colAttr.resourceName.get()));
						}
					}//if tmplist.get()==null						
			} //for h;
			// Alphabetic order sorts the names with the runtime's sort type. Otherwise disList is
			// rebuilt in the order the columns were collected, by matching each name's mapped
			// resource against the column's resourceName.
			if(ds.isAlphabeticOrder()){
				Vector tmpList1 = new Vector();
				String[] itemDisList = new String[disList.size()];
				for(int j = 0; j<disList.size(); j++)
					itemDisList[j] =(String)disList.get(j);

				rti.sortStrings(itemDisList, rti.sortDisplayNameSortType);
				for(int j = 0; j<itemDisList.length; j++)
					tmpList1.add(itemDisList[j]);
				groupSortInfo.setSortList(tmpList1, totalDisplayMap);				
			} else {
				Vector sortList = (Vector)disList.clone();
				disList.clear();
				for(int j=0; j<vDuplicateList.size(); j++){
					for(int k=0; k<sortList.size(); k++){
						if(((String)(totalDisplayMap.get(sortList.elementAt(k)).toString())).equals(((JetRptColAttr)vDuplicateList.get(j)).resourceName.toString()))
							disList.add(sortList.elementAt(k));
					}//for k
				}//for j
				groupSortInfo.setSortList(disList, totalDisplayMap);
			}//else

			JetRptGroupPanel gp = (JetRptGroupPanel)getGroupSortInfo(rti.htmlInfo.reportPanel, groupName);
			
			//temp sortby and sort order
			sortBy = "";
			sortOrder = "";	
			
			JetVector jetParam = gp.sortBy;
			JetVector jetOrder = gp.sortOrder;
			String[] stparam = jetParam.toStringArray();
			String[] stOrder = jetOrder.toStringArray();
			
			//set current vlaue 
			groupSortInfo.setCurIndex(0);
			new Vector();
			// Each predefined sortBy entry is upper-cased and looked up among the mapped resource
			// names. The position of the matching display name in disList becomes the current
			// index, and its sort order sets the ascending flag. A later entry overwrites an
			// earlier one, so the last match decides.
			for(int j=0; j<stparam.length; j++) {
				init = true;
				String disName = (String)stparam[j].toUpperCase();
				String key= "";
				Enumeration en = totalDisplayMap.keys();
				while(en.hasMoreElements()) {
					String ky = (String)en.nextElement();
					if(((String)totalDisplayMap.get(ky)).equals(disName)) {
						key = ky;
						break;
					}
				}
				if(key!= null && key!= "") {
					if(stOrder[j].equals("ASCENDING")) {				
						groupSortInfo.setPreOrder(true);
						groupSortInfo.setAsc(true);
					} else {
						groupSortInfo.setPreOrder(false);
						groupSortInfo.setAsc(false);
					}
					int sortIndex = disList.indexOf((String)key);
					groupSortInfo.setPreCurIndex(sortIndex);
					groupSortInfo.setCurIndex(sortIndex);
				}
				groupSortInfo.setIsInit(true);
			}
			infoItems.put(groupName, groupSortInfo);
		}//for i
		// init is true when any group had at least one sortBy entry, and once set it stays true.
		groupSortContainer.setPredefine(init);
		groupSortContainer.setInfoItem(infoItems);
		groupSortContainer.setDisplayMap(totalDisplayMap);
		groupSortContainer.setGroupNames(groupNames);
		rti.htmlInfo.setGroupSortContainer(groupSortContainer);
	}
	
	
	/**
	 * Returns the first parallel group panel whose GroupBy property text equals groupName, or null
	 * when none matches.
	 */
	public static JetRptGroupPanel getGroupSortInfo(JetRptReportPanel rpt, String groupName){
		Vector groupPanels = rpt.getParallelGroupPanels();
		for(int i=0; i<groupPanels.size(); i++){
			JetRptGroupPanel gp = (JetRptGroupPanel) groupPanels.get(i);
			if(gp.getPropertyByName("GroupBy").toString().equals(groupName)){
				return gp;
			}
		}
		return null;
	}	
}
