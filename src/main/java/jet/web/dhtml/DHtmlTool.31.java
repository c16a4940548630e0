package jet.web.dhtml;

import java.util.Vector;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.datastream.JRObjectResult;
import jet.groupengine.GroupModel;
import jet.report.JetRptSystemField;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant {

    static final String[] iconFiles = new String[] { "group.gif", "dbfield.gif", "chart.gif", "crosstable.gif",
                                                    "map.gif", "subreport.gif", "text.gif", "sum.gif",
                                                    "parameter.gif", "sysfield.gif", "image.gif", "udo.gif", "label.gif" };
									   
	static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();

    void list(String indentStr, int indentW, int top, int left, int width, int height,
			  String id, String name, String[] texts, boolean multiple, String onfocus, String onclick, 
			  String onchange, int selIndex, StringBuffer sbuffer) {
    	// The opening tag is written at indentW, the options one level deeper, and the closing tag
    	// back at indentW.
    	indent(sbuffer, indentStr, indentW++);
		sbuffer.append("<select");
	    if(name!=null && name.trim().length()>0)
	    	sbuffer.append(" name=\"").append(name).append('\"');
	    if(id!=null && id.trim().length()>0)
	    	sbuffer.append(" id=\"").append(id).append('\"');
		sbuffer.append(" class=\"list\" style=\"top: ").append(top).append("px; left: ");
		sbuffer.append(left).append("px; width: ").append(width).append("px; height: ").append(height).append("px;\"");
		sbuffer.append(" size=\"2\"");
		if(multiple)
			sbuffer.append("Multiple");
	    if(onfocus!=null && onfocus.trim().length()>0)
	    	sbuffer.append(" onfocus=\"").append(onfocus).append('\"');			    	
	    if(onclick!=null && onclick.trim().length()>0)
	    	sbuffer.append(" onclick=\"").append(onclick).append('\"');			    	
	    if(onchange!=null && onchange.trim().length()>0)
	    	sbuffer.append(" onchange=\"").append(onchange).append('\"');
		sbuffer.append(">");
		// An out-of-range selIndex falls back to the first option. For example, 5 with three texts
		// selects index 0. Only one option is ever marked selected, even when multiple is set. An
		// empty texts array emits no options.
		int selI = selIndex >= 0 && selIndex < texts.length ? selIndex : 0;
		for(int i=0; i<texts.length; i++) {
	    	indent(sbuffer, indentStr, indentW);
	    	sbuffer.append("<option value=\"").append(encodeHtml(texts[i])).append('\"').append(i==selI?" selected":"").append('>').append(encodeHtml(texts[i])).append("</option>");
	    }
		indentW--;
		indent(sbuffer, indentStr, indentW);
		sbuffer.append("</select>");
    }

    void list(String indentStr, int indentW, int top, int left, int width, int height,
			  String id, String name, String[][] texts, boolean multiple, String onfocus, String onclick, 
			  String onchange, int selIndex, StringBuffer sbuffer) {
    	indent(sbuffer, indentStr, indentW++);
		sbuffer.append("<select");
	    if(name!=null && name.trim().length()>0)
	    	sbuffer.append(" name=\"").append(name).append('\"');
	    if(id!=null && id.trim().length()>0)
	    	sbuffer.append(" id=\"").append(id).append('\"');
		sbuffer.append(" class=\"list\" style=\"top: ").append(top).append("px; left: ");
		sbuffer.append(left).append("px; width: ").append(width).append("px; height: ").append(height).append("px;\"");
		sbuffer.append(" size=\"2\"");
		if(multiple)
			sbuffer.append("Multiple");
	    if(onfocus!=null && onfocus.trim().length()>0)
	    	sbuffer.append(" onfocus=\"").append(onfocus).append('\"');			    	
	    if(onclick!=null && onclick.trim().length()>0)
	    	sbuffer.append(" onclick=\"").append(onclick).append('\"');			    	
	    if(onchange!=null && onchange.trim().length()>0)
	    	sbuffer.append(" onchange=\"").append(onchange).append('\"');
		sbuffer.append(">");
		int selI = selIndex >= 0 && selIndex < texts.length ? selIndex : 0;
		for(int i=0; i<texts.length; i++) {
	    	indent(sbuffer, indentStr, indentW);
	    	// Each row is a pair: column 0 is the submitted value and column 1 is the shown text,
	    	// so every row needs at least two entries.
	    	sbuffer.append("<option value=\"").append(encodeHtml(texts[i][0])).append('\"').append(i==selI?" selected":"");
	    	sbuffer.append('>').append(encodeHtml(texts[i][1])).append("</option>");
	    }
		indentW--;
		indent(sbuffer, indentStr, indentW);
		sbuffer.append("</select>");
    }

    /**
     * Returns null for null input. Each character is handled once, so an '&' produced by an entity
     * is never escaped a second time. For example, "a<b" becomes "a&lt;b".
     */
    private static String encodeHtml(String s) {
		if(s == null)
			return null;
		StringBuffer out = new StringBuffer(s.length() + 16);
		for(int i=0; i<s.length(); i++) {
			char c = s.charAt(i);
			switch(c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
    }
    
    void drawSortList(RptRuntimeInfo rti, String indentStr, int indentW, int top, int left, int width,
    		int height, String id, Vector vName, Vector vOrder, String onClk, String onFoc, 
    		String onChg, int curSel, StringBuffer sbuffer) {
		// A null vName produces an empty sort container.
		int count = vName==null ? 0 : vName.size();	
		indent(sbuffer, indentStr, indentW++);
		sbuffer.append("<div class=\"sortList\" id=\"").append(id).append("\"");
		sbuffer.append(" style=\"top: ").append(top).append("px; left: ");
		sbuffer.append(left).append("px; width: ").append(width).append("px; height: ").append(height).append("px;\">");
		if(count > 0) {
			int height2 = 0, order;
			for(int i=0; i<count; i++) {
				// vOrder must have at least as many entries as vName. Rows are stacked 20 px
				// apart, and the flag passed is true when the order code is 0.
				order = GroupModel.getOrderForString((String)vOrder.elementAt(i));
				writeBrowserItem(rti, indentStr, indentW, height2, (String)vName.elementAt(i), order==0, onClk, onFoc, onChg, false, sbuffer);
				height2 += 20;
			}
		}
		indentW--;
		indent(sbuffer, indentStr, indentW);
		sbuffer.append("</div>");
    }

    void findContentClk(RptRuntimeInfo rti, String indentStr, int indentW,
    		String layer, boolean showDialog, String editor, String propPanel, 
		    StringBuffer sbuffer, String nothing) {
		String[] listStrs;
		int left, top, topDelta, leftDelta, topPanel, leftPanel, leftPre;
		String selChange = rti.propSelChange();
		String blur = rti.propTFBlur();
		String keyup = rti.propTFKeyup();
		left = 12;
		leftDelta = 268;
		leftPanel = 380;
		topDelta = 32;
		top = left;
		String listChange;
		
		// beginSortPanel opens the panel div and returns the indent inside it. The div is closed
		// at the end of this method.
		int indentWTmp = beginSortPanel(indentStr, indentW, layer, showDialog, sbuffer);
		PropertyInfo pi = getPropertyInfo("TopLine", rti);
		label(rti, indentStr, indentWTmp, top, left, 70, "Top&nbsp;Line:", sbuffer);
		listStrs = pi.valueList;
		listChange = selChange;
		// For select properties, pi.value must be an Integer index into pi.valueList.
		selectBox(indentStr, indentWTmp, top, 102, 130, pi.name, null, listStrs, ((Integer)pi.value).intValue(), null, listChange, sbuffer);

		pi = getPropertyInfo("BottomLine", rti);
		label(rti, indentStr, indentWTmp, top, leftDelta+left, 70, "Bottom&nbsp;Line:", sbuffer);
		listStrs = pi.valueList;
		listChange = selChange;
		selectBox(indentStr, indentWTmp, 12, 380, 130, pi.name, "", listStrs, ((Integer)pi.value).intValue(), null, listChange, sbuffer);
		
		top += topDelta;
		pi = getPropertyInfo("LeftLine", rti);
		label(rti, indentStr, indentWTmp, top, left, 70, "Left&nbsp;Line:", sbuffer);
		listStrs = pi.valueList;
		listChange = selChange;
		selectBox(indentStr, indentWTmp, top, 102, 130, pi.name, "", listStrs, ((Integer)pi.value).intValue(), null, listChange, sbuffer);

		pi = getPropertyInfo("RightLine", rti);
		label(rti, indentStr, indentWTmp, top, leftDelta+left, 70, "Right&nbsp;Line:", sbuffer);
		listStrs = pi.valueList;
		listChange = selChange;
		selectBox(indentStr, indentWTmp, top-2, 380, 130, pi.name, "", listStrs, ((Integer)pi.value).intValue(), null, listChange, sbuffer);
		
		// Rows sit at top 12, 44, 78 and 110. The third row gets 2 extra pixels.
		top += topDelta+2;
		leftPre = 102;
		pi = getPropertyInfo("BorderWidth", rti);
    	label(rti, indentStr, indentWTmp, top, left, 90, "Border&nbsp;Width:", sbuffer);
    	addNumberField(indentStr, indentWTmp, top-2, leftPre, 130, pi.value.toString(), pi.name, blur, keyup, sbuffer);
    	
		pi = getPropertyInfo("BorderColor", rti);
		label(rti, indentStr, indentWTmp, top, leftDelta+left, 100, "Border&nbsp;Color:", sbuffer);
		drawColorCombo(rti, indentStr, indentWTmp, top-2, leftPanel, 150, null, pi, sbuffer);

		top += topDelta;
		topPanel = top-2;
		pi = getPropertyInfo("Shadow", rti);
		String checkClk;
		// Advanced users get a plain checkbox and color row. Everyone else gets both inside a
		// "Show" fieldset.
		if (rti.advanceUserEnabled) { 
			label(rti, indentStr, indentWTmp, top, left, 70, "Shadow:", sbuffer);
			drawCheckbox(rti, indentStr, indentWTmp, topPanel, leftPre, 150, pi, sbuffer);
	
			pi = getPropertyInfo("ShadowColor", rti);
			label(rti, indentStr, indentWTmp, top, leftDelta+left, 100, "Shadow&nbsp;Color:", sbuffer);
			drawColorCombo(rti, indentStr, indentWTmp, topPanel, leftPanel, 150, null, pi, sbuffer);
		} else {
			JetProperty prop = rti.designInfo.propertyOwner.nameToProperty("Shadow");
			checkClk = rti.checkBoxClk_gry();
			boolean checked = true;

			sbuffer.append("<fieldset class=\"fieldsetblock\" style=\"top: ").append(top).append("px; left: ").append(left);
			sbuffer.append("px; width: 510px; height: 50px;\">");
			indent(sbuffer, indentStr, indentWTmp++);
			sbuffer.append("<legend id=\"legendbox\">Show");
			indentWTmp--;
			indent(sbuffer, indentStr, indentWTmp);
			sbuffer.append("</legend>");
			int left2 = 10;
			// browser name 0 gets a larger offset inside the fieldset
			if(rti.getBrowserName()==0) {
				left2 = 20;	
			}
			// When no other property drives Shadow, the box reflects the current value, which is
			// checked when the value text is "true". Otherwise it is forced checked with the extra
			// flags set.
			if(!prop.isChangeByOther()) {
				boolean selected = pi.valueList[((Integer)pi.value).intValue()].equals("true");
				checkbox(rti, indentStr, indentWTmp, left2, topDelta, 66, pi.name, null, pi.name, null, selected,
			         false, checkClk, "Shadow", sbuffer);
			}
			else {
				checkbox(rti, indentStr, indentWTmp, left2, topDelta, 66, pi.name, null, pi.name, null, checked,
			         false, checkClk, "Shadow", true, true, sbuffer);			
			}
			pi = getPropertyInfo("ShadowColor", rti);
			// Positions here are relative to the fieldset, so left2 is passed in the top argument.
			label(rti, indentStr, indentWTmp, left2, 266, 100, "Shadow&nbsp;Color:", sbuffer);
			drawColorCombo(rti, indentStr, indentWTmp, left2-2, 366, 150, null, pi, sbuffer);
			sbuffer.append("</fieldset>");			
		}
		
    	indentWTmp--;
    	indent(sbuffer, indentStr, indentWTmp);
		sbuffer.append("</div>");
    }

    void findMCClk(RptRuntimeInfo rti, String indentStr, int indentW,
    		String layer, boolean showDialog, String editor, StringBuffer sbuffer) {
		String selCombo = rti.propSelCombo();
		String blur = rti.propTFBlur(), keyup = rti.propTFKeyup();
		String[] nullStrs = new String[0];
		int left, top;
		left = 12;
		top = left;
		
		int indentWTmp = beginSortPanel(indentStr, indentW, layer, showDialog, sbuffer);
		PropertyInfo pi = getPropertyInfo("Height", rti);
		label(rti, indentStr, indentWTmp, top, left, 80, "Height:", sbuffer);
    	addNumberField(indentStr, indentWTmp, top, left+68, 130, pi.value.toString(), pi.name, blur, keyup, sbuffer);
    	
		pi = getPropertyInfo("Background", rti);
		label(rti, indentStr, indentWTmp, top, 260, 80, "Background:", sbuffer);
		drawColorCombo(rti, indentStr, indentWTmp, top, 380, 150, null, pi, sbuffer);
		
    	indentWTmp--;
    	indent(sbuffer, indentStr, indentWTmp);
		sbuffer.append("</div>");
    }

    
    StringBuffer chartAxis(String indentStr, int indentW, String id, String[] axis,
					String onClk, String onSortClk, int[] sortIndexes) {
    	StringBuffer sbuffer = new StringBuffer();	
    	indent(sbuffer, indentStr, indentW++);
		sbuffer.append("<div id=\"").append(id).append("\" style=\"").append("position: absolute; top: 22; left: 0px;");
		sbuffer.append(" width: 242px; height: 70px; overflow: hidden;\">");

		indent(sbuffer, indentStr, indentW++);
		sbuffer.append("<table id=col cellSpacing=1 cellPadding=2 width=242 bgColor=#909090 border=0>");

		indent(sbuffer, indentStr, indentW++);
    	sbuffer.append("<tbody>");
		
		// Blank axis entries are skipped but keep their index i, so click indexes and sortIndexes
		// stay aligned with the axis array rather than with visible rows.
		for(int i=0; i<axis.length; i++) {
			if(axis[i].trim().length()>0) {
				indent(sbuffer, indentStr, indentW++);
				sbuffer.append("<tr>");
				
				indent(sbuffer, indentStr, indentW);
				// onClk must end partway through a script call with an open quote, because the row
				// index and "')" are appended here. For example, "pick('" gives "pick('2')".
				sbuffer.append("<td width=222 class=\"chartField\" noWrap onclick=\"").append(onClk).append(i).append("')\">");
				sbuffer.append(axis[i]);
				indent(sbuffer, indentStr, indentW);
				sbuffer.append("</td>");
				
				if(sortIndexes!=null) {
					indent(sbuffer, indentStr, indentW++);
					sbuffer.append("<td width=20 vAlign=\"center\" align=\"center\" class=\"chartField\" noWrap>");
	
					indent(sbuffer, indentStr, indentW);
					sbuffer.append("<IMG height=16 width=16 alt=\"\" src=\"");
					// sortIndexes needs at least axis.length entries. 0 shows no sort, 1 shows
					// ascending, and any other value shows descending.
					if(sortIndexes[i]==0) 
						sbuffer.append("images/nosort.gif");
					else if(sortIndexes[i]==1)
						sbuffer.append("images/ascending.gif");
					else
						sbuffer.append("images/descending.gif");
					sbuffer.append("\" border=0 onclick=\"").append(onSortClk).append("\">");
					
					indentW--;
					indent(sbuffer, indentStr, indentW);
					sbuffer.append("</td>");
				}
				indentW--;
				indent(sbuffer, indentStr, indentW);
				sbuffer.append("</tr>");
			}
		}
		
		indentW--;
		indent(sbuffer, indentStr, indentW);
    	sbuffer.append("</tbody>");

		indentW--;
		indent(sbuffer, indentStr, indentW);
		sbuffer.append("</table>");

    	indentW--; 
    	indent(sbuffer, indentStr, indentW);
		sbuffer.append("</div>"); 
    	return sbuffer;
    } 

    private void findPageCh(RptRuntimeInfo rti, JetObject editor, String propPanel, String method) throws Exception {
		if(rti==null)
		    throw new Exception ("Unknow runtimeInfo !");
		// method is used as the session key. The call fails unless that entry holds a result whose
		// template is a JetObject.
		JRObjectResult objectResult = (JRObjectResult)rti.getSessionMap().get(method);
		JetObject targetCS = objectResult==null?null : (JetObject)objectResult.getTemplate();
		if(targetCS==null)
		    throw new Exception ("Unknow object id !");
    }

	/**
	* Get 'New' menu sheet
	* @param path macro path
	* @param pre macro path prefix
	* @return menubar sheet
	*/
	public StringBuffer getNewMenu(String path, String pre, int yLayout, int xIE) {
		// -1 is passed for xLayout, isKeyX and keyX.
		return getNewMenu(path, pre, yLayout, -1, xIE, -1, -1);	
	}	

	/**
	* Get 'New' menu sheet
	* @param path macro path
	* @param pre macro path prefix
	* @return menubar sheet
	*/
	public StringBuffer getNewMenu(String path, String pre, int yLayout, int xLayout, int xIE, int isKeyX, int keyX) {
		RptRuntimeInfo ri = findRuntimeInfo(path);
		// The runtime info is locked before any menu is built. When no runtime info is found for
		// the path, null is passed on to the menubar.
		if(ri!=null)
			ri.locked=true;
		StringBuffer sbuffer = getNewMenubar(ri, pre, yLayout, xLayout, xIE, isKeyX, keyX, null);
		// The sheets are appended in a fixed order: new, report, edit, view, navigation, with the
		// prefix between them.
		sbuffer.append(pre).append(
			getNewMenuSheet(path, pre, yLayout));
		sbuffer.append(pre).append(
			getReportMenuSheet(path, pre, yLayout).toString()).append(pre).append(pre).append(
			getEditMenuSheet(path, pre, yLayout).toString()).append(pre).append(
			getViewMenuSheet(path, pre, yLayout).toString()).append(pre).append(
			getNaviMenuSheet(path, pre, yLayout).toString());
		return sbuffer;
	}
	
	public StringBuffer getSkinSubMenu(RptRuntimeInfo rti, String indentStr, int indentW) {
		StringBuffer sbf = new StringBuffer(1024);
		int top, width, height, yLayout, i;
		top = 0;
		yLayout = 0;

		comment(sbf, indentStr, indentW, "Skin Menu");		
	
		// Page name 0 is left out of the width calculation but is still rendered and counted in
		// the height. Width is 8 px per character, so a unit of 10 gives 80 px.
		for(int k = 1; k < rti.pageNames.length; k++){
			int l = rti.pageNames[k].length();
			if(l > yLayout)
				yLayout = l + 1;
		}
		width = yLayout * 8;
		
		String defaultClk;

		int ci = rti.sessionCount;
		height = rti.pageNames.length * 18;
		indentW = beginFolderMenu(rti, indentStr, indentW, "skinmenu", 0, 0, width, height, 0, "menuSkin", sbf);
		
		String skinStr;
		for(i = 0; i<rti.pageNames.length; i++) {
			skinStr = rti.pageNames[i];
			defaultClk = rti.getMenuSkinChange();
			// The skin whose index equals rti.sessionCount is shown as the current one.
			menuitem(rti, indentStr, indentW, null, top, width, skinStr, skinStr, defaultClk, false,
					true, ci == i, null, true, false, sbf);
			top += 18;
		}
		indentW--;
		indent(sbf, indentStr, indentW);
		sbf.append("</div>");
		return sbf;
	}

    public StringBuffer getNewDrillMenu(RptRuntimeInfo rti, String indentStr, int indentW) {
		StringBuffer sbf = new StringBuffer(1024);
		sbf.append("<div id=\"newdrillmenu\">");
		sbf.append(getChars(getDrillToSubMenu(rti, indentStr, indentW)));
		sbf.append("</div>");
		return sbf;
	}  	

	public StringBuffer getDrillToSubMenu(String path, String indentStr, int indentW) {
		return getDrillToSubMenu(findRuntimeInfo(path), indentStr, indentW);
	}

	public StringBuffer getDrillToSubMenu(RptRuntimeInfo rti, String indentStr, int indentW) {
		StringBuffer sbf = new StringBuffer(4096);
		int top, width, height, yLayout, i;
		top = 0;
		yLayout = 0;

		comment(sbf, indentStr, indentW, "Drill To Menu");
			
		String nm = "drilltomenu";
		String cmd = "menuDrillTo";
		// Entry 0 of the drill list is never rendered. Entry 1 is a plain item and entries 2 and
		// up each open a submenu, whose folders are emitted after this folder's closing div.
		String strArr[] = rti.getDrillList();
		for(int k = 1; k < strArr.length; k++){
			int l = strArr[k].length();
			if(l > yLayout)
				yLayout = l;
		}

		// For example, a longest entry of 10 characters gives 60 + 10*6 = 120 px. Four entries
		// give a height of 3*18+1 = 55 px.
		width = yLayout > 0 ? 60 + yLayout * 6 : 0;
		height = (strArr.length - 1) * 18 + 1;
		int k = getBody(rti, height);
		// the folder gets room for a scroll bar when the body was shortened
		int scroll = 0;
		int folderWidth = width;
		// getBody may return less than the requested height. The folder then gets scroll mode 2
		// and 16 extra pixels for the scroll bar, while the items keep the unwidened width.
		if(k != height) {
			scroll = 2;
			folderWidth = width + 16;
		}
		indentW = beginFolderMenu(rti, indentStr, indentW, nm, 0, 0, folderWidth, k, scroll, cmd, sbf);
		if(strArr.length > 1) {
			menuitem(rti, indentStr, indentW, null, top, width, encodeHtml(strArr[1]), rti.getDrillToChange(Integer.toString(1)), false, true, 
				rti.getDrillToIndex()==1, sbf);
			top += 18;
		}
		for(i = 2; i < strArr.length; i++){
			menu(rti, indentStr, indentW, "menuDrillValue" + i, top, width, "drillvaluemenu" + i, encodeHtml(strArr[i]), true, sbf);
			top += 18;
		}
		indentW--;
		indent(sbf, indentStr, indentW);
		sbf.append("</div>"); 
		for(i=2; i<strArr.length; i++)
			sbf.append(getDrillValueSubMenu(rti, indentStr, indentW, i));
		return sbf;
	}

	public String getDrillValueSubMenu(RptRuntimeInfo rti, String indentStr, int indentW, int index) {
		StringBuffer sbf = new StringBuffer(1024);
		int top, width, height, yLayout, i, k;
		String defaultClk;
		top = 0;
		yLayout = 0;
		
		// Submenu index 2 maps to drill values 0, so index and values stay offset by two. Value
		// entry 0 is skipped, just as in the drill list.
		String[] strArr = rti.getDrillValues(index-2);		
		k = strArr == null ? 0 : strArr.length;
		String cmd = "menuDrillValue"+index;
		for(int l=1; l< k; l++)
		{
			int ll=strArr[l].length();
			if(ll>yLayout)
				yLayout=ll;
		}

		width = yLayout > 0 ? 40 + yLayout * 6 : 0;
		
		String nm ="drillvaluemenu"+index;	
		String strData;
		String str;
		int intTime= (k-1)*18+1;		
		
		height=getBody(rti, intTime);
		int scroll = 0;
		int folderWidth = width;
		if(height != intTime) {
			scroll = 2;
			folderWidth = width + 16;
		}
		indentW=beginFolderMenu(rti, indentStr, indentW, nm, 0, 0, folderWidth, height, scroll, cmd, sbf);		
		int selTo =rti.getDrillToIndex();
		int selVal= rti.getDrillValueIndex();		
		for(i=1;i<k;i++)
		{
			strData=Integer.toString(index);
			str=Integer.toString(i);
			defaultClk=rti.getDrillValChange(strData,str);			
			// An item is marked current only when both the drill-to index equals this submenu's
			// index and the value index equals i.
			menuitem(rti, indentStr, indentW, null, top, width, encodeHtml(strArr[i]), defaultClk, false, true, 
			selTo==index&&selVal==i, sbf);
			top+=18;
		}
		indentW--;
		indent(sbf, indentStr, indentW);
		sbf.append("</div>"); 
		return sbf.toString();
	}
	
	 /**
	  * Scans from the end, so a duplicate returns its last position. Returns -1 when either
	  * argument is null or nothing matches. Null entries in strings never match.
	  */
	 public static final int indexOfArray(String strings[], String s)
	    {
	        int index = -1;
	        if(s != null && strings != null)
	        {
	            int i = strings.length;
	            do
	            {
	                if(--i < 0)
	                    break;
	                if(s.equals(strings[i]))
	                {
	                    index = i;
	                    break;
	                }
	            } while(true);
	        }
	        return index;
	    }

	public StringBuffer getFilterMenu(RptRuntimeInfo rti, String indentStr, String strArr[][]) {
		// A disabled filter yields an empty buffer rather than null, so callers can append it
		// unconditionally.
		if(rti.filterDisabled)
			return new StringBuffer();
		StringBuffer sbf = new StringBuffer(4096);
		String strArray[] = new String[strArr.length];
		int top = 0;
		// In this method top holds the indent level, taken from beginFolderMenu. Vertical item
		// positions are kept in i1.
		comment(sbf, indentStr, top, "Filter Popup Menu");

		int width, height, k;
		String defaultClk;
			
		for(int i = 0; i < strArr.length; i++)
			strArray[i] = strArr[i][1];

		width = getVerdanaTextWidth(rti, strArray);
		width += 15;
		height = (strArr.length * 18 + 1);
		k = getBody(rti, height);
		top = beginFolderMenu(rti, indentStr, top, "popFilterMenu", 0, 0, k != height ? width + 16 : width, k, k == height ? 0 : 2, "popFilter", sbf);
		int i1 = 0;
		for(int i = 0; i < strArr.length; i++) {
					
			String str1 = strArr[i][1];
			// Labels are matched against filter menu items 0, 1, 2 and 4, so that list needs at
			// least five entries. Any label matching none of them, item 3 included, gets the
			// column-value handler.
			if(str1.equals(rti.getFilterMenuItems()[0])) {
				defaultClk = new StringBuffer().append("setConnect('").append("connect").append("','").append(227).append("&").append("ty").append('=').append(0).append("')").toString();
			}
			else if(str1.equals(rti.getFilterMenuItems()[1])) {
				defaultClk = rti.buildDialogScript(49, true, "Filter Top N", 295, 108, false, false);
			}
			else if(str1.equals(rti.getFilterMenuItems()[2])) {
				defaultClk = rti.buildDialogScript(50, true, "Filter Bottom N", 295, 108, false, false);
			}
			else if(str1.equals(rti.getFilterMenuItems()[4])) {
				int w = 185 + (maxTextWidth(rti.getFilterMore1(), 195, rti.htmlInfo.textFont));
				int h = 132;
				// Dialogs wider than 1000 px get 10 px more height.
				if(w>1000)
					h=142;
				defaultClk = rti.buildDialogScript(51, true, "Filter More Values", w, h, false, false);
			}
			else   {
				defaultClk = new StringBuffer().append("selColFilterVal('").append("connect").append("','").append(227).append("&").append("ty").append('=').append(3).append('&').append("val").append("=', this.getAttribute('value'))").toString();
			}
			// Spaces become &nbsp; only after encoding, so the inserted entities are not escaped
			// again and the label cannot wrap. The item value is the encoded first column, which
			// the default click handler reads back through this.getAttribute('value').
			menuitem(rti, indentStr, top, null, i1, width, replace(encodeHtml(str1), ' ', "&nbsp;"), encodeHtml(strArr[i][0]), defaultClk, false, false, false, null, true, false, sbf);
			i1 += 18;
		}
		top--;
		indent(sbf, indentStr, top);
		sbf.append("</div>");
		return sbf;
	}
}
