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

public class ExportReport implements DHTMLConstant {
	static final String[] alignments = {"left", "center", "right", "justify"};
	static final String[] borderSides = {"TopLine",	"LeftLine", "BottomLine", "RightLine"};
	static final String[] borderStyles = {"none", "solid", "dashed", "dotted", "dotted", "double"};
	static final String[] areaShapes = {"default", "rect", "circle", "poly"};
	
	// Java font names mapped to CSS font families
	static final Hashtable fontFamilyMap = new Hashtable();
	// Java encoding names mapped to HTML charset names
	static final Hashtable cache = new Hashtable();
	
	static {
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
	 * Order must match the ID_ constants below, since IDTAGS[ID_x] gives the tag for ID_x (for
	 * example, IDTAGS[ID_DLGREL] is "relativeDlg" and IDTAGS[ID_LBLPROP] is DLGNAMES[14]).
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
	FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
	MessageDigestMaker digest = new MessageDigestMaker();

	
	private Component container = new Container();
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
	
	DHtmlTool dhtmlTool;
	boolean indentOutput = true;
	Vector justifyStrings = new Vector();
	
	LoadResult loadResult = new LoadResult();
	
	int backgroundIndex;	
	int summaryFlag;
	
	/**
	 * Blocks until the image is fully loaded. A null image returns at once. An interrupt is only
	 * printed, and the method returns with the image possibly incomplete.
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
	 * Escapes the five HTML-significant characters so the value can sit inside a double- or
	 * single-quoted attribute. Null in gives null out.
	 */
	private static String encodeAttributeValue(String s) {
		if(s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for(int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch(c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	boolean isPjaToolkit() {
		return Toolkit.getDefaultToolkit().getClass().getName().equals("com.eteks.awt.PJAToolkit");
	}
		
	/**
	 * Unmapped names are resolved once through FontSets, quoted (for example 'Lucida Sans'), and
	 * stored back into the shared static map, so later lookups from any instance hit the cache.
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
	 * Each pair with both entries non-null becomes "name: value; ". The trailing space is then
	 * dropped. At least one pair must survive, or deleteCharAt(-1) throws on the empty buffer.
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
	
	void writeSection(DSSection section, int indent, int printableImageWidth, int top, int bottom, DSTable table, RptRuntimeInfo info) throws IOException {
		int right = 0;
		markPosition(info, section, indent);
		int yStart = ((JRVisiableResult)section).getStartYPos();	
		
		StringBuffer sb = new StringBuffer(512);
		String[][] attr = new String[2][];
		// Children are written one indent level deeper. The matching decrement before "</div>"
		// must stay, or every following section drifts right.
		indent(sb, info.htmlInfo.pageInfo.indent++);
		
		if(!info.htmlInfo.pageInfo.iSub) {
			// Outside a subreport, a section of type 516 restarts the path.
			if(((JRObjectResult)section).getObjectType() == 516)
				info.htmlInfo.pageInfo.path = "";
		}
		JetObject template = (JetObject)((JRObjectResult)section).getTemplate();
		if(table != null) {
			info.htmlInfo.pageInfo.tableNames.put(template, ((JRObjectTemplate)((JRObjectResult)table).getTemplate()).getQualifyName());
			addBackgroundStyle(info, section);
		}
		String clazz = getClazz(info, (JRObjectResult)section);
		sb.append("<div class=\"").append(clazz).append("\" id=\"").append(template.getInstName())
		  .append("\" objtype=\"").append("section").append("\" dsid=\"").append(info.getHtmlTable().get(section))
		  .append("\" style=\"left: ")
		  .append(toResolution(((JRVisiableResult)section).getX(), info.htmlInfo.pageInfo.res))
		  .append("px; top: ")
		  .append(toResolution(top, info.htmlInfo.pageInfo.res))
		  .append("px; width: ")
		  .append(toResolution(
		  	(printableImageWidth > 0)
			? (((JRVisiableResult)section).getWidth() > printableImageWidth
				? printableImageWidth
				: ((JRVisiableResult)section).getWidth())
			: ((JRVisiableResult)section).getWidth(), info.htmlInfo.pageInfo.res))
		  .append("px; height: ")
		  .append(toResolution(((JRVisiableResult)section).getHeight(), info.htmlInfo.pageInfo.res))
		  .append("px\"");
		
		if(info.designMode) 
			sb.append(" onMouseEnter=sel(this) onMouseMove=settingCursor(event, this) onMouseOut=unsel(this) onmousedown=sectionMouseDown(event, this) onmouseup=sectionMouseUp(event, this)");

		sb.append('>');
		info.htmlInfo.pageInfo.pageWriter.print(sb.toString());
		
		Vector vec = ((DSContainer)section).getChildren();
		int j = vec.size();
		// Children are written from last to first.
		while(--j >= 0) {
			final int idx = j;
			JRObjectResult obj = (JRObjectResult)vec.elementAt(idx);
			int objType = obj.getObjectType();
			
			// follow references to the object they point at
			while(objType == 8192) {
				obj = ((DSReference)(Object)obj).getRefData();
				objType = obj.getObjectType();
			}

			if(obj.getTemplate().getInvisible(obj))
				continue;
				
			// Branches are tested in order, so a type carrying several of these flag bits is
			// handled by the first matching branch. Types with no matching case are skipped
			// silently.
			if((objType & 0x20) == 32) {
				switch(objType) {
					case 34:
						writeCrossTab((DSCrossTab)obj, yStart, info);
						break;
					case 33:
					case 37:
						DSTemplatible subtmp = obj.getTemplate();
						// The sub-template's code is pushed for the duration of writeSubReport
						// only. The pop must follow, so sibling objects see the outer value again.
						int addcode = info.htmlInfo.pageInfo.subtemp.indexOf(subtmp);
						if(addcode == -1) {
							info.htmlInfo.pageInfo.subtemp.addElement(subtmp);
							addcode = info.htmlInfo.pageInfo.subtemp.size();
						}
						info.htmlInfo.pageInfo.subrptcount.push(addcode);
						registerObject(info, (DSSubReport)obj, info.htmlInfo.pageInfo.indent, 0, 0);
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
				writeField((DSField)obj, yStart, info, false);
				
			} else if(objType == 4096){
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
		indent(B, --info.htmlInfo.pageInfo.indent);
		B.append("</div>");

		info.htmlInfo.pageInfo.pageWriter.print(B.toString());
	}
	
	void writeEvaluation(Rectangle r, int indent, RptRuntimeInfo info) {
		EvaluationTool.writeEvaluationForDHtml(
			toResolution(r.x, info.htmlInfo.pageInfo.res) + Unit.convertInchToPixel(0.5 + indent * 3), 
			Unit.convertInchToPixel(indent * 2), 
			info.htmlInfo.pageInfo.indent, fontFamilyMap, info.htmlInfo.pageInfo.pageWriter);
	}

	void drawShadow(JRVisiableResult obj, int x, int y, int right, int bottom, RptRuntimeInfo info) {
		int shadowWidth = PainterConstants.DEFAULT_SHADOW_WIDTH;
		
		// The shadow box is shifted down and right by the shadow width. Only its right and bottom
		// borders are drawn, at that width.
		int fakeX = x + shadowWidth;
		int fakeY = y + shadowWidth;
		int fakeRight = right - shadowWidth;
		int fakeBottom = bottom - shadowWidth;
		shadowWidth = toResolution(shadowWidth, info.htmlInfo.pageInfo.res);
		
		StringBuffer sb = new StringBuffer(128);
		indent(sb, info.htmlInfo.pageInfo.indent);
		// For browser 0 the size is used as is. For others, the border width is subtracted from
		// width and height, so the box plus border keeps the same outer size.
		int mod = info.getBrowserName() == 0 ? 0 : shadowWidth * -1;
		div(sb, null, null,
			new String[][]{
				{"position", "absolute"}, 
				{"left", toResolution(fakeX, info.htmlInfo.pageInfo.res) + "px"}, 
				{"top", toResolution(fakeY, info.htmlInfo.pageInfo.res) + "px"}, 
				{"width", (toResolution(fakeRight, info.htmlInfo.pageInfo.res) + mod) + "px"},
				{"height", (toResolution(fakeBottom, info.htmlInfo.pageInfo.res) + mod) + "px"},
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
	
	void writeUdo(JRVisiableResult obj, int indent, RptRuntimeInfo info) throws IOException {
		boolean highlight = false;
		String imageDesc = null;
		HtmlGeneratable generator = null;
		
		short index = ((JRObjectResult)obj).getTemplateIndex();
		// The pool key combines size, template index and suffix. For example, 120x40 with index 3
		// gives "udo120x403" plus the suffix.
		String key = "udo" + obj.getWidth() + 'x' + obj.getHeight() + index + getImageKeySuffix(info);
		
		String style = getClazz(info, obj);
		String dDsid = (String)info.getHtmlTable().get(obj);
		StringBuffer source = new StringBuffer(512);
		if(obj instanceof HtmlGeneratable) 
			generator = (HtmlGeneratable)obj;		
		
		boolean isImgOriginal = false;
		Stack stack = info.getSearchInfo().findStack;
		// Only the object on top of the find stack is highlighted and has its position marked.
		if(!stack.isEmpty() && ((FindInfo)stack.peek()).result == obj) {
			highlight = true;
			markPosition(info, obj, indent);
		}
		
		if(generator != null) {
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
				// An original-image hyperlink on a browser other than 0 discards the generated
				// markup and falls through to the rendered-image path below.
				if(isImgOriginal && info.getBrowserName() != 0)
					imageDesc = null;
				else {
					Color fore = (Color)((JRObjectResult)obj).getPropertyByName("foreground").getObject();
					if(fore != null)
						info.htmlInfo.cssBuffer.append("A.").append(style).append(":link {color: #").append(highlight ? highlightColorToHex(fore) : colorToHex(fore)).append("}\n");
					bgRect(source, style, style, "udo", dDsid, generator.getStyle(), obj, null, indent, 0, 0, obj.getWidth(), obj.getHeight(), info);

					indent(source, info.htmlInfo.pageInfo.indent++);
					source.append(imageDesc);
					info.htmlInfo.pageInfo.indent--;
				}
			}
		}
		if(imageDesc == null) {
			bgRect(source, style, style, "udo", dDsid, null, obj, null, indent, 0, 0, obj.getWidth(), obj.getHeight(), info);
			indent(source, info.htmlInfo.pageInfo.indent+1);
			ImageInfo imgInfo = (ImageInfo)info.htmlInfo.pageInfo.imagepool.get(key);
			String[] refs = null;
			Rectangle[] areas = null;
			try {
				String udoClassName = (String)((JRObjectResult)obj).getPropertyByName("UDORenderName").getObject();
				JRObjectRender render = (JRObjectRender)Class.forName(udoClassName).newInstance();
				if(render != null) {
					render.setProperty(obj);
					Rectangle rect = obj.getBounds();
					((Component)render).setBounds(rect);
					// The renderer is painted on every call, but the result is saved only when no
					// pooled image exists for this key. Later objects with the same key reuse the
					// first file.
					Image image = HeadlessHelper.createImage(rect.width, rect.height);
					Graphics g = image.getGraphics();
					g.setColor(Color.white);
					g.drawRect(0, 0, rect.width, rect.height);
						
					try {
						g.setClip(0, 0, rect.width, rect.height);
						((Component)render).paint(g);
					} finally {
						g.dispose();
					}
					waitForImage(image);

					if(imgInfo == null) {
						imgInfo = new ImageInfo(new StringBuffer("udo_").append(index).append('_').append(getImageKeySuffix(info)).append('_').toString(), true);
						info.htmlInfo.pageInfo.imagepool.put(key, imgInfo);								
						imgInfo.imageType = saveImage(imgInfo.nextIndexedName(info.htmlInfo.pageInfo.imgCount), image, info);
					}
					if(generator != null) {
						areas = ((HtmlGeneratable)obj).getHyperLinkAreas();
						refs = ((HtmlGeneratable)obj).getHyperLinks();
					}
				}
			} catch(ClassNotFoundException e) {
				JDebug.WARNING(e);
			} catch(InstantiationException e) {
				JDebug.WARNING(e);
			} catch(IllegalAccessException e) {
				JDebug.WARNING(e);
			}
			String src = imgInfo.getIndexedFileName(info.htmlInfo.pageInfo.imgCount);
			String altStirng = ((JRObjectResult)obj).getTemplate().getAlt(obj);
			// Anchors are not emitted when writing an update.
			if(obj.getAnchor() != null && !info.htmlInfo.pageInfo.isUpdate)
				source.append("<a name=\"").append(URLEncoder.encode(obj.getAnchor())).append("\">");
				
			source.append("<img width=").append(toResolution(obj.getWidth(), info.htmlInfo.pageInfo.res))
				.append(" height=").append(toResolution(obj.getHeight(), info.htmlInfo.pageInfo.res))
				.append(" border=0").append(" src=\"").append(info.getUri()).append("/").append(src)
				.append("\" alt=\"").append(encodeAttributeValue(altStirng)).append('\"');
			
			if(areas != null && refs != null) {
				source.append(" style=\"cursor: pointer;\"");
				// The id ends with the closing quote of the attribute, so both usemap and name
				// append it without adding their own.
				String noMapID = imgInfo.getName() + "_" + ((Object)obj).hashCode() + "_map\"";
				source.append(" usemap=\"#").append(noMapID).append('>');
				indent(source, info.htmlInfo.pageInfo.indent+1);
				source.append("<map name=\"").append(noMapID).append('>');
				
				// Pairs beyond the shorter of the two arrays are ignored.
				for(int i = 0; i < areas.length && i < refs.length; i++) {
					indent(source, info.htmlInfo.pageInfo.indent+2);
					// A blank link becomes "#". When alt is the empty string, the link itself is
					// used as alt text.
					source.append("<area href=\"").append((refs[i].trim().length() == 0) ? "#" : encodeAttributeValue(refs[i]))
						.append("\" alt=\"").append(encodeAttributeValue(new String().equals(altStirng) ? refs[i] : altStirng))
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
		closeBgRect(source, info);
		info.htmlInfo.pageInfo.pageWriter.print(source.toString());
	}

	
	/**
	 * Starts a new line followed by x tabs. Zero or negative x gives just the newline. Nothing is
	 * written when indentOutput is off.
	 */
	void indent(StringBuffer sb, int x) {
		if (indentOutput == true) {
			sb.append('\n');
			while(--x >= 0)
				sb.append('\t');
		}
	}
}
