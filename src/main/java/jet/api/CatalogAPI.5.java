package jet.api;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import jet.controls.JetObject;
import jet.datasource.LoadUserDataSourceException;
import jet.exception.InvalidParameterException;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQueriableField;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUDSField;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FormulaHasGrammarError;

import toolkit.db.ColumnInfo;
import toolkit.db.ColumnInfoTree;
import toolkit.db.DataSourceInfo;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlQuery;
import toolkit.db.ResultSetInfo;

/**
 * Catalog queries and edits over one universe. Most methods first pass it to the static
 * JetUUniverse.setUniverse before resolving any names, so it becomes the current universe for
 * every caller, not only this instance.
 */
public class CatalogAPI extends API {
	JetUUniverse universe;
	boolean GetQueryByResourceName = false;

	public ObjectInfo getObjectInfo(String catalogObjectHandle) {
		// Unlike most methods here, this does not clear the previous message first. An unknown
		// handle sets an error and returns null.
		JetObject jetObject = getObj(catalogObjectHandle);
		Hashtable objectInfo = new Hashtable();
		if (jetObject != null) {
			objectInfo = jetObject.getProperties();
			ObjectInfo resultObjectInfo = new ObjectInfo();
			resultObjectInfo.load(objectInfo);
			return resultObjectInfo;
		} else
			setError("getObjectInfo(" + catalogObjectHandle
					+ ") void handle.");
		return null;
	}

	public String getSQLString(String resource) {
		clearMsg();
		String sqlString = "";
		JetUUniverse.setUniverse(universe);
		JetUQueriable viewString = universe.getQueriableByResourceName(resource);
		if (viewString != null) {
			sqlString = getQueriableSQL(viewString);
		} else {
			setError("getSQLString(" + resource + "):void resource name");
		}
		return sqlString;
	}

	public String getSQLString(String dataSource, String resource) {
		clearMsg();
		String sqlString = "";
		JetUUniverse.setUniverse(universe);
		JetUQueriable viewString = null;
		JetUDatabase database = addDataSource(dataSource, universe);
		if (database != null)
			viewString = database.getQueriableByResourceName(resource);
		if (viewString != null) {
			sqlString = getQueriableSQL(viewString);
		} else {
			// The same message is used whether the data source or the resource was not found.
			setError("getSQLString(" + resource + "):void resource name");
		}
		return sqlString;
	}

	String getQueriableSQL(JetUQueriable queriable){
		return queriable.getSQLString();
	}


	public boolean updateUDS(String udsName) {
		return updateUDS("", udsName);
	}

	public boolean updateUDS(String dataSource, String udsName) {
		boolean success = false;
		// A null data source maps to "". Otherwise IsMappingNameExist returns the literal string
		// "NULL" when the name is not in the catalog, which is what the next check tests.
		String mappedDataSource = dataSource == null ? "" : IsMappingNameExist(dataSource);
		if (mappedDataSource.equals("NULL")) {
			setError("updateUDS(\"" + dataSource + "\",\"" + udsName
					+ "\"): DataSource " + dataSource
					+ " is not exist in curent catalog.");
			return success;
		}
		JetUDatabase database = universe.getDatabase(mappedDataSource);
		Vector udsVec = database.getDataSources();
		String udsClassName;
		String udsMasString;
		boolean udsFound = false;
		boolean columnExists;
		DataSourceInfo udsInfo;
		ColumnInfo columnInfo;
		Vector columns;
		Vector columnVec;
		Vector udsfieldVec;
		JetUUDSField udsField = null;
		int i = 0;

		// Every data source with this name is refreshed, not just the first. Once any of them
		// succeeds, success stays true even if a later one sets an error.
		for (int k = 0; k < udsVec.size(); k++) {
			JetUUserDataSource uds = (JetUUserDataSource) udsVec.get(k);
			if (!uds.getUDSName().equals(udsName)) {
				continue;
			}
			udsFound = true;
			udsClassName = uds.getUDSClassName();
			udsMasString = uds.getParameter();			
			if (GetQueryByResourceName(udsClassName)) {
				udsInfo = new DataSourceInfo(udsName, udsClassName,
						udsMasString, new JRUDSHostVariableContainerAPI(
								universe));
				try {
					udsInfo.initialize();
					columns = ((ResultSetInfo) udsInfo).getColumns();
					columnVec = uds.getColumns();
					udsfieldVec = new Vector();
					// The freshly loaded columns decide the result. A field whose name matches
					// keeps its existing JetUUDSField, and so its mapping name, with its metadata
					// refreshed. A new name gets a new field. Old fields with no matching column
					// are dropped.
					for (int j = 0; j < columns.size(); j++) {
						columnInfo = (ColumnInfo) columns.get(j);
						columnExists = false;
						for (i = 0; i < columnVec.size(); i++) {
							udsField = (JetUUDSField) columnVec.get(i);
							if (udsField.getFldName().equals(
									columnInfo.getName())) {
								columnExists = true;
								break;
							}
						}
						if (columnExists == false) {
							String mappingName = uds
									.getMappingName(columnInfo.strName);
							udsField = new JetUUDSField(mappingName, "",
									ColumnInfoTree.strRoot, columnInfo);
						} else {
							// update columninfo
							udsField.setColIndex(columnInfo.iIndex);
							udsField.setFldName(columnInfo.strName);
							udsField.setSqlType(columnInfo.iSQLType);
							udsField.setPrecision(columnInfo.iPrecision);
							udsField.setLength(columnInfo.iLength);
							udsField.setScale(columnInfo.iScale);
							udsField.setRadix(columnInfo.iRadix);
							udsField.setNullable(columnInfo.iNullable);
							udsField.setArray(columnInfo.bArray);
						}
						udsfieldVec.add(udsField);
					}
					// remove olds
					Enumeration oldUDSFields = uds.getColumns().elements();
					while (oldUDSFields.hasMoreElements()) {
						((JetUResourceContainer) uds)
								.remove((JetUUDSField) oldUDSFields
										.nextElement());
					}
					// set new UDSFields
					for (int j = 0; j < udsfieldVec.size(); j++) {
						udsField = (JetUUDSField) udsfieldVec.get(j);
						uds.addColumn(udsField);
					}
					success = true;
				} catch (LoadUserDataSourceException ex) {
					setError("updateUDS(\"" + dataSource + "\",\"" + udsName
							+ "\"):" + ex.getMessage());
				}

			} else {
				setError("updateUDS(\"" + dataSource + "\",\"" + udsName
						+ "\"):can not load class " + udsClassName + ".");
			}

		} 
		// This error is reported only when no data source had the name. A failed load has already
		// reported its own error.
		if (udsFound == false) {
			setError("updateUDS(\"" + dataSource + "\",\"" + udsName
					+ "\"): UserDataSource " + udsName + " is not exist in "
					+ "DataSource " + dataSource + ".");
		}
		return success;
	}

	private void LoadNoCache(String para) throws InvalidParameterException {
		String errMsg = "Invalid parameter value: " + para
				+ ", the valid format should be '@parameter,...'.";
		String paras[];
		String temp;
		int i;
		if (!para.startsWith("@"))
			throw new InvalidParameterException(errMsg);
		if (para.indexOf(",") == -1) {
			if (para.length() == 1 || (para.substring(1)).indexOf("@") != -1)
				throw new InvalidParameterException(errMsg);
			return;
		}
		paras = InitAfterCreate(para);
		for (i = 0; i < paras.length; i++) {
			temp = paras[i].trim();
			if (!temp.startsWith("@") || (temp.substring(1)).indexOf("@") != -1)
				throw new InvalidParameterException(errMsg);
		}
	}

	public boolean saveAs(String universeName, String fileName) {
		JetUUniverse.setUniverse(universe);
		clearMsg();
		boolean success = false;
		try {
			success = universe.Save(universeName, fileName);
		} catch (Exception ex) {
			setErrorException(ex);
		}
		return success;
	}

	/*
	 * Returns the ParameterInfo of this handle.
	 */
	public ParameterInfo getParameterInfo(String parameterHandle) {
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetObject obj = getObj(parameterHandle);
		if (obj != null) {
			return toParameterInfo(obj);
		} else {
			setError("Get parameter info error: illegal handle "
					+ parameterHandle);
		}
		return null;
	}

	ParameterInfo toParameterInfo(JetObject obj) {
		// Returns null for anything that is not a JetUParameter, including a valid handle to
		// another object type.
		if (obj == null || !(obj instanceof JetUParameter))
			return null;
		JetUParameter paramObj = (JetUParameter) obj;
		Vector vctValueInfo = paramObj.getParamDesc().getDisplayValues(
				Locale.getDefault());
		Vector vctLimit = paramObj.getLimit();
		ParameterInfo parameterInfo = new ParameterInfo(
				((JetUDBTreeNode) paramObj).name.get(), ((JetUDBTreeNode) paramObj).desc
						.get(), paramObj.type.get(),paramObj.getPrompt(),
						paramObj.getFormat(), paramObj.getOperation(),
				paramObj.getDefaultIndex());
		if (vctValueInfo != null) {
			for (int i = 0; i < vctValueInfo.size(); i++) {
				parameterInfo
						.setDefaultValue((String) vctValueInfo.elementAt(i));
			}
		}
		// Limits are copied only when there are exactly two, passed with positions 0 and 1. Any
		// other count leaves them unset.
		if (vctLimit != null && vctLimit.size() == 2) {
			for (int i = 0; i < vctLimit.size(); i++) {
				parameterInfo.setLimit((String) vctLimit.elementAt(i), i);
			}
		}
		return parameterInfo;
	}

	/*
	 * Return the columns that can be grouped by of the viewString.
	 */
	public QueryTableInfo getColumnsCanBeGroupedBy(String viewString) {
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUQueriable queriable = universe.getDatabase().getQueriableByResourceName(viewString);
		return toQueryTableInfo(queriable);
	}

	/*
	 * Return the columns that can be grouped by of the viewString.
	 */
	public QueryTableInfo getColumnsCanBeGroupedBy(String dataSource,
			String viewString) {
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase dataSourceObject = addDataSource(dataSource, universe);
		// A data source that addDataSource cannot resolve gives an empty QueryTableInfo rather
		// than null.
		if (dataSourceObject == null)
			return new QueryTableInfo(0);
		JetUQueriable queriable = dataSourceObject
				.getQueriableByResourceName(viewString);
		return toQueryTableInfo(queriable);
	}

	/**
	 * Groups column names into one TableInfo per table, in order of first appearance: fields a.x,
	 * a.y and b.z give a[x, y] and b[z]. Plain query fields are keyed by their table's show name.
	 * File, UDS and procedure fields all go under the queriable's own resource name. Other field
	 * types are skipped, and a null queriable gives an empty result.
	 */
	QueryTableInfo toQueryTableInfo(JetUQueriable queriable) {
		Vector returnColumnsVec = new Vector();
		QueryTableInfo result = new QueryTableInfo(8);
		if (queriable != null) {
			Vector fieldVctObjs = queriable.getFields();
			String tables[] = new String[fieldVctObjs.size()];
			for (int i = 0; i < fieldVctObjs.size(); i++) {
				JetUQueriableField field = (JetUQueriableField) fieldVctObjs
						.elementAt(i);
				if (field instanceof JetUFldQueryField) {
					String tableName = ((JetUFldQueryField) field).getTableShowName();
					String colName = ((JetUDBTreeNode) field).getResourceName();
					int index = result.indexOf(tableName);
					if (index == -1) {
						TableInfo tableInfo = new TableInfo(tableName, 16);
						tableInfo.add(colName);
						result.add(tableInfo);
					} else
						result.getTableInfo(index).add(colName);
				} else if (field instanceof JetUFileQueryField) {
					String fileName = queriable.getResourceName();
					String colName = ((JetUDBTreeNode) field).getResourceName();
					int index = result.indexOf(fileName);
					if (index == -1) {
						TableInfo tableInfo = new TableInfo(fileName, 16);
						tableInfo.add(colName);
						result.add(tableInfo);
					} else
						result.getTableInfo(index).add(colName);
				} else if (field instanceof JetUUDSField) {
					String udsName = queriable.getResourceName();
					String colName = ((JetUDBTreeNode) field).getResourceName();
					int index = result.indexOf(udsName);
					if (index == -1) {
						TableInfo tableInfo = new TableInfo(udsName, 16);
						tableInfo.add(colName);
						result.add(tableInfo);
					} else
						result.getTableInfo(index).add(colName);
				} else if (field instanceof JetUProcField) {
					String procName = queriable.getResourceName();
					String colName = ((JetUDBTreeNode) field).getResourceName();
					int index = result.indexOf(procName);
					if (index == -1) {
						TableInfo tableInfo = new TableInfo(procName, 16);
						tableInfo.add(colName);
						result.add(tableInfo);
					} else
						result.getTableInfo(index).add(colName);
				}
			}
		}
		return result;
	}

	/*
	 * Returns the formulae of the database that are valid for the queriable
	 * and can be summarized.
	 */
	public String[] getFormulaeCanBeGroupedBy(String resource) {
		JetUUniverse.setUniverse(universe);
		JetUQueriable queriable = universe.getDatabase().getQueriableByResourceName(resource);
		return findGroupableFormulae(queriable, universe, universe.getDatabase());
	}

	/*
	 * Returns the formulae of the data source that are valid for the
	 * queriable and can be summarized.
	 */
	public String[] getFormulasCanBeGroupedBy(String dataSource,
			String viewString) {
		JetUUniverse.setUniverse(universe);
		JetUDatabase dataSourceObject = addDataSource(dataSource, universe);
		JetUQueriable viewStringObject = null;
		if (dataSourceObject != null)
			viewStringObject = dataSourceObject.getQueriableByResourceName(viewString);
		return findGroupableFormulae(viewStringObject, universe, dataSourceObject);
	}

	/**
	 * The array is sized for every child of the data source, filled up to count, then trimmed.
	 * Formulas whose references, grammar or entities fail to resolve are left out silently. Public
	 * callers pass a non-null queriable only when the data source was found, so the null check
	 * also covers a missing data source.
	 */
	String[] findGroupableFormulae(JetUQueriable queriable,JetUUniverse universe,
			JetUDatabase dataSource) {
		int count = 0;
		if (queriable == null)
			return new String[0];
		Vector formulaVec = ((JetUResourceContainer) dataSource).getChildren();
		String[] formulas = new String[formulaVec.size()];
		for (int i = 0; i < formulaVec.size(); i++) {
			JetObject formulaObj = (JetObject) formulaVec.elementAt(i);
			try {
				if(formulaObj instanceof JetUFormula
						&& queriable.isFieldValidToQuery(universe,
								(JetUResourceEntity) formulaObj, ((JetUDBTreeNode)dataSource).getResourceName())){
					if (((JetUFormula) formulaObj).canSummary()) {
						formulas[count] = ((JetUFormula) formulaObj)
								.getResourceName();
						count++;
					}
				}
			} catch (CannotFindFrmlRefFld ex) {
			} catch (FormulaHasGrammarError ex) {
			} catch (CannotFindEntity ex) {
			}
		}
		String[] result = new String[count];
		System.arraycopy(formulas, 0, result, 0, count);
		return result;
	}

	/*
	 * Returns the formulae of the database that are valid for the queriable,
	 * can be summarized and are grouped by the given option.
	 */
	public String[] getFormulaeCanBeGroupedBy(String resource,
			String groupOption) {
		JetUUniverse.setUniverse(universe);
		JetUQueriable queriable = universe.getDatabase().getQueriableByResourceName(resource);
		return findGroupableFormulaeBy(queriable, groupOption, universe.getDatabase());
	}

	/*
	 * Returns the formulae of the data source that are valid for the
	 * queriable, can be summarized and are grouped by the given option.
	 */
	public String[] getFormulaeCanBeGroupedBy(String dataSource,
			String viewstring, String groupOption) {
		JetUUniverse.setUniverse(universe);
		JetUDatabase dataSourceObject = addDataSource(dataSource, universe);
		JetUQueriable viewStringObject = null;
		if (dataSourceObject != null)
			viewStringObject = dataSourceObject
					.getQueriableByResourceName(viewstring);
		return findGroupableFormulaeBy(viewStringObject, groupOption,
				dataSourceObject);
	}

	/**
	 * Same rules as findGroupableFormulae, plus the formula must be grouped by groupOption.
	 */
	String[] findGroupableFormulaeBy(JetUQueriable queriable,String groupOption, 
			JetUDatabase dataSource) {
		int count = 0;
		if (queriable == null)
			return new String[0];
		Vector formulaVec = ((JetUResourceContainer) dataSource).getChildren();
		String[] formulas = new String[formulaVec.size()];
		for (int i = 0; i < formulaVec.size(); i++) {
			JetObject formulaObj = (JetObject) formulaVec.elementAt(i);
			try {
				if(formulaObj instanceof JetUFormula
						&& queriable.isFieldValidToQuery(universe,
						(JetUResourceEntity) formulaObj, ((JetUDBTreeNode) dataSource)
								.getResourceName())){
					if (((JetUFormula) formulaObj).canSummary()
							&& ((JetUFormula) formulaObj).isGroupBy(groupOption)) {
						formulas[count] = ((JetUFormula) formulaObj).getResourceName();
						count++;
					}
				}
			} catch (CannotFindFrmlRefFld ex) {
			} catch (FormulaHasGrammarError ex) {
			} catch (CannotFindEntity ex) {
			}
		}
		String[] result = new String[count];
		System.arraycopy(formulas, 0, result, 0, count);
		return result;

	}

	/*
	 * Returns the summaries valid for the queriable that are grouped by the
	 * given option.
	 */
	public String[] getSummaryCanBeSortedBy(String viewString, String sortOption) {
		JetUUniverse.setUniverse(universe);
		JetUQueriable queriable = universe.getDatabase().getQueriableByResourceName(viewString);
		return findSortableSummaries(queriable, sortOption, universe);
	}

	/*
	 * For DataSource
	 */
	public String[] getSummaryCanBeSortedBy(String dataSource,
			String viewstring, String sortOption) {
		JetUUniverse.setUniverse(universe);
		JetUDatabase dataSourceObject = addDataSource(dataSource, universe);
		JetUQueriable viewStringObject = null;
		if (dataSourceObject != null)
			viewStringObject = dataSourceObject
					.getQueriableByResourceName(viewstring);
		return findSortableSummaries(viewStringObject, sortOption, universe);
	}

	/**
	 * Summaries come from the queriable's own database, not from a data source the caller
	 * resolved, and are checked against that database's name.
	 */
	String[] findSortableSummaries(JetUQueriable queriable,String sortOption, 
			JetUUniverse universe) {
		JetUUniverse.setUniverse(universe);
		int count = 0;
		if (queriable == null)
			return new String[0];
		JetUDatabase db = queriable.getDatabase();
		Vector summVec = db.getSummaries();
		String[] summaries = new String[summVec.size()];
		String db_name = ((JetUDBTreeNode) db).getResourceName();
		for (int i = 0; i < summVec.size(); i++) {
			JetObject summaryObj = (JetObject) summVec.elementAt(i);
			try {
				if(summaryObj instanceof JetUSummary
						&& queriable.isFieldValidToQuery(universe,
								(JetUResourceEntity) summaryObj, db_name)){
					if (((JetUSummary) summaryObj).isGroupBy(sortOption)) {
						summaries[count] = ((JetUSummary) summaryObj).getResourceName();
						count++;
					}
				}
			} catch (CannotFindFrmlRefFld ex) {
			} catch (FormulaHasGrammarError ex) {
			} catch (CannotFindEntity ex) {
			}
		}
		String[] result = new String[count];
		System.arraycopy(summaries, 0, result, 0, count);
		return result;
	}

	/*
	 * Returns the resource names of the queriable's fields.
	 */
	public String[] getMappingnames(String viewString) {
		JetUUniverse.setUniverse(universe);
		String[] mappings = null;
		int k;
		JetUQueriable groupColumns = universe.getDatabase().getQueriableByResourceName(viewString);
		if (groupColumns != null) {
			Vector fieldObjs = groupColumns.getFields();
			mappings = new String[fieldObjs.size()];
			for (k = 0; k < fieldObjs.size(); k++) {
				mappings[k] = ((JetUResourceEntity) fieldObjs.elementAt(k))
						.getResourceName();
			}
			return mappings;
		}
		// An unknown view string gives null here, while the formula and summary lookups give an
		// empty array, so callers must check for null.
		return null;
	}

	/*
	 * For DataSource
	 */
	public String[] getMappingnames(String dataSource, String viewString) {
		JetUUniverse.setUniverse(universe);
		String[] mappings = null;
		int k;
		JetUQueriable viewStringObject = null;
		JetUDatabase dataSourceObject = addDataSource(dataSource, universe);
		if (dataSourceObject != null)
			viewStringObject = dataSourceObject
					.getQueriableByResourceName(viewString);
		if (viewStringObject != null) {
			Vector fieldObjs = viewStringObject.getFields();
			mappings = new String[fieldObjs.size()];
			for (k = 0; k < fieldObjs.size(); k++) {
				mappings[k] = ((JetUResourceEntity) fieldObjs.elementAt(k))
						.getResourceName();
			}
			return mappings;
		}
		// Null also covers a data source that addDataSource could not resolve.
		return null;
	}

	/*
	 * Returns the joins of the query, seven strings per join.
	 */
	public String[][] getJoins(String viewString) {
		JetUUniverse.setUniverse(universe);
		JetUQuery query = universe.getDatabase().GetQueryByResourceName(
				viewString);
		return toJoinArray(query);
	}

	/**
	 * Each row holds, in order: from table, from column, to table, to column, operator, isSql92 as
	 * "true" or "false", and the outer-join value as text. A missing query gives a 0x0 array,
	 * never null.
	 */
	String[][] toJoinArray(JetUQuery query) {
		if (query != null) {
			Vector joins = ((PsqlQuery) query.getPsqlQuery())
					.getPsqlJoinsVector();
			String[][] joinArray = new String[joins.size()][7];
			for (int e = 0; e < joins.size(); e++) {
				PsqlJoin join = (PsqlJoin) joins.elementAt(e);
				joinArray[e][0] = join.getTableFrom().getName();
				joinArray[e][1] = join.getColumnFrom().getName();
				joinArray[e][2] = join.getTableTo().getName();
				joinArray[e][3] = join.getColumnTo().getName();
				joinArray[e][4] = join.getOperator();
				joinArray[e][5] = String.valueOf(join.isSql92());
				joinArray[e][6] = String.valueOf(join.getOuterJoin());
			}
			return joinArray;
		}
		return new String[0][0];
	}

	/*
	 * Returns the joins of the query in the given data source.
	 */
	public String[][] getJoins(String dataSource, String viewString) {
		JetUUniverse.setUniverse(universe);
		JetUQuery query = null;
		JetUDatabase dataSourceObject = addDataSource(dataSource, universe);
		// An unresolved data source gives the same empty array as a missing query.
		if (dataSourceObject == null)
			return new String[0][0];
		query = dataSourceObject.GetQueryByResourceName(viewString);
		return toJoinArray(query);
	}

	private String lookupHandle(String dataSource, String objectName,
			int objectType, JetUUniverse universe) {
		JetUUniverse.setUniverse(universe);
		String handle = null;
		JetUDatabase db = null;
		// A null or empty data source name selects the universe's default database.
		if (dataSource == null || dataSource.length() == 0)
			db = universe.getDatabase();
		else
			db = universe.getDatabase(dataSource);
		JetObject jetObject = null;
		switch (objectType) {
		case 1: // connection
			jetObject = db.getConnectionByResourceName(objectName);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 2: // table
			jetObject = db.getConnection().getTableViewsByResourceName(
					objectName, 1);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 3: // view
			jetObject = db.getConnection().getTableViewsByResourceName(
					objectName, 2);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 6:// The returned query is not only
			// procedure type.
			JetUQueriable groupColumns = db.getQueriableByResourceName(objectName);
			// Only a procedure counts here. A queriable of another kind with the same name yields
			// a null handle. Cases 8 and 7 apply the same rule to user data sources and file
			// queries.
			jetObject = groupColumns != null
					&& (groupColumns instanceof JetUProcedure) ? ((JetUProcedure) groupColumns)
					: null;
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 8: // UserDataSource
			groupColumns = db.getQueriableByResourceName(objectName);
			jetObject = groupColumns != null
					&& (groupColumns instanceof JetUUserDataSource) ? ((JetUUserDataSource) groupColumns)
					: null;
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 5: // query
			jetObject = db.GetQueryByResourceName(objectName);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 9: // formula
			jetObject = db.getFormulaByResourceName(objectName);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 10: // summary
			jetObject = db.getSummaryByResourceName(objectName);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 11: // parameter
			jetObject = db.getParameterByResourceName(objectName);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 12: // where portion
			jetObject = db.getWherePortionByResourceName(objectName);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		// Codes with no case of their own land here. It looks up a resource by name, then a
		// queriable, then a table or view on the connection, and the first hit wins. Its position
		// among the cases does not change which codes reach it.
		default:
			jetObject = db.getResourceByName(objectName);
			if (jetObject != null) {
				handle = jetObject.getQualifyName();
			} else {
				JetUResourceContainer viewStringObject = (JetUResourceContainer) db
						.getQueriableByResourceName(objectName);
				if (viewStringObject != null) {
					handle = viewStringObject.getQualifyName();
				} else {
					jetObject = db.getConnection().GetTableOrViewByResourceName(
							objectName);
					handle = jetObject != null ? jetObject.getQualifyName()
							: null;
				}
			}
			break;
		case 15: // database
			handle = ((JetObject) db).getQualifyName();
			break;
		case 7: // QryFile
			groupColumns = db.getQueriableByResourceName(objectName);
			jetObject = groupColumns != null
					&& (groupColumns instanceof JetUFileQuery) ? ((JetUFileQuery) groupColumns)
					: null;
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		}
		return handle;
	}

	public String getHandle(String objectName, int objectType) {
		return lookupHandle("", objectName, objectType, universe);
	}

	public String getHandle(String dataSource, String objectName, int objectType) {
		return lookupHandle(dataSource, objectName, objectType, universe);
	}
}
