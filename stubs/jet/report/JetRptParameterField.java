/*
 * Stand-in for the report model: a field that prints the value of a report parameter.
 */
package jet.report;

import jet.controls.JetString;

public class JetRptParameterField extends JetRptField
{
	public JetString param = new JetString( this, "Parameter" );
	public JetRptDataSourceProperty dataSource = new JetRptDataSourceProperty( this, "DataSource" );

	public int getObjectType( )
	{
		return 261;
	}

	/** The name of the parameter shown. */
	public String getDspFldName( )
	{
		return param.get( );
	}
}
