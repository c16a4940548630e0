/*
 * Stand-in for the engine's summary functions: which function can be applied to a column of a
 * java.sql.Types type.
 */
package jet.formula;

import java.sql.Types;
import java.util.Vector;

public class SumaryFuncs
{
	/** The function names, as the catalog writes them. */
	public static final String[] NAMES = { "Count", "DistinctCount", "Sum", "Average", "Maximum", "Minimum",
			"PopulationStdDev", "PopulationVariance", "StdDev", "Variance" };

	/** Whether the function (any letter case) applies to values of the type. */
	public static boolean justify( String function, int sqlType )
	{
		String f = function == null ? "" : function.toUpperCase( );
		int kind = FormulaInfo.kindOf( sqlType );
		if ( f.equals( "COUNT" ) || f.equals( "DISTINCTCOUNT" ) )
			return true;
		if ( f.equals( "MAXIMUM" ) || f.equals( "MINIMUM" ) )
			return kind == FormulaInfo.NUMBER || kind == FormulaInfo.STRING || sqlType == Types.DATE || sqlType == Types.TIME
					|| sqlType == Types.TIMESTAMP;
		if ( f.equals( "SUM" ) || f.equals( "AVERAGE" ) || f.equals( "STDDEV" ) || f.equals( "VARIANCE" )
				|| f.equals( "POPULATIONSTDDEV" ) || f.equals( "POPULATIONVARIANCE" ) )
			return kind == FormulaInfo.NUMBER;
		return false;
	}

	/** The function's name as the catalog writes it, or null when there is no such function. */
	public static String canonicalName( String function )
	{
		for ( int i = 0; function != null && i < NAMES.length; i++ )
			if ( NAMES[ i ].equalsIgnoreCase( function ) )
				return NAMES[ i ];
		return null;
	}

	/** The functions that apply to values of the type, in the order of NAMES. */
	public static Vector justifiedOperations( int sqlType )
	{
		Vector v = new Vector( );
		for ( int i = 0; i < NAMES.length; i++ )
			if ( justify( NAMES[ i ], sqlType ) )
				v.addElement( NAMES[ i ] );
		return v;
	}
}
