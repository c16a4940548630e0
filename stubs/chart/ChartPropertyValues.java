/*
 * Stand-in for the chart library's property values: the places a chart's legend can take.
 */
package chart;

public class ChartPropertyValues
{
	/** The legend layouts, by code. */
	public static final String[] LAYOUTS = { "Left", "Top", "Right", "Bottom", "RightTop" };

	/** The name of the legend layout of the code, or null for a code not known. */
	public static String getLayoutString( int code )
	{
		return code >= 0 && code < LAYOUTS.length ? LAYOUTS[ code ] : null;
	}

	private static final String[] DASHES = { "Solid", "Dash", "Dot", "DashDot", "DashDotDot" };

	/** The name of a pen's dash style; the solid one for an index not known. */
	public static String getDashString( int index )
	{
		return index >= 0 && index < DASHES.length ? DASHES[ index ] : DASHES[ 0 ];
	}
}
