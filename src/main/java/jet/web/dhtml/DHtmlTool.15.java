package jet.web.dhtml;
import java.awt.Point;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptSystemField;

public class DHtmlTool implements DHTMLToolkit,PropertyConstant{
    static final String[] iconFiles = {
        "group.gif", "dbfield.gif","chart.gif", "crosstable.gif",
        "map.gif","subreport.gif", "text.gif", "sum.gif","parameter.gif",
        "sysfield.gif", "image.gif", "udo.gif", "label.gif"
    };
    static final String[] systemFieldNames=JetRptSystemField.getAvaliableNames();
    /**
     * Holds one row of two strings per entry in typeNames, and is used as the option table of the
     * special-field grid.
     */
    static final String[][] pairTable=new String[typeNames.length][2];
   
    String layoutFile ="layout.js";
    String resizeHandler ="doResize()";

    // when true, debugging comments are written into the generated html
    boolean compact;

    /**
     * A negative dim means fill the container. For example, -1 gives "100%", 40 gives "40px" and 0
     * gives "0px".
     */
    void addElement(StringBuffer sb, int dim){
        if(dim<0)
            sb.append("100%");
        else
            sb.append(dim).append("px");
    }
    /**
     * The closing div is written even when the dialog is hidden, so the div from beginStyledDialog
     * is always balanced.
     */
    public StringBuffer getInsertSpecialField(RptRuntimeInfo sp, String id){
        StringBuffer html= new StringBuffer(4096);
        int h=0;
        DialogInfo dlgInfo=sp.getGroupDialog();
        boolean visible=dlgInfo.isShow(10);
        String title= dlgInfo.dirty? "Insert&nbsp;Special&nbsp;Field": "Format&nbsp;Special&nbsp;Field";
        h=beginStyledDialog(sp, id,h, DHTMLConstant.DLGNAMES[10], 0, 0, -1, -1,
            title, visible?"block":"none", false, "dialog", html);
        if(visible){
            label(sp, id, h, 11, 12, 80, "Special&nbsp;Fields:", html);
            // The grid preselects dlgInfo.lastIndex, and its change value is keyed "101&val".
            selectGrid(id, h, 9, 102, 180, "speFld", "", pairTable, dlgInfo.lastIndex,"",
                     sp.getChgSelVal(Integer.toString(101)+"&"+"val", 0),html);
            button(id, h, 9, 300, 80, "","Submit1","Properties...",
                         sp.showPropDlg(DHTMLConstant.DLGNAMES[21]),html);
            findWOClk(id, h, 41, html);
            button(id, h, 48, 128, 80, "", "Submit0","OK", 
                         sp.getFldOK(DHTMLConstant.DLGNAMES[10]) ,html);
            button(id, h, 48, 214, 80, "","Submit1", "Cancel", 
                        sp.dlgCancel(DHTMLConstant.DLGNAMES[10]),html);
            button(id, h, 48, 300, 80, "","Submit2", "Help", getHelpAction(sp, 167),html);
        }
        // h is the depth inside the dialog, as returned by beginStyledDialog. It steps back one so
        // the closing tag lines up with the opening one.
        h--;
        indent(html, id,h);
        html.append("</div>");
        return html;
    }

    void addPlainField(String id, int h , int top, int left, int width,String val, String fieldId,String blurEvent,String keyUp,
                      StringBuffer html){
        addWarningField(id,h,top,left,width,val,null,fieldId,null,false,null,null,keyUp,blurEvent,html);
    }
    void addSortField(String id, int h , int top, int left, int width,String val, String fieldId,String name,
                      String focusEvent,String changeEvent,StringBuffer html){
        addTickField(id,h,top,left,width,val,null,fieldId,name,focusEvent,changeEvent,html);
    }
    /**
     * Each overload in this chain fills one more default (null, false, 0, true or "textfield") and
     * delegates, ending in writeTextInput.
     */
    void addTickField(String id, int h , int top, int left, int width,String val, String align,String fieldId,String name,
                      String focusEvent,String changeEvent,StringBuffer html){
        addToolField(id,h,top,left,width,val,align,fieldId,name,false,focusEvent,changeEvent,html);
    }
    void addToolField(String id, int h , int top, int left, int width,String val, String align,
                      String fieldId,String name,boolean disabled,String focusEvent,String changeEvent,StringBuffer html){
        addToolImageField(id,h,top,left,width,val,align,fieldId,name,disabled,focusEvent,changeEvent,null,html);
    }
    void addToolImageField(String id, int h , int top, int left, int width,String val, String align, String fieldId,
                      String name,boolean disabled,String focusEvent,String changeEvent,String keyUp,StringBuffer html){
        addWarningField(id,h,top,left,width,val,align,fieldId,name,disabled,focusEvent,changeEvent,keyUp,null,html);
    }
    void addWarningField(String id, int h , int top, int left, int width,String val, String align,String fieldId,
                         String name,boolean disabled,String focusEvent,String changeEvent,String keyUp,String blurEvent,StringBuffer html){
        addWrapField(id,h,top,left,width,val,align,fieldId,name,disabled,focusEvent,changeEvent,keyUp,blurEvent,null,html);
    }
    void addWrapField(String id,int h,int top,int left,int width,String val,String align,String fieldId,String name,boolean disabled,String focusEvent,String changeEvent,String keyUp,String blurEvent,String display,StringBuffer html){
       addWideField(id,h,top,left,width,0,val,align,fieldId,name,disabled,focusEvent,changeEvent,keyUp,blurEvent,display,null,html);
    }
    void addWideField(String id,int h,int top,int left,int width,int wideBorder,String val,String align,String fieldId,String name,boolean disabled,String focusEvent,String changeEvent, String keyUp,String blurEvent,String display,String bgColor,StringBuffer html){
        addTextField(id,h,top,left,width,wideBorder,val,align,fieldId,name,disabled,focusEvent,changeEvent,keyUp,blurEvent,display,bgColor,null,null,html);
    }
    void addTextField(String id,int h,int top,int left,int width,int wideBorder,String val,String align,String fieldId,String name,boolean disabled,String focusEvent,String changeEvent, String keyUp,String blurEvent,String display,String bgColor,String borderStyle,String cursor,StringBuffer html){
        addTextFieldSized(id,h,true,top,left,width,wideBorder,val,align,fieldId,name,disabled,focusEvent,changeEvent,keyUp,blurEvent,display,bgColor,borderStyle,cursor,"textfield",html);
    }
    void addTextFieldSized(String id,int h, boolean textFld, int top,int left,int width,int wideBorder,String val,String align,String fieldId,String name,boolean disabled,
                            String focusEvent,String changeEvent, String keyUp,String blurEvent,String display,String bgColor,String borderStyle,String cursor,String styleClass,StringBuffer html){
        addTextInput(id,h,textFld,top,left,width,wideBorder,val,align,fieldId,name,disabled,focusEvent,changeEvent,null,keyUp,blurEvent,display,bgColor,borderStyle,cursor,styleClass,html);
    }
    void addTextInput(String id,int h,boolean textfield,int top,int left,int width,int wideBorder,String val,String align,String fieldId,String name,boolean disabled,
                          String focusEvent,String changeEvent,String keyDown, String keyUp,String blurEvent,String display,String bgColor,String borderStyle,String cursor,String styleClass,StringBuffer html){
         // A null keyPaste here makes keyDown be written as onkeydown.
         writeTextInput(id,h,textfield,top,left,width,wideBorder,val,align,fieldId,name,disabled,focusEvent,changeEvent,keyDown,null,keyUp,blurEvent,display,bgColor,borderStyle,cursor,styleClass,html);
      }
    /**
     * Last step of the text-field overload chain. It writes one indented input tag at depth h.
     */
    void writeTextInput(String id,int h,boolean textfield,int top,int left,int width,int wideBorder,String val,String align,String fieldId,String name,boolean disabled,
                        String focusEvent,String changeEvent,String keyDown,String keyPaste, String keyUp,String blurEvent,String display,String bgColor,String borderStyle,String cursor,String styleClass,StringBuffer html){
        indent(html, id, h);
        // A false textfield flag produces a password input.
        String protocol="text";
        if(!textfield)
            protocol="password";
        // Only the value is escaped, and a null value becomes an empty string.
        html.append("<input type=\"").append(protocol).append("\" value=\"").append((val==null)?"":attrText(val));
        // Every optional attribute starts with a double quote that closes the previous value, and
        // the class append at the end closes the last one. A new attribute inserted here must
        // follow the same pattern, or the tag's quoting breaks.
        if(name!=null && name.length()>0)
            html.append("\" name=\"").append(name);
        if(fieldId!=null && fieldId.length()>0)
            html.append("\" id=\"").append(fieldId);
        html.append("\" class=\"").append(styleClass).append("\" ");
        if(disabled) html.append(" disabled");
         html.append(" style=\"top: ").append(top).append("px; ");
        // Only left values of -2 or less drop both left and width. -1 is still written, as "left:
        // -1px".
        if(left>-2)
            html.append("left: ").append(left).append("px; width: ").append(width).append("px;");

        // A border width is written only when it is positive. 0 keeps the style class's border.
        if(wideBorder>0)
            html.append(" border-width:").append(wideBorder).append("px; ");
        if(align!=null&&align.trim().length()>0)
            html.append(" text-align: ").append(align).append(';');
        if(display!=null&&display.trim().length()>0)
            html.append(" display: ").append(display).append(';');
        if(bgColor!=null&&bgColor.trim().length()>0)
            html.append(" background-color: ").append(bgColor).append(';');
        if(borderStyle!=null&&borderStyle.trim().length()>0)
            html.append(" solid: ").append(borderStyle).append(';');
        if(cursor!=null&&cursor.trim().length()>0)
            html.append(" cursor: ").append(cursor).append(';');
        html.append('"');

        if(focusEvent==null||focusEvent.trim().length()==0){
            focusEvent="document.onmousemove=''; select(this);";
        }else
            focusEvent=focusEvent+";document.onmousemove=''; select(this);";
            // This runs for both branches above, so every input gets an onfocus. The caller's
            // handler runs first, then the mousemove reset and select(this). The script uses
            // single quotes because it sits inside a double-quoted attribute.
            html.append(" onfocus=\"").append(focusEvent).append("\"");
        if(changeEvent!=null&&changeEvent.trim().length()>0)
            html.append(" onchange=\"").append(changeEvent).append('"');
        
        // When keyPaste is null, keyDown goes to onkeydown. When keyPaste is non-empty, keyDown
        // goes to onkeypress and keyPaste to onpaste. When keyPaste is blank but not null, neither
        // is written.
        if(keyDown!=null&&keyDown.trim().length()>0){
           if(keyPaste==null) 
               html.append(" onkeydown=\"").append(keyDown).append('"');
           else if(keyPaste!=null&&keyPaste.trim().length()>0){
               html.append(" onkeypress=\"").append(keyDown).append('"');
               html.append(" onpaste=\"").append(keyPaste).append('"');
           }
        }   
        // A caller's keyUp is written as-is only when both blurEvent and changeEvent are null.
        // blurEvent is then set to empty, so onblur gets only the mousemove reset. Otherwise keyUp
        // is replaced by an Enter (keyCode 13) handler that blurs the field, which fires the
        // caller's change or blur handler.
        if(keyUp!=null&&keyUp.trim().length()>0){
            if(blurEvent==null&&changeEvent==null){
              html.append(" onkeyup=\"").append(keyUp).append('"');
              blurEvent="";
            }else
              html.append(" onkeyup=\"if (event.keyCode == 13) {this.blur();}\" ");
        }else{
            // With no keyUp, Enter-to-blur is added only when there is a non-empty blur handler.
            if(blurEvent!=null&&blurEvent.trim().length()>0)
                html.append(" onkeyup=\"if (event.keyCode == 13) {this.blur();}\" ");
        }
        // onblur is always written and always ends by restoring document.onmousemove to
        // hideSystemSelect, after any caller handler. This pairs with the reset done on focus.
        if(blurEvent==null||blurEvent.trim().length()==0)
            blurEvent = "document.onmousemove = hideSystemSelect; ";
        else
            blurEvent = blurEvent+";"+"document.onmousemove = hideSystemSelect; ";
       
        html.append(" onblur=\"").append(blurEvent).append("\" ");
        html.append(">");
}
    /**
     * Every menuitem overload fills defaults and ends in the full version. The defaults are
     * autoHide false, activeVal true, check false, imgID null, enabled true, clickWhenDisabled
     * false and value null.
     */
    void menuitem(RptRuntimeInfo sp, String id, int h,String itemId, int top, int width, String name, String clickID, boolean autoHide, StringBuffer html) {
          menuitem(sp, id, h, itemId, top, width, name, clickID, autoHide, true, html);
      }
      /**
       * The debug comment is written only when compact is true. h goes up after each opening
       * indent and down before each closing div.
       */
      public StringBuffer getWaiting(String id) {
        StringBuffer html = new StringBuffer(512);
        int h = 0;
        if(compact){
            indent(html,id,h);
            html.append("<!-- Waiting --->");
        }
        indent(html, id,h++);
        html.append("<div id='").append("divWait").append("' style='background-color:#FF0000' width='100%' height='100%' align='center' onmousedown='return false'>");
        html.append("<div id=").append("divWait").append(" style=\"position: absolute; width: 250px; height: 100px; visibility: hidden; border: 1px solid #000000;")
                .append(" filter: progid:DXImageTransform.Microsoft.Shadow(color='#666666', Direction=135, Strength=3);")
                .append(" z-index: 500; cursor: pointer; background-image: url(images/bg_load.gif)\"")
                .append(" onclick=\"closeWaitObj()\" onlosecapture=\"\">");
        indent(html, id, h++);
        html.append("<div style=\"position: absolute; top: 0px; width: 28px; height: 98px; background #909790\">&nbsp;</div>");
        indent(html, id, h);
        html.append("<div style=\"position: absolute; top: 0px; left: 28px; width: 70px; height: 70px;\">")
        .append("<br><img width=\"50%\" height=\"50%\" src=\"images/hourglass.gif\"></div>");
        indent(html, id, h);
         html.append("<div style=\"position: absolute; top: 0px; left: 98px; width: 152px; height: 15px;\"></div>");
        indent(html, id, h);
        html.append("<div style=\"position: absolute; top: 15px; left: 98px; width: 150px; height: 50px;\" valign=middle>")
        .append("<font color=blue size=1em family=\"Verdana, Arial, MS Sans Serif\">")
                .append("Wait...<br>Server is processing your request</font></div>");
        indent(html, id, h);
        html.append("<div style=\"position: absolute; top: 70px; left: 28px; width: 222px; height: 30px;\" align=center>")
        .append("<span id=close ")
                .append("style=\"border-right: #000000 1px solid; BORDER-TOP: #000000 1px solid; font-size: 13px; Z-INDEX: 500;")
                .append(" filter: progid:DXImageTransform.Microsoft.Shadow(color='#666666', Direction=135, Strength=5);")
                .append("border-left: #000000 1px solid; cursor: pointer; BORDER-BOTTOM: #000000 1px solid; background-color: #faebd7\">")
        .append("&nbsp;&nbsp;Cancel&nbsp;&nbsp;</span>");
        h--;
        indent(html, id, h);
        html.append("</div>");
        h--;
        // Three closers end the bottom strip, the shadowed box and the outer red div, in that
        // order.
        indent(html, id, h);
        html.append("</div>");
        html.append("</div>");

	return html;
      }
    /**
     * Copies exactly sb.length() chars, so an empty buffer gives an empty array.
     */
    public char[]  getChars(StringBuffer sb){
       int len=sb.length();
       char[] v=new char[len];
       sb.getChars(0,len,v,0);
       return v;
    }
    /**
     * Escapes the five characters that can end or alter a quoted attribute. Single quotes become
     * &#39;, so the result works inside either quote style. For example, a"b<c becomes
     * a&quot;b&lt;c. The extra 16 chars of capacity leave room for a few entities before the
     * buffer grows.
     */
    private static String attrText(String s){
       StringBuffer sb=new StringBuffer(s.length()+16);
       for(int i=0;i<s.length();i++){
           char c=s.charAt(i);
           switch(c){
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
    public void setDebug(boolean compact){
        this.compact=compact;
    }
    void menuitem(RptRuntimeInfo sp, String id, int h,String itemId, int top, int width, String name, String clickID, StringBuffer html) {
          menuitem(sp, id, h, itemId, top, width, name, clickID,false, html);
      }
      void menuitem(RptRuntimeInfo sp, String id, int h, String itemId, int top, int width, String name, String clickID, boolean autoHide, boolean activeVal, StringBuffer html) {
          menuitem(sp, id, h, itemId, top, width, name, clickID, autoHide, activeVal, false, html);
      }
      void menuitem(RptRuntimeInfo sp, String id, int h,String itemId, int top, int width, String name, String clickID, boolean autoHide, boolean activeVal, boolean check, StringBuffer html) {
          menuitem(sp,id,h,itemId,top,width,name,clickID,autoHide,activeVal,check,null,html);
      }
      void menuitem(RptRuntimeInfo sp, String id, int h,String itemId, int top, int width, String name, String clickID, boolean autoHide, boolean activeVal, boolean check, String imgID, StringBuffer html) {
          menuitem(sp,id,h,itemId,top,width,name,clickID,autoHide,activeVal,check,imgID,true,html);
      }
      void menuitem(RptRuntimeInfo sp, String id, int h,String itemId, int top, int width, String name, String clickID, boolean autoHide, boolean activeVal, boolean check, String imgID,boolean enabled, StringBuffer html) {
          menuitem(sp,id,h,itemId,top,width,name,clickID,autoHide,activeVal,check,imgID,enabled,false,html);
      }
      void menuitem(RptRuntimeInfo sp, String id, int h,String itemId, int top, int width, String name, String clickID, boolean autoHide, boolean activeVal, boolean check, String imgID,boolean enabled, boolean clickWhenDisabled, StringBuffer html) {
          menuitem(sp, id,h, itemId, top, width, name, null, clickID, autoHide, activeVal, check, imgID, enabled, clickWhenDisabled,html);
      }
      /**
       * Writes one menu item at depth h and leaves h unchanged for the caller. The inner margin
       * and label divs are indented one level deeper.
       */
      void menuitem(RptRuntimeInfo sp, String id, int h, String itemId, int top, int width, String name, String value, String clickID, boolean autoHide, boolean activeVal, boolean check, String imgID,boolean enabled, boolean clickWhenDisabled,StringBuffer html) {
          indent(html, id, h++);
          html.append("<div ");
          if(itemId!=null){
            html.append("id=\"").append(itemId).append("\" ");
            html.append("name=\"").append(itemId).append("\" ");
          }
          if(value!=null)
              html.append(" value=\"").append(value).append("\" ");
          html.append("class=\"menuitem\" style=\"top: ").append(top).append("px; width: ").append(width).append("px;");
          // Disabled items are dimmed by browser code: 0 uses the alpha filter, 1 to 4 use
          // -moz-opacity. Any other code gets no dimming.
          if(!enabled) {
              switch(sp.getBrowserName()) {
              case 0:
                  html.append(" filter: alpha(Opacity=25);");
                  break;
              case 1:
              case 2:
              case 3:
              case 4:
                  html.append(" -moz-opacity:0.25;");
              }
          }
          html.append("\" onmouseover=\"menuItemOver(this)");
          if(autoHide) html.append(";hidePoppedSheet()");
          html.append("\" onmouseout=\"menuItemOut(this)\"");
          if(clickID!=null&&(enabled || clickWhenDisabled)) html.append(" onclick=\"hideSheets();menuItemOut(this);").append(clickID).append('"'); //don't execute "hideSheets()" for disabled menu item
          html.append(">");
  
          indent(html, id, h);
          html.append("<div id=\"margin\">");
          html.append("<img ");
          if(imgID!=null)
              html.append("id=\"").append(imgID).append("\" ");
          // The check image is always written and only toggled by display, so an imgID lets script
          // check or uncheck the item in place.
          html.append("alt=\"\" src=\"").append(getImgSrc(sp, "menucheck.gif")).append("\" border=\"0\" style=\"display: ")
              .append(check ? "block;" : "none;").append("\"></div>");
  
          indent(html, id, h);
          // The label is 15px narrower than the item. For example, a width of 150 gives a 135px
          // label.
          html.append("<div id=\"menulabel\" style=\"width: ").append(width-15).append("px;\">");
          html.append("&nbsp;").append(name).append("</div>");
          h--;
          indent(html, id, h);
          html.append("</div>");
      }

      /**
       * Each menu is an empty div with a fixed id. The drill-down and drill-up menus are written
       * only when drillEnabled, and the filter menu only when filterEnabled.
       */
      public StringBuffer getReportPopupMenus(RptRuntimeInfo rp, String id) {
          int h = 0;
          StringBuffer html = new StringBuffer(512);
          comment(html,id,h,"Popup Menu");
          html.append("<div id=\"popout\">");
          indent(html, id, 0);
          html.append("</div>");
          if(rp.drillEnabled) {
              comment(html,id,h,"Drill Down Popup Menu");
              html.append("<div id=\"ddpopout\">");
              indent(html, id, 0);
              html.append("</div>");
              comment(html,id,0,"Drill Up Popup Menu");
              html.append("<div id=\"dupopout\">");
              indent(html, id, 0);
              html.append("</div>");
          }
  
          if(rp.filterEnabled){
             comment(html,id,h,"Filter Popup Menu");
             html.append("<div id=\"").append("popFilterMenu").append("\">");
             indent(html, id, 0);
             html.append("</div>");
          }
          return html;
      }
  
      /**
       * dlgIndex 49 builds the Top N dialog. Any other value builds Bottom N with dialog 50. The
       * view-state string is "227&ty=1" for top and "227&ty=2" for bottom. Unlike the other
       * dialogs, the body is always written.
       */
      public StringBuffer getFilterNDlg(RptRuntimeInfo rp, String id, int h, int buttonTop, int dlgIndex) {
          StringBuffer html = new StringBuffer(4096);
          boolean topN=(dlgIndex==49)? true:false;
          String viewStateExpr = Integer.toString(227)+"&"
          + "ty" + '=' + (topN ? '1' : '2');
          int top;
          if(topN) {
              top = beginPopupDialog(rp, id,h, DHTMLConstant.DLGNAMES[49],  buttonTop, 0, -1, -1, null, "block", false, html);
          } else {
              top = beginPopupDialog(rp, id,h, DHTMLConstant.DLGNAMES[50], buttonTop, 0, -1, -1, null, "block", false, html);
          }
          label(rp, id,top, 10, 12, 60, (topN ? "Top&nbsp;N:&nbsp;" : "Bottom&nbsp;N:&nbsp;"), html);
          // The count field starts at 5, and its key handler receives the same view-state string
          // as OK.
          addWrapField(id,top,10,80,198,"5",null,"tfn",null,false,null,null,rp.filterNumKeyUp(viewStateExpr),null,"block",html);
          findWOClk(id,top, 40, html);
          button(id,top, 46, 28, 80, null,null,"OK",
                         rp.getPopFilterOk(viewStateExpr, "tfn", true), html);
          button(id,top, 46, 114, 80, null,null,"Cancel",rp.dialogCancel(),html);
          button(id,top, 46, 200, 80, null,null,"Help", getHelpAction(rp, 156), html);
          // top is the depth inside the popup, so it is stepped back one before the closing div.
          top--;
          indent(html, id,top);
          html.append("</div>");
          return html;
  
  
      }
      public StringBuffer getGrpCriterDlg(RptRuntimeInfo sp, String id, int h){
          StringBuffer html= new StringBuffer(4096);
          DialogInfo dlgInfo=sp.getGroupDialog();
          Point point = getDialogLocation(sp, 400, 280);
          boolean visible=dlgInfo.isShow(36);
          // A hidden dialog passes null rather than "none" as its display value.
          int top=beginDialog(sp, id, h, DHTMLConstant.DLGNAMES[36], point.y, point.x, 400,280, "Criteria", visible ? "block" : null, html);
  
          if(visible){
              // When the dialog is visible, the current design object must be a JetRptGroupPanel,
              // or this cast throws ClassCastException.
              JetRptGroupPanel panel=(JetRptGroupPanel)sp.designInfo.currentObject;
              boolean add=panel.keepOthers.get();
              label(sp, id, top, 28, 12,240, "User&nbsp;defined&nbsp;grouping&nbsp;criteria:", html);
              StringBuffer s=getGroupCriterTable(sp, id,top);
              // The criteria table is built in its own buffer and copied in here at the current
              // position.
              html.append(getChars(s));
              checkbox(sp, id, top, 178, 12, 90, "keepval", null, null, null, add, sp.checkBoxClk(149), "Keep&nbsp;values&nbsp;outside&nbsp;of&nbsp;the&nbsp;range&nbsp;in&nbsp;a&nbsp;special&nbsp;group",html);
              label(sp, id, top, 208, 14, 180, "Name&nbsp;for&nbsp;the&nbsp;special&nbsp;group:", html);
              // The name field for the special group is disabled whenever the keep-values box is
              // unchecked.
              addToolImageField(id, top, 208, 192, 188, panel.othersName.get(),null,  "criotherval", null, !add, null, null,sp.getOnKeyUp(Integer.toString(150)+"&"+"val"), html);
              button(id, top, 240, 20, 60,null,null , "Add", "setConnect('" +"connect"+"','"+ 146 + "')", html);
              button(id, top, 240, 95, 60,null,null, "Remove", "criteriaOP('" +"connect"+"','" + 147 + "&"
                                             +"row"+ '=' + "')", html);
              button(id, top, 240, 170, 60,null,null, "OK", "setConnect('" +"connect"+"','"+ 151 + "')", html);
              button(id, top, 240, 245, 60,null,null, "Cancel", sp.dlgCancel(DHTMLConstant.DLGNAMES[36]), html);
              button(id, top, 240, 320, 60,null,null, "Help", "clk", html);
          }
          top--;
          indent(html, id, top);
          html.append("</div>");
          return html;
      }
}
