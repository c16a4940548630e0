/*
 * Stand-in for the report model: the detail section, printed once for each record.
 */
package jet.report;

public class JetRptDetailPanel extends JetRptSection
{
	public JetRptDataSourceProperty dataSource = new JetRptDataSourceProperty( this, "DataSource" );

	public int getObjectType( )
	{
		return 519;
	}
}
