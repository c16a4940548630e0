/*
 * Stand-in for the report model: a column of a table.
 */
package jet.report;

public class JetRptColumn extends JRObjectTemplate
{
	/** Space kept, in pixels, between a column's edges and the field it holds. */
	public static final int PADDING = 2;

	public JetRptRefers refers = new JetRptRefers( this, "Refers" );

	public int getObjectType( )
	{
		return 16386;
	}
}
