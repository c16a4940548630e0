package jet.web.dhtml;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;
import java.util.Vector;

import jet.JResource;
import jet.bean.ExportRefreshListener;
import jet.connect.DbBuffer;
import jet.connect.DbValue;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.datastream.DSField;
import jet.datastream.DSGroup;
import jet.datastream.DSPage;
import jet.datastream.DSSection;
import jet.datastream.DSShape;
import jet.datastream.DSSubReport;
import jet.datastream.DSTable;
import jet.datastream.JRObjectResult;
import jet.groupengine.Group;
import jet.groupengine.GroupModel;
import jet.groupengine.MidGroup;
import jet.jetc.ReadFailureException;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptReportPanel;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.util.IntVector;
import jet.util.ReportFormat;
import jet.web.editor.CatalogEditor;

public class RptRuntimeInfo implements ExportRefreshListener, DHTMLConstant
{
	private UserInfo userInfo;
	
	private String resourceQuery;

    String caption;
    String baseUrl;

	boolean designMode =false;
	boolean searchEnabled2 = true;
	boolean collapsed = false;
	boolean modified = false;
	boolean drillDownMode;
    int pageIndex;
    int pageSize = 100;

    int dialogWidth = 800;
    String currentQuery;
    String messageText = "";

    int cellHeight = 33;

    boolean optionFlag = false;
    Stack groupStack = new Stack();
    
    JetUUniverse universe;
    String[] columnNames;
    
    DHtmlInfo htmlInfo = new DHtmlInfo();
    Vector infoList = new Vector();
    DesignInfo designInfo = new DesignInfo();
	NewReportInfo newReportInfo = null;
	int blockCount=0;
	Locale locale = Locale.getDefault();
	String origQuery = null;
	String reportName = null;
	boolean inDrill = false;	
	boolean filterEnabled2 = false;
	FileInputStream configStream;
	boolean userbarEnabled = true;
	boolean saveEnabled = true;
	boolean printEnabled = true;
	boolean styleEnabled = true;
	boolean resetEnabled = true;
	boolean unredoEnabled = true;
	boolean lockEnabled = true;
	boolean toolbarEnabled =true;
	boolean saveResultEnabled = true;
	boolean advanceUserEnabled = false;
	boolean cached;
	Hashtable fontMap =new Hashtable();
	String []columnKeys =new String[0];
	boolean autoSave = true;
	int rowIndex = 0;
	int columnIndex = 0;
	int lineNumber = 0;
	int blockIndex;
	int blockSize;
	int blockStart;
	String firstValue;
	int fieldMode =0;
	String dateFormat;
	IntVector hiddenColumns=new IntVector();
	DHtmlInfo currentHtmlInfo;
	DbBuffer dataBuffer;
	boolean bNSuppressed = true;
	boolean beFormula = true;
	boolean beSummary = true;
	boolean checkBoxClickEnabled = true;
	
    Hashtable getGroupMap()
    {
        return htmlInfo.groupMap;
    }

	Group getCurrentGroup()
	{
		// Design mode and run mode each keep their own current group. The setter below writes to
		// the same side this getter reads.
		if(designMode )
			return designInfo.dataGroup;
		return htmlInfo.currentGroup;
	}

	void setCurrentGroup( Group group)
	{
		if(designMode )
			designInfo.dataGroup = group;
		else
		    htmlInfo.currentGroup = group;
	}

	public String findMCClk()
	{
		return checkBoxClk(7);
	}
	
	public String checkBoxClk(int type)
	{
		StringBuffer retbuff = new StringBuffer();
		retbuff.append("checkboxClk('").append("connect").append("', '").append(type).append("&").append("val");
		retbuff.append("=', this)");
		return retbuff.toString();
	}
	/**
	 * Example: type 5 and idx 2 give checkboxClk('connect', '5&row=2&val=', this). The page
	 * supplies the value after "val=".
	 */
	public String checkBoxClk(int type,int idx)
	{
		StringBuffer retbuff = new StringBuffer();
		retbuff.append("checkboxClk('").append("connect").append("', '").append(type).append("&").append("row").append('=').append(idx).append("&").append("val");
		retbuff.append("=', this)");
		return retbuff.toString();
	}
	public String checkBoxClk(String type,int idx)
	{
		StringBuffer retbuff = new StringBuffer();
		retbuff.append("checkboxClk('").append("connect").append("', '").append(type).append("&").append("row").append('=').append(idx).append("&").append("val");
		retbuff.append("=', this)");
		return retbuff.toString();
	}
	/**
	 * The value is placed inside single quotes without escaping. Example: type 4 and "x" give
	 * radioClk('connect', '4&val=', 'x').
	 */
	public String radioClk(int type,String val)
	{
		StringBuffer retstrbuf = new StringBuffer();
		retstrbuf.append("radioClk('").append("connect").append("', '").append(type).append("&").append("val").append("=', '").append(val).append("')");
		return retstrbuf.toString();			
	}

	public String getCrossSelClk(int oper, int index)
	{
		StringBuffer retstrbuf = new StringBuffer();
		retstrbuf.append("selectField(this ,'").append("connect").append("','").append(oper).append("&").append("row").append('=').append(index).append("')");
		return retstrbuf.toString();			
	}
	Hashtable getEntryMap()
	{
		return htmlInfo.elementMap;
	}

    /**
     * The level is stored in designInfo.dbFieldType in design mode and in htmlInfo.rowCount
     * otherwise, so the setter below must follow the same split.
     */
    int getCurrentLevel()
	{
		if(designMode )
			return designInfo.dbFieldType;
		else
		    return htmlInfo.rowCount;
	}

	void setCurrentLevel(int level)
	{
		if(designMode )
			designInfo.dbFieldType = level;
		else
			htmlInfo.rowCount = level;
	}

	void removeActions()	
	{
		// Walking backward keeps the indices of unvisited elements valid while elements are
		// removed.
		for(int i = htmlInfo.actions.size(); --i >= 0;)
		{
			Object obj = htmlInfo.actions.elementAt(i);
			if(obj instanceof Action)
				htmlInfo.actions.remove(obj);
		}
		
		for(int i = htmlInfo.undoStack.size(); --i >= 0;)
		{
			Object obj = htmlInfo.undoStack.elementAt(i);
			if(obj instanceof Action)
				htmlInfo.undoStack.remove(obj);
		}
	}
	
	public String findColCh()
	{
		StringBuffer retbuff = new StringBuffer();
		retbuff.append(" changeVal('").append("connect").append("', '").append(3).append("&").append("val");
		retbuff.append("=', this.selectedIndex)");
		return retbuff.toString();
	}

	
	String[] getCaptions()
	{
		// When a drill action is active, captions are the visible group names instead of the
		// column names.
		if(htmlInfo.hasDrillAction())
			return htmlInfo.visibleGroupNames;
		else
	        return htmlInfo.columnNames;
	}

	void setNames(String[] names, String[] sortNames)
	{
		// The visible names share the same array as valueNames, so changing one array changes the
		// other.
		htmlInfo.valueNames = names;
        htmlInfo.sortNames = sortNames;
		htmlInfo.visibleValueNames = names;
	}
	
	boolean hasUndo()
	{
		// Outside design mode, undo availability follows the actions list, not undoStack.
		if(designMode)
			return	!designInfo.editManager.isEmptyUndo();
		else
			return !htmlInfo.actions.empty();
	}

	Object popAction()
	{
		return htmlInfo.undoStack.pop();
	}
	
    String getMenuClickScript()
	{
		StringBuffer retstrbuf = new StringBuffer();
		retstrbuf.append("menuOff(this);setClick(this,'").append("connect").append("','").append(1).append("')");
		return retstrbuf.toString();
	}

	/**
	 * The sort type for display names is kept in rowIndex; the filter sort type below is kept in
	 * columnIndex.
	 */
	public void setSortDisplayNameSortType(int flag)
	{
		this.rowIndex =flag;
	}
	public int getSortDisplayNameSortType()
	{
		return rowIndex;
	}

	public void setFilterDisplayNameSortType(int flag)
	{
		this.columnIndex =flag;
	}
	public int getFilterDisplayNameSortType()
	{
		return columnIndex;
	}
	
	public String[] getAllDataBase()
	{
		return (new CatalogEditor(universe)).getDataSources();
	}
	
	public String changeSelectValue(String type_value)
	{
		StringBuffer retbuff = new StringBuffer();
		retbuff.append("changeSelVal(this,'").append("connect").append("','").append(type_value).append("=',this.selectedIndex)");
		return retbuff.toString();
	}
 
	public boolean isUserbarEnabled(){
		return userbarEnabled;
	}
	
	public boolean isSaveEnabled(){
		return saveEnabled;
	}
	String[] getDisplayFieldNames()
	{
		try 
		{
			boolean visible = true;

			String dataSource = null;
			Vector dataFields = new Vector();
			Locale fmtLocale = htmlInfo.engine.getLocale();
			TimeZone timeZone = htmlInfo.engine.getTimeZone();
			int size = 0;
			JetRptDBField field;
			String display, queryName,format;
			String[][] searchMap;
			String[]displayNames;
			JetRptReportPanel reportPanel = htmlInfo.reportPanel;
			JetRptDataSource jetRptDataSource = reportPanel.getDataSource();
			boolean bFAlphabetic = jetRptDataSource.isAlphabeticOrder();
			Hashtable hashtable = new Hashtable();
			try
			{
				reportPanel.getAllDBFields(dataFields);
			}
			catch(ReadFailureException readfailureexception)
			{						
			}

			displayNames = new String[dataFields.size()];

			for(int j = 0; j < displayNames.length; j++)
			{
				field = (JetRptDBField)dataFields.elementAt(j);
				display = field.sNColumnName;
				format = ((JetRptField)field).sNFormat;

				// The bF flags are checked first. Only when neither is set do the bN flags decide
				// visibility.
				boolean localbFInvisible = ((JRObjectTemplate)field).bFInvisible;
				boolean localbFSuppressed = ((JRObjectTemplate)field).bFSuppressed;
				if (localbFInvisible||localbFSuppressed)
				{
					visible = false;
				}
				else
				{
					localbFInvisible = ((JRObjectTemplate)field).bNInvisible;
					localbFSuppressed = ((JRObjectTemplate)field).bNSuppressed;
					visible = (( localbFInvisible || localbFSuppressed) ? false : true);
				}

				// Formats go to the design property map in design mode and to the filter map
				// otherwise.
				Hashtable propertyValues = designMode ? designInfo.propertyValues : htmlInfo.filterMap;

				// The set is keyed and valued by the display name, so a name shared by several
				// fields is listed once. Summary fields, media fields and fields with no universe
				// entity are skipped.
				if(visible && !hashtable.contains(display))
				{
					dataSource = jetRptDataSource.sNSourceName;
					queryName = jetRptDataSource.sNQueryName;
					JetUResourceEntity jeturesourceentity = universe.getResourceByName(dataSource,queryName,display);
						
					if(jeturesourceentity != null  &&
						!(jeturesourceentity instanceof JetUSummary || jeturesourceentity.isMediaField()))
					{
						if(format != null && 
							!format.equals("") && 
							!format.equalsIgnoreCase("null") &&
							jeturesourceentity != null)
						{
							String fmtString = ReportFormat.getOneFormat(jeturesourceentity.getColDesc().getSqlType(),format,fmtLocale,timeZone);
							propertyValues.put(display,fmtString);
						}
						hashtable.put(display, display);
						displayNames[size++] = display;
					}	
				}
			}
			String[]ssSearchName = null;
			if(cached)
			{
				 searchMap = jetRptDataSource.getSearchDispName();
				 ssSearchName = new String[searchMap.length];
				 Hashtable has = new Hashtable();
				 // The outer loop stops before the last entry; that entry is filled after the
				 // loop, unless an earlier pass has already given it a suffixed name.
				 for(int i = 0;i < searchMap.length -1;i++)
				 {
					 boolean canSort = true;
					 if(has.get(searchMap[i][0]) != null)
						 continue;

					 // a display name shared by several columns gets its column name appended
					 for(int j = i+1;j < searchMap.length;j++)
					 {
						 if(searchMap[i][1].equals(searchMap[j][1]) && has.get(searchMap[j][0]) == null)
						 {
							 // Example: with {"A","Name"} and {"B","Name"}, the later entry
							 // becomes "Name(B)". The earlier one becomes "Name(A)" because
							 // canSort is now false.
							 ssSearchName[j] = searchMap[j][1] +"("+searchMap[j][0]+")";
							 has.put(searchMap[j][0],searchMap[j][1]);
							 canSort = false;
						 }
					 }

					 if(canSort)
					 {
						 ssSearchName[i] = searchMap[i][1];
						 has.put(searchMap[i][0],searchMap[i][1]);
					 }
					 else
					 {
						 ssSearchName[i] = searchMap[i][1] +"("+searchMap[i][0]+")";
						 has.put(searchMap[i][0],searchMap[i][1]);
					 }
				 }
				 if(searchMap.length > 0)
				 {
					 if(ssSearchName[searchMap.length -1] == null)
					 {
						 ssSearchName[searchMap.length -1] = searchMap[searchMap.length-1][1];
					 }
				 }
			}
			else if(size < displayNames.length)
			{
				String[]displayNamesX = new String[size];
				System.arraycopy(displayNames, 0, displayNamesX, 0, size);
				displayNames = (String[])displayNamesX.clone();
			}
			// With autoSave, columnKeys gets its own array, sorted or cloned. Without it,
			// columnKeys shares the array with the list built here.
			if(autoSave ){
				if(bFAlphabetic )
				{
					if(cached)
						columnKeys =  sortStrings(ssSearchName,lineNumber);
					else
	    	   				columnKeys =  sortStrings(displayNames,lineNumber);
				}
				else
				{
					if(cached)
						columnKeys =  (String[])ssSearchName.clone();
					else
						columnKeys =  (String[])displayNames.clone();
				}
			}
			else
			{	
				if(cached)
					columnKeys = ssSearchName;
				else
					columnKeys = displayNames;
			}

			// In cached mode, any key with no fontMap entry is dropped. Removal works on a copy,
			// so the index lookup is against the shrinking array.
			if(cached)
			{
				String[]ss = (String[])columnKeys.clone();
				for(int i = 0;i< columnKeys.length;i++)
				{
					String kk = columnKeys[i];
					Object jj = fontMap.get(kk);
					if(jj == null )
					{
						int ii = indexOfString(ss, columnKeys[i]);
						ss = removeElementAt(ss,ii);
					}
				}
				columnKeys = ss;
			}
			return displayNames ; 
		} 
		catch (Throwable undeclared)
		{
			// Any throwable, checked ones included, leaves here unchecked, so callers see no
			// declared exceptions.
			throw rethrowUnchecked(undeclared);
		}
	}
	
	public boolean isSaveResultEnabled(){
		return saveResultEnabled;
	}
	
	public void setLockEnabled(boolean enabled){
		lockEnabled = enabled;
	}

	public boolean isPrintEnabled(){
		return printEnabled;
	}
	public void setStyleEnabled(boolean enabled){
		styleEnabled = enabled;
	}
	public void setResetEnabled(boolean enabled){
		resetEnabled = enabled;
	}
	public boolean isUnredoEnabled(){
		return unredoEnabled;
	}
	public boolean isToolbarEnabled(){
		return toolbarEnabled;
	}
	public boolean isAdvanceUserEnabled(){
		return advanceUserEnabled;
	}

	/**
	 * Display-name sorting is switched by autoSave, which getDisplayFieldNames also reads.
	 */
	public boolean isDisplayNameSortEnabled(){
		return autoSave;
	}

	public String [][] getFilterMore1()
	{
		String fieldName;
		if(fieldMode != 0)
			fieldName = dateFormat;
		else
			fieldName = ((JetString)((JetRptDBField) ((DSField)htmlInfo.groupMap.get(htmlInfo.displayText)).getTemplate()).columnName).get();
			
		DbBuffer buff = loadBuffer(fieldName,true,false);
		int count = buff.getRecords();
		// Paging example: blockSize 10, blockIndex 1, count 25 gives bound 20, so rows 10 to 19
		// are shown and more rows follow.
		int bound = (blockIndex +1)*blockSize;
		String[]data = fetchPage(fieldName,buff,blockIndex,blockSize,false);
		int len = data.length;
		// fetchPage must return at least one value, or this throws before any row is built.
		firstValue =data[0];

		String[][] retfilters;
		// Extra slots hold the markers: none when one block holds every record, two when a block
		// sits in the middle (previous and next), and one otherwise (previous or next). With count
		// 25 and blockIndex 1 that is len+2.
		if(blockSize >= count)
			retfilters = new String[len][2];
		else if(count > bound && blockIndex !=0)
			retfilters = new String[len+2][2];
		else
			retfilters = new String[len+1][2];

		if(blockIndex != 0)
		{
			retfilters[0][0] = JResource.getDHTMLTag("PREV_BLOCK");
			retfilters[0][1] = JResource.getDHTMLTag("PREV_BLOCK");

			for(int i=0; i<data.length; i++)
			{
				// The first column holds the absolute record index, blockIndex*blockSize+i, not
				// the position in this block. Row 0 is taken by the PREV_BLOCK marker.
				retfilters[i+1][0] = Integer.toString(blockIndex*blockSize + i);
				retfilters[i+1][1] = data[i];
			}
		}
		else
		{
			for(int i=0; i<data.length; i++)
			{
				retfilters[i][0] = Integer.toString(blockIndex*blockSize + i);
				retfilters[i][1] = data[i];
			}
		}
		blockStart = blockIndex*blockSize;

		// The next marker always goes in the last slot, which the sizing above reserved whenever
		// count exceeds bound.
		if(count > bound)
		{
			retfilters[(retfilters.length-1)][0] = JResource.getDHTMLTag("NEXT_BLOCK");
			retfilters[(retfilters.length-1)][1] = JResource.getDHTMLTag("NEXT_BLOCK");
		}
		return retfilters;
	}
	Hashtable getDataMap()
	{
        return htmlInfo.groupNameMap;
	}

	void setCaptions(String[]captions)
	{
		// Both fields share one array.
		htmlInfo.columnNames = captions;
        htmlInfo.visibleGroupNames = captions;
	}

	public String[]getDrill(String gName, boolean down)
    {
		String [] captions = null;
        JRObjectResult objResult = (JRObjectResult)getGroupMap().get(gName);
        if(objResult == null || objResult instanceof DSShape || objResult instanceof DSTable)
        {
            return captions;
        }

        // Climb from the clicked object to its enclosing section. Shapes and tables were rejected
        // above.
        while(!(objResult instanceof DSSection))
        {
            Object obj = objResult.getParent();
            objResult = (JRObjectResult)obj;
        }
        
        if(objResult instanceof DSSection)
        {
            String aName = null;
            DSGroup dsGroup = null;
            JRObjectResult result;
            Vector dSections = null;
            // The group owning a section is the last DSGroup that precedes it among its siblings.
            // Its anchor, if any, picks the anchor-based drill lookups below.
            Object ob = objResult.getParent();
            if(ob instanceof DSSubReport)
            {
                DSSubReport subReport = (DSSubReport)ob;
                dSections = subReport.getChildren();
                int amount = dSections.size();
                for(int as = 0; as < amount; as++)
                {
                    result = (JRObjectResult)dSections.elementAt(as);
                    if(result instanceof DSGroup)
                        dsGroup =(DSGroup)result;
                    else
                    if(result == objResult)
                        break;
                }
            }
            else
            {
                DSPage dsPage = (DSPage)ob;
                dSections = dsPage.getChildren();
                int amount = dSections.size();
                for(int as = 0; as < amount; as++)
                {
                    result = (JRObjectResult)dSections.get(as);
                    if(result instanceof DSGroup)
                        dsGroup = (DSGroup)result;
                    else
                    if(result == objResult)
                        break;
                }
            }
            
            if(dsGroup != null)
                aName = dsGroup.getAnchor();
               
            Vector drill = new Vector();
            if(inDrill && !down )
            {
				if(!drillDownMode)
				{
					GroupModel groupModel = ((GroupModel)getCurrentGroup().getGroupModel().getLeaf());
					String name = findGroupName(groupModel.getGroupByName(),(DSSection) objResult ,true);
					if(name != null)
					{
						drill = getDrillUp(name);
					}
				}
				else
				{
					JetContainable panelGroup = ((JetObject)((DSSection) objResult).getTemplate()).getParent();
					if(panelGroup instanceof JetRptGroupPanel)
					{
						int level =((DSSection) objResult).groupLevel;
						DbValue value =((DSSection) objResult).groupValue;
						drill = getDrillUp(level,((JetRptGroupPanel)panelGroup).groupBy.get(),value);
					}
				}
            }
            else if (filterEnabled2 && down)
			{
				htmlInfo.selectedGroup = getCurrentGroup();
				int amount = 0;
				// Drill-down values come from the first row of drillValues. Index 0 of that row is
				// skipped.
				if(htmlInfo.drillValues != null && htmlInfo.drillValues.length > 0 && htmlInfo.drillValues[0]!=null )
				{
					amount =  htmlInfo.drillValues[0].length;
				}
				for(int i=1;i<amount;i++)
				{
					drill.addElement(htmlInfo.drillValues[0][i]);
				}
			}
            else 
            {
				int level =((DSSection) objResult).groupLevel;
				DbValue value =((DSSection) objResult).groupValue;
              
				// In drill-down mode, level 0 falls through to the level/value lookups. Drilling
				// down while already in a drill adds nothing.
				if(drillDownMode && level !=0 )
				{		
					if(down)
					{
						if(!inDrill)
						{
							JetRptGroupPanel panelGroup = (JetRptGroupPanel)((JetObject)((DSSection) objResult).getTemplate()).getParent();
							drill = getDrillDown(((JetRptGroupPanel)panelGroup).groupBy.get(),value);
						}
					}
					else
					{
						JetRptGroupPanel panelGroup = (JetRptGroupPanel)((JetObject)((DSSection) objResult).getTemplate()).getParent();
						drill = getDrillUp(level,((JetRptGroupPanel)panelGroup).groupBy.get(),value);
					}
				}
				else
				{
					if(down)
					{
						if(aName == null)
						{
							drill = getDrillDown(level,value);
						}
						else
						{
							drill =getDrillDown(aName);
						}
					}
					else
					{
						if(aName == null)
						{
							drill = getDrillUp(level,value);
						}
						else
						{
							drill = getDrillUp(aName,level);
						}
					}
				}
			}

            // No drill values gives null, not an empty array.
            int amount = drill.size();
            if(amount > 0)
            {
                captions = new String[amount];
                for(int i = 0; i < drill.size(); i++)
                    captions[i] = drill.elementAt(i).toString();
            }
            
            return captions;
        }

        return captions;
    }

    public GroupModel getGroupModel(String groupByName)
    {
        GroupModel groupModel = this.getCurrentGroup().getGroupModel();
        // An empty name or "REPORT" means the top group model. Other names are matched
        // case-insensitively along the chain. The name must be on the chain, since the loop has no
        // other exit.
        if(groupByName.length()== 0||groupByName.equalsIgnoreCase("REPORT"))
            return groupModel;
        while(!groupModel.getGroupByName().equalsIgnoreCase(groupByName))
        {
            groupModel = groupModel.nextGroupModel();
        }
        return groupModel;
    }

    int countEnabledFlags()
	{
		int i = 0;
		if(bNSuppressed)
			i++;
		if(beFormula)
			i++;
		if(beSummary)
			i++;
		if(checkBoxClickEnabled)
			i++;
		return i;
	}
	 public Vector getDrillUp(int depth, String field, DbValue parentGroup)
    {
        Vector vector = getAllGroups(field, parentGroup);
		int length = vector.size();
		Group ret;
		Vector retvc;
		if(length > 0)
			ret = (Group)vector.firstElement();
		else
			ret = null;
		// Depth 1 or less is the top level, so there is nothing above it to list.
		if((ret == null) || (depth <= 1))
			retvc = new Vector();
		else
			retvc = listSiblingNames(ret);	
		return retvc;
    }	
	public Vector getDrillUp(int depth, DbValue parentGroup)
    {
        Group group = getGroup(depth, parentGroup);
		Vector ret;
		if((group ==null )||(depth <=1))
			ret = new Vector();
		else
			ret = listSiblingNames(group);	
		return ret;
    }

	public Vector getDrillUp(String field, int depth)
    {
        Group group = getGroup(field);
		Vector ret;
		if((group ==null )||(depth <=1))
			ret = new Vector();
		else
			ret = listSiblingNames(group);	
		return ret;
    }
	
	
	public Vector getDrillUp(String depth)
    {
		Group group = getGroup(depth);
		return listSiblingNames(group);
    }
	// Names of the subgroups of the group's parent, or of its grandparent when not drilling.
	private Vector listSiblingNames(Group group)
	{
		 htmlInfo.selectedGroup = group;
		 Vector list = new Vector(); 
        
		 Group parentGroup = group.getParent();		
		 if(!inDrill)
			 parentGroup = parentGroup.getParent();
		 
		 Vector subgroups = ((MidGroup)parentGroup).getSubgroups();
		 for(int i=0; i< subgroups.size(); i++)
			 list.addElement(((Group)subgroups.elementAt(i)).getGroupName().toString());
        
        return list;
	}
	/**
	 * Gets the javascript function executed on change event of column filter
	 * value
	 * 
	 * @return javascript string
	 */
	public String selColFilterVal()
	{
		StringBuffer retbuff = new StringBuffer();
		retbuff.append("selColFilterVal('").append("connect").append("', '")
			.append(230).append("&").append("val").append("=', this.value)");
		return retbuff.toString();
	}

	SearchInfo getSearchInfo()
	{
		if(designMode )
			return designInfo.searchInfo;
		else
			return htmlInfo.searchInfo;
	}
	
	public String checkPageNumberOther()
	{
		return "checkPageNumOther(this, event);";
	}
	
	/**
	 * Trailing slashes are cut to one, then every double slash is collapsed in turn. Example:
	 * "a//b///c//" becomes "a/b/c/". This also applies to a "//" after a scheme.
	 */
	public String regulatURL(String sURL){
		while(sURL.endsWith("//"))
			sURL = sURL.substring(0, sURL.length()-1);

		int index = sURL.indexOf("//");
		while(index != -1){
			sURL = sURL.substring(0, index) + sURL.substring(index + 1);
			index = sURL.indexOf("//");
		}		
		
		return sURL;
	}


    void clear() 
	{
		pageSize = 100;
		reset();
		collapsed = false;
		modified = false;
		designInfo.clear();
		if(currentHtmlInfo !=null)
		{
			currentHtmlInfo.clear();
			currentHtmlInfo = null;
		}
		if(dataBuffer !=null)
		{	dataBuffer.clearMem();
			dataBuffer =null;
		}
		// Everything else is reset before the config stream is closed and the editors are reset.
		trimHistory(0, -1);
		if(hiddenColumns.size() > 0)
			hiddenColumns.removeAllElements();
		// A close failure is ignored. The stream reference is still dropped in finally, so clear()
		// does not try to close it again.
		if(configStream != null)
		{
			try 
			{
				configStream.close();
			}
			catch (IOException e) {
			}
			finally 
			{
				configStream = null;
			}
		}
		resetEditors(); 
	}
	public String getSortOK()
	{	StringBuffer retstrbuf = new StringBuffer();
		retstrbuf.append("setSrc('").append("connect").append("','").append(12).append("')");
		return retstrbuf.toString();	}
	
	public String styleOK()
	{
		StringBuffer retstrbuf = new StringBuffer();
		retstrbuf.append("propDlg('").append(DHTMLConstant.DLGNAMES[37]).append("','").append("connect").append("','").append(169);
		retstrbuf.append('&').append("ty").append('=').append(1);
		retstrbuf.append("')");
		return retstrbuf.toString();
				
	}

}
