/*
 * Stand-in for the engine's object file writer. The file is plain UTF-8 text:
 *   JetC <version>
 *   O <class> <instance name>      an object; its properties and children follow
 *   P <property class> <name> <value>
 *   E                              the end of the last object begun
 * Fields are separated by tabs; in a value, \t \n \r and \\ stand for themselves escaped, and
 * a lone \N for no value. Unit numbers are written in report units, references by name.
 */
package jet.jetc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;

import toolkit.db.DbTools;

public class JetCWriter
{
	public static final int VERSION = 65549;

	public JetCWriter( )
	{
	}

	public JetCWriter( boolean withStyles )
	{
	}

	/** Writes the tree under root to the file, root named name. */
	public void write( JetObject root, String fileName, String name ) throws WriteFailureException
	{
		try
		{
			File f = new File( fileName );
			if ( f.getParentFile( ) != null )
				f.getParentFile( ).mkdirs( );
			Writer w = new OutputStreamWriter( new FileOutputStream( f ), "UTF-8" );
			try
			{
				write( root, name, w );
			}
			finally
			{
				w.close( );
			}
		}
		catch ( IOException e )
		{
			throw new WriteFailureException( fileName + ": " + e.getMessage( ) );
		}
	}

	public void write( JetObject root, String name, Writer w ) throws IOException
	{
		PrintWriter out = new PrintWriter( w );
		out.print( "JetC\t" + VERSION + "\n" );
		writeObject( root, name == null ? root.getInstName( ) : name, out );
		out.flush( );
		if ( out.checkError( ) )
			throw new IOException( "write failed" );
	}

	private void writeObject( JetObject obj, String name, PrintWriter out )
	{
		out.print( "O\t" + obj.getClass( ).getName( ) + "\t" + DbTools.escape( name ) + "\n" );
		Vector names = obj.getPropertyNames( );
		for ( int i = 0; i < names.size( ); i++ )
		{
			JetProperty p = obj.nameToProperty( (String) names.elementAt( i ) );
			out.print( "P\t" + p.getClass( ).getName( ) + "\t" + DbTools.escape( p.getName( ) ) + "\t" + DbTools.escape( p.toUnitString( ) ) + "\n" );
		}
		if ( obj instanceof JetContainable )
		{
			Vector children = ( (JetContainable) obj ).getChildren( );
			for ( int i = 0; i < children.size( ); i++ )
			{
				JetObject child = (JetObject) children.elementAt( i );
				writeObject( child, child.getInstName( ), out );
			}
		}
		out.print( "E\n" );
	}
}
