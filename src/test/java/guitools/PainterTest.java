package guitools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The text rules of the HTML export's field lines (ExportReport): a line's characters keep their
 * places, and justified lines widen at their inner gaps.
 */
public class PainterTest
{
	@Test
	public void adjustStringKeepsPlaces( )
	{
		// A tab becomes one space and CR LF becomes two, so every character after them stays in
		// its column.
		assertEquals( "a b  c", Painter.adjustString( "a\tb\r\nc" ) );
	}

	@Test
	public void adjustJustifyStringWidensInnerGaps( )
	{
		// The 3 extra spaces go to the 2 inner gaps, the first gap taking the odd one: 1+2 spaces,
		// then 1+1.
		assertEquals( "one   two  three", Painter.adjustJustifyString( "one two three", 3 ) );
		// With no inner gap, the 2 extra spaces are added at the end and the leading space stays.
		assertEquals( " ab   ", Painter.adjustJustifyString( " ab ", 2 ) );
	}
}
