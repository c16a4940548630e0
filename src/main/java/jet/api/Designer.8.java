package jet.api;
import java.util.Vector;

import jet.Env;
import jet.JResource;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBarcode;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTDBField;
import jet.report.JetRptColumn;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptMediaField;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptTable;
import jet.report.JetRptTextObject;
import jet.udo.UDOManager;
import jet.util.DynamicClassManager;

public class Designer extends API {
    /**
     * Shared by all Designer instances. It sets the width of the header and footer that each new
     * group gets, and starts at 0.
     */
    protected static int pw = 0;
    CrosstabHandler crosstabHandler;
    protected CatalogAPI catapi;

    /**
     * Inserts a user-defined object built from UDOName's template into a section. Returns the new
     * qualified handle, or null with an error set.
     */
    public String insert(String ReportElement, String UDOObjectName, String UDOName) {

        clearMsg();
        JetObject selObj = (JetObject) handles.get(ReportElement);
        if (selObj == null) {
            setError("insert(\"" + ReportElement + "\"," + UDOObjectName + ",\"" + UDOName + "\"): Illegal handle " + ReportElement + '.');
            return null;
        }

        JetObject obj = null;
        if (selObj instanceof JetRptSection) {

            try {
                // The UDO registry file is read again on every call, before the template is looked
                // up.
                UDOManager.RegisterUDO(Env.libPath + "udo.ini");
                obj = (JRObjectTemplate) DynamicClassManager.getInstance().getClass(UDOManager.getUDO(UDOName).getTemplate()).newInstance();
                ((JRObjectTemplate) obj).setUDOName(UDOName);
                ((JRObjectTemplate) obj).setEditable();
            } catch (Exception e1) {
                setError("insert(\"" + ReportElement + "\"," + UDOObjectName + ",\"" + UDOName + "\"): Cannot insert UDO " + UDOName + "into " + ReportElement + ":\n" + e1);
            }
        } else {
            setError("insert(\"" + ReportElement + "\"," + UDOObjectName + ",\"" + UDOName + "\"): Cannot insert UDO " + UDOName + "into " + ReportElement + ", because the [" + ReportElement + "] is not a report section instance.");
        }

        if (obj != null) {

            // On a name clash a warning is set and the object keeps its default instance name, and
            // the insert still goes ahead.
            if (hasChildNamed((JetContainable) selObj, UDOObjectName)) {
                setWarning("insert(\"" + ReportElement + "\"," + UDOObjectName + ",\"" + UDOName + "\"): The " + UDOObjectName + " has existed in [" + ReportElement + "].");
                UDOObjectName = null;
            }

            // A null or empty name also leaves the default name. The object is then placed at
            // index 0 of the section, ahead of the existing children.
            if (UDOObjectName != null && UDOObjectName.length() > 0) {
                obj.setInstName(UDOObjectName);
            }
            ((JetRptSection) selObj).add(obj, 0);
            String qname = obj.getQualifyName();
            handles.put(qname, obj);
            return qname;
        }
        return null;
    }

    /**
     * Creates a report object of kind typeID inside the container handle ReportElement.
     * mappingName picks the field, formula, summary or parameter to bind. Returns the new
     * qualified handle, or null when nothing was created.
     */
    public String insert(String ReportElement, int typeID, String UDOObjectName, String mappingName) {

        clearMsg();
        // types 0 and 1 cannot be inserted through this method
        if (typeID == 0 || typeID == 1) {
            setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\"," + mappingName + "\"): The " + typeNames[typeID] + " can not be inserted into " + ReportElement + ".");
            return null;
        }

        // The typeID check runs before the handle lookup, so types 0 and 1 are refused even when
        // the handle is bad.
        JetObject selObj = (JetObject) handles.get(ReportElement);
        if (selObj == null) {
            setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Illegal handle " + ReportElement + '.');
            return null;
        }

        if (!(selObj instanceof JetContainable)) {
            setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): The " + ReportElement + " is not a container.");
            return null;
        }

        JetObject obj = null;

        switch (typeID) {
            case 2:

                // A group can only wrap the contents of a page or of another group. mappingName
                // becomes the group-by column.
                if ((selObj instanceof JetRptPagePanel) || (selObj instanceof JetRptGroupPanel)) {
                    obj = new JetRptGroupPanel();
                    ((JetRptGroupPanel) obj).setEditable();
                    ((JetRptGroupPanel) obj).groupBy.set(mappingName);

                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\"): Cannot insert group into " + ReportElement + ", because of the " + ReportElement + " is not a page or group instance.");
                    // obj stays null, so nothing is added and null is returned.
                    break;
                }
                // move the detail and group panels into the new group
                Vector child = ((JetContainable) selObj).getChildren();
                for (int i = 0; i < child.size(); i++) {
                    JetObject object = (JetObject) child.elementAt(i);
                    if (((object instanceof JetRptDetailPanel) || (object instanceof JetRptGroupPanel))) {
                        String name = object.getQualifyName();
                        // A child's qualified name depends on its parent, so its old handles are
                        // dropped here before the move; createHandles on the new group later
                        // registers it again under the group's name.
                        handles.remove(name);
                        destroyHandles((JetContainable) object, name);
                        ((JetContainable) selObj).remove(object);
                        ((JetContainable) obj).add(object);
                    }
                }
                // Each new group gets its own header and footer, added after the moved panels.
                JetObject group = new JetRptGroupHeaderPanel();
                ((JetRptSection) group).setEditable();
                ((JetRptSection) group).width.set(pw);
                group.setInstName("GroupHeader");
                ((JetContainable) obj).add(group);

                group = new JetRptGroupFooterPanel();
                ((JetRptSection) group).setEditable();
                ((JetRptSection) group).width.set(pw);
                group.setInstName("GroupFooter");
                ((JetContainable) obj).add(group);

                break;
            // These types carry no mapping name and are never created by this overload.
            case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10:
            case 16: case 17: case 18: case 19: case 20: case 21: case 22: case 23:
            case 24: case 25: case 26: case 27: case 28: case 29: case 30: case 31:
            case 32: case 33: case 34: case 35: case 36: case 37: case 38: case 39:
            case 40: case 41: case 42: case 43: case 44: case 45: case 46: case 47:
            case 48: case 49: case 50: case 61:
                setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Insert " + typeNames[typeID] + " unnecessary mapping name.");
                break;

            case 11:
                if ((selObj instanceof JetRptSection) || (selObj instanceof JetRptTextObject)) {
                    if (containsName(getDBFields(ReportElement), mappingName) || containsName(getFormulae(ReportElement), mappingName)) {
                        // The report root must be a JetRptReportPanel. Its data source decides
                        // whether the column is a media field, and media fields get no format.
                        JetRptDataSource ds = ((JetRptReportPanel) JetObject.getRoot(selObj)).getDataSource();
                        if (ds.getUniverse().getResourceByName(ds.sourceName.get(), ds.uQueryName.get(), mappingName).isMediaField()) {
                            obj = new JetRptMediaField();
                            ((JetRptMediaField) obj).setEditable();
                            ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                        } else {
                            obj = new JetRptDBField();
                            ((JetRptDBField) obj).setEditable();
                            ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                            ((JetString) ((JetRptDBField) obj).format).set(getFormat(selObj, mappingName));
                        }
                    }
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert database field into " + ReportElement + ", because of the " + ReportElement + " is not a section or text object.");
                }
                break;
            case 57:
                if ((selObj instanceof JetRptSection) || (selObj instanceof JetRptTextObject)) {
                    if (containsName(getDBFields(ReportElement), mappingName) || containsName(getFormulae(ReportElement), mappingName)) {
                        obj = new JetRptMediaField();
                        ((JetRptMediaField) obj).setEditable();
                        ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                    } else {
                        setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Mapping name " + mappingName + " of MediaField cannot be used in current query.");
                    }
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert database field into " + ReportElement + ", because of the " + ReportElement + " is not a section or text object.");
                }
                break;
            // Formulas are checked only against the formula list, but the media-field test still
            // goes through the data source.
            case 13:
                if ((selObj instanceof JetRptSection) || (selObj instanceof JetRptTextObject)) {
                    if (containsName(getFormulae(ReportElement), mappingName)) {
                        JetRptDataSource ds = ((JetRptReportPanel) JetObject.getRoot(selObj)).getDataSource();
                        if (ds.getUniverse().getResourceByName(ds.sourceName.get(), ds.uQueryName.get(), mappingName).isMediaField()) {
                            obj = new JetRptMediaField();
                            ((JetRptMediaField) obj).setEditable();
                            ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                        } else {
                            obj = new JetRptDBField();
                            ((JetRptDBField) obj).setEditable();
                            ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                            ((JetString) ((JetRptDBField) obj).format).set(getFormat(selObj, mappingName));
                        }
                    } else {
                        setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Mapping name " + mappingName + " of formula cannot be used in current query.");
                    }
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert formula into " + ReportElement + ", because of the " + ReportElement + " is not a section or text object.");
                }
                break;
            case 14:
                if ((selObj instanceof JetRptSection) || (selObj instanceof JetRptTextObject)) {
                    if (containsName(getSummaries(ReportElement), mappingName)) {
                        // Summaries are never accepted in page header or footer panels. Detail
                        // panels always accept them. Any other section accepts one only when
                        // append returns true, and append is called only for those other sections.
                        if ((selObj instanceof JetRptPageHeaderPanel)
                                || (selObj instanceof JetRptPageFooterPanel)
                                || (!(selObj instanceof JetRptDetailPanel)
                                        && !append(selObj, mappingName))) {
                            setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): " + JResource.getMessage("RPT_CANNOT_INS_AGG") + ' ' + ReportElement + '.');
                        } else {
                            obj = new JetRptDBField();
                            ((JetRptDBField) obj).setEditable();
                            ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                            ((JetString) ((JetRptDBField) obj).format).set(getFormat(selObj, mappingName));
                        }
                    } else {
                        setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Mapping name " + mappingName + " of summary cannot be used in current query.");
                    }
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert summary into " + ReportElement + ", because of the " + ReportElement + " is not a section or text object.");
                }
                break;
            case 12:
                if ((selObj instanceof JetRptSection) || (selObj instanceof JetRptTextObject)) {
                    if (containsName(getDBFields(ReportElement), mappingName)) {
                        obj = new JetRptDBField();
                        ((JetRptDBField) obj).setEditable();
                        ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                        ((JetString) ((JetRptDBField) obj).format).set(getFormat(selObj, mappingName));
                    } else {
                        setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Illegal mapping name of parameter.");
                    }
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert parameter into " + ReportElement + ", because of the " + ReportElement + " is not a section or text object.");
                }
                break;
            case 15:
                if ((selObj instanceof JetRptSection) || (selObj instanceof JetRptTextObject)) {
                    if (containsName(getParameter(), mappingName)) {
                        obj = new JetRptParameterField();
                        ((JetRptParameterField) obj).setEditable();
                        ((JetString) ((JetRptParameterField) obj).param).set(mappingName);
                        ((JetString) ((JetRptField) obj).format).set(getFormat(selObj, mappingName));
                    } else {
                        setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Illegal mapping name of parameter.");
                    }
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert parameter into " + ReportElement + ", because of the " + ReportElement + " is not a section or text object.");
                }
                break;

            // mappingName is not checked here. It is used after the column is added, to bind a
            // field in the column's first section.
            case 56:
                if (selObj instanceof JetRptTable) {
                    obj = new JetRptColumn();
                    obj.setEditable();
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert column into " + ReportElement + ", because of the [" + ReportElement + "] is not a table instance.");
                }
                break;
            // A barcode is created even if mappingName is not a DB field. In that case its column
            // name is left unset.
            case 60:
                if ((selObj instanceof JetRptSection) || (selObj instanceof JetRptTextObject)) {
                    obj = new JetRptBarcode();
                    ((JetRptBarcode) obj).setEditable();
                    if (containsName(getDBFields(ReportElement), mappingName)) {
                        ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                    }
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert barcode field into " + ReportElement + ", because of the " + ReportElement + " is not a section or text object.");
                }
                break;
            default:
                setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Illegal class type.");
        }

        if (obj != null) {

            if (hasChildNamed((JetContainable) selObj, UDOObjectName)) {
                setWarning("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): The " + UDOObjectName + " has existed in " + ReportElement + '.');
                UDOObjectName = null;
            }

            if (UDOObjectName != null && UDOObjectName.length() > 0) {
                obj.setInstName(UDOObjectName);
            }
            // Sections put the new object first, and other containers append it at the end.
            if (selObj instanceof JetRptSection) {
                ((JetRptSection) selObj).add(obj, 0);
            } else {
                ((JetContainable) selObj).add(obj);
            }
            String qname = obj.getQualifyName();
            handles.put(qname, obj);
            // Group panels register handles for their whole subtree, which covers the moved detail
            // and group panels and the new header and footer; other objects register only their
            // own name.
            if (obj instanceof JetRptGroupPanel) {
                createHandles((JetContainable) obj, qname);
            }

            // afterInit runs only once the object is in its container and registered.
            if (obj instanceof JRObjectTemplate) {
                ((JRObjectTemplate) handles.get(qname)).afterInit();
            }


            if ((selObj instanceof JetRptTable) && (obj instanceof JetRptColumn)) {
                // bind the new column to a field of the same mapping name in its first section
                String[] sections = getSections(qname, true, 9);
                if (sections.length > 0) {

                    // The nested call runs clearMsg and sets its own messages, so after this point
                    // the messages describe the field insert.
                    String res = insert(sections[0], 11, null, mappingName);
                    if (res != null) {
                        ((JetRptColumn) obj).refers.set(getObj(res));
                    }
                    ((JetRptColumn) obj).refers.get();
                }
                ((JetRptTable) selObj).adjustSize();
            }
            return qname;
        }
        return null;
    }

    /**
     * Adds a crosstab built from the given row, column and aggregate fields. Returns its qualified
     * handle, or null with an error set.
     */
    public String insert(String ReportElement, String UDOObjectName, CTRowColFieldInfo[] RowFields, CTRowColFieldInfo[] ColFields, CTAggFieldInfo[] AggFields) {
        JetObject obj;

        clearMsg();
        // At least one aggregate field is required. This is checked before the handle is looked
        // up.
        if (AggFields == null || AggFields.length == 0) {
            setError("insert(\"" + ReportElement + "\",\"" + UDOObjectName + "\"," + formatAggFields("CTRowColFieldInfo", RowFields) + ',' + formatAggFields("CTRowColFieldInfo", ColFields) + ',' + formatAggFields("CTAggFieldInfo", AggFields) + "): In a crosstab at least there is a aggregate field.");
            return null;
        }

        JetObject selObj = (JetObject) handles.get(ReportElement);

        if (selObj == null) {
            setError("insert(\"" + ReportElement + "\",\"" + UDOObjectName + "\"," + formatAggFields("CTRowColFieldInfo", RowFields) + ',' + formatAggFields("CTRowColFieldInfo", ColFields) + ',' + formatAggFields("CTAggFieldInfo", AggFields) + "): Illegal handle " + ReportElement + '.');
            return null;
        }

        if (!(selObj instanceof JetContainable)) {
            setError("insert(\"" + ReportElement + "\",\"" + UDOObjectName + "\"," + formatAggFields("CTRowColFieldInfo", RowFields) + ',' + formatAggFields("CTRowColFieldInfo", ColFields) + ',' + formatAggFields("CTAggFieldInfo", AggFields) + "): The " + ReportElement + " is not a container.");
            return null;
        }

        // Only report or group header and footer panels can hold a crosstab.
        if (!((selObj instanceof JetRptReportHeaderPanel) || (selObj instanceof JetRptReportFooterPanel) || (selObj instanceof JetRptGroupHeaderPanel) || (selObj instanceof JetRptGroupFooterPanel))) {
            setError("insert(\"" + ReportElement + "\",\"" + UDOObjectName + "\"," + formatAggFields("CTRowColFieldInfo", RowFields) + ',' + formatAggFields("CTRowColFieldInfo", ColFields) + ',' + formatAggFields("CTAggFieldInfo", AggFields) + "): The crosstab can not be put in the " + selObj.getInstName() + ". Because of it only is put in the header/footer of page or group.");
            return null;
        }

        String[] fields = getDBFields(ReportElement);
        String[] formulas = getFormulae(ReportElement);
        // Each of the row, column and aggregate lists is checked on its own against either the DB
        // fields or the formulae. A list passes only as a whole against one of the two name sets.
        if (!((allFieldsIn(fields, RowFields) || allFieldsIn(formulas, RowFields)) && (allFieldsIn(fields, ColFields) || allFieldsIn(formulas, ColFields)) && (allFieldsIn(fields, AggFields) || allFieldsIn(formulas, AggFields)))) {
            setError("insert(\"" + ReportElement + "\",\"" + UDOObjectName + "\"," + formatAggFields("CTRowColFieldInfo", RowFields) + ',' + formatAggFields("CTRowColFieldInfo", ColFields) + ',' + formatAggFields("CTAggFieldInfo", AggFields) + "): Mapping name cannot be used in current query or the summary or parameter mapping name are beening used. Because of summary and parameter can not be put in the crosstab.");
            return null;
        }

        // A single handler is created on first use and reused for every later crosstab.
        if (crosstabHandler == null) {
            crosstabHandler = new CrosstabHandler();
        }

        obj = (JetRptCTCrossTab) crosstabHandler.create(((JetRptReportPanel) JetObject.getRoot(selObj)).getDataSource(), RowFields, ColFields, AggFields);

        if (UDOObjectName != null && UDOObjectName.length() > 0) {
            obj.setInstName(UDOObjectName);
        }

        ((JetContainable) selObj).add(obj);
        // The crosstab is already attached to its container when its cells are formatted.
        Vector children = ((JetRptDataContainer) obj).getChildren();

        for (int i = 0; i < children.size(); i++) {
            JetObject Object = (JetObject) children.elementAt(i);
            if (Object instanceof JetRptCTDBField) {
                // Aggregate cells get a fixed format, so 1234.5 shows as 1,234.50. Other crosstab
                // DB fields take the first catalog column format, if there is one, and otherwise
                // keep what the handler gave them. catapi must be set before this point, since its
                // universe is read here.
                if (Object instanceof JetRptCTAggField) {
                    ((JetString) ((JetRptField) Object).format).set("#,###.00");
                } else if (getColumnFormats(Object, catapi.universe).length > 0) {
                    ((JetString) ((JetRptField) Object).format).set(getColumnFormats(Object, catapi.universe)[0]);
                }
            }
        }


        // Handles for the crosstab and its cells are registered before setEditable is called.
        String qname = obj.getQualifyName();
        handles.put(qname, obj);
        createHandles((JetRptCTCrossTab) obj, qname);
        ((JetRptCTCrossTab) obj).setEditable();
        return qname;
    }

}
