/*
 * Stand-in for the chart engine's chart types. A type is a primary type (the kind of chart,
 * in its low byte) plus a subtype (a multiple of 256 up to 3840) plus an effect (4096: three
 * dimensional). The stock chart's subtypes 512 and 768 draw three (high, low, close) and four
 * (open, high, low, close) values.
 */
package chart.data;

public class ChartTypeInfo
{
	public static final int STOCK = 7;
	public static final int EFFECT_3D = 4096;

	/** The built-in types of each primary type: its flat and its three-dimensional form. */
	public static final int[][] BUILTINTYPES = new int[ 12 ][];

	static
	{
		for ( int i = 0; i < BUILTINTYPES.length; i++ )
			BUILTINTYPES[ i ] = i == STOCK ? new int[] { STOCK + 512, STOCK + 768 } : new int[] { i, i + EFFECT_3D };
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

	public static int getPrimType( int type )
	{
		return type & 0xFF;
	}

	public static int getSubType( int type )
	{
		return type & 0xF00;
	}

	public static int getEffect( int type )
	{
		return type & 0xF000;
	}
}
