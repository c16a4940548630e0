/*
 * Stand-in for the report model: a placed field that prints a value as text, in its font, in a box
 * (borders, shadow).
 * FontSize is kept in report units.
 */
package jet.report;

import guitools.toolkit.Unit;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetFont;
import jet.controls.JetString;
import jet.controls.JetProperty;
import jet.controls.JetUnitNumber;
import java.awt.Color;

public class JetRptField extends JetRptBox
{
	public JetFont fontFace = new JetFont( this, "FontFace" );
	public JetUnitNumber fontSize = new JetUnitNumber( this, "FontSize", Unit.convertInchToUnit( 0.125 ) );
	public JetBoolean bold = new JetBoolean( this, "Bold" );
	public JetBoolean italic = new JetBoolean( this, "Italic" );
	public JetBoolean autoFit = new JetBoolean( this, "AutoFit" );
	public JetColor bgColor = new JetColor( this, "Background", null, true );
	public JetString format = new JetString( this, "Format" );
	/** Where the text sits in the field: LeftTop ... RightBottom, by default LeftCenter (added for the report wizard). */
	public JetString align = new JetString( this, "Align", "LeftCenter" );

	/** Natives as the engine reads them: the look of the text (font size in report units, alignment 1 to 9). */
	public boolean bNBold, bNItalic, bNUnderline, bNStrikeOut;
	public Color cNForeground;
	public int iNAlignment, iNFontSize;
	public String sNFontFace, sNFormat;

	/** Whether a formula gives the alignment. */
	public boolean getAlignmentChBy( )
	{
		JetProperty p = nameToProperty( "Align" );
		return p != null && p.isChangeByOther( );
	}

	/** Whether the field is drawn with a shadow (the DHTML writer reads it of every field). */
	public JetBoolean shadow = new JetBoolean( this, "Shadow" );
}
