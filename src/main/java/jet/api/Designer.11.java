package jet.api;

import guitools.GuiUtil;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;
import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.exception.UserException;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.report.JRObjectTemplate;
import jet.report.JetRptColAttr;
import jet.report.JetRptColumn;
import jet.report.JetRptColumns;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptQueryComponent;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptTable;
import jet.report.JetRptVirtualNode;
import jet.universe.JetUConnection;
import jet.universe.JetUDBField;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.exception.CannotFindQuery;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.InvalidEntityException;
import jet.universe.exception.UniverseFileException;

public class Designer extends API {
	String currentHandle;
	protected static int pw = 0;
	/**
	 * Names of barcode symbologies, in this fixed order.
	 */
	static final String[] GetCurrentUniverse = {"UPC-A", "UPC-E", "EAN-13", "EAN-8", "Code39", "Code128", "Codabar"};

	/**
	 * Saves the current report with a universe that holds only the connections its data sources
	 * use. Returns true only when merge returns null and saveTo yields a non-null handle. A
	 * non-null merge result returns false without saving.
	 */
	public boolean saveSelfReport(String path, String srcName, String tarName) throws IOException, WriteFailureException, FMLFileException, ReadFailureException, UniverseFileException {
		String inc = currentHandle;

		MergeResourceTool mergeTool = new MergeResourceTool();

		JetRptReportPanel curJRP = (JetRptReportPanel) getObj(currentHandle);
		JetRptDataSource dataSource = null;
		JetUUniverse universe = null;

		dataSource = curJRP.getDataSource();
		universe = dataSource.getUniverse();
	
		Vector ojRPQComps = curJRP.getQueryCompnents();
		Vector dataSources = new Vector();
		Vector fmlNames = new Vector();
		for (int i = 0; i < ojRPQComps.size(); i++) {
			JetRptQueryComponent tempObjRPQComp = (JetRptQueryComponent) ojRPQComps.elementAt(i);
			dataSources.addElement(tempObjRPQComp.getDataSource());
		}
		// The main data source is added after the query components. Each source name is listed
		// once in fmlNames, however many data sources use it.
		dataSources.addElement(dataSource);
		for (int i = 0; i < dataSources.size(); i++) {
			JetRptDataSource curDataSource = (JetRptDataSource) dataSources.elementAt(i);
			String sourceName = curDataSource.sourceName.get();
			if (!fmlNames.contains(sourceName)) {
				fmlNames.addElement(sourceName);
			}
		}
		MultiUserCatalogAPI catalog = new MultiUserCatalogAPI(universe.getFilePath(),
				universe.name.get() + ".cat");
		MultiUserDesigner localDesigner = new MultiUserDesigner(catalog);
		localDesigner.setCallerID("89Sfdswer470eGs190dfew324C");

		// The current report is registered in the local designer under the same handle, so merge
		// and saveTo can find it by inc.
		localDesigner.handles.put(inc, curJRP);
		localDesigner.createHandles(curJRP, inc);
		boolean isSrcNameAsIncName = srcName.equalsIgnoreCase(inc + ".cat");

		File srcFML = null;
		FileInputStream fis = null;
		Vector oldFMLFiles = new Vector();
		Vector oldFMLNames = new Vector();
		// When srcName is the handle plus ".cat", existing formula files are renamed to
		// "<name>.src" under path so the new universe starts without them. They are renamed back
		// after the save.
		if (isSrcNameAsIncName) {
			for (int i = 0; i < fmlNames.size(); i++) {
				srcFML = universe.getFMLFile((String) fmlNames.elementAt(i));
				if (srcFML.exists()) {
					oldFMLNames.addElement(srcFML.getName());
					File tempFile = new File(path, srcFML.getName() + ".src");
					srcFML.renameTo(tempFile);
					oldFMLFiles.addElement(tempFile);
				}
			}
		}
		JetUUniverse tarUniv = JetUUniverse.BuildDefaultUniverse(path + srcName);
		JetUUniverse tarCopyUniv = JetUUniverse.BuildDefaultUniverse(path + srcName);
		JetUDatabase tarDatabase = null;
		JetUDatabase tarCopyDatabase = null;
		for (int i = 0; i < dataSources.size(); i++) {
			JetRptDataSource curDataSource = (JetRptDataSource) dataSources.elementAt(i);
			String sourceName = curDataSource.sourceName.get();
			Object curQuery = universe.getQueriableByResourceName(sourceName, curDataSource.uQueryName.get());
			// User data sources have no database connection, so nothing is copied for them.
			if (!(curQuery instanceof JetUUserDataSource)) {
				JetUConnection sourceConn = universe.getDatabase(sourceName).getConnection();
				JetUConnection sourceConnCopy = (JetUConnection)sourceConn.createNew();
				sourceConnCopy.removeall();
				tarDatabase = tarUniv.getDatabase(sourceName);
				// Each target database gets at most one connection, even when several data sources
				// share a source name. tarUniv and tarCopyUniv are given the same databases so
				// they stay parallel.
				if (tarDatabase == null) {
					tarUniv.addDatabase(sourceName);
					tarCopyUniv.addDatabase(sourceName);
					tarDatabase = tarUniv.getDatabase(sourceName);
				}
				if (tarDatabase.getConnection() == null) {
					tarDatabase.add(sourceConnCopy);
					tarCopyDatabase = tarCopyUniv.getDatabase(sourceName);
					tarCopyDatabase.add((JetUConnection)sourceConnCopy.createNew());
				}
			}
		}
		MultiUserCatalogAPI localCatalog = new MultiUserCatalogAPI(tarUniv, tarCopyUniv, path,
				tarName + ".cat");
		MultiUserDesigner resultDesigner = new MultiUserDesigner(localCatalog);
		resultDesigner.setCallerID("89Sfdswer470eGs190dfew324C");
		File backUpCat = null;
		// The catalog named srcName is moved aside the same way and restored after the temporary
		// catalog is deleted.
		if (isSrcNameAsIncName) {
			backUpCat = new File(path, srcName);
			if (backUpCat.exists()) {
				File tempFile = new File(path, srcName + ".src");
				backUpCat.renameTo(tempFile);
				backUpCat = tempFile;
			}
		}

		Object mergeResult = mergeTool.merge(localDesigner, resultDesigner, inc,
				"jinfonet");
		if (mergeResult == null) {
			// The target universe's formula file is read whole (fis.available() is taken as its
			// length) and embedded in the saved data source through setFormulae.
			fis = new FileInputStream(tarUniv.getFMLFile());			
			String result = localDesigner.saveTo(inc, tarName, resultDesigner);
			JetRptDataSource dataSourceOfSRC = ((JetRptReportPanel) resultDesigner
					.getObj(result)).getDataSource();
			
			try {
				byte[] byteArr = new byte[fis.available()];
				
				fis.read(byteArr);
				dataSourceOfSRC.setFormulae(byteArr);
				// tarUniv is attached only while the report is saved. Afterwards the data source
				// goes back to the original universe and empty formulae.
				dataSourceOfSRC.add(tarUniv);
				resultDesigner.saveSelfReport(result);
				dataSourceOfSRC.remove(tarUniv);
				dataSourceOfSRC.setUniverse(universe);
				dataSourceOfSRC.setFormulae(new byte[0]);
			} catch (IOException e) {
				fis.close();
			} finally {
				fis.close();
			}
			(new File(path, tarName + ".cat")).delete();
			if (backUpCat != null && backUpCat.exists()) {
				File tempFile = new File(path, srcName);
				backUpCat.renameTo(tempFile);
			}
			// This runs before the moved-aside files are restored below, so a restored file whose
			// path matches a generated one is not deleted.
			for (int i = 0; i < fmlNames.size(); i++) {
				File tempFile = tarUniv
						.getFMLFile((String) fmlNames.elementAt(i));
				tempFile.delete();
			}
			for (int i = 0; i < oldFMLNames.size(); i++) {
				String oldFMLName = (String) oldFMLNames.elementAt(i);
				File oldSRCFML = (File) oldFMLFiles.elementAt(i);
				// oldFMLNames and oldFMLFiles are filled in pairs, so index i refers to the same
				// file in both.
				if (oldFMLName != null) {
					File tempFile = new File(path, oldFMLName);
					oldSRCFML.renameTo(tempFile);
				}
			}
			File backUpfile = new File(path, tarName + ".cat" + ".backup");
			backUpfile.delete();
			backUpfile = new File(path, srcName + ".backup");
			backUpfile.delete();

			(new File(path, result + ".paramdesc")).delete();

			catalog = new MultiUserCatalogAPI(universe.getFilePath(),
					universe.name.get() + ".cat");
			MultiUserDesigner test = new MultiUserDesigner(catalog);
			test.quit();
			resultDesigner.quit();
			localDesigner.quit();
	
			if (result == null) {
				return false;
			}
			return true;

		}
		
		return false;
		
	}

	// builds a new empty report with the default sections

	JetRptReportPanel available() {
		JetRptReportPanel topobj;

		JetRptDataSource rptsource;
		JetRptReportHeaderPanel pannel_0;
		JetRptPagePanel page;
		JetRptPageHeaderPanel pannel_1;
		JetRptDetailPanel pannel_2;
		JetRptPageFooterPanel pannel_3;
		JetRptReportFooterPanel pannel_4;

		int page_w, p0_h, p1_h, p2_h, p3_h, p4_h;

		topobj = new JetRptReportPanel();

		rptsource = new JetRptDataSource();
		topobj.add(rptsource);

		pannel_0 = new JetRptReportHeaderPanel();
		pannel_0.setEditable();
		pannel_0.label.set(pannel_0.getPrefix());

		page = new JetRptPagePanel();
		page.setEditable();

		pannel_1 = new JetRptPageHeaderPanel();
		pannel_1.setEditable();
		pannel_1.label.set(pannel_1.getPrefix());

		pannel_2 = new JetRptDetailPanel();
		pannel_2.setEditable();
		pannel_2.dataSource.setObject(rptsource);
		pannel_2.label.set(pannel_2.getPrefix());

		pannel_3 = new JetRptPageFooterPanel();
		pannel_3.setEditable();
		pannel_3.label.set(pannel_3.getPrefix());

		pannel_4 = new JetRptReportFooterPanel();
		pannel_4.setEditable();
		pannel_4.label.set(pannel_4.getPrefix());

		// Page header, detail and page footer go inside the page panel. The report header and
		// footer are siblings of the page at the top level.
		page.add(pannel_1);
		page.add(pannel_2);
		page.add(pannel_3);

		topobj.add(pannel_0);
		topobj.add(page);
		topobj.add(pannel_4);

		page_w = page.getPageWidth();
		// The last built page width is kept in the static pw, which is shared by all instances.
		pw = page_w;
		p1_h = pannel_1.height.get();
		p3_h = pannel_3.height.get();
		p0_h = pannel_0.height.get();
		p2_h = pannel_2.height.get();
		// Sections stack vertically, and the report header and page header both start at y = 0.
		// With heights 30, 20, 50 and 20, the detail starts at 20, the page footer at 70 and the
		// report footer at 120.
		pannel_0.reshape(0, 0, page_w, p0_h);
		pannel_1.reshape(0, 0, page_w, p1_h);
		pannel_2.reshape(0, p1_h, page_w, p2_h);
		pannel_3.reshape(0, p1_h + p2_h, page_w, p3_h);
		pannel_4.reshape(0, p0_h + p1_h + p2_h + p3_h, page_w,
				pannel_4.height.get());

		// Runs only after every panel is in the tree, so all sections are covered.
		topobj.createNamingSystem();
		JetObject.afterNewTree(topobj);
		topobj.beforeSave();

		return topobj;
	}

	//**********************************************
	// sub-module:change the properties
	//**********************************************

	public String[] getChangedByFields(String arg0, String arg1) {

		clearMsg();

		JetObject obj = getObj(arg0);
		String[] changedFields;
		if (obj != null) {
	
			Vector vFields = new Vector();
			// Any exception from the search is ignored and gives an empty array. A void handle
			// also gives an empty array, plus an error.
			try {
				vFields = findMatchingFields(obj, arg1);
			} catch (Exception e) {			
			}
			changedFields = new String[vFields.size()];
			vFields.copyInto(changedFields);
		} else {
			changedFields = new String[0];
			setError("getChangedByFields(\"" + arg0 + "\", \"" + arg1
					+ "\"): void handle");
		}
		return changedFields;
	}

	/**
	 * Collects the resource names of formulas, then group-matching summaries, then database
	 * columns whose SQL type is one of the property's matching types. An unknown property sets an
	 * error and returns an empty vector.
	 */
	Vector findMatchingFields(JetObject obj, String prop)
			throws CannotFindQuery, InvalidEntityException, UserException {
		Vector matchings = new Vector();

		JetUFormula cf;
		Object t;
		JetRptDataSource ds = ((JetRptReportPanel) JetObject.getRoot(obj))
				.getDataSource();
		Vector forumlae = ds.getAllFomulasInCurQuery();
		// A null formula list counts as empty.
		int formulaNumber = (forumlae == null) ? 0 : forumlae.size();
		DbColDesc columnDesc;

		JetProperty prpty = obj.nameToProperty(prop);
		if (prpty != null) {

			// get property type;
			int[] types = prpty.getMatchingSqlType();
			int type;
			for (int i = 0; i < formulaNumber; ++i) {
				cf = (JetUFormula) forumlae.elementAt(i);
				columnDesc = cf.getColDesc();
				// Formulas without a column descriptor cannot be typed and are skipped.
				if (columnDesc != null) {
					type = columnDesc.getSqlType();
	
					for (int j = 0; j < types.length; ++j) {
						if (types[j] == type) {
							matchings.addElement(((JetUDBTreeNode) cf)
									.getResourceName());
							// Stops at the first matching type so one field is added only once.
							break;
						}

					}

				}
			}

			Vector summaries = avoidOrphanHeader(obj);

			int summaryNumber = (summaries == null) ? 0 : summaries.size();
			JetUSummary summary;
			for (int i = 0; i < summaryNumber; ++i) {
				summary = (JetUSummary) summaries.elementAt(i);
				columnDesc = ((JetUFormula) summary).getColDesc();
				if (columnDesc != null) {
					type = columnDesc.getSqlType();

					for (int j = 0; j < types.length; ++j) {
						if (types[j] == type) {
							matchings.addElement(((JetUDBTreeNode) summary)
									.getResourceName());
							break;
						}
					}

				}
			}

			Vector dbFields = ds.getAllColumnsInCurQry();
			int type1;
			for (int i = 0; i < dbFields.size(); ++i) {
				t = dbFields.elementAt(i);
				if (t instanceof JetUDBField) {
					type1 = ((JetUDBField) t).getSqlType();

					for (int j = 0; j < types.length; ++j) {
						if (types[j] == type1) {
							matchings.addElement(((JetUResourceEntity) t).getResourceName());
							break;
						}
					}

				}
			}
		} else {
			setError("getChangedByFields(\"" + obj.getQualifyName()
					+ "\", \"" + prop + "\"): void propertyName");
		}

		return matchings;
	}

	//**********************************************
	// sub-module:insert column
	//**********************************************
	public String[] insertColumns(String handle, int ngroup, Vector v_mappingName,
			int index) {
		clearMsg();
		JetObject objRpt = (JetObject) handles.get(handle);
		JetRptColumn[] columns = null;
		Vector mappingName = null;

		if (objRpt != null) {
			if (objRpt instanceof JetRptTable) {
				if (index <= 0 || index > objRpt.getChildren().size()) {
					setError("insertColumns (\"" + handle + "\"," + v_mappingName
							+ ",\"" + index + "\"): "
							+ "Cannot insert columns into " + handle
							+ ", because index can only from 1 to columns number in table.");
				} else {
					if (v_mappingName != null && v_mappingName.size() > 0) {
						mappingName = (Vector)v_mappingName.clone();
						// A false result is reported as a repeated mapping name, and nothing is
						// inserted.
						if (GetCurrentUniverse(mappingName)) {
							columns = new JetRptColumn[mappingName.size()];
							for (int i = 0; i < mappingName.size(); i++) {
								columns[i] = new JetRptColumn();
								columns[i]
										.setEditable();
							}
						} else {
							setError("insertColumns (\"" + handle + "\","
									+ v_mappingName + ",\"" + index + "\"): "+"Cannot insert columns into " + handle
									+ ", because of the exist repeated mapping name.");
						}

					} else {
						setError("insertColumns (\"" + handle + "\","
								+ v_mappingName + ",\"" + index + "\"): "+"Cannot insert columns into " + handle
								+ ", because of the insert mapping names is null or empty.");
					}
				}

			} else {
				setError("insertColumns (\"" + handle + "\"," + v_mappingName
						+ ",\"" + index + "\"): " + "Cannot insert columns into "
						+ handle + ", because of the [" + handle + "] is not a table instance.");
			}
		} else {
			setError("insertColumns(\"" + handle + "\"," + v_mappingName
					+ ",\"" + index + "\"): Cannot insert columns into " + handle
					+ ", because of the [" + handle + "] is a void handle.");
		}
		if (columns != null) {

			String[] qualifyName = new String[columns.length];
			JetRptColumn column = ((JetRptTable) objRpt).getColumn(index-1);
			// Splits the chosen column into columns.length + 1 equal slices. The last new column
			// also takes the rounding remainder, so the slices add up to the original width. For a
			// width of 100 and two new columns, width_col = 100 / 3 = 33 and width_last = 33 +
			// (100 - 99) = 34.
			int width_col=((JRObjectTemplate) column).getBound().width/ (columns.length + 1);
			int width_last = width_col+(((JRObjectTemplate) column).getBound().width-width_col*(columns.length + 1));
			String inc;
			for (int i = 0; i < columns.length; i++) {
				((JetRptDataContainer) objRpt).add(columns[i],
						index + i);		
				inc = ((JetObject)columns[i]).getQualifyName();
				handles.put(inc, columns[i]);
				qualifyName[i] = inc;
				if(columns[i] instanceof JRObjectTemplate){
					JRObjectTemplate obj = (JRObjectTemplate)handles.get(inc);
					((JetRptObject) obj).afterInit();
					Rectangle bound;
					// The original column keeps the first slice at its own x. New column i starts
					// i + 1 slices to the right. In the 100-wide example that gives x + 33 and x +
					// 66.
					int tempX = ((JRObjectTemplate) column).getBound().x+width_col*(i+1);
					if(i==columns.length-1){
						bound = new Rectangle(tempX,((JRObjectTemplate) column).getBound().y,width_last,((JRObjectTemplate) column).getBound().height);
					}
					else{
						bound = new Rectangle(tempX,((JRObjectTemplate) column).getBound().y,width_col,((JRObjectTemplate) column).getBound().height);
					}					
					obj.setBound(bound);
					int width_t = obj.width.get();
					String[] qualifySectionNames = null;
					qualifySectionNames = getSections(inc, true, 9);
					String mapping = (String) mappingName.get(i);
					int tempX_s = obj.x.get();
					if (qualifySectionNames.length > 0) {
						String sectionName = insert(qualifySectionNames[0], ngroup, null, mapping);
						if (sectionName != null) {
							((JetRptColumn) columns[i]).refers.set(getObj(sectionName));
							JRObjectTemplate ss = (JRObjectTemplate)getObj(sectionName);
							JRObjectTemplate p_sec = (JRObjectTemplate)((JetObject)ss).getParent();
							// The section object is inset by PADDING on each side. If that leaves
							// no positive width, the full column width is kept. A 33-wide column
							// with padding p gives 33 - 2p.
							width_t = width_t - 2*JetRptColumn.PADDING;
							width_t = (width_t >0)?width_t:width_t+2*JetRptColumn.PADDING;
							ss.width.set(width_t);
							tempX_s = tempX_s + JetRptColumn.PADDING;
							ss.x.set(tempX_s);
							ss.y.set(JetRptColumn.PADDING);
							// The y position and height are relative to the parent section: the
							// object sits PADDING below its top and is 2 * PADDING shorter.
							ss.height.set(p_sec.height.get()-2*JetRptColumn.PADDING);
						}					
					}
				}				
			}
			((JRObjectTemplate) column).width.set(width_col);			
			JetObject[] joobj=null;
			joobj = column.refers.get();
			// Objects the original column refers to are scaled to 1 / (n + 1) of their width, and
			// their offset from the column's x is scaled the same way. With n = 2, an object 30 to
			// the right of the column and 60 wide ends up 10 to the right and 20 wide.
			for(int k=0;k<joobj.length;k++){
				JRObjectTemplate obj = (JRObjectTemplate)joobj[k];
				int width_t = obj.width.get();
				width_t =  width_t/(qualifyName.length+1);
				int tempX = ((JRObjectTemplate) column).x.get();
				tempX = tempX+(obj.x.get()-((JRObjectTemplate) column).x.get())/(qualifyName.length+1);
				obj.width.set(width_t);
				obj.x.set(tempX);				 
			}
			return qualifyName;
		}

		return null;
	}

	/**
	 * Returns whether the report of the given handle has page security.
	 * 
	 * @return true if the report is secured by page.
	 */
	public boolean hasPageSecurity(String handle) {
		clearMsg();
		JetObject obj = getObj(handle);
		boolean bl = false;
		// Any handle that is not a report gives false and an error.
		if (obj != null&&obj instanceof JetRptReportPanel)
			bl = ((JetRptReportPanel) obj).isSecurity();
		else {
			setError("hasPageSecurity(\""+handle+"\"):void handle["+handle+"].");
		}
		return bl;
	}
	
	Vector avoidOrphanHeader(JetObject obj) {
		/* avoid orphan header */
		// just summaries which bind to current group or current detail are
		// legal;

		String groupBy = afterNewTree(obj);

		Vector summaries = ((JetRptReportPanel) JetObject.getRoot(obj))
				.getDataSource().getSummariesInCurQuery();
		int i = summaries.size();
		JetUSummary s;
		// Walks backwards so removing an element does not skip the next one. Only summaries whose
		// group-by field equals groupBy, ignoring case, remain in the returned vector.
		while (--i >= 0) {
			s = (JetUSummary) summaries.elementAt(i);
			if (!GuiUtil.areEqualIgnoreCase(groupBy, s.getGroupByFld()))
				summaries.removeElement(s);
		}
		return summaries;
	}

	/**
	 * method: getGroups 
	 * Return the qualified names of all group panels of the report that the handle belongs to.
	 * 
	 * @return Group panel names, or null for an illegal handle.
	 */
	public String[] getGroups(String handle) {
		clearMsg();
		JetObject obj = getObj(handle);
		String[] groups;
		if (obj != null) {
			Vector groupPannels = ((JetRptReportPanel) JetObject.getRoot(obj))
					.getGroupPanels();
	
			groups = new String[groupPannels.size()];
			// Filled from the end; order follows getGroupPanels.
			for (int i = groupPannels.size(); --i >= 0;)
				groups[i] = ((JetRptGroupPanel) groupPannels.elementAt(i))
						.getQualifyName();
		} else {
			setError("getGroups(\"" + handle + "\"): Illegal handle "
					+ handle + '.');
			groups = null;
		}
		return groups;
	}
	public void removeDisplayName(String handle, DisplayNameInfo dnInfor) {
		String resourceName = dnInfor.resourceName;
		JetObject obj = getObj(handle);
		// check the handle
		if (obj != null && obj instanceof JetRptReportPanel) {
			// check if the resourceName is one of exist fields in the DS
			String[] names = getAllResourceNames(handle);
			if (!containsName(names, resourceName)) {
				setError("removeDisplayName(\"" + handle + "\",\""
						+ dnInfor.toString()
						+ "\"): Mapping name \"" + resourceName
						+ "\" of DBField cannot be used in current query.\n");
				return;
			}

			// find the columnattrs node
			JetRptDataSource dataSource = ((JetRptReportPanel) obj)
					.getDataSource();
			Vector vChilren = dataSource.getChildren();
			JetRptVirtualNode rptColAttrs = null;
			Object child = null;
			// With several JetRptColumns children, the last one is used.
			for (int i = 0; i < vChilren.size(); i++) {
				child = vChilren.elementAt(i);
				if (child instanceof JetRptColumns) {
					rptColAttrs = (JetRptColumns) child;
				}
			}
			// A missing display name is a warning, while an unknown resource name is an error.
			if (rptColAttrs == null) {
				// warning
				setWarning("removeDisplayName(\"" + handle + "\",\""
						+ dnInfor.toString()
						+ "\"): The Display Name not exists in report " + handle
						+ ".\n");
				return;
			}

			// find the node which has the resourceName
			Vector colAttrs = rptColAttrs.getChildren();

			JetRptColAttr tempColAttr = null;
			JetRptColAttr rptColAttr = null;
			// The match ignores case and removes only the first matching attribute. Its handle is
			// dropped as well.
			for (int i = 0; i < colAttrs.size(); i++) {
				tempColAttr = (JetRptColAttr) colAttrs.elementAt(i);
				if (tempColAttr.resourceName.get()
						.equalsIgnoreCase(resourceName)) {
					rptColAttr = tempColAttr;
					rptColAttrs.remove(rptColAttr);
					String key = ((JetObject)rptColAttr).getQualifyName();
					handles.remove(key);
					return;
				}
			}
			// warning
			setWarning("removeDisplayName(\"" + handle
					+ "\",\""
					+ dnInfor.toString()
					+ "\"): The Display Name not exists which it's resource name is \""
					+ resourceName + "\" in report " + handle + ".\n");
			return;
		} else {
			setError("removeDisplayName(\"" + handle + "\",\""
					+ dnInfor.toString() + "\"): Illegal report " + handle
					+ ".\n");
			return;
		}
	}
}
