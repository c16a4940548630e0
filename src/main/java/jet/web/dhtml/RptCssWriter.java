/*
 * Generates a CSS stylesheet for a report's DHTML output. publish derives a pixel resolution from
 * the screen and the zoom percent, then writeStyles walks the runtime info's data map and alias
 * map, turning each eligible report object into a class rule through buildCssRule. buildCssRule
 * converts the object's size from report units to pixels and adds border, background, font and
 * alignment properties. It does this only for properties present in the object's primary property
 * table whose matching ChBy getter returns false. Font family names resolve through a fixed table
 * first, then a per-writer cache.
 */
package jet.web.dhtml;

import jet.util.JFont;

import guitools.PainterConstants;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Font;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import jet.controls.JetObject;
import jet.controls.JetString;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBox;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptChart2DCoordinatepaper;
import jet.report.JetRptChartCoordinatepaper;
import jet.report.JetRptChartLabel;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptGTBox;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptLine;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptTOC;
import jet.report.JetRptTable;
import jet.report.JetRptTextField;
import jet.report.JetRptTextObject;
import jet.util.FontSets;
import jet.util.TreeIterater;

public class RptCssWriter {

  /**
   * Indexed by the report's line style codes; index 0, "none", suppresses a border, and codes 3
   * and 4 both give dotted.
   */
  static final String[] LINE_STYLES = {"none", "solid", "dashed", "dotted", "dotted", "double"};
  /**
   * Maps Java and PostScript font names to CSS family strings; getCssFontFamily checks it before
   * the cache, and its values are returned without further quoting.
   */
  static final Hashtable FONT_FAMILIES = new Hashtable();
  /**
   * Indexed 0 to 3 by the horizontal alignment computed in buildCssRule.
   */
  static final String[] textAlignNames = { "left", "center", "right", "justify" };
static {
  FONT_FAMILIES.put("Default", "Arial");
  FONT_FAMILIES.put("Dialog", "Arial");
  FONT_FAMILIES.put("SansSerif", "Arial");
  FONT_FAMILIES.put("Serif", "'Times New Roman'");
  FONT_FAMILIES.put("Helvetica", "sansserif");
  FONT_FAMILIES.put("TimesRoman", "serif");
  FONT_FAMILIES.put("Courier", "'Courier New'");
  FONT_FAMILIES.put("DialogInput", "'Courier New'");
  FONT_FAMILIES.put("ZapfDingbats", "WingDings");
  FONT_FAMILIES.put("Verdana-Bold", "Verdana");
  FONT_FAMILIES.put("TimesNewRomanPS-BoldMT", "Times New Roman");
  FONT_FAMILIES.put("BookAntiqua-Bold", "BookAntiqua");
  FONT_FAMILIES.put("Garamond-Bold", "Garamond");
  FONT_FAMILIES.put("Arial-BoldMT", "Arial");
  FONT_FAMILIES.put("ArialMT", "Arial");
  FONT_FAMILIES.put("Arial-Black", "Arial Black");
  FONT_FAMILIES.put("Century", "Century");
}

/**
 * Per-instance cache of families resolved through FontSets, already quoted; getCssFontFamily is
 * synchronized because it reads and writes this table.
 */
Hashtable fontCache = new Hashtable();

public RptCssWriter()
{
}

/**
 * Any template that is not a JetRptTextObject is cast to JetRptBox.
 */
String bottomLineStyle(JRObjectTemplate template) {
  return LINE_STYLES[template instanceof JetRptTextObject ? 
      ((JetRptTextObject)template).iNBottomLine :
      ((JetRptBox)template).iNBottomLine];
}

/**
 * Returns 1 when both ends share an x (vertical), 2 when they share a y (horizontal), and 0
 * otherwise; buildCssRule emits no rule for 0.
 */
public int lineDirection(JetRptLine rObject)
{
  int flag = 0;
  if(rObject.iNTopAttachPosX == rObject.iNBottomAttachPosX)
    flag = 1;
  else
  if(rObject.iNTopAttachPosY == rObject.iNBottomAttachPosY)
    flag = 2;
  return flag;
}

/**
 * Defaults to 1 for other types; lines report their line width instead of a border width.
 */
int borderWidth(JRObjectTemplate template)
{
  int width = 1;
  if(template instanceof JetRptTextObject)
    width = ((JetRptTextObject)template).iNBorderWidth;
  else if(template instanceof JetRptBox)
    width = ((JetRptBox)template).iNBorderWidth;
  else if(template instanceof JetRptGTBox)
    width = ((JetRptGTBox)template).iNBorderWidth;
  else if(template instanceof JetRptLine)
    width = ((JetRptLine)template).iNLineWidth;
  return width;
}

/**
 * getRGB puts alpha in the top byte, so for an opaque colour the 8 hex digits lose their first
 * two; opaque red, ffff0000, becomes "ff0000".
 */
String  colorToHex(Color color) 
{
   String hex = null;
  if(color != null)
   hex = Integer.toHexString(color.getRGB()).substring(2);
  return hex;
}

int convert(int value, int resolution)
{
	return Unit.convertUnitToPixel(value, resolution);
}

/**
 * Lookup order is the static table, then the cache, then FontSets. A resolved name loses any
 * leading '*', is wrapped in single quotes and is cached.
 */
synchronized String getCssFontFamily(String fontName)
{
  String res = (String)FONT_FAMILIES.get(fontName);
  if (res == null || res.length() == 0)
    res = (String)fontCache.get(fontName);

  if (res == null || res.length() == 0) {
    Font jFont = FontSets.getFont(fontName, Font.PLAIN, 16);
    if (jFont instanceof JFont)
    {
      res = ((JFont)jFont).getMapFontName();
			if ((res == null) || (res.length() == 0))
				res = fontName;
    }else
			res = jFont.getFamily(Locale.ENGLISH);
    if (res.charAt(0) == '*')
      res = res.substring(1);
    res = "'" + res + '\'';
    fontCache.put(fontName, res);
  }
  return res;
}

  /**
   * Skips TOC, break containers, chart coordinate papers, chart labels and tables, and appends the
   * .pageStyle rule after each table written.
   */
  void writeStyles(PrintWriter writer, Hashtable table, int resolution, RptRuntimeInfo info) 
  {
    Object  obj = null;
    Object obj1 = null;
    Enumeration aEnum = table.keys();
    while (aEnum.hasMoreElements()) 
	  {
      String name = (String)aEnum.nextElement();
      JetObject node = (JetObject)table.get(name);
      if (node instanceof JRObjectTemplate &&
	  !(node instanceof JetRptTOC) &&
	  !(node instanceof JetRptBreakContainer) &&
	  !(node instanceof JetRptChart2DCoordinatepaper) &&
	  !(node instanceof JetRptChartCoordinatepaper) &&
	  !(node instanceof JetRptChartLabel) &&
	  !(node instanceof JetRptChartLabel) &&
	  !(node instanceof JetRptTable)
	  ) 
	{
	  StringBuffer rule = buildCssRule(name, (JRObjectTemplate)node, resolution, info);
  	  writer.print(rule.toString());
      }
  } //while

  writer.print(".pageStyle{display:block;}");

}

  /**
   * Resolution falls back to 96 when Unit.getResolution throws and is scaled by the zoom percent,
   * e.g. 96 at 150 gives 144.
   */
  public void publish(PrintWriter writer, RptRuntimeInfo info) 
  {
    JetRptReportPanel root = info.getReportPanel();
    TreeIterater iter = new TreeIterater(root, true, false);
    int resolution = 96;
    try {
      resolution = Unit.getResolution();
    }catch(Exception ex){
    }
    if (info.zoom != 100)
      resolution = (int)(resolution * (info.zoom/100.0));
    // Data map objects are written first; the alias map is written only when it holds entries.
    writeStyles(writer, info.getDataMap(), resolution, info);

    Hashtable aliasMap = info.getAliasMap();
    if (aliasMap.size() > 0)
      writeStyles(writer, aliasMap, resolution, info);
  }

/**
 * Defaults to black for other types; lines use their line colour.
 */
Color borderColor(JRObjectTemplate rObject)
{
  Color color = Color.black;
  if(rObject instanceof JetRptTextObject)
    color = ((JetRptTextObject)rObject).cNBorderColor;
  else if(rObject instanceof JetRptBox)
    color = ((JetRptBox)rObject).cNBorderColor;
  else if(rObject instanceof JetRptCTCrossTab)
    color = ((JetRptCTCrossTab)rObject).cNBorderColor;
  else if(rObject instanceof JetRptGTBox)
    color = ((JetRptGTBox)rObject).cNBorderColor;
  else if(rObject instanceof JetRptLine)
    color = ((JetRptLine)rObject).cNLineColor;
  return color;
}


/**
 * Returns an empty buffer for an invisible object or a diagonal line. With adj 0, which is any
 * browser code other than 0, each drawn border is subtracted from the pixel width or height so the
 * border fits inside the object's size.
 */
StringBuffer buildCssRule(String name, JRObjectTemplate rObject, int resolution, RptRuntimeInfo info )
{    
  StringBuffer style = new StringBuffer(256);
    Hashtable primProp = rObject.getPrimProp();
  int browserName = info.getBrowserName();
  int adj = (browserName == 0) ? 1 : 0;
  // Skipped only when bNInvisible is set and getInvisibleChBy is false.
  if(!rObject.getInvisibleChBy() && rObject.bNInvisible) 
    return style;

	if(rObject instanceof JetRptLine && lineDirection((JetRptLine)rObject) == 0) 
    return style;
	// Geometry objects take their border from a line style and get no text, width, height or
	// background properties; zero font size and line height keep an empty box from taking a text
	// line's height.
	boolean go = (rObject instanceof JetRptGeometryObject);
		
  style.append(".").append(name).append("\n{\n").
  	append("	position: absolute;").
    append("\n	margin: 0px;").
    append("\n	padding: 0px;").
    append("\n	overflow: hidden;").
    append("\n	cursor: "); 

  String cursorName = "default";
	// For type 258 objects that are not inside a text object, the object is cast to JetRptDBField,
	// and summary fields get a pointer cursor.
	if ((rObject.getObjectType() == 258) &&
	 !(((JetObject)rObject).getParent() instanceof JetRptTextObject))
  {
		if (((JetRptDBField)rObject).beSummary())
  		cursorName = "pointer";
		else
			cursorName =  "default";
  }
	style.append(cursorName).append(';');
  if (go)
    style.append("\n	font-size: 0px;").append("\n	line-height: 0px;");
  int width = rObject.iNWidth;
  int height = rObject.iNHeight;
  // The shadow width is removed before conversion, so the rule covers only the object's own area.
  if (primProp.get("Shadow") != null && !rObject.getShadowChBy() && hasShadow(rObject))
  {
    width -= PainterConstants.DEFAULT_SHADOW_WIDTH;
    height -= PainterConstants.DEFAULT_SHADOW_WIDTH;
  }
  width = convert(width, resolution);
  height = convert(height, resolution);
  int borderWidth = 0;
  // Border width stays 0 unless LineWidth or BorderWidth is present, and a width of 0 stops all
  // border output below.
  if (primProp.get("LineWidth") != null || primProp.get("BorderWidth") != null)
    borderWidth = convert(borderWidth(rObject), resolution);
  String color = null;
  Color bc = null;
	// The colour stays null unless LineColor or BorderColor is present, which also stops border
	// output.
	if (((primProp.get("LineColor") != null || primProp.get("BorderColor") != null) )
	 && ((bc = borderColor(rObject)) != null))
    color = colorToHex(bc);

  String barStyle = LINE_STYLES[0];
  if (go)
  {
    if (primProp.get("LineStyle") != null || primProp.get("BorderStyle") != null)
      barStyle = lineStyleName(rObject);
    // A border is written only when colour, a positive width and a style other than "none" are all
    // present.
    if (color != null && borderWidth > 0 && !(barStyle.equals(LINE_STYLES[0])))
    {
      if (rObject instanceof JetRptLine)
      {
        int flag = lineDirection((JetRptLine)rObject);
        // A vertical line is drawn as a left border only; a horizontal line is drawn as a top
        // border, and its width shrinks by the border width when adj is 0.
        if (flag == 1)
          style.append("\n	border-width: ").append("0px 0px 0px ").append(borderWidth).append("px;");
        else
        {
          		style.append("\n	border-width: ").append(borderWidth).append("px").append(" 0px 0px 0px;");
          if (adj == 0)
            width -= borderWidth;
        }
        style.append("\n	border-style: ").append(barStyle).append(';').
          append("\n	border-color: #").append(color).append(';');
      }
      else
        style.append("\n	border: ").append(borderWidth).append("px ").
        append(barStyle).append(" #").
        append(color).append(';');
    }
  }
  else {
    // Non-geometry objects get each side separately. For example, a 100 px wide object with 2 px
    // left and right borders and adj 0 ends at width 96.
    if (color != null && borderWidth > 0)
    {
      String leftLine;
	if(primProp.get("LeftLine") != null && !(leftLine = leftLineStyle(rObject)).equals(LINE_STYLES[0])) 
      {
        style.append("\n	border-left: ").append(borderWidth).append("px ").append(leftLine).append(" #").append(color).append(';');
        if(adj == 0)
          width -= borderWidth;
      }
      String rightLine;
      if(primProp.get("RightLine") != null && !(rightLine = rightLineStyle(rObject)).equals(LINE_STYLES[0])) 
      {
        style.append("\n	border-right: ").append(borderWidth).append("px ").
	append(rightLine).append(" #").
	append(color).append(';');
        if(adj == 0)
          width -= borderWidth;
      }
      String topLine;
      if(primProp.get("TopLine") != null && !(topLine = topLineStyle(rObject)).equals(LINE_STYLES[0])) 
      {
        style.append("\n	border-top: ").append(borderWidth).append("px ").
	append(topLine).append(" #").
	append(color).append(';');
        if (adj == 0)
          height -= borderWidth;
      }
      String bottomLine;
      if(primProp.get("BottomLine") != null && !(bottomLine = bottomLineStyle(rObject)).equals(LINE_STYLES[0])) 
      {
        style.append("\n	border-bottom: ").append(borderWidth).append("px ").
	append(bottomLine).append(" #").
	append(color).append(';');
        if(adj == 0)
	  height -= borderWidth;
      }
    }
  }
  // A section's bottom line is always 1 px solid black, independent of the property table.
  if (rObject instanceof JetRptSection && ((JetRptSection)rObject).bNShowBottomLine)
  {
    style.append("\n	border-bottom: 1px solid #000000;");
    if (adj == 0)
      height--;
  }

  if (!go)
	  {
	  	if (rObject instanceof JetRptTextField) {
	  		int a = 0;int b = 0;
	  		boolean sortable = ((JetRptTextField)rObject).sortable.get();
	  		boolean filterable = ((JetRptTextField)rObject).filterable.get();
	  		String column = ((JetString)((JetRptTextField)rObject).bindColumn).get();
	  		// room for the sort and filter controls
	  		if(column != null && column.length() != 0){
	  			// Each control takes 16 px; a 120 px sortable and filterable field bound to a
	  			// column is written as 88 px.
	  			if (sortable) width -= 16;
	  			if (filterable) width -= 16;
	  		}
	  	}
		style.append("\n	width: ").append(width).append("px;").
		append("\n	height: ").append(height).append("px;");
	  }
  // Sections and geometry objects get no background; a null background gives a null hex string, so
  // no property is written.
  if (!rObject.getBackgroundChBy() && !(rObject instanceof JetRptSection) && !go)
  {
    Color c = null;
    color = null;
    if ((color = colorToHex(rObject.cNBackground))!= null)
      style.append("\n	background-color: #").append(color).append(';');
  }
  if (rObject instanceof JetRptField)
  {

	  String fontName = ((JetRptField)rObject).sNFontFace;
	  // A name starting with '*' marks a TrueType font, whose bold and italic come from
	  // fontStyleFlags instead of bNBold and bNItalic.
	  boolean ttf = fontName.charAt(0) == '*';
	  int fontStyle = fontStyleFlags(fontName);
	  Color c = null;
	  if (primProp.get("Foreground") != null && !((JetRptField)rObject).getForegroundChBy())
	  {
		  color = null;
		  if ((color = colorToHex(((JetRptField)rObject).cNForeground)) != null)
	      style.append("\n	color: #").append(color).append(';');
	  }
	  
    if (primProp.get("FontFace") != null && !((JetRptField)rObject).getFontFaceChBy())
    {
        style.append("\n	font-family: ").append(getCssFontFamily(fontName)).append(';');
    }
    if (primProp.get("Bold") != null && !((JetRptField)rObject).getBoldChBy() 
           && (!ttf && ((JetRptField)rObject).bNBold || ttf && ((fontStyle & Font.BOLD) == Font.BOLD)))
      style.append("\n	font-weight: bold;");
    if (primProp.get("Italic") != null && !((JetRptField)rObject).getItalicChBy() 
           && (!ttf && ((JetRptField)rObject).bNItalic ||  ttf && ((fontStyle & Font.ITALIC) == Font.ITALIC)))
      style.append("\n	font-style: italic;");
    if (primProp.get("FontSize") != null && !((JetRptField)rObject).getFontSizeChBy())
      style.append("\n	font-size: ").append(scaleFontSize(((JetRptField)rObject).iNFontSize, resolution)).append("px;");
    boolean lineThrough = false;
    boolean underline = false;
    if (primProp.get("StrikeOut") != null && !((JetRptField)rObject).getStrikeOutChBy())
      lineThrough = ((JetRptField)rObject).bNStrikeOut;
    if (primProp.get("Underline") != null && !((JetRptField)rObject).getUnderlineChBy())
      underline = ((JetRptField)rObject).bNUnderline;
    // Both decorations are combined into one property when both are set.
    if (lineThrough || underline)
      style.append("\n	text-decoration:").append(lineThrough ? " line-through" : "").
        append(underline ? " underline" : "").append(';');
    if (primProp.get("Alignment") != null && !((JetRptField)rObject).getAlignmentChBy())
    {
      // Codes below 10 map through (alignment - 1) % 3 to 0 left, 1 center or 2 right; 10 and
      // above give 3, justify with nowrap. Left writes no text-align. For example, 5 gives center
      // with vertical middle.
      int alignment = ((JetRptField)rObject).iNAlignment; 
      int jazzAlignment = alignment;
      if (alignment < 10)
        jazzAlignment = (alignment-1) % 3;
        else
        jazzAlignment = 3;
      if (jazzAlignment > 0)
      {
        style.append("\n	text-align: ").append(textAlignNames[jazzAlignment]).append(';');
        if (jazzAlignment == 3)
        {
          style.append("\n	white-space: nowrap;");
        }
      }
      style.append("\n	vertical-align: ");
      // Codes 1 to 3 and 10 align to the text top, codes 4 to 6 and 11 to the middle, and all
      // others to the text bottom.
      if (alignment >=1 && alignment <= 3 || alignment == 10)
        style.append("text-top;");
      else
      if (alignment >= 4 && alignment <= 6 || alignment == 11)
        style.append("middle;");
      else
        style.append("text-bottom;");
    }
  }
  style.append("\n}\n");
  return style; 
}

/**
 * Types other than lines and GT boxes get code 0, "none", which suppresses their border in
 * buildCssRule.
 */
String lineStyleName(JRObjectTemplate rObject)
{
  int flag = 0;
  if(rObject instanceof JetRptLine)
    flag = ((JetRptLine)rObject).iNLineStyle;
  else if(rObject instanceof JetRptGTBox)
    flag = ((JetRptGTBox)rObject).iNBorderStyle;
  return LINE_STYLES[flag];
}

/**
 * Any template that is not a JetRptTextObject is cast to JetRptBox, as in the other side-style
 * helpers.
 */
String leftLineStyle(JRObjectTemplate rObject)
{
  return LINE_STYLES[rObject instanceof JetRptTextObject ? 
                                      ((JetRptTextObject)rObject).iNLeftLine : 
                                      ((JetRptBox)rObject).iNLeftLine];
}

String rightLineStyle(JRObjectTemplate rObject)
{
  return LINE_STYLES[rObject instanceof JetRptTextObject ? 
                                      ((JetRptTextObject)rObject).iNRightLine : 
                                      ((JetRptBox)rObject).iNRightLine];
}

/**
 * Non-text objects are cast to JetRptBox.
 */
boolean hasShadow(JRObjectTemplate object)
{
  if(object instanceof JetRptTextObject)
    return ((JetRptTextObject)object).bNShadow;
  else
    return ((JetRptBox)object).bNShadow;
}

private int scaleFontSize(int size, int resolution)
{
  // 5760 = 100 * 72 * 0.8
  return size * resolution / 5760;
}

/**
 * Returns -1 for names without the '*' prefix; buildCssRule tests these flags only for '*' names.
 */
int fontStyleFlags(String rNFontName)
{
  if (rNFontName.startsWith("*")) 
    return FontSets.getTrueTypeFontStyle(rNFontName);
  else
    return -1;
}

String topLineStyle(JRObjectTemplate rObject)
{
  return LINE_STYLES[rObject instanceof JetRptTextObject ?  
                                      ((JetRptTextObject)rObject).iNTopLine :
                                      ((JetRptBox)rObject).iNTopLine];
}


}
