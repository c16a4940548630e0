package jet.api;
import guitools.toolkit.JDebug;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jet.ReportEnv;
import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.controls.JetVector;
import jet.groupengine.GroupModel;
import jet.groupengine.RangGroupBreaker;
import jet.jetc.LoaderNoCache;
import jet.jetc.WriteFailureException;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptTextObject;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.exception.FMLFileException;
import jet.util.ReportFormat;

public class Designer extends API {
	/**
	 * Static, so all instances share it. areEqualIgnoreCase reads and decrements it under a lock.
	 */
	protected  static int rptnum = 0;
	String currentHandle;
	/**
	 * Holds the extension found by the latest getReportHandle call. It starts as ".cls", and a
	 * name with no dot leaves the previous value in place. saveAs reads it right after
	 * getReportHandle, so nothing may call getReportHandle in between.
	 */
	String BUILTINTYPES = ".cls";

	protected CatalogAPI catapi;
	protected String key;
	/** 存放界面调其它API时提供的ID */
	String callerID;

	/**
	 * 去掉报表文件名的扩展名并记录其类型。
	 * 
	 * @param fn
	 *            String
	 * @return String
	 */
	protected String getReportHandle(String fn) {
		
		// For example, "sales/q1.cls.xml" gives "sales/q1" with type ".cls.xml". Cutting at the
		// last dot instead would leave "sales/q1.cls".
		String handle = fn;
		if (fn.endsWith(".cls.xml")) {
			BUILTINTYPES = ".cls.xml";
			handle = (String) fn.substring(0, fn.length()
					- BUILTINTYPES.length());
		} else if (fn.endsWith(".cls")) {
			BUILTINTYPES = ".cls";
			handle = (String) fn.substring(0, fn.lastIndexOf('.'));
		} else if (fn.endsWith(".rpt")) {
			BUILTINTYPES = ".rpt";
			handle = (String) fn.substring(0, fn.lastIndexOf('.'));
		} else if (fn.endsWith(".clx")) {
			BUILTINTYPES = ".clx";
			handle = (String) fn.substring(0, fn.lastIndexOf('.'));
		}
		// 名称中含有其它扩展名时，保留全名，类型按 .cls 处理
		else if(fn.indexOf('.')>0 && !fn.endsWith(".cls"))
		{	
			BUILTINTYPES = ".cls";
		}
		return handle;
	}

	/**
	 * 返回指定字段支持的所有格式。
	 * 
	 * @param fldHandle
	 *            String
	 * @return String[]
	 */
	public String[] getFormats(String fldHandle) {
		JetObject jo = getObj(fldHandle);
		return getColumnFormats(jo, catapi.universe);

	}

	protected void setGroupOption(JetRptGroupPanel groupobj, GroupInfo grpInfo) {
		if (grpInfo != null) {
			groupobj.setEditable();
			groupobj.groupBy.set(grpInfo.groupBy);

			groupobj.groupOrder.set(GroupModel.getStringForOrder(grpInfo.groupOrder));
			SpecGroupInfo specInfo = grpInfo.specGroupInfo;
			if (specInfo != null && specInfo.getSpecifiedDes().length > 0) {
				groupobj.keepOthers.set(specInfo.includeOther);
				groupobj.othersName.set(specInfo.othersName);
				SpecifiedDes[] specifiedDes = specInfo.getSpecifiedDes();
				// Every specified group adds one entry to each parallel list: name, operator,
				// operands and operand count. Readers must keep these lists in step.
				for (int i = 0; (specifiedDes != null)
						&& (i < specifiedDes.length); i++) {
					SpecifiedDes specified = specifiedDes[i];

					groupobj.specNames.add(specified.getGroupName());
					groupobj.specOperators.add(RangGroupBreaker
							.getPresentationName(specified.getOperator()));
					// j counts the operands stored for this group. Operand 1 is always stored.
					// Operand 2 is stored only when it is non-empty, so an empty second operand
					// gives specOpNum "1".
					int j = 0;
					groupobj.specOprands.add(specified.getOperand(1));
					j++;

					if ((specified.getOperand(2) != null) && (specified.getOperand(2).length() > 0)) {
						groupobj.specOprands.add(specified.getOperand(2));
						j++;
					}
					groupobj.specOpNum.add(Integer.toString(j));
				}
				// groupType is 2 for specified groups, 1 for ordinary groups with TopN or sort,
				// and 0 when no group info is given.
				groupobj.groupType.set(2);
			} else {
				if (grpInfo.needTopN) {
					groupobj.needTopN.set(true);
					groupobj.topN.set(grpInfo.topN);
				}
				if (grpInfo.keepOthers) {
					groupobj.keepOthers.set(true);
					groupobj.othersName.set(grpInfo.otherName);
				}
				SortInfo[] sortInfo = grpInfo.getSortInfo();
				// The sort lists are cleared before they are refilled, so repeated calls replace
				// the sort instead of adding to it.
				groupobj.sortBy.clear();
				groupobj.sortOrder.clear();
				if (sortInfo != null) {
					for (int i = 0; i < sortInfo.length; i++) {
						SortInfo srtInfo = sortInfo[i];
						groupobj.sortBy.add(srtInfo.sortBy);
						groupobj.sortOrder.add(GroupModel
								.getStringForOrder(srtInfo.sortOrder));
					}
				}
				groupobj.groupType.set(1);
			}
		} else {
			groupobj.setEditable();
			groupobj.groupType.set(0);
		}
	}

	/**
	 * 返回指定DBFld支持的复数格式 返回Zero-Array表示无定义。
	 * 
	 * @param fldObj
	 *            JetObject
	 * @param jUni
	 *            JetUUniverse
	 * @return String[]
	 */
	String[] getColumnFormats(JetObject fldObj, JetUUniverse jUni) {
		// The result is never null. An unknown field kind, a missing column description or no
		// formats all give an empty array.
		String[] formats = new String[] {};
		if (fldObj == null) {
			return formats;
		}
		String fldName = null;
		if (fldObj instanceof JetRptDBField) {
			fldName = ((JetString) ((JetRptDBField) fldObj).columnName).get();
		} else if (fldObj instanceof JetRptParameterField) {
			fldName = ((JetString) ((JetRptParameterField) fldObj).param).get();
		} else {
			return formats;
		}

		JetRptReportPanel rptPanel = (JetRptReportPanel) JetObject.getRoot(fldObj);
		JetRptDataSource ds = rptPanel.getDataSource();

		// 优先按名称取物件，取不到再从当前查询中取
		JetUResourceEntity re = jUni.getMaterialByName(ds.sourceName.get(),
				fldName);

		// A material found by name in the universe wins. The data source's current query is
		// searched only when no material matches.
		DbColDesc df = null;
		if (re != null) {
			df = re.getColDesc();
		} else {
			String query = ds.uQueryName.get();
			re = ds.getUniverse().getResourceByName(
					ds.sourceName.get(), query, fldName);
			df = (re == null) ? null : re.getColDesc();
		}
		if (df != null) {
			Vector rawFomat=ReportFormat.getMoreFormat(df);
			if (rawFomat!=null && rawFomat.size()>0){
				formats=new String[rawFomat.size()];
				for (int i=0;i<rawFomat.size();i++)
					formats[i]=(String)rawFomat.elementAt(i);
			
			}
		}
		return formats;
	}

	/**
	 * 设置用户身份。
	 * 
	 * @param userID
	 *            String
	 */
	public void setCallerID(String userID) {
		callerID = userID;
		checkUser();
	}

	/**
	 * setReportSortInfo 设置报表的Top及排序方式
	 * 
	 * @param handle
	 *            String 报表handle
	 * @param sortInfo
	 *            ReportSortInfo 排序信息
	 */
	public void setReportSortInfo(String handle, ReportSortInfo sortInfo) {
		clearMsg();
		JetObject obj = getObj(handle);
		if (obj != null && obj instanceof JetRptReportPanel) {
			JetRptReportPanel rpt = (JetRptReportPanel) obj;
			((JetRptGroupPanel) rpt).sortBy.clear();
			((JetRptGroupPanel) rpt).sortOrder.clear();
			if (sortInfo != null) {
				SortInfo[] sortInfos = sortInfo.getSortInfo();
				for (int i = 0; i < sortInfos.length; i++) {
					((JetRptGroupPanel) rpt).sortBy.add(sortInfos[i].sortBy);
					((JetRptGroupPanel) rpt).sortOrder.add(GroupModel
							.getStringForOrder(sortInfos[i].sortOrder));
				}
			}
			rpt.setEditable();
			if (sortInfo != null) {
				((JetRptGroupPanel) rpt).needTopN.set(sortInfo.getNeedTopN());
				((JetRptGroupPanel) rpt).topN.set(sortInfo.getTopN());
			}
			((JetRptGroupPanel) rpt).groupType.set(1);
		}
	}

	/**
	 * True when qn matches, ignoring case, any entry in sdObjs or any user data source, compound
	 * query or procedure of fn. Scan direction does not change the result.
	 */
	private boolean afterInit(String qn, String[] sdObjs, String fn) {
		String[] uds = getUDS(fn);
		String[] sqls = getSQLs(fn);
		String[] procs = getProcedures(fn);

		for (int i = sdObjs.length - 1; i >= 0; i--) {
			if (qn.equalsIgnoreCase(sdObjs[i])) {
				return true;
			}
		}
		for (int i = uds.length - 1; i >= 0; i--) {
			if (qn.equalsIgnoreCase(uds[i])) {
				return true;
			}
		}
		for (int i = sqls.length - 1; i >= 0; i--) {
			if (qn.equalsIgnoreCase(sqls[i])) {
				return true;
			}
		}
		for (int i = procs.length - 1; i >= 0; i--) {
			if (qn.equalsIgnoreCase(procs[i])) {
				return true;
			}
		}
		return false;
	}

	public ReportSortInfo getReportSortInfo(String handle) {
		clearMsg();
		JetObject obj = getObj(handle);
		if (obj != null && obj instanceof JetRptReportPanel) {
			JetRptReportPanel rpt = (JetRptReportPanel) obj;
			java.util.Vector by = rpt.sortBy.get();
			java.util.Vector order = rpt.sortOrder.get();
			SortInfo[] sortinfos = new SortInfo[order.size()];
			for (int i = 0; i < by.size(); i++) {
				sortinfos[i] = new SortInfo((String) by.elementAt(i),
						GroupModel.getOrderForString((String) order
								.elementAt(i)));
			}
			boolean needTopN = rpt.needTopN.get();
			int topN = rpt.topN.get();
			return new ReportSortInfo(needTopN, topN, sortinfos);
		} else {
			return null;
		}
	}

	public ObjectInfo getObjectInfo(String handle) {
		JetObject jo = getObj(handle);
		Hashtable propertyList = new Hashtable();
		if (jo != null) {
			propertyList = jo.getProperties();
			ObjectInfo oi = new ObjectInfo();
			oi.load(propertyList);
			return oi;
		} else {
			setError("getObjectInfo(" + handle + ") void handle.");
			return null;
		}
	}

	String afterNewTree(JetObject tree) {
		JetObject obj = tree;
		String newGroupBy = null;
		while (obj != null && !(obj instanceof JetRptGroupPanel)) {
			obj = (JetObject) obj.getParent();
		}
		if (obj == null) {
			return null;
		}
		newGroupBy = ((JetRptGroupPanel) obj).groupBy.get();
		return newGroupBy;
	}

	/**
	 * getAllResourceNames 获取报表所有的原始数据库字段
	 * 
	 * @param rptHandle
	 *            String 报表句柄
	 * @return String[]
	 */
	public String[] getAllResourceNames(String rptHandle) {
		JetObject obj = getObj(rptHandle);
		if (obj != null && obj instanceof JetRptReportPanel) {
			JetRptReportPanel rpt = (JetRptReportPanel) obj;
			JetRptDataSource ds = rpt.getDataSource();
			JetUUniverse catalog = ds.getUniverse();
			// Every name is stored in upper case, and each is checked before it is added.
			// Duplicates that differ only by case therefore appear once, and the first one seen
			// fixes the position.
			Vector vResource = new Vector();
			String names[] = getDBFields(rptHandle);
			for (int i = 0; i < names.length; i++) {
				vResource.add(names[i].toUpperCase());
			}
			Hashtable table = addDatabase(rpt);
			Enumeration newNamesEm = table.keys();
			while (newNamesEm.hasMoreElements()) {
				String name = (String) newNamesEm.nextElement();
				if (!vResource.contains(name.toUpperCase())) {
					vResource.add(name.toUpperCase());
				}
				Vector vec = (Vector) table.get(name);
				JetRptDBField dbField = (JetRptDBField) vec.elementAt(0);
				((JetString) dbField.columnName).get();
				// 获取公式引用的非Object字段
				if (dbField.beFormula()) {
					JetUFormula formula = (JetUFormula) catalog
							.getResourceByName(ds.sourceName.get(), ds
									.uQueryName.get(), dbField.getFldName());
					Vector refFld = formula.getRefDbFld();
					for (int i = 0; i < refFld.size(); i++) {
						String ref = (String) refFld.elementAt(i);
						if (!vResource.contains(ref.toUpperCase())) {
							vResource.add(ref.toUpperCase());
						}
					}
				}
			}
			// 将Group By字段列入
			Vector groupFields = rpt.getGroupbys();
			for (int i = 0; i < groupFields.size(); i++) {
				String grp = (String) groupFields.elementAt(i);
				if (!vResource.contains(grp.toUpperCase())) {
					vResource.add(grp.toUpperCase());
				}
			}

			/* 将非参数的Sortby字段列入 */
			JetVector prop = (JetVector) rpt.nameToProperty("SortBy");
			Vector vctSortBy = (Vector) prop.get();
			JetUResourceEntity re = null;
			// Sort-by entries that resolve to a parameter are skipped. Entries that resolve to
			// nothing are still included.
			for (int i = 0; i < vctSortBy.size(); i++) {
				String resName = (String) vctSortBy.elementAt(i);
				re = catalog.getResourceByName(
						ds.sourceName.get(), ds.uQueryName.get(), resName);
				if ((re == null) || !(re instanceof JetUParameter)) {
					resName = resName.toUpperCase();
					if (!vResource.contains(resName)) {
						vResource.add(resName);
					}
				}
			}

			int index = vResource.size();
			String resources[] = new String[index];
			while (--index >= 0) {
				resources[index] = (String) vResource.get(index);
			}
			return resources;
		}
		// Null, not an empty array, when the handle is not a report panel.
		return null;
	}

	/**
	 * 取指定字段的默认数据格式
	 * 
	 * @param obj
	 *            JetObject
	 * @param fdn
	 *            String
	 * @return String
	 */
	protected String getFormat(JetObject obj, String fdn) {
		return lookupFormat(obj, fdn, catapi.universe);
	}

	String lookupFormat(JetObject obj, String fdn, JetUUniverse jUni) {
		// Returned when there is no column description or it yields no format. Otherwise the first
		// format from getMoreFormat is used.
		String defaultFormat = "XXXXXXXXXX...";
		JetRptDataSource dataSource = ((JetRptReportPanel) JetObject
				.getRoot(obj)).getDataSource();
		JetUResourceEntity re = jUni
				.getResourceByName(dataSource.sourceName.get(), fdn);

		DbColDesc df = null;
		if (re != null) {
			df = re.getColDesc();
		} else {
			String query = dataSource.uQueryName.get();
			re = dataSource.getUniverse()
					.getResourceByName(dataSource.sourceName.get(),
							query, fdn);
			df = (re == null) ? null : re.getColDesc();
		}
		if (df != null) {
			Vector rawFomat=ReportFormat.getMoreFormat(df);
			if (rawFomat!=null && rawFomat.size()>0)
				defaultFormat=(String)rawFomat.firstElement();
		}
		return defaultFormat;
	}

	/**
	 * 取得指定srcName上所有复合查询。
	 * 
	 * @param srcName
	 *            String
	 * @return String[]
	 */
	public String[] getSQLs(String srcName) {
		clearMsg();
		// A data source with no connection yields an empty array.
		if (catapi.universe.getDatabase(srcName).getConnection() == null) {
			return new String[] {};
		}
		Vector vSqls = catapi.universe.getDatabase(srcName).getConnection()
				.getFileQueries();
		String[] sqls = new String[vSqls.size()];
		int index = sqls.length;
		while (--index >= 0) {
			sqls[index] = ((JetUFileQuery) vSqls.elementAt(index))
					.getResourceName();
		}
		return sqls;
	}

	/**
	 * 关闭所有报表并保存目录。
	 */
	public void exitAndSave() {

		Enumeration keys = handles.keys();
		clearMsg();
		// close saves each report panel before dropping its handle. Handles of other kinds stay
		// registered.
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			Object val = handles.get(key);
			if (val instanceof JetRptReportPanel) {
				close(key);
			}
		}

		// quit runs only after a successful Save. An FMLFileException falls back to
		// SaveNoParseFml, and quit is not called on that path.
		try {
			JetUUniverse.GetCurrentUniverse().Save();
			catapi.quit();

		} catch (FMLFileException e) {
			try {
				JetUUniverse.GetCurrentUniverse().SaveNoParseFml();
			
			} catch (WriteFailureException ex) {
				setErrorException(ex);
			}
			
		} catch (Exception e) {
			JDebug.WARNING(e);
			setErrorException(e);
		}

	}

	/**
	 * 取当前报表所在数据源的复合查询。 返回string[]。
	 * 无复合查询返回Zero-Array
	 * @return String[]
	 */
	public String[] getSQLs() {
		clearMsg();

		JetObject obj = getObj(currentHandle);
		String srcName = (obj == null) ? null
				: (((JetRptReportPanel) obj).getDataSource().sourceName.get());
		if (catapi.universe.getDatabase(srcName).getConnection() == null) {
			return new String[] {};
		}
		Vector vSqls = catapi.universe.getDatabase(srcName).getConnection()
				.getFileQueries();
		String[] sqls = new String[vSqls.size()];
		int index = sqls.length;
		while (--index >= 0) {
			sqls[index] = ((JetUFileQuery) vSqls.elementAt(index))
					.getResourceName();
		}
		return sqls;
	}

	/** 是否是允许的combo输入的类型。有些类型是不能combo输入的。*/
	protected static boolean isPermittedComboType(int Type) {
		switch (Type) {
		case 9:
		case 10:
		case 11:
		case 13:
		case 14:
		case 15:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 28:
			return true;

		default:
			return false;
		}
	}

	public String getKey() {
		return key;
	}

	public String[] getParameter() {
		JetObject obj = getObj(currentHandle);
		String datasourcename = (obj == null) ? null
				: (((JetRptReportPanel) obj).getDataSource().sourceName.get());
		Vector vParams = catapi.universe.getParameters(datasourcename);
		String[] params = new String[vParams.size()];
		int index = params.length;
		while (--index >= 0) {
			params[index] = ((JetUParameter) vParams.elementAt(index))
					.getResourceName();
		}
		clearMsg();
		return params;
	}

	/**
	 * 得到报表当前查询中所有汇总的名称
	 * 
	 * @param handle
	 *            String
	 * @return String[]
	 */
	public String[] getSummaries(String handle) {
		clearMsg();
		JetObject obj = getObj(handle);
		if (obj != null) {
			JetRptDataSource ds = ((JetRptReportPanel) JetObject.getRoot(obj))
					.getDataSource();
			Vector vtSums = ds.getSummariesInCurQuery();
			// A null summary list from the data source gives an empty array, not null.
			String[] paramHandles = new String[(vtSums == null) ? 0 : vtSums
					.size()];

			int j = paramHandles.length;
			while (--j >= 0) {
				paramHandles[j] = ((JetUSummary) vtSums.elementAt(j))
						.getResourceName();
			}
			return paramHandles;
		} else {
			setError("getSummaries(\"" + handle + "\"): Illegal handle "
					+ handle + '.');
			return null;
		}
	}

	protected JetUUniverse getCatalog() {
		return catapi.universe;
	}

	/**
	 * 返回指定字段是否能参加当前Report的分组（排序已经在界面做了检查）。 如果可以分则返回true。
	 * 
	 * @param fn
	 *            String Fullname
	 * @return boolean
	 */
	boolean append(JetObject owner, String fn) {
		// Text objects are always accepted. For other owners the resource is cast to JetUFormula,
		// so fn must name a formula in the current query.
		if (owner instanceof JetRptTextObject) {
			return true;
		}
		JetRptDataSource dataSource = ((JetRptReportPanel) JetObject
				.getRoot(owner)).getDataSource();
		JetUResourceEntity me = dataSource
				.getUniverse().getResourceByName(
						dataSource.sourceName.get(), dataSource
								.uQueryName.get(), fn);
		String gpName;
		// Report header and footer check against the group name "REPORT". Any other owner must sit
		// directly inside a JetRptGroupPanel.
		if (((owner instanceof JetRptReportHeaderPanel) || (owner instanceof JetRptReportFooterPanel))) {
			gpName = "REPORT";
		} else {
			gpName = ((JetRptGroupPanel) owner.getParent()).groupBy.get();
		}

		if (!((JetUFormula) me).isGroupBy(gpName)) {
			return false;
		}
		return true;

	}

	/**
	 * Synchronized because rptnum is static. When ReportEnv.getR() is 0 it returns true without
	 * touching the counter. Otherwise each true result uses up one unit of rptnum, and it returns
	 * false once the counter reaches 0.
	 */
	synchronized boolean areEqualIgnoreCase() {

		if (ReportEnv.getR() == 0) {
			return true;
		}
		if (rptnum > 0) {
			rptnum--;
			return true;
		}
		return false;
	}

	boolean arraycopy(String tarRp, String gpHandle, String parsedFn) {
		JetObject obj = (JetObject) handles.get(tarRp);
		boolean contains = false;
		JetRptDataSource dataSource = ((JetRptReportPanel) JetObject.getRoot(obj))
				.getDataSource();
		JetUResourceEntity re = dataSource
				.getUniverse().getResourceByName(dataSource.sourceName.get(),
						dataSource.uQueryName.get(), parsedFn);
		// A summary matches when its group-by field equals gpHandle, ignoring case. A formula
		// matches through isGroupBy. Any other resource, or none, gives false.
		if (re instanceof JetUSummary) {
			contains = ((JetUSummary) re).getGroupByFld()
					.equalsIgnoreCase(gpHandle);
		} else if (re instanceof JetUFormula) {
			contains = ((JetUFormula) re).isGroupBy(gpHandle);
		}
		return contains;
	}

	boolean isRegisteredPath(JetObject root, String path, String longFdn) {
		boolean isOk = false;
		JetObject obj = RegisterUDO(root, path);
		if (obj != null) {
			// A null or empty longFdn means the path alone must resolve. Otherwise both lookups
			// must succeed.
			if ((longFdn != null) && (longFdn.length() != 0)) {
				obj = RegisterUDO(obj, longFdn);

				if (obj != null)
					isOk = true;
			} else {
				isOk = true;
			}

		}
		return isOk;

	}

	/**
	 * 以指定名称保存报表。
	 * 
	 * @param srcRpHandle
	 *            String - Report Handle
	 * @param tarRpPath
	 *            String - The relative path(to directory "Reports") of the new
	 *            saved report
	 * @return String - 返回新报表句柄加报表类型扩展名。
	 */
	public String saveAs(String srcRpHandle, String tarRpPath) {
		try {
			JetRptReportPanel srcRp;

			srcRp = (JetRptReportPanel) handles.get(srcRpHandle);
			// The old handle and its child handles are removed before the panel is registered
			// under its new name. This keeps the old names from pointing at the renamed report.
			if (srcRp != null) {
				/* 删除原来的句柄 */
				handles.remove(srcRpHandle);

				/* 销毁掉原来所有句柄 */
				destroyHandles(srcRp, srcRpHandle);

				String newRHandle = getReportHandle(tarRpPath);
				// BUILTINTYPES was just set by getReportHandle. The returned handle therefore
				// carries the extension of tarRpPath.
				String tarRpHandle = newRHandle + BUILTINTYPES;
				String fn = getReportFileName(tarRpHandle);
				((JetObject) srcRp).setInstName(tarRpHandle);
				handles.put(newRHandle, srcRp);
				createHandles(srcRp, newRHandle);
				srcRp.beforeSave();

				LoaderNoCache.save(srcRp,newRHandle , fn);
				// The name is cut at the first dot of the whole path. For example, "rpt/a.cls"
				// gives "rpt/a.paramdesc".
				srcRp.saveParamDesc(fn.substring(0, fn.indexOf('.')) + ".paramdesc");

				return tarRpHandle;
			} else {
				setError("save as(\"" + srcRpHandle
						+ "\"): Illegal handle [" + srcRpHandle + "].");
				return null;
			}
		} catch (Exception e) {
			setErrorException(e);
			return null;
		}
	}

	/**
	 * 保存并关闭报表。
	 * 
	 * @param rpHandle
	 *            String 报表handle。
	 * @return boolean
	 */
	public boolean close(String rpHandle) {
		JetObject obj = (JetObject) handles.get(rpHandle);
		clearMsg();
		boolean isSaved = false;
		if ((obj != null) && obj instanceof JetRptReportPanel) {
			// The handle is removed and destroyed even when saving fails. The caller learns of the
			// failure only from the return value and the error message.
			isSaved = save(rpHandle);
			if (!isSaved) {
				setError("close(\"" + rpHandle + "\"): " + rpHandle
						+ " cannot be closed.");
			}
			handles.remove(rpHandle);
			destroyHandles((JetRptReportPanel) obj, ((JetRptReportPanel) obj)
					.getInstName());
			// Run once for each closed report. Its result is not used here.
			areEqualIgnoreCase();

		} else {
			setError("close(\"" + rpHandle + "\"): Illegal handle " + rpHandle
					+ '.');
		}

		return isSaved;
	}

	public boolean canDeleted(String handle) {
		boolean canDel = true;
		JetObject jo = getObj(handle);
		if (jo != null) {
			// Cross-tab aggregate and header text fields can never be deleted.
			if ((jo instanceof JetRptCTAggField) || (jo instanceof JetRptCTHdTextField)) {
				return false;
			}
			int classType = getClassType(jo);
			switch (classType) {
			// Objects of classes 0, 1, 2 and 51 can never be deleted.
			case 0:
			case 1:
			case 2:
			case 51:
				canDel = false;
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 38:
				String[] handles = getHandles(((JetObject) jo.getParent())
						.getQualifyName(), classType);
				// Classes 3 to 9 and 38 can be deleted only while another object of the same class
				// remains under the same parent. The last one must stay.
				if (handles.length == 1) {
					canDel = false;
				}
				break;
			}
		} else {
			setError("canDeleted(\"" + handle + "\"): Illegal handle " + handle
					+ '.');
			canDel = false;
		}
		return canDel;
	}

	protected boolean saveSelfReport(String handle) {
		boolean isSaved = false;
		try {
			JetRptReportPanel tarRp;
			tarRp = (JetRptReportPanel) handles.get(handle);
			// An unknown handle returns false without setting an error. Exceptions are recorded
			// with setErrorException and also return false.
			if (tarRp != null) {
				String fn = getSelfReportFileName(handle);
				JetRptReportPanel reportPanel;
				reportPanel = (JetRptReportPanel) tarRp;
				reportPanel.beforeSave();
				LoaderNoCache.save(reportPanel,handle , fn);
				reportPanel.saveParamDesc(fn.substring(0, fn.indexOf('.')) + ".paramdesc");
				isSaved = true;
			}
		} catch (Exception e) {
			setErrorException(e);
		}
		return isSaved;
	}
 
	
	
}
