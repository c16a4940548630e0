package jet.web.dhtml;
import guitools.toolkit.JDebug;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import jet.connect.DbBinary;
import jet.connect.DbValue;
import jet.datastream.DSArea;
import jet.datastream.DSContainer;
import jet.datastream.DSField;
import jet.datastream.DSMap;
import jet.datastream.DSReference;
import jet.datastream.DSSection;
import jet.datastream.DSShape;
import jet.datastream.DSTable;
import jet.datastream.DSTextObj;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.report.JetRptDBField;
import jet.thinviewer.JReportArea;
import jet.thinviewer.JReportField;
import jet.thinviewer.JReportMap;
import jet.util.BitmapReader;
import jet.util.Containable;
import jet.util.FontSets;
import jet.util.HeadlessHelper;
import jet.util.MessageDigestMaker;
import jet.util.Propertiable;

public class ExportReport implements DHTMLConstant  {

	/**
	 * Indexed by the alignment column computed in style(): 1 center, 2 right, 3 justify; index 0
	 * is never written.
	 */
	static final String[] DEFAULT_SHADOW_WIDTH = {"left", "center", "right", "justify"};
	// CSS border styles, indexed by the LineStyle/BorderStyle property value
	final static String[] borderStyles = new String[] {"none", "solid", "dashed", "dotted", "dotted", "double"};
	final static String[] TYPES = new String[] {"default", "rect", "circle", "poly"};
	final static Hashtable WARNING = new Hashtable();
	Font abs=FontSets.getFont("Times New Roman", 0, 11);
	DHtmlTool addSortColumn;
	MessageDigestMaker addElement=new MessageDigestMaker();
	private Component addImage=new Container();
	int beSummary;
	/**
	 * 输出图片
	 */
	void dispose(RptRuntimeInfo info,DSMap map,int align) throws IOException{
		Image image=null;
		String name=map.getName();
		String clazz=getClazz(info,map);
		Propertiable prop=(Propertiable)((JRObjectResult)map).getTemplate().getProperties().get("FromDatabase");
		// A missing FromDatabase property counts as true, so the image is read from the record's
		// column.
		if(prop==null || ((Boolean)prop.getObject()).booleanValue()){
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
					// Toolkit decodes GIF and JPEG itself; BMP goes through BitmapReader instead.
					if(type==0){
						image=Toolkit.getDefaultToolkit().createImage(bs);
					}else if(type==1){
						// The tracker blocks until the BMP image is fully produced, so it can be
						// painted; addImage is only the tracker's target component.
						MediaTracker t=new MediaTracker(addImage);
						BitmapReader reader1=BitmapReader.loadFromBMP(new DataInputStream(new ByteArrayInputStream(bs)));
						if(reader1!=null){
							image = Toolkit.getDefaultToolkit().createImage(reader1.getMemImgSrc());
							if (image != null){
								t.addImage(image, 0); 
								 try {
									t.waitForID(0);
								} catch (InterruptedException e) {
									// An interrupt is logged and the possibly incomplete image is
									// still used.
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
		// With no image, nothing is written for this map, not even the map element.
		if(image!=null){
			// Width and height go through exists with the resolution, the same conversion the img
			// tag uses below, so the bitmap and the tag agree.
			final Rectangle rect=new Rectangle(exists(((JRVisiableResult)map).getWidth(),info.htmlInfo.chartAxis.res),exists(((JRVisiableResult)map).getHeight(),info.htmlInfo.chartAxis.res));
			final Component component2=new MapContainer(image);
			component2.setSize(rect.width , rect.height);
			final Vector children=((DSContainer)map).getChildren();
			JReportMap map2=new JReportMap();
			map2.setSize(rect.width , rect.height);
			map2.setProperty(map);
			// Rebuild the map with its areas and visible fields, then paint it into an offscreen
			// image; invisible fields are left out.
			for(int i=0;i<children.size();i++){
				JReportArea area=new JReportArea();
				DSArea area2=(DSArea)children.elementAt(i);
				area.setProperty(area2);
				area.setBounds(((JRVisiableResult)area2).getBounds());
				Vector children2=((DSContainer)area2).getChildren();
				for(int j=0;j<children2.size();j++){
					DSField field=(DSField)children2.elementAt(j);
					if(!((JRObjectResult) field).getTemplate().getInvisible(field)){
						JReportField field2=new JReportField();
						field2.setBounds(((JRVisiableResult)field).getBounds());
						field2.setProperty(field);
						area.add(field2);
					}
				}
				map2.add(area);
			}
			Image pixel=HeadlessHelper.createImage(rect.width, rect.height);
			map2.paint(pixel.getGraphics());
			// The key is a digest of the painted pixels, so identical rendered maps share one
			// ImageInfo; only a new key bumps imgCount and writes a file.
			Integer key=addElement.generate(pixel);
			ImageInfo info1=(ImageInfo)info.htmlInfo.chartAxis.imagepool.get(key);
			if(info1==null){
				info1=new ImageInfo(key.toString(),false);
				info.htmlInfo.chartAxis.imagepool.put(key,info1);
				// Pre-increment, so the first image file is named with count 1.
				info1.imageType=deleteCharAt(info1.nextIndexedName(++info.htmlInfo.chartAxis.imgCount),pixel,info);
			}
			StringBuffer buffer=new StringBuffer(128);
			indent(buffer,info.htmlInfo.chartAxis.indent);
			beSummary(buffer,clazz,clazz,"map",(String)info.getHtmlTable().get(map),null,map,null,align,0,0,info);
			indent(buffer,info.htmlInfo.chartAxis.indent+1);
			buffer.append("<img border=0 width=").append(exists(((JRVisiableResult)map).getWidth(), info.htmlInfo.chartAxis.res)).append(" height=").append(exists(((JRVisiableResult)map).getHeight(), info.htmlInfo.chartAxis.res)).append(" src=\"" + info.getUri() + "/");
			buffer.append(info1.getIndexedFileName(info.htmlInfo.chartAxis.imgCount)).append("\""); 
			String fileName=info1.getIndexedFileName(info.htmlInfo.chartAxis.imgCount);
			buffer.append(" alt=\"").append(fileName);
			// usemap must match the map name written two lines below.
			buffer.append("\" usemap=\"#").append(name).append("\">");
			indent(buffer,info.htmlInfo.chartAxis.indent);
			buffer.append("<map name=\"").append(name).append("\">");
			for(int i=0;i<children.size();i++){
				indent(buffer,info.htmlInfo.chartAxis.indent);
				DSArea area=(DSArea)children.elementAt(i);
				
				Object link=((JRObjectResult)area).getPropertyByName("Link").getObject();
				String url=null;
				if(link!=null && ((String)link).length()>0){
					url=(String)link;
					// a link starting with "1" carries two '>'-terminated prefixes before the URL
					if(url.startsWith("1")){
						String temp=url.substring(url.indexOf(">")+1);
						url=temp.substring(temp.indexOf(">")+1);
					}
					// External links open in a new window; the URL is escaped for the
					// double-quoted attribute.
					buffer.append("<area href=\"").append(escapeAttribute(url)).append("\" target=\"_blank\" style=\"cursor:hand\"");
				}
 				
				// An area without a link calls clickNode with the page number, for example
				// "31&pn=4" for page 4.
				if(url==null){
					int pageNum = area.getPageNum();					
					String para1 = "pn" + "=" + (pageNum);
					String connectStr = "31" + '&' + para1;
					buffer.append("<area href=\"javascript:clickNode('").append(connectStr).append("')").append("\" ");	
				}
								
				// TYPES is indexed by shape type 0 to 3; type 0 ("default") falls through the
				// switch with empty coords.
				buffer.append(" alt=\"").append(escapeAttribute(area.getAlt())).append("\" shape=\"").append(TYPES[area.getShapeType()]);
				String coords="";
				Rectangle bounds=((JRVisiableResult)area).getBounds();
				switch (area.getShapeType()) {
					case 1 : {
						// Rectangle corners x1,y1,x2,y2. Bounds (10,20,30,40) give "10,20,40,60".
						coords=new StringBuffer().append(bounds.x).append(",").append(bounds.y).append(",").append(bounds.x+bounds.width).append(",").append(bounds.y+bounds.height).toString();
						break;
					}
					case 2 : {
						// Circle is center plus radius width/2; height only moves the center.
						// Bounds (10,20,30,40) give "25,40,15".
						coords=new StringBuffer().append(bounds.x+bounds.width/2).append(",").append(bounds.y+bounds.height/2).append(",").append(bounds.width/2).toString();
						break;
					}
					case 3: {
						int[][] point=area.getPolygon();
						// Offsets are scaled and added to the area origin, each followed by a
						// comma, then the first point closes the ring. Scaled offsets
						// (0,0),(10,0),(0,10) at origin (5,5) give "5,5,15,5,5,15,5,5". The
						// polygon needs at least one point, since point[0] is read.
						for(int j=0;j<point.length;j++){
							coords=new StringBuffer(coords).append(bounds.x + exists(point[j][0], info.htmlInfo.chartAxis.res)).append(",").append(bounds.y + exists(point[j][1], info.htmlInfo.chartAxis.res)).append(",").toString();
						}
						coords=new StringBuffer(coords).append(bounds.x + exists(point[0][0], info.htmlInfo.chartAxis.res)).append(",").append(bounds.y + exists(point[0][1], info.htmlInfo.chartAxis.res)).toString();
						break;
					}
				}
				buffer.append("\" coords=\"").append(coords).append("\">");
			}
			indent(buffer,info.htmlInfo.chartAxis.indent);
			buffer.append("</map>");
			delete(buffer,info);
			info.htmlInfo.chartAxis.pageWriter.print(buffer.toString());
		}
	}
	/**
	 * 对HTML属性值进行编码
	 */
	private static String escapeAttribute(Object value){
		// Null in gives null back.
		if(value==null){
			return null;
		}
		String s=value.toString();
		// Escapes the five characters that could end or break a quoted attribute; the extra 16
		// leaves room for a few entities.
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
		Color background=((JRObjectResult)shape).getTemplate().getBackground(shape);
		if (background != null) {
			StringBuffer buffer=new StringBuffer(128);
			Rectangle bounds = WARNING(shape, info);
			// Skip the shape when there is no background or no bounds.
			if(bounds==null){
				return;
			}
			bounds.x		= exists(bounds.x, info.htmlInfo.chartAxis.res);
			bounds.y		= exists(bounds.y, info.htmlInfo.chartAxis.res);
			bounds.width 	= exists(bounds.width, info.htmlInfo.chartAxis.res);
			bounds.height	= exists(bounds.height, info.htmlInfo.chartAxis.res);
			indent(buffer,info.htmlInfo.chartAxis.indent);
			convertUnitToInch(buffer,bounds,null,background);
			info.htmlInfo.chartAxis.pageWriter.write(addSortColumn.getChars(buffer));
		}
	}
	/**
	 * 产生div自定义标签。
	 */
	void div(StringBuffer buffer,String id,String css,String[][] elements,String[][] events,String value){
		div(buffer,id,css,elements,events,value,true);
	}
	/**
	 * 产生div自定义标签。
	 */
	void div(StringBuffer buffer,String id,String css,String[][] elements,String[][] events,String value,boolean isClosed){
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
		// Event pairs with a null type or method are skipped.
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
		// With isClosed false the div is left open and the caller must close it.
		if(isClosed) buffer.append("</div>");//</div>
	}
	int elementAt(String name){
		// Names starting with "*" are looked up through FontSets; all others return -1.
		if(name.startsWith("*")){
			return FontSets.getTrueTypeFontStyle(name);
		}else{
			return -1;
		}
	}
	/**
	 * 取得一个表格的相关属性.
	 */
	Rectangle elements(RptRuntimeInfo info,DSTable table){
		int x, y, w, h;
		x =((JRVisiableResult)table).getX();
		x=exists(x, info.htmlInfo.chartAxis.res);
		// y comes from bind(table,0), not from getY.
		y=bind(table,0);
		y=exists(y, info.htmlInfo.chartAxis.res);
		w=((JRVisiableResult)table).getWidth();
		w=exists(w, info.htmlInfo.chartAxis.res);
		h=((JRVisiableResult)table).getHeight();
		h=exists(h, info.htmlInfo.chartAxis.res);
		return new Rectangle(x,y,w,h);
	}
	void style(StringBuffer buffer,JRObjectResult field,Vector names,RptRuntimeInfo info){
		String propName=null;
		boolean hasFontDecoration = false;
		int i,pf,value;
		for(i=0;i<names.size();i++){
			propName=(String)names.elementAt(i);
			if(propName.equals("Background")){
				getBody(buffer," ","background-color",field.getTemplate().getBackground(field));
			}else if(propName.equals("Foreground")){
				getBody(buffer," ","color",field.getTemplate().getForeground(field));
			}else if(propName.equals("LineColor")){
				getBody(buffer," ","border-color",field.getTemplate().getLineColor(field));
			}else if(propName.equals("BorderColor")){
				getBody(buffer," ","border-color",field.getTemplate().getBorderColor(field));
			}else if(propName.equals("ShadowColor")){
				getBody(buffer," ","border-color",field.getTemplate().getShadowColor(field));
			}else if(propName.equals("LineStyle")||propName.equals("BorderStyle")){
				// The style value indexes borderStyles (0 to 5); style 0 ("none") writes no width.
				buffer.append(" border-style:").append(borderStyles[((Number)field.getPropertyByName(propName).getObject()).intValue()]).append(';');
				if(((Number)field.getPropertyByName(propName).getObject()).intValue()!=0){
					buffer.append(" border-width:").append(exists(((Number)field.getPropertyByName(propName).getObject()).intValue(), info.htmlInfo.chartAxis.res)).append("px;");
				}
			}else if(propName.equals("BorderWidth")){
				buffer.append(" border-width:").append(exists(field.getTemplate().getBorderWidth(field) , info.htmlInfo.chartAxis.res)).append("px;");
			}else if(propName.equals("FontFace")){
				String strTemp=field.getTemplate().getFontFace(field);
				strTemp=DLGNAMES(strTemp);
				buffer.append(" font-family:").append(strTemp).append(';');
				// Only faces starting with "*" yield a style; -1 means no bold or italic is added.
				pf=elementAt(strTemp);
				if(pf!=-1){
					if((pf&Font.BOLD)==Font.BOLD){
						buffer.append(" font-weight:bold;");
					}
					if((pf&Font.ITALIC)==Font.ITALIC){
						buffer.append(" font-style:italic;");
					}
				}
			}else if(propName.equals("FontSize")){
				buffer.append(" font-size:").append(getAutoFit(field.getTemplate().getFontSize(field),info));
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
				if(field.getTemplate().getUnderline(field)){
					if(hasFontDecoration){
						// Only merges when StrikeOut came earlier in names and nothing was
						// appended after it, because the trailing ';' is turned into a space to
						// give "text-decoration:line-through underline;".
						buffer.setCharAt(buffer.length()-1,' ');
						buffer.append("underline;");
					}else{
						buffer.append(" text-decoration:underline;");
					}
				}
			}else if(propName.equals("Alignment")){
				value=field.getTemplate().getAlignment(field);
				// Values 1 to 9 form a 3x3 grid: 1,4,7 give 0 (left, not written), 2,5,8 center,
				// 3,6,9 right; 10 and above give justify with nowrap. For example, 5 gives center
				// and middle.
				if(value<10){
					pf=(value-1)%3;
				}else{
					pf=3;
				}
				if(pf>0){
					buffer.append(" text-align:").append(DEFAULT_SHADOW_WIDTH[pf]).append(';');
					if(pf==3)buffer.append(" white-space:nowrap;");
				}
				buffer.append(" tvertical-align:");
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
	String empty(DSField field,RptRuntimeInfo info,String connectName){
		StringBuffer buffer = new StringBuffer(256);
		int type=field.getObjectType();
		DSSection section;
		int summaryFlag;
		Containable parent;
		if	(info.designMode) {
			// Follow getRefData while the type is 8192, so the check below sees the referenced
			// object's type.
			while(type==8192){
				type=((DSReference)(Object)field).getRefData().getObjectType();
			}
			if((type&0x100)==256){
				convertInchToPixel(buffer);
			}
		}else{
			// The drill-to-detail script is added only for this summary field outside a text
			// object, and not in a linked report.
			if((type==258)&&!(field.getParent() instanceof DSTextObj)&&((JetRptDBField)field.getTemplate()).beSummary()){
				if(((JetRptDBField)field.getTemplate()).getDrillToDetail()&&!info.isLinkedReport){
					buffer.append(" onMouseOver=\"settingDetailRpt(this)\" onMouseOut=\"UnselDetailRpt(this)\"")
				       .append(" onclick=\"").append(info.getFieldHdScript(field)).append('"');
				}
			}else if(abs(info,field)){
				parent = field.getParent();
				// The field must sit inside a DSSection; that section's record index is passed to
				// the connect script.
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
}
