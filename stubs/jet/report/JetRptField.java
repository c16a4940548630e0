/*
 * Stand-in for the report model: a placed field that prints a value as text, in its font, in a box
 * (borders, shadow).
 * FontSize is kept in report units.
 */
package jet.report;

import guitools.toolkit.Unit;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetEnumeration;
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
	/**
	 * Where the text sits in the field: LeftTop ... RightBottom (codes 1 to 9, row by row), or
	 * justified in a row (10 to 12), by default LeftCenter.
	 */
	public JetEnumeration align = new JetEnumeration( this, "Alignment" );
	{
		String[] places = { "LeftTop", "CenterTop", "RightTop", "LeftCenter", "CenterCenter", "RightCenter", "LeftBottom",
				"CenterBottom", "RightBottom", "JustifyTop", "JustifyCenter", "JustifyBottom" };
		for ( int i = 0; i < places.length; i++ )
			align.add( places[ i ], new Integer( i + 1 ) );
		align.set( "LeftCenter" );
	}

	/** Natives as the engine reads them: the look of the text (font size in report units, alignment 1 to 9). */
	public boolean bNBold, bNItalic, bNUnderline, bNStrikeOut;
	public Color cNForeground;
	public int iNAlignment, iNFontSize;
	public String sNFontFace, sNFormat;

	/** Whether a formula gives the alignment. */
	public boolean getAlignmentChBy( )
	{
		JetProperty p = nameToProperty( "Alignment" );
		return p != null && p.isChangeByOther( );
	}

	/** Whether the field is drawn with a shadow (the DHTML writer reads it of every field). */
	public JetBoolean shadow = new JetBoolean( this, "Shadow" );

	/** The rest of the look of the text and where the field goes, as the DHTML designer's property dialogs set them. */
	public JetBoolean underline = new JetBoolean( this, "Underline" );
	public JetBoolean strikeOut = new JetBoolean( this, "StrikeOut" );
	public JetBoolean wordWrap = new JetBoolean( this, "WordWrap" );
	public JetBoolean transWhileToHtml = new JetBoolean( this, "TransWhileToHtml", true );
	public JetColor foreground = new JetColor( this, "Foreground", Color.black );
	public JetBoolean exportToCSV = new JetBoolean( this, "ExportToCSV", true );
	public JetBoolean exportToXLS = new JetBoolean( this, "ExportToXLS", true );
	public JetBoolean tocAnchor = new JetBoolean( this, "TOCAnchor" );
	public JetBoolean suppressedIfNoRecords = new JetBoolean( this, "SuppressedIfNoRecords" );
}
