package jet.api;

import guitools.psql.CriterWord;
import java.sql.Types;
import java.util.Vector;
import jet.controls.JetObject;
import jet.jetc.WriteFailureException;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUDSField;
import jet.universe.JetUUniverse;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.FormulaHasGrammarError;
import jet.universe.psql.RptPsqlQuery;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;
import toolkit.db.PsqlUnion;
import toolkit.db.gui.JdbcDatabase;

public class CatalogAPI extends API{
	public static final int JDBC = JdbcDatabase.JDBC;	
	int outerJoin;
	int fieldIndex;
	JetUUniverse universe;
	private boolean GetFileQueryByResourceName = false;
	
	
	
	/**
	 * return the resource name of the summaries of the qry
	 */
	public String[] getSummariesForQuery(String dataSourceName, String queryName){
		// Every entry point installs this instance's universe as the static current one before
		// doing any lookups.
		JetUUniverse.setUniverse(universe);
		JetUDatabase ddb = addDataSource(dataSourceName, universe);
		if (ddb == null)
			return new String[0];
		JetUQueriable qry = ddb.getQueriableByResourceName(queryName);
		return findSummaryNames(qry, universe, ddb);
	}
	
	/**
	 * Lists the summaries of ddb that are valid for qry. The array is sized to all children of ddb
	 * as an upper bound and trimmed to the count found: with 7 children and 2 valid summaries, 2
	 * names are returned. A null qry gives an empty array.
	 */
	String[] findSummaryNames(JetUQueriable qry, JetUUniverse universe, JetUDatabase ddb){
		int index = 0;
		Vector ents = ((JetUResourceContainer)ddb).getChildren();
		String[] summaryNames = new String[ents.size()];
		if ( qry == null)
		   return new String[0];
		for (int i = 0; i< ents.size(); i++){
			JetObject ent = (JetObject)ents.elementAt(i);
			try{
			if ( ent instanceof JetUSummary)
				if (qry.isFieldValidToQuery(universe, (JetUResourceEntity)ent, ((JetUDBTreeNode)ddb).getResourceName()))
				    summaryNames[index++] = ((JetUSummary)ent).getResourceName();
			}catch (CannotFindFrmlRefFld noFld) {} catch (FormulaHasGrammarError e) {} catch (CannotFindEntity e) {}
			}
		// Copies only the filled slots so that callers never see trailing nulls.
		String[] tmp = new String[index];
		System.arraycopy(summaryNames, 0, tmp, 0, index);
		return tmp;
		}
	
	/**
	 * enumerate joins information
	 */
	public JoinInfo[] getJoinInfos(String dataSourceName){
		String[][] retval = getJoins(dataSourceName);
		return buildJoinInfos(retval);
	}
	
	public JoinInfo[] getJoinInfos(String dataSourceName, String queryName){
		String[][] retval = getJoins(dataSourceName, queryName);
		return buildJoinInfos(retval);
	}
	
	/**
	 * enumerate the resource names of the query's JetUCompColQueryField fields
	 */
	public String[] getCompColumns(String queryName){
		JetUUniverse.setUniverse(universe);
		// Uses the universe's default database; the overloads that take a data source name resolve
		// it through addDataSource first.
		return getCompColumnNames2(universe.getDatabase().GetQueryByResourceName(queryName));
	}
	
	public String[] getCompColumns(String dataSourceName, String queryName){
		JetUUniverse.setUniverse(universe);
		JetUDatabase ddb = addDataSource(dataSourceName, universe);
		if (ddb == null)
			return new String[0];
		JetUQuery qry = ddb.GetQueryByResourceName(queryName);
		return getCompColumnNames2(qry);
	}
		
	String[] getCompColumnNames2(JetUQuery qry){
		Vector ents = new Vector();
		Vector svec = ((JetUQuery)qry).getFields();
		for(int i=0;i<svec.size();i++){
			JetUQueryField element=(JetUQueryField)svec.elementAt(i);
			if((Object)element instanceof JetUCompColQueryField){
				ents.add(element);
			}
		}
		String[] names = new String[ents.size()];
		for (int i = 0; i< names.length; i++)
			names[i] = ((JetUCompColQueryField)ents.elementAt(i)).getResourceName();
		return names;
	}
	private boolean UTableToPsqlTable(PsqlColumn utc, PsqlColumn ftc){
		JetUUniverse.setUniverse(universe);
		boolean same = false ;
		// Columns count as the same only when their types are equal. For varchar-like types the
		// lengths must also be equal, so VARCHAR(20) and VARCHAR(30) differ.
		if (utc.getType() == ftc.getType())
		{
			if (CriterWord.isVarCharTypes(utc.getType()))
			{
				if (utc.length == ftc.length)
					same = true;
				else
					same = false;
			}
			else
				same = true;
		}
		return same;
	}
	/**
	 * enumerate data source field information
	 */
	public String[] getDBFields(String queryName){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		return getDBFieldNames((JetObject)universe.getDatabase().GetQueryByResourceName(queryName));
	}
	
	public String[] getDBFields(String dataSourceName, String queryName){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase ddb = addDataSource(dataSourceName, universe);
		JetUQuery qry = null;
		if (ddb != null)
			qry = ddb.GetQueryByResourceName(queryName);
		
		// A missing data source and a missing query both give an empty array. Neither case records
		// an error, unlike getDBFieldNames(null).
		if (qry == null)
			return new String[0];
		else
			return getDBFieldNames((JetObject)qry);
	}
	
	String[] getDBFieldNames(JetObject qry){
		if (qry != null){
			try{
			Vector ents = ((JetUQuery)qry).getDBFields();
			String[] names = new String[ents.size()];
			// Fills from the end, but each slot keeps the index of its source element, so the
			// order matches getDBFields().
			for (int i = names.length; --i >= 0;)
				names[i] = ((JetUFldQueryField)ents.elementAt(i)).getResourceName();
			return names;
			}catch(Exception ex){
				setErrorException(ex);
			}
		}else
			setError("getDBFields(): Illegal qryName .");
		return new String[0];
	}
	
	/**
	 * enumerate UDS view information
	 */
	public String[] getUDSColumns(String dataSourceName){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUResourceContainer srcView = universe.getDatabase().getDataSourceByResourceName(dataSourceName);
		if (srcView != null){
			Vector uds = srcView.getChildren();
			String[] names = new String[uds.size()];
			for (int i = 0; i< names.length; i++)
				names[i] = ((JetUUDSField)uds.elementAt(i)).getFldName();
			return names;
		}else
			return new String[0];
	}	
	
	public String[] getUDSColumns(String dataSourceName, String dsName){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase ddb = addDataSource(dataSourceName, universe);
		JetUResourceContainer srcView = null;
		if (ddb != null)
			srcView = ddb.getDataSourceByResourceName(dsName);
		
		if (srcView != null){
			Vector uds = srcView.getChildren();
			String[] names = new String[uds.size()];
			for (int i = 0; i< names.length; i++)
				names[i] = ((JetUUDSField)uds.elementAt(i)).getFldName();
			return names;
		}else
			return new String[0];
	}		
	/**
	 * enumerate the columns of the specified table
	 * @param tableName
	 */
	public String[] getTableColumns(String tableName){
		JetUUniverse.setUniverse(universe);
		JetUTableView tv = null;
		Vector ents = new Vector();
		boolean b = true;
		Vector tmp = listTableViews((String) null);
		// The scan runs from the end, so with duplicate names the last view in the list wins. tv
		// holds the last view examined even when nothing matched, so b, not tv, tells whether a
		// match was found.
		for (int i = tmp.size(); --i >=0;){
			tv = (JetUTableView)tmp.elementAt( i);
			if ( tv.getTableName().equals(tableName)){
				b = false;
				break;
			}
		}
		if (b)
			return new String[0]; 
		Vector fields =  ((JetUTableView)tv).getChildren();
		String[] names = new String[fields.size()];
		for (int i = 0; i< names.length; i++){
			// Every child of the table view is cast to JetUField, so a view may hold only field
			// children.
			names[i] = ((JetUField)fields.elementAt(i)).getFldName();
		} 
		return names;
	}
	
	public String[] getTableColumns(String tableName, boolean ResourceNameType){
		JetUUniverse.setUniverse(universe);
		JetUTableView tv = null;
		Vector ents = new Vector();
		boolean b = true;
		Vector tmp = listTableViews((String) null);
		for (int i = tmp.size(); --i >=0;){
			tv = (JetUTableView)tmp.elementAt( i);
			// ResourceNameType picks a comparison on the resource name or on the table name. Both
			// ignore case, unlike the overloads without the flag, which compare table names
			// exactly.
			if (ResourceNameType) {
				if ( tv.getResourceName().equalsIgnoreCase(tableName)){
				b = false;
				break;
			}
		}else {
				if ( tv.getTableName().equalsIgnoreCase(tableName)){
					b = false;
					break;
				}
			}
		}
		if (b)
			return new String[0]; 
		Vector fields =  ((JetUTableView)tv).getChildren();
		String[] names = new String[fields.size()];
		for (int i = 0; i< names.length; i++){
			names[i] = ((JetUField)fields.elementAt(i)).getFldName();
		} 
		return names;
	}
	
	public String[] getTableColumns(String dataSourceName, String tableName){
		JetUUniverse.setUniverse(universe);
		JetUTableView tv = null;
		Vector ents = new Vector();
		boolean b = true;
		Vector tmp = listTableViews(dataSourceName);
		for (int i = tmp.size(); --i >=0;){
			tv = (JetUTableView)tmp.elementAt( i);
			if ( tv.getTableName().equals(tableName)){
				b = false;
				break;
			}
		}
		if (b)
			return new String[0]; 
		Vector fields =  ((JetUTableView)tv).getChildren();
		String[] names = new String[fields.size()];
		for (int i = 0; i< names.length; i++){
			names[i] = ((JetUField)fields.elementAt(i)).getFldName();
		} 
		return names;
	}
	
	public String[] getTableColumns(String dataSourceName, String tableName, boolean ResourceNameType){
		JetUUniverse.setUniverse(universe);
		JetUTableView tv = null;
		Vector ents = new Vector();
		boolean b = true;
		Vector tmp = listTableViews(dataSourceName);
		for (int i = tmp.size(); --i >=0;){
			tv = (JetUTableView)tmp.elementAt( i);
			if (ResourceNameType) {
				if ( tv.getResourceName().equalsIgnoreCase(tableName)){
					b = false;
					break;
				}
			}else {
				if ( tv.getTableName().equalsIgnoreCase(tableName)){
					b = false;
					break;
				}
			}
		}
		if (b)
			return new String[0]; 
		Vector fields =  ((JetUTableView)tv).getChildren();
		String[] names = new String[fields.size()];
		for (int i = 0; i< names.length; i++){
			names[i] = ((JetUField)fields.elementAt(i)).getFldName();
		} 
		return names;
	}
	
	// resource names of the non-global numeric formulas grouped by qryName
	Vector WARNING(JetUUniverse ju, JetUQueriable qry, String qryName){
		Vector lines = new Vector(10);
		Vector vec = findGroupByFormulas(ju, qryName, qry);
		int size = vec.size();
		String s = null;
		for (int i = 0; i< size; i++){
			JetUFormula frml = (JetUFormula)vec.elementAt(i);
			// Only numeric SQL types are reported; formulas of any other type, and global ones,
			// are left out.
			switch (frml.getColDesc().getSqlType()){
			case Types.TINYINT:
			case Types.BIGINT:
			case Types.NUMERIC:
			case Types.DECIMAL:
			case Types.INTEGER:
			case Types.SMALLINT:
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
				if (!frml.formulainfo.isGlobal)
					lines.addElement(((JetUFormula)vec.elementAt(i)).getResourceName());
				break;
			}
		}
		return lines;
	}
	
	Vector findGroupByFormulas(JetUUniverse ju, String groupBy, JetUQueriable qry){
		Vector ents = new Vector();
		JetUDatabase ddb = qry.getDatabase();
		
		Vector all = ddb.getFormulasAndSummaries();
		int size = all.size();
		String qryName = ((JetUDBTreeNode)ddb).getResourceName();
		// Unlike findSummaryNames, the try wraps the whole loop, so the first failing formula ends
		// the scan and only the formulas collected before it are returned.
		try{
		for (int i = 0; i< size; i++){
			JetUFormula frm = (JetUFormula)(all.elementAt(i));
			if ( frm.isGroupBy(groupBy))
				if(qry.isFieldValidToQuery(ju, ((JetUDBTreeNode)frm).getResourceName(), qryName))
					ents.addElement(frm);
		}}catch (FormulaHasGrammarError e1) {}catch (CannotFindFrmlRefFld nf) {} catch (CannotFindEntity e) {}
		return ents;
		}
	
	
	public boolean save()throws WriteFailureException,FMLFileException {
		JetUUniverse.setUniverse(universe);
		return universe.Save();
	}
	
	// tables called name whose qualifier and owner (blank counts as "") match qu and ow
	private Vector add(Vector pts, String qu, String ow, String name){
		JetUUniverse.setUniverse(universe);
		Vector vec = new Vector();
		String quali = qu;
		String owner = ow;
		if (quali == null)
			quali = "";
		if (owner == null)
			owner = "";
		int count = pts.size();
		for (int i = 0; i< pts.size(); i++){
			PsqlTable pt = (PsqlTable)pts.elementAt(i);
			String tableName = pt.getName();
			if (tableName.equals(name)){
				String qtmp = pt.getQualifier();
				if (qtmp == null || qtmp.trim().length() == 0)
					qtmp = "";
				if ( !qtmp.equals(quali))
					continue;
				qtmp = pt.getOwner();
				if (qtmp == null || qtmp.trim().length() == 0)
					qtmp = "";
				if (qtmp.equals(owner))
					vec.addElement(pt);
				else
					continue;
			}
		}
		return vec;		
	}
	
	public boolean needParse(){return GetFileQueryByResourceName;}
	
	public boolean setJoin(String dataSourceName, String queryName, String tn1, String tn2, String join, String lefttable, String righttable){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase ddb = addDataSource(dataSourceName, universe);
		JetUQuery qry = null;
		if (ddb != null)
			qry = ddb.GetQueryByResourceName(queryName);
		
		// Returns false without touching anything when the data source or the query cannot be
		// found.
		if (qry == null)
			return false;
		else
			return set(qry, tn1, tn2, join, lefttable, righttable, true, 0);
	}
	
	public UnionInfos getUnionInfos(String queryName) {
		clearMsg();
		JetUQuery qry = universe.getDatabase().GetQueryByResourceName(queryName);
		if (qry == null)
			this.setError("getUnionInfos(" + queryName + "): invalid query name");
		// A missing query still yields an empty UnionInfos rather than null; the error message is
		// the only sign of the failure.
		return buildUnionInfos(qry);
	}
	
	public UnionInfos getUnionInfos(String dataSourceName, String queryName) {
		clearMsg();
		JetUQuery qry = null;
		JetUDatabase ddb = addDataSource(dataSourceName, universe);
		if (ddb != null)
			qry = ddb.GetQueryByResourceName(queryName);
		if (qry == null)
			this.setError("getUnionInfos(" + queryName + "): invalid query name");
		return buildUnionInfos(qry);
	}
	
	UnionInfos buildUnionInfos(JetUQuery qry){
		UnionInfos uis = new UnionInfos();
		// Each union becomes one UnionInfo holding its query name and union-all flag, in the
		// query's union order.
		if (qry != null){
			Vector unions = ((PsqlQuery)qry.getPsqlQuery()).getUnionVector();
			for (int i = 0; i< unions.size(); i++){
				PsqlUnion pu = (PsqlUnion)unions.elementAt(i);
				uis.add(new UnionInfo(pu.getUnionQuery(), pu.isUnionAll()));
			}
			return uis;
		}else
			return uis;		
	}
	
	String addQueryField(String dataSourceName, RptPsqlQuery rpq, String tableName, String fieldName){
		JetUUniverse.setUniverse(universe);
		JetUDatabase ddb = addDataSource(dataSourceName, universe);
		JetUConnection crd = null;
		if (ddb != null)
			crd = (JetUJDBCConnection)ddb.getConnection();
		JetUTableView tv = crd.GetTableOrViewByResourceName(tableName);
		if (tv != null) {
			Vector ufs = tv.getFields();
			int ufSize = ufs.size();
			for (int k = 0; k < ufSize; k++) {
				JetUField uf = (JetUField)ufs.elementAt(k);
				// The field name must match exactly. The field is added under its resource name,
				// which also becomes its mapping name. Returns that name, or null when the table
				// or field is not found.
				if (uf.getFldName().equals(fieldName)) {
					String fn = ((JetUDBTreeNode)uf).getResourceName();
					rpq.addUFieldByName(fn).setMappingName(fn);
					return fn;
				}
			}
		}
		return null;
	}
	
	public boolean delete(String queryName, UnionInfo ui){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		// The UnionInfo supplies both the union query name and its union-all flag, and both must
		// match for the entry to be deleted.
		return delete(queryName, ui.getQueryName(), ui.getUnionStatus());
	}
	
	public boolean delete(String dataSourceName, String queryName, UnionInfo ui){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		return deleteUnionQuery(dataSourceName, queryName, ui.getQueryName(), ui.getUnionStatus());
	}
	
	public boolean delete(String queryName, String unionQueryName, boolean unionAll){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUQuery qry = universe.getDatabase().GetQueryByResourceName(queryName);
		return delete(qry, unionQueryName, unionAll);
	}
	
	boolean delete(JetUQuery qry, String unionQueryName, boolean unionAll){
		boolean retval = false;
		if ( qry != null){
			PsqlQuery pq = (PsqlQuery)qry.getPsqlQuery();
			Vector unions = pq.getUnionVector();
			for (int i = 0; i< unions.size(); i++){
				PsqlUnion pu = (PsqlUnion)unions.elementAt(i);
				if (pu.getUnionQuery().equalsIgnoreCase(unionQueryName))
					if (!(pu.isUnionAll() ^ unionAll)){
						unions.removeElementAt(i);
						retval = true;
						break;
					}
			}
			if (!retval)
				this.setError("delete(\"" + ((JetUDBTreeNode)qry).getResourceName() +"\",\"" + unionQueryName + "\",\"" + unionAll+ "\"):this query does not have union query which  matched this union info.");
			return retval;
		}else{
			this.setError("delete(null,\"" + unionQueryName + "\",\"" + unionAll+ "\"):void qryName.");
			return retval;
		}
	}
	
	public boolean delete(String queryName, String tableName){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUQuery qry = universe.getDatabase().GetQueryByResourceName(queryName);
		return delete(universe, qry, tableName);
	}
	
	boolean delete(JetUUniverse universe, JetObject resource, String tableName){
		JetUUniverse.setUniverse(universe);
		boolean retval = false;
		if ( resource != null){
			if (resource instanceof JetUQuery){
				JetUQuery qry = (JetUQuery)resource;
				RptPsqlQuery rpq = qry.getPsqlQuery();
				// Table names are compared exactly, and the scan runs from the end, so the last
				// table with that name is the one removed.
				Vector psqlTables = ((PsqlQuery)rpq).getPsqlTablesVector();
				int i = psqlTables.size();
				PsqlTable target = null;
				PsqlTable pt;
				while (--i >= 0){
					pt = (PsqlTable)psqlTables.elementAt(i);
					if (pt.getName().equals(tableName)){
						target = pt;
						break;
					}
				}
				if (!rpq.removePsqlTable(target)){
					this.setError("delete(\"" + ((JetUDBTreeNode) qry).getResourceName() +",\"" + tableName + "\"):can not delete table " + tableName);
					return retval;
				}
				
				
				// Once the last table is gone, the vSCGrps groups are cleared as well, so no group
				// is left without a table.
				if ( ((PsqlQuery)rpq).getPsqlTablesVector().size() == 0){
					if (((PsqlQuery)rpq).vSCGrps != null){
						((PsqlQuery)rpq).vSCGrps.removeAllElements();
					}
				}
					
				qry.setPsqlQuery(rpq);
				// Each edit path (tables, columns, joins) clears the resolved flag and then calls
				// resolveAll against the database's universe. Keep this order when adding new
				// edits.
				rpq.setResolved(false);
				rpq.resolveAll(((JetUQuery)resource).getDatabase().getUniverse());
				return true;
			}
		}else
			this.setError("delete(null,\"" + tableName + "\"):void qryName.");
		return retval;
	}
	
	public boolean delete(String queryName, String tableName, String columnName){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		return delete(universe.getDatabase().GetQueryByResourceName(queryName), tableName, columnName);
	}
	
	boolean delete(JetObject resource, String tableName, String columnName){
		boolean retval = false;
		if ( resource != null){
			if (resource instanceof JetUQuery){
				RptPsqlQuery rpq = ((JetUQuery) resource).getPsqlQuery();
				Vector v = ((PsqlQuery)rpq).getSelColsVector();
				int i = v.size();
				PsqlSelColumn ptc, target = null;
				// The search runs from the end and needs an exact, case-sensitive match on both
				// column and table name.
				while (--i >= 0){
					ptc = (PsqlSelColumn)v.elementAt(i);
					if (ptc.getName().equals(columnName) && ptc.getTableName().equals(tableName) ){
						target = ptc;
						break;
					}
				}
				if ( target == null){
					this.setError("delete(\"" + tableName +"\",\"" + columnName + "\"):table \"" + tableName + "\"does not have column \"" + columnName + "\"");
					return retval;
				}else{
					// A column that the query refuses to remove is reported as a warning, not an
					// error, and the query is left unchanged.
					if (!rpq.canRemove(target)){
						this.setWarning("delete(\"" + tableName +"\",\"" + columnName + "\"):column \"" + columnName + "\" can not be deleted");
						return retval;
					}else{
						rpq.removeQueryField(target);
						((JetUQuery)resource).setPsqlQuery(rpq);
						rpq.setResolved(false);
						rpq.resolveAll(((JetUQuery)resource).getDatabase().getUniverse());
						return true;
					}
				}
			}else{
				this.setError("delete(\"" + tableName +"\",\"" + columnName + "\"):void qryName.");
			}
		}else
			this.setError("delete(\"" + tableName +"\",\"" + columnName + "\"):void qryName.");
		return retval;
	}
	
	boolean delete(JetObject resource, int joinIndex){
		boolean retval = false;
		if ( resource != null){
			if (resource instanceof JetUQuery){
				JetUQuery qry = (JetUQuery)resource;
				RptPsqlQuery rpq = qry.getPsqlQuery();
				Vector joins = ((PsqlQuery)rpq).getPsqlJoinsVector();
				// joinIndex must lie in 0..size-1. Any other value leaves the joins untouched and
				// records an error.
				if (joinIndex >= 0 && joinIndex < joins.size()){
					joins.removeElementAt(joinIndex);
					((PsqlQuery)rpq).setPsqlJoinsVector(joins);
					rpq.setResolved(false);
					rpq.resolveAll(qry.getDatabase().getUniverse());
					return true;
				}else
					this.setError("delete(\"" + ((JetUDBTreeNode) qry).getResourceName() +"\",\"" + joinIndex + "\"):void index.");
			}else{
				this.setError("delete(\"" + joinIndex + "\"):void qryName.");
			}
		}else
			this.setError("delete(\"" + joinIndex +"\"):void qryName.");
		return retval;
	}
	
	public boolean delete(String queryName, String ltn, String lcn, String rtn, String rcn, String jooper){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUQuery qry = universe.getDatabase().GetQueryByResourceName(queryName);
		return delete(qry, ltn, lcn, rtn, rcn, jooper);
	}
	
	public boolean delete(String dataSourceName, String queryName, String ltn, String lcn, String rtn, String rcn, String jooper){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase ddb = addDataSource(dataSourceName, universe);
		JetUQuery qry = null;
		if (ddb != null)
			qry = ddb.GetQueryByResourceName(queryName);
		return delete(qry, ltn, lcn, rtn, rcn, jooper);
	}
	}
