/*
 * Stand-in for the report model: a column of a table.
 */
package jet.report;

public class JetRptColumn extends JRObjectTemplate
{
	/** The space, in pixels, between a column's edges and the fields in it. */
	public static final int PADDING = 2;

	public JetRptRefers refers = new JetRptRefers( this, "Refers" );

	public int getObjectType( )
	{
		return 16386;
	}
}
