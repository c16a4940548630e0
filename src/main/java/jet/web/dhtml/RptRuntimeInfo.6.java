package jet.web.dhtml;

import guitools.toolkit.Unit;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import jet.JResource;
import jet.bean.ExportRefreshListener;
import jet.connect.DbBuffer;
import jet.controls.JetString;
import jet.datastream.DSField;
import jet.report.JetRptDBField;
import jet.rptengine.JCommunicator;
import jet.util.DHTMLDataEngine;
import jet.util.FilterInfo;
import jet.util.SortInfo;

/**
 * Builds the JavaScript handler strings for the DHTML report pages and holds the sort, filter and
 * group dialog state behind them. designMode chooses between designInfo and htmlInfo as the source
 * of data and buffers.
 */
public class RptRuntimeInfo implements ExportRefreshListener,DHTMLConstant {
	boolean designMode = false;
    boolean compactMode = false;
    String baseUrl;
    String caption;
    int pageIndex;
    int pageCount;
    int blockStart;
    int blockSize;
    int resolution = Unit.getResolution();
    String groupKeyName;
    int currentPage = 0;
    int pageSize = 25;
    boolean ready = false;
	String customTitle;
    int dialogWidth = 800;
    String title;
    String description;
    String cacheKey;
    String subTitle;
    int rowIndex;

	boolean dirty = false;
    int cacheLimit = 0;
	String chartAxis = null;
	
	int blockIndex;
    int filterPageSize = 30;
    String firstValue;
    int rowHeight = 24;

	DHtmlInfo htmlInfo = new DHtmlInfo();
	DesignInfo designInfo = new DesignInfo();

	Vector infoList = new Vector();

	String[] headerNames = new String[0];
	String[] filterNames = new String[0];
    String[] fallbackItems = new String[0];
    String[] allItems = new String[0];
    boolean autoSave = true;
	int fieldMode = 0;
	Vector sortCache = new Vector();

	String dateFormat;
	String[] columnNames;
    Stack TAG_STYLE_GROUP = new Stack();
	Stack groupStack = new Stack();
	public boolean isDelGroupSort = false;
	
	public int getFilterValIndex(){
		// When fieldMode is 0, the field name comes from the column of the group field shown in
		// displayText; any other mode uses dateFormat as the field name.
		String fieldName = fieldMode == 0 ? ((JetString)((JetRptDBField) ((DSField) htmlInfo.groupMap
				.get(htmlInfo.displayText)).getTemplate()).columnName).get(): dateFormat;
		DbBuffer buf = loadBuffer(fieldName, true, false);
		int num = buf.getRecords();
		// Page 0 with a page size of num covers every record in one fetch.
		String[] temp = fetchPage(fieldName, buf, 0, num, false);
		for(int i = 0; i < num; i++){
			// The match ignores case. The first matching position wins, and -1 means firstValue is
			// not present.
			if(temp[i].equalsIgnoreCase(this.firstValue)){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Get a page of value to create a filter dialog.
	 */
	public String[][] getFilterMore() {
		String fieldName = fieldMode == 0 ? ((JetString)((JetRptDBField) ((DSField) htmlInfo.groupMap
				.get(htmlInfo.displayText)).getTemplate()).columnName).get(): dateFormat;
		DbBuffer buf = loadBuffer(fieldName, true, false);
		int num = buf.getRecords();
		if (blockSize > num)
			blockSize = num;
		// blockSize is first capped at the record count, and the block number then follows from
		// it. For example, blockStart 50 with blockSize 25 gives blockIndex 2. With zero records,
		// blockSize becomes 0 and this division throws ArithmeticException.
		blockIndex = blockStart / blockSize;
		return getFilterMore1();
	}
	
	String getOrientationClick(String orien) {
        return new StringBuffer().append("radioClick('Orientation', '").append(orien).append("', 'connect','")
                            .append(90).append("')").toString();
    }

	void clearFilterState() {
		htmlInfo.undoStack.clear();
	}

	Object popValue() {
		return htmlInfo.actions.pop();
	}

	String getMenuOffScript() {
		return new StringBuffer().append("menuOff(this);setClick(this,'")
				.append("connect").append("','").append(0)
				.append("');").toString();
	}

    public String getChgPropColor(String property, String group) {
        return new StringBuffer().append("setColorDlg(event, this,'connect','").append(202).append('&').append("ty")
                .append('=').append(property).append('&').append("colorPos")
                .append("=')").toString();
    }
	
	public String getChgPropColor(String property) {
		return new StringBuffer().append("setColorDlg(event, this,'connect','").append(202).append('&').append("ty")
				.append('=').append(property).append('&').append("colorPos")
				.append("=')").toString();
	}
	
	public void addGroupCriterInfo() {
        DialogInfo dInfo = designInfo.dialogInfo;
        int num = dInfo.leftItems.size();
        // The label uses the count taken before the add, so the first group is "Group 0".
        GroupCriterInfo info = new GroupCriterInfo(3, LOGICSHORT(),
					"Group "+num,"", "", "");
		dInfo.leftItems.addElement(info);
    }
	
	void resetSortState(){
		htmlInfo.sortMap.clear();

		htmlInfo.groupNameMap.clear();
		htmlInfo.rowOffset = 0;
	}
	
	public String popupMenuFmt(int col) {
		return popupMenuFmt(col, 83);
	}

	public String popupMenuFmt(int col, int layer) {
		return new StringBuffer().append("initFmtDlg('").append("connect")
				.append("','").append(layer).append("&").append("ty").append('=')
				.append(col).append('&').append("hd").append('=').append("')")
				.toString();
	}
	
	void clearFilterSelections() {
		htmlInfo.aliasMap.clear();

		htmlInfo.elementMap.clear();
	}

	DialogInfo getGroupDialog() {
		return designInfo.dialogInfo;
	}

	/**
	 * Returns null on an empty stack instead of letting pop throw EmptyStackException.
	 */
	Throwable popup() {
		if (TAG_STYLE_GROUP.empty())
			return null;
		return (Throwable) TAG_STYLE_GROUP.pop();
	}
	
	public String showPropDlg(String type) {
        return new StringBuffer().append("setDialogConnect('connect','")
                        .append(88).append('&').append("ty").append('=')
                        .append(type).append("')").toString();
    }
	
	public String showPropDlg(String type, int value, int type1) {
        return new StringBuffer().append("setConnect('").append("connect")
                        .append("','").append(88).append('&').append("ty")
                        .append('=').append(type).append('&').append("val")
                        .append('=').append(value).append("&").append("row")
                        .append('=').append(type1).append("')").toString();
    }

	public String saveOK(int status) {
		return new StringBuffer().append("fieldOK('").append("connect").append("','")
				.append(status).append("&tt=false', '").append(
						DLGNAMES[5]).append("')").toString();
	}
	
	Hashtable getCache() {
		return htmlInfo.drillValueMap;
	}

	/**
	 * The query ends with "val=" so the script can append the typed page value; the current level
	 * is passed as a separate argument.
	 */
	public String printPageKeyUp(String compMode) {
		return new StringBuffer().append("printPages('").append("connect").append("','")
				.append(compMode).append("&").append("val").append("=',this,")
				.append(getCurrentLevel()).append(", event)").toString();
	}
	
	public String printVersionPageKeyUp(String compMode) {
		return new StringBuffer().append("printVersionPages('").append("connect").
					   append("','").append(compMode).append("&").append("val").
					   append("=',this,").append(getCurrentLevel()).append(", event)").toString();
	}
		/**
	 * Find string content.
	 */
	public String findContentClk() {
		return new StringBuffer().append("showFindtf('").append("connect")
				.append("', '").append(6).append("&").append("val")
				.append("=', this").append(",'").append("sinput").append("','").append("f_sl")
				.append("','").append("sval").append("','").append("spage")
				.append("')").toString();
	}

	String getTfKeyupScript() {
		return new StringBuffer().append("tfKeyup(this, event,'").append("connect").append(
				"','").append(90).append("')").toString();
	}

	public String getSortReset() {
        return new StringBuffer().append("setSrc('connect','").append(
                            13).append("')").toString();
	}
	
	public String getFilterReset() {
        return new StringBuffer().append("setSrc('connect','").append(
                            23).append("')").toString();
	}

	/**
	 * The given info replaces the current one, and the caller's object is changed: it gains one
	 * blank filter row and one blank sort row on every call. It is also recorded in infoList.
	 */
	void setDHtmlInfo(DHtmlInfo info) {
		htmlInfo = new DHtmlInfo();
		htmlInfo = info;

		htmlInfo.filterList
				.addElement(new ConditionInfo("", "", 2, 2));
		htmlInfo.sortList.addElement(new SortInfo("", true));

		Object obj = null;

		infoList.add(htmlInfo);
	}

    public SortShowInfo getSortShowInfo(int row) {
        boolean isGroup = false;
        int status = 1;
        String[] items = null;
        int index = 0;
        String click = null;

        String[] valueNames;

		// With a drill action, only the visible value names count toward the add limit.
		if(htmlInfo.hasDrillAction())
			valueNames = htmlInfo.visibleValueNames;
		else
			valueNames = htmlInfo.valueNames;

        // sortCache is filled only while it is empty, with one headerNames entry per sort row
        // present at that moment.
        if(sortCache.size() == 0) {
            for(int i=0; i<htmlInfo.sortList.size(); i++)
                sortCache.add(i, headerNames);
        }

        String[] srcItems = getSortItems(row);
        SortInfo info = (SortInfo) htmlInfo.sortList.elementAt(row);
        boolean asc = info.isAsc();
        if (info instanceof GroupSortInfo) {
            isGroup = true;
            items = ((GroupSortInfo) info).getList();
            index = ((GroupSortInfo) info).getCurIndex();
            // Group sorts use code 18 with sortby=true, so a value change is told apart from the
            // group-column change below, which uses the same code without it.
            click = new StringBuffer().append("changeVal('connect','")
                            .append(18).append("&").append("row")
                            .append('=').append(row).append("&sortby=true")
                            .append('&').append("val").append("=', this.selectedIndex)")
                            .toString();
        }
        int selection = indexOfString(srcItems, info.getName());

        int rNum = htmlInfo.sortList.size();
        String sortClick = new StringBuffer().append("setSrc('connect','")
                        .append(14).append("&").append("row").append('=')
                        .append(row).append("')").toString();
        String upClick = new StringBuffer().append("setSrc('connect','")
                        .append(16).append("&").append("row").append('=')
                        .append(row).append("')").toString();
        String downClick = new StringBuffer().append("setSrc('connect','")
                        .append(17).append("&").append("row").append('=')
                        .append(row).append("')").toString();
        String addClick = new StringBuffer().append("setSrc('connect','")
                        .append(15).append("&").append("row")
                        .append('=').append(row).append("')").toString();

        String groupClick = new StringBuffer().append("changeVal('connect','")
                        .append(18).append("&").append("row").append('=')
                        .append(row).append('&').append("val").append("=', this.selectedIndex)")
                        .toString();
        String orderClick = new StringBuffer().append("changeVal('connect','")
                        .append(19).append("&").append("row").append('=')
                        .append(row).append('&').append("val").append("=', this.selectedIndex)")
                        .toString();
        // The first row gets no up action (null), and the last or only row gets an empty down
        // action. Adding is allowed only while there are fewer sort rows than value names and this
        // row is valid.
        SortShowInfo showInfo = new SortShowInfo(isGroup, asc, items, index,
                            click, srcItems, selection, addClick, sortClick,
                            (row == 0 ? null : upClick),
                            (rNum == 1 || row == rNum -1 ? "" : downClick),
                            groupClick, orderClick, row == rNum - 1,
                            (rNum < valueNames.length && info.isValid()), info.isAsc());

        showInfo.hidden = info.isDisable();

        return showInfo;
    }
	
	public FilterShowInfo getFilterShowInfo(int row) {
        try {
            ConditionInfo info = (ConditionInfo) htmlInfo.filterList.elementAt(row);
            String[] items = null;
            String[] names = null;
            int val = -1;
            String[][] valList = new String[0][2];

            boolean sel = info.isSel();
            if (info.sql != null && info.sql.length() > 0 && info.isSel()) {
                DbBuffer dbBuf = ((FilterInfo) info).getDbBuffer();
                if (dbBuf != null) {
                    int totalPage = dbBuf.getRecords();
                    // Page count rounds up. For example, 65 records with filterPageSize 30 give 2
                    // full pages plus 1 partial, so pageCount is 3.
                    int pageCount = totalPage/filterPageSize + ((totalPage%filterPageSize == 0)?0:1);
                    items = fetchPage(info.sql, dbBuf, info.pageNum, filterPageSize,
                                    false);

                    names = new String[items.length];
                    // startIndex is the absolute record index of the first row on this page, so
                    // names hold absolute record numbers while items hold only this page's values.
                    int startIndex = filterPageSize*info.pageNum;
                    int endIndex = startIndex + items.length;
                    for (int i=0; i<items.length; i++) {
                        names[i] = Integer.toString(startIndex + i);
                        if (info.dataIndex == startIndex + i) {
                            val = i;
                            ((FilterInfo) info).setValue(items[i]);
                        }
                    }
                    // A "previous block" entry goes in front when there is an earlier page.
                    // Everything shifts by one, so a selection already found on the page moves
                    // from val to val + 1.
                    if (pageCount > 1 && info.pageNum > 0) { 
                        String dhtmlBlockUp = JResource.getDHTMLTag("PREV_BLOCK");
                        String[] combItems = items;
                        items = new String[combItems.length + 1];
                        items[ 0 ] = dhtmlBlockUp;
                        System.arraycopy(combItems, 0, items, 1, combItems.length);
                        combItems = names;
                        names = new String[combItems.length + 1];
                        names[ 0 ] = dhtmlBlockUp;
                        System.arraycopy(combItems, 0, names, 1, combItems.length);
                        if (val != -1)
                            val += 1;
                    }
                    // A dataIndex of -1 means nothing chosen yet; it is treated as the first
                    // record.
                    if (info.dataIndex == -1)
                            info.dataIndex = 0;
                    // Record 0 always refreshes the stored db value and display value from the
                    // buffer, whatever page is shown.
                    if (info.dataIndex == 0) {
                        info.setDbValue(getCellValue(dbBuf, 0, info.sql));
                        ((FilterInfo) info).setValue(formatValue(((FilterInfo) info).getDbValue(), info.sql));
                        val = 0;
                    } else if (info.dataIndex < startIndex || info.dataIndex > endIndex) {
                        if (items[0].equals(JResource.getDHTMLTag("PREV_BLOCK"))) {
                            val = 1;
                        } else {
                            val = 0;
                        }
                        info.dataIndex = startIndex;
                        info.setDbValue(getCellValue(dbBuf, info.dataIndex, info.sql));
                        ((FilterInfo) info).setValue(formatValue(((FilterInfo) info).getDbValue(), info.sql));
                    }
                    // The "next block" entry is appended last, so it does not move any index
                    // computed above.
                    if (pageCount > 1 && info.pageNum < pageCount - 1) { 
                        String dhtmlBlockUp = JResource.getDHTMLTag("NEXT_BLOCK");
                        String[] combItems = items;
                        items = new String[combItems.length + 1];
                        System.arraycopy(combItems, 0, items, 0, combItems.length);
                        items[combItems.length] = dhtmlBlockUp;
                        combItems = names;
                        names = new String[combItems.length + 1];
                        System.arraycopy(combItems, 0, names, 0, combItems.length);
                        names[combItems.length] = dhtmlBlockUp;
                    }
                    

                    // Each row pairs an absolute record number (or a block tag) with its display
                    // text, in the same order as items.
                    valList =  new String[items.length][2];
                    for (int i=0; i<items.length; i++) {
                        valList[i][0] = names[i];
                        valList[i][1] = items[i];
                    }
                } else {
                    // A selected SQL filter whose buffer cannot be obtained is turned back into an
                    // unselected one.
                    info.selected = false;
                }
            }

            String[] filterItems;
            int curValIndex = 0;
            boolean hasDrill = htmlInfo.hasDrillAction();
            if (info.sql != null && info.sql.length() != 0) {
                String[] filterNames1;
                if(info.editable) {
                    filterNames1 = htmlInfo.columnNames;
                    filterItems = htmlInfo.columnNames;
                }else{
                    filterNames1 = htmlInfo.visibleGroupNames;
                    filterItems = htmlInfo.visibleGroupNames;
                }
                curValIndex = indexOfString(filterItems, ((FilterInfo) info).getName());

                String[] tempItems;
				// The names are copied so that removing entries from filterNames never alters
				// allItems or fallbackItems.
				if(autoSave){
					filterNames = (String[])allItems.clone();
					tempItems = allItems;
				}else{
	                filterNames = (String[]) fallbackItems.clone();
					tempItems = fallbackItems;
				}
                // Saved names that no longer appear in the current column list are dropped from
                // filterNames.
                for(int i=0; i<tempItems.length; i++) { //out of date
                    int j = indexOfString(filterNames1, tempItems[i]);
                    if(j == -1)
                        filterNames = removeElementAt(filterNames, indexOfString(filterNames, tempItems[i]));
                }
            } else {
                String[] filterNames1;
                if (hasDrill) {
                    filterItems = new String[htmlInfo.visibleGroupNames.length+1];
                    filterItems[ 0 ] = "";
                    System.arraycopy(htmlInfo.visibleGroupNames, 0, filterItems, 1, htmlInfo.visibleGroupNames.length);
                    filterNames1 = htmlInfo.visibleGroupNames;
                } else {
                    filterItems = new String[htmlInfo.columnNames.length+1];
                    filterItems[ 0 ] = "";
                    System.arraycopy(htmlInfo.columnNames, 0, filterItems, 1, htmlInfo.columnNames.length);
                    filterNames1 = htmlInfo.columnNames;
                }

                String[] tempItems;
				if(autoSave){
					filterNames = (String[])allItems.clone();
					tempItems = allItems;
				}else{
	                filterNames = (String[]) fallbackItems.clone();
					tempItems = fallbackItems;
				}
                for(int i=0; i<tempItems.length; i++) { //out of date
                    int j = indexOfString(filterNames1, tempItems[i]);
                    if(j == -1)
                        filterNames = removeElementAt(filterNames, indexOfString(filterNames, tempItems[i]));
                }

                // A leading empty name is added so that filterNames lines up with filterItems,
                // which also starts with "" meaning no column.
                filterNames1 = filterNames;
                filterNames = new String[filterNames1.length+1];
                filterNames[ 0 ] = "";
                System.arraycopy(filterNames1, 0, filterNames, 1, filterNames1.length);
            }

            int rNum = htmlInfo.filterList.size();
            String valSearch = null, valClick = null,
                    srcOpr = null, srcVal = null, selFilter = null, enter = null, autoComp = null, filterDel = null;
            valSearch = new StringBuffer().append("setSrc('connect','")
                            .append(24).append("&").append("row").append('=')
                            .append(row).append("')").toString();
            valClick = new StringBuffer().append("changeFilterCol('connect','")
                            .append(25).append("&").append("row").append('=')
                            .append(row).append('&').append("val").append("=', this)")
                            .toString();
            srcOpr = new StringBuffer().append("changeVal('connect','")
                            .append(26).append("&").append("row").append('=')
                            .append(row).append('&').append("val")
                            .append("=', this.selectedIndex)").toString();
            srcVal = new StringBuffer().append("changeVal('connect','")
                            .append(27).append("&").append("row")
                            .append('=').append(row).append('&').append("val")
                            .append("=', this.value)").toString();
            selFilter = new StringBuffer().append("changeVal('connect','")
                            .append(29).append("&").append("row")
                            .append('=').append(row).append('&').append("val")
                            .append("=', this.selectedIndex)").toString();
            enter = new StringBuffer().append("keyChangeVal('connect','")
                            .append(27).append("&").append("row")
                            .append('=').append(row).append('&').append("val")
                            .append("=', this.value,").append(13)
                            .append(",event").append(")").toString();
            autoComp = new StringBuffer().append("changeVal('connect','")
                            .append(27).append("&").append("row")
                            .append('=').append(row).append('&').append("val")
                            .append("=', this.value)").toString();
            filterDel = new StringBuffer().append("setSrc('connect','")
                            .append(28).append("&").append("row")
                            .append('=').append(row).append("')").toString();
            // The last filter row gets logic value 2 and the LOGIC list, because there is no
            // following row to join to; other rows use their own logic and LOGICSHORT.
            FilterShowInfo showInfo = new FilterShowInfo(filterItems,
                            curValIndex, valList, val, ((FilterInfo) info).getOperator(),
                            (row == (rNum -1) ? 2 : ((FilterInfo) info).getLogic()),
                            ((FilterInfo) info).isValid(), valSearch, valClick,
                            srcOpr, srcVal, selFilter, ((FilterInfo) info).getValue(),
                            enter, autoComp, filterDel, info.isSel(),
                            (row == (rNum -1) ? DHTMLConstant.LOGIC : DHTMLConstant.LOGICSHORT));
            showInfo.enabled = info.editable;
            showInfo.extraNames = items;
            return showInfo;
        } catch(Throwable t) {
            // Any failure here, including a ClassCastException for a row that is not a FilterInfo,
            // goes through rethrow instead of returning a partial FilterShowInfo.
            throw rethrow(t);
        }
    }

	String getChartSortValClickScript(String dimName, String sortVal) {
		return new StringBuffer().append("chartSortValClick('").append("connect").append("','")
				.append(128).append("&").append("ci").append('=')
				.append(dimName).append("&").append("sortval").append('=')
				.append(sortVal).append("')").toString();
	}

	public String popupMenuIns(int row) {
		return new StringBuffer().append("initInsDlg('").append("connect")
				.append("','").append(row).append("')").toString();
	}

	
	public int getGroupSortSize(String groupName){
		return 1;
	}
	
	int getCurrentGroupIndex() {
		return htmlInfo.selectedIndex;
	}

	/**
	 * Does nothing when no sort has this name.
	 */
	public void deleteSort(String name){
		int idx = -1;
		if((idx = sortIndexOf(name)) != -1){
			deleteSort(idx);
		}
	}

	/**
	 * isDelGroupSort records whether any group sort exists before the removal, which includes the
	 * row being deleted.
	 */
	public void deleteSort(int index){
		SortInfo sortInfo = (SortInfo)htmlInfo.sortList.elementAt(index);
		isDelGroupSort = false;
		for(int i = 0; i < htmlInfo.sortList.size(); i++){
			if(htmlInfo.sortList.elementAt(i) instanceof GroupSortInfo){
				isDelGroupSort = true;
				break;
			}
		}

		htmlInfo.sortList.removeElementAt(index);

		//add one element must valid
		if(htmlInfo.sortList.size() == 0)
			htmlInfo.sortList.addElement(new SortInfo("",true));

		// A sort that was not disabled is offered again by appending its name to sortNames. For
		// example, 3 names grow to 4 with the removed name at index 3.
		if(!sortInfo.isDisable()){
			String[] temp1 = htmlInfo.sortNames;
			htmlInfo.sortNames = new String[temp1.length + 1];
			htmlInfo.sortNames[temp1.length] = sortInfo.getName();
			System.arraycopy(temp1, 0, htmlInfo.sortNames, 0, temp1.length);
		}
	}
	
	/**
	 * A SQLException gives null instead of a buffer, so callers must handle null. designMode
	 * selects which communicator is used.
	 */
	DbBuffer fetchBuffer(String fieldName, boolean distinct, boolean forDes) {
		try{
			return new DHTMLDataEngine().getBuffer((JCommunicator) (designMode ?
					designInfo.communicator : htmlInfo.communicator), fieldName, distinct, 
					forDes, getBaseBuffer(), getRoot());
		}catch(SQLException e) {
			return null;
		}
	}
	
	/**
	 * designMode decides whether the buffer lives in designInfo or htmlInfo; setBuffer follows the
	 * same rule, so both must be called under the same mode.
	 */
	DbBuffer getCurrentBuffer() {
		if(designMode)
			return designInfo.dataBuffer;
		else
			return htmlInfo.dataBuffer;
	}

	void setBuffer(DbBuffer buf) {
		if(designMode)
			designInfo.dataBuffer = buf;
		else
			htmlInfo.dataBuffer = buf;
	}

	public String searchDlgDoResize() {
		return "searchDlgDoResize();";
	}

	/**
	 * The result stops right after "zi=" with the script call left open, so it is usable only as a
	 * prefix.
	 */
	String getChartAxisClickScript() {
		return new StringBuffer().append("chartAxisClick(this,'").append("connect").append("','").
						append(170).append("&").append("zi").append("=").toString();
	}

	public String textComboTFBlur() {
		return textComboTFBlur(null);
	}

	/**
	 * Without ci, the script posts code 90; with ci, it posts code 128 and passes ci as a
	 * parameter.
	 */
	public String textComboTFBlur(String ci) {
		if(ci == null){
			return new StringBuffer().append("changeTextCombo(this,'").append("connect").append("','").
						append(90).append("')").toString();
		}
		else{
			return new StringBuffer().append("changeTextCombo(this,'").append("connect").append("','").
						append(128).append('&').append("ci").append('=').
						append(ci).append("')").toString();
		}
	}

	public String propTFBlur() {
		return propTFBlur(null);
	}

	/**
	 * Same choice as textComboTFBlur: code 90 without ci, code 128 plus ci with it.
	 */
	public String propTFBlur(String ci) {
		if(ci == null){
			return new StringBuffer().append("tfBlur(this,'").append("connect").append("','").
						append(90).append("')").toString();
		}
		else{
			return new StringBuffer().append("tfBlur(this,'").append("connect").append("','").
						append(128).append('&').append("ci").append('=').
						append(ci).append("')").toString();
		}
	}
	
	/**
	 * The header key comes from headerMap for this field; a field with no entry appends null into
	 * the script.
	 */
	String getFieldHdScript(DSField field){
        return new StringBuffer().append("setConnect('connect','")
                        .append(34).append("&").append("hd").append('=')
                        .append(htmlInfo.headerMap.get(field)).append("')").toString();
	}

	public String getNextDetail() {
 		return new StringBuffer().append("setClick(this,'")
				.append("connect").append("','").append(238).append("')").toString();
	}

	String closeDetail(){
		return new StringBuffer().append("setSrc('").append("connect")
				.append("','").append(239)
				.append("')").toString();
	}

	/**
	 * Type 0 sends the list's selectedIndex; any other type sends the field's text value.
	 */
	public String getGrpFltCh(int id, int row, int type){
		return new StringBuffer().append("changeVal('").append("connect").append("','")
					.append(26).append("&").append("row").append('=')
					.append(row).append('&').append("val").append("=', this.")
					.append(type == 0 ? "selectedIndex" : "value").append(")")
					.toString();
	}

	public String getNextPage() {
		return new StringBuffer().append("next('").append("connect").append("','")
					   .append(31).append('&').append("pn").append("=','")
					   .append("pagenumber").append("');").toString();
	}

  	/**
  	 * The layout is "Drill To", then the current group-by name, then every entry of groupByNames.
  	 * For example, 2 group-by names give 4 entries. With none, only the label is returned.
  	 */
  	public String[] getDrillList(){
		String[] retVal = null;
		if(htmlInfo.groupByNames.length > 0)
			retVal = new String[htmlInfo.groupByNames.length + 2];
		else
			retVal = new String[1];

		retVal[0] = "Drill To";
		if(retVal.length > 1){
			retVal[1] = htmlInfo.getGroup().getGroupByName();
			System.arraycopy(htmlInfo.groupByNames, 0, retVal,2, htmlInfo.groupByNames.length);
		}
		return retVal;
	}

	public String dialogOK(String size) {
		return new StringBuffer().append("fieldOK1('").append("connect").append("','")
					   .append(size).append("')").toString();
	}

  	void clearStyleStack() {
		groupStack.clear();
  	}
	
	int getDialogIndex(){
		return designInfo.rowIndex;
	}

	void setDialogIndex(int index){
		designInfo.rowIndex = index;
	}
}
