package jet.report.style;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.util.Hashtable;

import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptRoundBoxShape;

import org.junit.Test;

/** The style library shipped under the report home (template/StyleIndex.idx, Default.sle). */
public class StyleManagerTest
{
	@Test
	public void listsGroupsCategoriesAndStylesAndReadsAStyle( )
	{
		StyleManager m = new StyleManager( 2 );
		assertArrayEquals( new String[] { "Default" }, m.getGroupNames( ) );
		assertArrayEquals( new String[] { "Field", "Text Object", "Table", "Column", "CrossTab", "Area", "ChartPlatform",
				"Picture", "Line", "Box&Oval", "RoundBox", "ArcShape", "Section", "Page" }, m.getCateNames( "Default" ) );
		assertArrayEquals( new String[] { "Plain", "Heading" }, m.getStlNames( "Default", "Field" ) );
		assertArrayEquals( new String[] { "A4", "Letter" }, m.getStlNames( "Default", "Page" ) );
		// A category not in the group gives null, not an empty array.
		assertNull( m.getStlNames( "Default", "Chart" ) );

		Hashtable heading = m.getStlProperties( "Default", "Field", "Heading" );
		assertEquals( Boolean.TRUE, heading.get( "Bold" ) );
		assertEquals( new Integer( 960 ), heading.get( "FontSize" ) );
		assertEquals( "Dialog", heading.get( "FontFace" ) );
		assertEquals( new Color( 0xeeeeee ), m.getStlProperties( "Default", "Section", "Shaded" ).get( "Background" ) );
		// An unknown style or group gives an empty table rather than null.
		assertEquals( 0, m.getStlProperties( "Default", "Field", "None" ).size( ) );
		assertEquals( 0, m.getStlProperties( "Nowhere", "Field", "Plain" ).size( ) );

		// The group read is kept, and its categories are found by type.
		JetStyleRoot root = (JetStyleRoot) m.roots.get( "Default" );
		assertEquals( 1, root.findStlbyType( "Field" ).size( ) );

		// The category of a report object: the most specific kind listed.
		assertEquals( StyleManager.FIELD, m.getCatName( new JetRptCTHdDBField( ) ) );
		assertEquals( StyleManager.CROSSTAB, m.getCatName( new JetRptCTCrossTab( ) ) );
		assertEquals( StyleManager.SECTION, m.getCatName( new JetRptDetailPanel( ) ) );
		assertEquals( StyleManager.ROUNDBOX, m.getCatName( new JetRptRoundBoxShape( ) ) );
	}
}
