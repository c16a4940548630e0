/*
 * Stand-in for the chart library's chart types. A type is its kind (row of BUILTINTYPES: bar,
 * bench, line, area, pie, radar, gauge, surface, scatter, bubble, stock), in its low byte, plus
 * its variant (the column) times 256, plus EFFECT_3D for the three-dimensional ones.
 */
package chart.data;

public class ChartTypeInfo
{
	public static final int EFFECT_MASK = 0xF000;
	public static final int EFFECT_3D = 0x1000;
	public static final int STOCK = 10;

	/** Per kind, the columns of its three-dimensional variants. */
	private static final int[][] VARIANTS_3D = { { 3, 4, 5, 6 }, { 3, 4, 5, 6 }, { 3 }, { 3, 4, 5 }, { 1 }, {}, {}, { 0 }, {}, {},
			{} };
	/** Per kind, how many variants it has. */
	private static final int[] VARIANTS = { 7, 7, 4, 6, 2, 1, 3, 1, 3, 1, 3 };

	public static final int[][] BUILTINTYPES = new int[ VARIANTS.length ][ ];
	static
	{
		for ( int kind = 0; kind < VARIANTS.length; kind++ )
		{
			BUILTINTYPES[ kind ] = new int[ VARIANTS[ kind ] ];
			for ( int v = 0; v < VARIANTS[ kind ]; v++ )
				BUILTINTYPES[ kind ][ v ] = kind + v * 256;
			for ( int i = 0; i < VARIANTS_3D[ kind ].length; i++ )
				BUILTINTYPES[ kind ][ VARIANTS_3D[ kind ][ i ] ] |= EFFECT_3D;
		}
	}

	private int chartType;

	public ChartTypeInfo( )
	{
	}

	/** The type, made three-dimensional when is3D. */
	public ChartTypeInfo( int chartType, boolean is3D )
	{
		this.chartType = is3D ? chartType | EFFECT_3D : chartType;
	}

	public void setChartType( int chartType )
	{
		this.chartType = chartType;
	}

	public int getChartType( )
	{
		return chartType;
	}

	public boolean isStockChart( )
	{
		return getPrimType( chartType ) == STOCK;
	}

	/** The kind of the type. */
	public static int getPrimType( int type )
	{
		return type & 0xFF;
	}

	/** The variant of the type, times 256. */
	public static int getSubType( int type )
	{
		return type & 0xF00;
	}

	/** EFFECT_3D for a three-dimensional type, else 0. */
	public static int getEffect( int type )
	{
		return type & EFFECT_MASK;
	}
}
