/*
 * Stand-in for the report model: a report's table of contents, with the font its entries are
 * shown in (FontSize in report units).
 */
package jet.report;

import guitools.toolkit.Unit;

import java.awt.Color;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetFont;
import jet.controls.JetUnitNumber;

public class JetRptTOC extends JRObjectTemplate
{
	public JetFont fontFace = new JetFont( this, "FontFace" );
	public JetUnitNumber fontSize = new JetUnitNumber( this, "FontSize", Unit.convertInchToUnit( 0.125 ) );
	public JetBoolean bold = new JetBoolean( this, "Bold" );
	public JetBoolean italic = new JetBoolean( this, "Italic" );
	public JetBoolean underline = new JetBoolean( this, "Underline" );
	public JetBoolean strikeOut = new JetBoolean( this, "StrikeOut" );
	public JetColor foreground = new JetColor( this, "Foreground", Color.black );
}
