package jet.api;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetObject;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FormulaHasGrammarError;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.psql.RptPsqlTools;
import toolkit.db.PsqlJdbcDSInfo;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/**
 * 目录API类 
 * <br>核心：提供目录API调用接口 
 */
public class CatalogAPI extends API {
    int resultCount;
	int outerJoin;

    JetUUniverse universe;

	private boolean DEF_TIME_FORMAT = true;

	/**
	* 退出目录对象
	* @return boolean:成功:true;失败:false
	*/
	protected boolean quit() {
	    boolean result=false;
		// The handle is looked up under the universe's instance name; quitting only succeeds when
		// that handle is registered and refers to a JetUUniverse.
		String parentHandle=((JetObject)universe).getInstName();
		JetObject parentObject=(JetObject)super.handles.get(parentHandle);
		clearMsg();
		if (parentObject!=null) {
		    if (parentObject instanceof JetUUniverse) {
			    // Handles are destroyed before the static current universe is cleared and closed.
			    // The field is then nulled, so later calls that dereference universe will fail.
			    destroyHandles((JetUUniverse)parentObject,parentHandle);
				JetUUniverse.setUniverse(null);
				JetUUniverse.closeCurrentUniverse();
				universe=null;
				result=true;
			} else
			    setError("quit():  can not be quited.");
		} else
		    setError("quit(): can not be quited.");
	    return result;
	}

	/**
	* 将数据库表或视图加入一个查询列表
	* @param queryName 查询名
	* @param tableName 表名
	* @param getsources 标志
	* @return 操作结果 成功:true;失败:false
	*/
	public boolean setQueryTable(String queryName, String tableName, boolean getsources) {
		clearMsg();
		// Each entry point first makes this object's universe the static current one, so that
		// lookups resolve against it.
		JetUUniverse.setUniverse(universe);
	    return set("",universe.getDatabase().GetQueryByResourceName(queryName),tableName,getsources);
	}

	/**
	* 将数据库表或视图加入一个查询列表
	* @param dsName 数据源名称
	* @param queryName 查询名称
	* @param tableName 表名
	* @param getsources 标志
	* @return 操作结果 成功:true;失败:false
    */ 
	public boolean setQueryTable(String dsName, String queryName, String tableName, boolean getsources) {
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase ds=addDataSource(dsName,universe);
		JetUQuery q=null;
		// When the data source cannot be added, q stays null and is still passed on to set.
		if (ds!=null)	
			q=ds.GetQueryByResourceName(queryName);
	    return set(dsName,q,tableName,getsources);
	}

	/**
	* 取得数据源中的表名列表
	* @param dsName 数据源名
	* @param refreshAll 是否刷新
	* @param objType 目录类型
	* @return 表名列表
	*/
	Vector Save(String dsName, boolean refreshAll, int objType) {
		clearMsg();
		JetUUniverse.setUniverse(universe);
		Vector qlfList=new Vector(); //qualifier name list
		Vector ownList=new Vector(); //table owner list
		Vector tblList=new Vector();
		JetUDatabase ds=addDataSource(dsName,universe);
		JetUJDBCConnection connProfile=null;
		if (ds!=null) {
			connProfile=(JetUJDBCConnection)ds.getConnection();
		}
		Connection con=null;
		if (connProfile==null) {
		    setError("there is not connection in current universe");
		} else {
			try {
				connProfile.connect();
				con=connProfile.getConnection();
				PsqlJdbcDSInfo dsInfo=new PsqlJdbcDSInfo(con, true);
				dsInfo.getSupportInfo();
				// Owner and qualifier lists are fetched only when the driver reports support for
				// them.
				if (dsInfo.bSuppOwner) {
					ownList = addConnection(dsName);
				}
				if (dsInfo.bSuppQlf) {
					qlfList = DEF_TIME_FORMAT(dsName);
				}
				connProfile.disconnect();
			} catch (SQLException e) {
			} catch (ClassNotFoundException ce) {
			}
		}
		// If the lists stay empty, because the source supports neither qualifiers nor owners or
		// because an SQL or driver-loading exception was swallowed, tables are listed once with
		// both left null.
		if (qlfList.size()==0 && ownList.size()==0) {
			addElement(null, null, con, tblList,refreshAll,objType);
		} else {
			if (qlfList.size() == 0) {
				for (int ownRow = 0; ownRow < ownList.size(); ++ownRow) {
					addElement(null, (String) ownList.elementAt(ownRow), con, tblList,refreshAll,objType);
				}
			} else if (ownList.size() == 0) {
				for (int qlfRow = 0; qlfRow < qlfList.size(); ++qlfRow) {
					addElement((String) qlfList.elementAt(qlfRow), null, con, tblList,refreshAll,objType);
				}
			} else {
				// When both qualifiers and owners exist, every pair is listed. For example, 2
				// qualifiers and 3 owners give 6 addElement calls, all appending to tblList.
				for (int qlfRow = 0; qlfRow < qlfList.size(); ++qlfRow) {
					for (int ownRow = 0; ownRow < ownList.size(); ++ownRow) {
						addElement( (String) qlfList.elementAt(qlfRow), (String) ownList.elementAt(ownRow), con, tblList,refreshAll,objType);
					}
				}
			}
		}
		return tblList;
    }


	/**
	* 取得数据源中的表或视图列表
	* @return 表或视图名称数组
	*/
	public String[] getTables() {
		JetUUniverse.setUniverse(universe);
		Vector tlist=new Vector();
		tlist=listTableViews((String)null); //table name list
		String[] tblItems =new String[tlist.size()];
		// The array is filled from the last index down, but each slot keeps the position of its
		// element, so the order is preserved.
		for (int tRow = tblItems.length; --tRow >= 0;) {
			tblItems[tRow] = ((JetUTableView)tlist.elementAt(tRow)).getResourceName();
		}
		return tblItems;
	}

	public String[] getTables(String dsName) {
		JetUUniverse.setUniverse(universe);
		Vector tlist=new Vector();
		tlist=listTableViews(dsName); //table name list
		String[] tblItems =new String[tlist.size()];
		for (int tRow = tblItems.length; --tRow >= 0;) {
			tblItems[tRow] = ((JetUTableView)tlist.elementAt(tRow)).getResourceName();
		}
		return tblItems;
	}

	public String[] getTables(boolean refreshAll) {
		JetUUniverse.setUniverse(universe);
		Vector tlist=new Vector();
		// An empty data source name and objType -1 are passed through to Save unchanged.
		tlist=Save("",refreshAll,-1); //table name list
		String[] tblItems =new String[tlist.size()];
		for (int tRow = tblItems.length; --tRow >= 0;) {
			tblItems[tRow] = (String)tlist.elementAt(tRow);
		}
		return tblItems;
	}

	public String[] getTables(String dsName, boolean refreshAll) {
		JetUUniverse.setUniverse(universe);
		Vector tlist=new Vector();
		tlist=Save(dsName, refreshAll,-1); //table name list
		String[] tblItems =new String[tlist.size()];
		for (int tRow = tblItems.length; --tRow >= 0;) {
			tblItems[tRow] = (String)tlist.elementAt(tRow);
		}
		return tblItems;
	}

	/**
	* 取组合对象字段名
	* @param dsName 数据源名称
	* @param queryName 查询名称
	* @return 组合字段名称数组
	*/
    public String[] getCompColumnHandles(String dsName, String queryName) {
        JetUUniverse.setUniverse(universe);
        String[] cols;
        JetUDatabase ds=addDataSource(dsName,universe);
        // An unknown data source yields an empty array rather than an error.
        if (ds==null) return new String[0];
		JetUQuery qry=ds.GetQueryByResourceName(queryName);
	    cols=getCompColumnNames(qry);
		return cols;
    }	

	/**
	* 取组合字段名
	* @param qry 查询对象
	* @return 组合字段名数组
	*/
	String[] getCompColumnNames(JetUQuery qry) {
	    String[] cols;
		Vector temp=new  Vector();
		Vector qflds=qry.getFields();
		JetUQueryField fld;
		// Two passes are used: composite-column fields are collected first, then their qualified
		// names are copied into an array of the exact size.
		for (int i=0;i<qflds.size();i++) {
			fld=(JetUQueryField)qflds.elementAt(i);
			if (fld instanceof JetUCompColQueryField)
				temp.add(fld);
		}
		cols=new String[temp.size()];
		for (int i=0;i<temp.size();i++) {
			cols[i]=((JetUCompColQueryField)temp.elementAt(i)).getQualifyName();
		}
		return cols;
	}	

	/**
	* 删除一条查询字段记录
	* @param dsName 数据源名称
	* @param queryName 查询名称
	* @param fldTblName 字段表名
	* @param fldName 字段名
	* @return 操作结果 成功:true;失败:false
	*/
	public boolean deleteQueryField(String dsName, String queryName, String fldTblName, String fldName) {
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase ds=addDataSource(dsName,universe);
		JetUQuery qry=null;
		if (ds!=null) {
			qry=ds.GetQueryByResourceName(queryName);
		}
	    return delete(qry,fldTblName,fldName);
	}

	/**
	* 取一个目录查询对象中的And条件
	* @param queryName 查询名
	* @return 字符串数组
	*/
	public String[][] getAndConditions(String queryName) {
			JetUUniverse.setUniverse(universe);
	        return getAndConditionRows(universe.getDatabase().GetQueryByResourceName(queryName));
	}

	public String[][] getAndConditions(String dsName, String queryName) {
			JetUUniverse.setUniverse(universe);
			JetUDatabase ds=addDataSource(dsName,universe);
			if (ds==null) return new String[0][0];
	        return getAndConditionRows(ds.GetQueryByResourceName(queryName));
	}

	/**
	* 取一个目录查询对象中的And条件
	* @param qry 查询对象
	* @return 字符串数组
	*/
	String[][] getAndConditionRows(JetUQuery qry) {
        String[][] mAnd=null;
        
        if (qry != null) {
            PsqlQuery psqlQry = qry.getPsqlQuery();
            Vector scGroups = psqlQry.getSearchConditionGroups();
            String[] cons;
            
            // A non-empty condition group takes priority; the flat AND-expression vector is read
            // only when there are no groups. If neither yields rows, mAnd stays null and the
            // method sets an error and returns a 0x0 array.
            if (scGroups != null && scGroups.size() != 0) {
                scGroups = (Vector)scGroups.elementAt(0);
                cons = null;
                // Only the first search-condition group is read, which matches buildQuery storing
                // all AND and sub-query rows as one group. Each output row is reordered from the
                // stored tuple: column 0 takes cons[3], and columns 1 to 3 take cons[0] to
                // cons[2].
                mAnd = new String[scGroups.size() ][4];
                for (int sRow = 0; sRow < scGroups.size(); ++sRow) {
                    cons = (String[])scGroups.elementAt(sRow);
                    mAnd[sRow][0] = cons[3];
                    mAnd[sRow][1] = cons[0];
                    mAnd[sRow][2] = cons[1];
                    mAnd[sRow][3] = cons[2];
                }
            } else {
                Vector tblelements = psqlQry.getAndExpressionVector();

                if (tblelements != null && tblelements.size() != 0) {
                    int t = 0;
                    // The flat vector holds four strings per condition, in the order column 3, 0,
                    // 1, 2 of the output row. Integer division drops any trailing remainder, so 9
                    // elements give 2 rows and the ninth element is ignored.
                    int tlength = tblelements.size() / 4;
                    mAnd = new String[tlength][4];
                    for (int sRow = 0; sRow < tlength; ++sRow) {
                        mAnd[sRow][3] = (String)tblelements.elementAt(t++);
                        mAnd[sRow][0] = (String)tblelements.elementAt(t++);
                        mAnd[sRow][1] = (String)tblelements.elementAt(t++);
                        mAnd[sRow][2] = (String)tblelements.elementAt(t++);
                    }
                    
                }
            }
        }
        if (mAnd==null) {
            setError("getAndConditions( ): void qryName");
            return new String[0][0];
        }
        return mAnd;
	}
	
	/**
	* 取一个目录查询对象中的子查询名
	* @param queryName 查询名
	* @return 查询名数组
	*/
	public String[] getSubQueries(String queryName) {
			JetUUniverse.setUniverse(universe);
	        JetUQuery qry=universe.getDatabase().GetQueryByResourceName(queryName);
	        // An unknown query sets an error here. getSubQueryNames then sets its own error and
	        // returns an empty array.
	        if (qry==null) {
	               String errorStr="getSubQueries(" + queryName + "): invalid query name";
			       setError(errorStr);
			 }
	        return getSubQueryNames(qry);

	}

	public String[] getSubQueries(String dsName, String queryName) {
			JetUUniverse.setUniverse(universe);
			JetUDatabase ds=addDataSource(dsName,universe);
			JetUQuery q=null;
			if (ds!=null) q=ds.GetQueryByResourceName(queryName);
	        if (q==null) {
	               String errorStr="getSubQueries(" + queryName + "): invalid query name";
			       setError(errorStr);
			 }
	        return getSubQueryNames(q);

	}

	
	/**
	* 取一个目录查询对象中的子查询名
	* @param qry 查询对象
	* @return 查询名数组
	*/
	String[] getSubQueryNames(JetUQuery qry) {
        String[] getSubQueries = null;
        
        if (qry != null) {
            Vector vQ = qry.getDatabase().getQueries();
            Vector largestBracket = new Vector();
            String[] qqList = new String[vQ.size()];
            int q = 0;
            for (q = 0; q < vQ.size(); q++) {
                JetUQuery mQ = (JetUQuery)vQ.elementAt(q);
                qqList[q] = mQ.getResourceName();
            }
            PsqlQuery psqlQry = qry.getPsqlQuery();
            Vector scGroups = psqlQry.getSearchConditionGroups();
            String[] cons;
            
            if (scGroups != null && scGroups.size() != 0) {
                scGroups = (Vector)scGroups.elementAt(0);
                cons = null;
                for (int sRow = 0; sRow < scGroups.size(); ++sRow) {
                    cons = (String[])scGroups.elementAt(sRow);
                    // Names are gathered from the left operand (cons[0]) and the right operand
                    // (cons[2]) of each condition.
                    collectMatchingParams(largestBracket, qqList, cons[0]);
                    collectMatchingParams(largestBracket, qqList, cons[2]);
                }
            } else {
                Vector tblelements = psqlQry.getAndExpressionVector();

                if (tblelements != null && tblelements.size() != 0) {
                    String mTableName, mColumn;

                    int t = 0;
                    // Of each four-string condition only the second and fourth strings are checked
                    // for query names. These are the same positions as cons[0] and cons[2] in the
                    // grouped form; the first and third are stepped over by the bare t++.
                    int tlength = tblelements.size() / 4;
                    for (int sRow = 0; sRow < tlength; ++sRow) {
                        t++;
                        mTableName = (String)tblelements.elementAt(t++);
                        t++;
                        mColumn = (String)tblelements.elementAt(t++);
                        collectMatchingParams(largestBracket, qqList, mTableName);
                        collectMatchingParams(largestBracket, qqList, mColumn);
                    }
                    
                }
            }
            // Each collected entry loses its first character through substring(1), so every entry
            // must be at least one character long.
            getSubQueries = new String[largestBracket.size()];
            for (int i = 0; i < largestBracket.size(); i++) {
                getSubQueries[i] = ( (String)largestBracket.elementAt(i)).
                        substring(1);
            }
        }
        // getSubQueries is null only when qry is null; a query with no conditions still yields an
        // empty, non-null array.
        if (getSubQueries==null) {
            setError("getSubQueries( ): void qryName");
            return new String[0];
        }
        return getSubQueries;
    }

	/**
	* 取一个表记录列表
	* @param tblName 表名
	* @return 表记录列表
	*/
	public String[] getSQLColumnsMap(String tblName) {
			JetUUniverse.setUniverse(universe);
	        JetUConnection conn=universe.getDatabase().getConnection();
	        String[] tblItems;
	        
	        if (conn != null) {
	            JetUResourceContainer tblViews=conn.GetFileQueryByResourceName(tblName);
	            // Children are cast to JetUFileQueryField. An empty array is returned when there
	            // is no connection or no matching file query.
	            if (tblViews!=null) {
	                Vector tlist = tblViews.getChildren();
	                tblItems = new String[tlist.size()];
	                for (int tRow = 0; tRow < tlist.size(); ++tRow) {
	                       tblItems[tRow] = ((JetUFileQueryField)tlist.elementAt(tRow)).getResourceName();
	                }
	                return tblItems;
	            }
	        }

	        return new String[0];
	    }
	

	public String[] getSQLColumnsMap(String dsName,String tblName) {
			JetUUniverse.setUniverse(universe);
			JetUDatabase ds=addDataSource(dsName,universe);
			JetUConnection conn=null;
			if (ds!=null) conn=ds.getConnection();
	        String[] tblItems;
	        
	        if (conn != null) {
	            JetUResourceContainer tblViews=conn.GetFileQueryByResourceName(tblName);
	            if (tblViews!=null) {
	                Vector tlist = tblViews.getChildren();
	                tblItems = new String[tlist.size()];
	                for (int tRow = 0; tRow < tlist.size(); ++tRow) {
	                       tblItems[tRow] = ((JetUFileQueryField)tlist.elementAt(tRow)).getResourceName();
	                }
	                return tblItems;
	            }
	        }

	        return new String[0];
	    }


	/**
	* 设置查询
	* @param dsName 数据源名
	* @param name 查询名
	* @return 生成的查询；字段信息为null时返回null
	*/
    JetUQuery buildQuery(String dsName, String name, QueryFieldInfo q,
                         QueryJoinInfo j, QueryQBEInfo b, QueryAndInfo a,QuerySubQueryInfo sub) {
        String s;
        JetUTableView tblObj;
        Vector tbls=new Vector();
        RptPsqlQuery psqlQry = new RptPsqlQuery();
        psqlQry.setUniverse(universe,dsName);
        PsqlTable psqlTbl;

        if (q != null) { //convert queryFieldInfo to queryTable
            Hashtable fName = q.fieldsByTable;
            Vector tname = q.tableNames;
            Vector fml = q.formulaNames;
            int i;
            if (tname != null) {
                i = tname.size();
                // Table names are processed in reverse order. For each table found, every field is
                // added to the selection under its own resource name.
                while (--i >= 0) {
                    tblObj = ( (JetUConnection)IsMappingNameOK(dsName)).
                             GetTableOrViewByResourceName( (String)tname.
                            elementAt(i));
                    if (tblObj != null) {
                        psqlTbl = RptPsqlTools.UTableToPsqlTable(tblObj,true);
                        psqlQry.addPsqlTable(psqlTbl);
                        tbls.addElement(psqlTbl);
                        Vector tcols = tblObj.getFields();
                        for ( int j2 = 0; j2 < tcols.size(); j2++) {
                            String ss = ( (JetUField)tcols.elementAt(j2)).
                                        getResourceName();
                            JetUQueryField uq = psqlQry.addUFieldByName(ss);
                            uq.setMappingName(ss);
                        }
                    } else {
                        s = "createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"):void table name [" +
                            ( (String)tname.elementAt(i)) + "]";
                        setError(s);
                    }
                }
            }
            if (fml != null) {
                i = fml.size();
                while (--i >= 0) {
					String mappingName=(String)fml.elementAt(i);
                    if (checkFmlName(dsName,mappingName)) {
                        JetUQueryField uq = psqlQry.addUFieldByName(mappingName);
                        uq.setMappingName(mappingName);
                    } else {
                        s = "createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"):void formula name [" +
                            ( (String)fml.elementAt(i)) + "]";
                        setError(s);
                    }
                }
            }
            if (fName != null) {
                Enumeration ek = fName.keys();
                while (ek.hasMoreElements()) {
                    String tName = (String)ek.nextElement();
                    tblObj = ( (JetUConnection)IsMappingNameOK(dsName)).
                             GetTableOrViewByResourceName(tName);
                    if (tblObj != null) {
                        psqlTbl = RptPsqlTools.UTableToPsqlTable(tblObj,true);
                        psqlQry.addPsqlTable(psqlTbl);
                        tbls.addElement(psqlTbl);
                        Vector flds = (Vector)fName.get(tName);
                        i = flds.size();
                        String mappingInfo;
                        // Fields are looked up by field name, but each is added under the node's
                        // resource name. Unknown fields and unknown tables only record an error,
                        // and processing goes on.
                        while (--i >= 0) {
                            mappingInfo = (String)flds.elementAt(i);
		                    JetUDBTreeNode nd = tblObj.getFieldByFieldName(mappingInfo);
		                    if (nd!=null) {
		                        String ss = nd.getResourceName();
		                        JetUQueryField uq = psqlQry.addUFieldByName(ss);
		                        uq.setMappingName(ss);
							} else {
		                        s = "createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"):void field name [" +
			                            mappingInfo + "]";
			                        setError(s);
							}
                        }
                    } else {
                        s = "createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"):void table name [" +
                            tName + "]";
                        setError(s);
                    }
                }
            }

        Vector f = ((PsqlQuery)psqlQry).getSelColsVector();
        if (j != null) { //convert queryJoinInfo to queryTable
            Vector jns = j.getJoins();
            Vector joins = new Vector();

            ((PsqlQuery)psqlQry).initialPsqlTables(tbls);
            // Joins are visited from last to first. Only the first missing piece is reported,
            // checked in the order left table, right table, left column, right key.
            int i2 = jns.size();
            while (--i2 >= 0) {
                QueryJoinInfo o = (QueryJoinInfo)jns.elementAt(i2);
                PsqlTable t=PsqlTable.getTableByWitchName(tbls, o.getLeftTable(),true);
                // The right-hand table is looked up by getRightColumn, while getRightTable is
                // passed to the PsqlJoin constructor as its last argument.
                PsqlTable t2=PsqlTable.getTableByWitchName(tbls, o.getRightColumn(),true);
                PsqlSelColumn sf=PsqlSelColumn.getSelColByName(f, o.getLeftColumn(),true);
                PsqlSelColumn sk=PsqlSelColumn.getSelColByName(f, o.getRightKey(),true);
				o.getRightTable();
                if (t != null && t2 != null && sf != null && sk != null) {
		            PsqlJoin psqlJoin = new PsqlJoin(tbls, PsqlTable.getTableByWitchName(tbls, o.getLeftTable(),true),
		            		PsqlTable.getTableByWitchName(tbls, o.getRightColumn(),true),
		                                   PsqlSelColumn.getSelColByName(f, o.getLeftColumn(),true),
		                                   PsqlSelColumn.getSelColByName(f, o.getRightKey(),true),
		                                   o.getRightTable());
		            psqlJoin.setSql92(o.isOuter());
		            psqlJoin.setOuterJoin(o.getType());
		            joins.addElement(psqlJoin);
		        } else {
		            if (t==null) {
		                s = "createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"): void \"FROM\" table name [" +
		                        o.getLeftTable() + "]";
		                setError(s);
		            } else if (t2==null) {
		                s = "createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"): void \"TO\" table name [" +
		                        o.getRightColumn() + "]";
		                setError(s);
		            } else if (sf==null) {
		                s = "createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"): void \"FROM\" column name [" +
		                        o.getLeftTable()+"."+o.getLeftColumn() + "]";
		                setError(s);
		            } else {
		                s = "createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"): void \"TO\" column name [" +
		                        o.getRightColumn()+"."+o.getRightKey() + "]";
		                setError(s);
		            }
		        }
            }
            ((PsqlQuery)psqlQry).setPsqlJoinsVector(joins);

        }
        if (b != null) {
            Vector bs = b.getItems();
            int i2 = bs.size();
            while (--i2 >= 0) {
                QueryQBEInfo o = (QueryQBEInfo)bs.elementAt(i2);
                PsqlSelColumn c=PsqlSelColumn.getSelColByName(f, o.getTableName(),true);
            	c.vConditions.addElement(o.getColumnName());
            }
            ((PsqlQuery)psqlQry).initialPsqlTables(tbls);
        }

        if (a != null || sub!=null) {
            Vector v = new Vector();
            Vector large = new Vector();

            if (a != null) {
                Vector tv = a.getItems();
                String[] strs;
                if (tv.size() > 0) {
                    // Items are taken four at a time and any remainder is dropped, so a vector of
                    // 6 gives one row. AND items come before sub-query items in the same list.
                    for (int i2 = 0; i2 < tv.size() / 4; i2++) {
                        strs = new String[4];
                        strs[0] = (String)tv.elementAt(i2 * 4);
                        strs[1] = (String)tv.elementAt(i2 * 4 + 1);
                        strs[2] = (String)tv.elementAt(i2 * 4 + 2);
                        strs[3] = (String)tv.elementAt(i2 * 4 + 3);
                        v.add(strs);
                    }
                }

            }
            if (sub!= null) {
                Vector tv = sub.getItems();
                String[] strs;
                if (tv.size() > 0) {
                    for (int i2 = 0; i2 < tv.size() / 4; i2++) {
                        strs = new String[4];
                        strs[0] = (String)tv.elementAt(i2 * 4);
                        strs[1] = (String)tv.elementAt(i2 * 4 + 1);
                        strs[2] = (String)tv.elementAt(i2 * 4 + 2);
                        strs[3] = (String)tv.elementAt(i2 * 4 + 3);
                        v.add(strs);
                    }
                }

            }

            // All rows go into a single group at index 0, which is the only group
            // getAndConditionRows and getSubQueryNames read.
            large.add(v);
            ((PsqlQuery)psqlQry).vSCGrps = large;
        }

        // This return and every block above it run only when q is non-null, so join, QBE, AND and
        // sub-query info are all ignored without field info.
        return ((JetUConnection)IsMappingNameOK(dsName)).getDatabase().addQuery(name, psqlQry);
        }
        return null;
    }


	Vector getProcedures(String dsName) {
			JetUUniverse.setUniverse(universe);
			JetUConnection conn=universe.getDatabase(dsName).getConnection();
			// Unlike the array-returning methods, this returns null rather than an empty result
			// when there is no connection.
			if (conn==null) return null;
			return conn.getProcedures();
    }

    /**
     * 得到一个查询中定义的公式名
     * @param queryName 查询名
     * @return 公式名数组
    */
	public String[] getFormulaeForQuery(String queryName) {
			JetUUniverse.setUniverse(universe);
			return getFormulaNames(universe.getDatabase().getQueriableByResourceName(queryName),
		    universe,universe.getDatabase());
	}

	public String[] getFormulaeForQuery(String dsName,String queryName) {
			JetUUniverse.setUniverse(universe);
			JetUDatabase ds=addDataSource(dsName,universe);
			if (ds==null) return new String[0];
			return getFormulaNames(ds.getQueriableByResourceName(queryName),
		    universe,ds);
	}

    /**
     * 取一个查询中可用的公式名
     * @param qry 查询对象 
     * @param universe 目录对象
     * @param ds 数据源
     * @return 公式名数组
    */
    String[] getFormulaNames(JetUQueriable qry, JetUUniverse universe,JetUDatabase ds) {
        int i;
        String[] content, tmpstrings;
        
        JetUFormula tmpFormula;
        i = 0;

        Vector o;
        JetObject o2;
        o = ( (JetUResourceContainer)(ds)).getChildren();
        // The buffer is sized for all children of the data source, so i can never run past it. It
        // is trimmed to i entries afterwards.
        tmpstrings = new String[o.size()];

		// The data source's children are fetched before this check, so ds must be non-null even
		// when qry is null.
		if (qry==null)	return new String[0];
			
        
        for (int j = 0; j < o.size(); j++) {
            o2 = (JetObject) (o.elementAt(j));
            try {
                if (o2 instanceof JetUFormula) {
                    // Only formulas valid for the query are kept, and summaries are left out. A
                    // formula that throws any of the three caught exceptions is skipped without an
                    // error.
                    if (qry.isFieldValidToQuery(universe,(JetUResourceEntity)o2,((JetUDBTreeNode)ds).getResourceName())) {
                        if (!(o2 instanceof JetUSummary)) {
                            tmpFormula = (JetUFormula) (o2);
                            tmpstrings[i++] = tmpFormula.getResourceName();
                        }
                    }
                }
            } catch (CannotFindFrmlRefFld x) {} catch (FormulaHasGrammarError z) {} catch (CannotFindEntity y) {}
        }
        content = new String[i];
        System.arraycopy(tmpstrings, 0, content, 0, i);
        return content;
    }

    /**
     * 得到一个查询中可用的汇总名
     * @param queryName 查询名
     * @return 汇总名数组
    */
    public String[] getSummariesForQuery(String queryName) {
			JetUUniverse.setUniverse(universe);
			return findSummaryNames(universe.getDatabase().getQueriableByResourceName(queryName),
		    universe,universe.getDatabase());
    }

    
}
