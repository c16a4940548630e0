package jet.web.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The HTML toolkit's formula lists, drop-downs and tree nodes, as a caller exports them. */
public class ToolkitListsTreeTest
{
	static PropertySheet sheetOf( Property p )
	{
		PropertySheet sheet = new PropertySheet( );
		PropertyGroup group = new PropertyGroup( "Font" );
		group.add( p );
		sheet.add( group );
		return sheet;
	}

	@Test
	public void formulaListShowsEachFormulaOnce( ) throws Exception
	{
		// With one formula "@f1" in the info, the list must show exactly one item, not a repeat.
		Property p = new Property( new PropertyInfo( "Size", "10", Property.TYPEIN, null, new String[] { "@f1" }, true, false, true ) );
		assertEquals( 1, ToolkitExportTest.count( ToolkitExportTest.export( sheetOf( p ) ), "class=\"dropitem\"" ) );
	}

	@Test
	public void dropDownExportedTwiceListsItsItemsOnce( ) throws Exception
	{
		Property p = new Property( new PropertyInfo( "Bold", "true", Property.DROPDOWN, null, null, false, false, true ) );
		p.addValue( "false" );
		PropertySheet sheet = sheetOf( p );
		// The first export's output is dropped. The second must still list only "true" and
		// "false", so an export must not add items again.
		ToolkitExportTest.export( sheet );
		assertEquals( 2, ToolkitExportTest.count( ToolkitExportTest.export( sheet ), "class=\"dropitem\"" ) );
	}

	@Test
	public void treeNodePlusSignClosesItsStyleOnce( ) throws Exception
	{
		TreeNode node = new TreeNode( "Reports" );
		node.add( new TreeNode( "Sales" ) );
		String html = ToolkitExportTest.export( ToolkitExportTest.treeOf( node ) );
		// Fails when an empty quoted attribute comes just before the onclick, a sign the style was
		// closed twice.
		assertFalse( html, html.contains( "\"\" onclick=nodeState" ) );
	}
}
