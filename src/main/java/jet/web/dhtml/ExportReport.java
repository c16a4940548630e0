/*
 * Renders one page of report results as HTML built from absolutely positioned div elements.
 * Pictures, barcodes, charts, maps and renderer-based objects are drawn offscreen and saved as
 * image files. The publish, publishReport and update entry points prepare info.htmlInfo.pageInfo,
 * call report, and then call needPrepare. report loads the page, opens the page div, writes
 * backgrounds, shapes and the table border, then hands each visible section to writeSection, which
 * sends each child to the writer for its object type; subreports recurse through writeSubReport
 * back into writeSection. Nesting state lives on stacks in pageInfo (subrptsecs, subReports,
 * subrptcount and tables), and the writers indent their markup from the shared pageInfo.indent
 * counter before printing it to pageInfo.pageWriter, so increments and decrements of that counter
 * stay paired. Most images are pooled in pageInfo.imagepool so a repeated image is saved once,
 * while charts and barcodes are saved again on every call.
 */
package jet.web.dhtml;
import guitools.PainterConstants;
import guitools.toolkit.EvaluationTool;
import guitools.toolkit.JDebug;
import guitools.toolkit.Unit;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;
import jet.controls.JetObject;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSContainer;
import jet.datastream.DSCrossTab;
import jet.datastream.DSField;
import jet.datastream.DSInputControlObject;
import jet.datastream.DSMap;
import jet.datastream.DSPicture;
import jet.datastream.DSReference;
import jet.datastream.DSSection;
import jet.datastream.DSSelectControlObject;
import jet.datastream.DSSubReport;
import jet.datastream.DSTable;
import jet.datastream.DSTemplatible;
import jet.datastream.DSTextObj;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.report.JRObjectTemplate;
import jet.udo.HtmlGeneratable;
import jet.udo.JRObjectRender;
import jet.udos.JHyperLinkRslt;
import jet.util.FontSets;
import jet.util.HeadlessHelper;
import jet.util.MessageDigestMaker;
import guitools.Painter;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import jet.connect.DbBinary;
import jet.connect.DbValue;
import jet.controls.JetEnumeration;
import jet.controls.JetString;
import jet.controls.JetVector;
import jet.datastream.CTGridInfo;
import jet.datastream.CommNode;
import jet.datastream.Communicator;
import jet.datastream.DSArea;
import jet.datastream.DSBarcode;
import jet.datastream.DSCTField;
import jet.datastream.DSColumn;
import jet.datastream.DSGroup;
import jet.datastream.DSPage;
import jet.datastream.DSShape;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptInput;
import jet.report.JetRptLine;
import jet.report.JetRptParameterField;
import jet.report.JetRptSection;
import jet.report.JetRptSystemField;
import jet.report.JetRptTable;
import jet.report.JetRptTextField;
import jet.report.util.JImageEncoder;
import jet.thinviewer.ThinArea;
import jet.thinviewer.ThinBarcode;
import jet.thinviewer.ThinChartPlatform;
import jet.thinviewer.ThinField;
import jet.thinviewer.ThinMap;
import jet.util.BitmapReader;
import jet.util.Containable;
import jet.util.ImageTools;
import jet.util.Propertiable;
import jet.util.TreeIterater;

public class ExportReport implements DHTMLConstant {
	/**
	 * Indexed by the horizontal part of an alignment code: style maps codes below 10 to (value -
	 * 1) % 3 and any other code to 3. Example: code 5 gives (5 - 1) % 3 = 1, "center". style
	 * writes text-align only for indexes above 0, so "left" is never emitted from this array.
	 */
	static final String[] alignments = {"left", "center", "right", "justify"};
	/**
	 * The order of these names fixes the index of each side in the array returned by getBorderLines.
	 */
	static final String[] borderSides = {"TopLine",	"LeftLine", "BottomLine", "RightLine"};
	/**
	 * Indexed directly by the numeric LineStyle or BorderStyle property in style. Indexes 3 and 4
	 * both give "dotted", and index 0 gives "none" with no border-width written after it.
	 */
	static final String[] borderStyles = {"none", "solid", "dashed", "dotted", "dotted", "double"};
	/**
	 * writeMap writes the entry at the area's shape type as the shape attribute. Only types 0 to 3
	 * have entries, so any other type raises ArrayIndexOutOfBoundsException.
	 */
	static final String[] areaShapes = {"default", "rect", "circle", "poly"};
	
	// Java font names mapped to CSS font families
	static final Hashtable fontFamilyMap = new Hashtable();
	// Java encoding names mapped to HTML charset names
	static final Hashtable cache = new Hashtable();
	
	static {
		// getFontFamily adds entries at run time for names missing here, storing the resolved name
		// in single quotes. Because the map is a static Hashtable, those additions are shared by
		// every instance. Values containing spaces are written in quotes so each stays one CSS
		// family name.
		fontFamilyMap.put("Default", "Arial");
		fontFamilyMap.put("Dialog", "Arial");
		fontFamilyMap.put("SansSerif", "Arial");
		fontFamilyMap.put("Serif", "'Times New Roman'");
		fontFamilyMap.put("Helvetica", "sansserif");
		fontFamilyMap.put("TimesRoman", "serif");
		
		
		fontFamilyMap.put("Courier", "'Courier New'");
		fontFamilyMap.put("DialogInput", "'Courier New'");
		fontFamilyMap.put("ZapfDingbats", "WingDings");
		fontFamilyMap.put("Verdana-Bold","Verdana");
		fontFamilyMap.put("TimesNewRomanPS-BoldMT","Times New Roman");
		fontFamilyMap.put("BookAntiqua-Bold","BookAntiqua");
		fontFamilyMap.put("Garamond-Bold","Garamond");
		fontFamilyMap.put("Arial-BoldMT","Arial");
		fontFamilyMap.put("ArialMT","Arial");
		fontFamilyMap.put("Arial-Black","Arial Black");
		fontFamilyMap.put("Century","Century");
		
		cache.put("MS932", "Shift-JIS");
		cache.put("EUC_JP", "EUC-JP");
		cache.put("SJIS", "Shift-JIS");		
		cache.put("ISO2022JP", "ISO2022JP");
		cache.put("UTF8", "utf-8");
	}
	/**
	 * Positions match the ID_ constants declared below, so IDTAGS[ID_PAGE] is "page", the id that
	 * report gives the page div. The DLGNAMES entries come from the DHTMLConstant interface this
	 * class implements.
	 */
	public static final String[] IDTAGS = {
		"html", "head", "body", "page", "dragged",
		DLGNAMES[4],
		DLGNAMES[2],
		DLGNAMES[6],
		DLGNAMES[7],
		DLGNAMES[8],
		DLGNAMES[9],
		DLGNAMES[10],
		"relativeDlg",
		"popupmenu", "inspopupmenu","fmtpopupmenu",
		DLGNAMES[14],
	};
	
	Font font = FontSets.getFont("Times New Roman", Font.PLAIN, 11);
	/**
	 * destroy sets this to null. Text measuring in this class asks the default toolkit for metrics
	 * of each field's own font instead of using this object.
	 */
	FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
	/**
	 * Turns a rendered Image into the Integer key under which writePicture, writePictureObject and
	 * writeMap pool images in pageInfo.imagepool. Two images with the same key share one ImageInfo
	 * and one saved file.
	 */
	MessageDigestMaker digest = new MessageDigestMaker();

	
	/**
	 * The component handed to MediaTracker in waitForImage and writeMap and to
	 * ImageTools.getClipScaleImage.
	 */
	private Component container = new Container();
	/**
	 * Indexes into IDTAGS; the values 0 to 16 follow the array's order.
	 */
	public static final int ID_HTML = 0;
	public static final int ID_HEAD = 1;
	public static final int ID_BODY = 2;
	public static final int ID_PAGE = 3;
	public static final int ID_DRAGGED = 4;
	public static final int ID_DLGNEWRPT = 5;
	public static final int ID_DLGLAL = 6;
	public static final int ID_DLGDBF = 7;
	public static final int ID_DLGSUM = 8;
	public static final int ID_DLGPAR = 9;
	public static final int ID_DLGFML = 10;
	public static final int ID_DLGSPF = 11;
	public static final int ID_DLGREL = 12;
	public static final int ID_POP = 13;
	public static final int ID_INSPOP = 14;
	public static final int ID_FMTPOP = 15;
	public static final int ID_LBLPROP = 16;
	
	/** 用于 DHTML HTML 操作的工具句柄。 */
	DHtmlTool dhtmlTool;
	/**
	 * When false, indent writes nothing at all, not even the newline, so the markup comes out on
	 * one line.
	 */
	boolean indentOutput = true;
	Vector justifyStrings = new Vector();
	
	/**
	 * report calls loadPage on this with the current page before it reads any objects.
	 */
	LoadResult loadResult = new LoadResult();
	
	int backgroundIndex;	
	int summaryFlag;
	
	/**
	 * Blocks until the image is fully loaded, with container serving as the tracker's component. A
	 * null image returns at once. An interruption is printed and not rethrown, so the caller
	 * carries on with an image that may be incomplete.
	 */
	void waitForImage(Image image) {
		MediaTracker tracker = new MediaTracker(container);
		if (image != null) {
			tracker.addImage(image, 0);
			try {
				tracker.waitForID(0);
			} catch (InterruptedException e) { 
				e.printStackTrace(); 
			}
		}
	}
	
	boolean isNotEmpty(String s) {
		return s != null && s.length() != 0;
	}
	
	/**
	 * Compares the class name of the default AWT toolkit with one fixed, fully qualified name;
	 * destroy is the caller here.
	 */
	boolean isPjaToolkit() {
		return Toolkit.getDefaultToolkit().getClass().getName().equals("com.eteks.awt.PJAToolkit");
	}
		
	/**
	 * Looks in the static map first. On a miss or an empty value, FontSets turns the name into a
	 * real font at size 16, its English font name is wrapped in single quotes, and that quoted
	 * form is cached under the original key. Example: a name absent from the map whose font
	 * reports the name Foo returns 'Foo', and the next call returns the cached 'Foo' without
	 * creating a font.
	 */
	String getFontFamily(String s) {
		String ret = (String)fontFamilyMap.get(s);
		if(ret == null || ret.length() == 0) {
			Font font = FontSets.getFont(s, Font.PLAIN, 16);
			ret = font.getFontName(Locale.ENGLISH);
			ret = new StringBuffer().append("'").append(ret).append('\'').toString();
			fontFamilyMap.put(s, ret);
		}
		return ret;
	}
	
	/**
	 * Joins each pair as "name: value; ", skips pairs with a null part, then drops the trailing
	 * space. Example: {{"left","3px"},{"top",null},{"width","5px"}} gives "left: 3px; width:
	 * 5px;". Callers must supply at least one complete pair: with none the buffer is empty and
	 * deleteCharAt(-1) throws StringIndexOutOfBoundsException.
	 */
	String getStyle(String[][] style) {
		StringBuffer sb = new StringBuffer(512);
		for(int i = 0; i < style.length; i++) {
			String s = style[i][0];
			String sValue = style[i][1];
				
			if(s == null || sValue == null)
				continue;
				
			sb.append(s).append(": ").append(sValue).append("; ");					 
		}
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
	
	/**
	 * Writes one section as a div placed and sized in pixels, then each visible child inside it,
	 * then the closing tag. top is the section's top in report units. A positive
	 * printableImageWidth caps the div width. A non-null table means the section lies within the
	 * current table's rows, which adds its background rectangle. indent is only passed to
	 * writeAnchor as a start Y. bottom is passed to writeSubReport as the first value of the
	 * subReports pair.
	 */
	void writeSection(DSSection section, int indent, int printableImageWidth, int top, int bottom, DSTable table, RptRuntimeInfo info) throws IOException {
		int right = 0;
		writeAnchor(info, section, indent);
		// Start Y of the section within the stream. Each child writer receives it as startY, so
		// computeY can place children relative to this section.
		int yStart = ((JRVisiableResult)section).getStartYPos();	
		
		StringBuffer sb = new StringBuffer(512);
		String[][] attr = new String[2][];
		// The opening tag is indented at the current level and the counter is then raised for the
		// children. The pre-decrement before the closing tag restores it, so an exception in
		// between leaves later output one level too deep.
		indent(sb, info.htmlInfo.pageInfo.indent++);
		
		// Outside a subreport, a section whose object type is 516 clears pageInfo.path, which
		// writeGroupAnchor otherwise sets to the current group's anchor.
		if(!info.htmlInfo.pageInfo.iSub) {
			if(((JRObjectResult)section).getObjectType() == 516)
				info.htmlInfo.pageInfo.path = "";
		}
		// The template's instance name becomes the div id; getClazz supplies the class.
		JetObject template = (JetObject)((JRObjectResult)section).getTemplate();
		// Records the table's qualified name against this section's template in bgpool, then
		// writes the section's own background rectangle before the section div opens.
		if(table != null) {
			info.htmlInfo.pageInfo.bgpool.put(template, ((JRObjectTemplate)((JRObjectResult)table).getTemplate()).getQualifyName());
			background(info, section);
		}
		String clazz = getClazz(info, (JRObjectResult)section);
		// Width example: printableImageWidth 7200 with a section width of 8000 gives 7200, and a
		// section width of 6000 gives 6000. With printableImageWidth 0 the section width is used
		// as is. dsid is the value the html table maps to this section result.
		sb.append("<div class=\"").append(clazz).append("\" id=\"").append(template.getInstName())
		  .append("\" objtype=\"").append("section").append("\" dsid=\"").append(info.getHtmlTable().get(section))
		  .append("\" style=\"left: ")
		  .append(toPixels(((JRVisiableResult)section).getX(), info.htmlInfo.pageInfo.res))
		  .append("px; top: ")
		  .append(toPixels(top, info.htmlInfo.pageInfo.res))
		  .append("px; width: ")
		  .append(toPixels(
		  	(printableImageWidth > 0)
			? (((JRVisiableResult)section).getWidth() > printableImageWidth
				? printableImageWidth
				: ((JRVisiableResult)section).getWidth())
			: ((JRVisiableResult)section).getWidth(), info.htmlInfo.pageInfo.res))
		  .append("px; height: ")
		  .append(toPixels(((JRVisiableResult)section).getHeight(), info.htmlInfo.pageInfo.res))
		  .append("px\"");
		
		// Design mode adds the handlers the designer page uses to select sections and track the
		// mouse over them.
		if(info.designMode) 
			sb.append(" onMouseEnter=\"sel(this)\" onMouseMove=\"settingCursor(event, this)\" onMouseOut=\"unsel(this)\" onmousedown=\"sectionMouseDown(event, this)\" onmouseup=\"sectionMouseUp(event, this)\"");

		sb.append('>');
		info.htmlInfo.pageInfo.pageWriter.print(sb.toString());
		
		// Children are visited from last to first, so later children are written earlier in the
		// markup.
		Vector vec = ((DSContainer)section).getChildren();
		int j = vec.size();
		while(--j >= 0) {
			final int idx = j;
			JRObjectResult obj = (JRObjectResult)vec.elementAt(idx);
			int objType = obj.getObjectType();
			
			// follow references to the object they point at
			while(objType == 8192) {
				obj = ((DSReference)(Object)obj).getRefData();
				objType = obj.getObjectType();
			}

			// Invisible objects are skipped entirely, with no placeholder div.
			if(obj.getTemplate().getInvisible(obj))
				continue;
				
			// The branches test flag bits in a fixed order, so a type with several of these bits
			// set is handled by the first branch that matches. Codes a branch does not list
			// produce no output.
			if((objType & 0x20) == 32) {
				switch(objType) {
					case 34:
						writeCrossTab((DSCrossTab)obj, yStart, info);
						break;
					case 33:
					case 37:
						DSTemplatible subtmp = obj.getTemplate();
						// The code found or assigned here is pushed on subrptcount while the
						// subreport is written and popped afterwards. In between,
						// getSubReportSuffix builds file-name and key suffixes for the subreport's
						// objects from it.
						int addcode = info.htmlInfo.pageInfo.subtemp.indexOf(subtmp);
						if(addcode == -1) {
							info.htmlInfo.pageInfo.subtemp.addElement(subtmp);
							addcode = info.htmlInfo.pageInfo.subtemp.size();
						}
						info.htmlInfo.pageInfo.subrptcount.push(addcode);
						// The subreport's background rectangle is written before its div, so it
						// comes first in document order.
						writeBackgroundBox(info, (DSSubReport)obj, info.htmlInfo.pageInfo.indent, 0, 0);
						writeSubReport((DSSubReport)obj, yStart, bottom, idx, info);
						info.htmlInfo.pageInfo.subrptcount.pop();
						break;
					case 36:
						writeText((DSTextObj)obj, yStart, info);
						break;
	
					case 40:
						writeMap(info, (DSMap)obj, yStart);
						break;
				}
			} else if((objType & 0x40) == 64) {
				if(objType == 71)
					writeChart((DSChartPlatform)obj, yStart, info);
	
			} else if((objType & 0x80) == 128) {
				if(objType == 128)
					writePicture((DSPicture)obj, yStart, info);
				else if(objType == 129)
					writePictureObject((DSPicture)obj, yStart, info);
	
			} else if((objType & 0x100) == 256) {
				// Every type with the 0x100 bit reaches writeField, which chooses the rendering
				// from the template class and the object type. false marks the field as not
				// attached inside a text object.
				writeField((DSField)obj, yStart, info, false);
				
			} else if(objType == 4096){
				// Only type 4096 exactly; another type with that bit and none of the earlier bits
				// is ignored.
				writeUdo((JRVisiableResult)obj, yStart, info);
				
			} else if((objType & 0x10000) == 65536) {
				switch(objType) {	
					case 65537:
						writeInputControl((DSInputControlObject)obj, yStart, info);
						break;
					case 65538:
						writeSelectControl((DSSelectControlObject)obj, yStart, info);
						break;
				}
			}
		}

		// DIV CONTAINER END

		StringBuffer B = new StringBuffer(128);
		// Pairs with the post-increment made before the opening tag.
		indent(B, --info.htmlInfo.pageInfo.indent);
		B.append("</div>");

		info.htmlInfo.pageInfo.pageWriter.print(B.toString());
	}
	
	/**
	 * Delegates to EvaluationTool.writeEvaluationForDHtml at a pixel position: x is the left edge
	 * of r plus 0.5 inch plus 3 inches per indent step, and y is 2 inches per step. Example:
	 * indent 1 gives 3.5 inches right of the left edge and 2 inches down. report calls this with
	 * indent 0, 1 and 2.
	 */
	void writeEvaluation(Rectangle r, int indent, RptRuntimeInfo info) {
		EvaluationTool.writeEvaluationForDHtml(
			toPixels(r.x, info.htmlInfo.pageInfo.res) + Unit.convertInchToPixel(0.5 + indent * 3), 
			Unit.convertInchToPixel(indent * 2), 
			info.htmlInfo.pageInfo.indent, fontFamilyMap, info.htmlInfo.pageInfo.pageWriter);
	}

	/**
	 * Draws the shadow as an empty div at z-index -1, moved one shadow width right and down from
	 * the object, with only its right and bottom borders coloured. Callers pass the object's width
	 * and height as right and bottom. The div then takes each of them minus one shadow width.
	 */
	void drawShadow(JRVisiableResult obj, int x, int y, int right, int bottom, RptRuntimeInfo info) {
		int shadowWidth = PainterConstants.DEFAULT_SHADOW_WIDTH;
		
		int fakeX = x + shadowWidth;
		int fakeY = y + shadowWidth;
		int fakeRight = right - shadowWidth;
		int fakeBottom = bottom - shadowWidth;
		// The offsets above are computed in report units. shadowWidth is converted to pixels only
		// after that, so all unit arithmetic uses the unconverted width.
		shadowWidth = toPixels(shadowWidth, info.htmlInfo.pageInfo.res);
		
		StringBuffer sb = new StringBuffer(128);
		indent(sb, info.htmlInfo.pageInfo.indent);
		// For browser ids other than 0, the CSS width and height are reduced by the shadow width
		// so the box plus its single right or bottom border keeps the computed size. Example:
		// 100px with a 4px shadow gives width 96px plus a 4px border.
		int mod = info.getBrowserName() == 0 ? 0 : shadowWidth * -1;
		div(sb, null, null,
			new String[][]{
				{"position", "absolute"}, 
				{"left", toPixels(fakeX, info.htmlInfo.pageInfo.res) + "px"}, 
				{"top", toPixels(fakeY, info.htmlInfo.pageInfo.res) + "px"}, 
				{"width", (toPixels(fakeRight, info.htmlInfo.pageInfo.res) + mod) + "px"},
				{"height", (toPixels(fakeBottom, info.htmlInfo.pageInfo.res) + mod) + "px"},
				{"maring","0px"}, {"padding","0px"},
				{"border-style", "solid"}, {"font-size", "0px"},
				{"border-width", "0px " + shadowWidth + "px " + shadowWidth + "px " + "0px;"},
				{"border-color", "#" + colorToHex(((JRObjectResult)obj).getTemplate().getShadowColor(obj))},
				{"z-index","-1"}
			},new String[][]{
				{"dsid",(String)info.getHtmlTable().get(obj)},
				{"class", "blankShadow"}
		}, null);
		
		indent(sb, info.htmlInfo.pageInfo.indent);
		info.htmlInfo.pageInfo.pageWriter.print(sb.toString());
	}
	
	/**
	 * Writes a renderer-based object. If the result produces its own DHTML, that markup is wrapped
	 * in a div. If it does not, if that markup is null, or if it is an original-image hyperlink on
	 * a browser id other than 0, the class named by the UDORenderName property is created by
	 * reflection, painted offscreen and written as an img, with an image map when the result
	 * supplies hyperlink areas.
	 */
	void writeUdo(JRVisiableResult obj, int indent, RptRuntimeInfo info) throws IOException {
		boolean highlight = false;
		String imageDesc = null;
		HtmlGeneratable generator = null;
		
		short index = ((JRObjectResult)obj).getTemplateIndex();
		// Key for imagepool, built from size, template index and subreport suffix. Example: width
		// 1440, height 720 and template index 3 outside any subreport give "udo1440x7203".
		String key = "udo" + obj.getWidth() + 'x' + obj.getHeight() + index + getSubReportSuffix(info);
		
		String style = getClazz(info, obj);
		String dDsid = (String)info.getHtmlTable().get(obj);
		StringBuffer source = new StringBuffer(512);
		if(obj instanceof HtmlGeneratable) 
			generator = (HtmlGeneratable)obj;		
		
		boolean isImgOriginal = false;
		Stack stack = info.getSearchInfo().undoStack;
		// The result is highlighted when it is the top entry of the search undo stack; an anchor
		// div is then written before it.
		if(!stack.isEmpty() && ((FindInfo)stack.peek()).result == obj) {
			highlight = true;
			writeAnchor(info, obj, indent);
		}
		
		if(generator != null) {
			// A JHyperLinkRslt receives the CSS class and the highlight flag. Other generators are
			// asked through toDHTML() without a flag.
			if((Object)obj instanceof JHyperLinkRslt) {
				((JHyperLinkRslt)(Object)obj).setClass(style);
				imageDesc = ((JHyperLinkRslt)(Object)obj).toDHTML(highlight);
				isImgOriginal = ((JHyperLinkRslt)(Object)obj).isImgOriginal();
			} else
				imageDesc = generator.toDHTML();
			if((Object)obj instanceof JHyperLinkRslt) {
				((JHyperLinkRslt)(Object)obj).setClass(style);
				isImgOriginal = ((JHyperLinkRslt)(Object)obj).isImgOriginal();
			}
			if(imageDesc != null) {
				// For an original-image hyperlink on a browser id other than 0, the generated
				// markup is dropped, so control falls to the image path below.
				if(isImgOriginal && info.getBrowserName() != 0)
					imageDesc = null;
				else {
					Color fore = (Color)((JRObjectResult)obj).getPropertyByName("foreground").getObject();
					// Adds a link colour rule for this class to the page CSS. A highlighted result
					// uses the contrast of the foreground instead of the foreground itself.
					if(fore != null)
						info.htmlInfo.cssBuffer.append("A.").append(style).append(":link {color: #").append(highlight ? contrastColorHex(fore) : colorToHex(fore)).append("}\n");
					// generator.getStyle() goes into drawRect's anchor parameter, which drawRect
					// appends inside the style attribute.
					drawRect(source, style, style, "udo", dDsid, generator.getStyle(), obj, null, indent, 0, 0, obj.getWidth(), obj.getHeight(), info);

					// The generated markup starts on its own line one level deeper. The counter is
					// raised for indent and restored right after.
					indent(source, info.htmlInfo.pageInfo.indent++);
					source.append(imageDesc);
					info.htmlInfo.pageInfo.indent--;
				}
			}
		}
		if(imageDesc == null) {
			drawRect(source, style, style, "udo", dDsid, null, obj, null, indent, 0, 0, obj.getWidth(), obj.getHeight(), info);
			indent(source, info.htmlInfo.pageInfo.indent+1);
			// Lookup by key. The object is rendered on every call that reaches this path, but a
			// file is written only when no ImageInfo exists yet for the key.
			ImageInfo imgInfo = (ImageInfo)info.htmlInfo.pageInfo.imagepool.get(key);
			String[] refs = null;
			Rectangle[] areas = null;
			try {
				String udoClassName = (String)((JRObjectResult)obj).getPropertyByName("UDORenderName").getObject();
				// The named class needs a public no-argument constructor and is cast to both
				// JRObjectRender and Component. Only the three reflection exceptions below are
				// caught.
				JRObjectRender render = (JRObjectRender)Class.forName(udoClassName).newInstance();
				if(render != null) {
					render.setProperty(obj);
					Rectangle rect = obj.getBounds();
					((Component)render).setBounds(rect);
					Image image = HeadlessHelper.createImage(rect.width, rect.height);
					Graphics g = image.getGraphics();
					g.setColor(Color.white);
					g.drawRect(0, 0, rect.width, rect.height);
						
					// The clip matches the image size, and the Graphics is disposed in finally
					// even if paint throws.
					try {
						g.setClip(0, 0, rect.width, rect.height);
						((Component)render).paint(g);
					} finally {
						g.dispose();
					}
					waitForImage(image);

					// First use of this key: the file name prefix is "udo_", the template index,
					// "_", the subreport suffix and "_", and the current imgCount selects the
					// indexed name.
					if(imgInfo == null) {
						imgInfo = new ImageInfo(new StringBuffer("udo_").append(index).append('_').append(getSubReportSuffix(info)).append('_').toString(), true);
						info.htmlInfo.pageInfo.imagepool.put(key, imgInfo);								
						imgInfo.imageType = saveImageFile(imgInfo.nextIndexedName(info.htmlInfo.pageInfo.imgCount), image, info);
					}
					// Hyperlink areas and links come only from HtmlGeneratable results; for other
					// results no map is written.
					if(generator != null) {
						areas = ((HtmlGeneratable)obj).getHyperLinkAreas();
						refs = ((HtmlGeneratable)obj).getHyperLinks();
					}
				}
			} catch(ClassNotFoundException e) {
				// Reflection failures are logged. imgInfo is then either null, which ends the
				// method after closing the div, or the ImageInfo already pooled under this key.
				JDebug.WARNING(e);
			} catch(InstantiationException e) {
				JDebug.WARNING(e);
			} catch(IllegalAccessException e) {
				JDebug.WARNING(e);
			}
			if(imgInfo == null) {
				closeDiv(source, info);
				info.htmlInfo.pageInfo.pageWriter.print(source.toString());
				return;
			}
			String src = imgInfo.getIndexedFileName(info.htmlInfo.pageInfo.imgCount);
			String altStirng = ((JRObjectResult)obj).getTemplate().getAlt(obj);
			// Named anchors are written only on full writes, not when pageInfo.isUpdate is set;
			// the closing tag below uses the same test.
			if(obj.getAnchor() != null && !info.htmlInfo.pageInfo.isUpdate)
				source.append("<a name=\"").append(URLEncoder.encode(obj.getAnchor())).append("\">");
				
			source.append("<img width=").append(toPixels(obj.getWidth(), info.htmlInfo.pageInfo.res))
				.append(" height=").append(toPixels(obj.getHeight(), info.htmlInfo.pageInfo.res))
				.append(" border=0").append(" src=\"").append(info.getUri()).append("/").append(src)
				.append("\" alt=\"").append(escapeHtml(altStirng)).append('\"');
			
			// noMapID ends with a double quote, so appending it after usemap="# and after name="
			// closes each attribute, and '>' then ends the tag.
			if(areas != null && refs != null) {
				source.append(" style=\"cursor: pointer;\"");
				String noMapID = imgInfo.getName() + "_" + ((Object)obj).hashCode() + "_map\"";
				source.append(" usemap=\"#").append(noMapID).append('>');
				indent(source, info.htmlInfo.pageInfo.indent+1);
				source.append("<map name=\"").append(noMapID).append('>');
				
				// Areas and links are paired by index up to the shorter array. coords are
				// inclusive: an area at x 10, y 5, width 20, height 8 gives "10,5,29,12". A blank
				// link becomes "#", the alt text falls back to the link when the alt string is
				// empty, and the target is "_" followed by the target property.
				for(int i = 0; i < areas.length && i < refs.length; i++) {
					indent(source, info.htmlInfo.pageInfo.indent+2);
					source.append("<area href=\"").append((refs[i].trim().length() == 0) ? "#" : escapeHtml(refs[i]))
						.append("\" alt=\"").append(escapeHtml(new String().equals(altStirng) ? refs[i] : altStirng))
						.append("\" shape=\"rect\" coords=\"").append(areas[i].x)
						.append(',').append(areas[i].y).append(',')
						.append(areas[i].x + areas[i].width - 1).append(',')
						.append(areas[i].y + areas[i].height - 1).append("\" target=\"_")
						.append(((JRObjectResult)obj).getPropertyByName("target").getObject())
						.append("\">");
				}
				indent(source, info.htmlInfo.pageInfo.indent+1);
				source.append("</map>");
			} else
				source.append('>');
			if(obj.getAnchor() != null && !info.htmlInfo.pageInfo.isUpdate)
				source.append("</a>");
		}
		closeDiv(source, info);
		info.htmlInfo.pageInfo.pageWriter.print(source.toString());
	}

	
	/**
	 * Starts a new line and adds x tabs. An x of 0 or less gives a bare newline, and when
	 * indentOutput is false nothing is written.
	 */
	void indent(StringBuffer sb, int x) {
		if (indentOutput == true) {
			sb.append('\n');
			while(--x >= 0)
				sb.append('\t');
		}
	}

    static final Hashtable sharedTable = new Hashtable();

    boolean debug = true;

    /**
     * getAttachRect uses these as the top and bottom of a line or shape that has no attached
     * object at that end.
     */
    int defaultTopY;
    int defaultBottomY;

    /**
     * 计算线或图形在其依附对象之间所占的矩形区域。
     */
    Rectangle getAttachRect(DSShape shape, RptRuntimeInfo info)
    {
        // Only object types 22 and 23 get a rectangle; any other type returns null, which callers
        // treat as nothing to draw. drawShape treats type 22 as a JetRptLine.
        int type = ((JRObjectResult) shape).getObjectType();
        try
        {
            if (type == 22 || type == 23)
            {
                int x1, y1, x2, y2, t1, t2;
                x1 = ((JRObjectResult) shape).getTemplate().getTopAttachPosX(shape);
                y1 = ((JRObjectResult) shape).getTemplate().getTopAttachPosY(shape);
                x2 = ((JRObjectResult) shape).getTemplate().getBottomAttachPosX(shape);
                y2 = ((JRObjectResult) shape).getTemplate().getBottomAttachPosY(shape);
                // A type 22 object is handled only when it is vertical or horizontal (x1 == x2 or
                // y1 == y2); a slanted one returns null. Type 23 is always handled.
                if ((type == 22 && (x1 == x2
                    || y1 == y2)) || type == 23)
                {
                    t1 = shape.getTopAttachIndex();
                    t2 = shape.getBottomAttachIndex();

                    JRVisiableResult otop, obtm;
                    // Inside a subreport, attach indexes refer to the list on top of subrptsecs;
                    // otherwise they refer to the objects of the enclosing DSPage. An index of -1
                    // means no object at that end.
                    Vector subrptsec = info.htmlInfo.pageInfo.subrptsecs == null
                        || info.htmlInfo.pageInfo.subrptsecs.empty() ? null
                        : (Vector) info.htmlInfo.pageInfo.subrptsecs.peek();
                    if (subrptsec == null || subrptsec.isEmpty())
                    {
                        if (t1 != -1 || t2 != -1)
                        {
                            Containable parent = ((JRObjectResult) shape).getParent();
                            // Climbs to the page. With no DSPage ancestor, the cast or the null
                            // parent throws, and the catch below returns an empty rectangle.
                            while (!(parent instanceof DSPage))
                            {
                                parent = ((JRObjectResult) parent).getParent();
                            }
                            otop = t1 == -1 ? null : (JRVisiableResult) ((DSPage) parent)
                                .getObject(t1);
                            obtm = t2 == -1 ? null : (JRVisiableResult) ((DSPage) parent)
                                .getObject(t2);
                        }
                        else
                        {
                            otop = null;
                            obtm = null;
                        }
                    }
                    else
                    {
                        otop = t1 == -1 ? null : (JRVisiableResult) subrptsec.elementAt(t1);
                        obtm = t2 == -1 ? null : (JRVisiableResult) subrptsec.elementAt(t2);
                    }
                    Point p;
                    // Attach positions are relative to the attached object, so its offset from
                    // getOffset is added. An invisible attached object hides the whole shape by
                    // returning null.
                    if (otop != null)
                    {
                        if (((JRObjectResult) otop).getTemplate().getInvisible(otop))
                        {
                            return null;
                        }
                        p = getOffset(otop);
                        x1 += p.x;
                        y1 += p.y;
                    }
                    else
                    {
                        y1 = defaultTopY;
                    }

                    if (obtm != null)
                    {
                        if (((JRObjectResult) obtm).getTemplate().getInvisible(obtm))
                        {
                            return null;
                        }
                        boolean sameX = x1 == x2;

                        // 竖线且下端几乎贴着底部时，取所依附对象的实际高度
                        if (type == 22 && Unit.convertUnitToInch(obtm.getHeight())
                            - Unit.convertUnitToInch(y2) <= 0.015 && sameX)
                        {
                            // When a vertical line's bottom end lies within 0.015 inch of the
                            // bottom object's height, the end is moved to that object's pixel
                            // height converted back to units, so the line reaches the object's
                            // drawn bottom.
                            y2 = Unit.convertPixelToUnit(obtm.getBounds().height,
                                info.htmlInfo.pageInfo.res);
                        }
                        p = getOffset(obtm);
                        x2 += p.x;
                        y2 += p.y;
                    }
                    else
                    {
                        y2 = defaultBottomY;
                    }

                    // Lines get a thickness of at least 0.01 inch, split so that half (rounded
                    // down) lies before the line and the rest after it. Example: if w is 5 after
                    // that minimum, a vertical line gets t2 = 2, x1 - 2 and x2 + 3, giving a
                    // rectangle 5 wide.
                    if (type == 22)
                    {
                        int w = ((JRObjectResult) shape).getTemplate().getLineWidth(shape);
                        t1 = Unit.convertInchToUnit(0.01);
                        w = w < t1 ? t1 : w;
                        t2 = w / 2;
                        if (x1 == x2)
                        {
                            x1 -= t2;
                            x2 += w - t2;
                        }
                        else
                        {
                            y1 -= t2;
                            y2 += w - t2;
                        }
                    }
                    // The left edge is the smaller x and both sizes are absolute differences, but
                    // the top is y1 as it stands, not the smaller of y1 and y2.
                    Rectangle r = new Rectangle(Math.min(x1, x2), y1, Math.abs(x2 - x1), Math
                        .abs(y2 - y1));
                    return r;
                }
            }
            return null;
        }
        catch (Exception e)
        { // 避免出错
            // Any exception gives an empty rectangle rather than null, so callers still write a
            // zero-size div.
            return new Rectangle(0, 0, 0, 0);
        }
    }

    /**
     * 判断字符是否为空白或可跟随在行尾的标点。
     */
    private boolean isSpaceChar(char ch)
    {
        // Characters after which wrapText may break a line: whitespace, dash, closing and other
        // punctuation, and paragraph separators.
        int chtype = Character.getType(ch);
        boolean ret = false;
        if (Character.isWhitespace(ch) || chtype == Character.DASH_PUNCTUATION
            || chtype == Character.END_PUNCTUATION || chtype == Character.OTHER_PUNCTUATION
            || chtype == Character.PARAGRAPH_SEPARATOR)
        {
            ret = true;
        }
        return ret;
    }

    public String makeHideInfo(String id, String info)
    {
        // The value is escaped with escapeHtml; the id is inserted as given.
        StringBuffer sb = new StringBuffer(512);
        sb.append("<input id=\"").append(id).append("\" type=\"hidden\" value=\"").append(
            escapeHtml(info)).append("\">");
        return sb.toString();
    }

    /**
     * 判断对象是否链接到尚未打开的明细报表。
     */
    boolean hasDetailLink(RptRuntimeInfo info, JRVisiableResult r)
    {
        boolean toDetailReport = false;

        // Only results whose nearest DSSubReport or DSPage ancestor is a page can link, so a
        // result inside a subreport never does. The loop below assumes such an ancestor exists.
        Containable p = ((JRObjectResult) r).getParent();
        int type = ((JRObjectResult) r).getObjectType();

        while (!(p instanceof DSSubReport) && !(p instanceof DSPage))
        {
            p = ((JRObjectResult) p).getParent();
        }
        if (p instanceof DSPage && ((JRObjectResult) r)
            .getPropertyByName("DetailReport") != null)
        {
            String s = (String) ((JRObjectResult) r)
                .getPropertyByName("DetailReport").getObject();
            if (s != null && s.length() != 0)
            {
                // The DetailReport name is resolved to a report name and searched among the
                // infoList entries before the current htmlInfo. The link counts only when no
                // earlier entry has that source name. Example: if entry 0 already has it, the
                // result is false.
                s = info.getReportName(s);
                int ind = -1;
                int last = info.infoList.indexOf(info.htmlInfo);
                for (int i = 0; i < last; i++)
                {
                    DHtmlInfo pi = (DHtmlInfo) info.infoList.get(i);
                    if (pi.sourceName.equals(s))
                    {
                        ind = i;
                        break;
                    }
                }
                if (ind == -1)
                {
                    toDetailReport = true;
                }
            }
        }

        // Group-sort mode turns detail links off whatever was found above.
        toDetailReport = toDetailReport && !info.groupSortMode;

        return toDetailReport;
    }

    public void setDebug(boolean debug)
    {
        this.debug = debug;
    }

    /**
     * 通过扩展空格把文本两端对齐到给定宽度。
     */
    String justifyText(String text, Font f, int rule, int width, boolean newLine)
    {
        // 全部为空格或换行时不做处理
        char[] c = text.toCharArray();
        // The scan stops at the first character that is neither a space nor a newline, so text
        // made only of those is returned unchanged.
        boolean hasEndChar = true;
        for (int i = 0; hasEndChar && i < c.length; i++)
        {
            hasEndChar = (c[i] == ' ' || c[i] == '\n');
        }
        if (!hasEndChar)
        {
            int len = text.length();
            if (rule > 3)
            {
                text.trim();
            }
            // Justification needs a space that is neither the first nor the last character. It is
            // skipped when newLine is true, which generate passes for the last line of a block.
            int pos = text.indexOf(' ');
            if (!newLine && pos > 0 && pos < len - 1)
            {
                FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(f);
                int chwidth = fm.charWidth(' ');
                int textWidth = fm.stringWidth(text);
                // Each round asks Painter.adjustJustifyString for as many extra spaces as fit in
                // the gap, until the text is within one space width of width. Example: width 200,
                // space width 4 and text width 150 ask for (200 - 150) / 4 = 12. The loop depends
                // on each call making the text wider.
                while ((textWidth = fm.stringWidth(text)) < width - chwidth)
                {
                    text = Painter.adjustJustifyString(text, (width - textWidth) / chwidth);
                }
            }
        }
        return text;
    }

    public void removeNotify()
    {
    }

    /**
     * Example: base 100 with ratio 2880 gives 100 * 2880 / 5760 = 50. The product is computed in
     * int before the division.
     */
    private int scaleValue(int base, int ratio)
    {
        return base * ratio / 5760;
    }

    /**
     * Only text and the indent level affect the output; an empty text appends nothing, not even a
     * newline.
     */
    void appendLine(StringBuffer pageWriter, String text, Font f, int l, int b,
        boolean underline, RptRuntimeInfo info)
    {
        text.trim();
        if (text.length() > 0)
        {
            indent(pageWriter, info.htmlInfo.pageInfo.indent + 1);
            pageWriter.append(text);
        }
    }

    /**
     * 把文本中所有的指定字符替换为给定字符串。
     */
    String replaceChar(String text, char ch, String to)
    {
        // Example: replaceChar("a b c", ' ', "&nbsp;") appends "a" and the replacement, continues
        // from index 2, appends "b" and the replacement, then the tail "c". Text without the
        // character is returned as the same object.
        int ind = text.indexOf(ch);
        if (ind != -1)
        {
            StringBuffer buf = new StringBuffer(text.length() + to.length());
            int last = 0;
            do
            {
                buf.append(text.substring(last, ind++)).append(to);
                last = ind;
            }
            while ((ind = text.indexOf(ch, ind)) != -1);
            buf.append(text.substring(last));
            text = buf.toString();
        }
        return text;
    }

    public void publishReport(PrintWriter out, RptRuntimeInfo info) throws IOException
    {
        // Writes only the page markup to out, with no header, body tag or footer. prepare runs
        // before report and needPrepare after it, as in the publish methods.
        info.htmlInfo.pageInfo.prepare(out, info);

        // 开始对整个报表所包含的页进行处理.
        report(info, false);

        info.htmlInfo.pageInfo.needPrepare();
    }

    /**
     * 输出图片对象。
     */
    void writePictureObject(DSPicture r, int deltaY, RptRuntimeInfo info) throws java.io.IOException
    {
        // Writes a picture object as a div of objtype "mediafld" holding an img of the clip-scaled
        // image, pooled by pixel digest, and draws its shadow after the div. The div size uses the
        // one-argument Unit.convertUnitToPixel rather than the page resolution that toPixels
        // takes.
        boolean drawShadow = false;
        Color shadowColor = null;
        int l0, t0, w0, h0;
        l0 = r.getX();
        t0 = computeY(r, deltaY);
        w0 = r.getWidth();
        h0 = r.getHeight();
        int l1 = l0, t1 = t0, w1 = w0, h1 = h0;

        String ID = getClazz(info, r);
        String DSID = (String) info.getHtmlTable().get(r);
        Hashtable pis = ((JRObjectResult) r).getTemplate().getProperties();
        Propertiable[] borderInfo = new Propertiable[4];
        // 上下左右各边是否显示边框
        int[] showBorder = getBorderLines(r);
        int borderWidth = toPixels(((JRObjectResult) r).getTemplate().getBorderWidth(r),
            info.htmlInfo.pageInfo.res);

        StringBuffer sb = new StringBuffer(256);
        indent(sb, info.htmlInfo.pageInfo.indent);

        sb.append("<div id=\"").append(ID).append("\" objtype=\"").append("mediafld").append(
            "\" dsid=\"").append(DSID).append("\" class=\"").append(ID).append(
            "\" style=\"left: ").append(toPixels(l0, info.htmlInfo.pageInfo.res)).append(
            "px; top:").append(toPixels(t0, info.htmlInfo.pageInfo.res)).append("px;");
        sb.append("width:").append(Unit.convertUnitToPixel(w0)).append("px; ").append("height: ")
            .append(Unit.convertUnitToPixel(h0)).append("px;");

        // The shadow setting is read only when the template marks it as changed, and in that case
        // width and height are written into the style again.
        if (((JRObjectResult) r).getTemplate().getShadowChBy())
        {
            drawShadow = ((JRObjectResult) r).getTemplate().getShadow(r);
            sb.append(" width:").append(Unit.convertUnitToPixel(w0)).append("px; ").append(
                "height:").append(Unit.convertUnitToPixel(h0)).append("px;");
        }

        Color bg = ((JRObjectResult) r).getTemplate().getBackground(r);
        // A background colour is written when either the background or the shadow is marked
        // changed on the template.
        if (bg != null && (((JRObjectResult) r).getTemplate().getBackgroundChBy() || ((JRObjectResult) r)
            .getTemplate().getShadowChBy()))
        {
            appendColorStyle(sb, " ", "background-color", bg);
        }
        // A detail link gives the whole div a pointer cursor; the click handler itself goes on the
        // img below.
        if (hasDetailLink(info, r))
        {
            sb.append(" cursor: pointer;");
        }
        sb.append(" overflow:hidden;");
        sb.append("\">");

        if (showBorder[1] != 0)
        {
            l1 += borderWidth;
            w1 -= borderWidth;
        }
        if (showBorder[0] != 0)
        {
            t1 += borderWidth;
            h1 -= borderWidth;
        }
        if (showBorder[3] != 0)
        {
            w1 -= borderWidth;
        }
        if (showBorder[2] != 0)
        {
            h1 -= borderWidth;
        }
        // 生成<img是为了可以点击
        String cacheKey = "";
        Dimension childRealSize = new Dimension();
        // childRealSize receives the size the scaled image occupies. A null image leaves the div
        // empty.
        Image img = ImageTools.getClipScaleImage(r, childRealSize, this.container);
        if (img != null)
        {
            toPixels(l1, info.htmlInfo.pageInfo.res);
            toPixels(t1, info.htmlInfo.pageInfo.res);
            // The img size is the real scaled size, not the frame size.
            w1 = Unit.convertUnitToPixel(childRealSize.width);
            h1 = Unit.convertUnitToPixel(childRealSize.height);

            // Pooling by digest: an image seen before reuses its ImageInfo and file, and only a
            // new one is saved, under nextName.
            Integer key = (Integer) digest.generate(img);
            ImageInfo imageInfo = (ImageInfo) info.htmlInfo.pageInfo.imagepool.get(key);
            if (imageInfo == null)
            {
                imageInfo = new ImageInfo(key.toString(), true);
                imageInfo.imageType = saveImageFile(imageInfo.nextName(), img, info);
                info.htmlInfo.pageInfo.imagepool.put(key, imageInfo);
            }
            String fname = imageInfo.getFileName();
            indent(sb, info.htmlInfo.pageInfo.indent + 1);
            if (r.getAnchor() != null && !info.htmlInfo.pageInfo.isUpdate)
            {
                sb.append("<a name=\"").append(URLEncoder.encode(r.getAnchor())).append("\">");
            }
            sb.append("<img width=").append(w1).append(" height=").append(h1);

            if (fname != null && fname.length() > 0)
            {
                String uri = info.getUri();
                sb.append(" src=\"").append(uri + "/").append(fname);

                String altText = ((JRObjectResult) r).getTemplate().getAlt(r);

                sb.append("\" alt=\"").append(escapeHtml(altText)).append('"');
            }

            // The click handler carries the dsid and the record index of the nearest DSSection
            // ancestor.
            if (hasDetailLink(info, r))
            {
                Containable p = ((JRObjectResult) r).getParent();
                while (p != null && !(p instanceof DSSection))
                {
                    p = ((JRObjectResult) p).getParent();
                }
                DSSection s = (DSSection) p;
                int row = s.getRecordIndex();
                sb.append(" onclick=\"").append(info.setConnectScript(DSID, row)).append('"');
            }
            sb.append(">");

            if (r.getAnchor() != null && !info.htmlInfo.pageInfo.isUpdate)
            {
                sb.append("</a>");
            }
        }
        closeDiv(sb, info);

        info.htmlInfo.pageInfo.pageWriter.print(sb.toString());

        // drawShadow receives the div's unit position and size and applies the shadow offset
        // itself.
        if (drawShadow)
        {
            drawShadow(r, l0, t0, w0, h0, info);
        }

    }

    /**
     * 输出线或图形对象。
     */
    void drawShape(DSShape template, RptRuntimeInfo info)
    {
        // Only types 22 and 23 are drawn here. getAttachRect supplies the rectangle in units, and
        // null means nothing is written.
        int type = ((JRObjectResult) template).getObjectType();
        if (type == 22 || type == 23)
        {
            boolean isHorizontal = true;
            Rectangle attachRect = getAttachRect(template, info);
            if (attachRect != null)
            {
                int x = toPixels(attachRect.x, info.htmlInfo.pageInfo.res);
                int y = toPixels(attachRect.y, info.htmlInfo.pageInfo.res);
                int width = toPixels(attachRect.width, info.htmlInfo.pageInfo.res);
                int height = toPixels(attachRect.height, info.htmlInfo.pageInfo.res);
                String ID = getClazz(info, template);
                StringBuffer sb = new StringBuffer(128);
                indent(sb, info.htmlInfo.pageInfo.indent);
                if (type == 22)
                {
                    JetRptLine line = (JetRptLine) ((JRObjectResult) template).getTemplate();
                    int x1 = line.getTopAttachPosX(template);
                    int x2 = line.getBottomAttachPosX(template);

                    // 不是竖线时向右下偏移1像素
                    if (x1 != x2)
                    {
                        x++;
                        y++;
                    }
                }
                // drawShapeDiv passes the name from getClazz on as the div's class.
                drawShapeDiv(sb, new Rectangle(x, y, width, height), ID);
                info.htmlInfo.pageInfo.pageWriter.print(sb.toString());
            }
        }
    }

    /**
     * 按给定宽度把文本拆分为多行。
     */
    Vector wrapText(String text, int width, FontMetrics fm)
    {
        // lines always gets at least one element, and the pieces joined in order give back the
        // whole text.
        Vector lines = new Vector();
        // A text of one character, or one that already fits, is returned as a single line
        // unchanged.
        if (text.length() > 1 && fm.stringWidth(text) > width)
        {
            // The first guess of characters per line uses the average width of the 256 characters
            // covered by getWidths: their sum divided by 256, then width divided by that average.
            // Example: an average of 10 pixels with width 100 starts at 10 characters.
            int[] w = fm.getWidths();
            int linelen = 0;
            for (int i = 0; i < w.length; i++)
            {
                linelen += w[i];
            }
            // 按平均字宽估算每行字符数
            linelen /= 256;
            linelen = (int) ((double) width / (double) linelen);
            int length = 0, linepos = 0, start = 0;
            do
            {
                // The guess is widened while the prefix is narrower than width and then narrowed
                // while it is wider, leaving linepos at the longest prefix that fits.
                length = text.length();
                linepos = linelen >= length ? length : linelen;
                // 这里的动作类似ceil
                while (fm.stringWidth(text.substring(0, linepos)) < width && linepos < length)
                {
                    linepos++;
                }
                // 这里的动作类似floor
                while (fm.stringWidth(text.substring(0, linepos)) > width && linepos > 0)
                {
                    linepos--;
                }
                // From the cut, the search backs up to just after the nearest break character.
                // With none before it, the line is cut at linepos.
                start = linepos;

                // 搜索当前最佳换行点之前的可断行字符
                while (start > 0 && !isSpaceChar(text.charAt(start - 1)))
                {
                    start--;
                }
                if (start == 0)
                {
                    start = linepos;
                }

                boolean flag = true;

                // Break characters right after the cut stay on this line. If one that is not
                // whitespace would overflow the width, the cut goes back one and flag is cleared.
                int sl = start;
                linepos = text.length();
                // 把紧随其后的空白和标点留在本行
                while (start < linepos && isSpaceChar(text.charAt(start)))
                {
                    start++;
                    if (fm.stringWidth(text.substring(0, start)) > width && !Character
                        .isWhitespace(text.charAt(start - 1)))
                    {
                        start--;
                        flag = false;
                        break;
                    }
                }
                // In that case the cut moves back to the nearest break character at or before sl,
                // when one exists after index 0.
                if (!flag)
                {
                    int back = sl;
                    while (back > 0 && !isSpaceChar(text.charAt(back)))
                    {
                        back--;
                    }
                    if (back > 0)
                    {
                        sl = back;
                    }
                }
                else
                {
                    sl = start;
                }
                // At least one character is taken per round, so the loop always shortens text.
                if (sl == 0)
                {
                    sl = 1;
                }
                // Example with 10-pixel characters and width 100: for "hello world foo" the
                // fitting prefix is "hello worl", the cut backs up to index 6 after the space, and
                // "hello " is emitted. The rest, "world foo", is 90 pixels, so the loop ends and
                // it is added as the last line.
                String ret_str = text.substring(0, sl);

                lines.addElement(ret_str);
                text = text.substring(sl);
            }
            while (fm.stringWidth(text) > width && text.length() > 1);

            if (text.length() > 0)
            {// 余下部分
                lines.addElement(text);
            }
        }
        else
        {
            lines.addElement(text);
        }
        return lines;
    }

    public void publishMisc(PrintWriter out, RptRuntimeInfo info) throws IOException
    {
        out.print(dhtmlTool.getMisc(info));
    }

    /**
     * 生成子报表中对象的唯一性标识并记录下来。
     */
    String subReportKey(RptRuntimeInfo info, JRObjectResult on)
    {
        // A key is made only inside a subreport: the page number and a colon, then "first:second;"
        // for each pair on subReports, outermost first, and the key is stored in anchors for the
        // result. Example: page 3 inside one subreport with pair {2, 5} gives "3:2:5;". Outside a
        // subreport the result is null and nothing is stored.
        String key = null;
        if (info.htmlInfo.pageInfo.iSub)
        {
            StringBuffer buf = new StringBuffer(512);
            buf.append(info.getPageNumber()).append(':');
            for (int i = 0; i < info.htmlInfo.pageInfo.subReports.size(); i++)
            {
                int[] y = (int[]) info.htmlInfo.pageInfo.subReports.elementAt(i);
                buf.append(new Integer(y[0]).toString()).append(':').append(
                    new Integer(y[1]).toString()).append(';');
            }
            key = buf.toString();
            info.htmlInfo.pageInfo.anchors.put(on, key);
        }
        return key;
    }

    void drawBackground(StringBuffer sb, String ID, String CSSID, String objType,
        String dsid, String anchor, JRVisiableResult r, Vector bs, int startY, int deltaX,
        int deltaY, RptRuntimeInfo info)
    {
        // Same as drawRect with width and height -1, so the style gets no size.
        drawRect(sb, ID, CSSID, objType, dsid, anchor, r, bs, startY, deltaX, deltaY, -1, -1,
            info);
    }

    /**
     * 输出对象外层的 div 起始标签。
     */
    void drawRect(StringBuffer sb, String ID, String CSSID, String objType, String DSID,
        String anchor, JRVisiableResult r, Vector border, int startY, int deltaX, int deltaY,
        int w, int h, RptRuntimeInfo info)
    {
        // Writes only the opening div tag; the caller adds the content and closeDiv.
        indent(sb, info.htmlInfo.pageInfo.indent);
        sb.append("<div");
        if (ID != null)
        {
            sb.append(" id=\"").append(ID).append('\"');
        }
        if (CSSID != null)
        {
            sb.append(" class=\"").append(CSSID).append('\"');
        }
        if (objType != null)
        {
            sb.append(" objtype=\"").append(objType).append('\"');
        }
        if (DSID != null)
        {
            sb.append(" dsid=\"").append(DSID).append('\"');
        }

        // The horizontal position is the result's X plus deltaX, converted to pixels.
        sb.append(" style=\"left:").append(toPixels(r.getX() + deltaX, info.htmlInfo.pageInfo.res))
            .append("px; top:");

        // startY 为 -1 时直接使用 deltaY 作为纵向位置
        if (startY == -1)
        {
            sb.append(toPixels(deltaY, info.htmlInfo.pageInfo.res)).append("px;");
        }
        else
        {
            // Otherwise the top is computeY relative to startY, plus deltaY. Example: a result at
            // Y 500 whose parent is not a page, with start Y pos 0, startY 300 and deltaY 0, gets
            // 200 units before conversion.
            sb.append(toPixels(computeY(r, startY) + deltaY, info.htmlInfo.pageInfo.res)).append(
                "px;");
        }

        // A width or height of -1 leaves that property out.
        if (w != -1)
        {
            sb.append(" width:").append(toPixels(w, info.htmlInfo.pageInfo.res)).append("px; ");
        }
        if (h != -1)
        {
            sb.append(" height:").append(toPixels(h, info.htmlInfo.pageInfo.res)).append("px; ");
        }
        // anchor is raw style text appended inside the style attribute, not an anchor name;
        // writeUdo passes a generator's style through it.
        if (anchor != null && anchor.length() != 0)
        {
            sb.append(' ').append(anchor);
        }

        if (border != null)
        {
            style(sb, r, border, info);
        }
        // objType is compared with ==, so it matches only the same string instance; the literals
        // passed by callers in this class qualify.
        if (objType == "map")
        {
            sb.append(" CURSOR: auto;");
        }
        if (objType == "picture" && hasDetailLink(info, r))
        {
            sb.append(" cursor: pointer;");
        }
        // A picture inside a text object is positioned absolutely within it.
        if (objType == "picture" && ((JRObjectResult) r).getParent() instanceof DSTextObj)
        {
            sb.append(" POSITION: absolute;");
        }
        sb.append(" overflow:hidden;");
        sb.append("\"");
        // 处理UDO的tip
        if (objType == "udo")
        {
            sb.append(" title=\"");
            sb.append(escapeHtml((String) ((JRObjectResult) r).getPropertyByName(
                "toolTipText").getObject()));
            sb.append("\"");
        }
        sb.append(">");
    }

    public void destroy()
    {
        if (!isPjaToolkit())
        {
        }
        // Only fontMetrics is released; font and digest stay as they are.
        fontMetrics = null;
    }

    /**
     * 计算对象在当前片段中的纵向位置。
     */
    private int computeY(JRVisiableResult r, int startY)
    {
        // Cases in order: a child of a page, or a DSTable, uses its own Y. A result whose start Y
        // pos is 0 is placed relative to startY, so Y 500 with startY 300 gives 200. Any other
        // result that is not a section gets 0.
        if (((JRObjectResult) r).getParent() instanceof DSPage)
        {// 正常显示
            return r.getY();
        }
        if (r instanceof DSTable)
        {
            return r.getY();
        }
        if (r.getStartYPos() == 0)
        {// 正常显示
            return r.getY() - startY;
        }
        if (!(r instanceof DSSection))
        {
            return 0;
        }
        // 嵌入子报表中的片段，按其在子报表中的位置计算
        int t2 = -1, top = 0, t3 = 0;
        // A section with a start Y pos inside an embedded subreport uses the larger of the
        // subreport's PPHeaderH and the section's distance below the subreport start, or 0 when
        // neither is positive. Example: PPHeaderH 100, section Y 400 and subreport start 250 give
        // max(100, 150) = 150. A section not in an embedded subreport gets 0.
        if (r.getStartYPos() != 0)
        {
            top = 0;
            if (r instanceof DSSection)
            {
                JRObjectResult parent = (JRObjectResult) ((DSSection) r).getParent();
                if (parent instanceof DSSubReport && (((JRObjectResult) parent).getTemplate()
                    .getEmbedded(parent)))
                {
                    t2 = Math.max(0, ((DSSubReport) parent).getPPHeaderH());
                    top = ((DSSubReport) parent).getStartYPos();
                    t3 = Math.max(0, ((DSSection) r).getY() - top);
                }
            }
            t2 = Math.max(t2, t3);
            if (t2 > 0)
            {
                top = t2;
            }
            else
            {
                top = 0;
            }
        }
        return top;
    }




    boolean justifyEnabled = true;

    int backgroundFlag;

    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        // Replaces & < > " and ' with entity references. A null text gives null, not the string
        // "null". Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
        StringBuffer out = new StringBuffer(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&':
                out.append("&amp;");
                break;
            case '<':
                out.append("&lt;");
                break;
            case '>':
                out.append("&gt;");
                break;
            case '"':
                out.append("&quot;");
                break;
            case '\'':
                out.append("&#39;");
                break;
            default:
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Returns the four line settings in the order of borderSides: top, left, bottom, right. result
     * must be a JRObjectResult.
     */
    private int[] getBorderLines(JRVisiableResult result) {
        int[] bind = new int[4];

        // Matching is by string, so a name that is none of the four leaves its slot 0, which
        // callers read as no line on that side.
        for (int i = 0; i < 4; i++) {
            if (borderSides[i].equals("TopLine")) {
                bind[i] = ((JRObjectResult) result).getTemplate().getTopLine(result);
            } else if (borderSides[i].equals("LeftLine")) {
                bind[i] = ((JRObjectResult) result).getTemplate().getLeftLine(result);
            } else if (borderSides[i].equals("BottomLine")) {
                bind[i] = ((JRObjectResult) result).getTemplate().getBottomLine(result);
            } else if (borderSides[i].equals("RightLine")) {
                bind[i] = ((JRObjectResult) result).getTemplate().getRightLine(result);
            }
        }
        return bind;
    }

     /**
      * Writes a text object as a positioned div holding its picture and field children. It then
      * writes a second, empty div at the same position that carries the size when the template's
      * shadow is marked changed, and finally the shadow itself. pageIndex is the start Y for
      * computeY, while children are placed with the text object's own start Y pos.
      */
     void writeText(DSTextObj result, int pageIndex, RptRuntimeInfo info) throws IOException {
        boolean shadow = false;
        int width = ((JRVisiableResult) result).getWidth();
        int height = ((JRVisiableResult) result).getHeight();
        int x = ((JRVisiableResult) result).getX();
        int y = computeY(result, pageIndex);
        String clazz = getClazz(info, result);
        String dsName = (String) info.getHtmlTable().get(result);
        // Id of the second div. Example: width 2000, height 400 and template index 7 outside a
        // subreport give "textobj2000x4007".
        String idString = "textobj" + width + 'x' + height + ((JRObjectResult) result).getTemplateIndex()
                + getSubReportSuffix(info);

        // The background and anchor come before the div, so they precede it in document order.
        writeBackgroundBox(info, result, pageIndex, 0, 0);
        writeAnchor(info, result, pageIndex);
        StringBuffer buffer = new StringBuffer(512);
        indent(buffer, info.htmlInfo.pageInfo.indent++);
        buffer.append("<div id=\"").append(clazz).append("\" name=\"").append(clazz).append("\" objtype=\"").append("textobj").append("\" dsid=\"").append(dsName).append("\" class=\"").append(clazz).append("\"").append(" style=\"left: ").append(toPixels(x, info.htmlInfo.pageInfo.res)).append("px;").append(" top:").append(toPixels(y, info.htmlInfo.pageInfo.res)).append("px;").append("\">");
        info.htmlInfo.pageInfo.pageWriter.print(buffer.toString());
        int startYPos = ((JRVisiableResult) result).getStartYPos();

        Vector children = ((DSContainer) result).getChildren();
        for (int i = 0; i < children.size(); i++) {
            JRObjectResult field = (JRObjectResult) children.elementAt(i);
            int type = field.getObjectType();
            if (field.getTemplate().getInvisible(field))
                continue;

            // Only picture types 0x080 and 0x081 and field types are rendered inside a text
            // object; other child types are dropped.
            if ((type & 0x080) == 0x080) {
                if (type == 0x080) {
                    this.writePicture((DSPicture) field, startYPos, info);
                } else if (type == 0x081) {
                    this.writePictureObject((DSPicture) field, startYPos, info);
                }
            } else if ((type & 0x100) == 0x100) {
                // true tells writeField the field is attached inside a text object, which forces
                // its width, absolute position and full styling.
                writeField((DSField) field, startYPos, info, true);
            }
        }

        StringBuffer buffer2 = new StringBuffer(128);
        indent(buffer2, --info.htmlInfo.pageInfo.indent);
        buffer2.append("</div>");

        info.htmlInfo.pageInfo.pageWriter.print(buffer2.toString());

        StringBuffer buffer3 = new StringBuffer(512);
        indent(buffer3, info.htmlInfo.pageInfo.indent);
        buffer3.append("<div id=").append(idString).append(" style=\"left:")
                .append(toPixels(x, info.htmlInfo.pageInfo.res)).append("px;").append(" top:")
                .append(toPixels(y, info.htmlInfo.pageInfo.res)).append("px;");
        if (((JRObjectResult) result).getTemplate().getShadowChBy()) {
            shadow = ((JRObjectResult) result).getTemplate().getShadow(result);
            buffer3.append(" width:").append(toPixels(width, info.htmlInfo.pageInfo.res)).append("px;").append(" height:")
                    .append(toPixels(height, info.htmlInfo.pageInfo.res)).append("px;");
        }
        buffer3.append(" overflow:hidden");
        buffer3.append("\">");
        this.closeDiv(buffer3, info);
        info.htmlInfo.pageInfo.pageWriter.print(buffer3.toString());
        // drawShadow subtracts one shadow width from what it receives, so adding it here keeps the
        // shadow at the object's own size. Example: width 1000 gives right 1000 plus the shadow
        // width, and the shadow div ends up 1000 wide before conversion.
        if (shadow) {
            drawShadow(result, x, y, width + PainterConstants.DEFAULT_SHADOW_WIDTH, height
                    + PainterConstants.DEFAULT_SHADOW_WIDTH, info);
        }

    }

     /**
      * Writes a select control from the result's property table. Each property is read with
      * toString, so a missing key throws NullPointerException. Option values and texts are
      * escaped; the other attributes are written as given.
      */
     void writeSelectControl(DSSelectControlObject control, int pageIndex, RptRuntimeInfo info) {
        String[] evlaues = null;
        String[] texts = null;
        String optionIndex = null;

        String idString = null;
        String nameString = null;
        String titleString = null;
        String classString = null;
        String dirString = null;
        String langString = null;
        String tabIndexString = null;
        String sizeString = null;
        boolean multiple = false;
        boolean disabled = false;

        String bgcolorString = null;
        String fontSizeString = null;
        String fontFaceString = null;
        boolean bold = false;
        boolean italic = false;
        // Event handler properties are copied as raw attribute values when non-empty.
        String[] properStrings = new String[] { "onfocus", "onblur", "onchange", "onclick", "ondblclick",
                "onmousedown", "onmouseup", "onmouseover", "onmousemove", "onmouseout", "onkeypress", "onkeydown",
                "onkeyup" };

        StringBuffer selectBuffer = new StringBuffer(512);
        StringBuffer attributeBuffer = new StringBuffer(128);
        ((JRObjectResult) control).getTemplate();
        Hashtable properties = ((JRObjectResult) control).getProperties();
        int x, y, width, height;
        x = ((JRVisiableResult) control).getX();
        y = computeY(control, pageIndex);
        width = ((JRVisiableResult) control).getWidth();
        height = ((JRVisiableResult) control).getHeight();

        bgcolorString = this.colorToHex((Color) ((Propertiable) properties.get("Background")).getObject());
        fontFaceString = properties.get("FontFace").toString();
        fontSizeString = properties.get("FontSize").toString();
        bold = ((Boolean) ((Propertiable) properties.get("Bold")).getObject()).booleanValue();
        italic = ((Boolean) ((Propertiable) properties.get("Italic")).getObject()).booleanValue();
        idString = properties.get("ID").toString();
        nameString = properties.get("Name").toString();
        titleString = properties.get("Title").toString();
        classString = properties.get("Class").toString();
        dirString = properties.get("Dir").toString();
        langString = properties.get("Lang").toString();
        tabIndexString = properties.get("TabIndex").toString();
        sizeString = properties.get("Size").toString();
        disabled = ((Boolean) ((Propertiable) properties.get("Disabled")).getObject()).booleanValue();
        multiple = ((Boolean) ((Propertiable) properties.get("Multiple")).getObject()).booleanValue();
        // Selected holds a comma-separated list of option indexes.
        optionIndex = properties.get("Selected").toString();
        evlaues = ((JetVector) properties.get("ValueItems")).toStringArray();
        texts = ((JetVector) properties.get("TextItems")).toStringArray();

        // Position and size are in pixels. Background, font family, size, bold and italic follow
        // only when set.
        attributeBuffer.append("style=\"position: absolute; left: ").append(toPixels(x, info.htmlInfo.pageInfo.res)).append(
                "px; ").append("top: ").append(toPixels(y, info.htmlInfo.pageInfo.res)).append("px; ").append(
                "width: ").append(toPixels(width, info.htmlInfo.pageInfo.res)).append("px; ").append("height: ").append(
                toPixels(height, info.htmlInfo.pageInfo.res)).append("px;");

        if (isNotEmpty(bgcolorString)) {
            attributeBuffer.append(" background-color: ").append(bgcolorString);
        }
        if (isNotEmpty(fontFaceString)) {
            attributeBuffer.append("; font-family: ").append(fontFaceString);
        }
        if (isNotEmpty(fontSizeString)) {
            attributeBuffer.append("; font-size: ").append(fontSizeString);
        }
        if (bold) {
            attributeBuffer.append("; font-weight: bold; ");
        }
        if (italic) {
            attributeBuffer.append("font-style: italic;");
        }
        attributeBuffer.append("\" ");
        indent(selectBuffer, info.htmlInfo.pageInfo.indent);
        selectBuffer.append("<select ");
        if (isNotEmpty(idString)) {
            selectBuffer.append("id=\"").append(idString).append("\" ");
        }
        if (isNotEmpty(nameString)) {
            selectBuffer.append("name=\"").append(nameString).append("\" ");
        }
        if (isNotEmpty(titleString)) {
            selectBuffer.append("title=\"").append(titleString).append("\" ");
        }
        if (isNotEmpty(classString)) {
            selectBuffer.append("class=\"").append(classString).append("\" ");
        }
        if (isNotEmpty(dirString)) {
            selectBuffer.append("dir=\"").append(dirString).append("\" ");
        }
        if (isNotEmpty(langString)) {
            selectBuffer.append("lang=\"").append(langString).append("\" ");
        }
        if (isNotEmpty(sizeString)) {
            selectBuffer.append("size=\"").append(sizeString).append("\" ");
        }
        if (disabled) {
            selectBuffer.append("disabled ");
        }
        if (isNotEmpty(tabIndexString)) {
            selectBuffer.append("tabIndex=\"").append(tabIndexString).append("\" ");
        }
        // The style goes in after tabIndex and before MULTIPLE and the event handlers.
        selectBuffer.append(attributeBuffer);

        if (multiple) {
            selectBuffer.append("MULTIPLE ");
        }
        for (int i = 0; i < properStrings.length; i++) {
            String value = properties.get(properStrings[i]).toString();
            if (isNotEmpty(value)) {
                selectBuffer.append(properStrings[i]).append("=\"").append(value).append("\" ");
            }
        }
        selectBuffer.append(">");
        // One option per value. texts is read at the same index, so it must be at least as long as
        // the value list.
        for (int i = 0; i < evlaues.length; i++) {
            indent(selectBuffer, info.htmlInfo.pageInfo.indent + 1);
            selectBuffer.append("<option value=\"").append(escapeHtml(evlaues[i])).append("\" ");
            // An index counts as selected only as a whole comma-separated token. Example: with
            // "1,12", option 2 first matches inside "12", where the preceding character is '1', so
            // the search moves on and finds nothing; option 1 matches at 0 followed by ',' and is
            // selected.
            int index = optionIndex.indexOf(new Integer(i).toString());
            while (index != -1
                    && !((index == 0 || optionIndex.charAt(index - 1) == ',')
                    && (index + new Integer(i).toString().length() == optionIndex.length() || optionIndex.charAt(index
                            + new Integer(i).toString().length()) == ','))) {
                index = optionIndex.indexOf(new Integer(i).toString(), index + 1);
            }
            if (index != -1) {
                selectBuffer.append("selected ");
            }
            selectBuffer.append(">").append(escapeHtml(texts[i]));
        }
        indent(selectBuffer, info.htmlInfo.pageInfo.indent);
        selectBuffer.append("</select>");
        info.htmlInfo.pageInfo.pageWriter.print(selectBuffer.toString());
    }

    StringBuffer buildSortIcon(RptRuntimeInfo info, String col, int bottomWidth, int maxHeight, boolean isFlitered) {
        StringBuffer colBuffer = new StringBuffer(128);

        // A column with no recorded state is registered with state 3, so it shows the "Sort
        // Ascending" image and text. A click runs the script from getColSort.
        int colState = info.getSortColState(col);
        if (colState == -1) {
            colState = 3;
            info.addSortColumn(col, colState);
        }

        int x, y;
        // The 16-pixel icon sits 16 pixels in from the right edge, or 34 when the column is
        // filtered, which leaves room for the filter icon. These values are used as given, without
        // toPixels. Example: width 100 when filtered gives x 66, and header height 24 gives y 4,
        // centring the icon vertically.
        x = bottomWidth - (isFlitered ? 34 : 16);
        y = (maxHeight - 16) / 2;
        indent(colBuffer, info.htmlInfo.pageInfo.indent + 1);
        colBuffer.append("<img style=\"position:absolute; left:").append(x).append("px;").append(" top:").append(y)
                .append("px; cursor: pointer;\" src=\"").append(
                dhtmlTool.getImgSrc(info, DHTMLConstant.COLSORTIMGS[colState])).append(
                '"').append(" alt=\"");
        // Alt and title get the same text for states 0, 1 and 3; any other state leaves both
        // empty.
        switch (colState) {
        case 0:
            colBuffer.append("Sort Descending");
            break;
        case 1:
            colBuffer.append("Remove Sort");
            break;
        case 3:
            colBuffer.append("Sort Ascending");
            break;
        default:
            break;
        }
        colBuffer.append('"').append(" title=\"");
        switch (colState) {
        case 0:
            colBuffer.append("Sort Descending");
            break;
        case 1:
            colBuffer.append("Remove Sort");
            break;
        case 3:
            colBuffer.append("Sort Ascending");
            break;
        default:
            break;
        }
        colBuffer.append("\" onclick=\"").append(info.getColSort(col)).append('"');
        colBuffer.append('>');
        return colBuffer;
    }

    StringBuffer buildFilterIcon(RptRuntimeInfo info, String col, int filterLeft, int headerHeight) {
        StringBuffer colBuffer = new StringBuffer(128);

        // true picks the first filter image and false the second. writeField passes the pixel
        // width as filterLeft, so in a 100-pixel header the filter icon starts at 83, and the sort
        // icon, moved to 66 when the column is filterable, ends before it.
        boolean filterState = info.getFilterColState(col);

        int x, y;
        // The icon is placed 17 pixels left of filterLeft and centred vertically like the sort
        // icon. These coordinates are not passed through toPixels.
        x = filterLeft - 17;
        y = (headerHeight - 16) / 2;
        indent(colBuffer, info.htmlInfo.pageInfo.indent + 1);
        colBuffer.append("<img style=\"position:absolute; left:").append(x).append("px;").append(" top:").append(y)
                .append("px; cursor: pointer;\" src=\"").append(
                        dhtmlTool.getImgSrc(info, filterState ? DHTMLConstant.COLFILTERIMGS[0]
                                : DHTMLConstant.COLFILTERIMGS[1])).append('"').append(" alt=\"");
        if (filterState)
            colBuffer.append("Active");
        else
            colBuffer.append("Inactive");

        colBuffer.append("\" onclick=\"").append(info.showColFilterList(col)).append('"');
        colBuffer.append('>');
        return colBuffer;
    }

    void drawShapeDiv(StringBuffer buffer, Rectangle rectangle, String zIndex) {
        String[][] style = new String[][] {
                new String[] { "left", rectangle.x + "px" },
                new String[] { "top", rectangle.y + "px" },
                new String[] { "width", rectangle.width + "px" },
                new String[] { "height", rectangle.height + "px" }
        };
        // The rectangle is already in pixels. zIndex goes to div's css parameter, so it becomes
        // the class attribute, and the div is closed.
        this.div(buffer, null, zIndex, style, null, null);
    }

    void writeCrossTab(DSCrossTab pt, int pageIndex, RptRuntimeInfo info) {
        int left, top;

        boolean isBorder = false;
        String borderColor;
        // Writes the background box, the anchor and the background rectangle first, then a div
        // sized to the crosstab. Inside it come one div per cell that has a fill colour (every
        // cell when the crosstab has a border), then each child as a field, then the closing tag.
        writeBackgroundBox(info, pt, pageIndex, 0, 0);
        writeAnchor(info, pt, pageIndex);
        background(info, pt);
        isBorder = ((JRObjectResult) pt).getTemplate().getHasBorder(pt);
        borderColor = this.colorToHex(((JRObjectResult) pt).getTemplate().getBorderColor(pt));

        // Cell rectangles and child fields are placed relative to this start Y pos.
        int startYPos = ((JRVisiableResult) pt).getStartYPos();
        StringBuffer buffer = new StringBuffer(512);
        indent(buffer, info.htmlInfo.pageInfo.indent++);
        JetRptCTCrossTab template = (JetRptCTCrossTab) ((JRObjectResult) pt).getTemplate();
        template.getQualifyName();
        JetRptSection section = (JetRptSection) template.getParent();

        String dsName = (String) info.getHtmlTable().get(pt);
        buffer.append("<div id=\"").append(getClazz(info, pt)).append("\" objtype=\"crosstab\" dsid=\"").append(dsName).append("\" class=\"").append(getClazz(info, pt)).append("\"").append(
                " style=\"position:absolute; overflow:visible;").append(" left:").append(
                toPixels(((JRVisiableResult) pt).getX(), info.htmlInfo.pageInfo.res)).append("px;").append(" top:").append(
                toPixels(computeY(pt, pageIndex), info.htmlInfo.pageInfo.res)).append("px;").append(" width:").append(
                toPixels(((JRVisiableResult) pt).getWidth(), info.htmlInfo.pageInfo.res)).append("px;").append(
                " height:").append(toPixels(((JRVisiableResult) pt).getHeight(), info.htmlInfo.pageInfo.res)).append(
                "px\"").append(">");
        info.htmlInfo.pageInfo.pageWriter.print(buffer.toString());

        //draw background rect information
        GridBoxes blocks = new GridBoxes();
        Vector gridsInfo = pt.getGridInfos();
        for (int i = 0; i < gridsInfo.size(); i++) {
            CTGridInfo grid = (CTGridInfo) gridsInfo.elementAt(i);

            // A cell with no border and no fill has nothing to draw.
            if (!isBorder && grid.fillColor == null) {
                continue;
            }
            // Both edges are converted separately and the size is taken as their difference, so
            // the right edge of one cell and the left edge of the next round to the same pixel.
            left = toPixels(grid.bgRect.x, info.htmlInfo.pageInfo.res);
            top = toPixels(grid.bgRect.y - startYPos, info.htmlInfo.pageInfo.res);
            blocks.add(new GridBox(left, top, toPixels(grid.bgRect.width + grid.bgRect.x, info.htmlInfo.pageInfo.res)
                    - left, toPixels(grid.bgRect.height + grid.bgRect.y - startYPos, info.htmlInfo.pageInfo.res) - top,
                    grid.fillColor));
        }
        // GridBoxes groups the boxes into rows and adjusts them for the browser, given the
        // crosstab's pixel size.
        blocks.adjustForBrowser(info, toPixels(((JRVisiableResult) pt).getWidth(), info.htmlInfo.pageInfo.res), toPixels(
                ((JRVisiableResult) pt).getHeight(), info.htmlInfo.pageInfo.res));
        for (Enumeration e = blocks.rows.elements(); e.hasMoreElements();) {
            Vector row = (Vector) e.nextElement();
            int col = row.size();
            // Columns within a row are written from last to first.
            while (--col >= 0) {
                GridBox block = (GridBox) row.elementAt(col);
                StringBuffer gridBuffer = new StringBuffer(128);
                //write background grid
                indent(gridBuffer, info.htmlInfo.pageInfo.indent);
                String id = "";
                gridBuffer.append("<div").append(" id=\"").append(id).append("\" dsid=\"").append(dsName).append(
                        "\" style=\"left:").append(block.x).append("px;").append(" top:").append(block.y)
                        .append("px;").append(" position: absolute;").append(" width: ").append(block.width)
                        .append("px;").append(" height: ").append(block.height).append("px;").append(
                                " margin: 0px; padding: 0px;");

                if (block.color != null) {
                    gridBuffer.append(" background-color: #").append(this.colorToHex(block.color)).append(';');
                }
                // With a border, each cell gets a 1-pixel solid border in the crosstab's border
                // colour.
                if (isBorder) {
                    gridBuffer.append(" border: ").append("1px solid").append(" #").append(borderColor);
                }
                //here output information in grid area
                gridBuffer.append("; overflow:hidden;");
                gridBuffer.append("\">");
                this.closeDiv(gridBuffer, info);
                info.htmlInfo.pageInfo.pageWriter.print(gridBuffer.toString());
            }
        }

        Vector children = ((DSContainer) pt).getChildren();
        for (int i = 0; i < children.size(); i++) {
            // Every child is cast to DSField; a child of another type throws ClassCastException.
            writeField((DSField) ((JRObjectResult) children.elementAt(i)), startYPos, info, false);
        }
        StringBuffer buffer3 = new StringBuffer(128);
        // Post-decrement, so the closing tag is indented at the inner level, one tab deeper than
        // the opening tag.
        indent(buffer3, info.htmlInfo.pageInfo.indent--);
        buffer3.append("</div>");
        info.htmlInfo.pageInfo.pageWriter.print(buffer3.toString());
    }

     void writePicture(DSPicture result, int pageIndex, RptRuntimeInfo info) throws IOException {
        Image image = null;
        Dimension dimension = new Dimension();
        String clazz = null;
        String[] properStrings = new String[] { "onclick", "onfocus", "onblur", "ondblclick", "onmousedown",
                "onmouseup", "onmouseover", "onmousemove", "onmouseout", "onkeypress", "onkeydown", "onkeyup" };
        Hashtable properties = ((JRObjectResult) result).getProperties();

        clazz = getClazz(info, result);

        image = ImageTools.getClipScaleImage(result, dimension, container);
        // A picture with no image writes nothing at all, not even its div.
        if (image == null) {
            return;
        }
        // Images are pooled by digest, so identical pictures share one ImageInfo and file name.
        // saveImageFile runs only the first time a digest is seen.
        Integer key = digest.generate(image);
        ImageInfo imageinfo = (ImageInfo) info.htmlInfo.pageInfo.imagepool.get(key);
        if (imageinfo == null) {
            // The second argument is whether the template marks the picture name as changed.
            imageinfo = new ImageInfo(key.toString(), ((JRObjectResult) result).getTemplate().getPictureNameChBy());
            info.htmlInfo.pageInfo.imagepool.put(key, imageinfo);
            imageinfo.imageType = this.saveImageFile(imageinfo.nextName(), image, info);
        }

        StringBuffer buffer = new StringBuffer(128);

        // An empty Vector makes drawRect call style with no property names, so no border or colour
        // declarations are added.
        drawBackground(buffer, clazz, clazz, "picture", (String) info.getHtmlTable().get(result), null, result,
                new Vector(), pageIndex, 0, 0, info);

        // The named anchor is opened and closed before the img, so it marks the position without
        // wrapping the image.
        if (((JRVisiableResult) result).getAnchor() != null && !info.htmlInfo.pageInfo.isUpdate) {
            buffer.append("<a name=\"").append(URLEncoder.encode(
                    ((JRVisiableResult) result).getAnchor())).append("\">");
        }

        if (((JRVisiableResult) result).getAnchor() != null && !info.htmlInfo.pageInfo.isUpdate) {
            buffer.append("</a>");
        }

        // The size is the real clip-scaled size, converted with the page resolution.
        buffer.append("<img").append(" width=").append(toPixels(dimension.width, info.htmlInfo.pageInfo.res)).append(
                " height=").append(toPixels(dimension.height, info.htmlInfo.pageInfo.res)).append(" src=\"").append(
                info.getUri()).append("/");

        buffer.append(imageinfo.getFileName()).append("\"");
        String alt = ((JRObjectResult) result).getTemplate().getAlt(result);
        buffer.append(" alt=\"").append(escapeHtml(alt)).append("\"");

        // Outside design mode: with a detail link, onclick carries the connect script for the
        // enclosing section's record index and the other handlers follow; without one, every
        // handler found in the properties is copied. Design mode writes only the designer's mouse
        // handlers.
        if (!info.designMode) {
            if (hasDetailLink(info, result)) {
                Containable parent = ((JRObjectResult) result).getParent();
                while (parent != null && !(parent instanceof DSSection)) {
                    parent = ((JRObjectResult) parent).getParent();
                }
                int index = ((DSSection) parent).getRecordIndex();
                buffer.append(" onclick=\"").append(
                        info.setConnectScript((String) info.getHtmlTable().get(result), index)).append('"');
                // the onclick handler at index 0 is replaced by the script above
                int last = properStrings.length;
                while (--last >= 1) {
                    String value = properties.get(properStrings[last]).toString();
                    if (isNotEmpty(value)) {
                        buffer.append(properStrings[last]).append("=\"").append(value).append("\" ");
                    }
                }
            } else {
                // Handlers are copied from last to first, and empty values are skipped.
                int last = properStrings.length;

                while (--last >= 0) {
                    String value = properties.get(properStrings[last]).toString();
                    if (isNotEmpty(value)) {
                        buffer.append(properStrings[last]).append("=\"").append(value).append("\" ");
                    }
                }
            }
        } else {
            buffer
                    .append(" onMouseEnter=\"childSelect(this)\" onMouseMove=\"settingChildCursor(event, this)\" onMouseOut=\"childUnSelect(this)\" onmousedown=\"setMouseDown(event, this)\" onmouseup=\"setMouseUp(event, this)\"");
        }

        buffer.append('>');
        this.closeDiv(buffer, info);
        info.htmlInfo.pageInfo.pageWriter.print(buffer.toString());
    }


  /**
   * While true, writeField prints a stack trace for templates it cannot classify.
   */
  boolean adjustJustifyString = true;


  /**
   * Used in design mode by getFieldEventAttributes for field types and by writeChart on the chart
   * image.
   */
  void appendDesignMouseHandlers(StringBuffer buffer) {
    buffer.append(" onMouseEnter=childSelect(this)"
        + " onMouseMove=settingChildCursor(this)"
        + " onMouseOut=childUnSelect(this)"
        + " onmousedown=\"setMouseDown(event, this)\""
        + " onmouseup=\"setMouseUp(event, this)\"");
  }

  void writeField(DSField dsField, int y, RptRuntimeInfo info, boolean bInternalAttached) {
    boolean bDrawShadow = false;
    boolean bHighlighted = false;
    // Writes one field as a div whose id and name come from getObjKeys for the chosen JetObject
    // and whose objtype names the field kind. The inline style carries only the properties marked
    // changed, unless bInternalAttached forces them all. Text goes out as positioned lines from
    // generate, as plain lines from appendLine, or as a barcode image, optionally inside links,
    // anchors and a sort or filter wrapper. The shadow div comes last.
    int[] borders = getBorderLines(dsField);
    // Browser id 0 takes no border width off the field width and takes the top and bottom borders
    // off the height only later, after the lines are laid out. Other ids take all four sides off
    // here.
    boolean bInNet = info.getBrowserName() == 0;
    String href = null;

    // The anchor is placed with the incoming y as its start Y, before y is replaced by the
    // computed position.
    writeAnchor(info, dsField, y);

    int x = dsField.getX();
    y = computeY(dsField, y);
    int nWidth = dsField.getWidth();
    int nHeight = dsField.getHeight();
    // The unreduced unit bounds, kept for drawShadow after nWidth and nHeight shrink.
    int x1 = x, y1 = y, width1 = nWidth, height1 = nHeight;

    DSTemplatible dsTemplatible = ((JRObjectResult)dsField).getTemplate();
    JetObject jetObject = (JetObject) dsTemplatible;
    String strType = "unsupport";
    boolean bSortable = false;
    boolean bFilterable = false;
    String strBind = null;
    boolean bInSubReport = false;
    Containable cb = (Containable) ((JRObjectResult)dsField).getParent();
    // bInSubReport is true when any ancestor is a DSSubReport; an exception while climbing leaves
    // it false.
    try {
      while (cb != null) {
        if (cb instanceof DSSubReport) {
          break;
        } else {
          cb = (Containable) ( (JRObjectResult) cb).getParent();
        }
      }
      if (cb != null) {
        bInSubReport = true;
      }
    } catch (Throwable t) {

    }

    // The template class decides objtype and which object names the div. A summary DB field uses
    // its bound object when there is one. A text field uses its bound object when there is one and
    // supplies the sortable, filterable and bound-column settings. System and parameter fields use
    // their own template.
    if (dsTemplatible instanceof JetRptDBField) {
      JetRptDBField dbfield = (JetRptDBField) ((JRObjectResult) dsField).getTemplate();
      JetObject o = (JetObject) dbfield.bind.getObject();
      if (dbfield.beSummary()) {
        jetObject = (o == null ? (JetObject) dsTemplatible : o);
        strType = "summary";
      } else {
        jetObject = (JetObject) dsTemplatible;
        o = (JetObject) dbfield.next.getObject();
        strType = "dbfield";
        if (o != null) {
          o.getInstName();
        }
      }
    } else if (dsTemplatible instanceof JetRptTextField) {
      JetRptTextField strExpr = (JetRptTextField) ((JRObjectResult) dsField).getTemplate();
      JetObject o = (JetObject) strExpr.bind.getObject();
      jetObject = (o == null ? (JetObject) dsTemplatible : o);
      bSortable = strExpr.sortable.get();
      bFilterable = strExpr.filterable.get();
      strBind = ( (JetString) strExpr.bindColumn).get();
      strType = "label";
    } else if (dsTemplatible instanceof JetRptSystemField) {
      jetObject = (JetObject) dsTemplatible;
      strType = "special";
    } else if (dsTemplatible instanceof JetRptParameterField) {
      jetObject = (JetObject) dsTemplatible;
      strType = "parameter";
    } else {
      if (adjustJustifyString) {
        Exception ee = new Exception("unsupport object: " + dsTemplatible);
        ee.printStackTrace();
      }
    }

    // objectName becomes the div's id and name and is also the key looked up in imagepool for
    // barcodes.
    String objectName = (String) info.getObjKeys().get(jetObject);

    // The field is highlighted when it is the top search result, or when the page object at
    // objectIndex is its parent and its template is the one being searched for.
    Stack s = info.getSearchInfo().undoStack;
    if (!s.isEmpty() &&
        ( ( (FindInfo) s.peek()).result == dsField)) {
      bHighlighted = true;
    } else {
      if (info.htmlInfo.objectIndex != -1) {
        DSPage page = info.htmlInfo.communicator.getPage(info.htmlInfo.pageNumber);
        if (page != null && page.size() > info.htmlInfo.objectIndex) {
          Object o = page.getObject(info.htmlInfo.objectIndex);
          if (o.equals( ( (JRObjectResult) dsField).getParent()) &&
              ( ( (JRObjectResult) dsField).getTemplate() == info.htmlInfo.findTemplate)) {
            bHighlighted = true;
          }
        }
      }
    }

    boolean bShadowChangd = false;
    boolean bDirty = false;

    // A drawn shadow takes its width off the inner width and height.
    if ( (dsTemplatible.getShadowChBy() || bInternalAttached ||
          ( (Boolean) ( (JRObjectResult) dsField).getPropertyByName("Shadow").getObject()).
          booleanValue())) {
      bDrawShadow = dsTemplatible.getShadow(dsField);
      if (bDrawShadow) {
        nWidth -= PainterConstants.DEFAULT_SHADOW_WIDTH;
        nHeight -= PainterConstants.DEFAULT_SHADOW_WIDTH;
        bShadowChangd = true;
      }
    }

    bDirty |= bShadowChangd;

    // bDirty decides whether a width goes into the style. It is set by a shadow, by auto fit, or
    // by a crosstab field whose width differs from its template's.
    bDirty |= dsTemplatible.getAutoFit(dsField);

    if (dsField instanceof DSCTField) {
      JetRptField field = (JetRptField) ( (JRObjectResult) dsField).getTemplate();

      if (field.iNWidth != nWidth) {
        bDirty = true;
      }
    }

    int nBorderWidth = dsTemplatible.getBorderWidth(dsField);

    if ( (borders[1] != 0) && !bInNet) {
      nWidth -= nBorderWidth;
    }
    if ( (borders[0] != 0) && !bInNet) {
      nHeight -= nBorderWidth;
    }
    if ( (borders[3] != 0) && !bInNet) {
      nWidth -= nBorderWidth;
    }
    if ( (borders[2] != 0) && !bInNet) {
      nHeight -= nBorderWidth;
    }

    StringBuffer bf = new StringBuffer(512);
    int innerWidth = toPixels(nWidth, info.htmlInfo.pageInfo.res);
    int innerHeight = toPixels(nHeight, info.htmlInfo.pageInfo.res);

    // A bound text field that can be sorted or filtered is wrapped in an outer absolutely
    // positioned div at the field's position. The inner div then sits at 0,0 and the icons are
    // placed beside it. indent is raised here and lowered when the wrapper closes.
    if ( (strBind != null) && (strBind != "")
        && (bSortable || bFilterable)) {
      indent(bf, info.htmlInfo.pageInfo.indent);
      bf.append("<div style=\"position:absolute;").append(
          " left: ").append(toPixels(x, info.htmlInfo.pageInfo.res)).append("px; top: ").append(toPixels(y,
          info.htmlInfo.pageInfo.res)).append(
          "px; width: ").append(innerWidth).append("px; height: ").append(innerHeight).append(
          "px; overflow:hidden;\">");
      info.htmlInfo.pageInfo.indent++;
    }

    boolean isTransWhileToHtml = dsTemplatible.getTransWhileToHtml(dsField);

    indent(bf, info.htmlInfo.pageInfo.indent);
    // Fields with the HTML option get the noWrap attribute.
    if (isTransWhileToHtml) {
      bf.append("<div noWrap=\"true\" id=\"").append(objectName);
    } else {
      bf.append("<div id=\"").append(objectName);
    }
    bf.append("\" name=\"").append(objectName).append(
        "\" class=\"").append(getClazz(info, dsField)).append(
        "\" objtype=\"").append(strType).append(
        "\" dsid=\"").append(info.getHtmlTable().get(dsField));

    if ( (strBind != null) && (strBind != "")
        && (bSortable || bFilterable)) {
      bf.append("\" style=\"left: 0px; top: 0px;");
    } else {
      bf.append("\" style=\"left: ").append(toPixels(x, info.htmlInfo.pageInfo.res)).append(
          "px; top: ").append(toPixels(y, info.htmlInfo.pageInfo.res)).append("px;");
    }

    // The width is written only when the field is dirty or attached.
    if (bDirty || bInternalAttached) {
      bf.append(" width: ").append(toPixels(nWidth, info.htmlInfo.pageInfo.res)).append("px;");
    }
    bf.append(" height: ").append(toPixels(nHeight, info.htmlInfo.pageInfo.res)).append("px;");

    if (bInternalAttached) {
      bf.append(" position: absolute;");
    }
    if (bInSubReport) {
      bf.append(" cursor: default;");
    }

    // Highlighting swaps colours: the background becomes the foreground colour and the text colour
    // becomes its contrast from contrastColorHex.
    if (dsTemplatible.getBackgroundChBy() || bHighlighted || bInternalAttached) {
      Color bgColor = bHighlighted ? dsTemplatible.getForeground(dsField) :
          dsTemplatible.getBackground(dsField);
      if (bgColor != null) {
        bf.append(" background-color: #").append(colorToHex(bgColor)).append( ';');
      }
    }

    if (dsTemplatible.getBorderColorChBy() || bInternalAttached) { // BorderColor
      bf.append(" border-color: #").append(colorToHex(dsTemplatible.getBorderColor(dsField))).
          append( ';');
    }

    if (dsTemplatible.getForegroundChBy() || bHighlighted || bInternalAttached) { // Foreground
      Color fg = dsTemplatible.getForeground(dsField);
      if (fg == null) {
        fg = Color.black;
      }
      String fcObj = bHighlighted ? contrastColorHex(fg) : colorToHex(fg);
      bf.append(" color: #").append(fcObj).append( ';');
    }

    String dlgNames = null;

    // The family is resolved in every branch, but it is written only when changed or attached.
    if ( ( (JRObjectResult) dsField).getTemplate().getFontFaceChBy()) {
      dlgNames = ( (JRObjectResult) dsField).getTemplate().getFontFace(dsField);
      dlgNames = getFontFamily(dlgNames);
      if (dsTemplatible.getFontFaceChBy() || bInternalAttached) {
        bf.append(" font-family: ").append(dlgNames).append(';');
      }
    } else if (bInternalAttached) {
      dlgNames = ( (JRObjectResult) dsField).getTemplate().getFontFace(dsField);
      dlgNames = getFontFamily(dlgNames);
      bf.append(" font-family: ").append(dlgNames).append(';');
    } else {
      dlgNames = dsTemplatible.getFontFace(dsField);
      dlgNames = getFontFamily(dlgNames);
    }

    // Font
    int index = fontStyleFlags( ( (JRObjectResult) dsField).getTemplate().getFontFace(dsField));
    // bold and italic are written only when changed or attached. A name starting with "*" supplies
    // them through fontStyleFlags; otherwise the template's own flags are used.
    boolean bold = (dsTemplatible.getBoldChBy() || bInternalAttached) ?
        (index == -1 ?
         dsTemplatible.getBold(dsField) : (index & Font.BOLD) == Font.BOLD) : false;
    boolean ita = (dsTemplatible.getItalicChBy() || bInternalAttached) ?
        (index == -1 ?
         dsTemplatible.getItalic(dsField) : (index & Font.ITALIC) == Font.ITALIC) : false;
    if (bold) {
      bf.append(" font-weight: bold;");
    }
    if (ita) {
      bf.append(" font-style: italic;");
    }

    // The pixel size serves both the CSS and the AWT font used to measure and wrap the text.
    int fontSize = toPixels(dsTemplatible.getFontSize(dsField),
                              info.htmlInfo.pageInfo.res);
    if (dsTemplatible.getFontSizeChBy() || bInternalAttached) {
      bf.append(" font-size: ").append(fontSize).append("px;");
    }
    // Style bits: 1 for bold and 2 for italic, the values of Font.BOLD and Font.ITALIC.
    Font font = FontSets.getFont( ( (JRObjectResult) dsField).getTemplate().getFontFace(dsField),
                                 (( (JRObjectResult) dsField).getTemplate().getBold(dsField) ? 1 : 0) |
                                 (( (JRObjectResult) dsField).getTemplate().getItalic(dsField) ? 2 : 0),
                                 fontSize);

    boolean bStrike = false;
    if (dsTemplatible.getStrikeOutChBy() || bInternalAttached) {
      if (bStrike = dsTemplatible.getStrikeOut(dsField)) {
        bf.append(" text-decoration: line-through;");
      }
    }
    if (dsTemplatible.getUnderlineChBy() || bInternalAttached) {
      if (dsTemplatible.getUnderline(dsField)) {
        if (!bStrike) {
          bf.append(" text-decoration: underline;");
        } else {
          // With line-through already written, the trailing ';' becomes a space so one declaration
          // reads "text-decoration: line-through underline;".
          bf.setCharAt(bf.length() - 1, ' ');
          bf.append("underline;");
        }
      }
    }

    StringBuffer alignHTML = new StringBuffer(128);
    String text = dsField.toStringPipe();
    // Same mapping as style: codes below 10 become (code - 1) % 3 and the rest become 3. Example:
    // code 9 gives 2.
    int align = dsTemplatible.getAlignment(dsField);
    if (align < 10) { // convert
      align = (align - 1) % 3;
    } else {
      align = 3;
    }

    // The wrap width is the field's full pixel width, before border and shadow deductions.
    int drawWidth = toPixels( ( (JRVisiableResult) dsField).getWidth(),
                           info.htmlInfo.pageInfo.res);
    int count = 0;
    boolean bLinked = hasDetailLink(info, dsField);
    boolean bNewLine = false;
    if (bLinked) {
      bf.append(" cursor: pointer;");
    }
    bf.append(" overflow:hidden;");
    // Line layout runs only for fields with the HTML option that are not textobj-fieldable; other
    // fields get the whole text through appendLine.
    if (!dsField.isTextobjFieldable() && isTransWhileToHtml) {
      int[][] lineBreakPos = dsField.getLineBreakPos();
      if ( ( (dsField instanceof DSCTField)) || (lineBreakPos == null)) {
        if (dsTemplatible.getWordWrap(dsField)) {
          FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
          Vector v = wrapText(text, drawWidth, fm);
          lineBreakPos = new int[v.size()][2];
          int stIndex = 0;
          for (int i = 0; i < v.size(); i++) {
            String unit = (String) v.elementAt(i);
            lineBreakPos[i][0] = text.indexOf(unit, stIndex);
            lineBreakPos[i][1] = unit.length();
            stIndex = stIndex + lineBreakPos[i][1];
          }
          dsField.setLineBreakPos(lineBreakPos);

          dsField.setStartLine(0);
          dsField.setEndLine(v.size() - 1);
        }
      }
      // With more than one break, each line from the start line to the end line (bounded by the
      // array) goes through generate with its line number, and the last is flagged so generate
      // skips justification. An exception on the first line falls back to the whole text as one
      // line; on a later line that line is left out.
      if ( (lineBreakPos != null) && (lineBreakPos.length > 1)) {
        int startline = dsField.getStartLine();
        if (startline >= 0) {
          // Painter.adjustString is applied before cutting, so the stored positions are applied to
          // the adjusted text.
          text = Painter.adjustString(text);
          int endline = dsField.getEndLine();
          for (int i = startline; i <= Math.min(lineBreakPos.length - 1, endline); i++) {
            try {
              String unit = text.substring(lineBreakPos[i][0], lineBreakPos[i][0] +
                                           lineBreakPos[i][1]);
              generate(alignHTML, unit, count, font, dsField,
                       (startline == endline) || (i == endline), info);
              bNewLine = true;
              count++;
            } catch (Exception e) {
              if (startline == i) {
                appendLine(alignHTML, text, font, align, drawWidth, isTransWhileToHtml, info);
              }
            }
          }
        }

      } else {
        // Object type 264 is painted by ThinBarcode into an offscreen image and written as an img.
        if (((JRObjectResult)dsField).getObjectType() == 264) {
          if (count == 0) {
            count = 1;
          }

          bf.append(" line-height:").append(nHeight / count).append("px;\">");
          DSBarcode barcode = (DSBarcode) dsField;
          Rectangle bounds = barcode.getBounds();
          short templateIdx = dsField.getTemplateIndex();
          // buffer is the pool key, built from size, barcode text, template index and subreport
          // suffix.
          String buffer = "barcode" + nWidth + 'x' + nHeight + barcode.toString() + templateIdx +
              getSubReportSuffix(info);

          ThinBarcode comp = new ThinBarcode();
          comp.setBounds(bounds);
          comp.setProperty(barcode);

          Image img = null;
          Graphics grap = null;

          img = HeadlessHelper.createImage(bounds.width, bounds.height);
          grap = img.getGraphics();
          comp.paint(grap);

          indent(bf, info.htmlInfo.pageInfo.indent + 1);

          ImageInfo imginfo = (ImageInfo)info.htmlInfo.pageInfo.imagepool.get(objectName);
          if (imginfo == null) {
            imginfo = new ImageInfo("barcode_" + dsField.getTemplateIndex() + '_' +
                                    getSubReportSuffix(info) + '_', true);
            info.htmlInfo.pageInfo.imagepool.put(buffer, imginfo);
          }

          // A file is saved on every call with the next imgCount, and exceptions from saving are
          // ignored.
          try {
            imginfo.imageType = saveImageFile(imginfo.nextIndexedName(++info.htmlInfo.pageInfo.
                                             imgCount), img, info);
          }
          catch (Exception ex) {}

          String fileName = imginfo.getIndexedFileName(info.htmlInfo.pageInfo.imgCount);

          indent(bf, info.htmlInfo.pageInfo.indent + 1);
          // The img uses the result's raw bounds as width and height and the file name as alt
          // text.
          bf.append("<img width=").append(bounds.width).append(" height=").
              append(bounds.height).append(" border=0");
          bf.append(" src=\"").append(info.getUri()).append("/").append(
              fileName).
              append("\" alt=\"").append(fileName).append("\">");
        }

        // comma-separated values, one per line
        else if ( ( (JRObjectResult) dsField).getObjectType() == 260
                 && dsTemplatible.getFieldType(dsField) == 14) {
          // For type 260 with field type 14, the text is split after each comma, keeping the
          // comma, with <br> between pieces. Example: "a,b" gives "a," then "b".
          boolean bFirst = true;
          int yy;
          while ( (yy = text.indexOf(',')) != -1) {
            if (bFirst) {
              bFirst = false;
            }
            else {
              alignHTML.append("<br>");
            }
            appendLine(alignHTML, text.substring(0, yy + 1), font, align, drawWidth,
                     isTransWhileToHtml, info);
            text = text.substring(yy + 1);
            count++;
          }
          if (text.length() > 0) {
            if (!bFirst) {
              alignHTML.append("<br>");
            }
            appendLine(alignHTML, text, font, align, drawWidth, isTransWhileToHtml, info);
            count++;
          }
        }
        else {
          // Any other single-line value goes out through appendLine.
          appendLine(alignHTML, text, font, align, drawWidth, isTransWhileToHtml, info);
          count++;
        }
      }
    } else {
      appendLine(alignHTML, text, font, align, drawWidth, isTransWhileToHtml, info);
      bNewLine = true;
      count++;
    }

    // count stays at least 1, so the line-height division below never divides by zero.
    if (count == 0) {
      count = 1;
    }

    if ( (borders[0] != 0) && bInNet) {
      nHeight -= nBorderWidth;
    }

    if ( (borders[2] != 0) && bInNet) {
      nHeight -= nBorderWidth;
    }

    // The line height is the inner height divided by the line count. Example: nHeight 600 units
    // with 3 lines gives 200 units, which is then converted to pixels.
    if (isTransWhileToHtml) {
      bf.append(" line-height:").append(toPixels(nHeight / count,
                                             info.htmlInfo.pageInfo.res)).append("px;");
    }

    // Inside a subreport the style is closed with no event attributes.
    if (bInSubReport) {
      bf.append("\">");
    } else {
      // A summary DB field without drill-down that is not inside a text object gets the default
      // cursor.
      if ( ( (JRObjectResult) dsField).getObjectType() == 258
          && !( ( (JRObjectResult) dsField).getParent() instanceof DSTextObj)
          && ( (JetRptDBField) ( (JRObjectResult) dsField).getTemplate()).beSummary()
          && !( (JetRptDBField) ( (JRObjectResult) dsField).getTemplate()).getDrillToDetail()) {
        bf.append("cursor:default;");
      }

      bf.append("\"");

      href = getFieldEventAttributes(dsField, info, (String) info.getHtmlTable().get(dsField));
      bf.append(href).append(">");
    }

    int pn = -1;
    // A linked page number is looked up only when pageInfo.ce is set.
    if (info.htmlInfo.pageInfo.ce != null) {
      pn = getLinkedPageNumber(info.htmlInfo.pageInfo.ce.getCurrentCommunicator(), dsField, info);
    }
    boolean isOpened = false;
    // Without a detail link, a linked page wraps the text in a link that runs setConnect with
    // "31&pn=" and the page number. Otherwise a link condition with getLinkComm -1 may give a URL,
    // opened in a new window.
    if (!bLinked) {
      if (pn != -1) {
        String url = 31 + "&" + "pn" + "=" + pn;
        bf.append("<a href=\"#\"" + " style=\"cursor:hand\"" +
                  "><div " +
                  "onclick=\"setConnect('connect', '" + url + "')\" " +
                  "style=\"color: blue; text-decoration: underline;\">");
        isOpened = true;
      } else if ( ( (JRObjectResult) dsField).getLinkComm() == (short) - 1) {
        String url = (info.htmlInfo.pageInfo.ce == null) ? null :
            info.htmlInfo.pageInfo.ce.getCurrentCommunicator().getLinkedInfo( ( (
            JRObjectResult) dsField).getLinkCondition());
        if (url != null) {
          bf.append("<a href=\"").append(url).append("\" target=\"_blank\" style=\"cursor:hand\">");
          isOpened = true;
        }
      }
    }

    String anchor;
    if ( ( (JRVisiableResult) dsField).getAnchor() != null) {
      if (!info.htmlInfo.pageInfo.isUpdate &&
          (!bInSubReport || info.getBrowserName() == 0)) {
        // The anchor is written on full writes outside subreports, and inside subreports only for
        // browser id 0; the closing tag below uses the same test.
        anchor = "<a style= \"cursor: pointer\" objtype=\"anchor\" name=\"" +
            URLEncoder.encode( ( (JRVisiableResult) dsField).getAnchor()) + "\">";
        bf.append(anchor);
      }
    }
    // A search hit gets the fixed anchor name "findanchor".
    if (bHighlighted) { //Used for find.
      bf.append("<a name=\"").append( (String) "findanchor").append("\"></a>");
    }
    // A single unbroken line goes through generateSingleLine. Otherwise the prebuilt line markup is appended
    // as is.
    if ( (count == 1) && !bNewLine) {
      generateSingleLine(bf, alignHTML.toString(), font, dsField, info);
    } else {
      bf.append(alignHTML.toString());
    }

    if ( ( (JRVisiableResult) dsField).getAnchor() != null) {
      if (!info.htmlInfo.pageInfo.isUpdate &&
          (!bInSubReport || info.getBrowserName() == 0)) {
        bf.append("</a>");
      }
    }
    if (!bLinked && isOpened) {
      if (pn != -1) {
        bf.append("</div></a>");
      } else if ( ( (JRObjectResult) dsField).getLinkComm() == (short) - 1) {
        bf.append("</a>");
      }
    }

    // The wrapper closes first and the icons go after it at the outer indent level, positioned
    // inside the same parent.
    if ( (bSortable || bFilterable) && (strBind != null) && (strBind != "")) {
      closeDiv(bf, info);
      info.htmlInfo.pageInfo.indent--;
      if (bSortable) {
        bf.append(buildSortIcon(info, strBind, toPixels(nWidth, info.htmlInfo.pageInfo.res),
                               toPixels(nHeight, info.htmlInfo.pageInfo.res), bFilterable).toString());
      }
      if (bFilterable) {
        bf.append(buildFilterIcon(info, strBind, toPixels(nWidth, info.htmlInfo.pageInfo.res),
                     toPixels(nHeight, info.htmlInfo.pageInfo.res)).toString());
      }

    }
    closeDiv(bf, info);
    info.htmlInfo.pageInfo.pageWriter.print(bf.toString());
    // The shadow uses the unreduced unit bounds saved earlier.
    if (bDrawShadow) {
      drawShadow(dsField, x1, y1, width1, height1, info);
    }

  }


   void report(RptRuntimeInfo info, boolean sign) throws IOException
   {
      // Writes one page. It loads the page, opens the page div, and writes section backgrounds,
      // table column backgrounds, filled shapes and the table border. Then come the sections in
      // page order, then lines, and finally the closing tag and a bottom-margin div. sign true
      // puts the page div at 0,0 with visible overflow and places the margin div relative to it.
      loadResult.loadPage(info.htmlInfo.pageInfo.page,info);

      DSPage page = info.htmlInfo.pageInfo.page;
      DSTable table = null;
      Vector rects = null;
      Vector sections = new Vector();
      Vector shapes = new Vector();
      Vector lines = new Vector();
      // background becomes the lowest bottom edge of the type 514 sections, starting from 0.
      // beSummary becomes the highest top of the type 517 sections, starting from the valid area
      // height.
      background = 0;
      beSummary = info.htmlInfo.pageInfo.validArea.height;

      int x = toPixels(info.htmlInfo.pageInfo.validArea.x, info.htmlInfo.pageInfo.res);
      int y = toPixels(info.htmlInfo.pageInfo.validArea.y, info.htmlInfo.pageInfo.res);
      int width  = toPixels(info.htmlInfo.pageInfo.validArea.width, info.htmlInfo.pageInfo.res);
      int height = toPixels(info.htmlInfo.pageInfo.validArea.height, info.htmlInfo.pageInfo.res);

      info.htmlInfo.cssBuffer = new StringBuffer();
      StringBuffer buf = new StringBuffer(256);
      // The page div is left open (isClosed false) and closed after the sections.
      indent(buf, info.htmlInfo.pageInfo.indent++);
      {
         if (!info.useFrames)
         {
            div(buf, IDTAGS[3],"pageStyle",new String[][]
                      {
                         {"position","absolute"},
                         {"left",sign?"0px":new StringBuffer().append(String.valueOf(x)).append("px").toString()},
                         {"top",sign?"0px":new StringBuffer().append(String.valueOf(y)).append("px").toString()},
                         {"width",new StringBuffer().append(String.valueOf(width)).append("px").toString()},
                         {"height",new StringBuffer().append(String.valueOf(height)).append("px").toString()},
                         {"overflow",sign?"visible":"hidden"}
                      },
                   null,null,false);
         }
         else
         {
            // With frames the page div has no class.
            div(buf, IDTAGS[3],null,new String[][]
                      {
                         {"position","absolute"},
                         {"left",sign?"0px":new StringBuffer().append(String.valueOf(x)).append("px").toString()},
                         {"top",sign?"0px":new StringBuffer().append(String.valueOf(y)).append("px").toString()},
                         {"width",new StringBuffer().append(String.valueOf(width)).append("px").toString()},
                         {"height",new StringBuffer().append(String.valueOf(height)).append("px").toString()},
                         {"overflow",sign?"visible":"hidden"}
                      },null,null,false);
         }
      }
      info.htmlInfo.pageInfo.pageWriter.print(buf.toString());

      int index;
      // First pass, last to first, following references: collects visible sections, type 23 shapes
      // and the DSTable. With several tables the one at the lowest index wins, because later
      // assignments overwrite earlier ones.
      for (int p = page.size(); --p >= 0; )
      {
         JRObjectResult obj = page.getObject(p);
         int type = obj.getObjectType();
         while (type == 8192)
         {
            obj = ((DSReference) (Object) obj).getRefData();
            type = obj.getObjectType();
         }
         if (!obj.getTemplate().getInvisible(obj))
         {
            if ((type & 0x200) == 512)
            {
               sections.addElement(obj);
               if (type == 514)
               {
                  index = ((DSSection) obj).getY() + ((DSSection) obj).getHeight();
                  if (index > background)
                     background = index;
               }
               else if (type == 517)
               {
                  index = ((DSSection) obj).getY();
                  if (index < beSummary)
                     beSummary = index;
               }
            }
            else if (type == 23)
            {
               shapes.addElement(obj);
            }
            else if (type == 16385)
            {
               table = (DSTable) obj;
            }
         }
      }

      Rectangle tab = null;
      // The table's background, bounds and anchor are written, and the table is pushed on tables,
      // where the section loop below reads it.
      if (table != null)
      {
         JetRptTable tableObj = (JetRptTable) (((JRObjectResult) table).getTemplate());
         tab = writeTableBackground(info,table);
         info.htmlInfo.pageInfo.tab = tab;
         writeAnchor(info, table, 0);

         info.htmlInfo.pageInfo.tables.push(table);
         rects = ((DSContainer) table).getChildren();
      }

      index = 0;
      DSGroup group = null;
      // Section backgrounds use -1 as start Y, so their top is the section's Y alone.
      for (int s = sections.size(); --s >= 0; )
      {
         DSSection section = (DSSection) sections.elementAt(s);

         writeBackgroundBox(info, section,-1,0,section.getY());
      }

      if (rects != null)
      {
         writeColumnBackgrounds(info, rects, tab, 0);
      }

      // Type 23 shapes with a background are drawn as filled rectangles before the sections, so
      // their markup comes first.
      for (int sh = 0; sh < shapes.size(); sh++)
         drawRect(info, (DSShape) shapes.elementAt(sh));

      // The table border is a black one-pixel rectangle at the table bounds.
      if (tab != null && table != null && ((JRObjectResult) table).getTemplate().getShowBorder(table))
      {
         {
            StringBuffer drawBuf = new StringBuffer(256);
            indent(drawBuf, info.htmlInfo.pageInfo.indent);
            appendRectDiv(drawBuf,tab,Color.black,null);
            info.htmlInfo.pageInfo.pageWriter.print(drawBuf);
         }
      }

      int sY = 0;
      // Second pass, in page order. Type 44 results are handed to writeGroupAnchor even when
      // invisible, with the Y of the last section seen.
      for (int i = 0; i < page.size(); i++)
      {
         JRObjectResult obj = page.getObject(i);
         int objType = obj.getObjectType();
         while (objType == 8192)
         {
            obj = ((DSReference) (Object) obj).getRefData();
            objType = obj.getObjectType();
         }
         boolean invisible = obj.getTemplate().getInvisible(obj);

         if (objType == 44)
            writeGroupAnchor((DSGroup) (Object) obj,sY,info);

         if (!invisible)
         {
            if ((objType & 0x200) == 512)
            {
               DSSection section = (DSSection) obj;
               sY = section.getY();
               // The table bounds are refreshed from the top of tables. A section whose pixel top
               // lies within them gets the table, which makes writeSection record bgpool and write
               // its background. Each section also receives 0 as indent, its Y as top and its page
               // index as bottom.
               if (info.htmlInfo.pageInfo.tables.size() > 0)
               {
                  DSTable currentTable = (DSTable) info.htmlInfo.pageInfo.tables.peek();
                  info.htmlInfo.pageInfo.tab = getTableBounds(info,currentTable);
               }

               if (toPixels(sY,info.htmlInfo.pageInfo.res) >= info.htmlInfo.pageInfo.tab.y &&
                     toPixels(sY,info.htmlInfo.pageInfo.res) < info.htmlInfo.pageInfo.tab.y + info.htmlInfo.pageInfo.tab.height)
                  writeSection(section, 0, (table == null ? 0 : ((JRVisiableResult) table).getWidth()), sY, i, (DSTable) info.htmlInfo.pageInfo.tables.peek(), info);
               else
                  writeSection(section, 0, (table == null ? 0 : ((JRVisiableResult) table).getWidth()), sY, i, null, info);
            }
            else if ((objType & 0x10) == 16)
            {
               // Objects with the 0x10 bit are collected and drawn through drawShape after all
               // sections.
               lines.addElement(obj);
            }

         }
      }

      for (int l = 0; l < lines.size(); l++)
         drawShape((DSShape) lines.elementAt(l),info);

      // Only when the data stream's ie() returns 1 are evaluation blocks written, for indent 0, 1
      // and 2.
      if (info.htmlInfo.pageInfo.dataStream.ie() == 1)
         for (int j = 0; j < 3; writeEvaluation(info.htmlInfo.pageInfo.validArea, j++, info));

      // Closes the page div, then writes the margin div one level deeper. Afterwards the counter
      // is back where it was when report started.
      StringBuffer appendFieldsBuf = new StringBuffer(6);
      indent(appendFieldsBuf, --info.htmlInfo.pageInfo.indent); appendFieldsBuf.append("</div>");

      indent(appendFieldsBuf, info.htmlInfo.pageInfo.indent++);
      // The margin div sits at the page's bottom-right corner. It is 1 pixel wide (0 when the
      // bottom margin is 0) and as tall as the bottom margin value.
      div(appendFieldsBuf, "pagemarg",null,new String[][]
      {
         {"position","absolute"},
         {"left",new StringBuffer().append(String.valueOf(sign?width:x+width)).append("px").toString()},
         {"top",new StringBuffer().append(String.valueOf(sign?height:y+height)).append("px").toString()},
         {"width",new StringBuffer().append(String.valueOf(info.htmlInfo.reportPanel.getPage().bottommargin.get()==0?0:1)).append("px").toString()},
         {"height",new StringBuffer().append(String.valueOf(info.htmlInfo.reportPanel.getPage().bottommargin.get())).append("px").toString()}
      },null,null,true);

      indent(appendFieldsBuf, --info.htmlInfo.pageInfo.indent);
      info.htmlInfo.pageInfo.pageWriter.print(appendFieldsBuf.toString());
   }

   void writeAnchor(RptRuntimeInfo info,JRVisiableResult table, int b)
   {
      // Writes a div with a URL-encoded named anchor at the result's position, with b as the start
      // Y for computeY. A result with no anchor writes nothing.
      if (table.getAnchor() != null)
      {
         StringBuffer anchorBuffer = new StringBuffer(256);
         indent(anchorBuffer, info.htmlInfo.pageInfo.indent);
         div(anchorBuffer, "anchor",null, new String[][]
         {
            {"position","absolute"},
            {"left",new StringBuffer().append(String.valueOf(toPixels(table.getX(), info.htmlInfo.pageInfo.res))).append("px").toString()},
            {"top",new StringBuffer().append(String.valueOf(toPixels(computeY(table,b), info.htmlInfo.pageInfo.res))).append("px").toString()}
         },null,
         new StringBuffer(256).append("<a name=\"").append(URLEncoder.encode(table.getAnchor())).append("\">&nbsp;</a>").toString());
         info.htmlInfo.pageInfo.pageWriter.print(anchorBuffer.toString());
      }
   }

   void appendRectDiv(StringBuffer drawBuf,Rectangle tab, Color borderColor, Color backColor)
   {
      appendRectDiv(drawBuf, tab, borderColor, backColor, -1);
   }

   void appendRectDiv(StringBuffer drawBuf, Rectangle tab, Color borderColor, Color backColor, int border)
   {
      // Negative sizes are normalised by moving the origin, which changes the caller's Rectangle.
      // Example: x 50 with width -20 becomes x 30, width 20.
      if (tab.width < 0)
      {
         tab.x += tab.width;
         tab.width *= -1;
      }

      if (tab.height < 0)
      {
         tab.y += tab.height;
         tab.height *= -1;
      }
      // Zero font size, margin and padding keep an empty div at exactly the given size.
      drawBuf.append("<div style=\"position: absolute; margin: 0px; padding: 0px; font-size: 0px;").append(" left: ").append(tab.x).append("px; top: ").append(tab.y).append("px; width: ").append(tab.width).append("px; height: ").append(tab.height).append("px;");
      if (backColor != null)
      {
         drawBuf.append(" background-color: #").append(colorToHex(backColor)).append(';');
      }

      if (borderColor != null)
      {
         // 0 top, 1 left, 3 right, 2 bottom, anything else all four sides
         if (border == 0)
         {
            drawBuf.append(" border-top: 1px solid #").append(colorToHex(borderColor)).append(';');
         }
         else if (border == 1)
         {
            drawBuf.append(" border-left: 1px solid #").append(colorToHex(borderColor)).append(';');
         }
         else if (border == 3)
         {
            drawBuf.append(" border-right: 1px solid #").append(colorToHex(borderColor)).append(';');
         }
         else if (border == 2)
         {
            drawBuf.append(" border-bottom: 1px solid #").append(colorToHex(borderColor)).append(';');
         }
         else
         {
            drawBuf.append(" border: 1px solid #").append(colorToHex(borderColor)).append(';');
         }
      }
      drawBuf.append("\"></div>");
   }

   void writeColumnBackgrounds(RptRuntimeInfo info,Vector children, Rectangle tab, int h)
   {
      Rectangle bounding = null;
      Rectangle rect = null;
      Rectangle err = null;
      Rectangle borders = null;
      int dy = tab.y;
      int height = tab.height;

      // For each column, its names are registered in pageInfo.fields, a background div spanning
      // the table's height is written when the column has a colour, and a right border is drawn
      // when the column shows a border.
      for (int i = 0; i < children.size(); i++)
      {
         DSColumn wid = (DSColumn) children.elementAt(i);
         Vector vector = wid.getNames();
         for (int vindex = 0; vindex < vector.size(); vindex++)
         {
            info.htmlInfo.pageInfo.fields.put(vector.elementAt(vindex), vector.elementAt(vindex));
         }
         int lX = toPixels(((JRVisiableResult) wid).getX(), info.htmlInfo.pageInfo.res);
         toPixels(((JRVisiableResult) wid).getWidth(), info.htmlInfo.pageInfo.res);
         // the border width is taken off the column width unless the browser id is 0
         int colWidth;
         // Browser ids other than 0 take the border width off the column width.
         if (info.getBrowserName() != 0 && ((JRObjectResult) wid).getTemplate().getShowBorder(wid))
            colWidth = toPixels(((JRVisiableResult) wid).getWidth() - ((JRObjectResult) wid).getTemplate().getBorderWidth(wid), info.htmlInfo.pageInfo.res);
         else
            colWidth = toPixels(((JRVisiableResult) wid).getWidth(), info.htmlInfo.pageInfo.res);
         Color bcolor = ((JRObjectResult) wid).getTemplate().getBackground(wid);

         Rectangle background = new Rectangle(lX,dy,colWidth,height);

         if (bcolor != null)
         {
            StringBuffer bgBuffer = new StringBuffer(256);
            indent(bgBuffer, info.htmlInfo.pageInfo.indent);
            appendRectDiv(bgBuffer, background, null, bcolor);
            info.htmlInfo.pageInfo.pageWriter.print(bgBuffer);
         }

         Rectangle rightBorder = new Rectangle(lX+colWidth-1,dy,1,height);
            if (((JRObjectResult)wid).getTemplate().getShowBorder(wid))
            {
               StringBuffer rtBuffer = new StringBuffer(256);
               indent(rtBuffer,info.htmlInfo.pageInfo.indent);
               // The right border uses the full column rectangle with side code 3, so the line
               // falls on its right edge.
               appendRectDiv(rtBuffer,background,Color.black,null,3);
               info.htmlInfo.pageInfo.pageWriter.print(rtBuffer);
            }
      }
   }

   void writeGroupAnchor(DSGroup grp,int y, RptRuntimeInfo info)
   {
      // Flag 1 ends a group, and the last pushed anchor is popped back into path. Any other flag
      // makes the anchor the current path and pushes it. Flag -1 also writes a positioned
      // named-anchor div, which is skipped on updates, although its indent newline is still
      // written.
      if (grp.getFlag() != 1)
      {
         String id = info.htmlInfo.pageInfo.path = grp.getAnchor();
         info.htmlInfo.pageInfo.grps.push(id);

         if (grp.getFlag() == -1)
         {
            StringBuffer buffer = new StringBuffer(128);
            indent(buffer, info.htmlInfo.pageInfo.indent);
            if (!info.htmlInfo.pageInfo.isUpdate)
            {
               buffer.append("<div id=\"").append("anchor").append("\" style=\"position:absolute; left:0px; top:").append(toPixels(y,info.htmlInfo.pageInfo.res)).append("px;\"><a name=\"").append(URLEncoder.encode(id)).append("\">&nbsp;</a></div>");
            }
            info.htmlInfo.pageInfo.pageWriter.write(dhtmlTool.getChars(buffer));
         }
      }
      else if(!info.htmlInfo.pageInfo.grps.empty())
      {
         info.htmlInfo.pageInfo.path = (String) info.htmlInfo.pageInfo.grps.pop();
      }
   }

   // true when both "groupBy" and "groupValue" occur past the first character of the id
   private boolean isGroupValueLink(String id)
   {
      return (id.indexOf("groupBy") > 0) && (id.indexOf("groupValue") > 0);
   }

   public void update(PrintWriter writer, RptRuntimeInfo info) throws IOException
   {
      // Wraps the page markup and misc in a div with id wsbody, with no header or footer.
      writer.print(new StringBuffer().append("<div id=\"").append("wsbody").append("\">").toString());
      publishReport(writer, info);
      publishMisc(writer, info);
      writer.print("</div>");
   }

   void closeDiv(StringBuffer buffer, RptRuntimeInfo info)
   {
      {
         buffer.append("</div>");
      }
   }

   public String getClazz(RptRuntimeInfo info, JRObjectResult obj)
   {
      JetObject template = (JetObject) obj.getTemplate();
      // The object keys are consulted first and the entry map only as a fallback. The result is null
      // when the template is in neither.
      String id = (String) info.getObjKeys().get(template);
      if (id == null)
         id = (String) info.getEntryMap().get(template);
      return id;
   }

   int saveImageFile(String fileName, Image image, RptRuntimeInfo info) throws IOException
   {
      // Returns the encoder's result, which callers store as imageType. A null image writes
      // nothing and returns 1.
      int res = 1;
      if (image != null)
      {
         try
         {
            // Waits for the image to complete; any error while waiting is ignored.
            MediaTracker mt = new MediaTracker(new Canvas());
            mt.addImage(image, 0);
            mt.waitForID(0);
         }
         catch (Exception e)
         {}
         File file = new File(info.runtimeDir,fileName);
         if (file.exists())
            file.delete();
         // Any existing file of the same name under info.runtimeDir was removed first, so the output
         // always starts from an empty file.
         DataOutputStream daos = new DataOutputStream(new FileOutputStream(file));
         try
         {
            // The image is first encoded under the bare name. Result bit 1 renames it with ".gif",
            // otherwise bit 2 renames it with ".jpg", replacing any file already holding that
            // name; with neither bit it keeps the bare name. Example: result 2 turns img_5 into
            // img_5.jpg.
            res = new JImageEncoder().encode(image,daos);
            daos.close();
         }
         catch (IOException ioe)
         {
            daos.close();
            // The stream is closed before the exception is rethrown.
            throw ioe;
         }

         {
            if ((res & 0x1) == 1 || (res & 0x2) == 2)
            {
               String imageName = new StringBuffer().append(fileName).append((res & 0x1) == 1 ? ".gif" : ".jpg").toString();
               File imageFile = new File(info.runtimeDir, imageName);
               if (imageFile.exists()) imageFile.delete();
               file.renameTo(imageFile);
            }
         }
      }
      return res;
   }

   /**
    * Set by report to the smallest top among visible sections of type 517, starting from the valid
    * area height.
    */
   int beSummary;
   /**
    * Set by report to the largest bottom edge among visible sections of type 514, starting from 0.
    */
   int background;//background end

	final static Hashtable WARNING = new Hashtable();
	/**
	 * 输出图片
	 */
	void writeMap(RptRuntimeInfo info,DSMap map,int align) throws IOException{
		// Writes an image map. A source image comes from a database column or from the ImageSource
		// property, and nothing is written without one. A ThinMap built from the result, its areas
		// and their visible fields is painted offscreen, pooled by digest, and written as an img
		// with usemap followed by one area per child.
		Image image=null;
		String name=map.getName();
		String clazz=getClazz(info,map);
		Propertiable prop=(Propertiable)((JRObjectResult)map).getTemplate().getProperties().get("FromDatabase");
		// A missing FromDatabase property counts as true.
		if(prop==null || ((Boolean)prop.getObject()).booleanValue()){
			// The ColumnName property names the record cell that holds the bytes.
			DbBinary db=(DbBinary)((JRObjectResult)map).getRecord().getCell((String)((JRObjectResult)map).getPropertyByName("ColumnName").getObject());
			if(!((DbValue)db).isNull()){
				byte[] bs=db.get();
				int type=-1;
				if(bs!=null && bs.length>0){
					// BMP, GIF or JPEG signature
					if(bs[0]==66&& bs[1]==77){
						type=1;
					}else if(bs[0]=='G' && bs[1]=='I'  && bs[2]=='F'){
						type=0;
					}else if(bs[0]==(byte)0xFF&& bs[1]==(byte)0xD8 && bs[2]==(byte)0xFF&&bs[3]==(byte)0xE0){
						type=0;
					}
					// Type 0 goes straight to the toolkit and type 1 through BitmapReader. Any
					// other leading bytes leave image null, so nothing is written.
					if(type==0){
						image=Toolkit.getDefaultToolkit().createImage(bs);
					}else if(type==1){
						// The tracker blocks until the BMP image is fully produced, so it can be
						// painted; container is only the tracker's target component.
						MediaTracker t=new MediaTracker(container);
						BitmapReader reader1=BitmapReader.loadFromBMP(new DataInputStream(new ByteArrayInputStream(bs)));
						if(reader1!=null){
							image = Toolkit.getDefaultToolkit().createImage(reader1.getMemImgSrc());
							if (image != null){
								t.addImage(image, 0); 
								 try {
									t.waitForID(0);
								} catch (InterruptedException e) {
									JDebug.WARNING(e);
								};
							}
						}						
					}
				}
			}
		}else{
			image=(Image)((JRObjectResult)map).getPropertyByName("ImageSource").getObject();
		}
		if(image!=null){
			// Width and height go through toPixels with the resolution, the same conversion the img
			// tag uses below, so the bitmap and the tag agree.
			final Rectangle rect=new Rectangle(toPixels(((JRVisiableResult)map).getWidth(),info.htmlInfo.pageInfo.res),toPixels(((JRVisiableResult)map).getHeight(),info.htmlInfo.pageInfo.res));
			final Component component2=new MapContainer(image);
			component2.setSize(rect.width , rect.height);
			final Vector children=((DSContainer)map).getChildren();
			ThinMap map2=new ThinMap();
			map2.setSize(rect.width , rect.height);
			map2.setProperty(map);
			// Each area's visible fields become ThinField children with their own bounds.
			for(int i=0;i<children.size();i++){
				ThinArea area=new ThinArea();
				DSArea area2=(DSArea)children.elementAt(i);
				area.setProperty(area2);
				area.setBounds(((JRVisiableResult)area2).getBounds());
				Vector children2=((DSContainer)area2).getChildren();
				for(int j=0;j<children2.size();j++){
					DSField field=(DSField)children2.elementAt(j);
					if(!((JRObjectResult) field).getTemplate().getInvisible(field)){
						ThinField field2=new ThinField();
						field2.setBounds(((JRVisiableResult)field).getBounds());
						field2.setProperty(field);
						area.add(field2);
					}
				}
				map2.add(area);
			}
			Image pixel=HeadlessHelper.createImage(rect.width, rect.height);
			map2.paint(pixel.getGraphics());
			// The first time a digest is seen, the imgCount assigned for its file is stored in
			// fileIndex.
			Integer key=digest.generate(pixel);
			ImageInfo info1=(ImageInfo)info.htmlInfo.pageInfo.imagepool.get(key);
			if(info1==null){
				info1=new ImageInfo(key.toString(),false);
				info.htmlInfo.pageInfo.imagepool.put(key,info1);
				info1.imageType=saveImageFile(info1.nextIndexedName(++info.htmlInfo.pageInfo.imgCount),pixel,info);
				info1.fileIndex=info.htmlInfo.pageInfo.imgCount;
			}
			// A pooled image reuses its own file index; a fileIndex of 0 falls back to the current
			// imgCount.
			int imgIndex=info1.fileIndex>0?info1.fileIndex:info.htmlInfo.pageInfo.imgCount;
			StringBuffer buffer=new StringBuffer(128);
			indent(buffer,info.htmlInfo.pageInfo.indent);
			drawBackground(buffer,clazz,clazz,"map",(String)info.getHtmlTable().get(map),null,map,null,align,0,0,info);
			indent(buffer,info.htmlInfo.pageInfo.indent+1);
			buffer.append("<img border=0 width=").append(toPixels(((JRVisiableResult)map).getWidth(), info.htmlInfo.pageInfo.res)).append(" height=").append(toPixels(((JRVisiableResult)map).getHeight(), info.htmlInfo.pageInfo.res)).append(" src=\"" + info.getUri() + "/");
			buffer.append(info1.getIndexedFileName(imgIndex)).append("\""); 
			String fileName=info1.getIndexedFileName(imgIndex);
			// The alt text is the file name.
			buffer.append(" alt=\"").append(fileName);
			buffer.append("\" usemap=\"#").append(name).append("\">");
			indent(buffer,info.htmlInfo.pageInfo.indent);
			buffer.append("<map name=\"").append(name).append("\">");
			for(int i=0;i<children.size();i++){
				indent(buffer,info.htmlInfo.pageInfo.indent);
				DSArea area=(DSArea)children.elementAt(i);
				
				// A non-empty Link property becomes an href opened in a new window. Otherwise the
				// area calls clickNode with "31&pn=" and the area's page number.
				Object link=((JRObjectResult)area).getPropertyByName("Link").getObject();
				String url=null;
				if(link!=null && ((String)link).length()>0){
					url=(String)link;
					// a link starting with "1" carries two '>'-terminated prefixes before the URL
					if(url.startsWith("1")){
						String temp=url.substring(url.indexOf(">")+1);
						url=temp.substring(temp.indexOf(">")+1);
					}
					buffer.append("<area href=\"").append(escapeHtml(url)).append("\" target=\"_blank\" style=\"cursor:hand\"");
				}
 				
				if(url==null){
					int pageNum = area.getPageNum();					
					String para1 = "pn" + "=" + (pageNum);
					String connectStr = "31" + '&' + para1;
					buffer.append("<area href=\"javascript:clickNode('").append(connectStr).append("')").append("\" ");	
				}
								
				// areaShapes is indexed by shape type 0 to 3; type 0 ("default") falls through the
				// switch with empty coords.
				buffer.append(" alt=\"").append(escapeHtml(area.getAlt())).append("\" shape=\"").append(areaShapes[area.getShapeType()]);
				String coords="";
				Rectangle bounds=((JRVisiableResult)area).getBounds();
				switch (area.getShapeType()) {
					case 1 : {
						// Rectangle: two corners. Example: bounds 10,20 with width 40 and height
						// 30 give "10,20,50,50".
						coords=new StringBuffer().append(bounds.x).append(",").append(bounds.y).append(",").append(bounds.x+bounds.width).append(",").append(bounds.y+bounds.height).toString();
						break;
					}
					case 2 : {
						// Circle: the centre, then half the width as the radius. Example: bounds
						// 10,20 with width 40 and height 40 give "30,40,20".
						coords=new StringBuffer().append(bounds.x+bounds.width/2).append(",").append(bounds.y+bounds.height/2).append(",").append(bounds.width/2).toString();
						break;
					}
					// Polygon: each point is converted to pixels and offset by the area's
					// position, and the first point is repeated at the end, so n points give n + 1
					// pairs.
					case 3: {
						int[][] point=area.getPolygon();
						for(int j=0;j<point.length;j++){
							coords=new StringBuffer(coords).append(bounds.x + toPixels(point[j][0], info.htmlInfo.pageInfo.res)).append(",").append(bounds.y + toPixels(point[j][1], info.htmlInfo.pageInfo.res)).append(",").toString();
						}
						coords=new StringBuffer(coords).append(bounds.x + toPixels(point[0][0], info.htmlInfo.pageInfo.res)).append(",").append(bounds.y + toPixels(point[0][1], info.htmlInfo.pageInfo.res)).toString();
						break;
					}
				}
				buffer.append("\" coords=\"").append(coords).append("\">");
			}
			indent(buffer,info.htmlInfo.pageInfo.indent);
			buffer.append("</map>");
			closeDiv(buffer,info);
			info.htmlInfo.pageInfo.pageWriter.print(buffer.toString());
		}
	}
	/**
	 * 对HTML属性值进行编码
	 */
	private static String escapeAttribute(Object value){
		// Same replacements as escapeHtml, applied to the toString of any object; null gives null.
		if(value==null){
			return null;
		}
		String s=value.toString();
		StringBuffer out=new StringBuffer(s.length()+16);
		for(int i=0;i<s.length();i++){
			char c=s.charAt(i);
			switch(c){
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	/**
	 * 画图矩形形状
	 */
	void drawRect(RptRuntimeInfo info,DSShape shape){
		// Only shapes with a background colour are drawn. The attach rectangle is converted to
		// pixels field by field and written as a filled div with no border.
		Color background=((JRObjectResult)shape).getTemplate().getBackground(shape);
		if (background != null) {
			StringBuffer buffer=new StringBuffer(128);
			Rectangle bounds = getAttachRect(shape, info);
			if(bounds==null){
				return;
			}
			bounds.x		= toPixels(bounds.x, info.htmlInfo.pageInfo.res);
			bounds.y		= toPixels(bounds.y, info.htmlInfo.pageInfo.res);
			bounds.width 	= toPixels(bounds.width, info.htmlInfo.pageInfo.res);
			bounds.height	= toPixels(bounds.height, info.htmlInfo.pageInfo.res);
			indent(buffer,info.htmlInfo.pageInfo.indent);
			appendRectDiv(buffer,bounds,null,background);
			info.htmlInfo.pageInfo.pageWriter.write(dhtmlTool.getChars(buffer));
		}
	}
	/**
	 * 产生div自定义标签。
	 */
	void div(StringBuffer buffer,String id,String css,String[][] elements,String[][] events,String value){
		// Same as the full form with the closing tag added.
		div(buffer,id,css,elements,events,value,true);
	}
	/**
	 * 产生div自定义标签。
	 */
	void div(StringBuffer buffer,String id,String css,String[][] elements,String[][] events,String value,boolean isClosed){
		// Builds an opening div with optional id, class, a style from getStyle, and event
		// attributes. value is inserted as raw markup, and the tag is closed only when isClosed is
		// true.
		buffer.append("<div");
		if(id!=null){
			buffer.append(" id=\"").append(id).append("\"");
		}
		if(css!=null){
			buffer.append(" class=\"").append(css).append("\"");
		}
		if(elements!=null){
			buffer.append(" style=\"").append(getStyle(elements)).append("\"");
		}
		// Event pairs with a null part are skipped.
		if(events!=null){
			String type=null,method=null;
			for(int i=0;i<events.length;i++){
				type=events[i][0];
				method=events[i][1];
				if(type!=null&& method!=null){
					buffer.append(' ').append(type).append("=\"").append(method).append('"');
				}
			}
		}
		buffer.append('>');//<div.....>
		if(value!=null)buffer.append(value);
		if(isClosed) buffer.append("</div>");//</div>
	}
	int fontStyleFlags(String name){
		// Names starting with "*" get their style flags from FontSets. All others give -1, which
		// callers read as "use the template's bold and italic".
		if(name.startsWith("*")){
			return FontSets.getTrueTypeFontStyle(name);
		}else{
			return -1;
		}
	}
	/**
	 * 取得一个表格的相关属性.
	 */
	Rectangle getTableBounds(RptRuntimeInfo info,DSTable table){
		// Converts the table bounds to pixels, with y taken from computeY at start 0.
		int x, y, w, h;
		x =((JRVisiableResult)table).getX();
		x=toPixels(x, info.htmlInfo.pageInfo.res);
		// y comes from computeY(table,0), not from getY.
		y=computeY(table,0);
		y=toPixels(y, info.htmlInfo.pageInfo.res);
		w=((JRVisiableResult)table).getWidth();
		w=toPixels(w, info.htmlInfo.pageInfo.res);
		h=((JRVisiableResult)table).getHeight();
		h=toPixels(h, info.htmlInfo.pageInfo.res);
		return new Rectangle(x,y,w,h);
	}
	void style(StringBuffer buffer,JRObjectResult field,Vector names,RptRuntimeInfo info){
		String propName=null;
		// Appends one CSS declaration per property name in names, read from the result's template.
		// Unknown names add nothing. Names are handled in list order, which matters for Underline
		// coming after StrikeOut.
		boolean hasFontDecoration = false;
		int i,pf,value;
		for(i=0;i<names.size();i++){
			propName=(String)names.elementAt(i);
			if(propName.equals("Background")){
				appendColorStyle(buffer," ","background-color",field.getTemplate().getBackground(field));
			}else if(propName.equals("Foreground")){
				appendColorStyle(buffer," ","color",field.getTemplate().getForeground(field));
			}else if(propName.equals("LineColor")){
				appendColorStyle(buffer," ","border-color",field.getTemplate().getLineColor(field));
			}else if(propName.equals("BorderColor")){
				appendColorStyle(buffer," ","border-color",field.getTemplate().getBorderColor(field));
			}else if(propName.equals("ShadowColor")){
				appendColorStyle(buffer," ","border-color",field.getTemplate().getShadowColor(field));
			}else if(propName.equals("LineStyle")||propName.equals("BorderStyle")){
				// The numeric style selects from borderStyles; a non-zero style also writes a
				// border-width.
				buffer.append(" border-style:").append(borderStyles[((Number)field.getPropertyByName(propName).getObject()).intValue()]).append(';');
				if(((Number)field.getPropertyByName(propName).getObject()).intValue()!=0){
					buffer.append(" border-width:").append(toPixels(((Number)field.getPropertyByName(propName).getObject()).intValue(), info.htmlInfo.pageInfo.res)).append("px;");
				}
			}else if(propName.equals("BorderWidth")){
				buffer.append(" border-width:").append(toPixels(field.getTemplate().getBorderWidth(field) , info.htmlInfo.pageInfo.res)).append("px;");
			}else if(propName.equals("FontFace")){
				String strTemp=field.getTemplate().getFontFace(field);
				strTemp=getFontFamily(strTemp);
				buffer.append(" font-family:").append(strTemp).append(';');
				pf=fontStyleFlags(strTemp);
				if(pf!=-1){
					if((pf&Font.BOLD)==Font.BOLD){
						buffer.append(" font-weight:bold;");
					}
					if((pf&Font.ITALIC)==Font.ITALIC){
						buffer.append(" font-style:italic;");
					}
				}
			}else if(propName.equals("FontSize")){
				buffer.append(" font-size:").append(toPixelCss(field.getTemplate().getFontSize(field),info));
			}else if(propName.equals("Bold")){
				if(field.getTemplate().getBold(field)){
					buffer.append(" font-weight:bold;");
				}
			}else if(propName.equals("Italic")){
				if(field.getTemplate().getItalic(field)){
					buffer.append(" font-style:italic;");
				}
			}else if(propName.equals("StrikeOut")){
				if(field.getTemplate().getStrikeOut(field)){
					buffer.append(" text-decoration:line-through;");
					hasFontDecoration = true;
				}
			}else if(propName.equals("Underline")){
				// After a written line-through, the last ';' becomes a space so both values share
				// one text-decoration.
				if(field.getTemplate().getUnderline(field)){
					if(hasFontDecoration){
						buffer.setCharAt(buffer.length()-1,' ');
						buffer.append("underline;");
					}else{
						buffer.append(" text-decoration:underline;");
					}
				}
			}else if(propName.equals("Alignment")){
				// Example: value 6 gives (6 - 1) % 3 = 2, "right"; value 4 gives 0 and no
				// text-align; values of 10 and above give 3, "justify", with nowrap.
				value=field.getTemplate().getAlignment(field);
				if(value<10){
					pf=(value-1)%3;
				}else{
					pf=3;
				}
				if(pf>0){
					buffer.append(" text-align:").append(alignments[pf]).append(';');
					if(pf==3)buffer.append(" white-space:nowrap;");
				}
				buffer.append(" tvertical-align:");
				// Vertical part: 1 to 3 and 10 map to top, 4 to 6 and 11 to middle, and anything
				// else to bottom.
				if((value>=1 && value<=3)||(value==10)){
					buffer.append("text-top;");
				}else if((value>=4 && value<=6)||(value==11)){
					buffer.append("middle;");
				}else{
					buffer.append("text-bottom;");
				}
			}
		}
	}
	/**
	 * 取得一个字段的相关empty属性.onclick,onmouseover,onmouseout等相关属性。
	 */
	String getFieldEventAttributes(DSField field,RptRuntimeInfo info,String connectName){
		// In design mode, references are resolved and field types get the designer mouse handlers.
		// Otherwise, a summary DB field outside a text object gets drill-down handlers when it
		// allows drill to detail and the report is not linked. Any other field with a detail link
		// gets handlers carrying the enclosing section's record index. A non-empty result starts
		// with a space; otherwise it is "".
		StringBuffer buffer = new StringBuffer(256);
		int type=field.getObjectType();
		DSSection section;
		int summaryFlag;
		Containable parent;
		if	(info.designMode) {
			JRObjectResult ref=(JRObjectResult)field;
			while(type==8192){
				ref=((DSReference)(Object)ref).getRefData();
				type=ref.getObjectType();
			}
			if((type&0x100)==256){
				appendDesignMouseHandlers(buffer);
			}
		}else{
			if((type==258)&&!(field.getParent() instanceof DSTextObj)&&((JetRptDBField)field.getTemplate()).beSummary()){
				if(((JetRptDBField)field.getTemplate()).getDrillToDetail()&&!info.isLinkedReport){
					buffer.append(" onMouseOver=\"settingDetailRpt(this)\" onMouseOut=\"UnselDetailRpt(this)\"")
				       .append(" onclick=\"").append(info.getFieldHdScript(field)).append('"');
				}
			}else if(hasDetailLink(info,field)){
				parent = field.getParent();
				while(parent!=null && !(parent instanceof DSSection)){
					parent= ((JRObjectResult)parent).getParent();//如果不是section的孩子，把它的父亲temp置为其父亲（向上移动一级），直到父亲是section
				}
				section=(DSSection)parent;
				summaryFlag=section.getRecordIndex();
				buffer.append(" onMouseOver=\"settingDetailRpt(this)\" onMouseOut=\"UnselDetailRpt(this)\"")
					.append(" onclick=\"").append(info.setConnectScript(connectName,summaryFlag)).append('"');
					
			}
		}
		return buffer.toString();
	}

	/*
	 * 导出HTML，对象以绝对定位输出。
	 */

    void writeInputControl(DSInputControlObject objField, int nHeadPosY, RptRuntimeInfo rti){
        // Writes an input control whose Type indexes JetRptInput.TYPES, lower-cased into the type
        // attribute. Types 0, 1, 4 and 5 put the style on the input. Types 2 and 3 put it on a
        // wrapping div and follow the input with a label showing the value. Text properties are
        // escaped with escapeHtml, and a missing property key throws NullPointerException.
        String[] events = {"onfocus", "onblur", "onchange", "onclick", "ondblclick", "onmousedown", "onmouseup",
                "onmouseover", "onmousemove", "onmouseout", "onkeypress", "onkeydown", "onkeyup", "onselect"};
        StringBuffer reportSrc = new StringBuffer(512);
        StringBuffer styles = new StringBuffer(128);

        ((JRObjectResult)objField).getTemplate();
        Hashtable props = ((JRObjectResult)objField).getProperties();
        int x = ((JRVisiableResult)objField).getX();
        int lastY = computeY(objField, nHeadPosY);
        int width = ((JRVisiableResult)objField).getWidth();
        int height = ((JRVisiableResult)objField).getHeight();
        // Type is read as a JetEnumeration.
        int type = ((JetEnumeration)props.get("Type")).intValue();
        String bgColor = colorToHex((Color)((Propertiable)props.get("Background")).getObject());
        String fontFace = escapeHtml(props.get("FontFace").toString());
        String fontSize = escapeHtml(props.get("FontSize").toString());
        boolean bold = ((Boolean)((Propertiable)props.get("Bold")).getObject()).booleanValue();
        boolean italic = ((Boolean)((Propertiable)props.get("Italic")).getObject()).booleanValue();
                
        // ID and Name come through getPropertyByName; the other values come from the property
        // table.
        String id = escapeHtml(((JRObjectResult)objField).getPropertyByName("ID").toString());
        String name = escapeHtml(((JRObjectResult)objField).getPropertyByName("Name").toString());
        String val = escapeHtml(props.get("Value").toString());
        String title = escapeHtml(props.get("Title").toString());
        String cssClass = escapeHtml(props.get("Class").toString());
        String dir = escapeHtml(props.get("Dir").toString());
        props.get("Usemap").toString();
        String lang = escapeHtml(props.get("Lang").toString());
        String alt = escapeHtml(props.get("Alt").toString());
        String accessKey = escapeHtml(props.get("Accesskey").toString());
        props.get("Src").toString();
        String maxlength = escapeHtml(props.get("Maxlength").toString());
        String tabIndex = escapeHtml(props.get("TabIndex").toString());
        String size = escapeHtml(props.get("Size").toString());
        boolean disabled = ((Boolean)((Propertiable)props.get("Disabled")).getObject()).booleanValue();
        boolean selected = ((Boolean)((Propertiable)props.get("Checked")).getObject()).booleanValue();
        boolean readOnly = ((Boolean)((Propertiable)props.get("ReadOnly")).getObject()).booleanValue();

        // A maxlength starting with '-' is dropped. Example: "-1" writes no maxLength attribute.
        if(maxlength != null && maxlength.length() > 0 && maxlength.charAt(0) == '-'){
            maxlength = null;
        }

        styles.append("style=\"position: absolute; left: ")        
            .append(toPixels(x, rti.htmlInfo.pageInfo.res)).append("px; ");

       styles.append("top: ")
            .append(toPixels(lastY, rti.htmlInfo.pageInfo.res)).append("px; ");

        styles.append("width: ")
            .append(toPixels(width, rti.htmlInfo.pageInfo.res)).append("px; ");

        styles.append("height: ")
            .append(toPixels(height, rti.htmlInfo.pageInfo.res)).append("px; ");

        /* 类型2和3输出在带标签的div中 */
        if (type == 2
            || type == 3)
            styles.append("overflow: hidden; ");
        if (isNotEmpty(bgColor))    
            styles.append("background-color: ").append(bgColor);
        if (isNotEmpty(fontFace))
            styles.append("; font-family: ").append(fontFace);
        if (isNotEmpty(fontSize))
            styles.append("; font-size: ").append(fontSize);
        if (bold)
            styles.append("; font-weight: bold; ");
        if (italic)
            styles.append("font-style: italic;");
        
        styles.append("\" ");

        indent(reportSrc, rti.htmlInfo.pageInfo.indent);
        switch(type){
        // Types 0, 1, 4 and 5 write the same attribute set, differing only in the type name.
        case 0:
            {
                reportSrc.append("<input type=\"")
                    .append(JetRptInput.TYPES[type].toLowerCase()).append("\" ");
                if (isNotEmpty(id))
                    reportSrc.append("id=\"").append(id).append("\" ");
                if (isNotEmpty(name))
                    reportSrc.append("name=\"").append(name).append("\" ");
                if (isNotEmpty(title))
                    reportSrc.append("title=\"").append(title).append("\" ");
                if (isNotEmpty(cssClass))
                    reportSrc.append("class=\"").append(cssClass).append("\" ");
                if (isNotEmpty(dir))
                    reportSrc.append("dir=\"").append(dir).append("\" ");
                if (isNotEmpty(lang))
                    reportSrc.append("lang=\"").append(lang).append("\" ");
                if (isNotEmpty(size))
                    reportSrc.append("size=\"").append(size).append("\" ");
                if (isNotEmpty(accessKey))
                    reportSrc.append("accessKey=\"").append(accessKey).append("\" ");
                if (isNotEmpty(alt))
                    reportSrc.append("alt=\"").append(alt).append("\" ");
                if (isNotEmpty(maxlength))
                    reportSrc.append("maxLength=\"").append(maxlength).append("\" ");
                if (isNotEmpty(val))
                    reportSrc.append("value=\"").append(val).append("\" ");
                if (disabled)
                    reportSrc.append("disabled ");
                if (readOnly)
                    reportSrc.append("readOnly ");
                reportSrc.append(styles);
            }
            break;
        case 1:
            {
                reportSrc.append("<input type=\"")
                    .append(JetRptInput.TYPES[type].toLowerCase()).append("\" ");
                if (isNotEmpty(id))
                    reportSrc.append("id=\"").append(id).append("\" ");
                if (isNotEmpty(name))
                    reportSrc.append("name=\"").append(name).append("\" ");
                if (isNotEmpty(title))
                    reportSrc.append("title=\"").append(title).append("\" ");
                if (isNotEmpty(cssClass))
                    reportSrc.append("class=\"").append(cssClass).append("\" ");
                if (isNotEmpty(dir))
                    reportSrc.append("dir=\"").append(dir).append("\" ");
                if (isNotEmpty(lang))
                    reportSrc.append("lang=\"").append(lang).append("\" ");
                if (isNotEmpty(size))
                    reportSrc.append("size=\"").append(size).append("\" ");
                if (isNotEmpty(accessKey))
                    reportSrc.append("accessKey=\"").append(accessKey).append("\" ");
                if (isNotEmpty(alt))
                    reportSrc.append("alt=\"").append(alt).append("\" ");
                if (isNotEmpty(maxlength))
                    reportSrc.append("maxLength=\"").append(maxlength).append("\" ");
                if (isNotEmpty(val))
                    reportSrc.append("value=\"").append(val).append("\" ");
                if (disabled)
                    reportSrc.append("disabled ");
                if (readOnly)
                    reportSrc.append("readOnly ");
                reportSrc.append(styles);
            }
            break;
        // Type 2 writes no value or tabIndex attribute; its value shows only in the label. Type 3
        // writes both.
        case 2:
            {
                reportSrc.append("<div ").append(styles).append(">");    
                reportSrc.append("<input type=\"")
                    .append(JetRptInput.TYPES[type].toLowerCase()).append("\" ");
                if (isNotEmpty(id))
                    reportSrc.append("id=\"").append(id).append("\" ");
                if (isNotEmpty(name))
                    reportSrc.append("name=\"").append(name).append("\" ");
                if (isNotEmpty(title))
                    reportSrc.append("title=\"").append(title).append("\" ");
                if (isNotEmpty(cssClass))
                    reportSrc.append("class=\"").append(cssClass).append("\" ");
                if (isNotEmpty(dir))
                    reportSrc.append("dir=\"").append(dir).append("\" ");
                if (isNotEmpty(lang))
                    reportSrc.append("lang=\"").append(lang).append("\" ");
                if (isNotEmpty(size))
                    reportSrc.append("size=\"").append(size).append("\" ");
                if (isNotEmpty(accessKey))
                    reportSrc.append("accessKey=\"").append(accessKey).append("\" ");
                if (isNotEmpty(alt))
                    reportSrc.append("alt=\"").append(alt).append("\" ");
                if (isNotEmpty(maxlength))
                    reportSrc.append("maxLength=\"").append(maxlength).append("\" ");
                if (disabled)
                    reportSrc.append("disabled ");
                if (readOnly)
                    reportSrc.append("readOnly ");
                if (selected)
                    reportSrc.append("checked ");
            }
            break;
        case 3:
            {
                reportSrc.append("<div ").append(styles).append(">");    
                reportSrc.append("<input type=\"")
                    .append(JetRptInput.TYPES[type].toLowerCase()).append("\" ");
                if (isNotEmpty(id))
                    reportSrc.append("id=\"").append(id).append("\" ");
                if (isNotEmpty(name))
                    reportSrc.append("name=\"").append(name).append("\" ");
                if (isNotEmpty(title))
                    reportSrc.append("title=\"").append(title).append("\" ");
                if (isNotEmpty(cssClass))
                    reportSrc.append("class=\"").append(cssClass).append("\" ");
                if (isNotEmpty(dir))
                    reportSrc.append("dir=\"").append(dir).append("\" ");
                if (isNotEmpty(lang))
                    reportSrc.append("lang=\"").append(lang).append("\" ");
                if (isNotEmpty(size))
                    reportSrc.append("size=\"").append(size).append("\" ");
                if (isNotEmpty(accessKey))
                    reportSrc.append("accessKey=\"").append(accessKey).append("\" ");
                if (isNotEmpty(alt))
                    reportSrc.append("alt=\"").append(alt).append("\" ");
                if (isNotEmpty(maxlength))
                    reportSrc.append("maxLength=\"").append(maxlength).append("\" ");
                if (isNotEmpty(val))
                    reportSrc.append("value=\"").append(val).append("\" ");
                if (isNotEmpty(tabIndex))
                    reportSrc.append("tabIndex=\"").append(tabIndex).append("\" ");
                if (disabled)
                    reportSrc.append("disabled ");
                if (readOnly)
                    reportSrc.append("readOnly ");
                if (selected)
                    reportSrc.append("checked ");
            }
            break;
        case 4:
            {
                reportSrc.append("<input type=\"")
                    .append(JetRptInput.TYPES[type].toLowerCase()).append("\" ");
                if (isNotEmpty(id))
                    reportSrc.append("id=\"").append(id).append("\" ");
                if (isNotEmpty(name))
                    reportSrc.append("name=\"").append(name).append("\" ");
                if (isNotEmpty(title))
                    reportSrc.append("title=\"").append(title).append("\" ");
                if (isNotEmpty(cssClass))
                    reportSrc.append("class=\"").append(cssClass).append("\" ");
                if (isNotEmpty(dir))
                    reportSrc.append("dir=\"").append(dir).append("\" ");
                if (isNotEmpty(lang))
                    reportSrc.append("lang=\"").append(lang).append("\" ");
                if (isNotEmpty(size))
                    reportSrc.append("size=\"").append(size).append("\" ");
                if (isNotEmpty(accessKey))
                    reportSrc.append("accessKey=\"").append(accessKey).append("\" ");
                if (isNotEmpty(alt))
                    reportSrc.append("alt=\"").append(alt).append("\" ");
                if (isNotEmpty(maxlength))
                    reportSrc.append("maxLength=\"").append(maxlength).append("\" ");
                if (isNotEmpty(val))
                    reportSrc.append("value=\"").append(val).append("\" ");
                if (disabled)
                    reportSrc.append("disabled ");
                if (readOnly)
                    reportSrc.append("readOnly ");
                reportSrc.append(styles);
            }
            break;
        case 5:
            {               
                reportSrc.append("<input type=\"")
                    .append(JetRptInput.TYPES[type].toLowerCase()).append("\" ");
                if (isNotEmpty(id))
                    reportSrc.append("id=\"").append(id).append("\" ");
                if (isNotEmpty(name))
                    reportSrc.append("name=\"").append(name).append("\" ");
                if (isNotEmpty(title))
                    reportSrc.append("title=\"").append(title).append("\" ");
                if (isNotEmpty(cssClass))
                    reportSrc.append("class=\"").append(cssClass).append("\" ");
                if (isNotEmpty(dir))
                    reportSrc.append("dir=\"").append(dir).append("\" ");
                if (isNotEmpty(lang))
                    reportSrc.append("lang=\"").append(lang).append("\" ");
                if (isNotEmpty(size))
                    reportSrc.append("size=\"").append(size).append("\" ");
                if (isNotEmpty(accessKey))
                    reportSrc.append("accessKey=\"").append(accessKey).append("\" ");
                if (isNotEmpty(alt))
                    reportSrc.append("alt=\"").append(alt).append("\" ");
                if (isNotEmpty(maxlength))
                    reportSrc.append("maxLength=\"").append(maxlength).append("\" ");
                if (isNotEmpty(val))
                    reportSrc.append("value=\"").append(val).append("\" ");
                if (disabled)
                    reportSrc.append("disabled ");
                if (readOnly)
                    reportSrc.append("readOnly ");
                reportSrc.append(styles);
            }
            break;
        default:
            break;
        }
        // Event handlers are escaped and written after the type-specific attributes.
        for(int i=0;i<events.length;i++){
            String evtcmd = escapeHtml(props.get(events[i]).toString());
            if (isNotEmpty(evtcmd))
                reportSrc.append(events[i]).append("=\"").append(evtcmd).append("\" ");
        }

        reportSrc.append(">");
        
        // The label sits 20 pixels from the left and 3 down, and its markup also closes the
        // wrapping div.
        if ( type == 2 
                || type == 3 ) {
                        reportSrc.append("<label style=\"position: absolute; left: 20px; ")
                                .append("top: 3px; \">").append(val).append("</label></div>");
                }

        rti.htmlInfo.pageInfo.pageWriter.print(reportSrc.toString());
    }

    /**
     * 计算对象的子表叠加位置XY
     */
    Point getOffset(JRVisiableResult objField){
        // Adds up X and the computeY offset of the object and each ancestor, giving the position
        // relative to the enclosing subreport or page. Every ancestor below that must be a
        // JRVisiableResult. Otherwise the cast fails, and a null parent fails on getParent.
        Containable parent = ((JRObjectResult)objField).getParent();
        int resNewX = objField.getX();
        int resNewY = computeY(objField,
                (parent instanceof JRVisiableResult
                ? ((JRVisiableResult)parent).getStartYPos()
                : 0));
        
        while (!(parent instanceof DSSubReport)
            && !(parent instanceof DSPage)){
            // The current object is taken before parent moves up, so computeY sees the object's own
            // parent's start Y.
            JRVisiableResult obj = (JRVisiableResult)parent;
            parent = ((JRObjectResult)parent).getParent();
            resNewX += obj.getX();
            resNewY += computeY(obj,
                (parent instanceof JRVisiableResult
                ? ((JRVisiableResult)parent).getStartYPos()
                : 0));
        }
        return new Point(resNewX, resNewY);
    }
    
    /**单位转换为像素*/
    int toPixels(int old, int res){
        // Converts report units to pixels at the resolution res; callers pass pageInfo.res.
        return Unit.convertUnitToPixel(old, res);
    }
    
    /**
     * 建立对象
     */
    public ExportReport(DHtmlTool dhtml){
        // dhtmlTool supplies the header, body, footer, misc markup, image sources and character
        // conversion.
        dhtmlTool = dhtml;
    }
    
    void generateSingleLine(
        StringBuffer bText, 
        String strValue, 
        Font font,
        DSField objField,
        RptRuntimeInfo rti){
        generate(bText, strValue, 0, font, objField, true, rti);
    }

    /** 
     * 输出一个框
     */
    void writeBackgroundBox(RptRuntimeInfo rti, JRVisiableResult objField, int nLastPosY, int nOfsx, int nOfsy){
        // Fills the result's rectangle with its template's background colour, with no border;
        // without a colour nothing is written.
        Color borderColor = ((JRObjectResult)objField).getTemplate().getBackground(objField);
        if(borderColor == null)
            return;

        StringBuffer sb = new StringBuffer(256);
        indent(sb, rti.htmlInfo.pageInfo.indent);

        // nOfsx and nOfsy are added in report units before conversion.
        int x = toPixels(objField.getX() + nOfsx, rti.htmlInfo.pageInfo.res);
        // A nLastPosY of -1 means the vertical position comes from nOfsy alone, without computeY.
        int y = nLastPosY == -1 ? toPixels(nOfsy, rti.htmlInfo.pageInfo.res)
            : toPixels(computeY(objField, nLastPosY) + nOfsy, rti.htmlInfo.pageInfo.res);
        int width = objField.getWidth() ;
        int height = objField.getHeight();

        if(((JRObjectResult)objField).getTemplate().getShadow(objField)){
            width -= PainterConstants.DEFAULT_SHADOW_WIDTH;
            height -= PainterConstants.DEFAULT_SHADOW_WIDTH;
        }
        // The size written is the result's full width and height in pixels.
        width = toPixels(objField.getWidth(), rti.htmlInfo.pageInfo.res);
        height = toPixels(objField.getHeight(), rti.htmlInfo.pageInfo.res);
        appendRectDiv(sb, new Rectangle(x, y, width, height),
                null, borderColor);
        rti.htmlInfo.pageInfo.pageWriter.print(sb.toString());
    }

    String colorToHex(Color color){
        // getRGB puts alpha in the top byte, so a colour with alpha of 16 or more gives eight hex
        // digits, and dropping the first two leaves RRGGBB without "#". Example: Color(255, 0, 0)
        // gives "ffff0000", then "ff0000". Null gives null.
        return color == null ? null
                             : Integer.toHexString(color.getRGB())
                                .substring(2);
    }
    
    /** 
     * 计算对比色：中间值偏移127，其余取反
     */
    String contrastColorHex(Color color){
        // Example: (100, 200, 30). 100 lies in 64..191 and is at most 127, so it becomes 227; 200
        // becomes 255 - 200 = 55; 30 becomes 225. The result is "e337e1".
        if (color == null)
            return null;
        int[] rgb = {color.getRed(), color.getGreen(), color.getBlue()};
        for (int i = 0; i < 3; i++) {
            if (rgb[i] >= 64 && rgb[i] <= 191) {
                rgb[i] = rgb[i] > 127 ? rgb[i] - 127 : rgb[i] + 127;
            } else {
                rgb[i] = 255 - rgb[i];
            }
        }
        return Integer.toHexString(new Color(rgb[0], rgb[1], rgb[2]).getRGB()).substring(2);
    }


	private boolean getAlignment(char c_char)
	{
		int iType = Character.getType(c_char);
		boolean b_j = false;
		// whitespace, paragraph separators (type 14) and CJK ideographs
		if (Character.isWhitespace(c_char) || iType == 14
				|| (c_char > 19968 && c_char < 40959))
		{
			b_j = true;
		}
		return b_j;
	}

	void writeSubReport(DSSubReport report, int i, int i_page, int i_pz,
			RptRuntimeInfo info) throws IOException
	{
		// Writes a subreport as a positioned div and lays out its sections inside it. i is the
		// start Y used for the subreport's own position. The pair (i_page, i_pz) stays on
		// subReports for subReportKey while the subreport is written. Tables pushed here are
		// popped at the end by comparing against the size saved in i_return.
		int i_return = info.htmlInfo.pageInfo.tables.size();
		int sid = 0;

		// tab is reset to an empty rectangle, so unless this subreport has its own table, no
		// section top falls within it.
		info.htmlInfo.pageInfo.iSub = true;
		boolean bSection_XPos = false;
		DSTable table = null;
		Vector tables = null;
		Vector img = new Vector(), strs = new Vector();
		info.htmlInfo.pageInfo.tab = new Rectangle(0, 0, 0, 0);
		// An invisible subreport returns here, before subCount, subReports or any markup is
		// touched.
		if (((JRObjectResult) report).getTemplate().getInvisible(report))
		{
			return;
		}

		info.htmlInfo.pageInfo.subCount++;
		info.htmlInfo.pageInfo.subsecCount = 0;

		info.htmlInfo.pageInfo.subReports.addElement(new int[]
		{ i_page, i_pz });
		writeAnchor(info, report, i);

		int i1 = ((JRVisiableResult) report).getStartYPos();
		int i_xwidth = 0;
		// subrptsecs is created on first use.
		if (info.htmlInfo.pageInfo.subrptsecs == null)
		{
			info.htmlInfo.pageInfo.subrptsecs = new Stack();
		}
		StringBuffer sb = new StringBuffer(512);
		indent(sb, info.htmlInfo.pageInfo.indent++);
		sb.append("<div style=\"position:absolute; left:")
				.append(toPixels(((JRVisiableResult) report).getX(), info.htmlInfo.pageInfo.res))
				.append("px; top:").append(
						toPixels(computeY(report, i), info.htmlInfo.pageInfo.res))
				.append("px;\">");
		info.htmlInfo.pageInfo.pageWriter.print(sb.toString());
		Vector secs = new Vector();
		// secs is pushed so getAttachRect can resolve attach indexes against it. It gets groups
		// and every section, visible or not, in child order.
		info.htmlInfo.pageInfo.subrptsecs.push(secs);

		JRObjectResult subRptChild = null;
		int iType = 0;
		Vector v = ((DSContainer) report).getChildren();
		for (int i_index = 0; i_index < v.size(); i_index++)
		{
			subRptChild = (JRObjectResult) v.elementAt(i_index);
			iType = subRptChild.getObjectType();

			// Groups are queued with the sections but are rendered through writeGroupAnchor in the
			// second pass.
			if ((Object) subRptChild instanceof DSGroup)
			{
				secs.addElement(subRptChild);
				continue;
			}

			// follow references to the data they point to
			while (iType == 8192)
			{
				subRptChild = ((DSReference) (Object) subRptChild).getRefData();
				iType = subRptChild.getObjectType();
			}

			if (subRptChild.getTemplate().getInvisible(subRptChild))
			{
				if ((iType & 0x200) == 512)
				{
					secs.addElement(subRptChild);
				}
				continue;
			}

			if ((iType & 0x200) == 512)
			{
				secs.addElement(subRptChild);
				// If any visible section has an X above 0, sections are placed at their own Y
				// instead of being stacked.
				if (((DSSection) subRptChild).getX() > 0)
				{
					bSection_XPos = true;
				}
				continue;
			}

			// Type 23 shapes are drawn as filled rectangles before the sections; the DSTable
			// supplies the width cap for each section.
			if (iType == 23)
			{
				img.addElement(subRptChild);
				continue;
			}

			if (iType == 16385)
			{
				table = (DSTable) subRptChild;
				i_xwidth = ((JRVisiableResult) table).getWidth();
				continue;
			}
		}
		Rectangle ta = null;
		if (table != null)
		{
			ta = writeTableBackground(info, table);
			info.htmlInfo.pageInfo.tab = ta;
			info.htmlInfo.pageInfo.tables.push(table);
			tables = ((DSContainer) table).getChildren();
		}

		for (int i_index = 0; i_index < secs.size(); i_index++)
		{
			Object subreportsection = secs.elementAt(i_index);
			if (subreportsection instanceof DSSection)
			{
				DSSection sec = (DSSection) subreportsection;
				if (((JRObjectResult) sec).getTemplate().getInvisible(sec))
				{
					continue;
				}
				// Backgrounds of visible sections, with the top computed relative to the
				// subreport's start Y pos.
				this.writeBackgroundBox(info, sec, -1, 0, computeY(sec, i1));
				if (!bSection_XPos)
				{
					sid += ((JRVisiableResult) sec).getHeight();
				}
				else
				{
					sid = ((JRVisiableResult) sec).getY();
				}
			}
		}

		if (tables != null)
		{
			writeColumnBackgrounds(info, tables, ta, i1);
		}

		DSShape shape = null;
		for (int i_index = 0; i_index < img.size(); i_index++)
		{
			shape = (DSShape) img.elementAt(i_index);
			this.drawRect(info, shape);
		}

		if (ta != null && table != null)
		{
			if (((JRObjectResult) table).getTemplate().getShowBorder(table))
			{
				StringBuffer builder = new StringBuffer(256);
				appendRectDiv(builder, ta, Color.black, null);
				info.htmlInfo.pageInfo.pageWriter.print(builder);
			}
		}

		int h = 0;
		// Second pass. Stacking example: visible sections of heights 300 and 200, none of them
		// underlays and none with X above 0, get tops 0 and 300. An underlay section does not move
		// the next section down.
		for (int i_index = 0; i_index < v.size(); i_index++)
		{
			subRptChild = (JRObjectResult) v.elementAt(i_index);
			iType = subRptChild.getObjectType();
			if ((Object) subRptChild instanceof DSGroup)
			{
				writeGroupAnchor((DSGroup) (Object) subRptChild, h, info);
				continue;
			}
			while (iType == 8192)
			{
				subRptChild = ((DSReference) (Object) subRptChild).getRefData();
				iType = subRptChild.getObjectType();
			}
			if (subRptChild.getTemplate().getInvisible(subRptChild))
			{
				continue;
			}
			if ((iType & 0x200) == 512)
			{
				// A section whose pixel top lies within the table bounds receives the table.
				if (this.toPixels(h, info.htmlInfo.pageInfo.res) >= info.htmlInfo.pageInfo.tab.y
						&& this.toPixels(h, info.htmlInfo.pageInfo.res) < info.htmlInfo.pageInfo.tab.y
								+ info.htmlInfo.pageInfo.tab.height)
				{
					// writeSection gets the subreport's start Y as indent (used for its anchor),
					// the table width as width cap, h as top and the child index as bottom.
					writeSection((DSSection) subRptChild, i1, i_xwidth, h, i_index,
							(DSTable) info.htmlInfo.pageInfo.tables.peek(), info);
				}
				else
				{
					writeSection((DSSection) subRptChild, i1, i_xwidth, h, i_index, null, info);
				}
				if (!bSection_XPos)
				{
					if (!((DSSection) subRptChild).getTemplate().getUnderlay(subRptChild))
					{
						h += ((DSSection) subRptChild).getHeight();
					}
				}
				else
				{
					h = ((DSSection) subRptChild).getY();
				}
				continue;
			}
			// Objects with the 0x10 bit are drawn after the sections.
			if ((iType & 0x10) == 16)
			{
				strs.addElement(subRptChild);
			}
		}

		for (int i_index = 0; i_index < strs.size(); i_index++)
		{
			shape = (DSShape) strs.elementAt(i_index);
			drawShape(shape, info);
		}

		// Cleanup reverses the setup: the section list is popped, the last subReports pair is
		// removed, and iSub is cleared only when no outer subreport remains.
		secs.removeAllElements();
		info.htmlInfo.pageInfo.subrptsecs.pop();
		info.htmlInfo.pageInfo.subReports.removeElementAt(info.htmlInfo.pageInfo.subReports
				.size() - 1);
		if (info.htmlInfo.pageInfo.subReports.size() == 0)
		{
			info.htmlInfo.pageInfo.iSub = false;
		}

		info.htmlInfo.pageInfo.subCount--;
		sb = new StringBuffer(128);
		indent(sb, info.htmlInfo.pageInfo.indent--);
		sb.append("</div>");
		info.htmlInfo.pageInfo.pageWriter.print(sb.toString());
		// Only a table pushed by this call is popped.
		if (!info.htmlInfo.pageInfo.tables.empty()
				&& info.htmlInfo.pageInfo.tables.size() > i_return)
		{
			info.htmlInfo.pageInfo.tables.pop();
		}
	}

	String getSubReportSuffix(RptRuntimeInfo info)
	{
		// Example: code 2 on top of subrptcount gives "sr2". Outside subreports the suffix is "".
		if (!info.htmlInfo.pageInfo.subrptcount.empty())
		{
			StringBuffer returnString = new StringBuffer();
			returnString.append("sr").append(info.htmlInfo.pageInfo.subrptcount.peek());
			return returnString.toString();
		}
		else
		{
			return "";
		}
	}

	/**
	 * Writes the background rectangle of a section, crosstab or chart whose template has a
	 * background color, the way get() does for a table.
	 */
	void background(RptRuntimeInfo info, JRVisiableResult r)
	{
		// Uses the result's Y as given, not computeY, converted at the page resolution. A null
		// colour writes nothing.
		Color c = ((JRObjectResult) r).getTemplate().getBackground(r);
		if (c != null)
		{
			int res = info.htmlInfo.pageInfo.res;
			Rectangle rect = new Rectangle(toPixels(r.getX(), res), toPixels(r.getY(), res),
					toPixels(r.getWidth(), res), toPixels(r.getHeight(), res));
			StringBuffer sb = new StringBuffer(512);
			indent(sb, info.htmlInfo.pageInfo.indent);
			this.appendRectDiv(sb, rect, null, c);
			info.htmlInfo.pageInfo.pageWriter.print(sb);
		}
	}

	Rectangle writeTableBackground(RptRuntimeInfo info, DSTable table)
	{
		// The bounds are returned even without a background colour, so callers always get the
		// table rectangle.
		Rectangle rect = this.getTableBounds(info, table);
		Color c = ((JRObjectResult) table).getTemplate().getBackground(table);
		if (c != null)
		{
			StringBuffer sb = new StringBuffer(512);
			indent(sb, info.htmlInfo.pageInfo.indent);
			this.appendRectDiv(sb, rect, null, c);
			info.htmlInfo.pageInfo.pageWriter.print(sb);
		}
		return rect;
	}

	int getLinkedPageNumber(Communicator chain, DSField field, RptRuntimeInfo info)
	{
		// Returns -1 when the field has no linked communicator, when that communicator is missing,
		// or when its page for the link condition is negative. Otherwise the local page becomes a
		// global page number.
		int index = ((JRObjectResult) field).getLinkComm();
		int prePageNum = -1;
		if (index != -1)
		{
			Communicator target = chain.getLinkedComm(index);
			if (target != null)
			{
				prePageNum = target.getLinkedPage(((JRObjectResult) field).getLinkCondition());
				if (prePageNum >= 0)
				{
					return toGlobalPageNumber(chain, index, prePageNum, info);
				}
			}
		}
		return -1;
	}

	int toGlobalPageNumber(Communicator chain, int commNo, int anchor, RptRuntimeInfo info)
	{
		// Walks the communicator tree from the root in iterator order and adds the page count of
		// each communicator met before the linked one. Example: communicators of 5 and 3 pages
		// before the target, with local page 2, give 10. If the target never appears, the sum over
		// all of them is returned; with commNo and anchor both -1, the result is -1.
		int preSum = anchor;
		if (commNo != -1 || anchor != -1)
		{
			// add the page counts of all communicators that come before the linked one
			TreeIterater iterater = new TreeIterater(new CommNode(info.getCommunicator()), false);
			Communicator curr = null;
			CommNode preNode = null;
			curr = chain.getLinkedComm(commNo);
			while ((preNode = (CommNode) iterater.next()) != null)
			{
				Communicator preComm = preNode.getComm();
				if (preComm == curr)
				{
					return preSum;
				}
				preSum = preSum + preComm.getPageNum();
			}
		}
		return preSum;
	}

	String toPixelCss(int createStyle, RptRuntimeInfo info)
	{
		// Example: a value that converts to 12 pixels gives "12px;".
		return new StringBuffer().append(this.toPixels(createStyle, info.htmlInfo.pageInfo.res))
				.append("px;").toString();
	}

	void generate(StringBuffer buffer, String string, int len_line, Font font, DSField field,
			boolean needFormat, RptRuntimeInfo info)
	{
		// Writes one line of a field as an absolutely positioned div inside the field's div.
		// len_line is the line number used for the top offset. lineCount comes from the field's
		// start and end lines, and is 0 when the end is before the start or negative.
		int realPosEndLine = field.getEndLine();
		int realPosStartLine = field.getStartLine();
		int lineCount;
		if (realPosEndLine < realPosStartLine || realPosEndLine < 0)
		{
			lineCount = 0;
		}
		else
		{
			lineCount = 1 + (realPosEndLine - realPosStartLine);
		}

		indent(buffer, info.htmlInfo.pageInfo.indent + 1);
		DSTemplatible te = ((JRObjectResult) field).getTemplate();
		int ialignment = te.getAlignment(field);

		boolean transWhileToHtml = te.getTransWhileToHtml(field);

		// Without the HTML option, the text is appended raw, with no div and no call to closeDiv.
		if (!transWhileToHtml)
		{
			buffer.append(string);
			return;
		}

		// The style value starts here; a link condition that resolves to linked info adds a
		// pointer cursor.
		buffer.append("<div style= ");

		Object chainLink = info.htmlInfo.pageInfo.ce == null ? null
				: info.htmlInfo.pageInfo.ce.getCurrentCommunicator().getLinkedInfo(
						((JRObjectResult) field).getLinkCondition());
		if (chainLink != null)
		{
			buffer.append("\"CURSOR:pointer; position:absolute");
		}
		else
		{
			buffer.append("\"position:absolute");
		}

		boolean isShadow = ((JRObjectResult) field).getTemplate().getShadow(field);
		int[] bor = getBorderLines(field);
		int coreLeftBor = te.getBorderWidth(field);
		int i_width = ((JRVisiableResult) field).getWidth();
		int i_height = ((JRVisiableResult) field).getHeight();

		// Inner size: each drawn border and the shadow take their widths off the field's size
		// before conversion.
		if (bor[0] != 0)
		{
			i_height -= coreLeftBor;
		}
		if (bor[2] != 0)
		{
			i_height -= coreLeftBor;
		}
		if (bor[1] != 0)
		{
			i_width -= coreLeftBor;
		}
		if (bor[3] != 0)
		{
			i_width -= coreLeftBor;
		}

		if (isShadow)
		{
			i_width -= PainterConstants.DEFAULT_SHADOW_WIDTH;
			i_height -= PainterConstants.DEFAULT_SHADOW_WIDTH;
		}

		// coreLeftTop holds the inner width in pixels and coreLeftLeft the inner height.
		int coreLeftTop = this.toPixels(i_width, info.htmlInfo.pageInfo.res);
		int coreLeftLeft = this.toPixels(i_height, info.htmlInfo.pageInfo.res);

		// adjust linespacing for splitLines.
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
		// The text's pixel width, used for horizontal placement.
		int btom = fm.stringWidth(string);
		int linespacing = fm.getHeight();

		// With several lines, the spacing divides the inner height evenly; otherwise it is the
		// font height.
		if (lineCount > 1)
		{
			linespacing = coreLeftLeft / lineCount;
		}

		// Codes outside 0 to 12 fall back to 4.
		if (ialignment > 12 || ialignment < 0)
		{
			ialignment = 4;
		}

		int i_hor = 0;
		int i_ver = 0;
		if (ialignment < 10)
		{// alignments below 10 combine a horizontal and a vertical position
			// For codes below 10, code % 3 picks the horizontal placement (1 left, 2 centre, 0
			// right) and (code - 1) / 3 the vertical one (0 top, 1 middle, 2 bottom). Example:
			// code 6 gives right and middle.
			i_hor = ialignment % 3;
			i_ver = (ialignment - 1) / 3;

			switch (i_hor)
			{
			case 0:
				// Right alignment: left is the inner width minus the text width. Example: inner
				// 200 and text 80 give 120.
				buffer.append("; left:").append(coreLeftTop - btom).append("px");
				break;
			case 2:
				buffer.append("; left:").append(coreLeftTop / 2 - btom / 2).append("px");
				break;
			default:
				buffer.append("; left:0px");
				break;
			}

			switch (i_ver)
			{
			case 0:
				buffer.append("; top:").append(linespacing * len_line).append("px");
				break;
			case 2:
				buffer.append("; top:").append(
						coreLeftLeft - linespacing * (lineCount - len_line)).append("px");
				break;
			default:
				int pos = (coreLeftLeft - linespacing * (lineCount)) / 2;
				buffer.append("; top:").append(pos + (linespacing * len_line)).append("px");
				break;
			}

			buffer.append("; line-height:").append(linespacing).append("px");
			string.trim();
		}
		else
		{
			// Codes 10 to 12 set only the vertical position (10 top, 12 bottom, others middle),
			// and the text is justified to the inner width.
			switch (ialignment)
			{
			case 10:
				buffer.append("; top:").append(linespacing * len_line).append("px");
				break;
			case 12:
				buffer.append("; top:").append(
						coreLeftLeft - linespacing * (lineCount - len_line)).append("px");
				break;
			default:
				int pos = (coreLeftLeft - linespacing * (lineCount)) / 2;
				buffer.append("; top:").append(pos + (linespacing * len_line)).append("px");
				break;
			}
			buffer.append("; line-height:").append(linespacing).append("px");
			string = this.justifyText(string, font, ialignment, coreLeftTop, needFormat);
		}

		buffer.append("; overflow:hidden;\">");
		int slen = string.length();
		if (slen > 0)
		{
			if (transWhileToHtml)
			{
				// & is replaced first so the entities added afterwards are not escaped again.
				// Spaces become &nbsp; so runs of spaces keep their width in HTML.
				string = replaceChar(string, '&', "&amp;");
				string = replaceChar(string, '<', "&lt;");
				string = replaceChar(string, '>', "&gt;");
				string = replaceChar(string, ' ', "&nbsp;");
			}
			buffer.append(string);
		}
		// Closes the line div.
		closeDiv(buffer, info);
	}

	public void publish(PrintWriter out, RptRuntimeInfo info) throws IOException
	{
		publish(out, info, false);
	}

	public void publish(PrintWriter out, RptRuntimeInfo info, boolean isPrintPage)
			throws IOException
	{
		// Writes a whole HTML document: the header from dhtmlTool with scripts and CSS, then a
		// body whose script either registers the page area and design flag or, for a print page,
		// prints and moves on, then the page from report, misc and the footer. prepare runs first
		// and needPrepare last.
		info.htmlInfo.pageInfo.prepare(out, info, isPrintPage);
		out.print(dhtmlTool.getChars(dhtmlTool.getHeader(info.htmlInfo.sourceName,
				info.htmlInfo.fileEncoding, info.htmlInfo.pageInfo.getScripts(info),
				info.htmlInfo.pageInfo.getCssz(info), info.getRuntimeId())));

		StringBuffer body = new StringBuffer(256), bodyStr = new StringBuffer(256);
		if (!isPrintPage)
		{
			// The setRec arguments are the valid area's left, top, width and height in pixels.
			body.append("setRec(").append(
					toPixels(info.htmlInfo.pageInfo.validArea.x, info.htmlInfo.pageInfo.res)).append(
					',').append(
					toPixels(info.htmlInfo.pageInfo.validArea.y, info.htmlInfo.pageInfo.res)).append(
					',').append(
					toPixels(info.htmlInfo.pageInfo.validArea.width, info.htmlInfo.pageInfo.res))
					.append(',').append(
							toPixels(info.htmlInfo.pageInfo.validArea.height,
									info.htmlInfo.pageInfo.res));
			body.append(");this.bDesign=").append(info.designMode);

			// Sets able to true on the parent window when it has that property, otherwise on this
			// window when it has it.
			body.append(";if((window.parent.able != null) && (window.parent.able != undefined ))"
					+ "window.parent.able=true;else if((window.able != null) && (window.able != undefined ))"
					+ "window.able=true;");

		}
		else
		{
			String eleId = "WebBrowser";
			out.print(dhtmlTool.getChars(dhtmlTool.getPrintObject("", 0, eleId)));
			body.append("if((window.parent.able != null) && (window.parent.able != undefined ))"
					+ "window.parent.able=true;else if((window.able != null) && (window.able != undefined ))"
					+ "window.able=true;");

			// The print call targets the print object written just above, through the same element
			// id.
			body.append("this.focus();getObject('").append(eleId).append("').ExecWB(6,6);");

			// With pages left, navigation goes to the next page with op 214. Example: currentPage
			// 2 of 5 gives page=3.
			if (info.currentPage < info.pageCount)
			{
				bodyStr.append("location.href='").append(info.getUri()).append('?').append("op")
						.append('=').append(214).append("&page=").append(
								info.currentPage + 1).append("'");
			}
			else if (info.currentReport > 1)
			{
				// Otherwise, with an earlier report remaining, currentReport steps back and the
				// page counters are reset by offset. 0 starts at the first page of getPageTotal. 1
				// starts at the last page of getPageNumber. Any other offset takes the smaller of
				// pageNumber and columnCount minus one as the current page and the larger as the
				// count.
				info.currentReport--;
				switch (info.offset)
				{
				case 0:
					info.pageCount = info.getPageTotal();
					info.currentPage = 0;
					break;
				case 1:
					info.pageCount = info.getPageNumber();
					info.currentPage = info.pageCount - 1;
					break;
				default:
					info.currentPage = info.pageNumber >= info.columnCount ? info.columnCount
							: info.pageNumber;
					info.currentPage--;

					info.pageCount = info.pageNumber >= info.columnCount ? info.pageNumber
							: info.columnCount;
					break;
				}
				bodyStr.append("location.href='").append(info.getUri()).append('?')
						.append("op").append('=').append(214).append("&page=").append(
								info.currentPage + 1).append("'");
			}
			else
			{
				// With nothing left, navigation goes to connect.html under the URI.
				bodyStr.append("location.href='").append(info.getUri()).append('/').append(
						"connect.html").append("'");
			}
		}

		// The background comes from the first header info. Without one, browser id 0 gets
		// "transparent", ids 1 to 4 get an empty string, and other ids get null.
		Color bgcolor = info.getCommunicator().getHeaderInfo(0).background;
		String color = bgcolor == null ? null : this.colorToHex(bgcolor);
		if (color == null)
		{
			switch (info.getBrowserName())
			{
			case 0:
				color = "transparent";
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				color = "";
				break;
			}
		}
		out.print(dhtmlTool.getChars(dhtmlTool.getBody("wsbody", 0, 0, color,
				info.scrollOffset, body.toString(), null, null, bodyStr.toString(), info)));
		// Raised around report and lowered before the footer.
		info.htmlInfo.pageInfo.indent++;
		report(info, isPrintPage);
		publishMisc(out, info);

		info.htmlInfo.pageInfo.indent--;
		out.print(dhtmlTool.getChars(dhtmlTool.getFooter()));
		info.htmlInfo.pageInfo.needPrepare();
	}

	public void publish(PrintWriter out, RptRuntimeInfo info, boolean isIFrame,
			boolean appliedExpandThumbnailMode) throws IOException
	{
		// Frames or expanded thumbnail mode write the full document. Otherwise only an exec
		// script, the server info and the page markup are written, with no header or footer.
		if (info.useFrames || appliedExpandThumbnailMode)
		{
			publish(out, info, isIFrame);
		}
		else
		{
			info.htmlInfo.pageInfo.prepare(out, info, isIFrame);
			StringBuffer body = new StringBuffer(256);
			body.append("setRec(").append(
					toPixels(info.htmlInfo.pageInfo.validArea.x, info.htmlInfo.pageInfo.res)).append(
					',').append(
					toPixels(info.htmlInfo.pageInfo.validArea.y, info.htmlInfo.pageInfo.res)).append(
					',').append(
					toPixels(info.htmlInfo.pageInfo.validArea.width, info.htmlInfo.pageInfo.res))
					.append(',').append(
							toPixels(info.htmlInfo.pageInfo.validArea.height,
									info.htmlInfo.pageInfo.res));
			body.append(");this.bDesign=").append(info.designMode);
			body.append(";window.able=true;");

			out.print(dhtmlTool.getChars(dhtmlTool.getExec(info, "\n\t", body.toString())));
			// Four name and value pairs: the op URL, op code 86, and the "cw" and "ch" values
			// under their parameter names.
			out.print(dhtmlTool.getChars(dhtmlTool.getServerInfo(new String[][] {
					{
							new StringBuffer().append(info.getUri()).append("?op=").toString(),
							"user_uri" },
					{ String.valueOf(86), "op_bresize" },
					{ "cw", "p_clntwidth" }, { "ch", "p_clntheight" } }, "\n\t",
					2)));
			info.htmlInfo.pageInfo.indent++;
			report(info, isIFrame);
			publishMisc(out, info);

			info.htmlInfo.pageInfo.needPrepare();
		}
	}

    /**
     * A null color appends nothing. Otherwise this writes name+style, then ":#", the color from
     * colorToHex and ';'.
     */
    void appendColorStyle(StringBuffer pattern, String name, String style, Color borderColor) {
        if ( borderColor != null ) {
            pattern.append(name).append(style).append(":#")
                .append(colorToHex(borderColor)).append(';');
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // build chart html
    ///////////////////////////////////////////////////////////////////////////////////
    void writeChart(DSChartPlatform jro, int tableId, RptRuntimeInfo info)
            throws IOException {
        // Writes a chart as a div holding an img of the chart painted offscreen by
        // ThinChartPlatform, plus an image map of its hyperlinks. Unlike pictures the image is not
        // pooled: each call saves a new file with the next imgCount, and that file name also names
        // the map.
        writeAnchor(info, jro, tableId);
        background(info, jro);

        jro.getWidth();
        jro.getHeight();
        String var = getClazz(info, jro);
        String dsid = (String) info.getHtmlTable().get(jro);

        JetObject ro = (JetRptChartPlatform) jro.getTemplate();

        ro.getQualifyName();

        JetRptSection jrs = (JetRptSection) ro.getParent();
        StringBuffer strbuf = new StringBuffer(512);

        //var table
        indent(strbuf, info.htmlInfo.pageInfo.indent);
        strbuf.append("<div id=\"").append(var).append("\"")
                .append(" objtype=\"").append("chart").append("\"").append(" dsid=\"")
                .append(dsid).append("\"").append(" class=\"").append(var)
                .append("\" style=\" cursor:auto; left: ")
                .append(toPixels(jro.getX(), info.htmlInfo.pageInfo.res)).append("px; top:");

        // A tableId of -1 puts the chart at the top of its container; otherwise computeY gives the
        // top.
        if ( tableId == -1 ) {
            strbuf.append("0px;");
        } else {
            strbuf.append(
                    toPixels(computeY(jro, tableId), info.htmlInfo.pageInfo.res))
                    .append("px;");
        }
        strbuf.append(" overflow:hidden");
        strbuf.append("\">");

        // The result's size is in report units; the image is drawn in pixels.
        Rectangle bound = new Rectangle(toPixels(jro.getWidth(), info.htmlInfo.pageInfo.res),
                toPixels(jro.getHeight(), info.htmlInfo.pageInfo.res));
        ThinChartPlatform jrcp = new ThinChartPlatform();
        Boolean value = (Boolean) jro.getInterative();
        // A null interactive flag counts as true, which adds the usemap attribute. The MAP element
        // is written either way.
        boolean setMap = value != null
                ? (boolean) value
                : true;

        jrcp.setBounds(bound); // set the bound

        jrcp.setProperty(jro);
        jrcp.createChildren(jro);
        // paint and convert image
        Image img = HeadlessHelper.createImage(bound.width, bound.height);
        Graphics g = img.getGraphics();
        // relocate runs before paint.
        jrcp.relocate();
        jrcp.paint(g);

        // convert image
        ImageInfo ii = new ImageInfo(var, true);
        ii.imageType = saveImageFile(ii.nextIndexedName(++info.htmlInfo.pageInfo.imgCount),
                img, info);
        String var008 = ii.getIndexedFileName(info.htmlInfo.pageInfo.imgCount);

        // write the image tag
        indent(strbuf, info.htmlInfo.pageInfo.indent + 1);

        if ( jro.getAnchor() != null && info.htmlInfo.pageInfo.isUpdate == false ) {
            strbuf.append("<a name=\"").append(URLEncoder.encode(jro.getAnchor()))
                    .append("\">");
        }

        strbuf.append("<img");

        if ( info.designMode ) {
            appendDesignMouseHandlers(strbuf);
        }

        if ( setMap == true ) {
            strbuf.append(" width=").append(bound.width).append(" height=")
                    .append(bound.height).append(" border=0 src=\"")
                    .append(info.getUri()).append("/").append(var008).append("\" ")
                    .append(" usemap=\"#").append(var008).append("\">");
        } else {
            strbuf.append(" width=").append(bound.width).append(" height=")
                    .append(bound.height).append(" border=0 src=\"")
                    .append(info.getUri()).append("/").append(var008).append("\" ")
                    .append(">");
        }

        // write map
        indent(strbuf, info.htmlInfo.pageInfo.indent + 1);
        strbuf.append("<MAP name=\"").append(var008).append("\">");

        try {
            StringBuffer stringbuffer8 = new StringBuffer(0);
            String linkGroupBy = new String();
            String linkGroupValue = new String();
            Containable cont = jro.getParent();

            // The nearest DSSubReport or DSPage ancestor decides below whether group-value links
            // are kept.
            while ( cont != null ) {
                if ( (cont instanceof DSSubReport) || (cont instanceof DSPage) ) {
                    break;
                }
                cont = ((JRObjectResult) cont).getParent();
            }

            // toDHtml returns one area string per link; a null array writes an empty map.
            String target[] = jrcp.toDHtml(
                    (String) jro.getPropertyByName("HyperLink").getObject(),
                    (String) jro.getPropertyByName("XHyperLink").getObject(),
                    (String) jro.getPropertyByName("ZHyperLink").getObject());
            String groupBy = (String) jro.getPropertyByName("GroupValueFormat")
                    .getObject();

            for ( int i = 0; target != null && i < target.length; i++ ) {
                // add link
                indent(strbuf, info.htmlInfo.pageInfo.indent + 2);

                // An area with an href containing groupBy and groupValue is rewritten into a
                // setConnect call with op 242. Example: href="x?groupBy=Region&groupValue=East"
                // gives "Region" and "East", both URL-encoded, and the text from href through the
                // closing quote becomes href="#" onclick="setConnect('connect',
                // '242&groupBy=Region&groupValue=East');".
                int k = target[i].indexOf("href");

                if ( k >= 0 ) {
                    stringbuffer8.append(target[i]);

                    //Define dataStream href
                    try {
                        // A link without these markers, or with them in the wrong order, throws in
                        // the substring calls and is kept unchanged.
                        linkGroupBy = target[i].substring(
                                target[i].indexOf("groupBy") + "groupBy".length() + 1,
                                target[i].indexOf("groupValue") - 1);
                        linkGroupValue = target[i].substring(
                                target[i].indexOf("groupValue") + "groupValue".length()
                                        + 1,
                                target[i].indexOf("\"",
                                        target[i].indexOf("groupValue")));

                        // if the linkGroup is not empty
                        if ( linkGroupBy.length() > 0 ) {
                            linkGroupBy = URLEncoder.encode(linkGroupBy);
                            linkGroupValue = URLEncoder.encode(linkGroupValue);
                            // if the encode is not XXX, add the format into groupValue
                            if ( groupBy.startsWith("XXX") == false ) {
                                // A GroupValueFormat that does not start with "XXX" is appended to
                                // the value as an encode parameter.
                                linkGroupValue += "&" + "encode" + "=" + groupBy;
                            }

                            stringbuffer8.replace(k,
                                    target[i].indexOf("\"",
                                            target[i].indexOf("groupValue")) + 1,
                                    "href=\"#\" onclick=\"setConnect('connect', '"
                                            + 242 + "&"
                                            + "groupBy" + "=" + linkGroupBy + "&"
                                            + "groupValue" + "="
                                            + linkGroupValue + "');\"");
                        }

                    } catch ( IndexOutOfBoundsException strHref ) {
                        // malformed link, keep it as it is
                    }
                }

                // Inside a subreport, links recognised by isGroupValueLink write no area.
                if ( (cont instanceof DSSubReport)
                        && isGroupValueLink(target[i]) == true ) {
                    // sub report isGroupValueLink link, no area written
                } else {
                    // add area
                    strbuf.append(dhtmlTool.getChars(stringbuffer8));
                }
                // The buffer is cleared so each area starts empty.
                stringbuffer8.setLength(0);
            }

            indent(strbuf, info.htmlInfo.pageInfo.indent + 1);
            strbuf.append("</MAP>");
        } catch ( Exception e ) {
        }

        if ( jro.getAnchor() != null && info.htmlInfo.pageInfo.isUpdate == false ) {
            strbuf.append("</a>");
        }

        closeDiv(strbuf, info);
        info.htmlInfo.pageInfo.pageWriter.print(strbuf.toString());
    }
}
