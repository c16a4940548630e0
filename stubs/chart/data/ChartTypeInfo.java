/*
 * Stand-in for the chart library's chart types. A type is a primary type (the kind of chart, in
 * its low byte: bar, bench, line, area, pie, radar, gauge, surface, scatter, bubble, stock, the
 * rows of BUILTINTYPES) plus a subtype (256 times one more than the variant, the column) plus an
 * effect (EFFECT_3D for the three-dimensional variants).
 */
package chart.data;

public class ChartTypeInfo
{
	public static final int EFFECT_3D = 4096;

	/** Per kind, the variants that are three-dimensional. */
	private static final int[][] VARIANTS_3D = { { 3, 4, 5, 6 }, { 3, 4, 5, 6 }, { 3 }, { 3, 4, 5 }, { 1 }, {}, {}, { 0 }, {}, {},
			{} };
	/** Per kind, how many variants it has (the DHTML property lists read three of the sixth kind). */
	private static final int[] VARIANTS = { 7, 7, 4, 6, 2, 3, 3, 1, 3, 1, 3 };

	public static final int[][] BUILTINTYPES = new int[ VARIANTS.length ][ ];
	static
	{
		for ( int kind = 0; kind < VARIANTS.length; kind++ )
		{
			BUILTINTYPES[ kind ] = new int[ VARIANTS[ kind ] ];
			for ( int v = 0; v < VARIANTS[ kind ]; v++ )
				BUILTINTYPES[ kind ][ v ] = kind + ( v + 1 ) * 256;
			for ( int i = 0; i < VARIANTS_3D[ kind ].length; i++ )
				BUILTINTYPES[ kind ][ VARIANTS_3D[ kind ][ i ] ] += EFFECT_3D;
		}
	}

	/** EFFECT_3D for a three-dimensional type, else 0. */
	public static int getEffect( int type )
	{
		return type & 0xF000;
	}

	// ---- added for the report wizard's chart data page

	public static final int STOCK = 10;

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

	/** The subtype: 256 times one more than the variant. */
	public static int getSubType( int type )
	{
		return type & 0xF00;
	}
}
