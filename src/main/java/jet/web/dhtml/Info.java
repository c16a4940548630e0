/*
 * Counts the report runtime objects still registered; isEmpty is true once every report has been
 * removed or destroy has cleared them.
 */
package jet.web.dhtml;

import java.util.Hashtable;

class Info
{
	RptRuntimeInfo runtimeInfo;
	Hashtable reports = new Hashtable();


	Info()
	{
	}

	Info( RptRuntimeInfo runtimeInfo )
	{
            reports.put( runtimeInfo, runtimeInfo);
	}

	void destroy( )
	{
		runtimeInfo = null;
		reports.clear();
	}

	void removeReport( RptRuntimeInfo runtimeInfo )
	{
		reports.remove(runtimeInfo);
	}

	int getReports()
	{
		return reports.size();
	}

	boolean isEmpty()
	{
		if (reports.size() !=0)
	   return false;
    return true;
}
}
