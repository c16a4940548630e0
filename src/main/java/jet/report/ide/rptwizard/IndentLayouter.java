/*
 * Shifts report sections to the right so that each nested group level starts past the previous
 * group header's left-most object. processIndent walks the group panels in order, and
 * processParallelIndent walks the page's container tree recursively. Both hand each header, footer
 * or detail section to indentSection, along with the last group header seen. indentSection adds
 * the right edge of that header's left-most object to every child's x. It then moves sum fields
 * back into line with the field they sum when that field lies in another section. Indents build
 * up, because a header moved earlier becomes the reference for the next level.
 */
package jet.report.ide.rptwizard;

import java.awt.Rectangle;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetString;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptParallelDetailPanel;
import jet.report.JetRptSection;
import jet.report.ide.style.Style;
import jet.universe.JetUSummary;

public class IndentLayouter extends StandardLayouter{
    protected void processIndent(){
        Vector groups = report.getGroupPanels();
        if (groups==null || groups.size()==0)
            return;
        // Null for the first group, so its header and footer get a zero indent; after that it
        // holds the header of the group just handled.
        JetRptSection preSection=null;
        for(int i=0;i<groups.size();i++){
            Vector v = ((JetRptGroupPanel)groups.elementAt(i)).getChildren();
            for(int j=0;j<v.size();j++){
                if (v.elementAt(j) instanceof JetRptGroupHeaderPanel
                 || v.elementAt(j) instanceof JetRptGroupFooterPanel){
                    indentSection((JetRptSection)v.elementAt(j),preSection);
                }
            }
            // Chosen only after this group's own sections are indented, so they are measured
            // against the outer group's header while the next group is measured against this one.
            for(int j=0;j<v.size();j++)
                if (v.elementAt(j) instanceof JetRptGroupHeaderPanel){
                    preSection =(JetRptSection)v.elementAt(j);
                    break;
                }

            // Detail sections are indented only in the last group, past that group's header.
            if (i==groups.size()-1)
                for(int j=0;j<v.size();j++){
                    if (v.elementAt(j) instanceof JetRptDetailPanel){
                        indentSection((JetRptSection)v.elementAt(j),preSection);
                    }
                }

        }
    }
    /**
     * Example: if preSection's left-most object sits at x=10 with width 40, baseIndent is 50 and a
     * child at x=0 moves to x=50. With no preSection, or one without children, the shift is zero.
     */
    private void indentSection(JetRptSection section,JetRptSection preSection){
        JRObjectTemplate preObject = getLeftEdgeObject(preSection);
        int baseIndent;
        if (preObject==null)
            baseIndent = 0;
        else
            baseIndent = preObject.getBound().x + preObject.getBound().width;
        Vector children = ((JetRptDataContainer)section).getChildren();
        int count = children.size();
        for(int i=0;i<count;i++)
        {
            JRObjectTemplate templ = (JRObjectTemplate)children.elementAt(i);
            templ.x.set(templ.x.get()+baseIndent);
            Style style = (Style)((JetObject)templ).getTemplate();
            if (style!=null){
                JetString isSumProperty = (JetString)((JetObject)style).nameToProperty("~~IsSum");
                // A sum style is marked by a "~~IsSum" property whose text is "true" in any letter
                // case; its attachedObj names the style of the summed data fields.
                if (isSumProperty!=null && new Boolean(isSumProperty.get()).booleanValue()){
                    //if all fields sumated contained in this section is in preSection,then ,move indent the group panel.
                    if (style.attachedObj.get()==null || style.attachedObj.get().length()==0)
                        continue;
                    Style attachedSumStyle = (Style)((JetObject)style).nameToObject(style.attachedObj.get());
                    // Any missing link (no attached name, no placed data fields, no placed sum
                    // objects) leaves the indented x as it is.
                    Vector containers = (Vector)incObjects.get(attachedSumStyle);
                    if (containers==null || containers.size()==0)
                        continue;
                    Vector objs = (Vector)incObjects.get(style);
                    if (objs==null || objs.size()==0)
                        continue;
                    // Each sum object maps through fieldsToSum to a summary whose fldName names
                    // the summed field. When nameToFields finds that field under a different
                    // parent, templ takes the field's x, replacing the indent just applied.
                    for(int m=0;m<objs.size();m++){
                        JRObjectTemplate obj = (JRObjectTemplate)objs.elementAt(m);
                        String fieldName = ((JetUSummary)fieldsToSum.get(obj)).fldName.get();
                        JRObjectTemplate fieldTempl = nameToFields(fieldName,containers);
                        if (fieldTempl!=null){
                            if (((JetObject)fieldTempl).getParent()!=((JetObject)templ).getParent()){
                                //sum field and datafield are not in same group,aligen them.
                                templ.x.set(fieldTempl.x.get());
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Recursive form: groups is one container's children. Headers and footers are indented against
     * the incoming preSection. Parallel detail panels are indented here only when a group panel
     * sits beside them, and detail panels only when none does. The first header found then becomes
     * preSection for the recursion into each child group panel.
     */
    protected void processParallelIndent(JetRptSection preSection,Vector groups){
        boolean hasGroupPanel=false;
        // hasGroupPanel must be known for the whole list before the detail loops run, so it is
        // found in this first pass.
        for (int i=0;i<groups.size();i++){
            if (groups.elementAt(i) instanceof JetRptGroupPanel)
                hasGroupPanel = true;
            if (groups.elementAt(i) instanceof JetRptGroupHeaderPanel
                 || groups.elementAt(i) instanceof JetRptGroupFooterPanel){
                indentSection((JetRptSection)groups.elementAt(i),preSection);
            }
        }
        for(int i=0;i<groups.size();i++){
            if (hasGroupPanel
             && groups.elementAt(i) instanceof JetRptParallelDetailPanel){
                indentSection((JetRptSection)groups.elementAt(i),preSection);
            }
        }
        for(int i=0;i<groups.size();i++)
            if (groups.elementAt(i) instanceof JetRptGroupHeaderPanel){
                preSection =(JetRptSection)groups.elementAt(i);
                break;
            }
        if (!hasGroupPanel)
            for(int i=0;i<groups.size();i++){
                if (groups.elementAt(i) instanceof JetRptDetailPanel){
                    indentSection((JetRptSection)groups.elementAt(i),preSection);
                }
            }
        for (int i=0;i<groups.size();i++){
            if (groups.elementAt(i) instanceof JetRptGroupPanel){
                processParallelIndent(preSection,((JetRptGroupPanel)groups.elementAt(i)).getChildren());
            }
        }
    }

    /**
     * Entry point: starts at the page's children with no previous header, so top-level headers and
     * footers get a zero indent.
     */
    protected void processParallelIndent(){

        Vector groups = ((JetRptBreakContainer)report.getPage()).getChildren();
        if (groups!=null && groups.size()>0){
              processParallelIndent(null,groups);
        }
    }
    /**
     * Returns the child with the smallest x, keeping the earliest on ties; returns null for a null
     * section or one without children.
     */
    protected JRObjectTemplate getLeftEdgeObject(JetRptSection section){
        if (section==null)
            return null;
        JRObjectTemplate acme = null;
        Vector children = ((JetRptDataContainer)section).getChildren();
        int count = children.size();
        for(int i=0;i<count;i++)
        {
            JRObjectTemplate templ = (JRObjectTemplate)children.elementAt(i);
            Rectangle r = templ.getBound();
            if (acme==null || acme.getBound().x>r.x)
                acme = templ;
        }
        return acme;
    }
}
