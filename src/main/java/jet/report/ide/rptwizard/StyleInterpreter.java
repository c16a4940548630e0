/*
 * Reads a report template file into a tree of Style objects and matches the objects of an existing
 * report to those styles, so a report wizard can show and rebuild them. The constructor reads the
 * template, gives each group panel of the report a group template, indexes all styles by class
 * name and by title, and then binds each report object to a style. Objects without a usable style
 * name go into defaultStyleMembers under a sentinel key instead. The public getters read these
 * maps to build wizard info objects for fields, summaries, labels, subreports, crosstabs, charts
 * and groups. changeReport repeats the grouping and binding steps for another report and keeps the
 * template index.
 */
package jet.report.ide.rptwizard;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.Env;
import jet.controls.JetBoolean;
import jet.controls.JetColumnName;
import jet.controls.JetEnumeration;
import jet.controls.JetObject;
import jet.controls.JetRootable;
import jet.controls.JetString;
import jet.controls.JetVector;
import jet.jetc.ReadFailureException;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDataSource;
import jet.report.JetRptField;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParamLink;
import jet.report.JetRptParameterField;
import jet.report.JetRptPicture;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSubReport;
import jet.report.JetRptSubReturnValue;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextField;
import jet.report.JetRptTextObject;
import jet.report.ide.CrossTabController;
import jet.report.ide.GroupOption;
import jet.report.ide.RptObjectTools;
import jet.report.ide.style.ContainerStyle;
import jet.report.ide.style.RootStyle;
import jet.report.ide.style.Style;
import jet.report.ide.style.StyleTools;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.util.TreeIterater;

/**
 * Holds one template tree plus the maps built from it. The sentinel styles, the layouter table and
 * the cached Class objects are static and shared by all instances.
 */
public class StyleInterpreter
{
	/**
	 * Shared DefaultStyle keys, one per distinct (base style, section style) pair.
	 * bindObjectsToStyles reuses an equal entry from here, so objects in the same section that fall
	 * back to the same base style share one key in defaultStyleMembers.
	 */
	Vector defaultStyles = new Vector();
	/**
	 * Maps a layout pattern name to its ReportLayouter. initLayouts replaces the whole table, and
	 * getLayout uses the "Standard" entry for any name not found here.
	 */
	public static Hashtable layouts;
	/**
	 * Root of the style tree read from the template file. clearMem sets it to null only when it is
	 * a JetRootable.
	 */
	JetObject rootTemplate;
	/**
	 * Keys are the styleClassType strings of the styles. Each vector keeps the styles in the order
	 * the tree iterator yields them. getTemplates hands out clones of these vectors.
	 */
	Hashtable templatesByClass = new Hashtable(10, 5); //保存所有的模板(String为类名, Value为JetObject类型Vector)
	/**
	 * Used to look up summary resources by data source, query and name.
	 */
	JetUUniverse universe;
	/**
	 * Template name without its ".tpl" suffix; the constructor adds the suffix back when it builds
	 * the file path.
	 */
	String templateName;
	/**
	 * Report being edited. When it is null, the getters that walk the report return empty vectors
	 * and no objects are bound.
	 */
	JetRptReportPanel report;
	/**
	 * Sentinel base styles. They are compared by identity (ds.firstStyle == dbFieldStyle) and never
	 * read for properties. They mark which family an object without a template style falls back to.
	 */
	private static Style dbFieldStyle;
	private static Style systemFieldStyle;
	private static Style textStyle;
	private static Style pictureStyle;
	private static Style groupStyle;
	private static Style crossTabStyle;
	private static Style chartStyle;
	private static Style subReportStyle;

	// template style -> report objects that use it
	private Hashtable fieldsByStyle = new Hashtable(10, 5);
	/**
	 * Maps each DefaultStyle key to the report objects that have an empty style name or one
	 * starting with "#". Filled by bindObjectsToStyles.
	 */
	private Hashtable defaultStyleMembers = new Hashtable(10, 5);
	/**
	 * Maps a style title to one Style, or to a Vector of Styles when several share the title.
	 * nameToStyle returns the first style in such a vector.
	 */
	private Hashtable styleByTitle = new Hashtable();
	/**
	 * Set by applyGroupTemplates; tplHasGroup returns its negation.
	 */
	private boolean noGroupChain; //在模板分组节点没有在树上上下排列
	/**
	 * collectFields overwrites this with a clone of a bound-object list. Its size is the starting
	 * value of lden there.
	 */
	Vector boundFieldsCopy = new Vector(10, 5);
	static
	{

		// Runs first, so getLayout works as soon as the class is loaded.
		initLayouts();

		// Each sentinel is a distinct new object, so the identity checks against firstStyle can
		// tell the object families apart.
		dbFieldStyle = new Style();
		systemFieldStyle = new Style();
		textStyle = new Style();
		pictureStyle = new Style();
		groupStyle = new Style();
		crossTabStyle = new Style();
		chartStyle = new Style();
		subReportStyle = new Style();

	}

	/**
	 * Class names of the seven section panel kinds, filled once in the static block below.
	 */
	private static Vector sectionClasses = new Vector();
	/**
	 * Lazily filled Class cache. Each use goes through the ternary pattern, which calls loadClass
	 * only while the field is still null.
	 */
	private static Class dbFieldClass;
	private static Class parameterFieldClass;
	private static Class pictureClass;
	private static Class textFieldClass;
	private static Class systemFieldClass;
	private static Class groupHeaderClass;
	private static Class groupFooterClass;
	private static Class pagePanelClass;
	private static Class groupPanelClass;
	private static Class subReportClass;
	private static Class reportHeaderClass;
	private static Class pageHeaderClass;
	private static Class detailPanelClass;
	private static Class pageFooterClass;
	private static Class reportFooterClass;
	private static Class textObjectClass;
	private static Class crossTabClass;
	private static Class chartPlatformClass;
	static
	{
		// A class named here that cannot be loaded raises NoClassDefFoundError (through loadClass)
		// while this class is being initialised.
		sectionClasses.addElement(((detailPanelClass != null) ? detailPanelClass : (detailPanelClass = loadClass("jet.report.JetRptDetailPanel"))).getName());
		sectionClasses.addElement(((groupFooterClass != null) ? groupFooterClass : (groupFooterClass = loadClass("jet.report.JetRptGroupFooterPanel"))).getName());
		sectionClasses.addElement(((groupHeaderClass != null) ? groupHeaderClass : (groupHeaderClass = loadClass("jet.report.JetRptGroupHeaderPanel"))).getName());
		sectionClasses.addElement(((pageFooterClass != null) ? pageFooterClass : (pageFooterClass = loadClass("jet.report.JetRptPageFooterPanel"))).getName());
		sectionClasses.addElement(((pageHeaderClass != null) ? pageHeaderClass : (pageHeaderClass = loadClass("jet.report.JetRptPageHeaderPanel"))).getName());
		sectionClasses.addElement(((reportFooterClass != null) ? reportFooterClass : (reportFooterClass = loadClass("jet.report.JetRptReportFooterPanel"))).getName());
		sectionClasses.addElement(((reportHeaderClass != null) ? reportHeaderClass : (reportHeaderClass = loadClass("jet.report.JetRptReportHeaderPanel"))).getName());
	}

	/**
	 * Returns the DB and parameter field templates marked as summaries.
	 */
	public Vector getSumField()
	{
		return getDBFields(true);
	}

	/**
	 * Returns null when no style of that class exists. Otherwise it returns a clone, so callers
	 * can append to the result without changing the index.
	 */
	public Vector getTemplates(Class c)
	{
		Vector result;
		result = (Vector) templatesByClass.get(c.getName());
		if (result != null)
		{
			result = (Vector) result.clone();
		}
		return result;
	}

	/**
	 * Joins the DB field templates and the parameter field templates, DB ones first, and keeps
	 * those whose "~~IsSum" flag equals isSum. A template without the property counts as not a
	 * summary. new Boolean is true only for the text "true" in any letter case, so "TRUE" passes
	 * and "yes" does not.
	 */
	public Vector getDBFields(boolean isSum)
	{
		Vector result;
		result = new Vector(10);
		Vector v1 = null, v2 = null;
		v1 = getTemplates((dbFieldClass != null) ? dbFieldClass : (dbFieldClass = loadClass("jet.report.JetRptDBField")));
		v2 = getTemplates((parameterFieldClass != null) ? parameterFieldClass : (parameterFieldClass = loadClass("jet.report.JetRptParameterField")));
		if (v2 != null)
		{
			// v1 is a clone from getTemplates, so appending the parameter templates leaves
			// templatesByClass as it was.
			if (v1 != null)
			{
				//合并两个Vector
				for (int i = 0, n = v2.size(); i < n; i++)
				{
					v1.addElement(v2.elementAt(i));
				}
			}
			else
			{
				v1 = v2;
			}
		}
		boolean sum = false;
		for (int i = 0, n = (v1 == null) ? 0 : v1.size(); i < n; i++)
		{
			Style dbField = (Style) v1.elementAt(i);
			sum = (dbField.nameToProperty("~~IsSum") != null) ?
					(new Boolean(dbField.nameToProperty("~~IsSum").toString()).booleanValue()) : false;
			if (sum == isSum)
			{
				result.addElement(dbField);
			}
		}

		return result;
	}

	/**
	 * True only when at least one style of that class was indexed.
	 */
	public boolean hasTemplate(Class theClass)
	{
		boolean result = false;
		Vector v = (Vector) templatesByClass.get(theClass.getName());
		if ((v !=null) && (v.size() > 0))
		{
			result = true;
		}
		return result;
	}

	/**
	 * Only DB and parameter fields get a name. The name is resolved in the universe under the
	 * report's data source name. The result is true only when the resource found is a JetUSummary.
	 * This needs report and universe to be set.
	 */
	private boolean isSummaryField(JetRptField field)
	{
		boolean result = false;
		String fieldName = null;
		if (field instanceof JetRptDBField)
		{
			fieldName = ((JetRptDBField) field).columnName.getDispName();
		}
		else if (field instanceof JetRptParameterField)
		{
			fieldName = ((JetString) ((JetRptParameterField) field).param).get();
		}
		result = ((universe.getResourceByName(report.getDataSource().sourceName.get(), fieldName)) instanceof JetUSummary);
		return result;
	}

	/**
	 * Builds new report objects of one kind (0 picture, 1 text field, 2 system field) from the
	 * templates that sit directly in a group header or group footer template. Each one is tagged
	 * with the group name at position indexTarget. The inner loop acts only when i equals
	 * indexTarget, so each template yields at most one item. An indexTarget that is not below the
	 * number of distinct group names yields none. For example, with groups [A, B] and indexTarget
	 * 1, every such template gives one item in group B.
	 */
	public Vector getFldsInGrp(Vector sections, int indexTarget, int type)
	{
		//分析分组
		Vector result;
		Class c;
		Vector vTemp = null;

		// Distinct group names in the order they first appear in sections.
		Vector groupNames = new Vector();
		for (int i = 0; i < sections.size(); i++)
		{
			SectionInfo section = (SectionInfo) sections.elementAt(i);
			if (section.groupName != null)
			{
				if (!groupNames.contains(section.groupName))
				{
					groupNames.addElement(section.groupName);
				}
			}
		}
		int numGroup = groupNames.size();

		result = new Vector(5, 5);
		switch (type)
		{
			case 0:
				c = (pictureClass != null) ? pictureClass : (pictureClass = loadClass("jet.report.JetRptPicture"));
				break;
			case 1:
				c = (textFieldClass != null) ? textFieldClass : (textFieldClass = loadClass("jet.report.JetRptTextField"));
				break;
			case 2:
				c = (systemFieldClass != null) ? systemFieldClass : (systemFieldClass = loadClass("jet.report.JetRptSystemField"));
				break;
			default:
				throw new IllegalArgumentException("Unknowen type: " + type);
		}
		vTemp = getTemplates(c);
		if ((vTemp == null) || (vTemp.size() == 0))
		{
			// Returns an empty vector when the template has no styles of that kind.
			return new Vector(0);
		}
		for (int j = 0; j < vTemp.size(); j++)
		{
			Style style = (Style) vTemp.elementAt(j);
			// Skips templates whose attachedObj is set; only free-standing templates are offered.
			if ((style.attachedObj.get() != null) && (style.attachedObj.get().length() != 0))
			{
				continue;
			}
			// The parent of a field template is the section template that holds it.
			Style section = (Style) ((JetObject) style).getParent();
			String styleClassType = section.styleClassType.get();
			if (!(styleClassType.equals(((groupHeaderClass != null) ? groupHeaderClass : (groupHeaderClass = loadClass("jet.report.JetRptGroupHeaderPanel"))).getName())) &&
				!(styleClassType.equals(((groupFooterClass != null) ? groupFooterClass : (groupFooterClass = loadClass("jet.report.JetRptGroupFooterPanel"))).getName())))
			{
				continue;
			}
			for (int i = 0; i < numGroup; i++)
			{
				if (i != indexTarget)
				{
					continue;
				}
				SectionInfo info = new SectionInfo(section, null);
				info.groupName = (String) groupNames.elementAt(i);
				// Creates a new report object from the template for the wizard to place.
				JetObject report = StyleTools.makeReportWithouInit(style, null);
				result.addElement(new WzdLISInfo(report, info));
			}

		}
		return result;
	}

	/**
	 * Walks up the parents until it reaches a JetRootable, which it casts to RootStyle, and
	 * returns that root's version. Returns 0 when the chain ends without a root. The callers treat
	 * 0 as "no scaling".
	 */
	public int getStyleVer(JetObject obj)
	{
		JetObject parent = obj;
		while (true)
		{
			if ((parent instanceof JetRootable) || (parent == null))
			{
				break;
			}
			parent = (JetObject) parent.getParent();
		}
		return (parent != null) ? ((RootStyle) parent).getJetCVer() : 0;
	}

	/**
	 * Takes the first page panel style that the tree iterator yields. From there it steps down one
	 * level at a time, each time taking the first child that is a group panel style. The result
	 * lists the nested group templates outermost first. Returns null when the template has no page
	 * panel, and an empty vector when the page panel has no group panel child.
	 */
	private Vector findGroupChain()
	{
		TreeIterater iter = new TreeIterater(rootTemplate, false);
		Style gp;
		Style p;
		for (p = null; (gp = (Style) iter.next()) != null;)
		{
			if (!gp.styleClassType.get().equals(((pagePanelClass != null) ? pagePanelClass : (pagePanelClass = loadClass("jet.report.JetRptPagePanel"))).getName()))
			{
				continue;
			}
			p = gp;
			break;
		}

		if (p == null)
		{
			return null;
		}
		Vector ret = new Vector(2);
		ContainerStyle current = (ContainerStyle) p;
		// Ends at the first level where no child is a group panel style.
		do
		{
			Vector v = (Vector) current.getChildren();
			boolean done = true;
			for (int i = 0; i < v.size(); i++)
			{
				ContainerStyle c = (ContainerStyle) v.elementAt(i);
				if (!((Style) c).styleClassType.get().equals(((groupPanelClass != null) ? groupPanelClass : (groupPanelClass = loadClass("jet.report.JetRptGroupPanel"))).getName()))
				{
					continue;
				}
				ret.addElement(c);
				current = c;
				done = false;
				break;
			}

			if (done)
			{
				break;
			}
		}
		while (true);
		return ret;
	}

	/**
	 * Adds each style the iterator yields to two maps: templatesByClass, keyed by its class type,
	 * and styleByTitle, keyed by its title. For titles, the first style is stored alone. A second
	 * style with the same title replaces that entry with a Vector holding both, and any later ones
	 * are appended to that vector.
	 */
	private void indexTemplates()
	{
		TreeIterater iter = new TreeIterater(rootTemplate, false);
		Style temp;
		while ((temp = (Style) iter.next()) != null)
		{
			//按分类建立索引
			String back = temp.styleClassType.get();
			Vector v = (Vector) templatesByClass.get(back);
			if (v == null)
			{
				v = new Vector(10);
				templatesByClass.put(back, v);
			}
			v.addElement(temp);
			// The entry is either a single Style or a Vector, so both cases need handling here.
			Object i = styleByTitle.get(temp.styleTitle.get());
			if (i != null)
			{
				if (i instanceof Vector)
				{
					((Vector) i).addElement(temp);
				}
				else
				{
					v = new Vector(3);
					v.addElement(i);
					v.addElement(temp);
					styleByTitle.put(temp.styleTitle.get(), v);
				}
			}
			else
			{
				styleByTitle.put(temp.styleTitle.get(), temp);
			}
		}
	}

	/**
	 * Gathers wizard items of one kind (0 picture, 1 text field, 2 system field) for the objects
	 * already in the report. It takes objects bound to free-standing templates, then objects under
	 * the matching sentinel key, and keeps only those whose section name is among sections. It can
	 * then add template-built items for further groups.
	 */
	private Vector collectFields(Vector sections, int type)
	{
		int indexGroup = 0;
		int lden = 0;
		Class c;
		Style st = null;
		JetObject temp = null;
		Style s = null;
		Vector result = new Vector(5, 5);

		switch (type)
		{
			case 0:
				c = (pictureClass != null) ? pictureClass : (pictureClass = loadClass("jet.report.JetRptPicture"));
				s = pictureStyle;
				break;
			case 1:
				c = (textFieldClass != null) ? textFieldClass : (textFieldClass = loadClass("jet.report.JetRptTextField"));
				s = textStyle;
				break;
			case 2:
				c = (systemFieldClass != null) ? systemFieldClass : (systemFieldClass = loadClass("jet.report.JetRptSystemField"));
				s = systemFieldStyle;
				break;
			default:
				throw new IllegalArgumentException("Unknowen type: " + type);
		}
		//从templatesByClass中获取域对象模板的全部集合
		Vector templates = getTemplates(c);
		// Nothing is bound (for example a new report), so items are built from the templates
		// alone.
		if (fieldsByStyle.size() == 0 && defaultStyleMembers.size() == 0)
		{
			return getFields(sections, type);
		}
		if (fieldsByStyle.size() > 0 && templates != null)
		{
			for (int j = 0; j < templates.size(); j++)
			{
				Object obj = templates.elementAt(j);
				st = (Style) obj;
				if ((st.attachedObj.get() != null) && (st.attachedObj.get().length() != 0))
				{
					continue;
				}
				Vector fields = (Vector) fieldsByStyle.get(st);
				if (fields != null)
				{
					boundFieldsCopy = (Vector) fields.clone();
				}
				// When fieldsByStyle has no entry for st, lden takes the size of the copy kept
				// from an earlier template or call. Otherwise lden starts at the number of bound
				// objects and drops by one for each object whose section is not selected. For
				// example, 3 bound objects with one outside sections give 2.
				lden = boundFieldsCopy.size();
				if (fields != null)
				{
					for (int i = 0; i < fields.size(); i++)
					{
						temp = (JetObject) fields.elementAt(i);
						// Binds the object again to its template style so that later layout uses
						// it.
						temp.setTemplate(st);
						SectionInfo section = new SectionInfo((Style) ((JetObject) st).getParent(), null);
						// For objects in a group header or footer, the group name is the display
						// name of the groupBy column of the enclosing group panel.
						if ((temp.getParent() instanceof JetRptGroupHeaderPanel) || (temp.getParent() instanceof JetRptGroupFooterPanel))
						{
							section.groupName = ((JetColumnName) ((JetRptGroupPanel) (((JetObject) temp.getParent()).getParent())).groupBy).getDispName();
						}
						// hasSection compares by section name only, so an object also counts as
						// present when its section has the same name as a selected one.
						if (hasSection(sections, section))
						{
							result.addElement(new WzdLISInfo(temp, section));
						}
						else
						{
							lden--;
						}
					}
				}
			}
		}

		if (defaultStyleMembers.size() > 0)
		{
			Enumeration keys = defaultStyleMembers.keys();
			while (keys.hasMoreElements())
			{
				DefaultStyle ds = (DefaultStyle) keys.nextElement();
				// The identity check against the sentinel chosen in the switch keeps only objects
				// of the requested kind.
				if (ds.firstStyle == s)
				{
					Vector v = (Vector) defaultStyleMembers.get(ds);
					for (int i = 0; i < v.size(); i++)
					{
						temp = (JetObject) v.elementAt(i);
						JetObject sect = findSection((JetObject) temp);
						// sectionStyleOf may create a placeholder section style when the section
						// has none.
						SectionInfo section = new SectionInfo(sectionStyleOf((JetRptObject) temp), null);
						if ((sect instanceof JetRptGroupHeaderPanel) || (sect instanceof JetRptGroupFooterPanel))
						{
							section.groupName = ((JetColumnName) ((JetRptGroupPanel) sect.getParent()).groupBy).getDispName();
						}
						if (hasSection(sections, section))
						{
							result.addElement(new WzdLISInfo(temp, section));
						}
					}
				}
			}
		}
		//处理分组
		countGroupPanels();
		// Counts the distinct group names in sections.
		indexGroup = countGroups(sections);
		// Asks getFldsInGrp for each group position from lden up to indexGroup. For example, lden
		// 0 and indexGroup 2 request positions 0, 1 and 2. Only positions below the group count
		// return items, so position 2 adds nothing.
		if (indexGroup > lden)
		{
			for (int i = lden; i < indexGroup + 1; i++)
			{
				Vector vTemp = getFldsInGrp(sections, i, type);
				for (int j = 0; j < vTemp.size(); j++)
				{
					result.addElement(vTemp.elementAt(j));
				}
			}
			return result;
		}
		return result;
	}

	/**
	 * Wraps each subreport in the report into a WzdSubRptInfo. Its children are split into return
	 * values, parameter links and all other value links. When no template style has the
	 * subreport's style title, a placeholder Style with that title and the subreport class is used
	 * instead, so the wizard still has a style to show.
	 */
	public Vector getExistSubReports()
	{
		if (report == null)
		{
			return new Vector(5, 5);
		}
		Vector result = new Vector(5, 5);
		TreeIterater ite = new TreeIterater(report, false);
		JetObject obj;
		while ((obj = (JetObject) ite.next()) != null)
		{
			if ((obj instanceof JetRptSubReport) == false)
			{
				continue;
			}
			JetRptSubReport temp = (JetRptSubReport) obj;
			Vector subLinks = ((JetRptDataContainer) temp).getChildren();
			Vector parameterLinks = new Vector();
			Vector valueLinks = new Vector();
			Vector returnLinks = new Vector();
			for (int i = 0; i < subLinks.size(); i++)
			{
				JetObject temp1 = (JetObject) subLinks.elementAt(i);
				if (temp1 instanceof JetRptSubReturnValue)
				{
					returnLinks.addElement(temp1);
				}
				else if (temp1 instanceof JetRptParamLink)
				{
					parameterLinks.addElement(temp1);
				}
				else
				{
					valueLinks.addElement(temp1);
				}
			}
			// The name of the linked report is read from the subreport's "Report" property via
			// toString.
			WzdSubRptInfo info = new WzdSubRptInfo(new SubRptInfo(((JetObject) temp).nameToProperty("Report").toString(), valueLinks,
				parameterLinks, returnLinks));

			info.subrpt = temp;
			String styleTitle = ((JetRptObject) temp).styleName.get();
			info.style = nameToStyle(styleTitle);
			if (info.style == null)
			{
				info.style = new Style();
				info.style.styleTitle.set(styleTitle);
				info.style.styleClassType.set(((subReportClass != null) ? subReportClass : (subReportClass = loadClass("jet.report.JetRptSubReport"))).getName());
			}
			info.section = new SectionInfo(sectionStyleOf(temp), null);
			if ((((JetObject) temp).getParent() instanceof JetRptGroupHeaderPanel) || (((JetObject) temp).getParent() instanceof JetRptGroupFooterPanel))
			{
				info.section.groupName = ((JetColumnName) ((JetRptGroupPanel) ((JetObject) ((JetObject) temp).getParent()).getParent()).groupBy).getDispName();
			}
			result.addElement(info);

		}
		return result;
	}

	/**
	 * Replaces the static table, which affects all instances. clearMem calls this as well.
	 */
	static void initLayouts()
	{
		layouts = new Hashtable(5);
		layouts.put("Indent", new IndentLayouter());
		layouts.put("Standard", new StandardLayouter());
	}

	/**
	 * Renames the groupBy display name of every group panel whose name matches; several panels can
	 * match. Does nothing when the report has no group panels.
	 */
	public void replaceGroup(String groupName, String replace)
	{
		Vector panels = report.getGroupPanels();
		int comNum = panels == null ? 0 : panels.size();
		for (int i = 0; i < comNum; i++)
		{
			JetRptGroupPanel panel = (JetRptGroupPanel) panels.elementAt(i);
			if (((JetColumnName) (panel.groupBy)).getDispName().equals(groupName))
			{
				((JetColumnName) (panel.groupBy)).setDispName(replace);
			}
		}

	}

	public boolean tplHasGroup()
	{
		return !noGroupChain;
	}

	/**
	 * An unknown pattern name gets the standard layouter.
	 */
	public static ReportLayouter getLayout(String pattern)
	{
		ReportLayouter result = (ReportLayouter) layouts.get(pattern);
		if (result == null)
		{
			result = (ReportLayouter) layouts.get("Standard");
		}
		return result;
	}

	/**
	 * Collects the section templates in page order: report header, page header, detail, page
	 * footer, report footer. Group header and group footer templates are not included.
	 */
	public Vector getSections()
	{
		Vector result = new Vector(10);

		addTemplates(result, getTemplates((reportHeaderClass != null) ? reportHeaderClass : (reportHeaderClass = loadClass("jet.report.JetRptReportHeaderPanel"))));
		addTemplates(result, getTemplates((pageHeaderClass != null) ? pageHeaderClass : (pageHeaderClass = loadClass("jet.report.JetRptPageHeaderPanel"))));
		addTemplates(result, getTemplates((detailPanelClass != null) ? detailPanelClass : (detailPanelClass = loadClass("jet.report.JetRptDetailPanel"))));
		addTemplates(result, getTemplates((pageFooterClass != null) ? pageFooterClass : (pageFooterClass = loadClass("jet.report.JetRptPageFooterPanel"))));
		addTemplates(result, getTemplates((reportFooterClass != null) ? reportFooterClass : (reportFooterClass = loadClass("jet.report.JetRptReportFooterPanel"))));

		return result;

	}

	/**
	 * A null list is ignored, so kinds of section the template lacks are simply left out.
	 */
	private void addTemplates(Vector dest, Vector templates)
	{
		if (templates == null)
		{
			return;
		}
		for (int i = 0, n = templates.size(); i < n; i++)
		{
			dest.addElement(templates.elementAt(i));
		}
	}

	/**
	 * Wraps each text object of the report in a WzdLabelInfo, using its template style when one
	 * has the same title. Otherwise a placeholder style keeps the title and the text object class.
	 */
	public Vector getExistTextObjects()
	{
		if (report == null)
		{
			return new Vector(5, 5);
		}
		Vector result = new Vector(5, 5);
		TreeIterater ite = new TreeIterater(report, false);
		JetObject obj;
		while ((obj = (JetObject) ite.next()) != null)
		{
			if ((obj instanceof JetRptTextObject) == false)
			{
				continue;
			}
			JetRptTextObject temp = (JetRptTextObject) obj;

			WzdLabelInfo info =
				new WzdLabelInfo(temp, new SectionInfo(sectionStyleOf(temp), null));
			String styleTitle = ((JetRptObject) temp).styleName.get();
			info.style = nameToStyle(styleTitle);
			if (info.style == null)
			{
				info.style = new Style();
				info.style.styleTitle.set(styleTitle);
				info.style.styleClassType.set(((textObjectClass != null) ? textObjectClass : (textObjectClass = loadClass("jet.report.JetRptTextObject"))).getName());
			}
			if ((((JetObject) temp).getParent() instanceof JetRptGroupHeaderPanel) || (((JetObject) temp).getParent() instanceof JetRptGroupFooterPanel))
			{
				info.section.groupName = ((JetColumnName) ((JetRptGroupPanel) ((JetObject) ((JetObject) temp).getParent()).getParent()).groupBy).getDispName();
			}
			result.addElement(info);

		}
		return result;
	}

	/**
	 * Frees the template tree and the index maps. Call it only when finished with the instance:
	 * templatesByClass, fieldsByStyle and styleByTitle are null afterwards.
	 */
	public void clearMem()
	{
		if (rootTemplate != null && rootTemplate instanceof JetRootable)
		{
			((JetRootable) rootTemplate).clearMem();
			rootTemplate = null;
		}
		templatesByClass.clear();
		templatesByClass = null;
		universe = null;
		report = null;
		if (fieldsByStyle != null)
		{
			fieldsByStyle.clear();
		}
		fieldsByStyle = null;
		styleByTitle.clear();
		styleByTitle = null;
		// Rebuilds the shared layouter table.
		initLayouts();
	}

	/**
	 * Builds summary entries in two passes. The first pass covers summary templates with bound
	 * objects. It copies the template's X, Y and Width onto each live object (Width only when its
	 * isModifyWidth is false) and looks up the JetUSummary by data source, query and name. It adds
	 * a copy bound to the template. The second pass covers objects under the dbFieldStyle key that
	 * isSummaryField accepts, and adds copies with no template. Names not found as summaries are
	 * skipped.
	 */
	public Vector getExistSums()
	{
		if (report == null)
		{
			return new Vector(5, 5);
		}
		Vector result = new Vector(5, 5);
		JetRptDataSource dataSource = report.getDataSource();
		String sq = dataSource.uQueryName.get();
		if (fieldsByStyle.size() > 0)
		{
			Vector t = getDBFields(true);
			for (int i = 0, n = t.size(); i < n; i++)
			{
				Style st = (Style) t.elementAt(i);
				Vector fields = (Vector) fieldsByStyle.get(st);
				if (fields == null)
				{
					continue;
				}
				// X, Y and Width must exist on the template and hold integer text. Otherwise the
				// property access or the parse throws.
				int x = new Integer(((JetObject) st).nameToProperty("X").toString()).intValue();
				int y = new Integer(((JetObject) st).nameToProperty("Y").toString()).intValue();
				int width = new Integer(((JetObject) st).nameToProperty("Width").toString()).intValue();
				int ver = getStyleVer((JetObject) st);
				// For a nonzero version up to 65540, values are scaled by 5760/65535 and rounded.
				// For example, a width of 65535 becomes 5760 and 1000 becomes 88.
				if ((ver <= 65540) && (ver != 0))
				{
					width = (int) Math.round(width * 5760.0 / 65535.0);
					x = (int) Math.round(x * 5760.0 / 65535.0);
					y = (int) Math.round(y * 5760.0 / 65535.0);
				}

				for (int j = 0; j < fields.size(); j++)
				{
					JetRptField temp = (JetRptField) fields.elementAt(j);

					((JRObjectTemplate) temp).x.setUnitValue(x);
					((JRObjectTemplate) temp).y.setUnitValue(y);
					String name = null;
					String attLabel = null;
					if (temp instanceof JetRptDBField)
					{
						JetRptDBField dbf = (JetRptDBField) temp;
						if (!dbf.isModifyWidth.get())
						{
							((JRObjectTemplate) dbf).width.setUnitValue(width);
						}
						name = ((JetString) dbf.columnName).get();
						attLabel = dbf.attLabel.get();
					}
					else if (temp instanceof JetRptParameterField)
					{
						JetRptParameterField pf = (JetRptParameterField) temp;
						name = ((JetString) pf.param).get();
					}
					// Unlike isSummaryField, this lookup also passes the query name.
					JetUSummary r = (JetUSummary) universe.getResourceByName(dataSource.sourceName.get(), sq, name);
					if (r == null)
					{
						continue;
					}
					// The wizard gets a duplicate, so its edits do not touch the report object
					// until it is applied.
					JetObject to = ((JetObject) temp).dup();
					to.setTemplate((Style) st);
					SectionInfo section = new SectionInfo((Style) ((JetObject) st).getParent(), null);
					if ((((JetObject) temp).getParent() instanceof JetRptGroupHeaderPanel) || (((JetObject) temp).getParent() instanceof JetRptGroupFooterPanel))
					{
						section.groupName = ((JetColumnName) ((JetRptGroupPanel) (((JetObject) ((JetObject) temp).getParent()).getParent())).groupBy).getDispName();
					}
					WzdSummaryInfo info = new WzdSummaryInfo(r, st, attLabel, to);
					info.section = section;
					result.addElement(info);
				}
			}

		}

		if (defaultStyleMembers.size() > 0)
		{
			Enumeration keys = defaultStyleMembers.keys();
			while (keys.hasMoreElements())
			{
				DefaultStyle ds1 = (DefaultStyle) keys.nextElement();
				// Summary fields without a style can only sit under dbFieldStyle, because
				// bindObjectsToStyles gives that sentinel only to DB and parameter fields.
				if (ds1.firstStyle == dbFieldStyle)
				{
					Vector v = (Vector) defaultStyleMembers.get(ds1);
					for (int i = 0; i < v.size(); i++)
					{
						JetRptField temp = (JetRptField) v.elementAt(i);
						String name = null;
						String attLabel = null;
						if (temp instanceof JetRptDBField)
						{
							JetRptDBField dbf = (JetRptDBField) temp;
							name = ((JetString) dbf.columnName).get();
							attLabel = dbf.attLabel.get();
						}
						else if (temp instanceof JetRptParameterField)
						{
							JetRptParameterField pf = (JetRptParameterField) temp;
							name = ((JetString) pf.param).get();
						}
						if (!isSummaryField(temp))
						{
							continue;
						}
						JetObject sect = findSection((JetObject) temp);
						SectionInfo section = new SectionInfo(sectionStyleOf((JetRptObject) temp), null);
						if ((sect instanceof JetRptGroupHeaderPanel) || (sect instanceof JetRptGroupFooterPanel))
						{
							section.groupName = ((JetColumnName) ((JetRptGroupPanel) sect.getParent()).groupBy).getDispName();
						}

						JetUSummary r = (JetUSummary) universe.getResourceByName(dataSource.sourceName.get(), sq, name);
						if (r == null)
						{
							continue;
						}
						JetObject to = null;
						to = ((JetObject) temp).dup();
						// These objects had no template style, so the copy carries none either.
						to.setTemplate(null);
						WzdSummaryInfo info = new WzdSummaryInfo(r, null, attLabel, to);
						info.section = section;
						result.addElement(info);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns the first of several styles that share a title, and null when no style has that
	 * title.
	 */
	public Style nameToStyle(String name)
	{
		Object obj = styleByTitle.get(name);
		if (obj instanceof Vector)
		{
			return (Style) ((Vector) obj).firstElement();
		}
		else
		{
			return (Style) obj;
		}
	}

	/**
	 * Points the interpreter at another report. It drops the old bindings, assigns group templates
	 * to the new report's group panels and binds its objects again. The template index and the
	 * defaultStyles keys are kept.
	 */
	public void changeReport(JetRptReportPanel report)
	{
		this.report = report;
		fieldsByStyle.clear();
		defaultStyleMembers.clear();
		applyGroupTemplates();
		bindObjectsToStyles();
	}

	/**
	 * Yields the same non-summary DB and parameter field templates as getDBFields(false).
	 */
	public Vector getDbField()
	{
		Vector result = new Vector();
		Vector dbFields = null;
		Vector paraFields = null;
		dbFields = getTemplates((dbFieldClass != null) ? dbFieldClass : (dbFieldClass = loadClass("jet.report.JetRptDBField")));
		paraFields = getTemplates((parameterFieldClass != null) ? parameterFieldClass : (parameterFieldClass = loadClass("jet.report.JetRptParameterField")));
		if (paraFields != null)
		{
			if (dbFields != null)
			{

				for (int i = 0, n = paraFields.size(); i < n; i++)
				{
					dbFields.addElement(paraFields.elementAt(i));
				}
			}
			else
			{
				dbFields = paraFields;
			}
		}
		if ((dbFields == null) || (dbFields.size() == 0))
		{
			return result;
		}
		boolean sum = false;
		for (int i = 0, n = dbFields.size(); i < n; i++)
		{
			Style dbField = (Style) dbFields.elementAt(i);
			sum = (dbField.nameToProperty("~~IsSum") != null) ?
					(new Boolean(dbField.nameToProperty("~~IsSum").toString()).booleanValue()) : false;
			if (sum == false)
			{
				result.addElement(dbField);
			}
		}

		return result;
	}

	/**
	 * Copies the page settings into pageSetting.pageInfo: from its defaults when report is null,
	 * otherwise from the report's page panel. It then reads the template file and builds the maps.
	 * IOException and ReadFailureException from reading the template pass to the caller.
	 */
	public StyleInterpreter(JetRptReportPanel report, String templateName, JetUUniverse universe, WzdOption pageSetting) throws IOException, ReadFailureException
	{
		this.universe = universe;
		this.templateName = templateName;
		if (templateName.endsWith(".tpl"))
		{
			// Cuts at the first ".tpl" in the name, so "Sales.tpl" becomes "Sales".
			this.templateName = templateName.substring(0, templateName.indexOf(".tpl"));
		}

		this.report = report;

		if (this.report == null)
		{
			pageSetting.pageInfo.name = pageSetting.defPageInfo.name;
			pageSetting.pageInfo.orientation = pageSetting.defPageInfo.orientation;
			pageSetting.pageInfo.width = pageSetting.defPageInfo.width;
			pageSetting.pageInfo.height = pageSetting.defPageInfo.height;
			pageSetting.pageInfo.top = pageSetting.defPageInfo.top;
			pageSetting.pageInfo.left = pageSetting.defPageInfo.left;
			pageSetting.pageInfo.right = pageSetting.defPageInfo.right;
			pageSetting.pageInfo.bottom = pageSetting.defPageInfo.bottom;
		}
		else
		{
			JetRptPagePanel page = this.report.getPage();
			pageSetting.pageInfo.name = page.pageType.intValue();
			pageSetting.pageInfo.orientation = page.pageOrient.intValue();
			pageSetting.pageInfo.width = page.width.getUnit();
			pageSetting.pageInfo.height = page.height.getUnit();
			pageSetting.pageInfo.top = page.topmargin.getUnit();
			pageSetting.pageInfo.left = page.leftmargin.getUnit();
			pageSetting.pageInfo.right = page.rightmargin.getUnit();
			pageSetting.pageInfo.bottom = page.bottommargin.getUnit();
		}
		String path;
		path =
			Env.templatePath + this.templateName + ".tpl";
		// The path is Env.templatePath followed directly by the name, so templatePath must end
		// with a separator.
		rootTemplate = StyleTools.readTemplate(path);
		// Must run before bindObjectsToStyles: the group panels get their templates here, and
		// sectionStyleOf relies on them when a section has no style name of its own.
		applyGroupTemplates();
		indexTemplates();
		// Needs styleByTitle, so it comes after indexTemplates.
		bindObjectsToStyles();
	}

	/**
	 * Counts distinct non-null group names. For example, [A, null, A, B] gives 2.
	 */
	private int countGroups(Vector sections)
	{
		int result;
		Vector groupNames = new Vector();
		for (int i = 0; i < sections.size(); i++)
		{
			SectionInfo section = (SectionInfo) sections.elementAt(i);
			if (section.groupName != null)
			{
				if (!groupNames.contains(section.groupName))
				{
					groupNames.addElement(section.groupName);
				}
			}
		}
		result = groupNames.size();
		return result;
	}

	/**
	 * Text fields come first, then system fields, then pictures, and each part keeps the order of
	 * collectFields.
	 */
	public Vector getExistLIS(Vector sections)
	{
		Vector dest = collectFields(sections, 1);
		Vector temp = collectFields(sections, 2);
		Vector temp1 = collectFields(sections, 0);

		for (int i = 0; i < temp.size(); i++)
		{
			dest.addElement(temp.elementAt(i));
		}
		for (int i = 0; i < temp1.size(); i++)
		{
			dest.addElement(temp1.elementAt(i));
		}

		return dest;
	}

	/**
	 * Builds field entries for non-summary DB and parameter fields. Bound objects take their Width
	 * from the template (unless isModifyWidth is set) and are added as copies bound to the
	 * template. Objects under the dbFieldStyle key are added as they are, not copied, with summary
	 * fields left out. Unlike getExistSums, X and Y are not copied here.
	 */
	public Vector getExistDbFields()
	{
		Vector result = new Vector(5, 5);
		if (fieldsByStyle.size() > 0)
		{
			Vector t = getDBFields(false);
			for (int i = 0, n = t.size(); i < n; i++)
			{
				Style st = (Style) t.elementAt(i);
				Vector fds = (Vector) fieldsByStyle.get(st);
				if (fds == null)
				{
					continue;
				}
				// Width is scaled the same way as in getExistSums; for example, 32768 at version
				// 65540 becomes 2880.
				int width = new Integer(st.nameToProperty("Width").toString()).intValue();
				int ver = getStyleVer((JetObject) st);
				if ((ver <= 65540) && (ver != 0))
				{
					width = (int) Math.round(width * 5760.0 / 65535.0);
				}

				for (int j = 0; j < fds.size(); j++)
				{
					JetObject temp = (JetObject) fds.elementAt(j);
					String name = null;
					String attLabel = null;
					if (temp instanceof JetRptDBField)
					{
						JetRptDBField dbf = (JetRptDBField) temp;
						if (!dbf.isModifyWidth.get())
						{
							((JRObjectTemplate) dbf).width.setUnitValue(width);
						}
						name = dbf.columnName.getDispName();
						attLabel = dbf.attLabel.get();
					}
					else if (temp instanceof JetRptParameterField)
					{
						JetRptParameterField pf = (JetRptParameterField) temp;
						name = ((JetString) pf.param).get();
					}
					JetObject to = ((JetObject) temp).dup();
					to.setTemplate((Style) st);
					SectionInfo section = new SectionInfo((Style) ((JetObject) st).getParent(), null);
					if ((((JetObject) temp).getParent() instanceof JetRptGroupHeaderPanel) || (((JetObject) temp).getParent() instanceof JetRptGroupFooterPanel))
					{
						section.groupName = ((JetColumnName) ((JetRptGroupPanel) (((JetObject) ((JetObject) temp).getParent()).getParent())).groupBy).getDispName();
					}
					result.addElement(new WzdFieldInfo(name, attLabel, to, section));
				}
			}

		}
		if (defaultStyleMembers.size() > 0)
		{
			Enumeration keys = defaultStyleMembers.keys();
			while (keys.hasMoreElements())
			{
				DefaultStyle ds1 = (DefaultStyle) keys.nextElement();
				if (ds1.firstStyle == dbFieldStyle)
				{
					Vector v = (Vector) defaultStyleMembers.get(ds1);
					for (int i = 0; i < v.size(); i++)
					{
						JetRptField temp = (JetRptField) v.elementAt(i);
						if (isSummaryField(temp))
						{
							continue;
						}
						String name = null;
						String attLabel = null;
						if (temp instanceof JetRptDBField)
						{
							JetRptDBField dbf = (JetRptDBField) temp;
							name = dbf.columnName.getDispName();
							attLabel = dbf.attLabel.get();
						}
						else if (temp instanceof JetRptParameterField)
						{
							JetRptParameterField pf = (JetRptParameterField) temp;
							name = ((JetString) pf.param).get();
						}
						JetObject sect = findSection((JetObject) temp);
						SectionInfo section = new SectionInfo(sectionStyleOf((JetRptObject) temp), null);
						if ((sect instanceof JetRptGroupHeaderPanel) || (sect instanceof JetRptGroupFooterPanel))
						{
							section.groupName = ((JetColumnName) ((JetRptGroupPanel) sect.getParent()).groupBy).getDispName();
						}
						// Passes the live report object, unlike the first pass, which passes a
						// duplicate.
						result.addElement(new WzdFieldInfo(name, attLabel, temp, section));
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds new objects of one kind purely from the templates. Each selected section style is
	 * mapped to the group names it was chosen with, where "" means no group. Each free-standing
	 * template then yields one item per group name listed for its parent section. A parent section
	 * that was not selected yields a single item with no group name.
	 */
	public Vector getFields(Vector sections, int type)
	{
		Hashtable sectionNameToGroupName = new Hashtable();
		Class c;
		Vector result;
		Vector vTemp;
		Vector groupNames = new Vector();
		for (int i = 0; i < sections.size(); i++)
		{
			SectionInfo section = (SectionInfo) sections.elementAt(i);
			if (section.groupName != null)
			{
				if (!groupNames.contains(section.groupName))
				{
					groupNames.addElement(section.groupName);
				}
			}
			Vector names = (Vector) sectionNameToGroupName.get(section.sectionStyle);
			if (names == null)
			{
				names = new Vector();
			}
			// The empty string stands for "no group" so that sections outside groups still give
			// one entry.
			String name = (section.groupName == null) ? "" : section.groupName;
			if (!names.contains(name))
			{
				names.addElement(name);
			}
			sectionNameToGroupName.put(section.sectionStyle, names);
		}

		int numGroup = groupNames.size();

		result = new Vector(5, 5);
		switch (type)
		{
			case 0:
				c = (pictureClass != null) ? pictureClass : (pictureClass = loadClass("jet.report.JetRptPicture"));
				break;
			case 1:
				c = (textFieldClass != null) ? textFieldClass : (textFieldClass = loadClass("jet.report.JetRptTextField"));
				break;
			case 2:
				c = (systemFieldClass != null) ? systemFieldClass : (systemFieldClass = loadClass("jet.report.JetRptSystemField"));
				break;
			default:
				throw new IllegalArgumentException("Unknowen type: " + type);
		}
		vTemp = getTemplates(c);
		if ((vTemp == null) || (vTemp.size() == 0))
		{
			return result;
		}
		for (int j = 0; j < vTemp.size(); j++)
		{
			Style style = (Style) vTemp.elementAt(j);
			if ((style.attachedObj.get() != null) && (style.attachedObj.get().length() != 0))
			{
				continue;
			}
			//以下是对域对象的情况进行讨论的
			Vector names = (Vector) sectionNameToGroupName.get(((JetObject) style).getParent());
			if (names == null)
			{
				names = new Vector();
			}
			if (names.size() == 0)
			{
				names.addElement("");
			}
			for (int i = 0; i < names.size(); i++)
			{
				SectionInfo section = new SectionInfo((Style) ((JetObject) style).getParent(), null);
				String styleClassType = section.sectionStyle.styleClassType.get();
				if (styleClassType.equals(((groupHeaderClass != null) ? groupHeaderClass : (groupHeaderClass = loadClass("jet.report.JetRptGroupHeaderPanel"))).getName()) ||
					(styleClassType.equals(((groupFooterClass != null) ? groupFooterClass : (groupFooterClass = loadClass("jet.report.JetRptGroupFooterPanel"))).getName())))
				{
					// The group name is chosen by adding i to the position of this section's group
					// panel template. For example, with groups [A, B], a header under the second
					// group template and i = 0 give index 1, so B. A section under no group
					// template gives -1 and is skipped.
					int index = groupIndexOf(section.sectionStyle) + i;
					if ((index < 0) || (index >= numGroup))
					{
						continue;
					}
					else
					{
						section.groupName = (String) groupNames.elementAt(index);
					}
				}

				JetObject report = StyleTools.makeReportWithouInit(style, null);
				result.addElement(new WzdLISInfo(report, section));
			}
		}
		return result;
	}

	/**
	 * Matches by section name. Returns false for null arguments or when no name matches.
	 */
	private boolean hasSection(Vector sectionInfos, SectionInfo target)
	{
		boolean result = false;
		if ((sectionInfos == null) || (target == null))
		{
			return false;
		}
		for (int i = 0; i < sectionInfos.size(); i++)
		{
			SectionInfo temp = (SectionInfo) sectionInfos.elementAt(i);
			if (target.getSectionName().equals(temp.getSectionName()))
			{
				result = true;
				break;
			}
		}
		return result;

	}

	/**
	 * Wraps each crosstab of the report in a WzdCTInfo. CrossTabController fills slot 0 with the
	 * column info, slot 1 with the row info and slot 2 with the summary info.
	 */
	public Vector getExistCrossTabs()
	{
		if (report == null)
		{
			return new Vector();
		}

		Vector result = new Vector();
		TreeIterater ite = new TreeIterater(report, false);
		JetObject c;
		while ((c = (JetObject) ite.next()) != null)
		{
			if ((c instanceof JetRptCTCrossTab) == false)
			{
				continue;
			}

			JetRptCTCrossTab t = (JetRptCTCrossTab) c;
			WzdCTInfo info = new WzdCTInfo(new Vector[3]);
			String styleTitle = ((JetRptObject) t).styleName.get();
			info.style = nameToStyle(styleTitle);

			if (info.style == null)
			{
				info.style = new Style();
				info.style.styleTitle.set(styleTitle);
				info.style.styleClassType.set(((crossTabClass != null) ? crossTabClass : (crossTabClass = loadClass("jet.report.JetRptCTCrossTab"))).getName());
			}

			info.section = new SectionInfo(sectionStyleOf(t), null);

			if ((((JetObject) t).getParent() instanceof JetRptGroupHeaderPanel) || (((JetObject) t).getParent() instanceof JetRptGroupFooterPanel))
			{
				info.section.groupName = ((JetColumnName) ((JetRptGroupPanel) ((JetObject) ((JetObject) t).getParent()).getParent()).groupBy).getDispName();
			}

			CrossTabController control = new CrossTabController(t);
			info.ctInfos[0] = control.getColumnInfo();
			info.ctInfos[1] = control.getRowInfo();
			info.ctInfos[2] = control.getSummaryInfo();
			info.crosstab = t;
			result.addElement(info);
		}

		return result;
	}

	/**
	 * Walks the report and binds group panels and non-section template objects. Objects with an
	 * empty style name, or one starting with "#", go under a sentinel for their kind combined with
	 * their section style. Other objects get the template style whose title matches, are bound to
	 * it and are recorded in fieldsByStyle. Children of text objects are skipped.
	 */
	private void bindObjectsToStyles()
	{
		if (report == null)
		{
			return;
		}
		TreeIterater ite = new TreeIterater(report, false);
		JetObject c;
		while ((c = (JetObject) ite.next()) != null)
		{
			if ((c instanceof JetRptGroupPanel) ||
				 (((c instanceof JRObjectTemplate) && !(c instanceof JetRptSection))))
			{
				//当是域对象的子类对象时要做处理
				if (((JetObject) c.getParent()) instanceof JetRptTextObject)
				{
					continue;
				}
				JetRptObject m = (JetRptObject) c;
				String styleName = m.styleName.get();
				// Names starting with "#" are those given to the generated placeholder styles,
				// such as "#GroupHeader1", so they match no style in the template.
				if ((styleName == null) || (styleName.length() == 0) || styleName.startsWith("#"))
				{
					Style baseStyle = null;
					// The order of these checks matters. Crosstab header text fields and crosstab
					// DB fields are kept out of the text and DB families, and the report panel is
					// kept out of the group family. Objects that match no family are skipped.
					if ((m instanceof JetRptTextField) && !(m instanceof JetRptCTHdTextField))
					{
						baseStyle = textStyle;
					}
					else if (((m instanceof JetRptDBField) || (m instanceof JetRptParameterField)) && !(c instanceof JetRptCTDBField))
					{
						baseStyle = dbFieldStyle;
					}
					else if (m instanceof JetRptPicture)
					{
						baseStyle = pictureStyle;
					}
					else if (m instanceof JetRptSystemField)
					{
						baseStyle = systemFieldStyle;
					}
					else if((m instanceof JetRptGroupPanel) && (!(m instanceof JetRptReportPanel)))
					{
						baseStyle = groupStyle;
					}
					else if (m instanceof JetRptChartPlatform)
					{
						baseStyle = chartStyle;
					}
					else if (m instanceof JetRptCTCrossTab)
					{
						baseStyle = crossTabStyle;
					}
					else if (m instanceof JetRptSubReport)
					{
						baseStyle = subReportStyle;
					}

					if (baseStyle == null)
					{
						continue;
					}
					DefaultStyle sos = new DefaultStyle((Style) baseStyle, sectionStyleOf(m));
					// DefaultStyle instances that are equal are reused, so objects of one kind in
					// the same section share a single key.
					int pos = defaultStyles.indexOf(sos);
					if (pos != -1)
					{
						sos = (DefaultStyle) defaultStyles.elementAt(pos);
					}
					else
					{
						defaultStyles.addElement(sos);
					}
					Vector ds = (Vector) defaultStyleMembers.get(sos);
					if (ds == null)
					{
						ds = new Vector(5, 5);
						defaultStyleMembers.put(sos, ds);
					}
					ds.addElement(c);
				}
				else
				{
					Object obj = styleByTitle.get(styleName);
					Style style = null;
					if (obj != null)
					{
						if (obj instanceof Vector)
						{
							// With several styles sharing the title, the one chosen is the one
							// whose parent style title equals the style name of the object's
							// parent. If none matches, the object is left unbound.
							String gp = ((JetRptObject) c.getParent()).styleName.get();
							Vector v = (Vector) obj;
							for (int i = 0; i < v.size(); i++)
							{
								Style temp = (Style) v.elementAt(i);
								if (((Style) temp.getParent()).styleTitle.get().equals(gp))
								{
									style = temp;
									break;
								}
							}
						}
						else
						{
							style = (Style) obj;
						}
						if (style != null)
						{
							// A match on the root style itself is not bound.
							if (style instanceof RootStyle)
							{
								continue;
							}
							// The list is created before the crosstab check, so a style used only
							// by crosstab DB fields ends up with an empty list.
							Vector vs = (Vector) fieldsByStyle.get(style);
							if (vs == null)
							{
								vs = new Vector(5, 5);
								fieldsByStyle.put(style, vs);
							}
							c.setTemplate(style);
							if (c instanceof JetRptDBField)
							{
								//对交叉表字段不做处理
								if (!(c instanceof JetRptCTDBField))
								{
									// Geometry from the template is applied to the live DB field
									// right away, scaled for versions up to 65540 as in
									// getExistSums.
									int width = new Integer(style.nameToProperty("Width").toString()).intValue();
									int x = new Integer(style.nameToProperty("X").toString()).intValue();
									int y = new Integer(style.nameToProperty("Y").toString()).intValue();
									int ver = getStyleVer((JetObject) style);
									if ((ver <= 65540) && (ver != 0))
									{
										width = (int) Math.round(width * 5760.0 / 65535.0);
										x = (int) Math.round(x * 5760.0 / 65535.0);
										y = (int) Math.round(y * 5760.0 / 65535.0);
									}
									JetRptDBField ds = (JetRptDBField) c;
									if (!ds.isModifyWidth.get())
									{
										((JRObjectTemplate) ds).width.setUnitValue(width);
									}
									((JRObjectTemplate) ds).x.setUnitValue(x);
									((JRObjectTemplate) ds).y.setUnitValue(y);
									vs.addElement(c);
								}
							}
							else
							{
								vs.addElement(c);
							}

						}
					}
				}
			}

		}
	}

	/**
	 * Finds the section style of an object. A group panel is its own section; for any other object
	 * the nearest enclosing section is used. The style is looked up first by the section's style
	 * name, then as the template already set on the section. If both are missing, a new
	 * ContainerStyle of the section's class is created. Only for group headers and footers is that
	 * placeholder also set as the section's template, so later calls return the same object.
	 */
	private Style sectionStyleOf(JetRptObject obj)
	{
		JetRptObject sect;
		if (obj instanceof JetRptGroupPanel)
		{
			sect = obj;
		}
		else
		{
			sect = findSection((JetObject) obj);
		}
		Style ret = nameToStyle(sect.styleName.get());
		if (ret == null)
		{
			ret = (Style) ((JetObject) sect).getTemplate();
			if (ret == null)
			{
				ret = new ContainerStyle();
				String clz = sect.getClass().getName();
				ret.styleClassType.set(clz);
				if (sect instanceof JetRptGroupHeaderPanel)
				{
					JetRptGroupHeaderPanel ht = (JetRptGroupHeaderPanel) sect;
					// The placeholder always gets the title for group 1, whatever the group's
					// depth.
					ret.styleTitle.set("#GroupHeader1");
					((JetObject) ht).setTemplate(ret);
				}
				else if (sect instanceof JetRptGroupFooterPanel)
				{
					JetRptGroupFooterPanel ht = (JetRptGroupFooterPanel) sect;
					ret.styleTitle.set("#GroupFooter1");
					((JetObject) ht).setTemplate(ret);
				}
			}
		}
		return ret;
	}

	/**
	 * Returns the position, in templatesByClass order, of the group panel template whose children
	 * include what. Returns -1 when none holds it.
	 */
	private int groupIndexOf(Style what)
	{
		Vector v = getTemplates((groupPanelClass != null) ? groupPanelClass : (groupPanelClass = loadClass("jet.report.JetRptGroupPanel")));
		for (int i = 0; i < v.size(); i++)
		{
			ContainerStyle gs = (ContainerStyle) v.elementAt(i);
			Vector c = gs.getChildren();
			if (c == null)
			{
				continue;
			}
			c.indexOf(what);
			if (c.contains(what))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, so callers need no checked exception
	 * handling.
	 */
	private static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Wraps each chart in a WzdChartInfo. Charts in a report header or footer get the report
	 * marker as position. Charts in a group header or footer get the group's display name. For any
	 * other section, position keeps its default value. When no style matches, a placeholder that
	 * carries only the chart class is used.
	 */
	public Vector getExistCharts()
	{
		if (report == null)
		{
			return new Vector(5, 5);
		}
		Vector result = new Vector(5, 5);
		TreeIterater ite = new TreeIterater(report, false);
		JetObject obj;
		while ((obj = (JetObject) ite.next()) != null)
		{
			if ((obj instanceof JetRptChartPlatform) == false)
			{
				continue;
			}
			JetRptChartPlatform w = (JetRptChartPlatform) obj;
			WzdChartInfo info = new WzdChartInfo();
			JetObject section = findSection((JetObject) w);
			if (section instanceof JetRptReportHeaderPanel || section instanceof JetRptReportFooterPanel)
			{
				info.position = RptWizardChartDataPanel.strReport; //在报表头和报表尾中需要重新给情况分类
				info.atHeader = (section instanceof JetRptReportHeaderPanel);
			}
			else if (section instanceof JetRptGroupHeaderPanel || section instanceof JetRptGroupFooterPanel)
			{
				info.atHeader = (section instanceof JetRptGroupHeaderPanel);
				info.position = ((JetColumnName) ((JetRptGroupPanel) section.getParent()).groupBy).getDispName();
			}
			info.style = nameToStyle(((JetRptObject) w).styleName.get());
			if (info.style == null)
			{
				info.style = new Style();
				info.style.styleClassType.set(((chartPlatformClass != null) ? chartPlatformClass : (chartPlatformClass = loadClass("jet.report.JetRptChartPlatform"))).getName());
			}
			// Chart settings are read from named properties, which must be present with these
			// types or the casts fail.
			info.type = (int) ((JetEnumeration) w.nameToProperty("Type")).intValue();
			info.primaryType = (int) ((JetEnumeration) w.nameToProperty("PrimaryType")).intValue();
			info.secondType = (int) ((JetEnumeration) w.nameToProperty("SecondType")).intValue();
			info.isCombo = ((JetBoolean) w.nameToProperty("IsCombo")).booleanValue();
			info.group1Name = (Vector) ((JetVector) w.nameToProperty("Category")).getValue();
			info.group2Name = (Vector) ((JetVector) w.nameToProperty("Series")).getValue();
			info.value = (Vector) ((JetVector) w.nameToProperty("Value")).getValue();
			Vector templis = (Vector) ((JetVector) w.nameToProperty("CatGroup")).getValue();
			// An empty or missing CatGroup counts as grouped; otherwise only a first element equal
			// to "1" does.
			if ((templis == null) || (templis.size() < 1))
			{
				info.isGroup = true;
			}
			else
			{
				info.isGroup = templis.elementAt(0).equals("1");
			}

			result.addElement(info);
		}
		return result;
	}

	public jet.controls.JetObject getTemplate()
	{
		return rootTemplate;
	}

	/**
	 * Number of group panel templates, or 0 when there are none.
	 */
	private int countGroupPanels()
	{
		Vector v = getTemplates((groupPanelClass != null) ? groupPanelClass : (groupPanelClass = loadClass("jet.report.JetRptGroupPanel")));
		if (v == null)
		{
			return 0;
		}
		return v.size();
	}

	/**
	 * The first entry is the report-level option with the report's own template. Each group panel
	 * follows in tree order, with the template applyGroupTemplates gave it.
	 */
	public Vector getExistGroups()
	{
		Vector result = new Vector(5, 5);
		if (report == null)
		{
			return result;
		}
		GroupOption rootGO = RptObjectTools.getGroupOption(report);
		rootGO.setStyle((Style) ((JetObject) report).getTemplate());
		result.addElement(rootGO);
		TreeIterater ite = new TreeIterater(report, false);
		JetObject obj;
		while ((obj = (JetObject) ite.next()) != null)
		{
			if ((obj instanceof JetRptGroupPanel && (!(obj instanceof JetRptReportPanel))) != true)
			{
				continue;
			}
			GroupOption GO = RptObjectTools.getGroupOption((JetRptGroupPanel) obj);
			GO.setStyle((Style) obj.getTemplate());
			result.addElement(GO);
		}
		return result;
	}

	/**
	 * Computes the group chain even without a report, so tplHasGroup also works for new reports.
	 * Group panel i takes level i of the chain, and the last level when the report has more groups
	 * than the template. For example, with 2 levels and 3 groups, the panels get levels 0, 1 and
	 * 1. Without a chain, numbered placeholder styles are created.
	 */
	private void applyGroupTemplates()
	{
		Vector groupChain = findGroupChain();
		noGroupChain = (groupChain == null || groupChain.size() == 0);
		if (report == null)
		{
			return;
		}
		Vector panels = report.getGroupPanels();
		for (int i = 0; i < panels.size(); i++)
		{
			JetRptGroupPanel panel = (JetRptGroupPanel) panels.elementAt(i);
			Style style;
			if (noGroupChain)
			{
				style = new ContainerStyle();
				// Placeholder titles start with "#", so bindObjectsToStyles treats them as having
				// no style name.
				style.styleTitle.set("#GroupPanel" + (i + 1));
				style.styleClassType.set(((groupPanelClass != null) ? groupPanelClass : (groupPanelClass = loadClass("jet.report.JetRptGroupPanel"))).getName());
			}
			else
			{
				if (i >= groupChain.size())
				{
					style = (ContainerStyle) groupChain.elementAt(groupChain.size() - 1);
				}
				else
				{
					style = (ContainerStyle) groupChain.elementAt(i);
				}
			}
			((JetObject) panel).setTemplate(style);
			Vector sections = ((JetRptBreakContainer) panel).getChildren();
			for (int j = 0; j < sections.size(); j++)
			{
				Object section = sections.elementAt(j);
				if (section instanceof JetRptGroupHeaderPanel)
				{
					JetRptGroupHeaderPanel header = (JetRptGroupHeaderPanel) section;
					if (noGroupChain == false)
					{
						Vector templates;

						// Takes the first header template among the children of the chosen level.
						// style is not reset first, so when no header template is found, the
						// header gets the style assigned just before.
						templates = ((ContainerStyle) groupChain.elementAt(i >= groupChain.size() ? groupChain.size() - 1 : i)).getChildren();
						for (int k = 0; k < templates.size(); k++)
						{
							ContainerStyle temp = (ContainerStyle) templates.elementAt(k);
							if (temp.styleClassType.get().equals(((groupHeaderClass != null) ? groupHeaderClass : (groupHeaderClass = loadClass("jet.report.JetRptGroupHeaderPanel"))).getName()))
							{
								style = temp;
								break;
							}
						}
					}
					else
					{
						style = new ContainerStyle();
						style.styleTitle.set("#GroupHeader" + (i + 1));
						style.styleClassType.set(((groupHeaderClass != null) ? groupHeaderClass : (groupHeaderClass = loadClass("jet.report.JetRptGroupHeaderPanel"))).getName());
					}
					((JetObject) header).setTemplate(style);
				}
				else if (section instanceof JetRptGroupFooterPanel)
				{
					JetRptGroupFooterPanel header = (JetRptGroupFooterPanel) section;
					if (noGroupChain == false)
					{
						Vector templates;
						// As for headers: when this level has no footer template, the footer gets
						// the style that was assigned last.
						templates = ((ContainerStyle) groupChain.elementAt(i >= groupChain.size() ? groupChain.size() - 1 : i)).getChildren();
						for (int k = 0; k < templates.size(); k++)
						{
							ContainerStyle temp = (ContainerStyle) templates.elementAt(k);
							if (temp.styleClassType.get().equals(((groupFooterClass != null) ? groupFooterClass : (groupFooterClass = loadClass("jet.report.JetRptGroupFooterPanel"))).getName()))
							{
								style = temp;
								break;
							}
						}

					}
					else
					{
						style = new ContainerStyle();
						style.styleTitle.set("#GroupFooter" + (i + 1));
						style.styleClassType.set(((groupFooterClass != null) ? groupFooterClass : (groupFooterClass = loadClass("jet.report.JetRptGroupFooterPanel"))).getName());

					}
					((JetObject) header).setTemplate(style);
				}
			}
		}
	}

	/**
	 * Returns the object itself when it is a section, otherwise the nearest section above it, or
	 * null when there is none.
	 */
	private JetRptSection findSection(JetObject obj)
	{

		JetObject parent = obj;
		while (parent != null)
		{
			if (parent instanceof JetRptSection)
			{
				return (JetRptSection) parent;
			}
			parent = (JetObject) parent.getParent();
		}
		return null;
	}
}
