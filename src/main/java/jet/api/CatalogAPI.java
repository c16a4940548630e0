package jet.api;

import guitools.toolkit.JDebug;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;
import jet.controls.JetObject;
import jet.exception.InvalidParameterException;
import jet.exception.ParseFormulaFailedException;
import jet.formula.ParamDesc;
import jet.jetc.WriteFailureException;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUSummary;
import jet.universe.JetUTable;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUView;
import jet.universe.exception.FMLFileException;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.psql.RptPsqlTools;
import toolkit.db.DbTools;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlKeyCol;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.gui.JdbcDatabase;

/**
 * Catalog-level API that looks up, creates, renames and checks resources by resource name. Most
 * public methods first point JetUUniverse at this instance's universe, since the lookups and
 * parsing go through that static current universe.
 */
public class CatalogAPI extends API {
    String catalogExtension = ".cat";
    public static final int CATALOG = 0;
    public static final int CONNECTION = 1;
    public static final int TABLE = 2;
    public static final int VIEW = 3;
    public static final int COLUMN = 4;
    public static final int QUERY = 5;
    public static final int PROCEDURE = 6;
    public static final int FILESQL = 7;
    public static final int UDS = 8;
    public static final int FORMULA = 9;
    public static final int SUMMARY = 10;
    public static final int PARAMETER = 11;
    public static final int WHEREPORTION = 12;
    public static final int SYNONYM = 13;
    public static final int ALIAS = 14;
    public static final int DATABASE = 15;
    public static final int HDS = 16;
    public static final int JDBC_ODBC_BRIDGE;
    public static final int JDBC;
    public static final int PATTERN_1PART_NAME = 0;
    public static final int PATTERN_2PART_NAME = 1;
    public static final int PATTERN_3PART_NAME = 2;
    public static final int EXTRA_NAME_JDBC = 0;
    public static final int EXTRA_NAME_USERDEFINED = 1;
    public static final int ENCODINGAUTO = 0;
    public static final int ENCODINGYES = 1;
    public static final int ENCODINGNO = 2;
    /**
     * A sentinel outside the JDBC isolation range, meaning "leave the driver's isolation level
     * alone". The values 0, 1, 2, 4 and 8 below match the java.sql.Connection isolation constants.
     */
    public static final int TRANSACTION_DEFAULT = -333221;
    public static final int TRANSACTION_NONE = 0;
    public static final int TRANSACTION_READ_UNCOMMITTED = 1;
    public static final int TRANSACTION_READ_COMMITTED = 2;
    public static final int TRANSACTION_REPEATABLE_READ = 4;
    public static final int TRANSACTION_SERIALIZABLE = 8;
    public static final int READ_ONLY_DEFAULT = 0;
    public static final int READ_ONLY_TRUE = 1;
    public static final int READ_ONLY_FALSE = -1;
    public static final String INTEGER = "Integer";
    public static final String NUMBER = "Number";
    public static final String STRING = "String";
    public static final String DECIMAL = "Decimal";
    public static final String CURRENCY = "Currency";
    public static final String BOOLEAN = "Boolean";
    public static final String DATE = "Date";
    public static final String TIME = "Time";
    public static final String DATETIME = "DateTime";
    public static final String BINARY = "Binary";
    public static final String PARAMETERS = "Parameters";
    /**
     * Aggregate function codes for summaries. They are not numbered in declaration order; AVERAGE
     * is 6 and MINIMUM is 3.
     */
    public static final int COUNT = 1;
    public static final int SUM = 2;
    public static final int AVERAGE = 6;
    public static final int MAXIMUM = 4;
    public static final int MINIMUM = 3;
    public static final int POPULATIONSTDDEV = 8;
    public static final int POPULATIONVARIANCE = 9;
    public static final int STDDEV = 10;
    public static final int VARIANCE = 11;
    public static final int DISTINCTCOUNT = 5;
    /**
     * Indexed by the resource type constants, from CATALOG (0) to DATABASE (15).
     */
    static final String[] objectTypeNames;
    int timestampFormat;
    int outerJoin;
    int resultCount;
    int fieldIndex;
    JetUUniverse universe;
    private boolean enabled = true;
    private boolean fileQueryByResourceName = false;
    boolean queryByResourceName = false;

    /**
     * Finds the resource by its resource name in the universe's default database and gives it a
     * new resource name. CATALOG and any unlisted type find nothing, so they end in the error
     * branch.
     */
    public void rename(String resName, String newName, int resType) {
        clearMsg();
        JetObject obj = null;
        switch(resType) {
        case CATALOG: 
            break;
        case CONNECTION: 
            obj = universe.getConnectionByResourceName(resName);
            break;
        case TABLE: 
            JetUDatabase db = universe.getDatabase();
            obj = (JetUTable) db.getConnection().getTableViewsByResourceName(resName, 2);
            break;
        case VIEW: 
            db = universe.getDatabase();
            obj = (JetUView) db.getConnection().getTableViewsByResourceName(resName, 2);
            break;
        case COLUMN: 
            obj = universe.getResourceByName(resName);
            break;
        case QUERY: 
            obj = universe.GetQueryByResourceName(resName);
            break;
        case PROCEDURE: 
            obj = (JetUDBTreeNode) universe.getQueriableByResourceName(resName);
            break;
        case FILESQL: 
            obj = (JetUDBTreeNode) universe.getQueriableByResourceName(resName);
            break;
        case UDS: 
            obj = (JetUDBTreeNode) universe.getQueriableByResourceName(resName);
            break;
        case FORMULA: 
            obj = universe.getDatabase().getFormulaByResourceName(resName);
            break;
        case SUMMARY: 
            obj = universe.getDatabase().getSummaryByResourceName(resName);
            break;
        case PARAMETER: 
            obj = universe.getDatabase().getParameterByResourceName(resName);
            break;
        case WHEREPORTION: 
            obj = universe.getDatabase().getWherePortionByResourceName(resName);
            break;
        default: 
            break;
        }
        // Every branch yields a tree node, so one cast covers all types.
        if(obj != null)
            ((JetUDBTreeNode) obj).setResourceName(newName);
        else
            setError("rename(\"" + resName + "\",\"" + newName + "\",\"" + resType + "\"): void resource name " + "[" + resName + "]");
    }

    /**
     * Same as rename above, but within the named data source. If addDataSource returns null, this
     * returns without setting an error.
     */
    public void rename(String ds, String resName, String newName, int resType) {
        clearMsg();
        JetObject obj = null;
        JetUDatabase db = addDataSource(ds, universe);
        if(db == null)
            return;
        switch(resType) {
        case CATALOG: 
            break;
        case CONNECTION: 
            obj = db.getConnectionByResourceName(resName);
            break;
        case TABLE: 
            obj = (JetUTable) db.getConnection().getTableViewsByResourceName(resName, 2);
            break;
        case VIEW: 
            obj = (JetUView) db.getConnection().getTableViewsByResourceName(resName, 2);
            break;
        case COLUMN: 
            obj = db.getResourceByName(resName);
            break;
        case QUERY: 
            obj = db.GetQueryByResourceName(resName);
            break;
        case PROCEDURE: 
            obj = (JetUDBTreeNode) db.getQueriableByResourceName(resName);
            break;
        case FILESQL: 
            obj = (JetUDBTreeNode) db.getQueriableByResourceName(resName);
            break;
        case UDS: 
            obj = (JetUDBTreeNode) db.getQueriableByResourceName(resName);
            break;
        case FORMULA: 
            obj = db.getFormulaByResourceName(resName);
            break;
        case SUMMARY: 
            obj = db.getSummaryByResourceName(resName);
            break;
        case PARAMETER: 
            obj = db.getParameterByResourceName(resName);
            break;
        case WHEREPORTION: 
            obj = db.getWherePortionByResourceName(resName);
            break;
        default: 
            break;
        }
        if(obj != null)
            ((JetUDBTreeNode) obj).setResourceName(newName);
        else
            setError("rename(\"" + resName + "\",\"" + newName + "\",\"" + resType + "\"): void resource name " + "[" + resName + "]");
    }

    /**
     * Uses the default JDBC connection. Returns null when there is none.
     */
    public ConnectionInfo getConnectionInfo() {
        JetUJDBCConnection dbConn = getJDBCConnection(null);
        if(dbConn != null)
            return new ConnectionInfo(dbConn.getUID(), dbConn.getPSWD(), dbConn.getQualifiedNamePattern(), dbConn.getExtraNamePattern(), 
                                      dbConn.getSupportInfo().getExtraNameChar(), dbConn.getSupportInfo().getQuoteChar(), dbConn.getEncodingPattern(), 
                                      dbConn.getDateFormat(), dbConn.getTimeFormat(), dbConn.getTimestampFormat(), dbConn.isUptoDateSupportInfo(), dbConn.getTransactionIsolation(), dbConn.getReadOnly());
        return null;
    }

    public ConnectionInfo getConnectionInfo(String dsName) {
        JetUJDBCConnection dbConn = getJDBCConnection(dsName);
        if(dbConn != null)
            return new ConnectionInfo(dbConn.getUID(), dbConn.getPSWD(), dbConn.getQualifiedNamePattern(), dbConn.getExtraNamePattern(), 
                                      dbConn.getSupportInfo().getExtraNameChar(), dbConn.getSupportInfo().getQuoteChar(), dbConn.getEncodingPattern(), 
                                      dbConn.getDateFormat(), dbConn.getTimeFormat(), dbConn.getTimestampFormat(), dbConn.isUptoDateSupportInfo(), dbConn.getTransactionIsolation(), dbConn.getReadOnly());
        return null;
    }

    /**
     * The universe must be set before the handle is resolved. An unknown handle sets an error and
     * returns null.
     */
    public SummaryInfo getSummaryInfo(String summaryHandle) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetObject obj = getObj(summaryHandle);
        if(obj != null)
            return getSummaryInfo(obj);
        setError("Get summary info error: illegal handle " + summaryHandle);
        return null;
    }

    protected SummaryInfo getSummaryInfo(JetObject currentObj) {
        if(currentObj != null)
            if(currentObj instanceof JetUSummary) {
                JetUSummary curSmm = (JetUSummary) currentObj;
                return new SummaryInfo(curSmm.name.get(), curSmm.desc.get(), curSmm.function.get(), curSmm.fldName.get(), curSmm.groupbyFld.get());
            } else
                setError("Get summary info error: illegal handle: " + currentObj.getQualifyName() + ", this object is not a summary");
        else
            setError("Get summary info error: illegal handle ");
        return null;
    }

    /**
     * Row layout: entries 0 and 1 are shared by the whole row, and each entry from index 2 on is
     * one criterion. One QBEInfo is built per non-empty criterion. A null input gives an empty
     * array.
     */
    QBEInfo[] buildQBEInfos(String qbe[][]) {
        int actualLen = 0;
        if(qbe != null) {
            // Scratch space sized from the first row, so no row may be longer than the first. For
            // example, 3 rows of 5 entries give 15 slots, of which at most 9 can be filled.
            QBEInfo qbeInfos[] = new QBEInfo[qbe.length * qbe[0].length];
            for(int i = 0; i < qbe.length; i++) {
                for(int j = 2; j < qbe[i].length; j++) {
                    if(qbe[i][j] == null || qbe[i][j].length() == 0)
                        continue;
                    qbeInfos[actualLen] = new QBEInfo(qbe[i][0], qbe[i][1], qbe[i][j]);
                    actualLen++;
                }

            }

            // Trimmed to the filled count so callers never see null slots.
            QBEInfo newArray[] = new QBEInfo[actualLen];
            System.arraycopy(qbeInfos, 0, newArray, 0, actualLen);
            return newArray;
        } else {
            return new QBEInfo[0];
        }
    }

    /**
     * Each inner array must hold at least four strings. A null input gives an empty array.
     */
    private AndInfo[] toAndInfos(String andStrs[][]) {
        if(andStrs != null) {
            AndInfo andInfos[] = new AndInfo[andStrs.length];
            for(int i = 0; i < andInfos.length; i++) {
                String curAnd[] = andStrs[i];
                AndInfo andInfo = new AndInfo(curAnd[0], curAnd[1], curAnd[2], curAnd[3]);
                andInfos[i] = andInfo;
            }

            return andInfos;
        } else {
            return new AndInfo[0];
        }
    }

    /**
     * Runs every check and collects all failures into one message instead of stopping at the
     * first. Returns false if any check failed. Only the first valueLength default values are
     * examined.
     */
    public boolean checkParam(ParameterInfo paramInfo) {
        boolean success = true;
        Locale locale = Locale.getDefault();
        String type = paramInfo.getType();
        String format = paramInfo.getFormat();
        if(format == null)
            format = "";
        ParamDesc paramDes = new ParamDesc(paramInfo.getName(), type, "", null, null, format, 1, paramInfo.getIndex());
        Vector limit = new Vector();
        int operator = paramInfo.getOperator();
        // Only operator 1 supplies a lower and an upper limit, taken from limits[0] and limits[1].
        // Any other operator passes an empty limit vector.
        if(operator == 1) {
            String lowerLimit = paramInfo.limits[0];
            String hightLimit = paramInfo.limits[1];
            limit.insertElementAt(lowerLimit, 0);
            limit.insertElementAt(hightLimit, 1);
        }
        String msg = "";
        try {
            paramDes.setLimit(limit, locale);
        } catch(InvalidParameterException ex) {
            msg = msg + ex.getMessage();
            success = false;
        }
        // For the "Parameters" type, each default value is also loaded through LoadNoCache, and
        // failures are added to the message.
        if(type.equals("Parameters"))
            for(int i = 0; i < paramInfo.valueLength; i++)
                try {
                    LoadNoCache(paramInfo.defaultValues[i]);
                } catch(InvalidParameterException ex) {
                    msg = msg + "\n " + ex.getMessage();
                    success = false;
                }

        Vector values1 = new Vector();
        for(int i = 0; i < paramInfo.valueLength; i++)
            values1.add(paramInfo.defaultValues[i]);

        try {
            paramDes.setValues(values1, locale);
        } catch(InvalidParameterException ex) {
            msg = msg + "\n " + ex.getMessage();
            success = false;
        }
        if(!success)
            setError("check parameter error:\n " + msg);
        return success;
    }

    /**
     * Returns null on success or when parseDB is null, and the exception text otherwise.
     */
    String parseDatabaseFormulas(JetUDatabase parseDB) {
        String errMsg = null;
        if(parseDB != null) {
            JetUUniverse.setUniverse(parseDB.getUniverse());
            parseDB.setFormulaModified(true);
            try {
                parseDB.parseFormulas(true, true);
            } catch(ParseFormulaFailedException e) {
                errMsg = e.toString();
            }
        }
        return errMsg;
    }

    public String parseFormula(FormulaInfo inFormula) {
        return parseFormulaWithTemp(inFormula, universe.getDatabase(), true);
    }

    public String parseFormula(String datasourcename, FormulaInfo inFormula) {
        return parseFormulaWithTemp(inFormula, addDataSource(datasourcename, universe), true);
    }

    /**
     * The temporary formula is added so it is parsed together with the database's other formulas.
     * It is removed afterwards, even if parsing failed, unless needRemoveFormula is false. Returns
     * null on success or when parseDB is null.
     */
    String parseFormulaWithTemp(FormulaInfo inFormula, JetUDatabase parseDB, boolean needRemoveFormula) {
        String errMsg = null;
        if(parseDB != null) {
            // Parsing resolves names through the static current universe, so it must be parseDB's
            // universe.
            JetUUniverse.setUniverse(parseDB.getUniverse());
            parseDB.setFormulaModified(true);
            JetUFormula temp = new JetUFormula(inFormula.getName(), inFormula.getDescription(), inFormula.getExpression());
            try {
                parseDB.addFormula(temp);
                parseDB.parseFormulas(true, true);
            } catch(ParseFormulaFailedException e) {
                errMsg = e.toString();
            }
            if(needRemoveFormula)
                parseDB.removeFormula(temp);
        }
        return errMsg;
    }

    public boolean parseFormula() {
        return parseFormula("");
    }

    /**
     * An empty name selects the default database. A parse failure only returns false; no error
     * message is set. The fileQueryByResourceName flag is reset on every call.
     */
    public boolean parseFormula(String dbName) {
        int errs = 0;
        boolean bRet = false;
        JetUDatabase db = universe.getDatabase(dbName);
        try {
            db.parseFormulas(true, true);
            bRet = true;
        } catch(ParseFormulaFailedException e) {
            bRet = false;
        }
        fileQueryByResourceName = false;
        return bRet;
    }

    public boolean isNameExist(String newName) {
        clearMsg();
        return isNameInUniverse("", newName, universe);
    }

    public boolean isNameExist(String dsName, String newName) {
        clearMsg();
        return isNameInUniverse(dsName, newName, universe);
    }

    /**
     * A name counts as taken if it is a mapping name or the resource name of a queriable in that
     * data source. A missing data source gives false.
     */
    boolean isNameInUniverse(String dsName, String newName, JetUUniverse universe) {
        JetUUniverse.setUniverse(universe);
        if(universe.getDatabase(dsName) != null)
            if(universe.getDatabase(dsName).IsMappingNameExist(newName))
                return true;
            else if(universe.getDatabase(dsName).getQueriableByResourceName(newName) != null)
                return true;
        return false;
    }

    /**
     * FML file errors are logged and turned into false. WriteFailureException still propagates to
     * the caller.
     */
    public boolean saveC() throws WriteFailureException {
        JetUUniverse.setUniverse(universe);
        try {
            return universe.Save();
        } catch(FMLFileException ex) {
            JDebug.WARNING(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the new node, or null for types that cannot be created here. DATABASE also returns
     * null, although the database is added to the universe.
     */
    JetUDBTreeNode createResource(String newName, int createType, JetUDatabase db) {
        JetUDBTreeNode createObj = null;
        boolean valid = false;
        if(db != null)
            switch(createType) {
            case QUERY: 
                RptPsqlQuery psqlQuery = new RptPsqlQuery();
                // The query is bound to the database's universe and resource name before it is
                // registered.
                psqlQuery.setUniverse(db.getUniverse(), ((JetUDBTreeNode) db).getResourceName());
                createObj = db.addQuery(newName, psqlQuery);
                break;
            case FORMULA: 
                createObj = new JetUFormula();
                ((JetUDBTreeNode) createObj).name.set(newName);
                db.addFormula((JetUFormula) createObj);
                break;
            case SUMMARY: 
                createObj = new JetUSummary();
                ((JetUDBTreeNode) createObj).name.set(newName);
                db.addSummary((JetUSummary) createObj);
                db.setFormulaModified(true);
                try {
                    // Parse failures are ignored, so a summary with nothing yet defined is still
                    // created.
                    db.parseSummary((JetUSummary) createObj);
                } catch(ParseFormulaFailedException parseFormulaFailedexception) { }
                break;
            case PARAMETER: 
                createObj = new JetUParameter();
                ((JetUDBTreeNode) createObj).name.set(newName);
                ((JetUParameter) createObj).type.set("Integer");
                if(!db.addParameter((JetUParameter) createObj))
                    createObj = null;
                break;
            case DATABASE: 
                db.getUniverse().addDatabase(newName);
                break;
            case COLUMN: 
            case WHEREPORTION: 
            case CATALOG: 
            case CONNECTION: 
            case TABLE: 
            case VIEW: 
            case PROCEDURE: 
            case SYNONYM: 
            case ALIAS: 
            case FILESQL: 
            case UDS: 
            case HDS: 
            default: 
                createObj = null;
                break;
            }
        return createObj;
    }

    public String getQuoteChar() {
        JetUUniverse.setUniverse(universe);
        JetUJDBCConnection db = getJDBCConnection(null);
        // Falls back to the DbTools default when there is no connection or the driver reports no
        // quote character.
        String QuoteChar = DbTools.sQuoteChar;
        if(db != null) {
            String qc = db.getSupportInfo().getQuoteChar();
            if(qc != null) {
                QuoteChar = qc;
            }
        }
        return QuoteChar;
    }

    public String getQuoteChar(String name) {
        JetUJDBCConnection db = null;
        JetUUniverse.setUniverse(universe);
        JetUDatabase dataSource = addDataSource(name, universe);
        if(dataSource != null)
            db = (JetUJDBCConnection) dataSource.getConnection();
        String QuoteChar = DbTools.sQuoteChar;
        if(db != null) {
            String qc = db.getSupportInfo().getQuoteChar();
            if(qc != null) {
                QuoteChar = qc;
            }
        }
        return QuoteChar;
    }

    public String insertCompCol(String queryName, String compColName, String compColDes) {
        return insertCompCol("", queryName, compColName, compColDes);
    }

    /**
     * Returns the new column's qualified name as its handle, or null on any error. The handle maps
     * to the owning query in handles.
     */
    public String insertCompCol(String dbName, String queryName, String compColName, String compColDes) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase db = universe.getDatabase(dbName);
        if(db == null) {
            setError("insertCompCol(" + dbName + "," + queryName + "," + compColName + "," + compColDes + "):" + "invalid query name.");
            return null;
        }
        JetUQuery query = db.GetQueryByResourceName(queryName);
        if(query == null) {
            setError("insertCompCol(" + queryName + "," + compColName + "," + compColDes + "):" + "invalid query name.");
            return null;
        }
        String colNames[] = getCompColumnNames2(query);
        // The duplicate check ignores case, matching removeCompCol's lookup.
        if(containsIgnoreCase(colNames, compColName))
            setError("insertCompCol(" + queryName + "," + compColName + "," + compColDes + "):" + compColName + " is existed.");
        else {
            addCompCol(query, compColName, compColDes);
            JetObject compCol = query.getFieldByResourceName(compColName);
            if(compCol != null) {
                handles.put(compCol.getQualifyName(), query);
                return compCol.getQualifyName();
            }
        }
        return null;
    }

    /**
     * The column must be registered both in the query's field list and in the PSQL query's
     * selected columns.
     */
    void addCompCol(JetUQuery query, String compColName, String compColDesc) {
        PsqlSelColumn selCol = new PsqlSelColumn(null, compColName, -1, "", 0, 0, 0, 0, 0, "");
        selCol.setCompCol(true);
        ((PsqlColumn) selCol).setName(compColName);
        selCol.setExpressionOfCompCol(compColDesc);
        selCol.isTypeSet = false;
        query.addField(selCol);
        ((PsqlQuery) query.getPsqlQuery()).vSelCols.addElement(selCol);
    }

    public boolean deleteCompCol(String queryName, String compColName) {
        return deleteCompCol("", queryName, compColName);
    }

    public boolean deleteCompCol(String dbName, String queryName, String compColName) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase db = universe.getDatabase(dbName);
        if(db == null) {
            setError("deleteCompCol(" + dbName + "," + queryName + "," + compColName + "):" + "invalid data source name.");
            return false;
        }
        JetUQuery query = db.GetQueryByResourceName(queryName);
        if(query == null) {
            setError("deleteCompCol(" + queryName + "," + compColName + "):" + "invalid query name.");
            return false;
        }
        JetObject compCol = query.getFieldByResourceName(compColName);
        if(compCol != null) {
            // The qualified name is read before removal because it is the key in handles.
            String hanName = compCol.getQualifyName();
            removeCompCol(query, compColName);
            handles.remove(hanName);
            return true;
        } else {
            setError("deleteCompCol(" + queryName + "," + compColName + "):" + "invalid column name.");
            return false;
        }
    }

    /**
     * Removes only the first computed column whose resource name matches, ignoring case. The
     * PsqlSelColumn is fetched before removeField so it can be dropped from vSelCols too, keeping
     * both lists in step.
     */
    void removeCompCol(JetUQuery query, String compColName) {
        Vector fields = query.getFields();
        for(int i = 0; i < fields.size(); i++) {
            JetUQueryField field = (JetUQueryField) fields.elementAt(i);
            if(field instanceof JetUCompColQueryField && ((JetUDBTreeNode) field).getResourceName().equalsIgnoreCase(compColName)) {
                PsqlSelColumn selCol = field.getPsqlSelColumn();
                query.removeField(field);
                ((PsqlQuery) query.getPsqlQuery()).vSelCols.removeElement(selCol);
                break;
            }
        }

    }

    /**
     * Connects if needed and lists distinct, non-blank catalog names. Any exception ends the scan,
     * and whatever was collected so far is returned, possibly an empty vector.
     */
    Vector listCatalogs(String DBName) {
        JetUUniverse.setUniverse(universe);
        Vector catalogs = new Vector();
        try {
            JetUJDBCConnection db = getJDBCConnection(DBName);
            Connection conn = null;
            if(db != null) {
                db.connect();
                conn = db.getConnection();
            }
            ResultSet rs = conn.getMetaData().getCatalogs();
            for(boolean hasNext = rs.next(); hasNext; hasNext = rs.next()) {
                String catalog = rs.getString(1);
                if(catalog.trim().length() == 0)
                    continue;
                if(!DbTools.hasTheStringInVector(catalog, catalogs))
                    catalogs.addElement(catalog);
            }

            rs.close();
        } catch(SQLException e) { } catch(Exception e) { }
        return catalogs;
    }

    public String[] getPrimaryKeys(String tableName) {
        return getPrimaryKeys("", tableName);
    }

    /**
     * Returns an empty array, not null, when the connection or table is unknown. No error is set
     * in that case.
     */
    public String[] getPrimaryKeys(String dsName, String tableName) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUConnection conn = getJDBCConnection(dsName);
        if(conn != null) {
            JetUTableView jtableView = conn.GetTableOrViewByResourceName(tableName);
            if(jtableView != null) {
                Vector pkeys = RptPsqlTools.UTableToPsqlTable(jtableView, true).getPKeyCols();
                String keys[] = new String[pkeys.size()];
                for(int i = 0; i < pkeys.size(); i++)
                    keys[i] = ((PsqlKeyCol) pkeys.elementAt(i)).getName();

                return keys;
            }
        }
        return new String[0];
    }

    static  {
        // Copied from JdbcDatabase so callers of this API use the same connection-type codes.
        JDBC_ODBC_BRIDGE = JdbcDatabase.JDBC_ODBC_BRIDGE;
        JDBC = JdbcDatabase.JDBC;
        objectTypeNames = (new String[] {
            "CATALOG", "CONNECTION", "TABLE", "VIEW", "COLUMN", "QUERY", "PROCEDER", "FILESQL", 
            "UDS", "FORMULA", "SUMMARY", "PARAMETER", "WHEREPORTION", "SYNONYM", "ALIAS", "DATABASE"
        });
    }
}
