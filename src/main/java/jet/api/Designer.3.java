package jet.api;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import jet.Env;
import jet.ReportEnv;
import jet.connect.DbColDesc;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.exception.UserException;
import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptColAttr;
import jet.report.JetRptColumn;
import jet.report.JetRptColumns;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSystemField;
import jet.report.JetRptTable;
import jet.report.JetRptVirtualNode;
import jet.universe.JetUUniverse;
import jet.universe.JetUView;
import jet.universe.exception.UniverseFileException;
import jet.util.HeadlessHelper;
import jet.util.ReportFormat;

public class Designer extends API
{
	String currentHandle;
	static final String[] typeNames={"2DBarSideBySide","2DBarStack","2DBarPercent",
									"2DBenchSideBySide","2DBenchStack","2DBenchPercent",
									"2DLineArray","2DLineStack","2DLinePercent",
									"2DAreaStack","2DAreaPercent","2DAreaArray"};
	CrosstabHandler crosstabHandler;
	protected CatalogAPI catapi;
	protected int iType=2;
	protected String uid,key;
	private boolean userChecked;//=false
	boolean licensed=true;
	String initError,callerID;
	
	/**
	 * Returns null for panels other than report or group headers, footers and group panels.
	 * Children are searched from last to first, so the last group whose groupBy text matches
	 * case-insensitively wins.
	 */
	JetObject findGroupPanel(JetObject introduction, String expression)
	{
		Vector list=null;
		if(introduction instanceof JetRptReportHeaderPanel || introduction instanceof JetRptReportFooterPanel)
			list=((JetRptBreakContainer)((JetRptReportPanel)JetObject.getRoot(introduction)).getPage()).getChildren();
		else if(introduction instanceof JetRptGroupHeaderPanel || introduction instanceof JetRptGroupFooterPanel)
			list=((JetRptGroupPanel)introduction.getParent()).getChildren();
		else if(introduction instanceof JetRptGroupPanel)
			list=((JetRptGroupPanel)introduction).getChildren();

		if(list!=null)
			for(int i=list.size();--i>=0;)
			{
				JetObject obj=(JetObject)list.elementAt(i);
				if(obj instanceof JetRptGroupPanel && ((JetRptGroupPanel)obj).groupBy.toString().equalsIgnoreCase(expression))
					return obj;
			}
		return null;
	}
	
	protected boolean save( String rptName )
	{
		try
		{
			JetRptReportPanel rpt=(JetRptReportPanel)handles.get( rptName );
			if(rpt!=null)
			{
				String rptfilename=getReportFileName(rptName);
				// If beforeSave changes the key, the level is reset to 2 before writing. A failure
				// of setLevel is ignored so the save still goes ahead.
				int key=rpt.key.get();
				
				rpt.setInstName(rptName);
				rpt.beforeSave();
				if( key!=rpt.key.get() )
					try{rpt.setLevel(2);}catch(UserException e){}
				ReportLoader.save( rpt, rptName, rptfilename);
				// The parameter description file drops everything from the first dot in the path,
				// e.g. "rpt/sales.cls" gives "rpt/sales.paramdesc".
				rpt.saveParamDesc(rptfilename.substring(0, rptfilename.indexOf('.'))+".paramdesc");
				
				return true;
			}
		}
		catch(Exception e){setErrorException(e);}
		// An unknown report name returns false without setting an error. An exception sets the
		// error and also returns false.
		return false;
	}
	

	boolean containsName(String[] fields, String dispName)
	{
		// A null array contains nothing. Names are compared ignoring case.
		if(fields==null)
			return false;
		for(int i=fields.length;--i>=0;)
			if(fields[i].equalsIgnoreCase(dispName))
				return true;
		return false;
	}

	boolean anyFieldIn(String[] fieldNames, CTAggFieldInfo[] tempNodes)
	{
		// A null or empty node list counts as a match.
		if(tempNodes==null||tempNodes.length<=0)
			return true;
		for(int i=tempNodes.length;--i>=0;)
			if(containsName(fieldNames, tempNodes[i].displayName))
				return true;
		return false;
	}

	protected String getSelfReportFileName( String rptName )
	{
		return catapi.universe.getFilePath()+getReportHandle(rptName)+".clx";
	}
	
	public DisplayNameInfo getDisplayName( String tableName, String oldName )
	{
		JetObject objTable=(JetObject)getObj(tableName);
		int i;
		
		// Returns null when the handle is not a report or when the name is not a resource of its
		// query. The second case also sets an error.
		if(objTable==null||!(objTable instanceof JetRptReportPanel))
			return null;
		if(!containsName(getAllResourceNames(tableName), oldName))
		{
			setError("getDisplayName(\""+tableName+"\",\""+oldName+"\"): Mapping name \""+oldName+"\" of DBField cannot be used in current query.\n");
			return null;
		}
		Vector v=((JetRptReportPanel)objTable).getDataSource().getChildren();
		JetRptVirtualNode vn=null;

		// If there are several column sets, the last one is used.
		for(i=0;i<v.size();i++)
			if(v.elementAt(i) instanceof JetRptColumns)
				vn=(JetRptColumns)v.elementAt(i);
		if(vn!=null)
		{
			JetRptColAttr a=null;
			v=vn.getChildren();

			for(i=0;i<v.size();i++)
			{
				a=(JetRptColAttr)v.elementAt(i);
				if(a.resourceName.get().equalsIgnoreCase(oldName))
					break;
				a=null;
			}
			if(a!=null)
			{
				DisplayNameInfo tempNode=new DisplayNameInfo( a.resourceName.get(), a.displayName.get(),
											a.sort.get(), a.filter.get(), a.drill.get(), a.search.get());
				// Marks the display name when it is set by another object rather than directly.
				tempNode.setFormulaed(((JetProperty)a.displayName).isChangeByOther());
				return tempNode;
			}
		}
		return null;
	}
	
	public String[] getViews()
	{
		clearMsg();
		JetObject obj=getObj(currentHandle);
		String dsName=obj==null?null:((JetRptReportPanel)obj).getDataSource().sourceName.get();
		if(catapi.universe.getDatabase(dsName).getConnection()!=null)
		{
			Vector svect = catapi.universe.getDatabase(dsName).getConnection().getViews();
			String[] ss = new String[svect.size()];
			
			for(int i=ss.length; --i>=0;)
				ss[i] = ((JetUView) svect.elementAt(i)).getResourceName();
			return ss;
		}
		else
			return new String[0];
	}
	
	public boolean set(String handle, String proName, int value)
	{
		boolean bool=super.set(handle, proName, value);
		if(bool)
		{
			JetObject obj=getObj(handle);
			// Page type and orientation are applied by rerunning afterInit, and only after the
			// base set succeeds.
			if(obj!=null && obj instanceof JetRptPagePanel && (proName.equals("PageType") || proName.equals("Orientation")))
				((JetRptPagePanel)obj).afterInit();
		}
		return bool;
	}
	
	/*///////////////////////////////////////////////////////////////////////////////////
	 * Constructor
	 */
	Designer(){}
	Designer(CatalogAPI capi){catapi=capi;}

	public Designer( String catFilePath, String catFileName ) throws ReadFailureException, UniverseFileException
	{
		this(catFilePath,catFileName, (DesignerUserInfo)null);
	}
	public Designer( String catFilePath, String catFileName, DesignerUserInfo userInfo ) throws ReadFailureException, UniverseFileException
	{
		File f=new File(catFilePath, catFileName);

		Env.checkEnv(null);
		// A user with no title whose name is one of the two fixed caller names is recorded as
		// callerID. Any other user goes to uid/key.
		if(userInfo!=null)
		{
			if(userInfo.userTitle!=null||
			   userInfo.userName==null||
			   !(userInfo.userName.equals("Pasdf56q890weB2s5fC43fDE")||userInfo.userName.equals("89Sfdswer470eGs190dfew324C")))
			{
				uid=userInfo.userName;
				key=userInfo.userTitle;
			}
			else
				callerID=userInfo.userName;
		}
		// The check runs here only when both uid and key are set or a callerID exists. Otherwise
		// it is left to the first checkUser call.
		if(uid!=null&&key!=null||callerID!=null)
			checkUser();
		
		if(f.exists())
			catapi=new CatalogAPI(catFilePath,catFileName);
		else
		{
			File fcat=new File(catFilePath,catFileName+".cat");
			if(fcat.exists())
				catapi=new CatalogAPI(catFilePath,catFileName+".cat");
			else if(!catFileName.endsWith(".cat")&&!catFileName.endsWith(".cat.xml"))
			{
				JetUUniverse universe = JetUUniverse.BuildDefaultUniverse(catFilePath+File.separatorChar+catFileName+".cat");
				
				catapi=new CatalogAPI(universe,catFilePath,catFileName);
			}
			else
			{
				JetUUniverse universe = JetUUniverse.BuildDefaultUniverse(catFilePath+File.separatorChar+catFileName);
				
				String suffix=".cat";
				if(catFileName.endsWith(".cat"))
					catFileName=catFileName.substring(0, catFileName.indexOf(".cat"));
				else if(catFileName.indexOf(".cat.xml")!=-1)
				{
					suffix=".cat.xml";
					catFileName=catFileName.substring(0, catFileName.indexOf(".cat.xml"));
				}
				catapi=new CatalogAPI(universe,catFilePath,catFileName, suffix);
			}
		}
	}
	
	public Designer( String catFilePath, String catFileNamePrefix, String catFileNameSuffix )
	throws ReadFailureException, UniverseFileException
	{
		this(catFilePath,catFileNamePrefix,catFileNameSuffix, null);
	}
	public Designer( String catFilePath, String catFileNamePrefix, String catFileNameSuffix, DesignerUserInfo userInfo )
	throws ReadFailureException, UniverseFileException
	{
		// Any catalog extension and whatever follows it is cut from the prefix, e.g. "sales.cat"
		// becomes "sales", so the suffix is not doubled.
		int ii=catFileNamePrefix.indexOf(".cat.xml");
		if(ii==-1)
			ii=catFileNamePrefix.indexOf(".cat");
		if(ii!=-1)
			catFileNamePrefix=catFileNamePrefix.substring(0, ii);
		
		File f=new File(catFilePath, catFileNamePrefix+catFileNameSuffix);

		Env.checkEnv(null);
		if(userInfo!=null)
		{
			if(userInfo.userTitle!=null||
			   userInfo.userName==null||
			   !(userInfo.userName.equals("Pasdf56q890weB2s5fC43fDE")||userInfo.userName.equals("89Sfdswer470eGs190dfew324C")))
			{
				uid=userInfo.userName;
				key=userInfo.userTitle;
			}
			else
				callerID=userInfo.userName;
		}
		if(uid!=null&&key!=null||callerID!=null)
			checkUser();

		// When the file is missing, a default universe is built at the combined path.
		if(f.exists())
			catapi=new CatalogAPI( catFilePath, catFileNamePrefix, catFileNameSuffix );
		else
			catapi=new CatalogAPI(JetUUniverse.BuildDefaultUniverse(catFilePath+File.separatorChar+catFileNamePrefix+catFileNameSuffix),
									catFilePath, catFileNamePrefix, catFileNameSuffix );
	}
	
	public Designer( String catFilePath, String catFileName, boolean isVIP )
	throws ReadFailureException, UniverseFileException
	{
		// Always supplies one of the two fixed caller names, so the caller-ID check path is taken.
		this(catFilePath, catFileName, new DesignerUserInfo(isVIP?"Pasdf56q890weB2s5fC43fDE":"89Sfdswer470eGs190dfew324C"));
	}

	/**
	 * Gets the handle of the parent of given object or null can not get parent.
	 * @param handle a string that uniquely identifies the object to find parent.
	 */
	public String getParent(String handle){
		clearMsg();
		JetObject obj=getObj(handle);
		String p=null;
		if(obj!=null){
			JetObject parent=(JetObject)obj.getParent();
			// A top-level object returns null with a warning. An unknown handle returns null with
			// an error.
			if(parent!=null)
				p=parent.getQualifyName();
			else
				setWarning("getparent("+handle+"): this object did not have parent.");
		}else
			setError("getparent("+handle+"): void handle.");
		return p;
	}

	protected String getSystemFieldFormat(int type)
	{
		String ft="XXXXXXXXXX...";
		// maps the system field type to the type used for its column description
		DbColDesc cd=JetRptSystemField.getColDescForType( type==61 ? 16 : type-17+1 );
	    
		if(cd!=null)
		{
			Vector vf=ReportFormat.getMoreFormat(cd);
			if(vf!=null&&vf.size()>0)
				ft=(String)vf.firstElement();
		}
		// Falls back to the placeholder when there is no column description or no format for it.
		return ft;
	}

	public boolean setControlFieldsCry(String handle, String propName, String value)
	{
		clearMsg();
		JetObject obj=getObj(handle);
		if(obj!=null )
		{
			JetProperty oproperty=obj.nameToProperty(propName);
			// Only properties that allow changes by others are set. If the property exists but
			// cannot be changed, a warning is given instead of an error.
			if(oproperty!=null )
				if(oproperty.canChangeByOthers() )
				{
					JetProperty property=((JetObject)handles.get(handle)).nameToProperty(propName);
					property.setChangeByObject( value );
					return true;
				}
				else
					setWarning("setControlFields(\""+handle+"\",\""+propName+"\",\""+value+"\"): Property "+propName+" of "+handle+" cannot be changed at runtime.");
			else
				setError("setControlFields(\""+handle+"\",\""+propName+"\",\""+value+"\"): "+propName+" is not a property in "+handle+'.');
		}
		else
			setError("setControlFields(\""+handle+"\",\""+propName+"\",\""+value+"\"): Illegal handle "+handle+'.');
		return false;
	}

	/**
	 * Delete a report.
	 * @param reportName a string that uniquely identifies the report to delete.
	 */
	public boolean deleteReport(String reportName)
	{
		// The license check runs before anything is deleted. An unlicensed designer reports the
		// stored initError.
		checkUser();
				
		if(licensed)
		{
			String handle=getReportHandle(reportName);
			File f=new File(getReportFileName(handle));
			if(f.exists())
			{
				f.delete();
				JetRptReportPanel rpt=(JetRptReportPanel)getObj(handle);
				// The file is removed even if the report is not loaded. Loaded handles are dropped
				// only when it is.
				if(rpt!=null)
				{
					handles.remove(handle);
					destroyHandles( rpt, handle );
				}
				return true;
			}
			else
				setError("deleteReport(\""+reportName+"\"): Report "+reportName+" does not exist.");
		}
		else
			setError(initError);
		return false;
	}
	
	// runs the license check once; on failure the designer is marked as unlicensed
	final synchronized void checkUser()
	{
		if(callerID!=null&&
		   (callerID.equals("Pasdf56q890weB2s5fC43fDE")||callerID.equals("89Sfdswer470eGs190dfew324C")))
		{
			if(!userChecked)
			{
				Object[] ss=ReportEnv.checkEnv(this, null, 1);
				
				// The result must equal a value derived from this object's hashCode. In the
				// caller-ID path a failure also opens a Frame when there is a display and no
				// ReportEnv.frame exists.
				if(((Integer)ss[0]).intValue()!=(hashCode()%126342217+126344669))
				{
					if(!HeadlessHelper.isHeadless() && ReportEnv.frame==null)
					{
						Frame f=new Frame();
						f.show();
					}
					licensed=false;
				}
				userChecked=true;
			}
		}
		else if(!userChecked)
		{
			Env.checkEnv(null);
			Object[] ss=ReportEnv.check(this, uid, key, iType); 

			if(((Integer)ss[0]).intValue()!=(hashCode()%126342217+126344669))
			{
				licensed=false;
				// The message from the check is kept and reported later by deleteReport.
				initError=(String)ss[1];
			}
			userChecked=true;
		}
	}
	
	public boolean delete( String handle ){
		clearMsg();
		JetObject obj=getObj(handle);
		if(obj!=null){
			if(obj instanceof JetRptReportPanel)
				setWarning("delete(\""+handle+"\"): Report "+handle+" cannot be deleted.");
			else if(obj instanceof JetRptPagePanel)
				setWarning("delete(\""+handle+"\"): Page "+handle+" cannot be deleted.");
			else if(obj instanceof JetRptDataSource)
				setWarning("delete(\""+handle+"\"): DataSource "+handle+" cannot be deleted.");
			else if(obj instanceof JetRptReportHeaderPanel && getHandles(((JetObject)obj.getParent()).getQualifyName(), 3).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delele last report header "+handle+'.');
			else if(obj instanceof JetRptReportFooterPanel && getHandles(((JetObject)obj.getParent()).getQualifyName(), 4).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delete last report footer "+handle+'.');
			else if(obj instanceof JetRptPageHeaderPanel && getHandles(((JetObject)obj.getParent()).getQualifyName(), 5).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delete last page header "+handle+'.');
			else if(obj instanceof JetRptPageFooterPanel && getHandles(((JetObject)obj.getParent()).getQualifyName(), 6).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delete last page footer "+handle+'.');
			else if(obj instanceof JetRptGroupHeaderPanel && getHandles(((JetObject)obj.getParent()).getQualifyName(), 7, 0).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delete last group header "+handle+'.');
			else if(obj instanceof JetRptGroupFooterPanel && getHandles(((JetObject)obj.getParent()).getQualifyName(), 8, 0).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delete last group footer "+handle+'.');
			else if(obj instanceof JetRptDetailPanel && getHandles(((JetObject)obj.getParent()).getQualifyName(), 9).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delete last detail "+handle+'.');
			else if(obj instanceof JetRptCTAggInfo && getHandles(((JetObject)obj.getParent()).getQualifyName(), 38).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delete last aggregate info field "+handle+" from crosstab.");
			else if(obj instanceof JetRptCTAggField)
				setError("delete(\""+handle+"\"): Cannot delete "+levelNames[37]+" field "+handle+" from crosstab.");
			else if(obj instanceof JetRptCTHdTextField)
				setError("delete(\""+handle+"\"): Cannot delete "+levelNames[41]+" field "+handle+" from crosstab.");
			else if(obj instanceof JetRptCTHdDBField || obj instanceof JetRptCTAggInfo)
			{
				if(crosstabHandler==null)
					crosstabHandler=new CrosstabHandler();
				// Removing a crosstab header field or aggregate info returns the owning crosstab.
				// Its handles are destroyed and then rebuilt under the crosstab's own name so they
				// match the changed structure.
				JetRptCTCrossTab ctCross=(obj instanceof JetRptCTHdDBField) ? crosstabHandler.remove((JetRptCTHdDBField)obj) : crosstabHandler.remove((JetRptCTAggInfo)obj);
				String handle2=((JetObject)ctCross).getQualifyName();

				destroyHandles(ctCross, handle2);
				createHandles(ctCross, handle2);
				return true;
			}
			else
			{
				// Details and nested groups are moved up to the parent before the group is
				// removed, so deleting a group keeps its contents. Handles under the parent are
				// recreated after each move.
				if(obj instanceof JetRptGroupPanel)
				{
					JetContainable current=(JetContainable)obj;
					Vector contents=current.getChildren();
					JetContainable parent=obj.getParent();
					JetObject child=null;

					String parentHandle=getParent(handle);
					for(int i=0;i<contents.size();i++)
					{
						child=(JetObject)contents.elementAt(i);
						if(child instanceof JetRptDetailPanel || child instanceof JetRptGroupPanel)
						{
							((JetContainable)obj).remove(child);
							parent.add(child);
							createHandles( parent, parentHandle );
						}
					}
					handles.remove(handle);
					destroyHandles( (JetContainable)obj, handle );
					parent.remove(obj);
				}
				else if(obj instanceof JetRptTable)
				{
					JetRptTable table=(JetRptTable)obj;
					JetContainable parent = table.getParent();
					Vector columns=table.getChildren();
					int i;
					if( columns!=null )
					{
						// Columns are deleted last to first through delete(), so each column's
						// referring objects are removed too.
						for( i=columns.size(); --i>=0; )
							delete(((JetObject)columns.elementAt(i)).getQualifyName());
					}
					handles.remove(handle);
					parent.remove(table);
				}
				else if(obj instanceof JetRptColumn)
				{
					JetRptColumn column = (JetRptColumn)obj;
					JetContainable parent = column.getParent();
					JetObject objs[] = column.refers.get();

					// Objects that refer to the column are deleted before the column itself. The
					// table is then resized to the remaining columns.
					for(int i=objs.length; --i>=0; )
						delete( objs[i].getQualifyName() );
					handles.remove(handle);
					parent.remove(column);
					((JetRptTable)parent).adjustSize();
					return true;
				}
				else
				{
					if(obj instanceof JetContainable)
						destroyHandles( (JetContainable)obj, handle );
					handles.remove(handle);
					obj.getParent().remove(obj);
				}
				return true;
			}
		}
		else
			setError("delete(\""+handle+"\"): Illegal handle "+handle+'.');
		return false;
	}

}
