/*
 * Stand-in: a length property. It is kept in report units (guitools.toolkit.Unit); get and
 * set(int) speak pixels, getUnit, setUnitValue and the string forms speak units.
 */
package jet.controls;

import guitools.toolkit.Unit;

public class JetUnitNumber extends JetNumber
{
	public JetUnitNumber( JetObject owner, String name )
	{
		super( owner, name, 0 );
	}

	/** v is in report units. */
	public JetUnitNumber( JetObject owner, String name, int v )
	{
		super( owner, name, v );
	}

	public int get( )
	{
		return Unit.convertUnitToPixel( getUnit( ) );
	}

	/** v is in pixels. */
	public void set( int v )
	{
		value = new Integer( Unit.convertPixelToUnit( v ) );
	}

	/** v is in pixels. */
	public void set( double v )
	{
		value = new Integer( (int) Math.round( v * Unit.UNITS_PER_INCH / Unit.getResolution( ) ) );
	}

	/** A number is in pixels, a string in units. */
	public void set( Object v )
	{
		if ( v instanceof Number )
			set( ( (Number) v ).doubleValue( ) );
		else
			setUnitValue( v );
	}

	public void setUnitValue( Object v )
	{
		if ( v instanceof Number )
			value = new Integer( ( (Number) v ).intValue( ) );
		else if ( v != null && v.toString( ).trim( ).length( ) > 0 )
			value = new Integer( (int) Math.round( Double.parseDouble( v.toString( ).trim( ) ) ) );
	}

	public int getUnit( )
	{
		return ( (Number) value ).intValue( );
	}

	public int intValue( )
	{
		return get( );
	}

	public long longValue( )
	{
		return get( );
	}

	public float floatValue( )
	{
		return (float) doubleValue( );
	}

	public double doubleValue( )
	{
		return (double) getUnit( ) * Unit.getResolution( ) / Unit.UNITS_PER_INCH;
	}

	/** The length in report units as text in inches (unitMode 0) or centimetres, with at most that many decimals. */
	public static String getUnit( int value, int unitMode, int decimals )
	{
		double v = unitMode == 0 ? Unit.convertUnitToInch( value ) : Unit.convertUnitToCentimeter( value );
		return new java.math.BigDecimal( v ).setScale( decimals, java.math.BigDecimal.ROUND_HALF_UP ).stripTrailingZeros( ).toPlainString( );
	}

	/** The length as the property sheet shows it: in inches (unitMode 0) or centimetres. */
	public String getInspValue( int unitMode, int decimals )
	{
		return getUnit( getUnit( ), unitMode, decimals );
	}
}
