/*
 * Stand-in for the report model: an object placed on a report, with its bounds in its parent.
 */
package jet.report;

import java.awt.Rectangle;

import jet.controls.JetBoolean;
import jet.controls.JetUnitNumber;
import java.awt.Color;
import java.util.Hashtable;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.datastream.DSTemplatible;
import jet.datastream.JRObjectResult;
import jet.datastream.DSDBField;
import jet.datastream.DSShape;

public class JRObjectTemplate extends JetRptObject implements DSTemplatible
{
	public JetUnitNumber x = new JetUnitNumber( this, "X" );
	public JetUnitNumber y = new JetUnitNumber( this, "Y" );
	public JetUnitNumber width = new JetUnitNumber( this, "Width" );
	public JetUnitNumber height = new JetUnitNumber( this, "Height" );
	public JetBoolean invisible = new JetBoolean( this, "Invisible" );

	/** The bounds in pixels. */
	public Rectangle getBound( )
	{
		return new Rectangle( x.get( ), y.get( ), width.get( ), height.get( ) );
	}

	public void setBound( Rectangle r )
	{
		x.set( r.x );
		y.set( r.y );
		width.set( r.width );
		height.set( r.height );
	}

	/**
	 * The bounds in report units, as the engine reads them: they take X, Y, Width and Height when
	 * the natives are synced (syncNatives), except for a chart's parts (its labels and legend),
	 * which layout code places directly (-1 lets the chart place it) and which keep them as set.
	 */
	public int iNX, iNY, iNWidth, iNHeight;
	/** The user-defined object this object is made from, if any. */
	protected String udoName;

	/** The engine's code for the kind of object; 0 for kinds that have none. */
	public int getObjectType( )
	{
		return 0;
	}

	/** Moves and sizes the object, in pixels. */
	public void reshape( int x, int y, int width, int height )
	{
		setBound( new Rectangle( x, y, width, height ) );
	}

	public void setUDOName( String name )
	{
		udoName = name;
	}

	// ---- as the engine's results read it (jet.datastream.DSTemplatible)

	/** The style the object is given, its group and its name in the style (added for the DHTML viewer). */
	public JetString style = new JetString( this, "Style" );
	public JetString wstyleGrp = new JetString( this, "WStyleGroup" );
	public JetString wstyleName = new JetString( this, "WStyleName" );

	/**
	 * Native values the engine reads: invisible and suppressed as set (bN) and as a formula made
	 * them (bF, never here), the background.
	 */
	public boolean bNInvisible, bNSuppressed, bFInvisible, bFSuppressed;
	public Color cNBackground;

	/** The bounds natives of a chart's parts are placed by the chart; the others follow the bounds. */
	protected boolean skipNative( String field )
	{
		if ( field.equals( "bFInvisible" ) || field.equals( "bFSuppressed" ) )
			return true;
		if ( !field.equals( "iNX" ) && !field.equals( "iNY" ) && !field.equals( "iNWidth" ) && !field.equals( "iNHeight" ) )
			return false;
		for ( Object p = getParent( ); p instanceof JetRptObject; p = ( (JetRptObject) p ).getParent( ) )
			if ( p instanceof JetRptChartPlatform )
				return true;
		return false;
	}

	/** iNAlignment mirrors Align. */
	protected String nativePropertyName( String field )
	{
		return field.equals( "iNAlignment" ) ? "Alignment" : super.nativePropertyName( field );
	}

	protected Object nativeValue( JetProperty p, Class type )
	{
		if ( p.getName( ).equals( "Alignment" ) && type == int.class )
			return new Integer( alignment( p.getObject( ) ) );
		return super.nativeValue( p, type );
	}

	/** The table of the object's properties by name. */
	public Hashtable getPrimProp( )
	{
		return getProperties( );
	}

	private Object value( String name )
	{
		JetProperty p = nameToProperty( name );
		return p == null ? null : p instanceof jet.controls.JetUnitNumber ? new Integer( ( (jet.controls.JetUnitNumber) p ).getUnit( ) ) : p.getObject( );
	}

	private boolean flag( String name, boolean dflt )
	{
		Object v = value( name );
		return v instanceof Boolean ? ( (Boolean) v ).booleanValue( ) : v == null ? dflt : Boolean.valueOf( v.toString( ) ).booleanValue( );
	}

	private int number( String name, int dflt )
	{
		Object v = value( name );
		if ( v instanceof Number )
			return ( (Number) v ).intValue( );
		try
		{
			return v == null ? dflt : Integer.parseInt( v.toString( ).trim( ) );
		}
		catch ( NumberFormatException e )
		{
			return dflt;
		}
	}

	private Color color( String name, Color dflt )
	{
		Object v = value( name );
		return v instanceof Color ? (Color) v : nameToProperty( name ) != null ? null : dflt;
	}

	/** Whether the property's value comes from a formula or parameter. */
	private boolean chBy( String name )
	{
		JetProperty p = nameToProperty( name );
		return p != null && p.isChangeByOther( );
	}

	/**
	 * The code of a place in a box: 1 to 9, rows Top, Center, Bottom, columns Left, Center, Right
	 * (LeftTop 1, Center 5, RightBottom 9).
	 */
	static int alignment( Object align )
	{
		if ( align instanceof Number )
			return ( (Number) align ).intValue( );
		String a = align == null ? "" : align.toString( );
		int col = a.startsWith( "Right" ) ? 2 : a.startsWith( "Left" ) ? 0 : 1;
		int row = a.endsWith( "Top" ) ? 0 : a.endsWith( "Bottom" ) ? 2 : 1;
		return row * 3 + col + 1;
	}

	public int getAlignment( JRObjectResult r )
	{
		return alignment( value( "Alignment" ) );
	}

	public boolean getAutoFit( JRObjectResult r )
	{
		return flag( "AutoFit", false );
	}

	public Color getBackground( JRObjectResult r )
	{
		return color( "Background", null );
	}

	public boolean getBackgroundChBy( )
	{
		return chBy( "Background" );
	}

	public Color getForeground( JRObjectResult r )
	{
		return color( "Foreground", Color.black );
	}

	public boolean getForegroundChBy( )
	{
		return chBy( "Foreground" );
	}

	public boolean getBold( JRObjectResult r )
	{
		return flag( "Bold", false );
	}

	public boolean getBoldChBy( )
	{
		return chBy( "Bold" );
	}

	public boolean getItalic( JRObjectResult r )
	{
		return flag( "Italic", false );
	}

	public boolean getItalicChBy( )
	{
		return chBy( "Italic" );
	}

	public boolean getUnderline( JRObjectResult r )
	{
		return flag( "Underline", false );
	}

	public boolean getUnderlineChBy( )
	{
		return chBy( "Underline" );
	}

	public boolean getStrikeOut( JRObjectResult r )
	{
		return flag( "StrikeOut", false );
	}

	public boolean getStrikeOutChBy( )
	{
		return chBy( "StrikeOut" );
	}

	public String getFontFace( JRObjectResult r )
	{
		Object v = value( "FontFace" );
		return v == null ? "Dialog" : v.toString( );
	}

	public boolean getFontFaceChBy( )
	{
		return chBy( "FontFace" );
	}

	/** In report units. */
	public int getFontSize( JRObjectResult r )
	{
		return number( "FontSize", guitools.toolkit.Unit.convertInchToUnit( 0.125 ) );
	}

	public boolean getFontSizeChBy( )
	{
		return chBy( "FontSize" );
	}

	public Color getBorderColor( JRObjectResult r )
	{
		return color( "BorderColor", Color.black );
	}

	public boolean getBorderColorChBy( )
	{
		return chBy( "BorderColor" );
	}

	/** In report units. */
	public int getBorderWidth( JRObjectResult r )
	{
		return number( "BorderWidth", 0 );
	}

	public boolean getShadow( JRObjectResult r )
	{
		return flag( "Shadow", false );
	}

	public boolean getShadowChBy( )
	{
		return chBy( "Shadow" );
	}

	public Color getShadowColor( JRObjectResult r )
	{
		return color( "ShadowColor", Color.gray );
	}

	public boolean getInvisible( JRObjectResult r )
	{
		return invisible.get( );
	}

	public boolean getInvisibleChBy( )
	{
		return chBy( "Invisible" );
	}

	public boolean getWordWrap( JRObjectResult r )
	{
		return flag( "WordWrap", false );
	}

	/** Whether blanks and line ends of the text are kept when written as HTML. */
	public boolean getTransWhileToHtml( JRObjectResult r )
	{
		return flag( "TransWhileToHtml", true );
	}

	/** The kind of a system field's value; -1 for other objects. */
	public int getFieldType( JRObjectResult r )
	{
		return number( "FieldType", -1 );
	}

	/** The line style of each side of the box (0 none). */
	public int getTopLine( JRObjectResult r )
	{
		return number( "TopLine", 0 );
	}

	public int getBottomLine( JRObjectResult r )
	{
		return number( "BottomLine", 0 );
	}

	public int getLeftLine( JRObjectResult r )
	{
		return number( "LeftLine", 0 );
	}

	public int getRightLine( JRObjectResult r )
	{
		return number( "RightLine", 0 );
	}

	public Color getLineColor( JRObjectResult r )
	{
		return color( "LineColor", Color.black );
	}

	/** In report units. */
	public int getLineWidth( JRObjectResult r )
	{
		return number( "LineWidth", 0 );
	}

	public boolean getHasBorder( JRObjectResult r )
	{
		return flag( "HasBorder", false );
	}

	public boolean getShowBorder( JRObjectResult r )
	{
		return flag( "ShowBorder", false );
	}

	/** Whether the object (a subreport) is printed within its container's pages. */
	public boolean getEmbedded( JRObjectResult r )
	{
		return flag( "Embedded", true );
	}

	/** Whether the object is printed under those after it. */
	public boolean getUnderlay( JRObjectResult r )
	{
		return flag( "Underlay", false );
	}

	/** The text shown for the object (a picture's); null for none. */
	public String getAlt( JRObjectResult r )
	{
		Object v = value( "Alt" );
		return v == null ? null : v.toString( );
	}

	public boolean getPictureNameChBy( )
	{
		return chBy( "PictureName" );
	}

	/** The column a database field's result printed. */
	public String getColumnName( DSDBField r )
	{
		Object v = value( "ColumnName" );
		return v == null ? null : v.toString( );
	}

	/** Where the ends of a shape are, in report units. */
	public int getTopAttachPosX( DSShape r )
	{
		return number( "TopAttachPosX", 0 );
	}

	public int getTopAttachPosY( DSShape r )
	{
		return number( "TopAttachPosY", 0 );
	}

	public int getBottomAttachPosX( DSShape r )
	{
		return number( "BottomAttachPosX", 0 );
	}

	public int getBottomAttachPosY( DSShape r )
	{
		return number( "BottomAttachPosY", 0 );
	}
}
