/*
 * Fits placed report objects into the page width and carries the change over to the objects that
 * reference them. layout must run first to store the report, its page width and the wizard's maps;
 * incObjects maps each Style to the templates placed for it. shortenSections then scales the
 * objects of each style whose incOrient is nonzero, keeping the width of DB fields flagged
 * isModifyWidth. It passes the scale to shiftRefObjects and shortenReferences, which move
 * referenced lines and fields the same way. isShortenFlds records styles already handled, so no
 * style is scaled twice in one layout.
 */
package jet.report.ide.rptwizard;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetString;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.ide.style.Style;
import jet.util.HashVector;

public class ReportLayouter {
    /**
     * Target width, read from the report's page in layout; line ends are clamped to one less than
     * this.
     */
    protected int pageWidth = 0;
    /**
     * Extra space added to the right-most edge before the scale is computed.
     */
    protected int rightMargin = 5;
    protected JetRptReportPanel report;
    protected Vector sections;
    /**
     * Maps a Style to a Vector of its placed templates; shortenSections and getIncObjInSection
     * expect every key to map to a vector.
     */
    protected HashVector incObjects;
    protected Vector incGroups;
    /**
     * Maps a sum object to the summary whose fldName names the field it sums.
     */
    protected Hashtable fieldsToSum;
//是否处理过水平缩短的内容
    protected Vector isShortenFlds = new Vector(5,5);
    //默认为false
    boolean parallel = false;
    // x of the first field whose width is kept while scaling
    private int firstOutterX = -1;

    /**
     * Kept widths (isModifyWidth DB fields) are taken out of both sides of the ratio. With
     * pageWidth 600, a right-most edge of 800 plus margin 5, and a kept width of 105, the scale is
     * (600-105)/(805-105) = 495/700, about 0.71. Styles already in isShortenFlds, or with
     * incOrient 0, are skipped, and nothing moves when the scale is 1 or more.
     */
    public void shortenSections()
    {
        Enumeration e = incObjects.keys();
        while(e.hasMoreElements())
        {
            Style fld = (Style)e.nextElement();
            if (fld.incOrient.intValue()==0)
                continue;
            if (isShortenFlds.contains(fld))
                continue;
            isShortenFlds.addElement(fld);
            Vector children = (Vector)incObjects.get(fld);
            int maxWidth = 0;
            int scaleOutter = 0;
            int count = children.size();
            for(int i=0;i<count;i++)
            {
                JRObjectTemplate templ = (JRObjectTemplate)children.elementAt(i);
                Rectangle r = templ.getBound();
                if( templ instanceof JetRptDBField && (((JetRptDBField)templ).isModifyWidth.get())){
                     scaleOutter = scaleOutter + r.width;
                     // Set only once per layout call, so it holds the x of the first kept field
                     // found across all styles; shortenReferences uses it for vertical lines.
                     if (firstOutterX<0)
                         firstOutterX = r.x;
                }
                if (maxWidth < (r.x+r.width))
                    maxWidth = (r.x + r.width);
            }

            maxWidth = maxWidth+rightMargin;
            float scale = ((float) (pageWidth - scaleOutter)) / (maxWidth - scaleOutter);
            // A page narrower than the kept widths would give a negative scale; clamping it makes
            // the non-kept objects collapse to zero width.
            if (scale<0)
                scale = 0;
            // offset sums the widths of the kept fields already passed in vector order. Positions
            // are scaled only beyond it, because kept fields take their full width. Example:
            // offset 100, scale 0.5 and x=300 give (300-100)*0.5+100 = 200.
            int offset = 0;
            if (scale<1)
            {
                for(int i=0;i<count;i++)
                {
                    JRObjectTemplate templ = (JRObjectTemplate)children.elementAt(i);
                    Rectangle r = templ.getBound();
                    templ.x.set((int)(((float)r.x-offset) * scale+offset));
                    boolean isOutter = false;
                    if( templ instanceof JetRptDBField && (((JetRptDBField)templ).isModifyWidth.get())){
                        isOutter = true;
                    }else{
                        templ.width.set((int)((float)r.width*scale));
                    }
                    // Objects that reference this one move the same way, and keep their width when
                    // this field is kept.
                    shiftRefObjects(templ,scale,isOutter,offset);
                    if(isOutter)
                        offset += r.width;

                }
                // References of the style's own template are scaled last, with the final offset.
                JRObjectTemplate templ = (JRObjectTemplate)((JetObject)fld).getTemplate();
                shortenReferences(templ,scale,offset);
            }
        }

    }
    protected void shortenAttachedSum(JRObjectTemplate sumfld,JRObjectTemplate fld){

    }

    /**
     * Walks the reference tree depth first. A style already in isShortenFlds stops the walk at
     * that object. A style with nonzero styleStatues is left unchanged, but its references are
     * still visited.
     */
    private void shortenReferences(JRObjectTemplate templ,float scale,int offset){
        Vector geos = ((JetObject)templ).getRefObjects();
        if (geos==null)
            return;
        int count = geos.size();
        for(int i=0;i<count;i++){
            JRObjectTemplate geo = (JRObjectTemplate)geos.elementAt(i);
            Style refTempl =(Style)((JetObject)geo).getTemplate();
            if (isShortenFlds.contains(refTempl))
                continue;
            isShortenFlds.addElement(refTempl);
            if (refTempl.styleStatues.intValue()==0){
                if ((Object)geo instanceof JetRptGeometryObject){

                        JetRptGeometryObject g = (JetRptGeometryObject)(Object)geo;
                        // A sloped line has its left end scaled from zero and its right end scaled
                        // past the offset.
                        if (g.topAttachPosX.get()<g.bottomAttachPosX.get()){
                            g.topAttachPosX.set((int)(g.topAttachPosX.get()*scale));
                            g.bottomAttachPosX.set((int)((g.bottomAttachPosX.get()-offset)* scale+offset));
                        }else if (g.topAttachPosX.get()>g.bottomAttachPosX.get()){
                            g.bottomAttachPosX.set((int)((g.bottomAttachPosX.get())* scale));
                            g.topAttachPosX.set((int)((g.topAttachPosX.get()-offset)* scale+offset));
                        }else{
                            // A vertical line gets one x for both ends. At or left of firstOutterX
                            // the offset is dropped; for example x=40 with firstOutterX 50 and
                            // scale 0.5 gives 20.
                            int ofst=offset;
                            if(g.bottomAttachPosX.get()<=firstOutterX)
                                ofst = 0;

                            int x = (int)((g.bottomAttachPosX.get()-ofst)* scale+ofst);
                            g.bottomAttachPosX.set(x);
                            g.topAttachPosX.set(x);
                        }
                        // Clamping to pageWidth-1 keeps line ends inside the page.
                        if (g.bottomAttachPosX.get()>=pageWidth)
                            g.bottomAttachPosX.set(pageWidth-1);
                        if (g.topAttachPosX.get()>=pageWidth)
                            g.topAttachPosX.set(pageWidth-1);
                }
                else{
                    JetString isSum = (JetString)((JetObject)refTempl).nameToProperty("~~IsSum");
                    // A sum style scales every object placed for it in incObjects, not only the
                    // referencing one.
                    if (isSum!=null && new Boolean(isSum.get()).booleanValue()){

                        Vector sumObj = (Vector)incObjects.get(refTempl);
                        if( sumObj != null){
                            for(int j=0;j<sumObj.size();j++) {
                                JRObjectTemplate childTempl = (JRObjectTemplate)sumObj.elementAt(j);
                                childTempl.x.set((int)((childTempl.x.get()-offset)* scale+offset));
                                childTempl.width.set((int)(childTempl.width.get() * scale));
                            }
                        }
                    }
                    else{
                        geo.x.set((int)((geo.x.get()-offset)* scale+offset));
                        geo.width.set((int)(geo.width.get() * scale));
                    }

                }
            }

            shortenReferences(geo,scale,offset);
        }
    }
    /**
     * Bounding size of the non-null children. With none, the start values remain and each
     * dimension comes out as -Integer.MAX_VALUE.
     */
    protected Dimension getDimension(Vector children){
        int top=Integer.MAX_VALUE,bottom=0;
        int left=Integer.MAX_VALUE,right=0;
        int count = children.size();
        for(int j=0;j<count;j++)
        {
            JRObjectTemplate child = (JRObjectTemplate)children.elementAt(j);
            if( child != null ){
                Rectangle r = child.getBound();
                if (left>r.x)
                    left = r.x;
                if (right<(r.x+r.width))
                    right = r.x+r.width;
                if (top>r.y)
                    top = r.y;
                if (bottom<(r.y+r.height))
                    bottom = r.y+r.height;
            }
        }
        return new Dimension(right-left,bottom-top);
    }


    /**
     * Stores the inputs and forgets what an earlier layout left, since one layouter serves every
     * report. It must run before the other methods, which read these fields.
     */
    public void layout(JetRptReportPanel report,
                       HashVector incObjects,
                       Vector incGroups,
                       Hashtable fieldsToSum
                       ){
        isShortenFlds.removeAllElements();
        firstOutterX = -1;
        this.pageWidth = report.getPage().getPageWidth();
        this.incObjects = incObjects;
        this.incGroups = incGroups;
        this.fieldsToSum = fieldsToSum;
        this.report = report;
    }


    /**
     * Moves the objects that reference geo, recursively, by the same scale and offset. For a kept
     * (isOutter) field, the lower x end of a line is scaled and the other end shifts by the same
     * amount, so the length stays; top 200, bottom 260, offset 100 and scale 0.5 give top 150 and
     * bottom 210. Otherwise both ends are scaled. Other objects have their x scaled, and their
     * width too unless kept.
     */
    private void shiftRefObjects(JRObjectTemplate geo,float scale,boolean isOutter,int offset){
        Vector geos = ((JetObject)geo).getRefObjects();
        if (geos==null)
            return;
        int count = geos.size();
        for(int i=0;i<count;i++){
            JRObjectTemplate templ = (JRObjectTemplate)geos.elementAt(i);
            if ((Object)templ instanceof JetRptGeometryObject){
                JetRptGeometryObject l = (JetRptGeometryObject)(Object)templ;
                if(isOutter){
                    int temp = 0;
                    if (l.topAttachPosX.get()<l.bottomAttachPosX.get()){
                        temp = l.topAttachPosX.get();
                        l.topAttachPosX.set((int)((l.topAttachPosX.get()-offset)* scale+offset));
                        temp = temp - l.topAttachPosX.get();
                        l.bottomAttachPosX.set(l.bottomAttachPosX.get()-temp);
                    }else {
                        temp = l.bottomAttachPosX.get();
                        l.bottomAttachPosX.set((int)((l.bottomAttachPosX.get()-offset)* scale+offset));
                        temp = temp - l.bottomAttachPosX.get();
                        l.topAttachPosX.set(l.topAttachPosX.get()-temp);
                    }
                }else{
                    l.topAttachPosX.set((int)((l.topAttachPosX.get()-offset)* scale+offset));
                    l.bottomAttachPosX.set((int)((l.bottomAttachPosX.get()-offset)* scale+offset));
                }
                if (l.topAttachPosX.get()>=pageWidth)
                    l.topAttachPosX.set(pageWidth-1);
                if (l.bottomAttachPosX.get()>=pageWidth)
                    l.bottomAttachPosX.set(pageWidth-1);
            }else{
                templ.x.set((int)((templ.x.get()-offset)* scale+offset));
                if (!isOutter)
                    templ.width.set((int)(templ.width.get() * scale));
            }
            shiftRefObjects(templ,scale,isOutter,offset);
        }
    }

    /**
     * True when both attach points share one x, that is, the line is vertical.
     */
    protected static boolean isGeoVertical(JetRptGeometryObject glo){
        if (glo.topAttachPosX.get()!=glo.bottomAttachPosX.get())
            return false;
        return true;
    }

    public void setParallel(boolean aFlag){
        parallel = aFlag;
    }
    public boolean getParallel(){
        return parallel;
    }

    /**
     * Collects the incObjects entries whose first placed object has section as its parent. Each
     * vector must be non-empty, as firstElement throws NoSuchElementException on an empty one.
     */
    protected Hashtable getIncObjInSection(JetRptSection section){
        Hashtable fldsInSection = new Hashtable();
        Enumeration e = incObjects.keys();
        while(e.hasMoreElements())
        {
            Style style = (Style)e.nextElement();
            Vector children = (Vector) incObjects.get(style);
            Object obj = children.firstElement();
            if ((((JetObject)obj).getParent())==section)
                fldsInSection.put(style,children);
        }
        return fldsInSection;
    }

}
