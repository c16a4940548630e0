/*
 * Stand-in for the engine's summary functions: which function can be applied to a column of a
 * java.sql.Types type, and each function (a method of its name) over a group's values.
 */
package jet.formula;

import java.sql.Types;
import java.util.Vector;

import jet.connect.DbValue;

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
	// ---- the functions over the values (null left out); a null result where there is none

	public static Integer Count( Vector values )
	{
		return new Integer( values.size( ) );
	}

	public static Integer DistinctCount( Vector values )
	{
		Vector d = new Vector( );
		for ( int i = 0; i < values.size( ); i++ )
			if ( !d.contains( values.elementAt( i ) ) )
				d.addElement( values.elementAt( i ) );
		return new Integer( d.size( ) );
	}

	/** The largest value, of the values' own type. */
	public static Object Maximum( Vector values )
	{
		return extreme( values, 1 );
	}

	/** The smallest value, of the values' own type. */
	public static Object Minimum( Vector values )
	{
		return extreme( values, -1 );
	}

	public static Double Sum( Vector values )
	{
		return values.size( ) == 0 ? null : new Double( moments( values )[ 0 ] );
	}

	public static Double Average( Vector values )
	{
		return values.size( ) == 0 ? null : new Double( moments( values )[ 0 ] / values.size( ) );
	}

	public static Double PopulationVariance( Vector values )
	{
		return variance( values, 0 );
	}

	public static Double PopulationStdDev( Vector values )
	{
		return root( variance( values, 0 ) );
	}

	public static Double Variance( Vector values )
	{
		return variance( values, 1 );
	}

	public static Double StdDev( Vector values )
	{
		return root( variance( values, 1 ) );
	}

	private static Object extreme( Vector v, int sign )
	{
		Object m = v.size( ) == 0 ? null : v.elementAt( 0 );
		for ( int i = 1; i < v.size( ); i++ )
			if ( DbValue.compare( v.elementAt( i ), m ) * sign > 0 )
				m = v.elementAt( i );
		return m;
	}

	/** The sum and the sum of squares of the values (numbers). */
	private static double[] moments( Vector v )
	{
		double[] m = new double[ 2 ];
		for ( int i = 0; i < v.size( ); i++ )
		{
			double d = ( (Number) v.elementAt( i ) ).doubleValue( );
			m[ 0 ] += d;
			m[ 1 ] += d * d;
		}
		return m;
	}

	/** The squared deviations from the mean over the count less the correction; null for no more values than the correction. */
	private static Double variance( Vector v, int correction )
	{
		int n = v.size( );
		if ( n == 0 || n <= correction )
			return null;
		double[] m = moments( v );
		return new Double( ( m[ 1 ] - m[ 0 ] * m[ 0 ] / n ) / ( n - correction ) );
	}

	private static Double root( Double d )
	{
		return d == null ? null : new Double( Math.sqrt( d.doubleValue( ) ) );
	}
}
