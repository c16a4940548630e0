/*
 * Merges the data resources a report panel uses from a source designer's catalog into a target
 * designer's catalog. The first merge call builds a per-type picture of both sides. The source
 * side is walked recursively from the panel's query or queriable, and the target side is read from
 * its catalog and universe. Source tables and fields are reconciled with the target, and every
 * other source resource is then placed, locked or recorded as a MergeInfo conflict. When conflicts
 * are returned, the caller decides on each one and hands the infos back to merge(MergeInfos),
 * which applies those decisions through applyDataConflicts and applyInfos. Renames are carried
 * into collected queries, formulae, summaries and the panel's properties. Catalog locks taken
 * under the target name are released on completion or through cancel.
 */
package jet.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetColumnName;
import jet.controls.JetColumnable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetVector;
import jet.exception.UserException;
import jet.jetc.WriteFailureException;
import jet.report.ReportUtil;
import jet.report.JetRptDataSource;
import jet.report.JetRptReportPanel;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.MaintainTool.importutil.UnvImpUtil;
import jet.universe.exception.FMLFileException;
import jet.universe.psql.FileQuery;
import jet.universe.psql.RptPsqlQuery;
import jet.util.TreeIterater;

import toolkit.db.DbTools;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlUnion;

/**
 * Stateless helper: every method works on the designers, catalog APIs and MergeInfos passed in, so
 * one instance can serve many merges.
 */
public class MergeResourceTool
{
	// Resource class 
	public final static String[]	CLASSTYPE		= { "DBFIELD", //0
																				/*0*/
																				"TABLE", //1
																				/*1*/
																				"PROCEDURE", //2
																				/*2*/
																				"SQLFILE", //3
																				/*3*/
																				"USERDS", //4
																				/*4*/
																				"QUERY", //5
																				/*5*/
																				"PARAM", //6
																				/*6*/
																				"FORMULA", //7
																				/*7*/
																				"SUMMARY" }; //8
	/**
	 * Slot indexes into every Resources[] built here; the class types seen in the switches map
	 * onto them (4 field, 2 or 3 table, 6 procedure, 7 SQL file, 8 user data source, 5 query, 11
	 * parameter, 9 formula, 10 summary).
	 */
	public final static int					DBFIELD			= 0;
	public final static int					TABLE				= 1;
	public final static int					PROCEDURE		= 2;
	public final static int					SQLFILE			= 3;
	public final static int					USERDS			= 4;
	public final static int					QUERY				= 5;
	public final static int					PARAM				= 6;
	public final static int					FORMULA			= 7;
	public final static int					SUMMARY			= 8;
	/**
	 * Number of slots in each Resources[] array, one per index above.
	 */
	public final static int					ARRAYSIZE		= 9;

	/**
	 * Points the panel's data source at p_newName when its current query name equals p_oldName;
	 * any other query name is left untouched.
	 */
	void renameQuery(JetRptReportPanel p_panel, String p_oldName, String p_newName)
	{
		JetRptDataSource t_JetRptDataSource = p_panel.getDataSource();
		String t_query = "";
		t_query = t_JetRptDataSource.sNQueryName;
		String t_nquery = null;
		// Both sides are uppercased, so "Orders" and "ORDERS" count as the same query.
		if (p_oldName.toUpperCase().equals(t_query.toUpperCase()))
			t_nquery = p_newName;
		if (t_nquery != null)
		{
			t_JetRptDataSource.uQueryName.set(t_nquery);
		}
	}

	/**
	 * First phase of a merge: returns null when the panel's resources and those of its linked
	 * design files merged without conflict, otherwise the conflicts to resolve.
	 */
	public MergeInfos merge(	MultiUserDesigner p_sourceDesigner, MultiUserDesigner p_targetDesigner,
														String p_sourceUnivName, String p_targetUnivName)
			throws IOException, WriteFailureException, FMLFileException
	{
		return mergeResources(p_sourceDesigner, p_targetDesigner, p_sourceUnivName, p_targetUnivName);
	}

	/**
	 * Second phase: applies the decisions already stored in p_infos. It returns p_infos when some
	 * entries still need a decision, and null once all were applied and the design files were
	 * copied.
	 */
	public MergeInfos merge(MergeInfos p_infos) throws IOException,
																							WriteFailureException, FMLFileException
	{
		// true means entries remain in p_infos after applying the decisions.
		boolean resolved = checkConflicts(p_infos);
		if (resolved)
			return p_infos;
		return null;
	}

	/**
	 * Rewrites parameter references to p_oldName in a query's condition rows and QBE criteria,
	 * writing back only rows whose text changed.
	 */
	void renameInConditions(MultiUserCatalogAPI p_api, JetUQuery p_qdu, String p_oldName,
															String p_newName)
	{
		// Condition rows hold four strings; only columns 0 and 2 can carry a parameter reference,
		// and a changed row is written back at its own index.
		String[][] t_conditions = p_api.getQueryConditions(p_qdu);
		int t_count = t_conditions.length;
		while (--t_count >= 0)
		{
			String[] t_oper = t_conditions[t_count];
			boolean t_modified = false;
			t_modified = replaceParamInExpression(t_oper, 0, p_oldName, p_newName);
			t_modified = t_modified || replaceParamInExpression(t_oper, 2, p_oldName, p_newName);
			if (t_modified)
				p_api.set(p_qdu, t_oper[0], t_oper[1], t_oper[2], t_oper[3], t_count);
		}
		// QBE rows hold two leading identifying entries followed by criteria. For a row of length
		// 5 the loop visits indexes 4, 3 and 2 and writes them back as criterion positions 2, 1
		// and 0.
		String[][] t_params = p_api.buildQBEInfoArray(p_qdu);
		t_count = t_params.length;
		while (--t_count >= 0)
		{
			String[] t_oper = t_params[t_count];
			int t_fieldCount = t_oper.length;
			while (--t_fieldCount >= 2)
			{
				// Empty criterion cells are skipped because replaceParamInExpression reads the
				// string directly.
				if (t_oper[t_fieldCount] != null)
				{
					if (replaceParamInExpression(t_oper, t_fieldCount, p_oldName, p_newName))
						p_api.set(p_qdu, t_oper[0], t_oper[1], t_oper[t_fieldCount], t_fieldCount - 2);
				}
			}
		}
	}

	/**
	 * collect resources of source 
	 *
	 *@param  p_sourceDesigner  source designer
	 *@param  p_sourceUnivName  source universe
	 *@param  p_targetUnivName  target universe
	 *@return                   source resources
	 */
	Resources[] gatherSourceResources(MultiUserDesigner p_sourceDesigner, String p_sourceUnivName,
																		String p_targetUnivName)
	{
		// One Resources per kind, filled below and later stored in MergeInfos.resources as the
		// source side of the merge.
		Resources[] retSources = new Resources[ARRAYSIZE];
		// Maps a table's qualify name to its duplicate, so each source table is copied once and
		// every collected field attaches to that one copy.
		Hashtable recurseTables = new Hashtable();
		MultiUserCatalogAPI srcCapi = (MultiUserCatalogAPI) p_sourceDesigner.catapi;
		JetRptDataSource springDS = p_sourceDesigner.getDataSource(p_sourceUnivName);
		// source universe name
		String srcUnivName = springDS.sNSourceName;
		String srcQueryName = springDS.sNQueryName;
		int count = ARRAYSIZE;
		while (--count >= 0)
			retSources[count] = new Resources();
		// A null query means the data source is a procedure, SQL file or user data source, which
		// the else branch handles.
		JetUQuery qdu = srcCapi.getQuery(srcUnivName, srcQueryName, p_targetUnivName);
		if (qdu != null)
		{
			//collect referenced parameters and formulae
			String[] fldNames = srcCapi.getQueryReferences((JetUQuery)qdu, p_targetUnivName);
			// Parameters and formulae referenced by the query are collected first, then the fields
			// it uses; each one lands in its own slot.
			collectDependencies(srcUnivName, retSources, fldNames, srcCapi, p_targetUnivName, recurseTables);
			//collect referenced fields
			fldNames = ((JetUQuery) qdu).getUsedFiled();
			collectDependencies(srcUnivName, retSources, fldNames, srcCapi, p_targetUnivName, recurseTables);
			// The query itself is duplicated so that later renames change the copy, not the source
			// catalog entry.
			retSources[QUERY].add(srcCapi.dup(qdu));
			// Every query joined by union is duplicated into the QUERY slot as well; names with no
			// query object are skipped.
			String[] unionQueries = srcCapi.getUnionQueries(srcUnivName, srcQueryName, p_targetUnivName);
			for (int i = 0 ; i<unionQueries.length; i++)
			{
				JetUQuery uQuery = srcCapi.getQuery(srcUnivName, unionQueries[i], p_targetUnivName);
				if (uQuery == null)
					continue;
				JetUQuery unionQdu = (JetUQuery)srcCapi.dup(uQuery);
				RptPsqlQuery uSrcQuery = unionQdu.getPsqlQuery();
				RptPsqlQuery uQuery2 = uSrcQuery.getCopy();
				uQuery2.setUniverse(srcCapi.universe,srcUnivName);
				new JetUQuery(srcQueryName,uQuery2);
				retSources[QUERY].add(unionQdu);
			}
	
		} else
		{
			JetUFileQuery uFileQuery = null;
			// Same class-type codes as collectResources: 6 procedure, 7 SQL file, 8 user data
			// source; other types add nothing here but still have their references collected
			// below.
			JetUDBTreeNode ldu = (JetUDBTreeNode) srcCapi.getQueriable(srcUnivName, srcQueryName, p_targetUnivName);
			int type = srcCapi.getClassType(ldu);
			switch (type)
			{
				case 6:
					retSources[PROCEDURE].add(srcCapi.dup(ldu));
					break;
				case 7:
					uFileQuery = (JetUFileQuery) ldu;
					FileQuery fq = uFileQuery.getFileQuery();
					JetUDatabase db = (JetUDatabase) srcCapi.universe.getDatabase(srcUnivName);
					JetUJDBCConnection jdbcConn = (JetUJDBCConnection) db.getConnection();
					// The SQL file is parsed against the source database's JDBC connection to
					// learn its parameter names; when parsing fails, the file is still collected
					// without them.
					boolean success = fq.parseStatement(srcCapi.universe, srcUnivName, jdbcConn);
					if (success)
					{
						String[] paramNames = fq.getParamNames();
						collectDependencies(srcUnivName, retSources, paramNames, srcCapi, p_targetUnivName, recurseTables);
					}
					retSources[SQLFILE].add(srcCapi.dup(ldu));
					break;

				case 8:
					retSources[USERDS].add(srcCapi.dup(ldu));
					break;
			}

			//collect referenced parameters and formulae
			String[] fldNames = srcCapi.getQueriableReferences((JetUQueriable)ldu);
			// For a user data source, target-universe parameters named in its parameter string are
			// appended. For example, 2 reference names plus 3 found parameters give a 5-element
			// array with the parameters at indexes 2 to 4.
			if (type == 8)
			{
				Vector retruningFlds = findUsedParameters(srcCapi, (JetUUserDataSource)ldu, p_targetUnivName);
				if (retruningFlds != null && retruningFlds.size() > 0)
				{
					int rtFiledSize = retruningFlds.size();
					String[] tmp = new String[fldNames.length + rtFiledSize];
					System.arraycopy(fldNames, 0, tmp, 0, fldNames.length);
					for (int k = 0; k < rtFiledSize; k++)
						tmp[fldNames.length + k] = (String) retruningFlds.elementAt(k);
					fldNames = tmp;
				}
			}
			collectDependencies(srcUnivName, retSources, fldNames, srcCapi, p_targetUnivName, recurseTables);
		}
		//collect fields given to panel by mapping clause
		try
		{
			springDS.addMappngFldsToDS();
			Vector mappingFlds = springDS.getMappingFlds();
			String[] mappingFldsStr = new String[mappingFlds.size()];
			int count1 = mappingFldsStr.length;
			while (--count1 >= 0)
				mappingFldsStr[count1] = (String) mappingFlds.elementAt(count1);
			collectDependencies(srcUnivName, retSources, mappingFldsStr, srcCapi, p_targetUnivName, recurseTables);
		}
		catch (UserException uExp)
		{
			srcCapi.setErrorException(uExp);
		}
		return retSources;
	}

	/**
	 * recursively collect resources of source 
	 *
	 *@param  p_sourceUnivName  source universe
	 *@param  p_retSources      source resources
	 *@param  p_qualifyNames          qualify names
	 *@param  p_capi            source API
	 *@param  p_targetUnivName  target universe
	 *@param  p_recurseTables   tables which have been put to collection
	 */
	void collectDependencies(	String p_sourceUnivName, Resources[] p_retSources, String[] p_qualifyNames,
														MultiUserCatalogAPI p_capi, String p_targetUnivName, Hashtable p_recurseTables)
	{
		// Resolves each name to a catalog handle, first as any resource and then as a query; names
		// with neither handle are skipped without error.
		int count = p_qualifyNames.length;
		while (--count >= 0)
		{
			String srcQualifyId;
			String fldName = p_qualifyNames[count];
			srcQualifyId = p_capi.getHandle(p_sourceUnivName, fldName, p_targetUnivName);
			if (srcQualifyId == null)
				srcQualifyId = p_capi.getHandle(p_sourceUnivName, fldName, QUERY, p_targetUnivName);
			if (srcQualifyId == null)
				continue;
			JetUDBTreeNode ldu = (JetUDBTreeNode) p_capi.getObjectForUser(srcQualifyId, p_targetUnivName);
			// Class types: 4 field, 9 formula, 10 summary, 11 parameter, 5 query; any other type
			// is ignored.
			int classType = p_capi.getClassType(ldu);
			switch (classType)
			{
				case 4:
					//put field to collection
					JetUDBTreeNode dec = (JetUDBTreeNode) ((JetObject) ldu).getParent();
					// Only fields whose parent is a table view are collected; the parent's
					// duplicate is created and added to TABLE the first time any of its fields is
					// met.
					if (dec instanceof JetUTableView)
					{
						String parentStr = ((JetObject) dec).getQualifyName();
						JetUTableView tmpTbl = (JetUTableView) p_recurseTables.get(parentStr);
						if (tmpTbl == null)
						{
							tmpTbl = (JetUTableView) p_capi.dup(dec);
							p_recurseTables.put(parentStr, tmpTbl);
							p_retSources[TABLE].add(tmpTbl);
						}
						// A field already on the duplicated table is not added twice, so each name
						// appears once in DBFIELD for that table.
						if (tmpTbl != null && tmpTbl.getFieldByResourceName(fldName) == null)
						{
							JetUDBTreeNode newFld = p_capi.dup(ldu);
							p_retSources[DBFIELD].add(newFld);
							tmpTbl.addField((JetUField) newFld);
						}
					}
					break;
				case 9:
					JetUFormula dec1 = (JetUFormula) ldu;
					// Each list of references is filtered against names already collected before
					// recursing. The formula itself is added only after its dependencies, so those
					// come earlier in the lists.
					String[] newFldNames = excludeKnownNames(dec1.getRefDbFld(), p_retSources[DBFIELD]);
					collectDependencies(p_sourceUnivName, p_retSources, newFldNames, p_capi, p_targetUnivName, p_recurseTables);
					newFldNames = excludeKnownNames(dec1.getRefFormuFld(), p_retSources[FORMULA]);
					collectDependencies(p_sourceUnivName, p_retSources, newFldNames, p_capi, p_targetUnivName, p_recurseTables);

					newFldNames = excludeKnownNames(((JetUFormula) ldu).getRefParamFld(), p_retSources[SUMMARY]);
					collectDependencies(p_sourceUnivName, p_retSources, newFldNames, p_capi, p_targetUnivName, p_recurseTables);
					//put formula to collection
					p_retSources[FORMULA].add(p_capi.dup(ldu));
					break;
				// Summaries are handled like formulae: their field, formula and parameter
				// references are collected first, then the summary itself.
				case 10:
					dec1 = (JetUFormula) ldu;
					newFldNames = excludeKnownNames(((JetUFormula) ldu).getRefDbFld(), p_retSources[DBFIELD]);
					collectDependencies(p_sourceUnivName, p_retSources, newFldNames, p_capi, p_targetUnivName, p_recurseTables);

					newFldNames = excludeKnownNames(((JetUFormula) ldu).getRefFormuFld(), p_retSources[FORMULA]);
					collectDependencies(p_sourceUnivName, p_retSources, newFldNames, p_capi, p_targetUnivName, p_recurseTables);

					newFldNames = excludeKnownNames(((JetUFormula) ldu).getRefParamFld(), p_retSources[SUMMARY]);
					collectDependencies(p_sourceUnivName, p_retSources, newFldNames, p_capi, p_targetUnivName, p_recurseTables);
					//put summary to collection
					p_retSources[SUMMARY].add(p_capi.dup(ldu));
					break;
				case 11:
					//put parameter to collection
					p_retSources[PARAM].add(p_capi.dup(ldu));
					break;
				// Queries found as dependencies are inserted at the front of the QUERY list, ahead
				// of those added earlier.
				case 5:
					//add as the first resolved query						
					p_retSources[QUERY].insert(p_capi.dup(ldu), 0);
					break;
			}
		}
	}

	/**
	 * collect resources of target 
	 *
	 *@param  p_tDesigner  target designer
	 *@param  p_univName   target universe
	 *@return              array of target resources
	 */
	Resources[] collectResources(MultiUserDesigner p_tDesigner, String p_univName)
	{
		// Builds the target's view of one universe by name. Catalog entries come first, and
		// universe tables, fields, procedures, SQL files, data sources, parameters, formulae,
		// summaries and queries are added only when their uppercased name is not yet present, so
		// catalog entries win.
		Resources[] retSources = new Resources[ARRAYSIZE];
		MultiUserCatalogAPI tCapi = (MultiUserCatalogAPI) p_tDesigner.catapi;
		int i = ARRAYSIZE;
		while (--i >= 0)
			retSources[i] = new Resources();

		//collect resources in catalog

		Enumeration uduEnum = tCapi.userDataByHandle.elements();
		while (uduEnum.hasMoreElements())
		{
			UserData uduTmp = (UserData) uduEnum.nextElement();
			JetUDBTreeNode ldu = uduTmp.node;
			switch (tCapi.getClassType(ldu))
			{
				case 5:
					retSources[QUERY].add(ldu);
					break;
				case 4:
					retSources[DBFIELD].add(ldu);
					break;
				case 2:
				case 3:
					retSources[TABLE].add(ldu);
					break;
				case 6:
					retSources[PROCEDURE].add(ldu);
					break;
				case 7:
					retSources[SQLFILE].add(ldu);
					break;
				case 8:
					retSources[USERDS].add(ldu);
					break;
				case 9:
					retSources[FORMULA].add(ldu);
					break;
				case 10:
					retSources[SUMMARY].add(ldu);
					break;
				case 11:
					retSources[PARAM].add(ldu);
					break;
			}
		}

		//collect top level tables fields of a universe 
		Hashtable tUnivTables = tCapi.getTablesByName(p_univName);
		Enumeration enum1 = tUnivTables.elements();
		while (enum1.hasMoreElements())
		{
			JetUDBTreeNode table = (JetUDBTreeNode) enum1.nextElement();
			String tableName = table.getResourceName();
			//enum the fields
			Enumeration fields = ((JetUTableView) table).getFields().elements();
			while (fields.hasMoreElements())
			{
				JetUDBTreeNode field = (JetUDBTreeNode) fields.nextElement();
				String fldName = field.getResourceName();
				if (retSources[DBFIELD].byName.get(fldName.toUpperCase()) == null)
					retSources[DBFIELD].add(field);
			}
			if (retSources[TABLE].byName.get(tableName.toUpperCase()) == null)
				retSources[TABLE].add(table);
		}

		//collect parameters and procedures
		try
		{
			Vector uns = null;
			// Procedures may be unsupported by the universe; the exception is recorded on the
			// catalog API and collection continues.
			if ((uns = tCapi.getProcedures(p_univName)) != null)
				for (Enumeration procNames = uns.elements(); procNames.hasMoreElements();)
				{
					JetUDBTreeNode ldu = (JetUDBTreeNode) procNames.nextElement();
					String procName = ldu.getResourceName();
					if (retSources[PROCEDURE].byName.get(procName.toUpperCase()) == null)
						retSources[PROCEDURE].add(ldu);
				}
		}
		catch (UnsupportedOperationException uexp)
		{
			tCapi.setErrorException(uexp);
		}

		JetUDatabase dbase = (JetUDatabase) tCapi.universe.getDatabase(p_univName);
		// conection may be null filesqueries will be null too
		JetUConnection tCon = dbase.getConnection();
		Vector fileQ = null;
		if (tCon != null)
		{
			fileQ = tCon.getFileQueries();
		}
		if (fileQ != null)
		{
			for (Enumeration procNames = fileQ.elements(); procNames.hasMoreElements();)
			{
				JetUDBTreeNode ldu = (JetUDBTreeNode) procNames.nextElement();
				String procName = ldu.getResourceName();
				if (retSources[SQLFILE].byName.get(procName.toUpperCase()) == null)
					retSources[SQLFILE].add(ldu);
			}
		}

		Vector userDS = dbase.getDataSources();
		if (userDS != null)
		{
			for (Enumeration uds = userDS.elements(); uds.hasMoreElements();)
			{
				JetUDBTreeNode ldu = (JetUDBTreeNode) uds.nextElement();
				String udsName = ldu.getResourceName();
				if (retSources[USERDS].byName.get(udsName.toUpperCase()) == null)
					retSources[USERDS].add(ldu);
			}
		}

		/*
		 * merge parameter definition of universe exclude one with same name
		 * in catalog
		 */
		String[] childName = null;
		// The universe's parameter names are resolved to objects through the database; formulae,
		// summaries and queries below follow the same pattern.
		childName = tCapi.getParameter(p_univName);
		i = childName.length;
		while (--i >= 0)
		{
			String pName = childName[i];
			if (retSources[PARAM].byName.get(pName.toUpperCase()) == null)
				retSources[PARAM].add(dbase.getParameterByResourceName(pName));
		}

		childName = tCapi.getFormulae(p_univName);
		i = childName.length;
		while (--i >= 0)
		{
			String fName = childName[i];
			if (retSources[FORMULA].byName.get(fName.toUpperCase()) == null)
				retSources[FORMULA].add(dbase.getFormulaByResourceName(fName));
		}

		childName = tCapi.getSummaries(p_univName);
		i = childName.length;
		while (--i >= 0)
		{
			String fName = childName[i];
			if (retSources[SUMMARY].byName.get(fName.toUpperCase()) == null)
				retSources[SUMMARY].add(dbase.getSummaryByResourceName(fName));
		}

		childName = tCapi.getQueries(p_univName);
		i = childName.length;
		while (--i >= 0)
		{
			String qName = childName[i];
			if (retSources[QUERY].byName.get(qName.toUpperCase()) == null)
				retSources[QUERY].add(dbase.GetQueryByResourceName(qName));
		}
		return retSources;
	}

	/**
	 * Returns the target-universe parameter names that appear in a user data source's parameter
	 * string, in the order found. The names are matched case-sensitively, and a name found twice
	 * is listed twice.
	 */
	private Vector findUsedParameters(	MultiUserCatalogAPI p_capi, JetUUserDataSource p_xmlUser,
																		String p_tUnivName)
	{
		StringBuffer str = new StringBuffer(p_xmlUser.getParameter());
		Vector usedFields = new Vector();
		String dbName = ((JetUDBTreeNode) ((JetUDBTreeNode) p_xmlUser).getDatabase()).getResourceName();
		String[] allTargetFlds = p_capi.getParameter(dbName, p_tUnivName);
		// Repeats until the scanner returns null; each returned name is kept only if it equals one
		// of the database's parameter names.
		while (true)
		{
			String result = DbTools.getFirstParameterNameInString(str, new StringBuffer());
			
			if (result == null)
				break;
			else
			{
				for (int i = 0; i < allTargetFlds.length; i++)
				{
					if (allTargetFlds[i].equals(result))
					{
						usedFields.addElement(allTargetFlds[i]);
						break;
					}
				}
			}
		}
		return usedFields;
	}

	/**
	 * gather resources of report panel from the designer
	 *
	 *@param  p_panel     panel source
	 *@return             String vector; array of internal resource file
	 *names
	 */
	Vector[] getInternalResources(JetRptReportPanel p_panel)
	{
		// Returns one Vector of design-file names per resource group; callers skip group 3 and
		// null groups.
		Vector[] retValue = ReportUtil.getInternalResource(p_panel);
		return retValue;
	}

	/**
	 * drop the names already present in p_dupNameFinderArray and return the
	 * remaining field name array
	 *
	 *@param  p_flds                 original field names
	 *@param  p_dupNameFinderArray   resources used to detect duplicated
	 *names
	 *@return                        new field name array
	 */
	String[] excludeKnownNames(Vector p_flds, Resources p_dupNameFinderArray)
	{
		// Returns the names whose uppercased form is not yet in p_dupNameFinderArray, in reverse
		// order. For example, [A, B, C] with B known gives [C, A]; a null vector gives an empty
		// array.
		int count;
		int size = p_flds == null ? 0 : p_flds.size();
		String[] retNames = new String[size];
		count = size;
		int currListIndx = 0;
		while (--count >= 0)
		{
			String hName = (String) p_flds.elementAt(count);
			if (p_dupNameFinderArray.byName.get(hName.toUpperCase()) == null)
				retNames[currListIndx++] = hName;
		}
		// set the return value
		if (currListIndx < retNames.length)
		{
			String[] tmp = new String[currListIndx];
			System.arraycopy(retNames, 0, tmp, 0, currListIndx);
			retNames = tmp;
		}

		return retNames;
	}

	/**
	 * Replaces every word following p_separator that equals p_oldName
	 *
	 *@param  p_expr        original expression
	 *@param  p_oldName     the previouse name
	 *@param  p_newName     new name
	 *@param  p_separator   the separator of word
	 *@return               the rewritten expression
	 */
	String replaceWordInExpression(String p_expr, String p_oldName, String p_newName, char p_separator)
	{
		// Copies p_expr and, after each p_separator, reads one word ending at a splitter
		// character, or a quoted name. A word equal to p_oldName, ignoring case, is replaced. For
		// example, "@price*2" with old "price" and new "unit price" becomes "@\"unit price\"*2".
		StringBuffer tmpBuffer = new StringBuffer();
		String word = "";
		int indx = 0;
		int startIndx = 0;
		String splitters = " */-%+<>=|&!)}";
		int endIndx = p_expr.length();
		// A new name containing a space must be quoted unless the original reference was already
		// quoted.
		boolean newNameContainsSpace = (p_newName.indexOf(' ') == -1) ? false : true;
		while ((indx = p_expr.indexOf(p_separator, startIndx)) != -1)
		{
			boolean isMultiWordName = false;
			indx++;
			// save to the new string
			tmpBuffer.append(p_expr.substring(startIndx, indx));
			// get word by word
			if (indx >= endIndx)
			{
				startIndx = indx;
				break;
			}
			StringBuffer word1 = new StringBuffer();
			char currChar = p_expr.charAt(indx);
			if (currChar != '"')
			{
				int i = indx;
				while (splitters.indexOf(currChar) == -1)
				{
					// get the word
					word1.append(currChar);
					// When the word runs to the end of the string, i moves past the last character
					// so that indx equals the length and the tail append is empty.
					if (i < p_expr.length() - 1)
						i++;
					else
					{
						i++;
						break;
					}
					currChar = p_expr.charAt(i);
				}
				indx = i;
			} else
			{
				isMultiWordName = true;
				tmpBuffer.append(currChar);
				indx++;
				int i = p_expr.indexOf('"', indx);
				word1.append(p_expr.substring(indx, i));
				indx = i;
			}

			// compare 
			word = word1.toString();
			if (word.equalsIgnoreCase(p_oldName))
			{
				if (newNameContainsSpace && !isMultiWordName)
					tmpBuffer.append('"').append(p_newName).append('"');
				else
					tmpBuffer.append(p_newName);

			} else
				tmpBuffer.append(word1);
			// Scanning resumes right after the word, so text between words is copied unchanged.
			startIndx = indx;
		}
		tmpBuffer.append(p_expr.substring(startIndx));
		return tmpBuffer.toString();
	}

	/**
	 * copy the source files to target designer directory
	 *
	 *@param  p_mergeInfos              merge infos holding source and target designer
	 *@exception  IOException           if copy the file unsuccessfully
	 *@exception  WriteFailureException if saving the target catalog fails
	 */
	boolean copyDesignFiles(MergeInfos p_mergeInfos)
			throws IOException, WriteFailureException, FMLFileException
	{
		// The queries slot is read here, but the copy below works only from the panel's internal
		// resource files.
		Resources queries = p_mergeInfos.resources[QUERY];
		MultiUserDesigner sDes = p_mergeInfos.sourceDesigner;
		Designer tDes = p_mergeInfos.targetDesigner;
		String sPath = sDes.getFilePath();
		String tPath = tDes.getFilePath();
		JetRptReportPanel sPanel = (JetRptReportPanel) sDes.getObj(p_mergeInfos.sourceName);
		Vector[] internalResources = getInternalResources(sPanel);
		// save the target catalog first
		((MultiUserCatalogAPI)p_mergeInfos.targetDesigner.catapi).save(p_mergeInfos.targetName);
		int count = internalResources.length;
		while (--count >= 0)
		{
			if (internalResources[count] == null)
				continue;
			// resources of group 3 are not copied
			if (count != 3)
				copyFiles(sPath, tPath, internalResources[count]);
		}
		MultiUserCatalogAPI tCatApi = (MultiUserCatalogAPI) p_mergeInfos.targetDesigner.catapi;
		// Releases the locks held under the target name for the panel's source universe, ending
		// the merge.
		tCatApi.unlock(sPanel.getDataSource().sourceName.get(), p_mergeInfos.targetName);
		return true;
	}

	/**
	 * Renames a collected field while its name clashes with a target parameter, summary or
	 * formula, by prefixing the parent table name. For example, TOTAL in table ORDERS becomes
	 * ORDERS_TOTAL, and if that also clashes, ORDERS_ORDERS_TOTAL.
	 */
	void resolveNodeName(MergeInfos p_mergeInfos, JetUDBTreeNode p_treeNode, Resources[] p_sources)
	{
		String oldName = p_treeNode.getResourceName();
		String hName = oldName;
		while (p_sources[PARAM].byName.get(hName.toUpperCase()) != null
				|| p_sources[SUMMARY].byName.get(hName.toUpperCase()) != null
				|| p_sources[FORMULA].byName.get(hName.toUpperCase()) != null)
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append(((JetUTableView) ((JetObject) p_treeNode).getParent()).getResourceName()).append("_")
					.append(hName);
			hName = buffer.toString();
		}
		// The new name is carried into the collected queries, formulae and summaries, the panel's
		// properties and the panel's query name.
		JetRptReportPanel rPanel = (JetRptReportPanel) p_mergeInfos.sourceDesigner.getObj(p_mergeInfos.sourceName);
		p_treeNode.name.set(hName);
		renameResources(p_mergeInfos, oldName, hName);
		renameInProperties(rPanel, oldName, hName);
		renameQuery(rPanel, oldName, hName);
	}

	boolean checkConflicts(MergeInfos p_mergeInfos)
			throws IOException, WriteFailureException, FMLFileException
	{
		JetRptReportPanel sPanel = (JetRptReportPanel) p_mergeInfos.sourceDesigner.getObj(p_mergeInfos.sourceName);
		// Target resources are collected for the universe named by the panel's data source.
		String sUnivName = sPanel.getDataSource().sourceName.get();
		Resources[] tresources = collectResources(p_mergeInfos.targetDesigner, sUnivName);
		// apply the decisions on tables, procedures, sql files, user data sources and queries
		int count = 1;
		for (; count <= QUERY; count += 1)
		{
			applyDataConflicts(p_mergeInfos, tresources[count], count);
		}
		// apply the decisions on parameters, formulae and summaries
		for (; count <= SUMMARY; count += 1)
		{
			applyInfos(p_mergeInfos, tresources[count], count);
		}

		// When every info was applied and removed, the design files are copied and false reports
		// that nothing is left to decide.
		if (p_mergeInfos.count == 0)
		{
			copyDesignFiles(p_mergeInfos);
			return false;
		} else
		{
			return true;
		}
	}

	/**
	 * rename the field and group-by references of the summaries
	 *
	 * @param p_resource
	 * @param p_oldName
	 * @param p_newName
	 */
	void replaceSummaryFields(Resources p_resource, String p_oldName, String p_newName)
	{
		// For every collected summary, a field or group-by reference equal to p_oldName, ignoring
		// case, is set to p_newName; a null group-by field is left alone.
		int localFldCout = p_resource.size;
		while (--localFldCout >= 0)
		{
			JetUSummary tSummary = (JetUSummary) p_resource.items[localFldCout];
			if (tSummary.getFieldName().equalsIgnoreCase(p_oldName))
				tSummary.setFieldName(p_newName);
			String gName = tSummary.getGroupByFld();
			if (gName != null && gName.equalsIgnoreCase(p_oldName))
				tSummary.setGroupByFld(p_newName);
		}
	}

	/**
	 * copy a file
	 *
	 *@param  p_src               source file
	 *@param  p_dst               destination file
	 *@exception  IOException     if copying the file unsuccessfully
	 */
	void copyFile(File p_src, File p_dst)
			throws IOException
	{
		// Copies the whole file in chunks of 256 KB minus 4 bytes; the destination is created or
		// truncated by FileOutputStream.
		FileInputStream reader = new FileInputStream(p_src);
		FileOutputStream writer = new FileOutputStream(p_dst);
		int size = 0;
		byte[] buffer = new byte[256 * 1024 - 4];
		while ((size = reader.read(buffer)) != -1)
		{
			writer.write(buffer, 0, size);
		}
		reader.close();
		writer.close();
	}

	/**
	 * look for the new table name on the right universe
	 *
	 *@param  infos    original info object Merge Info
	 *@param  sources  resources of the target
	 */
	void reconcileResources(MergeInfos infos, Resources[] sources)
	{
		String rUniv = "";
		// The universe named by the source panel's data source; new tables are placed under it.
		String lUniv = ((JetRptReportPanel) infos.sourceDesigner.getObj(infos.sourceName)).getDataSource().sNSourceName;
		MultiUserCatalogAPI capi = (MultiUserCatalogAPI) infos.targetDesigner.getMultiUserCatalogAPI();
		int fieldCount;
		Resources rRefTables = infos.resources[TABLE];
		Resources tRefTables = sources[TABLE];
		Resources rRefFields = infos.resources[DBFIELD];
		Resources tRefFields = sources[DBFIELD];
		fieldCount = rRefFields.size;
		// Each collected field first gets a clash-free name. It is then attached to the same-named
		// target table unless the target already has a field of that name.
		while (--fieldCount >= 0)
		{
			JetUDBTreeNode node = (JetUDBTreeNode) rRefFields.get(fieldCount);
			resolveNodeName(infos, node, sources);
			JetUDBTreeNode parent = (JetUDBTreeNode) ((JetObject) node).getParent();
			JetUDBTreeNode newTable = (JetUDBTreeNode) tRefTables.byName.get(parent.getResourceName().toUpperCase());
			if (newTable != null)
			{
				if ((JetUDBTreeNode) tRefFields.byName.get(node.getResourceName().toUpperCase()) == null)
					((JetUTableView) newTable).addField((JetUField) node);
			}
		}
		// A table missing from the target is placed in the catalog under the source universe and
		// lock-registered; an existing one is locked under the target name instead.
		fieldCount = rRefTables.size;
		while (--fieldCount >= 0)
		{
			JetUDBTreeNode node = rRefTables.get(fieldCount);
			JetObject newNode = (JetUDBTreeNode) tRefTables.byName.get(node.getResourceName().toUpperCase());
			if (newNode == null)
			{
				capi.replace(node, capi.universe, lUniv);
				capi.registerLock(((JetObject) node).getQualifyName(), infos.targetName, node);
			} else
				capi.lock(newNode.getQualifyName(), infos.targetName);
		}
	}

	/**
	 * copy files from the source path to the target path
	 *
	 *@param  sPath               source path
	 *@param  tPath               target path
	 *@param  srcFiles            files to be copied
	 *@return                     the return value
	 *@exception  IOException     if copying the file unsuccessfully
	 */
	boolean copyFiles(String sPath, String tPath, Vector srcFiles)
			throws IOException
	{
		// A null or empty list is not an error and returns true at once.
		int count = srcFiles == null ? 0 : srcFiles.size();
		if (count <= 0)
			// no jet file used by panel
			return true;
		Vector src = new Vector(count);
		Vector tgt = new Vector(count);
		for (int i = 0; i < count; ++i)
		{
			String fName = (String) srcFiles.elementAt(i);
			File srcFile = new File(sPath, fName);
			// Names that do not resolve to an existing regular file under sPath are skipped
			// without error.
			if (!srcFile.exists() || !srcFile.isFile())
				continue;
			File tgtFile = new File(tPath, fName);
			src.addElement(srcFile);
			tgt.addElement(tgtFile);
		}
		count = src.size();
		// Each file keeps its relative name under tPath.
		for (int i = 0; i < count; ++i)
		{
			copyFile((File) src.elementAt(i), (File) tgt.elementAt(i));
		}
		return true;
	}

	boolean replaceParamInExpression(String[] line, int indx, String p_oldName, String p_newName)
	{
		String expr = line[indx];
		// The reference marker is the first '@', or failing that the first ':'; only the word
		// right after it is examined.
		int uIndex = expr.indexOf('@');
		if (uIndex == -1)
			uIndex = expr.indexOf(':');
		if (uIndex != -1)
		{
			// construct the new expression if applicable
			String splitters = " )";
			StringBuffer tmpBuffer = new StringBuffer();
			tmpBuffer.append(expr.substring(0, uIndex + 1));
			expr = expr.substring(uIndex + 1);
			boolean newNameContainsSpace = (p_newName.indexOf(' ') == -1) ? false : true;
			// compare with the old name
			char first = expr.charAt(0);
			if (first != '"')
			{
				if (newNameContainsSpace)
					tmpBuffer.append('"');
				// search the first occurence of the splitters
				int sPos = 0;
				String word1 = null;
				// An unquoted name ends at the first space or ')'; text after it is kept.
				while (splitters.indexOf(expr.charAt(sPos)) == -1)
				{
					sPos++;
					if (sPos >= expr.length())
						break;
				}
				if (sPos < expr.length())
				{
					word1 = expr.substring(0, sPos);
					if (word1.equalsIgnoreCase(p_oldName))
					{
						tmpBuffer.append(p_newName);
						if (newNameContainsSpace)
							tmpBuffer.append('"');
						tmpBuffer.append(expr.substring(sPos));
						line[indx] = tmpBuffer.toString();
						return true;
					}
				}
				// When no splitter follows, the whole remainder must equal the old name.
				if (expr.equalsIgnoreCase(p_oldName))
				{
					tmpBuffer.append(p_newName);
					if (newNameContainsSpace)
						tmpBuffer.append('"');
					line[indx] = tmpBuffer.toString();
					return true;
				}
			} else
			{
				tmpBuffer.append(first);
				// A quoted name runs from the opening quote to the last quote in the remainder;
				// without a closing quote the cell is left unchanged.
				int endIndx = expr.lastIndexOf('"');
				String word1 = null;
				if (endIndx <= 0)
					return false;
				word1 = expr.substring(1, endIndx);
				if (word1.equalsIgnoreCase(p_oldName))
				{
					tmpBuffer.append(p_newName).append(expr.substring(endIndx));
					line[indx] = tmpBuffer.toString();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Walks every object of the panel's tree and replaces property values equal to p_oldName,
	 * ignoring case, with p_newName.
	 */
	void renameInProperties(JetRptReportPanel p_panel, String p_oldName, String p_newName)
	{
		JetObject item = null;
		TreeIterater iter = new TreeIterater(p_panel, false);
		while ((item = (JetObject) iter.next()) != null)
		{
			Hashtable props = item.getProperties();
			Enumeration keys = props.keys();
			while (keys.hasMoreElements())
			{
				Object key = keys.nextElement();
				JetProperty prop = (JetProperty) props.get(key);
				// rename ChangeByObject attribute
				if (prop.isChangeByOther())
				{
					String ref = ((String) prop.getChangeByObject()).toUpperCase();
					String nName = null;
					if (p_oldName.toUpperCase().equals(ref.toUpperCase()))
						nName = p_newName;
					if (nName != null)
					{
						prop.setChangeByObject(nName);
					}
				} else
				// rename the property value
				if (prop instanceof JetColumnable)
				{
					// in case of simple property
					if (prop instanceof JetColumnName)
					{
						String ref = prop.getInspValue().toUpperCase();
						String nName = null;
						if (p_oldName.toUpperCase().equals(ref.toUpperCase()))
							nName = p_newName;
						if (nName != null)
						{
							prop.set(nName);
						}
					} else
					// in case of vector
					if (prop instanceof JetVector)
					{
						// For vector column properties each element is compared through toString,
						// and matching elements are replaced in place.
						Vector v = ((JetVector) prop).get();
						Object obj = null;
						for (int i = 0; i < v.size(); i++)
						{
							obj = v.elementAt(i);
							String ref = obj.toString().toUpperCase();
							String nName = null;
							if (p_oldName.toUpperCase().equals(ref.toUpperCase()))
								nName = p_newName;
							if (nName != null)
							{
								v.setElementAt(nName, i);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Applies the caller's decisions for one of the PARAM, FORMULA or SUMMARY slots. Flag 0
	 * renames, flag 1 adopts the target object's instance name, and flag 2 drops the entry. Infos
	 * are walked from last to first, and applied entries are removed from p_mergeInfos.
	 */
	void applyInfos(MergeInfos p_mergeInfos, Resources p_resources, int p_resourceIndxInUDU)
	{
		MergeInfo info;
		Resources sFields = p_mergeInfos.resources[p_resourceIndxInUDU];
		MultiUserCatalogAPI capi = (MultiUserCatalogAPI) p_mergeInfos.targetDesigner.catapi;
		String tUnivName = p_mergeInfos.targetName;
		JetRptReportPanel sPanel = (JetRptReportPanel) p_mergeInfos.sourceDesigner.getObj(p_mergeInfos.sourceName);
		JetUDBTreeNode newFld;
		for (int i = p_mergeInfos.count; --i >= 0;)
		{
			info = p_mergeInfos.infos[i];
			if (info.type != p_resourceIndxInUDU)
				continue;
			switch (info.flag)
			{
				// Flag 0 only acts when the new name differs from the old one, ignoring case;
				// otherwise the entry stays.
				case 0:
					String eName = info.oldName;
					if (!eName.equalsIgnoreCase(info.newName))
					{
						// apply the rename
						JetUDBTreeNode tld = (JetUDBTreeNode) sFields.byName.get(eName.toUpperCase());
						// get the qualifyname corresponding to
						// the old name
						JetObject currLdu = (JetUDBTreeNode) p_resources.byName.get(eName.toUpperCase());
						// search the new name among the left
						// tableName and field resources
						eName = info.newName;
						for (int j = PARAM; j <= SUMMARY; j++)
						{
							if (j != p_resourceIndxInUDU)
							{
								if (p_mergeInfos.resources[j].byName.get(eName.toUpperCase()) != null)
									;
							}
						}
						// locked records a failed lock attempt; only when the old entry was locked
						// by this merge is it unlocked before moving to the new name.
						if (!info.locked)
							//the qualify name must be right
							capi.unlock(sPanel.getDataSource().sourceName.get(), currLdu.getQualifyName(),
									tUnivName);

						// look for the new name on the
						// right universe
						JetUDBTreeNode newUdu = (JetUDBTreeNode) p_resources.byName.get(eName.toUpperCase());
						// If the new name is free in the target, the node is renamed, placed in
						// the catalog and lock-registered. The rename is spread to the collected
						// resources and the panel, and the entry is removed.
						if (newUdu == null)
						{ // no found
							// rename the element
							tld.name.set(eName);
							// put new name to the catalog
							capi.replace(tld, capi.universe);
							capi.registerLock(((JetObject) tld).getQualifyName(), tUnivName,
									tld);
							renameResources(p_mergeInfos, info.oldName, eName);
							renameInProperties(sPanel, info.oldName, eName);

							sFields.byName.remove(info.oldName);
							sFields.byName.put(eName.toUpperCase(), tld);
							p_mergeInfos.remove(info);
							info = null;
						} else
						{
							newFld = newUdu;
							String newFieldQfName = ((JetObject) newFld).getQualifyName();
							// If the new name is taken by a different definition, the entry stays
							// as a conflict and locked notes whether its lock failed. If the
							// definitions are equal and the lock succeeds, the source node
							// replaces the target's catalog node.
							if (!UnvImpUtil.equal(tld, newUdu))
							{
								if (!capi.lock(newFieldQfName, tUnivName))
									info.locked = true;
								else
									info.locked = false;
							} else
							{
								if (capi.lock(newFieldQfName, tUnivName))
								{
									tld.name.set(eName);
									// put new field to the
									// catalog
									capi.replace(tld, capi.universe);
									((UserData) capi.userDataByHandle.get(newFieldQfName)).node = tld;

									renameResources(p_mergeInfos, info.oldName, eName);
									renameInProperties(sPanel, info.oldName, eName);
									sFields.byName.remove(info.oldName);
									sFields.byName.put(eName.toUpperCase(), tld);
									p_mergeInfos.remove(info);
									info = null;
								} else
								{
									info.locked = true;
								}
							}
							if (info != null)
								info.conflict = true;
						}
					}
					break;
				// Flag 1 gives the source node the instance name of the same-named target object
				// before placing it in the catalog.
				case 1:
					eName = info.oldName;
					JetUDBTreeNode tld = (JetUDBTreeNode) sFields.byName.get(eName.toUpperCase());
					// get the instname corresponding to the old name
					((JetObject) tld).setInstName(((JetUDBTreeNode) p_resources.byName.get(eName.toUpperCase()))
							.getInstName());
					capi.replace(tld, capi.universe);
					capi.registerLock(((JetObject) tld).getQualifyName(), tUnivName, tld);
					p_mergeInfos.remove(info);
					break;
				case 2:
					p_mergeInfos.remove(info);
					break;
			}
		}
	}

	/**
	 * rename a resource in all queries of a universe
	 *
	 * @param capi
	 * @param sUnivName
	 * @param oldName
	 * @param newName
	 */
	void renameInQueries(MultiUserCatalogAPI capi, String sUnivName, String oldName, String newName)
	{
		// Every query of the universe has its union references, field references and condition
		// parameters renamed; the universe is set on each query before it is read.
		Vector quries = capi.universe.getDatabase(sUnivName).getQueries();
		for (int pos = quries.size(); --pos >= 0;)
		{
			JetUQuery tmpQuery = (JetUQuery) quries.elementAt(pos);
			RptPsqlQuery qu = tmpQuery.getPsqlQuery();
			qu.setUniverse(capi.universe, sUnivName);
			Vector uv =  qu.getUnionVector();
			for ( int i =0 ;i<uv.size(); i++)
			{
				PsqlUnion union = (PsqlUnion)uv.elementAt(i);
				if (union.getUnionQuery().equalsIgnoreCase(oldName))
					union.setUnionQuery(newName);
			}
			tmpQuery.replaceFieldName(oldName, newName);
			renameInConditions(capi, tmpQuery, oldName, newName);
		}
	}

	/**
	 * Same renaming as renameInQueries, applied to the collected query copies instead of the
	 * universe's queries.
	 */
	void renameResourceQueries(MultiUserCatalogAPI capi, Resources queries, String oldName,
															String newName)
	{
		for (int pos = queries.size; --pos >= 0;)
		{
			JetUQuery qd = (JetUQuery) queries.items[pos];


			Vector uv =  ((PsqlQuery)qd.getPsqlQuery()).getUnionVector();
			for ( int i =0 ;i<uv.size(); i++)
			{
				PsqlUnion union = (PsqlUnion)uv.elementAt(i);
				if (union.getUnionQuery().equalsIgnoreCase(oldName))
					union.setUnionQuery(newName);
			}
			qd.replaceFieldName(oldName, newName);
			renameInConditions(capi, qd, oldName, newName);
		}
	}

	/**
	 * Returns the conflicts of the first linked design file that has any, for the caller to
	 * resolve, or null.
	 */
	MergeInfos copyAndMerge(	MultiUserDesigner p_src, MultiUserDesigner p_tgt,
											String p_sUnivName, String p_tUnivName)
			throws IOException, WriteFailureException, FMLFileException
	{
		// Only the first non-null conflict set is kept; later linked files that conflict are still
		// merged as far as possible, but their infos are not returned.
		MergeInfos conflicts = null;
		JetRptReportPanel sPanel = (JetRptReportPanel) p_src.getObj(p_sUnivName);
		Vector[] internalResources = getInternalResources(sPanel);
		if (internalResources == null || internalResources.length == 0)
			return null;
		String sPath = p_src.getFilePath();
		String tPath = p_tgt.getFilePath();
		int k = internalResources.length;
		while (--k >= 0)
		{
			// Groups are visited from last to first; null and empty groups are skipped, and group
			// 3 is never copied.
			if (internalResources[k] == null || internalResources[k].size() <= 0)
				continue;
			// resources of group 3 are not copied
			if (k != 3)
			{
				for (int i = 0; i < internalResources[k].size() ; i++)
				{
					String fileName = (String) internalResources[k].elementAt(i);
					// A file counts as linked only when opening it in the source designer yields a
					// universe name; files that are not regular files are skipped.
					String univName_L = p_src.open(fileName);
					if (univName_L != null)
					{
						File sFile = new File(sPath, fileName);
						if (!sFile.exists() || !sFile.isFile())
							continue;
						File tFile = new File(tPath, fileName);
						// Copying is skipped when source and target denote the same path.
						if (tFile.compareTo(sFile) != 0)
							copyFile(sFile, tFile);
						// Each linked file is merged like the panel itself, which may again
						// recurse into its own linked files.
						MergeInfos nested = mergeResources(p_src, p_tgt, univName_L, p_tUnivName);
						if (conflicts == null)
							conflicts = nested;
					}
				}
			} 
		}
		return conflicts;
	}

	/**
	 * rename a resource in the collected queries, summaries and formulae
	 *
	 * @param p_mergeInfos
	 * @param p_oldName
	 * @param p_newName
	 */
	void renameResources(MergeInfos p_mergeInfos, String p_oldName, String p_newName)
	{
		Resources[] dusDiffs = p_mergeInfos.resources;
		Resources queries = dusDiffs[QUERY];
		Resources formulae = dusDiffs[FORMULA];
		Resources summaries = dusDiffs[SUMMARY];
		// The target universe is made current before the collected copies are rewritten.
		JetUUniverse.setUniverse(((MultiUserCatalogAPI) p_mergeInfos.targetDesigner.catapi).universe);
		// Reference comparison: resolveNodeName passes the same String object when no prefix was
		// added, so nothing is rewritten in that case.
		if (p_oldName != p_newName)
		{
			renameResourceQueries((MultiUserCatalogAPI) p_mergeInfos.targetDesigner.catapi, queries,
					p_oldName, p_newName);
			replaceSummaryFields(summaries, p_oldName, p_newName);
			renameInFormulas(formulae, p_oldName, p_newName);
		}
	}

	/**
	 * rename a resource in the expressions of the formulae
	 *
	 * @param formulae
	 * @param p_oldName
	 * @param p_p_newName
	 */
	void renameInFormulas(Resources formulae, String p_oldName, String p_p_newName)
	{
		// Each formula expression is rewritten for '@' references first, then ':' references, and
		// stored back.
		for (int pos = formulae.size; --pos >= 0;)
		{
			JetUFormula tmpF = (JetUFormula) formulae.items[pos];

			String expr = tmpF.getExpression();
			// replace the references prefixed by '@' and by ':'
			expr = replaceWordInExpression(expr, p_oldName, p_p_newName, '@');
			expr = replaceWordInExpression(expr, p_oldName, p_p_newName, ':');
			tmpF.expr.set(expr);
		}
	}

	/**
	 * Abandons a pending merge by releasing the locks taken under the target name for the panel's
	 * source universe.
	 */
	public void cancel(MergeInfos p_mergeInfos)
	{
		((MultiUserCatalogAPI) p_mergeInfos.targetDesigner.getMultiUserCatalogAPI()).unlock(((JetRptReportPanel) p_mergeInfos.sourceDesigner.getObj(p_mergeInfos.sourceName))
				.getDataSource().sourceName.get(), p_mergeInfos.targetName);
	}

	/**
	 * Applies the caller's decisions for the TABLE to QUERY slots with the same flag meanings as
	 * applyInfos. Renames are spread to the panel's query name and to every query of the source
	 * universe, rather than to the collected formulae.
	 */
	void applyDataConflicts(MergeInfos p_mergeInfos, Resources p_resources, int p_resourceIndxInUDU)
	{
		MergeInfo info;
		Resources sFields = p_mergeInfos.resources[p_resourceIndxInUDU];
		MultiUserCatalogAPI capi = (MultiUserCatalogAPI) p_mergeInfos.targetDesigner.catapi;
		String tUnivName = p_mergeInfos.targetName;
		JetRptReportPanel sPanel = (JetRptReportPanel) p_mergeInfos.sourceDesigner.getObj(p_mergeInfos.sourceName);
		String sUnivName = sPanel.getDataSource().sourceName.get();
		JetUDBTreeNode tld;
		for (int i = p_mergeInfos.count; --i >= 0;)
		{
			info = p_mergeInfos.infos[i];
			if (info.type != p_resourceIndxInUDU)
				continue;
			switch (info.flag)
			{
				case 0:
					String eName = info.oldName;
					if (!eName.equalsIgnoreCase(info.newName))
					{
						// apply the rename
						JetObject currLdu = (JetUDBTreeNode) p_resources.byName.get(eName.toUpperCase());
						tld = (JetUDBTreeNode) sFields.byName.get(eName.toUpperCase());
						// get the qualifyname corresponding to
						// the old name

						// search the new name among the left
						// tableName and field resources
						eName = info.newName;
						for (int j = QUERY - 4; j <= QUERY; j++)
						{
							if (j != p_resourceIndxInUDU)
								if (p_mergeInfos.tablesByType[j].get(eName.toUpperCase()) != null)
									;
						}
						if (!info.locked)
							capi.unlock(sUnivName, currLdu.getQualifyName(), tUnivName);
						// look for the new name on the
						// right universe
						JetUDBTreeNode newFld = (JetUDBTreeNode) p_resources.byName.get(eName.toUpperCase());
						// A free new name lets the node be renamed, placed, lock-registered and
						// propagated; the entry is then removed.
						if (newFld == null)
						{ // no found
							// rename the element
							tld.name.set(eName);
							// put new name to the catalog
							capi.replace(tld, capi.universe);
							capi.registerLock(((JetObject) tld).getQualifyName(), tUnivName,
									tld);
							renameQuery(sPanel, info.oldName, eName);
							renameInQueries(capi, sUnivName, info.oldName, eName);

							p_mergeInfos.remove(info);
							info = null;
						} else
						{
							String newFieldQfName = ((JetObject) newFld).getQualifyName();
							// A taken new name with a different definition stays a conflict. An
							// equal definition replaces the target node when its lock succeeds,
							// otherwise locked is set.
							if (!UnvImpUtil.equal(tld, newFld))
							{
								if (!capi.lock(newFieldQfName, tUnivName))
									info.locked = true;
								else
									info.locked = false;
							} else
							{
								if (capi.lock(newFieldQfName, tUnivName))
								{
									tld.name.set(eName);
									// put new field to the
									// catalog
									capi.replace(tld, capi.universe);
									((UserData) capi.userDataByHandle.get(newFieldQfName)).node = tld;
									renameQuery(sPanel, info.oldName, eName);
									renameInQueries(capi, sUnivName, info.oldName, eName);

									p_mergeInfos.remove(info);
									info = null;
								} else
								{
									info.locked = true;
								}
							}
							if (info != null)
								info.conflict = true;
						}
					}
					break;
				// Flag 1 registers the lock under the target object's qualify name and then gives
				// the source node that object's instance name.
				case 1:
					eName = info.oldName;
					tld = (JetUDBTreeNode) sFields.byName.get(eName.toUpperCase());
					// get the instname corresponding to the old name
					JetUDBTreeNode sourceFld = (JetUDBTreeNode) p_resources.byName.get(eName.toUpperCase());

					String nqName = sourceFld.getQualifyName();
					String nInstName = sourceFld.getInstName();
					capi.replace(tld, capi.universe);
					capi.registerLock(nqName, tUnivName, tld);
					tld.setInstName(nInstName);
					p_mergeInfos.remove(info);

					break;
				case 2:
					p_mergeInfos.remove(info);
					break;
			}
		}
	}

	/**
	 * Perform merge in the catalogs
	 *
	 *@param  p_src               source designer
	 *@param  p_tgt               target designer
	 *@param  p_sUnivName         source universe
	 *@param  p_tUnivName         target universe
	 *@return                     created merge infos
	 *@exception  IOException     if copying the file unsuccessfully
	 */
	MergeInfos mergeResources(	MultiUserDesigner p_src, MultiUserDesigner p_tgt,
														String p_sUnivName, String p_tUnivName)
			throws IOException, WriteFailureException, FMLFileException
	{
		MergeInfo info = null;
		MultiUserCatalogAPI capi = (MultiUserCatalogAPI) p_tgt.catapi;
		// The infos carry both designers and universe names, and the source resources gathered
		// below, for the later decision phase.
		MergeInfos infos = new MergeInfos(p_src, p_tgt, p_sUnivName, p_tUnivName);
		// collect resources on the source side
		infos.resources = gatherSourceResources(p_src, p_sUnivName, p_tUnivName);
		String lUniv = "";
		JetRptReportPanel sPanel = (JetRptReportPanel) p_src.getObj(p_sUnivName);
		lUniv = sPanel.getDataSource().sNSourceName;
		// Target resources are collected for the universe the source panel's data source names.
		Resources[] resources = collectResources(p_tgt, lUniv);

		// reconcile tables & field resources
		reconcileResources(infos, resources);
		// lock location and rename to conflict in other resources

		ResOper:for (int i = ARRAYSIZE - 1; i >= PROCEDURE; i--)
		{
			// for each resource of type i we check the conflict on the right
			// side
			TypeCheckerLoop:for (int k = infos.resources[i].size; --k >= 0;)
			{
				JetUDBTreeNode node = infos.resources[i].get(k);
				String qName = node.getResourceName();
				JetUDBTreeNode tgtNode = null;
				// The first target resource with the same uppercased name, searched from SUMMARY
				// down to PROCEDURE, decides the outcome; target tables are not searched.
				TargetResources:for (int rightSide = ARRAYSIZE - 1; rightSide >= 2; rightSide--)
				{
					tgtNode = (JetUDBTreeNode) resources[rightSide].byName.get(qName.toUpperCase());
					// conflict
					if (tgtNode != null)
					{

						String tQName = ((JetObject) tgtNode).getQualifyName();
						// Same kind: equal definitions whose target entry can be locked are
						// replaced in the catalog; otherwise a flag-0 rename entry is recorded.
						if (rightSide == i)
						{
							if (UnvImpUtil.equal(node, tgtNode))
							{
								if (capi.lock(tQName, p_tUnivName))
								{
									capi.replace(node, capi.universe);
									((UserData) capi.userDataByHandle.get(tQName)).node = node;
								} else
								{ // rename
									info = new MergeInfo(qName, qName, i, 0, false, true);
									infos.add(info);
								}
							} else
							{
								info = new MergeInfo(qName, qName, i, 0, false, !capi.lock(tQName, p_tUnivName));
								infos.add(info);
							}
						} else if (((rightSide > QUERY) && (i > QUERY)) || (rightSide <= QUERY) && (i <= QUERY))
						{
							info = new MergeInfo(qName, qName, i, 0, false, true);
							infos.add(info);
						}
						break TargetResources;
					}
				}
				// no conflict
				if (tgtNode == null)
				{
					// A name unknown to the target is placed under the source universe and
					// lock-registered under the target name.
					capi.replace(node, capi.universe, lUniv);
					capi.registerLock(((JetObject) node).getQualifyName(), p_tUnivName, node);
				}
			}
		}

		// With no conflicts the merge is completed and unlocked at once, then linked design files
		// are copied and merged recursively; a null return means nothing is left to decide.
		// Otherwise the caller resolves the returned infos (or those of a linked file) and passes
		// them back to merge(MergeInfos).
		if (infos.count == 0)
		{
			// no conflict
			((MultiUserCatalogAPI) infos.targetDesigner.catapi).updateAndSave(infos.targetName, lUniv);
			((MultiUserCatalogAPI) infos.targetDesigner.catapi).unlock(lUniv, infos.targetName);
			return copyAndMerge(p_src, p_tgt, p_sUnivName, p_tUnivName);
		}
		return infos;
	}
}
