/*
 * Stand-in for the report engine's results: what one object of a report (its template) printed
 * on a page.
 */
package jet.datastream;

import jet.report.JRObjectTemplate;

public class JRObjectResult
{
	protected JRObjectTemplate template;

	public JRObjectResult( JRObjectTemplate template )
	{
		this.template = template;
	}

	public JRObjectTemplate getTemplate( )
	{
		return template;
	}
}
