/*
 * Extends the report designer for a catalog that several users edit at once, where a user can lock
 * catalog resources and edit them in a separate copy. The list methods merge the shared names of
 * queries, columns, formulae, summaries and parameters with names that come from the user's locks.
 * The insert methods check mapping names against those merged lists before they build report
 * objects and register their handles. The catalog API holds two universes, the shared one and the
 * catalog copy, and each lookup picks one of them. prepareEngine builds an engine per report
 * handle, on a universe with the user's locked resources applied, and htmlPipe uses that stored
 * engine once to render HTML.
 */
package jet.api;

import guitools.GuiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import jet.Env;
import jet.JResource;
import jet.ReportEnv;
import jet.bean.Filenames;
import jet.bean.JREngine;
import jet.connect.DbColDesc;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.exception.ParseFormulaFailedException;
import jet.formula.ParamDesc;
import jet.jetc.ReadFailureException;
import jet.report.APICrossTabController;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBarcode;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTDBField;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptTextObject;
import jet.udo.UDOManager;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.exception.UniverseFileException;
import jet.universe.psql.RptPsqlQuery;
import jet.web.design.EngineInfo;

/**
 * Report designer API for a multi-user environment.
 */

public class MultiUserDesigner extends Designer
{
	/**
	 * Returns a list with the resource names of all queries, including the queries
	 * locked by the specified user.
	 *
	 * @param   user
     *	The user's name.
     *
	 * @return
	 *	The list.
     */
	public String[] getQueries(String user)
	{
    	// Starts from the shared query names. names is replaced by a larger array only when locked
    	// queries have to be appended.
    	String[] names = getQueries(), temp;
    	
    	int i, j, len;
    	len = names.length;
    	Vector lst;
    	String name;
        // Lock handles for this user, taken from the catalog API's per-user map. The list is only
        // read when hasLock(user) is true.
        Vector list = (Vector)((MultiUserCatalogAPI)catapi).locksByUser.get(user);
        temp = null;
        lst = new Vector();
        // The loop runs zero times when user is null or holds no lock; otherwise it walks the lock
        // list from the end. An entry is kept only when the user's object for it has class type 5
        // and its resource name is not already among the shared names.
        for(j =(user != null && ((MultiUserCatalogAPI)catapi).hasLock(user))? list.size(): 0; --j >= 0;)
        {
        	name = (String)list.elementAt(j);
        	if(!((MultiUserCatalogAPI)catapi).hasLock(user) || ((MultiUserCatalogAPI)catapi).getClassType(((MultiUserCatalogAPI)catapi).getObjectForUser(name, user)) != 5)
        		continue;
        	// A lock handle maps to a UserData whose node carries the resource name that goes into
        	// the returned list.
        	name = ((UserData)((MultiUserCatalogAPI)catapi).userDataByHandle.get(name)).node.getResourceName();
        	if(!containsName2(names, name))
        		lst.addElement(name);
        }
        // The append loop reverses lst a second time, so locked names come out in the lock list's
        // own order. Example: locks [A, B] give lst [B, A], and the result is the shared names
        // followed by A and then B.
        if((i = lst.size()) > 0)
        {
        	temp = new String[len + i];
        	System.arraycopy(names, 0, temp, 0, len);
        	names = temp;
        	for(j = i; --j >= 0;)
        		names[len++] = (String)lst.elementAt(j);
        }
        return names;
	}
	
	/**
	 * Lists the column names available to the report that contains parent, as seen by the given
	 * user.
	 */
	public String[] getDBFields(String parent, String user)
	{

        clearMsg();
        JetObject parentObj = getObj(parent);
        if (parentObj != null)
        {
        	// The handle may point at any object in a report. The report root supplies the data
        	// source whose database and query select the columns.
        	JetRptReportPanel rpt = (JetRptReportPanel) JetObject.getRoot(parentObj);
        	JetRptDataSource source = rpt.getDataSource();
        	String qryName = source.uQueryName.get();
        	String dbName = source.sourceName.get();
        	// With a user, the user-aware lookup is used, so the columns of a query the user has
        	// locked can be offered. Without one, the shared mapping names are used.
        	if(user != null)
        		return((MultiUserCatalogAPI)catapi).getColumnMappingnames(dbName, qryName, user);
            return ((MultiUserCatalogAPI)catapi).getColumnMappingnames(dbName, qryName);
        }
        else
        {
            setError("getDBFields(\"" + parent + ", " + user + "\"): " + 
                     "Illegal handle " + parent + ".");
            return null;
        }
    }

	/**
	 * Lists the formula names for the report that contains handle, with the formulas the user's
	 * locks bring in appended.
	 */
	public String[] getFormulae(String handle, String user)
	{
		
		String[] names = getFormulae(handle);
		JetObject obj = getObj(handle);
		obj = getObj(handle);
    	// handle must name an object inside a report, because its root supplies the database and
    	// query names used below.
    	JetRptReportPanel rpt = (JetRptReportPanel) JetObject.getRoot(obj);
    	JetRptDataSource source = rpt.getDataSource();
    	String qryName = source.uQueryName.get();
    	String dbName = source.sourceName.get();
    	// With no user or no locks there is nothing to merge, so the base list is returned as it
    	// is.
    	if(user == null || !((MultiUserCatalogAPI)catapi).hasLock(user))
    		return names;
        
        Vector list = (Vector)((MultiUserCatalogAPI)catapi).locksByUser.get(user);
        int i;
        int len = names.length;
        Vector lst = new Vector();
        for(i = list.size(); --i >= 0;)
        {
        	String name = (String)list.elementAt(i);
        	// A locked entry of class type 9 contributes its own resource name, unless the shared
        	// list already has it.
        	if(((MultiUserCatalogAPI)catapi).getClassType(((MultiUserCatalogAPI)catapi).getObjectForUser(name, user)) == 9)
            {
        		String resName = ((UserData)((MultiUserCatalogAPI)catapi).userDataByHandle.get(name)).node.getResourceName();
        		if(!containsName2(names, resName))
        			lst.addElement(resName);
            }
            // A locked entry of class type 5 only counts when its resource name equals the
            // report's query, ignoring case. Then every formula that the catalog universe's
            // database holds valid for that query is added.
            if(((MultiUserCatalogAPI)catapi).getClassType(((MultiUserCatalogAPI)catapi).getObjectForUser(name, user)) == 5)
            {
            	name = ((UserData)((MultiUserCatalogAPI)catapi).userDataByHandle.get(name)).node.getResourceName();
            	if(qryName.equalsIgnoreCase(name))
            	{
            		// The lookup goes to the catalog universe, where the locked edits live, rather
            		// than to the shared universe.
            		Vector formulas = ((MultiUserCatalogAPI)catapi).catalogUniverse.getDatabase(dbName).getAllFomulasValidToQuery(name);
            		if(formulas != null)
            		{
            			int len2 = formulas.size();
            			while(--len2 >= 0)
            			{
            				String str = ((JetUFormula)formulas.elementAt(len2)).getResourceName();
            				if(!containsName2(names, str))
            					lst.addElement(str);
            			}
            		}
            	}
            }
        }
        
        String[] temp = null;
        // Same merge as in getQueries: lst is appended back to front, which restores the lock
        // list's order after the shared names.
        if((i = lst.size()) > 0)
        {
        	temp = new String[len + i];
        	System.arraycopy(names, 0, temp, 0, len);
        	names = temp;
        	for(int j = i; --j >= 0;)
        		names[len++] = (String)lst.elementAt(j);
        }
        return names;
	}

	/**
	 * Validates and inserts a chart into a report or group header or footer. It returns the
	 * chart's qualified handle, or null after setting an error.
	 */
	private String insertChart(
		String parent,
		String name,
		String title,
		boolean hasSubType,
		int type,
		int subType,
		String group,
		String subGroup,
		String[] map,
		ChartLegendInfo legend,
		ChartLabelInfo label,
		String user,
		boolean _3d)
	{

		String str;
		clearMsg();
		// An empty subGroup counts as a missing one, so the chart then uses a single grouping
		// level.
		if (subGroup != null && subGroup.length() == 0)
			subGroup = null;

		JetObject obj = (JetObject) handles.get(parent);
		if (obj != null)
		{
			// Charts are accepted only in report or group header and footer panels. Any other
			// parent leads to the error below.
			if (obj instanceof JetRptReportHeaderPanel
				|| obj instanceof JetRptReportFooterPanel
				|| obj instanceof JetRptGroupHeaderPanel
				|| obj instanceof JetRptGroupFooterPanel)
			{
				boolean hasIlegal = false;
				// Each mapped value must be a summary or a formula that this user can see. The
				// first name that fails both checks stops the scan.
				for (int i = 0; i < map.length; i++)
					if (!containsName(getSummaries(parent, user), map[i])
						&& !containsName(getFormulae(parent, user), map[i]))
					{
						hasIlegal = true;
						break;
					}

				if (hasIlegal)
				{
					str = "Illegal";
					new Exception(str).printStackTrace();
					setError(
						"insert chart: Illegal aggregate function mapping name " + map + '.');
					return null;
				}

				// The first grouping level is required and may not be the report itself. The
				// comparison with "report" ignores case.
				if (group == null || group.length() == 0 || group.equalsIgnoreCase("report"))
				{
					str = "The parameter group1 can not be null, blank or report.";
					setError("insert chart: " + str);
					return null;
				}

				// group must be a column or a formula visible to this user.
				if (!containsName(getDBFields(parent, user), group)
					&& !containsName(getFormulae(parent, user), group))
				{
					str = "insert chart: Illegal mapping name " + group + '.';
					setError(str);
					return null;
				}
				
				// handler stays null whenever a check below fails. The method then falls through
				// to return null with the error already set.
				ChartHandler handler = null;
				// A second level named report is rejected too, ignoring case.
				if(subGroup != null && subGroup.equalsIgnoreCase("report"))
				{
					str = "The parameter group2 can not be report.";
					setError("insert chart: " + str);
				}

				else if (subGroup != null)
					if (containsName(getDBFields(parent, user), subGroup)
						|| containsName(getFormulae(parent, user), subGroup))
					{
						// With two levels, the path group then subGroup must be registered under
						// the parent, and every mapped aggregate must be grouped by subGroup, the
						// inner level.
						if (isRegisteredPath(obj, group, subGroup))
						{
							boolean hasIlegal2 = false;
							for (int i = 0; i < map.length; i++)
								if (!isAggregateGroupedBy(parent, subGroup, map[i], user))
								{
									hasIlegal2 = true;
									break;
								}
							if (!hasIlegal2) handler = new ChartHandler();
							else
								setError(
									"insert chart: The "
										+ map
										+ " is not a aggregate function grouped by "
										+ subGroup
										+ '.');
						}
						else
							setError(
								"insert chart: The "
									+ group
									+ " is not a group of "
									+ parent
									+ " or "
									+ subGroup
									+ " is not a group of "
									+ group
									+ '.');
					}
					else
					{
						str = "insert chart: Illegal mapping name " + subGroup + '.';
						setError(str);
					}
				else if (isRegisteredPath(obj, group, subGroup))
				{
					boolean hasIlegal2 = false;
					for (int i = 0; i < map.length; i++)
						if (!isAggregateGroupedBy(parent, group, map[i], user))
						{
							hasIlegal2 = true;
							break;
						}
					if (!hasIlegal2) handler = new ChartHandler();
					else
						setError(
							"insert chart: "
								+ map
								+ " is not a aggregate function grouped by "
								+ group
								+ '.');
				}
				else
					setError(
						"insert chart: The "
							+ group
							+ " is not a group of "
							+ parent
							+ '.');
				
				if(handler != null)
				{
					// The chart is built on the data source of the report root and joins the
					// parent before it is named.
					JetRptChartPlatform chart = handler.create(((JetRptReportPanel) JetObject.getRoot(obj)).getDataSource(), title, hasSubType, 
					type, subType, group, subGroup, map, legend, label, _3d);
					((JetContainable) obj).add(chart);
					// If a sibling already uses the requested name, a warning is set and the name
					// is dropped. The chart keeps its generated name and the insert still
					// succeeds.
					if (hasChildNamed((JetContainable) obj, name))
					{
						str = "The " + name + " has existed in " + parent + '.';
						setWarning("insert chart: " + str);
						name = null;
					}
					if (name != null && name.length() > 0)
						((JetObject) chart).setInstName(name);
					// The qualified name is read after setInstName, so it reflects the final
					// instance name. It is both the registered handle and the return value, and
					// createHandles registers the chart's children under it.
					name = ((JetObject) chart).getQualifyName();
					handles.put(name, chart);
					createHandles(chart, name);
					
					return name;
				}

			}
			else
			{
				setError(
					"insert chart: The chart can not be put into the "
						+ parent + '.'
						+ " Because  it only can be put in the header/footer of report or group.");
			}
		}
		else
		{
			setError("insert chart: Illegal handle " + parent + '.');
		}

		return null;

	}

	/**
	 * Finds the format of a mapping of the given class type. getHandle resolves the catalog entry
	 * in dbName for this user, and isLock tells whether this user holds the lock on it.
	 */
	String getFormatOfMapping(String dbName, JetObject obj, String mapping, int type,
			String user)
	{
		
		// the locked (edited) resource lives in the catalog copy, otherwise in the shared universe
		return getFormatInUniverse(
				obj,
				mapping,
				((MultiUserCatalogAPI)catapi).isLock(
					((MultiUserCatalogAPI)catapi).getHandle(
						dbName,
						mapping,
						type,
						user),
					user) ? ((MultiUserCatalogAPI)catapi).catalogUniverse : ((MultiUserCatalogAPI)catapi).universe);

	}

    /**
     * Returns the multi-user catalog API of this designer.
     *
     * @return
     * The catalog API, or null if the user check failed.
     */
	public MultiUserCatalogAPI getMultiUserCatalogAPI()
	{
		// checkUser sets licensed and initError. The catalog API is returned only when that check
		// passed.
		checkUser();
		if(licensed)
			return(MultiUserCatalogAPI)catapi;
		else
		{
			setError(initError);
			return null;
		}
	}
	
    /**
     * Generates the HTML output of a report prepared by <code>prepareEngine</code>.
     *
     * @param   handle
     * The handle to the report.
     * @param   parameters
     * The values of the report parameters.
     *
     * @return
     * The file names generated for the web page, or null if no engine was prepared for the handle.
     */
    public Filenames htmlPipe(String path, String file,
               String handle, String imageFile, String prompt, ParameterInfo[] parameters) throws Throwable
    {

        // Delegates with no style.
        return htmlPipe(path, file, handle, imageFile, prompt, null, parameters);

    }

    /**
     * Generates the HTML output of a report prepared by <code>prepareEngine</code>.
     *
     * @param   handle
     * The handle to the report.
     * @param   parameters
     * The values of the report parameters.
     *
     * @return
     * The file names generated for the web page, or null if no engine was prepared for the handle.
     */
    public Filenames htmlPipe(String path, String file,
                     String handle, String imageFile, String prompt, String style, ParameterInfo[] parameters)
                     throws Throwable
    {
        // Delegates with keepFiles set to true.
        return htmlPipe(path, file, handle, imageFile, prompt, style, parameters, true);
    }

    /**
     * Generates the HTML output of a report prepared by <code>prepareEngine</code>.
     *
     * @param   handle
     * The handle to the report.
     * @param   parameters
     * The values of the report parameters.
     *
     * @return
     * The file names generated for the web page, or null if no engine was prepared for the handle.
     */
    public Filenames htmlPipe(String path, String file,
    	String handle, String imageFile, String prompt, String style, ParameterInfo[] parameters, boolean keepFiles)
    	throws Throwable
    {

        clearMsg();
        // The engine entry is removed, not just read, so each prepareEngine call serves one
        // htmlPipe call. A second call for the same handle returns null until prepareEngine runs
        // again.
        EngineInfo info = (EngineInfo)engineInfos.remove(handle);
        if (info != null)
        {
            JREngine engine = (JREngine)info.getEngine();
            JetUUniverse unv = engine.getUnv();
            Vector vPDs = info.getDesc();
            JetRptReportPanel rpt = engine.getRpt();
            // The report takes one more reference, and a second one if its count is still below 2,
            // so at least two references are held before rendering.
            rpt.refer();
           if(rpt.getRefCount() < 2)
                rpt.refer();
            if(vPDs != null)
            {
                // For each report parameter, the supplied value with the same name
                // (case-sensitive) is applied in the default locale, scanning the supplied array
                // from its end. Supplied values that match no parameter are ignored, and each
                // applied value clears the report's level. parameters must be non-null when the
                // engine has parameters.
                for(int i = vPDs.size(); --i >= 0;)
                {
                    ParamDesc pd = (ParamDesc)vPDs.elementAt(i);
                    for(int j = parameters.length;;)
                    {
                        if(--j < 0)
                            break;
                        else if(parameters[j].getName().equals(pd.getName()))
                        {
                            pd.setValue(parameters[j].getValue(), Locale.getDefault());
                            rpt.clearLevel();
                            break;
                        }
                    }
                }
            }
            // prepareEngine put the shared universe back globally before it returned. The engine's
            // universe is therefore set again, both globally and on the report's data source.
            JetUUniverse.setUniverse(unv);
            rpt.getDataSource().setUniverse(unv);
            // A report with no parameters is set to level 2 before rendering. With parameters, the
            // applied values cleared the level above.
            if(vPDs == null || vPDs.size() == 0)
            	rpt.setLevel(2);

            return engine.htmlPipe(path, file, keepFiles,
            		false,
            		true, true, true,
            		0, false, false, vPDs, imageFile, prompt, style);
        }
        else
            return null;

    }

    /**
     * Moves a report to another designer and saves it there.
     *
     * @param   handle
     * The handle of the report to move.
     * @param   newName
     * The report name in the destination designer.
     * @param   designer
     * The destination designer.
     *
     * @return
     * The new handle of the report, or null on error.
     */
    public String saveTo(String handle, String newName, MultiUserDesigner designer)
    {

        // Delegates with save set to true.
        return saveTo(handle, newName, designer, true);

    }

    /**
     * Moves a report to another designer and optionally saves it there.
     *
     * @param   handle
     * The handle of the report to move.
     * @param   newName
     * The report name in the destination designer.
     * @param   designer
     * The destination designer.
     * @param   save
     * Whether the report is saved in the destination designer.
     *
     * @return
     * The new handle of the report, or null on error.
     */
    public String saveTo(String handle, String newName, MultiUserDesigner designer, boolean save)
    {

    	try
    	{
    		// The report leaves this designer first: its handle and every child handle are dropped
    		// here before it is registered in the destination. On success it can be reached only
    		// through the handle returned for the other designer.
    		JetRptReportPanel report = (JetRptReportPanel)handles.get(handle);
    		handles.remove(handle);
    		destroyHandles(report, handle);
    		// The new handle comes from newName through this designer's getReportHandle and also
    		// becomes the report's instance name.
    		handle = getReportHandle(newName);
    		((JetObject)report).setInstName(handle);
    		// The report's data source is pointed at the destination's shared universe.
    		JetUUniverse cat = ((MultiUserCatalogAPI) designer.catapi).universe;
    		report.getDataSource().setUniverse(cat);
    		designer.handles.put(handle, report);
    		designer.createHandles(report, handle);
    		// The save runs through the destination, after its handles exist.
    		if(save)
    			designer.save(handle);

    		return handle;
    	}
    	catch(Exception e)
    	{
    		// Any exception is recorded and null is returned. If it occurs after the removal
    		// above, the report is no longer registered in this designer.
    		setErrorException(e);
    	}

    	return null;

    }

    /**
	 * Gets a list with the resource names of all Parameter objects, including the ones
	 * locked by the specified user.
	 *
	 * @param   user
	 * The user's name.
	 *
	 * @return
	 * The list.
	 */
	public String[] getParameter(String user)
	{
		
		// Same merge as in getQueries, limited to locked entries of class type 11, and skipped
		// when there is no user or lock.
		String[] names = getParameter();
		if(user == null || !((MultiUserCatalogAPI)catapi).hasLock(user))
			return names;
		Vector list = (Vector)((MultiUserCatalogAPI)catapi).locksByUser.get(user);
		String name;
		String[] temp;
		int len = names.length;
		Vector lst = new Vector();
		for(int j = list.size(); --j >= 0;)
		{
			name = (String)list.elementAt(j);
			if(((MultiUserCatalogAPI)catapi).hasLock(user) && ((MultiUserCatalogAPI)catapi).getClassType(((MultiUserCatalogAPI)catapi).getObjectForUser(name, user)) == 11)
			{
				name = ((UserData)((MultiUserCatalogAPI)catapi).userDataByHandle.get(name)).node.getResourceName();
				if(!containsName2(names, name))
					lst.addElement(name);
			}
		}
        
        // Locked names are appended in the lock list's order, after the shared names.
        int i = 0;
        if((i = lst.size()) > 0)
        {
        	temp = new String[len + i];
        	System.arraycopy(names, 0, temp, 0, len);
        	names = temp;
        	for(int j = i; --j >= 0;)
        		names[len++] = (String)lst.elementAt(j);
        }
        return names;

	}

    /**
	 * Returns the list of valid summaries for a specific report, including the ones
	 * locked by the specified user.
	 *
	 * @param   handle
	 * The handle to the report.
	 * @param   user
	 * The user's name.
	 *
	 * @return
	 * The list.
	 */
	public String[] getSummaries(String handle, String user)
	{
		
		// Base summaries come first. The report root is resolved before the user check because its
		// database name is needed for the lookups below.
		String[] names =  getSummaries(handle);
		JetObject obj = getObj(handle);
		obj = getObj(handle);
		JetRptReportPanel report = (JetRptReportPanel) JetObject.getRoot(obj);
        String dbName = report.getDataSource().sourceName.get();
        if(user == null || !((MultiUserCatalogAPI)catapi).hasLock(user))
        	return names;
		Vector list = (Vector)((MultiUserCatalogAPI)catapi).locksByUser.get(user);
		String name;
		String[] temp;
		Vector lst = new Vector();
		int j;
		for(j = list.size(); --j >= 0;)
		{
			name = (String)list.elementAt(j);
			// A locked type-10 entry adds its own resource name.
			if(((MultiUserCatalogAPI)catapi).getClassType(((MultiUserCatalogAPI)catapi).getObjectForUser(name, user)) == 10)
			{
				String resName = ((UserData)((MultiUserCatalogAPI)catapi).userDataByHandle.get(name)).node.getResourceName();
				if(!containsName2(names, resName))
					lst.addElement(resName);
			}
			// Each locked type-5 entry adds all summaries that the catalog universe's database of
			// this report holds valid for that entry's query name.
			if(((MultiUserCatalogAPI)catapi).getClassType(((MultiUserCatalogAPI)catapi).getObjectForUser(name, user)) == 5)
			{
				name = ((UserData)((MultiUserCatalogAPI)catapi).userDataByHandle.get(name)).node.getResourceName();
					
				Vector sums = ((MultiUserCatalogAPI)catapi).catalogUniverse.getDatabase(dbName).getAllSumsValidToQuery(name);
				for(int i = sums.size(); --i >= 0;)
				{
					String str = ((JetUSummary)sums.elementAt(i)).getResourceName();
					// Duplicates are checked against lst as well, because several locked entries
					// can yield the same summary.
					if(!containsName2(names, str) && !lst.contains(str))
						lst.addElement(str);
				}
			}
		}
        
        int len = names.length;
        int i = 0;
        if((i = lst.size()) > 0)
        {
        	temp = new String[len + i];
        	System.arraycopy(names, 0, temp, 0, len);
        	names = temp;
        	for(j = i; --j >= 0;)
        		names[len++] = (String)lst.elementAt(j);
        }
        return names;

	}

    /**
     * Supplies the multi-user API's catalog universe as the catalog that edits go to.
     */
    protected JetUUniverse getEditCatalog()
    {
    	return(((MultiUserCatalogAPI)catapi).catalogUniverse);
    }

    /**
     * Lists the columns, formulas and summaries whose SQL type fits a property that can be changed
     * at runtime. The result is trimmed to the matches, or null after an error or warning.
     */
    public String[] getControlFields(String handle, String property, String user)
    {

        clearMsg();
        JetObject obj = getObj(handle);
        if(obj != null)
        {
            JetProperty pe = obj.nameToProperty(property);
            if(pe != null)
            {
                if(pe.canChangeByOthers())
                {
                	String[] rc;
                	JetUFormula formula;
                	DbColDesc colDesc;
                	Vector formulas, sums, cols;
                	int i0, i2;
                	int c = 0;
                	// SQL types the property accepts. Every candidate below is kept only when the
                	// SQL type of its column description is among them.
                	int[] tps = pe.getMatchingSqlType();
                	JetRptReportPanel rpt = (JetRptReportPanel) JetObject.getRoot(obj);
                    JetRptDataSource rptDataSource = rpt.getDataSource();
                	String qryName = rptDataSource.uQueryName.get();
                	String dbName = rptDataSource.sourceName.get();
                	try
                	{
                		// If the catalog has a type-5 entry for the report's query for this user,
                		// the candidates come from the catalog. Otherwise they come from the
                		// report's data source.
                		String handle2 = ((MultiUserCatalogAPI)catapi).getHandle(dbName, qryName, 5, user);
                		if(handle2 != null)
                		{
                			UserData data = (UserData)((MultiUserCatalogAPI)catapi).userDataByHandle.get(handle2);
                			// Columns are read from the locked node only when the entry belongs to
                			// this user. Otherwise the data source's current query supplies them.
                			if(data != null && data.name.equals(user))
                				cols = ((JetUQueriable)data.node).getFields();
                			else
                			{
                				rptDataSource.getUniverse().getDatabase(dbName).getQueriableByResourceName(qryName);
                				cols = rptDataSource.getAllColumnsInCurQry();
                			}
	                		// The formula and summary names this user may use with the query are
	                		// resolved to objects in the catalog universe's database.
	                		String[] frms = ((MultiUserCatalogAPI)catapi).getFormulaeForQuery(dbName, qryName, user);
	                		formulas = new Vector();
	                		for(i0 = frms.length; --i0 >= 0;)
	                			formulas.addElement(((MultiUserCatalogAPI)catapi).catalogUniverse.getDatabase(dbName).getFormulaByResourceName(frms[i0]));
	                		frms = ((MultiUserCatalogAPI)catapi).getSummariesForQuery(dbName, qryName, user);
	                		sums = new Vector();
	                		for(i0 = frms.length; --i0 >= 0;)
	                			sums.addElement(((MultiUserCatalogAPI)catapi).catalogUniverse.getDatabase(dbName).getSummaryByResourceName(frms[i0]));
                		}
                		else
                		{
                			cols = rptDataSource.getAllColumnsInCurQry();
                			formulas = rptDataSource.getAllFomulasInCurQuery();
                			sums = rptDataSource.getSummariesInCurQuery();
                		}
                		// rc is sized for the case where every candidate matches, and c counts the
                		// filled slots; rc2 trims the array to c. Example: 4 columns, 2 formulas
                		// and 1 summary give length 7, and 3 matches return an array of 3.
                		rc = new String[(cols == null? 0: cols.size())+(formulas == null? 0: formulas.size())+(sums == null? 0: sums.size())];

                		// find the group the object lives in, if any
                		JetObject parent = obj;
                		String gb = null;
                        // Climbs the parents until a group panel is found. gb stays null for an
                        // object outside any group, and a blank groupBy counts as none.
                        while (parent != null && !(parent instanceof JetRptGroupPanel))
                            parent = (JetObject) parent.getParent();
                        if(parent != null)
                        {
                            gb = ((JetRptGroupPanel)parent).groupBy.get();
                            if(gb != null && gb.trim().length() == 0)
                                gb = null;
                        }
                        // Formulas without a column description are skipped. A summary among them
                        // passes only with no groups outside a group, or with exactly one group
                        // equal to gb (ignoring case) inside one. Example: inside group Region, a
                        // summary grouped by [Region] passes, while [Region, City] or [] is
                        // skipped.
                        for(i0 = formulas == null? 0: formulas.size(); --i0 >= 0;)
                		{
                			formula = (JetUFormula)formulas.elementAt(i0);
                			if((colDesc = formula.getColDesc()) == null)
                				continue;
                			if(formula instanceof JetUSummary)
                			{
                				Vector vGbs = formula.getGroupByVector();
                				i2 = vGbs == null? 0: vGbs.size();
                				if(i2 == 0 && gb != null || i2 != 0 && gb == null || i2 > 1 || gb != null && !gb.equalsIgnoreCase(vGbs.elementAt(0).toString()))
                					continue;
                			}
							if(containsInt(tps, colDesc.getSqlType()))
                    			rc[c++] = ((JetUDBTreeNode)formula).getResourceName();
                		}
                		// A summary passes when areEqualIgnoreCase accepts gb and its group-by
                		// field and its SQL type matches.
                		for(i0 = sums == null? 0: sums.size(); --i0 >= 0;)
                		{
                			formula = (JetUSummary)sums.elementAt(i0);
                            if ((colDesc = formula.getColDesc()) != null && GuiUtil.areEqualIgnoreCase(gb, ((JetUSummary)formula).getGroupByFld()) && containsInt(tps, colDesc.getSqlType()))
                				rc[c++] = ((JetUDBTreeNode)formula).getResourceName();
                		}
						// Columns come last, so the result lists formulas, then summaries, then
						// columns, each set in reverse of its source order.
						for(i0 = cols.size(); --i0 >= 0;)
                		{
							JetUResourceEntity col = (JetUResourceEntity)cols.elementAt(i0);
							if(containsInt(tps, col.getColDesc().getSqlType()))
							{
								String name = ((JetUDBTreeNode)col).getResourceName();
								rc[c++] = name;
							}
						}
						String[] rc2 = new String[c];
						System.arraycopy(rc, 0, rc2, 0, c);
						return rc2;
                	}
                	catch(Exception e)
                	{
                		// Any failure while collecting is recorded, and the method ends with null.
                		setErrorException(e);
                	}
                }
                else
                    setWarning("getControlFields(\"" + handle + "\",\"" + property + 
                               "\"): Property " + property + " of " + handle +
                               " cannot be changed at runtime.");
            }
            else
                setError("getControlFields(\"" + handle + "\",\"" + property + 
                         "\"): " + property + 
                         " is not a property in " + handle + '.');
        }
        else
            setError("getControlFields(\"" + handle + "\",\"" + 
                             property + 
                     "\"): Illegal handle " + handle + '.');
        return null;

    }

    /**
     * Binds property to changeBy only when changeBy exactly equals (case-sensitive) one of the
     * names getControlFields returns for the same user. That call repeats the handle and property
     * checks.
     */
    public boolean setControlFields(String handle, String property, String changeBy, String user)
    {

        clearMsg();
        JetObject obj = getObj(handle);
        if(obj != null)
        {
            JetProperty pe = obj.nameToProperty(property);
            if(pe != null)
            {
                if(pe.canChangeByOthers())
                {
                    String[] fields = getControlFields(handle, property, user);
                    if(fields != null)
                    {
                    	for(int i = fields.length; --i >= 0;)
                        {
                        	if(changeBy.equals(fields[i]))
                        	{
                                // The property is fetched again through the handle map, and
                                // setChangeByObject stores the binding on it.
                                JetProperty pe2 = ((JetObject)handles.get(handle)).nameToProperty(property);
                                pe2.setChangeByObject(changeBy);
                                return true;
                        	}
                        }
                    }
                    // Reached when the candidate list is null or has no exact match.
                    setError("setControlFields(\"" + handle + "\",\"" + property + 
                             "\",\"" + changeBy + "\"): Illegal field name " +
                             changeBy + '.');
                }
                else
                    setWarning("setControlFields(\"" + handle + "\",\"" + property + 
                               "\",\"" + changeBy + 
                               "\"): Property " + property + " of " + handle +
                               " cannot be changed at runtime.");
            }
            else
                setError("setControlFields(\"" + handle + "\",\"" + property + 
                         "\",\"" + changeBy + 
                         "\"): " + property + 
                         " is not a property in " + handle + '.');
        }
        else
            setError("setControlFields(\"" + handle + "\",\"" + 
                             property + "\",\"" +
                             changeBy + 
                     "\"): Illegal handle " + handle + '.');
        return false;

    }

    /**
     * Checks whether the summary or formula mapped by mapName is grouped by groupBy.
     */
    boolean isAggregateGroupedBy(String parent, String groupBy, String mapName, String user)
    {
    	
    	boolean result = false;
		JetObject parentObj = (JetObject) handles.get(parent);
		JetUResourceEntity colNode = null;
		JetRptReportPanel rpt = (JetRptReportPanel) JetObject.getRoot(parentObj);
        JetRptDataSource rptDataSource = rpt.getDataSource();
    	// The mapping name is resolved in the catalog universe under the report's database and
    	// query, so the user's locked edits are seen.
    	colNode = ((MultiUserCatalogAPI)catapi).catalogUniverse.getResourceByName(rptDataSource.sourceName.get(), rptDataSource.uQueryName.get(), mapName);
        // JetUSummary is tested before JetUFormula because a summary is also a formula. A summary
        // compares its single group-by field ignoring case, a formula decides through isGroupBy,
        // and anything else, an unresolved name included, gives false.
        if (colNode instanceof JetUSummary)
        {
            JetUSummary sum = (JetUSummary) colNode;
            result = sum.getGroupByFld().equalsIgnoreCase(groupBy);
        }
        else if (colNode instanceof JetUFormula)
        {
            JetUFormula formula = (JetUFormula) colNode;
            result = formula.isGroupBy(groupBy);
        }
    	
    	return result;

    }

	/**
	 * Wraps an existing catalog API and sets iType to 3 after the base constructor, as the public
	 * constructor does.
	 */
	MultiUserDesigner(MultiUserCatalogAPI api)
	{
		super(api);
		this.iType = 3;
	}

    /**
     * Initialises a new instance of a multi-user design engine with the given universe catalog.
     *
     * @param   dirName
     * The directory where the catalog resides.
     * @param   catName
     * The catalog name.
     */
    public MultiUserDesigner(String dirName, String catName) throws ReadFailureException, UniverseFileException
    {

        // Delegates without user information.
        this(dirName, catName, null);

    }

    /**
     * Initialises a new instance of a multi-user design engine with the given universe catalog.
     *
     * @param   dirnam
     * The directory where the catalog resides.
     * @param   cat
     * The catalog name.
     * @param   info
     * Basic user information.
     */
    public MultiUserDesigner(String dirnam, String cat, DesignerUserInfo info) throws ReadFailureException, UniverseFileException
    {
    	
    	iType = 3;
    	Env.checkEnv(null);
        // Info whose title is null and whose name equals one of the two caller-ID constants sets
        // callerID. Any other info supplies uid and key from its name and title.
        if(info != null)
        {
        	if(info.userTitle == null && info.userName != null &&(info.userName.equals(uid_s1) || info.userName.equals(uid_p1)))
        	{
        		callerID = info.userName;
        	}
        	else
        	{
        		uid = info.userName;
        		key = info.userTitle;
        	}
        }
    	// checkUser runs only when both credentials or a caller ID are present. Otherwise the
    	// licence check waits for later calls such as create.
    	if(uid != null && key != null || callerID != null)
    		checkUser();
        // The catalog file is tried as given, then with .cat appended, and an existing file is
        // opened directly by the catalog API. If neither exists, a default universe is built. A
        // name without either suffix gets .cat appended for that build.
        File f = new File(dirnam, cat);
        if(f.exists())
        {
        	catapi = new MultiUserCatalogAPI(dirnam, cat);
        }
        else
        {
        	f = new File(dirnam, cat + ".cat");
        	if(f.exists())
        	{
        		catapi = new MultiUserCatalogAPI(dirnam, cat + ".cat");
        	}
        	else
        	if(cat.endsWith(".cat") || cat.endsWith(".cat.xml"))
        	{
        		// No file exists and the name already ends in .cat or .cat.xml. Two default
        		// universes are built separately from the same path, so the API receives two
        		// distinct instances, and the suffix is split off the name. Example: sales.cat.xml
        		// becomes sales with suffix .cat.xml.
        		JetUUniverse unv = JetUUniverse.BuildDefaultUniverse(dirnam + File.separatorChar + cat);
        		JetUUniverse cat2 = JetUUniverse.BuildDefaultUniverse(dirnam + File.separatorChar + cat);
 	        	String suffix = ".cat";
            	if(cat.endsWith(".cat"))
            	{
            		cat = cat.substring(0, cat.indexOf(".cat"));
            	}
            	else
            	{
            		cat = cat.substring(0, cat.indexOf(".cat.xml"));
            		suffix = ".cat.xml";
            	}
        		catapi = new MultiUserCatalogAPI(unv, cat2, dirnam, cat, suffix);
        	}
        	else
        		catapi = new MultiUserCatalogAPI(
            		JetUUniverse.BuildDefaultUniverse(dirnam + File.separatorChar + cat + ".cat"),
            		JetUUniverse.BuildDefaultUniverse(dirnam + File.separatorChar + cat + ".cat"),
            		dirnam, cat);
        }
    
    }

    /**
     * Creates a new report with a default layout.
     *
     * @return
     * The handle for this report instance, or null on error.
     */
    public String create(String name, String query, String user)
    {
        // Delegates with an empty data source name.
        return create(name, "", query, user);
    }

    /**
     * Creates a new report with a default layout.
     *
     * @param   name
     * The name of this report instance.
     * @param   dataSourceName
     * The data source the report reads from; "" for the default one.
     * @param   query
     * The query the report is built on.
     * @param   user
     * The user whose locked queries are accepted too, or null for the shared queries alone.
     *
     * @return
     * The handle for this report instance, or null on error.
     */
    public String create(String name, String dataSourceName, String query, String user)
    {
    	
    	// The licence is checked on every create. Without it, only initError is reported.
    	checkUser();
        if(licensed)
        {
	        String handle = getReportHandle(name);
	        File f = new File(getReportFileName(handle));
	        clearMsg();
	        // A name that clashes with an open report or with an existing report file is an error,
	        // and nothing is created.
	        if(handles.get(handle) != null || f.exists())
	        {
	            setError("create(\"" + name + "\",\"" + query + 
	                     "\"): Report " + name + " has existed in current catalog.");
	        }
	        else if((handle = create(f, handle, dataSourceName, query, user)) != null)
	            return handle;
        }
        else
        	setError(initError);
        return null;

    }

    /**
     * Picks the query names a new report may use, then builds the report file with the shared
     * create routine.
     */
    String create(File file, String handle, String dataSourceName, String query, String user)
    {
    	
    	String[] names;
    	// Without a user, the offered queries are the data source's. Otherwise they are the
    	// queries the catalog API lists for the user.
    	if(user == null)
    		names = getQueries(dataSourceName);
    	else
    		names = ((MultiUserCatalogAPI)catapi).getQueries(user);
    	// The new report is built against the catalog universe, with the chosen names as the
    	// allowed queries.
    	return create(file, handle, query, names, dataSourceName, ((MultiUserCatalogAPI)catapi).catalogUniverse);

    }

    /**
     * Inserts a group, field or barcode object into the specified parent handle.
     *
     * @param   user
     * The user's name.
     * @param   parent
     * The handle to the parent object.
     * @param   type
     * The object type.
     * @param   name
     * The instance name of the new object, or empty for a generated one.
     * @param   mappingName
     * The data the object is bound to.
     *
     * @return
     * The complete handle if the operation was successful, else null.
     */
	public String insert(String user, String parent, int type, String name, String mappingName)
	{

		String str;
		JetObject obj;
		clearMsg();
		// Types 0 and 1 can never go into a parent, so they fail before the parent is even looked
		// up.
		if(type == 0 || type == 1)
		{
			setError("insert(\"" + parent + "\"," + type + ",\"" + name + "\"): " +
					 "The " + Designer.typeNames[type] + " can not insert any parent.");
			return null;
		}
		// Every case below either sets child or sets an error; only a non-null child is named,
		// added and registered.
		obj = (JetObject)handles.get(parent);
		if(obj != null)
		{
			if(obj instanceof JetContainable)
			{
				JetObject child = null;
				String[] fields;
				boolean b;
				switch(type)
				{
				case 2: // group
					{
						// A group may only go directly into a page or another group. The new
						// group's groupBy is the mapping name.
						if(obj instanceof JetRptPagePanel || obj instanceof JetRptGroupPanel)
						{
							child = new JetRptGroupPanel();
							((JetRptGroupPanel)child).setEditable();
							((JetRptGroupPanel)child).groupBy.set(mappingName);
						}
						else
						{
							setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\"): " +
									 "Cannont insert group into " +
									 parent + ", because of the " + parent +
									 " is not a page or group instance.");
							break;
						}
						// move the detail and group panels into the new group
						Vector kids = ((JetContainable)obj).getChildren();
						for(int i = 0; i < kids.size(); i++)
						{
							JetObject ko = (JetObject) kids.elementAt(i);
							if(ko instanceof JetRptDetailPanel || ko instanceof JetRptGroupPanel)
							{
								 // Moved children lose their handles here because their qualified
								 // names change under the new group. createHandles on the new
								 // group registers them again.
								 String pn = ko.getQualifyName();
								 handles.remove(pn);
								 destroyHandles((JetContainable) ko, pn);
								 ((JetContainable)obj).remove(ko);
								 ((JetContainable)child).add(ko);
							}
						}
						// Each new group also gets a header and a footer panel, added after the
						// moved children.
						JetObject grp = new JetRptGroupHeaderPanel();
						grp.setInstName("GroupHeader");
						((JetContainable)child).add(grp);
						grp = new JetRptGroupFooterPanel();
						grp.setInstName("GroupFooter");
						((JetContainable)child).add(grp);
					}
					break;
				// These types need no mapping name, so this overload refuses them with an error.
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
				case 37:
				case 38:
				case 39:
				case 40:
				case 41:
				case 42:
				case 43:
				case 44:
				case 45:
				case 46:
				case 47:
				case 48:
				case 49:
				case 50:
					setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\",\"" + mappingName + "\"): " +
						 "Insert " + Designer.typeNames[type] + " unnecessary mapping name.");
					break;
				case 11: // database field
					if(!(obj instanceof JetRptSection) && !(obj instanceof JetRptTextObject))
					{
						setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\",\"" + mappingName + "\"): " +
								 "Cannont insert database field into " +
								 parent + ", because of the " + parent +
								 " is not a section or text object.");
						break;
					}
					// The mapping must be a column this user can see for the report's query. Its
					// format comes from getFormat.
					fields = getDBFields(parent, user);
					if(containsName(fields, mappingName))
					{
						child = new JetRptDBField();
						((JetRptDBField)child).setEditable();
						((JetString)((JetRptDBField)child).columnName).set(mappingName);
						((JetString)((JetRptDBField)child).format).set(getFormat(obj, mappingName));
					}
					else
						setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\",\"" + mappingName + "\"): " +
								 "Mapping name " + mappingName + " of DBField cannot be used in current query.");
					break;
				case 12:
					if(!(obj instanceof JetRptSection) && !(obj instanceof JetRptTextObject))
					{
						setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\",\"" + mappingName + "\"): " +
								 "Cannont insert parameter into " +
								 parent + ", because of the " + parent +
								 " is not a section or text object.");
						break;
					}
					// Type 12 also builds a database field, but it checks the name against the
					// shared column list without the user.
					fields = getDBFields(parent);
					if(containsName(fields, mappingName))
					{
						child = new JetRptDBField();
						((JetRptDBField)child).setEditable();
						((JetString)((JetRptDBField)child).columnName).set(mappingName);
						((JetString)((JetRptDBField)child).format).set(getFormat(obj, mappingName));
					}
					else
						setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\",\"" + mappingName + "\"): " +
								 "Illegal mapping name of parameter.");
					break;
				case 13: // formula
					if(!(obj instanceof JetRptSection) && !(obj instanceof JetRptTextObject))
					{
						setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\",\"" + mappingName + "\"): " +
								 "Cannont insert formula into " +
								 parent + ", because of the " + parent +
								 " is not a section or text object.");
						break;
					}
					// The formula list includes the formulas that this user's locks add. The
					// format is looked up as a class-type 9 mapping through the report at
					// currentHandle.
					fields = getFormulae(parent, user);
					if(containsName(fields, mappingName))
					{
						child = new JetRptDBField();
						((JetRptDBField)child).setEditable();
						((JetString)((JetRptDBField)child).columnName).set(mappingName);
						((JetString)((JetRptDBField)child).format).set(getFormatOfMapping(((JetRptReportPanel)getObj(currentHandle)).getDataSource().sourceName.get(), obj, mappingName, 9, user));
					}
					else
						setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\",\"" + mappingName + "\"): " +
								 "Mapping name " + mappingName + " of formula cannot be used in current query.");
					break;
				case 14: // summary
					if(!(obj instanceof JetRptSection) && !(obj instanceof JetRptTextObject))
					{
						setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\",\"" + mappingName + "\"): " +
								 "Cannont insert summary into " +
								 parent + ", because of the " + parent +
								 " is not a section or text object.");
						break;
					}
					fields = getSummaries(parent, user);
					if(containsName(fields, mappingName))
					{
						// Aggregates are refused in page headers and footers. A detail panel
						// accepts any listed summary, and any other section needs isValidForGroup
						// to agree.
						if(obj instanceof JetRptPageHeaderPanel || obj instanceof JetRptPageFooterPanel)
						{
							setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\",\"" + mappingName + "\"): " +
									 JResource.getMessage("RPT_CANNOT_INS_AGG") + ' ' + parent + '.');
							break;
						}
						if(obj instanceof JetRptDetailPanel)
							b = true;
						else
							b = isValidForGroup(obj, mappingName, user);
						if(b)
						{
							child = new JetRptDBField();
							((JetRptDBField)child).setEditable();
							((JetString)((JetRptDBField)child).columnName).set(mappingName);
							((JetString)((JetRptDBField)child).format).set(getFormatOfMapping(((JetRptReportPanel)getObj(currentHandle)).getDataSource().sourceName.get(), obj, mappingName, 10, user));
						}
						else
						{
							setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\",\"" + mappingName + "\"): " +
									 JResource.getMessage("RPT_CANNOT_INS_AGG") + ' ' + parent + '.');
						}
					}
					else
						setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\",\"" + mappingName + "\"): " +
								 "Mapping name " + mappingName + " of summary cannot be used in current query.");
					break;
				case 15: // parameter
					if(!(obj instanceof JetRptSection) && !(obj instanceof JetRptTextObject))
					{
						setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\",\"" + mappingName + "\"): " +
								 "Cannont insert parameter into " +
								 parent + ", because of the " + parent +
								 " is not a section or text object.");
						break;
					}
					// Parameter names include those locked by this user. The format is looked up
					// as a class-type 11 mapping.
					fields = getParameter(user);
					if(containsName(fields, mappingName))
					{
						child = new JetRptParameterField();
						((JetRptParameterField)child).setEditable();
						((JetString)((JetRptParameterField)child).param).set(mappingName);
						((JetString)((JetRptField)child).format).set(getFormatOfMapping(((JetRptReportPanel)getObj(currentHandle)).getDataSource().sourceName.get(), obj, mappingName, 11, user));
					}
					else
						setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\",\"" + mappingName + "\"): " +
								 "Illegal mapping name of parameter.");
					break;
				case 60: // barcode
					if(!(obj instanceof JetRptSection) && !(obj instanceof JetRptTextObject))
					{
						setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\",\"" + mappingName + "\"): " +
								 "Cannont insert barcode field into " +
								 parent + ", because of the " + parent +
								 " is not a section or text object.");
						break;
					}
					// The barcode is created whether or not the mapping name is a shared column.
					// Only a known column is written into it.
					child = new JetRptBarcode();
					((JetRptBarcode)child).setEditable();
					if(containsName(getDBFields(parent), mappingName))
						((JetString)((JetRptDBField)child).columnName).set(mappingName);
					break;
				default:
					setError("insert(\"" + user + "\"," + parent + "\"," + type + ",\"" + name + "\",\"" + mappingName + "\"): " +
							 "Illegal class type.");
					break;
				}
				if(child != null)
				{
					// A duplicate name sets a warning and the generated name is kept, as in
					// insertChart.
					if(hasChildNamed((JetContainable)obj, name))
					{
						str = "The " + name + " has existed in " + parent + '.';
						setWarning("insert(\"" + user + "\"," + parent + "\"," + type +
								   ",\"" + name + "\"," + "\"" + mappingName + 
								   "\"): " + str);
						name = null;
					}
					if(name != null && name.length() > 0)
						child.setInstName(name);
					// A section receives the new child at index 0; any other container appends it.
					if(obj instanceof JetRptSection)
						((JetRptSection)obj).add(child, 0);
					else
						((JetContainable)obj).add(child);
					// The qualified name is read after the child has joined its parent. It is both
					// the handle key and the return value.
					name = child.getQualifyName();
					handles.put(name, child);
					// Only a group has children that need handles: its header, footer and moved
					// panels.
					if(child instanceof JetRptGroupPanel)
						createHandles((JetContainable) child, name);
					// Template objects are completed through afterInit once they are registered.
					if(child instanceof JRObjectTemplate)
						((JRObjectTemplate) handles.get(name)).afterInit();
					return(name);
				}
			}
			else
				setError("insert(\"" + user + "\"," + parent + "\"," + type +
						 ",\"" + name + "\"," + "\"" + mappingName + "\"): " +
						 "The " + parent + " is not a container.");
		}
		else
			setError("insert(\"" + user + "\"," + parent + "\"," + type +
					 ",\"" + name + "\"," + "\"" + mappingName + "\"): " +
					 "Illegal handle " + parent + '.');
		return null;

	}

	/**
	 * Inserts a chart with one mapped value and two grouping levels.
	 */
	public String insert(String handle, String name, String title, int type,
		String group1, 
		String group2, 
		String map,
		ChartLegendInfo legend, ChartLabelInfo label, String user)
	{
		
		// Passes true for _3d on every call.
		return insertChartByType(handle, name, title, type, group1, group2, map, legend, label, user, true);

	}

	private String insertChartByType(
		String handle,
		String name,
		String title,
		int type,
		String group1, 
		String group2, 
		String map,
		ChartLegendInfo legend, ChartLabelInfo label, String user, boolean _3d)
	{
		

		// mapChartType turns the public type into one internal type, or into a type followed by a
		// subtype. A null or empty result means an unknown type, and the error then lists every
		// defined chart type name.
		ArrayList list = Designer.mapChartType(type);
		if(list == null || list.size() == 0)
		{
			String err = "";
			err = Designer.chartTypeNames[0];
			for(int i = 1; i < Designer.chartTypeNames.length; i++)
				err += ", " + Designer.chartTypeNames[i];
			err += '.';
			err = "insert chart: Illegal chart type " +
					   type + ". The type must be one of the " +
					   err + " that have been defined in the Designer.";
			setError(err);
			return null;
		}
		
		int type2 = -1;
		int subType = -1;
		boolean hasSubType = false;
		// With one element, subType stays -1 and hasSubType false. With two or more, the first two
		// are the type and the subtype.
		if(list.size() == 1)
			type2 = ((Integer)list.get(0)).intValue();
		else
		{
			type2 = ((Integer)list.get(0)).intValue();
			subType = ((Integer)list.get(1)).intValue();
			hasSubType = true;
		}
		
		// This entry takes a single mapped value, so it is wrapped into a one-element array for
		// insertChart.
		String[] map2 = new String[1];
		map2[0] = map;
		return insertChart(handle, name, title, hasSubType, type2, subType, group1, group2, map2, legend, label, user, _3d);
	}

	/**
	 * Inserts a crosstab into a report or group header or footer and returns its qualified handle,
	 * or null after an error.
	 */
	public String insert(
		String parent,
		String name,
		CTRowColFieldInfo[] rowFields,
		CTRowColFieldInfo[] colFields,
		CTAggFieldInfo[] aggFields,
		String user)
	{
		
		clearMsg();
		// The global universe is set to the catalog universe before any lookup.
		JetUUniverse.setUniverse(((MultiUserCatalogAPI)catapi).catalogUniverse);
		// A crosstab needs at least one aggregate field. This check runs before the parent lookup.
		if (aggFields == null || aggFields.length == 0)
		{
			setError(
				"insert(\"" + parent + "\",\"" + name + "\"," + formatAggFields("CTRowColFieldInfo", rowFields) + ','
					+ formatAggFields("CTRowColFieldInfo", colFields) + ','
					+ formatAggFields("CTAggFieldInfo", aggFields)
					+ "): In a crosstab at least there is a aggregate field.");
			return null;
		}

		JetObject obj = (JetObject) handles.get(parent);
		if (obj != null)
		{
			if (obj instanceof JetContainable)
			{
				if (obj instanceof JetRptReportHeaderPanel
					|| obj instanceof JetRptReportFooterPanel
					|| obj instanceof JetRptGroupHeaderPanel
					|| obj instanceof JetRptGroupFooterPanel)
				{
					String[] s1 = getDBFields(parent, user);
					String[] s2 = getFormulae(parent, user);
					// Each of the three field arrays is tested against the user's column list and
					// formula list separately, and passes when either test passes.
					if ((allFieldsIn(s1, rowFields) || allFieldsIn(s2, rowFields))
						&& (allFieldsIn(s1, colFields) || allFieldsIn(s2, colFields))
						&& (allFieldsIn(s1, aggFields) || allFieldsIn(s2, aggFields)))
					{
						// The crosstab handler is created once per designer and then reused.
						if (crosstabHandler == null)
						{
							crosstabHandler = new CrosstabHandler();
						}

						JetRptCTCrossTab crosstab =
							crosstabHandler.create(
								((JetRptReportPanel) JetObject.getRoot(obj)).getDataSource(),
								rowFields,
								colFields,
								aggFields);
						// A non-empty name is applied before the crosstab joins the parent.
						if (name != null && name.length() > 0)
							((JetObject) crosstab).setInstName(name);
						((JetContainable) obj).add(crosstab);

                        String col;
						Vector vec = ((JetRptDataContainer) crosstab).getChildren();
						// Aggregate cells get the fixed format #,###.00. Other crosstab fields
						// take the first format offered for their column by the shared universe.
						for(int i = 0; i < vec.size(); i++)
						{
							JetObject comp = (JetObject)vec.elementAt(i);
							if(comp instanceof JetRptCTDBField)
							{
								if(comp instanceof JetRptCTAggField)
								{
                                    col = "#,###.00";
                                	((JetString)((JetRptField)comp).format).set(col);
								}
								else
								{
	                                col = getColumnFormats(comp, ((MultiUserCatalogAPI)catapi).universe)[0];
                                	((JetString)((JetRptField)comp).format).set(col);
								}
							}
						}

						name = ((JetObject) crosstab).getQualifyName();
						handles.put(name, crosstab);
						createHandles(crosstab, name);

						// The crosstab is marked editable only after its handles are registered.
						crosstab.setEditable();

						return name;
					}
					else
					{
						setError(
							"insert(\""
								+ parent
								+ "\",\""
								+ name
								+ "\","
								+ formatAggFields("CTRowColFieldInfo", rowFields)
								+ ','
								+ formatAggFields("CTRowColFieldInfo", colFields)
								+ ','
								+ formatAggFields("CTAggFieldInfo", aggFields)
								+ "): Mapping name cannot be used in current query"
								+ " or the summary or parameter mapping name are beening used."
								+ " Because of summary and parameter can not be put in the crosstab.");
					}
				}
				else
				{
					setError(
						"insert(\""
							+ parent
							+ "\",\""
							+ name
							+ "\","
							+ formatAggFields("CTRowColFieldInfo", rowFields)
							+ ','
							+ formatAggFields("CTRowColFieldInfo", colFields)
							+ ','
							+ formatAggFields("CTAggFieldInfo", aggFields)
							+ "): "
							+ "The crosstab can not be put in the "
							+ obj.getInstName()
							+ ". Because of it only is put in the header/footer of page or group.");
				}
			}
			else
			{
				setError(
					"insert(\""
						+ parent
						+ "\",\""
						+ name
						+ "\","
						+ formatAggFields("CTRowColFieldInfo", rowFields)
						+ ','
						+ formatAggFields("CTRowColFieldInfo", colFields)
						+ ','
						+ formatAggFields("CTAggFieldInfo", aggFields)
						+ "): "
						+ "The " + parent + " is not a container.");
			}
		}
		else
		{
			setError(
				"insert(\""
					+ parent
					+ "\",\""
					+ name
					+ "\","
					+ formatAggFields("CTRowColFieldInfo", rowFields)
					+ ','
					+ formatAggFields("CTRowColFieldInfo", colFields)
					+ ','
					+ formatAggFields("CTAggFieldInfo", aggFields)
					+ "): "
					+ "Illegal handle " + parent + '.');
		}
		return null;

	}

		/**
		 * Same as the other crosstab insert, plus layout options: totals placement, repeated row
		 * headers, vertical layout, orphan-header avoidance and the boundary value.
		 */
		public String insert(
			String parent,
			String name,
			boolean avoidOrphanHeader,
			boolean columnTotalOnLeft,
			boolean rowTotalOnTop,
			boolean repeatRowHeader,
			boolean verticalLayout,
			int boundaryValue,
			CTRowColFieldInfo[] rowFields,
			CTRowColFieldInfo[] colFields,
			CTAggFieldInfo[] aggFields,
			String user)
		{
			
			clearMsg();
			if (aggFields == null || aggFields.length == 0)
			{
				setError(
					"insert(\"" + parent + "\",\"" + name + "\"," + formatAggFields("CTRowColFieldInfo", rowFields) + ','
						+ formatAggFields("CTRowColFieldInfo", colFields) + ','
						+ formatAggFields("CTAggFieldInfo", aggFields) + ',' + user
						+ "): In a crosstab at least there is a aggregate field.");
				return null;
			}
	
			JetObject obj = (JetObject) handles.get(parent);
			if (obj != null)
			{
				if (obj instanceof JetContainable)
				{
					if (obj instanceof JetRptReportHeaderPanel
						|| obj instanceof JetRptReportFooterPanel
						|| obj instanceof JetRptGroupHeaderPanel
						|| obj instanceof JetRptGroupFooterPanel)
					{
						String[] s1 = getDBFields(parent, user);
						String[] s2 = getFormulae(parent, user);
						if ((allFieldsIn(s1, rowFields) || allFieldsIn(s2, rowFields))
							&& (allFieldsIn(s1, colFields) || allFieldsIn(s2, colFields))
							&& (allFieldsIn(s1, aggFields) || allFieldsIn(s2, aggFields)))
						{
							
	
							if (crosstabHandler == null)
							{
								crosstabHandler = new CrosstabHandler();
							}
	
							JetRptCTCrossTab crosstab =
								crosstabHandler.create(
									((JetRptReportPanel) JetObject.getRoot(obj)).getDataSource(),
									rowFields,
									colFields,
									aggFields);
	
							// The crosstab is made editable and gets the layout options before it
							// joins the parent.
							crosstab.setEditable();
							crosstab.boundaryValue.set(boundaryValue);
							crosstab.rowTotalOnTop.set(rowTotalOnTop);
							crosstab.columnTotalOnLeft.set(columnTotalOnLeft);
							crosstab.repeatRowHeader.set(repeatRowHeader);
							crosstab.verticalLayout.set(verticalLayout);
							crosstab.avoidOrphanHeader.set(avoidOrphanHeader);
							if (name != null && name.length() > 0)
								((JetObject) crosstab).setInstName(name);
							((JetContainable) obj).add(crosstab);

                            String col;
							Vector vec = ((JetRptDataContainer) crosstab).getChildren();
							for(int i = 0; i < vec.size(); i++)
							{
								JetObject comp = (JetObject)vec.elementAt(i);
								if(comp instanceof JetRptCTDBField)
								{
									if(comp instanceof JetRptCTAggField)
									{
                                        col = "#,###.00";
	                                	((JetString)((JetRptField)comp).format).set(col);
									}
									else
									{
                                        // In this overload, the first column format comes from the
                                        // catalog universe.
                                        col = getColumnFormats(comp, ((MultiUserCatalogAPI)catapi).catalogUniverse)[0];
	                                	((JetString)((JetRptField)comp).format).set(col);
									}
								}
							}
	
							name = ((JetObject) crosstab).getQualifyName();
							handles.put(name, crosstab);
							createHandles(crosstab, name);
	
							// A controller is attached to the new crosstab; no reference to it is
							// kept here.
							new APICrossTabController(crosstab);
	
							return name;
						}
						else
						{
							setError(
								"insert(\""
									+ parent
									+ "\",\""
									+ name
									+ "\","
									+ formatAggFields("CTRowColFieldInfo", rowFields)
									+ ','
									+ formatAggFields("CTRowColFieldInfo", colFields)
									+ ','
								+ formatAggFields("CTAggFieldInfo", aggFields) + ',' + user
									+ "): Mapping name cannot be used in current query"
									+ " or the summary or parameter mapping name are beening used."
									+ " Because of summary and parameter can not be put in the crosstab.");
						}
					}
					else
					{
						setError(
							"insert(\""
								+ parent
								+ "\",\""
								+ name
								+ "\","
								+ formatAggFields("CTRowColFieldInfo", rowFields)
								+ ','
								+ formatAggFields("CTRowColFieldInfo", colFields)
								+ ','
								+ formatAggFields("CTAggFieldInfo", aggFields) + ',' + user
								+ "): "
								+ "The crosstab can not be put in the "
								+ obj.getInstName()
								+ ". Because of it only is put in the header/footer of page or group.");
					}
				}
				else
				{
					setError(
						"insert(\""
							+ parent
							+ "\",\""
							+ name
							+ "\","
							+ formatAggFields("CTRowColFieldInfo", rowFields)
							+ ','
							+ formatAggFields("CTRowColFieldInfo", colFields)
							+ ','
								+ formatAggFields("CTAggFieldInfo", aggFields) + ',' + user
							+ "): "
							+ "The " + parent + " is not a container.");
				}
			}
			else
			{
				setError(
					"insert(\""
						+ parent
						+ "\",\""
						+ name
						+ "\","
						+ formatAggFields("CTRowColFieldInfo", rowFields)
						+ ','
						+ formatAggFields("CTRowColFieldInfo", colFields)
						+ ','
								+ formatAggFields("CTAggFieldInfo", aggFields) + ',' + user
						+ "): "
						+ "Illegal handle " + parent + '.');
			}
			return null;
	
		}

    /**
     * Lists the fields that can drive property on the object. user only appears in the error text.
     */
    public String[] getChangedByFields(String handle, String property, String user)
    {

        clearMsg();
        JetObject obj = getObj(handle);
        String[] names;
        if(obj != null)
        {
            Vector names2 = new Vector();
            try
            {
                // Failures in findMatchingFields are ignored and leave the empty vector, so the
                // caller gets an empty array.
                names2 = findMatchingFields(obj, property);
            }
            catch(Exception e)
            { }
            names = new String[names2.size()];
            names2.copyInto(names);
        }
        else
        {
            // An unknown handle also yields an empty array, not null, with an error set.
            names = new String[0];
            setError("getChangedByFields(\"" + handle + "\", \"" + 
                     property + "\", \"" + user + "\"): void handle");
        }
        return names;

    }

    /**
     * Gets the list of possible format strings for the selected object.
     *
     * @param   handle
     * The handle of the object.
     *
     * @return
     * The list.
     */
    public String[] getFormats(String handle, String user)
    {

        // user is unused; the formats come from the catalog universe.
        return getColumnFormats(getObj(handle), ((MultiUserCatalogAPI)catapi).catalogUniverse);

    }

    /**
     * Checks whether the aggregate mapped by mappingName is grouped by the group of obj
     * (or by the report for report header/footer).
     */
    boolean isValidForGroup(JetObject obj, String mappingName, String usr)
    {
    	

        JetRptReportPanel report = (JetRptReportPanel) JetObject.getRoot(obj);
        JetRptDataSource cube = report.getDataSource();
        JetUFormula formula;
        // Resolved in the catalog universe so that the user's locked edits count.
        JetUResourceEntity colNode =
        ((MultiUserCatalogAPI)catapi).catalogUniverse.getResourceByName(cube.sourceName.get(), cube.uQueryName.get(), mappingName);
        // A text object is checked through the section that holds it. Report header and footer
        // check against "REPORT". Any other section is taken to be a direct child of a group
        // panel, and that panel's groupBy is used.
        JetObject sec = obj instanceof JetRptTextObject? (JetObject)obj.getParent(): obj;
        String groupBy = sec instanceof JetRptReportHeaderPanel || sec instanceof JetRptReportFooterPanel? "REPORT": ((JetRptGroupPanel)sec.getParent()).groupBy.get();
        // An unknown mapping name is valid for no group. Example: for a text object in a group
        // header whose group panel has groupBy Region, the result is the formula's
        // isGroupBy("Region").
        if(colNode == null)
        	return false;
            formula = (JetUFormula)colNode;
        
        return formula.isGroupBy(groupBy);

    }

    /**
     * Builds an engine for a report handle and returns the report's parameters. A handle that is
     * not a report yields null.
     */
    public ParameterInfo[] prepareEngine(String handle, String sid, String user)
        throws Exception
    {

        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null && obj instanceof JetRptReportPanel)
        {
	        try
	        {
                // User-defined objects are registered from udo.ini in the library path. Failures
                // are ignored, so the engine is still built.
                UDOManager.RegisterUDO(Env.libPath + "udo.ini");
	        }
		    catch(Exception e)
		    {
		    }

		    JREngine engine = new JREngine(ReportEnv.getuid(), ReportEnv.gp(), uid_s1, false);

            JetRptReportPanel rpt = null;

            rpt = (JetRptReportPanel)obj;
            // The report home comes from the reporthome system property.
            engine.setReportHome(System.getProperty("reporthome"));

            JetUUniverse unv = null;
            if(user != null && ((MultiUserCatalogAPI)catapi).hasLock(user))
            {
                // run on a fresh copy of the universe with the user's locked resources applied
        	    JetUUniverse.setUniverse(null);
                // The copy is read with LoadNoCache from the shared universe's file after the
                // global universe has been cleared.
                unv = JetUUniverse.LoadNoCache(((MultiUserCatalogAPI)catapi).universe.getFullFileName());
                Vector list = (Vector)((MultiUserCatalogAPI)catapi).locksByUser.get(user);
        	    // All replacements go into the database of the report's data source.
        	    JetUDatabase db = unv.getDatabase(rpt.getDataSource().sourceName.get());
        	    UserData data;
        	    String rn, name;
	    	    for(int j = list.size(); --j >= 0;)
	    	    {
	    		    data = (UserData)((MultiUserCatalogAPI)catapi).userDataByHandle.get((String)list.elementAt(j));
	                rn = data.node.getResourceName();
	                name = ((JetObject)data.node).getInstName();
	                // Each locked query replaces the query with the same resource name, using a
	                // copy of its query definition and the locked node's instance name. It is then
	                // resolved again against the copied universe.
	                if(data.node instanceof JetUQuery)
	                {
		    		    RptPsqlQuery psql = ((JetUQuery)data.node).getPsqlQuery().getCopy();
		    		    JetUQuery qry = new JetUQuery(rn, psql);
		    		    db.removeQuery(rn);
		    		    db.addQuery(qry);
		    		    ((JetObject)qry).setInstName(name);
		    		    psql.setResolved(false);
		    		    psql.resolveAll(unv);
	                }
	                else if(data.node instanceof JetUParameter)
	                {
	            	    // Parameters and summaries are replaced by fresh objects from createNew,
	            	    // renamed to the locked node's instance name. A summary is parsed at once,
	            	    // and a parse failure is recorded while the loop goes on.
	            	    JetUParameter p = (JetUParameter)data.node, p2;
	            	    db.removeParameter((JetUParameter)db.getResourceByName(rn));
	            	    p2 = p.createNew();
	            	    ((JetObject)p2).setInstName(name);
	            	    db.addParameter(p2);
	                }
	                else if(data.node instanceof JetUSummary)
	                {
	            	    JetUSummary s = (JetUSummary)data.node, s2;
	            	    db.removeSummary((JetUSummary)db.getResourceByName(rn));
	            	    s2 = (JetUSummary)s.createNew();
	            	    ((JetObject)s2).setInstName(name);
	            	    db.addSummary(s2);
	            	    db.setFormulaModified(true);
	            	    try
	            	    {
			                db.parseSummary(s2);
	            	    }
	    			    catch(ParseFormulaFailedException pffe)
	    			    {
    		    		    setErrorException(pffe);
	    			    }

	                }
	                else if(data.node instanceof JetUFormula)
	                {
	            	    // A formula is rebuilt from its resource name and expression, then all
	            	    // formulas are parsed again. A parse failure is recorded and the loop
	            	    // continues.
	            	    JetUFormula f = (JetUFormula)data.node;
	            	    db.removeFormula((JetUFormula)db.getResourceByName(rn));
	            	    db.addFormula(new JetUFormula(((JetUDBTreeNode)f).getResourceName(), "", f.getExpression()));
	            	    db.setFormulaModified(true);
	            	    try
	            	    {
		            	    db.parseFormulas(false);
	            	    }
	    			    catch(ParseFormulaFailedException pffe)
	    			    {
		    			    setErrorException(pffe);
	    			    }
	                }
	    	    }
            }
            else
        	    unv = ((MultiUserCatalogAPI)catapi).universe;
            // Without locks, the report runs on the shared universe.
            rpt.getDataSource().setUniverse(unv);
            engine.setUnvAndRpt(unv, rpt);
       	    engine.setSID(sid);
            Vector vPDs = engine.getReportParams();
            // The engine and its parameter descriptors are stored under the handle for htmlPipe,
            // which removes the entry.
            EngineInfo info = new EngineInfo(engine, vPDs);
            engineInfos.put(handle, info);
            try
            {
            	// pis keeps the order of vPDs. Each entry holds the name, the current value as
            	// display text, the display values and the prompt, all in the default locale.
            	ParameterInfo[] pis = new ParameterInfo[vPDs == null ? 0 : vPDs.size()];
	            for (int i = pis.length; --i >= 0;)
	            {
	                ParamDesc pd = (ParamDesc)vPDs.elementAt(i);
	                Vector vec = pd.getDisplayValues(Locale.getDefault());
	                String[] vec2 = new String[vec.size()];
	                for(int j = 0; j < vec.size(); j++)
	                	vec2[j] = (String)vec.elementAt(j);
	                pis[i] = new ParameterInfo(pd.getName(), pd.getDisplayValue(pd.getValue(), Locale.getDefault()), 
	                	vec2, pd.getPrompt());
	                // When getBeColumn returns 4, the entry is flagged as bound and also receives
	                // the show values.
	                if(pd.getBeColumn() == 4)
	                {
		                vec = pd.getShowValues();
		                vec2 = new String[vec.size()];
		                for(int j = 0; j < vec.size(); j++)
		                	vec2[j] = (String)vec.elementAt(j);
	                	pis[i].setIsBindColumn(true);
	                	pis[i].setBindValues(vec2);
	                }
	            }
	            return pis;
            }
            finally
            {
	        	// Runs even when building the parameter list throws, and puts the shared universe
	        	// back globally and on the report's data source. htmlPipe sets the engine's
	        	// universe again before rendering.
	        	JetUUniverse.setUniverse(((MultiUserCatalogAPI)catapi).universe);
	            rpt.getDataSource().setUniverse(((MultiUserCatalogAPI)catapi).universe);
            }
    	}
        else
    		return null;

    }

 /**
  * Caller-ID names that the constructor compares with the user name. uid_s1 is also passed to each
  * JREngine built by prepareEngine.
  */
 static final String uid_p1 = "CALLER_ID_PLACEHOLDER_2";
 static final String uid_s1 = "CALLER_ID_PLACEHOLDER_1";

   }
