/*
 * Turns the new-report settings held by an RptRuntimeInfo into a report panel through the wizard
 * layout classes, and writes the result to disk. createReport first runs buildAll, whose builders
 * fill the instance fields: detail fields, group options, summaries, cross-tab and chart.
 * getLayoutAnalyser then hands those fields, plus a section list from buildSections, to a
 * LayoutFactory and its LayoutAnalyser, so the builders must run first. Nearly every step reads
 * style templates from one StyleInterpreter that getStyle creates lazily and caches. Building
 * summaries also registers them in the database and saves the universe, so createReport changes
 * shared data.
 */
package jet.web.dhtml;

import java.awt.Color;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.exception.ParseFormulaFailedException;
import jet.exception.UserException;
import jet.formula.AggDesc;
import jet.formula.Functions;
import jet.jetc.ReportLoader;
import jet.jetc.WriteFailureException;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptField;
import jet.report.JetRptMediaField;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptTextField;
import jet.report.ide.CTHdFldInfo;
import jet.report.ide.CTSumFldInfo;
import jet.report.ide.GroupOption;
import jet.report.ide.PageInfo;
import jet.report.ide.rptwizard.LayoutAnalyser;
import jet.report.ide.rptwizard.LayoutFactory;
import jet.report.ide.rptwizard.RptWizardTools;
import jet.report.ide.rptwizard.SectionInfo;
import jet.report.ide.rptwizard.StyleInterpreter;
import jet.report.ide.rptwizard.TemplateTools;
import jet.report.ide.rptwizard.WzdCTInfo;
import jet.report.ide.rptwizard.WzdChartInfo;
import jet.report.ide.rptwizard.WzdFieldInfo;
import jet.report.ide.rptwizard.WzdLISInfo;
import jet.report.ide.rptwizard.WzdOption;
import jet.report.ide.rptwizard.WzdSummaryInfo;
import jet.report.ide.style.ContainerStyle;
import jet.report.ide.style.Style;
import jet.report.ide.style.StyleTools;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.exception.FMLFileException;
import jet.util.MiscTools;
import jet.util.ReportFormat;

/**
 * Holds per-report state set by the constructor and buildAll; the static Class fields and
 * GroupToItem are shared by all instances.
 */
public class WzdConvertor{

	private JetUUniverse universe;
	private JetUDatabase database;
	private NewReportInfo reportInfo;
	/**
	 * Set by buildAxis to one WzdFieldInfo per chosen field; stays null when no fields were
	 * chosen.
	 */
	private Vector savedFields;
	/**
	 * Starts empty, so buildLis sees zero groups until buildGroups replaces it.
	 */
	private Vector groupOptions = new Vector(1);
	/**
	 * Null until buildSummaries finds at least one summary; then holds the grand-total and
	 * per-group WzdSummaryInfo entries.
	 */
	private Vector summaryInfos;
	
	/**
	 * Section list returned by getExistLIS for axisInfos; rebuilt on each getLayoutAnalyser call.
	 */
	private Vector lisInfos = new Vector();
	private Vector axisInfos = new Vector();
	/**
	 * Filled by buildCrossTab with a single entry under the key "#0".
	 */
	private Hashtable crossTabs;
	/**
	 * Created when buildChart adds the first chart.
	 */
	private Vector chartInfos;
	private RptRuntimeInfo runtimeInfo;
	/**
	 * Cache for getStyle; stays null while StyleInterpreter construction keeps failing.
	 */
	private StyleInterpreter styleInterpreter;
	private JetUQueriable queriable;
	/**
	 * Style title looked up among DB-field templates and by nameToStyle for summary fields.
	 */
	private String grandTotalTitle = "GrandTotal";
	/**
	 * Style name used for fields placed in the detail section.
	 */
	private String detailTitle = "Detail";
	/**
	 * Maps the current template name to the item name passed to TemplateTools.getItemFile; several
	 * templates share "Indent", and a name not listed gives null.
	 */
	public static final Hashtable GroupToItem = new Hashtable(5);
	static{
		GroupToItem.put("Table", "Table");
		GroupToItem.put("Standard", "Indent");
		GroupToItem.put("Indent", "Indent");
		GroupToItem.put("Cross-Tab", "Cross-Tab");
		GroupToItem.put("Chart", "Indent");
		GroupToItem.put("Invoice","Invoice");
		GroupToItem.put("Blank", "Blank");
		GroupToItem.put("Block", "Block");
		GroupToItem.put("HBlank", "HBlank");
		GroupToItem.put("Drop Table", "droptable");
		GroupToItem.put("Left Alignment", "alignmentleft");
		GroupToItem.put("Executive Break", "executivebreak");
	}
	/**
	 * Each Class field starts null and is loaded by loadClass on first use inside the
	 * (x==null)?(x=loadClass(...)):x expressions; its getName is compared with styleClassType
	 * strings.
	 */
	private static Class groupHeaderPanelClass;
	private static Class groupPanelClass;
	private static Class groupFooterPanelClass;
	private static Class detailPanelClass;
	private static Class dbFieldClass;
	private static Class reportHeaderPanelClass;
	private static Class pageHeaderPanelClass;
	private static Class pagePanelClass;
	private static Class pageFooterPanelClass;
	private static Class reportFooterPanelClass;
	/**
	 * Builds one detail field. A binary column (LONGVARBINARY or BLOB) gives a media field.
	 * Otherwise a default 80x25 field is built when the style is null or has no title: a parameter
	 * field for a JetUParameter and a DB field for anything else. A titled style produces its own
	 * field. Non-media fields then get formats and alignment from the column description.
	 */
	private JetObject createField(JetObject style, String fieldName, JetUResourceEntity resEntity)
	{
		JetObject field = null;
		// The lookup uses the current query; a null result skips the media branch and leaves
		// formats unset.
		DbColDesc colDesc=universe.getSQLType(
											reportInfo.getCurrentQuery(),
											fieldName);
		// binary columns are shown as media fields
		if(colDesc != null && (colDesc.getSqlType() == Types.LONGVARBINARY || colDesc.getSqlType() == Types.BLOB )){
			field = new JetRptMediaField();
			((JetRptMediaField)field).setEditable();
			if( style != null )
			{
				// Copies the properties of a field made from the style, then keeps the style as
				// its template.
				JetObject.copyProperties(field,StyleTools.makeReportWithouInit(style,null,false));
				field.setTemplate(style);
			}
		}else{
			// Any non-null style is cast to Style here, so callers pass Style instances.
			if (style == null||((Style)style).styleTitle==null||((Style)style).styleTitle.get().length()==0)
			{
				JetObject objNew = null;
				if(resEntity instanceof JetUParameter){
					objNew = new JetRptParameterField();
					// A parameter's own column description replaces the query lookup for
					// formatting.
					colDesc = resEntity.getColDesc();
				}else{
					objNew = new JetRptDBField();
				}
				((JetRptField)objNew).setEditable();
				((JRObjectTemplate)objNew).width.set(80);
				((JRObjectTemplate)objNew).height.set(25);
				field = objNew;
			}else{
				field = StyleTools.makeReportWithouInit(style,null,false);
			}
			applyFormat((JetRptField)field,colDesc);
		}

		// A DB field gets the column name and a parameter field gets the parameter name. Other
		// field types are left as built.
		if (field instanceof JetRptDBField)
			((JetRptDBField)field).columnName.set(fieldName);
		else if (field instanceof JetRptParameterField)
			((JetRptParameterField)field).param.set(fieldName);
		return field;
	}

	/**
	 * Needs buildAll to have run, since it reads savedFields, groupOptions, summaryInfos,
	 * crossTabs and chartInfos; each is passed on only when non-null. The data source names the
	 * current query and data source, and the section list comes from buildLis filtered by
	 * getExistLIS.
	 */
	public LayoutAnalyser getLayoutAnalyser(){
		JetRptDataSource dataSource = new JetRptDataSource();
		dataSource.setEditable();
		dataSource.uQueryName.set(reportInfo.getCurrentQuery());
		dataSource.sourceName.set(reportInfo.getCurrentDataSource());
		dataSource.setUniverse(universe);
		String filename = TemplateTools.getItemFile((String)GroupToItem.get(reportInfo.getCurrentTemplate()));
		LayoutFactory layoutFactory = new LayoutFactory(
								getStyle(),
								getStyle(),
								dataSource,
								reportInfo.getCurrentTemplate(),
								filename,universe
					);
		LayoutAnalyser layoutAnalyser = layoutFactory.getLayoutAnalyser();
		if(savedFields!=null) layoutFactory.setIncludeFields(savedFields);
		if(groupOptions!=null) layoutAnalyser.vGroupOptions=groupOptions; 
		if(summaryInfos!=null) layoutFactory.setSummarys(summaryInfos);
		if(crossTabs!=null) layoutFactory.setCrossTabs(crossTabs);
		if(chartInfos!=null) layoutFactory.setChartsInfo(chartInfos);
		// Rebuilt from the current group count on each call, so the sections follow groupOptions
		// as it stands now.
		axisInfos = buildLis();
		lisInfos = getStyle().getExistLIS(axisInfos);
		// Only the first WzdLISInfo holding a text field receives the report title; the break
		// stops the search there.
		for(int i=0; i<lisInfos.size(); i++){
			if (lisInfos.get(i) instanceof WzdLISInfo){
				WzdLISInfo wzdLisInfo = (WzdLISInfo)lisInfos.get(i);
				if(wzdLisInfo.fld instanceof JetRptTextField){
					((JetRptTextField)wzdLisInfo.fld).text.set(reportInfo.title);
					break;
				}
			}
		}
		layoutAnalyser.setOthers(lisInfos);
		return layoutAnalyser;
	}
	
	/**
	 * Strips the last dot and what follows: "sales.cls" gives "sales", "a.b.cls" gives "a.b", and
	 * a name without a dot is returned unchanged.
	 */
	public static String getOnlyFileName(String fileName)
	{
		String moduleName = fileName;
		int index = fileName.lastIndexOf(".");
		if(index != -1)
			moduleName = fileName.substring(0,index);
		return moduleName;
	}


	/**
	 * The query named by the current data source and query must exist, since getDatabase is called
	 * on the result at once.
	 */
	public WzdConvertor(RptRuntimeInfo runtimeInfo) {
   		this.runtimeInfo = runtimeInfo;
		reportInfo = runtimeInfo.newReportInfo;
		universe = runtimeInfo.universe;
		queriable = runtimeInfo.getQueryByName(reportInfo.getCurrentDataSource(),reportInfo.getCurrentQuery());
		database = queriable.getDatabase();
	}

	/**
	 * Runs buildAll, analyses the layout with the default page settings, then names the panel and
	 * prepares its naming tree. A second pass over every section child turns on WordWrap for
	 * non-text objects that have the property, and reapplies column formats to DB fields.
	 */
	public JetRptReportPanel createReport(){
		buildAll();
		LayoutAnalyser layoutAnalyser = getLayoutAnalyser();
		layoutAnalyser.pageInfo = toPageInfo(defaultOption());
		layoutAnalyser.analyse();
		JetRptReportPanel jpanel = layoutAnalyser.getReport();
  
		jpanel.setInstName(reportInfo.name);
		jpanel.createNamingSystem();
		jpanel.setStandAlone(true);
		JetObject.afterNewTree(jpanel);
		Vector vRptSec = jpanel.getSections();
		for(int i=0;i<vRptSec.size();i++){
			Vector vRptObj = ( (JetRptSection) vRptSec.get(i)).getChildren();
			for(int j=0;j<vRptObj.size();j++){
				// Text fields keep their own wrap setting and format.
				if(vRptObj.get(j) instanceof JetRptTextField) continue;
				if(!(vRptObj.get(j) instanceof JetObject)) continue;
				JetBoolean jDw = (JetBoolean) ( ( (JetObject) vRptObj.get(j)).
											   getProperties().get("WordWrap"));
				if (jDw != null) jDw.set(true);
			   try{
  					if(vRptObj.get(j) instanceof JetRptDBField){
						queriable.getFieldByResourceName(((JetRptDBField)vRptObj.get(j)).getFldName());
						// The column description comes from the current data source's database by
						// field name. A name that does not resolve there makes jrr null; the
						// NullPointerException is caught and printed, and the field keeps its
						// current format.
						JetUResourceEntity jrr=universe.getDatabase(reportInfo.getCurrentDataSource()).getResourceByName(((JetRptDBField)vRptObj.get(j)).getFldName());
						applyDbFormat((JetRptDBField)vRptObj.get(j),jrr.getColDesc());
					}
				}catch(NullPointerException npe)
				{
				    npe.printStackTrace();
				}
			}
		}
		return jpanel;
	}

	/**
	 * Builds cross-tab settings only when a cross-tab with at least one aggregate exists. Column
	 * and row entries are String arrays: [0] is parsed as an int flag (a non-number throws
	 * NumberFormatException), [1] is a color string and [2] is the field name. Aggregate entries
	 * pass [1], [0], [2] to CTSumFldInfo in that order.
	 */
	private void buildCrossTab(){
		if(reportInfo.getCrosstab()==null || reportInfo.getCrosstab().aggs.size()==0) return;
		String strSection;
		int nflag;
		Vector ctinfo;
		String sp;
		
		strSection=reportInfo.getCrosstab().section;
		sp="#0";
	    Vector reportHeader = reportInfo.getCrosstab().cols;
	    Vector cthdfldCols=new Vector();
		
		WzdCTInfo wzdCTInfo=null;
		ContainerStyle style=null;
		CTHdFldInfo cthdfl;
		Color color;
		String s;
		
	    for(int i=0;i<reportHeader.size();i++)
	    {
	        String[] fld = (String[])reportHeader.elementAt(i);
	        nflag=Integer.parseInt(fld[0]);
	        color = MiscTools.mapStringToColor(fld[1]);
	        s = fld[2];
	        // The boolean is true for column entries and false for the row entries built below.
	        cthdfl=new CTHdFldInfo(s,true,color,nflag);
	        cthdfldCols.addElement(cthdfl);
	    }
	    Vector rows = reportInfo.getCrosstab().rows;
	    Vector cthdfldRows=new Vector();
	    for(int i=0;i<rows.size();i++)
	    {
	        String[] fld = (String[])rows.elementAt(i);
	        nflag=Integer.parseInt(fld[0]);
	        color = MiscTools.mapStringToColor(fld[1]);
	        s = fld[2];
	        cthdfl=new CTHdFldInfo(s,false,color,nflag);
	        cthdfldRows.addElement(cthdfl);
	    }
	    Vector aggs = reportInfo.getCrosstab().aggs;
	    Vector ctsumFldInfos=new Vector();
	    CTSumFldInfo ctsFld;
	    for(int i=0; i<aggs.size();i++)
	    {
	        String[] fld = (String[])aggs.elementAt(i);
	        ctsFld=new CTSumFldInfo(fld[1],fld[0],fld[2]);
	        ctsumFldInfos.addElement(ctsFld);
	    }
	
	    Vector[] objs = {cthdfldCols, cthdfldRows, ctsumFldInfos};
	    wzdCTInfo = new WzdCTInfo(objs);
	
	    // The cross-tab goes in the first style section titled "ReportHeaderPanel1"; with no such
	    // section the SectionInfo gets a null style.
	    Vector vector = getStyle().getSections();
	    ContainerStyle temp = null;
	    for(int i=0;i<vector.size();i++){
			temp = (ContainerStyle)vector.get(i);
			if(temp.styleTitle.get().equals("ReportHeaderPanel1")){
				style = temp;
				break;
			}
		}
		wzdCTInfo.section = new SectionInfo(style,strSection);
		
		ctinfo = new Vector();
		ctinfo.addElement(wzdCTInfo);

		// A new table is made on each call, so an earlier cross-tab is replaced rather than
		// merged.
		crossTabs=new Hashtable(1);
		crossTabs.put(sp,ctinfo);
	}

	/**
	 * On failure the exception is printed and null is returned. Because null is what gets cached,
	 * the next call tries again, and callers that dereference the result then throw.
	 */
	private StyleInterpreter getStyle() {
		if(styleInterpreter != null)
			return styleInterpreter;
		String s = TemplateTools.getItemFile((String)GroupToItem.get(reportInfo.getCurrentTemplate()));
		StyleInterpreter si = null;
		try{
			si = new StyleInterpreter(null,s,universe,defaultOption());
		}catch (Exception e){
			e.printStackTrace();
		}
		styleInterpreter = si;
		return styleInterpreter;
	}

	/**
	 * Walks a group-panel style depth first: direct header children are added, then nested group
	 * panels are walked, then direct footer children are added. Headers thus end outer to inner
	 * and footers inner to outer. An outer panel with H1, a nested panel holding H2 and F2, and F1
	 * gives headers [H1, H2] and footers [F2, F1]. Every child is cast to ContainerStyle.
	 */
	private void collectGroups(Vector groupHeaderVector, Vector groupFooterVector, ContainerStyle sectionStyle) {
		Vector style = sectionStyle.getChildren();

		for(int i = 0; i< style.size(); i++) {
			Style temp = (ContainerStyle)style.elementAt(i);
			if(temp.styleClassType.get().equals(((groupHeaderPanelClass==null)?(groupHeaderPanelClass=loadClass("jet.report.JetRptGroupHeaderPanel")):groupHeaderPanelClass).getName()))
				groupHeaderVector.addElement(temp);
		}

		for(int i = 0; i< style.size(); i++) {
			ContainerStyle temp = (ContainerStyle)style.elementAt(i);
			if(temp.styleClassType.get().equals(((groupPanelClass==null)?(groupPanelClass=loadClass("jet.report.JetRptGroupPanel")):groupPanelClass).getName()))
					collectGroups(groupHeaderVector, groupFooterVector, temp);
		}

		for(int i = 0; i< style.size(); i++) {
			Style temp = (ContainerStyle)style.elementAt(i);
			if(temp.styleClassType.get().equals(((groupFooterPanelClass==null)?(groupFooterPanelClass=loadClass("jet.report.JetRptGroupFooterPanel")):groupFooterPanelClass).getName()))
				groupFooterVector.addElement(temp);
		}
	}

	/**
	 * Builds function_field plus a counter starting at 1, with dots in the field name turned into
	 * underscores, and raises the counter until the database has no mapping of that name. For
	 * function Sum on Orders.Total it tries Sum_Orders_Total1, then Sum_Orders_Total2, and so on.
	 */
	private void assignSummaryResourceName(JetUSummary summary){
		int index = 1;
		String buf = null;
		String sumName = summary.getFunction()+"_"+summary.getFieldName().replace('.','_');
		do{
			buf = sumName+index;
			index++;
		}while(database.IsMappingNameExist(buf));
		((JetUFormula)summary).setResourceName(buf);
	}
	/**
	 * A null option gives a fresh PageInfo; otherwise the option's own pageInfo object is
	 * returned.
	 */
	private PageInfo toPageInfo(WzdOption oPageInfo) {
		PageInfo info = new PageInfo();
		if(oPageInfo != null)
			info = oPageInfo.pageInfo;
		return info;
	}
	/**
	 * Offers every format ReportFormat lists for the column and selects the first. The list must
	 * not be empty, since firstElement then throws NoSuchElementException. A null description
	 * leaves the field unchanged.
	 */
	private void applyDbFormat(JetRptDBField f,DbColDesc colDesc){
		if(colDesc == null)
			return;
		Vector v = ReportFormat.getMoreFormat(colDesc);
		f.format.setList(v);
		f.format.set((String)v.firstElement());
		RptWizardTools.setAlignment(f,colDesc);
	}
	
	/**
	 * Same as applyDbFormat but takes any JetRptField, so parameter and styled fields can be
	 * formatted too.
	 */
	private void applyFormat(JetRptField f,DbColDesc colDesc){
		if(colDesc == null)
			return;
		Vector v = ReportFormat.getMoreFormat(colDesc);
		f.format.setList(v);
		f.format.set((String)v.firstElement());
		RptWizardTools.setAlignment(f,colDesc);
	}
	
	/**
	 * path and fileName are joined as they are, so path needs its own trailing separator: "/r/"
	 * and "a.cls" give "/r/a.cls" with module name "a". The parameter description goes beside it
	 * with the extension replaced, here "/r/a.paramdesc"; its failures are printed, not thrown.
	 */
	public void write(JetObject rpt, String path, String fileName) throws WriteFailureException{
		String strFullPath = path+fileName;
		JetRptReportPanel rptPanel = (JetRptReportPanel)rpt;
		int v = rptPanel.key.get();
		String moduleName = getOnlyFileName(fileName);
		try{
			// An ArrayStoreException from naming is rethrown as WriteFailureException, so callers
			// handle one failure type.
			rpt.setInstName(moduleName);
		}catch(ArrayStoreException wfe){
			throw new WriteFailureException(wfe.getMessage());
		}
	
		rptPanel.beforeSave();
		// The key is read before beforeSave. If beforeSave changed it, the panel level is set to
		// 2, and a UserException there is only printed.
		if(v!=rptPanel.key.get()){
			try{
				rptPanel.setLevel(2);
			}catch(UserException ue){
				ue.printStackTrace();
			}
		}

		ReportLoader.save(rptPanel,moduleName,strFullPath);
		String paramDescName = strFullPath;
		int index = strFullPath.lastIndexOf(".");
		if(index != -1){
			String path1 = strFullPath.substring(0,index);
			paramDescName = path1+".paramdesc";
		}
		try{
			rptPanel.saveParamDesc(paramDescName);
		}catch(Exception e){
			e.printStackTrace();
		}	
	}

	/**
	 * Each builder fills its own field for getLayoutAnalyser; buildSummaries also adds summaries
	 * to the database and saves the universe.
	 */
	private void buildAll(){
		buildAxis();
		buildGroups();
		buildSummaries();
		buildCrossTab();
		buildChart();
	}

	/**
	 * Creates one WzdFieldInfo per chosen field, all placed in the first style section whose title
	 * starts with "DetailPanel" (the section style is null when none matches). Each name is looked
	 * up in the query first and then in the current data source's database.
	 */
	private void buildAxis() {
		if(reportInfo.fields==null||reportInfo.fields.size()==0) return;
		Vector f = new Vector();
		Vector l = new Vector();
		l.add(newSectionInfo((Style)getStyle().getTemplates((detailPanelClass==null)?(detailPanelClass=loadClass("jet.report.JetRptDetailPanel")):detailPanelClass).
			get(0),((FieldInfo)reportInfo.fields.get(0)).group));
		
		Style style = (Style)getStyle().nameToStyle(detailTitle);
		Vector vector = getStyle().getSections();

		ContainerStyle tp = null;
		ContainerStyle sec = null;

		for(int i=0;i<vector.size();i++){
			tp=(ContainerStyle)vector.get(i);
			if(tp.styleTitle.get().startsWith("DetailPanel")){
				sec = tp;
				break;
			}
		}

		SectionInfo section = new SectionInfo(sec,null);

		for(int i=0;i<reportInfo.fields.size();i++) {
			FieldInfo fi = (FieldInfo)reportInfo.fields.get(i);
			String name = fi.name;
			String title = fi.displayName;
			JetUResourceEntity jure = queriable.getFieldByResourceName(name);
			if(jure == null){
				jure = universe.getDatabase(reportInfo.getCurrentDataSource()).getResourceByName(name);
			}
			JetRptField field = null;
			
			// Position 2 fields are built without the detail style, which gives the default 80x25
			// field.
			if (fi.position != 2)
				field = (JetRptField)createField(style,name,jure);
			else
				field = (JetRptField)createField(null,name,jure);
			
			f.add(new WzdFieldInfo(name,title,field,section));
		}
		savedFields = f;
	}

	/**
	 * With one group-panel template, every group uses it. With several, group i uses template i,
	 * and groups past the last template reuse the last one. With none, style stays null.
	 */
	private void buildGroups() {
		Vector groups = reportInfo.getGroupInfos();
		if(groups==null||groups.size()==0) return;
		// A new vector is made on each call, so calling again does not append to old options.
		groupOptions = new Vector();
		GroupInfo info;
		Vector templates;

		Style style=null;
		
		templates = getStyle().getTemplates((groupPanelClass==null)?(groupPanelClass=loadClass("jet.report.JetRptGroupPanel")):groupPanelClass);
		if(templates==null)
			templates=new Vector();
		
		for(int i=0; i<groups.size(); i++){
			info=(GroupInfo)groups.get(i);
			if(templates.size()==1)
				style=(Style)templates.elementAt(0);
			else if(templates.size()>i)
				style=(Style)templates.elementAt(i);
			GroupOption opt=new GroupOption(info.name,info.count,style);
			groupOptions.add(opt);
		}
	}

	/**
	 * Counts zero groups when groupOptions is null.
	 */
	private Vector buildLis(){
		int gNum = groupOptions==null?0:groupOptions.size();
		return buildSections(gNum);
	}
	
	/**
	 * Returns the index of the group-panel template whose direct children contain the style
	 * (compared by equals), or -1 when none does.
	 */
	private int groupIndexOf(Style style){
		Vector templates = getStyle().getTemplates((groupPanelClass==null)?(groupPanelClass=loadClass("jet.report.JetRptGroupPanel")):groupPanelClass);
		for(int i = 0; i< templates.size(); i++) {
			ContainerStyle temp = (ContainerStyle)templates.elementAt(i);
			
			Vector vSec = temp.getChildren();
			if(vSec!=null&&vSec.contains(style))
				return i;
		}
		return -1;
	}
	
	/**
	 * Each summary, and one of it for each group, is registered in the database under a unique name
	 * and parsed. The universe is saved once after the loop, so even a summary that fails to parse
	 * is added and saved.
	 */
	private void buildSummaries() {
		Vector summarys  = reportInfo.getSummaryInfos();
		if(summarys==null||summarys.size()==0) return;
		summaryInfos = new Vector();
		SummaryInfo info;
		
		Vector templates;
		Style style=null;

		templates = getStyle().getTemplates((dbFieldClass==null)?(dbFieldClass=loadClass("jet.report.JetRptDBField")):dbFieldClass);

		int i,canUseTemNum;

		if (templates == null) {
			canUseTemNum = 0;
		}else{
			canUseTemNum = templates.size();
		}
		// each summary over all records, then over each group's records, for the group's footer
		Vector groups = reportInfo.getGroupInfos();
		Vector footers = getStyle().getTemplates((groupFooterPanelClass==null)?(groupFooterPanelClass=loadClass("jet.report.JetRptGroupFooterPanel")):groupFooterPanelClass);
		// With footers and groups present, the loop runs summaries times (groups + 1). For 2
		// summaries and 3 groups, i runs 0..7: i 0-1 are grand totals, and i=5 takes summary 5%2=1
		// with group 5/2-1=1.
		for(i=0; i<summarys.size()*(footers==null||groups==null?1:groups.size()+1); i++){
			info=(SummaryInfo)summarys.get(i%summarys.size());
			String groupBy = i<summarys.size()?null:((GroupInfo)groups.get(i/summarys.size()-1)).name;
			
			// With a null formula, splitFunction returns a null formula part and the
			// special-function name for -1 as the suffix; a suffix equal to NONE, ignoring case,
			// is dropped.
			String[] specialFuncSplit = splitFunction(null);
			String sumFormula = specialFuncSplit[0];
			String suffix = specialFuncSplit[1];
			if ( suffix.toUpperCase().equals("NONE") )
			{
				suffix = null;
			}
			JetUSummary jus = new JetUSummary("","",info.function,info.fieldName,groupBy==null?sumFormula:groupBy,suffix);
			if(jus==null){
				continue;
			}
			Style tempStyle = null;
			// style becomes the first DB-field template titled grandTotalTitle; it keeps its value
			// across iterations and stays null when none matches.
			for(int j=0;j<canUseTemNum;j++){
				tempStyle = (Style)templates.elementAt(j);
				if(tempStyle.styleTitle.get().equals(grandTotalTitle)){
					style = tempStyle;
				 	break;
				}
			}
			// The summary is named before it is added and parsed; a parse failure is printed and
			// the summary stays added.
			this.assignSummaryResourceName(jus);
			database.addSummary(jus);
			try{
				database.parseSummary(jus);
			}catch(ParseFormulaFailedException pfe){
				pfe.printStackTrace();
			}

			// The field is built from the style named grandTotalTitle and bound to the summary's
			// resource name.
			WzdSummaryInfo wsi = new WzdSummaryInfo(
												  		jus,style,"",
												  		newField(getStyle().nameToStyle(grandTotalTitle),((JetUDBTreeNode)jus).getResourceName())
												  	   );
			// a group's summary is put into its group's footer only, under its column
			if(groupBy!=null)
				wsi.section = newSectionInfo((Style)footers.elementAt(0),groupBy);
			summaryInfos.addElement(wsi);
												  	   
		}
		try{
			// Save failures are printed, not thrown.
			universe.Save();
		}catch(WriteFailureException wfe){
			wfe.printStackTrace();
		}catch(FMLFileException fmlfe){
			fmlfe.printStackTrace();
		}
	}
	/**
	 * Returns SectionInfos in report order: report headers, page headers, group headers, detail,
	 * group footers, page footers, report footers. When the style has group-panel templates,
	 * headers and footers are collected from the last page-panel template; otherwise one synthetic
	 * header and footer style is made per group option. len is the number of groups.
	 */
	private Vector buildSections(int len){
		Vector sections = new Vector(10);
		Vector templates;
		templates = getStyle().getTemplates((reportHeaderPanelClass==null)?(reportHeaderPanelClass=loadClass("jet.report.JetRptReportHeaderPanel")):reportHeaderPanelClass);
		addSections(sections, templates);
		
		templates = getStyle().getTemplates((pageHeaderPanelClass==null)?(pageHeaderPanelClass=loadClass("jet.report.JetRptPageHeaderPanel")):pageHeaderPanelClass);
		addSections(sections, templates);
		
		Vector groupHeaders = new Vector();
		Vector groupFooters = new Vector();
		
		templates = getStyle().getTemplates((groupPanelClass==null)?(groupPanelClass=loadClass("jet.report.JetRptGroupPanel")):groupPanelClass);
		int groupCnt = (templates==null)?0:templates.size();
		SectionInfo sec = null;
		
		if(groupCnt!=0){
			templates = getStyle().getTemplates((pagePanelClass==null)?(pagePanelClass=loadClass("jet.report.JetRptPagePanel")):pagePanelClass);
			ContainerStyle obj = (ContainerStyle)templates.elementAt(templates.size()-1);
			Vector tmp = obj.getChildren();
			for(int j = 0; j<tmp.size(); j++) {
				ContainerStyle st = (ContainerStyle)tmp.elementAt(j);
				if (st.styleClassType.get().equals(((groupPanelClass==null)?(groupPanelClass=loadClass("jet.report.JetRptGroupPanel")):groupPanelClass).getName())){
					collectGroups(groupHeaders, groupFooters, st);
				}	
			}
			// a single group template is repeated once per group
			Vector tImp = (Vector)groupHeaders.clone();
			// Cloning first lets the original headers be appended len-1 more times: with one
			// header H and len 3, tImp becomes [H, H, H]. A len of 0 or 1 leaves one copy.
			if(groupCnt==1){
				if(len>0){
					for(int i=1;i<len;i++){
						for(int j = 0; j<groupHeaders.size(); j++){
							tImp.addElement(groupHeaders.elementAt(j));
						}
					}
				}
			}
			addSections(sections,tImp);
		}else{
			if(groupOptions!=null){
				sec = null;
				GroupOption grop;
				Style temp;
				for (int i=0;i<groupOptions.size();i++){
					grop = (GroupOption)groupOptions.elementAt(i);
					String name = grop.sortBy;
					// Synthetic headers are titled #GroupHeader1..n in group order and carry the
					// plain sortBy name, with no special-function suffix.
					temp=new ContainerStyle();
					temp.styleTitle.set("#GroupHeader"+(i+1));
					temp.styleClassType.set((groupHeaderPanelClass==null)?(groupHeaderPanelClass=loadClass("jet.report.JetRptGroupHeaderPanel"))	.getName():groupHeaderPanelClass.getName());
					sec = new SectionInfo((ContainerStyle)temp,name);
					sections.addElement(sec);
				}
			}
		}

		addSections(sections, getStyle().getTemplates((detailPanelClass==null)?(detailPanelClass=loadClass("jet.report.JetRptDetailPanel"))		:detailPanelClass));
		
		if(groupCnt==0){
			if(groupOptions!=null){
				sec = null;
				GroupOption grop;
				Style temp;
				// Footers are made in reverse, so the last group's footer, #GroupFooter n, comes
				// first, right after the detail.
				for (int i=groupOptions.size()-1;i>=0;i--){
					grop = (GroupOption)groupOptions.elementAt(i);
					String name = grop.sortBy;
					temp=new ContainerStyle();
					temp.styleTitle.set("#GroupFooter"+(i+1));
					temp.styleClassType.set(((groupFooterPanelClass==null)?(groupFooterPanelClass=loadClass("jet.report.JetRptGroupFooterPanel"))	:groupFooterPanelClass).getName());
					sec = new SectionInfo((ContainerStyle)temp,name);
					sections.addElement(sec);
				}
			}
		}else{
			Vector tImp = (Vector)groupFooters.clone();
			if(groupCnt==1){
				if(len>0){
					for(int i=1;i<len;i++){
						for(int j = 0; j<groupFooters.size(); j++){
							tImp.addElement(groupFooters.elementAt(j));
						}
					}
				}
			}
			addSections(sections,tImp);
		}
		
		addSections(sections, getStyle().getTemplates((pageFooterPanelClass==null)?(pageFooterPanelClass=loadClass("jet.report.JetRptPageFooterPanel"))		:pageFooterPanelClass));
		addSections(sections, getStyle().getTemplates((reportFooterPanelClass==null)?(reportFooterPanelClass=loadClass("jet.report.JetRptReportFooterPanel"))	:reportFooterPanelClass));
		return sections;
	}

	/**
	 * A new option is made on each call; the margins are all 48*60 = 2880, in the same units as
	 * width and height.
	 */
	private WzdOption defaultOption() {
		WzdOption op = new WzdOption();
		op.pageInfo.name=0;
		op.pageInfo.orientation=0;
		op.pageInfo.width=48983;
		op.pageInfo.height=63360;
		op.pageInfo.top=48*60;
		op.pageInfo.left=48*60;
		op.pageInfo.right=48*60;
		op.pageInfo.bottom=48*60;
		
		return op;
	}
	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so the inline
	 * class-caching expressions need no try block.
	 */
	private static Class loadClass(String name) {
		try{
			return Class.forName(name);
		}catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Returns {formula part, special-function name}. Null input gives {null, name for -1}.
	 * Otherwise the first special name from index 1 on that occurs after position 0 splits the
	 * text: the character just before it is dropped and the rest is trimmed, so a name N at index
	 * 6 of "a + b,N" gives {"a + b", N}. A name at position 0 is not matched.
	 */
	private String[] splitFunction(String formula){
		String[] funcArray = Functions.getSpecialFunctionNames();
		String[] array = new String[2];
		array[0] = formula;
		array[1] = Functions.getSpecFuncName(-1);
		if( formula==null )
		{
			return array;
		}
		array[0] = formula.trim();
		int index;
		for(int i=1;i<funcArray.length;i++){
			index = formula.indexOf(funcArray[i]);
			if(index>0){
				array[0] = formula.substring(0,index-1).trim();
				array[1] = funcArray[i];
				break;
			}
		}
		return array;
	}

	private void addSections(Vector vector, Vector v1){
		addGroupSections(vector,v1,null);
	}
	/**
	 * For group header or footer lists, names come from groupOptions (sortBy, plus AggDesc.delim
	 * and the special function when it is not -1), and each section gets the name at its group
	 * index; indexes at or past the option count are skipped. Other lists just get groupName.
	 */
	private void addGroupSections(Vector vector, Vector v1 , String groupName){
		if(v1==null || v1.size()==0) return;
		String strType = ((Style)v1.elementAt(0)).styleClassType.get();
		boolean isGroupHeader = (strType.equals(((groupHeaderPanelClass==null)?(groupHeaderPanelClass=loadClass("jet.report.JetRptGroupHeaderPanel")):			groupHeaderPanelClass).getName()));
		boolean isGroupFooter = (strType.equals(((groupFooterPanelClass==null)?(groupFooterPanelClass=loadClass("jet.report.JetRptGroupFooterPanel")):	groupFooterPanelClass).getName()));
		ArrayList ss = null;
		int len=0;
		if (isGroupHeader || isGroupFooter){
			Vector vGpoption = groupOptions;
			if(vGpoption==null) return;
			ss = new ArrayList(3);
			for(int j=0;j<vGpoption.size();j++){
				GroupOption opt = (GroupOption)vGpoption.elementAt(j);
				String name = opt.sortBy;
				int special = opt.getSpecialFunction();
				if (special != -1){
					name = name + AggDesc.delim + special;
				}
				ss.add(name);
			}
			len = ss==null?0:ss.size();
			if(len==0) return;
		}
		
		Vector templates = getStyle().getTemplates((groupPanelClass==null)?(groupPanelClass=loadClass("jet.report.JetRptGroupPanel")):groupPanelClass);
		int groupCnt = (templates==null)?0:templates.size();
		int index=0;

		// With one group template, the index is counted by repetition. It rises from -1 for
		// headers and falls from len for footers each time the list's first element recurs,
		// compared by reference. Headers [H, H, H] with 3 groups get 0, 1, 2, footers [F, F, F]
		// get 2, 1, 0, and [H1, H2, H1, H2] gets 0, 0, 1, 1.
		if(isGroupHeader){
			index=-1;
		}
		if(isGroupFooter){
			index = len;
		}
		for(int i=0;i<v1.size();i++){
			Style v = (Style) v1.elementAt(i);
			SectionInfo sec = new SectionInfo(v, null);
			if (isGroupHeader || isGroupFooter){
				int groupIndex = groupIndexOf((Style)v1.elementAt(i));
				// with a single group template the group is counted by position
				if(groupCnt==1){
					if(isGroupHeader && v1.elementAt(i)==v1.elementAt(0)){
						index++;
					}
					if(isGroupFooter && v1.elementAt(i)==v1.elementAt(0)){
						index--;
					}
					groupIndex=index;
				}
				if(groupIndex>=len)
					continue;
				sec.groupName = (String)ss.get(groupIndex);
			}else{
				if (groupName != null)
					sec.groupName = groupName;
			}		
			vector.addElement(sec);
		}
	}

	/**
	 * Copies the wizard chart settings: the X axis becomes group1Name, the Z axis group2Name and
	 * the Y axis the value, and the position is fixed to once per report. Nothing is added when
	 * the report has no chart.
	 */
	private void buildChart(){
		ChartInfo chartInfo = reportInfo.getChart();
		if(chartInfo != null)
		{
			WzdChartInfo io = new WzdChartInfo();
			io.section=chartInfo.section;
			io.primaryType=chartInfo.primaryType;
			io.secondType=chartInfo.secondType;
			io.isCombo=chartInfo.isCombo;

			io.group1Name=chartInfo.X_axis;
			io.group2Name=chartInfo.Z_axis;

			io.value=chartInfo.Y_axis;
			io.position="Once per report";
			io.atHeader=chartInfo.atHeader;
			io.isGroup=chartInfo.isGroup;
			io.type=chartInfo.chartType;
			
			if(chartInfos==null) chartInfos=new Vector(5);
			chartInfos.add(io);
		}
	}

	private SectionInfo newSectionInfo(Style style, String groupName) {
		return new SectionInfo(style,groupName);
	}

	/**
	 * Builds a summary field. The column description comes from the database using the query's
	 * resource name, a null style gives a default 80x25 DB field, and any style must produce a
	 * JetRptDBField for the cast. The column name is set to the given name.
	 */
	private JetObject newField(JetObject style, String name) {
		JetObject cf;
		
		DbColDesc colDesc=database.getSQLType(
											queriable.getResourceName(),
											name);
		if(style==null) {
			JetRptDBField childR=new JetRptDBField();
			childR.setEditable();
			((JRObjectTemplate)childR).width.set(80);
			((JRObjectTemplate)childR).height.set(25);
			cf = childR;
		}else{
			cf = StyleTools.makeReportWithouInit(style,null,false);
		}
	
		applyDbFormat((JetRptDBField)cf,colDesc);
		
		((JetRptDBField)cf).columnName.set(name);
		
		return cf;		
	}
}
