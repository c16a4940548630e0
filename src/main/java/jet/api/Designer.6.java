package jet.api;
import java.io.File;
import java.util.Vector;
import jet.JResource;
import jet.ReportEnv;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBarcode;
import jet.report.JetRptColAttr;
import jet.report.JetRptColGrpOption;
import jet.report.JetRptColGrpOptionList;
import jet.report.JetRptColumn;
import jet.report.JetRptDBField;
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
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptTable;
import jet.report.JetRptTextObject;
import jet.universe.JetUUniverse;

/**
 * This class is used for creating reports and inserting objects into them.
 * 
 */
public class Designer extends API {

  // names of the 2D chart types
  static final String[] chartTypeNames = { "2DBarSideBySide", "2DBarStack",
      "2DBarPercent", "2DBenchSideBySide", "2DBenchStack", "2DBenchPercent",
      "2DLineArray", "2DLineStack", "2DLinePercent", "2DAreaStack",
      "2DAreaPercent", "2DAreaArray" };

  protected static int pw = 0;

  boolean licensed = true;

  String initError; // error reported when not licensed

  String currentHandle;

  protected CatalogAPI catapi;

  /**
   * Inserts an object of type insObjType into the container registered under the handle section,
   * and returns the new object's qualified name, or null with a message set. Types 0 and 1 are
   * refused before the handle is even looked up.
   */
  public String insertCry(String section, int insObjType, String tocName,
      String colName) {
    clearMsg();
    JetObject inst = null;

    if (insObjType == 0 || insObjType == 1) {
      setError("insert(\"" + section + "\"," + insObjType + ",\"" + tocName
          + "\"," + colName + "\"): The " + typeNames[insObjType]
          + " can not be inserted into " + section + ".");
      return null;
    }

    JetObject obj = (JetObject) handles.get(section);

    if (obj != null) {
      if (obj instanceof JetContainable) {

        /*
         * create the object to insert according to its type
         */
        switch (insObjType) {

        // insert group
        case 2: {
          if ((obj instanceof JetRptPagePanel)
              || (obj instanceof JetRptGroupPanel)) {
            inst = new JetRptGroupPanel();
            ((JetRptGroupPanel) inst).setEditable();
            ((JetRptGroupPanel) inst).groupBy.set(colName);
          } else {
            setError("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\"): Cannot insert group into " + section
                + ", because of the " + section
                + " is not a page or group instance.");
            return null;
          }

          // move the detail and group panels into the new group
          Vector index = ((JetContainable) obj).getChildren();
          JetObject objChild;
          String childName = null;
          // Detail and group children move under the new group. Their handles are dropped here
          // because they were keyed under the old parent, and createHandles rebuilds them under
          // the new group's key once it is added.
          for (int i = 0; i < index.size(); i++) {
            objChild = (JetObject) index.elementAt(i);
            if ((objChild instanceof JetRptDetailPanel)
                || (objChild instanceof JetRptGroupPanel)) {
              childName = objChild.getQualifyName();
              handles.remove(childName); // remove the old handle
              destroyHandles(((JetContainable) objChild), childName);
              ((JetContainable) obj).remove(objChild);
              ((JetContainable) inst).add(objChild);
            }
          }// end for
          JetObject gh, gf;
          gh = new JetRptGroupHeaderPanel();
          ((JetRptSection) gh).setEditable();
          ((JetRptSection) gh).width.set(pw);
          gh.setInstName("GroupHeader");
          ((JetContainable) inst).add(gh);
          gf = new JetRptGroupFooterPanel();
          ((JetRptSection) gf).setEditable();
          ((JetRptSection) gf).width.set(pw);
          gf.setInstName("GroupFooter");
          ((JetContainable) inst).add(gf);
          break;
        }

        case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10:
        case 16: case 17: case 18: case 19: case 20: case 21: case 22:
        case 23: case 24: case 25: case 26: case 27: case 28: case 29:
        case 30: case 31: case 32: case 33: case 34: case 35: case 36:
        case 37: case 38: case 39: case 40: case 41: case 42: case 43:
        case 44: case 45: case 46: case 47: case 48: case 49: case 50:
        case 61:
          setError("insert(\"" + section + "\"," + insObjType + ",\""
              + tocName + "\",\"" + colName + "\"): Insert "
              + typeNames[insObjType] + " unnecessary mapping name.");
          // These types are rejected here. inst stays null, so the method falls through and
          // returns null.
          break;

        // insert field
        case 11:
        {
          // For any other container inst stays null and nothing is inserted.
          if ((obj instanceof JetRptSection)
              || (obj instanceof JetRptTextObject)) {
            // The root of obj must be a JetRptReportPanel, and the universe must hold a resource
            // for colName. A media resource becomes a media field, and anything else becomes a
            // formatted DB field.
            JetRptReportPanel rpr = (JetRptReportPanel) ((JetObject.getRoot(obj)));
            JetRptDataSource dataSource = rpr.getDataSource();
            if (dataSource.getUniverse().getResourceByName(
                dataSource.sourceName.get(), dataSource.uQueryName.get(),
                colName).isMediaField()) {
              inst = new JetRptMediaField();
              ((JetRptMediaField) inst).setEditable();
              ((JetRptDBField) (JetRptMediaField) inst).columnName.set(colName);
            } else {
              inst = new JetRptDBField();
              ((JetRptDBField) inst).setEditable();
              ((JetRptDBField) inst).columnName.set(colName);
              ((JetRptDBField) inst).format.set(getFormat(obj, colName));
            }
          }
        }
          break;
        case 12:
          if (!(obj instanceof JetRptSection)
              && !(obj instanceof JetRptTextObject)) {
            setError("insert(\""
                + section
                + "\","
                + insObjType
                + ",\""
                + tocName
                + "\",\""
                + colName
                + "\"): Cannot insert parameter into " + section
                + ", because of the " + section
                + " is not a section or text object.");
            return null;
          }
          // A parameter mapping is accepted only if colName is one of the DB fields available to
          // this section.
          if (containsName(getDBFields(section), colName)) {
            inst = new JetRptDBField();
            ((JetRptDBField) inst).setEditable();
            ((JetRptDBField) inst).columnName.set(colName);
            ((JetRptDBField) inst).format.set(getFormat(obj, colName));
          } else {
            setError("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\",\"" + colName
                + "\"): Illegal mapping name of parameter.");
          }
          break;

        case 13:
          if (!(obj instanceof JetRptSection)
              && !(obj instanceof JetRptTextObject)) {
            setError("insert(\""
                + section
                + "\","
                + insObjType
                + ",\""
                + tocName
                + "\",\""
                + colName
                + "\"): Cannot insert formula into " + section
                + ", because of the " + section
                + " is not a section or text object.");
            return null;
          }
          JetRptDataSource dataSource;
          JetRptReportPanel rpr = (JetRptReportPanel) ((JetObject.getRoot(obj)));
          dataSource = rpr.getDataSource();
          if (dataSource.getUniverse().getResourceByName(
              dataSource.sourceName.get(), dataSource.uQueryName.get(), colName)
              .isMediaField()) {
            inst = new JetRptMediaField();
            ((JetRptMediaField) inst).setEditable();
            ((JetRptDBField) (JetRptMediaField) inst).columnName.set(colName);
          } else {
            inst = new JetRptDBField();
            ((JetRptDBField) inst).setEditable();
            ((JetRptDBField) inst).columnName.set(colName);
            ((JetRptDBField) inst).format.set(getFormat(obj, colName));
          }
          break;
        case 14:
          if (!(obj instanceof JetRptSection)
              && !(obj instanceof JetRptTextObject)) {
            setError("insert(\""
                + section
                + "\","
                + insObjType
                + ",\""
                + tocName
                + "\",\""
                + colName
                + "\"): Cannot insert summary into " + section
                + ", because of the " + section
                + " is not a section or text object.");
            return null;
          }
          if (obj instanceof JetRptPageHeaderPanel
              || obj instanceof JetRptPageFooterPanel) {
            setError("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\",\"" + colName + "\"): "
                + JResource.getMessage("RPT_CANNOT_INS_AGG") + ' ' + section
                + '.');
          }

          inst = new JetRptDBField();
          ((JetRptDBField) inst).setEditable();
          ((JetRptDBField) inst).columnName.set(colName);
          ((JetRptDBField) inst).format.set(getFormat(obj, colName));
          break;
        case 15:
          if ((obj instanceof JetRptSection)
              || (obj instanceof JetRptTextObject)) {
            inst = new JetRptParameterField();
            ((JetRptParameterField) inst).setEditable();
            ((JetRptParameterField) inst).param.set(colName);
            ((JetRptField) (JetRptParameterField) inst).format
                .set(getFormat(obj, colName));
          } else {
            setError("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\",\"" + colName
                + "\"): Cannot insert parameter into " + section
                + ", because of the " + section
                + " is not a section or text object.");
            return null;
          }
          break;
        case 56:
          if (obj instanceof JetRptTable) {
            inst = new JetRptColumn();
            ((JetRptColumn) inst).setEditable();
          } else {
            setError("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\",\"" + colName
                + "\"): Cannot insert column into " + section
                + ", because of the [" + section
                + "] is not a table instance.");
            return null;
          }
          break;
        case 57:
          if (!(obj instanceof JetRptSection)
              && !(obj instanceof JetRptTextObject)) {
            setError("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\",\"" + colName
                + "\"): Cannot insert database field into " + section
                + ", because of the " + section
                + " is not a section or text object.");
            return null;
          }
          inst = new JetRptMediaField();
          ((JetRptMediaField) inst).setEditable();
          ((JetRptDBField) (JetRptMediaField) inst).columnName.set(colName);
          break;
        case 60:
          if (!(obj instanceof JetRptSection)
              && !(obj instanceof JetRptTextObject)) {
            setError("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\",\"" + colName
                + "\"): Cannot insert barcode field into " + section
                + ", because of the " + section
                + " is not a section or text object.");
            return null;
          }
          inst = new JetRptBarcode();
          ((JetRptBarcode) inst).setEditable();
          // The barcode is bound to colName only when that name is a DB field of the section.
          // Otherwise it is inserted unbound.
          if (containsName(getDBFields(section), colName)) {
            ((JetRptDBField) inst).columnName.set(colName);
          }
          break;
        default:
          setError("insert(\"" + section + "\"," + insObjType + ",\""
              + tocName + "\",\"" + colName + "\"): Illegal class type.");
          break;
        }

        if (inst != null) {
          // A duplicate instance name is only a warning. The name is discarded, so the object
          // keeps its default name and is still inserted.
          if (hasChildNamed((JetContainable) obj, tocName)) {
            setWarning("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\",\"" + colName + "\"): The " + tocName
                + " has existed in " + section + '.');
            tocName = null;
          }
          if (tocName != null && tocName.length() > 0)
            inst.setInstName(tocName);
          // Sections take the new object at index 0, in front of their existing children. Other
          // containers append it.
          if (obj instanceof JetRptSection) {
            ((JetRptSection) obj).add(inst, 0);
          } else {
            ((JetContainable) obj).add(inst);
          }
          String key = inst.getQualifyName();
          handles.put(key, inst);
          // A new group already holds the moved children and its own header and footer, so all of
          // them need handles too.
          if (inst instanceof JetRptGroupPanel) {
            createHandles((JetContainable) inst, key);
          }
          // afterInit runs only after the object has been placed and registered, so it sees its
          // final parent and key.
          if (inst instanceof JRObjectTemplate) {
            ((JRObjectTemplate) handles.get(key)).afterInit();
          }

          /*
           * A column inserted into a table gets a field for the column
           * in the first matching section of the column.
           */
          if ((obj instanceof JetRptTable) && (inst instanceof JetRptColumn)) {

            String entry = null;

            // The column's field goes into the first section returned. If none is found, the
            // column is left without a reference.
            String[] sectionArr = getSections(key, true, 9);

            if (sectionArr.length > 0) {
              // Type 11 inserts a database field named colName into that section. The returned
              // handle, if any, is what the column refers to.
              entry = insert(sectionArr[0], 11, null, colName);
              if (entry != null)
                ((JetRptColumn) inst).refers.set(getObj(entry));
              ((JetRptColumn) inst).refers.get(); // get exist ref
            }

            ((JetRptTable) obj).adjustSize();
          }
          return key;
        }
      } else {
        setError("insert(\"" + section + "\"," + insObjType + ",\"" + tocName
            + "\",\"" + colName + "\"): The " + section
            + " is not a container.");
      }
    } else {
      setError("insert(\"" + section + "\"," + insObjType + ",\"" + tocName
          + "\",\"" + colName + "\"): Illegal handle " + section + '.');
    }
    return null;
  }

  /**
   * Returns null and sets initError when the user is not licensed.
   */
  public CatalogAPI getCatalogAPI() {

    checkUser();

    if (licensed) {
      return catapi;
    } else {
      setError(initError);
      return null;
    }
  }

  /**
   * Gives every column that has no group options yet one option per group name, each sorting on.
   * Columns that already have options are left as they are. A null names does nothing, and columns
   * must hold JetRptColAttr entries.
   */
  private void addElement(Vector names, Vector columns) {
    JetRptColAttr column = null;
    JetRptColGrpOption grpOption = null;
    JetRptColGrpOptionList grpOptionList = null;

    if (names != null) {
      for (int i = 0; i < columns.size(); i++) {
        column = (JetRptColAttr) columns.elementAt(i);

        if (column.getGroupOptions() == null) {
          grpOptionList = new JetRptColGrpOptionList();
          for (int j = 0; j < names.size(); j++) {
            grpOption = new JetRptColGrpOption();
            grpOption.setGroupName((String) names.get(j));
            grpOption.setSortOn(true);
            grpOptionList.add(grpOption);
          }

          column.setGroupOptions(grpOptionList);
        }
      }
    }
  }

  /**
   * This method creates a new report handle in catalog.
   * 
   * @param reportHandle
   *          report handle
   * @param query
   *          query name
   * @return the key of the new report, or null if the report has existed in
   *         the catalog or cannot be created
   */
  public String create(String reportHandle, String query) {
    // Uses an empty data source name.
    return create(reportHandle, "", query);
  }

  /**
   * This method creates a new report handle in catalog.
   * 
   * @param reportHandle
   *          report handle
   * @param dataSourceName
   *          data source name
   * @param query
   *          query name
   * @return the key of the new report, or null if the report has existed in
   *         the catalog or cannot be created
   */
  public String create(String reportHandle, String dataSourceName, String query) {
    checkUser();
    if (licensed) {
      String key = getReportHandle(reportHandle);
      File file = new File(getReportFileName(key));
      clearMsg();
      // Creation needs both the handle to be unused in memory and no report file of that name on
      // disk. If the inner create fails, it sets its own message or none at all.
      if (handles.get(key) == null && !file.exists()) {
        String ret = create(file, key, dataSourceName, query);
        if (ret != null) {
          currentHandle = ret;
          return ret;
        }
      } else {
        setError("create(\"" + reportHandle + "\",\"" + query
            + "\"): Report " + reportHandle
            + " has existed in current catalog.");
      }
    } else
      setError(initError);
    return null;
  }

  /**
   * Queries are looked up for dataSourceName, and the catalog's universe is used.
   */
  String create(File reportFile, String key, String dataSourceName, String query) {
    return create(reportFile, key, query, getQueries(dataSourceName), dataSourceName,
        catapi.universe);
  }

  String create(File reportFile, String key, String query, String[] ccs,
      String dataSourceName, JetUUniverse universe) {
    // The universe is set globally before the license check, so it stays set even when creation
    // fails.
    JetUUniverse.setUniverse(universe);
    JetRptReportPanel report = null;
    if (checkLicense()) {
      if (afterInit(query, ccs, dataSourceName)) {
        report = available();
        report.getDataSource().setEditable();
        ((JRObjectTemplate) report.getTOC()).setEditable();
        report.getDataSource().uQueryName.set(query);
        report.getDataSource().sourceName.set(dataSourceName);
        ((JetObject) report).setInstName(key);
        // The report must be registered before createHandles, which keys its children under the
        // report's key.
        handles.put(key, report);
        createHandles(report, key);
        JetRptPagePanel page = report.getPage();
        page.afterInit();
        // The page width is saved for group headers and footers inserted later.
        pw = page.getPageWidth();
        currentHandle = key;
        // The first returned number becomes the report's key property.
        int[] nums = BuildDefaultUniverse(
            ((JetRptGroupPanel) report).getInstName(), ReportEnv.ie());
        report.setEditable();
        report.key.set(nums[0]);
        return key;
      } else {
        areEqualIgnoreCase();
        setError("create(\"" + key + "\",\"" + query
            + "\"): Illegal query name " + query + '.');
      }
    }
    return null;
  }

  /**
   * This method inserts an object of designed element into a container.
   * 
   * @param section
   *          container label
   * @param tocName
   *          object instance name
   * @param object
   *          object to insert
   * @return name of inserted object, or null if the container handle is illegal
   */
  protected String insert(String section, String tocName,
      JRObjectTemplate object) {
    // The handle must name a section or a JetContainable. Unlike insertCry, there is no type check
    // or duplicate-name check here.
    JetObject obj = (JetObject) handles.get(section);

    if (obj != null) {
      // set member attribute
      if (tocName != null && tocName.length() > 0)
        ((JetObject) object).setInstName(tocName);

      if (obj instanceof JetRptSection) {
        ((JetRptSection) obj).add(object, 0);
      } else {
        ((JetContainable) obj).add(object);
      }

      String key = ((JetObject) object).getQualifyName();
      handles.put(key, object);
      // Any container inserted this way has handles created for its children as well.
      if (object instanceof JetContainable) {
        createHandles((JetContainable) object, key);
      }

      return key;
    }
    return null;
  }

}
