package jet.api;

import jet.datasource.JRParameter;
import jet.datasource.JRUDSHostVariableContainer;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;
import jet.universe.JetUUniverse;

/*
 *
 * 		This class is used for DataSourceDOM to get HostVariable list.
 *
 */
class JRUDSHostVariableContainerAPI implements JRUDSHostVariableContainer
{
	//instance data
	JetUUniverse universe;

	JRUDSHostVariableContainerAPI(JetUUniverse uni)
	{
		this.universe = uni;
	}

	public java.util.Vector getHostVariables()
	{
		return universe.getDatabase().getParameters();
	}
	public void editParameter(java.lang.String s)
	{
	}
	public JRParameter getHostVariable(String name)
	{
		JetUParameter param = universe.getDatabase().getParameterByResourceName(name);

		if (param != null)
			return new JRParameter(param.getParamDesc());
		else
			return null;
	}

	public String createNewHostVariables(String basename, String value)
	{
		java.lang.String parameterName = basename;
		JetUDatabase database = universe.getDatabase();

		int no = 1;
		// Tries the bare base name first, then base1, base2, and so on until the database accepts
		// the name; with "p", a taken "p" and a taken "p1" give "p2".
		while (!database.IsMappingNameOK(parameterName, new StringBuffer()))
			parameterName = new java.lang.StringBuffer().append(basename).append(
					String.valueOf(no++)).toString();
		//create a new host variable object and add it to universe
		JetUParameter newparam = new JetUParameter(parameterName,
				"This is a host variable.",
				"Please input a valid value.",
				value,
				"");
		// check the validity of parameter
		try
		{
			// Any failure of the check is ignored, so the parameter is added even when its value
			// does not pass.
			newparam.checkParameter(java.util.Locale.getDefault());
		}
		catch (Exception ex)
		{
		}
		//add new varable
		database.addParameter(newparam);
		// The name actually used is returned, which may differ from the base name.
		return parameterName;
	}
}
