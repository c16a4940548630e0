/*
 * Stand-in for the environment's texts and images by name: the messages the catalog API and the
 * catalog browser build, each with {0}-style places for its arguments, and labels, menu labels
 * and dialog texts. A name with no text gives the name itself. There is no art here: each image
 * name gives its own blank image.
 */
package jet;

import guistreamutil.JGUIReg;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Hashtable;

public class JResource
{
	private static final Hashtable messages = new Hashtable( );

	static
	{
		messages.put( "CAT_PROCEDURE_PARAMETER_1", "Parameter {0} of stored procedure {1} ({2})" );
	}

	public static String getMessage( String name, Object[] args )
	{
		String text = (String) messages.get( name );
		return text == null ? name : MessageFormat.format( text, args );
	}

	// ---- texts and images of the catalog browser and query windows

	private static final Hashtable labels = new Hashtable( );
	private static final Hashtable menuLabels = new Hashtable( );
	private static final Hashtable dlgTexts = new Hashtable( );
	private static final Hashtable images = new Hashtable( );

	static
	{
		messages.put( "CAT_40", " Changing it may change what those reports show. Change it anyway?" );
		messages.put( "CAT_42", "Do not warn me again" );
		messages.put( "CAT_43", " It cannot be changed while reports use it." );
		messages.put( "CAT_44", "Reports may use the {0} {1}. Change this {2} anyway?" );
		labels.put( "DBField", "DB Field" );
		labels.put( "QueryTableTag", "Table" );
		String[][] menu = { { "QueryTag", "Query" }, { "SummaryTag", "Summary" }, { "FormulaTag", "Formula" },
				{ "QueryFldTag", "Query Field" }, { "ParmTag", "Parameter" }, { "ConTag", "Connection" }, { "TableTag", "Table" },
				{ "ViewTag", "View" }, { "TableFldTag", "Table Field" }, { "ViewFldTag", "View Field" },
				{ "FileQueryFldTag", "SQL File Field" } };
		for ( int i = 0; i < menu.length; i++ )
			menuLabels.put( menu[ i ][ 0 ], menu[ i ][ 1 ] );
		dlgTexts.put( "MsgBox/Warning", "Warning" );
		dlgTexts.put( "MsgBox/Message", "Message" );
	}

	/** The message, as it stands (no arguments put in). */
	public static String getMessage( String name )
	{
		String text = (String) messages.get( name );
		return text == null ? name : text;
	}

	public static String getLabel( String name )
	{
		String text = (String) labels.get( name );
		return text == null ? name : text;
	}

	public static String getMenuLabel( String name )
	{
		String text = (String) menuLabels.get( name );
		return text == null ? name : text;
	}

	/** A text of the dialog named dialog. */
	public static String getDlgText( String dialog, String name )
	{
		String text = (String) dlgTexts.get( dialog + "/" + name );
		return text == null ? name : text;
	}

	/** The image of the name: a blank 16 by 16 image, the same one for each call with the name. */
	public static synchronized Image getImage( String name )
	{
		Image image = (Image) images.get( name );
		if ( image == null )
		{
			image = new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB );
			images.put( name, image );
		}
		return image;
	}

	static
	{
		messages.put( "RPT_23", "{0} is not a report." );
		messages.put( "RPT_24", "the query {0} of the report is not in the catalog." );
		messages.put( "RPT_25", "no catalog is open." );
		messages.put( "RPT_CANNOT_INS_AGG", "This summary cannot be inserted into" );
	}

	public static String getMessage( String name, String arg )
	{
		return getMessage( name, new String[] { arg } );
	}

	// ---- the report wizard's texts and stored forms

	static
	{
		messages.put( "WZD_57", "No data is chosen for the chart. Leave this page anyway?" );
		dlgTexts.put( "RptWizardChartDataPanel/once", "Once per report" );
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

	// ---- the DHTML viewer's texts

	private static final Hashtable dhtmlTags = new Hashtable( );

	static
	{
		dhtmlTags.put( "PREV_BLOCK", "<< Previous" );
		dhtmlTags.put( "NEXT_BLOCK", "Next >>" );
		dhtmlTags.put( "GROUP_BY", "Group By" );
		dhtmlTags.put( "DHTML_EXDPIRED", "Your user session has expired. Run a report to start another session." );
	}

	/** The DHTML viewer's text of the name; a name with no text gives the name itself. */
	public static String getDHTMLTag( String name )
	{
		String text = (String) dhtmlTags.get( name );
		return text == null ? name : text;
	}
}
