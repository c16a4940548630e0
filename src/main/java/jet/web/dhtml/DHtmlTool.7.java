package jet.web.dhtml;
import java.awt.Point;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.report.JetRptSystemField;

/**
 * Builds the DHTML markup for report dialogs, tab sheets and popup menus by appending to a
 * caller-supplied or freshly created StringBuffer.
 */
public class DHtmlTool implements DHTMLToolkit, PropertyConstant {
	DHTMLService dhtmlService;
	static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();
    
    /**
     * Writes the font tab sheet. Advanced mode lays out two columns (x=12 and x=250) of 32px rows.
     * Basic mode packs size and alignment into the top rows and puts the style flags in checkboxes
     * below them.
     */
    void fontTabSheet(RptRuntimeInfo OI,String ou,int lv,String dvid,boolean hite,StringBuffer buff,String t){
		OI.propSelCombo();
    	String changeType=OI.propTFBlur();
    	 String typekey_up=OI.propTFKeyup();
    	int ldi=beginTabSheet(ou,lv,dvid,hite,buff);
        PropertyInfo pinfo;	
        pinfo = getPropertyInfo("FontFace",OI);
        int cy=12;
    	label(OI,ou,ldi,cy,12,70,"Font:",buff);
    	propertyField(OI, ou, ldi, cy, 80, 150, pinfo, buff);
        if(OI.advancedMode){       	     
        	pinfo = getPropertyInfo("FontSize",OI);
            cy+=32;        
            label(OI,ou,ldi,cy,12,70,"Size:",buff);
            textField(ou, ldi, cy, 80, 130, pinfo.value.toString(), pinfo.name, changeType, typekey_up, buff);            
            pinfo = getPropertyInfo("Bold",OI);
            cy+=32;
            label(OI,ou,ldi,cy,12,70,"Bold:",buff);
            propertyField(OI, ou, ldi, cy, 80, 150, pinfo, buff);
            pinfo = getPropertyInfo("Italic",OI);
            cy+=32;
            label(OI,ou,ldi,cy,12,70,"Italic:",buff); 
            propertyField(OI, ou, ldi, cy, 80, 150, pinfo, buff);
            pinfo = getPropertyInfo("Underline",OI);
            cy+=32;
            label(OI,ou,ldi,cy,12,70,"Underline:",buff);
            propertyField(OI, ou, ldi, cy, 80, 150, pinfo, buff);            
            pinfo = getPropertyInfo("Alignment",OI);
            // The right column starts again at the top row, so cy is reset rather than continued.
            cy=12;
        	label(OI,ou,ldi,cy,250,70,"Alignment:",buff);
            String[][] values={{"3","LeftCenter"},{"4","CenterCenter"},{"5","RightCenter"},{"10","JustifyCenter"}};            
            // The property value must be an Integer, or this cast throws ClassCastException.
            int nd=(Integer)pinfo.value;            
            // Maps the stored alignment code to a combo index matching the order of values: 3,4,5
            // give 0,1,2 and 10 gives 3. Any other code falls back to index 0 (LeftCenter), so the
            // combo never gets an out-of-range index.
            if(nd>=3&&nd<=5){
            	nd-=3;
            }else if(nd==10){
            	nd=3;
            }else{
            	nd=0;
            }
            comboBox(ou, ldi, cy, 380, 130, pinfo.name, pinfo.name, values, nd,null,changeType, true, buff);
			pinfo = getPropertyInfo("StrikeOut",OI);
			cy+=32;                 
            label(OI,ou,ldi,cy,250,70,"Strike&nbsp;Out:",buff);   
            propertyField(OI, ou, ldi, cy, 380, 150, pinfo, buff);
            pinfo = getPropertyInfo("AutoFit",OI); 
            cy+=32;            
            label(OI,ou,ldi,cy,250,70,"Auto&nbsp;Fit:",buff);   
            propertyField(OI, ou, ldi, cy, 380, 150, pinfo, buff);
            pinfo = getPropertyInfo("WordWrap",OI);
            cy+=32;
            label(OI,ou,ldi,cy,250,70,"Word&nbsp;Wrap:",buff);
            propertyField(OI, ou, ldi, cy, 380, 150, pinfo, buff);
            pinfo = getPropertyInfo("TransWhileToHtml",OI); 
            cy+=32;            
            label(OI,ou,ldi,cy,250,70,"Convert&nbsp;to&nbsp;HTML:",buff);  
            propertyField(OI,ou, ldi, cy, 380, 150, pinfo, buff);
        }else{
            String falg="FontFace",dataList="FontFace";
            pinfo=getPropertyInfo(falg,OI);
            JetObject obj=OI.selectedNode.jetObject;
            JetProperty prop=obj.nameToProperty(dataList);
          	String mcc=OI.checkBoxClk_gry();
  
            pinfo = getPropertyInfo("FontSize",OI);    		    
            // Size sits one row below alignment. The field is drawn 2px higher than its label.
            label(OI,ou,ldi,cy+32,12,70,"Size:",buff);  
            textField(ou, ldi, cy+30, 80, 130, pinfo.value.toString(), pinfo.name, changeType, typekey_up, buff);
            
            pinfo = getPropertyInfo("Alignment",OI);
        	label(OI,ou,ldi,cy,300,70,"Alignment:",buff);
            String[][] values={{"3","LeftCenter"},{"4","CenterCenter"},{"5","RightCenter"},{"10","JustifyCenter"}};
            int nd=(Integer)pinfo.value;
            if(nd>=3&&nd<=5){
            	nd-=3;
            }else if(nd==10){
            	nd=3;
            }else{
            	nd=0;
            }
            comboBox(ou, ldi, cy, 380, 130, pinfo.name, pinfo.name, values, nd,null,changeType, true, buff);

            
            pinfo = getPropertyInfo("Bold",OI);    		    
            // When another setting controls this flag, the box is always drawn checked through the
            // overload with two extra flags, whatever the stored value is.
            if(obj.nameToProperty("Bold").isChangeByOther()==false){
	    		// The Integer value is used as an index into valueList, so it must lie within that
	    		// array. The box is checked only when that entry is exactly "true".
	    		boolean bl=pinfo.valueList[(Integer)pinfo.value].equals("true");
	    		checkbox(OI,ou, ldi, cy+64, 12, 54,pinfo.name, null, pinfo.name, null,bl, false, mcc,"Bold", buff);
    		}else{
	    		checkbox(OI,ou, ldi, cy+64, 12, 54,pinfo.name, null, pinfo.name, null,true, false, mcc,"Bold",true,true, buff);
	    	}
    		pinfo = getPropertyInfo("Italic",OI);
    		if(obj.nameToProperty("Italic").isChangeByOther()==false){
	    		boolean bl=pinfo.valueList[(Integer)pinfo.value].equals("true");
	    		checkbox(OI,ou,ldi,cy+94, 12, 66, pinfo.name, null, pinfo.name, null,bl, false, mcc,"Italic", buff);
    		}else{
    			checkbox(OI,ou,ldi,cy+94, 12, 66, pinfo.name, null, pinfo.name, null,true, false, mcc,"Italic",true,true, buff);
	    	}
    		pinfo = getPropertyInfo("Underline",OI);
    		if(obj.nameToProperty("Underline").isChangeByOther()==false){
	    		boolean bl=pinfo.valueList[(Integer)pinfo.value].equals("true");
	    		checkbox(OI,ou, ldi, cy+124, 12, 84,pinfo.name,null, pinfo.name, null,bl, false, mcc,"Underline",buff);
    		}else{
	    		checkbox(OI,ou, ldi, cy+124, 12, 84,pinfo.name,null, pinfo.name, null,true, false, mcc,"Underline",true,true,buff);
	    	}

    	    pinfo = getPropertyInfo("StrikeOut",OI);
    	    if(obj.nameToProperty("StrikeOut").isChangeByOther()==false){
            	boolean bl=pinfo.valueList[(Integer)pinfo.value].equals("true");
    	    	// The right-hand flag column starts at cy+34, just under the alignment combo, and
    	    	// steps by 30px, matching the left column's cy+64/94/124 spacing.
    	    	checkbox(OI,ou, ldi, cy+34, 300, 90,pinfo.name, null, pinfo.name, null,bl, false, mcc,"Strike&nbsp;Out", buff);
    	    }else{
    	    	checkbox(OI,ou, ldi, cy+34, 300, 90,pinfo.name, null, pinfo.name, null,true, false, mcc,"Strike&nbsp;Out",true,true,buff);
    	    }
    	    pinfo = getPropertyInfo("AutoFit",OI);   
   		    prop=obj.nameToProperty("AutoFit");
   		    if(prop.isChangeByOther()==false){
    		    boolean bl=pinfo.valueList[(Integer)pinfo.value].equals("true");
    		    checkbox(OI,ou, ldi, cy+64, 300, 78,pinfo.name, null, pinfo.name, null,bl, false, mcc,"Auto&nbsp;Fit", buff);
    	    }else{
    	    	checkbox(OI,ou, ldi, cy+64, 300, 78,pinfo.name, null, pinfo.name, null,true, false, mcc,"Auto&nbsp;Fit",true,true, buff);
    	    }       	    
    		pinfo = getPropertyInfo("WordWrap",OI);    		    	    	
    		prop=obj.nameToProperty("WordWrap");
    		if(prop.isChangeByOther()==false){
    		    boolean bl=pinfo.valueList[(Integer)pinfo.value].equals("true");
	    		checkbox(OI,ou,ldi, cy+94, 300, 84,pinfo.name, null, pinfo.name, null,bl, false, mcc,"Word&nbsp;Wrap", buff);
    	    }else{
    	    	checkbox(OI,ou,ldi, cy+94, 300, 84,pinfo.name, null, pinfo.name, null,true, false, mcc,"Word&nbsp;Wrap",true,true, buff);
    	    }
    		pinfo = getPropertyInfo("TransWhileToHtml",OI);    		    
    		prop=obj.nameToProperty("TransWhileToHtml");
    		if(prop.isChangeByOther()==false){
	    		boolean bl=pinfo.valueList[(Integer)pinfo.value].equals("true");
	    		checkbox(OI,ou,ldi, cy+124, 300, 130,pinfo.name, null, pinfo.name, null,bl, false, mcc,"Convert&nbsp;to&nbsp;HTML", buff);
    	    }else{
    	    	checkbox(OI,ou,ldi, cy+124, 300, 130,pinfo.name, null, pinfo.name, null,true, false, mcc,"Convert&nbsp;to&nbsp;HTML",true,true, buff);
    	    }
    	}
        // Steps back to the level returned by beginTabSheet, so the closing div lines up with its
        // opening tag.
        ldi--;
        indent(buff, ou, ldi);
        buff.append("</div>");
	}

    /**
     * Builds the export dialog for the given export type. The type is stored on OI before any part
     * of the dialog is rendered.
     */
    public StringBuffer getExpPanel(RptRuntimeInfo OI,String ou,int lv,int y,int type,String dvid){
    	StringBuffer buff=new StringBuffer(4 * 1024);
    	OI.exportType=type;
    	int helpId=149;
    	int ldi=beginDialog(OI,ou,lv,dvid,y,0,-1,-1,null,"block",false,buff);
    	getSaveRstParams(OI,ou,ldi,buff,y+15,type);
    	findWOClk(ou,ldi,170,buff);
    	// Types 1 to 7 map to help ids 149 to 155 (148 + type). Any other type keeps the default
    	// 149.
    	switch(type){
    		case 1:
    			helpId=149;
    			break;
    		case 2:
    			helpId=150;
    			break;
    		case 3:
    			helpId=151;
    			break;
    		case 4:
    			helpId=152;
    			break;
    		case 5:
    			helpId=153;
    			break;
    		case 6:
    			helpId=154;
    			break;
    		case 7:
    			helpId=155;
    			break;
    		default:
    			break;
    	}
    	button(ou,ldi,182,331,80,null,null,"Help",helpAction(OI,helpId),buff);
    	// For example, type 3 yields "218&ty=3".
    	String params=Integer.toString(218)+'&'+"ty"+'='+type;
    	String pdfOk="pdfOK('"+"connect"+"','"+params+"','"+"flag"+"')";
    	String fieldOk="fieldOK1('"+"connect"+"','"+params+"','"+"flag"+"')";
    	String dispose="dlgDispose1('"+"connect"+"','"+92+"','"+"flag"+"')";
    	// Type 2 uses the pdfOK handler. Every other type submits through fieldOK1 with the same
    	// params.
    	if(type!=2){
    		button(ou,ldi,182,161,80,"R_ok",null,"OK",fieldOk,buff);
    	}else{
    		button(ou,ldi,182,161,80,"R_ok",null,"OK",pdfOk,buff);
    	}
    	button(ou,ldi,182,246,80,null,null,"Cancel",dispose,buff);
    	// Closes the div opened by beginDialog.
    	buff.append("</div>");
    	return buff;
    }

    /**
     * Opens a tab sheet div at indent level lv and returns lv+1 for its children. Only the sheet
     * with hite set is rendered visible.
     */
    int beginTabSheet(String ou,int lv,String dvid,boolean hite,StringBuffer buff){
    	indent(buff,ou,lv++);
    	buff.append("<div id=\"").append(dvid).append("\" class=\"tabsheet\"");
    	if(hite){
    		buff.append(" style=\"display: block;\"");
    	}
    	buff.append('>');
    	return lv;
    }
     	      
     /**
      * Builds the right-click popup menu. Its frame size (mv wide, h high) is computed before any
      * item is written, so each height step below follows the tp_ step of the item it reserves
      * space for: 18 per item, 2 per separator.
      */
     public StringBuffer getReportPopupMenu(RptRuntimeInfo OI,String ou,int lv,int y,int offsetX,int offsetY){   		
    		StringBuffer bbuf=new StringBuffer(4 * 1024);
    		StringBuffer subBuf=new StringBuffer(4 * 1024);
        	int ldi=0;           
         	String datadriver = OI.getReportInfo().sNDataDriver; 
         	boolean que=OI.analysisAllowed;
         	// No data source is reported only when analysis is allowed and the data driver name is
         	// null or empty.
         	boolean nodata=que&&(datadriver==null||datadriver.length()==0)?true:false;
         	// Disabling analysis overrides both flags, so neither analysis item appears.
         	if(OI.analysisDisabled){
         		que=false;
         		nodata=false;  
         	}
         	String vbiId=OI.sourceNode.sourceId;
         	// For bundled components the property menu is switched off on OI itself, so the change
         	// persists after this call.
         	if(OI.sourceNode.component.isBundled()){
         		OI.propertyMenu=false;
         	}
         	// Analysis items are offered only when the browser code is 0.
         	boolean bsrowser=OI.getBrowserName()==0?true:false;;
         	boolean queflag=que&&bsrowser;
         	boolean sflag=nodata&&bsrowser;
         	int mv=132;
         	int h=3;

         	// Showing "Advanced analysis" widens the menu by 10px. lft is widened by the same
         	// amount below.
         	mv+=sflag?10:0;
         	h+=queflag?18:0;
         	h+=sflag?18:0;
         	h+=(queflag||sflag)?2:0;
         	
         	boolean bdrildown=OI.drillEnabled;
         	boolean bsort=OI.sortEnabled;
         	boolean bsearch=OI.searchEnabled;
         	boolean bfilter=OI.filterEnabled;
         	boolean bSortbyOthers=OI.hasSortByOther;
         	// Drill and sort each add two items (36px). Search and filter add one each (18px). For
         	// example, with only sorting on and no property menu, h = 3 + 36 + 4 + 4 = 47.
         	h+=bdrildown?36:0;
         	h+=bsort?36:0;
         	h+=bsearch?18:0;
         	h+=bfilter?18:0;
         	h+=4;
         	   		
         	if(OI.propertyMenu){
             	// The property menu always has Page and Properties (36px). Advanced mode adds
             	// Sort..., Group... and Report... (54px).
             	h+=OI.advancedMode?54:0;
             	h+=36;
         	}
         	h+=4;
        	Point p=getPopupPosition(OI,lv,y,mv,h,offsetX,offsetY);      	       
        	String sty="popupmenu";
        	comment(bbuf,ou,ldi,"Popup Menu");                
        	bbuf.append("<div id=\"popout\">"); 
        	ldi++;     	
        	ldi+=addPopupFrame(OI,ou,ldi,sty,p.x,p.y,mv,h,null,bbuf);
        	int tp_=2;
        	int lft=130+(sflag?10:0);
        	if(queflag){
            	if(OI.analysisDisabled){
            		OI.analysisActive=false;
        		}

        		// When analysis is inactive the item gets no click handler. The two items differ
        		// only in the advance flag they send.
        		menuitem(OI,ou,ldi,null,tp_,lft,"Analysis",OI.analysisActive?"if(parent.setSrc)parent.setSrc('connect', '"+30+'&'+"advance"+"="+false+"');"+"else if(setSrc)setSrc('connect', '"+30+'&'+"advance"+"="+false+"');":null,true,true,false,null,OI.analysisActive,bbuf);        		
        		tp_+=18;      		
     	        if(sflag){
	            	menuitem(OI,ou,ldi,null,tp_,lft,"Advanced&nbsp;analysis",OI.analysisActive?"if(parent.setSrc)parent.setSrc('connect', '"+30+'&'+"advance"+"="+true+"');"+"else if(setSrc)setSrc('connect', '"+30+'&'+"advance"+"="+true+"');":null,true,true,false,null,OI.analysisActive,bbuf);     	            
	            	tp_+=18;
	            }       		
        		menuSeparator(ou,ldi,tp_,bbuf);
         		tp_+=2;
        	}
        	if(bfilter){
               	subMenuItem(OI,ou,ldi,"popFilter",tp_,lft,"popFilterMenu","Filter",OI.filterActive,OI.preparePopSheet("popFilterMenu"),bbuf);
               	tp_+=18;
        	}      
        	// Submenus are collected separately in subBuf and appended after the popup frame is
        	// closed.
        	if(bfilter&&OI.filterActive){
           		subBuf.append(getChars(getFilterMenu(OI,ou,OI.getFilterValue())));
        	}
        	if(OI.propertyMenu&&OI.advancedMode){
              	boolean[] bs=getMenuStates(OI);
    		    // For example, "248&hd=<sourceId>&propertyOp=SORT". The entries of getMenuStates
    		    // enable Group, Sort, Page, Report and Properties in that order (indices 0 to 4).
    		    String sortURL = (new StringBuffer()).append(248).append("&").append("hd").append("=").append(OI.sourceNode.sourceId).append("&propertyOp=SORT").toString(); 
       		    boolean en=OI.propertyMenu&&bs[1];
    		    menuitem(OI,ou,ldi,null,tp_,lft,"Sort...","if(parent.setSrc)parent.setSrc('connect', '"+sortURL+"');else if(setSrc)setSrc('connect', '"+sortURL+"');",false,true,false,null,en,bbuf);
        		tp_+=18;
        	}
        	if(bsort){
        		menuitem(OI,ou,ldi,null,tp_,lft,"Sort&nbsp;ascending","if(parent.setSrc)parent.setSrc('connect', '"+20+"');else if(setSrc)setSrc('connect', '"+20+"');",true,true,false,null,OI.sortActive,bbuf);
        		tp_+=18;
        		menuitem(OI,ou,ldi,null,tp_,lft,"Sort&nbsp;descending","if(parent.setSrc)parent.setSrc('connect', '"+21+"');else if(setSrc)setSrc('connect', '"+21+"');",true,true,false,null,OI.sortActive,bbuf);
        		tp_+=18;
        	}
        	menuSeparator(ou,ldi,tp_,bbuf);
        	tp_+=2;
        	if(bdrildown){
        		String[] downs=null;
        		// getDrill is called only when drilling is available. A null result disables the
        		// item and leaves out its submenu.
        		if(OI.drillAvailable){
        			downs=OI.getDrill(vbiId,true);
        		}
        		boolean hasDown=downs!=null;
        		subMenuItem(OI,ou,ldi,"drilldown",tp_,lft,"ddpopupmenu","Drill&nbsp;down",hasDown,OI.preparePopSheet("ddpopupmenu"),bbuf);
        		tp_+=18;
        		String[] ups=null;
        		if(OI.drillAvailable){
        			ups=OI.getDrill(vbiId,false);
        		}
        		boolean hasUp=ups!=null;
        		subMenuItem(OI,ou,ldi,"drillup",tp_,lft,"dupopupmenu","Drill&nbsp;up",hasUp,OI.preparePopSheet("dupopupmenu"),bbuf);
        		tp_+=18;
        		if(hasDown){
        			subBuf.append(getChars(getDrillMenu(OI,ou,downs,true)));
        		}
        		if(hasUp){
        			subBuf.append(getChars(getDrillMenu(OI,ou,ups,false)));
        		}
        		menuSeparator(ou,ldi,tp_,bbuf);
        		tp_+=2;
        	}
        	if(bsearch){
        		menuitem(OI,ou,ldi,null,tp_,lft,"Search...","if(parent.setSrc)parent.setSrc('connect', '"+222+"');else if(setSrc)setSrc('connect', '"+222+"');",true,true,false,null,OI.searchActive,bbuf);
        		tp_+=18;
        	}
        	if(OI.propertyMenu){  
              	boolean[] bs=getMenuStates(OI);
        		if(OI.advancedMode){        	  	
        		    String groupURL = (new StringBuffer()).append(248).append("&").append("hd").append("=").append(OI.sourceNode.sourceId).append("&propertyOp=GROUP").toString(); 
           		    boolean en=OI.propertyMenu&&bs[0]&&OI.objectEditable;
        		    menuitem(OI,ou,ldi,null,tp_,lft,"Group...","if(parent.setSrc)parent.setSrc('connect', '"+groupURL+"');else if(setSrc) setSrc('connect', '"+groupURL+"');",false,true,false,null,en,bbuf);
            		tp_+=18;
        		}
            	String url = (new StringBuffer()).append(248).append("&").append("hd").append("=").append(OI.sourceNode.sourceId).append("&propertyOp=PAGE").toString();
           		boolean en=OI.propertyMenu?bs[2]:false;
        		menuitem(OI,ou,ldi,null,tp_,lft,"Page...","if(parent.setSrc)parent.setSrc('connect', '"+url+"');else if(setSrc)setSrc('connect', '"+url+"');",false,true,false,null,en,bbuf);
        		tp_+=18;
           		if(OI.advancedMode){
	            	url = (new StringBuffer()).append(248).append("&").append("hd").append("=").append(OI.sourceNode.sourceId).append("&propertyOp=REPORT").toString();
            		en=OI.propertyMenu?bs[3]:false;
            		menuitem(OI,ou,ldi,null,tp_,lft,"Report...","if(parent.setSrc)parent.setSrc('connect', '"+url+"');else if(setSrc)setSrc('connect', '"+url+"');",false,true,false,null,en,bbuf);
            		tp_+=18;
            	}
            	// This separator appears under the same condition that enables Properties...
            	// below.
            	if(OI.propertyMenu&&bs[4]&&OI.objectEditable){
                	menuSeparator(ou,ldi,tp_,bbuf);
             		tp_+=2;
            	}            	
            	url = (new StringBuffer()).append(248).append("&").append("hd").append("=").append(OI.sourceNode.sourceId).append("&propertyOp=PROPERTIES").toString();
            	en=OI.propertyMenu?bs[4]:false;
        		menuitem(OI,ou,ldi,null,tp_,lft,"Properties...","if(parent.setSrc)parent.setSrc('connect', '"+url+"');else if(setSrc)setSrc('connect', '"+url+"');",false,true,false,null,en&&OI.objectEditable,bbuf);
        	} 
        	ldi--;
      		indent(bbuf,ou,ldi);
      		bbuf.append("</div>");
      		// The submenus go after the frame's closing div but inside the popout div, which the
      		// final append closes.
      		bbuf.append(getChars(subBuf));
      		bbuf.append("</div>");
      		return bbuf;
    }


}
