package jet.api;
import java.util.Vector;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.datasource.JRResultSet;
import jet.datasource.JRUserDataSource;
import jet.exception.ParseFormulaFailedException;
import jet.formula.ParamDesc;
import jet.formula.SumaryFuncs;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUTable;
import jet.universe.JetUUDSField;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUView;
import jet.universe.JetUWherePortion;
import jet.universe.psql.RptPsqlQuery;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlUnion;

public class CatalogAPI extends API{
  
  JetUUniverse universe;

  /**
   * Set while descending into a JetUQuery and cleared by the next createHandles call, so only that
   * query's own call also registers its computed-column fields.
   */
  boolean GetQueryByResourceName=false;

  //===========add a union query for the first query qryName
  public boolean set(String qryName,UnionInfo info){
    // Clears the previous message first, so the error state reflects only this call.
    clearMsg();
    JetUDatabase db=universe.getDatabase();
    JetUQuery qry=db.GetQueryByResourceName(qryName);
    if(qry != null){
      return set(qry,info.getQueryName(),info.getUnionStatus());
    }else{
      setError("set(\""+qryName+"\",\""+info+"\"):void query name.");
    }
    return false;
  }
  
  //===========add a union query for the first query qryName which in db dbName
  public boolean set(String dbName,String qryName,UnionInfo info){
    clearMsg();
    JetUDatabase db=addDataSource(dbName,universe);
    JetUQuery qry=null;
    if(db != null){
      qry=db.GetQueryByResourceName(qryName);
    }
    if(qry != null){
      return set(dbName,qry,info.getQueryName(),info.getUnionStatus());
    }else{
      setError("set(\""+qryName+"\",\""+info+"\"):void query name.");
    }
    return false;
  }
  
  /**
   * Union names match ignoring case. An existing entry only gets its UNION ALL flag updated, and a
   * new name is appended. A null or empty name fails with an error.
   */
  boolean set(JetUQuery qry,String unionQryName,boolean unionStatus){
    boolean isSucess=false;
    if (unionQryName != null && unionQryName.length()>0){
      Vector vUnion=((PsqlQuery)qry.getPsqlQuery()).getUnionVector();
      PsqlUnion curUnion=null;
      for (int i=0;i<vUnion.size();i++){
        curUnion=(PsqlUnion)vUnion.elementAt(i);
        if (curUnion.getUnionQuery().equalsIgnoreCase(unionQryName)){
          curUnion.setUnionAll(unionStatus);
          isSucess=true;
          break;
        }
      }
      if (!isSucess){
        vUnion.addElement(new PsqlUnion(unionQryName,unionStatus));
        isSucess=true;
      }
    }else{
      setError("set(\""+unionQryName+"\",\""+unionStatus+"\"):void union query name.");
    }
    return isSucess;
  }
  
  //===========set the first composite query condition
  public boolean set(String qryName,AndInfo info){
    return set(qryName,info.getExpression1(),info.getOperator(),info.getExpression2(),info.getLogic());
  }
  
  //===========set the first composite query condition which belongs to db dbName
  public boolean set(String dbName,String qryName,AndInfo info){
    return set(dbName,qryName,info.getExpression1(),info.getOperator(),info.getExpression2(),info.getLogic());
  }
  
  
  public boolean set(String qryName,String expr1,String operator,String expr2,String logic){
    clearMsg();
    // Makes this universe the current one before the query is looked up and resolved.
    JetUUniverse.setUniverse(universe);
    JetUQuery qry=universe.getDatabase().GetQueryByResourceName(qryName);
    return set(qry,expr1,operator,expr2,logic);
  }
  
  /**
   * Guarantees group 0 exists, appends {expr1, operator, expr2, logic}, then marks the query
   * unresolved and re-resolves it so the new condition takes part.
   */
  boolean set(JetUQuery qry,String expr1,String operator,String expr2,String logic){
    boolean isSucess=false;
    if (qry != null){
      RptPsqlQuery prq=qry.getPsqlQuery();
      if (prq.vSCGrps==null){
        prq.vSCGrps=new Vector();
        prq.vSCGrps.add(new Vector());
      }else if (prq.vSCGrps.size()==0){
        prq.vSCGrps.add(new Vector());
      }
      Vector vec = (Vector)prq.vSCGrps.elementAt(0);
      vec.addElement(new String[]{expr1, operator, expr2, logic});
      prq.setResolved(false);
      prq.resolveAll(qry.getDatabase().getUniverse());
      isSucess=true;
    }else{
      setError("set(\""+logic+"\",\""+expr1+"\",\""+operator+"\",\""+expr2+"\"):void qryName.");
    }
    return isSucess;
  }
  
  //===========set the composite query condition at the given index
  boolean set(JetUQuery qry,AndInfo info,int logicGroupIdx){
    return set(qry,info.getExpression1(),info.getOperator(),info.getExpression2(),info.getLogic(), logicGroupIdx);
  }
  
  //===========set the composite query condition at the given index
  boolean set(JetUQuery qry,String expr1,String operator,String expr2,String logic, int logicGroupIdx){
    boolean isSucess=false;
    if (qry != null){
      RptPsqlQuery prq=qry.getPsqlQuery();
      if (prq.vSCGrps==null){
        prq.vSCGrps=new Vector();
        prq.vSCGrps.addElement(new Vector());
      }else if (prq.vSCGrps.size()==0){
        prq.vSCGrps.addElement(new Vector());
      }
      Vector vec = null;
      // Group 0 always exists at this point because of the step above.
      if (prq.vSCGrps.size()>0)
        vec = (Vector)prq.vSCGrps.elementAt(0);//暂时放该逻辑组
      else{
        vec = new Vector();
        prq.vSCGrps.addElement(vec);
      }

      if (logicGroupIdx >= 0 ){
        if (logicGroupIdx < vec.size())
          vec.setElementAt(new String[]{expr1, operator, expr2, logic}, logicGroupIdx);
        else
          vec.addElement(new String[]{expr1, operator, expr2, logic});

        prq.setResolved(false);
        prq.resolveAll(qry.getDatabase().getUniverse());
        isSucess=true;
      }else{
        setError("set(\""+logic+"\",\""+expr1+"\",\""+operator+"\",\""+expr2+"\"):void qryName.");
      }
    }else{
      setError("set(\""+logic+"\",\""+expr1+"\",\""+operator+"\",\""+expr2+"\"):void qryName.");
    }
    return isSucess;
  }
  
  //===========set the first composite query QBE parameter
  boolean set(JetUQuery qry, String tblName,String colName,String expr,int condition_idx){
    boolean isSucess=false;
    if (qry != null){
      if(tblName != null && colName != null){
        RptPsqlQuery prq=qry.getPsqlQuery();
        Vector selCols=prq.getSelColsVector();
        PsqlSelColumn col=null;
        for (int i=selCols.size()-1;i>=0;i--){
          col=(PsqlSelColumn)selCols.elementAt(i);
          if (col.isCompCol() && ((PsqlColumn)col).getName().equals(colName)){
            if (condition_idx >= 0 && condition_idx < col.getConditionsVector().size()){
              col.vConditions.setElementAt(expr, condition_idx);
              return true;
            }
            col.vConditions.addElement(expr);//comp. cols. don't have the notion of table
            isSucess=true;
            continue;
          }
          if (!col.isCompCol() && col.getTableName().equals(tblName) && ((PsqlColumn)col).getName().equals(colName)){
            if (condition_idx >= 0 && condition_idx < col.getConditionsVector().size()){
              col.vConditions.setElementAt(expr, condition_idx);
              return true;
            }
            col.vConditions.addElement(expr);

            prq.setResolved(false);
            prq.resolveAll(qry.getDatabase().getUniverse());
            isSucess=true;
          }
        }
      }else{
        setError("set(\""+tblName+"\",\""+colName+"\",\""+expr+"\",\""+condition_idx+"\"):void QBE info.");
      }
    }else{
      setError("set(\""+tblName+"\",\""+colName+"\",\""+expr+"\",\""+condition_idx+"\"):void query Name.");
    }
    return isSucess;
  }
  
  //===========set parameter info
  public boolean set(String expr,ParameterInfo info){ 
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetObject p = getObj(expr);
    boolean isSucess=false;
    if (p != null){
      isSucess=set(p,(ParameterInfo)info);
    }else{
      setError("set parameter info error: illegal handle "+expr);
    }
    return isSucess;
  }

  /**
   * The ParamDesc is built before validation, but the parameter is changed only when checkParam
   * passes. Exactly two limits are read, so info.limits needs at least two entries. Only the first
   * valueLength default values are copied.
   */
  boolean set(JetObject p,ParameterInfo info){
    boolean isSucess=false;
    if (p != null && p instanceof JetUParameter){
      Vector dv=new Vector();
      Vector lv=new Vector();
      // Reads valueLength entries, which must not exceed the length of defaultValues.
      for(int ii=0;ii<info.valueLength;ii++)
        dv.add(info.defaultValues[ii]);
      for(int ij=0;ij<2;ij++)
        lv.add(info.limits[ij]);

      ParamDesc paramDesc=new ParamDesc(info.getName(),info.getType(),info.getPrompt(),lv,dv,info.getFormat(),1,info.getIndex());

      if(checkParam(info)){
        ((JetUParameter)p).setParameter(paramDesc);
        // Renames only when the new name is unused in the database, or already equals the current
        // name ignoring case. Otherwise the old resource name stays.
        if (!((JetUParameter)p).getDatabase().IsMappingNameExist(info.getName())
            || ((JetUParameter)p).getResourceName().equalsIgnoreCase(info.getName()))
          ((JetUParameter)p).setResourceName(info.getName());
        ((JetUParameter)p).InitAfterCreate();
        isSucess = true;
      }
    }
    return isSucess;
  }
  
  //===========set summary info
  public boolean set(String expr,SummaryInfo info){
    clearMsg();
    JetObject obj=getObj(expr);
    if (obj != null){
      return set(obj,info, universe);
    }else{
      setError("set("+expr+", \"SummaryInfo\")illegal handle: "+expr);
      return false;
    }
  }
  
  /**
   * Every field is checked and all errors are gathered into one message, but a setter runs only
   * while no earlier check has failed. A bad name can therefore leave the new "Sum On" field
   * applied. A null or empty GroupBy is accepted.
   */
  boolean set(JetObject obj, SummaryInfo info, JetUUniverse universe){
    boolean isSucess=false;
    JetUUniverse.setUniverse(universe);
    if(obj instanceof JetUSummary){
      StringBuffer errorStr=new StringBuffer(64);
      isSucess=true;
      JetUSummary summ=(JetUSummary)obj;
      JetUDatabase database=((JetUFormula)summ).getDatabase();
      String fld=info.getField();
      if (fld==null || fld.length()==0 || !database.IsMappingNameExist(fld)){
        isSucess=false;
        errorStr.append( "\nset summary info error: illegal \"Sum On\" field name "+fld );
      }else{
        summ.setFieldName(fld);
      }
      String grp=info.getGroupBy();
      if (grp!=null && grp.length()>0 && !database.IsMappingNameExist(grp)){
        isSucess=false;
        errorStr.append( "\nset summary info error: illegal \"GroupBy\" field name "+grp );
      }else if(isSucess){
        summ.setGroupByFld(grp);
      }
      String function=info.getFunction();
      if (function==null || function.length()==0 ){
        isSucess=false;
        errorStr.append( "\nset summary info error: illegal \"Function\" name "+function );
      }else if(isSucess) {
        summ.setFunction(function);
      }
      String name=info.getName();
      // The name may already be mapped only if it is this summary's own name, ignoring case, so
      // renaming to itself passes.
      if (name==null || name.length()==0 || (database.IsMappingNameExist(name) && ! name.equalsIgnoreCase(((JetUDBTreeNode)summ).getResourceName()))){
        isSucess=false;
        errorStr.append( "\nset summary info error: illegal summary name "+name );
      }else if(isSucess){
        ((JetUFormula)summ).setResourceName(name);
      }
      // A parse failure is reported through setError, yet the method still returns true.
      if(isSucess){
        ((JetUDBTreeNode)summ).desc.set(info.getDescription());
        database.setFormulaModified(true);
        try{
          database.parseSummary((JetUSummary)summ);
        }catch(ParseFormulaFailedException e){
          setError(e.getMessage());
        }
      }else{
        setError(errorStr.toString());
      }
    }else{
      setError("set summary info error: illegal handle: "+obj.getQualifyName()+", this object is not a summary");
    }
    
    return isSucess;
  }

  //===========set formula's expression info
  public boolean set(String expr, FormulaInfo info){
    clearMsg();
    JetObject obj = getObj(expr);
    int j = 1;
    return set(obj,info, universe);
  }

  /**
   * Summaries are excluded even though they pass the JetUFormula test. The result is true once the
   * expression is stored. A parse failure is only recorded by setErrorException and does not
   * change it.
   */
  boolean set(JetObject obj, FormulaInfo info, JetUUniverse universe){
    boolean isSuccess = false;
    if(obj != null && obj instanceof JetUFormula && !(obj instanceof JetUSummary)) {
      JetUUniverse.setUniverse(universe);
      JetUDatabase db = ((JetUFormula)obj).getDatabase();
      ((JetUFormula)obj).setExpression(info.getExpression());
      isSuccess = true;
      try{
        db.parseFormulas(true, true);
      }catch(ParseFormulaFailedException e){
        setErrorException(e);
      }
    }
    return isSuccess;
  }

  /**
   * True only if a class named qryName loads, is created by its no-arg constructor, and is a
   * JRResultSet or JRUserDataSource. Creating it runs that constructor. Any exception gives false.
   */
  boolean GetQueryByResourceName(String qryName){
    boolean r = false;
    JetUUniverse.setUniverse(universe);
    try{
      Object obj = Class.forName(qryName).newInstance();
      if (obj instanceof JRResultSet){
        r = true;
      }else if (obj instanceof JRUserDataSource){
        r = true;
      }
    }catch (Exception e) {
      r = false;
    }
    return r;
  }

  /**
   * Returns the first "FormulaN", counting from 1, not yet used in that database. With Formula1
   * and Formula2 taken, this gives Formula3.
   */
  private String GetTableOrViewByRealName(JetUUniverse universe, String dbtype){
    JetUUniverse.setUniverse(universe);
    int i = 1;
    while(universe.getDatabase(dbtype).getFormulaByResourceName("Formula" + i) != null){
      i ++;
    }
    return "Formula" + i;
  }
  

  /**
   * Same scheme for "QueryN", tested with getQueriableByResourceName against qryName.
   */
  private String GetTableOrViewByResourceName(String qryName){
    JetUUniverse.setUniverse(universe);
    int i = 1;
    while(universe.getQueriableByResourceName(qryName, "Query" + i) != null){
      i ++;
    }
    return "Query" + i;
  }

  public String[] getFunctions(String colName){
    JetUUniverse.setUniverse(universe);
    JetUResourceEntity col =  universe.getDatabase().getResourceByName(colName);
    // An unknown column name yields no functions rather than an error.
    if(col == null || !(col instanceof JetUResourceEntity)){
      return new String[0];
    }else{
      return getFunctions(col.getColDesc().getSqlType());
    }
  }

  public String[] getFunctions(String dbPath, String colName){
    JetUUniverse.setUniverse(universe);
    JetUDatabase database = addDataSource(dbPath, universe);
    JetUResourceEntity col = null;
    if(database != null){
    col =  database.getResourceByName(colName);
    }
    // A column without a column description also yields an empty array, since its SQL type cannot
    // be read.
    if(col == null || !(col instanceof JetUResourceEntity) || col.getColDesc()==null){
      return new String[0];
    }else{
      return getFunctions(col.getColDesc().getSqlType());
    }
  }

  /**
   * Names come out in a fixed order. A type that passes the COUNT test gets both Count and
   * DistinctCount.
   */
  public String[] getFunctions(int type){
    Vector v = new Vector();
    if(SumaryFuncs.justify("COUNT", type)) {
      v.add("Count");
      v.add("DistinctCount");
    }
    if(SumaryFuncs.justify("SUM", type)){
      v.add("Sum");
    }
    if(SumaryFuncs.justify("AVERAGE", type)){
      v.add("Average");
    }
    if(SumaryFuncs.justify("MAXIMUM", type)){
      v.add("Maximum");
    }
    if(SumaryFuncs.justify("MINIMUM", type)){
      v.add("Minimum");
    }
    if(SumaryFuncs.justify("POPULATIONSTDDEV", type)){
      v.add("PopulationStdDev");
    }
    if(SumaryFuncs.justify("POPULATIONVARIANCE", type)){
      v.add("PopulationVariance");
    }
    if(SumaryFuncs.justify("STDDEV", type)){
      v.add("StdDev");
    }
    if(SumaryFuncs.justify("VARIANCE", type)){
      v.add("Variance");
    }

    String[] cols = new String[v.size()];

    v.copyInto(cols);
    return cols;
  }

  /**
   * Handles are "prefix.instName", built depth-first with children taken last to first. A later
   * put with the same handle replaces the earlier object.
   */
  protected void createHandles(JetContainable container, String prefix){
    Vector children=container.getChildren();
    String path=prefix+'.';
    // the container being entered is a query: its computed-column fields get handles too
    if (GetQueryByResourceName){
      Vector fields=((JetUQuery)container).getFields();
      for (int i=fields.size()-1;i>=0;i--){
        JetObject obj=(JetObject)fields.elementAt(i);
        // Only computed-column fields are added here, since the children loop below registers the
        // query's other members.
        if (obj instanceof JetUCompColQueryField){
          String handle=path+obj.getInstName();
          handles.put(handle, obj);
        }
      }
      GetQueryByResourceName=false;
    }
    for (int i=children.size()-1;i>=0;i--){
      JetObject obj=(JetObject)children.elementAt(i);
      String handle=path+obj.getInstName();
      handles.put(handle, obj);
      if (obj instanceof JetContainable){
        if (obj instanceof JetUQuery){
          // Must be set just before the recursive call, because the callee reads it on entry to
          // decide whether its container is a query.
          GetQueryByResourceName=true;
        }
        createHandles((JetContainable)obj, handle);
      }
    }
  }

  // type code of a catalog object, -1 if unknown
  int getClassType(JetObject obj){
    if (obj != null){
      if (obj instanceof JetUUniverse)
        return 0;
      if (obj instanceof JetUConnection)
        return 1;
      if (obj instanceof JetUQuery)
        return 5;
      if (obj instanceof JetUProcedure)
        return 6;
      if (obj instanceof JetUUserDataSource)
        return 8;
      if (obj instanceof JetUFileQuery)
        return 7;
      if (obj instanceof JetUSummary)
        return 10;
      if (obj instanceof JetUFormula)
        return 9;
      if (obj instanceof JetUParameter)
        return 11;
      if (obj instanceof JetUWherePortion)
        return 12;
      if (obj instanceof JetUView)
        return 3;
      if (obj instanceof JetUTable)
        return 2;
      if (obj instanceof JetUFileQueryField || obj instanceof JetUProcField
          || obj instanceof JetUQueryField || obj instanceof JetUUDSField || obj instanceof JetUField)
        return 4;
      if (obj instanceof JetUHierDataSource)
        return 16;
      if (obj instanceof JetUDatabase)
        return 15;
    }
    return -1;
  }

  public String[] getUnionQueries(String qryName){
    clearMsg();
    JetUQuery qry=universe.getDatabase().GetQueryByResourceName(qryName);
    if (qry == null)
      setError("getUnionQueries("+qryName+"): invalid query name");
    return getUnionQueryNames(qry);
  }
  
  public String[] getUnionQueries(String db, String qryName){
    clearMsg();
    JetUQuery qry=null;
    JetUDatabase database=addDataSource(db,universe);
    if (database != null){
      qry=database.GetQueryByResourceName(qryName);
    }
    if (qry == null)
      setError("getUnionQueries("+qryName+"): invalid query name");
    return getUnionQueryNames(qry);
  }
  
  /**
   * An unknown query gives an empty array, while the public callers have already set an error.
   */
  String[] getUnionQueryNames(JetUQuery qry){
    if (qry != null){
      Vector vUnion=((PsqlQuery)qry.getPsqlQuery()).getUnionVector();
      String[] unions=new String[vUnion.size()];
      for (int i=0;i<vUnion.size();i++)
        unions[i]=((PsqlUnion)vUnion.elementAt(i)).getUnionQuery();
      return unions;
    }else{
      return new String[0];
    }
  }

  public String[] getUnionQueries(String qryName, boolean unionAll){
    clearMsg();
    JetUQuery qry=universe.getDatabase().GetQueryByResourceName(qryName);
    if (qry == null)
      setError("getUnionQueries("+qryName+","+unionAll+"): invalid query name");
    return getUnionQueryNamesByStatus(qry, unionAll);
  }

  public String[] getUnionQueries(String db, String qryName, boolean unionAll){
    clearMsg();
    JetUDatabase database=addDataSource(db,universe);
    JetUQuery qry=null;
    if (database != null){
      qry=database.GetQueryByResourceName(qryName);
    }
    if (qry == null)
      setError("getUnionQueries("+qryName+","+unionAll+"): invalid query name");
    return getUnionQueryNamesByStatus(qry, unionAll);
  }

  /**
   * Entries are removed from the vector getUnionVector returns, the same vector set(...) appends
   * unions to, before names are copied out.
   */
  String[] getUnionQueryNamesByStatus(JetUQuery qry, boolean unionAll){
    if (qry != null){
      Vector vUnion=((PsqlQuery)qry.getPsqlQuery()).getUnionVector();
      // drop the unions whose UNION ALL status differs from the requested one
      for (int i=vUnion.size()-1;i>=0;i--){
        // XOR is true when the entry's UNION ALL flag differs from unionAll.
        if (((PsqlUnion)vUnion.elementAt(i)).isUnionAll() ^ unionAll)
          vUnion.removeElementAt(i);
      }
      String[] unions=new String[vUnion.size()];
      for (int i=vUnion.size()-1;i>=0;i--)
        unions[i]=((PsqlUnion)vUnion.elementAt(i)).getUnionQuery();
      return unions;
    }else{
      return new String[0];
    }
  }

  /**
   * get all udb queries
   */
   public String[] getQueries(){
    clearMsg();
    JetUUniverse.setUniverse(universe);
    String[] qrys=null;
    int counter=0;
    if (universe != null){
      Vector q=universe.getQueriables();
      qrys=new String[q.size()];
      int size=q.size();
      for (int i=size-1;i>=0;i--){
        if(!(q.elementAt(i) instanceof JetUQuery)){
           continue;
        }
        // counter counts only the names actually stored.
        qrys[counter++]=((JetUQuery)q.elementAt(i)).getResourceName();
      }
    }else{
      qrys=new String[0];
    }
    // Cuts off the unfilled null slots left by skipped non-query entries.
    if(counter < qrys.length){
      String[] withoutNull=new String[counter];
      System.arraycopy(qrys,0,withoutNull,0,counter);
      qrys=withoutNull;
    }
    return qrys;
   }
   
   
 /**
  * get the queries which belongs to db dbName
  */
   public String[] getQueries(String dbName){
     clearMsg();
     JetUUniverse.setUniverse(universe);
     JetUDatabase db=addDataSource(dbName,universe);
     Vector v=new Vector();
     if (db != null){
       v=db.getQueries();
     }
     String[] qrys=new String[v.size()];
     for (int i=qrys.length-1;i>=0;i--)
       qrys[i]=((JetUQuery)v.elementAt(i)).getResourceName();
     return qrys;
   }
   
   public boolean setQBE(String dbName,String qryName,String tblName,String colName,String cnd){
     clearMsg();
     JetUUniverse.setUniverse(universe);
     JetUDatabase db=addDataSource(dbName,universe);
     JetUQuery qry=null;
     if (db != null){
       qry=db.GetQueryByResourceName(qryName);
     }
     return set(qry,tblName,colName,cnd);
   }
  
}
