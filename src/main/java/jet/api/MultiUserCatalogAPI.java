package jet.api;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.exception.ParseFormulaFailedException;
import jet.formula.SumaryFuncs;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUTable;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUView;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.FormulaHasGrammarError;
import jet.universe.exception.UniverseFileException;
import jet.universe.psql.BadFileQueryException;
import jet.universe.psql.FileQuery;
import jet.universe.psql.RptPsqlQuery;
import jet.util.IntKeyHashtable;
import jet.util.UnionVerifier;

import toolkit.db.DbTools;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/**
 * Catalog API for editing a catalog by several users at once. Catalog objects
 * are identified by handles. A user locks an object, edits a private copy of
 * it in the catalog universe and commits the copy back by update or save.
 */
public class MultiUserCatalogAPI extends CatalogAPI {

	/**
	 * The catalog universe that holds the copies of the locked objects.
	 */
	JetUUniverse catalogUniverse;
	
	/**
	 * Table for looking up user data information by object handle.
	 */
	Hashtable userDataByHandle = new Hashtable();
	
	/**
	 * Table for looking up the handles of the locked objects by user name.
	 */
	Hashtable locksByUser = new Hashtable();
	

	/**
	 * Loads the catalog universe from the same file as the working universe. The two start with
	 * the same content but are separate objects, and the locked copies are edited only in the
	 * catalog universe.
	 */
	MultiUserCatalogAPI(
		String path, 
		String fileName) 
	throws ReadFailureException, UniverseFileException {
		super(path, fileName);
		
		// The process-wide current universe is cleared during the load. Line 87 sets it back to
		// the working universe, so callers find the working universe current after construction.
		JetUUniverse.setUniverse(null);
		catalogUniverse = JetUUniverse.LoadNoCache(path, fileName);
		// The catalog universe gets the full path built from path and fileName, the same file the
		// superclass was given.
		catalogUniverse.setFullFileName(new File(path, fileName));
		JetUUniverse.setUniverse(universe);
	}

	
	/**
	 * Uses the given catalog universe as it is; nothing is read from disk here.
	 */
	MultiUserCatalogAPI(
		JetUUniverse utmpUniverse,
		JetUUniverse uCatalog,
		String path, 
		String fileName) 
	{
		super(utmpUniverse, path, fileName);
		this.catalogUniverse = uCatalog;
	}

	
	/**
	 * Same as the constructor above, with a file extension passed on to the superclass.
	 */
	MultiUserCatalogAPI(JetUUniverse utmpUniverse,
		JetUUniverse uCatalog, 
		String path, 
		String fileName, 
		String extension) 
	{
		super(utmpUniverse, path, fileName, extension);
		this.catalogUniverse = uCatalog;
	}


	/**
	 * Accepts files with the ".cls" extension.
	 */
	class ReportFilter implements FilenameFilter {

		public boolean accept(File dir, String name){
			// The match ignores case, so "Sales.CLS" is accepted.
			if(name.toLowerCase().endsWith(".cls")) return true;
			
			return false;
		}
	}
	

	/**
	 * Renames a query locked by the user.
	 * @param dbc database name
	 * @param resourceName current resource name of the object
	 * @param newName new resource name
	 * @param type type of the catalog object; only queries (5) are renamed
	 * @param UsrName user name (String)
	 * @return new name of the object, or null on failure (String)
	 */
	public String rename(
		String dbc,
		String resourceName, 
		String newName, 
		int type,
		String UsrName) 
	{
		clearMsg(); 
		JetUUniverse.setUniverse(catalogUniverse);

		JetUDBTreeNode node = null;
		// The new name must be free in the catalog universe. That universe also holds every user's
		// uncommitted copies, so a name taken by another user's pending object is refused.
		if (!isNameInUniverse(dbc, newName, catalogUniverse)) {

			// Only type 5 is handled. Any other type leaves node null and ends with the "void
			// resource name" error.
			switch(type){
				// getQuery returns the user's locked copy when there is one, otherwise the query
				// of the working universe.
				case 5: node = getQuery(dbc, resourceName, UsrName);
			}

			if (node != null) {
				node.setResourceName(newName);				
				return newName;
			} else {
				setError("rename(\""
						+ resourceName + "\",\"" + newName + "\",\"" + type + "\"): void resource name " + "[" + resourceName + "]");
			}
		} else {
			setError("rename(\""
						+ resourceName + "\",\"" + newName + "\",\"" + type + "\"):  resource name is existed");
		}
			
		return null;

	}

	
	/**
	 * Renames a query locked by the user in the default database.
	 * @param resourceName current resource name of the object
	 * @param newName new resource name
	 * @param type type of the catalog object
	 * @param UsrName user name (String)
	 * @return new name of the object, or null on failure (String)
	 */
	public String rename(String resourceName, String newName, int type, String UsrName) {
		return rename("", resourceName, newName, type, UsrName);
	}

	
	/**
	 * Gets the join expressions of a query.
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return join expressions (String[][])
	 */
	public  String[][] getJoins(String qryName, String UsrName) {
		return getJoins("", qryName, UsrName);
		
	}

	
	/**
	 * Gets the join expressions of a query.
	 * @param dbc database name
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return join expressions (String[][])
	 */
	public  String[][] getJoins(String dbc, String qryName, String UsrName) {
		clearMsg(); 
		UserData ud;
		// Type 5 selects queries in the handle lookup.
		String handle = getHandle(dbc, qryName, 5, UsrName);
		// isLock already requires the lock to belong to UsrName, so the locked copy is read.
		// Otherwise the committed query of the working universe is used.
		if (isLock(handle, UsrName)) {
			ud = (UserData) userDataByHandle.get(handle);
			String userName = ud.name;
			if (userName.equals(UsrName)) {
				return toJoinArray((JetUQuery) ud.node);
			} else {
				return new String[0][0];
			}
		} else {
			return super.toJoinArray(universe.getDatabase(dbc).GetQueryByResourceName(qryName));
		}
	}

	
	/**
	 * Returns the qualified name of the object of the given type and resource
	 * name in the given universe, or null if no such object exists.
	 * @param dbc database name
	 * @param resourceName resource name of the catalog object
	 * @param type type of the catalog object
	 * @param uCatalog universe to search
	 * @return qualified name of the object (String)
	 */
	private String findHandle(String dbc, String resourceName, int type, JetUUniverse uCatalog) {
		// Switches the process-wide current universe to the searched one and leaves it there. The
		// type codes are: 1 connection, 2 table, 3 view, 5 query, 6 procedure, 7 file query, 8
		// user data source, 9 formula, 10 summary, 11 parameter, 12 where portion. Any other
		// value, 4 included, goes to the default branch. The qualified name returned is the handle
		// that keys userDataByHandle and handles.
		JetUUniverse.setUniverse(uCatalog);

		JetObject object = null;
		switch (type) {
			case 1:
				object = uCatalog.getConnectionByResourceName(dbc, resourceName);
				if (object != null)
					return object.getQualifyName();
				else 
					return null;

			case 2: 
				// Tables and views are found through the database's connection, so a null
				// connection makes this throw NullPointerException.
				object = (JetUTable) (Object) uCatalog.getDatabase(dbc).getConnection().getTableViewsByResourceName(resourceName, 1);
				if (object != null)
					return object.getQualifyName(); 
				else 
					return null; 
	
			case 3:
				object = (JetUView) (Object) uCatalog.getDatabase(dbc).getConnection().getTableViewsByResourceName(resourceName, 2);
				if (object != null)
					return object.getQualifyName();
				else 
					return null;

			case 5:
				object = uCatalog.GetQueryByResourceName(resourceName, dbc);
				if (object != null) 
					return object.getQualifyName();
				else 
					return null;
				
			case 6: {
				JetUQueriable q = uCatalog.getQueriableByResourceName(dbc, resourceName);
				// A queriable of another kind with the same name yields null. The search does not
				// fall through to the other kinds.
				if (q != null && q instanceof JetUProcedure) 
					return((JetUProcedure)q).getQualifyName();
				return null;
			}

			case 7: {
				JetUQueriable q = uCatalog.getQueriableByResourceName(dbc, resourceName);
				if (q != null && q instanceof JetUFileQuery) 
					return((JetUFileQuery)q).getQualifyName();
				return null;
			}

			case 8: {
				JetUQueriable q = uCatalog.getQueriableByResourceName(dbc, resourceName);
				if (q != null && q instanceof JetUUserDataSource) 
					return((JetUUserDataSource)q).getQualifyName();
				return null;
			}

			case 9:
				object = uCatalog.getDatabase(dbc).getFormulaByResourceName(resourceName);
				if (object != null) 
					return object.getQualifyName();
				else 
					return null;

			case 10:
				object = uCatalog.getDatabase(dbc).getSummaryByResourceName(resourceName);
				if (object != null) 
					return object.getQualifyName();
				else 
					return null;
			
			case 11:
				object = uCatalog.getDatabase(dbc).getParameterByResourceName(resourceName);
				if (object != null) 
					return object.getQualifyName();
				else 
					return null;

			case 12:
				object = uCatalog.getDatabase(dbc).getWherePortionByResourceName(resourceName);
				if (object != null) 
					return object.getQualifyName();
				else 
					return null;

			// Tries resources first, then queriables, then tables and views, and returns the first
			// match. getSQLType relies on this branch by passing type 4.
			default:{
				JetObject obj = uCatalog.getDatabase(dbc).getResourceByName(resourceName);
				if (obj != null) {
					return obj.getQualifyName();
				}

				JetObject o1 = (JetUResourceContainer) uCatalog.getDatabase(dbc).getQueriableByResourceName(resourceName);
				if (o1 != null) 
					return o1.getQualifyName(); 

				object = uCatalog.getDatabase(dbc).getConnection().GetTableOrViewByResourceName(resourceName);
				if (object != null) 
					return object.getQualifyName();
				else 
					return null;
			}
		}
	}

	
	/**
	 * Finds a handle for the resource or query field with the specified name.
	 * @param resourceName name of the resource or query field
	 * @param UsrName user name (String)
	 * @return handle for the object
	 */
	public String getHandle(String resourceName, String UsrName) {
		return getHandle("", resourceName, UsrName);
	}

	
	/**
	 * Finds a handle for the resource or query field with the specified name.
	 * Resources are searched first, then the fields of the queries locked by
	 * the user, then the fields of the other queries.
	 * @param dbc database name
	 * @param resourceName name of the resource or query field
	 * @param UsrName user name (String)
	 * @return handle for the object
	 */
	public String getHandle(String dbc, String resourceName, String UsrName) {
		// Resources of the working universe are searched first. A catalog resource counts only if
		// this user holds its lock, so a resource that exists only as the user's uncommitted copy
		// is still found.
		String handle = null;
		JetObject obj = universe.getDatabase(dbc).getResourceByName(resourceName);
		if (obj == null) {
			JetObject catalogObj = catalogUniverse.getDatabase(dbc).getResourceByName(resourceName);
			if (catalogObj != null && isLock(catalogObj.getQualifyName(), UsrName)) {
				handle = catalogObj.getQualifyName();
			}
		} else {
			handle = obj.getQualifyName();
		}
		// Failing that, query fields are searched: first in the user's locked queries, newest lock
		// first, then in the queries of the working universe.
		if (handle == null) {
			Hashtable checked = new Hashtable();
			Vector v = (Vector) locksByUser.get(UsrName);
			if (v != null) {
				int i = v.size();
				while (--i >= 0) {
					UserData ud = (UserData) userDataByHandle.get((String) v.elementAt(i));
					if (ud.node instanceof JetUQuery) {
						JetUQuery query = (JetUQuery) ud.node;
						// Names of locked queries are remembered so the committed version of the
						// same query is skipped below. The locked copy's fields take precedence.
						checked.put(((JetUDBTreeNode) query).getResourceName(), query);
						handle = findFieldHandle(query, resourceName);
						if (handle != null) {
							checked.clear();
							return handle;
						}
					}
				}
			}
			Vector queries = universe.getDatabase(dbc).getQueries();
			int i = queries.size();
			while (--i >= 0) {
				JetUQuery query = (JetUQuery) queries.elementAt(i);
				// This skip compares query names case-sensitively, while field names match
				// ignoring case.
				if (checked.get(((JetUDBTreeNode) query).getResourceName()) == null) {
					handle = findFieldHandle(query, resourceName);
					if (handle != null) {
						checked.clear();
						return handle;
					}
				}
			}
			// null when no resource or field matches.
			return handle;
		}
		return handle;
	}

	
	/**
	 * Returns the qualified name of the query field with the given name
	 * (ignoring case), or null if the query has no such field.
	 */
	String findFieldHandle(JetUQuery query, String fieldName) {
		// The scan runs from the last field, so when two field names differ only in case, the
		// later field wins.
		Vector fields = query.getFields();
		int i = fields.size();
		while (--i >= 0) {
			JetUDBTreeNode node = (JetUDBTreeNode) fields.elementAt(i);
			if (node.getResourceName().equalsIgnoreCase(fieldName)) {
				return ((JetObject) node).getQualifyName();
			}
		}
		return null;
	}

	
	/**
	 * Finds a handle for the object with the specified name.
	 * Remarks: To open the handle for editing use "lock" method and then getXXX 
	 * or setXXX methods with user name (UsrName) argument.
	 * @param resourceName catalog object 
	 * @param type type of the catalog object
	 * @param UsrName user name (String)
	 * @return handle for the object.
	 */
	public  String getHandle(String resourceName, int type, String UsrName) {
		return getHandle("", resourceName, type, UsrName);
	}

	
	/**
	 * Finds a handle for the object with the specified name. An object locked
	 * by the user is looked up in the catalog universe first.
	 * @param dbc database name
	 * @param resourceName catalog object 
	 * @param type type of the catalog object
	 * @param UsrName user name (String)
	 * @return handle for the object
	 */
	public  String getHandle(
		String dbc,
		String resourceName, 
		int type, 
		String UsrName) 
	{
		// With a null user only the working universe is searched.
		if (UsrName != null) {
			// A catalog hit counts only when that handle is locked by this very user. A copy
			// locked by someone else is ignored and the working universe answers, possibly with
			// null.
			String handle = findHandle(dbc, resourceName, type, catalogUniverse);
			if (handle != null) {
				UserData ud = (UserData) userDataByHandle.get(handle);
				if (ud != null && ud.name.equals(UsrName)) {
					return handle;
				}
			}
		}
		return findHandle(dbc, resourceName, type, universe);
	}

	
	/**
	 * Finds a handle for the object with the specified name.
	 * @param resourceName catalog object 
	 * @param type type of the catalog object
	 * @return handle for the object
	 */
	public  String getHandle(String resourceName, int type) {
		return findHandle("", resourceName, type, universe);
	}

	
	/**
	 * Finds a handle for the object with the specified name.
	 * @param dbc database name
	 * @param resourceName catalog object 
	 * @param type type of the catalog object
	 * @return handle for the object
	 */
	public  String getHandle(
		String dbc, 
		String resourceName, 
		int type) 
	{
		return findHandle(dbc, resourceName, type, universe);
	}

	
	/**
	 * Gets information about the summary formula by it's handle.
	 * @param handle the handle of the formula (String)
	 * @param UsrName user's name (String)
	 * @return summary information (SummaryInfo).
	 */
	public  SummaryInfo getSummaryInfo(String handle, String UsrName) {
		clearMsg();
		// The catalog becomes current before the locked copy is read, since the copy lives there.
		// Unlocked handles go through getObj with the current universe unchanged.
		if (isLock(handle, UsrName)) {
			JetUUniverse.setUniverse(catalogUniverse);
			UserData ud = (UserData) userDataByHandle.get(handle);
			return getSummaryInfo(ud.node);
		} else {
			return getSummaryInfo(getObj(handle));
		}
	}

	
	/**
	 * Deletes a field from a query.
	 * @param qryName the resource name of the query (String)
	 * @param tableName table name (String)
	 * @param columnName name of the column to be deleted (String)
	 * @param UsrName user's name  (String)
	 * @return true on success, false otherwise  (boolean).
	 */
	public boolean deleteColumn(
		String qryName, 
		String tableName, 
		String columnName, 
		String UsrName) 
	{
		return deleteColumn("", qryName, tableName, columnName, UsrName);
	}

	
	/**
	 * Deletes a field from a query locked by the user.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param tableName table name (String)
	 * @param columnName the name of the column to be deleted (String)
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise  (boolean).
	 */
	public boolean deleteColumn(
		String dbc, 
		String qryName, 
		String tableName, 
		String columnName, 
		String UsrName) 
	{
		clearMsg(); 
		JetUUniverse.setUniverse(catalogUniverse);
		// The edit methods share this pattern: the query handle must be locked by UsrName.
		// Otherwise false is returned and no error message is set.
		String handle = getHandle(dbc, qryName, 5, UsrName);

		if (handle != null) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				return delete(ud.node, tableName, columnName);
			}
		} 
	
		return false;

	}
	

	/**
	 * Gets the list of tables in the catalog.
	 * 
	 * @param UsrName user name
	 * @return names of all tables of the default database (String[])
	 */
	public  String[] getTables(String UsrName) {
		return getTables("", UsrName);
	}


	/**
	 * Gets the list of tables in the catalog.
	 * 
	 * @param dbc database name
	 * @param UsrName user name
	 * @return names of all tables contained in the database specified (String[])
	 */
	public  String[] getTables(String dbc, String UsrName) {
		// The list comes from the catalog connection, so uncommitted tables and views of every
		// user appear as well; UsrName does not filter it.
		JetUUniverse.setUniverse(catalogUniverse);

		Vector v = new Vector();

		Vector tab = getCatalogTableViews(dbc, UsrName);
		String[] table = new String[tab.size()];

		// The array is filled from the end, but position k still holds element k of the
		// connection's vector.
		for (int k = table.length; --k >= 0;) {
			table[k] = ((JetUTableView) tab.elementAt(k)).getResourceName();
		}

		return table;

	}

	
	/**
	 * Gets the handles of the computed columns of a query.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return handles of the computed columns (String[])
	 */
	public String[] getCompColumnHandles(String dbc, String qryName,String UsrName) {
		// There are three outcomes. The user's locked copy answers if the user holds the lock. The
		// superclass answers for a query that is unlocked or locked by someone else. An unknown
		// query name gives an empty array.
		clearMsg();
		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				return getCompColumnNames((JetUQuery) ud.node);
			}
			 else {
				return super.getCompColumnHandles(dbc, qryName);
			}
		} else {
			return new String[0];
		}

	}
	

	/**
	 * Raises the parameter name counter to the highest number used in the
	 * existing "ParameterN" names.
	 * @param dbc the database name
	 * @param UsrName user name
	 */
	private void raiseParameterNameCounter(String dbc, String UsrName) {
		// Scans names like "Parameter12". The prefix is matched ignoring case and must be followed
		// by at least one character. "Parameter12" raises parameterNameCounter to 12, while "Parameter" alone
		// and "ParameterX" are skipped. The names come from getParameter, so the user's locked
		// parameters count as well.
		JetUUniverse.setUniverse(universe);
		String[] param;
		param = getParameter(dbc, UsrName);
		for (int i = param.length; --i >= 0;) {
			if (param[i].length() > 9) {
				if (param[i].substring(0, 9).equalsIgnoreCase("Parameter")) {
					int suffix;
					try {
						// Suffixes that do not parse as int are skipped, including numbers beyond
						// the int range. A negative suffix such as "Parameter-3" parses but cannot
						// lower the counter.
						suffix = Integer.parseInt(param[i].substring(9, param[i].length()));
					} catch (NumberFormatException nfe) {
						continue;
					}
					// parameterNameCounter only grows here, so numbers of deleted parameters are not handed
					// out again.
					parameterNameCounter = Math.max(suffix, parameterNameCounter);
				}
			}
		}
	}

	
	/**
	 * Gets the "And Condition" rows of the criteria of a query.
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return the criteria records of the query (String[][])
	 */
	public  String[][] getAndConditions(String qryName, String UsrName) {
		return getAndConditions("", qryName, UsrName);
	}

	/**
	 * Gets the "And Condition" rows of the criteria of a query.
	 * @param dbc database name
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return the criteria records of the query (String[][])
	 */
	public String[][] getAndConditions(String dbc, String qryName, String UsrName) {
		clearMsg(); 
		UserData ud;
		JetUUniverse.setUniverse(catalogUniverse);

		String handle = getHandle(dbc, qryName, 5, UsrName);
		// If the user holds the lock, the criteria rows come from the copy. Otherwise the
		// superclass reads the committed query.
		if (isLock(handle, UsrName)) {
		    ud = (UserData) userDataByHandle.get(handle);
			return getAndConditionRows((JetUQuery)ud.node);
		} else {
			String[][] md = super.getAndConditions(dbc, qryName); 
			return md;
		}
		
	}
	
	
	/**
	 * Checks the formulae of the default database together with the given formula.
	 * @return the parse error, or null if the formulae are valid
	 */
	public String parseFormula(FormulaInfo fi, String UsrName){
		return parseFormula("", fi,UsrName);
	}
	

	/**
	 * Checks the formulae of a copy of the working universe that contains the
	 * objects locked by the user and the given formula.
	 * @return the parse error, or null if the formulae are valid
	 */
	public String parseFormula(String dbc, FormulaInfo fi, String UsrName){
		// Works on a copy of the working universe. Adding the user's pending objects and the test
		// formula therefore leaves the working and catalog universes untouched.
		String ss = null;
		String str = null;
		JetUUniverse dbuniv = universe.copy(); 
		JetUDatabase db = dbuniv.getDatabase(dbc);
		Vector v = (Vector)locksByUser.get(UsrName);
		if ( v != null) {
			int i = v.size(); 
			while (--i >= 0) {
				str = (String)v.elementAt(i);
				UserData ud = (UserData) userDataByHandle.get(str);
				// A locked formula with the same name as fi is skipped, because fi takes its place
				// below. The name comparison is case-sensitive.
				if (ud.node instanceof JetUFormula && fi != null && ud.node.getResourceName().equals(fi.getName())){ 
					continue;
				}else{
					// replace puts the copy into the default database of the copy and makes the
					// copy the current universe; line 720 makes the catalog current again. When
					// dup cannot copy a node it returns null, and replace then does nothing.
					replace( dup(ud.node), dbuniv);
				}	
			}
		}
	
		try{
			if (fi != null){
				// Any formula with fi's name is removed first, so the check sees fi's expression
				// rather than the stored one.
				if( db.getFormulaByResourceName(fi.getName() ) != null ){ 
					db.removeFormula(db.getFormulaByResourceName( fi.getName() ));
				}
			
				JetUFormula fm = new JetUFormula(fi.getName(), fi.getDescription(), fi.getExpression());
		
				db.addFormula(fm);
			}
		
			// Only ParseFormulaFailedException becomes the return value. Any other exception
			// reaches the caller and skips the reset at 720.
			db.parseFormulas(true, true);
			
		}catch (ParseFormulaFailedException pfe){
			ss = pfe.toString();
		}
		JetUUniverse.setUniverse(catalogUniverse);
		return ss;
	}
	
	
	/**
	 * Gets a list of sub-queries for the given query.
	 * @param qryName name of the query (String)
	 * @param UsrName user's name (String)
	 * @return list of sub-queries (String[])
	 */
	public String[] getSubQueries(String qryName, String UsrName) {
		return getSubQueries("", qryName, UsrName);
	}

	
	/**
	 * Gets a list of sub-queries for the given query.
	 * @param dbc the database name
	 * @param qryName name of the query (String)
	 * @param UsrName user's name (String)
	 * @return list of sub-queries (String[])
	 */
	public String[] getSubQueries(String dbc, String qryName, String UsrName) {
		// A null query is still passed on. findSubQueryNames then sets its own error and
		// returns an empty array.
		JetUUniverse.setUniverse(universe);
		JetUQuery obj = getQuery(dbc, qryName, UsrName);
			
		if (obj == null) setError("getSubQueries("+qryName+","+UsrName+"): invalid query name");
		return findSubQueryNames( obj, UsrName );
		
	}

	
	/**
	 * Collects the names of the queries referenced in the search conditions
	 * of the given query.
	 */
	String[] findSubQueryNames(JetUQuery q, String UsrName) {

		Vector v = new Vector();
		if (q != null) {
			// Names are matched against the queries of the default database and the user's locked
			// queriables.
			String[] fSt = getQueries(UsrName);
			PsqlQuery query = q.getPsqlQuery();
			String a = null;
			String b = null;
			Vector vSrcCdn = query.getSearchConditionGroups();
			// Without search-condition groups, the flat and-expression vector is read in records
			// of four elements, and entries 1 and 3 of each record are checked.
			if (vSrcCdn == null || vSrcCdn.size() == 0) {
				Vector vC = query.getAndExpressionVector();

				if ( vC != null && vC.size()!= 0 ){ 

					int j = 0;
					int l = vC.size();
					// With 8 elements, positions 1, 3, 5 and 7 are checked. With 10 elements, 10 /
					// 4 = 2 records, so the last two elements are not read.
					l /= 4;
					for (int f = 0; f < l; f++) {
						j ++;
						b = (String) vC.elementAt(j++);
						j++;
						a = (String) vC.elementAt(j++);
						collectMatchingParams(v, fSt, b);
						collectMatchingParams(v, fSt, a);
					}
				}
				
			} else { 
				Vector vFCdn = null;
				// With groups present, only the first group is scanned, using columns 0 and 2 of
				// each row. Later groups are not read.
				vFCdn = (Vector) vSrcCdn.elementAt(0);
			
				for (int f = 0; f < vFCdn.size(); f++) {
					String[] block = (String[]) vFCdn.elementAt(f);
					collectMatchingParams(v, fSt, block[0]);
					collectMatchingParams(v, fSt, block[2]);
				}
			}
			String[] Em = new String[v.size()];
			for (int i = 0; i < v.size(); i++) {
				// Every collected entry loses its first character here.
				Em[i] = ((String) v.elementAt(i)).substring(1);
			}
			return Em;
		} else {
			setError("getSubQueries( ): void qryName");
			return new String[0];
		}
	}

	
	/**
	 * Checks if a name exists in the default database of the catalog.
	 * @param resourceName resource name
	 * @param UsrName user name (String)
	 * @return true if the name exists, false otherwise (boolean).
	 */
	public boolean isNameExist(String resourceName, String UsrName) {
		clearMsg(); 
		// UsrName is not used. The catalog holds every user's uncommitted objects, so their names
		// count as taken.
		return isNameInUniverse("", resourceName, catalogUniverse);
	}

	
	/**
	 * Checks if a name exists in the catalog.
	 * @param dbc the database name
	 * @param resourceName the resource name of the database object.
	 * @param UsrName name of the user (String)
	 * @return true if name exists, false otherwise (boolean).
	 */
	public  boolean isNameExist(String dbc, String resourceName, String UsrName) {
		clearMsg(); 
		return isNameInUniverse(dbc, resourceName, catalogUniverse);
	}

	
	/**
	 * Deletes the criteria for a query using the And Condition string.
	 * @param qryName the resource name of the query (String)
	 * @param tableName table name (String)
	 * @param columnName column name for which the criteria is deleted (String) 
	 * @param parameter name of the parameter (String)
	 * @param andCondition unique name for a record (And Condition) in the criteria (String)
	 * @param UsrName user's name  (String)
	 * @return true if deletion is successful, false otherwise (boolean).
	 */
	public boolean deleteAND(
		String qryName, 
		String tableName, 
		String columnName, 
		String parameter, 
		String andCondition,
		String UsrName) 
	{
		return deleteAND("", qryName, tableName, columnName, parameter, andCondition, UsrName);
	}

	
	/**
	 * Deletes the criteria for a query locked by the user using the And Condition string.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param tableName table name (String)
	 * @param columnName column name for which the criteria is deleted (String) 
	 * @param parameter name of the parameter (String)
	 * @param andCondition unique name for a record (And Condition) in the criteria (String)
	 * @param UsrName user's name  (String)
	 * @return true if deletion is successful, false otherwise (boolean).
	 */
	public boolean deleteAND(
		String dbc,
		String qryName, 
		String tableName, 
		String columnName, 
		String parameter, 
		String andCondition,
		String UsrName) 
	{
		clearMsg(); 
		JetUUniverse.setUniverse(catalogUniverse);
		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				return delete(ud.node, tableName, columnName, parameter, andCondition);
			}
		} 
	
		return false;

	}

	
	/**
	 * Deletes an object locked by the user.
	 * @param handle handle of the object (String).
	 * @param UsrName user's name (String).
	 * @return true if deletion is successful, false otherwise (boolean).
	 */
	public boolean deleteObject(String handle, String UsrName) {
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		if (isLock(handle,UsrName) ) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			// The locked copy is removed from the catalog universe. The lock entry itself stays
			// registered for this handle.
			return delete(ud.node, catalogUniverse, false );
		} else {
			return false;
		}
	}
	

	/**
	 * Creates a copy of the given catalog node, or null for unsupported node types.
	 */
	JetUDBTreeNode dup(JetUDBTreeNode node) {
		// The order of the instanceof tests matters. JetUSummary must be tested before
		// JetUFormula, because summaries are handled as JetUFormula elsewhere in this class;
		// reversed, a summary would be copied as a plain formula.
		String resourceName = node.getResourceName();

		if (node instanceof JetUQuery) {
			return new JetUQuery(resourceName, ((JetUQuery)node).getPsqlQuery().getCopy());
		} else if (node instanceof JetUParameter) {
			return ((JetUParameter)node).createNew();
		} else if (node instanceof JetUSummary) {
			return (JetUSummary) ((JetUSummary)node).createNew();
		} else if (node instanceof JetUFormula) {
			// A failed formula copy is swallowed and ends in null.
			try {
				return((JetUFormula)node).createNew();
			} catch (Exception e) {
			}
		} else if (node instanceof JetUTableView) {
			// copy and addNodeCopy add copies of the original's fields to the new table or view
			// after replace.
			return((JetUTableView)node).createNew();
		} else if (node instanceof JetUField) {
			return ((JetUField)node).createNew();
		} else if (node instanceof JetUProcedure) {
			return ((JetUProcedure)node).cloneEntity();
		} else if (node instanceof JetUFileQuery){
			return ((JetUFileQuery)node).getCopy();
		} else if (node instanceof JetUUserDataSource){
			return ((JetUUserDataSource)node).cloneEntity();
		} else if (node instanceof JetUCompColQueryField) {
			return ((JetUCompColQueryField) node).copy();
		}

		// Any other node type gives null. replace turns a null node into a null result, so callers
		// end up with null.
		return null;
	}

	
	/**
	 * Gets a list of formulae names for the given query.
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return list of formulae names (String[]).
	 */
	public String[] getFormulaeForQuery(String qryName, String UsrName) {
		return getFormulaeForQuery("", qryName, UsrName);
	}

	
	/**
	 * Gets a list of formulae names for the given query.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return list of formulae names (String[]). 
	 */
	public String[] getFormulaeForQuery(
			String dbc,
			String qryName, 
			String UsrName) 
	{
		clearMsg(); 
		UserData ud;
		JetUUniverse.setUniverse(catalogUniverse);
		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
		   ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				// The locked copy is resolved against the catalog universe and its database.
				return getFormulaNames((JetUQueriable) ud.node, catalogUniverse, catalogUniverse.getDatabase(dbc));
			}
		}

		// When the query is not locked by this user, the queriable is still taken from the
		// catalog. If another user holds a lock on it, that user's edited copy is what gets read.
		return getFormulaNames(catalogUniverse.getDatabase(dbc).getQueriableByResourceName(qryName), catalogUniverse, catalogUniverse.getDatabase(dbc));
		
	}

	
	/**
	 * Gets a list of summary names for the given query.
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return list of summary names (String[]) 
	 */
	public String[] getSummariesForQuery(String qryName, String UsrName) {
		return getSummariesForQuery("", qryName, UsrName);
	}

	
	/**
	 * Gets a list of summary names for the given query.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return list of summary names (String[]) 
	 */
	public String[] getSummariesForQuery(
			String dbc,
			String qryName, 
			String UsrName) 
	{
		clearMsg(); 
		UserData ud;
		JetUUniverse.setUniverse(catalogUniverse);
		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
			ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				// Same split as for formulae: the locked copy, or the catalog's queriable of that
				// name.
				return findSummaryNames((JetUQueriable) ud.node, catalogUniverse, catalogUniverse.getDatabase(dbc));
			}
		}

		return findSummaryNames(catalogUniverse.getDatabase(dbc).getQueriableByResourceName(qryName), catalogUniverse, catalogUniverse.getDatabase(dbc));
		
	}

	
	/**
	 * Gets the computed columns of a query.
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return list of column descriptions (String[]).
	 */
	public String[] getCompColumns(String qryName, String UsrName) {
		return getCompColumns("", qryName, UsrName);
	}

	
	/**
	 * Gets the computed columns of a query.
	 * 
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return list of column descriptions (String[]); empty if the query does not exist.
	 */
	public String[] getCompColumns(String dbc, String qryName, String UsrName) {
		clearMsg();
		String comp[];
		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				comp = getCompColumnNames2((JetUQuery) ud.node);
				return comp;
			}
			// The query exists but is not locked by this user, so the superclass answers from the
			// committed query.
			return super.getCompColumns(dbc, qryName);
		} 
		// An unknown query name gives an empty array without an error message.
		return new String[0];
	}


	/**
	 * Inserts a computed column into a query.
	 * @param qryName the resource name of the query (String)
	 * @param columnName name of the new column (String)
	 * @param expression expression of the column (String)
	 * @param UsrName user's name (String)
	 * @return handle of the new column (String)
	 */
	public String insertCompCol(
			String qryName, 
			String columnName, 
			String expression, 
			String UsrName) {
		return insertCompCol("", qryName, columnName, expression, UsrName);
	}

	
	/**
	 * Inserts a computed column into a query and locks the column and the query
	 * for the user.
	 * @param dbc the database name
	 * @param qryName name of the query (String)
	 * @param columnName name of the new column (String)
	 * @param expression expression of the column (String)
	 * @param UsrName user's name (String)
	 * @return handle of the new column, or null on failure (String)
	 */
	public String insertCompCol(
			String dbc, 
			String qryName, 
			String columnName, 
			String expression, 
			String UsrName) 
	{
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		
		// getQuery returns the user's locked copy if there is one, otherwise the query of the
		// working universe.
		JetUQuery query = getQuery(dbc, qryName, UsrName);
		if (query == null) {
			setError("insert(" + qryName + "," + columnName + "," + expression + "," + UsrName + "):invalid query name.");
		} else if (isLock(((JetObject) query).getQualifyName()) && !isLock(((JetObject) query).getQualifyName(), UsrName)) {
			setError("insertCompCol(" + qryName + "," + columnName + "," + expression + "," + UsrName
					+ "):this object should be locked by user \"" + UsrName + "\" before it can be edited");
		} else {
			String[] comp = getCompColumnNames2(query);
			// Column names are compared ignoring case, so "Total" is refused when "TOTAL" exists.
			if ( containsIgnoreCase(comp, columnName)) {
				setError("insertCompCol(" + qryName + "," + columnName + "," + expression + "," + UsrName + "):"
					+ columnName + " is existed.");
			} else {
				JetUResourceEntity re = null;
				addCompCol(query, columnName, expression); 
				re = query.getFieldByResourceName(columnName);
				if (re != null) {
					// Both the new column and its query go into handles and are locked for the
					// user. registerLock replaces any existing entry for these handles.
					handles.put(((JetObject) re).getQualifyName(), re);
					registerLock(((JetObject) re).getQualifyName(), UsrName, re);
					handles.put(((JetObject) query).getQualifyName(), query);
					registerLock(((JetObject) query).getQualifyName(), UsrName, query);
					// The column's qualified name is its handle. If the column cannot be found
					// after adding, null is returned.
					return ((JetObject) re).getQualifyName();
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Gets a list of database fields for the given query.
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return list of fields (String[])
	 */
	public String[] getDBFields(String qryName, String UsrName) {
		return getDBFields("", qryName, UsrName);
	}

	
	/**
	 * Gets a list of database fields for the given query locked by the user.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return list of fields (String[]); empty if the query is not locked by the user
	 */
	public String[] getDBFields(String dbc, String qryName, String UsrName) {
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		String[] join;
		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				join = getDBFieldNames(ud.node);
				return join;
		    }
		} 
		return new String[0];
	}
	

	/**
	 * Copies the locked node back into the default database of the working universe.
	 * @param ud data of the locked object
	 * @return the node put into the working universe (JetUDBTreeNode)
	 */
	JetUDBTreeNode addNodeCopy(UserData ud) {
		// Commits into the default database; update(handle, UsrName) uses this.
		return  addNodeCopy(ud, "");
	}

	
	/**
	 * Copies the locked node back into the given database of the working universe.
	 */
	JetUDBTreeNode addNodeCopy(UserData ud, String dbc) {
		// A null UserData yields null.
		if (ud == null)
			return null;
		JetUDBTreeNode origNode = ud.node;
		Vector v = null;
		// Fields are read from the locked node before dup, because the loop below adds a copy of
		// each to the new table or view.
		if (origNode instanceof JetUTableView) {
			v = ((JetUTableView)origNode).getFields();
		}
		JetUDBTreeNode node = dup(origNode);
		// replace puts the copy into database dbc of the working universe. It replaces the object
		// with the same resource name and keeps that object's instance name.
		node = replace(node, universe, dbc);

		if (node instanceof JetUTableView) {
			JetUTableView tv = (JetUTableView)node;
			for (int i = 0; i < v.size(); i++) {
				JetUField fd = (JetUField) v.elementAt(i);
				// Each field copy keeps the original field's instance name, and the field's handle
				// now maps to the committed copy in handles.
				String instn = ((JetObject)fd).getInstName();
				String q = ((JetObject)fd).getQualifyName();
				JetUField fd1 = (JetUField) dup(fd);
				tv.addField(fd1);
				((JetObject)fd1).setInstName(instn);
				handles.put(q, fd1);				
			}
		}

		return node;
	}

	
	/**
	 * Deletes a computed column from a query. 
	 * @param qryName the resource name of the query (String)
	 * @param columnName name of the column to be deleted (String)
	 * @param UsrName user's name  (String)
	 * @return true on success, false otherwise  (boolean).
	 */
	public boolean deleteCompCol(
			String qryName, 
			String columnName, 
			String UsrName) 
	{
		return deleteCompCol("", qryName, columnName, UsrName);
	}

	
	/**
	 * Deletes a computed column from a query. 
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param columnName name of the column to be deleted (String)
	 * @param UsrName user's name  (String)
	 * @return true on success, false otherwise  (boolean).
	 */
	public boolean deleteCompCol(
			String dbc, 
			String qryName, 
			String columnName, 
			String UsrName) 
	{
		clearMsg(); 
		JetUUniverse.setUniverse(catalogUniverse);
		// getQuery gives the user's locked copy if there is one.
		JetUQuery query = getQuery(dbc, qryName, UsrName);
		JetObject fld;
		if (query == null){
			setError("deleteCompCol("+qryName+","+columnName+","+UsrName+"):invalid query name.");
		}else{
			fld = query.getFieldByResourceName(columnName);
			if (fld != null){
				String handle = fld.getQualifyName();
				removeCompCol(query,columnName);
				// The column's handle is dropped from handles, so it no longer resolves.
				handles.remove(handle); 
				return true;
			}else{
				setError("deleteCompCol("+qryName+","+columnName+","+UsrName+"):invalid column name.");
			}
		} 
		
		return false;
	}

	
	/**
	 * Gets the names of the non-global numeric formulae that can be grouped by
	 * the given field of the query.
	 * @param queried queried object (JetUQueriable)
	 * @param fIndex group-by field name (String)
	 * @param UsrName user name (String)
	 * @return list of formulae names (Vector)
	 */
	Vector findNumericGroupByFormulaNames(JetUQueriable queried, String fIndex, String UsrName ) {
		
		Vector vF = new Vector(10);
		// The database name for the lookup is the resource name of the queried object's database.
		Vector vec = findGroupByFormulas(((JetUDBTreeNode) queried.getDatabase()).getResourceName(), fIndex, queried, UsrName);
		int cnt = vec.size();
		int SqlType = -1;
		for (int i = 0; i < cnt; i++) {
			JetUFormula tmpFormula = (JetUFormula) vec.elementAt(i);
			SqlType = tmpFormula.getColDesc().getSqlType();
			// Only formulas whose column type is a numeric java.sql.Types value are kept, and only
			// non-global ones. An INTEGER formula stays; a VARCHAR or DATE formula is dropped.
			switch (SqlType) {
				case Types.TINYINT:
				case Types.BIGINT:
				case Types.NUMERIC:
				case Types.DECIMAL:
				case Types.INTEGER:
				case Types.SMALLINT:
				case Types.FLOAT:
				case Types.REAL:
				case Types.DOUBLE:
					if (!tmpFormula.formulainfo.isGlobal) {
					    vF.addElement(((JetUFormula) vec.elementAt(i)).getResourceName());
					}
					break;
			}
		}

		return vF;
	}

	
	/**
	 * Gets the formulae that can be grouped by the given field and are valid
	 * for the query.
	 * @param dbc database name
	 * @param groupBy group-by field name
	 * @param queried queried object
	 * @param UsrName user name
	 * @return formula objects (Vector).
	 */
	Vector findGroupByFormulas(String dbc, String groupBy, JetUQueriable queried, String UsrName) {
		JetUFormula frm;
		Vector v = new Vector();

		// The candidates are the user's locked formulas plus the committed formulas and summaries
		// they do not shadow.
		Vector vec = getFormulasAndSummaries(dbc, UsrName);
		
		int cnt = vec.size();

		// Any of the three exceptions caught below ends the whole loop. Formulas after the failing
		// one are not examined, and only those collected so far are returned.
		try {
			for (int i = 0; i < cnt; i++) {
				frm = (JetUFormula) vec.elementAt(i);
				
				if ( !frm.isGroupBy(groupBy) ){
					continue;
				}
			
				// Validity is checked against the catalog universe, where the user's copies live.
				if ( queried.isFieldValidToQuery( catalogUniverse, (((JetUDBTreeNode) frm).getResourceName()), dbc)){
					v.addElement(frm);
				}
				
			}
		} catch (FormulaHasGrammarError e) {} catch (CannotFindFrmlRefFld ex) {
		}  catch (CannotFindEntity ce) {}
		return v;
	}

	
	/**
	 * Commits all objects locked by the user and saves the catalog.
	 * @param UsrName Name of the user.
	 * @exception WriteFailureException If an output of data to a catalog has failed.
	 */
	public boolean save(String UsrName) throws WriteFailureException, FMLFileException {
		// Commits every lock of the user to the default database, then saves. Without locks it
		// returns false and nothing is written.
		return updateAndSave(UsrName, "");
		
	}

	
	/**
	 * Commits the object and saves the catalog.
	 * @param handle Handle of the object.
	 * @param userName Name of the user.
	 * @return True in the case of success, otherwise - false.
	 * @exception WriteFailureException If an output of data to a catalog has failed.
	 */
	public boolean save(String handle, String userName) throws WriteFailureException, FMLFileException {
		
		// The catalog is written only if the commit succeeded, which needs the handle to be locked
		// by userName.
		if (update(handle, userName)) {
			return save();
		} else {
			return false;
		}
	
	}

	
	/**
	 * Commits the object to the given database and saves the catalog.
	 * 
	 * @param handle Handle of the object.
	 * @param dbc the database name
	 * @param userName Name of the user.
	 * @return true in case of success, otherwise - false.
	 * @exception WriteFailureException If an output of data to a catalog has failed.
	 */
	public boolean save(String handle, String dbc, String userName) throws WriteFailureException, FMLFileException {
		// Same as above, committing into database dbc.
		if (updateObject(handle, dbc, userName)) {
			return save();
		} else {
			return false;
		}
	}

	
	/**
	 * Gets a new unused parameter name.
	 * @param UsrName user name (String)
	 * @return new parameter name (String).
	 */
	public String getNewParameterName(String UsrName) {
		raiseParameterNameCounter("", UsrName);
		// Existing Parameter3 and Parameter10 give Parameter11. The counter is shared by all users
		// of this instance, so a second call before anything is inserted gives Parameter12.
		return "Parameter" + String.valueOf(++parameterNameCounter);
		
	}

	
	/**
	 * Gets a new unused parameter name.
	 * @param dbc the database name
	 * @param UsrName user name (String)
	 * @return new parameter name (String).
	 */
	public String getNewParameterName(String dbc, String UsrName) {
		raiseParameterNameCounter(dbc, UsrName);
		// Same as above, scanning database dbc.
		return "Parameter" + String.valueOf(++parameterNameCounter);
	}

	
	/**
	 * Unlocks an object (in case, if it has been locked by the user with
	 * this name).
	 * @param handle handle of the object (String)
	 * @param UsrName user name (String)
	 * @return true in case of successful unlock, false otherwise (boolean)
	 */
	public boolean unlock(String handle, String UsrName) {
		return unlock("", handle, UsrName);
	}

	
	/**
	 * Unlocks an object (in case, if it has been locked by the user with
	 * this name).
	 * @param dbc the database name
	 * @param handle handle of the object (String)
	 * @param UsrName user name (String)
	 * @return true in case of successful unlock, false otherwise (boolean)
	 */
	public boolean unlock(
			String dbc,
			String handle, 
			String UsrName) 
	{
		// Only the owner can unlock; any other user gets false and nothing changes.
		if (isLock(handle, UsrName)) {
			Vector v = (Vector) locksByUser.get(UsrName);
			v.removeElement(handle);
			// An empty vector is removed, so hasLock and isModified(UsrName) report false once the
			// last lock is gone.
			if (v.isEmpty()) {
				locksByUser.remove(UsrName);
			}
			UserData ud = (UserData) userDataByHandle.remove(handle);
			// The catalog copy is reset from the committed object, or removed if the object was
			// never committed.
			restoreOrRemove(dbc, handle, ud);

			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * Unlocks every object of the user with this name.
	 * @param UsrName user's name (String)
	 * @return true if the user had locks, false otherwise (boolean)
	 */
	public boolean unlock(String UsrName) {
		return unlocked("", UsrName);
	}

	
	/**
	 * Handles unlock implementation: restores the catalog copy of the object
	 * from the original node, or removes the copy when there is no original.
	 * @param dbc the database name
	 * @param handle handle to restore or remove (String)
	 * @param ud UserData to be restored or removed
	 */
	void restoreOrRemove(
			String dbc, 
			String handle, 
			UserData ud) 
	{
		
		// handles maps a handle to its committed node. With an entry, the edits in the catalog
		// copy are overwritten by a fresh copy of that node. Without one, the object was created
		// under the lock, and its copy is dropped from database dbc.
		JetUDBTreeNode node = (JetUDBTreeNode) handles.get(handle);
		if (node == null) {
			catalogUniverse.getDatabase(dbc).remove(ud.node);
		} else {
			// copy writes into the default database of the catalog.
			copy(node);
		}
	}

	
	/**
	 * Locks an object before it can be edited.
	 * @param handle handle of the object obtained through a getHandle() method (String).
	 * @param UsrName a user's name (String).
	 * @return true  if the object is locked by this UsrName, false otherwise (boolean).
	 */
	public  boolean lock (String handle, String UsrName) {
		// getObj resolves the handle; a handle that does not resolve gives false.
		JetObject obj = getObj(handle);
		if (obj != null) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			// On the first lock the object is copied into the catalog universe, and that copy is
			// what the user edits.
			if (ud == null) {
				registerLock(handle, UsrName, copy((JetUDBTreeNode) obj));
				return true;
			} else {
				// A repeated lock by the owner returns true without copying again, so edits
				// already made on the copy are kept. Another user's lock gives false.
				return ud.name.equals(UsrName);
			}
		} else {
			return false;
		}
	}

	
	/**
	 * Registers a lock on object.
	 * @param handle handle of the object (String)
	 * @param UsrName user's name
	 * @param node node to be saved (JetUDBTreeNode)
	 */
	void registerLock(String handle, String UsrName, JetUDBTreeNode node) {
		// Any existing entry for the handle is replaced, whoever owned it.
		userDataByHandle.put(handle, new UserData(UsrName, node));

		Vector v = (Vector) locksByUser.get(UsrName);
		if (v == null) {
			v = new Vector();
			locksByUser.put(UsrName, v);
		}

		// A handle appears at most once in a user's vector. Together with the put above, every
		// handle in a lock vector has a UserData entry, which unlocked reads through ud.node.
		if (!v.contains(handle)) {
			v.addElement(handle);
		}
	}

	
	/**
	 * Sets a new table in a query.
	 * @param qryName the resource name of the query (String)
	 * @param tableName new qualified table name (String)
	 * @param addFields if true, all fields of the table are added too
	 * @param UsrName user's name (String)
	 * @return true on success, false on failure (boolean).
	 */
	public boolean set(String qryName, String tableName, boolean addFields, String UsrName) {
		return setNewTable("", qryName, tableName, addFields, UsrName);
	}

	
	/**
	 * Sets a table in a query.
	 * @param qryName the resource name of the query (String)
	 * @param tableName qualified table name (String)
	 * @param columnName column name (String)
	 * @param onlyField if true, only the field is added to the select list, without looking up its table
	 * @param UsrName user's name (String)
	 * @return true on success, false on failure (boolean).
	 */
	public boolean set(
		String qryName, 
		String tableName, 
		String columnName, 
		boolean onlyField, String UsrName) 
	{
		return set("", qryName, tableName, columnName, onlyField, UsrName);
	}

	
	/**
	 * Sets a table in a query locked by the user.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param tableName qualified table name (String)
	 * @param columnName column name (String)
	 * @param onlyField if true, only the field is added to the select list, without looking up its table
	 * @param UsrName user's name (String)
	 * @return true on success, false on failure (boolean).
	 */
	public boolean set(
		String dbc,
		String qryName, 
		String tableName, 
		String columnName, 
		boolean onlyField, String UsrName) 
	{
		clearMsg(); 
		JetUUniverse.setUniverse(catalogUniverse);
		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				// The locked copy is changed; the working universe is not touched until a commit.
				return set("", ud.node, tableName, columnName, onlyField);
			}
		}
		return false;
	}

	
	/**
	 * Sets a join in a query.
	 * @param qryName the resource name of the query (String)
	 * @param leftTable table of the left column (String)
	 * @param leftColumn left column (String)
	 * @param opStr join operator (String)
	 * @param rightTable table of the right column (String)
	 * @param rightColumn right column (String)
	 * @param index index of the join to replace; larger indexes append (int)
	 * @param UsrName user's name (String)
	 * @return true on success, false on failure (boolean). 
	 */
	public boolean set(
		String qryName, 
		String leftTable,  
		String leftColumn, 
		String opStr, 
		String rightTable, 
		String rightColumn, 
		int index, 
		String UsrName) 
	{
		return set("", qryName, leftTable, leftColumn, opStr, rightTable, rightColumn, index, UsrName);
	}

	
	/**
	 * Sets an SQL-92 inner join in a query locked by the user.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param leftTable table of the left column (String)
	 * @param leftColumn left column (String)
	 * @param opStr join operator (String)
	 * @param rightTable table of the right column (String)
	 * @param rightColumn right column (String)
	 * @param index index of the join to replace; larger indexes append (int)
	 * @param UsrName user's name (String)
	 * @return true on success, false on failure (boolean).
	 */
	public boolean set(
			String dbc,
			String qryName, 
			String leftTable, 
			String leftColumn, 
			String opStr, 
			String rightTable, 
			String rightColumn, 
			int index,
			String UsrName) 
		{
			clearMsg(); 
			JetUUniverse.setUniverse(catalogUniverse);  
			String handle = getHandle(dbc, qryName, 5, UsrName);
			UserData ud;
			if (handle != null) {
				ud = (UserData) userDataByHandle.get(handle);
				if (ud != null && ud.name.equals(UsrName)) {
					// This overload always builds an SQL-92 join with outer-join type 0.
					return set((JetUQuery) ud.node, leftTable, leftColumn, opStr, rightTable, rightColumn, true, 0, index);
				}
			} 
			return false;
		}

	
	/**
	 * Sets a join in a query.
	 * @param qryName the resource name of the query (String)
	 * @param leftTable table of the left column (String)
	 * @param leftColumn left column (String)
	 * @param opStr join operator (String)
	 * @param rightTable table of the right column (String)
	 * @param rightColumn right column (String)
	 * @param sql92 SQL-92 join syntax (boolean)
	 * @param outerJoinType outer join type (int)
	 * @param index index of the join to replace; larger indexes append (int)
	 * @param UsrName user's name (String)
	 * @return true on success, false on failure (boolean).
	 */
	public boolean set(
		String qryName, 
		String leftTable, 
		String leftColumn, 
		String opStr, 
		String rightTable, 
		String rightColumn, 
		boolean sql92, 
		int outerJoinType, 
		int index,
		String UsrName) 
	{
		return set("", qryName, leftTable, leftColumn, opStr, rightTable, rightColumn, sql92, outerJoinType, index, UsrName);
	}

	
	/**
	 * Sets a join in a query locked by the user.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param leftTable table of the left column (String)
	 * @param leftColumn left column (String)
	 * @param opStr join operator (String)
	 * @param rightTable table of the right column (String)
	 * @param rightColumn right column (String)
	 * @param sql92 SQL-92 join syntax (boolean)
	 * @param outerJoinType outer join type (int)
	 * @param index index of the join to replace; larger indexes append (int)
	 * @param UsrName user's name (String)
	 * @return true on success, false on failure (boolean).
	 */
	public boolean set(
		String dbc,
		String qryName, 
		String leftTable, 
		String leftColumn, 
		String opStr, 
		String rightTable, 
		String rightColumn, 
		boolean sql92, 
		int outerJoinType, 
		int index,
		String UsrName) 
	{
		clearMsg(); 
		JetUUniverse.setUniverse(catalogUniverse);
		String handle = getHandle(dbc, qryName, 5, UsrName);
		UserData ud;
		if (handle != null) {
			ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				return set((JetUQuery) ud.node, leftTable, leftColumn, opStr, rightTable, rightColumn, sql92, outerJoinType, index);
			}
		} 
	
		return false;
	}

	
	/**
	 * Gets a queriable locked by the user, or the named queriable of the
	 * working universe.
	 * @param dbc the database name
	 * @param qryName the resource name of the queriable
	 * @param UsrName user's name (String)
	 * @return the queriable
	 */
	protected JetUQueriable getQueriable(
		String dbc, 
		String qryName, 
		String UsrName) 
	{
		// The user's locks are scanned newest first. The first node whose getClassType is 6, 7 or
		// 8 is returned; the working universe is read only when no such lock exists.
		Vector v = (Vector) locksByUser.get(UsrName);
		UserData ud;
		JetUQueriable vQ;
		String handle;
		if (v != null) {
			int i = v.size();
			while (--i >= 0) {
				handle = (String) v.elementAt(i);
				ud = (UserData) userDataByHandle.get(handle);
				switch (getClassType(ud.node) ){
				case 6:
				case 7:
				case 8:
					vQ = (JetUQueriable) ud.node;
					if (ud.node.getResourceName().equalsIgnoreCase(qryName)) return vQ;
				}
			}
		}
		return universe.getDatabase(dbc).getQueriableByResourceName(qryName);
	}

	
	/**
	 * Sets a new table in a query locked by the user.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param tableName new qualified table name (String)
	 * @param addFields if true, all fields of the table are added too
	 * @param UsrName user's name (String)
	 * @return true on success, false on failure (boolean).
	 */
	public boolean setNewTable(
			String dbc,
			String qryName, 
			String tableName, 
			boolean addFields, 
			String UsrName) { 
		clearMsg(); 
		JetUUniverse.setUniverse(catalogUniverse);

		String handle = getHandle(dbc, qryName, 5, UsrName);
		UserData ud;
		if (handle != null) {
			ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				return set(dbc, ud.node, tableName, addFields);
			}
		} 

		return false;
	}

	
	/**
	 * Sets a join between two columns of a query. Missing columns are added
	 * to the query first.
	 */
	private boolean set(
			 JetUQuery ureport, 
			 String leftTable, 
			 String leftColumn, 
			 String opStr,
			 String rightTable, 
			 String rightColumn, 
			 boolean sql92, 
			 int outerJoinType, 
			 int index) 
	{
		boolean ok = false;

		if (ureport != null) {
			if (leftTable != null && leftColumn != null && rightTable != null && rightColumn != null && opStr != null) {

				RptPsqlQuery defPsqlQry = ureport.getPsqlQuery();
				((PsqlQuery) defPsqlQry).getPsqlJoinsVector();

				Vector vCol = ((PsqlQuery) defPsqlQry).getSelColsVector();
				Vector vTemp = ((PsqlQuery) defPsqlQry).getPsqlJoinsVector();

				try {

					// Columns are looked up as "table.column", for example "Orders.ID".
					PsqlSelColumn col1 = 
						PsqlSelColumn.getSelColByName(vCol, new StringBuffer().append(leftTable).append('.').append(leftColumn).toString(), false);
					PsqlSelColumn col2 = 
						PsqlSelColumn.getSelColByName(vCol, new StringBuffer().append(rightTable).append('.').append(rightColumn).toString(), false);
					// A join endpoint missing from the select list is added first. The lookups are
					// done again when the join is built below.
					if (col1 == null) {
						addQueryField(null, defPsqlQry, leftTable, leftColumn);
					}
					if (col2 == null) {
						addQueryField(null, defPsqlQry, rightTable, rightColumn);
					}

					PsqlJoin pj = new PsqlJoin(((PsqlQuery) defPsqlQry).getPsqlTablesVector(), 
							PsqlTable.getTableByWitchName( ((PsqlQuery) defPsqlQry).getPsqlTablesVector(), leftTable, false),
							PsqlTable.getTableByWitchName( ((PsqlQuery) defPsqlQry).getPsqlTablesVector(), rightTable, false),
							PsqlSelColumn.getSelColByName( vCol, new StringBuffer().append(leftTable).append('.').append(leftColumn).toString(), false), 
							PsqlSelColumn.getSelColByName( vCol, new StringBuffer().append(rightTable).append('.').append(rightColumn).toString(), false), 
							opStr
						);

					pj.setSql92(sql92);
					pj.setOuterJoin(outerJoinType);
					// An index below the join count replaces that join, and any larger index
					// appends: with 2 joins, index 5 becomes join 2. A negative index fails with
					// "void index".
					if (index >= 0) {
						if (index < vTemp.size()) {
							vTemp.set(index, pj);
						} else {
							vTemp.add(pj);
						}
						((PsqlQuery) defPsqlQry).setPsqlJoinsVector(vTemp);
						// The query is marked unresolved and resolved again against its own
						// database's universe, so the new join takes effect.
						defPsqlQry.setResolved(false);
						defPsqlQry.resolveAll( ureport.getDatabase().getUniverse());
						ok = true;
					} else {
						setError("set(\""+leftTable+"\",\""+leftColumn+"\",\""+opStr+"\",\""+rightTable+"\",\""+rightColumn+"\",\""+index+"\"):void index.");
					}

				} catch (Exception ex) {
					// Any exception while building or resolving returns false. Fields already
					// added at 1802 or 1805 stay in the query.
					setError("set(\""+leftTable+"\",\""+leftColumn+"\",\""+opStr+"\",\""+rightTable+"\",\""+rightColumn+"\",\""+index+"\"):void join info.");
				}
			} else {
				setError("set(\""+leftTable+"\",\""+leftColumn+"\",\""+opStr+"\",\""+rightTable+"\",\""+rightColumn+"\",\""+index+"\"):void join info.");
			}
		} else {
			setError("set(\""+leftTable+"\",\""+leftColumn+"\",\""+opStr+"\",\""+rightTable+"\",\""+rightColumn+"\",\""+index+"\"):void qryName.");
		}
		return ok;
	}

	
	/**
	 * Adds a join condition to the definition of a query.
	 * @param qryName the resource name of the query (String)
	 * @param leftTable table of the left column (String)
	 * @param leftColumn left column (String)
	 * @param opStr comparison operation (String)
	 * @param rightTable table of the right column (String)
	 * @param rightColumn right column (String)
	 * @param UsrName user's name (String)
	 * @return true on success, false on failure (boolean).
	 */
	public boolean set(
		String qryName, 
		String leftTable, 
		String leftColumn, 
		String opStr,
		String rightTable, 
		String rightColumn, 
		String UsrName) 
	{
		return set("", qryName, leftTable, leftColumn, opStr, rightTable, rightColumn, UsrName);
	}

	
	/**
	 * Adds a join condition to the definition of a query locked by the user.
	 * 
	 * @param dbc the database name
	 * @param qryName the name of the query (String)
	 * @param leftTable table of the left column (String)
	 * @param leftColumn left column (String)
	 * @param opStr comparison operation (String)
	 * @param rightTable table of the right column (String)
	 * @param rightColumn right column (String)
	 * @param UsrName user's name (String)
	 * @return true on success, false on failure (boolean).
	 */
	public boolean set(
			String dbc,
			String qryName, 
			String leftTable, 
			String leftColumn, 
			String opStr, 
			String rightTable, 
			String rightColumn, 
			String UsrName) 
	{

		clearMsg(); 
		JetUUniverse.setUniverse(catalogUniverse);

		String handle = getHandle(dbc, qryName, 5, UsrName);
		UserData ud;
		if (handle != null) {
			ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				// Delegates with SQL-92 syntax and outer-join type 0, without an index.
				return set((JetUQuery) ud.node, leftTable, leftColumn, opStr, rightTable, rightColumn, true, 0);
			}
		} 
	
		return false;
	}

	
	/**
	 * Sets a QBE field of a query.
	 * @param qryName the resource name of the query (String)
	 * @param colName column name (String)
	 * @param id expression (String)
	 * @param opStr operator (String)
	 * @param Index index of the field (int)
	 * @param UsrName user's name (String)
	 * @return true providing the change is successful, false otherwise  (boolean).
	 */
	public boolean set(
		String qryName, 
		String colName, 
		String id, 
		String opStr, 
		int Index, 
		String UsrName) 
	{
		return setQBE("", qryName, colName, id, opStr, Index, UsrName);
	}

			
	/**
	 * Sets a search condition of a query.
	 * @param qryName the resource name of the query (String)
	 * @param expr1 left expression (String)
	 * @param opStr operator (String)
	 * @param expr2 right expression (String)
	 * @param logic logical connector (String)
	 * @param Index index of the condition to replace; larger indexes append (int)
	 * @param UsrName user's name (String)
	 * @return true providing the change is successful, false otherwise  (boolean).
	 */
	public boolean set(
			String qryName, 
			String expr1, 
			String opStr, 
			String expr2, 
			String logic, 
			int Index, 
			String UsrName) 
	{
		return setCondition("", qryName, expr1, opStr, expr2, logic, Index, UsrName);
	}

	
	/**
	 * Sets a search condition in the first condition group of the query.
	 */
	boolean set(JetUQuery query, String expr1, String opStr, String expr2, String logic, int index) {
		boolean ok = false;
		if (query != null) {
			RptPsqlQuery defPsqlQry = query.getPsqlQuery();
			// Makes sure at least one condition group exists; conditions are always written to the
			// first group.
			if (((PsqlQuery) defPsqlQry).vSCGrps == null) {
				((PsqlQuery) defPsqlQry).vSCGrps = new Vector();
				((PsqlQuery) defPsqlQry).vSCGrps.addElement(new Vector());
			} else if (((PsqlQuery) defPsqlQry).vSCGrps.size() == 0) {
				((PsqlQuery) defPsqlQry).vSCGrps.addElement(new Vector());
			}
			Vector group;
			if (((PsqlQuery) defPsqlQry).vSCGrps.size() > 0) {
				group = (Vector) ((PsqlQuery) defPsqlQry).vSCGrps.elementAt(0);
			} else {
				group = new Vector();
				((PsqlQuery) defPsqlQry).vSCGrps.addElement(group);
			}
			// A row is {expr1, opStr, expr2, logic}. An index below the row count replaces that
			// row, and any larger index appends. A negative index fails.
			if (index >= 0) {
				if (index < group.size()) {
					group.setElementAt(new String[]{expr1, opStr, expr2, logic}, index);
				} else {
					group.addElement(new String[]{expr1, opStr, expr2, logic});
				}
				defPsqlQry.setResolved(false);
				// Resolution runs against the catalog universe, where locked copies live.
				defPsqlQry.resolveAll(catalogUniverse);
				ok = true;
			} else {
				setError("set(\"" + logic + "\",\"" + expr1 + "\",\"" + opStr + "\",\"" + expr2 + "\"):void qryName.");
			}
		} else {
			setError("set(\"" + logic + "\",\"" + expr1 + "\",\"" + opStr + "\",\"" + expr2 + "\"):void qryName.");
		}
		return ok;
	}

	
	/**
	 * Sets parameter information of an object locked by the user.
	 * @param handle handle of the parameter (String)
	 * @param info parameter information
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean set(String handle, ParameterInfo info, String UsrName) {
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		// Edits need the lock; only the user's copy is changed.
		if (isLock(handle, UsrName)) {
			return set(((UserData) userDataByHandle.get(handle)).node, info);
		}
		setError("set(" + handle + ", \"ParameterInfo\", " + UsrName
				+ ")error: this object should be locked by user \"" + UsrName + "\" before it can be edited");
		return false;
	}

	
	/**
	 * Sets summary information of an object locked by the user.
	 * @param handle handle of the summary (String)
	 * @param info summary information
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean set(String handle, SummaryInfo info, String UsrName) {
		clearMsg();
		if (isLock(handle, UsrName)) {
			// The summary is checked against the catalog universe holding the user's copies.
			return set(((UserData) userDataByHandle.get(handle)).node, info, catalogUniverse);
		}
		setError("set(" + handle + ", \"SummaryInfo\"" + ", " + UsrName
				+ ")this object should be locked by user \"" + UsrName + "\" before it can be edited");
		return false;
	}

	
	/**
	 * Sets formula information of an object locked by the user.
	 * @param handle handle of the formula (String)
	 * @param info formula information
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean set(String handle, FormulaInfo info, String UsrName) {
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		boolean ok = false;
		if (isLock(handle, UsrName)) {
			// The formula is checked against the catalog universe holding the user's copies.
			ok = set(((UserData) userDataByHandle.get(handle)).node, info, catalogUniverse);
		} else {
			setError("set(" + handle + ", \"FormulaInfo\"" + ", " + UsrName
					+ ")this object should be locked by user \"" + UsrName + "\" before it can be edited");
		}
		return ok;
	}

	
	/**
	 * Sets a union of a query.
	 * @param qryName the resource name of the query (String)
	 * @param info union information
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean set(String qryName, UnionInfo info, String UsrName) {
		return set("", qryName, info, UsrName);
	}

	
	/**
	 * Sets a union of a query.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param info union information
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean set(String dbc, String qryName, UnionInfo info, String UsrName) {
		clearMsg();
		JetUQuery query = getQuery(dbc, qryName, UsrName);
		if (query != null) {
			// info must not be null; it is read directly.
			return set(query, info.getQueryName(), info.getUnionStatus());
		}
		setError("set(\"" + qryName + "\",\"" + info + "\"):void query name.");
		return false;
	}

	
	/**
	 * Sets a sub-query condition of a query.
	 * @param qryName the resource name of the query (String)
	 * @param info sub-query information
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean set(String qryName, SubQueryInfo info, String UsrName) {
		return set("", qryName, info, UsrName);
	}

	
	/**
	 * Sets a sub-query condition of a query.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param info sub-query information
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean set(String dbc, String qryName, SubQueryInfo info, String UsrName) {
		clearMsg();
		JetUQuery query = getQuery(dbc, qryName, UsrName);
		if (query != null) {
			// info must not be null; its expression, operator, query name and logic become one
			// condition row.
			return set(query, info.getExpression1(), info.getOperator(), info.getQueryname(), info.getLogic());
		}
		setError("set(\"" + qryName + "\",\"" + info + "\"):void query name.");
		return false;
	}

	
	/**
	 * Gets the unions of a query.
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return union information (UnionInfos)
	 */
	public UnionInfos getUnionInfos(String qryName, String UsrName) {
		return getUnionInfos("", qryName, UsrName);
	}

	
	/**
	 * Gets the unions of a query.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return union information (UnionInfos)
	 */
	public UnionInfos getUnionInfos(String dbc, String qryName, String UsrName) {
		clearMsg();
		JetUQuery query = getQuery(dbc, qryName, UsrName);
		if (query == null) {
			setError("getUnionInfos(" + qryName + "): invalid query name");
		}
		// A null query is still passed on after the error is set.
		return buildUnionInfos(query);
	}

	
	/**
	 * Changes the expression of a computed column.
	 * @param qryName the resource name of the query (String)
	 * @param columnName name of the column (String)
	 * @param expression new expression (String)
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean setCompCol(String qryName, String columnName, String expression, String UsrName) {
		return setCompCol("", qryName, columnName, expression, UsrName);
	}

	
	/**
	 * Changes the expression of a computed column.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param columnName name of the column (String)
	 * @param expression new expression (String)
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean setCompCol(String dbc, String qryName, String columnName, String expression, String UsrName) {
		clearMsg();
		// Unlike most edit methods, this one makes the working universe current.
		JetUUniverse.setUniverse(universe);
		JetUQuery query = getQuery(dbc, qryName, UsrName);
		if (query == null) {
			setError("setCompCol(" + qryName + "," + columnName + ", " + expression + "," + UsrName + "):invalid query name.");
		} else {
			if (query.getFieldByResourceName(columnName) != null) {
				return setCompColExpression(query, columnName, expression);
			}
			setError("setCompCol(" + qryName + "," + columnName + ", " + expression + "," + UsrName + "):invalid column name.");
		}
		return false;
	}

	
	/**
	 * Returns the first "QueryN" name used neither in the working universe nor
	 * by a locked queriable.
	 */
	private String nextUniqueQueryName(String dbc, String UsrName) {
		// Counts up from 1 and returns the first free name. A name is free if no queriable of the
		// working universe has it and no locked queriable of any user has it, ignoring case. With
		// Query1 and Query3 taken, the result is Query2.
		JetUUniverse.setUniverse(universe);
		int i;
		// No counter is kept, so two calls without an insert in between return the same name.
		for (i = 1; universe.getQueriableByResourceName(dbc, "Query" + i) != null
				|| isLockedQueriableName("Query" + i); i++) {
		}
		return "Query" + i;
	}

	
	/**
	 * Raises the formula name counter to the highest number used in the
	 * existing "FormulaN" names.
	 */
	private void raiseFormulaNameCounter(String dbc, String UsrName) {
		// Same scan as for parameters, with the 7-letter prefix "Formula". "Formula7" raises
		// formulaNameCounter to 7; "Formula" alone and "FormulaA" are skipped. getFormulae includes the
		// user's locked formulas.
		JetUUniverse.setUniverse(universe);
		String[] formulae = getFormulae(dbc, UsrName);
		for (int i = formulae.length; --i >= 0;) {
			if (formulae[i].length() > 7 && formulae[i].substring(0, 7).equalsIgnoreCase("Formula")) {
				int suffix;
				try {
					suffix = Integer.parseInt(formulae[i].substring(7, formulae[i].length()));
				} catch (NumberFormatException nfe) {
					continue;
				}
				formulaNameCounter = Math.max(suffix, formulaNameCounter);
			}
		}
	}

	
	/**
	 * Gets the summary functions applicable to a resource of the working universe.
	 * @param resourceName resource name (String)
	 * @return list of functions (String[]), or null if the resource does not exist
	 */
	public String[] getFunctions(String resourceName) {
		return getFunctionsBySourceName("", resourceName);
	}

	
	/**
	 * Gets the summary functions applicable to a resource of the catalog.
	 * @param resourceName resource name (String)
	 * @param UsrName user's name (String)
	 * @return list of functions (String[]), or null if the resource does not exist
	 */
	public String[] getFunctions(String resourceName, String UsrName) {
		return getFunctions("", resourceName, UsrName);
	}

	
	/**
	 * Gets the summary functions applicable to a resource of the catalog.
	 * @param dbc the database name
	 * @param resourceName resource name (String)
	 * @param UsrName user's name (String)
	 * @return list of functions (String[]), or null if the resource does not exist
	 */
	public String[] getFunctions(String dbc, String resourceName, String UsrName) {
		JetUUniverse.setUniverse(catalogUniverse);
		// Read from the catalog, so a user's uncommitted resource is found; UsrName does not
		// filter.
		JetUResourceEntity r = catalogUniverse.getDatabase(dbc).getResourceByName(resourceName);
		if (r != null && r instanceof JetUResourceEntity) {
			return getFunctions(r.getColDesc().getSqlType());
		}
		return null;
	}

	
	/**
	 * Gets the summary functions applicable to the given SQL type.
	 * @param sqlType SQL type
	 * @return list of functions (String[])
	 */
	public String[] getFunctions(int sqlType) {
		// The result has a fixed order, and COUNT contributes two entries, Count and
		// DistinctCount. SumaryFuncs.justify decides whether each function applies to the type.
		Vector v = new Vector();
		if (SumaryFuncs.justify("COUNT", sqlType)) {
			v.add("Count");
			v.add("DistinctCount");
		}
		if (SumaryFuncs.justify("SUM", sqlType)) {
			v.add("Sum");
		}
		if (SumaryFuncs.justify("AVERAGE", sqlType)) {
			v.add("Average");
		}
		if (SumaryFuncs.justify("MAXIMUM", sqlType)) {
			v.add("Maximum");
		}
		if (SumaryFuncs.justify("MINIMUM", sqlType)) {
			v.add("Minimum");
		}
		if (SumaryFuncs.justify("POPULATIONSTDDEV", sqlType)) {
			v.add("PopulationStdDev");
		}
		if (SumaryFuncs.justify("POPULATIONVARIANCE", sqlType)) {
			v.add("PopulationVariance");
		}
		if (SumaryFuncs.justify("STDDEV", sqlType)) {
			v.add("StdDev");
		}
		if (SumaryFuncs.justify("VARIANCE", sqlType)) {
			v.add("Variance");
		}
		String[] result = new String[v.size()];
		v.copyInto(result);
		return result;
	}

	
	/**
	 * Deletes a union from a query.
	 * @param qryName the resource name of the query (String)
	 * @param info union information
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean delete(String qryName, UnionInfo info, String UsrName) {
		return delete("", qryName, info, UsrName);
	}

	
	/**
	 * Deletes a union from a query.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param info union information
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean delete(String dbc, String qryName, UnionInfo info, String UsrName) {
		clearMsg();
		JetUUniverse.setUniverse(universe);
		// The working universe is current here. getQuery gives the user's locked copy if there is
		// one.
		return delete(getQuery(dbc, qryName, UsrName), info.getQueryName(), info.getUnionStatus());
	}

	
	/**
	 * Deletes a join from a query.
	 * @param qryName the resource name of the query (String)
	 * @param leftTable table of the left column (String)
	 * @param leftColumn left column (String)
	 * @param opStr join operator (String)
	 * @param rightTable table of the right column (String)
	 * @param rightColumn right column (String)
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean delete(String qryName, String leftTable, String leftColumn, String opStr, String rightTable,
			String rightColumn, String UsrName) {
		return delete("", qryName, leftTable, leftColumn, opStr, rightTable, rightColumn, UsrName);
	}

	
	/**
	 * Deletes a join from a query locked by the user.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param leftTable table of the left column (String)
	 * @param leftColumn left column (String)
	 * @param opStr join operator (String)
	 * @param rightTable table of the right column (String)
	 * @param rightColumn right column (String)
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean delete(String dbc, String qryName, String leftTable, String leftColumn, String opStr,
			String rightTable, String rightColumn, String UsrName) {
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		// Joins are removed only from the user's locked copy.
		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				return delete(ud.node, leftTable, leftColumn, opStr, rightTable, rightColumn);
			}
		}
		return false;
	}

	
	/**
	 * Deletes a union query from a query. 
	 */
	
	/**
	 * Deletes a join from a query. 
	 * @param qryName the resource name of the query (String)
	 * @param id index of the join (int)
	 * @param UsrName user's name (String)
	 * @return true on success, false on failure (boolean)
	 */
	public boolean deleteJoin(String qryName, int id, String UsrName) {
		return deleteJoin("", qryName, id, UsrName);

		
	}

	
	/**
	 * Deletes a join from a query locked by the user.
	 * 
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param id index of the join (int)
	 * @param UsrName user's name (String)
	 * @return true on success, false on failure (boolean)
	 */
	public boolean deleteJoin(String dbc, String qryName, int id, String UsrName) {
		clearMsg();
		UserData ud;
		JetUUniverse.setUniverse(catalogUniverse);
		// id selects the join to remove from the user's locked copy.
		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
			ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				return delete(ud.node, id);
			}
		}
		return false;
	}
	

	/**
	 * Saves the catalog after committing all objects locked by the user to
	 * the given database.
	 * @param dbc Database name.
	 * @param userName Name of the user.
	 * @return true - in the case of success, otherwise - false.
	 * @exception WriteFailureException If an output of data to a catalog has failed.
	 */
	 public boolean saveCatalog(String dbc, String userName) throws WriteFailureException, FMLFileException {
	     if(updateObject(userName, dbc)) return save();
	     else return false;
	 }
	 
	
	/**
	 * Gets a list of summary names.
	 * @param UsrName user's name
	 * @return list of summary names
	 */
	public String[] getSummaries(String UsrName) {
		return getSummaries("", UsrName);
	}
	
	
	/**
	 * Gets a list of summary names of the database and of the summaries
	 * locked by the user.
	 * @param dbc the database name
	 * @param UsrName user's name
	 * @return list of summary names
	 */
	public String[] getSummaries(
		String dbc, 
		String UsrName) 
	{
		clearMsg(); 
		UserData ud;
		String resourceName;
		int cntOfUsers = 0, cntOfDb = 0;
		// The array is sized for the worst case, where every lock is a summary of this user, and
		// trimmed at the end.
		String[] UsrNamesList = new String[userDataByHandle.size()];
		Enumeration uObjects = userDataByHandle.elements();
		while (uObjects.hasMoreElements()) {
			ud = (UserData) uObjects.nextElement();
			if (ud.name.equals(UsrName)) {
				if (ud.node instanceof JetUSummary) {
					resourceName = ((JetUSummary) ud.node).getResourceName();
					UsrNamesList[cntOfUsers] = resourceName;
					cntOfUsers++;
				}
			}
		}

		JetUUniverse.setUniverse(universe);
		Vector dbSum = universe.getDatabase(dbc).getSummaries();
		cntOfDb = dbSum.size();
		String[] allNamesList = new String[cntOfDb + cntOfUsers];
		Hashtable hshObjects = new Hashtable();
		// Database names keep their positions, and user names not already among them are appended.
		// Database S1, S2 with locked S2, S3 give S1, S2, S3. The comparison is case-sensitive.
		for (int cnt = cntOfDb; --cnt >= 0;) {
			resourceName = ((JetUSummary) dbSum.elementAt(cnt)).getResourceName();
			allNamesList[cnt] = resourceName;
			// The value only marks presence. Hashtable rejects null values, so any non-null object
			// serves.
			hshObjects.put(resourceName, UsrNamesList);
		}
		for (int l = 0; l < cntOfUsers; l++) {
			String strObjName = UsrNamesList[l];
			if (hshObjects.get(strObjName) == null) {
				allNamesList[cntOfDb++] = strObjName;
			}
		}
		// Trimmed when some user names duplicated database names.
		if (cntOfDb < allNamesList.length) {
			String[] copyOfUsOj = new String[cntOfDb];
			System.arraycopy(allNamesList, 0, copyOfUsOj, 0, cntOfDb);
			return copyOfUsOj;
		}
		return allNamesList;
	}

	
	protected JetUUniverse getCatalog(String dbc){
		return catalogUniverse;
	}

	
	/**
	 * Deletes a QBE criteria value from a query.
	 * @param qryName the resource name of the query (String)
	 * @param tableName table name (String)
	 * @param columnName column name for which the criteria is deleted (String)
	 * @param expr expression for which the criteria is deleted (String)
	 * @param opStr comparison operation (String)
	 * @param UsrName user's name  (String)
	 * @return true on success, false otherwise  (boolean).
	 */
	public boolean deleteQBE(
		String qryName, 
		String tableName, 
		String columnName, 
		String expr, 
		String opStr, 
		String UsrName) 
	{
		return deleteQBE("", qryName, tableName, columnName, expr, opStr, UsrName);
	}

	
	/**
	 * Deletes a QBE criteria value from a query locked by the user.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param tableName table name (String)
	 * @param columnName column name for which the criteria is deleted (String)
	 * @param expr expression for which the criteria is deleted (String)
	 * @param opStr comparison operation (String)
	 * @param UsrName user's name  (String)
	 * @return true on success, false otherwise  (boolean).
	 */
	public boolean deleteQBE(
			String dbc,
			String qryName, 
			String tableName, 
			String columnName, 
			String expr, 
			String opStr, 
			String UsrName) 
	{
		clearMsg();
		
		JetUUniverse.setUniverse(catalogUniverse);
		String handle = getHandle(dbc, qryName, 5, UsrName);

		if (handle != null) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				return delete(ud.node, tableName, columnName, expr, opStr);
			}
		}
	
		return false;
	}

	
	/**
	 * Gets the queries that can be unioned with the given query.
	 * @param qryName the resource name of the query
	 * @param UsrName User Name.
	 * @return list of query names
	 */
	public String[] getUnionableQueries(String qryName, String UsrName) {
		return getUnionableQueries("", qryName, UsrName);
	}

	
	/**
	 * Gets the queries of the database and the queries locked by the user
	 * that can be unioned with the given query.
	 * @param dbc the database name
	 * @param qryName the resource name of the query
	 * @param UsrName User Name.
	 * @return list of query names (String[]).
	 */
	public String[] getUnionableQueries(
			String dbc,
			String qryName, 
			String UsrName) 
	{
		clearMsg();
		JetUQuery qry = getQuery(dbc, qryName, UsrName);
		if (qry == null) {
			setError("getUnionableQueries(\"" + qryName + ", " + UsrName + "\"):void query name.");
			return new String[0];
		} else {

			UserData ud;

			// Shape information of the given query is computed once and compared with each
			// candidate.
			IntKeyHashtable queryInfo = UnionVerifier.getQueryInfo(qry.getPsqlQuery());

			Enumeration uObject = userDataByHandle.elements();
			Vector v = new Vector();
			Vector dbq = universe.getDatabase(dbc).getQueries();
			int cnt = dbq.size();
			while (uObject.hasMoreElements()) {
				ud = (UserData) uObject.nextElement();
				// The user's locked queries are collected first, so they take the place of
				// committed queries with the same name.
				if (ud.node instanceof JetUQuery && ud.name.equals(UsrName)) {
					v.add(ud.node);
				}
			}
			// The loop runs backwards so that removeElementAt does not shift positions still to be
			// visited.
			for (int cnte = cnt; --cnte >= 0;) {
				JetUQuery dea = (JetUQuery) dbq.elementAt(cnte);
				// A committed query whose name matches a locked one, ignoring case, is dropped.
				// The others stay only if UnionVerifier accepts them against qryName.
				if (!containsQueryName(v, dea)) {
					if (!UnionVerifier.verify(queryInfo, qryName, dea)) {
						dbq.removeElementAt(cnte);
					}
				} else {
					dbq.removeElementAt(cnte);
				}
			}
			// Locked queries are appended after the committed ones, and only if they pass the same
			// check.
			for (int c = v.size(); --c >= 0;) {
				JetUQuery ude = (JetUQuery) v.elementAt(c);
				if (UnionVerifier.verify(queryInfo, qryName, ude)) {
					dbq.addElement(ude);
				}
			}

			String[] UQueries = new String[dbq.size()];
			for (int i = 0; i < dbq.size(); i++) {
				UQueries[i] = ((JetUQuery) dbq.elementAt(i)).getResourceName();
			}
			return UQueries;
		}

	}

	
	/**
	 * Deletes a query from the catalog. 
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user name (String)
	 * @return true on success, false otherwise  (boolean)
	 */
	public boolean deleteQuery(
			String qryName, 
			String UsrName) {
		return deleteQuery("", qryName, UsrName);
	}

	
	/**
	 * Deletes a query from the catalog and drops the user's lock on it. 
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise  (boolean).
	 */
	public boolean deleteQuery(
			String dbc,
			String qryName, 
			String UsrName) 
	{
		JetUUniverse.setUniverse(catalogUniverse);
		JetUDatabase jdb = catalogUniverse.getDatabase(dbc);
		// The lock entry of the query is dropped before the catalog copy is removed.
		String h = getHandle(dbc, qryName, 5, UsrName);
		if (h != null) {
			UserData ud = (UserData) userDataByHandle.remove(h);
			if (ud != null) {
				Vector v = (Vector) locksByUser.get(ud.name);
				if (v != null) {
					v.removeElement(h);
					if (v.isEmpty()) {
						locksByUser.remove(ud.name);
					}
				}
			}
		}
		return jdb.removeQuery(qryName);
	}

	
	/**
	 * Checks if a query with the same name (ignoring case) is in the vector.
	 * @param vList Vector of queries
	 * @param dbQry query to be checked.
	 * @return true if vList contains a query with the name of dbQry (boolean).
	 */
	private boolean containsQueryName(
		Vector vList, 
		JetUQuery dbQry) 
	{
		boolean blExist = false;
		for (int i = 0; i < vList.size(); i++) {
			// Names are compared ignoring case.
			if (((JetUQuery) vList.elementAt(i)).getResourceName().equalsIgnoreCase(((JetUDBTreeNode)dbQry).getResourceName())) {
				blExist = true;
				break;
			}
		}
		return blExist;
	}

	
	/**
	 * Gets the tables and views of the catalog connection.
	 * 
	 * @param dbc Database name.
	 * @param UsrName Name of the user.
	 * @return tables and views (Vector); empty if there is no connection
	 */
	Vector getCatalogTableViews(String dbc, String UsrName) {
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		Vector join = new Vector();
		JetUConnection cn = catalogUniverse.getDatabase(dbc).getConnection();

		// Without a connection the result is empty.
		if (cn != null) {
			join = cn.getTableViews();
		}
		return join;
	}

	
	/**
	 * Unlocks every object of the user with this name.
	 * @param dbc the database name
	 * @param UsrName user's name (String)
	 * @return true if the user had locks, false otherwise (boolean)
	 */
	public boolean unlocked(
			String dbc, 
			String UsrName) 
	{
		// The whole vector is taken out first, so the user holds no lock afterwards.
		Vector v = (Vector) locksByUser.remove(UsrName);
		if (v != null) {
			UserData ud = null;
			String handle = null;
			int i = v.size();
			while (--i >= 0) {
				handle = (String) v.elementAt(i);
				// Each object is restored from its committed node or, if it was never committed,
				// removed from the catalog.
				ud = (UserData) userDataByHandle.remove(handle);  
				restoreOrRemove(dbc, handle, ud); 
			}
			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * Gets parameter information by it's handle.
	 * @param handle handle of parameter (String)
	 * @param UsrName user's name (String)
	 * @return parameter information (ParameterInfo).
	 */
	public ParameterInfo getParameterInfo(String handle, String UsrName) {
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		// If the user holds the lock, the copy is read; otherwise getObj resolves the handle.
		if (isLock(handle, UsrName)) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			return toParameterInfo(ud.node);
		} else {
		return toParameterInfo(getObj(handle));
	}
	}

	
	/**
	 * Raises the summary name counter to the highest number used in the
	 * existing "SummaryN" names.
	 */
	private void raiseSummaryNameCounter(String dbc, String UsrName) {

		JetUUniverse.setUniverse(universe);

		// Names come from getSummaries, so the user's locked summaries count too. "Summary5"
		// raises summaryNameCounter to 5; a suffix that does not parse is skipped.
		String[] fSt = getSummaries(dbc, UsrName);
		int suffix = 0;

		for (int i = fSt.length; --i >= 0;) {
			if (fSt[i].length() > 7) {
				if (fSt[i].substring(0, 7).equalsIgnoreCase("Summary")) {
					try {
						suffix = Integer.parseInt(fSt[i].substring(7, fSt[i].length()));
						
					} catch (NumberFormatException nfe) {
						continue;
					}

					summaryNameCounter = Math.max(suffix, summaryNameCounter);
				}
			}
		}
	}

	
	/**
	 * Gets the columns of a query that can be grouped by.
	 * @param qryName the name of the query (String)
	 * @param UsrName user's name (String)
	 * @return QueryTableInfo
	 */
	public QueryTableInfo getColumnsCanBeGroupedBy(String qryName, String UsrName) {
		return getColumnsCanBeGroupedBy("", qryName, UsrName);
	}

	
	/**
	 * Gets the columns of a query that can be grouped by.
	 * 
	 * @param dbc the database name
	 * @param qryName the name of the query (String)
	 * @param UsrName user's name (String)
	 * @return QueryTableInfo
	 */
	public QueryTableInfo getColumnsCanBeGroupedBy(
		String dbc, 
		String qryName, 
		String UsrName) 
	{
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		QueryTableInfo qit;
		String handle = getHandle(dbc, qryName, 5, UsrName);
    	if (handle != null) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				// The user's locked copy answers; otherwise the superclass reads the committed
				// query.
				qit = toQueryTableInfo((JetUQueriable)ud.node);
				return qit;
			}
		} 

		return super.getColumnsCanBeGroupedBy(dbc, qryName);
	}

	
	/**
	 * Gets the formulae of a query that can be grouped by.
	 * @param qryName the name of the query (String)
	 * @param UsrName user's name (String)
	 * @return String[]
	 */
	public String[] getFmlCanBeGroupedBy(String qryName, String UsrName){
				return getFmlCanBeGroupedBy("", qryName, UsrName);
	} 
	

	/**
	 * Gets the formulae of a query that can be grouped by.
	 * @param dbc the database name
	 * @param qryName the name of the query (String)
	 * @param UsrName user's name (String)
	 * @return String[]
	 */
	public String[] getFmlCanBeGroupedBy(String dbc, String qryName, String UsrName) {
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				// The locked copy, or otherwise the catalog's queriable of that name, resolved
				// against the catalog.
				return findGroupableFormulae((JetUQueriable) ud.node, catalogUniverse, catalogUniverse.getDatabase(dbc));
			}
		}
		return findGroupableFormulae(catalogUniverse.getDatabase(dbc).getQueriableByResourceName(qryName), catalogUniverse, catalogUniverse.getDatabase(dbc));
	}

	
	/**
	 * Gets the mapped columns of a query.
	 * @param qryName the name of the query (String)
	 * @param bColumns columns flag
	 * @param UsrName user's name (String)
	 * @return QueryTableInfo
	 */
	public QueryTableInfo getMapColumns(String qryName, boolean bColumns, String UsrName) {
		return getMapColumns("", qryName, bColumns, UsrName);
	}

	
	/**
	 * Gets the mapped columns of a query.
	 * @param dbc the database name
	 * @param qryName the name of the query (String)
	 * @param bColumns columns flag
	 * @param UsrName user's name (String)
	 * @return QueryTableInfo
	 */
	public QueryTableInfo getMapColumns(String dbc, String qryName, boolean bColumns, String UsrName) {
		clearMsg();
		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				// The locked copy answers; otherwise the superclass reads the committed query.
				return buildQueryTableInfo((JetUQuery) ud.node);
			}
		}
		return super.getMapColumns(dbc, qryName);
	}

	
	/**
	 * Gets the formulae of a query that can be grouped by the given field.
	 * @param qryName the name of the query (String)
	 * @param groupBy group-by field name (String)
	 * @param UsrName user's name (String)
	 * @return String[]
	 */
	public String[] getFormulaeCanBeGroupedBy(String qryName, String groupBy, String UsrName) {
		return getFormulaeCanBeGroupedBy("", qryName, groupBy, UsrName);
	}

	
	/**
	 * Gets the formulae of a query that can be grouped by the given field.
	 * @param dbc the database name
	 * @param qryName the name of the query (String)
	 * @param groupBy group-by field name (String)
	 * @param UsrName user's name (String)
	 * @return String[]
	 */
	public String[] getFormulaeCanBeGroupedBy(String dbc, String qryName, String groupBy, String UsrName) {
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				// The locked copy is checked against the catalog database; otherwise the
				// superclass answers.
				return findGroupableFormulaeBy((JetUQueriable) ud.node, groupBy, catalogUniverse.getDatabase(dbc));
			}
		}
		return super.getFormulaeCanBeGroupedBy(dbc, qryName, groupBy);
	}

	
	/**
	 * Gets the summaries of a query that can be used for sorting.
	 * @param qryName the name of the query (String)
	 * @param groupBy group-by field name (String)
	 * @param UsrName user's name (String)
	 * @return String[]
	 */
	public String[] getSummaryCanBeSortedBy(String qryName, String groupBy, String UsrName) {
		return getSummaryCanBeSortedBy("", qryName, groupBy, UsrName);
	}

	
	/**
	 * Gets the summaries of a query that can be used for sorting, including
	 * the summaries locked by the user.
	 * @param dbc the database name
	 * @param qryName the name of the query (String)
	 * @param groupBy group-by field name (String)
	 * @param UsrName user's name (String)
	 * @return String[]
	 */
	public String[] getSummaryCanBeSortedBy(String dbc, String qryName, String groupBy, String UsrName) {
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		String handle = getHandle(dbc, qryName, 5, UsrName);
		UserData ud = handle == null ? null : (UserData) userDataByHandle.get(handle);
		if (ud != null && ud.name.equals(UsrName)) {
			// If the user holds the lock, the copy alone answers.
			return findSortableSummaries((JetUQueriable) ud.node, groupBy, catalogUniverse);
		}
		// Otherwise, locked summaries that are valid for the committed queriable and can be
		// grouped by groupBy are gathered for merging.
		Enumeration uObjects = userDataByHandle.elements();
		Vector v = new Vector();
		JetUQueriable queriable = universe.getDatabase(dbc).getQueriableByResourceName(qryName);
		while (uObjects.hasMoreElements()) {
			JetUDBTreeNode node = ((UserData) uObjects.nextElement()).node;
			// An exception excludes only that summary; the loop goes on.
			try {
				if (node instanceof JetUSummary
						&& queriable.isFieldValidToQuery(universe, (JetUResourceEntity) node, dbc)
						&& ((JetUSummary) node).isGroupBy(groupBy)) {
					v.addElement(((JetUSummary) node).getResourceName());
				}
			} catch (CannotFindFrmlRefFld ex) {} catch (FormulaHasGrammarError e) {} catch (CannotFindEntity ce) {}
		}
		String[] dbSummaries = super.getSummaryCanBeSortedBy(dbc, qryName, groupBy);
		// Names already in the database list are removed, and the rest are appended after it.
		if (v.size() > 0) {
			for (int i = 0; i < dbSummaries.length; i++) {
				if (v.contains(dbSummaries[i])) {
					v.remove(dbSummaries[i]);
				}
			}
			String[] result = new String[dbSummaries.length + v.size()];
			System.arraycopy(dbSummaries, 0, result, 0, dbSummaries.length);
			for (int i = 0; i < v.size(); i++) {
				result[dbSummaries.length + i] = (String) v.elementAt(i);
			}
			return result;
		}
		return dbSummaries;
	}

	
	/**
	 * Gets the names of the parameters, tables and formulae referenced in the
	 * criteria and the QBE fields of the query.
	 */
	String[] getColumnNamesForQuery(
			JetUQuery qry, 
			String UsrName) 
	{
	   
		// Names are checked in the query's own database.
		String catalog = ((JetUDBTreeNode)qry.getDatabase()).getResourceName();		
		String[][] cdn = getAndConditionRows(qry);
	    int l = cdn.length;
		Hashtable ht = new Hashtable();
		int k;
		int j;
		for (; --l >= 0;) {
			String[] row = cdn[l];
			k = row.length;
			for (j = 0; j < k; j++) {
				String str = row[j];
				// A cell containing '@' is walked from '@' to '@'. Only a cell without '@' is
				// walked by ':'.
				int index = (str.indexOf('@') == -1) ? str.indexOf(':') : str.indexOf('@');
				if (index != -1) {
					while (index != -1) {
						String token = extractTokenAfterMarker(str);
						// Cuts the string past the marker and the token, so the next search starts
						// after the name just read.
						str = str.substring(index + (token == null ? 0 : token.length()) + 1);
						// A token is kept only if the name exists in the catalog. The table is
						// keyed by name, which removes duplicates.
						if(token!=null) if(isNameExist(catalog,token,UsrName)) ht.put(token, token);
						index = (str.indexOf('@') == -1) ? str.indexOf(':') : str.indexOf('@');
					} 
				} else {
					String token = extractTokenAfterMarker( row[j] );
					if(token!=null) if(isNameExist(catalog,token,UsrName)) ht.put(token, token);
				}
			} 
		} 
		String[][] qbe = buildQBEInfoArray(qry);
		l = qbe.length;
		while (--l >= 0) {
			String[] row = qbe[l];
			k = row.length;
			// QBE columns from index 2 on are checked; columns 0 and 1 are not.
			while (--k >= 2) {
				if (row[k] != null) {
					String token = extractTokenAfterMarker(row[k]);
					if(token!=null) if(isNameExist(catalog,token,UsrName)) ht.put(token, token);
				}
			} 
		} 
		String[] dbFields = new String[ht.size()];
		j = 0;
		// The result order follows Hashtable enumeration, not the order in the query.
		for (Enumeration e = ht.keys(); e.hasMoreElements();)
			dbFields[j++] = (String) e.nextElement();
		return dbFields;
	}            


	/**
	 * Gets a list of parameters that can be used in grouping.
	 * @param UsrName UserName.
	 * @return A list of parameters that can be used in grouping.
	 */
	public String[] getParameterCanBeGroupedBy(String UsrName) {
		return getParameterCanBeGroupedBy("", UsrName);
	}

	
	/**
	 * Gets a list of parameters that can be used in grouping (VARCHAR parameters).
	 * @param dbc Database name (String).
	 * @param UsrName UserName (String). 
	 * @return A list of parameters that can be used in grouping (String[]).
	 */
	public String[] getParameterCanBeGroupedBy(
		String dbc, 
		String UsrName) 
	{

		JetUUniverse.setUniverse(catalogUniverse);
		JetObject jdb = null;
		int k = 0;

		 jdb = catalogUniverse.getDatabase(dbc);

		// These are direct children of the catalog database, so uncommitted parameters of every
		// user are included.
		Vector recduns = ((JetUResourceContainer) jdb).getChildren(); 
		String[] squns = new String[recduns.size()];
		int len;
		JetObject recdun;
		for (int i = 0; i < recduns.size(); i++) {
			recdun = (JetObject) recduns.elementAt(i);
			if (recdun instanceof JetUParameter) {
				len = ((JetUParameter) recdun).getColDesc().getSqlType();
				// Only VARCHAR parameters are returned, and the array is trimmed to their count.
				if (len == Types.VARCHAR)
					squns[k++] = ((JetUParameter) recdun).getResourceName();
			}

		}
		String[] SQUsoq = new String[k];

		System.arraycopy(squns, 0, SQUsoq, 0, k);
		return SQUsoq;
	}

	
	/**
	 * Gets a list of user data sources.
	 * @param UsrName UserName (String).
	 * @return UDS (String[]).
	 */
	public String[] getUDSs(String UsrName) {
		return getUDSs("", UsrName);
	}

	
	/**
	 * Gets a list of user data sources.
	 * 
	 * @param dbc Database name (String).
	 * @param UsrName UserName (String).
	 * @return UDS (String[]).
	 */
	public String[] getUDSs(String dbc, String UsrName) {
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);

		// Read from the catalog, so uncommitted data sources of every user appear.
		Vector result = catalogUniverse.getDatabase(dbc).getDataSources();

		String[] Users = new String[result.size()];

		for (int k = Users.length; --k >= 0;) {
			Users [k] = ((JetUUserDataSource) result.elementAt(k)).getResourceName();
		}

		return Users;

	}

	
	/**
	 * Inserts an object into the catalog and locks it for the user.
	 * @param resourceName resource name of new object (String)
	 * @param type type of an object
	 * @param UsrName user name (String)
	 * @return new object id (String)
	 */
	public String insert(
		String resourceName, 
		int type,
		String UsrName) 
	{
		return insert("", resourceName, type, UsrName);
	}

	
	/**
	 * Inserts an object into the catalog and locks it for the user.
	 * @param dbc Database name (String)
	 * @param resourceName resource name of new object (String)
	 * @param type type of an object
	 * @param UsrName user name (String)
	 * @return new object id (String), or null if the name already exists
	 */
	public String insert(
		String dbc,
		String resourceName, 
		int type,
		String UsrName) 
	{
		clearMsg(); 
		JetUDBTreeNode node = null;

		// Check if an object with the same name already exists.

		if (isNameInUniverse(dbc, resourceName, catalogUniverse)) {
			// The name must be free in the catalog universe; names of other users' pending objects
			// count.
			setError("insert(\"" + resourceName + "\",\"" + type + "\",\"" + UsrName + "\")" + resourceName + " already exists.");
			return null;
		}

		node = createResource(resourceName, type, catalogUniverse.getDatabase(dbc) );
		String handle = null;
		if (node != null) {
			handle = ((JetObject)node).getQualifyName();
			// The new object is locked but not put into handles. Unlocking it before a commit
			// therefore removes it from the catalog again.
			registerLock(handle, UsrName, node);
		}

		return handle;
	}

	
	/**
	 * Inserts a query into the catalog and locks it for the user.
	 * @param resourceName resource name of new query (String)
	 * @param queryFieldInfo query fields
	 * @param queryJoinInfo query joins
	 * @param queryQBEInfo query QBE fields
	 * @param queryAndInfo query criteria
	 * @param UsrName user name (String)
	 * @return new object id (String)
	 */
	public String insert(
		String resourceName, 
		QueryFieldInfo queryFieldInfo, 
		QueryJoinInfo queryJoinInfo, 
		QueryQBEInfo queryQBEInfo, 
		QueryAndInfo queryAndInfo,
		String UsrName) 
	{
		return insert("", resourceName, queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo, UsrName);

	}

	
	/**
	 * Inserts a query into the catalog and locks it for the user.
	 * @param dbc Database name (String)
	 * @param resourceName resource name of new query (String)
	 * @param queryFieldInfo query fields; must not be null
	 * @param queryJoinInfo query joins
	 * @param queryQBEInfo query QBE fields
	 * @param queryAndInfo query criteria
	 * @param UsrName user name (String)
	 * @return new object id (String), or null on failure
	 */
	public String insert(
			String dbc,
			String resourceName, 
			QueryFieldInfo queryFieldInfo, 
			QueryJoinInfo queryJoinInfo, 
			QueryQBEInfo queryQBEInfo, 
			QueryAndInfo queryAndInfo,
			String UsrName) 
		{

			clearMsg();
			
			JetUUniverse.setUniverse(catalogUniverse);

			JetUQuery query = null;

			// Only queriables are checked for the name here, not every resource.
			if (catalogUniverse.getDatabase(dbc).getQueriableByResourceName(resourceName) != null) {
				setError("insert(" + resourceName + "\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo \"):query \""
					+ resourceName + "\"has exist in the catalog");
				return null;
			} else if (((JetUJDBCConnection)catalogUniverse.getDatabase(dbc).getConnection()) == null) {
				setError("insert(" + resourceName
					+ "\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo \"):there is not a connection in current universe. Please insert a connection first.");
				return null;
			}

			if (queryFieldInfo == null) {
				setError("insert(" + resourceName
					+ "\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo \"):user must specify tables and fields in queryFieldInfo ");
				return null;
			}

			// If buildQuery returns null, this returns null and keeps any message buildQuery set.
			query = buildQuery(dbc, resourceName, queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo, null);
		
			if (query != null) {
				 catalogUniverse.getDatabase(dbc).addQuery(query);
				String id = ((JetObject)query).getQualifyName(); 
				// Locked but not in handles, so an unlock before a commit drops the query.
				registerLock(id, UsrName, query);

				return id;
			} else {
				return null;
			}
	}
	
	
	/**
	 * Gets a new unused query name.
	 * @param UsrName user's name (String)
	 * @return new query name (String)
	 */
	public String getNewQueryName(String UsrName) {
		return nextUniqueQueryName("", UsrName);
	}

	
	/**
	 * Gets a new unused query name.
	 * @param dbc the database name
	 * @param UsrName user's name (String)
	 * @return new query name (String)
	 */
	public String getNewQueryName(
		String dbc, 
		String UsrName) 
	{
		return nextUniqueQueryName(dbc, UsrName);
	}

	
	/**
	 * Gets a new unused formula name.
	 * @param UsrName user's name (String)
	 * @return new formula name (String).
	 */
	public String getNewFormulaName(String UsrName) {

		raiseFormulaNameCounter("", UsrName);
		return "Formula" + String.valueOf(++formulaNameCounter);
	}

	
	/**
	 * Gets a new unused formula name.
	 * @param dbc the database name
	 * @param UsrName user's name (String)
	 * @return new formula name (String).
	 */
	public String getNewFormulaName(
			String dbc, 
			String UsrName) 
	{
		raiseFormulaNameCounter(dbc, UsrName);
		return "Formula" + String.valueOf(++formulaNameCounter);
	}

	
	/**
	 * Inserts an SQL file query into the catalog and locks it for the user.
	 * @param dbc database name (String)
	 * @param newqY value passed to the file query creation (String)
	 * @param qryName name of a new query (String)
	 * @param path the path of the SQL file (String)
	 * @param UsrName User name (String)
	 * @return new object id (String)
	 */
	public String insertSql(
		String dbc, 
		String newqY, 
		String qryName, 
		String path, 
		String UsrName) 
	{
		clearMsg();
		FileQuery sqlFile;
		JetUFileQuery sql;

		JetUUniverse.setUniverse(catalogUniverse);

		FileReader reader;
		try {
			// The file is opened and closed only to tell a missing file from an unreadable one
			// before parsing.
			reader = new FileReader(path);
			reader.close();
		} catch (FileNotFoundException ex) {
			setError("insert(\"" + qryName + "\",\"" + path + "\"):File " + path + " cannot be found. Please verify the path and name");
			return null;
		} catch (IOException ex) {
			setError("insert(\"" + qryName + "\",\"" + path + "\"):File " + path + " cannot be load.");
			return null;
		}

		try {
			// The connection is checked only after the file has been parsed.
			sqlFile = FileQuery.createFileQuery(path, catalogUniverse, dbc, newqY);
			JetUConnection con = 
				(JetUJDBCConnection) catalogUniverse.getDatabase(dbc).getConnection();
			if (con == null) 
				{
					setError("insert(\"" + qryName + "\",\"" + path + "\"):there is not connection in current universe. Please insert a connection first."); return null; }
			// A null result means the connection did not take the query.
			sql = con.addFileQuery(qryName, sqlFile);
			if (sql != null) {
				String id = ((JetObject)sql).getQualifyName(); 
				// Locked but not in handles, so an unlock before a commit drops it.
				registerLock(id, UsrName, sql);

				return id;
			} else {
				setError("insert(\"" + qryName + "\",\"" + path + "\"):can not insert this SQL file into connection.");
				return null;
			}
		} catch (BadFileQueryException bfe) {
			setError("insert(\"" + qryName + "\",\"" + path + "\"):" + path + " is not a valid  SQL file.");
		}
		return null;
	}

	
	/**
	 * Inserts an SQL file query into the catalog and locks it for the user.
	 * 
	 * @param qryName name of a new query (String)
	 * @param path the path of the SQL file (String)
	 * @param UsrName User name (String)
	 * @return new object id (String)
	 */
	public String insertSql(String qryName, String path, String UsrName) {
		clearMsg();
		FileQuery sqlFile;
		JetUFileQuery sql;

		JetUUniverse.setUniverse(catalogUniverse);

		FileReader reader;
		try {
			reader = new FileReader(path);
			reader.close();
		} catch (FileNotFoundException ex) {
			setError("insert(\"" + qryName + "\",\"" + path + "\"):File " + path + " cannot be found. Please verify the path and name");
			return null;
		} catch (IOException ex) {
			setError("insert(\"" + qryName + "\",\"" + path + "\"):File " + path + " cannot be load.");
			return null;
		}

		try {
			// This overload works on the default database and passes neither dbc nor newqY.
			sqlFile = FileQuery.createFileQuery(path, catalogUniverse);
			JetUConnection con = (JetUJDBCConnection) catalogUniverse.getDatabase().getConnection();
			if (con == null) {
				setError("insert(\"" + qryName + "\",\"" + path + "\"):there is not connection in current universe. Please insert a connection first.");
				return null;
			}
			sql = con.addFileQuery(qryName, sqlFile);
			if (sql != null) {
				String id = ((JetObject) sql).getQualifyName();
				registerLock(id, UsrName, sql);

				return id;
			} else {
				setError("insert(\"" + qryName + "\",\"" + path + "\"):can not insert this SQL file into connection.");
				return null;
			}
		} catch (BadFileQueryException bfe) {
			setError("insert(\"" + qryName + "\",\"" + path + "\"):" + path + " is not a valid  SQL file.");
		}
		return null;
	}
	

	/**
	 * Copies a node into the catalog universe.
	 * @param origNode node to be copied
	 * @return the copy put into the catalog universe (JetUDBTreeNode)
	 */
	JetUDBTreeNode copy( JetUDBTreeNode origNode) {
		// Counterpart of addNodeCopy towards the catalog. The copy replaces the object of the same
		// name in the catalog's default database and keeps that object's instance name.
		Vector v= null;
		if( origNode instanceof JetUTableView)
			v = ((JetUTableView)origNode).getFields(); 
		JetUDBTreeNode node = dup(origNode);
		node = replace(node, catalogUniverse);

		if( node instanceof JetUTableView){
			JetUTableView tv = (JetUTableView)node;
			for (int i=0; i<v.size(); i++) {
				JetUField fd = (JetUField)v.elementAt(i);
				String instn = ((JetObject)fd).getInstName();
				String q = ((JetObject)fd).getQualifyName();
				JetUField fd1 = (JetUField) dup(fd);
				tv.addField( fd1 );
				((JetObject)fd1).setInstName(instn);
				// Field handles are remapped to the field copies in the catalog.
				handles.put(q, fd1);				
			}
		}

		return node;
	}
	

	/**
	 * Gets the formulae locked by the user together with the formulae and
	 * summaries of the database that are not locked by the user.
	 * @param dbc database name
	 * @param UsrName user name
	 * @return formula objects (Vector)
	 */
	Vector getFormulasAndSummaries(String dbc, String UsrName) {
		clearMsg();
		Vector v = new Vector();
		// The array only marks presence in the table below. Hashtable rejects null values.
		String[] marker = new String[userDataByHandle.size()];
		Enumeration uObjects = userDataByHandle.elements();
		while (uObjects.hasMoreElements()) {
			UserData ud = (UserData) uObjects.nextElement();
			// The user's locked formulas come first; any locked node that is a JetUFormula is
			// included.
			if (ud.name.equals(UsrName) && ud.node instanceof JetUFormula) {
				v.addElement(ud.node);
			}
		}
		JetUUniverse.setUniverse(universe);
		Vector dbFormulas = universe.getDatabase(dbc).getFormulasAndSummaries();
		Hashtable hshObjects = new Hashtable();
		int i = v.size();
		while (--i >= 0) {
			hshObjects.put(((JetUFormula) v.elementAt(i)).getResourceName(), marker);
		}
		for (int j = 0; j < dbFormulas.size(); j++) {
			// Committed entries whose names match a locked formula, case-sensitively, are skipped,
			// so the user's copy shadows them.
			if (hshObjects.get(((JetUFormula) dbFormulas.elementAt(j)).getResourceName()) == null) {
				v.addElement(dbFormulas.elementAt(j));
			}
		}
		return v;
	}

	
	/**
	 * Sets a search condition of a query locked by the user.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param expr1 left expression (String)
	 * @param opStr operator (String)
	 * @param expr2 right expression (String)
	 * @param logic logical connector (String)
	 * @param index index of the condition to replace; larger indexes append (int)
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean setCondition(String dbc, String qryName, String expr1, String opStr, String expr2, String logic,
			int index, String UsrName) {
		clearMsg();
		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				// The condition is written to the user's locked copy.
				JetUUniverse.setUniverse(catalogUniverse);
				return set((JetUQuery) ud.node, expr1, opStr, expr2, logic, index);
			}
		}
		return false;
	}

	
	/**
	 * Returns the user's locked copy of the object, or the object itself.
	 */
	JetObject getObjectForUser(String handle, String UsrName) {
		// Handles locked by someone else, or not locked, fall back to getObj.
		UserData ud = (UserData) userDataByHandle.get(handle);
		if (ud != null && ud.name.equals(UsrName)) {
			return ud.node;
		}
		return getObj(handle);
	}

	
	public boolean isModified() {
		JetUUniverse.setUniverse(universe);
		// Reports the working universe's modified flag; locks do not affect it.
		return universe.IsModified();
	}

	
	/**
	 * Checks if the user holds any lock.
	 */
	public boolean isModified(String UsrName) {
		// true while the user holds at least one lock. unlock and unlocked remove the vector once
		// it is empty.
		if (locksByUser.get(UsrName) == null)
			return false;
		return true;
	}

	
	/**
	 * Gets formula information by it's handle.
	 * @param handle handle of the formula (String)
	 * @param UsrName user's name (String)
	 * @return formula information (FormulaInfo).
	 */
	public FormulaInfo getFormulaInfo(String handle, String UsrName) {
		clearMsg();
		if (isLock(handle, UsrName)) {
			JetUUniverse.setUniverse(catalogUniverse);
			UserData ud = (UserData) userDataByHandle.get(handle);
			return toFormulaInfo(ud.node);
		} else {
			return toFormulaInfo(getObj(handle));
		}
	}

	
	/**
	 * Deletes a table from a query.
	 * @param qryName the resource name of the query (String)
	 * @param tableName table name (String)
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean)
	 */
	public boolean deleteTable(String qryName, String tableName, String UsrName) {
		return deleteTable("", qryName, tableName, UsrName);
	}

	
	/**
	 * Deletes a table from a query locked by the user.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param tableName table name (String)
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean)
	 */
	public boolean deleteTable(String dbc, String qryName, String tableName, String UsrName) {
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		String handle = getHandle(dbc, qryName, 5, UsrName);
		UserData ud = (UserData) userDataByHandle.get(handle != null ? handle : "");
		if (ud != null && ud.name.equals(UsrName)) {
			// The table is removed from the user's copy, resolved against the catalog.
			return delete(catalogUniverse, ud.node, tableName);
		}
		return false;
	}

	
	/**
	 * Gets the QBE fields of a query.
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return QBE information (String[][])
	 */
	public String[][] getQBEInfo(String qryName, String UsrName) {
		return getQBEInfo("", qryName, UsrName);
	}

	
	/**
	 * Gets the QBE fields of a query.
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name (String)
	 * @return QBE information (String[][])
	 */
	public String[][] getQBEInfo(String dbc, String qryName, String UsrName) {
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		String handle = getHandle(dbc, qryName, 5, UsrName);
		// If the user holds the lock, the QBE rows come from the copy; otherwise the superclass
		// reads the committed query.
		if (isLock(handle, UsrName)) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			if (ud.name.equals(UsrName)) {
				return buildQBEInfoArray((JetUQuery) ud.node);
			}
			return new String[0][0];
		}
		return super.getQBEInfo(dbc, qryName);
	}

	
	/**
	 * Checks if a locked queriable has the given name (ignoring case).
	 */
	private boolean isLockedQueriableName(String name) {
		Enumeration uObjects = userDataByHandle.elements();
		while (uObjects.hasMoreElements()) {
			UserData ud = (UserData) uObjects.nextElement();
			// Matches any user's locked queriable, ignoring case.
			if (ud.node instanceof JetUQueriable && ((JetUQueriable) ud.node).getResourceName().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Gets a list of sub-queries for the given query.
	 */
	
	/**
	 * Gets a list of query names.
	 * @param UsrName User name.
	 * @return list of a query names (String[]).
	 */
	public String[] getQueries( String UsrName ){
		 return getQueries("", UsrName); 
  	}
	
	
	/**
	 * Gets the names of the queries of the database and of the queriables
	 * locked by the user.
	 * 
	 * @param dbc Database name.
	 * @param UsrName User name.
	 * @return list of a query names (String[]).
	 */
	public String[] getQueries(String dbc, String UsrName) {
		clearMsg(); 
		UserData ud; 
		String resourceName;
		int cntOfUsers = 0;
		// The array is sized for the worst case and trimmed at the end.
		String[] UsrNamesList = new String[userDataByHandle.size()];
		Enumeration uObjects = userDataByHandle.elements();
		
		while (uObjects.hasMoreElements()) {
			ud = (UserData) uObjects.nextElement();
			
			// Any locked queriable of the user counts, while only JetUQuery objects are taken from
			// the database.
			if (ud.node instanceof JetUQueriable && ud.name.equals(UsrName)){
				resourceName = ((JetUQueriable) ud.node).getResourceName();
				UsrNamesList[cntOfUsers++] = resourceName;
			}
		}

		JetUUniverse.setUniverse(universe);

		Vector dbQualified = universe.getQueriables(dbc); 
		int cntOfNames = 0;
		
		String[] allNamesList = new String[dbQualified.size() + cntOfUsers];
		Hashtable hshObjects = new Hashtable();
		
		// Filled from index 0 while scanning backwards, so the database order comes out reversed:
		// queriables A, B give B, A.
		for (int cnt = dbQualified.size(); --cnt >= 0;) {
			JetObject jobject = (JetObject) dbQualified.elementAt(cnt);
			if (jobject instanceof JetUQuery) {
				resourceName = ((JetUQuery) jobject).getResourceName();
				allNamesList[cntOfNames++] = resourceName;
				hshObjects.put(resourceName, UsrNamesList);
			}
		}
		
		for (int l = 0; l < cntOfUsers; l++) {
			String strObjName = UsrNamesList[l];
			// User names not already listed, compared case-sensitively, are appended after the
			// database names.
			if (hshObjects.get(strObjName) == null) {
				allNamesList[cntOfNames++] = strObjName;
			}
		}
		
		if (cntOfNames < allNamesList.length) {
			String[] copyOfUsOj = new String[cntOfNames];
			System.arraycopy(allNamesList, 0, copyOfUsOj, 0, cntOfNames);
			allNamesList = copyOfUsOj;
		}
		return allNamesList;

	}

	
	/**
	 * Gets the queries of the union statement of a query.
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name
	 * @return list of query names
	 */
	public String[] getUnionQueries(String qryName, String UsrName) {
		return getUnionQueries("", qryName, UsrName);
	}

	
	/**
	 * Gets the queries of the union statement of a query.
	 * 
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user's name
	 * @return list of query names
	 */
	public String[] getUnionQueries(
			String dbc,
			String qryName, 
			String UsrName) 
	{
		clearMsg(); 

		JetUQuery qry = getQuery(dbc, qryName, UsrName);
		if (qry == null) {
			setError("getUnionQueries(" + qryName + "," + UsrName + "): invalid query name");
		}

		return getUnionQueryNames(qry);
		
	}

	
	/**
	 * Gets the queries of the union statement of a query.
	 * 
	 * @param qryName the resource name of the query (String)
	 * @param onLevel level filter flag
	 * @param UsrName Name of the user that requests this list.
	 * @return list of query names.
	 */
	public String[] getUnionQueries(String qryName, boolean onLevel, String UsrName) {
		return getUnionQueries("", qryName, onLevel, UsrName);
	}

	
	/**
	 * Gets the queries of the union statement of a query.
	 * 
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param onLevel level filter flag
	 * @param UsrName Name of the user that requests this list.
	 * @return list of query names.
	 */
	public String[] getUnionQueries(
			String dbc,
			String qryName, 
			boolean onLevel, 
			String UsrName) 
	{
		clearMsg();
		JetUQuery qry = null;

		qry = getQuery(dbc, qryName, UsrName);
		if(qry==null) { 
			setError("getUnionQueries(" + qryName + "," + onLevel + "," + UsrName + "): invalid query name");
		}
		 
		return getUnionQueryNamesByStatus(qry, onLevel);
	}

	
	/**
	 * Adds a QBE field to a query.
	 * @param qryName the resource name of the query (String)
	 * @param columnName field (String)
	 * @param expr expression (String)
	 * @param opStr operator (String)
	 * @param UsrName user's name  (String)
	 * @return true on success, false otherwise (boolean).
	*/
	public  boolean setQBE(String qryName, String columnName, String expr, String opStr, String UsrName) {
		return setQBE("", qryName, columnName, expr, opStr, UsrName);
	}

	
	/**
	 * Adds a QBE field to a query locked by the user.
	 * 
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param columnName field (String)
	 * @param expr expression (String)
	 * @param opStr operator (String)
	 * @param UsrName user's name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean setQBE(
			String dbc,
			String qryName, 
			String columnName, 
			String expr, 
			String opStr, 
			String UsrName) 
	{
		clearMsg();

		UserData ud;

		JetUUniverse.setUniverse(catalogUniverse);
		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
			ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				// The QBE field is added to the user's locked copy.
				return set((JetUQuery) ud.node, columnName, expr, opStr);
			}
		} 

		return false;
	}

	
	/**
	 * Sets the QBE field at the given index of a query locked by the user.
	 * 
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param columnName field (String)
	 * @param expr expression (String)
	 * @param opStr operator (String)
	 * @param Index index of the field
	 * @param UsrName User name (String)
	 * @return true on success, false otherwise (boolean).
	 */
	public boolean setQBE(
			String dbc,
			String qryName, 
			String columnName, 
			String expr, 
			String opStr, 
			int Index, 
			String UsrName) 
	{
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {
				// Index selects the QBE field of the user's locked copy.
				return set((JetUQuery) ud.node, columnName, expr, opStr, Index);
			}
		}
		return false;
	}
	
	
	public String[] getFormulae(String UsrName) {
		
		return getFormulae("", UsrName);
	}

	
	/**
	 * Gets a query: the user's locked copy, or the query of the working universe.
	 * 
	 * @param dbc the database name
	 * @param qryName the resource name of the query
	 * @param UsrName user name
	 * @return jet.universe.JetUQuery
	 */
	protected JetUQuery getQuery(
		String dbc, 
		String qryName, 
		String UsrName) 
	{
		JetUDatabase jdb = null;
		String handle = getHandle(dbc, qryName, 5, UsrName);
		UserData ud;
		String UsName;
		if (handle != null) {
			ud = (UserData) userDataByHandle.get(handle);
			// The locked copy is returned only if it is a query owned by UsrName. Otherwise the
			// query of the working universe is returned, possibly null.
			if (ud != null && (ud.node instanceof JetUQuery)) {
				UsName = ud.name;
				if (UsName.equals(UsrName)) {
					return (JetUQuery) ud.node;
				}
			}
		}
		jdb = universe.getDatabase(dbc);
		return jdb.GetQueryByResourceName(qryName);
		
	}

	
	/**
	 * Gets a list of formulae names of the database and of the formulae
	 * locked by the user.
	 * @param dbc data base name (String)
	 * @param UsrName user's name (String)
	 * @return list of formulas names (String[]).
	 */
	public String[] getFormulae(
		String dbc, 
		String UsrName) 
	{
		clearMsg();

		UserData ud;
		String resourceName; // name of the resource
		int cntOfUsers = 0, cntOfDb = 0;
		// names of the user objects
		String[] UsrNamesList = new String[userDataByHandle.size()];
		Enumeration uObjects = userDataByHandle.elements();
		while (uObjects.hasMoreElements()) {
			ud = (UserData) uObjects.nextElement();
			// Summaries are excluded explicitly, since they also count as formulas.
			if (ud.name.equals(UsrName) && ud.node instanceof JetUFormula && !(ud.node instanceof JetUSummary)) {
				resourceName = ((JetUFormula) ud.node).getResourceName();
				UsrNamesList[cntOfUsers] = resourceName;
				cntOfUsers++;
			}
		}

		JetUUniverse.setUniverse(universe);

		Vector dbFormulas = universe.getFormulasInDatabase(dbc);
		
		cntOfDb = dbFormulas.size();
		String[] allNamesList = new String[cntOfDb + cntOfUsers];
		Hashtable hshObjects = new Hashtable();
		// Same merge as getSummaries: database names first, then user names not yet listed.
		for (int cnt = cntOfDb; --cnt >= 0;) {
			JetUFormula jobject = (JetUFormula) dbFormulas.elementAt(cnt);

			resourceName = jobject.getResourceName();
			allNamesList[cnt] = resourceName;
			hshObjects.put(resourceName, UsrNamesList);

		}
		for (int l = 0; l < cntOfUsers; l++) {
			String strObjName = UsrNamesList[l];
			if (hshObjects.get(strObjName) == null) {
				allNamesList[cntOfDb++] = strObjName;
			}
		}
		if (cntOfDb < allNamesList.length) {
			String[] copyOfUsOj = new String[cntOfDb];
			System.arraycopy(allNamesList, 0, copyOfUsOj, 0, cntOfDb);
			return copyOfUsOj;
		}
		return allNamesList;

	}

	
	/**
	 * Gets a new unused summary name.
	 * @param UsrName name of the user (String)
	 * @return new summary name.
	 */
	public String getNewSummaryName(String UsrName) {
		raiseSummaryNameCounter("", UsrName);
		// Existing Summary2 and Summary9 give Summary10. summaryNameCounter is shared by all users of
		// this instance.
		return "Summary" + String.valueOf(++summaryNameCounter);

	}
	

	/**
	 * Gets a new unused summary name.
	 * @param dbc name of a database (String)
	 * @param UsrName name of the user (String)
	 * @return new summary name.
	 */
	public String getNewSummaryName(
		String dbc, 
		String UsrName) 
	{
		raiseSummaryNameCounter(dbc, UsrName);
		return "Summary" + String.valueOf(++summaryNameCounter);
	}
		

	/**
	 * Gets the summary functions applicable to a resource of the working universe.
	 * @param dbc name of a database (String)
	 * @param resouce resource name (String)
	 * @return list of functions (String[]), null if the resource does not exist.
	 */
	public String[] getFunctionsBySourceName(String dbc ,String resouce) {
		JetUUniverse.setUniverse(universe);
	
		// Read from the working universe, so uncommitted resources are not found.
		JetUResourceEntity r = universe.getDatabase(dbc).getResourceByName(resouce); 
		
		if (r != null && r instanceof JetUResourceEntity){

			return getFunctions( r.getColDesc().getSqlType());

		}	
	
		return null;
	}
	
	
	/**
	 * Commits the locked object to the given database of the working universe
	 * and unlocks it.
	 * @param handle handle of the object
	 * @param dbc the database name
	 * @param UsrName user name (String)
	 * @return true on success, false on failure (boolean).
	 */
	public boolean updateObject(
			String handle, 
			String dbc, 
			String UsrName) 
	{
		if (isLock(handle, UsrName)) {
			UserData ud = (UserData) userDataByHandle.get(handle);
			// handles must point to the committed node before the unlock. unlock then refreshes
			// the catalog copy from that node instead of removing the copy.
			handles.put(handle, addNodeCopy(ud, dbc));
			unlock(handle, UsrName);
			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * Commits all objects locked by the user to the given database of the
	 * working universe and releases the user's locks.
	 * @param dbc the database name
	 * @param UsrName user name (String)
	 * @return true if the user had locks, false otherwise (boolean).
	 */
	public boolean updateObject(
			String dbc, 
			String UsrName){ 
		// Commits every lock of the user into database dbc. Unlike unlock, the catalog copies are
		// not refreshed, because they already hold the committed state.
		Vector v = (Vector) locksByUser.remove(UsrName);
		if (v != null) {
			UserData ud = null;			
			String handle = null;
			int i=v.size();
			while (--i>=0) {
				handle = (String) v.elementAt(i);
				ud = (UserData) userDataByHandle.get(handle);
				if( ud != null ){ 
					// ud.node now refers to the committed node in the working universe.
					ud.node=addNodeCopy(ud,dbc); 
					// A node that cannot be copied keeps its UserData entry, although the user's
					// lock vector is already gone.
					if( ud.node != null ){
						// handles is keyed by the committed node's qualified name.
						handles.put(((JetObject)ud.node).getQualifyName(), ud.node);  
						userDataByHandle.remove(handle);
					}				
				}	
			}
		
			return true;
		} else {
			return false;
		}
	}

	
	public boolean hasLock(String UsrName){
		// A null user holds no lock.
		if (UsrName != null) {
			if (locksByUser.get(UsrName) == null)
				return false;
			return true;
		} else
			return false;
	}
		
	
	public boolean isLock() {
		// true if any user holds a lock.
		return !userDataByHandle.isEmpty();
	}
		
	
	public boolean isLock(String handle) {
		if (userDataByHandle.get(handle) == null)
			return false;
		else
			return true;
	}

	
	public boolean isLock(String handle, String UsrName){
		UserData ud;
		// A null handle gives false, and so does a null UsrName.
		if( handle != null ){ 
			ud = ( UserData)userDataByHandle.get(handle);
			return( ud != null && ud.name.equals(UsrName) );
		}else return false;
	}
		
		
	public void setModified(boolean modified){
		JetUUniverse.setUniverse(universe);
		universe.setModified(modified);
	}
		
	
	public void setModified( boolean modified, String UsrName){
		// Sets the catalog universe's flag; UsrName is not used.
		JetUUniverse.setUniverse(catalogUniverse);
		catalogUniverse.setModified(modified);
	}
		

	/**
	 * Copies the locked node back into the given database of the working universe.
	 * @param ud data of the locked object
	 * @param dbc the database name
	 * @return the node put into the working universe
	 */
	JetUDBTreeNode addDataSource(UserData ud, String dbc) {
		if (ud == null)
			return null;
		// Same steps as addNodeCopy: the copy goes into database dbc of the working universe, and
		// field handles are remapped to the committed fields.
		JetUDBTreeNode origNode = ud.node;
		Vector v = null;
		if (origNode instanceof JetUTableView) {
			v = ((JetUTableView)origNode).getFields();
		}
		JetUDBTreeNode node = dup(origNode);
		node = replace(node, universe, dbc);

		if (node instanceof JetUTableView) {
			JetUTableView tv = (JetUTableView)node;
			for (int i=0; i<v.size(); i++) {
				JetUField fd = (JetUField)v.elementAt(i);
				String instn = ((JetObject)fd).getInstName();
				String q = ((JetObject)fd).getQualifyName();
				JetUField fd1 = (JetUField) dup(fd);
				tv.addField( fd1 );
				((JetObject)fd1).setInstName(instn);
				handles.put(q, fd1);				
			}
		}

		return node;
	}
		

	/**
	 * Gets the columns of a query.
	 * @param qryName the resource name of the query
	 * @param bColumns columns flag
	 * @param UsrName user name
	 */
	public QueryTableInfo getColumns(
		String qryName, 
		boolean bColumns,
		String UsrName) 
	{
		return getColumns("", qryName, bColumns, UsrName);
	}

	
	/**
	 * Gets the columns of a query.
	 * @param dbc the database name
	 * @param qryName the resource name of the query
	 * @param bColumns columns flag
	 * @param UsrName user name
	 * @return column information
	 */
	public QueryTableInfo getColumns(
			String dbc,
			String qryName, 
			boolean bColumns,
			String UsrName) 
	{

	
		clearMsg();
		
		JetUUniverse.setUniverse(catalogUniverse);
		UserData ud=null;
		String handle = getHandle(dbc, qryName, 5, UsrName);
		ud = handle == null ? null : (UserData) userDataByHandle.get(handle);
		
		// If the user holds the lock, the columns come from the copy; otherwise the superclass
		// reads the committed query.
		if (ud != null && ud.name.equals( UsrName ) ) {
			QueryTableInfo qit = getQueryTableInfo((JetUQuery) ud.node, bColumns);
			return qit;
		}else { 
			QueryTableInfo qit = super.getColumns(dbc, qryName, bColumns);
			return qit;
		}	

		
	}

	
	/**
	 * Gets the column mapping names of a query.
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user name (String)
	 * @return column mapping names (String[]).
	 */
	public String[] getColumnMappingnames(
		String qryName, 
		String UsrName) 
	{
		return getColumnMappingnames("", qryName, UsrName);
	}

	
	/**
	 * Gets the column mapping names of a query.
	 * @param dbc the database name (String)
	 * @param qryName the resource name of the query (String)
	 * @param UsrName user name (String)
	 * @return column mapping names (String[]).
	 */
	public String[] getColumnMappingnames(
			String dbc,
			String qryName, 
			String UsrName) 
	{

		clearMsg();

		JetUUniverse.setUniverse(catalogUniverse);
		String handle = getHandle(dbc, qryName, 5, UsrName);
		UserData ud;
		// If the user holds the lock, the field names come from the copy.
		if (isLock(handle, UsrName)) {
			ud = (UserData) userDataByHandle.get(handle);
			return getQueriableFieldNames((JetUQueriable) (JetUQuery) ud.node);
		} else {
			return super.getColumnMappingnames(dbc, qryName);
		}
	}

	
	/**
	 * Commits all objects locked by the user to the given database of the
	 * working universe and releases the user's locks.
	 * @param UsrName user name (String)
	 * @param dbc the database name
	 * @return true if the user had locks, false otherwise (boolean).
	 */
	boolean commitAllLocks(
		String UsrName, 
		String dbc) 
	{
	
		// Same commit as updateObject(dbc, UsrName); update(UsrName) and updateAndSave use this.
		Vector lockList = (Vector) locksByUser.remove(UsrName);
		if (lockList != null) {
			UserData ud = null;			
			String handle = null;
			int i=lockList.size();
			while (--i>=0) {
				handle = (String) lockList.elementAt(i);
				ud = (UserData) userDataByHandle.get(handle);
				if( ud != null ){ 
					ud.node=addNodeCopy(ud,dbc); 
					if( ud.node != null ){
						handles.put(((JetObject)ud.node).getQualifyName(), ud.node);  
						userDataByHandle.remove(handle);
					}				
				}	
			}
		
			return true;
		} else {
			return false;
		}
	}
		

	/**
	* Gets the SQL statement of a queriable by the resource name.
	* @param resourceName resource name (String)
	* @param UsrName user name (String)
	* @return SQL statement (String), null if the resource does not exist.
	*/
	public String getSQLString(String resourceName, String UsrName) {
		return getSQLString("", resourceName, UsrName);
	}

	
	/**
	* Gets the SQL statement of a queriable by the resource name.
	* @param dbc database name (String)
	* @param resourceName resource name (String)
	* @param UsrName user name (String)
	* @return SQL statement (String), null if the resource does not exist.
	*/
	public String getSQLString(
			String dbc,
			String resourceName, 
			String UsrName) 
	{
		clearMsg();
		JetUUniverse.setUniverse(catalogUniverse);
		JetUQueriable obj;
		// The user's locked query or the committed query comes first. If neither exists, any
		// catalog queriable with that name is used, so procedures, file queries and user data
		// sources are found too.
		obj = getQuery(dbc, resourceName, UsrName);		
		if (obj == null) {
			obj = catalogUniverse.getQueriableByResourceName(dbc, resourceName);
		}
		if (obj == null) {
			setError("getSQLString(" + resourceName + "," + UsrName + "):void resource name");
			return null;
		} else {
			return getQueriableSQL(obj);
		}
	}

	
	/**
	 * Gets the formulae of a queriable that can be used in charts for the given field.
	 * @param resourceName the resource name of the queriable (String)
	 * @param columnName group-by field name (String)
	 * @param UsrName user name (String)
	 * @return list of formula names (String[]).
	 */
	public String[] getChartFunctions(String resourceName, String columnName, String UsrName) {
		return getChartFunctions("", resourceName, columnName, UsrName);
	}

	
	/**
	 * Gets the formulae of a queriable that can be used in charts for the given field.
	 * @param dbc the database name (String)
	 * @param resourceName the resource name of the queriable (String)
	 * @param columnName group-by field name (String)
	 * @param UsrName user name (String)
	 * @return list of formula names (String[]).
	 */
	public String[] getChartFunctions(
			String dbc,
			String resourceName, 
			String columnName, 
			String UsrName) 
	{
		JetUUniverse.setUniverse(catalogUniverse);

		String handle = getHandle(dbc, resourceName, 5, UsrName);

		UserData ud;
		if (handle != null) {
			ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {				
				// The locked copy answers; otherwise the catalog's queriable of that name.
				return getChartFormulaNames((JetUQueriable)ud.node, columnName, UsrName);
			}
		}
		return getChartFormulaNames(catalogUniverse.getDatabase(dbc).getQueriableByResourceName(resourceName), columnName, UsrName);

	}

	
	/**
	 * Gets the chart formula names of the queriable as an array.
	 * @param qry queriable
	 * @param columnName group-by field name (String)
	 * @param UsrName user name (String)
	 * @return list of formula names (String[]); empty if qry is null.
	 */
	String[] getChartFormulaNames(JetUQueriable qry, String columnName, String UsrName) { 
		// A null queriable gives an empty array.
		if (qry == null)return new String[0];

		Vector v =	findNumericGroupByFormulaNames(qry, columnName, UsrName); 

		String[] result = new String[v.size()];
		for (int i = 0; i < v.size(); i++) {
			result[i] = (String) v.elementAt(i);
		}
	      
		return result;
	}


	/**
	 * Replaces a node in the default database of the given universe.
	 * @param node node to put into the universe (JetUDBTreeNode). 
	 * @return the node that has been put, or null for unsupported types (JetUDBTreeNode). 
	 */
	JetUDBTreeNode replace(JetUDBTreeNode node, JetUUniverse uCatalog) {
		// Uses the default database of uCatalog.
		return replace(node, uCatalog, "");
	}

		
	/**
	 * Replaces a node with the same resource name in the given database,
	 * keeping the instance name of the replaced node.
	 */
	JetUDBTreeNode replace(
			JetUDBTreeNode node, 
			JetUUniverse uCatalog, 
			String dbc) 
	{
	// A null node returns null.
	if (node != null) {
		String key = null;
		String oldInstName = null;

		key = node.getResourceName();

		// Leaves the process-wide current universe set to uCatalog.
		JetUUniverse.setUniverse(uCatalog);
		JetUDatabase jDB = uCatalog.getDatabase(dbc);
		JetUConnection jCon = jDB.getConnection();

		if (node instanceof JetUQuery) {
			JetObject jObj = jDB.GetQueryByResourceName(key);
			((JetUQuery) node).getPsqlQuery().setUniverse(uCatalog); 
			if (jObj != null) {
				// Each branch keeps the instance name of the object it replaces; the name is
				// restored at the end.
				oldInstName = jObj.getInstName(); 
				jDB.removeQuery(key);
			}
			try {
				jDB.addQuery((JetUQuery) node);
			} catch (Exception e) {}

		} else if (node instanceof JetUParameter) {
			JetUParameter obj = jDB.getParameterByResourceName(key);
			if (obj != null) {
				oldInstName = ((JetObject) obj).getInstName();
				jDB.removeParameter(obj);
			} 
			jDB.addParameter((JetUParameter) node);

		} else if (node instanceof JetUSummary) {
			// Summaries are tested before formulas for the same reason as in dup.
			JetUSummary obj = jDB.getSummaryByResourceName(key);
			
			if (obj != null) {
				oldInstName = ((JetObject) obj).getInstName(); 
				jDB.removeSummary(obj);
			} 
			
			jDB.addSummary((JetUSummary) node);
			jDB.setFormulaModified(true);
			try {
				jDB.parseSummary((JetUSummary) node);
			} catch (ParseFormulaFailedException pfe) {
				// A parse failure is recorded as an error, and the summary stays in the database.
				setErrorException(pfe);
			}

		} else if (node instanceof JetUFormula) {

			JetUFormula obj = jDB.getFormulaByResourceName(key);
			if (obj != null) {
				oldInstName = ((JetObject) obj).getInstName(); 
				jDB.removeFormula(obj);
			} 

			jDB.addFormula((JetUFormula) node);	
			jDB.FormulaModified();
			
		} else if (node instanceof JetUField) {

			// A field goes into the table or view of the target connection that has the same name
			// as the field's parent.
			JetUTableView tv = jCon.GetTableOrViewByResourceName(((JetUTableView) ((JetObject) node).getParent()).getResourceName());
			JetUField f = tv.getFieldByResourceName(key);
			
			if (f != null) {
				oldInstName = ((JetObject) f).getInstName(); 
				tv.removeField(f);
			} 
			
			tv.addField((JetUField) node);

		} else if (node instanceof JetUTableView) {
			JetObject obj = jCon.GetTableOrViewByResourceName(key);
			if (obj != null) {
				oldInstName = obj.getInstName(); 
				jCon.removeTableView(key);
			} 
			
			jCon.addTableView((JetUTableView) node);
		} else if (node instanceof JetUProcedure) {
			JetUProcedure obj = jCon.getProcedureByResourceName(key);
			if (obj != null) {
				oldInstName = ((JetObject) obj).getInstName();
				jCon.removeProcedure(obj);
			} 
			jCon.addProcedure((JetUProcedure) node);

		} 

		else if (node instanceof JetUUserDataSource) {
			JetUUserDataSource obj = jDB.getDataSourceByResourceName(key);
			if (obj != null) {
				oldInstName = ((JetObject) obj).getInstName();
				jDB.removeDataSource(obj);
			} 
			jDB.addDataSource((JetUUserDataSource) node);

		}

		else if (node instanceof JetUFileQuery) {
			JetUFileQuery obj = jCon.GetFileQueryByResourceName(key);
			if (obj != null) {
				oldInstName = ((JetObject) obj).getInstName();
				jCon.removeFileQuery(obj);
			} 
			
			// A file query is added only if the connection has no query of that name. The node is
			// returned either way.
			if (!jCon.isQueryNameExist(key)){
				((JetUResourceContainer) jCon).add((JetUFileQuery) node);
			}	
			
		} else {
			// Unsupported types give null, and nothing is changed.
			node = null;
		}

		if (node != null) {
			// The resource name is written back after adding, and the replaced object's instance
			// name is restored.
			node.setResourceName(key);
			if( oldInstName != null ) ((JetObject)node).setInstName(oldInstName);  
		}
	}

	return node;
}

	
	/**
	 * Commits the locked object to the default database of the working
	 * universe and unlocks it.
	 * @param handle handle of the object
	 * @param UsrName user name (String)
	 * @return true on success, false on failure (boolean).
	 */
	public boolean update(
		String handle, String UsrName) {
		if (isLock(handle, UsrName)) {
			
			UserData ud = (UserData) userDataByHandle.get(handle);
			
			// handles gets the committed node before the unlock, so the catalog copy is refreshed
			// from it rather than removed.
			handles.put(handle, addNodeCopy(ud));
			
			unlock(handle, UsrName);
			return true;
		} else {
			return false;
		}
	}
		

	/**
	 * Commits all objects locked by the user to the default database.
	 * @param UsrName user name (String)
	 * @return true if the user had locks, false otherwise (boolean)
	 */
	public boolean update(String UsrName) {
		return commitAllLocks(UsrName, "");
		
	}

	
	/**
	 * Gets a list of sql file names.
	 * 
	 * @param UsrName user name (String)
	 * @return list of sql file names (String[])
	 */
	public String[] getSQLs(String UsrName) {
		return getSQLs("", UsrName);

	}

	
	/**
	 * Updates the criteria of a query corresponding to the And Condition string.
	 * @param qryName the resource name of the query (String)
	 * @param fileIndex sub-query name (String)
	 * @param columnName column name for which the criteria is updated (String) 
	 * @param expr1 a new criteria record (String)
	 * @param andCondition unique name for a record (And Condition) in the criteria (String)
	 * @param UsrName user's name  (String)
	 * @return true if update is successful, false otherwise  (boolean)
	 */
	public boolean setAND(
		String qryName, 
		String fileIndex, 
		String columnName, 
		String expr1, 
		String andCondition, 
		String UsrName) 
	{
		return setAND("", qryName, fileIndex, columnName, expr1, andCondition, UsrName);

	}

	
	/**
	 * Updates the criteria of a query locked by the user corresponding to the
	 * And Condition string.
	 * 
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param fileIndex sub-query name (String)
	 * @param columnName column name for which the criteria is updated (String)
	 * @param expr1 a new criteria record (String)
	 * @param andCondition unique name for a record (And Condition) in the criteria (String)
	 * @param UsrName user's name (String)
	 * @return true if update is successful, false otherwise (boolean)
	 */
	public boolean setAND(
			String dbc,
			String qryName, 
			String fileIndex, 
			String columnName, 
			String expr1, 
			String andCondition, 
			String UsrName) 
	{
		clearMsg();

		UserData ud;

		JetUUniverse.setUniverse(catalogUniverse);

		String handle = getHandle(dbc, qryName, 5, UsrName);
		if (handle != null) {
			ud = (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName)) {

				// The criteria record is changed on the user's locked copy.
				return set((JetUQuery) ud.node, fileIndex, columnName, expr1, andCondition);
			}
		} 

		return false;
	}

	
	/**
	 * Gets a list of sql file names.
	 * @param dbc data base name(String)
	 * @param UsrName user name (String)
	 * @return list of sql file names (String[])
	 */
	public String[] getSQLs(
		String dbc, 
		String UsrName) 
	{
		String[] result;
		JetUConnection jCon;
		Vector v;
		
		JetUUniverse.setUniverse(catalogUniverse);

		jCon = catalogUniverse.getDatabase(dbc).getConnection();
				
		// Without a connection the result is empty.
		if (jCon != null) {
			v = jCon.getFileQueries();
			result = new String[v.size()];

			for (int k = result.length; --k >= 0;) {
				result[k] = ((JetUFileQuery) v.elementAt(k)).getResourceName();
			}

			return result;

		} else {
			result = new String[0];

			return result;
		}

	}
		

	/**
	 * Commits all objects locked by the user and then saves the catalog.
	 * @param UsrName Name of the user.
	 * @param s the database name
	 * @return Result of saving the catalog. 
	 * @exception WriteFailureException If an output of data to a catalog has failed.
	 */
	boolean updateAndSave(String UsrName, String s) 
			throws WriteFailureException, FMLFileException 
		{

		// The catalog is saved only after the commit. A user without locks gets false, and nothing
		// is written.
		if (commitAllLocks(UsrName, s)) {

			return save();
		} else {

			return false;
		}
	}

		
	/**
	 * Gets the SQL type of a column.
	 * @param qryName the resource name of the query (String)
	 * @param resourceName the name of the column (String)
	 * @return SQL type (int)
	 */
	public int getSQLType(String qryName, String resourceName) {
		return getSQLType("", qryName, resourceName, "");
	}

	
	/**
	 * Gets the SQL type of a column. For a formula locked by the user the type
	 * of the locked copy is returned.
	 * 
	 * @param dbc the database name
	 * @param qryName the resource name of the query (String)
	 * @param resourceName the name of the column or formula (String)
	 * @param UsrName user name (String).
	 * @return SQL type (int)
	 */
	public int getSQLType(String dbc,
			String qryName, 
			String resourceName, 
			String UsrName) 
	{
		UserData ud;

		// Only a user holding some lock can get the type from a locked copy.
		Vector vec = (Vector) locksByUser.get(UsrName);
		if (vec != null) {
			// Type 4 runs the default search over resources, queriables and tables; if that fails,
			// type 9 looks for a formula.
			String handle = getHandle(dbc, resourceName, 4, UsrName);

			if (handle == null)  handle = getHandle(dbc, resourceName, 9, UsrName);
			
			ud = handle == null ? null : (UserData) userDataByHandle.get(handle);
			if (ud != null && ud.name.equals(UsrName) && ud.node instanceof JetUFormula) {						
				return( ( (JetUFormula) ud.node).sqlType.get() ); 
			}
		} 

		// Otherwise the superclass reads the committed column.
		return super.getSQLType(dbc, qryName, resourceName);
		
	}

	
	/**
	 * Gets a list of parameter names.
	 * @param UsrName user name
	 * @return an array of parameter names.
	 */
	public String[] getParameter(String UsrName) {
		return getParameter("", UsrName);
	}

	
	/**
	 * Gets a list of parameter names of the database and of the parameters
	 * locked by the user.
	 * @param dbc the database name
	 * @param UsrName user name (String)
	 * @return list of parameter names
	 */
	public  String[] getParameter(
		String dbc, 
		String UsrName) 
	{
		String resourceName;
		clearMsg();
		UserData ud;
		
		int cntOfUsers = 0, cntOfDb = 0;
	
		// The array is sized for the worst case and trimmed at the end.
		String [] UsrNamesList = new String[userDataByHandle.size()];
	
		Enumeration uObjects = userDataByHandle.elements();
		while (uObjects.hasMoreElements()) {
			ud = (UserData) uObjects.nextElement();
			if (ud.name.equals(UsrName) && ud.node instanceof JetUParameter) {
				resourceName = ((JetUParameter) ud.node).getResourceName();
				UsrNamesList[cntOfUsers] = resourceName;
				cntOfUsers++;
			}
		}

		JetUUniverse.setUniverse(universe);

		Vector dbParams = universe.getParameters(dbc);

		cntOfDb = dbParams.size();
		String[] allNamesList = new String[cntOfDb + cntOfUsers];
		Hashtable hshObjects = new Hashtable();

		// Same merge as getSummaries: database names first, then unlisted user names, compared
		// case-sensitively.
		for (int cnt = cntOfDb; --cnt >= 0;) {
			JetUParameter jobject = ( JetUParameter ) dbParams.elementAt(cnt);
			resourceName = jobject.getResourceName();
			allNamesList[cnt] = resourceName;
			hshObjects.put(resourceName, UsrNamesList);
		}
		for (int l = 0; l < cntOfUsers ; l++) {
			String strObjName = UsrNamesList[l];
			if (hshObjects.get(strObjName) == null) {
				allNamesList[cntOfDb++] = strObjName;
			}
		}
		if (cntOfDb < allNamesList.length) {
			String[] copyOfUsOj = new String[cntOfDb];
			System.arraycopy(allNamesList, 0, copyOfUsOj, 0, cntOfDb);
			return copyOfUsOj;
		}
		return allNamesList;

	}

	/**
	 * The search conditions of the query's first condition group, each as {expr1, operator,
	 * expr2, logic}, the row that set(query, expr1, opStr, expr2, logic, index) writes. The rows
	 * are copies: a condition changes only when it is set again.
	 */
	String[][] getQueryConditions(JetUQuery query) {
		Vector groups = query.getPsqlQuery().getSearchConditionGroups();
		Vector group = (groups == null || groups.size() == 0) ? new Vector() : (Vector) groups.elementAt(0);
		String[][] rows = new String[group.size()][];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = (String[]) ((String[]) group.elementAt(i)).clone();
		}
		return rows;
	}

	/**
	 * Gets the names of the parameters and formulae, the user's locked ones included, that the
	 * SQL statement of the query names as @name.
	 */
	String[] getQueryReferences(JetUQuery query, String UsrName) {
		String dbc = ((JetUDBTreeNode) query.getDatabase()).getResourceName();
		return namesIn(query.getSQLString(), getParameter(dbc, UsrName), getFormulae(dbc, UsrName));
	}

	/**
	 * Gets the names of the parameters and formulae that the SQL statement of the procedure, SQL
	 * file or user data source names as @name.
	 */
	String[] getQueriableReferences(JetUQueriable queriable) {
		String dbc = ((JetUDBTreeNode) queriable.getDatabase()).getResourceName();
		return namesIn(queriable.getSQLString(), super.getParameter(dbc), super.getFormulae(dbc));
	}

	/**
	 * The names of params and formulae (ignoring case) that the text names as @name, each once.
	 */
	private String[] namesIn(String text, String[] params, String[] formulae) {
		Vector v = new Vector();
		StringBuffer rest = new StringBuffer(text == null ? "" : text);
		String name;
		while ((name = DbTools.getFirstParameterNameInString(rest, new StringBuffer())) != null) {
			if ((containsIgnoreCase(params, name) || containsIgnoreCase(formulae, name)) && !v.contains(name)) {
				v.addElement(name);
			}
		}
		String[] names = new String[v.size()];
		v.copyInto(names);
		return names;
	}

	/**
	 * Gets the tables and views of the data source of the working universe by resource name.
	 */
	Hashtable getTablesByName(String dbc) {
		Hashtable tables = new Hashtable();
		JetUConnection con = universe.getDatabase(dbc).getConnection();
		Vector v = (con == null) ? new Vector() : con.getTableViews();
		for (int i = 0; i < v.size(); i++) {
			tables.put(((JetUTableView) v.elementAt(i)).getResourceName(), v.elementAt(i));
		}
		return tables;
	}
}
