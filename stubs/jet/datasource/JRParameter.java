/*
 * Stand-in for the engine's parameter as a user data source sees it (a host variable).
 */
package jet.datasource;

import jet.formula.ParamDesc;

public class JRParameter
{
	protected ParamDesc desc;

	public JRParameter( ParamDesc desc )
	{
		this.desc = desc;
	}
}
