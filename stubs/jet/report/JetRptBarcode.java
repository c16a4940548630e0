/*
 * Stand-in for the report model: a field that prints a column's value as a barcode.
 */
package jet.report;

public class JetRptBarcode extends JetRptDBField
{
	public int getObjectType( )
	{
		return 264;
	}
}
