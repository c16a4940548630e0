/*
 * Stand-in for the desktop toolkit's measuring units. A report unit is 1/5760 inch (the unit the
 * report code scales old files to and the style writer divides by); pixels are counted at 96 to
 * the inch. Paper types are indices into
 * getPaperNames(); CUSTOM is a paper of the user's own size.
 */
package guitools.toolkit;

import java.awt.Dimension;

public class Unit
{
	public static final int UNITS_PER_INCH = 5760;
	public static final int CUSTOM = 53;

	private static final String[] PAPERS = { "Letter", "Legal", "A4", "A3", "A5", "B5", "Executive" };
	/** Width and height of each paper in hundredths of an inch, portrait. */
	private static final int[][] PAPER_SIZES = { { 850, 1100 }, { 850, 1400 }, { 827, 1169 }, { 1169, 1654 },
			{ 583, 827 }, { 693, 984 }, { 725, 1050 } };
	private static final String[] ORIENTS = { "Portrait", "Landscape" };

	public static int getResolution( )
	{
		return 96;
	}

	public static int convertUnitToPixel( int value )
	{
		return convertUnitToPixel( value, getResolution( ) );
	}

	public static int convertUnitToPixel( int value, int resolution )
	{
		return (int) Math.round( (double) value * resolution / UNITS_PER_INCH );
	}

	public static int convertPixelToUnit( int pixel )
	{
		return convertPixelToUnit( pixel, getResolution( ) );
	}

	public static int convertPixelToUnit( int pixel, int resolution )
	{
		return (int) Math.round( (double) pixel * UNITS_PER_INCH / resolution );
	}

	public static int convertInchToUnit( double inch )
	{
		return (int) Math.round( inch * UNITS_PER_INCH );
	}

	public static double convertUnitToInch( int value )
	{
		return (double) value / UNITS_PER_INCH;
	}

	public static int convertCentimeterToUnit( double cm )
	{
		return convertInchToUnit( cm / 2.54 );
	}

	public static double convertUnitToCentimeter( int value )
	{
		return convertUnitToInch( value ) * 2.54;
	}

	public static double convertPixelToInch( int pixel )
	{
		return (double) pixel / getResolution( );
	}

	public static double convertPixelToCentimeter( int pixel )
	{
		return convertPixelToInch( pixel ) * 2.54;
	}

	public static int convertInchToPixel( double inch )
	{
		return (int) Math.round( inch * getResolution( ) );
	}

	public static String[] getPaperNames( )
	{
		return (String[]) PAPERS.clone( );
	}

	public static String[] getOrientNames( )
	{
		return (String[]) ORIENTS.clone( );
	}

	/** The paper type of a paper name, CUSTOM for a name not listed. */
	public static int getPaperType( String name )
	{
		for ( int i = 0; i < PAPERS.length; i++ )
			if ( PAPERS[ i ].equalsIgnoreCase( name ) )
				return i;
		return CUSTOM;
	}

	/** The paper's size in units for an orientation (1 is landscape); null for CUSTOM or unknown. */
	public static Dimension getUnitPaperSize( int type, Integer orientation )
	{
		if ( type < 0 || type >= PAPERS.length )
			return null;
		int w = PAPER_SIZES[ type ][ 0 ] * UNITS_PER_INCH / 100, h = PAPER_SIZES[ type ][ 1 ] * UNITS_PER_INCH / 100;
		return orientation != null && orientation.intValue( ) == 1 ? new Dimension( h, w ) : new Dimension( w, h );
	}
}
