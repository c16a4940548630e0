/*
 * Stand-in for the chart engine: the names of the values chart properties take.
 */
package chart;

public class ChartPropertyValues
{
	private static final String[] DASHES = { "Solid", "Dash", "Dot", "DashDot", "DashDotDot" };

	/** The name of a pen's dash style; the solid one for an index not known. */
	public static String getDashString( int index )
	{
		return index >= 0 && index < DASHES.length ? DASHES[ index ] : DASHES[ 0 ];
	}
}
