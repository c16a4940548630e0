package jet.api;

import jet.Env;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.report.JRObjectTemplate;
import jet.report.JetRptArcShape;
import jet.report.JetRptBarcode;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptColumn;
import jet.report.JetRptCompDetailPanel;
import jet.report.JetRptCompFooterPanel;
import jet.report.JetRptCompGroupFooterPanel;
import jet.report.JetRptCompGroupHeaderPanel;
import jet.report.JetRptCompHeaderPanel;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGTBox;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptLine;
import jet.report.JetRptOvalShape;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParamLink;
import jet.report.JetRptPicture;
import jet.report.JetRptQueryFloat;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptRoundBoxShape;
import jet.report.JetRptSection;
import jet.report.JetRptSubLink;
import jet.report.JetRptSubReport;
import jet.report.JetRptSubReturnValue;
import jet.report.JetRptSystemField;
import jet.report.JetRptTable;
import jet.report.JetRptTextField;
import jet.report.JetRptTextObject;
import jet.udo.UDOManager;
import jet.util.DynamicClassManager;

/**
 * Designer edits a report through handles, which maps qualified names to report objects, and it
 * reports refused edits through setError and setWarning instead of throwing.
 */
public class Designer extends API{     
    /**
     * Width given to newly created non-Comp panels. It starts at 0.
     */
    protected static int pw = 							0;
	String BUILTINTYPES = ".cls";

    /**
     * Creates a report object of type code i_ under the container named sAtQualifyName_ and names
     * it sNewName_. Returns the new object's qualified name, or null when nothing was inserted,
     * with the reason reported through setError.
     */
    public String insert(String sAtQualifyName_,int i_,String sNewName_)
        {
        // Messages from the previous call are cleared first, so after return the error and warning
        // state reflects only this call.
        clearMsg();
        // Type codes 0 and 1 cannot be placed under any parent. They are rejected before the
        // handle is looked up.
        if(i_==0||i_==1)
            {
            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): The "+typeNames[i_]+" can not insert any parent.");
            return null;
            }
        // An unknown name yields null and ends in the Illegal handle error below.
        JetObject nodeAt = (JetObject)handles.get(sAtQualifyName_);
        if (nodeAt!=null)
            {
            Object o = null;
            // Only JetContainable nodes can take children. Anything else is reported as not a
            // container.
            if(nodeAt instanceof JetContainable)
                {
                switch(i_)
                    {
                    case 2:
						if(!(nodeAt instanceof JetRptPagePanel)&&!(nodeAt instanceof JetRptGroupPanel))
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert group into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a page or group instance.");
                        else
                           {
						   // Group panels nest only under a page or another group.
						   o= new JetRptGroupPanel();
						   ((JetRptGroupPanel)o).setEditable();
                           }   
                        break;
                    case 3:
						if(nodeAt instanceof JetRptReportPanel)
							{
							// BUILTINTYPES(nodeAt) picks the Comp panel variant. Only the non-Comp
							// variants get their width set to pw, here and in the header, footer
							// and detail cases below.
							if(BUILTINTYPES(nodeAt))
								{
								o = new JetRptCompHeaderPanel();
								((JetRptCompHeaderPanel)o).setEditable();
								}   
							else
								{
								o = new JetRptReportHeaderPanel();
								((JetRptReportHeaderPanel)o).setEditable();
								((JetRptReportHeaderPanel)o).width.set(pw);								
								}   
							}
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert report header into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a report instance.");
                        break;
                    case 4:
						if(nodeAt instanceof JetRptReportPanel)
							{
							if(BUILTINTYPES(nodeAt))
								{
								o = new JetRptCompFooterPanel();
								((JetRptCompFooterPanel)o).setEditable();
								}   
							else
								{
								o = new JetRptReportFooterPanel();
								((JetRptReportFooterPanel)o).setEditable();
								((JetRptReportFooterPanel)o).width.set(pw);								
								}   
							}
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert report footer into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a report instance.");
                        break;
                    case 5:
						if(nodeAt instanceof JetRptPagePanel)
                            {
                            // Page headers and footers go only under a page panel.
                            o = new JetRptPageHeaderPanel();
							((JetRptPageHeaderPanel)o).setEditable();
							((JetRptPageHeaderPanel)o).width.set(pw);								
                            }
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert page header into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a page instance.");
                        break;
                    case 6:
						if(nodeAt instanceof JetRptPagePanel)
                            {
                            o = new JetRptPageFooterPanel();
							((JetRptPageFooterPanel)o).setEditable();
							((JetRptPageFooterPanel)o).width.set(pw);								
                            }
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert page footer into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a page instance.");
                        break;
                    case 7:
						if(nodeAt instanceof JetRptGroupPanel)
							{
							if(BUILTINTYPES(nodeAt))
								{
								o = new JetRptCompGroupHeaderPanel();
								((JetRptCompGroupHeaderPanel)o).setEditable();
								}   
							else
								{
								o = new JetRptGroupHeaderPanel();
								((JetRptGroupHeaderPanel)o).setEditable();
								((JetRptGroupHeaderPanel)o).width.set(pw);								
								}   
							}
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert group header into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a group instance.");
                        break;
                    case 8:
						if(nodeAt instanceof JetRptGroupPanel)
							{
							if(BUILTINTYPES(nodeAt))
								{
								o = new JetRptCompGroupFooterPanel();
								((JetRptCompGroupFooterPanel)o).setEditable();
								}   
							else
								{
								o = new JetRptGroupFooterPanel();
								((JetRptGroupFooterPanel)o).setEditable();
								((JetRptGroupFooterPanel)o).width.set(pw);								
								}   
							}
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert group footer into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a group instance.");
                        break;
                    case 9:
						if(nodeAt instanceof JetRptPagePanel)
                            {
                            // A page takes a detail panel only while it has no group panels, and a
                            // group only while it has no nested group, so detail always sits at
                            // the innermost level.
                            if(hasNoGroupPanels((JetRptBreakContainer)nodeAt))
								{
								if(BUILTINTYPES(nodeAt))
									{
									o = new JetRptCompDetailPanel();
									((JetRptCompDetailPanel)o).setEditable();
									}   
								else
									{
									o = new JetRptDetailPanel();
									((JetRptDetailPanel)o).setEditable();
									((JetRptDetailPanel)o).width.set(pw);								
									}   
								}
							else
                                setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert detail into "+sAtQualifyName_+", because of in the page ["+sAtQualifyName_+"] has group.");
                            }
                        else if(nodeAt instanceof JetRptGroupPanel)
                            {
                            // Under a group the plain JetRptDetailPanel is used without a
                            // BUILTINTYPES check, and its width is set to pw.
                            if(hasNoGroupPanels((JetRptBreakContainer)nodeAt))
                                {
                                o = new JetRptDetailPanel();
                                ((JetRptDetailPanel)o).setEditable();
                                ((JetRptDetailPanel)o).width.set(pw);								
								}   
                            else
                                setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert detail into "+sAtQualifyName_+", because of the group ["+sAtQualifyName_+"] is not most inner.");
                            }
                        break;
                    case 10:
                        if(nodeAt instanceof JetRptSection||nodeAt instanceof JetRptTextObject)
                            {
                            // Labels, images, system fields and barcodes accept either a section
                            // or a text object as parent.
                            o = new JetRptTextField();
                            ((JetRptTextField)o).setEditable();
                            }
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert label into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a section or text object.");
                        break;
                    case 16:
                        if(nodeAt instanceof JetRptSection||nodeAt instanceof JetRptTextObject)
                            {
                            o = new JetRptPicture();
                            ((JetRptPicture)o).setEditable();
                            }
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert image into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a section or text object.");
                        break;
					case 17:
					case 18:
                    case 19:
					case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26: 
                    case 27:
                    case 28:     
                    case 29:
                    case 30:
                    case 61:
                        if(nodeAt instanceof JetRptSection||nodeAt instanceof JetRptTextObject)
                            {
                            o = new JetRptSystemField();
                            ((JetRptSystemField)o).setEditable();
							// Codes 17 to 30 map to system field types 1 to 14 (i_-17+1, so 17
							// gives 1 and 30 gives 14), and code 61 maps to 16, so type 15 is
							// never set here. The format below is still looked up by the original
							// code i_, not by the mapped type.
							if(i_==61)
								((JetRptSystemField)o).fieldType.set(new Integer(16));
							
							else
								((JetRptSystemField)o).fieldType.set(new Integer(i_-17+1));
							
							((JetString)((JetRptField)o).format).set(getSystemFieldFormat(i_));	
							}
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert special field into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a section or text object.");
                        break;
                    case 31:
                        if (nodeAt instanceof JetRptSection)
                            {
                            // Text objects, data objects, sub-reports and UDO objects need a
                            // section as parent.
                            o = new JetRptTextObject();
                            ((JetRptTextObject) o).setEditable();
                            }
                        else
                            setError("insert(\"" + sAtQualifyName_ + "\"," + i_ + ",\"" + sNewName_ + "\"): Cannot insert text object into " + sAtQualifyName_ +", because of the [" + sAtQualifyName_ + "] is not a section instance.");
                        break;
                    case 54:
                        if (nodeAt instanceof JetRptSection)
                            {
                            o = new JetRptQueryFloat();
                            ((JetRptQueryFloat) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert data object into "+sAtQualifyName_+", because the ["+sAtQualifyName_+"] is not a report section instance.");
                        break;
                    case 42:
                        if (nodeAt instanceof JetRptSection)
                            {
                            o = new JetRptSubReport();
                            ((JetRptSubReport) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert sub-report into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a section instance.");
                        break;
                    case 43:
						if (nodeAt instanceof JetRptSubReport)
                            {
                            // Sub-report links, parameter links and return values attach only to a
                            // sub-report.
                            o = new JetRptSubLink();
                            ((JetRptSubLink) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert sub-link into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a sub-report instance.");
                        break;
                    case 44:
						if (nodeAt instanceof JetRptSubReport)
                            {
                            o = new JetRptParamLink();
                            ((JetRptParamLink) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert sub-parameter-link into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a sub-report instance.");
                        break;
                    case 45:
						if (nodeAt instanceof JetRptSubReport)
                            {
                            o = new JetRptSubReturnValue();
                            ((JetRptSubReturnValue) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert sub-return-value into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a sub-report instance.");
                        break;
                    case 46:
						if (nodeAt instanceof JetRptReportPanel)
                            {
                            // Lines and shapes go under the report panel itself, not under a
                            // section.
                            o = new JetRptLine();
                            ((JetRptLine) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert line into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a report instance.");
                        break;
                    case 47:
                        if (nodeAt instanceof JetRptReportPanel)
                            {
                            o = new JetRptGTBox();
                            ((JetRptGTBox) o).setEditable();
                            }
                        else
                            setError("insert(\"" + sAtQualifyName_ + "\"," + i_ + ",\"" + sNewName_ + "\"): Cannot insert box into " + sAtQualifyName_ +", because of the [" + sAtQualifyName_ + "] is not a report instance.");
					    break;
                    case 48:
						if (nodeAt instanceof JetRptReportPanel)
                            {
                            o = new JetRptRoundBoxShape();
                            ((JetRptRoundBoxShape) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert round box into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a report instance.");
                        break;
                    case 49:
						if (nodeAt instanceof JetRptReportPanel)
                            {
                            o = new JetRptOvalShape();
                            ((JetRptOvalShape) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert oval into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a report instance.");
                        break;
                    case 50:
                        if (nodeAt instanceof JetRptReportPanel)
                            {
                            o = new JetRptArcShape();
                            ((JetRptArcShape) o).setEditable();
                            }
                        else
                            setError("insert(\"" + sAtQualifyName_ + "\"," + i_ + ",\"" + sNewName_ + "\"): Cannot insert arc into " + sAtQualifyName_ +", because of the [" + sAtQualifyName_ + "] is not a report instance.");
                        break;
					case 52:
						if (nodeAt instanceof JetRptSection)
                            {
                            try
                                {
                                // The UDO registry is read from udo.ini under Env.libPath on every
                                // insert of this kind. Any exception from registration, lookup or
                                // instantiation is caught and reported, which leaves o null, so
                                // nothing is added.
                                UDOManager.RegisterUDO(Env.libPath+"udo.ini");
                                // The class is loaded by the template name registered for
                                // JHyperLink, and the instance is tagged with that UDO name.
                                o = (JRObjectTemplate)DynamicClassManager.getInstance().getClass(UDOManager.getUDO("JHyperLink").getTemplate()).newInstance();
                                ((JRObjectTemplate)o).setEditable();
								((JRObjectTemplate)o).setUDOName("JHyperLink");
                                }
                            catch(Exception e)
                                {
                                setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert JHyperlink into "+sAtQualifyName_+":\n"+e);
                                }
                            }
						else
                           setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert JHyperlink into "+sAtQualifyName_+", because the ["+sAtQualifyName_+"] is not a report section instance.");
						break;	
					case 53:
						if (nodeAt instanceof JetRptSection)
                            {
                            try
                                {
                                UDOManager.RegisterUDO(Env.libPath+"udo.ini");
                                o = (JRObjectTemplate)DynamicClassManager.getInstance().getClass(UDOManager.getUDO("JBrowser").getTemplate()).newInstance();
                                ((JRObjectTemplate)o).setEditable();
								((JRObjectTemplate)o).setUDOName("JBrowser");
                                }
                            catch(Exception e)
                                {
                                setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert JBrowser into "+sAtQualifyName_+":\n"+e);
                                }
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert JBrowser into "+sAtQualifyName_+", because the ["+sAtQualifyName_+"] is not a report section instance.");
						break;	
					case 55:
                        // A table may go under a report panel or a data object, at most one per
                        // container.
                        if(nodeAt instanceof JetRptReportPanel||nodeAt instanceof JetRptQueryFloat)
                            {
                            // only one table is allowed per container
                            if(getHandles(nodeAt.getQualifyName(),55).length>0)
                                {
                                // This break leaves the switch with o still null, so no second
                                // table is added and null is returned.
                                setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert table into "+sAtQualifyName_+", because of a table existed yet.");
                                break;
                                }

                            o = new JetRptTable();
                            ((JetRptTable)o).setEditable();
                            }
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert table into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a report or data object instance.");
                        break;
					case 56:
                        if(nodeAt instanceof JetRptTable)
                            {
                            // Columns go only inside a table.
                            o = new JetRptColumn();
                            ((JetRptColumn)o).setEditable();
                            }
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert column into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a table object instance.");
                        break;
					// Codes 11, 13, 14 and 15 need a parameter mapping name, which this signature
					// does not take, so they always fail here.
					case 11:
					case 13:
					case 14:
					case 15:
                        setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Insert "+typeNames[i_]+" need parameter mapping name.");
                        break;
                    // Codes 32 to 41 are always refused by this method.
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                        setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot use this method to insert "+typeNames[i_]+'.');
						break;

                    case 60:
                        if(nodeAt instanceof JetRptSection||nodeAt instanceof JetRptTextObject)
                            {
                            o = new JetRptBarcode();
                            ((JetRptBarcode)o).setEditable();
                            }
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert barcode into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a section or text object.");
                        break;

                    // Codes not listed, including 12, 51 and 57 to 59, end here. This message does
                    // not index typeNames, so out-of-range and negative codes are reported without
                    // an array lookup.
                    default:
                        setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Illegal class type.");
                    }
                // o is non-null only when a case created an object. Every refusal leaves it null
                // and falls through to return null.
                if(o!=null)
                    {
					// A duplicate name is only a warning. The name is dropped and the object is
					// still inserted with the instance name it had on creation. An empty name is
					// ignored the same way.
					if(hasChildNamed((JetContainable)nodeAt,sNewName_))
                        {
                        setWarning("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): The "+sNewName_+" has existed in ["+sAtQualifyName_+"].");
                        sNewName_ = null;
                        }
                    if(sNewName_!=null&&sNewName_.length()>0)
                        ((JetObject)o).setInstName(sNewName_);

					// Sections receive the new object at index 0, ahead of their existing
					// children. Other containers use the plain add.
					if (nodeAt instanceof JetRptSection)
                        ((JetRptSection)nodeAt).add((JetObject)o, 0);
                    else
                        ((JetContainable)nodeAt).add((JetObject)o);

                    // The qualified name is read after the object has been named and added, and
                    // the handle is stored under it so later calls can address the new object by
                    // that name.
                    String sQName = ((JetObject)o).getQualifyName();
                    handles.put(sQName, o);

                    /*Attach the new table to its top and bottom sections*/
                    if (o instanceof JetRptTable)
                        {
                        // Codes 5 and 6 are the page header and page footer codes used in this
                        // switch. TopAttach and BottomAttach point at the first section of each
                        // kind returned. An empty result makes [0] throw after the table has
                        // already been added and registered.
                        String topSection    = getSections(sQName, true, 5)[0];
                        String bottomSection = getSections(sQName, true, 6)[0];
                        setReference(sQName, "TopAttach", topSection);
                        setReference(sQName, "BottomAttach", bottomSection);
                        }

                    return sQName;
                    }
                }
            else
                setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): The "+sAtQualifyName_+" is not a container.");
            }
        else
            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Illegal handle "+sAtQualifyName_+'.');

        return null;
        }

}
