/*
 * Stand-in for the report model: a text label of a chart (title, axis names).
 */
package jet.report;

import jet.controls.JetFont;
import jet.controls.JetNumber;
import jet.controls.JetString;

public class JetRptChartLabel extends JRObjectTemplate
{
	public JetString text = new JetString( this, "Text" );
	/** Where the label stands on the chart (HeadNote, LeftNote, FootNote). */
	public JetString location = new JetString( this, "Location" );
	public JetFont fontFace = new JetFont( this, "FontFace" );
	public JetNumber fontSize = new JetNumber( this, "FontSize" );
	/** The angle the text is turned by, in degrees. */
	public JetNumber fontRotation = new JetNumber( this, "FontRotation" );

	public int getObjectType( )
	{
		return 69;
	}

	/** Sets the property of the name to the text. */
	public void set( String propName, String value )
	{
		nameToProperty( propName ).set( value );
	}

	/** Sets the property of the name to the number. */
	public void set( String propName, int value )
	{
		nameToProperty( propName ).set( new Integer( value ) );
	}
}
