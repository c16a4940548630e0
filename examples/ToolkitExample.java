import java.io.PrintWriter;

import jet.web.toolkit.Menu;
import jet.web.toolkit.MenuItem;
import jet.web.toolkit.Menubar;
import jet.web.toolkit.Property;
import jet.web.toolkit.PropertyGroup;
import jet.web.toolkit.PropertyInfo;
import jet.web.toolkit.PropertySheet;
import jet.web.toolkit.Tree;
import jet.web.toolkit.TreeNode;

/**
 * Builds a menu bar with two menus, a tree with nested nodes and a property sheet with the HTML
 * toolkit, lays them out and prints the HTML that each exports.
 */
public class ToolkitExample
{
	public static void main( String[] args ) throws Exception
	{
		// Autoflush pushes the exported HTML out at each println.
		PrintWriter out = new PrintWriter( System.out, true );

		Menubar bar = new Menubar( );
		Menu file = new Menu( "File" );
		file.setWidth( 50 );
		file.add( new MenuItem( "Open" ) );
		file.add( new MenuItem( "Save" ) );
		Menu view = new Menu( "View" );
		view.setWidth( 50 );
		view.add( new MenuItem( "Zoom" ) );
		bar.add( file );
		bar.add( view );
		// Sizes are computed after every menu and item is added and before the export.
		bar.updateSize( );
		bar.export( "", out );
		out.println( );

		Tree tree = new Tree( );
		TreeNode reports = new TreeNode( "Reports" );
		TreeNode sales = new TreeNode( "Sales" );
		sales.add( new TreeNode( "2026" ) );
		reports.add( sales );
		tree.add( reports );
		reports.collapse( false );
		// This comes after the nodes are added and the collapse state is set, so the export
		// reflects both.
		tree.updateSize( );
		tree.export( "", out );
		out.println( );

		PropertySheet sheet = new PropertySheet( );
		PropertyGroup group = new PropertyGroup( "Font" );
		group.add( new Property( new PropertyInfo( "Name", "Arial", Property.TYPEIN, null, null, false, false, true ) ) );
		group.add( new Property( new PropertyInfo( "Bold", "true", Property.DROPDOWN, new String[] { "true", "false" }, null, false, false, true ) ) );
		sheet.add( group );
		// Sizes are computed only once both properties are in the group.
		sheet.updateSize( );
		sheet.export( "", out );
		out.println( );
	}
}
