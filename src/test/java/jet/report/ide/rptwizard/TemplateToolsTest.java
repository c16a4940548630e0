package jet.report.ide.rptwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Enumeration;

import jet.Env;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The template registry read from the shipped template.properties (copied to a folder of its
 * own, with an item whose file is missing), checked, changed and saved with a backup.
 */
public class TemplateToolsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder( );

	/**
	 * Joins the elements comma-separated, in enumeration order.
	 */
	static String list( Enumeration e )
	{
		StringBuffer sb = new StringBuffer( );
		while ( e.hasMoreElements( ) )
			sb.append( sb.length( ) > 0 ? "," : "" ).append( e.nextElement( ) );
		return sb.toString( );
	}

	@Test
	public void registryIsReadCheckedAndSavedWithABackup( ) throws Exception
	{
		File dir = tmp.getRoot( );
		String[] files = { "template.properties", "Standard.tpl", "Indent.tpl", "default.gif" };
		for ( int i = 0; i < files.length; i++ )
			Files.copy( new File( Env.templatePath, files[ i ] ).toPath( ), new File( dir, files[ i ] ).toPath( ) );
		// Appending keeps the shipped entries; the checks below expect the dangling item and its
		// group to be dropped.
		FileOutputStream out = new FileOutputStream( new File( dir, "template.properties" ), true );
		out.write( "item.Gone.file=Gone.tpl\ngroup.gone.member=Gone\n".getBytes( "ISO-8859-1" ) );
		out.close( );
		// This is the file as it stands before any read, and the backup must match it byte for
		// byte.
		byte[] original = Files.readAllBytes( new File( dir, "template.properties" ).toPath( ) );
		String home = Env.templatePath;
		Env.templatePath = dir.getPath( );
		// the registry is read once per run: another test of the run may have read the shipped one
		unload( );
		try
		{
			// The item whose file is missing, and the group it leaves empty, are dropped.
			assertEquals( "standard,indent", list( TemplateTools.getItemIDs( ) ) );
			assertEquals( "standard,indent", list( TemplateTools.getGroupIDs( ) ) );
			// Item IDs are kept in lower case and are found whatever the case of the key.
			assertEquals( "Indent.tpl", TemplateTools.getItemFile( "INDENT" ) );
			assertEquals( "Standard", TemplateTools.getGroupName( "standard" ) );
			assertEquals( "indent", list( TemplateTools.getGroupMembers( "Indent" ) ) );
			assertEquals( "indent", TemplateTools.getGroupFromFile( "indent" ) );
			assertNull( TemplateTools.verify( ) );

			TemplateTools.setItemImage( "standard", "standard.gif" );
			TemplateTools.addGroup( "Empty" );
			// There is one line per problem, each ending in a newline; null above meant no
			// problem.
			assertEquals( "the image file of item standard is invalid\ngroup empty has no member\n", TemplateTools.verify( ) );

			TemplateTools.setGroupSort( new String[] { "indent", "standard" } );
			TemplateTools.save( );
			// The backup is the file as it was, Gone entries included, not the registry as read.
			assertTrue( java.util.Arrays.equals( original, Files.readAllBytes( new File( dir, "template.properties.bak" ).toPath( ) ) ) );
			String saved = new String( Files.readAllBytes( new File( dir, "template.properties" ).toPath( ) ), "ISO-8859-1" );
			assertTrue( saved, saved.indexOf( "item.standard.image=standard.gif" ) > 0 );
			// The trailing spaces are part of the saved member lists, and the group order follows
			// setGroupSort.
			assertTrue( saved, saved.indexOf( "group.indent.member=indent " ) < saved.indexOf( "group.standard.member=standard " ) );
			assertTrue( saved, saved.indexOf( "gone" ) < 0 && saved.indexOf( "empty" ) < 0 );
		}
		finally
		{
			// The path is restored before unload, so the next read gets the shipped registry
			// again.
			Env.templatePath = home;
			unload( );
		}
	}

	/** Has the next use of the registry read it again, from Env.templatePath. */
	private static void unload( ) throws Exception
	{
		// These private static names must match TemplateTools; after a rename this fails with
		// NoSuchFieldException.
		String[] fields = { "dataLoaded", "items", "groups" };
		for ( int i = 0; i < fields.length; i++ )
		{
			java.lang.reflect.Field f = TemplateTools.class.getDeclaredField( fields[ i ] );
			f.setAccessible( true );
			// items and groups get fresh objects of their declared types, built through a public
			// int constructor with 10.
			f.set( null, i == 0 ? (Object) Boolean.FALSE : f.getType( ).getConstructor( int.class ).newInstance( 10 ) );
		}
	}
}
