package jet.web.dhtml;

import guitools.Encoding;
import java.awt.Point;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jet.datastream.TOCNode;
import jet.report.JRObjectTemplate;
import jet.report.JetRptSystemField;
import util.Node;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant {
	static final String[] iconFiles = {
    	/* 0 */ "group.gif",
    	/* 1 */ "dbfield.gif",
    	/* 2 */ "chart.gif",
    	/* 3 */ "crosstable.gif",
    	/* 4 */ "map.gif",
    	/* 5 */ "subreport.gif",
    	/* 6 */ "text.gif",
    	/* 7 */ "sum.gif",
    	/* 8 */ "parameter.gif",
    	/* 9 */ "sysfield.gif",
    	/* 10*/ "image.gif",
    	/* 11 */ "udo.gif",
    	/* 12 */ "label.gif"
    };  
	static final String[] objectTypeNames = {
        /* 0 */ "Group",
        /* 1 */ "Field",
        /* 2 */ "Chart",
        /* 3 */ "CrossTable",
        /* 4 */ "Map",
        /* 5 */ "SubReport",
        /* 6 */ "TextObject",
        /* 7 */ "Summaries",
        /* 8 */ "Parameter",
        /* 9 */ "SysField",
        /* 10*/ "Image",
        /* 11 */ "UDO",
        /* 12 */ "Label"
    };
	static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();

	String layoutScript = "layout.js";
	boolean compact;

	/**
	 * Writes the font property controls of the chart axis named by axis.
	 */
	void axisFontProperties(RptRuntimeInfo ref, String divName, int count, JRObjectTemplate t, String propId, String axis, StringBuffer buffer) {
		String selCombo = ref.propSelCombo(propId);
		String tfBlur = ref.propTFBlur(propId);
		String tfKeyup = ref.propTFKeyup(propId);
		String[] styles = new String[0];
		Object value = null;
		PropertyInfo fontFace = getPropertyInfo(new StringBuffer().append("Axis").append(axis).append("FontFace").toString(), ref, t);
		label(ref, divName, count, 12, 12, 85, "AxisFontFace:", null, buffer);
		propertyCombo(ref, divName, count, 12, 119, 91, fontFace, buffer);
		getPropertyInfo(new StringBuffer().append("Axis").append(axis).append("FontStyle").toString(), ref, t);
		label(ref, divName, count, 44, 12, 85, "AxisFontStyle:", null, buffer);
		selectBox(divName, count, 44, 119, 113, null, null, styles, 0, null, null, buffer);
		PropertyInfo fontSize = getPropertyInfo(new StringBuffer().append("Axis").append(axis).append("FontSize").toString(), ref, t);
		label(ref, divName, count, 76, 12, 82, "AxisFontSize:", null, buffer);
		textField(divName, count, 76, 119, 109, fontSize.value.toString(), fontSize.name, tfBlur, tfKeyup, buffer);
		PropertyInfo underline = getPropertyInfo(new StringBuffer().append("Axis").append(axis).append("FontUnderline").toString(), ref, t);
		label(ref, divName, count, 108, 12, 100, "AxisFontUnderline:", null, buffer);
		selectBox(divName, count, 108, 147, 85, underline.name, null, underline.items, ((Integer) underline.value).intValue(), null, selCombo, buffer);
		PropertyInfo strikeThrough = getPropertyInfo(new StringBuffer().append("Axis").append(axis).append("FontStrikeThrough").toString(), ref, t);
		label(ref, divName, count, 12, 260, 125, "AxisFontStrikeThrough:", null, buffer);
		selectBox(divName, count, 44, 343, 150, strikeThrough.name, null, strikeThrough.items, ((Integer) strikeThrough.value).intValue(), null, selCombo, buffer);
		PropertyInfo effect = getPropertyInfo(new StringBuffer().append("Axis").append(axis).append("FontSpecialEffect2").toString(), ref, t);
		label(ref, divName, count, 76, 260, 115, "AxisFontSpecialEffect2:", null, buffer);
		selectBox(divName, count, 108, 343, 150, effect.name, null, effect.items, ((Integer) effect.value).intValue(), null, selCombo, buffer);
		getPropertyInfo(new StringBuffer().append("Axis").append(axis).append("FontColor").toString(), ref, t);
		label(ref, divName, count, 140, 12, 85, "FontColor:", null, buffer);
	}

	int maxTextWidth(String items[][], int w, int size) {
		int len = (items == null) ? 0 : items.length;
		String values[] = new String[len];
		for(int i=0; i<values.length; i++) {
			values[i] = items[i][1];
		}
		len = getTahomaTextWidth(values, size);
		if(len > w) {
			w = len;
		}
		return w;
	}

	/**
	 * Writes the TOC entries below the parent node: database fields are grouped
	 * by name, the other objects by their icon.
	 */
	void writeTocChildren(StringBuffer buffer, String name1, int count1, TOCNode parent, RptRuntimeInfo info, String name2, int maxCount) {
		Node nodes[] = parent.getNodes();
		Hashtable dbfields = new Hashtable();
		Hashtable objectfields = new Hashtable();
		int length = parent.getNodeCount();
		for(int i=0; i<length; i++){
			TOCNode node = (TOCNode)nodes[i];  
			if(dbField(info, node)) {
				String kind = node.getImg();
				if (kind.endsWith(iconFiles[1])) {
					Vector vector = (Vector)dbfields.get(node.getName());
					if(vector == null) {
						vector = new Vector();
						dbfields.put(node.getName(), vector);
					}
					vector.addElement(node);
				} else {
					Vector vector = (Vector)objectfields.get(kind);
					if(vector == null) {
						vector = new Vector();
						objectfields.put(kind, vector);
					}
					vector.addElement(node);
				}
			}
		} 
		
		Vector vector = (Vector)objectfields.get(iconFiles[0]);
		if(vector!=null && vector.size()>0 && 
		   ((TOCNode)vector.elementAt(0)).getTocAnchor()) {
			if (vector.size() > 1) {
				indent(buffer, name1, count1++);
				indent(buffer, name1, count1++);
				for (int i=0; i<vector.size(); i++) {
					writeTocNode(buffer, name1, count1, (TOCNode)vector.elementAt(i), info, name2, maxCount, false);
				}
				count1--;
				indent(buffer, name1, count1);
			} else {
				writeTocNode(buffer, name1, count1, (TOCNode)vector.elementAt(0), info, name2, maxCount, true); 
			}
		}
		
		Enumeration enum_ = dbfields.keys();
		if(dbfields.size() > 0) {
			indent(buffer, name1, count1++);
			buffer.append("<div id=2 class=toclabel");
			if(maxCount > 2) {
				buffer.append(" style=\"display:none\"");
			}
			buffer.append(">");
			buffer.append("<label id=toclabel1>" + "<img align=\"middle\" src=\"")
				  .append(getImgSrc(info, iconFiles[1])).append("\">&nbsp;")
				  .append(replace(objectTypeNames[1], ' ', "&nbsp;")).append("</label>"); 
			maxCount ++;
			while(enum_.hasMoreElements()){
				Vector tvector = (Vector)dbfields.get(((String)enum_.nextElement()));
				if (tvector.size() > 1) {
					indent(buffer, name1, count1++);
					buffer.append("<div id=2 class=toclabel");
					String strName = ((TOCNode)tvector.elementAt(0)).getName();
					if(maxCount > 2){
						buffer.append(" style=\"display:none\"");
				    }
					indent(buffer, name1, count1++);
					buffer.append("><label id=toclabel1>");
					buffer.append( "<img align=\"middle\" src='").append(getImgSrc(info, iconFiles[1])).append("'>&nbsp;")
						.append(replace(htmlText(strName), ' ', "&nbsp;")).append("</label>"); 
					for(int i=0; i<tvector.size(); i++) {
						writeTocNode(buffer, name1, count1, (TOCNode)tvector.elementAt(i), info, name2, maxCount+1, false); 
					}
					count1--;
					indent(buffer, name1, count1);
					buffer.append("</div>");
				} else if(tvector.size() == 1){
					TOCNode node = (TOCNode)tvector.elementAt(0);
					String name = node.getName();
					if(node.getAnchor() != null) {
						StringBuffer sb = new StringBuffer();
				 		sb.append(info.getUri()).append('?')
		    				.append("op").append('=').append(31).append('&')
		    				.append("pn").append('=').append(getPage(info, node)).append('&')
		    				.append("val").append('=').append(URLEncoder.encode(node.getAnchor()));
				 		String url = sb.toString();
				 	
				 		indent(buffer, name1, count1++);
						buffer.append("<div id=3 style=\"display:none\">");
						count1--;
						indent(buffer, name1, count1);
						buffer.append("<label id=toclabel");
						buffer.append(" style=\"cursor: pointer;\" onclick=\"clickTreeNode('").append(url).append("', this, event)\" ondblclick=\"clickTreeNode('").append(url).append("', this, event)\" >");
			   			if(parent.getImg() != null) {
		    				buffer.append("<img style=\"cursor:default;\" align=\"middle\" src='").append(getImgSrc(info, node.getImg())).append("'>&nbsp;");
			    		} 
						String v = "";
						if (info.hasHeader) {
							v = replace(htmlText(cover(node.getValue(), "ISO8859-1", Encoding.getEncoding())), ' ', "&nbsp;");
						} else {
							v = replace(htmlText(node.getValue()), ' ', "&nbsp;");
						}
						buffer.append(htmlText(name)).append(":&nbsp;")
							.append(v).append("</label>");
						count1--;
						indent(buffer, name1, count1);
						buffer.append("</div>");
					}
				}
			}
			maxCount--;
			count1--;
			indent(buffer, name1, count1);
			buffer.append("</div>");
		}
		for (int i=2; i<iconFiles.length; i++) {
			vector = (Vector)objectfields.get(iconFiles[i]);
			if (vector==null) continue;
			if (vector.size() > 1) {
				indent(buffer, name1, count1++);
				buffer.append("<div id=2 class=toclabel1");
				if(maxCount > 2) {
					buffer.append(" style=\"display:none\"");
				}
				indent(buffer, name1, count1++);
				buffer.append("><label id=toclabel1>");
				buffer.append( "<img align=\"middle\" src='").append(getImgSrc(info, iconFiles[i])).append("'>&nbsp;")
					  .append(objectTypeNames[i]).append("</label>"); 
				for(int j=0; j<vector.size(); j++) {
					writeTocNode(buffer, name1, count1, (TOCNode)vector.elementAt(j), info, name2, maxCount+1, false); 
				}
				count1--;
				indent(buffer, name1, count1);
				buffer.append("</div>");
			} else {
				writeTocNode(buffer, name1, count1, (TOCNode)vector.elementAt(0), info, name2, maxCount, true); 
			}
		}
	}

	private static String htmlText(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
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

	public String getSearchDialogAct(String dlg) {
		return getRuntimeInfo(dlg).showFindDlg();
	} 

	public String getSaveAsDialogAct(String dlg) {
		return getRuntimeInfo(dlg).showSaveAsDlg();
	}

	/**
	 * Writes one row of the filter condition editor and returns its height.
	 */
	int conditionRow(RptRuntimeInfo ref, String g, int count, int maxX, FilterShowInfo info, int k, int fmlWidth, int editWidth, StringBuffer buffer) {
		int x = 0;
		int y = maxX;
		int h = 20;
		indent(buffer, g, count);
		buffer.append("<img style=\"position: absolute; top: ").append(y + 1).append("px; left: ")
			  .append(x).append("px; width: 16px; height: 16px; cursor: pointer\" src=\"")
			  .append(info.enabled ? getImgSrc(ref, "disdel.gif") : getImgSrc(ref, "no.gif"))
			  .append("\" align=absMiddle").append(" title=\"Delete this condition\"");
		if (!info.enabled) {
		    buffer.append(" onclick=\"").append(info.delClick).append("\"");
		}
		buffer.append(">");
		
		int j = ref.indexOfString(ref.filterNames, info.fieldItems[info.selected]);
		x += 19;
		selectBoxEnabled(g, count, y, x, fmlWidth, new StringBuffer().append("cname").append(k).toString(), null, ref.filterNames, j, "", info.fieldChanged, !info.enabled, buffer);
		x += fmlWidth + 4;
		
		selectBoxEnabled(g, count, y, x, 60, new StringBuffer().append("cop").append(k).toString(), null, DHTMLConstant.OPS, info.valueCount, null, info.opChanged, !info.enabled, buffer);
		x += 64;
		
		if(info.selectedFlag) {
		    listBox(g, count, y, x, editWidth, new StringBuffer().append("cval").append(k).toString(), null, info.valueItems, info.valueSelected, null, info.valueChanged, !info.enabled, buffer);
    	} else {
		    editField(g, count, y, x, editWidth, info.value, null, new StringBuffer().append("cval").append(k).toString(), null, info.enabled, null, null, null, new StringBuffer().append(info.logicItems).append(";able=true;").toString(), buffer);
    	}
		x += editWidth + 4;
		
		button(g, count, y, x, 90, h, "", new StringBuffer().append("Submit").append(k).toString(), 
				info.selectedFlag ? "Input Value" : "Select Value",
				info.clickScript,
				!info.enabled, buffer);
		x += 94;
		
		selectBoxEnabled(g, count, y, x, 60, new StringBuffer().append("clogic").append(k).toString(), null, info.extraItems, info.valueIndex, null, info.logicChanged, info.vertical && !info.enabled, buffer);
		return h;
	}
	
	void inputButton(String g, int count, int maxX, int maxY, String id, String name, String text, String click, StringBuffer buffer) {
		indent(buffer, g, count);
		buffer.append("<input type=\"button\" class=\"fmlButton\" style=\"top: ").append(maxX).append("px; left: ").append(maxY).append("px;");
		buffer.append('\"');		
		if(name != null && name.trim().length()>0) {
		    buffer.append(" name=\"").append(name).append('\"');
 		}
		if(id != null && id.trim().length()>0) {
		    buffer.append(" id=\"").append(id).append('\"');
 		}
		buffer.append(" value=\"").append(text).append('\"');
		if(click != null && click.trim().length()>0) {
    		buffer.append(" onclick=\"").append(click).append('\"');
 		}
		buffer.append(">");
	}

	/**
	 * Returns the position that centers a box of size w x h in the report canvas,
	 * below the toolbars and panels that are shown.
	 */
	Point centerPoint(RptRuntimeInfo ref, int w, int h) {
		int y = compact ? 5 : 1;
			if (ref.defaultViewOn) {
				y += 18;
			}
			y += 24;
			if (ref.groupNavEnabled) {
				y += 24;
			}
			if (ref.isSortLocked()) {
				int size = ref.getSortSize();
				y += (size>4 ? 4 : size) * 24 - 4 + 58;
			}
			if (ref.isSuppressed()) {
				int size = ref.getSortSize();
				y += (size>4 ? 4 : size) * 24 - 4 + 58;
			}
			if (ref.isDirty()) {
				int size = ref.getFilterSize();
				y += ((size>4) ? 4 : size) * 24 - 4 + 58;
			}
			if (ref.enableLinks) {
				y += 24;
			}
			y = (ref.canvasHeight - y - 20 - h) / 2;
			int x2 = ref.tocVisible ? (ref.canvasWidth - ref.fixedWidth) : ref.canvasWidth;
			x2 = (x2 - w) / 2;
			return new Point( x2, y);
	}

    public StringBuffer newRptPage3(RptRuntimeInfo info, String divName, int count, int j) {
    	StringBuffer buffer = new StringBuffer(1024);

		label(info, divName, count, 11, 214, 296, "<strong>&nbsp;Group&nbsp;By (Ordered)</strong>", null, null, "#BDCBD6", null, 11, buffer);
// up - down button
		imageButton(info, divName, count, null, 455, 12, true, null, getImgSrc(info, "ad_up.gif"), new StringBuffer().append("moveGroup(null,").append(266).append(",true);").toString(), buffer);
 
		imageButton(info, divName, count, null, 485, 12, true, null, getImgSrc(info, "ad_down.gif"), new StringBuffer().append("moveGroup(null,").append(266).append(",false);").toString(), buffer);
// TreeView
		buffer.append("<div id=\"QueryFieldTree\" style=\"position:absolute; left:10px; top:30px; width:154px; height:240px; z-index:1; background-color: #ffffff; \" class=\"ListBox\" >");
		buffer.append("</div>");


//  field list
		label(info, divName, count, 11, 10, 154, "<strong>&nbsp;Data&nbsp;Fields</strong>", null, null, "#BDCBD6", null, 11, buffer);

		buffer.append("<div id=\"\" style=\"position:absolute; overflow:auto; left:214px; top:30px; width:296px; height:240px; z-index:1; \" class=\"ListBox\" >");
		buffer.append("<table id=\"fieldTableHeader\" width=\"100%\" cellspacing=\"0\" cellpadding=\"2\">");
		buffer.append("<tr><td class=\"ListHeader3D\"><label>Name</label></td><td class=\"ListHeader3D\"><label>Direction</label></td><td class=\"ListHeader3D\"><label>Function</label></td></tr>");
		buffer.append("</table>");
		buffer.append("<table id=\"fieldTable\" cellspacing=0 cellpadding=0 border=0></table>");
		buffer.append("</div>");

		buffer.append("<div id=\"\" style=\"position:absolute; left:0px; top:284px; width:100%; height:2px; z-index:1; \">");
  		buffer.append(new StringBuffer().append("<img src=\"").append(getImgSrc(info, "line_1.gif")).append("\" width=\"100%\" height=\"2\">").toString());
		buffer.append("</div>");


// add item button
		imageButton(info, divName, count, "add_item", 181, 84, true, null, getImgSrc(info, "add_item_g.gif"), new StringBuffer().append("addGroup(null,").append(266).append(");").toString(), buffer);
 
// remove item button
		imageButton(info, divName, count, "delete_item", 181, 164, true, null, getImgSrc(info, "delete_item_g.gif"), new StringBuffer().append("removeGroup(null,").append(266).append(");").toString(), buffer);

		aggFunc(info, divName, count, 292, 10, 440, 70, 7, false, buffer);
		wizardButtons(info, divName, count, true, true, true, true, buffer);
		groupInitScript(info, divName, count, buffer);
		return buffer;
    }

	/**
	 * Writes the script that fills the group list with the report's current groups.
	 */
	private void groupInitScript(RptRuntimeInfo ref, String s, int i, StringBuffer sb) {
		Vector groups = ref.getNewReportInfo().getGroupInfos();
		sb.append("<script>\r\n");
		sb.append("function initCurPage()\r\n");
		sb.append("{\r\n");
		sb.append("    fieldTree = createTree(\"QueryFieldTree\");\r\n");
   		for(int j=0; j<groups.size(); j++){
   			GroupInfo group = (GroupInfo) groups.get(j); 
   			sb.append("    var sFun").append(j).append("=");
   			appendFunction(ref, group.size, sb);
   			sb.append(";\r\n");
   			sb.append("    addGroupItem(\"")
   			  .append(replace(group.name, '"', "\\\""))	.append("\",")
   			  .append(group.count).append(",")
   			  .append(group.position).append(",")
   			  .append("sFun").append(j).append(",")
   			  .append(266).append(");\r\n");
   		}
		sb.append("}\r\n");
		sb.append("</script>\r\n");
	}
	
	
	void changeFormatType1(String divName, int count, String comment, String div, String paramName[], String name, String instruction, String action, boolean flag, int w, StringBuffer sb) {
		indent(sb, divName, count++);
		sb.append("<div id=\"").append(name!=null ? name:"").append(div)
		  .append("\" style=\"position:absolute; top: 0px; left: 200px; width: 324px; height: ")
		  .append("100%;")
		  .append(" overflow: auto;");
		if (flag) {
			sb.append(" display: block;");
		} else {
			sb.append(" display: none;");
		}
		sb.append("\">");
		indent(sb, divName, count++);
		sb.append("<table border=\"0\" cellpadding=\"1\" cellspacing=\"1\" bgcolor=\"#CCCCCC\" ")
		  .append("width=100%")
		  .append(">");

		chartField(divName, count, comment, paramName, null, instruction, action, w, sb);
		count--;
		indent(sb, divName, count);
		sb.append("</table>");
		count--;
		indent(sb, divName, count);
		sb.append("</div>");
	}

}
