/*
 * Stand-in for the report model: an object drawn in a box with borders on its sides and maybe a
 * shadow. Its natives (as the engine reads them) are those of its Shadow, BorderColor,
 * BorderWidth and side line properties where it has them.
 */
package jet.report;

import guitools.toolkit.Unit;

import jet.controls.JetColor;
import jet.controls.JetEnumeration;
import jet.controls.JetUnitNumber;

import java.awt.Color;

public class JetRptBox extends JRObjectTemplate
{
	public boolean bNShadow;
	public Color cNBorderColor;
	public int iNBorderWidth, iNTopLine, iNBottomLine, iNLeftLine, iNRightLine;

	/** The line style of each side (PropertyConstant BDRLIST: None, Solid, Dashed...), the border's width and colour, the shadow's colour (added for the DHTML designer's property dialogs). */
	public JetEnumeration topLine = line( "TopLine" ), bottomLine = line( "BottomLine" ), leftLine = line( "LeftLine" ),
			rightLine = line( "RightLine" );
	public JetUnitNumber borderWidth = new JetUnitNumber( this, "BorderWidth" );
	public JetColor borderColor = new JetColor( this, "BorderColor", Color.black );
	public JetColor shadowColor = new JetColor( this, "ShadowColor", Color.gray );

	private JetEnumeration line( String name )
	{
		JetEnumeration e = new JetEnumeration( this, name );
		String[] styles = { "None", "Solid", "Dashed", "Dotted", "DashDot", "Double" };
		for ( int i = 0; i < styles.length; i++ )
			e.add( styles[ i ], new Integer( i ) );
		return e;
	}
}
