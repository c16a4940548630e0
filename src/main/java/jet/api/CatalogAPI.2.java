package jet.api;

import java.io.File;
import java.util.Vector;
import jet.controls.JetObject;
import jet.jetc.ReadFailureException;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.exception.UniverseFileException;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.psql.RptPsqlTools;
import jet.universe.psql.gui.PsqlGuiTools;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlFKey;
import toolkit.db.PsqlFKeyCol;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/**
 * Edits the queries of one catalog universe: tables, fields, joins, conditions and computed column
 * expressions. Public entry points call clearMsg and make this universe current with
 * JetUUniverse.setUniverse before working; new entry points should keep that order. Failures are
 * reported through setError and a false result.
 */
public class CatalogAPI extends API {

  /**
   * Extension added to the catalog file name; ".cat" unless a constructor derives another from its
   * extension argument.
   */
  String BuildDefaultUniverse =".cat";
  int outerJoin = 0;
  JetUUniverse universe;
  private boolean GetFileQueryByResourceName=false;

  // Creates joins between the tables of the query from their foreign keys.
  boolean GetFileQueryByResourceName (String dataSourceName, RptPsqlQuery query)
  {
    boolean bReturn=false;
    Vector vTables=((PsqlQuery)query).getPsqlTablesVector();
    Vector vJoins=((PsqlQuery)query).getPsqlJoinsVector();
    // Foreign keys are refreshed from the data source before any table's getFKeys is read.
    PsqlGuiTools.updatePFKeys(vTables, this.IsMappingNameOK(dataSourceName));
    // A single table has nothing to join with, so joins are only built when the query holds at
    // least two tables.
    if (vTables.size() > 1)
    {
      for (int i1 = 0; i1 < vTables.size(); i1++)
      {
        PsqlTable pTableF = (PsqlTable)vTables.elementAt(i1);
        Vector vFKey = pTableF.getFKeys();
        if (!vFKey.isEmpty())
        {
          for (int i2 = 0; i2 < vFKey.size(); i2++)
          {
            PsqlFKey pFKey = (PsqlFKey)vFKey.elementAt(i2);
            Vector vTableTo = this.add(vTables, pFKey.pkqlf, pFKey.pkowner, pFKey.pkname);
            // A referenced table that cannot be found ends the scan of this table's remaining
            // foreign keys, not only the current one; the outer loop then moves on to the next
            // table.
            if(vTableTo == null || vTableTo.isEmpty()) break;
            for (int i3 = 0; i3 < vTableTo.size(); i3++)
            {
              PsqlTable pTableT = (PsqlTable)vTableTo.elementAt(i3);
              // A candidate with the same name as the source table stops the scan of further
              // candidates, so a foreign key pointing back to its own table never yields a join.
              if(pTableT.getName().equals(pTableF.getName())) break;
              Vector vColsName = pFKey.getKeyColsVector();
              for (int i4 = 0; i4 < vColsName.size(); i4++)
              {
                PsqlFKeyCol pColName = (PsqlFKeyCol)vColsName.elementAt(i4);
                String pColRealName = pColName.getPKColName();
                //make a join
                PsqlColumn pColTableFrom = pTableF.getColumnByName(pColName.getFKColName());
                PsqlColumn pColTableTo =  pTableT.getColumnByName(pColRealName);
                if(UTableToPsqlTable(pColTableFrom, pColTableTo))
                {
                  try
                  {
                    PsqlJoin pJoin= new PsqlJoin(((PsqlQuery)query).getPsqlTablesVector(), pTableF,pTableT,
                             pColTableFrom,pColTableTo,"=");
                    // The join is appended only when addColumn returns false for it.
                    if(!this.addColumn(vJoins,pJoin))
                      vJoins.addElement(pJoin);
                    // One successful join is enough for true; a failure while building a join is
                    // recorded with setErrorException and the loops go on.
                    bReturn=true;
                  }catch(Exception exception){setErrorException(exception);}
                }
              }
            }
          }
        }
      }
    }
    ((PsqlQuery)query).setPsqlJoinsVector(vJoins);
    return bReturn;
  }

  /**
   * Adds a table to a query.
   *
   * @param            dataSourceName  data source name
   * @param            qryName          the query
   * @param            tableName        table name
   * @param            addFields if true, all fields of the table
   * are added to the query too.
   */
  boolean set(String dataSourceName, JetObject qryName, String tableName, boolean addFields)
  {
    boolean bReturn=false;
    if( qryName!=null)
    {
      if(qryName instanceof JetUQuery)
      {
        JetUQuery query=(JetUQuery)qryName;
        RptPsqlQuery rptQuery=query.getPsqlQuery();
        Vector vPeerConns = listTableViews(dataSourceName);
        PsqlTable pPsqlTable = null;
        JetUTableView peerTable = null ;
        Vector vTables=((PsqlQuery)rptQuery).getPsqlTablesVector();
        int i = vTables.size();
        // Table names are compared exactly; a table already in the query is rejected before
        // anything is changed.
        while(--i >= 0)
        {
          if(((PsqlTable)vTables.elementAt(i)).getName().equals(tableName))
          {
            this.setError("set(\""+tableName+"\",\""+addFields+"\"):table \""+tableName+"\"has exist in the query");
            return bReturn;
          }
        }
        // Searches backwards; peerTable is reset to null on each miss, so it is null after the
        // loop when no table of that name exists, which ends in the void table name error.
        for(i = vPeerConns.size(); --i >=0;)
        {
          peerTable = (JetUTableView)vPeerConns.elementAt(i);
          if(peerTable.getTableName().equals(tableName))  break;
          else peerTable = null;
        }
        pPsqlTable = RptPsqlTools.UTableToPsqlTable(peerTable, false);
        if(pPsqlTable != null)
        {
          //add the table to the query
          rptQuery.addPsqlTable(pPsqlTable);
          // Each field is added by its resource name, which also becomes its mapping name.
          if(addFields)
          {
            //add fields
            Vector fields = peerTable.getFields();
            int size = fields.size();
            for(i = 0 ; i < size; i++)
            {
              String resourceName = (((JetUField)fields.elementAt(i)).getResourceName());
              rptQuery.addUFieldByName(resourceName).setMappingName(resourceName);
            }
          }
          // Rebuilds foreign key joins for the whole query once the new table is in; its result is
          // ignored, so the call returns true even when no join was made.
          this.GetFileQueryByResourceName(dataSourceName,rptQuery);
          query.setPsqlQuery(rptQuery);
          bReturn = true;
        }
        else
        {
          this.setError("set(\""+tableName+"\",\""+addFields+"\"):void table Name.");
          return bReturn;
        }
      }
      else
      {
       this.setError("set(\""+tableName+"\",\""+addFields+"\")"+":void query name");
      }
    }
    else
    {
      this.setError("set(\""+tableName+"\",\""+addFields+"\"):void qryName.");
    }
    return bReturn;
  }

  /**
   * Adds a table column to a query of the default data source.
   * @param       queryName  query name
   * @param       tableName table name
   * @param       fieldName field name
   * @param       addFields if true, only the field is added to the select list,
   * without looking up its table.
   */
  public boolean set(String queryName, String tableName, String fieldName,
    boolean addFields)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    return
      this.set(""
        , universe.getDatabase().GetQueryByResourceName(queryName),
        tableName, fieldName, addFields);
  }


  /**
   * Adds a table column to a query of a data source.
   * @param       dataSourceName data source name
   * @param       queryName  query name
   * @param       tableName table name
   * @param       fieldName field name
   * @param       addFields if true, only the field is added to the select list,
   * without looking up its table.
   */
  public boolean set(String dataSourceName, String queryName, String tableName,
                     String fieldName, boolean addFields) {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    // When the data source is not found, query stays null and the call ends in the void qryName
    // error.
    JetUDatabase dataSource = addDataSource(dataSourceName, universe);
    JetUQuery query = null;
    if(dataSource != null)
    {
      query = dataSource.GetQueryByResourceName(queryName);
    }

    return this.set(dataSourceName, query,
                    tableName, fieldName, addFields);
  }

  boolean set(String dataSourceName, JetObject qryName, String tableName,
              String fieldName, boolean onlyField)
  {
    boolean bReturn=false;
    if( qryName!=null)
    {
      // An object that is not a JetUQuery falls through and returns false with no error message.
      if(qryName instanceof JetUQuery)
      {
        JetUQuery query=(JetUQuery)qryName;
        RptPsqlQuery rptQuery= query.getPsqlQuery();
        Vector vColumns=((PsqlQuery)rptQuery).getSelColsVector();
        // With onlyField set, the field name goes straight into the select list; the table is
        // neither looked up nor checked for duplicates.
        if(onlyField)
        {
          // add field to select
          rptQuery.addUFieldByName(fieldName).setMappingName(fieldName);
          query.setPsqlQuery(rptQuery);
          bReturn = true;
        }
        else
        {
          // The mapping for dataSourceName must be a JetUConnection; the cast throws otherwise.
          JetUTableView tree = ((JetUConnection)this.IsMappingNameOK(dataSourceName)).GetTableOrViewByRealName(tableName);
          if(tree != null)
          {
            PsqlTable pTable = RptPsqlTools.UTableToPsqlTable(tree, true);
            //if the PsqlTable is exists in the query
            boolean bSame=false;
            for( int i=((PsqlQuery)rptQuery).getPsqlTablesVector().size();--i>=0;)
            {
              if(((PsqlTable)((PsqlQuery)rptQuery).getPsqlTablesVector().elementAt(i)).getName().equals(tableName))
              {
                bSame=true;
                break;
              }
            }
            if(bSame==false)
            {
              //add the table to the query
              rptQuery.addPsqlTable(pTable);
              JetUDBTreeNode field = tree.getFieldByFieldName(fieldName);
              if(field != null)
              {
                String resourceName =field.getResourceName();
                // add field to select
                rptQuery.addUFieldByName(resourceName).setMappingName(resourceName);
                query.setPsqlQuery(rptQuery);
                bReturn = true;
              }
              else
              {
                setError("set(\""+tableName+"\",\""+fieldName+"\",\""+onlyField+"\""+"):void column name \""+fieldName+"\".");
                return bReturn;
              }
            }
            else
            {
              //if the Column exists in the table or not
              bSame=false;
              // A column counts as present only when both its name and its table name match.
              for(int i=vColumns.size();--i>=0;)
              {
                PsqlSelColumn column=( PsqlSelColumn)vColumns.elementAt(i);
                if(column.getName().equals(fieldName)&&column.getTableName().equals(tableName))
                {
                  bSame=true;
                  break;
                }
              }
              if(bSame==false)
              {
                JetUDBTreeNode field = tree.getFieldByFieldName(fieldName);
                if(field != null)
                {
                  String resourceName =field.getResourceName();
                  // add field to select
                  rptQuery.addUFieldByName(resourceName).setMappingName(resourceName);
                  query.setPsqlQuery(rptQuery);
                  bReturn = true;
                }
                else
                {
                  setError("set(\""+tableName+"\",\""+fieldName+"\",\""+onlyField+"\""+"):void column name \""+fieldName+"\".");
                  return bReturn;
                }
              }
              else
              {
                  setError("set(\""+tableName+"\",\""+fieldName+"\",\""+onlyField+"\""+"):field has exist in this query.");
                  return bReturn;
              }
            }
          }
          else
          {
            setError("set(\""+tableName+"\",\""+fieldName+"\",\""+onlyField+"\""+"):void table name \""+tableName+"\".");
            return bReturn;
          }
        }
      }//end of if
    }//end of if
    else
    {
      setError("set(\""+tableName+"\",\""+fieldName+"\",\""+onlyField+"\""+"):void qryName .");
    }
    return bReturn;
  }

  CatalogAPI(JetUUniverse universe, String directory, String fileName)
  {
    this(universe, directory, fileName, ".cat");
    // Every branch of the delegated constructor already leaves ".cat" for this extension, so the
    // default extension is always ".cat" here.
    BuildDefaultUniverse = ".cat";
  }

  /**
   * Creates the API on an existing universe, stored under the given directory and file name.
   *
   *@param  universe   the universe
   *@param  directory  directory of the catalog file
   *@param  fileName   catalog file name
   *@param  extension  file extension, with or without the leading dot
   */
  CatalogAPI(JetUUniverse universe, String directory, String fileName, String extension)
  {
    // The instance name is read first; it is the key under which this universe is stored in
    // handles.
    String instName = ((JetObject)universe).getInstName();
    JetUUniverse.setUniverse(universe);
    if(extension != null && extension.length() != 0)
    {
      if(!fileName.endsWith(".cat") && !fileName.endsWith(".cat.xml"))
      {
        // Any dot anywhere in the extension counts as dotted, so it is appended as given. Example:
        // "sales" with "xml" gives "sales.xml" and ".xml"; with ".cat.xml" it gives
        // "sales.cat.xml". A name already ending in .cat or .cat.xml is kept and
        // BuildDefaultUniverse stays ".cat".
        if(extension.indexOf(".") == -1)
        {
          fileName = fileName + "." + extension;
          BuildDefaultUniverse = "." + extension;
        }
        else
        {
          fileName = fileName + extension;
          BuildDefaultUniverse = extension;
        }
      }
    }
    else
    {
      fileName = fileName + ".cat";
      BuildDefaultUniverse = ".cat";
    }
    universe.setFullFileName(new File(directory, fileName));
    this.universe = universe;
    universe.setName(addFileQuery(fileName));
    // Registered under the instance name, while the loading constructor registers under the
    // qualified name.
    handles.put(instName, universe);
    createHandles(universe, instName);
    addField(directory);
  }

  CatalogAPI(String directory, String fileName) throws ReadFailureException, UniverseFileException
  {
    this(directory, fileName, ".cat");
    BuildDefaultUniverse = ".cat";
  }

  /**
   * Creates the API by loading the catalog file from the given directory.
   *
   *@param  directory  directory of the catalog file
   *@param  fileName   catalog file name
   *@param  extension  file extension, with or without the leading dot
   */
  CatalogAPI(String directory, String fileName, String extension) throws ReadFailureException, UniverseFileException
  {
    if(extension != null && extension.length() != 0)
    {
      if(!fileName.endsWith(".cat") && !fileName.endsWith(".cat.xml"))
      {
        if(extension.indexOf(".") == -1)
        {
          fileName = fileName + "." + extension;
          BuildDefaultUniverse = "." + extension;
        }
        else
        {
          fileName = fileName + extension;
          BuildDefaultUniverse = extension;
        }
      }
    }
    else
    {
      fileName = fileName + ".cat";
      BuildDefaultUniverse = ".cat";
    }
    // The current universe is cleared before LoadNoCache and set to the loaded one right after, so
    // later calls in this constructor work on this file's universe.
    JetUUniverse.setUniverse(null);
    universe = JetUUniverse.LoadNoCache(directory, fileName);
    JetUUniverse.setUniverse(universe);
    String qualifyName = ((JetObject)universe).getQualifyName();
    handles.put(qualifyName, universe);
    createHandles(universe, qualifyName);
    addField(directory);
  }

  /**
   *  Adds a join to a query of a data source.
   *
   *@param  queryName       the data source name
   *@param  dataSourceName  the query name
   *@param  joinInfo        the join
   *@return the result of operation.
   */
  public boolean set(String queryName,String dataSourceName,JoinInfo joinInfo)
  {
    // Passes the query name first and the data source name second, the order the nine-argument
    // overload expects.
    return set(queryName,
        dataSourceName,
        joinInfo.getTableFrom(),
        joinInfo.getColumnFrom(),
        joinInfo.getOperator(),
        joinInfo.getTableTo(),
        joinInfo.getColumnTo(),
        joinInfo.isSQL92(),
        joinInfo.getOuterJoinType());
  } // end of method

  /**
   *  Adds a join to a query of the default data source.
   *
   *@param  queryName   the query name
   *@param  joinInfo    the join
   *@return the result of operation.
   */
  public boolean set(String queryName,JoinInfo joinInfo)
  {
    return set(queryName,
        joinInfo.getTableFrom(),
        joinInfo.getColumnFrom(),
        joinInfo.getOperator(),
        joinInfo.getTableTo(),
        joinInfo.getColumnTo(),
        joinInfo.isSQL92(),
        joinInfo.getOuterJoinType());
  } // end of method

  /**
   *  Adds an SQL92 inner join to a query of the default data source.
   *
   *@param  queryName   the query name
   *@param  tableFrom   the table name of the first table in join
   *@param  colFrom     the column name of the first table in join
   *@param  operator    the operator in join
   *@param  tableTo     the table name of the second table
   *@param  colTo       the column name of the second table in join
   *@return  the result of operation.
   */
  public boolean set(String queryName,String tableFrom,String colFrom,String operator,
                                                String tableTo,String colTo)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    // Passes true for SQL92 and 0 as the outer join type.
    return set(universe.getDatabase().GetQueryByResourceName(queryName),tableFrom,colFrom,operator,tableTo,colTo,true,0);
  } // end of method

  /**
   *  Deletes a table from a query of a data source.
   *
   *@param  dataSourceName  data source name
   *@param  queryName       query name
   *@param  tableName       the name of table that should be deleted
   */
  public boolean deleteQueryTable(String dataSourceName,String queryName,String tableName)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUDatabase dataSource = addDataSource(dataSourceName, universe);
    JetUQuery query=null;
    if(dataSource != null) query=dataSource.GetQueryByResourceName(queryName);
    return this.delete(universe,query,tableName);
  } // end of method

  public boolean set(String queryName,String tableFrom,String colFrom,String operator,
                                                String tableTo,String colTo,boolean sql92,int outerJoinType)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    return set(universe.getDatabase().GetQueryByResourceName(queryName),tableFrom,colFrom,operator,tableTo,colTo,sql92,outerJoinType);
  } // end of method

  public boolean set(String queryName,String dataSourceName,String tableFrom,String colFrom,String operator,
                                                String tableTo,String colTo,boolean outerJoin,int outerJoinType)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUDatabase dataSource = addDataSource(dataSourceName, universe);
    JetUQuery query=null;
    if(dataSource != null) query=dataSource.GetQueryByResourceName(queryName);
    // A missing query returns false here without setting an error message.
    if(query == null) return false;
    else return set(query,tableFrom,colFrom,operator,tableTo,colTo,outerJoin,outerJoinType);
  } // end of method

  boolean set(JetUQuery qryName,String tableFrom,String colFrom,String operator,
                                                String tableTo,String colTO,boolean sql92,int outerType)
  {
    boolean bReturn=false;
    if( qryName!=null)
    {
      if(tableFrom!=null&&colFrom!=null&& tableTo!=null&&colTO!=null&&operator!=null)
      {
        RptPsqlQuery rptQuery=qryName.getPsqlQuery();
        Vector vJoins=((PsqlQuery)rptQuery).getPsqlJoinsVector();
        for(int i=vJoins.size();--i>=0;)
        {
          PsqlJoin join=(PsqlJoin)vJoins.elementAt(i);
          if(join.getTableFrom().getName().equals(tableFrom)
              &&join.getColumnFrom().getName().equals(colFrom)
              &&join.getTableTo().getName().equals(tableTo)
              &&join.getColumnTo().getName().equals(colTO)
              &&join.getOperator().equals(operator))
          if(join.isSql92()^sql92)
          if(join.getOuterJoin()==outerType)
          {
            this.setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"):join has exist in this query.");
            return bReturn;
          }
        }
        Vector vColumns=((PsqlQuery)rptQuery).getSelColsVector();
        Vector vJoinsTable=((PsqlQuery)rptQuery).getPsqlJoinsVector();
           try{
            PsqlTable table1=PsqlTable.getTableByWitchName(((PsqlQuery)rptQuery).getPsqlTablesVector(),tableFrom,true);
            PsqlTable table2=PsqlTable.getTableByWitchName(((PsqlQuery)rptQuery).getPsqlTablesVector(),tableTo,true);
            // Join columns are looked up by name alone in the select list, with no table name, so
            // both columns must already be selected in the query before the join can be added.
            PsqlSelColumn col1= PsqlSelColumn.getSelColByName(vColumns,colFrom,true);
            PsqlSelColumn col2= PsqlSelColumn.getSelColByName(vColumns,colTO,true);
            if(table1==null)
            {
              setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"): void \"FROM\" table name: "+tableFrom);
              return bReturn;
            }
            if(table2==null)
            {
              setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"): void \"TO\" table name: "+tableTo);
              return bReturn;
            }
            if(col1==null)
            {
              setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"): void \"FROM\" column name: "+colFrom);
              return bReturn;
            }
            if(col2==null)
            {
              setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"): void \"TO\" column name: ."+colTO);
              return bReturn;
            }
            PsqlJoin join=new PsqlJoin(((PsqlQuery)rptQuery).getPsqlTablesVector(),
                table1,table2,col1,col2,operator);
            join.setSql92(sql92);
            join.setOuterJoin(outerType);
            // The join is appended before the query is resolved again; if resolveAll throws, the
            // catch reports the failure but the join stays in the join vector.
            vJoinsTable.addElement(join);
            ((PsqlQuery)rptQuery).setPsqlJoinsVector(vJoinsTable);
            // Resolution is reset so that resolveAll runs over the query again against its
            // universe, now with the new join.
            rptQuery.setResolved(false);
            rptQuery.resolveAll(qryName.getDatabase().getUniverse());
            bReturn=true;
          }
          catch(Exception e)
          {
              setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"):void join info.");
              setErrorException(e);
              return bReturn;
          }
      }//end of if
      else
      {
          setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"):void qryName.");
      }
    }//end of if
    else
    {
      setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"):void qryName.");
    }
    return bReturn;
  }

  /**
   *  Adds a condition to a column of a query.
   *
   *@param  queryName   the query name
   *@param  qbeInfo     the table, column and condition
   *@return  the result of operation.
   */
  public boolean set(String queryName, QBEInfo qbeInfo)
  {
    return this.set(queryName, qbeInfo.getTableName(), qbeInfo.getColumnName(),
                    qbeInfo.getExpression());
  } // end of method

  /**
   *  Adds a condition to a column of a query of the default data source.
   *
   *@param  queryName   the query name
   *@param  tableName   the table name
   *@param  colName     the column name
   *@param  condition   the condition
   *@return the result of operation.
   */
  public boolean set(String queryName,String tableName,String colName,String condition)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUQuery query=universe.getDatabase().GetQueryByResourceName(queryName);
    return set(query,tableName,colName,condition);
  } // end of method

  boolean set(JetUQuery qryName, String tableName,String colName,String condition)
  {
    boolean bReturn=false;
    if( qryName!=null)
    {
      if(tableName!=null && colName!=null)
      {
        RptPsqlQuery rptQuery=qryName.getPsqlQuery();
        Vector vColumns=((PsqlQuery)rptQuery).getSelColsVector();
        // The loop does not stop at the first match: every matching select column gets the
        // condition, and true means at least one did. No match returns false without an error
        // message.
        for(int i=vColumns.size();--i>=0;)
        {
          PsqlSelColumn qbe=(PsqlSelColumn)vColumns.elementAt(i);
          // Computed columns match on column name alone and ignore the table name; unlike the
          // plain column branch, this path does not resolve the query again.
          if(qbe.isCompCol() && ((PsqlColumn)qbe).getName().equals(colName))
          {
            // The same condition text already on the column is rejected with an error and false.
            for(int j=qbe.getConditionsVector().size();--j>=0;)
              if(((String)qbe.getConditionsVector().elementAt(j)).equals(condition))
              {
                setError("set(\""+tableName+"\",\""+colName+"\",\""+condition+"\""+"):expression has exist in query.");
                return bReturn;
              }
            qbe.vConditions.addElement(condition);
            bReturn=true;
          }
          else if(!qbe.isCompCol() && qbe.getTableName().equals(tableName)&&((PsqlColumn)qbe).getName().equals(colName))
          {
            for(int j=qbe.getConditionsVector().size();--j>=0;)
              if(((String)qbe.getConditionsVector().elementAt(j)).equals(condition))
              {
                setError("set(\""+tableName+"\",\""+colName+"\",\""+condition+"\""+"):expression has exist in query.");
                return bReturn;
              }
            qbe.vConditions.addElement(condition);
            // A condition on a plain column resets resolution and resolves the query again against
            // its universe.
            rptQuery.setResolved(false);
            rptQuery.resolveAll(qryName.getDatabase().getUniverse());
            bReturn=true;
          }
        }
        return bReturn;
      }
      else
      {
        setError("set(\""+tableName+"\",\""+colName+"\",\""+condition+"\""+"):void QBE info.");
      }
    }//end of if
    else
    {
        setError("set(\""+tableName+"\",\""+colName+"\",\""+condition+"\""+"):void query Name.");
    }
    return bReturn;
  }

  /**
   *  Sets the expression of a computed column of a query.
   *
   *@param  queryName   the query name
   *@param  colName     the computed column name
   *@param  expression  the expression
   *@return the result of operation.
   */
  public boolean setCompCol(String queryName,String colName,String expression)
  {
      return setCompCol("",queryName,colName,expression);
  } // end of method

  public boolean setCompCol(String dataSource, String queryName,
                            String colName, String expression) {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUDatabase database = universe.getDatabase(dataSource);
    if (database == null)
    {
      setError("setCompCol(" + dataSource + "," + queryName + "," + colName +
               "):void data source name.");
      return false;
    }
    JetUQuery query = database.GetQueryByResourceName(queryName);
    if (query == null)
    {
      setError("setCompCol(" + queryName + "," + colName + ", " + expression +
               "):invalid query name.");
    }
    else if (query.getFieldByResourceName(colName) == null)
    {
      setError("setCompCol(" + queryName + "," + colName + ", " + expression +
               "):invalid column name.");
    }
    else
    {
      return setCompColExpression(query, colName, expression);
    }
    return false;
  }

  boolean setCompColExpression(JetUQuery qryName, String colName,String expression)
  {
    Vector vColumns=qryName.getFields();
    for(int i=0;i<vColumns.size();i++)
    {
      JetUQueryField qbe=(JetUQueryField)vColumns.elementAt(i);
      // Only computed column fields are matched, by resource name ignoring case; the first match
      // is updated, and an ordinary field with that name leaves the result false.
      if((Object)qbe instanceof JetUCompColQueryField)
        if((((JetUDBTreeNode)qbe).getResourceName().equalsIgnoreCase(colName)))
      {
          qbe.getPsqlSelColumn().setExpressionOfCompCol(expression);
          return   true;
      }
    }
    return false;
  }

  public boolean set(String qryName,SubQueryInfo subQueryInfo)
  {
    this.clearMsg();
    return set(qryName,
      subQueryInfo.getExpression1(),
      subQueryInfo.getOperator(),
      subQueryInfo.getQueryname(),
      subQueryInfo.getLogic());
  } // end of method

  public boolean set(String directory,String qryName,SubQueryInfo subQueryInfo)
  {
    this.clearMsg();
    return set(directory,qryName,subQueryInfo.getExpression1(),subQueryInfo.getOperator(),subQueryInfo.getQueryname(),subQueryInfo.getLogic());
  } // end of method


}
