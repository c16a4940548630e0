package jet.report.ide.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import jet.controls.JetObject;
import jet.controls.JetString;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptReportPanel;

import org.junit.Test;

/**
 * A report made from a template tree, and a report object's properties copied back into its
 * template. Templates keep the object's properties as strings, lengths in report units (60 to a
 * pixel).
 */
public class StyleToolsTest
{
	/**
	 * A three-level tree: the report, one detail section, and one DB field.
	 */
	RootStyle root = new RootStyle( );
	ContainerStyle detail = new ContainerStyle( );
	Style sales = new Style( );

	public StyleToolsTest( )
	{
		root.styleClassType.set( "jet.report.JetRptReportPanel" );
		detail.styleClassType.set( "jet.report.JetRptDetailPanel" );
		new JetString( detail, "Height" ).set( "1200" );
		sales.styleClassType.set( "jet.report.JetRptDBField" );
		new JetString( sales, "X" ).set( "600" );
		new JetString( sales, "Width" ).set( "4800" );
		new JetString( sales, "ColumnName" ).set( "Sales" );
		new JetString( sales, "FontFace" ).set( "Serif" );
		root.add( detail );
		detail.add( sales );
	}

	@Test
	public void makeReportBuildsTheTreeOfTheTemplateAndCopiesItsPropertiesBack( )
	{
		// The instance name is the file name without folder or extension, so templates/sales.tpl
		// gives sales.
		JetObject rpt = StyleTools.makeReport( root, "templates/sales.tpl", null );

		assertTrue( rpt instanceof JetRptReportPanel );
		assertEquals( "sales", rpt.getInstName( ) );
		JetRptDetailPanel panel = (JetRptDetailPanel) rpt.getChildren( ).elementAt( 0 );
		JetRptDBField field = (JetRptDBField) panel.getChildren( ).elementAt( 0 );
		// 1200 units / 60 = 20 pixels.
		assertEquals( 20, panel.height.get( ) );
		// X 600 gives 10 and Width 4800 gives 80.
		assertEquals( "10,80,Sales,Serif", field.x.get( ) + "," + field.width.get( ) + "," + field.columnName.get( ) + ","
				+ field.fontFace.get( ) );
		// The object and the template are linked both ways.
		assertSame( sales, field.getTemplate( ) );
		assertSame( field, sales.getTemplate( ) );
		// The template's own properties go with the object, in its "style" group.
		assertEquals( "Horizontal", field.nameToProperty( "IncreaseOrientation" ).toString( ) );
		assertTrue( field.getPropertyGroup( "style" ).getPropertyNames( ).contains( "canDup" ) );

		field.x.set( 20 );
		field.bold.set( true );
		// 20 pixels goes back as 1200 units, and Bold, which the template did not have, is added.
		StyleTools.copyPropertiesToTmpl( sales, field );
		assertEquals( "1200", sales.nameToProperty( "X" ).toString( ) );
		assertEquals( "true", sales.nameToProperty( "Bold" ).toString( ) );
	}

	@Test
	public void lengthsOfAnOldTemplateAreRescaled( )
	{
		// Setting the version on the root is enough to rescale the field's lengths.
		root.setJetCVer( 65540 );
		( (JetString) sales.nameToProperty( "X" ) ).set( "65535" );
		JetObject rpt = StyleTools.makeReport( root, null, null );
		JetRptDBField field = (JetRptDBField) ( (JetObject) rpt.getChildren( ).elementAt( 0 ) ).getChildren( ).elementAt( 0 );
		assertEquals( 5760, field.x.getUnit( ) );
	}
}
