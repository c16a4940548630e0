/*
 * Stand-in for the desktop toolkit's stored forms: a form read from its text file, a root
 * component and the components in it, found by name. Each line of the file is
 *   name  component class  x y width height  [text]
 * (fields apart by blanks, the text the rest of the line); the first line is the root, a
 * container the others are put in at their bounds. '#' begins a comment line.
 */
package guistreamutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class JGUIReg
{
	private Component root;
	private Hashtable components = new Hashtable( );

	public JGUIReg( Reader form ) throws IOException
	{
		BufferedReader in = new BufferedReader( form );
		String line;
		while ( ( line = in.readLine( ) ) != null )
		{
			line = line.trim( );
			if ( line.length( ) == 0 || line.startsWith( "#" ) )
				continue;
			StringTokenizer st = new StringTokenizer( line );
			if ( st.countTokens( ) < 6 )
				throw new IOException( "bad form line: " + line );
			String name = st.nextToken( );
			Component c = make( st.nextToken( ) );
			c.setName( name );
			c.setBounds( Integer.parseInt( st.nextToken( ) ), Integer.parseInt( st.nextToken( ) ), Integer.parseInt( st.nextToken( ) ),
					Integer.parseInt( st.nextToken( ) ) );
			if ( st.hasMoreTokens( ) )
				setText( c, st.nextToken( "" ).trim( ) );
			if ( root == null )
			{
				root = c;
				( (Container) root ).setLayout( null );
			}
			else
				( (Container) root ).add( c );
			components.put( name, c );
		}
		if ( root == null )
			throw new IOException( "empty form" );
	}

	private static Component make( String cls ) throws IOException
	{
		try
		{
			return (Component) Class.forName( cls ).newInstance( );
		}
		catch ( Exception e )
		{
			throw new IOException( "cannot make " + cls + ": " + e );
		}
	}

	/** Gives a label, check box or button its text. */
	private static void setText( Component c, String text ) throws IOException
	{
		try
		{
			c.getClass( ).getMethod( c instanceof Label ? "setText" : "setLabel", new Class[] { String.class } ).invoke( c,
					new Object[] { text } );
		}
		catch ( Exception e )
		{
			throw new IOException( c.getClass( ).getName( ) + " takes no text" );
		}
	}

	public Component getRootComponent( )
	{
		return root;
	}

	/** The component of that name, or null. */
	public Component getComponent( String name )
	{
		return (Component) components.get( name );
	}
}
