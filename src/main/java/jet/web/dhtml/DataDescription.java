/*
 * Describes the data behind one report panel or query float for DHTML editing, and lets the user
 * change its columns and fetch the data again. The constructor resolves the object's data source
 * to a universe queriable and records its kind in queryType. runReport runs mainReport, and the
 * column-editing helpers edit the copy panel or copy query float, so setMainReport and
 * setCopyResource must be called before reFecthRst or runReport. reFecthRst compares the requested
 * columns with colNames from the last run and sorts them into added, shown and deleted lists. It
 * then edits the universe query and the report fields, and reruns the report. The other getters
 * expose the current query's joins, filters, tables, formulas, summaries, parameters and columns.
 */
package jet.web.dhtml;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import jet.ReportEnv;
import jet.bean.JREngine;
import jet.connect.AdMetaData;
import jet.connect.DbBuffer;
import jet.connect.DbColDesc;
import jet.connect.DbParallelBuffer;
import jet.connect.DbRecordModel;
import jet.controls.JetObject;
import jet.convert.DataDescriptionInfo;
import jet.convert.NodeInfo;
import jet.convert.ParameterInfo;
import jet.convert.QueryTableInfo;
import jet.convert.QueryTablesInfo;
import jet.exception.UserException;
import jet.formula.ParamDesc;
import jet.report.JetRptCompGroupHeaderPanel;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDataSource;
import jet.report.JetRptDataSourceProperty;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptMediaField;
import jet.report.JetRptObject;
import jet.report.JetRptQueryComponent;
import jet.report.JetRptQueryFloat;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.rptengine.JCommunicator;
import jet.server.ServerEnv;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUHDSTable;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUTable;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.exception.CannotFindQuery;
import jet.universe.exception.InvalidEntityException;
import jet.universe.psql.RptPsqlQuery;
import jet.util.DHTMLDataEngine;

import toolkit.db.PsqlJoin;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;
import toolkit.db.TableInfo;

public class DataDescription implements DataDescriptionInfo {

	JetUUniverse universe;
	JetRptReportPanel reportPanel;
	JetRptQueryFloat queryFloat;
	/**
	 * Parameter descriptors; runReport passes them to the engine in enumeration order, and
	 * getParameters reads each one as a ParamDesc.
	 */
	Hashtable params;
	String sourceName = "";
	String queryName = "";
	/**
	 * Passed to DHTMLDataEngine.getDSSubReport to pick a sub-report buffer when runReport does not
	 * read the main buffer.
	 */
	int index;
	int queryType;//0: query, 1: datasource, 2: hds, 3:filequery, 4: procedure
	/**
	 * Branch of a DbParallelBuffer that runReport returns; -1 returns the buffer as it is.
	 */
	int branchIdx;
	
	String styleGroup;
	String localeLanguage;
	String localeCountry;
	String encoding;
	String userName;
	String clientName;
	
	/**
	 * Upper- or mixed-case names of the columns currently shown, set by setColNames or refreshed
	 * by runReport; the collect methods and reFecthRst compare against it case-insensitively.
	 */
	String colNames[];
	/**
	 * Edit targets: when copyQueryFloat is set it takes precedence over copyPanel, and mainReport
	 * is the report that runReport executes.
	 */
	JetRptQueryFloat copyQueryFloat;
	JetRptReportPanel copyPanel, mainReport;
	Vector subReportPanels;
	
	JREngine jreEngine;
	JCommunicator communicator;
	NodeInfo queriable;
	
	
	//adds and removes report fields for a queriable that is not a query
	void addUniverseColumns(Vector unvColumns, Vector unvSelColumns) throws SQLException{
		// Returns without changes when the source or the queriable cannot be found.
		JetUDatabase db = universe.getDatabase(sourceName);
		if (db == null) return;
		JetUQueriable ue = db.getQueriableByResourceName(queryName);
		if (ue == null) return;

		JetRptDataSource dataSource;
		if (copyQueryFloat != null) {
			JetRptQueryComponent qc = (JetRptQueryComponent) copyQueryFloat;
			dataSource = qc.getDataSource();
		} else {
			dataSource = copyPanel.getDataSource();
		}
		// An empty created-fields list is passed, so new report fields come only from the names in
		// unvColumns, resolved against the universe.
		addResourceColumns(unvColumns, unvSelColumns, queryName, new Vector(), dataSource);
	}
	
	public String[][] getJoins() {//join columns for dhtml
		JetUDatabase db = universe.getDatabase(sourceName);
		JetUQueriable ue = db.getQueriableByResourceName(queryName);
		// Only queries have joins; other queriables give null.
		if (ue == null || !(ue instanceof JetUQuery)) return null;

		JetUQuery uq = (JetUQuery) ue;
		RptPsqlQuery rq = (RptPsqlQuery) uq.getPsqlQuery();
		Vector joins = rq.getPsqlJoinsVector();
		// Each row holds from-table, from-column, to-table, to-column, operator, then the SQL-92
		// flag and the outer-join value as strings; a query without joins gives a zero-row array.
		String[][] tmp = new String[joins.size()][7];
		for (int i = 0; i < joins.size(); i++) {
			PsqlJoin join = (PsqlJoin) joins.elementAt(i);
			tmp[i][0] = join.getTableFrom().getName();
			tmp[i][1] = join.getColumnFrom().getName();
			tmp[i][2] = join.getTableTo().getName();
			tmp[i][3] = join.getColumnTo().getName();
			tmp[i][4] = join.getOperator();
			tmp[i][5] = String.valueOf(join.isSql92());
			tmp[i][6] = String.valueOf(join.getOuterJoin());
		}
		return tmp;
	}
	
	
	/**
	 * A non-null subReportPanels makes runReport use DHTML level 16 and hand these panels to the
	 * engine.
	 */
	public void setCopyResource(JetRptReportPanel rp, JetRptQueryFloat copyQueryFloat, Vector subReportPanels) {
		this.copyPanel = rp;
		this.copyQueryFloat = copyQueryFloat;
		this.subReportPanels = subReportPanels;
	}
	
	//sorts the selected columns of a non-query queriable into columns to show and deleted columns
	void collectFieldColumns(JetUDatabase db, 
		Vector addedFields, Vector createdFields, String[][] pdCols) throws SQLException {

		Vector userSelectedCols = new Vector();

		// Rows without a table or column name are skipped; the column is looked up by name within
		// queryName alone, so the table part plays no role in the lookup.
		for (int i = 0; i < pdCols.length; i++) {
			if (pdCols[i] == null || pdCols[i][0] == null || pdCols[i][1] == null) continue;
			String tableName = pdCols[i][0];
			String colName = pdCols[i][1];

			JetUDBTreeNode field = db.getResourceByName(queryName, colName);
			if (field == null) {
				continue;
			}

			boolean isExist = false;
			String columnName = field.getResourceName().toUpperCase();
			userSelectedCols.addElement(columnName);

			for (int k = 0; k < colNames.length; k++) {
				if (colNames[k].equalsIgnoreCase(columnName)) {
					isExist = true;
					break;
				}
			}

			// A resolved column that is not in colNames goes into addedFields once.
			if (!isExist) {
				if (!addedFields.contains(columnName)) {
					addedFields.addElement(columnName);
				}
			}
		}

		// Shown columns the user did not select are collected here, e.g. colNames ID, NAME with
		// NAME and CITY selected puts CITY in addedFields and ID in createdFields.
		for (int i = 0; i < colNames.length; i++) {
			//try to find out the deleted columns
			String columnName = colNames[i].toUpperCase();
			if (!userSelectedCols.contains(columnName)) {
				createdFields.addElement(columnName);
			}
		}
	}
	
	
	
	public String[][] getFilters() {//table, column and conditions of each selected column
		JetUDatabase db = universe.getDatabase(sourceName);
		JetUQueriable ue = db.getQueriableByResourceName(queryName);
		// Non-query queriables give an empty array.
		if (ue == null || !(ue instanceof JetUQuery)) return new String[0][0];

		JetUQuery uq = (JetUQuery) ue;
		RptPsqlQuery rq = (RptPsqlQuery) uq.getPsqlQuery();
		Vector selCols = rq.getSelColsVector();
		// Row width is two plus the largest condition count of any selected column, e.g. counts 0,
		// 2 and 1 give width 4, and shorter rows end in nulls.
		int maxCondLen = 0;

		for (int i = 0; i < selCols.size(); i++) {
			Vector conds = ((PsqlSelColumn) selCols.elementAt(i)).getConditionsVector();
			if (conds.size() > maxCondLen) {
				maxCondLen = conds.size();
			}
		}

		String[][] tmp = new String[selCols.size()][maxCondLen + 2];
		for (int i = 0; i < selCols.size(); i++) {
			PsqlSelColumn selCol = (PsqlSelColumn) selCols.elementAt(i);
			Vector conds = selCol.getConditionsVector();
			tmp[i][1] = selCol.getName();
			tmp[i][0] = selCol.getTableName();

			for (int j = 0; j < conds.size(); j++) {
				tmp[i][j + 2] = (String) conds.elementAt(j);
			}
		}
		return tmp;
	}
	
	
	
	/**
	 * rptObj is treated as a JetRptReportPanel if it is one; otherwise it is cast to
	 * JetRptQueryFloat and used as a JetRptQueryComponent.
	 */
	public DataDescription(JetUUniverse universe, JetRptObject rptObj, Hashtable params) {
		this.universe = universe;
		JetRptDataSource ds;
		if (rptObj instanceof JetRptReportPanel) {
			reportPanel = (JetRptReportPanel) rptObj;
			queryFloat = null;
			ds = reportPanel.getDataSource();
		} else {
			queryFloat = (JetRptQueryFloat) rptObj;
			reportPanel = null;
			ds = ((JetRptQueryComponent) queryFloat).getDataSource();
		}
		
		// The queriable is found through the data source's sourceName and uQueryName properties,
		// while the fields below use sNSourceName and sNQueryName; a queriable of none of the five
		// kinds leaves queryType at 0.
		queriable = (NodeInfo) universe.getQueriableByResourceName(ds.sourceName.get(), ds.uQueryName.get());
		if (queriable instanceof JetUQuery) {
			queryType = 0;
		} else if (queriable instanceof JetUProcedure) {
			queryType = 4;
		} else if (queriable instanceof JetUFileQuery) {
			queryType = 3;
		} else if (queriable instanceof JetUUserDataSource) {
			queryType = 1;
		} else if (queriable instanceof JetUHDSTable) {
			queryType = 2;
		}

		this.params = params;
		sourceName = reportPanel != null ? reportPanel.getDataSource().sNSourceName : ((JetRptQueryComponent) queryFloat).getDataSource().sNSourceName;
		queryName = reportPanel != null ? reportPanel.getDataSource().sNQueryName : ((JetRptQueryComponent) queryFloat).getDataSource().sNQueryName;
	}
	

	//removes the report fields of deleted columns and adds report fields for the new columns
	void addResourceColumns(Vector addedFields,
		Vector remainedFields, String queryName, Vector createdFields, JetRptDataSource dataSource) {

		// allDBFields maps a column name to the report DB fields bound to it; the group-by columns
		// of groupPanels are kept out of removal.
		Vector groupPanels = new Vector();
		Hashtable allDBFields = new Hashtable();
		JetRptDataContainer rds;
		if (copyQueryFloat != null) {
			JetRptQueryComponent comp = (JetRptQueryComponent) copyQueryFloat;
			//collect group panels and db fields
			Vector sections = comp.getSections();
			// For a query float copy both are built from its sections: a group header adds its
			// parent group panel, and each DB field child is filed under its column name.
			for (int i = 0; i < sections.size(); i++) {
				JetRptSection sec = (JetRptSection) sections.elementAt(i);

				if (sec instanceof JetRptCompGroupHeaderPanel) {
					groupPanels.addElement(((JetRptCompGroupHeaderPanel) sec).getParent());
				}

				rds = (JetRptDataContainer) sec;
				Vector children = rds.getChildren();
				for (int j = children.size() - 1; j >= 0; j--) {
					Object child = children.elementAt(j);
					if (child instanceof JetRptDBField) {
						JetRptDBField dbField = (JetRptDBField) child;
						String columnName = dbField.sNColumnName;
						Vector dbFields = (Vector) allDBFields.get(columnName);
						if (dbFields == null) {
							dbFields = new Vector();
							allDBFields.put(columnName, dbFields);
						}
						dbFields.addElement(child);
					}
				}
			}
			// In both branches new fields go into the first section's container, so the target
			// needs at least one section.
			JetRptSection section = (JetRptSection) sections.elementAt(0);
			rds = (JetRptDataContainer) section;
		} else {
			groupPanels = copyPanel.getGroupPanels();
			allDBFields = copyPanel.getDBFields();
			JetRptSection section = (JetRptSection) copyPanel.getSections().elementAt(0);
			rds = (JetRptDataContainer) section;
		}

		//remove DBFields for grouping columns
		if (groupPanels != null && groupPanels.size() > 0) {
			for (int i = 0; i < groupPanels.size(); i++) {
				allDBFields.remove(((JetRptGroupPanel) groupPanels.elementAt(i)).sNGroupBy);
			}
		}

		//remove deleted columns
		boolean isSubQuery = false;
		// remainedFields holds deleted column names; each report field bound to one is removed
		// from its parent section.
		if (remainedFields != null) {
			int len = remainedFields.size();
			for (int k = 0; k < len; k++) {
				String fieldName = (String) remainedFields.elementAt(k);

				Vector vector = (Vector) allDBFields.remove(fieldName);
				if (vector != null) {
					for (int begin = 0, end = vector.size(); begin < end; begin++) {
						JetRptDBField dbField = (JetRptDBField) vector.elementAt(begin);
						JetRptSection section = (JetRptSection) dbField.getParent();
						section.remove(dbField);
					}
				}
			}
			// Any deleted name on a query float copy asks for a rebuild, even if no field matched
			// it.
			isSubQuery = (len > 0 && copyQueryFloat != null);
		}

		// Names are resolved with the queryName parameter, which shadows the field and may name
		// the query copied by addTableColumns; the nodes are appended after whatever the caller
		// put in createdFields.
		if (addedFields != null) {
			int len = addedFields.size();
			for (int m = 0; m < len; m++) {
				String columnStr = (String) addedFields.elementAt(m);

				JetUDBTreeNode field = universe.getResourceByName(sourceName, queryName, columnStr);
				createdFields.addElement(field);
			}
		}

		if (createdFields.size() > 0) {
			for (int indx = 0, indEnd = createdFields.size(); indx < indEnd; indx++) {
				JetUResourceEntity field = (JetUResourceEntity) createdFields.elementAt(indx);
				String resourceColumn = ((JetUDBTreeNode) field).getResourceName();

				JetObject comp;
				// Media columns become JetRptMediaField bound only by column name; other columns
				// become JetRptDBField bound to dataSource as well.
				if (field.isMediaField()) {
					comp = new JetRptMediaField();
					((JetRptMediaField) comp).setPrimUnit("ColumnName", resourceColumn);
				} else {
					comp = new JetRptDBField();
					((JetRptDataSourceProperty) comp.nameToProperty("DataSource")).setObject(dataSource);
					((JetRptDBField) comp).setPrimUnit("ColumnName", resourceColumn);
				}
				rds.add(comp);
			}

			// Adding any field to a query float copy also triggers prepareResources below.
			if (copyQueryFloat != null) {
				isSubQuery = true;
			}
		}

		//build new query for the subreport
		if (isSubQuery) {
			((JetRptQueryComponent) copyQueryFloat).prepareResources();
		}
	}
	
	
	
	/**
	 * runReport exits this engine and clears this communicator before it starts its own, and
	 * clearMem does the same.
	 */
	public void setEngine(JREngine engine, JCommunicator jc) {
		jreEngine = engine;
		communicator = jc;
	}
	
	

	public QueryTablesInfo getQueryTablesInfo() {
		// Makes this universe current before the lookups and leaves it current.
		JetUUniverse.setUniverse(universe);
		JetUQueriable res = universe.getQueriableByResourceName(sourceName, queryName);
		if (res == null || !(res instanceof JetUQuery)) return null;

		JetUQuery query = (JetUQuery) res;
		query.getDBFields();
		
		Vector tables = ((RptPsqlQuery) query.getPsqlQuery()).getPsqlTablesVector();
		JetUConnection connection = (JetUJDBCConnection) universe.getDatabase(sourceName).getConnection();
		Vector existTables = new Vector();
		QueryTablesInfo queryTablesInfo = new QueryTablesInfo(8);
		QueryTableInfo queryTableInfo;
		String tmpName;

		// Table names are deduplicated in first-seen order, e.g. ORDERS, ITEMS, ORDERS gives
		// ORDERS, ITEMS.
		for (int i = 0; i < tables.size(); i++) {
			tmpName = ((PsqlTable) tables.elementAt(i)).getShowName(false);
			if (existTables.indexOf(tmpName) == -1) {
				existTables.add(tmpName);
			}
		}
		for (int i = 0; i < existTables.size(); i++) {
			tmpName = (String) existTables.elementAt(i);
			JetUTableView table = connection.GetTableOrViewByRealName(tmpName);

			// Tables the connection cannot find by real name are left out; each table found lists
			// its universe field names.
			if (table == null) {
				continue;
			}

			Vector fields = table.getFields();
			queryTableInfo = new QueryTableInfo(tmpName, 16);
			for (int begin = 0; begin < fields.size(); begin++) {
				JetUField field = (JetUField) fields.elementAt(begin);
				queryTableInfo.add(field.getFldName());
			}
			queryTablesInfo.add(queryTableInfo);
		}
		return queryTablesInfo;
	}
	

	public int getQueryType() {
		return queryType;
	}
	
	
	public NodeInfo getQueriable() {
		return queriable;
	}
	

	//sorts the selected columns of a query into table columns missing from the universe,
	//columns to add to the query, query columns to show and deleted columns
	void collectTableColumns(JetUDatabase db, Hashtable notContains, 
		Vector addedFields, Vector createdFields, Vector createdStatColumns, String[][] pdCols, Hashtable allDBFields) throws SQLException {

		Vector userSelectedCols = new Vector();

		for (int i = 0; i < pdCols.length; i++) {
			if (pdCols[i] == null || pdCols[i][0] == null || pdCols[i][1] == null) continue;
			String tableName = pdCols[i][0];
			String columnName = pdCols[i][1];

			// The column is looked up by real name under the connection's resource; a column the
			// universe lacks is filed under its table in notContains for addTableColumns to
			// create.
			JetUDBTreeNode field = db.GetFieldByRealName(((JetUDBTreeNode) db.getConnection()).getResourceName(), tableName, columnName);
			if (field == null) {
				Vector listColName = (Vector) notContains.get(tableName);
				if (listColName == null) {
					listColName = new Vector();
					notContains.put(tableName, listColName);
				}
				listColName.addElement(columnName);
				continue;
			}

			boolean isExist = false;
			// From here on columnName is the upper-cased universe resource name, and all
			// comparisons use it.
			columnName = field.getResourceName().toUpperCase();
			Vector uFields = (Vector) allDBFields.get(tableName);
			userSelectedCols.addElement(columnName);
			// If the query has no fields from this table, the column is queued for adding to the
			// query.
			if (uFields == null) {
				if (!addedFields.contains(columnName)) {
					addedFields.addElement(columnName);
				}
				continue;
			}

			for (int begin = 0, end = uFields.size(); begin < end; begin++) {
				String fColName = ((JetUFldQueryField) uFields.elementAt(begin)).getResourceName().toUpperCase();
				// A column already in the query but not in colNames is queued once in
				// createdFields to get a report field; a column already shown needs nothing.
				if (columnName.equals(fColName)) {//already in the query
					isExist = true;
					boolean isShown = false;
					for (int k = 0; k < colNames.length; k++) {
						if (colNames[k].equalsIgnoreCase(columnName)) {
							isShown = true;
							break;
						}
					}
					if (!isShown && !createdFields.contains(columnName)) {
						createdFields.addElement(columnName);
					}
					break;
				}
			}

			if (!isExist) {
				if (!addedFields.contains(columnName)) {
					addedFields.addElement(columnName);
				}
			}
		}

		// Example: colNames A, B, query holding A, and selection A and C puts C in addedFields and
		// B in createdStatColumns.
		for (int i = 0; i < colNames.length; i++) {
			//try to find out the deleted columns
			String columnName = colNames[i].toUpperCase();
			if (!userSelectedCols.contains(columnName)) {
				createdStatColumns.addElement(columnName);
			}
		}
	}
	
	
	public void setIndex(int idx) {
		index = idx;
	}
	
	
	public void setMainReport(JetRptReportPanel report) {
		mainReport = report;
	}
	
	/**
	 * Returns null once clearMem has released both objects.
	 */
	public Vector getGroupBy() {
		if (reportPanel != null) {
			return reportPanel.getGroupPanels();
		} else if (queryFloat != null) {
			return queryFloat.getGroupPanels();
		}
		return null;
	}
	
	
	public void setBranchIdx(int idx) {
		branchIdx = idx;
	}
	
	/**
	 * Runs mainReport in a new DHTML engine and returns the main, sub-report or branch buffer; the
	 * universe is switched to this one and restored before returning and in the catch.
	 */
	DbBuffer runReport() throws SQLException {
		JetUUniverse oldUniverse = JetUUniverse.GetCurrentUniverse();
		JetUUniverse.setUniverse(universe);

		// The engine and communicator from a previous run or from setEngine are released first.
		if (jreEngine != null) {
			jreEngine.exit();
		}
		if (communicator != null) {
			communicator.setAdHoc(true);
			communicator.clearMem();
		}
		
		// A fresh engine gets the settings from setRunReportResource; null style, locale, user or
		// client keep the engine defaults, while encoding is passed even when null.
		jreEngine = new JREngine(ReportEnv.getuid(), ReportEnv.gp(), "ENGINE_KEY_PLACEHOLDER", false);
		jreEngine.setDHTML(true);
		jreEngine.setSingleThread(ServerEnv.getEngineSingleThread());
		jreEngine.setPriority(ServerEnv.getEnginePriority());
		if (styleGroup != null) {
			jreEngine.setStyleGroup(styleGroup);
		}
		if (localeLanguage != null) {
			if (localeCountry != null) {
				jreEngine.setLocale(new Locale(localeLanguage, localeCountry));
			} else {
				jreEngine.setLocale(localeLanguage);
			}
		}
		jreEngine.setEncoding(encoding);
		if (userName != null) {
			jreEngine.setUserName(userName);
		}
		if (clientName != null) {
			jreEngine.setClientName(clientName);
		}
		
		Vector paramV = new Vector();
		if (params != null) {
			Enumeration elements = params.elements();
			while (elements.hasMoreElements()) {
				paramV.addElement(elements.nextElement());
			}
		}
		
		// DHTML level is 16 for sub-report panels, 256 for a query float copy and 1 otherwise.
		if (subReportPanels != null) {
			jreEngine.setDHTMLLevel(16);
			jreEngine.setSubReportPanel(subReportPanels);
		} else if (copyQueryFloat != null) {
			jreEngine.setDHTMLLevel(16 * 16);
		} else {
			jreEngine.setDHTMLLevel(1);
		}
		
		try {
			// With no parameters the main report's level is set to 2 before the run.
			if (paramV == null || paramV.size() == 0) {
				mainReport.setLevel(2);
			}
			jreEngine.runReport(mainReport, paramV);
			// A non-Ok status with a throwable becomes an SQLException, which the catch below
			// wraps again, keeping only the message.
			if (!jreEngine.getStatus().equalsIgnoreCase("Ok")) {
				JetUUniverse.setUniverse(oldUniverse);
				Throwable t = jreEngine.getThrowable();
				if (t != null) {
					throw new SQLException(t.getMessage());
				}
			}
			
			// The engine's communicator replaces the stored one, so the next run or clearMem
			// releases it.
			communicator = jreEngine.getJCommunicator();

			DHTMLDataEngine dataEngine = new DHTMLDataEngine();
			DbBuffer buffer = null;
			// A query float copy, or a copy panel other than the main report, reads the sub-report
			// buffer at index; otherwise the engine's main buffer is used.
			if (copyQueryFloat != null || copyPanel != mainReport) {
				buffer = dataEngine.getDSSubReport(communicator, index);
			} else {
				buffer = jreEngine.getBuffer();
			}

			if (buffer != null) {
				// colNames is refreshed from the new buffer, so the next reFecthRst compares
				// against the columns just fetched.
				dataEngine.setTableNames((AdMetaData)buffer.getMetaData(), universe, sourceName);
				colNames = dataEngine.getColumnNames(buffer);
			}
			JetUUniverse.setUniverse(oldUniverse);
			
			// Any branchIdx other than -1 needs a DbParallelBuffer and picks that branch, e.g. 1
			// returns its second buffer.
			if (branchIdx != -1 && buffer != null) {
				buffer = ((DbParallelBuffer) buffer).getBuffers()[branchIdx];
			}
			
			return buffer;
		} catch (Exception e) {
			JetUUniverse.setUniverse(oldUniverse);
			throw new SQLException(e.getMessage());
		}
	}
	
	/**
	 * Formulas of the current query of the panel's data source, or of the query float's if it was
	 * built from one.
	 */
	public Vector getFormulaes() {
		if (reportPanel != null) {
			return reportPanel.getDataSource().getAllFomulasInCurQuery();
		}
		return ((JetRptQueryComponent) queryFloat).getDataSource().getAllFomulasInCurQuery();
	}
	
	public NodeInfo getConnection() {
		return universe.getDatabase(sourceName).getConnection();
	}
	
	//if no columns are available, returns an empty buffer with one column
	public ResultSet reFecthRst(String[][] pdCols, String[] columns) throws SQLException{
		// With neither argument the report simply reruns.
		if (pdCols == null && columns == null) {
			return runReport();
		}
		
		// An empty pdCols with no columns gives a finished, empty DbBuffer with one unnamed
		// column, without running the report.
		if (pdCols != null && pdCols.length == 0 && (columns == null || columns.length == 0)) {
			DbColDesc colDesc = new DbColDesc("", 0, 0, 0, 2);
			DbRecordModel meta = new DbRecordModel(new DbColDesc[] {colDesc}, null);
			DbBuffer buffer = new DbBuffer(meta);
			buffer.finish();
			return buffer;
		}
		
		Hashtable notContains = new Hashtable();
		
		Hashtable allDBFields = new Hashtable();
		Vector origFields = new Vector();
		
		JetUDatabase db = universe.getDatabase(sourceName);
		JetUQueriable ue = db.getQueriableByResourceName(queryName);
		Vector uFields;
		// A query's fields are its DB fields, and any failure is wrapped in SQLException; other
		// queriables use getFields.
		if (queryType == 0) {
			JetUQuery uq = (JetUQuery) ue;
			try {
				uFields = uq.getDBFields();
			} catch (Exception e) {
				throw new SQLException(e.getMessage());
			}
		} else {
			uFields = ue.getFields();
		}
		// origFields collects each upper-cased resource name; query fields are also grouped by
		// table name for collectTableColumns.
		if (uFields != null) {
			for (int i = 0; i < uFields.size(); i++) {
				JetUResourceEntity field = (JetUResourceEntity) uFields.elementAt(i);
				
				JetUDBTreeNode node = (JetUDBTreeNode) field;
				String resourceName = node.getResourceName().toUpperCase();
				origFields.addElement(resourceName);
				if (field instanceof JetUFldQueryField) {
					JetUFldQueryField dbField = (JetUFldQueryField) field;
					String tableName = dbField.getTableName();
					Vector dbFields = (Vector) allDBFields.get(tableName);
					if (dbFields == null) {
						dbFields = new Vector();
						allDBFields.put(tableName, dbFields);
					}
					dbFields.addElement(dbField);
				}
			}
		}

		Vector addedFields = new Vector();
		Vector createdFields = new Vector();
		Vector createdStatColumns = new Vector();
		// For non-queries, collectFieldColumns fills createdFields with columns to add and
		// createdStatColumns with deleted ones.
		if (pdCols != null) {
			if (queryType == 0) {//query
				collectTableColumns(db, notContains, addedFields, createdFields, createdStatColumns, pdCols, allDBFields);
			} else {
				collectFieldColumns(db, createdFields, createdStatColumns, pdCols);
			}
		}

		// columns names universe columns chosen directly: a name already in the queriable or
		// queued in addedFields gets a report field if not shown; any other name is queued for
		// adding.
		if (columns != null && columns.length > 0) {
			Vector unvSelCols = new Vector();
			for (int i = 0; i < columns.length; i++) {//handle users added columns
				String colStr = columns[i].toUpperCase();
				unvSelCols.addElement(colStr);
				if (origFields.contains(colStr) || addedFields.contains(colStr)) {
					boolean isExist = false;
					for (int k = 0; k < colNames.length; k++) {//already added before
						if (colNames[k].equalsIgnoreCase(colStr)) {
							isExist = true;
							break;
						}
					}
					if (!isExist && !createdFields.contains(colStr)) {
						createdFields.addElement(colStr);
					}
					continue;
				}
				addedFields.addElement(colStr);
			}
			
			//collect deleted columns
			for (int m = 0; m < colNames.length; m++) {
				String colStr = colNames[m].toUpperCase();
				if (unvSelCols.contains(colStr)) { //still selected
					continue;
				}
				if (createdStatColumns.contains(colStr)) {//already marked as deleted
					continue;
				}
				createdStatColumns.addElement(colStr);
			}
		}

		// Queries may gain table and query columns; other queriables only change report fields,
		// and both paths rerun the report.
		if (queryType == 0) {
			addTableColumns(notContains, addedFields, createdFields, createdStatColumns);
		} else {
			addUniverseColumns(createdFields, createdStatColumns);
		}
		return runReport();
	}
	
	public Vector getSummaries() {
		if (reportPanel != null) {
			return reportPanel.getDataSource().getSummariesInCurQuery();
		}
		return ((JetRptQueryComponent) queryFloat).getDataSource().getSummariesInCurQuery();
	}
	
	/**
	 * Builds one ParameterInfo per stored ParamDesc, with the description of the same-named
	 * parameter in this source; values must be strings; null when no parameters were given.
	 */
	public Vector getParameters() {
		if (params != null) {
			Vector paramVector = new Vector();
			Enumeration elements = params.elements();
			while (elements.hasMoreElements()) {
				ParamDesc paramDesc = (ParamDesc) elements.nextElement();
				String paramName = paramDesc.getName();
				JetUDBTreeNode node = universe.getDatabase(sourceName).getParameterByResourceName(paramName);
				Vector values = paramDesc.getValues();
				String[] valStrings = new String[values.size()];
				for (int i = 0; i < values.size(); i++) {
					valStrings[i] = (String) values.elementAt(i);
				}
				paramVector.addElement(
					new ParameterInfo(paramName, node.desc.get(), 
							paramDesc.getType(), valStrings, paramDesc.getPrompt(), 
							paramDesc.getFormat(), paramDesc.getDefaultIndex()));
			}
			return paramVector;
		}
		return null;
	}
	
	public Vector getColumns() throws CannotFindQuery, UserException, InvalidEntityException{
		if (reportPanel != null) {
			return reportPanel.getDataSource().getAllColumnsInCurQry();
		}
		return ((JetRptQueryComponent) queryFloat).getDataSource().getAllColumnsInCurQry();
	}
	
	public void setColNames(String[] colNames) {
		this.colNames = colNames;
	}
	
	/**
	 * Releases the engine, communicator, report objects, universe and parameters; subReportPanels
	 * is the vector passed to setCopyResource, so emptying it empties the caller's vector too.
	 */
	public void clearMem() {
		if (jreEngine != null) {
			jreEngine.exit();
		}
		if (communicator != null) {
			communicator.clearMem();
		}
		if (reportPanel != null) {
			reportPanel.clearMem();
			reportPanel = null;
		}
		queryFloat = null;
		copyQueryFloat = null;
		if (copyPanel != null) {
			copyPanel.clearMem();
			copyPanel = null;
		}
		if (mainReport != null) {
			mainReport.clearMem();
			mainReport = null;
		}
		if (subReportPanels != null) {
			subReportPanels.removeAllElements();
		}
		universe.clearMem();
		if (params != null) {
			params.clear();
		}
		colNames = null;
		queriable = null;
	}



	//adds the missing table columns and the new columns to the query, then updates the report fields
	void addTableColumns(Hashtable notContains, 
		Vector addedFields, Vector createdFields, Vector createdStatColumns) throws SQLException {

		// Returns without changes if the source or the query is missing.
		JetUDatabase db = universe.getDatabase(sourceName);
		if (db == null) return;

		JetUQuery query = (JetUQuery) db.GetQueryByResourceName(queryName);
		if (query == null) return;

		Hashtable cols = new Hashtable();
		Vector addedTabCols = new Vector();

		// The JDBC connection must be open to read catalog and column metadata; a failure to
		// connect becomes an SQLException.
		JetUJDBCConnection dbConn = (JetUJDBCConnection) db.getConnection();
		try {
			dbConn.connect();
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
		Connection conn = dbConn.getConnection();

		boolean isExportToNewQuery = false;
		RptPsqlQuery uquery = query.getPsqlQuery();
		String queryId = queryName;
		// mainReport must be set; its data source decides whether the edit touches the main
		// report's own query.
		JetRptDataSource nowSource = mainReport.getDataSource();
		String nowSourceName = nowSource.sNSourceName;
		String nowQueryName = nowSource.sNQueryName;

		JetRptDataSource ds;
		if (copyQueryFloat != null) {
			JetRptQueryComponent comp = (JetRptQueryComponent) copyQueryFloat;
			ds = comp.getDataSource();
		} else {
			ds = copyPanel.getDataSource();
		}

		// When the main report uses this same query but the edit targets a query float copy or
		// another panel, the columns go into a copy of the query.
		if (nowSourceName.equals(sourceName) && nowQueryName.equals(queryName)) {
			if (copyQueryFloat != null || mainReport != copyPanel/*export to new query*/) {
				isExportToNewQuery = true;
			}
		}
		if (isExportToNewQuery) {//create a new query and add columns to it
			query = (JetUQuery) query.copy();
			uquery = query.getPsqlQuery();
			uquery.setUniverse(universe, nowSourceName);

			db.addQuery(query);
			queryId = ((JetUDBTreeNode) query).getResourceName();
			
			// The target data source now names the copy, so the main report's query stays as it
			// was.
			ds.sNQueryName = queryId;
		}

		if (notContains != null) {
			Enumeration tables = notContains.keys();
			while (tables.hasMoreElements()) {
				String tbName = (String) tables.nextElement();
				JetUTableView table = ((JetUConnection) dbConn).GetTableOrViewByRealName(tbName);
				String catalog = conn.getCatalog();
				String owner = table.owner.get();
				int type = table instanceof JetUTable ? 1 : 2;
				TableInfo tableInfo = new TableInfo(catalog, owner, table.tableName.get(), type);
				Vector tCols = tableInfo.getColumns(conn);
				Vector uFields = table.getFields();
				// If the universe table has at least as many fields as the database reports, the
				// table is skipped and its requested columns are not created.
				if (uFields.size() >= tCols.size()) {//all columns have exist
					continue;
				}

				// cols starts as every database column by name and loses those the universe
				// already has, e.g. database A, B, C with universe A leaves B and C.
				for (int k = tCols.size() - 1; k >= 0; k--) {
					DbColDesc colInfo = (DbColDesc) tCols.elementAt(k);
					cols.put(colInfo.getColName(), colInfo);
				}

				for (int k = 0; k < uFields.size(); k++) {
					JetUField uField = (JetUField) uFields.elementAt(k);
					String tmp = uField.fldName.get();
					cols.remove(tmp);
				}

				Vector tmpCols = (Vector) notContains.get(tbName);
				String tableRealName = table.tableName.get();
				// Each requested column still in cols becomes a universe field with the table's
				// mapping name, is added to the table and is selected in the query.
				for (int k = 0; k < tmpCols.size(); k++) {
					String colName = (String) tmpCols.elementAt(k);
					DbColDesc colInfo = (DbColDesc) cols.get(colName);
					if (colInfo == null) {
						continue;
					}
					JetUField field = new JetUField(table.getMappingName(colName, null), "", colInfo);
					table.addField(field);

					String colStr = ((JetUDBTreeNode) field).getResourceName();
					PsqlSelColumn column = uquery.addUFieldByName(colStr).getPsqlSelColumn();
					column.setMappingName(colStr);
					query.addField(column);
					addedTabCols.addElement(field);
				}
				cols.clear();
			}
		}
		// Columns already in the universe are only selected in the query; the field found by
		// getMaterialByName becomes a report field to create.
		if (addedFields != null) {
			for (int i = 0; i < addedFields.size(); i++) {
				String columnName = (String) addedFields.elementAt(i);
				JetUField field = (JetUField) universe.getMaterialByName(sourceName, columnName);

				PsqlSelColumn column = uquery.addUFieldByName(columnName).getPsqlSelColumn();
				column.setMappingName(columnName);
				query.addField(column);

				addedTabCols.addElement(field);
			}
		}

		// addedTabCols becomes the created-fields list, createdFields the names to resolve and
		// createdStatColumns the deleted names, with queryId possibly naming the copied query.
		addResourceColumns(createdFields, createdStatColumns, queryId, addedTabCols, ds);
	}
	
	
	/**
	 * Stored for the next runReport.
	 */
	public void setRunReportResource(String styleGroup, String language, String country, String encoding, String userName, String clientName) {
		this.styleGroup = styleGroup;
		localeLanguage = language;
		localeCountry = country;
		this.encoding = encoding;
		this.userName = userName;
		this.clientName = clientName;
	}
}
