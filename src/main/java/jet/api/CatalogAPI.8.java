package jet.api;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;
import jet.controls.JetObject;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUTree;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWherePortion;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.psql.RptPsqlTools;
import toolkit.db.DbTools;
import toolkit.db.ParameterFormatInvalid;
import toolkit.db.ProcInfo;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlJdbcDSInfo;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlKeyCol;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;
import toolkit.db.gui.JdbcDatabase;

public class CatalogAPI extends API {

  String BuildDefaultUniverse = ".cat";

  public static final int JDBC_ODBC_BRIDGE = JdbcDatabase.JDBC_ODBC_BRIDGE;

  // the catalog this API works on
  JetUUniverse universe;

  /**
   * Delete a join from a query of the Catalog
   *
   * @param joinObj the query that holds the join
   * @return flag <O>true</O>-- the join is deleted.
   */
  boolean delete (JetObject joinObj, String fromTable, String fromCol,
                  String operator, String toTable, String toCol)
  {
    boolean ok = false;

    if (joinObj != null) {

      if (joinObj instanceof JetUQuery) {

        JetUQuery qry = (JetUQuery) joinObj;

        if (fromTable != null &&
            fromCol != null &&
            toTable != null &&
            toCol != null &&
            operator != null) {
          PsqlQuery query = qry.getPsqlQuery();
          Vector joins = query.getPsqlJoinsVector();
          int n = joins.size();

          search :
          {
            // Scans from the end, so the last matching join is the one removed; only one is
            // removed even if duplicates exist. Removing at i is safe only because the loop exits
            // right after.
            for (int i = n; --i >= 0; ) {
              PsqlJoin pj = (PsqlJoin) joins.elementAt(i);

              // A join matches only when all five names match exactly. A null name on either side
              // is never treated as a wildcard.
              if (pj.getTableFrom().getName().equals(fromTable) &&
                  pj.getColumnFrom().getName().equals(fromCol) &&
                  pj.getTableTo().getName().equals(toTable) &&
                  pj.getColumnTo().getName().equals(toCol) &&
                  pj.getOperator().equals(operator)) {
                joins.removeElementAt(i);
                // Hands the edited vector back through the setter instead of relying only on the
                // in-place removal.
                query.setPsqlJoinsVector(joins);
                ok = true;
                break search;
              }

            }
          }

          if (!ok) {
            setError("delete(\"" + qry.getResourceName() + "\",\"" + fromTable +
                     "\",\"" + fromCol + "\",\"" + operator + "\",\"" + toTable +
                     "\",\"" + toCol +
                     "\"):" + "this query does not have join matched this join info.");
          }

        }
        else {
          setError("delete(\"" + qry.getResourceName() + "\",\"" + fromTable + "\",\"" +
                   fromCol + "\",\"" + operator + "\",\"" + toTable + "\",\"" + toCol +
                   "\"):" + "void join info.");
        }

      }
      else {
        setError("delete(\"" + ((JetUDBTreeNode) joinObj).getResourceName() + "\",\"" + fromTable +
                 "\",\"" + fromCol + "\",\"" + operator + "\",\"" + toTable + "\",\"" +
                 toCol + "\"):" + "void qryName.");
      }

    }
    else {
      setError("delete(\"" + fromTable + "\",\"" + fromCol + "\",\"" + operator +
               "\",\"" + toTable + "\",\"" + toCol +
               "\"):" + "void qryName.");
    }
    return ok;
  }

  /**
   * Delete a QBE condition from PsqlSelColumn of the Catalog
   *
   * @param qryName the name of the query in Universe.
   *
   * @param TabName PsqlSelColumn's TableName for QBE condition you want to
   * delete.
   *
   * @param ColName PsqlSelColumn's ColName for QBE condition you want to
   * delete.
   *
   * @param Condition value of QBE condition you want to delete.
   */
  public boolean delete (String qryName, String TabName, String ColName,
                         String Condition)
  {
    clearMsg();
    // Makes this catalog the current universe before the lookup, as most public methods here do.
    JetUUniverse.setUniverse(universe);
    JetUQuery query = universe.getDatabase().GetQueryByResourceName(qryName);
    // A name that does not resolve passes null on, which the overload reports as "void qryName".
    return delete(query, TabName, ColName, Condition);
  }

  /**
   * Delete a QBE condition from PsqlSelColumn of the Catalog
   *
   * @param qryName the query in Universe.
   *
   * @param TabName PsqlSelColumn's TableName for QBE condition you want to
   * delete.
   *
   * @param ColName PsqlSelColumn's ColName for QBE condition you want to
   * delete.
   *
   * @param Condition value of QBE condition you want to delete.
   */
  boolean delete (JetObject qryName, String TabName, String ColName,
                  String Condition)
  {
    boolean ok = false;

    if (qryName != null) {

      if (qryName instanceof JetUQuery) {

        if (TabName != null && ColName != null) {
          JetUQuery query = (JetUQuery) qryName;
          RptPsqlQuery Query = query.getPsqlQuery();
          Vector colsvec = ((PsqlQuery) Query).getSelColsVector();
          int n = colsvec.size();

          search :
          {
            for (int i = n; --i >= 0; ) {
              PsqlSelColumn selcol = (PsqlSelColumn) colsvec.elementAt(i);

              if (selcol.getTableName().equals(TabName) &&
                  ((PsqlColumn) selcol).getName().equals(ColName)) {
                String Cond;
                // Re-reads the conditions vector on every pass. Only the first match found from
                // the end is removed.
                for (int j = selcol.getConditionsVector().size(); --j >= 0; ) {
                  Cond = (String) selcol.getConditionsVector().elementAt(j);
                  // A null Condition never matches, because equals(null) is false, so passing null
                  // always ends in the error below.
                  if (Cond != null && Cond.equals(Condition)) {
                    selcol.getConditionsVector().removeElementAt(j);
                    // Marks the query unresolved before calling resolveAll, so the removed QBE
                    // condition is dropped from the resolved form.
                    Query.setResolved(false);
                    Query.resolveAll(query.getDatabase().getUniverse());
                    ok = true;
                    break search;
                  }

                }
              }

            }
          }

          if (!ok) {
            setError("delete(\"" + query.getResourceName() + "\",\"" + TabName +
                     "\",\"" + ColName + "\",\"" + Condition + "\"):" +
                     "this query does not have a QBE condition matched this info.");
          }

        }
        else {
          setError("delete(\"" + ((JetUDBTreeNode) qryName).getResourceName() + "\",\"" + TabName +
                   "\",\"" + ColName + "\",\"" + Condition + "\"):" +
                   "void QBE condition info.");
        }

      }
      else {
        setError("delete(\"" + ((JetUDBTreeNode) qryName).getResourceName() + "\",\"" + TabName +
                 "\",\"" + ColName + "\",\"" + Condition + "\"):" + "void qryName.");
      }

    }
    else {
      setError("delete(\"" + TabName +
               "\",\"" + ColName + "\",\"" + Condition + "\"):" + "void qryName.");
    }

    return ok;
  }

  public boolean delete (String qryName, String TabName, String ColName,
                         String Operator, String Value)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUQuery query = universe.getDatabase().GetQueryByResourceName(qryName);
    // Overload selection by arity: five strings reach the where-condition delete, four reach the
    // QBE delete.
    return delete(query, TabName, ColName, Operator, Value);
  }

  public String[] getForeignKeys (String tabName)
  {
    return getForeignKeys("", tabName);
  }

  public String[] getForeignKeys (String dataSourceName, String tabName)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUDatabase database = universe.getDatabase(dataSourceName);

    // Returns an empty array when the data source has no connection or the table or view name is
    // unknown.
    JetUJDBCConnection jdbcConnection = (JetUJDBCConnection) database.getConnection();
    if (jdbcConnection != null) {
      JetUConnection connection = (JetUConnection) jdbcConnection;
      JetUTableView utableview = connection.GetTableOrViewByResourceName(tabName);
      if (utableview != null) {
        PsqlTable table = RptPsqlTools.UTableToPsqlTable(utableview, true);
        try {
          jdbcConnection.connect();
          Connection con = jdbcConnection.getConnection();
          PsqlJdbcDSInfo jdbcdsInfo = new PsqlJdbcDSInfo(con, true);
          // Fills the key information from live metadata. If connecting throws, the foreign keys
          // are taken from the table exactly as converted at line 253.
          jdbcdsInfo.updatePKey(table);
          jdbcConnection.disconnect();
        } catch (SQLException e) {
        } catch (ClassNotFoundException e) {
        }
        Vector v = table.getFKeys();
        String[] fkNames = new String[v.size()];
        for (int i = 0; i < v.size(); i++) {
          fkNames[i] = ( (PsqlKeyCol) v.elementAt(i)).getName();
        }
        return fkNames;
      }
    }
    return new String[] {};
  }

  /**
   * This method deletes a where condition from query
   * @param qryName the query in Universe.
   * @param TabName table name in where portion, can be null.
   * @param ColName column name in where portion, can be null.
   * @param Operator, the operator for the where portion, can be null
   * @param Value, the value for the where portion, can be null
   * @return true if successfully deleted, otherwise, return false.
   */
  boolean delete (JetObject qryName, String TabName, String ColName,
                  String Operator, String Value)
  {
    boolean ok = false;

    if (qryName != null) {

      if (qryName instanceof JetUQuery) {
        RptPsqlQuery Query = ( (JetUQuery) qryName).getPsqlQuery();
        Vector searchConditionsGroups = ( (PsqlQuery) Query).getSearchConditionGroups();

        // A null or empty group list falls through with ok still false and produces the "not
        // matched" error.
        if (searchConditionsGroups != null && searchConditionsGroups.size() > 0) {
          final int TABLE = 0;
          final int COLUMN = 1;
          final int OPERATOR = 2;
          final int VALUE = 3;
          // Only the first search-condition group is searched; conditions in later groups can
          // never be deleted here.
          Vector searchConditionsGroup = (Vector) searchConditionsGroups.elementAt(0);

          search :
          {
            for (int i = 0; i < searchConditionsGroup.size(); i++) {
              String[] conditionInfo = (String[]) searchConditionsGroup.elementAt(i);
              // A null slot in a stored condition matches any argument. A null argument matches
              // only a null slot, since equals(null) is false. Example: the stored condition
              // {null, "ID", "=", null} is matched by any table and value with column "ID" and
              // operator "=".
              if ((conditionInfo[TABLE] == null || conditionInfo[TABLE].equals(TabName)) &&
                  (conditionInfo[COLUMN] == null ||
                   conditionInfo[COLUMN].equals(ColName)) &&
                  (conditionInfo[OPERATOR] == null ||
                   conditionInfo[OPERATOR].equals(Operator)) &&
                  (conditionInfo[VALUE] == null || conditionInfo[VALUE].equals(Value))) {
                // Removes the first match in list order, then re-resolves the query the same way
                // as the QBE delete.
                searchConditionsGroup.removeElementAt(i);
                Query.setResolved(false);
                Query.resolveAll( ( (JetUQuery) qryName).getDatabase().getUniverse());
                ok = true;
                break search;
              }
            }
          }

        }

        if (!ok) {
          setError("delete(\"" + TabName + "\",\"" + ColName + "\",\"" + Operator +
                   "\",\"" + Value + "\"):" +
                   "this query does not have where condition matched this condition info.");
        }
      }
      else {
        setError("delete(\"" + TabName + "\",\"" + ColName + "\",\"" + Operator +
                 "\",\"" + Value + "\"):" + "void qryName.");
      }
    }
    else {
      setError("delete(\"" + TabName + "\",\"" + ColName + "\",\"" + Operator +
               "\",\"" + Value + "\"):" + "void qryName.");
    }

    return ok;
  }

  /**
   * Delete an element from the Catalog
   *
   * @param qualifiedName -- qualifiedname of universe element
   * @return flag --<O>true</O> the element is deleted.
   */
  public boolean delete (String qualifiedName)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    return delete( (JetUDBTreeNode) getObj(qualifiedName), universe, true);
  }

  boolean delete (JetUDBTreeNode obj, JetUUniverse universe, boolean fromuser)
  {
    JetUUniverse.setUniverse(universe);
    boolean deleted = false;
    if (obj != null) {
      // Read before the removal; this is the key that insert() used when it registered the object
      // in handles.
      String name = obj.getQualifyName();
      // The parent cast depends on the type. File queries and procedures hang under a JDBC
      // connection; all other kinds hang under a database. A type not listed here leaves deleted
      // false.
      if (obj instanceof JetUConnection) {
        deleted = ( (JetUDatabase) ( (JetUConnection) obj).getParent()).removeConnection( (JetUConnection) obj);
      }
      else if (obj instanceof JetUQuery) {
        deleted = ( (JetUDatabase) ( (JetUQuery) obj).getParent()).removeQuery( (JetUQuery) obj);
      }
      else if (obj instanceof JetUUserDataSource) {
        deleted = ( (JetUDatabase) ( (JetUUserDataSource) obj).getParent()).
            removeDataSource( (JetUUserDataSource) obj);
      }
      else if ((Object) obj instanceof JetUWherePortion) {
        deleted = ( (JetUDatabase) ( (JetObject) obj).getParent()).
            removeWherePortion( (JetUWherePortion) (Object) obj);
      }
      else if (obj instanceof JetUFormula) {
        deleted = ( (JetUDatabase) ( (JetUFormula) obj).getParent()).
            removeFormula( (JetUFormula) obj);
      }
      else if (obj instanceof JetUParameter) {
        deleted = ( (JetUDatabase) ( (JetUParameter) obj).getParent()).
            removeParameter( (JetUParameter) obj);
      }
      else if (obj instanceof JetUSummary) {
        deleted = ( (JetUDatabase) ( (JetUSummary) obj).getParent()).
            removeSummary( (JetUSummary) obj);
      }
      else if (obj instanceof JetUFileQuery) {
        deleted = ( (JetUJDBCConnection) ( (JetUFileQuery) obj).getParent()).
            removeFileQuery( (JetUFileQuery) obj);
      }
      else if (obj instanceof JetUProcedure) {
        deleted = ( (JetUJDBCConnection) ( (JetUProcedure) obj).getParent()).
            removeProcedure( (JetUProcedure) obj);
      }
      // Only user-initiated deletes drop the handle. Callers passing false keep the name
      // registered.
      if (deleted && fromuser) {
        handles.remove(name);
      }
    }
    else {
      // obj is always null here, so the message reads "null".
      setError("delete(\"" + obj + "\"): " + "Illegal handle " +
               obj + '.');
    }
    return deleted;
  }

  /**
   * Reports whether joins already holds a join with the same table and column names and the same
   * operator. The vector itself is not changed.
   */
  private boolean addColumn (Vector joins, PsqlJoin join)
  {
    JetUUniverse.setUniverse(universe);
    boolean found = false;
    int n = joins.size();
    PsqlJoin join2;

    search1 :
    while (--n >= 0) {
      join2 = (PsqlJoin) joins.elementAt(n);
      if (join2.getTableFrom().getName().equals(join.getTableFrom().getName()) &&
          join2.getColumnFrom().getName().equals(join.getColumnFrom().getName()) &&
          join2.getTableTo().getName().equals(join.getTableTo().getName()) &&
          join2.getColumnTo().getName().equals(join.getColumnTo().getName()) &&
          join2.getOperator().equals(join.getOperator())) {
        found = true;
        break search1;
      }
    }

    return found;
  }

  public String parseFormulae()
  {
    clearMsg();
    return DEF_DATE_FORMAT(universe.getDatabase());
  }

  public String parseFormulae (String dataSourceName)
  {
    clearMsg();
    return DEF_DATE_FORMAT(addDataSource(dataSourceName, universe));
  }

  static final String[] DEF_DATE_FORMAT =
      {"CATALOG", "CONNECTION", "TABLE", "VIEW", "COLUMN", "QUERY",
      "PROCEDER",
      "FILESQL", "UDS", "FORMULA", "SUMMARY", "PARAMETER", "WHEREPORTION",
      "SYNONYM", "ALIAS", "DATABASE"};

  public String[] getFormulae()
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    Vector formulas = universe.getDatabase().getFormulas();
    String[] formulaNames = new String[formulas.size()];
    for (int i = formulaNames.length; --i >= 0; ) {
      formulaNames[i] = ( (JetUFormula) formulas.elementAt(i)).getResourceName();
    }
    return formulaNames;
  }

  public String[] getFormulae (String DSName)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUDatabase dataSource = addDataSource(DSName, universe);
    Vector formulas = new Vector();
    // An unknown data source yields an empty array rather than null.
    if (dataSource != null) {
      formulas = dataSource.getFormulas();
    }
    String[] formulaNames = new String[formulas.size()];
    for (int i = formulaNames.length; --i >= 0; ) {
      formulaNames[i] = ( (JetUFormula) formulas.elementAt(i)).getResourceName();
    }
    return formulaNames;
  }

  Vector addConnection (String mappingName)
  {
    JetUUniverse.setUniverse(universe);
    Vector SchemaNames = new Vector();

    try {
      JetUJDBCConnection con = IsMappingNameOK(mappingName);
      Connection connection = null;
      if (con != null) {
        con.connect();
        connection = con.getConnection();
      }
      ResultSet meta = connection.getMetaData().getSchemas();
      String schemaName = null;
      boolean hasNext = meta.next();
      while (hasNext) {
        schemaName = meta.getString(1);
        // Skips blank schema names and keeps only the first occurrence of each name, in the order
        // the driver reports them.
        if (schemaName.trim().length() != 0 &&
            !DbTools.hasTheStringInVector(schemaName, SchemaNames)) {
          SchemaNames.addElement(schemaName);
        }
        hasNext = meta.next();
      }
      meta.close();

      con.disconnect();
    } catch (SQLException se) {
    }

    catch (Exception e) {
    }

    return SchemaNames;
  }

  public String[] getDataSources()
  {
    JetUUniverse.setUniverse(universe);
    universe.getDatabase().getConnection();
    Vector vectors = ( (JetUTree) universe).getChildren();
    Vector ds_names = new Vector();
    int size = vectors.size();
    JetObject jetobj = null;
    for (int i = 0; i < size; i++) {
      jetobj = (JetObject) vectors.elementAt(i);
      // Only database children of the universe are listed, in tree order; other child kinds are
      // ignored.
      if (jetobj instanceof JetUDatabase) {
        ds_names.add( ( (JetUDatabase) jetobj).name.get());
      }
    }
    String values[] = new String[ds_names.size()];
    for (int i = 0; i < (values.length); i++) {
      values[i] = (String) ds_names.elementAt(i);
    }
    return values;
  }

  public String[] getParameterCanBeGroupedBy()
  {

    JetUUniverse.setUniverse(universe);
    int count = 0;
    Vector parameters = universe.getDatabase().getParameters();
    String[] parameterNames = new String[parameters.size()];
    for (int i = 0; i < parameters.size(); i++) {
      JetObject parameter = (JetObject) parameters.elementAt(i);
      // Only VARCHAR parameters qualify. The array is sized for all parameters and trimmed
      // afterwards. Example: 5 parameters, 2 of them VARCHAR, gives a result of length 2.
      if ( ( (JetUParameter) parameter).getColDesc().getSqlType() == Types.VARCHAR) {
        parameterNames[count++] = ( (JetUParameter) parameter).getResourceName();
      }
    }
    String[] resultNames = new String[count];
    System.arraycopy(parameterNames, 0, resultNames, 0, count);
    return resultNames;
  }

  public String[] getParameterCanBeGroupedBy (String dsName)
  {
    JetUUniverse.setUniverse(universe);
    int count = 0;
    JetUDatabase dataSource = addDataSource(dsName, universe);
    Vector parameters = new Vector();
    if (dataSource != null) {
      parameters = dataSource.getParameters();
    }
    String[] parameterNames = new String[parameters.size()];
    for (int i = 0; i < parameters.size(); i++) {
      JetObject parameter = (JetObject) parameters.elementAt(i);
      if ( ( (JetUParameter) parameter).getColDesc().getSqlType() == Types.VARCHAR) {
        parameterNames[count++] = ( (JetUParameter) parameter).getResourceName();
      }
    }
    String[] resultNames = new String[count];
    System.arraycopy(parameterNames, 0, resultNames, 0, count);
    return resultNames;
  }

  /**
   * Backs get/setParseFmlFlag; it starts out true.
   */
  private boolean DEF_TIME_FORMAT = true;

  public void setParseFmlFlag (boolean ff)
  {
    DEF_TIME_FORMAT = ff;
  }

  public Designer create (String subdirectory, String actionname)
  {
    // The universe path joins the two arguments with the platform separator. For example, "rpt"
    // and "sales" give "rpt/sales" on Unix.
    return new Designer(new CatalogAPI(JetUUniverse.BuildDefaultUniverse(subdirectory +
        File.separatorChar + actionname), subdirectory, actionname));
  }

  public boolean getParseFmlFlag()
  {
    return DEF_TIME_FORMAT;
  }

  public String[] getUDSs()
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    Vector vector = universe.getDatabase().getDataSources();
    String[] uds_names = new String[vector.size()];
    for (int i = uds_names.length; --i >= 0; ) {
      uds_names[i] = ( (JetUUserDataSource) vector.elementAt(i)).getResourceName();
    }
    return uds_names;
  }

  public String[] getUDSs (String DSName)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUDatabase dataSource = addDataSource(DSName, universe);
    Vector vector = new Vector();
    if (dataSource != null) {
      vector = dataSource.getDataSources();
    }
    String[] uds_names = new String[vector.size()];
    for (int i = uds_names.length; --i >= 0; ) {
      uds_names[i] = ( (JetUUserDataSource) vector.elementAt(i)).getResourceName();
    }
    return uds_names;
  }

  /**
   * Insert an element to the Catalog
   *
   * @param newEntityName name of new universe object
   *
   * @param NewEntityType the type of universe object - should be a catalog
   * entity
   *
   * @return qualifyName of created object or null if insert failed
   */
  public String insert (String newEntityName, int NewEntityType)
  {
    clearMsg();
    String rtv = null;
    // Duplicate names are rejected before anything is created; the method returns null with the
    // error set.
    if (isNameInUniverse("", newEntityName, universe)) {
      setError("insert(\"" + newEntityName + "\",\"" + NewEntityType + "\")" +
               newEntityName + "already exists.");
      return null;
    }
    JetObject obj = createResource(newEntityName, NewEntityType,
                                   universe.getDatabase());
    // Only successful creations are registered, keyed by their qualified name.
    if (obj != null) {
      rtv = obj.getQualifyName();
      handles.put(rtv, obj);
    }
    return rtv;
  }

  /**
   * Insert an element to the Catalog
   *
   * @param newEntityName name of new universe object
   *
   * @param NewEntityType the type of universe object - should be a catalog
   * entity
   *
   * @param dataSourceName name of data source
   *
   * @return qualifyName of created object or null if insert failed
   */
  public String insert (String dataSourceName, String newEntityName,
                        int NewEntityType)
  {
    clearMsg();
    JetObject obj = null;
    String rtv = null;
    if (isNameInUniverse(dataSourceName, newEntityName, universe)) {
      setError("insert(\"" + newEntityName + "\",\"" + NewEntityType + "\")" +
               newEntityName + "already exists.");
      return null;
    }
    else if (NewEntityType == 15) {
      // A non-null result here means a data source of that name is already present, so the insert
      // fails.
      if (addDataSource(dataSourceName, universe) != null) {
        setError("insert(\"" + newEntityName + "\",\"" + NewEntityType + "\")" +
                 newEntityName + "already exists.");
        return null;
      }
      obj = universe.addDatabase(dataSourceName);
    }
    else {
      obj = createResource(newEntityName, NewEntityType,
                           addDataSource(dataSourceName, universe));
    }
    if (obj != null) {
      rtv = obj.getQualifyName();
      handles.put(rtv, obj);
    }
    return rtv;
  }

  public String insert (String DSName, String newEntityName, String procName,
                        String ownerName, String catName, String specName,
                        int procedureType,
                        String prefix)
  {
    // A non-empty prefix turns field prefixing on with that prefix. An empty one leaves field
    // names as fetched.
    return insert(DSName, newEntityName, procName, ownerName, catName, specName,
                  procedureType, prefix.length() > 0, prefix);
  }

  /**
   * this method Insert a procedure to the Catalog.
   *
   * @param DSName name of the data source
   * @params procName - name of the procedure
   * @params ownerName - name of the owner - may be NULL
   * @params catName - catalog name - may be NULL
   * @params specName - name specified for the procedure
   * if there is no specName,specName=procName
   * @params ProcedureType - entityType
   * @params setprefix - set prefix for procFields as Proc_
   *
   * @return qualified name of the procedure if insert success,
   * otherwise, return null;
   */
  public String insert (String DSName, String newEntityName, String procName,
                        String ownerName, String catName, String specName,
                        int procedureType,
                        boolean setprefix)
  {
    // When prefixing is requested, this overload always uses "_".
    return insert(DSName, newEntityName, procName, ownerName, catName, specName,
                  procedureType, setprefix, "_");
  }

  /**
   * this method Insert a procedure to the Catalog.
   *
   * @param DSName name of the data source
   * @params procName - name of the procedure
   * @params ownerName - name of the owner - may be NULL
   * @params catName - catalog name - may be NULL
   * @params specName - name specified for the procedure
   * if there is no specName,specName=procName
   * @params ProcedureType - entityType
   * @params setprefix - set prefix for procFields as Proc_
   *
   * @return qualified name of the procedure if insert success,
   * otherwise, return null;
   */
  public String insert (String DSName, String newEntityName, String procName,
                        String owner, String cat,
                        String specName, int procedureType, boolean setprefix,
                        String prefix)
  {
    clearMsg();
    JetUProcedure proc = null;
    JetUUniverse.setUniverse(universe);

    // An empty owner is normalized to null before ProcInfo is built.
    if (owner != null && owner.length() == 0) {
      owner = null;
    }
    ProcInfo procInfo = new ProcInfo(procName, owner, cat, specName,
                                     procedureType);
    JetUJDBCConnection jdbcConnection = IsMappingNameOK(DSName);
    // A procedure needs a JDBC connection in the data source. Without one, nothing is fetched and
    // null is returned.
    if (jdbcConnection == null) {
      setError("insert(\"" + DSName + "\",\"" + newEntityName + "\",\"" + procName +
               "\",\"" + owner + "\",\"" + cat + "\",\"" +
               specName + "\",\"" + procedureType +
               "\"):" + "there is not connection in current data source. Please insert a connection first.");
      return null;
    }
    try {
      jdbcConnection.connect();
      procInfo.fetchProcedureParams(jdbcConnection.getConnection(), jdbcConnection);
      JdbcDatabase jdbcDatabase = new JdbcDatabase(jdbcConnection.getURL(),
          jdbcConnection.getUID(),
          jdbcConnection.getPSWD(),
          jdbcConnection.getJdbcDriver());
      int directive = jdbcConnection.getQualifiedNamePattern();
      boolean isBinaryParameter = procInfo.hasBinaryParameter();
      // Procedures with binary parameters are refused. The connection is closed before returning,
      // since the normal disconnect below is skipped.
      if (isBinaryParameter) {
        setError("insert(\"" + newEntityName + "\",\"" + procName + "\",\"" + owner +
                 "\",\"" + cat + "\",\"" +
                 specName + "\",\"" + procedureType +
                 "\"):" + "The stored procedure  has BINARY type parameters. This is not supported at this time");
        jdbcConnection.disconnect();
        return null;
      }
      JDBC_ODBC_BRIDGE(DSName, jdbcDatabase, procInfo, directive, jdbcConnection);
      proc = ( (JetUConnection) jdbcConnection).addProcedure(newEntityName,
          procInfo);
      if (proc != null) {
        // Called only when the procedure has at least one input parameter.
        if (procInfo.getINParamsCount() > 0) {
          IsModified(proc);
        }
        if (setprefix) {
          Vector fields = proc.getFields();
          // An empty prefix with prefixing on falls back to "_".
          if (prefix.length() == 0) {
            prefix = "_";
          }
          for (int i = 0; i < fields.size(); i++) {
            JetUProcField field = (JetUProcField) fields.elementAt(i);
            ( (JetUResourceEntity) field).setResourceName(newEntityName + prefix +
                field.getFldName());
          }
        }
      }
      jdbcConnection.disconnect();

    } catch (SQLException se) {
      setErrorException(se);
    } catch (ClassNotFoundException cnf) {
      setErrorException(cnf);
    } catch (ParameterFormatInvalid pfi) {
      setErrorException(pfi);
    }

    // proc stays null when fetching, the binary check or addProcedure did not produce a procedure,
    // including after any caught exception.
    if (proc == null) {
      setError("insert(\"" + newEntityName + "\",\"" + procName + "\",\"" + owner +
               "\",\"" + cat + "\",\"" +
               specName + "\",\"" + procedureType +
               "\")" + "can not insert this procedure into connection");

      return null;
    }
    String qualifiedName = proc.getQualifyName();
    // The procedure becomes addressable by qualified name only after it is registered here.
    handles.put(qualifiedName, proc);
    return qualifiedName;

  }

  /**
   * this method insert a procedure to the Catalog in the default data source
   *
   * @param newProcName name of the new procedure
   * @param procName - name of the procedure
   * @param ownerName - name of the owner - may be NULL
   * @param setprefix - set prefix for procFields
   */
  public String insert (String newProcName, String procName, String ownerName,
                        String catName,
                        String specName, int procedureType,
                        boolean setprefix)
  {
    return insert("", newProcName, procName, ownerName, catName, specName,
                  procedureType,
                  setprefix);
  }

}
