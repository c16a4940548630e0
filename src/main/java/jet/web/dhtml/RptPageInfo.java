/*
 * Collects the state used while rendering one report page as DHTML: the style, image, anchor and
 * background pools, the stacks for groups, tables and subreport sections, the printable area, the
 * resolution and the DSPage itself. prepare fills that state once, and later calls do nothing
 * until needPrepare or forcePrepare clears the prepared flag, so callers reset it before moving to
 * another page. getCssz and getScripts supply the stylesheet and script lists, as {name, key}
 * pairs, that the page will reference.
 */
package jet.web.dhtml;

import guitools.toolkit.IntStack;
import guitools.toolkit.Unit;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.datastream.CommEnumeration;
import jet.datastream.DSPage;
import jet.datastream.DataStream;

public class RptPageInfo implements DHTMLConstant{
	public CommEnumeration ce;
	/**
	 * Guards prepare; it is set after one run and cleared by needPrepare and forcePrepare.
	 */
	boolean prepared = false;
    public DSPage page;
	public DataStream dataStream;
	public Stack subrptsecs;
	public Stack grps;
	public Stack tables;	
	/**
	 * fields, dlinks and dBodyScripts are created once here and emptied in prepare, while the
	 * other pools are replaced there by new instances.
	 */
	public Hashtable stylepool, imagepool,fields=new Hashtable();
    public Hashtable anchors,bgpool;
    public Vector subReports,dlinks=new Vector();
    public Vector dBodyScripts=new Vector();
	public Rectangle validArea,tab;
	public int res;
	public int chartID, anchorX, anchorY, subCount, subsecCount;
	public boolean isDebug=true,isUpdate,iSub,isContent;
	
	public Vector subtemp = new Vector();
	public IntStack subrptcount= new IntStack();
    
	public String[][] groups;
	public String tableName, path;
	public int indent, imgCount = -1;
	public PrintWriter pageWriter;

	Hashtable stylePool,scriptPool;

	public void prepare(PrintWriter writer, RptRuntimeInfo info) throws IOException
	{
		this.prepare( writer, info, false );
	}
    public void prepare(PrintWriter out, RptRuntimeInfo info, boolean isPDFContext) throws IOException
    {
        // Everything below runs only on the first call after the flag was cleared; later calls
        // keep the existing state.
        if (!prepared) {
			info.getRptCss(true);
			stylePool = new Hashtable();
			scriptPool = new Hashtable();
			
			chartID=0;
            groups=null;
            path="";
			dataStream = info.getCommunicator().getDataStream(0);
			validArea=dataStream.getPrintableArea();
            tableName="";
            iSub=false;            
            grps=new Stack();
            subReports = new Vector();
            subCount = 0;
            tables=new Stack();
			tab = new Rectangle(0,0,0,0);    
			fields.clear();
            dlinks.removeAllElements();
            dBodyScripts.removeAllElements();
			stylepool=new Hashtable();
			imagepool=new Hashtable();
            anchorX=anchorY=0;
			anchors=new Hashtable();
            bgpool=new Hashtable();
            indent=1;
			pageWriter=out;
			ce=new CommEnumeration(info.getCommunicator());	
            
			// Resolution in dots per inch. The PDF path always uses 96. The screen path falls back
			// to 96 if the toolkit throws, then scales by zoom: for example, 96 at zoom 150 gives
			// (int)(1.5*96)=144. The communicator is told the result.
			if( isPDFContext )
				res = 96;
			else{
				try{	res = Unit.getResolution();	}
				catch( Exception e )	{	res = 96;	}
				// scale the screen resolution by the zoom percentage
				if(info.zoom != 100)
					res=(int)(info.zoom/100.0*res);
			}
			info.getCommunicator().setResolution(res);
            
			int index=isPDFContext?info.pdfPageNum:info.getPageNumber();
            // A cached page is kept only when reuse is allowed and it has the same page number;
            // otherwise it is fetched again.
            if (!info.reusePage || page == null || index != page.getPageNum())
				page = info.getCommunicator().getPage( index );
			info.isLinkedReport = false;
			// If the communicator has no page for an index within the physical total, the pages
			// are walked from the enumeration, counting from 1, until the index is reached. If the
			// enumeration ends first, the last page is kept. Either way the report is flagged as
			// linked.
			if( page == null && index <= info.getCommunicator().getPhysicalTotalPageNum() )
			{
				int i = 1;
				while( ce.hasMoreElements() ){
					page = (DSPage)ce.nextElement();
					if( i == index ) break;
					i++;
				}
				info.isLinkedReport = true;
			}
            // Publishes this object to the runtime info before marking it prepared.
            info.htmlInfo.pageInfo = this;
            prepared = true;
        }
    }
    public boolean isPrepared(){
        return prepared;
    }

	public String[][] getCssz(RptRuntimeInfo info)
	{
		String[][] cssz=null;
		// Browser code 0 gets dialog.css and codes 1 to 4 get ns_dialog.css; any other code
		// returns null. Each row is {file, key}.
		switch(info.getBrowserName())	{
			case 0:	
				cssz=new String[][]{
					{"dialog.css","dialog_css"},
					{info.getRptCss(false),"css"},
					{info.getDynamicCss(),"dynamic_css"}
				}; 
				break;
			case 1:	
			case 2:
			case 3:
			case 4:
				cssz=new String[][]{
					{"ns_dialog.css","dialog_css"},
					{info.getRptCss(false),"css"},
					{info.getDynamicCss(),"dynamic_css"},
				}; 
				break;
		}
		return cssz;
	}
	public String[][] getScripts(RptRuntimeInfo info)
	{
		String scripts = info.getReportPanel().importJavaScript.get();
		String[][] ss;
		
		// Imported scripts come first, then DHTML_SCRIPTS. For example, "a.js;b.js" with n
		// built-in scripts yields n+2 rows, with a.js and b.js at 0 and 1. In design mode
		// DESIGN_SCRIPTS is returned instead, with or without imports.
		if(scripts!=null&&scripts.trim().length()>0)
		{
			int i=0,k;
			Vector v = new Vector();
			StringTokenizer tokens = new StringTokenizer( scripts, ";" );
			while(tokens.hasMoreTokens())	v.addElement(tokens.nextToken());
			ss=new String[k=DHTML_SCRIPTS.length+v.size()][2];
			for( i=0; i<v.size(); i++)
			{	ss[i][0] = (String)v.elementAt(i);	ss[i][1] = ((String)v.elementAt(i)).replace(';','_');;	}
			for(int j=0;i<k;j++,i++)
			{	ss[i][0]=DHTML_SCRIPTS[j][0];	ss[i][1]=DHTML_SCRIPTS[j][1];	}
			if(info.designMode)	return DESIGN_SCRIPTS;
			else	return ss;
		}else{
			if(info.designMode)	return DESIGN_SCRIPTS;
			else		return DHTML_SCRIPTS;
		}
	}

	public void needPrepare() {
		prepared = false;
	}
	
	/**
	 * Same as needPrepare followed by prepare outside PDF context, so the page state is rebuilt at
	 * once.
	 */
	public void forcePrepare(PrintWriter out, RptRuntimeInfo info) throws IOException{
		prepared = false;
		prepare(out, info, false);
	}
}
