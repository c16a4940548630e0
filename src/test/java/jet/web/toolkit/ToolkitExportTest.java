package jet.web.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

/** T1: widgets built, laid out and exported as HTML. */
public class ToolkitExportTest
{
	static String export( Block block ) throws Exception
	{
		block.updateSize( );
		StringWriter s = new StringWriter( );
		PrintWriter out = new PrintWriter( s );
		block.export( "", out );
		out.flush( );
		return s.toString( );
	}

	static int count( String text, String part )
	{
		int n = 0;
		for ( int i = text.indexOf( part ); i >= 0; i = text.indexOf( part, i + 1 ) )
			n++;
		return n;
	}

	@Test
	public void menubarTreeAndPropertySheetExportWhatWasBuilt( ) throws Exception
	{
		Menubar bar = new Menubar( );
		Menu file = new Menu( "File" );
		file.setWidth( 50 );
		file.add( new MenuItem( "Open" ) );
		Menu view = new Menu( "View" );
		view.add( new MenuItem( "Zoom" ) );
		bar.add( file );
		bar.add( view );
		String html = export( bar );
		assertEquals( 2, count( html, "<div class=\"menu\"" ) );
		assertEquals( 2, count( html, "<div class=\"menuitem\"" ) );
		assertTrue( html.indexOf( "Open" ) < html.indexOf( "View" ) );
		assertTrue( html.contains( "class=\"menu\" style=\"top: 0px; left: 51px" ) );

		Tree tree = new Tree( );
		TreeNode root = new TreeNode( "Reports" );
		TreeNode child = new TreeNode( "Sales" );
		child.add( new TreeNode( "2026" ) );
		root.add( child );
		tree.add( root );
		root.collapse( false );
		child.collapse( false );
		html = export( tree );
		assertEquals( 3, count( html, "<div class=\"treenode\"" ) );
		assertTrue( html.indexOf( "id=\"id0\"" ) < html.indexOf( "id=\"id1\"" ) );
		assertTrue( html.indexOf( "id=\"id1\"" ) < html.indexOf( "id=\"id2\"" ) );
		assertEquals( 60, tree.getHeight( ) );

		PropertySheet sheet = new PropertySheet( );
		PropertyGroup group = new PropertyGroup( "Font" );
		group.add( new Property( new PropertyInfo( "Name", "Arial", Property.TYPEIN, null, null, false, false, true ) ) );
		sheet.add( group );
		html = export( sheet );
		assertTrue( html.contains( "<input class=\"text\" id=\"editor\" type=\"text\" value=\"Arial\"" ) );
		assertTrue( html.contains( "id=\"Name\" title=\"Name\"" ) );

		// built without formulas and turned to take one later: it keeps its plain editor
		Property size = new Property( new PropertyInfo( "Size", "10", Property.TYPEIN, null, null, false, false, true ) );
		size.canByFml( true );
		size.setFmlList( new String[] { "@f1" } );
		group.add( size );
		html = export( sheet );
		assertTrue( html.contains( "<input class=\"text\" id=\"editor\" type=\"text\" value=\"10\"" ) );
	}

	@Test
	public void dropDownButtonHandsItsScriptToItsHandler( ) throws Exception
	{
		Toolbar bar = new Toolbar( );
		bar.add( new DropDownBtn( "plain.gif" ) );
		DropDownBtn list = new DropDownBtn( "list.gif" );
		Execute execute = new Execute( );
		execute.add( "showList()", 0, new int[0] );
		list.setExecute( execute );
		bar.add( list );
		String html = export( bar );
		assertTrue( html, html.contains( "onmouseup=DropDownBtnUp()>" ) );
		assertTrue( html, html.contains( "onmouseup=DropDownBtnUp(" + execute.export( ) + ")>" ) );
	}

	@Test
	public void nodeAndMenuLabelsTakeTheirOwnersTextStyle( ) throws Exception
	{
		TreeNode node = new TreeNode( "Bold node" );
		node.setFontWeight( Text.BOLD );
		node.setHAlign( Text.ARIGHT );
		node.setDecoration( Text.LINE_THROUGH );
		String html = export( treeOf( node ) );
		String label = html.substring( html.indexOf( "class=\"nodelbl\"" ) );
		assertTrue( label.contains( "font-weight: bold" ) );
		assertTrue( label.contains( "text-decoration: line-through" ) );
		assertTrue( label.contains( "text-align: right" ) );

		Menubar bar = new Menubar( );
		Menu menu = new Menu( "Edit" );
		menu.setFontWeight( Text.BOLD );
		bar.add( menu );
		html = export( bar );
		label = html.substring( html.indexOf( "class=\"menulbl\"" ) );
		assertTrue( label.contains( "font-weight: bold" ) );
		assertTrue( !label.substring( 0, label.indexOf( '>' ) ).contains( "font-style" ) );
	}

	static Tree treeOf( TreeNode node )
	{
		Tree tree = new Tree( );
		tree.add( node );
		return tree;
	}

	@Test
	public void comboValueSelectsAndTypeInValueKeepsText( ) throws Exception
	{
		PropertyInfo info = new PropertyInfo( "Size", "10", Property.DROPDOWN, null, null, false, false, true );
		ComboValue combo = new ComboValue( info );
		combo.add( new String[] { "12", "14" } );
		combo.select( 2 );
		assertEquals( "14", combo.current( ) );

		TypeInValue typeIn = new TypeInValue( new PropertyInfo( "Name", "a", Property.TYPEIN, null, null, false, false, true ) );
		typeIn.select( "b" );
		assertEquals( "b", ( (TextEditor) typeIn.element ).getValue( ) );
		typeIn.clear( );
		assertEquals( "", ( (TextEditor) typeIn.element ).getValue( ) );
	}
}
