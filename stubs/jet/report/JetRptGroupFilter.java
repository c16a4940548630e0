/*
 * Stand-in for the report model: a condition on the groups of a group (which groups print): the
 * function (MIN, MAX, EXIST) of a field that must occur with an expression compared by an
 * operator with another, and how it joins the next condition (More).
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetString;

public class JetRptGroupFilter extends JetRptObject
{
	public static final String MIN = "Minimum";
	public static final String MAX = "Maximum";
	public static final String EXIST = "Exist";
	private static final String[] FUNCTIONS = { MIN, MAX, EXIST };

	public JetBoolean not = new JetBoolean( this, "Not" );
	public JetString function = new JetString( this, "Function", MIN );
	public JetString dbField = new JetString( this, "DBField" );
	public JetString exp1 = new JetString( this, "Expression1" );
	public JetString oper = new JetString( this, "Operator" );
	public JetString exp2 = new JetString( this, "Expression2" );
	public JetString more = new JetString( this, "More" );

	/** The place of the function among MIN, MAX, EXIST; 0 for one not known. */
	public int getFunIndex( )
	{
		for ( int i = 0; i < FUNCTIONS.length; i++ )
			if ( FUNCTIONS[ i ].equalsIgnoreCase( function.get( ) ) )
				return i;
		return 0;
	}
}
