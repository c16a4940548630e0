/*
 * Stand-in for the report model: the value of a subreport link property: the subreport and its
 * links (each a "main field=subreport field" text).
 */
package jet.report;

import java.util.Vector;

public class SubReportLinks
{
	public String rptName;
	public Vector links = new Vector( );

	public SubReportLinks( String rptName, Vector links )
	{
		this.rptName = rptName;
		if ( links != null )
			this.links = links;
	}
}
