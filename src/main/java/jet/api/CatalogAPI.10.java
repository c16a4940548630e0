package jet.api;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUDSField;
import jet.universe.JetUUniverse;
import jet.util.IntKeyHashtable;
import jet.util.UnionVerifier;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlTable;

/**
 * JET API for Catalog API
 *
 *
 */
public class CatalogAPI extends API {
    // in: queriable name
    // out: String[]
    public String[] getColumnMappingnames(String s) {
        // Makes this instance's universe the current one before the model is queried. Most public
        // methods start this way.
        JetUUniverse.setUniverse(universe);
        return getQueriableFieldNames((JetUQueriable) universe.getDatabase().getQueriableByResourceName(s));
    }
    // in: dsName | queriable name
    // out: String[]
    public String[] getColumnMappingnames(String s, String s1) {
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = addDataSource(s, universe);
        if(jetudatabase == null){
            return new String[0];
        }
        return getQueriableFieldNames((JetUQueriable) jetudatabase.getQueriableByResourceName(s1));
    }
    /**
     * A null queriable gives an empty array and records an error under the public method's name.
     */
    String[] getQueriableFieldNames(JetUQueriable jetuqueriable){
        String as[];
        if(jetuqueriable != null){
            Vector vector = jetuqueriable.getFields();
            as = new String[vector.size()];
            for(int i = 0; i < vector.size(); i++){
                as[i] = ((JetUResourceEntity)vector.elementAt(i)).getResourceName();
            }

        }else{
            as = new String[0];
            setError((new StringBuffer()).append("getColumnMappingnames(): ").append("void qryName").toString());
        }
        return as;
    }
    /**
     * A null or empty s selects the universe's default database; any other value is looked up by
     * name. On a miss this records an error and returns null, which every caller turns into an
     * empty array, an empty result or false.
     */
    JetUDatabase addDataSource(String s, JetUUniverse jetuuniverse) {
        JetUDatabase jetudatabase = null;
        if(s == null || s.length() == 0){
            jetudatabase = jetuuniverse.getDatabase();
        }else{
            jetudatabase = jetuuniverse.getDatabase(s);
        }
        if(jetudatabase == null){
            setError((new StringBuffer()).append("getDatabase(\"").append(s).append("\"): ").append("valid data source name.")
            .toString());
        }
        return jetudatabase;
    }
    public String[] getChartFunctions(String s, String s1) {
        JetUUniverse.setUniverse(universe);
        JetUQueriable jetuqueriable = universe.getDatabase().getQueriableByResourceName(s);
        return addDatabase(universe, jetuqueriable, s1);
    }
    public String[] getChartFunctions(String s, String s1, String s2) {
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = addDataSource(s, universe);
        JetUQueriable jetuqueriable = null;
        if(jetudatabase != null){
            jetuqueriable = jetudatabase.getQueriableByResourceName(s1);
        }
        return addDatabase(universe, jetuqueriable, s2);
    }
    /**
     * A null queriable gives an empty array without an error. Otherwise each element of the Vector
     * from WARNING is cast to String and copied in order.
     */
    String[] addDatabase(JetUUniverse jetuuniverse, JetUQueriable jetuqueriable, String s) {
        String as[];
        if(jetuqueriable == null){
            as = new String[0];
        }else{
            Vector vector = WARNING(jetuuniverse,jetuqueriable, s);
            as = new String[vector.size()];
            for(int i = 0; i < vector.size(); i++){
                as[i] = (String)vector.elementAt(i);
            }

        }
        return as;
    }
    /**
     * @return iStringArray
     */
    public String[] getSQLs() {
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase1 = universe.getDatabase();
        JetUConnection jetuconnection1 = jetudatabase1.getConnection();
        String as[];
        // A data source without a connection gives an empty array.
        if (jetuconnection1 != null){
            Vector vector1 = jetuconnection1.getFileQueries();
            as = new String[vector1.size()];
            for (int i = as.length; --i >= 0;) {
				as[i] = ((JetUFileQuery)vector1.elementAt(i)).getResourceName();
            }
        }else{
        	as = new String[0];
        }
        return as;
    }

    /**
     * @param ds
     *            String
     * @return iStringArray
     */
    public String[] getSQLs(String ds) {
    	JetUUniverse.setUniverse(universe);
    	JetUDatabase jetudatabase1 = addDataSource(ds, universe);
    	JetUConnection jetuconnection1 = null;
    	if (jetudatabase1 != null)      {
    		jetuconnection1 = jetudatabase1.getConnection();
    	}
    	String as[];
    	if (jetuconnection1 != null){
          Vector vector1 = jetuconnection1.getFileQueries();
          as = new String[vector1.size()];
          for (int i = as.length; --i >= 0;) {
        	  as[i] = ((JetUFileQuery)vector1.elementAt(i)).getResourceName();
          }	
       	}else{
       		as = new String[0];
       	}
       	return as;
    }

    public String getMappingname(String name) {
        String str1;
        // Returns null when name has no registered handle.
        JetUDBTreeNode jetudbtreenode = (JetUDBTreeNode)handles.get(name);
        if(jetudbtreenode != null){
            str1 = jetudbtreenode.getResourceName();
        }else{
            str1 = null;
        }
        return str1;
    }

    /**
     * Passes an empty data source name to the three-argument form.
     */
    public int getSQLType(String tableName, String columnName) {
    	return getSQLType("", tableName, columnName);
    }

    // in: void | dsName
    // out: String[]
    public String[] getParameter() {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        Vector vector = universe.getParameters();
        String as[] = new String[vector.size()];
        for (int i = as.length; --i >= 0;) {
            as[i] = ((JetUParameter)vector.elementAt(i)).getResourceName();
        }
        return as;
    }
    public String[] getParameter(String s) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        Vector vector = new Vector();
        // An unknown data source gives an empty array after addDataSource has recorded the error.
        JetUDatabase jetudatabase = addDataSource(s, universe);
        if(jetudatabase != null){
            vector = jetudatabase.getParameters();
        }
        String as[] = new String[vector.size()];
        for (int i = as.length; --i >= 0;) {
            as[i] = ((JetUParameter)vector.elementAt(i)).getResourceName();
        }
        return as;
    }

    /**
     * @param queryName
     *            String
     * @return iStringArray
     */
	public String[] getUnionableQueries(String queryName) {
	clearMsg();

	JetUQuery jetuquery = universe.getDatabase().GetQueryByResourceName(queryName);
	if (jetuquery != null) {
	    IntKeyHashtable hashTable1 =
		UnionVerifier.getQueryInfo(jetuquery.getPsqlQuery());
	    Vector vector1 = universe.getDatabase().getQueries();
	    // Walks backward so that removeElementAt does not shift entries not yet checked. The
	    // vector from getQueries is pruned in place, down to the queries UnionVerifier accepts
	    // against the named query's info.
	    for (int i = vector1.size(); --i >= 0;) {
		if (!UnionVerifier.verify(hashTable1, queryName, (JetUQuery) vector1.elementAt(i))) {
		    vector1.removeElementAt(i);
		}
	    }
	    String as[] = new String[vector1.size()];
	    for (int i = 0; i < vector1.size(); i++) {
		jetuquery = (JetUQuery) vector1.elementAt(i);
		as[i] = jetuquery.getResourceName();
	    }
	    return as;
	} else {
	    setError((new StringBuffer()).append("getUnionableQueries(\"").append(queryName)
            .append("\"):void query name.").toString());
	    return new String[0];
	}
    }
	/**
	 * @param ds
	 *            String
	 * @param queryName
	 *            String
	 * @return iStringArray
	 */
	public String[] getUnionableQueries(String ds, String queryName) {
	    clearMsg();
	    String as[];
	    JetUQuery jetuquery = null;

	    JetUDatabase jetudatabase2 = addDataSource(ds, universe);
	    if (jetudatabase2 != null) {
    		jetuquery = jetudatabase2.GetQueryByResourceName(queryName);
    		if (jetuquery != null) {
    	        IntKeyHashtable hashTable1 = UnionVerifier.getQueryInfo(jetuquery.getPsqlQuery());
    	        Vector vector2 = jetudatabase2.getQueries();
    	        for (int i = vector2.size(); --i >= 0;) {
    	            if (!UnionVerifier.verify(hashTable1, queryName, (JetUQuery) vector2.elementAt(i))) {
    	                vector2.removeElementAt(i);
    	            }
    	        }
    	        as = new String[vector2.size()];
    	        for (int i = 0; i < vector2.size(); i++) {
    	            jetuquery = (JetUQuery) vector2.elementAt(i);
    	            as[i] = jetuquery.getResourceName();
    	        }
     	        return as;
    		} else {
    		    setError((new StringBuffer()).append("getUnionableQueries(\"").append(queryName).append("\"):")
    		        .append("void query name.").toString());
    		    return new String[0];
    		}
	    } else {
	    	return new String[0];
	    }
    }

    public String[] getSummaries() {
        clearMsg();
        Vector vector = universe.getDatabase().getSummaries();
        String as[] = new String[vector.size()];
        for (int i = as.length; --i >= 0;) {
            as[i] = ((JetUSummary)vector.elementAt(i)).getResourceName();
        }

        return as;
    }
    public String[] getSummaries(String s) {
        clearMsg();
        JetUDatabase jetudatabase = addDataSource(s, universe);
        Vector vector = new Vector();
        if(jetudatabase != null){
            vector = jetudatabase.getSummaries();
        }
        String as[] = new String[vector.size()];
        for (int i = as.length; --i >= 0;) {
            as[i] = ((JetUSummary)vector.elementAt(i)).getResourceName();
        }

        return as;
    }

    public boolean deleteQBE(String s, String s1, String s2, String s3, String s4) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = addDataSource(s, universe);
        JetUQuery jetuquery = null;
        if(jetudatabase != null){
            jetuquery = jetudatabase.GetQueryByResourceName(s1);
        }
        if(jetuquery == null){
            return false;
        }else{
          return delete(jetuquery, s2, s3, s4);
        }
    }
    JetUUniverse getUniverse2() {
        return universe;
    }

    /**
     * <p>
     * public int getSQLType(String <i>dsName</i>, String <i>tableName</i>, String <i>columnName</i>)
     * </p>
     * Returns the SQL type code of the column, as defined in java.sql.Types.
     *
     * @param dsName
     *            data source name
     * @param tableName
     *            table name
     * @param columnName
     *            real column name
     * @return int SQL type code
     * @see java.sql.Types
     */
    public int getSQLType(String dsName, String tableName, String columnName) {

    	return universe.getSQLType(dsName, tableName, columnName).getSqlType();
    }


    public boolean deleteQuery(String s) {
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = universe.getDatabase();
        // The handle is dropped from handles before the query is removed, and it stays dropped
        // even when removeQuery returns false.
        String s1 = getHandle("", s, 5);
		handles.remove(s1);
        return jetudatabase.removeQuery(s);
    }
    public boolean deleteQuery(String dsName, String qryName) {
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = null;
        jetudatabase = addDataSource(dsName, universe);
        // The handle is dropped even when the data source is unknown and false is returned.
        String s1 = getHandle(dsName, qryName, 5);
		handles.remove(s1);
		if(jetudatabase == null){
            return false;
        }else{
            return jetudatabase.removeQuery(qryName);
        }
    }

	public boolean deleteUnionQuery(String dsName, String qryName, String column,
		boolean valueID) {
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUQuery jetuquery = null;
		JetUDatabase jetudatabase2 = null;

		jetudatabase2 = addDataSource(dsName, universe);
		if(jetudatabase2 != null){
              jetuquery = jetudatabase2.GetQueryByResourceName(qryName);
		}
		// Requires both that the query is found through addDataSource and that
		// universe.getDatabase(dsName) is non-null. The delete itself looks the query up again
		// through the latter.
		if(jetuquery == null || universe.getDatabase(dsName) == null){
		    return false;
		}else{
           return delete(universe.getDatabase(dsName).GetQueryByResourceName(qryName), column, valueID);
		}
    }

    public boolean setDistinctQuery(String s, String s1, boolean flag) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = addDataSource(s, universe);
        Object obj = null;
        if(jetudatabase != null){
            JetUQuery jetuquery = jetudatabase.GetQueryByResourceName(s1);
            if(jetuquery != null){
                ((PsqlQuery)jetuquery.getPsqlQuery()).setDistinct(flag);
                return true;
            }else{
                // The error text tells an unknown query apart from an unknown data source, which
                // is reported below.
                setError((new StringBuffer()).append("setDistinctQuery(\"")
                .append(s).append("\",\"")
                .append(s1).append("\",\"").append(flag).append("\"):void query name.").toString());
                return false;
            }
        }else{
            setError((new StringBuffer()).append("setDistinctQuery(\"")
            .append(s).append("\",\"")
            .append(s1).append("\",\"").append(flag).append("\"):void datasource name.").toString());
            return false;
        }
    }
    Vector listTableViews(String dsName) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        Vector vector = new Vector();
        JetUDatabase jetudatabase = null;
        jetudatabase = addDataSource(dsName, universe);

        JetUConnection jetuconnection = null;
        if(jetudatabase != null){
            jetuconnection = jetudatabase.getConnection();
        }
        if(jetuconnection != null){
            vector = jetuconnection.getTableViews();
        }
        return vector;
    }
    /**
     * Maps an aggregate function index to its name. The value 7 and anything outside 1..11 give
     * "error" rather than an exception.
     */
    public String mapFunction(int funIndex) {
    	JetUUniverse.setUniverse(universe);
        String result = "";
        switch(funIndex){
            case 2: // '\002'
                result = "Sum";
                break;

            case 1: // '\001'
                result = "Count";
                break;

            case 5: // '\005'
                result = "DistinctCount";
                break;

            case 8: // '\b'
                result = "PopulationStdDev";
                break;

            case 9: // '\t'
                result = "PopulationVariance";
                break;

            case 6: // '\006'
                result = "Average";
                break;

            case 10: // '\n'
                result = "StdDev";
                break;

            case 11: // '\013'
                result = "Variance";
                break;

            case 3: // '\003'
                result = "Minimum";
                break;

            case 4: // '\004'
                result = "Maximum";
                break;

            default:
                result = "error";
                break;
        }
        return result;

    }
    // in: user data source name | dsName, user data source name
    // out: aString[]
    public String[] getUDSColumnsMap(String s) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase1 = universe.getDatabase();
        JetUResourceContainer jetuuds = jetudatabase1.getDataSourceByResourceName(s);
        if(jetuuds != null){
            Vector vector2 = jetuuds.getChildren();
            String as[] = new String[vector2.size()];
            for(int i = 0; i < vector2.size(); i++){
                as[i] = ((JetUUDSField)vector2.elementAt(i)).getResourceName();
            }
            return as;
        }
        return new String[0];
    }
    public String[] getUDSColumnsMap(String s, String s1) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase1 = null;
        jetudatabase1 = addDataSource(s, universe);
        JetUResourceContainer jetuuds = null;
        if(jetudatabase1 != null){
             jetuuds = jetudatabase1.getDataSourceByResourceName(s1);
        }
        if(jetuuds != null){
            Vector vector2 = jetuuds.getChildren();
            String as[] = new String[vector2.size()];
            for(int i = 0; i < vector2.size(); i++){
                as[i] = ((JetUUDSField)vector2.elementAt(i)).getResourceName();
            }
            return as;
        }
        return new String[0];
    }
    // in: table_view | tableShowName
    // out: String[]
    public String[] getTableColumnsMap(String s) {
        JetUUniverse.setUniverse(universe);
        new Vector();
        Vector vector = listTableViews(null);
        int i;
        // Searches from the end, so when several table views share the name the last one wins, and
        // i is -1 when none match. The match is exact and case-sensitive on the table name.
        // listTableViews(null) reads the default data source.
        for(i = vector.size(); --i >= 0;){
            if(((JetUTableView)vector.elementAt(i)).getTableName().equals(s)){
                break;
            }
        }

        if(i >= 0){
            Vector vector1 = ((JetUTableView)vector.elementAt(i)).getChildren();
            String as[] = new String[vector1.size()];
            for(int j = 0; j < vector1.size(); j++){
                as[j] = ((JetUField)vector1.elementAt(j)).getResourceName();
            }

            return as;
        }else{
            return new String[0];
        }
    }
    public String[] getTableColumnsMap(String s, boolean flag) {
        JetUUniverse.setUniverse(universe);
        new Vector();
        Vector vector = listTableViews(null);
        int i;
        // flag true matches the resource name and false matches the table name, both ignoring
        // case. As above, the last match wins.
        for(i = vector.size(); --i >= 0;){
            if(flag && ((JetUTableView)vector.elementAt(i)).getResourceName().equalsIgnoreCase(s)
               || !flag && ((JetUTableView)vector.elementAt(i)).getTableName().equalsIgnoreCase(s)){
                break;
            }
        }

        if(i >= 0){
            Vector vector1 = ((JetUTableView)vector.elementAt(i)).getChildren();
            String as[] = new String[vector1.size()];
            for(int j = 0; j < vector1.size(); j++){
                as[j] = ((JetUField)vector1.elementAt(j)).getResourceName();
            }

            return as;
        }else{
            return new String[0];
        }
    }
    // in: dataSourceName | table_view | tableShowName
    // out: String[]
    public String[] getTableColumnsMap(String dataSourceName, String tableShowName) {
    	JetUUniverse.setUniverse(universe);
        new Vector();
        Vector vector = listTableViews(dataSourceName);
        int i;
        for(i = vector.size(); --i >= 0;){
            if(((JetUTableView)vector.elementAt(i)).getTableName().equals(tableShowName)){
                break;
            }
        }

        if(i >= 0){
            Vector vector1 = ((JetUTableView)vector.elementAt(i)).getChildren();
            String as[] = new String[vector1.size()];
            for(int j = 0; j < vector1.size(); j++){
                as[j] = ((JetUField)vector1.elementAt(j)).getResourceName();
            }

            return as;
        }else{
            return new String[0];
        }
    }
    public String[] getTableColumnsMap(String s, String s1, boolean flag) {
        JetUUniverse.setUniverse(universe);
        new Vector();
        Vector vector = listTableViews(s);
        int i;
        for(i = vector.size(); --i >= 0;){
            if(flag && ((JetUTableView)vector.elementAt(i)).getResourceName().equalsIgnoreCase(s1)
               || !flag && ((JetUTableView)vector.elementAt(i)).getTableName().equalsIgnoreCase(s1)){
                break;
            }
        }

        if(i >= 0){
            Vector vector1 = ((JetUTableView)vector.elementAt(i)).getChildren();
            String as[] = new String[vector1.size()];
            for(int j = 0; j < vector1.size(); j++){
                as[j] = ((JetUField)vector1.elementAt(j)).getResourceName();
            }

            return as;
        }else{
            return new String[0];
        }
    }
    /**
     * Loads table names for catalog s and schema s1 from JDBC metadata into vector, while vector1
     * holds the PsqlTable objects seen so far. flag admits system tables, and i picks the kind: 2
     * tables, 3 views, 13 synonyms, 14 aliases, -1 every kind. An SQLException or any other
     * exception ends the scan silently and keeps the names already added.
     */
    void addElement(String s, String s1, Connection connection, Vector vector, boolean flag, int i)
    {
    	JetUUniverse.setUniverse(universe);
        Vector vector1 = new Vector();
        try{
            DatabaseMetaData databasemetadata1 = connection.getMetaData();
            String s2 = null;
            // The InterClient driver is asked with an explicit "%" table pattern. Other drivers
            // are first asked with a null pattern.
            if(databasemetadata1.getDriverName().equals("InterClient")){
                s2 = "%";
            }else if(connection.getClass().getName().equals("oracle.jdbc.driver.OracleConnection")
				&& Locale.getDefault().toString().startsWith("zh")){
			    try {
					Class clazz = connection.getClass();
					Method method = clazz.getDeclaredMethod("setDefaultRowPrefetch", new Class[]{int.class});
					method.invoke(connection, new Object[]{new Integer(300)});
			    } catch (Throwable t) {
			    }
            }
            // If the first query returns no rows, it is repeated once with "%" as the table
            // pattern. The loop then starts on the first row of whichever query produced one, and
            // exits at once if the retry is empty too.
            ResultSet resultset = databasemetadata1.getTables(s, s1, s2, null);
             boolean hasNext = resultset.next();
             if(!hasNext){
                 resultset.close();
                 resultset = databasemetadata1.getTables(s, s1, "%", null);
                 hasNext = resultset.next();
             }
            do{
                if(!hasNext){
                    break;
                }
                String s3 = resultset.getString(1);
                String s4 = resultset.getString(2);
                String s5 = resultset.getString(3);
				// Table names are trimmed before the PsqlTable is built, so names padded by the
				// driver lose their trailing blanks.
				s5 = s5.trim(); 
                String s6 = resultset.getString(4);
                PsqlTable table = new PsqlTable(s3, s4, s5, s6);

                // With both catalog and schema given, rows are taken as returned. Otherwise a row
                // whose qualifier, owner and name match a table already in vector1 is skipped, so
                // repeated rows do not add the name again.
                if(s != null && s1 != null){
                   vector1.addElement(table);
                   if(!table.isSystemTable() || flag){
                       vector1.addElement(table);
                       if((i == 2 && table.isTable() || i == 3 && table.isView()
                           || i == 13 && table.isSynonym() || i == 14 && table.isAlias() || i == -1))
                         vector.addElement(table.getName());
                    }
                }else if(PsqlTable.getTableByName(vector1, table.getQualifier(), table.getOwner(), table.getName(), false) == null &&
                   (!table.isSystemTable() || flag)){
                    vector1.addElement(table);
                    if((i == 2 && table.isTable() || i == 3 && table.isView()
                        || i == 13 && table.isSynonym() || i == 14 && table.isAlias() || i == -1)){
                        vector.addElement(table.getName());
                    }
                }
                hasNext = resultset.next();
            }while(true);
            resultset.close();
        }catch(SQLException sqlexception) {
        }
        catch(Exception exception){
        }
    }

    // in: dsName | procedure name | alias flag
    public String[] getSPFields(String dsname, String procedureShowName, boolean alias) {
        JetUUniverse.setUniverse(universe);
        Vector s = getProcedures(dsname);
        int i = s.size();
        // Backward search, so the last matching procedure wins and i ends at -1 if none match.
        // alias true compares resource names and false compares procedure names, both ignoring
        // case.
        while (--i >= 0) {
      	    if ((alias && ((JetUProcedure) s.elementAt(i)).getResourceName().equalsIgnoreCase(procedureShowName))
             	|| (!alias && ((JetUProcedure) s.elementAt(i)).getProcedureName().equalsIgnoreCase(procedureShowName)))
               break;
        	}
        	if (i >= 0) {
           		Vector f = ((JetUProcedure) s.elementAt(i)).getFields();
           		String as[] = new String[f.size()];
           		for (int j = 0; j < f.size(); j++) {
             		as[j] = ((JetUProcField) f.elementAt(j)).getFldName();
           		}
           		return as;
        	} else
           		return new String[0];
    }
    /**
     * Scans directory s for .cls files named "Report<N>.cls" and raises DEF_TIMESTAMP_FORMAT to
     * the largest N found. It is never lowered here. Example: Report3.cls and Report12.cls leave
     * it at no less than 12.
     */
    void addField(String s) {
        JetUUniverse.setUniverse(universe);
        File file = new File(s);
        String as[] = file.list(new ReportFilter());
		int k1;
		int j1;
		// File.list returns null when s is not a readable directory, and nothing changes then.
		if (as != null) {
			for (j1 = as.length; --j1 >= 0;) {
				// A length over 6 ensures something follows "Report". "Report.cls" still reaches
				// parseInt with an empty string and is skipped, just like "ReportA.cls".
				if (as[j1].length() > 6
						&& as[j1].substring(0, 6).equalsIgnoreCase("Report")) {
					// skip report files whose suffix is not a number
					try {
						k1 = Integer.parseInt(as[j1].substring(6, as[j1]
								.toLowerCase().indexOf(".cls")));
					} catch (NumberFormatException ne) {
						continue;
					}
					DEF_TIMESTAMP_FORMAT = Math.max(k1, DEF_TIMESTAMP_FORMAT);
				}
			}

		}
    }
    int DEF_TIMESTAMP_FORMAT;

    // in: name
    // out: String[]
    public String[] getProcColumns(String s) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase1 = universe.getDatabase();
        JetUConnection jetuconnection = jetudatabase1.getConnection();
        Vector vproc;
        if(jetuconnection != null){
            JetUProcedure p = jetuconnection.getProcedureByResourceName(s);
            if(p != null){
                 vproc = p.getFields();
                 String as[] = new String[vproc.size()];
                 for(int i = 0; i < vproc.size(); i++){
                 as[i] = ((JetUProcField) vproc.elementAt(i)).getFldName();
                 }
                 return as;
            }else{
                 return new String[0];
            }

        }else{
            return new String[0];
        }
    }
    //in: ds | name
    //out: String[]
    public String[] getProcColumns(String dsname, String qryname) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = null;
        jetudatabase = addDataSource(dsname, universe);
        JetUConnection jetuconnection = null;
        if(jetudatabase != null){
            jetuconnection = jetudatabase.getConnection();
        }
        Vector vproc;
        if(jetuconnection != null){
            JetUProcedure p = jetuconnection.getProcedureByResourceName(qryname);
            if(p != null){
                 vproc = p.getFields();
                 String as[] = new String[vproc.size()];
                 for(int i = 0; i < vproc.size(); i++){
                 as[i] = ((JetUProcField) vproc.elementAt(i)).getFldName();
                 }
                 return as;
            }else{
                 return new String[0];
            }

        }else{
            return new String[0];
        }
    }
    // in: name
    // out: QueryTableInfo
    public QueryTableInfo getMapColumns(String qryname) {
        JetUUniverse.setUniverse(universe);
        JetUQuery jetuquery = universe.getDatabase().GetQueryByResourceName(qryname);
        if(jetuquery == null){
          setError((new StringBuffer()).append("getMapColumns(").append(qryname)
          .append("): ").append("void query name. ").toString());
          // On an unknown query the error is recorded and a new, empty QueryTableInfo is returned
          // rather than null.
          return new QueryTableInfo(1);
        }else{
          return buildQueryTableInfo(jetuquery);
        }
    }
    // in: dsName | name
    // out: QueryTableInfo
    public QueryTableInfo getMapColumns(String dsname, String qryname) {
    	JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = addDataSource(dsname, universe);
        JetUQuery jetuquery = null;
        if(jetudatabase != null){
            jetuquery = jetudatabase.GetQueryByResourceName(qryname);
        }
        if(jetuquery == null){
          setError((new StringBuffer()).append("getMapColumns(").append(qryname)
          .append("): ").append("void query name. ").toString());
          return new QueryTableInfo(1);
        }else{
          return buildQueryTableInfo(jetuquery);
        }
    }
    /**
     * Groups the field resource names of Query by table show name. Tables keep the order of first
     * appearance and fields keep query order. Only JetUFldQueryField entries count. Example:
     * fields A.x, B.y, A.z give A[x, z] and B[y].
     */
    QueryTableInfo buildQueryTableInfo(JetUQuery Query) {
        QueryTableInfo qTableInfo;
        Vector vqueryfield = Query.getDBFields();
        Vector vqueryname = new Vector();
        qTableInfo = new QueryTableInfo(8);
        JetUUniverse.setUniverse(universe);
        for(int i = 0; i < vqueryfield.size(); i++){
            JetUQueryField QField = (JetUQueryField)vqueryfield.elementAt(i);
            if(QField instanceof JetUFldQueryField){
                String s = ((JetUFldQueryField)QField).getTableShowName();
                String s1 = QField.getResourceName();
                int j = qTableInfo.indexOf(s);
                if(j == -1){
                    TableInfo tableInfo = new TableInfo(s, 16);
                    tableInfo.add(s1);
                    qTableInfo.add(tableInfo);
                    vqueryname.add(s);
                }else{
                    qTableInfo.getTableInfo(j).add(s1);
                }
            }
        }
        return qTableInfo;
    }

    /**
     * Strips one catalog suffix, so "sales.cat" and "sales.cat.xml" both give "sales" and other
     * names come back unchanged. Testing ".cat" first is harmless, because names ending in
     * ".cat.xml" do not end in ".cat".
     */
    String addFileQuery(String s) {
        if(s.endsWith(".cat"))
            s = s.substring(0, s.length() - ".cat".length());
        else
        if(s.endsWith(".cat.xml"))
            s = s.substring(0, s.length() - ".cat.xml".length());
        return s;
    }
    /**
     * Accepts names ending in ".cls" in any letter case.
     */
    class ReportFilter implements FilenameFilter {
        private final String clsExtension;
        public boolean accept(File file, String s) {
            if (s.toLowerCase().endsWith(clsExtension))
            return true;
            else
            return false;
        }
        ReportFilter() {
            super();
			clsExtension = ".cls";
        }
    }

    int outerJoin;

    JetUUniverse universe;
}
