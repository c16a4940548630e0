/*
 * Static helpers for the report designer that work out layout and data facts from report objects.
 * They build column descriptors from data sources, build fonts from font properties, compute
 * preferred field sizes, and look up resource entities and display widths. They also copy a group
 * panel's properties to and from a GroupOption. The only state that changes is a lazily cached
 * reflective class. getPreferredSize builds on getFont and makeColDesc, getDisplayWidth builds on
 * getResourceEntity, and getGroupOption and setGroupOption mirror each other's property layout.
 */
package jet.report.ide;

import guitools.toolkit.Unit;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.formula.DataType;
import jet.formula.DataTypeDef;
import jet.groupengine.GroupModel;
import jet.groupengine.RangGroupBreaker;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDataSource;
import jet.report.JetRptDataSourceProperty;
import jet.report.JetRptField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptParallelGroupPanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptSection;
import jet.report.JetRptSystemField;
import jet.universe.JetUResourceEntity;
import jet.util.FontSets;
import jet.util.Propertiable;
import jet.util.PropertySetable;

public class RptObjectTools
{
  /**
   * Lower bound applied to every preferred width before it is clipped to the enclosing section.
   */
  private static int minWidth = 60;
  /**
   * Upper limit for a typed field's width when auto-fit is off, and the width used when a field's
   * text cannot be measured.
   */
  private static int defaultWidth = 160;
  // cached class of jet.formula.SumaryFuncs, loaded on first use
  private static Class sumaryFuncsClass = null;

  /**
   * Chooses the descriptor by object kind: a cross-tab aggregate field, another database field, a
   * system field or a parameter field. Any other object, or a field whose data source cannot be
   * found, yields null.
   */
  public static DbColDesc makeColDesc(JetRptObject obj)
  {
    DbColDesc column = null;

    if(obj instanceof JetRptDBField)
    {
      JetString colname = (JetString)(((JetObject)obj).nameToProperty("ColumnName"));
      if(obj instanceof JetRptCTAggField)
      {
        // The aggregate field is linked to its aggregate info only through this shared index,
        // found among the parent cross-tab's children.
        int index = ((JetRptCTAggField)obj).index.get();
        JetRptCTCrossTab cr = (JetRptCTCrossTab)((JetObject)obj).getParent();
        JetRptCTAggInfo info = null;

        if(cr != null)
        {
           Vector infos = cr.getChildren();
           // The loop stops at the first child whose index matches, so a later duplicate index is
           // ignored.
           for(int i = 0; info == null && i < infos.size(); i++)
           {
             Object oo = infos.elementAt(i);
             if(oo instanceof JetRptCTAggInfo &&
                ((JetRptCTAggInfo)oo).index.get() == index)
             {
               info = (JetRptCTAggInfo)oo;
             }
           }

           if(info != null)
           {
              // The aggregate field's own data source is used here, with no fallback to the
              // report's data source.
              JetRptDataSource ds = ((JetRptCTAggField)obj).dataSource.get();
              if(ds != null)
              {
                try
                {

                  String func = info.aggFunc.get();
                  Class c = sumaryFuncsClass;
                  if (c == null)
                  {
                     // classForName turns a missing class into NoClassDefFoundError, which the
                     // Throwable handler below catches, so the fixed fallback descriptor is used
                     // instead.
                     c = sumaryFuncsClass = classForName("jet.formula.SumaryFuncs");
                  }
                  Method[] ms = c.getMethods();
                  // The loop does not stop at the first match; every public method named like the
                  // aggregate function is examined, and the last one that converts without an
                  // exception sets the column.
                  for(int i = 0; i < ms.length; i++)
                  {
                    if(ms[i].getName().equals(func) &&
                       Modifier.isPublic(ms[i].getModifiers()))
                    {
                      try
                      {
                        int type = DataTypeDef.ClassToDataType(ms[i].getReturnType());

                        // A return type that DataTypeDef maps to 0 gives no usable type, so the
                        // SQL type of the aggregated source field is used instead.
                        if(type == 0)
                        {
                          column = ds.getSQLType(info.field.get());
                        }
                        else
                        {
                          if(type == 33)
                            type = 2;
                          else if(type == 34)
                            type = 8;

                          column = DataType.toDbColDesc(type, -1, -1);
                        }
                      }
                      catch(Exception ex) {}
                    }
                  }
                }
                catch(Throwable tt)
                {
                  column = null;
                }
              }
           }
        }

        // Fallback when no cross-tab, aggregate info, data source or matching function produced a
        // descriptor; it keeps the field's column name.
        if(column == null)
          column = new DbColDesc(colname.get(), 8, 20, 3,
                                 2);
      }
      else
      {
        JetRptDataSourceProperty prop = (JetRptDataSourceProperty)(((JetObject)obj).nameToProperty("DataSource"));
        // An explicit DataSource property takes precedence; only when it is unset does the
        // object's report data source apply.
        JetRptDataSource ds = prop.get() == null ? obj.getRptDataSource() : prop.get();

        if(ds != null)
          column = ds.getSQLType(colname.get());
      }
    }
    else if(obj instanceof JetRptSystemField)
    {
      column = JetRptSystemField.getColDescForType(((JetRptSystemField)obj).fieldType.intValue());
    }
    else if(obj instanceof JetRptParameterField)
    {
      JetRptDataSourceProperty prop = (JetRptDataSourceProperty)(((JetObject)obj).nameToProperty("DataSource"));
      JetRptDataSource ds = prop.get() == null ? obj.getRptDataSource() : prop.get();

      if(ds != null)
        column = ds.getSQLType(((JetObject)obj).nameToProperty("Parameter").toString());
    }

    return column;
  }

  public static Font getFont(PropertySetable obj)
  {
    // Uses the current unit resolution from Unit for the point-to-pixel conversion.
    return getFont(obj, Unit.getResolution());
  }

  public static Font getFont(PropertySetable obj, int res)
  {
    Font font = null;

    Propertiable prop_name = obj.getPropertyByName("FontFace");
    Propertiable prop_size = obj.getPropertyByName("FontSize");
    Propertiable prop_bold = obj.getPropertyByName("Bold");
    Propertiable prop_italic = obj.getPropertyByName("Italic");

    // All four font properties must exist, otherwise null is returned; their values are assumed to
    // be Boolean, String and Number as cast below.
    if(prop_name != null &&
        prop_size != null &&
        prop_bold != null &&
        prop_italic != null)
    {
      int style = 0;

      if(((Boolean)prop_bold.getObject()).booleanValue())
         style |= Font.BOLD;
      if(((Boolean)prop_italic.getObject()).booleanValue())
         style |= Font.ITALIC;

      // The stored font size is in report units and is converted to pixels at the given resolution
      // before the font is fetched.
      font = FontSets.getFont((String)prop_name.getObject(), style,
                              Unit.convertUnitToPixel(((Number)prop_size.getObject()).intValue(),res));
    }

    return font;
  }


/**
* Load a class by name
*/
private static Class classForName(String className) {
    Class theClass;
    try {
        theClass = Class.forName(className);
    }catch(java.lang.ClassNotFoundException cnf) {

        // Rethrown as an Error so callers need no checked exception; makeColDesc depends on
        // catching it as Throwable.
        throw new NoClassDefFoundError(cnf.getMessage());

    }
    return theClass;
  }

  /**
   * The width comes either from the column's precision and scale or from the measured Text, then
   * is raised to minWidth and clipped to the enclosing section. Example: an M width of 8 with
   * precision 10 and scale 2 gives 96; a stored width of 50 keeps 96; a section 500 wide with x at
   * 450 clips it to 50.
   */
  public static Dimension getPreferredSize(JetRptField obj)
  {
    Font font = getFont(obj);
    FontMetrics metrics  = Toolkit.getDefaultToolkit().getFontMetrics(font);
    int width  = 0;
    int height = 0;

    // The width of 'M' serves as the per-character unit for typed columns and as padding for text.
    int zoom = metrics.charWidth('M');
    boolean f = obj.autoFit.get();
    DbColDesc column = makeColDesc(obj);
    if(column != null && column.sqlType != -1)
    {
      width = Math.max(((JRObjectTemplate)obj).width.get(),
                       zoom * (column.getPrecision() + column.getScale()));

      // Without auto-fit a typed field never grows past defaultWidth, even if its stored width is
      // larger.
      if(!f)
      {
         width = Math.min(width, defaultWidth);
      }
    }
    else
    {
      try
      {
        // An object without a Text property fails here, and the catch falls back to defaultWidth.
        width = metrics.stringWidth(((JetObject)obj).nameToProperty("Text").toString()) + zoom * 2;
      }
      catch(Exception ex)
      {
        width = defaultWidth;
      }
    }

    // minWidth serves here as a minimum width of 60.
    width = Math.max(minWidth, width);

    // 检查是否超出区域尺寸
    JetRptDataContainer parent = (JetRptDataContainer)((JetObject)obj).getParent();
    // Walks up the containers until a section is reached, skipping nested containers such as
    // groups or cross-tabs.
    while(parent != null && ! (parent instanceof JetRptSection))
    {
      parent = (JetRptDataContainer)((JetObject)parent).getParent();
    }

    if(parent != null)
    {
      int sw = ((JRObjectTemplate)parent).width.get();
      int ow = ((JRObjectTemplate)obj).x.get();

      // Applied after the minWidth step, so a field near the section's right edge can end up
      // narrower than minWidth.
      width = Math.min(sw - ow, width);
    }

    // Descent is added on top of the font height, and the object's stored height is kept if it is
    // taller.
    height = Math.max(metrics.getHeight() + metrics.getDescent(),
                     ((JRObjectTemplate)obj).height.get());

    return new Dimension(width, height);
  }

  public static JetUResourceEntity getResourceEntity(JetRptObject obj)
  {
    JetUResourceEntity en = null;
    JetRptDataSourceProperty prop = (JetRptDataSourceProperty)(((JetObject)obj).nameToProperty("DataSource"));
    // Objects with no DataSource property get no entity at all, unlike makeColDesc's system-field
    // branch.
    if(prop != null)
    {
      JetRptDataSource ds = prop.get() == null ? obj.getRptDataSource() : prop.get();
      if(obj instanceof JetRptDBField)
      {
        JetString colname = (JetString)(((JetObject)obj).nameToProperty("ColumnName"));
        if(ds != null)
           en = ds.getResourceByName(colname.get());
      }
      else if(obj instanceof JetRptParameterField)
      {
        if(ds != null)
          en = ds.getResourceByName(((JetObject)obj).nameToProperty("Parameter").toString());
      }
    }

    return en;
  }

  /**
   * Reads the panel's flat property vectors into a GroupOption. Group type 1 adds the top-N,
   * others and sort settings, type 2 adds the specified groups, and any other type returns only
   * group-by, order, branch name and special function.
   */
  public static GroupOption getGroupOption(JetRptGroupPanel grp) {
    GroupOption option = new GroupOption(grp.groupBy.toUnitString(),
                                         GroupModel.getOrderForString(grp.groupOrder.get())
                                         );
    if (grp instanceof JetRptParallelGroupPanel)
    {
      option.setBranchName(((JetRptParallelGroupPanel)grp).branchName.get());
    }
    option.setSpecialFunction(grp.specFunc.get());
    int type = grp.groupType.get();
    if(type == 1) //Sort&Top
    {
      AdvanceOption advance = new AdvanceOption();
      // 设定是否需求 topN 和 TopN 规则( 取 n 和用什么超越 )
      if(grp.needTopN.get()) {
        advance.needTopN = true;
        advance.topN = grp.topN.get();
        // A non-blank change-by object name means top N may come from a parameter; the fixed topN
        // value is still copied.
        if (grp.topN.getChangeByObjectName() != null && !grp.topN.getChangeByObjectName().trim().equals("")) {
          advance.useParameterforTopN = grp.topN.canChangeByOthers(); //根据 topN 的描述设定
          advance.parameterNameforTopN = grp.topN.getChangeByObjectName();
        }
      }

      // 设定是否包括 others 和 others 的名字
      if(grp.keepOthers.get()) {
        advance.keepOther = true;
        advance.otherName = grp.othersName.get();
      }

      // 设定分组内排序项目.
      Vector _sortBy     = grp.sortBy.get();
      Vector _sortOrder  = grp.sortOrder.get();
      Vector _branch     = grp.branch.get();
      // sortOrder must be at least as long as sortBy; a shorter branch vector just leaves the
      // remaining branches null.
      int size = _sortBy.size();
      Vector sortOptions = new Vector(size);
      for (int i = 0; i < size; i++) {
        String by = (String) _sortBy.elementAt(i);
        String order = (String) _sortOrder.elementAt(i);
        String branch = null;
        if (i < _branch.size()) {
          branch = (String) _branch.elementAt(i);
        }
        sortOptions.addElement(new SortOption(by, GroupModel.getOrderForString(order), branch));
      }
      advance.setSortOptions(sortOptions);
      option.setAdvanceSortOption(advance);

      return option;
    }else if(type == 2) //Specified
    {
      SpecifiedOption specified = new SpecifiedOption();
      specified.includeOther = grp.keepOthers.get();
      specified.othersName = grp.othersName.get();

      Vector names = grp.specNames.get();
      Vector ops = grp.specOperators.get();
      Vector oprands = grp.specOprands.get();
      Vector nums = grp.specOpNum.get();
      int size = names.size();
      Vector k = new Vector(size);
      // specOprands holds every group's operands in one vector, and specOpNum holds each group's
      // count as a string. Example: names A and B with counts "2" and "1" over operands x, y, z
      // give A the operands x and y and give B the operand z, tracked by begin.
      for (int i = 0, begin=0; i < size; i++) {
        String groupName = (String) names.elementAt(i);
        int operator = RangGroupBreaker.getOperatorByName((String) ops.elementAt(i));
        // A count that is not a numeric string makes parseInt throw NumberFormatException out of
        // this method.
        int oprandSize = Integer.parseInt((String)nums.elementAt(i));
        Vector v = new Vector(oprandSize);
        for (int j = 0; j < oprandSize; j++) {
          v.addElement(oprands.elementAt(begin + j));
        }
        begin += oprandSize;
        k.addElement(new SpecifiedDesc(groupName, operator, v));
      }
      specified.setSpecifiedDescs(k);
      option.setSpecifiedOption(specified);
      return option;
    }else
      return option;
  }

  /**
   * The inverse of getGroupOption: it writes group type 2 for a specified option, 1 when advanced
   * sort options exist and 0 otherwise.
   */
  public static void setGroupOption(JetRptGroupPanel grp, GroupOption option) {
    grp.groupBy.set(option.sortBy);
    grp.groupOrder.set(GroupModel.getStringForOrder(option.sortOrder));
    grp.specFunc.set(option.getSpecialFunction());

    // Resets all sort, topN and specified settings first, so only the branch chosen below
    // survives.
    grp.sortBy.clear();
    grp.sortOrder.clear();
    grp.branch.clear();
    grp.needTopN.set(false);
    grp.topN.set(-1);
    grp.topN.setChangeByObject(null);
    grp.specNames.clear();
    grp.specOperators.clear();
    grp.specOprands.clear();
    grp.specOpNum.clear();
    grp.keepOthers.set(false);
    grp.othersName.set("Others");

    if (option.isSpecified()) {
      SpecifiedOption specified = option.getSpecifiedOption();
      grp.keepOthers.set(specified.includeOther);
      grp.othersName.set(specified.othersName);
      Vector descs = specified.getSpecifiedDescs();
      for (int i = 0; i < descs.size(); i++) {
        SpecifiedDesc desc = (SpecifiedDesc) descs.elementAt(i);
        grp.specNames.add(desc.getGroupName());
        grp.specOperators.add(RangGroupBreaker.getPresentationName(desc.getOperator()));
        Vector _oprands = desc.getOprands();
        for (int j = 0, size = _oprands.size(); j < size; j++) {
          // Operands are stored by their toString form, and the count is appended after them,
          // keeping the flattened layout that getGroupOption reads back.
          grp.specOprands.add(_oprands.elementAt(j).toString());
        }
        grp.specOpNum.add(Integer.toString(_oprands.size()));
      }
      grp.groupType.set(2);
    }else {
      AdvanceOption advance = option.getAdvanceSortOption();
      if (advance != null) {
        if (advance.needTopN) {
          grp.needTopN.set(true);
          // A non-empty parameter name wins; topN then keeps the -1 set by the reset above instead
          // of advance.topN.
          if (advance.parameterNameforTopN != null && !advance.parameterNameforTopN.equals("")) {
            grp.topN.setChangeByObject(advance.parameterNameforTopN);
          } else {
            grp.topN.set(advance.topN);
          }
        }else {
          grp.needTopN.set(false);
          grp.topN.set(-1);
          grp.topN.setChangeByObject(null);
        }
        // When keepOther is false, the reset values already leave keepOthers false and the name as
        // "Others".
        if (advance.keepOther) {
          grp.keepOthers.set(true);
          grp.othersName.set(advance.otherName);
        }
        Vector sortOptions = advance.getSortOptions();
        for (int i = 0; i < sortOptions.size(); i++) {
          SortOption sortOption = (SortOption) sortOptions.elementAt(i);
          grp.sortBy.add(sortOption.sortBy);
          grp.sortOrder.add(GroupModel.getStringForOrder(sortOption.sortOrder));
          // sortBy, sortOrder and branch grow together, one entry per sort option, so their
          // indexes stay aligned.
          grp.branch.add(sortOption.branch);
        }
        grp.groupType.set(1);
      } else {
        grp.groupType.set(0);
        grp.needTopN.set(false);
        grp.topN.set(-1);
        grp.topN.setChangeByObject(null);
      }
    }
  }
  /**
   * Returns 0 when there is no resource entity or its display width is not positive, so callers
   * can treat 0 as unspecified.
   */
  public static int getDisplayWidth(JetRptObject obj)
  {
     JetUResourceEntity en =  getResourceEntity(obj);
     int width = 0;

     if(en != null && en.displaywidth.get() > 0)
       width = en.displaywidth.get();

     return width;
  }

}
