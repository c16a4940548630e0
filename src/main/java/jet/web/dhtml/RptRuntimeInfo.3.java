package jet.web.dhtml;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import jet.bean.ExportRefreshListener;
import jet.connect.DbBuffer;
import jet.connect.DbRecordModel;
import jet.connect.Record;
import jet.controls.JetContainable;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.cs.util.APIConst;
import jet.datastream.DSTemplatible;
import jet.exception.EndOfRecordsException;
import jet.exception.NoRecordsFoundException;
import jet.formula.Functions;
import jet.formula.SumaryFuncs;
import jet.report.JetRptDataSource;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.server.api.http.HttpUtil;
import jet.server.log.ServiceLogger;
import jet.universe.JetUParameter;
import jet.universe.JetUUniverse;
import jet.util.DbValueFormat;
import jet.util.SortInfo;

/**
 * 页面运行时状态记录
 *
 */
public class RptRuntimeInfo implements ExportRefreshListener, DHTMLConstant {
	private UserInfo userInfo;
	String reportText;
	String sortText;
	String previewName;
	String catalogText;

	boolean autoRefresh = true;
	boolean designMode = false;
	boolean tocVisible = true;
	boolean enableLinks = true;
	boolean collapsed = false;
	boolean modified = false;
	boolean debugOutput = false;
	boolean fieldFlag = false;
	boolean dirty2 = false;
	boolean printing = false;
	boolean filterDisabled = false;
	boolean locked = false;

	int pageIndex;
	int dialogWidth = 800;

	String cacheKey;
	String extraText = "";

    JetUUniverse universe;
	String[] columnNames;
	DHtmlInfo htmlInfo = new DHtmlInfo();
	Vector infoList = new Vector();
	DesignInfo designInfo = new DesignInfo();
	boolean userbarEnabled = true;
	boolean tocEnabled = true;
	boolean filterEnabled = true;
	boolean sortEnabled = true;
	boolean saveEnabled = true;
	boolean exportEnabled = true;
	boolean printEnabled = true;
	boolean zoomEnabled = true;
	boolean popupMenuEnabled = true;
	boolean unredoEnabled = true;
	boolean createEnabled = true;
	boolean toolbarEnabled = true;
	boolean saveResultEnabled = true;
	boolean advanceUserEnabled = false;

	/**
	 * 默认情况下目录树中的字段不按相同的名字（字段显示名称）组织.
	 */
	boolean tocGroupbyNameVisible = false;

	boolean cached;

	/**
	 * 用来进行字段判断的引用名称hash表
	 */
	Hashtable columnAliasMap = new Hashtable();

    boolean autoSave = true;
	int rowIndex = 0;
	int columnIndex = 0;
	int lineNumber = 0;
    int pageNum;
    int pageSize;
    boolean sortAllowed = true;
    boolean groupSortMode;
    String contextMarker = "";
    String servletPathText = "";
    String dhtmlJspUrl = "";
    String helpPath = "";

    ArrayList bNInvisible = null;

    boolean bNSuppressed = true;
	boolean beFormula = true;
	boolean beSummary = true;

	boolean checkBoxClk = true;

	public String duration = null;
	public String mail = null;
	public boolean isNotifyMail = false;
	public boolean isCancelReport = false;

	/**
	 * Restarts paging at page 0 with 10 rows per page. The post-increment leaves pageNum at 1, so
	 * the next fetch reads the second page. When loadBuffer returns null, the list has no values
	 * and the record count is 0.
	 */
	public String[][] getFilterValue(String fname, boolean useGB) {
		pageNum = 0;
		pageSize = 10;
		DbBuffer buffer = loadBuffer(fname, true, false);
		String[] values = buffer == null ? new String[0] :
			fetchPage(fname, buffer, pageNum++, pageSize, false);
		int records = buffer == null ? 0 : buffer.getRecords();
		int lengthValue = values.length;
		// Extra slots depend on whether more records remain than were fetched. For example, 25
		// records and 10 fetched values give 10 + countFlagsWithMore(). A useGB call adds one more
		// slot at the front.
		int length = records > values.length ?
				lengthValue + countFlagsWithMore() : lengthValue + countFlags();
		length = useGB ? length + 1 : length;
		String[][] filter = new String[length][2];
		int index = 0;
		// The fixed menu entries come first in this order: item 5 (useGB only), then items 0, 1
		// and 2 as their flags allow. Record values follow, keyed by their position "0", "1", and
		// so on.
		if (useGB) {

			filter[index][0] = getFilterMenuItems()[5];
			filter[index++][1] = getFilterMenuItems()[5];
		}
		if (bNSuppressed) {
			filter[index][0] = getFilterMenuItems()[0];
			filter[index++][1] = getFilterMenuItems()[0];
		}
		if (beFormula) {
			filter[index][0] = getFilterMenuItems()[1];
			filter[index++][1] = getFilterMenuItems()[1];
		}
		if (beSummary) {
			filter[index][0] = getFilterMenuItems()[2];
			filter[index++][1] = getFilterMenuItems()[2];
		}
		for (int i = 0; i < values.length; i++) {
			filter[index + i][0] = Integer.toString(i);
			filter[index + i][1] = values[i];
		}
		// 还有未取出的记录时，最后一项放"更多"菜单项
		if (records > values.length && checkBoxClk) {
			filter[filter.length - 1][0] = getFilterMenuItems()[4];
			filter[filter.length - 1][1] = getFilterMenuItems()[4];
		}

		return filter;
	}

	/**
	 * 设置路径信息.
	 *
	 * @param h 包含路径信息的一个哈希表.
	 */
	public void setPath(Hashtable h) {
		String servletPathText2 = (String) h.get("dhtml_servlet_path");
		String JspPath = (String) h.get("dhtml_jsp_path");
		String translate = (String) h.get("dhtml_translate");
		String helpPath = (String) h.get("dhtml_help_path");
		if (translate == null)
			translate = "";
		// A missing translate value is passed on as an empty string.
		setServletPath(servletPathText2, translate);
		// Only a marker found after the first character gives a host prefix. Otherwise both paths
		// stay relative web app names.
		if (servletPathText.indexOf(contextMarker) > 0) {
			String host = servletPathText.substring(0, servletPathText
					.indexOf(contextMarker));
			dhtmlJspUrl = host + "/" + HttpUtil.getJSPWebAppName("jsp.webapp.dhtmljsp");
			this.helpPath = host + "/" + HttpUtil.getJSPWebAppName("jsp.webapp.help");
		} else {
			dhtmlJspUrl = HttpUtil.getJSPWebAppName("jsp.webapp.dhtmljsp");
			this.helpPath = HttpUtil.getJSPWebAppName("jsp.webapp.help");
		}
		dhtmlJspUrl = regulatURL(dhtmlJspUrl);
		this.helpPath = regulatURL(this.helpPath);

	}

	String getReportRef() {

		return htmlInfo.reportRef;
	}

	public Vector getSpecialFun(int type) {
		int[] index = Functions.getSpecFuncForType(type);
		Vector v = new Vector();
		// The entry for -1 always comes first, even when the type has no special functions.
		v.add(Functions.getSpecFuncName(-1));

		if (index == null || index.length <= 0)
			return v;
		for (int i = 0; i < index.length; i++)
			v.add(Functions.getSpecFuncName(index[i]));
		return v;
	}

	String blurLink() {
		return "tfBlur(this,'" + "connect" + "','" + 90
				+ "')";
	}

	/**
	 * Reads one page of formatted values for column fAlias. The start is pageNum * pageSize: page
	 * 2 of size 10 starts at record 20. With 25 records that page is cut to 5 values.
	 */
	String[] fetchPage(String fAlias, DbBuffer buffer, int pageNum,
			int pageSize, boolean useGB) {
		int index = pageNum * pageSize;
		new Hashtable();

		DbRecordModel recordModel2 = buffer.getRecordModel();
		// The value format comes from the design-mode map while designing, otherwise from the page
		// map.
		DbValueFormat format = (DbValueFormat) (designMode ? designInfo.filterMap : htmlInfo.filterMap)
				.get(fAlias);
		int filterIndex = recordModel2.indexOfCell(fAlias);
		Record record = recordModel2.createRecord();

		String[] filterValues;
		int records2 = buffer.getRecords();
		if (index + pageSize > records2) {
			pageSize = records2 - index;
		}
		// With useGB, slot 0 holds "All" and every record value shifts up by one.
		if (useGB) {
			pageSize += 1;
		}
		filterValues = new String[pageSize];

		if (useGB) {
			filterValues[0] = "All";
		}
		try {
			for (int i = 0; i < (useGB ? pageSize - 1 : pageSize); i++) {
				buffer.setReadCursor(index++);
				buffer.nextRecord(record);
				filterValues[useGB ? i + 1 : i] = formatCellValue(record.getCell(filterIndex), fAlias);
			}
		} catch (EndOfRecordsException e) {
		} catch (NoRecordsFoundException e) {
		} catch (SQLException e) {
		}
		return filterValues;
	}

	public void exportRefreshed(int index) {
	}

	/**
	 * Each filter and group buffer releases its memory before the lists are emptied, because the
	 * buffers can't be reached once the lists are cleared.
	 */
	void reset() {
		ConditionInfo cinfo;
		for (int i = 0; i < htmlInfo.filterList.size(); i++) {
			cinfo = (ConditionInfo) htmlInfo.filterList.elementAt(i);
			if (cinfo.getDbBuffer() != null)
				cinfo.getDbBuffer().clearMem();
		}

		for (int i = 0; i < htmlInfo.groupList.size(); i++) {
			cinfo = (ConditionInfo) htmlInfo.groupList.elementAt(i);
			if (cinfo.getDbBuffer() != null)
				cinfo.getDbBuffer().clearMem();
		}

		htmlInfo.filterList.removeAllElements();
		htmlInfo.groupList.removeAllElements();
		htmlInfo.headerList.removeAllElements();
		htmlInfo.sortList.removeAllElements();

		// After a reset the page holds exactly one blank filter condition and one blank sort
		// entry. Switching is turned off for that condition when the engine has page security.
		ConditionInfo cInfo = new ConditionInfo("", "", 2,
				2);
		if (htmlInfo.engine != null)
			cInfo.setCanSwitch(!htmlInfo.engine.hasPageSecurity());
		htmlInfo.filterList.addElement(cInfo);

		htmlInfo.sortList.addElement(new SortInfo("",true));
		htmlInfo.reset();
	}

	/**
	 * 获取阀值变动的链接
	 * @param fXML
	 *            引用名称
	 * @param type
	 *            控件类型
	 * @return 阀值变动链接
	 */
	public String getChgSelVal(String fXML, int type) {

		// Type 0 passes the control's selectedIndex, and any other type passes its value.
		return "changeSelVal(this,'" + "connect" + "','" + fXML + "=',this."
				+ (type == 0 ? "selectedIndex" : "value") + ")";
	}

	/**
	 * Runs only when the group panel's groupType is 2. Operands are stored flat in specOprands,
	 * and specOpNum gives how many each row uses. For example, counts [2,1] with operands [a,b,c]
	 * give row 0 s1=a and s2=b, and row 1 s3=c.
	 */
	public void initGroupCriterInfo() {
		JetRptGroupPanel groupPanel = (JetRptGroupPanel) designInfo.groupPanel;
		if (groupPanel.groupType.get() != 2)
			return;

		DialogInfo gInfo = currentDialogInfo();
		gInfo.leftItems.removeAllElements();
		Vector nameV = groupPanel.specNames.get();
		Vector condV = groupPanel.specOperators.get();
		Vector oprandV = groupPanel.specOprands.get();
		Vector oprandCountV = groupPanel.specOpNum.get();
		int oprandIndex = 0;
		int shortOriginalType = getGroupBySqlType();
		for (int i = 0, size = nameV.size(); i < size; i++) {
			String alias = (String) nameV.elementAt(i);
			String cond = (String) condV.elementAt(i);
			int operandCount = Integer.parseInt((String) oprandCountV
					.elementAt(i));
			String s1 = null, s2 = null, s3 = null;
			if (operandCount > 1) {
				s1 = (String) oprandV.elementAt(oprandIndex);
				s2 = (String) oprandV.elementAt(oprandIndex + 1);
				s3 = "";
			} else {
				s1 = s2 = "";
				s3 = (String) oprandV.elementAt(oprandIndex);
			}
			GroupCriterInfo cInfo = new GroupCriterInfo(getChartSortValClickScript(
					GroupCriterInfo.operators, cond), shortOriginalType, alias,
					s3, s1, s2);
			gInfo.leftItems.add(cInfo);
			// The cursor moves by the declared count, which keeps later rows aligned even if a row
			// declares more than two operands.
			oprandIndex += operandCount;
		}
	}

	public void addSort(int sortIndex) {
		addSort(sortIndex, 0,true);
	}

	/**
	 * Inserts the new sort after position sortIndex of sortList, then drops the first entry of
	 * sortNames. In group sort mode a new SortInfo is always built. Otherwise a group column
	 * reuses the container's existing SortInfo under the new name, so its current direction is
	 * kept and asc is ignored.
	 */
	public void addSort(int sortIndex,int index,boolean asc) {
		GroupSortInfoContainer container=htmlInfo.getGroupSortInfoContainer();
		SortInfo sinfo = null;
		String seed=htmlInfo.sortNames[index];
		// When cached, the name is first mapped through columnAliasMap and must be present there.
		if(cached){
			seed=columnAliasMap.get(seed).toString();
		}
		if(groupSortMode){
			sinfo=new SortInfo(htmlInfo.sortNames[index],asc);
		}else{
			if(container.isGroupColumn(seed)){
				sinfo=container.getGroupSortInfo(seed);
				sinfo.setName(htmlInfo.sortNames[index]);
			}else{
				sinfo=new SortInfo(htmlInfo.sortNames[index],asc);
			}
		}
		htmlInfo.sortList.insertElementAt(sinfo,sortIndex + 1);
		String[] temp = htmlInfo.sortNames;
		htmlInfo.sortNames = new String[temp.length - 1];
		System.arraycopy(temp, 1, htmlInfo.sortNames, 0,htmlInfo.sortNames.length);
	}

	/**
	 * 根据表达式添加排序
	 * @param index 位置
	 * @param alias 表达式
	 * @param asc 升序或者降序
	 */
	public void addSort(int index,String alias,boolean asc) {
		int size=htmlInfo.sortNames.length;
		int actualIndex=-1;
		for (int i = 0; i < size; i++) {
			if(htmlInfo.sortNames[i].equalsIgnoreCase(alias)){
				actualIndex=i;
				break;
			}
		}
		if(actualIndex==-1)return;
		addSort(index,actualIndex,asc);
	}

	public String getPageNumber() {
		String tag = "pn";
		return "pageNumber(this, '" + "connect" + "','" + 31 + "&"
				+ tag + "=', event" + ");";
	}

	boolean isSuppressed() {
		return debugOutput;
	}

	/** 用进行用户自定义分组排序时，桌面是否存在可用的分组字段. */
	public boolean hasGroupSort() {
		if (htmlInfo.groupReportPanel.getGroupbys().size() == 0)
			return false;
		return true;
	}

	/**
	 * 返回图表坐标轴排序点击的脚本.
	 *
	 * @param ciV 图表信息的图表索引.
	 * @param type 排序的类型，例如正序或者逆序.
	 */
	String chartAxisSortLink(String ciV, int type) {
		StringBuffer buf2 = new StringBuffer();
		buf2.append("chartAxisSortClick(");
		buf2.append("this").append(',');
		buf2.append("'").append("connect").append("','").append(128)
				.append("&");
		buf2.append("ci").append('=').append(ciV).append("&").append(
				"SortZ").append('=').append(type).append("'").append(',');
		buf2.append(type).append(')');
		return buf2.toString();
	}

	public Vector getAggFun(int type) {
		Vector v2 = SumaryFuncs.justifiedOperations(type);
		return v2;
	}

	public String numValKeyUp(String fid) {

		return "numValKeyUp('" + "connect" + "','" + fid
				+ "&" + "val" + "=',this.value, event)";
	}

	/**
	 * 过滤面板查找按键按下事件.
	 *
	 * @param fid 查询的字段ID.
	 */
	public String popFilterKeyUp(String fid) {

		// Unlike numValKeyUp, this script ends with a double quote after the call.
		return "findConKeyUp('" + "connect" + "','" + fid
				+ "&" + "val" + "=', this.value)\"";
	}

    public void setRSDTempFile(ArrayList a){
		bNInvisible = a;
	}
	public String getRGBBlur(String id) {
		return "rgbBlur(this, event, '" + id + "')";
	}

	/**
	 * 判断当前选中对象所在的报表节是否允许该对象.
	 * 类型为34或71的对象只在指定的几种节中允许，其余对象总是允许.
	 *
	 * @return boolean
	 */
	boolean isObjectInSection() {
		JetObject jo = (JetObject) htmlInfo.groupNameMap.get(htmlInfo.displayText);
		if (jo instanceof DSTemplatible) {
			int valueType = ((DSTemplatible) jo).getObjectType();
			JetContainable container;
			// Walks up the parents to the nearest enclosing JetRptSection, if there is one.
			for (container = jo.getParent();
					container != null && ! (container instanceof JetRptSection);
					container = ((JetObject) container).getParent())
				;
			if (container != null) {
				int secType = ((DSTemplatible) container).getObjectType();
				// Objects of type 34 or 71 pass only in sections 513, 515, 516 and 518.
				if (valueType == 34
				    || valueType == 71) {
					switch (secType) {
						case 513:
						case 515:
						case 516:
						case 518:
							return true;
						default:
							return false;
					}
				}
				// Any other templatable object inside a section yields false. True comes only when
				// the object isn't DSTemplatible or has no enclosing section.
				return false;
			}
		}
		return true;
	}

	public String getRptCss(boolean nameChgFlag) {
		// Each rename flips htmlInfo.dirty, so the suffix alternates between 0 and 1. The
		// timestamp prefix makes every new name differ from the last one. Both the report css name
		// and the dynamic css name share that prefix. Without nameChgFlag, the previous name is
		// returned.
		if (nameChgFlag) {
			String donorName = groupSortMode ? ((JetRptGroupPanel) htmlInfo.reportPanel)
					.getInstName()
					: getReportName(htmlInfo.groupKey);
			long l = System.currentTimeMillis();

			htmlInfo.dirty = !htmlInfo.dirty;
			donorName=l+donorName;
			String donorValue = "_jreport" + (htmlInfo.dirty ? 1 : 0) + ".css";
			htmlInfo.tempText = donorName+donorValue;

			donorValue = "dynamic" + (htmlInfo.dirty ? 1 : 0) + ".css";
			htmlInfo.formatText = donorName+donorValue;
		}
		return htmlInfo.tempText;
	}

	public void setTocGroupbyNameVisible(boolean flag) {
		tocGroupbyNameVisible = flag;
	}

	/**
	 * 设置工作树是否可见.
	 *
	 * @param flag boolean
	 */
	public void setTocVisible(boolean flag) {
		tocVisible = flag;
	}

	/**
	 * 返回导航栏是否可见.
	 *
	 * @return boolean
	 */
	public boolean isNavibarVisible() {
		return enableLinks;
	}

	/**
	 * 返回图表主类型点击的脚本.
	 *
	 * @param ciV 图表索引.
	 */
	String chartMainTypeLink(String ciV) {
		StringBuffer buf2 = new StringBuffer();
		buf2.append("chartMainTypeClick(");
		buf2.append("this").append(',');
		buf2.append("'").append("connect").append("','").append(128)
				.append("&");
		buf2.append("ci").append("=").append(ciV).append('&').append(
				"mt").append("=')");
		return buf2.toString();
	}

	/**
	 * 返回交叉表图片点击的脚本.
	 *
	 */
	String crossImageLink(String qName) {
		String rval = "crossImgClick(" + "this, '" + "connect" + "','" + qName
				+ "')";
		return rval;
	}

	public String showStyleDlg(String styleType) {
		// A null styleType leaves out the ty parameter entirely.
		return "setConnect('" + "connect" + "','" + 82
				+ (styleType == null ? "" : "&" + "ty" + '=' + styleType)
				+ "')";
	}

	/**
	 * 打印过程中点击确定进行应答.
	 */
	public String printOK() {
		String script = "printOK('" + "connect" + "','"
				+ 214 + "&"
				+ "ty" + "=OK','"
				+ getCurrentLevel() + "')";
		return script;
	}

	/**
	 * 设置是否启用报表用户信息.
	 *
	 * @param flag boolean
	 */
	public void setUserbarEnabled(boolean flag) {
		userbarEnabled = flag;
	}

	/**
	 * 获取是否启用目录树.
	 *
	 * @return boolean
	 */
	public boolean isTocEnabled() {
		return tocEnabled;
	}

	/**
	 * 是否启用筛选.
	 *
	 * @return boolean
	 */
	public boolean isFilterEnabled() {
		return filterEnabled;
	}

	/**
	 * 属性条中，某种属性发生变动.
	 */
	public String propSelCombo() {
		return propSelCombo(null);
	}

	/**
	 * 属性条中，某种属性发生变动.
	 */
	public String propSelCombo(String chartIndex) {
		// Without a chart index the request goes to 90. A chart uses 128 plus its ci parameter.
		if (chartIndex == null) {
			return "comboListChanged(this,'" + "connect" + "','"
					+ 90 + "')";
		} else {
			return "comboListChanged(this,'" + "connect" + "','"
					+ 128 + "&" + "ci"
					+ '=' + chartIndex + "')";
		}

	}

	/**
	 * 是否启用排序.
	 *
	 * @return boolean
	 */
	public boolean isSortEnabled() {
		return sortEnabled;
	}

	/**
	 * 设置保存功能是否有效.
	 *
	 * @param flag boolean
	 */
	public void setSaveEnabled(boolean flag) {
		saveEnabled = flag;
	}

	/**
	 * 设置是否启用保存计算结果功能.
	 */
	public void setSaveResultEnabled(boolean saveResultEnabled) {
		this.saveResultEnabled = saveResultEnabled;
	}

	/**
	 * 是否启用输出.
	 *
	 * @return boolean
	 *
	 */

	public boolean isExportEnabled() {
		return exportEnabled;
	}

	/**
	 * 设置是否启用打印.
	 *
	 * @param flag boolean
	 */
	public void setPrintEnabled(boolean flag) {
		printEnabled = flag;
	}

	/**
	 * 是否启用缩放.
	 *
	 * @return boolean
	 */
	public boolean isZoomEnabled() {
		return zoomEnabled;
	}

	/**
	 * 弹出菜单是否有效.
	 *
	 * @return boolean
	 */
	public boolean isPopupMenuEnabled() {
		return popupMenuEnabled;
	}

	/**
	 * 设置undo和redo功能是否有效.
	 *
	 * @param flag boolean
	 */
	public void setUnredoEnabled(boolean flag) {
		unredoEnabled = flag;
	}

	/**
	 * 是否启用创建.
	 *
	 * @return boolean
	 */
	public boolean isCreateEnabled() {
		return createEnabled;
	}

	/**
	 * 设置是否启用工具栏.
	 */
	public void setToolbarEnabled(boolean toolbarEnabled) {
		this.toolbarEnabled = toolbarEnabled;
	}

	/**
	 * 设置是否启用自定义用户.
	 *
	 * @param value 若为true，表示启用
	 */
	public void setAdvanceUserEnabled(boolean value) {
		advanceUserEnabled = value;
	}

	/**
	 * 点击属性条按钮时触发的操作.
	 *
	 * @param name
	 *            属性条的名称
	 * @param type
	 *            按钮的类型
	 * @return 触发的操作对应的脚本.
	 */
	public String propFmtBtn(String name, int type) {
		return propFmtBtn(name, type, null);
	}

	/**
	 * 点击属性条按钮时触发的操作.
	 *
	 * @param name
	 *            属性条的名称
	 * @param type
	 *            按钮的类型
	 */
	public String propFmtBtn(String name, int type, String chartIndex) {
		// Without a chart index the request goes to 89. A chart uses 129 and adds ci before the
		// other parameters.
		if (chartIndex == null) {
			return "changeByBtn('" + "connect" + "','" + 89
					+ '&' + "ty" + '=' + type + '&' + "hd" + '='
					+ name + '&' + "val" + "=', this)";
		} else {
			return "changeByBtn('" + "connect" + "','"
					+ 129 + '&' + "ci"
					+ '=' + chartIndex + '&' + "ty" + '=' + type
					+ '&' + "hd" + '=' + name + '&'
					+ "val" + "=', this)";
		}
	}

	/**
	 * 设置是否进行字段显示名称的自动排序.
	 *
	 * @param ena
	 *            值为true进行字段显示名称的自动排序，值为false则不进行字段显示名称的自动排序。
	 */
	public void setDisplayNameSortEnabled(boolean ena) {
		autoSave = ena;
	}

	/**
	 * 设置高级筛选,属性面板显示名称排序属性.
	 */
	public void setSearchDisplayNameSortType(int num) {
		lineNumber = num;
	}

	public int getSearchDisplayNameSortType() {
		return lineNumber;
	}

	public String getPrevDetail() {
		return "setClick(this,'" + "connect" + "','" + 237 + "')";
	}

	public Vector getAllFormularies(String dbName, String queryName) {

		return universe.getDatabase(dbName).getAllFomulasValidToQuery(queryName);
	}

	/**
	 * Copies the user's saved sort choices, so userInfo must already be set. The display-name sort
	 * flag is held in autoSave, the same field that setDisplayNameSortEnabled writes.
	 */
	void loadUserSortSettings() {
		autoSave = userInfo.displayNameSortEnabled;
		rowIndex = userInfo.sortDisplayNameSortType;
		columnIndex = userInfo.filterDisplayNameSortType;
		lineNumber = userInfo.searchDisplayNameSortType;
	}

	Hashtable getHtmlTable() {
		return htmlInfo.headerMap;
	}

	public String getSearchOk(String repName) {
		return "searchOk('" + "connect" + "','" + repName + "','" + "scon"
				+ "','" + "sinput" + "')";
	}

	/**
	 * 返回解锁报表的脚本.
	 *
	 * @return 字符串
	 */
	String unlockLink() {
		return "unLock('" + "connect" + "','" + 251 + "')";
	}

	/**
	 * A negative count removes everything from start to the end. Otherwise start + count is
	 * clamped to the list size. Entries are removed from the highest index down, so the remaining
	 * indices stay valid. For example, size 8, start 2 and count 10 remove indices 7 down to 2,
	 * and each removed entry is cleared.
	 */
	void trimHistory(int start, int count) {
		int end = infoList.size();
		if (count < 0)
			count = end;
		else {
			count += start;
			if (count > end)
				count = end;
		}
		int i = count;
		while (--i >= start)
			((DHtmlInfo) infoList.remove(i)).clear();
	}

	/** 设置超时时间和超时提供等参数
	 * @param htm 包含以下参数的Hashtable<br>
	 * APIConst.TAG_NOTIFY_DURATION 是否发邮件<br>
	 * APIConst.TAG_TASK_DURATION 超时时间 <br>
	 * APIConst.TAG_NOTIFY_MAIL 邮件地址<br>
	 * APIConst.TAG_AUTO_CANCEL_TASK 是否自动停止任务
	 */
	public void setDuration(Hashtable htm) {
		String TASK_DURATION = (String) htm.get(APIConst.TAG_TASK_DURATION);
		String NOTIFY_DURATION = (String) htm.get(APIConst.TAG_NOTIFY_DURATION);
		String NOTIFY_MAIL = (String) htm.get(APIConst.TAG_NOTIFY_MAIL);
		String AUTO_CANCEL_TASK = (String) htm.get(APIConst.TAG_AUTO_CANCEL_TASK);
		StringBuffer logText = new StringBuffer();
		logText.append("DHTML setDuration: \n");
		logText.append("\tAPIConst.TAG_TASK_DURATION = ").append(TASK_DURATION).append("\n");
		logText.append("\tAPIConst.TAG_NOTIFY_DURATION = ").append(NOTIFY_DURATION).append("\n");
		logText.append("\tAPIConst.TAG_NOTIFY_MAIL = ").append(NOTIFY_MAIL).append("\n");
		logText.append("\tAPIConst.TAG_AUTO_CANCEL_TASK = ").append(AUTO_CANCEL_TASK);
		ServiceLogger.logDebug(logText.toString());
		try{
			// The task duration is given in minutes and stored in milliseconds: 5 becomes
			// "300000". Zero or negative values leave every field unchanged.
			if( TASK_DURATION != null && TASK_DURATION.trim().length() != 0){
				long l = Long.parseLong(TASK_DURATION);
				if( l > 0){
					duration = String.valueOf(l * 60000L);
					if( AUTO_CANCEL_TASK != null && AUTO_CANCEL_TASK.trim().equalsIgnoreCase("true")){
						isCancelReport = true;
					}
					// Notification needs the flag set to "true" and a non-empty mail address. A
					// null address with the flag on throws inside the try and is only logged.
					if( NOTIFY_DURATION != null && NOTIFY_DURATION.trim().equalsIgnoreCase("true")
							&& NOTIFY_MAIL.trim().length() != 0){
						isNotifyMail = true;
						mail = NOTIFY_MAIL;
					}
				}
			}
		}catch (Exception e){
			ServiceLogger.logDebug("parse druation parameters error.");
		}
	}

	void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}

	void setAdvancedMode(boolean b) {
		modified = b;
	}

	/**
	 * 复选框勾选变动的链接
	 *
	 * @return 字符串
	 */
	public String changeRadio(String number) {
		return "changeVal('" + "connect" + "','" + number + "=',this.checked)";
	}

	void pushAction2(Action action) {
		htmlInfo.undoStack.push(action);
	}

	void pushEditAction2(EditAction action) {
		htmlInfo.undoStack.push(action);
	}

	Object peekStack() {
		return htmlInfo.actions.peek();
	}

	/**
	 * 返回分组字段的SQL类型，取不到时为VARCHAR.
	 *
	 * @return SQL类型
	 */
	int getGroupBySqlType() {
		// Falls back to VARCHAR when the column can't be found or has no SQLType property.
		JetRptGroupPanel groupPanel = (JetRptGroupPanel) designInfo.groupPanel;
		String alias = groupPanel.groupBy.get();
		int shortType = Types.VARCHAR;
		JetRptReportPanel report = (JetRptReportPanel) (JetObject.getRoot(designInfo.designObject));
		JetRptDataSource dataSource = report.getDataSource();
		JetObject columnObject = universe.getMaterialByName(dataSource.sourceName.get(), alias);
		if (columnObject != null) {
			JetProperty property = columnObject.nameToProperty("SQLType");
			if (property != null)
				shortType = ((JetNumber) property).get();
			else if (columnObject instanceof JetUParameter) {
			}
		}
		return shortType;
	}

	/**
	 * Searches from the end, so the last entry with this name wins. The match is case-sensitive,
	 * unlike the expression lookup in addSort. Returns -1 when the name is absent.
	 */
	public int sortIndexOf(String an) {
		int result = -1;
		for (int i = htmlInfo.sortList.size() - 1; i >= 0; i--) {
			if (((SortInfo) htmlInfo.sortList.elementAt(i)).getName().equals(
					an)) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * 返回图表分组点击的脚本.
	 *
	 * @param ciV 图表索引.
	 */
	String chartGroupLink(String ciV) {
		StringBuffer buff = new StringBuffer();
		buff.append("chartGroupClick(");
		buff.append("this").append(',');
		buff.append("'").append("connect").append("','").append(170)
				.append("&");
		buff.append("ci").append('=').append(ciV).append('&').append(
				"gi").append('=').append("')");

		return buff.toString();
	}
}
