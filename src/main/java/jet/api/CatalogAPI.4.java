package jet.api;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import jet.JResource;
import jet.connect.DbProcedure;
import jet.controls.JetObject;
import jet.exception.InvalidParameterException;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUProcParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.psql.BadFileQueryException;
import jet.universe.psql.FileQuery;
import toolkit.db.DateTimeFormat;
import toolkit.db.ParameterFormatInvalid;
import toolkit.db.ProcInfo;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;
import toolkit.db.gui.JdbcDatabase;
import toolkit.db.gui.MappingSQLType;

public class CatalogAPI extends API
{
	String BuildDefaultUniverse = ".cat";
	/**
	*  Driver access through the JDBC-ODBC bridge.
	*/
	public static final int JDBC_ODBC_BRIDGE = JdbcDatabase.JDBC_ODBC_BRIDGE;

	/**
	*  Driver access through a JDBC URL.
	*/
	public static final int JDBC = JdbcDatabase.JDBC;
	/**
	 * In this class it serves as the counter behind getNewReportName.
	 */
	int DEF_TIMESTAMP_FORMAT;
	JetUUniverse universe;

	public boolean isDistinctQuery(String dbname, String queryname)
	{
		clearMsg();
		universe.setUniverse(universe);
		JetUDatabase jetudb = addDataSource(dbname, universe);
		JetUQuery jetuqry = null;
		if (jetudb != null)
		{
			jetuqry = jetudb.GetQueryByResourceName(queryname);
			if (jetuqry == null)
			{
				setError("isDistinctQuery(\"" + dbname + "\",\"" + queryname + "\"):void query name.");
				return false;
			} else
			{
				PsqlQuery psqlqry = (PsqlQuery) jetuqry.getPsqlQuery();
				return psqlqry.isDistinct();
			}
		} else
		{
			setError("setDistinctQuery(\"" + dbname + "\",\"" + queryname + "\"):void datasource name.");
			return false;
		}

	}

	void collectMatchingParams(Vector params, String[] some_params, String sql)
	{
		String param = null;
		int start = (sql == null ? -1 : sql.indexOf('@'));
		while (start != -1)
		{
			String sql2 = sql.substring(start);
			//extract parameter in SQL command
			int end = sql2.indexOf(" ");
			if (end != -1)
				param = sql2.substring(0, end);
			else
				param = sql2;
			//check if need to create parameter

			for (int j = 0; j < some_params.length; j++)
			{
				if (param.equalsIgnoreCase('@' + some_params[j]))
				{
					if (params.indexOf(param) == -1)
						params.addElement('@' + some_params[j]);
					break;
				}
			}
			// A token with no space after it is the last one in the text, so the scan ends here.
			if (end == -1)
				return;
			// Resumes from the space that ended the token. After the slice, the second indexOf
			// always returns 0.
			sql = sql2.substring(end);
			start = sql.indexOf('@');
			if (start != -1)
			{
				sql = sql.substring(start);
				start = sql.indexOf('@');
			}
		}
	}

/** Access to the new generated default report name.
 *  @return the auto generated name.
 */
	public String getNewReportName()
	{
		// Pre-increments, so the first call on a fresh instance returns "report1". The counter
		// lives in this instance only.
		int cnt_db = ++DEF_TIMESTAMP_FORMAT;
		return "report" + String.valueOf(cnt_db);
	}

	// Returns the parameter name that follows '@' or ':', or null if there is none.
	String extractTokenAfterMarker(String sql)
	{
		int start = sql.indexOf('@');
		if (start == -1)
			start = sql.indexOf(':');
		if (start != -1)
		{
			String param = null;
			String continueSign = " )";
			sql = sql.substring(start + 1);
			// A quoted name runs to the last double quote in the rest of the text, so a later
			// quoted literal becomes part of the name. With no closing quote, the remainder is
			// returned with its opening quote.
			if (sql.charAt(0) == '\"')
			{
				start = sql.lastIndexOf('\"');
				if (start > 0)
					param = sql.substring(1, start);
				else
					param = sql;
				return param;
			}

			int i = 0;
			// The name ends at a space or ')'. If the marker is followed directly by a space, the
			// result is an empty string.
			while (continueSign.indexOf(sql.charAt(i)) == -1)
			{
				i++;
				if (i >= sql.length())
				{
					break;
				}
			}
			if (i < sql.length())
				param = sql.substring(0, i);
			else
				param = sql;

			return param;
		}
		return null;
	}

	/** Delete one single condition from the Query.
	*  @param dbname the datasource name
	*  @param queryname the Query name
	*  @param fldName field name
	*  @param boolOp bool direction: AND or OR
	*  @param addOp - the operator : >,<,=,<>,<=,>= etc
	*  @param fldRight right operand in the condition
	*  @return the success (true) or failed (false) deletion.
	*/
	public boolean deleteCondition(String dbname, String queryname, String fldName,
			String boolOp, String addOp, String fldRight)
	{

		clearMsg();
		universe.setUniverse(universe);
		JetUDatabase jetudb = addDataSource(dbname, universe);
		JetUQuery jetuqry = null;
		if (jetudb != null)
		{
			jetuqry = jetudb.GetQueryByResourceName(queryname);
		}
		// A missing data source or query returns false without setting an error.
		if (jetuqry == null)
		{

			return false;
		} else
		{

			return delete(jetuqry, fldName, boolOp, addOp, fldRight);
		}

	}

	/** Reads all the columns for the indicated procedure resource name in the default database.
	 *  @param procedureNameOrResourceName the stored procedure resource name
	 *  @return the column names, or an empty array if the procedure is not found.
	 */
	public String[] getProcColumnsMap(String procedureNameOrResourceName)
	{

		clearMsg();
		universe.setUniverse(universe);
		String procColumnNames[];
		JetUConnection connection = universe.getDatabase().getConnection();
		if (connection != null)
		{
			JetUProcedure procedure = connection.getProcedureByResourceName(procedureNameOrResourceName);
			if (procedure != null)
			{
				Vector columns = procedure.getFields();
				procColumnNames = new String[columns.size()];
				for (int i = 0; i < columns.size(); i++)
				{
					procColumnNames[i] = ((JetUProcField) columns.elementAt(i)).getResourceName();
				}
				return procColumnNames;
			}
		}
		// An unknown procedure, or no connection on the default database, yields an empty array
		// without an error.
		procColumnNames = new String[0];

		return procColumnNames;
	}

	/** Reads all the columns for the indicated procedure resource name within a specified
	*   database name. The database name is the resourceName for a specific data source.
	*  @param dbName the db name
	 * @param procedureNameOrResourceName the stored procedure resource name
	 * @return the column names, or an empty array if the procedure is not found.
	 */
	public String[] getProcColumnsMap(String dbName, String procedureNameOrResourceName)
	{
		clearMsg();
		universe.setUniverse(universe);
		JetUDatabase db = (JetUDatabase) addDataSource(dbName, universe);
		JetUConnection connection = null;
		if (db != null)
			connection = db.getConnection();
		if (connection != null)
		{
			String[] procColumnNames;
			JetUProcedure procedure = (JetUProcedure) connection.getProcedureByResourceName(procedureNameOrResourceName);
			if (procedure != null)
			{
				Vector columns = procedure.getFields();
				procColumnNames = new String[columns.size()];
				for (int i = 0; i < columns.size(); i++)
				{
					procColumnNames[i] = ((JetUProcField) columns.elementAt(i)).getResourceName();
				}
				return procColumnNames;
			}
		}
		// An unknown data source, procedure or connection yields an empty array without an error.
		return new String[0];
	}

	/**Reads all the field names of the indicated stored procedure.
	 * @param dbname	the dbname
	 * @param name		the stored procedure name
	 * @param keepResourceName 	true to match the resource name, otherwise the real procedure name
	 */
	public String[] getSPFieldsMap(String dbname, String name, boolean keepResourceName)
	{

		universe.setUniverse(universe);
		Vector sps = getProcedures(dbname);
		// Searches from the end, so when names repeat, the last matching procedure wins. The match
		// ignores case.
		for (int i = sps.size(); --i >= 0; )
		{
			String pn = keepResourceName ?
					((JetUProcedure) sps.elementAt(i)).getResourceName()
					: ((JetUProcedure) sps.elementAt(i)).getProcedureName();
			if (pn.equalsIgnoreCase(name))
			{
				Vector fields = ((JetUProcedure) sps.elementAt(i)).getFields();
				String[] fieldName = new String[fields.size()];
				for (int f = 0; f < fields.size(); f++)
				{
					fieldName[f] = ((JetUProcField) fields.elementAt(f)).getResourceName();
				}
				return fieldName;
			}
		}
		return new String[0];
	}

	/** Set Modified flag.
	 */
	public void setModified(boolean modified)
	{
		universe.setUniverse(universe);
		universe.setModified(modified);
	}

	/**
	* Builds the QBE infos of the given query.
	*/
	public QBEInfo[] getQBEInfos(String queryName)
	{
		String[][] infos = getQBEInfo(queryName);
		return BuildDefaultUniverse(infos);
	}

	public QBEInfo[] getQBEInfos(String dbName, String queryName)
	{
		String[][] infos = getQBEInfo(dbName, queryName);
		return BuildDefaultUniverse(infos);
	}

	public AndInfo[] getAndInfos(String queryName)
	{
		String[][] infos = getAndConditions(queryName);
		return toAndInfos(infos);
	}

	public AndInfo[] getAndInfos(String dbName, String queryName)
	{
		String[][] infos = getAndConditions(dbName, queryName);
		return toAndInfos(infos);
	}

	public String[] getSQLColumns(String arg0)
	{
		universe.setUniverse(universe);
		JetUConnection connection = universe.getDatabase().getConnection();
		if (connection != null)
		{
			JetUResourceContainer uquery = connection.GetFileQueryByResourceName(arg0);
			if (uquery != null)
			{
				Vector querycolumns = uquery.getChildren();
				String[] fieldsname = new String[querycolumns.size()];
				for (int i = 0; i < querycolumns.size(); i++)
				{
					JetUFileQueryField jetuFileQyFld = (JetUFileQueryField) querycolumns.elementAt(i);
					String fieldname = jetuFileQyFld.getFldName();
					fieldsname[i] = fieldname;
				}
				return fieldsname;
			} else
				return new String[0];

		} else
			return new String[0];

	}

	public String[] getSQLColumns(String dbname, String arg0)
	{
		universe.setUniverse(universe);
		JetUDatabase udbdrv = addDataSource(dbname, universe);

		JetUConnection connection = null;
		if (udbdrv != null)
		{
			connection = udbdrv.getConnection();
		}
		if (connection != null)
		{

			JetUResourceContainer uquery = connection.GetFileQueryByResourceName(arg0);

			if (uquery != null)
			{
				Vector querycolumns = uquery.getChildren();
				String[] fieldsname = new String[querycolumns.size()];
				for (int i = 0; i < querycolumns.size(); i++)
				{
					JetUFileQueryField jetuFileQyFld = (JetUFileQueryField) querycolumns.elementAt(i);
					String fieldname = jetuFileQyFld.getFldName();
					fieldsname[i] = fieldname;
				}
				return fieldsname;
			} else
				return new String[0];
		} else
			return new String[0];

	}

	/**Reads all the column names of the indicated queryName in the default database.
	 * @param queryName	the indicated query name
	 * @param recursive	true to return all fields of the tables and views used by the query,
	 * 			false to return only the fields selected in the query.
	 * @return	the tables columns associated to the query
	 */
	public QueryTableInfo getColumns(String queryName, boolean recursive)
	{
		clearMsg();
		universe.setUniverse(universe);
		QueryTableInfo qti;
		JetUQuery jq = universe.getDatabase().GetQueryByResourceName(queryName);
		if (jq == null)
		{
			setError("getMapColumns(" + queryName + "): void query name. ");
			// On an unknown query an empty result is returned together with an error, never null.
			qti = new QueryTableInfo(1);
		} else
			qti = getQueryTableInfo(jq, recursive);
		return qti;
	}

	/** Reads all the column names of the indicated queryName.
	* @param dbname	the indicated datasource name
	* @param queryName	the indicated query name
	* @param recursive	true to return all fields of the tables and views used by the query,
	* 			false to return only the fields selected in the query.
	* @return	the tables columns associated to the query
	*/
	public QueryTableInfo getColumns(
			String dbname,
			String queryName,
			boolean recursive)
	{
		clearMsg();
		universe.setUniverse(universe);
		JetUDatabase jetudb = addDataSource(dbname, universe);
		JetUQuery jetuqry = null;
		QueryTableInfo qti;
		if (jetudb != null)
		{
			jetuqry = jetudb.GetQueryByResourceName(queryName);
		}
		if (jetuqry == null)
		{
			setError("getMapColumns(" + queryName + "): void query name. ");
			qti = new QueryTableInfo(1);
		} else
			qti = getQueryTableInfo(jetuqry, recursive);
		return qti;
	}

	/**
	 * Groups the query's selected fields by table show name. The non-recursive result holds only
	 * tables that have selected fields. Tables in the query without selected fields are only added
	 * to tableNamesVector.
	 */
	QueryTableInfo getQueryTableInfo(JetUQuery jetuqry, boolean recursive)
	{
		Vector fieldsVector = jetuqry.getDBFields();
		Vector tableNamesVector = new Vector();
		PsqlQuery psqlQuery = (PsqlQuery) jetuqry.getPsqlQuery();
		Vector tablesVector = psqlQuery.getPsqlTablesVector();

		QueryTableInfo qti = new QueryTableInfo(8);
		String tableshowName = null;
		String fieldName = null;
		int index;
		for (int i = 0; i < fieldsVector.size(); ++i)
		{
			JetUQueryField jetuqryfld;
			jetuqryfld = (JetUQueryField) fieldsVector.elementAt(i);
			if (jetuqryfld instanceof JetUFldQueryField)
			{
				tableshowName = ((JetUFldQueryField) jetuqryfld).getTableShowName();
				fieldName = jetuqryfld.getFldName();
				index = qti.indexOf(tableshowName);
				if (index == -1)	// build a new TableInfo
				{
					TableInfo ti = new TableInfo(tableshowName, 16);
					ti.add(fieldName);
					qti.add(ti);
					tableNamesVector.add(tableshowName);
				} else
					qti.getTableInfo(index).add(fieldName);
			}
		}	// next i

		for (int i = 0; i < tablesVector.size(); i++)
		{
			PsqlTable psqltab = (PsqlTable) tablesVector.elementAt(i);
			tableshowName = psqltab.getShowName(false);
			if (qti.indexOf(tableshowName) == -1)
			{
				TableInfo ti = new TableInfo(tableshowName, 16);
				tableNamesVector.add(tableshowName);
			}
		}

		// The recursive result is a fresh structure holding every field of each table or view
		// found by resource name. Names that no table or view matches are dropped.
		if (recursive == false)
			return qti;
		//retrieve view
		QueryTableInfo tempqti = new QueryTableInfo(8);
		JetUConnection jetcn = (JetUConnection) jetuqry.getDatabase().getConnection();
		for (int i = 0; i < tableNamesVector.size(); i++)
		{
			String tname = (String) tableNamesVector.elementAt(i);
			JetUTableView juv = jetcn.GetTableOrViewByResourceName(tname);

			if (juv != null)
			{
				Vector fields = juv.getFields();
				TableInfo ti = new TableInfo(tname, 16);
				for (int j = 0; j < fields.size(); ++j)
				{
					JetUField juf = (JetUField) fields.elementAt(j);
					String fieldname = juf.getFldName();
					ti.add(fieldname);
				}
				tempqti.add(ti);
			}

		}										// next i

		return tempqti;
	}

	// Splits a comma-separated string into its parts.
	private String[] InitAfterCreate(String arg)
	{
		int length = arg.length();
		int count = 0;
		for (int i = 0; i < length; i++)
		{
			if (arg.charAt(i) == ',')
				count++;

		}
		String[] subInfo = new String[count + 1];
		int j = 0;
		String temp = arg;
		while (temp.indexOf(",") != -1)
		{
			subInfo[j] = temp.substring(0, temp.indexOf(","));
			temp = temp.substring(temp.indexOf(",") + 1, temp.length());
			j++;
		}
		subInfo[j] = temp;

		return subInfo;
	}

	public String[] getHDSs()
	{
		clearMsg();
		universe.setUniverse(universe);
		Vector dss = universe.getDatabase().getHierDataSources();
		String[] result = new String[dss.size()];
		for(int i=result.length;--i>=0;)
			result[i] = ((JetUHierDataSource) dss.elementAt(i)).getResourceName();
		return result;
	}

	public String[] getHDSs(String dbname)
	{
		clearMsg();
		universe.setUniverse(universe);
		JetUDatabase d = addDataSource(dbname, universe);
		Vector dss = new Vector();
		// An unknown data source yields an empty array.
		if (d != null)
			dss = d.getHierDataSources();
		String[] result = new String[dss.size()];
		for(int i=result.length;--i>=0;)
			result[i] = ((JetUHierDataSource) dss.elementAt(i)).getResourceName();
		return result;
	}

/**	Access to the new generated default query name.
 *  @return the new auto generated name.
 */
	public String getNewQueryName()
	{
		return GetTableOrViewByResourceName("");
	}

	/**	Returns a new query name that begins with the given prefix.
	 *  @param prefix queries will be named after this prefix
	 *  @return the new auto generated name.
	 */
	public String getNewQueryName(String prefix)
	{
		return GetTableOrViewByResourceName(prefix);
	}

	/**	Returns a new formula name within the universe.
	 *	@return the new auto generated name.
	 */
	public String getNewFormulaName()
	{
		return GetTableOrViewByRealName(universe, "");
	}

	/**	Returns a new formula name within the universe. The formula
	 *  name begins with the given prefix.
	 *	@param prefix formulas will be named after this prefix
	 *	@return the new auto generated name.
	 */
	public String getNewFormulaName(String prefix)
	{
		return GetTableOrViewByRealName(universe, prefix);
	}

	protected boolean checkFmlName(String dbn, String fml_resourceName)
	{
		universe.setUniverse(universe);
		Vector fmls = universe.getFormulasInDatabase(dbn);
		if (fmls == null || fml_resourceName == null)
			return false;
		for (int i = fmls.size(); --i >= 0; )
		{
			String rn = ((JetUFormula) fmls.elementAt(i)).getResourceName();
			// The match is case-sensitive, unlike the data source and procedure lookups elsewhere
			// in this class.
			if (rn.equals(fml_resourceName))
				return true;
		}
		return false;
	}

	/**
	 * Returns the name as the caller spelled it, or the string "NULL" when no data source has that
	 * resource name.
	 */
	private String IsMappingNameExist(String param1)
	{
		String param2 = "NULL";
		Vector alldb = universe.getAllDatabases();
		JetUDatabase db;
		for (int i = 0; i < alldb.size(); i++)
		{
			db = (JetUDatabase) alldb.elementAt(i);
			if (db != null && db.getResourceName().equalsIgnoreCase(param1))
			{
				param2 = param1;
				break;
			}
		}
		return param2;
	}

	public String insertSql(String dbName, String sql_CN, String sql_path)
	{
		clearMsg();
		universe.setUniverse(universe);
		// The file is opened and closed only to report a missing or unreadable path before
		// FileQuery parses it.
		try
		{
			FileReader fr = new FileReader(sql_path);
			fr.close();
		} catch (FileNotFoundException e)
		{
			setError("insert(\"" + sql_CN + "\",\"" + sql_path + "\"):File " + sql_path + " cannot be found. Please verify the path and name");
			return null;
		} catch (IOException ie)
		{
			setError("insert(\"" + sql_CN + "\",\"" + sql_path + "\"):File " + sql_path + " cannot be load.");
			return null;
		}
		try
		{
			// The file query is built before the connection is checked, so a bad file is reported
			// even when the universe has no connection.
			FileQuery fq = FileQuery.createFileQuery(sql_path, universe, dbName);
			JetUJDBCConnection con = IsMappingNameOK(dbName);
			if (con == null)
			{
				setError("insert(\"" + sql_CN + "\",\"" + sql_path + "\"):there is not connection in current universe. Please insert a connection first.");
				return null;
			}
			JetObject jo = (JetObject) con.addFileQuery(sql_CN, fq);

			if (jo != null)
			{
				// The qualified name is both the returned handle and the key under which the
				// object is stored in handles.
				String key = jo.getQualifyName();
				handles.put(key, jo);
				return key;
			} else
			{
				setError("insert(\"" + sql_CN + "\",\"" + sql_path + "\"):can not insert this SQL file into connection.");
				return null;
			}
		} catch (BadFileQueryException be)
		{
			String causedby = be.getMessage();
			setError("insert SQL file failed: " + causedby);
			return null;
		}

	}

	/**	Sets one condition of the query.
	 *  @param dbName	the indicated datasource name
	 *  @param qryName the Query name
	 *  @param fldName field name
	 *  @param boolOp bool direction: AND or OR
	 *  @param addOp - the operator : >,<,=,<>,<=,>= etc
	 *  @param fldRight right operand
	 *  @return true is success, otherwise false.
	 */
	public boolean setCondition(
			String dbName,
			String qryName,
			String fldName,
			String boolOp,
			String addOp,
			String fldRight)
	{
		clearMsg();
		universe.setUniverse(universe);
		JetUDatabase jetudb = addDataSource(dbName, universe);
		JetUQuery jetuqry = null;
		if (jetudb != null)
		{
			jetuqry = jetudb.GetQueryByResourceName(qryName);
		}
		// A missing data source or query returns false without setting an error.
		if (jetuqry == null)
		{
			return false;
		} else
		{

			return set(jetuqry, fldName, boolOp, addOp, fldRight);
		}
	}

	/**
	 * A null or empty name selects the default database's connection, and an unknown name gives
	 * null. The cast throws if the connection is not a JDBC one.
	 */
	private JetUJDBCConnection IsMappingNameOK(String param1)
	{
		universe.setUniverse(universe);
		JetUJDBCConnection param2 = null;
		if (param1 != null && param1.length() > 0)
		{
			JetUDatabase db = (JetUDatabase) universe.getDatabase(param1);
			if (db != null)
				param2 = (JetUJDBCConnection) db.getConnection();
		} else
		{
			param2 = (JetUJDBCConnection) universe.getDatabase().getConnection();
		}
		return param2;
	}

	/**
	 * Matches a connection URL of "jdbc:odbc:" + name, ignoring case, and then falls back to a
	 * data source resource name. When neither matches, it returns the literal string "NULL", never
	 * null. Every connection is cast to JetUJDBCConnection.
	 */
	public String getDSNamewithConnection(String param1)
	{
		String param2 = "NULL";
		Vector alldb = universe.getAllDatabases();
		String name = "jdbc:odbc:" + param1;
		JetUDatabase db;
		JetUConnection con;
		for (int i = 0; i < alldb.size(); i++)
		{
			db = (JetUDatabase) alldb.elementAt(i);
			con = db.getConnection();
			if (con != null && ((JetUJDBCConnection) con).getURL().equalsIgnoreCase(name))
			{
				param2 = ((JetUDatabase) db).getResourceName();
				break;
			}
		}
		if (param2.equals("NULL"))
			param2 = IsMappingNameExist(param1);
		return param2;
	}

	public boolean isModified()
	{
		universe.setUniverse(universe);
		return universe.IsModified();
	}

	/**
	 * Copies each procedure parameter into a database-level parameter. If the database does not
	 * accept the parameter's resource name, it is prefixed with the procedure's resource name and
	 * "_", so "id" on "getOrders" becomes "getOrders_id".
	 */
	void IsModified(JetUProcedure jet)
	{
		universe.setUniverse(universe);
		Vector v = jet.getParameters();
		String dbResourceName, value, message, mapSQLTypeName;
		JetUParameter temp;
		for (int i = 0, size = v.size(); i < size; i++)
		{
			JetUProcParameter param = (JetUProcParameter) v.elementAt(i);
			dbResourceName = param.getResourceName();
			if (!jet.getDatabase().IsMappingNameOK(dbResourceName, new StringBuffer()))
				dbResourceName = jet.getResourceName() + "_" + dbResourceName;
			mapSQLTypeName = MappingSQLType.mapSQLTypeToString(param.getSQLType());
			message = JResource.getMessage("CAT_PROCEDURE_PARAMETER_1", new String[]{String.valueOf(param.getIndex()), param.getProcedureName(), param.getSQLTypeName()});
			value = param.getValue();
			temp = new JetUParameter(dbResourceName, "", message, mapSQLTypeName, value);
			try
			{
				// A failed check is swallowed, so the parameter is still added to the database.
				temp.checkParameter(Locale.getDefault());
			} catch (InvalidParameterException e)
			{
			}
			jet.getDatabase().addParameter(temp);
		}

	}

	/**Get all the information of a formula within the universe.
	 *  @param	queryID qualified name of formula
	 *  @return	Formula information in FormulaInfo, or null if the object is not a formula.
	 * @see FormulaInfo
	 */
	public FormulaInfo getFormulaInfo(String queryID)
	{
		clearMsg();
		universe.setUniverse(universe);
		return toFormulaInfo(getObj(queryID));
	}

	FormulaInfo toFormulaInfo(JetObject jo)
	{
		// Summaries are rejected even when they pass the formula check.
		if (jo == null || !(jo instanceof JetUFormula) || (jo instanceof JetUSummary))
		{
			return null;
		}
		JetUFormula f = (JetUFormula) jo;
		String name = ((JetUDBTreeNode) f).name.get();
		String desc = ((JetUDBTreeNode) f).desc.get();
		String exp = f.expr.get();
		return new FormulaInfo(name, desc, exp);

	}

	/**
	 * Wrap info with JoinInfo object
	 */
	JoinInfo[] JDBC(String[][] infos)
	{
		JoinInfo[] array = null;
		int o = 0;
		if(infos != null)
			array = new JoinInfo[infos.length];
		else
			return new JoinInfo[0];
		for (int i = 0; i < array.length; i++)
		{
			String[] temp = infos[i];
			try{o = Integer.parseInt(temp[6]);} catch(NumberFormatException ex){o = 0;}
			array[i] = new JoinInfo(temp[0], temp[1], temp[4], temp[2], temp[3], temp[5].equalsIgnoreCase("true"), o);
		}
		return array;
	}

	/**
	 * details refer to the method getQBEInfo(String,String)
	 *
	 */
	public String[][] getQBEInfo(String QueryName)
	{
		universe.setUniverse(universe);
		JetUQuery query = universe.getDatabase().GetQueryByResourceName(QueryName);
		return buildQBEInfoArray(query);

	}

	public String[][] getQBEInfo(
			String dbname,
			String QueryName)
	{
		universe.setUniverse(universe);
		JetUDatabase jetudb = addDataSource(dbname, universe);
		JetUQuery query = null;
		if (jetudb == null)
		{
			return new String[0][0];
		} else
			query = jetudb.GetQueryByResourceName(QueryName);

		return buildQBEInfoArray(query);

	}

	/**
	 * Builds one row per selected column: [0] table name, [1] column name, [2..] that column's
	 * conditions. Every row is maxConditions + 2 wide and shorter rows are padded with null.
	 * Example: columns with 0, 2 and 1 conditions give a 3 x 4 array. A null query gives a 0 x 0
	 * array.
	 */
	String[][] buildQBEInfoArray(JetUQuery query)
	{
		if (query != null)
		{
			String[][] temp;

			PsqlQuery psqlQuery = (PsqlQuery) query.getPsqlQuery();
			Vector selcols = psqlQuery.getSelColsVector();

			int maxConditions = 0;
			for (int i = 0; i < selcols.size(); i++)
			{
				PsqlSelColumn sql_pc = (PsqlSelColumn) selcols.elementAt(i);
				Vector conditionsVector = sql_pc.getConditionsVector();
				if (conditionsVector.size() > maxConditions)
					maxConditions = conditionsVector.size();
			}

			temp = new String[selcols.size()][maxConditions + 2];

			for (int i = 0; i < selcols.size(); i++)
			{
				PsqlSelColumn sql_pc = (PsqlSelColumn) selcols.elementAt(i);
				Vector conditionsVector = sql_pc.getConditionsVector();
				temp[i][1] = ((PsqlColumn) sql_pc).getName();
				temp[i][0] = sql_pc.getTableName();
				for (int j = 0; j < conditionsVector.size(); j++)
				{
					temp[i][j + 2] = (String) conditionsVector.elementAt(j);
				}
			}
			return temp;
		} else
			return new String[0][0];
	}

	/**
	 * Returns false when the procedure yields no result set. dbproc is closed in every case,
	 * including when fetching throws. dbname must resolve to a JDBC connection, otherwise the call
	 * on a null connection throws.
	 */
	boolean JDBC_ODBC_BRIDGE(String dbname, JdbcDatabase jdbcdb, ProcInfo procInfo, int method, DateTimeFormat DateTime) throws ParameterFormatInvalid, SQLException, ClassNotFoundException
	{
		universe.setUniverse(universe);
		ResultSet resultSet = null;
		DbProcedure dbproc;
		dbproc = new DbProcedure(jdbcdb, procInfo, method, DateTime);
		JetUJDBCConnection connection = IsMappingNameOK(dbname);
		String[] driverAndUrl = connection.getSupportInfo();
		dbproc.getSupportInfo(driverAndUrl);
		try
		{
			resultSet = dbproc.getResultSet();
			if (resultSet != null)
				procInfo.fetchProcColumns(resultSet);
			else return false;
		} finally
		{
			resultSet = null;
			dbproc.close();
		}
		return true;
	}

	public ObjectInfo getObjectInfo(String resname, int type)
	{
		String queryID = getHandle(resname, type);
		// Resolves the resource name and type to a handle first. When none matches, an error is
		// set and null is returned.
		if (queryID != null)
		{
			return getObjectInfo(queryID);
		} else
		{
			setError("getObjectInfo(" + resname + "," + type + ") void resourceName or type.");
			return null;
		}
	}

	public ObjectInfo getObjectInfo(String dbname, String resname, int type)
	{
		String queryID = getHandle(dbname, resname, type);
		if (queryID != null)
		{
			return getObjectInfo(queryID);
		} else
		{
			setError("getObjectInfo(" + resname + "," + type + ") void resourceName or type.");
			return null;
		}
	}
}
