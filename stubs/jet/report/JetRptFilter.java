/*
 * Stand-in for the report model: a condition the reader chose, kept with the report's data
 * source (in a JetRptFilterContainer): a column compared with a value by an operator (0 =, 1 >,
 * 2 <, 3 >=, 4 <=, 5 <>) and joined to the next condition by a logic (0 AND, 1 OR, 2 the last).
 * The engine keeps the records meeting the conditions.
 */
package jet.report;

import jet.controls.JetNumber;
import jet.controls.JetString;

public class JetRptFilter extends JetRptObject
{
	/** The number of each operator among the viewer's condition operators (jet.util.FilterInfo.OPS). */
	private static final int[] FILTER_INFO_OPS = { 2, 0, 1, 3, 4, 5 };

	public JetString column = new JetString( this, "Column" );
	public JetString value = new JetString( this, "Value" );
	public JetNumber operator = new JetNumber( this, "Operator" );
	public JetNumber logic = new JetNumber( this, "Logic", 2 );

	public JetRptFilter( )
	{
	}

	public JetRptFilter( String column, String value, int operator, int logic )
	{
		this.column.set( column );
		this.value.set( value );
		this.operator.set( operator );
		this.logic.set( logic );
	}

	/** The viewer's condition operator (jet.util.FilterInfo) of the same meaning as the operator. */
	public static int toFilterInfoOperator( int operator )
	{
		return operator >= 0 && operator < FILTER_INFO_OPS.length ? FILTER_INFO_OPS[ operator ] : 2;
	}
}
