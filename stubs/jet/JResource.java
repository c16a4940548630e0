/*
 * Stand-in for the environment's texts by name: the messages the catalog API builds, each with
 * {0}-style places for its arguments. A name with no text gives the name itself.
 */
package jet;

import guistreamutil.JGUIReg;

import java.awt.Container;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;

public class JResource
{
	private static final Hashtable messages = new Hashtable( );

	static
	{
		messages.put( "CAT_PROCEDURE_PARAMETER_1", "Parameter {0} of stored procedure {1} ({2})" );
	}

	public static String getMessage( String name, String[] args )
	{
		String text = (String) messages.get( name );
		return text == null ? name : MessageFormat.format( text, (Object[]) args );
	}

	// ---- added for the report wizard: dialog texts, images and stored forms

	private static final Hashtable dlgTexts = new Hashtable( );

	static
	{
		messages.put( "WZD_57", "No data is chosen for the chart. Leave this page anyway?" );
		dlgTexts.put( "RptWizardChartDataPanel/once", "Once per report" );
	}

	public static String getMessage( String name )
	{
		return getMessage( name, new String[ 0 ] );
	}

	/** The text of the dialog's item; the item's name when it has none. */
	public static String getDlgText( String dialog, String item )
	{
		String text = (String) dlgTexts.get( dialog + "/" + item );
		return text == null ? item : text;
	}

	/**
	 * The image of that name: jet/images/name.gif or .png on the class path, or, when there is no
	 * such art, a blank 16 by 16 image.
	 */
	public static Image getImage( String name )
	{
		String[] kinds = { ".gif", ".png" };
		for ( int i = 0; i < kinds.length; i++ )
		{
			URL url = JResource.class.getResource( "images/" + name + kinds[ i ] );
			if ( url != null )
				return Toolkit.getDefaultToolkit( ).getImage( url );
		}
		return new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB );
	}

	/**
	 * The stored form of that name: the file name.form beside the class owner, read into its
	 * components. The form's root is put into parent unless that is null.
	 */
	public static JGUIReg readComponent( Class owner, String name, Container parent )
	{
		InputStream in = owner.getResourceAsStream( name + ".form" );
		if ( in == null )
			throw new IllegalArgumentException( "no form " + name + " beside " + owner.getName( ) );
		try
		{
			try
			{
				JGUIReg gui = new JGUIReg( new InputStreamReader( in, "UTF-8" ) );
				if ( parent != null )
					parent.add( gui.getRootComponent( ) );
				return gui;
			}
			finally
			{
				in.close( );
			}
		}
		catch ( IOException e )
		{
			throw new IllegalArgumentException( "form " + name + ": " + e.getMessage( ) );
		}
	}
}
