/*
 * Stand-in for the engine's results: the template of a result (a report object), as results
 * read it: each look the object prints with, for a result (the same for each result here, as no
 * property takes its value from a formula), and whether a formula changes it (ChBy).
 */
package jet.datastream;

import java.awt.Color;

public interface DSTemplatible
{
	int getObjectType( );

	int getAlignment( JRObjectResult r );

	boolean getAutoFit( JRObjectResult r );

	Color getBackground( JRObjectResult r );

	boolean getBackgroundChBy( );

	boolean getBold( JRObjectResult r );

	boolean getBoldChBy( );

	Color getBorderColor( JRObjectResult r );

	boolean getBorderColorChBy( );

	int getBorderWidth( JRObjectResult r );

	int getFieldType( JRObjectResult r );

	String getFontFace( JRObjectResult r );

	boolean getFontFaceChBy( );

	int getFontSize( JRObjectResult r );

	boolean getFontSizeChBy( );

	Color getForeground( JRObjectResult r );

	boolean getForegroundChBy( );

	boolean getItalic( JRObjectResult r );

	boolean getItalicChBy( );

	boolean getShadow( JRObjectResult r );

	boolean getShadowChBy( );

	boolean getStrikeOut( JRObjectResult r );

	boolean getStrikeOutChBy( );

	boolean getTransWhileToHtml( JRObjectResult r );

	boolean getUnderline( JRObjectResult r );

	boolean getUnderlineChBy( );

	boolean getWordWrap( JRObjectResult r );
}
