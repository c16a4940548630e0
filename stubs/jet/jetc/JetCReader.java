/*
 * Stand-in for the engine's object file reader: reads the text form JetCWriter writes back into
 * an object tree, names it and lets it finish its set-up.
 */
package jet.jetc;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Stack;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetRootable;
import jet.util.TreeIterater;

import toolkit.db.DbTools;

public class JetCReader
{
	private boolean editable;
	private int version;

	public JetCReader( )
	{
	}

	public JetCReader( boolean withStyles )
	{
	}

	/** Objects read are made editable. */
	public void setEditable( )
	{
		editable = true;
	}

	/** The version of the file last read. */
	public int getVersion( )
	{
		return version;
	}

	public JetObject read( String fileName ) throws ReadFailureException
	{
		try
		{
			Reader r = new InputStreamReader( new FileInputStream( fileName ), "UTF-8" );
			try
			{
				return read( r );
			}
			finally
			{
				r.close( );
			}
		}
		catch ( IOException e )
		{
			throw new ReadFailureException( fileName + ": " + e.getMessage( ) );
		}
	}

	public JetObject read( Reader r ) throws IOException, ReadFailureException
	{
		BufferedReader in = new BufferedReader( r );
		String line = in.readLine( );
		if ( line == null || !line.startsWith( "JetC\t" ) )
			throw new ReadFailureException( "not an object file" );
		version = Integer.parseInt( line.substring( 5 ).trim( ) );
		Stack open = new Stack( );
		JetObject root = null;
		while ( ( line = in.readLine( ) ) != null )
		{
			String[] f = line.split( "\t", -1 );
			if ( f[ 0 ].equals( "O" ) && f.length == 3 )
			{
				JetObject obj = (JetObject) newInstance( f[ 1 ], null, null );
				obj.setInstName( DbTools.unescape( f[ 2 ] ) );
				if ( open.isEmpty( ) )
				{
					if ( root != null )
						throw new ReadFailureException( "more than one root" );
					root = obj;
				}
				else
					( (JetContainable) open.peek( ) ).add( obj );
				open.push( obj );
			}
			else if ( f[ 0 ].equals( "P" ) && f.length == 4 && !open.isEmpty( ) )
			{
				JetObject obj = (JetObject) open.peek( );
				String name = DbTools.unescape( f[ 2 ] );
				JetProperty p = obj.nameToProperty( name );
				if ( p == null )
					p = (JetProperty) newInstance( f[ 1 ], obj, name );
				String v = DbTools.unescape( f[ 3 ] );
				try
				{
					p.setUnitValue( v );
				}
				catch ( RuntimeException e )
				{
					throw new ReadFailureException( "bad value of " + name + ": " + v );
				}
			}
			else if ( f[ 0 ].equals( "E" ) && !open.isEmpty( ) )
				open.pop( );
			else if ( line.length( ) > 0 )
				throw new ReadFailureException( "bad line: " + line );
		}
		if ( root == null || !open.isEmpty( ) )
			throw new ReadFailureException( "object file cut short" );
		if ( editable )
		{
			TreeIterater it = new TreeIterater( root, false );
			JetObject o;
			while ( ( o = (JetObject) it.next( ) ) != null )
				o.setEditable( );
		}
		if ( root instanceof JetRootable )
			root.createNamingSystem( );
		JetObject.afterNewTree( root );
		return root;
	}

	/** An object of the class, or a property of the class named name of owner. */
	public static Object newInstance( String cls, JetObject owner, String name ) throws ReadFailureException
	{
		try
		{
			Class c = Class.forName( cls );
			if ( name == null )
				return c.newInstance( );
			return c.getConstructor( new Class[] { JetObject.class, String.class } ).newInstance( new Object[] { owner, name } );
		}
		catch ( Exception e )
		{
			throw new ReadFailureException( "cannot make " + cls + ": " + e );
		}
	}
}
