package jet.api;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetObject;
import jet.datasource.LoadUserDataSourceException;
import jet.exception.ParseFormulaFailedException;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWherePortion;
import jet.universe.psql.BadFileQueryException;
import jet.universe.psql.FileQuery;
import toolkit.db.DataSourceInfo;
import toolkit.db.DbTools;
import toolkit.db.EnhancedDataSourceInfo;

/**
 * Catalog editing API over one universe. Each insert returns the qualified name under which the
 * new object is stored in handles, or null after setting an error message.
 */
public class CatalogAPI extends API {

	JetUUniverse universe;
	
	/**
	 * When true, inserting a formula re-parses the data source's formulas; when false, inserting a
	 * summary first checks whether it refers to formulas.
	 */
	private boolean DEF_TIME_FORMAT = true;
	
	// set once a summary is found to refer to formulas; its parse errors are then not reported
    private boolean GetFileQueryByResourceName = false;

	boolean GetQueryByResourceName = false;
	
	/**
	 * Inserts a new parameter into the catalog.
	 * @param strName the name of the new parameter.
	 * @param strSQLDataType the SQL data type of the new parameter.
	 * @param strType the type of the new parameter. You can write 'constant' or 'list'(or 'prompt').
	 * @param strValue the value of the new parameter when strType is 'constant'.
	 * the default value of the new parameter when strType is 'list'(or 'prompt').
	 * @param strDataSourceName the data source name of the result set the new parameter
	 * built on when strType is 'list'(or 'prompt'). It is the null pointer when strType is 'constant'.
	 * @param nVectorID the attribute id of the result set the new parameter built on
	 * when strType is 'list'(or 'prompt'). It is -1 when strType is 'constant'.
	 * @return the resource name of the new parameter when insert success.
	 *  return the null pointer when failed to update the database.
	 */
	public String insert(String strName,
					  String strSQLDataType,
					  String strType,
					  String strValue,
					  String strDataSourceName,
					  int nVectorID){
		return insert("", strName, strSQLDataType, strType, strValue,strDataSourceName, nVectorID, false);
	}

	/**
	 * The data source name comes first in the five-argument form, so the resource name here moves
	 * to second place; this overload passes an empty data source name.
	 */
	public String insert(String strResourceName,
					  String strClassName,
					  String strUrl,
					  UDSColumnInfo udscolinfo){
		return insert("", strResourceName, strClassName, strUrl, udscolinfo);
	}

	/**
	 * Inserts a new data source into the catalog using the specified resource name.
	 * @param strClassName is the class name of the uds which will be word as a data source
	 * for the current universe.
	 * @param udscolinfo is the column info the new data source which will be used when the
	 * uds is load.
	 * @return the resource name of the new data source when insert success.
	 * return the null pointer when failed to insert the data source.
	 */
	public String insert(String strDataSourceName,
					  String strResourceName,
					  String strClassName,
					  String strUrl,
					  UDSColumnInfo udscolinfo){
		clearMsg();
		// The current universe is held statically, so it is set to this handle's universe before
		// any lookup, in case another handle has changed it.
		JetUUniverse.setUniverse(universe);
		if(!GetQueryByResourceName(strClassName))
		{
			setError("insert(\""+strResourceName+"\",\""+strClassName+"\",\""+strUrl+"\",\"udsColInfo\"):can not load class "+strClassName);	
			return null;
		}
		JetUUserDataSource uds = null;
		// Column info is used only when both the object and its columns are present; the enhanced
		// info then gets an empty parameter name/format table.
		if (udscolinfo != null && udscolinfo.getColumns() != null) {
			EnhancedDataSourceInfo dsi = new EnhancedDataSourceInfo(strResourceName, 
																	strClassName,									
																	strUrl,
																	udscolinfo.getColumns());
			((DataSourceInfo)dsi).setParamNameFormatPair(new Hashtable());
			uds = new JetUUserDataSource(dsi);
		}else{
			DataSourceInfo dsi = new DataSourceInfo(strResourceName, 
												strClassName, 
												strUrl,
												new JRUDSHostVariableContainerAPI(universe));
			// A failed initialize is recorded as an error, but the data source is still built from
			// dsi and insertion continues, so a non-null name can come back alongside an error
			// message.
			try{
				dsi.initialize();
			}catch(LoadUserDataSourceException e){		
				setError("insert("+strResourceName+","+strClassName+","+strUrl+",UDSColumnInfo):"+e.getMessage());
			}
			uds = new JetUUserDataSource(dsi);
		}
		boolean bOk = false;
		// A data source name that does not resolve leaves bOk false, so the call fails with
		// "insert uds failed" rather than a separate message.
		if (universe.getDatabase(strDataSourceName)!=null)
			bOk=universe.getDatabase(strDataSourceName).addDataSource(uds);
		if (bOk){			
			String strID = uds.getQualifyName();
			handles.put(strID, uds);
			return strID;
		}else{
			setError("insert(\""+strResourceName+"\",\""+strClassName+"\",\""+strUrl+"\",\"udsColInfo\"):insert uds failed");
		}	
		return null;
	}
	

	
	public String insert(String strName,
					  String strSQLDataType,
					  String strType,
					  String strValue,
					  String strDataSourceName){
		return insert("", strName, strSQLDataType, strType, strValue,strDataSourceName);
	}

	/**
	 * Inserts a new parameter into the catalog.
	 * @param strDataSourceName the data source the parameter is added to.
	 * @param strName the name of the new parameter.
	 * @param strSQLDataType the SQL data type of the new parameter.
	 * @param strType the type of the new parameter.
	 * @param strValue the value of the new parameter.
	 * @param strResultName the data source name of the result set the new parameter builts on.
	 * @return the resource name of the new parameter when insert success.
	 *  return the null pointer when failed to update the database.
	 */
	public String insert(String strDataSourceName,
					  String strName,
					  String strSQLDataType,
					  String strType,
					  String strValue,
					  String strResultName){					  
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase db = universe.getDatabase(strDataSourceName);
		if (db==null){
			setError("insert(\""+strDataSourceName+"\",\""+strName+"\",\""+strSQLDataType+"\",\""+strType+"\",\""+strResultName+"):insert parameter failed. Invalid data source name.");
			return null;
		}
		JetObject para = null;
		para = db.addParameter(strName,
									 strSQLDataType,
									 strType,
									 strValue,
									 strResultName);										 							 
		if (para==null){
			setError("insert(\""+strName+"\",\""+strSQLDataType+"\",\""+strType+"\",\""+strResultName+"):insert parameter failed");
		}else{			
			String strID = para.getQualifyName();
			handles.put(strID, para);
			return strID;			
		}	
		return null;		
	}

    public String insert(String strName,
			 String strType,
			 WherePortionInfo wpi){
    	return insert("", strName, strType, wpi);
    }

	/**
	 * Inserts a new where portion into the universe identified by this handle,
	 * using descriptive information.
	 */
	public String insert(String strDataSourceName,
					  String strName, 
					  String strType,
					  WherePortionInfo wpi){					  
		clearMsg();	
		JetUUniverse.setUniverse(universe);
		Vector vctGroups = new Vector();
		vctGroups = wpi.getGroups();
		// wpi must not be null; its groups are read before the data source is checked.
		JetUWherePortion wp = new JetUWherePortion(strName,strType,wpi.getGroups());
		JetUDatabase db = universe.getDatabase(strDataSourceName);
		if (db==null){		
			setError("insert(\""+strDataSourceName+"\",\""+strName+"\",\""+strType+"\",\"whereportionInfo"+"):insert wherepotion failed. Void data source name.");
			return null;
		}else{	
			if (!db.addWherePortion(wp))
			{
				setError("insert(\""+strName+"\",\""+strType+"\",\""+"whereportionInfo"+"):insert wherepotion failed");
				return null;
			}
		}
		String strID = wp.getQualifyName();
		handles.put(strID, wp);
		return strID;
	}

	public String insert(String strFormulaName, 
					  String strFormula, 
					  String strDescription){
		return insert("", strFormulaName, strFormula, strDescription);
	}
	/**
	 * Inserts a new formula into the universe identified by this handle,
	 * using descriptive information.
	 */
	public String insert(String strDataSourceName,
					  String strFormulaName, 
					  String strFormula, 
					  String strDescription){

		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase db = universe.getDatabase(strDataSourceName);
		if (db == null) {
			setError("insert(\"" + strDataSourceName + "\",\"" + strFormulaName
					+ "\",\"" + strFormula + "\",\"" + strDescription
					+ "):insert formula failed. Void data source name.");
			return null;
		}

		JetObject formula = null;
		formula = db.addFormula(strFormulaName, strFormula,
				strDescription);
		if (formula == null) {
			setError("insert(\"" + strFormulaName + "\",\"" + strFormula
					+ "\",\"" + strDescription + "):insert formula failed");
			return null;
		} else {
			// The data source is marked as having modified formulas before the parse; parse
			// failures are reported, but the formula stays inserted and its name is returned.
			db.setFormulaModified(true);
			if (DEF_TIME_FORMAT)
			{
				try {
					db.parseFormulas(true, true);
				}
				catch(ParseFormulaFailedException e) {
					setErrorException(e);
				}
			}
			String strID = formula.getQualifyName();
			handles.put(strID, formula);
			return strID;
		}
	}	
	
	
    public String insert(String strFormulaName,
			 int summaryID,
			 String strDescription,
			 String field,
			 String condition){
    	return insert("", strFormulaName, summaryID, strDescription, field, condition);
    }
	/**
	 * Inserts a new summary into the universe identified by this handle.
	 */
	
	public String insert(String strDataSourceName,
						  String strFormulaName,
						  String strDescription,
						  int summaryID,
						  String field,						  
						  String condition){					  
		clearMsg();
		JetUUniverse.setUniverse(universe);
		String strSummary = mapFunction(summaryID);
		JetUDatabase db = universe.getDatabase(strDataSourceName);
		if (db == null) {
			setError("insert(\"" + strDataSourceName + "\",\"" + strFormulaName
					+ "\",\"" + strDescription + "\",\"" + summaryID + "\",\""
					+ field + "\",\"" + condition + "\"):insert summary failed");
			return null;
		}
		JetUSummary summary = null;
		summary = db.addSummary(strFormulaName,
				strDescription, strSummary, field, condition);
		if (summary == null) {
			setError("insert(\""+strFormulaName+"\",\""+strDescription+"\",\""+summaryID+"\",\""+field+"\",\""+condition+"\"):insert summary failed");
			return null;
		} else {
			db.setFormulaModified(true);
			try {

                // Only when DEF_TIME_FORMAT is false does this probe whether field or condition
                // names a formula in this data source; if either does, GetFileQueryByResourceName
                // is set, and nothing here ever clears it, so parse errors stay silent for every
                // later summary inserted through this handle.
                if(!DEF_TIME_FORMAT){
                	if(!GetFileQueryByResourceName){
		                JetUFormula fm1 = db.getFormulaByResourceName(field);
		                JetUFormula fm2 = null;
		                if (condition != null)
		                    fm2 = db.getFormulaByResourceName(condition);
		                if (fm1 != null || fm2 != null)
		                    GetFileQueryByResourceName = true;
                	}
                }

				// A failed parse does not undo the insert: the summary stays in the data source
				// and its qualified name is still returned.
				db.parseSummary(summary);
			} catch (ParseFormulaFailedException e) {

                if(!GetFileQueryByResourceName)
                	setErrorException(e);
			}
			
			String strID = summary.getQualifyName();
			handles.put(strID, summary);
			return strID;		
		}
	}

    /**
     * Inserts a new sql file into the universe.
     * strPath the path of the file you want to insert.
     * @return the qualified name of the inserted file query
     */
    public String insert(String strName, 
    					 String strPath){
    	clearMsg();
		JetUUniverse.setUniverse(universe);
    	try{
    		// Opening and closing the file only checks that it exists and can be opened before it
    		// is parsed. FileNotFoundException is a subclass of IOException, so its catch must
    		// stay first to keep the more specific message.
    		FileReader file = new FileReader(strPath);
    		file.close();
    	}catch(FileNotFoundException e){
			setError("insert(\""+strName+"\",\""+strPath+"\"):File "+strPath+" cannot be found. Please verify the path and name");
    		return null;
    	}catch(IOException e){
			setError("insert(\""+strName+"\",\""+strPath+"\"):File "+strPath+" cannot be load.");
    		return null;    		
    	}    	
		try {
			// The file is parsed before the connection is checked, so an invalid SQL file is
			// reported even when the universe has no connection.
			FileQuery fq = FileQuery.createFileQuery(strPath, universe);
			JetUConnection con = (JetUConnection) IsMappingNameOK(null);
			if(con == null)
			{			
				setError("insert(\""+strName+"\",\""+strPath+"\"):there is not connection in current universe. Please insert a connection first.");
				return null;
			}
			else {
				JetObject object = con.addFileQuery(strName, fq);
				if(object == null){
					setError("insert(\""+strName+"\",\""+strPath+"\"):can not insert this SQL file into connection.");
					return null;			
				}else{
					String strID = object.getQualifyName();
					handles.put(strID, object);
					return strID;	
				}
			}
		} catch (BadFileQueryException e1) {
			setError("insert(\""+strName+"\",\""+strPath+"\"):"+strPath+" is not a valid  SQL file.");
			return null;
		}
    }

	/**
	 * Updates a sql file of the Query identified by this handle,
	 * using descriptive information.
	 * @param QualifiedName is the resource name of the query you want to get.
	 */
    public String updateSQLFile(String QualifiedName,				      						   
    						  String strPath){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUConnection con = (JetUConnection) IsMappingNameOK(null);
		if(con == null)
		{			
			setError("update(\""+QualifiedName+"\",\""+strPath+"\"):there is not connection in current universe. Please insert a connection first.");
			return null;
		}
		// Checks run in order connection, then query, then file; the value returned is the
		// instance name, not the qualified name that the insert methods return.
		JetUFileQuery fq = con.GetFileQueryByResourceName(QualifiedName);
		if(fq == null)
		{
			setError("update(\""+QualifiedName+"\",\""+strPath+"\"):Cannot find SQL "+QualifiedName+'.');
			return null;
		}
    	try{
    		FileReader file = new FileReader(strPath);
    		file.close();
    	}catch(FileNotFoundException e){
			setError("update(\""+QualifiedName+"\",\""+strPath+"\"):File "+strPath+" cannot be found. Please verify the path and name");
    		return null;
    	}catch(IOException e){
			setError("update(\""+QualifiedName+"\",\""+strPath+"\"):File "+strPath+" cannot be load.");
    		return null;    		
    	}
    	// The return value of update is not checked; the instance name is returned once the file
    	// can be opened.
    	FileQuery fil = fq.getFileQuery();
    	fil.update(strPath);
		return ((JetObject)fq).getInstName();
    }
    
    /**
     * Updates a sql file of the universe identified by this handle.
     * strPath the path of the file you want to inserted.	
     */
	public String updateSQLFile(String strDatasoureName,
								String strResourceName,
								String strPath){					
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUConnection con = (JetUConnection) IsMappingNameOK(strDatasoureName);
		if(con == null)
		{			
			setError("update(\""+strResourceName+"\",\""+strPath+"\"):there is not connection in current universe. Please insert a connection first.");
			return null;
		}
		JetUFileQuery fq = con.GetFileQueryByResourceName(strResourceName);
		if(fq == null)
		{
			setError("update(\""+strResourceName+"\",\""+strPath+"\"):Cannot find SQL "+strResourceName+'.');
			return null;
		}
    	try{
    		FileReader file = new FileReader(strPath);
    		file.close();
    	}catch(FileNotFoundException e){
			setError("update(\""+strResourceName+"\",\""+strPath+"\"):File "+strPath+" cannot be found. Please verify the path and name");
    		return null;
    	}catch(IOException e){
			setError("update(\""+strResourceName+"\",\""+strPath+"\"):File "+strPath+" cannot be load.");
    		return null;    		
    	}
    	FileQuery fil = fq.getFileQuery();
    	fil.update(strPath);
		return ((JetObject)fq).getInstName();				
	}
	
	public String insert(boolean bOdbc, String strDataSourceType,
			 			String strUserName, String strPassword,
			 			String strUrl){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		
		// An empty URL is turned into null, so "" and null behave the same from here on.
		if (strUrl!=null && strUrl.length() == 0)
			strUrl = null;
	
	    ConnectionInfo connInfo = new ConnectionInfo("", "", 
									   0,
									   0,
       			        			   DbTools.sExtraNameChar,
           				    		   DbTools.sQuoteChar,
               	                       0,
									   DbTools.DEF_DATE_FORMAT,
									   DbTools.DEF_TIME_FORMAT,
									   DbTools.DEF_TIMESTAMP_FORMAT,
									   false, 
									   -333221,
									   0);		
		return insert("", bOdbc, strDataSourceType,
			 			  strUserName,
			   			  strPassword,
			   			  strUrl,
			   			  connInfo);
	}	
									
									
	public String insert(String strName, boolean bOdbc, String strDataSourceType,
			 			String strUserName, String strPassword,
			 			String strUrl){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		
		if (strUrl!=null && strUrl.length() == 0)
			strUrl = null;
	
	    ConnectionInfo connInfo = new ConnectionInfo("", "", 
									   0,
									   0,
       			        			   DbTools.sExtraNameChar,
           				    		   DbTools.sQuoteChar,
               	                       0,
									   DbTools.DEF_DATE_FORMAT,
									   DbTools.DEF_TIME_FORMAT,
									   DbTools.DEF_TIMESTAMP_FORMAT,
									   false, 
									   -333221,
									   0);		
		return insert(strName, bOdbc, strDataSourceType,
			 			  strUserName,
			   			  strPassword,
			   			  strUrl,
			   			  connInfo);
	}

	public String insert(boolean bOdbc, String strDataSourceType,
			 			String strUserName, String strPassword,
			 			String strUrl,
			 			ConnectionInfo connInfo){
		return insert("", bOdbc, strDataSourceType, strUserName, strPassword, strUrl, connInfo);
	}

	/**
	 * this method is used to insert a new connection into current universe
	 * @param bOdbc if driver is ODBC, please set this field to be true
	 */
	
	public String insert(String strName, boolean bOdbc, String strDataSourceType,
			 			String strUserName, String strPassword,
			 			String strUrl,
			 			ConnectionInfo connInfo){
				
		clearMsg();
		JetUUniverse.setUniverse(universe);
		
		JetUDatabase db =null;
		// A named database is fetched or created on demand. Without a name the default database is
		// used, and if there is none the method returns null without setting any error message.
		if (strName!=null && (strName.length() > 0)){
			// Add databse into current universe
			db =universe.getDatabase(strName);
			if (db==null)
				db = universe.addDatabase(strName);				
		}else{
			db =universe.getDatabase();
			if (db==null)
				return null;
		}
		   				
    	// A database holds one connection here; any existing one is removed before the new one is
    	// built, and it is not restored if building the new one fails.
    	if (db.getConnection() != null)
        	db.removeConnection(db.getConnection());    	
    	
    	JetUJDBCConnection conn = null;
    	try {
    		// With bOdbc, strPassword goes into the third constructor slot prefixed with
    		// "jdbc:odbc:" and no URL is passed; otherwise strPassword goes in unchanged and
    		// strUrl is passed last.
    		if (bOdbc)
    		{
    			conn = new JetUJDBCConnection(strDataSourceType,
    				strUserName,
    				"jdbc:odbc:"+strPassword,
    				connInfo.getUserName(), 
    				connInfo.getPassword(),
    				connInfo.getQualifiedNamePattern(), null);	
    		}else{
    			conn = new JetUJDBCConnection(strDataSourceType,
    				strUserName,
    				strPassword,
    				connInfo.getUserName(),
    				connInfo.getPassword(),
    				connInfo.getQualifiedNamePattern(), strUrl);	
    		}   		
    		conn.setQualifiedNamePattern(connInfo.getQualifiedNamePattern());
	    	conn.setDateFormat(connInfo.getDateFormat());
	    	conn.setTimeFormat(connInfo.getTimeFormat());
	    	conn.setTimestampFormat(connInfo.getTimestampFormat());
			int nExtraNamePattern = connInfo.getExtraNamePattern();
			
	    	// An extra name pattern of exactly 1 takes the extra name and quote characters from
	    	// connInfo; any other value calls fetchSupportInfo instead, and a failure there is
	    	// only recorded, so the connection is still added.
	    	if (connInfo.getExtraNamePattern() == 1)
	    	{	    	    
				conn.getSupportInfo().setExtraNameChar(connInfo.getExtraNameChar());	    	    
				conn.getSupportInfo().setQuoteChar(connInfo.getQuoteChar());	    	    
	    	}else{
				try{
					conn.fetchSupportInfo();
	    		}catch(SQLException e){
	    			setError("insert(\""+bOdbc+"\",\""+strDataSourceType+"\",\""+strUserName+"\",\""+
	    				strPassword+"\",\""+
	    				connInfo.getUserName()+"\",\""+
	    				connInfo.getPassword()+"\",\""+
	    				strUrl+"\") : invalid strExtraNamePattern "+connInfo.getExtraNamePattern()+'.');
	    		} catch (ClassNotFoundException e1) {	    			
	    			setError("insert(\""+bOdbc+"\",\""+strDataSourceType+"\",\""+strUserName+"\",\""+
	    				strPassword+"\",\""+
	    				connInfo.getUserName()+"\",\""+
	    				connInfo.getPassword()+"\",\""+
	    				strUrl+"\") : invalid strExtraNamePattern "+connInfo.getExtraNamePattern()+'.');
				}
	    	}
			// Set after either branch, so the connection always carries the caller's pattern,
			// whichever way its support info was filled.
			conn.setExtraNamePattern(nExtraNamePattern);
	    	conn.setEncodingPattern(connInfo.getEncodingPattern());	    	
	    	conn.setTransactionIsolation(connInfo.getTransactionIsolation());
	    	conn.setReadOnly(connInfo.isReadOnly());
	    	conn.setUptoDateSupportInfo(connInfo.getUptoDateSupportInfo());
	    	    					
    		db.addConnection(conn);    		
    		String strID = conn.getQualifyName();
    		handles.put(strID, conn);    		
    		return strID;	    	  
      	}catch (ClassNotFoundException e){
      		setError("insert(\""+bOdbc+"\",\""+strDataSourceType+"\",\""+strUserName+"\",\""+
      			strPassword+"\",\""+
      			connInfo.getUserName()+"\",\""+
      			connInfo.getPassword()+"\",\""+
      			strUrl+"\") : invalid driver "+strUrl+'.');
    	}catch(SQLException e){
    		setError("insert(\""+bOdbc+"\",\""+strDataSourceType+"\",\""+strUserName+"\",\""+
    			strPassword+"\",\""+
    			connInfo.getUserName()+"\",\""+
    			connInfo.getPassword()+"\",\""+
    			strUrl+"\") : invalid URL "+strPassword+'.');
    	}
		return null;
   	}

	/**
	 * Inserts a new table into the universe identified by this handle.
	 */
    public String insert(String catalog,
			 String schema, 
			 String strTable, 
			 int type){
    	return insert("", catalog, schema, strTable, type, false);
    }

	/**
	 * Inserts a new table into the universe identified by this handle.
	 */
    public String insert(String catalog,
			 String schema, 
			 String strTable, 
			 int type,
			 boolean bAutoMapping){
    	return insert("", catalog, schema, strTable, type, bAutoMapping);
    }

    /**
     * the user can set the resource name for the table and auto mapping name
     * @param resourceName
     * @param catalog the catalog name of the table)
     * @param schema the schema name of the table)
     * @param strTable the name of the table)
     * @param type the type of the table)
     * @param bAutoMapping indicate whether automapping table or not
     * @return the resource name of the inserted table object;return null if fail
     */
    public String insert(String resourceName,
			 String catalog,
			 String schema, 
			 String strTable, 
			 int type,
			 boolean bAutoMapping){    	
    	// bAutoMapping true maps names with "_" as the separator; false passes null, so no
    	// mapping.
    	return insert(resourceName, catalog, schema, strTable, type, 
    		bAutoMapping ? "_": null);
    }

    public String insert(String resourceName,
			 String catalog,
			 String schema, 
			 String strTable, 
			 int type,
			 String strSeparater){
    	return insert("", resourceName, catalog, schema, strTable, type, strSeparater);
    }
		 
	public String insert(String strDataSourceName,
					  String resourceName, 
					  String catalog,
					  String schema, 
					  String strTable, 
					  int type,
					  String strSeparater) {					  
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase db= (JetUDatabase) addDataSource(strDataSourceName, universe);	
		JetUJDBCConnection conn=null;
		if (db!=null)
			conn = (JetUJDBCConnection) db.getConnection();
		if(conn == null)
		{			
			setError("insert(\""+catalog+"\",\""+schema+"\",\""+strTable+"\",\""+type+"\"):there is not connection in current universe. Please insert a connection first.");
		}else if(!(DbTools.hasTheStringInVector(strTable,Save(strDataSourceName,true,type)))) {
			setError("insert(\""+catalog+"\",\""+schema+"\",\""+strTable+"\",\""+type+"\"):void tablename "+
																		strTable);
		}else {
			int nType = 0;
			// Maps the caller's type to the value TableInfo and getTableViewsByResourceName
			// receive: 2 gives 1, 3 gives 2, 13 gives 8, 14 gives 4. Any other type records an
			// error but the insert still goes on with 0.
			switch(type){
				case 2:
					nType = 1;
				break;
				case 3:
					nType = 2;
				break;		
				case 13:
					nType = 8;
				break;
				case 14:
					nType = 4;
				break;
				default:
					setError("insert(\""+catalog+"\",\""+schema+"\",\""+strTable+"\",\""+type+"\"):void Type "+
																							nType);
			}
			Vector vctColumns = new Vector();
			
		    try {
				toolkit.db.TableInfo ti = new toolkit.db.TableInfo(catalog,schema,strTable,nType);
			    conn.connect();
				ti.getColumns(conn.getConnection());
				// The resource name falls back to the table name, and only the first character of
				// the separator is used, so "_x" maps with '_'; a null or all-blank separator
				// means no mapping.
				JetUTableView tView=conn.addTableView((resourceName==null||resourceName.length()==0)?strTable:resourceName, 
											 	     ti, (strSeparater==null||strSeparater.trim().length()==0)?null:new Character(strSeparater.charAt(0)));
				if(tView != null){
					if(resourceName!=null && resourceName.length()>0)
				    	tView.setResourceName(resourceName);
				    else 
				    	resourceName= strTable;
				    
				    // The handle is registered for the view looked up again by resource name and
				    // nType, not for the object addTableView returned.
				    tView = (JetUTableView) ((JetUConnection)IsMappingNameOK(strDataSourceName)).getTableViewsByResourceName(resourceName, nType);
				    
				    String strKey = tView.getQualifyName();
				    handles.put(strKey, tView);
				    createHandles(tView, strKey);
	
				    // Disconnects on both the success path and the path where no view was added.
				    conn.disconnect();
	    			return strKey;				    	
				}else{
					conn.disconnect();
					setError("insert(\""+catalog+"\",\""+schema+"\",\""+strTable+"\",\""+type+"\"):can not insert table into connection.");
				}
			}catch(ClassNotFoundException e) {
			  	setError("insert(\""+catalog+"\",\""+schema+"\",\""+strTable+"\",\""+type+"\"):can not insert table into connection.");
			}catch(SQLException e) {
			  	setError("insert(\""+catalog+"\",\""+schema+"\",\""+strTable+"\",\""+type+"\"):can not insert table into connection.");
			}
			
		}
		return null;
	}
	
	
	/**
	 * Inserts a new query into the universe identified by this handle,
	 * using descriptive information.	 
	 */
	public String insert(String strName,					  
    					  QueryFieldInfo queryFieldInfo,
                          QueryJoinInfo queryJoinInfo,
                          QueryQBEInfo queryQBEInfo,
                          QueryAndInfo queryAndInfo){
		
		return insert("", strName, queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo);
    }

	public String insert(String strDataSourceName,					  
						  String strName, 
						  QueryFieldInfo queryFieldInfo,
	                      QueryJoinInfo queryJoinInfo,
	                      QueryQBEInfo queryQBEInfo,
	                      QueryAndInfo queryAndInfo){					  
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase db= (JetUDatabase) addDataSource(strDataSourceName, universe);	
		
		if (db==null){
			setError("insert("+strDataSourceName+","+strName+"\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo "+"\"):void data source name");
			return null;
		}
		
		// A name already used by a queriable object in this data source is rejected before the
		// connection is checked.
		if(db.getQueriableByResourceName(strName)!=null)
		{
			setError("insert("+strName+"\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo "+"\"):query \""+strName+"\"has exist in the catalog");	
			return null;
		}	
				
		JetUJDBCConnection conn = (JetUJDBCConnection) db.getConnection();
		if(conn == null){
			setError("insert("+strName+"\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo "+"\"):there is not a connection in current universe. Please insert a connection first.");
			return null;
		}
		// Only queryFieldInfo is required here; the join, QBE and "and" infos are passed on to
		// buildQuery as given.
		if(queryFieldInfo == null){
			setError("insert("+strName+"\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo "+"\"):user must specify tables and fields in queryFieldInfo ");
			return null;
		}	
		                                                
		JetUQuery query = buildQuery(strDataSourceName, strName,
	    										 queryFieldInfo, queryJoinInfo,
			                                     queryQBEInfo, queryAndInfo, null);
		// When buildQuery yields null, nothing is added and null is returned without a message
		// being set here.
		if (query!=null){
			db.addQuery(query);
			handles.put(query.getQualifyName(), query);
			return query.getQualifyName();
		}	
		return null;        	                   
	}



    /**
     * Returns the resource names of the stored procedures in the current universe.
     * @return the resource names of the stored procedures, or an empty array when there is no connection
     */
    public String [] getProcedureNames(){    	
		clearMsg();
		JetUUniverse.setUniverse(universe);
        // Uses the default database; with no database or no connection the result is an empty
        // array, never null.
        JetUDatabase db = universe.getDatabase();
  	  	JetUConnection conn = null;
    	if (db!= null)
    		conn = db.getConnection();
        
        if (conn != null)
        {
            Vector vctProcedure = conn.getProcedures();
            String [] aryName = new String [vctProcedure.size()];
			// Filled from the last index down, but each slot i gets element i, so the order
			// matches getProcedures.
			for (int i = aryName.length; --i >= 0; )
				aryName[i] =((JetUProcedure) vctProcedure.elementAt(i)). getResourceName();
			return aryName;
		}else
			return new String [0]; 
    }	

    /**
     * Returns the resource names of the stored procedures of the given data source.
     * @return the resource names of the stored procedures, or an empty array when there is no connection
     */
    public String [] getProcedureNames(String strDataSourceName){    	
		clearMsg();
		JetUUniverse.setUniverse(universe);
    	JetUConnection conn=null;
    	// With no connection for this data source name the result is an empty array, never null.
    	if (universe.getDatabase(strDataSourceName)!= null)
    		conn = universe.getDatabase(strDataSourceName).getConnection();
        
        if (conn != null)
        {
            Vector vctProcedure = conn.getProcedures();
            String [] aryName = new String [vctProcedure.size()];
			for (int i = aryName.length; --i >= 0; )
				aryName[i] =((JetUProcedure) vctProcedure.elementAt(i)). getResourceName();
			return aryName;
		}else
			return new String [0]; 
    }

}
