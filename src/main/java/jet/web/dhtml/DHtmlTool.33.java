package jet.web.dhtml;
import jet.report.JetRptTextField;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant{
	void get2DPaper(String s, int id, int top, int left, int height, String title, String bgImage, String icon, String iconClick,
			String upId, String upImage, String upClick, String downId, String downImage, String downClick, StringBuffer f2d) {
        indent(f2d, s, id++);
        f2d.append("<div class=\"titlepanel\" style=\"top: ").append(top)
                .append("px; left: ").append(left)
                .append("px; width: 100%; height: ").append(height).append("px; ");
        if ((bgImage != null) && (bgImage.trim().length() > 0)) {
            f2d.append("background-image: url(").append(bgImage).append(")");
        }
        f2d.append(";\">");
        indent(f2d, s, id);
        if ((icon != null) && (icon.trim().length() > 0)) {
            f2d.append("<img style=\"position: absolute; top: 7px; left: 2px; width: 7px; height: 4px;\" hspace=5 src=\"").append(icon).append("\" align=absMiddle");
            if ((iconClick != null) && (iconClick.trim().length() > 0)) {
                f2d.append(" onclick=\"").append(iconClick).append('"');
            }
            f2d.append(">");
        }
        indent(f2d, s, id);
        if ((title != null) && (title.trim().length() > 0)) {
            f2d.append("<div style=\"position: absolute; top: 1px; left: 20px;\">").append(title).append("</div>");
        }
        if ((upId != null) && (upId.trim().length() > 0)) {
            indent(f2d, s, id);
            f2d.append("<img id=\"").append(upId).append("\" style=\"position: absolute; top: 2px; left: 195px; ").append("width: 16px; height: 16px; ");
            if ((upImage != null) && (upImage.trim().length() > 0)) {
                f2d.append("display: block;\" ");
                if ((upClick != null) && (upClick.trim().length() > 0)) {
                    f2d.append("onclick=\"").append(upClick).append(";\" ");
                }
                f2d.append("alt=up hspace=5 src=\"images/").append(upImage).append("\">");
            } else {
                f2d.append("display: none;\">");
            }
        }
        if ((downId != null) && (downId.trim().length() > 0)) {
            indent(f2d, s, id);
            f2d.append("<img id=\"").append(downId).append("\" style=\"position: absolute; top: 2px; left: 216px; ").append("width: 16px; height: 16px; ");
            if ((downImage != null) && (downImage.trim().length() > 0)) {
                f2d.append("display: block;\" ");
                if ((downClick != null) && (downClick.trim().length() > 0)) {
                    f2d.append("onclick=\"").append(downClick).append(";\" ");
                }
                f2d.append("alt=up hspace=5 src=\"images/").append(downImage).append("\">");
            } else {
                f2d.append("display: none;\">");
            }
        }
        id--;
        indent(f2d, s, id);
        f2d.append("</div>");
    }
	
	private void get3DPaper(RptRuntimeInfo rtInfo, int paperWidth, int paperLevel, StringBuffer sb) {
		sb.append("<table border=0 with=369 align=\"center\" >");
		NewReportInfo q = rtInfo.getNewReportInfo();
		
		String[] tpls = q.getUseableTemplate();
		String imgURL = "", si = getImgSrcPath(rtInfo);
		String dir = si + "template/";
		
		int COL = 3;
		int w = (paperWidth - 10*COL)/COL;
		
		for (int i=0; i<=tpls.length; i++) {
			if (i%COL == 0) {
				if (i>0) {
					sb.append("<tr><td height=10></td></tr>");
				}
				sb.append("<tr>");
				// template icons
				for(int j=0; j<COL; j++){
					if((i+j) >= tpls.length) {
						sb.append("<td width='").append(w).append("'>&nbsp;</td>");
						continue;
					}
					imgURL = dir + q.getTemplateIcon(i+j);
					sb.append("<td align=\"center\" width='").append(w).append("'><img src='").append(escapeHtml(imgURL))
				      .append("' absmiddle style=\"width:42;height:40\" onclick=\"getObj('tpl")
					  .append(i+j).append("').checked=true;changeRptTemplate(null," )
					  .append(265).append(",getObj('tpl").append(i+j).append("'));")
					  .append("\"></td>");
				}
				sb.append("</tr><tr>");
				// template selects
				for(int j=0; j<COL; j++){
					if((i+j) >= tpls.length) {
						sb.append("<td width='").append(w).append("'>&nbsp;</td>");
						continue;
					}
					sb.append("<td align=\"center\" width='").append(w).append("' noWrap><input type='radio' id='tpl").append(i+j).append("' name='tpl'")
				 	 .append(" value='").append(escapeHtml(tpls[i+j])).append("' onclick='changeRptTemplate(null,").append(265)
				 	 .append(",this);'")
				 	 .append((i+j)==q.templateIndex?"checked":"").append("><label style=\"font-size:11px\" for='tpl").append(i+j).append("' noWrap>").append(escapeHtml(tpls[i+j]))
					 .append("</label></td>");
				}
				sb.append("</tr>");
				
			}// if (i%COL == 0) {
		}// for (int i=0; i<=tpls.length; i++) {
		sb.append("</table>\r\n");
	}
	
	private static String escapeHtml(String v) {
		if (v == null) return "";
		StringBuffer r = new StringBuffer(v.length() + 16);
		for (int k = 0; k < v.length(); k++) {
			char ch = v.charAt(k);
			switch (ch) {
				case '&': r.append("&amp;"); break;
				case '<': r.append("&lt;"); break;
				case '>': r.append("&gt;"); break;
				case '"': r.append("&quot;"); break;
				case '\'': r.append("&#39;"); break;
				default: r.append(ch);
			}
		}
		return r.toString();
	}
	
    void getAggFun(String s, int id, int top, int left, int width, int height, String a, String[] b, String[] c, String[] d, int e, String[] f, StringBuffer f2d, RptRuntimeInfo rtInfo)
    {
        getAggFunctions(s, id, top, left, width, height, a, b, c, d, null, e, f, f2d, rtInfo);
    }

    void getAggFunctions(String s, int id, int top, int left, int width, int height, String title, String[] a, String[] b, String[] c, String[] e, int f, String[] d, StringBuffer f2d, RptRuntimeInfo rtInfo) {
        getAllColumnsInCurQry(s, id, top, left, width, height, title, a, b, c, null, f, d, (String[]) null, f2d, rtInfo);
    }

    void getAllColumnsInCurQry(String s, int id, int y, int x, int width, int height, String title, String[] a, String[] b, String[] c, String[] e, int f, String[] d, String[] g, StringBuffer f2d, RptRuntimeInfo rtInfo){
		
		indent(f2d, s, id++);
        f2d.append("<fieldset class=\"fieldsetblock\" style=\"top: ").append(y).append("px; left: ").append(x)
                .append("px; width: ").append(width).append("px; height: ").append(height).append("px;\">");
        
        indent(f2d, s, id);
        f2d.append("<legend id=\"legendbox\">&nbsp;").append(title).append("&nbsp;</legend>");
        
        int top=18;
        int left=18;
        width -= left;
        for (int i = 0; i < b.length; i++) {
            indent(f2d, s, id);
            f2d.append("<input class=\"chbox\"; style=\"top: ").append(top).append("px;\"");
            if ((a != null) && (a.length > i) && (a[i].trim().length() > 0)) {
                f2d.append(" id=\"").append(a[i]).append('"');
            }
            if ((b != null) && (b.length > i) && (b[i].trim().length() > 0)) {
                f2d.append(" name=\"").append(b[i]).append('"');
            }
            f2d.append(" type=\"radio\"");
            if ((c != null) && (c.length > i) && (c[i].trim().length() > 0)) {
                f2d.append(" value=\"").append(c[i]).append('"');
            }
            if ((d != null) && (d.length > i) && (d[i].trim().length() > 0)) {
                f2d.append(" onclick=\"").append(d[i]).append('"');
            }
            if (f == i) {
                f2d.append(" checked");
            }
            f2d.append('>');
            f2d.append("<label ");
            switch(rtInfo.getBrowserName()){
            	case 1:
            	case 2: 
            	case 3:
            	case 4:
					top = 16;
					f2d.append("style=\"left: ").append(left).append("px; top: ").append(top).append("px; width: ").append(width).append("px; overflow: hidden; text-align: left;\"");
					break;
				case 0:	
            		f2d.append("style=\"position: absolute; left: ").append(left).append("px; top: ").append(top).append("px; width: ").append(width).append("px; overflow: hidden; text-align: left;\"");
            		break;
				default:
					break;
            }	
            if((a!=null) && (a.length>0) && (a[i]!=null) && (a[i].length()>0)){
            	if((g!=null) && (g.length>i) && (g[i].trim().length()>0)){
            		f2d.append(" onclick=\"").append(g[i]).append("\"");
            	}
            }
            f2d.append(">");
            
            f2d.append((e != null) && (e.length > i) && (e[i].trim().length() > 0)?e[i]:c[i]).append("</label>");
            if (i < b.length - 1) {
                f2d.append("<br>");
            }
            top += 20;
		}

		id--;
        indent(f2d, s, id);
        f2d.append("</fieldset>");
	}
	
	public StringBuffer getInsertLabel(RptRuntimeInfo rtInfo, String s){
		StringBuffer sb=new StringBuffer(4096);
		int off=0;
		String[] b=new String[]{};
		
		String uri=rtInfo.getUri();
		DialogInfo dlg = rtInfo.getDlgInfo();
		boolean show= dlg.isShow(2);
		off=checkBox(rtInfo, s, off, DHTMLConstant.DLGNAMES[2], 0, 0, -1, -1, dlg.dirty?
			"Insert&nbsp;Label":"Format&nbsp;Label", show?"block":"none",false, "dialog", sb);
		if (show) {
			label(rtInfo, s, off, 11, 12, 80, "Text:", sb);
			String name="val",name1="ty",value="lalGrp";
			textField(s, off, 9, 102, 180, ((JetRptTextField)rtInfo.designInfo.selectedObject).text.get(), "lbldlgtext", rtInfo.getChgSelVal(94+"&"+name1+'='+value+'&'+name, 1), rtInfo.getOnKeyUp(94+"&"+name1+'='+value+'&'+name), sb);

			button(s, off, 9, 300, 80, "", "Submit1", "Properties...", "setDialogConnect('"+"connect"+"','"+88+"')", sb);
			findWOClk(s, off, 41, sb);
			
			button(s, off, 48, 128, 80, 22, "", "Submit0", "OK", rtInfo.getFldOK(DHTMLConstant.DLGNAMES[2]),sb);
			button(s, off, 48, 214, 80, 22, "", "Submit1", "Cancel", rtInfo.dlgCancel(DHTMLConstant.DLGNAMES[2]),sb);
			
			button(s, off, 48, 300, 80, 22, "", "Submit2", "Help", dataDriver(rtInfo, 160), sb);
		}
		off--;
 		indent(sb, s, off);
 		sb.append("</div>");
 		return sb;
	}
	
 	void label(RptRuntimeInfo rtInfo, String s, int id, int y, int x, int width, String label, StringBuffer a){
 		label(rtInfo, s, id, y, x, width, label, null, null, a);
 	}
 	
	void label(RptRuntimeInfo rtInfo, String s, int id, int y, int x, int width, String label, String name, StringBuffer a){
 		label(rtInfo, s, id, y, x, width, label, name, null, a);
 	}
	
	void label(RptRuntimeInfo rtInfo, String s, int id, int y, int x, int width, String label, String name, String color, StringBuffer a){
 		label(rtInfo, s, id, y, x, width, label, name, color, null, a);
 	}
	
	void label(RptRuntimeInfo rtInfo, String s, int off, int top, int left, int width, String label, String name, String color, String visible, StringBuffer a){
 		label(rtInfo, s, off, top, left, width, label, name, color, visible, -1, a);
 	}
	
	void label(RptRuntimeInfo rtInfo, String s, int id, int top, int left, int width, String label, String name, String color, String visible, int fontSize, StringBuffer a){
 		label(rtInfo, s, id, top, left, width, label, name, color, null, visible, fontSize, a);
 	}
	
	void label(RptRuntimeInfo rtInfo, String s, int id, int y, int x, int width, String label, String name, String color, String bgcolor, String visible, int fontSize, StringBuffer a){
 		label(rtInfo, s, id, y, x, width, label, name, color, bgcolor, visible, fontSize, "none", a);
 	}
	
	void label(RptRuntimeInfo rtInfo, String s, int id, int top, int left, int width, String label, String name, String color, String bgcolor, String visible, int fontSize, String overflow, StringBuffer a){
		label(rtInfo, s, id, top, left, width, label, name, color, bgcolor, visible, fontSize, overflow, false, a);
	}
	
	void label(RptRuntimeInfo rtInfo, String s, int id, int top, int left, int width, String label, String name, String color, String bgcolor, String visible, int fontSize, String overflow, boolean showSize, StringBuffer a){
		label(rtInfo, s, id, top, left, width, label, name, color, bgcolor, visible, fontSize, overflow, showSize, "label", a);
	}
	
	void label(RptRuntimeInfo rtInfo, String s, int id, int top, int left, int width, String label, String name, String color, String bgcolor, String visible, int fontSize, String overflow, boolean showSize, String className, StringBuffer a){
		switch(rtInfo.getBrowserName()){
			case 1:
			case 2: 
			case 3:
			case 4:
				top += 2;
				break;
			default:	
				break;
		} 
		indent(a, s, id);
 		a.append("<div ");
		if(name != null && name.length()>0)
			a.append("id=\"").append(name).append("\" ");
		a.append("class=\"").append(className).append("\" style=\"top: ").append(top).append("px; left: ").append(left).append("px; "); 
		if(width > -2) a.append("width: ").append(width).append("px;");
		if(fontSize >= 0) a.append(" font-size: ").append(fontSize).append("px;");
		if (bgcolor != null && bgcolor.length() > 0) 
			a.append(" background-color: ").append(bgcolor);
		if (color != null && color.length() > 0) 
			a.append("; color: ").append(color);
		if (visible != null && visible.length() > 0) 
			a.append("; display: ").append(visible);
		if(overflow != null && overflow.length() > 0)
			a.append("; overflow: ").append(overflow);
		if(showSize)
			a.append("; border-style: solid");
		a.append(";\">").append(label).append("</div>");
	}
	
	
	public StringBuffer getPermission(RptRuntimeInfo ri, String s, int id, boolean isRole, StringBuffer a) {
		SaveInfo sInfo = ri.designInfo.saveInfo;
		
		String pre = Integer.toString(108) + '&' + "hd" + '=';
		Permission obj = isRole? sInfo.getSelectedRolePermission(): sInfo.getSelectedUserPermission();
		if(a==null) a=new StringBuffer(1024);
		indent(a, s, id++);
		a.append("<div id=\"").append(isRole?"rolePolicy":"userPolicy")
		 .append("\" style=\"position: absolute; top: 23px; left: 5px; width: 300px\">");
		int step = 50;
		checkbox(ri, s, id, 0, 0  , step, null, null, null, null, obj.canCreate	, ri.checkBox(pre+6)	, "Visible", a);
		checkbox(ri, s, id, 0, 63 , step, null, null, null, null, obj.canDelete	, ri.checkBox(pre+7)	, "Read", a);
		checkbox(ri, s, id, 0, 124, step, null, null, null, null, obj.canEdit	, ri.checkBox(pre+8)	, "Write", a);
		checkbox(ri, s, id, 0, 186, step, null, null, null, null, obj.canView	, ri.checkBox(pre+9)	, "Delete", a);
		checkbox(ri, s, id, 0, 250, step, null, null, null, null, obj.canExport	, ri.checkBox(pre+10)	, "Execute", a);
		checkbox(ri, s, id, 0, 324, step, null, null, null, null, obj.canPrint	, ri.checkBox(pre+11)	, "Schedule", a);
		checkbox(ri, s, id, 22, 0 , step, null, null, null, null, obj.canSort	, ri.checkBox(pre+12)	, "Grant", a);		
		id--;
		indent(a, s, id);
		a.append("</div>");
		return a;		
	}
	
	public StringBuffer getExec(String uri, String s, String[] a){
		return getExec(getRuntimeInfo(uri), s, a);
	}

	public StringBuffer getExec(String uri, String s, String a){
		return getExec(getRuntimeInfo(uri), s, a);
	}

	public StringBuffer getExec(RptRuntimeInfo rtInfo, String s, String a){
		return getExec(rtInfo, s, new String[]{a});
	}

	public StringBuffer getExec(RptRuntimeInfo rtInfo, String s, String[] a){
		int off=0;
		StringBuffer sb=new StringBuffer(512);
		indent(sb, s, off);
		sb.append(checkBoxClk(rtInfo.frameEnabled));
		indent(sb, s, ++off);
		sb.append("if((window.parent.able != null) && (window.parent.able != undefined ))")
		  .append("window.parent.able=true;else if((window.able != null) && (window.able != undefined ))window.able=true;");
		for(int i=0; i<a.length; i++){
			indent(sb, s, off);
			sb.append(a[i]);
		}
		
		indent(sb, s, off);
		sb.append("hideWaitObj();");

		indent(sb, s, off);
		
		if(rtInfo.frameEnabled)
			sb.append("setFrameLink('").append("connect").append("','").append(rtInfo.getUri()).append('?').append("connect.html").append("');");
		off--;
		indent(sb, s, off);
		sb.append(scriptEnd(rtInfo.frameEnabled));
		return sb;
	}
	

}
