/*
 * Edits and queries one catalog universe by name, covering data sources, connections, tables,
 * queries with their joins, conditions, unions and computed columns, formulas, summaries,
 * parameters, SQL-file queries, procedures and user data sources. Callers refer to objects either
 * by resource name or by a handle, which is a qualified name. The handles map inherited from API
 * links each handle to its object: createHandles fills it during construction, each insert adds
 * the new object, and the deletes remove entries. Nearly every public method first calls
 * JetUUniverse.setUniverse with this instance's universe, because name lookup and formula parsing
 * work on that static current universe. Most failures are recorded with setError,
 * setErrorException or setWarning and give a null, false or empty result rather than an exception,
 * and clearMsg usually resets the message at entry.
 */
package jet.api;

import guitools.psql.CriterWord;
import guitools.toolkit.JDebug;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import jet.JResource;
import jet.connect.DbProcedure;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.datasource.JRResultSet;
import jet.datasource.JRUserDataSource;
import jet.datasource.LoadUserDataSourceException;
import jet.exception.InvalidParameterException;
import jet.exception.ParseFormulaFailedException;
import jet.formula.ParamDesc;
import jet.formula.SumaryFuncs;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUProcParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQueriableField;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUTable;
import jet.universe.JetUTableView;
import jet.universe.JetUTree;
import jet.universe.JetUUDSField;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUView;
import jet.universe.JetUWherePortion;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.FormulaHasGrammarError;
import jet.universe.exception.UniverseFileException;
import jet.universe.psql.BadFileQueryException;
import jet.universe.psql.FileQuery;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.psql.RptPsqlTools;
import jet.universe.psql.gui.PsqlGuiTools;
import jet.util.IntKeyHashtable;
import jet.util.UnionVerifier;
import toolkit.db.ColumnInfo;
import toolkit.db.ColumnInfoTree;
import toolkit.db.DataSourceInfo;
import toolkit.db.DateTimeFormat;
import toolkit.db.DbTools;
import toolkit.db.EnhancedDataSourceInfo;
import toolkit.db.ParameterFormatInvalid;
import toolkit.db.ProcInfo;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlFKey;
import toolkit.db.PsqlFKeyCol;
import toolkit.db.PsqlJdbcDSInfo;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlKeyCol;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;
import toolkit.db.PsqlUnion;
import toolkit.db.ResultSetInfo;
import toolkit.db.gui.JdbcDatabase;
import toolkit.db.gui.MappingSQLType;

/**
 * Catalog-level API that looks up, creates, renames and checks resources by resource name. Most
 * public methods first point JetUUniverse at this instance's universe, since the lookups and
 * parsing go through that static current universe.
 * <p>
 * Edits the queries of one catalog universe: tables, fields, joins, conditions and computed column
 * expressions. Public entry points call clearMsg and make this universe current with
 * JetUUniverse.setUniverse before working; new entry points should keep that order. Failures are
 * reported through setError and a false result.
 * <p>
 * Catalog queries and edits over one universe. Most methods first pass it to the static
 * JetUUniverse.setUniverse before resolving any names, so it becomes the current universe for
 * every caller, not only this instance.
 * <p>
 * 目录API类
 * <br>核心：提供目录API调用接口
 * <p>
 * Catalog editing API over one universe. Each insert returns the qualified name under which the
 * new object is stored in handles, or null after setting an error message.
 * <p>
 * JET API for Catalog API
 */
public class CatalogAPI extends API {
    /**
     * Extension that the constructors settle on for the catalog file, from their extension
     * argument or ".cat" when that argument is null or empty. A file name that already ends in
     * .cat or .cat.xml leaves this at its ".cat" initializer.
     */
    String catalogExtension = ".cat";
    /**
     * Resource type codes taken by rename, insert, createResource, getObjectInfo and getHandle.
     * getClassType maps catalog objects back to the same numbers, for example 5 for a JetUQuery
     * and 16 for a JetUHierDataSource. objectTypeNames lists a name for each code from 0 to 15 in
     * index order.
     */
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
    /**
     *  Driver access through the JDBC-ODBC bridge.
     */
    public static final int JDBC_ODBC_BRIDGE;
    /**
     *  Driver access through a JDBC URL.
     */
    public static final int JDBC;
    /**
     * Values for a connection's qualified-name pattern. ConnectionInfo carries one of these, and
     * the connection insert hands it to the JetUJDBCConnection constructor and to
     * setQualifiedNamePattern.
     */
    public static final int PATTERN_1PART_NAME = 0;
    public static final int PATTERN_2PART_NAME = 1;
    public static final int PATTERN_3PART_NAME = 2;
    /**
     * The connection insert compares connInfo.getExtraNamePattern() with 1, the value of
     * EXTRA_NAME_USERDEFINED. On a match, the extra-name character and quote character are copied
     * from ConnectionInfo. Any other value asks the driver through fetchSupportInfo instead.
     */
    public static final int EXTRA_NAME_JDBC = 0;
    public static final int EXTRA_NAME_USERDEFINED = 1;
    /**
     * Values for the encoding pattern, passed unchanged to setEncodingPattern. The connection
     * inserts that build their own ConnectionInfo pass 0, ENCODINGAUTO.
     */
    public static final int ENCODINGAUTO = 0;
    public static final int ENCODINGYES = 1;
    public static final int ENCODINGNO = 2;
    /**
     * The connection inserts that build their own ConnectionInfo pass this same -333221 as the
     * transaction isolation. The other four values equal the isolation levels of
     * java.sql.Connection: none 0, read uncommitted 1, read committed 2, repeatable read 4 and
     * serializable 8.
     */
    public static final int TRANSACTION_DEFAULT = -333221;
    public static final int TRANSACTION_NONE = 0;
    public static final int TRANSACTION_READ_UNCOMMITTED = 1;
    public static final int TRANSACTION_READ_COMMITTED = 2;
    public static final int TRANSACTION_REPEATABLE_READ = 4;
    public static final int TRANSACTION_SERIALIZABLE = 8;
    /**
     * Read-only settings. A ConnectionInfo takes the read-only value as its last constructor
     * argument, and the connection inserts without a ConnectionInfo pass 0 there.
     */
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
     * Summary function codes that mapFunction turns into the function names passed to addSummary.
     * They are not declared in value order: MINIMUM is 3, MAXIMUM 4, DISTINCTCOUNT 5 and AVERAGE
     * 6, and no constant uses 7.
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
     * Filled in the static initializer with 16 entries, one for each code from 0 to 15, so the
     * array index is the type code. HDS, code 16, has no entry.
     */
    static final String[] objectTypeNames;
    /**
     * Raised by raiseReportNameCounter to the highest N among the Report<N>.cls files in the
     * catalog directory. getNewReportName pre-increments it, so the first generated name follows
     * that N.
     */
    int reportNameCounter;
    int parameterNameCounter;
    int summaryNameCounter;
    int formulaNameCounter;
    // the catalog this API works on
    JetUUniverse universe;
    /**
     * Backs get/setParseFmlFlag; it starts out true. When true, inserting a formula re-parses the
     * data source's formulas; when false, inserting a summary first checks whether it refers to
     * formulas.
     */
    private boolean enabled = true;
    // set once a summary is found to refer to formulas; its parse errors are then not reported
    private boolean fileQueryByResourceName = false;
    /**
     * Flag passed between createHandles calls. It is set just before recursing into a JetUQuery
     * child, so that the nested call also registers the query's computed-column fields, and that
     * nested call clears it on entry.
     */
    boolean queryByResourceName = false;

    /**
     * Finds the object of resType by resource name in the universe and renames it. Tables and
     * views are found through the default data source's connection, and formulas, summaries,
     * parameters and where portions through the default data source. CATALOG, 13 to 16 and any
     * unknown code find nothing and always end in the error. Unlike most public methods, this one
     * does not call JetUUniverse.setUniverse first.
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
            // In getTableViewsByResourceName, 1 selects tables and 2 selects views, the same
            // arguments lookupHandle passes for the TABLE and VIEW codes.
            obj = (JetUTable) db.getConnection().getTableViewsByResourceName(resName, 1);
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
        // Every found object is handled as a JetUDBTreeNode, and setResourceName renames it in
        // place. The handles map is not changed here.
        if(obj != null)
            ((JetUDBTreeNode) obj).setResourceName(newName);
        else
            setError("rename(\"" + resName + "\",\"" + newName + "\",\"" + resType + "\"): void resource name " + "[" + resName + "]");
    }

    /**
     * Same as rename above, but within the named data source. If findDataSource returns null, this
     * returns without setting an error.
     */
    public void rename(String ds, String resName, String newName, int resType) {
        clearMsg();
        JetObject obj = null;
        // For an unknown name, findDataSource has already called setError, so this return leaves
        // that message in place. A null or empty ds means the default data source.
        JetUDatabase db = findDataSource(ds, universe);
        if(db == null)
            return;
        switch(resType) {
        case CATALOG: 
            break;
        case CONNECTION: 
            obj = db.getConnectionByResourceName(resName);
            break;
        case TABLE: 
            obj = (JetUTable) db.getConnection().getTableViewsByResourceName(resName, 1);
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
     * Copies the default data source's JDBC connection settings into a ConnectionInfo that the
     * connection insert can take back. The result is null when there is no connection.
     * getJDBCConnection casts, so the connection must be a JetUJDBCConnection.
     */
    public ConnectionInfo getConnectionInfo() {
        JetUJDBCConnection dbConn = getJDBCConnection(null);
        if(dbConn != null)
            return new ConnectionInfo(dbConn.getUID(), dbConn.getPSWD(), dbConn.getQualifiedNamePattern(), dbConn.getExtraNamePattern(), 
                                      dbConn.getSupportInfo().getExtraNameChar(), dbConn.getSupportInfo().getQuoteChar(), dbConn.getEncodingPattern(), 
                                      dbConn.getDateFormat(), dbConn.getTimeFormat(), dbConn.getTimestampFormat(), dbConn.isUptoDateSupportInfo(), dbConn.getTransactionIsolation(), dbConn.getReadOnly());
        return null;
    }

    /**
     * Same copy for the named data source, with a null or empty name meaning the default one. An
     * unknown name gives null without any message, because getJDBCConnection reports nothing.
     */
    public ConnectionInfo getConnectionInfo(String dsName) {
        JetUJDBCConnection dbConn = getJDBCConnection(dsName);
        if(dbConn != null)
            return new ConnectionInfo(dbConn.getUID(), dbConn.getPSWD(), dbConn.getQualifiedNamePattern(), dbConn.getExtraNamePattern(), 
                                      dbConn.getSupportInfo().getExtraNameChar(), dbConn.getSupportInfo().getQuoteChar(), dbConn.getEncodingPattern(), 
                                      dbConn.getDateFormat(), dbConn.getTimeFormat(), dbConn.getTimestampFormat(), dbConn.isUptoDateSupportInfo(), dbConn.getTransactionIsolation(), dbConn.getReadOnly());
        return null;
    }

    /**
     * Resolves the handle with getObj. A missing handle is reported here, and a handle that names
     * something other than a summary is reported by the protected overload.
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

    /**
     * Reads name, description, function, summed field and group-by field straight from the
     * summary's property holders with get().
     */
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
     * Flattens the rows from getQBEInfo into one QBEInfo per non-empty condition. Column 0 of a
     * row is the table, column 1 the column, and columns 2 onward the conditions. The scratch
     * array is rows times the first row's width, which fits every condition because
     * buildQBEInfoArray makes all rows equally wide. Example: rows {T,A,"=1",null} and
     * {T,B,">2","<9"} give three infos.
     */
    QBEInfo[] buildQBEInfos(String qbe[][]) {
        int actualLen = 0;
        if(qbe != null && qbe.length > 0) {
            QBEInfo qbeInfos[] = new QBEInfo[qbe.length * qbe[0].length];
            for(int i = 0; i < qbe.length; i++) {
                for(int j = 2; j < qbe[i].length; j++) {
                    if(qbe[i][j] == null || qbe[i][j].length() == 0)
                        continue;
                    qbeInfos[actualLen] = new QBEInfo(qbe[i][0], qbe[i][1], qbe[i][j]);
                    actualLen++;
                }

            }

            // Trims the scratch array to the number of slots actually filled, so skipped null and
            // empty conditions leave no gaps.
            QBEInfo newArray[] = new QBEInfo[actualLen];
            System.arraycopy(qbeInfos, 0, newArray, 0, actualLen);
            return newArray;
        } else {
            return new QBEInfo[0];
        }
    }

    /**
     * Turns each four-string row of getAndConditions into an AndInfo, passing the columns in row
     * order. getAndConditionRows puts the logic first, then expression1, the operator and
     * expression2. A null input gives an empty array.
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
     * Checks a ParameterInfo by building a throwaway ParamDesc and running its limits and default
     * values through setLimit and setValues with the default locale. Every
     * InvalidParameterException message is appended, and later checks still run after one fails,
     * so the final error lists every problem found. Returns true only when none failed.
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
        // Operator 1 is the only one whose two limits are checked. For any other operator,
        // setLimit receives an empty vector.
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
        // For the "Parameters" type, each default value is also loaded through checkParamList, and
        // failures are added to the message.
        if(type.equals("Parameters"))
            for(int i = 0; i < paramInfo.valueLength; i++)
                try {
                    checkParamList(paramInfo.defaultValues[i]);
                } catch(InvalidParameterException ex) {
                    msg = msg + "\n " + ex.getMessage();
                    success = false;
                }

        // Only the first valueLength entries of defaultValues are checked. Any later slots in the
        // array are ignored.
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
     * Makes parseDB's own universe current, flags its formulas modified and reparses them all.
     * Returns the failure text, or null on success or when parseDB is null. When findDataSource
     * cannot resolve a name it passes null, so that case also returns null, with findDataSource's
     * message already set.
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

    /**
     * Checks a formula that is not yet saved against the default data source. parseFormulaWithTemp
     * adds it, parses everything, then removes it again.
     */
    public String parseFormula(FormulaInfo inFormula) {
        return parseFormulaWithTemp(inFormula, universe.getDatabase(), true);
    }

    public String parseFormula(String datasourcename, FormulaInfo inFormula) {
        return parseFormulaWithTemp(inFormula, findDataSource(datasourcename, universe), true);
    }

    /**
     * The temporary formula is removed after the catch, so it is removed whether or not parsing
     * failed; when needRemoveFormula is false it stays in the data source. Every other formula of
     * parseDB is parsed too, so an error in an existing formula is also returned from here.
     */
    String parseFormulaWithTemp(FormulaInfo inFormula, JetUDatabase parseDB, boolean needRemoveFormula) {
        String errMsg = null;
        if(parseDB != null) {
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
     * Returns whether all formulas of the named data source parse, and drops the error text. It
     * also clears fileQueryByResourceName, which needParse reports. After this call, a summary
     * insert that stayed silent about its parse error is no longer flagged.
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

    /**
     * True when the name is already a mapping name or a queriable resource name in the default
     * data source. isNameInUniverse itself sets no message.
     */
    public boolean isNameExist(String newName) {
        clearMsg();
        return isNameInUniverse("", newName, universe);
    }

    public boolean isNameExist(String dsName, String newName) {
        clearMsg();
        return isNameInUniverse(dsName, newName, universe);
    }

    /**
     * Checks the mapping names first, then the queriables that rename reaches for procedures, file
     * queries and user data sources. A data source that universe.getDatabase cannot find counts as
     * no clash.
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
     * Writes the universe to its file. An FMLFileException is logged, printed and turned into
     * false, while a WriteFailureException still propagates; save() lets both propagate.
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
     * Builds an empty object of a type that needs only a name, attaches it to db and returns it.
     * The result is null when db is null and for every type it cannot build. Only QUERY, FORMULA,
     * SUMMARY and PARAMETER return an object. DATABASE adds a database to the universe but still
     * returns null, so insert registers no handle for it.
     */
    JetUDBTreeNode createResource(String newName, int createType, JetUDatabase db) {
        JetUDBTreeNode createObj = null;
        boolean valid = false;
        if(db != null)
            switch(createType) {
            case QUERY: 
                // A new query gets an empty RptPsqlQuery bound to the universe and to this data
                // source's resource name before addQuery wraps it.
                RptPsqlQuery psqlQuery = new RptPsqlQuery();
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
                // The summary is parsed at once with formulas flagged modified. A parse failure of
                // the still empty summary is ignored, so the summary is returned either way.
                db.setFormulaModified(true);
                try {
                    db.parseSummary((JetUSummary) createObj);
                } catch(ParseFormulaFailedException parseFormulaFailedexception) { }
                break;
            case PARAMETER: 
                // New parameters start with type Integer. If addParameter refuses one, null is
                // returned and insert adds nothing to handles.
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

    /**
     * Quote character from the default connection's support info. Falls back to DbTools.sQuoteChar
     * when there is no connection or the driver reported no quote character.
     */
    public String getQuoteChar() {
        JetUUniverse.setUniverse(universe);
        JetUJDBCConnection db = getJDBCConnection(null);
        String QuoteChar = DbTools.sQuoteChar;
        if(db != null) {
            String qc = db.getSupportInfo().getQuoteChar();
            if(qc != null) {
                QuoteChar = qc;
            }
        }
        return QuoteChar;
    }

    /**
     * Same lookup for a named data source. An unknown name records findDataSource's error and
     * gives the fallback character.
     */
    public String getQuoteChar(String name) {
        JetUJDBCConnection db = null;
        JetUUniverse.setUniverse(universe);
        JetUDatabase dataSource = findDataSource(name, universe);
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
     * Adds a computed column with expression compColDes to a query and returns its qualified name
     * as a new handle. The name is compared ignoring case with the query's existing computed
     * columns only, so Total and TOTAL clash. The handles entry maps to the query itself. If the
     * field cannot be found again after adding, null comes back without a message.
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
     * A computed column is added in two places, the query's field list and the PsqlQuery
     * select-column vector, and removeCompCol undoes both. The same PsqlSelColumn object is handed
     * to both. isTypeSet is cleared on it.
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

    /**
     * Removes a computed column by resource name and drops its handle. The qualified name is read
     * before removeCompCol runs and is then used as the handles key.
     */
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
     * Removes only the first JetUCompColQueryField whose resource name matches ignoring case, from
     * both the field list and the select columns. When nothing matches, the query is unchanged.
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
     * Connects the data source's JDBC connection and returns its distinct, non-blank catalog names
     * from DatabaseMetaData.getCatalogs, in driver order. Any exception ends the scan quietly and
     * returns what was gathered so far. The connection is not disconnected here.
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
            // Column 1 of the getCatalogs result is TABLE_CAT. Duplicates are skipped with
            // DbTools.hasTheStringInVector.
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
     * Names of the primary-key columns of a table or view found by resource name on the data
     * source's JDBC connection, read from the PsqlTable that RptPsqlTools builds. The result is
     * empty, with no message, when the connection or the table is missing.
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
        // JDBC_ODBC_BRIDGE and JDBC are blank finals, so they have to be assigned here, and they
        // take their values from JdbcDatabase. In objectTypeNames the array index equals the type
        // code.
        JDBC_ODBC_BRIDGE = JdbcDatabase.JDBC_ODBC_BRIDGE;
        JDBC = JdbcDatabase.JDBC;
        objectTypeNames = (new String[] {
            "CATALOG", "CONNECTION", "TABLE", "VIEW", "COLUMN", "QUERY", "PROCEDER", "FILESQL", 
            "UDS", "FORMULA", "SUMMARY", "PARAMETER", "WHEREPORTION", "SYNONYM", "ALIAS", "DATABASE"
        });
    }

  // Creates joins between the tables of the query from their foreign keys.
  boolean addForeignKeyJoins(String dataSourceName, RptPsqlQuery query)
  {
    // For each foreign key of each table in the query, finds the referenced tables among the
    // query's tables by qualifier, owner and name. Each key column pair is joined with "=" when
    // isSameColumnType accepts the two columns. Returns true once any join was built, even one
    // containsJoin found already present and so did not append.
    boolean bReturn=false;
    Vector vTables=((PsqlQuery)query).getPsqlTablesVector();
    Vector vJoins=((PsqlQuery)query).getPsqlJoinsVector();
    // PsqlGuiTools.updatePFKeys receives the query's tables and the data source's JDBC connection
    // before getFKeys is read from each table.
    PsqlGuiTools.updatePFKeys(vTables, this.getJDBCConnection(dataSourceName));
    // With one table or none, no join can be formed and false is returned.
    if (vTables.size() > 1)
    {
      for (int i1 = 0; i1 < vTables.size(); i1++)
      {
        PsqlTable pTableF = (PsqlTable)vTables.elementAt(i1);
        Vector vFKey = pTableF.getFKeys();
        if (!vFKey.isEmpty())
        {
          for (int i2 = 0; i2 < vFKey.size(); i2++)
          {
            PsqlFKey pFKey = (PsqlFKey)vFKey.elementAt(i2);
            // pkqlf, pkowner and pkname identify the referenced table. findTables treats a null or
            // blank qualifier or owner as empty on both sides.
            Vector vTableTo = this.findTables(vTables, pFKey.pkqlf, pFKey.pkowner, pFKey.pkname);
            // This break leaves the loop over this table's remaining foreign keys as well, not
            // only the current key.
            if(vTableTo == null || vTableTo.isEmpty()) break;
            for (int i3 = 0; i3 < vTableTo.size(); i3++)
            {
              PsqlTable pTableT = (PsqlTable)vTableTo.elementAt(i3);
              // A referenced table with the same name as the referencing table stops the scan of
              // the remaining referenced tables for this key.
              if(pTableT.getName().equals(pTableF.getName())) break;
              Vector vColsName = pFKey.getKeyColsVector();
              for (int i4 = 0; i4 < vColsName.size(); i4++)
              {
                PsqlFKeyCol pColName = (PsqlFKeyCol)vColsName.elementAt(i4);
                String pColRealName = pColName.getPKColName();
                //make a join
                PsqlColumn pColTableFrom = pTableF.getColumnByName(pColName.getFKColName());
                PsqlColumn pColTableTo =  pTableT.getColumnByName(pColRealName);
                // Columns join only when they have the same SQL type and, for types
                // CriterWord.isVarCharTypes accepts, the same length.
                if(isSameColumnType(pColTableFrom, pColTableTo))
                {
                  try
                  {
                    PsqlJoin pJoin= new PsqlJoin(((PsqlQuery)query).getPsqlTablesVector(), pTableF,pTableT,
                             pColTableFrom,pColTableTo,"=");
                    // The join is appended only when containsJoin returns false for it.
                    if(!this.containsJoin(vJoins,pJoin))
                      vJoins.addElement(pJoin);
                    bReturn=true;
                  }catch(Exception exception){setErrorException(exception);}
                }
              }
            }
          }
        }
      }
    }
    ((PsqlQuery)query).setPsqlJoinsVector(vJoins);
    return bReturn;
  }

  /**
   * Adds a table to a query.
   *
   * @param            dataSourceName  data source name
   * @param            qryName          the query
   * @param            tableName        table name
   * @param            addFields if true, all fields of the table
   * are added to the query too.
   */
  boolean set(String dataSourceName, JetObject qryName, String tableName, boolean addFields)
  {
    boolean bReturn=false;
    if( qryName!=null)
    {
      if(qryName instanceof JetUQuery)
      {
        JetUQuery query=(JetUQuery)qryName;
        RptPsqlQuery rptQuery=query.getPsqlQuery();
        // listTableViews calls clearMsg, so it discards any message set before this point.
        Vector vPeerConns = listTableViews(dataSourceName);
        PsqlTable pPsqlTable = null;
        JetUTableView peerTable = null ;
        Vector vTables=((PsqlQuery)rptQuery).getPsqlTablesVector();
        // Table names are compared exactly and case-sensitively with the query's existing
        // PsqlTables, and a duplicate is refused with an error.
        int i = vTables.size();
        while(--i >= 0)
        {
          if(((PsqlTable)vTables.elementAt(i)).getName().equals(tableName))
          {
            this.setError("set(\""+tableName+"\",\""+addFields+"\"):table \""+tableName+"\"has exist in the query");
            return bReturn;
          }
        }
        // Searches the connection's tables and views by table name, not resource name, from the
        // last one. peerTable is null after the loop when nothing matched.
        for(i = vPeerConns.size(); --i >=0;)
        {
          peerTable = (JetUTableView)vPeerConns.elementAt(i);
          if(peerTable.getTableName().equals(tableName))  break;
          else peerTable = null;
        }
        pPsqlTable = RptPsqlTools.UTableToPsqlTable(peerTable, false);
        if(pPsqlTable != null)
        {
          //add the table to the query
          rptQuery.addPsqlTable(pPsqlTable);
          // Each field is added by its resource name, which also becomes its mapping name in the
          // query.
          if(addFields)
          {
            //add fields
            Vector fields = peerTable.getFields();
            int size = fields.size();
            for(i = 0 ; i < size; i++)
            {
              String resourceName = (((JetUField)fields.elementAt(i)).getResourceName());
              rptQuery.addUFieldByName(resourceName).setMappingName(resourceName);
            }
          }
          // After the table is added, foreign-key joins to the tables already in the query are
          // created, and the edited RptPsqlQuery is stored back on the JetUQuery.
          this.addForeignKeyJoins(dataSourceName,rptQuery);
          query.setPsqlQuery(rptQuery);
          bReturn = true;
        }
        else
        {
          this.setError("set(\""+tableName+"\",\""+addFields+"\"):void table Name.");
          return bReturn;
        }
      }
      else
      {
       this.setError("set(\""+tableName+"\",\""+addFields+"\")"+":void query name");
      }
    }
    else
    {
      this.setError("set(\""+tableName+"\",\""+addFields+"\"):void qryName.");
    }
    return bReturn;
  }

  /**
   * Adds a table column to a query of the default data source.
   * @param       queryName  query name
   * @param       tableName table name
   * @param       fieldName field name
   * @param       addFields if true, only the field is added to the select list,
   * without looking up its table.
   */
  public boolean set(String queryName, String tableName, String fieldName,
    boolean addFields)
  {
    // Resolves the query in the default data source and delegates with an empty data source name.
    // getJDBCConnection treats an empty name as the default data source.
    clearMsg();
    JetUUniverse.setUniverse(universe);
    return
      this.set(""
        , universe.getDatabase().GetQueryByResourceName(queryName),
        tableName, fieldName, addFields);
  }


  /**
   * Adds a table column to a query of a data source.
   * @param       dataSourceName data source name
   * @param       queryName  query name
   * @param       tableName table name
   * @param       fieldName field name
   * @param       addFields if true, only the field is added to the select list,
   * without looking up its table.
   */
  public boolean set(String dataSourceName, String queryName, String tableName,
                     String fieldName, boolean addFields) {
    // An unknown data source leaves the query null. The delegate then adds its own "void qryName"
    // error after findDataSource's message.
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUDatabase dataSource = findDataSource(dataSourceName, universe);
    JetUQuery query = null;
    if(dataSource != null)
    {
      query = dataSource.GetQueryByResourceName(queryName);
    }

    return this.set(dataSourceName, query,
                    tableName, fieldName, addFields);
  }

  /**
   * Adds one field to a query's select list. With onlyField, the name is added as given and no
   * table is looked up. Otherwise the table is found by its real name on the data source's JDBC
   * connection and added to the query if missing, and the field, found by field name, is added by
   * its resource name. A field already selected from that table is refused, and a table added just
   * before a missing field stays in the query.
   */
  boolean set(String dataSourceName, JetObject qryName, String tableName,
              String fieldName, boolean onlyField)
  {
    boolean bReturn=false;
    if( qryName!=null)
    {
      if(qryName instanceof JetUQuery)
      {
        JetUQuery query=(JetUQuery)qryName;
        RptPsqlQuery rptQuery= query.getPsqlQuery();
        Vector vColumns=((PsqlQuery)rptQuery).getSelColsVector();
        if(onlyField)
        {
          // add field to select
          rptQuery.addUFieldByName(fieldName).setMappingName(fieldName);
          query.setPsqlQuery(rptQuery);
          bReturn = true;
        }
        else
        {
          // Lookup by real name, so here tableName must be the table's name in the database rather
          // than a resource name.
          JetUTableView tree = ((JetUConnection)this.getJDBCConnection(dataSourceName)).GetTableOrViewByRealName(tableName);
          if(tree != null)
          {
            PsqlTable pTable = RptPsqlTools.UTableToPsqlTable(tree, true);
            //if the PsqlTable is exists in the query
            boolean bSame=false;
            // Whether the table is already present is tested by exact PsqlTable name. That decides
            // between adding the table or checking for a duplicate column.
            for( int i=((PsqlQuery)rptQuery).getPsqlTablesVector().size();--i>=0;)
            {
              if(((PsqlTable)((PsqlQuery)rptQuery).getPsqlTablesVector().elementAt(i)).getName().equals(tableName))
              {
                bSame=true;
                break;
              }
            }
            if(bSame==false)
            {
              //add the table to the query
              rptQuery.addPsqlTable(pTable);
              JetUDBTreeNode field = tree.getFieldByFieldName(fieldName);
              if(field != null)
              {
                String resourceName =field.getResourceName();
                // add field to select
                rptQuery.addUFieldByName(resourceName).setMappingName(resourceName);
                query.setPsqlQuery(rptQuery);
                bReturn = true;
              }
              else
              {
                setError("set(\""+tableName+"\",\""+fieldName+"\",\""+onlyField+"\""+"):void column name \""+fieldName+"\".");
                return bReturn;
              }
            }
            else
            {
              //if the Column exists in the table or not
              bSame=false;
              for(int i=vColumns.size();--i>=0;)
              {
                PsqlSelColumn column=( PsqlSelColumn)vColumns.elementAt(i);
                if(column.getName().equals(fieldName)&&column.getTableName().equals(tableName))
                {
                  bSame=true;
                  break;
                }
              }
              if(bSame==false)
              {
                JetUDBTreeNode field = tree.getFieldByFieldName(fieldName);
                if(field != null)
                {
                  String resourceName =field.getResourceName();
                  // add field to select
                  rptQuery.addUFieldByName(resourceName).setMappingName(resourceName);
                  query.setPsqlQuery(rptQuery);
                  bReturn = true;
                }
                else
                {
                  setError("set(\""+tableName+"\",\""+fieldName+"\",\""+onlyField+"\""+"):void column name \""+fieldName+"\".");
                  return bReturn;
                }
              }
              else
              {
                  setError("set(\""+tableName+"\",\""+fieldName+"\",\""+onlyField+"\""+"):field has exist in this query.");
                  return bReturn;
              }
            }
          }
          else
          {
            setError("set(\""+tableName+"\",\""+fieldName+"\",\""+onlyField+"\""+"):void table name \""+tableName+"\".");
            return bReturn;
          }
        }
      }//end of if
    }//end of if
    else
    {
      setError("set(\""+tableName+"\",\""+fieldName+"\",\""+onlyField+"\""+"):void qryName .");
    }
    return bReturn;
  }

  /**
   * Creates the API on an existing universe with the ".cat" extension by delegating to the
   * four-argument constructor.
   */
  CatalogAPI(JetUUniverse universe, String directory, String fileName)
  {
    this(universe, directory, fileName, ".cat");
    catalogExtension = ".cat";
  }

  /**
   * Creates the API on an existing universe, stored under the given directory and file name.
   *
   *@param  universe   the universe
   *@param  directory  directory of the catalog file
   *@param  fileName   catalog file name
   *@param  extension  file extension, with or without the leading dot
   */
  CatalogAPI(JetUUniverse universe, String directory, String fileName, String extension)
  {
    // The root handle is the universe's instance name, the same key quit reads back. The static
    // current universe is set here, before the file name is worked out.
    String instName = ((JetObject)universe).getInstName();
    JetUUniverse.setUniverse(universe);
    if(extension != null && extension.length() != 0)
    {
      if(!fileName.endsWith(".cat") && !fileName.endsWith(".cat.xml"))
      {
        // Any dot anywhere in the extension counts as dotted, so it is appended as given. Example:
        // "sales" with "xml" gives "sales.xml" and ".xml"; with ".cat.xml" it gives
        // "sales.cat.xml". A name already ending in .cat or .cat.xml is kept and
        // catalogExtension stays ".cat".
        if(extension.indexOf(".") == -1)
        {
          fileName = fileName + "." + extension;
          catalogExtension = "." + extension;
        }
        else
        {
          fileName = fileName + extension;
          catalogExtension = extension;
        }
      }
    }
    else
    {
      fileName = fileName + ".cat";
      catalogExtension = ".cat";
    }
    // The full path is the directory plus the adjusted file name. The universe's name is that file
    // name without a trailing ".cat" or ".cat.xml", so "sales" with "xml" gives the name
    // "sales.xml", while "sales.cat" gives "sales".
    universe.setFullFileName(new File(directory, fileName));
    this.universe = universe;
    universe.setName(stripCatalogExtension(fileName));
    // The root object is registered first, and then createHandles registers every object below it
    // as parent handle, dot, instance name.
    handles.put(instName, universe);
    createHandles(universe, instName);
    // Moves the report counter past any Report<N>.cls files already in the directory, so
    // getNewReportName does not reuse a number.
    raiseReportNameCounter(directory);
  }

  /**
   * Loads a catalog file from disk with the ".cat" extension. ReadFailureException and
   * UniverseFileException come from the load.
   */
  CatalogAPI(String directory, String fileName) throws ReadFailureException, UniverseFileException
  {
    this(directory, fileName, ".cat");
    catalogExtension = ".cat";
  }

  /**
   * Creates the API by loading the catalog file from the given directory.
   *
   *@param  directory  directory of the catalog file
   *@param  fileName   catalog file name
   *@param  extension  file extension, with or without the leading dot
   */
  CatalogAPI(String directory, String fileName, String extension) throws ReadFailureException, UniverseFileException
  {
    // Same file-name rule as the other four-argument constructor: an extension without a dot gets
    // one, a dotted extension is appended as given, and a name already ending in .cat or .cat.xml
    // is kept.
    if(extension != null && extension.length() != 0)
    {
      if(!fileName.endsWith(".cat") && !fileName.endsWith(".cat.xml"))
      {
        if(extension.indexOf(".") == -1)
        {
          fileName = fileName + "." + extension;
          catalogExtension = "." + extension;
        }
        else
        {
          fileName = fileName + extension;
          catalogExtension = extension;
        }
      }
    }
    else
    {
      fileName = fileName + ".cat";
      catalogExtension = ".cat";
    }
    // The static current universe is null while LoadNoCache runs, and from then on it is the
    // loaded universe.
    JetUUniverse.setUniverse(null);
    universe = JetUUniverse.LoadNoCache(directory, fileName);
    JetUUniverse.setUniverse(universe);
    // Here the root handle key is the loaded universe's qualified name, and every other handle is
    // built below it.
    String qualifyName = ((JetObject)universe).getQualifyName();
    handles.put(qualifyName, universe);
    createHandles(universe, qualifyName);
    raiseReportNameCounter(directory);
  }

  /**
   *  Adds a join to a query of a data source.
   *
   *@param  queryName       the data source name
   *@param  dataSourceName  the query name
   *@param  joinInfo        the join
   *@return the result of operation.
   */
  public boolean set(String queryName,String dataSourceName,JoinInfo joinInfo)
  {
    // Unpacks a JoinInfo into the nine-argument overload. The first argument is used as the query
    // name and the second as the data source name.
    return set(queryName,
        dataSourceName,
        joinInfo.getTableFrom(),
        joinInfo.getColumnFrom(),
        joinInfo.getOperator(),
        joinInfo.getTableTo(),
        joinInfo.getColumnTo(),
        joinInfo.isSQL92(),
        joinInfo.getOuterJoinType());
  } // end of method

  /**
   *  Adds a join to a query of the default data source.
   *
   *@param  queryName   the query name
   *@param  joinInfo    the join
   *@return the result of operation.
   */
  public boolean set(String queryName,JoinInfo joinInfo)
  {
    // Same unpacking for a query of the default data source, through the eight-argument overload.
    return set(queryName,
        joinInfo.getTableFrom(),
        joinInfo.getColumnFrom(),
        joinInfo.getOperator(),
        joinInfo.getTableTo(),
        joinInfo.getColumnTo(),
        joinInfo.isSQL92(),
        joinInfo.getOuterJoinType());
  } // end of method

  /**
   *  Adds an SQL92 inner join to a query of the default data source.
   *
   *@param  queryName   the query name
   *@param  tableFrom   the table name of the first table in join
   *@param  colFrom     the column name of the first table in join
   *@param  operator    the operator in join
   *@param  tableTo     the table name of the second table
   *@param  colTo       the column name of the second table in join
   *@return  the result of operation.
   */
  public boolean set(String queryName,String tableFrom,String colFrom,String operator,
                                                String tableTo,String colTo)
  {
    // Joins added through this overload always have SQL92 set and outer join type 0.
    clearMsg();
    JetUUniverse.setUniverse(universe);
    return set(universe.getDatabase().GetQueryByResourceName(queryName),tableFrom,colFrom,operator,tableTo,colTo,true,0);
  } // end of method

  /**
   *  Deletes a table from a query of a data source.
   *
   *@param  dataSourceName  data source name
   *@param  queryName       query name
   *@param  tableName       the name of table that should be deleted
   */
  public boolean deleteQueryTable(String dataSourceName,String queryName,String tableName)
  {
    // Removes a table from a query of a named data source. A missing data source or query ends in
    // delete's "void qryName" error.
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUDatabase dataSource = findDataSource(dataSourceName, universe);
    JetUQuery query=null;
    if(dataSource != null) query=dataSource.GetQueryByResourceName(queryName);
    return this.delete(universe,query,tableName);
  } // end of method

  public boolean set(String queryName,String tableFrom,String colFrom,String operator,
                                                String tableTo,String colTo,boolean sql92,int outerJoinType)
  {
    // The query is looked up in the default data source, and the two flags go through unchanged.
    clearMsg();
    JetUUniverse.setUniverse(universe);
    return set(universe.getDatabase().GetQueryByResourceName(queryName),tableFrom,colFrom,operator,tableTo,colTo,sql92,outerJoinType);
  } // end of method

  public boolean set(String queryName,String dataSourceName,String tableFrom,String colFrom,String operator,
                                                String tableTo,String colTo,boolean outerJoin,int outerJoinType)
  {
    // Returns false without a message of its own when the query is not found. findDataSource may
    // already have recorded one.
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUDatabase dataSource = findDataSource(dataSourceName, universe);
    JetUQuery query=null;
    if(dataSource != null) query=dataSource.GetQueryByResourceName(queryName);
    if(query == null) return false;
    else return set(query,tableFrom,colFrom,operator,tableTo,colTo,outerJoin,outerJoinType);
  } // end of method

  /**
   * Adds a join between two tables already in the query, each end named by table name and
   * select-column name. A join that matches in all four names, the operator, the SQL92 flag and
   * the outer type is refused. Otherwise the join is appended and the query is resolved again
   * against its universe. Any exception while building it is recorded and gives false.
   */
  boolean set(JetUQuery qryName,String tableFrom,String colFrom,String operator,
                                                String tableTo,String colTO,boolean sql92,int outerType)
  {
    boolean bReturn=false;
    if( qryName!=null)
    {
      if(tableFrom!=null&&colFrom!=null&& tableTo!=null&&colTO!=null&&operator!=null)
      {
        RptPsqlQuery rptQuery=qryName.getPsqlQuery();
        Vector vJoins=((PsqlQuery)rptQuery).getPsqlJoinsVector();
        for(int i=vJoins.size();--i>=0;)
        {
          PsqlJoin join=(PsqlJoin)vJoins.elementAt(i);
          if(join.getTableFrom().getName().equals(tableFrom)
              &&join.getColumnFrom().getName().equals(colFrom)
              &&join.getTableTo().getName().equals(tableTo)
              &&join.getColumnTo().getName().equals(colTO)
              &&join.getOperator().equals(operator))
          if(join.isSql92()==sql92)
          if(join.getOuterJoin()==outerType)
          {
            this.setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"):join has exist in this query.");
            return bReturn;
          }
        }
        Vector vColumns=((PsqlQuery)rptQuery).getSelColsVector();
        Vector vJoinsTable=((PsqlQuery)rptQuery).getPsqlJoinsVector();
           try{
            // Tables and columns are searched only among what the query already holds, so both
            // tables must have been added and both columns selected first. The columns are matched
            // by name only.
            PsqlTable table1=PsqlTable.getTableByWitchName(((PsqlQuery)rptQuery).getPsqlTablesVector(),tableFrom,true);
            PsqlTable table2=PsqlTable.getTableByWitchName(((PsqlQuery)rptQuery).getPsqlTablesVector(),tableTo,true);
            PsqlSelColumn col1= PsqlSelColumn.getSelColByName(vColumns,colFrom,true);
            PsqlSelColumn col2= PsqlSelColumn.getSelColByName(vColumns,colTO,true);
            if(table1==null)
            {
              setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"): void \"FROM\" table name: "+tableFrom);
              return bReturn;
            }
            if(table2==null)
            {
              setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"): void \"TO\" table name: "+tableTo);
              return bReturn;
            }
            if(col1==null)
            {
              setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"): void \"FROM\" column name: "+colFrom);
              return bReturn;
            }
            if(col2==null)
            {
              setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"): void \"TO\" column name: ."+colTO);
              return bReturn;
            }
            PsqlJoin join=new PsqlJoin(((PsqlQuery)rptQuery).getPsqlTablesVector(),
                table1,table2,col1,col2,operator);
            join.setSql92(sql92);
            join.setOuterJoin(outerType);
            vJoinsTable.addElement(join);
            ((PsqlQuery)rptQuery).setPsqlJoinsVector(vJoinsTable);
            // The query is marked unresolved and then resolved again against its universe. Most
            // structural edits in this class end with this same pair of calls.
            rptQuery.setResolved(false);
            rptQuery.resolveAll(qryName.getDatabase().getUniverse());
            bReturn=true;
          }
          catch(Exception e)
          {
              setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"):void join info.");
              setErrorException(e);
              return bReturn;
          }
      }//end of if
      else
      {
          setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"):void qryName.");
      }
    }//end of if
    else
    {
      setError("set(\""+tableFrom+"\",\""+colFrom+"\",\""+operator+"\",\""+tableTo+"\",\""+colTO+"\""+"):void qryName.");
    }
    return bReturn;
  }

  /**
   *  Adds a condition to a column of a query.
   *
   *@param  queryName   the query name
   *@param  qbeInfo     the table, column and condition
   *@return  the result of operation.
   */
  public boolean set(String queryName, QBEInfo qbeInfo)
  {
    // Adds a QBE condition from a QBEInfo to a query of the default data source, through the
    // four-string overload.
    return this.set(queryName, qbeInfo.getTableName(), qbeInfo.getColumnName(),
                    qbeInfo.getExpression());
  } // end of method

  /**
   *  Adds a condition to a column of a query of the default data source.
   *
   *@param  queryName   the query name
   *@param  tableName   the table name
   *@param  colName     the column name
   *@param  condition   the condition
   *@return the result of operation.
   */
  public boolean set(String queryName,String tableName,String colName,String condition)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUQuery query=universe.getDatabase().GetQueryByResourceName(queryName);
    return set(query,tableName,colName,condition);
  } // end of method

  /**
   * Appends the condition to every select column that matches: a computed column by name alone,
   * since it has no table, or a plain column by table and name. If a matching column already has
   * the same condition, the call stops with an error. Only plain columns cause the query to be
   * resolved again. When no column matches, false is returned with no message.
   */
  boolean set(JetUQuery qryName, String tableName,String colName,String condition)
  {
    boolean bReturn=false;
    if( qryName!=null)
    {
      if(tableName!=null && colName!=null)
      {
        RptPsqlQuery rptQuery=qryName.getPsqlQuery();
        Vector vColumns=((PsqlQuery)rptQuery).getSelColsVector();
        for(int i=vColumns.size();--i>=0;)
        {
          PsqlSelColumn qbe=(PsqlSelColumn)vColumns.elementAt(i);
          if(qbe.isCompCol() && ((PsqlColumn)qbe).getName().equals(colName))
          {
            for(int j=qbe.getConditionsVector().size();--j>=0;)
              if(((String)qbe.getConditionsVector().elementAt(j)).equals(condition))
              {
                setError("set(\""+tableName+"\",\""+colName+"\",\""+condition+"\""+"):expression has exist in query.");
                return bReturn;
              }
            qbe.vConditions.addElement(condition);
            bReturn=true;
          }
          else if(!qbe.isCompCol() && qbe.getTableName().equals(tableName)&&((PsqlColumn)qbe).getName().equals(colName))
          {
            for(int j=qbe.getConditionsVector().size();--j>=0;)
              if(((String)qbe.getConditionsVector().elementAt(j)).equals(condition))
              {
                setError("set(\""+tableName+"\",\""+colName+"\",\""+condition+"\""+"):expression has exist in query.");
                return bReturn;
              }
            qbe.vConditions.addElement(condition);
            rptQuery.setResolved(false);
            rptQuery.resolveAll(qryName.getDatabase().getUniverse());
            bReturn=true;
          }
        }
        return bReturn;
      }
      else
      {
        setError("set(\""+tableName+"\",\""+colName+"\",\""+condition+"\""+"):void QBE info.");
      }
    }//end of if
    else
    {
        setError("set(\""+tableName+"\",\""+colName+"\",\""+condition+"\""+"):void query Name.");
    }
    return bReturn;
  }

  /**
   *  Sets the expression of a computed column of a query.
   *
   *@param  queryName   the query name
   *@param  colName     the computed column name
   *@param  expression  the expression
   *@return the result of operation.
   */
  public boolean setCompCol(String queryName,String colName,String expression)
  {
      return setCompCol("",queryName,colName,expression);
  } // end of method

  /**
   * Replaces a computed column's expression after checking the data source, the query and the
   * column name. The column only has to exist as a field of any kind, but only a computed column
   * is changed; otherwise false is returned without a message.
   */
  public boolean setCompCol(String dataSource, String queryName,
                            String colName, String expression) {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUDatabase database = universe.getDatabase(dataSource);
    if (database == null)
    {
      setError("setCompCol(" + dataSource + "," + queryName + "," + colName +
               "):void data source name.");
      return false;
    }
    JetUQuery query = database.GetQueryByResourceName(queryName);
    if (query == null)
    {
      setError("setCompCol(" + queryName + "," + colName + ", " + expression +
               "):invalid query name.");
    }
    else if (query.getFieldByResourceName(colName) == null)
    {
      setError("setCompCol(" + queryName + "," + colName + ", " + expression +
               "):invalid column name.");
    }
    else
    {
      return setCompColExpression(query, colName, expression);
    }
    return false;
  }

  /**
   * Searches the query's field list for a JetUCompColQueryField by resource name, ignoring case,
   * and sets the expression on the PsqlSelColumn that field returns.
   */
  boolean setCompColExpression(JetUQuery qryName, String colName,String expression)
  {
    Vector vColumns=qryName.getFields();
    for(int i=0;i<vColumns.size();i++)
    {
      JetUQueryField qbe=(JetUQueryField)vColumns.elementAt(i);
      if((Object)qbe instanceof JetUCompColQueryField)
        if((((JetUDBTreeNode)qbe).getResourceName().equalsIgnoreCase(colName)))
      {
          qbe.getPsqlSelColumn().setExpressionOfCompCol(expression);
          return   true;
      }
    }
    return false;
  }

  /**
   * A subquery condition is stored like an AND condition: expression1, operator, the subquery name
   * as the right operand, and logic go into the first condition group. getSubQueryNames later
   * recognizes operands that contain '@' followed by a query name.
   */
  public boolean set(String qryName,SubQueryInfo subQueryInfo)
  {
    this.clearMsg();
    return set(qryName,
      subQueryInfo.getExpression1(),
      subQueryInfo.getOperator(),
      subQueryInfo.getQueryname(),
      subQueryInfo.getLogic());
  } // end of method

  /**
   * Same as above for a named data source; the first argument is used as the data source name.
   */
  public boolean set(String directory,String qryName,SubQueryInfo subQueryInfo)
  {
    this.clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUDatabase db=findDataSource(directory,universe);
    JetUQuery qry=null;
    if(db != null) qry=db.GetQueryByResourceName(qryName);
    return set(qry,subQueryInfo.getExpression1(),subQueryInfo.getOperator(),subQueryInfo.getQueryname(),subQueryInfo.getLogic());
  } // end of method


  //===========add a union query for the first query qryName
  public boolean set(String qryName,UnionInfo info){
    // Adds or updates a union on a query of the default data source. JetUUniverse.setUniverse is
    // not called here.
    clearMsg();
    JetUDatabase db=universe.getDatabase();
    JetUQuery qry=db.GetQueryByResourceName(qryName);
    if(qry != null){
      return set(qry,info.getQueryName(),info.getUnionStatus());
    }else{
      setError("set(\""+qryName+"\",\""+info+"\"):void query name.");
    }
    return false;
  }
  
  //===========add a union query for the first query qryName which in db dbName
  public boolean set(String dbName,String qryName,UnionInfo info){
    clearMsg();
    JetUDatabase db=findDataSource(dbName,universe);
    JetUQuery qry=null;
    if(db != null){
      qry=db.GetQueryByResourceName(qryName);
    }
    if(qry != null){
      return set(dbName,qry,info.getQueryName(),info.getUnionStatus());
    }else{
      setError("set(\""+qryName+"\",\""+info+"\"):void query name.");
    }
    return false;
  }
  
  /**
   * A union is identified by the other query's name, ignoring case. An existing entry only has its
   * UNION ALL flag replaced; otherwise a new PsqlUnion is appended. The query is not resolved
   * again after this change, and a null or empty name is refused.
   */
  boolean set(JetUQuery qry,String unionQryName,boolean unionStatus){
    boolean isSucess=false;
    if (unionQryName != null && unionQryName.length()>0){
      Vector vUnion=((PsqlQuery)qry.getPsqlQuery()).getUnionVector();
      PsqlUnion curUnion=null;
      for (int i=0;i<vUnion.size();i++){
        curUnion=(PsqlUnion)vUnion.elementAt(i);
        if (curUnion.getUnionQuery().equalsIgnoreCase(unionQryName)){
          curUnion.setUnionAll(unionStatus);
          isSucess=true;
          break;
        }
      }
      if (!isSucess){
        vUnion.addElement(new PsqlUnion(unionQryName,unionStatus));
        isSucess=true;
      }
    }else{
      setError("set(\""+unionQryName+"\",\""+unionStatus+"\"):void union query name.");
    }
    return isSucess;
  }
  
  //===========set the first composite query condition
  public boolean set(String qryName,AndInfo info){
    // Unpacks an AndInfo into the five-string overload for the default data source.
    return set(qryName,info.getExpression1(),info.getOperator(),info.getExpression2(),info.getLogic());
  }
  
  //===========set the first composite query condition which belongs to db dbName
  public boolean set(String dbName,String qryName,AndInfo info){
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUDatabase db=findDataSource(dbName,universe);
    JetUQuery qry=null;
    if(db != null) qry=db.GetQueryByResourceName(qryName);
    return set(qry,info.getExpression1(),info.getOperator(),info.getExpression2(),info.getLogic());
  }
  
  
  /**
   * Appends one condition row to the first condition group of a query in the default data source.
   */
  public boolean set(String qryName,String expr1,String operator,String expr2,String logic){
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUQuery qry=universe.getDatabase().GetQueryByResourceName(qryName);
    return set(qry,expr1,operator,expr2,logic);
  }
  
  /**
   * Conditions live in vSCGrps, a vector of groups whose rows are String[4] arrays {expr1,
   * operator, expr2, logic}. Only group 0 is written here, and it is created when vSCGrps is null
   * or empty. getAndConditionRows reads these rows back with logic moved to the front.
   */
  boolean set(JetUQuery qry,String expr1,String operator,String expr2,String logic){
    boolean isSucess=false;
    if (qry != null){
      RptPsqlQuery prq=qry.getPsqlQuery();
      if (prq.vSCGrps==null){
        prq.vSCGrps=new Vector();
        prq.vSCGrps.add(new Vector());
      }else if (prq.vSCGrps.size()==0){
        prq.vSCGrps.add(new Vector());
      }
      Vector vec = (Vector)prq.vSCGrps.elementAt(0);
      vec.addElement(new String[]{expr1, operator, expr2, logic});
      prq.setResolved(false);
      prq.resolveAll(qry.getDatabase().getUniverse());
      isSucess=true;
    }else{
      setError("set(\""+logic+"\",\""+expr1+"\",\""+operator+"\",\""+expr2+"\"):void qryName.");
    }
    return isSucess;
  }
  
  //===========set the composite query condition at the given index
  boolean set(JetUQuery qry,AndInfo info,int logicGroupIdx){
    return set(qry,info.getExpression1(),info.getOperator(),info.getExpression2(),info.getLogic(), logicGroupIdx);
  }
  
  //===========set the composite query condition at the given index
  boolean set(JetUQuery qry,String expr1,String operator,String expr2,String logic, int logicGroupIdx){
    boolean isSucess=false;
    if (qry != null){
      RptPsqlQuery prq=qry.getPsqlQuery();
      if (prq.vSCGrps==null){
        prq.vSCGrps=new Vector();
        prq.vSCGrps.addElement(new Vector());
      }else if (prq.vSCGrps.size()==0){
        prq.vSCGrps.addElement(new Vector());
      }
      Vector vec = null;
      if (prq.vSCGrps.size()>0)
        vec = (Vector)prq.vSCGrps.elementAt(0);//暂时放该逻辑组
      else{
        vec = new Vector();
        prq.vSCGrps.addElement(vec);
      }

      if (logicGroupIdx >= 0 ){
        if (logicGroupIdx < vec.size())
          vec.setElementAt(new String[]{expr1, operator, expr2, logic}, logicGroupIdx);
        else
          vec.addElement(new String[]{expr1, operator, expr2, logic});

        prq.setResolved(false);
        prq.resolveAll(qry.getDatabase().getUniverse());
        isSucess=true;
      }else{
        setError("set(\""+logic+"\",\""+expr1+"\",\""+operator+"\",\""+expr2+"\"):void qryName.");
      }
    }else{
      setError("set(\""+logic+"\",\""+expr1+"\",\""+operator+"\",\""+expr2+"\"):void qryName.");
    }
    return isSucess;
  }
  
  //===========set the first composite query QBE parameter
  boolean set(JetUQuery qry, String tblName,String colName,String expr,int condition_idx){
    boolean isSucess=false;
    if (qry != null){
      if(tblName != null && colName != null){
        RptPsqlQuery prq=qry.getPsqlQuery();
        Vector selCols=prq.getSelColsVector();
        PsqlSelColumn col=null;
        for (int i=selCols.size()-1;i>=0;i--){
          col=(PsqlSelColumn)selCols.elementAt(i);
          if (col.isCompCol() && ((PsqlColumn)col).getName().equals(colName)){
            if (condition_idx >= 0 && condition_idx < col.getConditionsVector().size()){
              col.vConditions.setElementAt(expr, condition_idx);
              return true;
            }
            col.vConditions.addElement(expr);//comp. cols. don't have the notion of table
            isSucess=true;
            continue;
          }
          if (!col.isCompCol() && col.getTableName().equals(tblName) && ((PsqlColumn)col).getName().equals(colName)){
            if (condition_idx >= 0 && condition_idx < col.getConditionsVector().size()){
              col.vConditions.setElementAt(expr, condition_idx);
              return true;
            }
            col.vConditions.addElement(expr);

            prq.setResolved(false);
            prq.resolveAll(qry.getDatabase().getUniverse());
            isSucess=true;
          }
        }
      }else{
        setError("set(\""+tblName+"\",\""+colName+"\",\""+expr+"\",\""+condition_idx+"\"):void QBE info.");
      }
    }else{
      setError("set(\""+tblName+"\",\""+colName+"\",\""+expr+"\",\""+condition_idx+"\"):void query Name.");
    }
    return isSucess;
  }
  
  //===========set parameter info
  public boolean set(String expr,ParameterInfo info){ 
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetObject p = getObj(expr);
    boolean isSucess=false;
    if (p != null){
      isSucess=set(p,(ParameterInfo)info);
    }else{
      setError("set parameter info error: illegal handle "+expr);
    }
    return isSucess;
  }

  /**
   * Rebuilds the parameter from info only when checkParam accepts it; otherwise checkParam's
   * message stands and nothing changes. The resource name follows info's name unless another
   * mapping name in the data source already uses it, and a name equal to the current one ignoring
   * case is always accepted. Exactly two limits are copied, so info.limits must hold at least two
   * entries.
   */
  boolean set(JetObject p,ParameterInfo info){
    boolean isSucess=false;
    if (p != null && p instanceof JetUParameter){
      Vector dv=new Vector();
      Vector lv=new Vector();
      for(int ii=0;ii<info.valueLength;ii++)
        dv.add(info.defaultValues[ii]);
      for(int ij=0;ij<2;ij++)
        lv.add(info.limits[ij]);

      ParamDesc paramDesc=new ParamDesc(info.getName(),info.getType(),info.getPrompt(),lv,dv,info.getFormat(),1,info.getIndex());

      if(checkParam(info)){
        ((JetUParameter)p).setParameter(paramDesc);
        if (!((JetUParameter)p).getDatabase().IsMappingNameExist(info.getName())
            || ((JetUParameter)p).getResourceName().equalsIgnoreCase(info.getName()))
          ((JetUParameter)p).setResourceName(info.getName());
        ((JetUParameter)p).InitAfterCreate();
        isSucess = true;
      }
    }
    return isSucess;
  }
  
  //===========set summary info
  public boolean set(String expr,SummaryInfo info){
    clearMsg();
    JetObject obj=getObj(expr);
    if (obj != null){
      return set(obj,info, universe);
    }else{
      setError("set("+expr+", \"SummaryInfo\")illegal handle: "+expr);
      return false;
    }
  }
  
  /**
   * Checks the sum-on field, group-by field, function and name in turn, collecting each problem on
   * its own line. The sum-on field must be a known mapping name, a non-empty group-by must be one
   * too, the function must be non-empty, and the name must be non-empty and not used by another
   * object. Each setter runs only while no earlier check has failed, so a later failure can leave
   * earlier fields already changed.
   */
  boolean set(JetObject obj, SummaryInfo info, JetUUniverse universe){
    boolean isSucess=false;
    JetUUniverse.setUniverse(universe);
    if(obj instanceof JetUSummary){
      StringBuffer errorStr=new StringBuffer(64);
      isSucess=true;
      JetUSummary summ=(JetUSummary)obj;
      // Summaries are reached through the JetUFormula type, as this cast shows, to get their data
      // source.
      JetUDatabase database=((JetUFormula)summ).getDatabase();
      String fld=info.getField();
      if (fld==null || fld.length()==0 || !database.IsMappingNameExist(fld)){
        isSucess=false;
        errorStr.append( "\nset summary info error: illegal \"Sum On\" field name "+fld );
      }else{
        summ.setFieldName(fld);
      }
      String grp=info.getGroupBy();
      if (grp!=null && grp.length()>0 && !database.IsMappingNameExist(grp)){
        isSucess=false;
        errorStr.append( "\nset summary info error: illegal \"GroupBy\" field name "+grp );
      }else if(isSucess){
        summ.setGroupByFld(grp);
      }
      String function=info.getFunction();
      if (function==null || function.length()==0 ){
        isSucess=false;
        errorStr.append( "\nset summary info error: illegal \"Function\" name "+function );
      }else if(isSucess) {
        summ.setFunction(function);
      }
      String name=info.getName();
      // Example: renaming summary Sum1 to sum1 passes, because the mapping name that exists is its
      // own, ignoring case. Renaming it to an existing field's name fails.
      if (name==null || name.length()==0 || (database.IsMappingNameExist(name) && ! name.equalsIgnoreCase(((JetUDBTreeNode)summ).getResourceName()))){
        isSucess=false;
        errorStr.append( "\nset summary info error: illegal summary name "+name );
      }else if(isSucess){
        ((JetUFormula)summ).setResourceName(name);
      }
      // A parse failure after the changes still returns true, with only the message to show it.
      if(isSucess){
        ((JetUDBTreeNode)summ).desc.set(info.getDescription());
        database.setFormulaModified(true);
        try{
          database.parseSummary((JetUSummary)summ);
        }catch(ParseFormulaFailedException e){
          setError(e.getMessage());
        }
      }else{
        setError(errorStr.toString());
      }
    }else{
      setError("set summary info error: illegal handle: "+obj.getQualifyName()+", this object is not a summary");
    }
    
    return isSucess;
  }

  //===========set formula's expression info
  public boolean set(String expr, FormulaInfo info){
    clearMsg();
    JetObject obj = getObj(expr);
    int j = 1;
    return set(obj,info, universe);
  }

  /**
   * The whole data source is reparsed after the change. A parse error is recorded, but the new
   * expression stays and true is returned.
   */
  boolean set(JetObject obj, FormulaInfo info, JetUUniverse universe){
    boolean isSuccess = false;
    if(obj != null && obj instanceof JetUFormula && !(obj instanceof JetUSummary)) {
      JetUUniverse.setUniverse(universe);
      JetUDatabase db = ((JetUFormula)obj).getDatabase();
      ((JetUFormula)obj).setExpression(info.getExpression());
      isSuccess = true;
      try{
        db.parseFormulas(true, true);
      }catch(ParseFormulaFailedException e){
        setErrorException(e);
      }
    }
    return isSuccess;
  }

  /**
   * True only if a class named className loads, is created by its no-arg constructor, and is a
   * JRResultSet or JRUserDataSource. Creating it runs that constructor. Any exception gives false.
   */
  boolean isUDSClass(String className){
    boolean r = false;
    JetUUniverse.setUniverse(universe);
    try{
      Object obj = Class.forName(className).newInstance();
      if (obj instanceof JRResultSet){
        r = true;
      }else if (obj instanceof JRUserDataSource){
        r = true;
      }
    }catch (Exception e) {
      r = false;
    }
    return r;
  }

  /**
   * Returns the first prefix plus N, counting from 1, not yet used as a formula name in that
   * database. With Formula1 and Formula2 taken, prefix "Formula" gives Formula3.
   */
  private String nextFormulaName(JetUUniverse universe, String dsName, String prefix){
    JetUUniverse.setUniverse(universe);
    int i = 1;
    while(universe.getDatabase(dsName).getFormulaByResourceName(prefix + i) != null){
      i ++;
    }
    return prefix + i;
  }
  

  /**
   * Same scheme for query names, tested with getQueriableByResourceName against dsName.
   */
  private String nextQueryName(String dsName, String prefix){
    JetUUniverse.setUniverse(universe);
    int i = 1;
    while(universe.getQueriableByResourceName(dsName, prefix + i) != null){
      i ++;
    }
    return prefix + i;
  }

  /**
   * Looks up a resource by mapping name in the default data source and lists the summary functions
   * allowed for its SQL type. An unknown name gives an empty array.
   */
  public String[] getFunctions(String colName){
    JetUUniverse.setUniverse(universe);
    JetUResourceEntity col =  universe.getDatabase().getResourceByName(colName);
    if(col == null || !(col instanceof JetUResourceEntity)){
      return new String[0];
    }else{
      return getFunctions(col.getColDesc().getSqlType());
    }
  }

  public String[] getFunctions(String dbPath, String colName){
    JetUUniverse.setUniverse(universe);
    JetUDatabase database = findDataSource(dbPath, universe);
    JetUResourceEntity col = null;
    if(database != null){
    col =  database.getResourceByName(colName);
    }
    if(col == null || !(col instanceof JetUResourceEntity) || col.getColDesc()==null){
      return new String[0];
    }else{
      return getFunctions(col.getColDesc().getSqlType());
    }
  }

  /**
   * Asks SumaryFuncs.justify about each function keyword and returns display names in a fixed
   * order, with COUNT allowing both Count and DistinctCount. The names are the same ones
   * mapFunction produces, so a result can be given to addSummary as a function name.
   */
  public String[] getFunctions(int type){
    Vector v = new Vector();
    if(SumaryFuncs.justify("COUNT", type)) {
      v.add("Count");
      v.add("DistinctCount");
    }
    if(SumaryFuncs.justify("SUM", type)){
      v.add("Sum");
    }
    if(SumaryFuncs.justify("AVERAGE", type)){
      v.add("Average");
    }
    if(SumaryFuncs.justify("MAXIMUM", type)){
      v.add("Maximum");
    }
    if(SumaryFuncs.justify("MINIMUM", type)){
      v.add("Minimum");
    }
    if(SumaryFuncs.justify("POPULATIONSTDDEV", type)){
      v.add("PopulationStdDev");
    }
    if(SumaryFuncs.justify("POPULATIONVARIANCE", type)){
      v.add("PopulationVariance");
    }
    if(SumaryFuncs.justify("STDDEV", type)){
      v.add("StdDev");
    }
    if(SumaryFuncs.justify("VARIANCE", type)){
      v.add("Variance");
    }

    String[] cols = new String[v.size()];

    v.copyInto(cols);
    return cols;
  }

  /**
   * Walks a container's children depth first, from the last child to the first, and registers each
   * one as prefix + "." + instance name, so handles are dotted paths from the root. Example: root
   * handle U, a child D and D's child Q give U.D and U.D.Q. The computed-column fields of a query
   * are also registered under that query's handle, by way of queryByResourceName.
   */
  protected void createHandles(JetContainable container, String prefix){
    Vector children=container.getChildren();
    String path=prefix+'.';
    // the container being entered is a query: its computed-column fields get handles too
    if (queryByResourceName){
      Vector fields=((JetUQuery)container).getFields();
      for (int i=fields.size()-1;i>=0;i--){
        JetObject obj=(JetObject)fields.elementAt(i);
        if (obj instanceof JetUCompColQueryField){
          String handle=path+obj.getInstName();
          handles.put(handle, obj);
        }
      }
      queryByResourceName=false;
    }
    for (int i=children.size()-1;i>=0;i--){
      JetObject obj=(JetObject)children.elementAt(i);
      String handle=path+obj.getInstName();
      handles.put(handle, obj);
      if (obj instanceof JetContainable){
        if (obj instanceof JetUQuery){
          queryByResourceName=true;
        }
        createHandles((JetContainable)obj, handle);
      }
    }
  }

  // type code of a catalog object, -1 if unknown
  int getClassType(JetObject obj){
    if (obj != null){
      if (obj instanceof JetUUniverse)
        return 0;
      if (obj instanceof JetUConnection)
        return 1;
      if (obj instanceof JetUQuery)
        return 5;
      if (obj instanceof JetUProcedure)
        return 6;
      if (obj instanceof JetUUserDataSource)
        return 8;
      if (obj instanceof JetUFileQuery)
        return 7;
      if (obj instanceof JetUSummary)
        return 10;
      if (obj instanceof JetUFormula)
        return 9;
      if (obj instanceof JetUParameter)
        return 11;
      if (obj instanceof JetUWherePortion)
        return 12;
      if (obj instanceof JetUView)
        return 3;
      if (obj instanceof JetUTable)
        return 2;
      if (obj instanceof JetUFileQueryField || obj instanceof JetUProcField
          || obj instanceof JetUQueryField || obj instanceof JetUUDSField || obj instanceof JetUField)
        return 4;
      if (obj instanceof JetUHierDataSource)
        return 16;
      if (obj instanceof JetUDatabase)
        return 15;
    }
    return -1;
  }

  /**
   * Names of the queries unioned into a query of the default data source, in stored order. An
   * unknown query gives an empty array and an error.
   */
  public String[] getUnionQueries(String qryName){
    clearMsg();
    JetUQuery qry=universe.getDatabase().GetQueryByResourceName(qryName);
    if (qry == null)
      setError("getUnionQueries("+qryName+"): invalid query name");
    return getUnionQueryNames(qry);
  }
  
  public String[] getUnionQueries(String db, String qryName){
    clearMsg();
    JetUQuery qry=null;
    JetUDatabase database=findDataSource(db,universe);
    if (database != null){
      qry=database.GetQueryByResourceName(qryName);
    }
    if (qry == null)
      setError("getUnionQueries("+qryName+"): invalid query name");
    return getUnionQueryNames(qry);
  }
  
  String[] getUnionQueryNames(JetUQuery qry){
    if (qry != null){
      Vector vUnion=((PsqlQuery)qry.getPsqlQuery()).getUnionVector();
      String[] unions=new String[vUnion.size()];
      for (int i=0;i<vUnion.size();i++)
        unions[i]=((PsqlUnion)vUnion.elementAt(i)).getUnionQuery();
      return unions;
    }else{
      return new String[0];
    }
  }

  /**
   * Same, but keeps only the unions whose UNION ALL flag equals unionAll.
   */
  public String[] getUnionQueries(String qryName, boolean unionAll){
    clearMsg();
    JetUQuery qry=universe.getDatabase().GetQueryByResourceName(qryName);
    if (qry == null)
      setError("getUnionQueries("+qryName+","+unionAll+"): invalid query name");
    return getUnionQueryNamesByStatus(qry, unionAll);
  }

  public String[] getUnionQueries(String db, String qryName, boolean unionAll){
    clearMsg();
    JetUDatabase database=findDataSource(db,universe);
    JetUQuery qry=null;
    if (database != null){
      qry=database.GetQueryByResourceName(qryName);
    }
    if (qry == null)
      setError("getUnionQueries("+qryName+","+unionAll+"): invalid query name");
    return getUnionQueryNamesByStatus(qry, unionAll);
  }

  /**
   * Entries are removed from a copy of the vector getUnionVector returns, so the unions that
   * set(...) appends stay in the query, before names are copied out.
   */
  String[] getUnionQueryNamesByStatus(JetUQuery qry, boolean unionAll){
    if (qry != null){
      Vector vUnion=(Vector)((PsqlQuery)qry.getPsqlQuery()).getUnionVector().clone();
      // drop the unions whose UNION ALL status differs from the requested one
      for (int i=vUnion.size()-1;i>=0;i--){
        // XOR is true when the two flags differ. For example, asking for unionAll true drops every
        // plain UNION entry.
        if (((PsqlUnion)vUnion.elementAt(i)).isUnionAll() ^ unionAll)
          vUnion.removeElementAt(i);
      }
      String[] unions=new String[vUnion.size()];
      for (int i=vUnion.size()-1;i>=0;i--)
        unions[i]=((PsqlUnion)vUnion.elementAt(i)).getUnionQuery();
      return unions;
    }else{
      return new String[0];
    }
  }

  /**
   * get all udb queries
   */
   public String[] getQueries(){
    // Collects the resource names of the JetUQuery objects among all the universe's queriables.
    // Because the scan runs from the end, the array is in reverse queriable order. Other queriable
    // kinds are skipped, and the array is trimmed to the number found.
    clearMsg();
    JetUUniverse.setUniverse(universe);
    String[] qrys=null;
    int counter=0;
    if (universe != null){
      Vector q=universe.getQueriables();
      qrys=new String[q.size()];
      int size=q.size();
      for (int i=size-1;i>=0;i--){
        if(!(q.elementAt(i) instanceof JetUQuery)){
           continue;
        }
        qrys[counter++]=((JetUQuery)q.elementAt(i)).getResourceName();
      }
    }else{
      qrys=new String[0];
    }
    if(counter < qrys.length){
      String[] withoutNull=new String[counter];
      System.arraycopy(qrys,0,withoutNull,0,counter);
      qrys=withoutNull;
    }
    return qrys;
   }
   
   
 /**
  * get the queries which belongs to db dbName
  */
   public String[] getQueries(String dbName){
     // Here the order is the data source's own query order, and an unknown data source gives an
     // empty array.
     clearMsg();
     JetUUniverse.setUniverse(universe);
     JetUDatabase db=findDataSource(dbName,universe);
     Vector v=new Vector();
     if (db != null){
       v=db.getQueries();
     }
     String[] qrys=new String[v.size()];
     for (int i=qrys.length-1;i>=0;i--)
       qrys[i]=((JetUQuery)v.elementAt(i)).getResourceName();
     return qrys;
   }
   
   /**
    * Adds a QBE condition to a query in a named data source. A missing query gives the "void query
    * Name" error.
    */
   public boolean setQBE(String dbName,String qryName,String tblName,String colName,String cnd){
     clearMsg();
     JetUUniverse.setUniverse(universe);
     JetUDatabase db=findDataSource(dbName,universe);
     JetUQuery qry=null;
     if (db != null){
       qry=db.GetQueryByResourceName(qryName);
     }
     return set(qry,tblName,colName,cnd);
   }

	public boolean isDistinctQuery(String dbname, String queryname)
	{
		clearMsg();
		// universe.setUniverse(universe) calls the static method through the field, the same as
		// JetUUniverse.setUniverse(universe).
		universe.setUniverse(universe);
		JetUDatabase jetudb = findDataSource(dbname, universe);
		JetUQuery jetuqry = null;
		if (jetudb != null)
		{
			jetuqry = jetudb.GetQueryByResourceName(queryname);
			if (jetuqry == null)
			{
				setError("isDistinctQuery(\"" + dbname + "\",\"" + queryname + "\"):void query name.");
				return false;
			} else
			{
				PsqlQuery psqlqry = (PsqlQuery) jetuqry.getPsqlQuery();
				return psqlqry.isDistinct();
			}
		} else
		{
			setError("setDistinctQuery(\"" + dbname + "\",\"" + queryname + "\"):void datasource name.");
			return false;
		}

	}

	void collectMatchingParams(Vector params, String[] some_params, String sql)
	{
		String param = null;
		int start = (sql == null ? -1 : sql.indexOf('@'));
		while (start != -1)
		{
			String sql2 = sql.substring(start);
			//extract parameter in SQL command
			int end = sql2.indexOf(" ");
			if (end != -1)
				param = sql2.substring(0, end);
			else
				param = sql2;
			//check if need to create parameter

			for (int j = 0; j < some_params.length; j++)
			{
				if (param.equalsIgnoreCase('@' + some_params[j]))
				{
					if (params.indexOf(param) == -1)
						params.addElement('@' + some_params[j]);
					break;
				}
			}
			if (end == -1)
				return;
			sql = sql2.substring(end);
			start = sql.indexOf('@');
			if (start != -1)
			{
				sql = sql.substring(start);
				start = sql.indexOf('@');
			}
		}
	}

/** Access to the new generated default report name.
 *  @return the auto generated name.
 */
	public String getNewReportName()
	{
		// Pre-increments the counter, so after raiseReportNameCounter found Report12.cls the first
		// name is report13. The prefix here is lowercase, while the directory scan matches
		// "Report" ignoring case.
		int cnt_db = ++reportNameCounter;
		return "report" + String.valueOf(cnt_db);
	}

	// Returns the parameter name that follows '@' or ':', or null if there is none.
	String extractTokenAfterMarker(String sql)
	{
		int start = sql.indexOf('@');
		if (start == -1)
			start = sql.indexOf(':');
		// '@' is searched first, so ':' is used only when the text contains no '@'. A quoted name
		// runs to the last double quote in the rest of the text; otherwise the name stops at the
		// first space or ')'. Examples: "x = @p1)" gives "p1", and ":\"a b\" y" gives "a b".
		if (start != -1)
		{
			String param = null;
			String continueSign = " )";
			sql = sql.substring(start + 1);
			if (sql.charAt(0) == '\"')
			{
				start = sql.lastIndexOf('\"');
				if (start > 0)
					param = sql.substring(1, start);
				else
					param = sql;
				return param;
			}

			int i = 0;
			while (continueSign.indexOf(sql.charAt(i)) == -1)
			{
				i++;
				if (i >= sql.length())
				{
					break;
				}
			}
			if (i < sql.length())
				param = sql.substring(0, i);
			else
				param = sql;

			return param;
		}
		return null;
	}

	/** Delete one single condition from the Query.
	*  @param dbname the datasource name
	*  @param queryname the Query name
	*  @param fldName field name
	*  @param boolOp bool direction: AND or OR
	*  @param addOp - the operator : >,<,=,<>,<=,>= etc
	*  @param fldRight right operand in the condition
	*  @return the success (true) or failed (false) deletion.
	*/
	public boolean deleteCondition(String dbname, String queryname, String fldName,
			String boolOp, String addOp, String fldRight)
	{

		// Returns false with no message of its own when the data source or query is missing.
		clearMsg();
		universe.setUniverse(universe);
		JetUDatabase jetudb = findDataSource(dbname, universe);
		JetUQuery jetuqry = null;
		if (jetudb != null)
		{
			jetuqry = jetudb.GetQueryByResourceName(queryname);
		}
		if (jetuqry == null)
		{

			return false;
		} else
		{

			// The five-string delete compares the four strings by position with the four entries
			// of each row in condition group 0, a null entry matching anything. The first row that
			// matches is removed.
			return delete(jetuqry, fldName, boolOp, addOp, fldRight);
		}

	}

	/** Reads all the columns for the indicated procedure resource name in the default database.
	 *  @param procedureNameOrResourceName the stored procedure resource name
	 *  @return the column names, or an empty array if the procedure is not found.
	 */
	public String[] getProcColumnsMap(String procedureNameOrResourceName)
	{

		// Resource names of a procedure's fields on the default connection, with the procedure
		// looked up by resource name. The result is empty when the connection or the procedure is
		// missing.
		clearMsg();
		universe.setUniverse(universe);
		String procColumnNames[];
		JetUConnection connection = universe.getDatabase().getConnection();
		if (connection != null)
		{
			JetUProcedure procedure = connection.getProcedureByResourceName(procedureNameOrResourceName);
			if (procedure != null)
			{
				Vector columns = procedure.getFields();
				procColumnNames = new String[columns.size()];
				for (int i = 0; i < columns.size(); i++)
				{
					procColumnNames[i] = ((JetUProcField) columns.elementAt(i)).getResourceName();
				}
				return procColumnNames;
			}
		}
		procColumnNames = new String[0];

		return procColumnNames;
	}

	/** Reads all the columns for the indicated procedure resource name within a specified
	*   database name. The database name is the resourceName for a specific data source.
	*  @param dbName the db name
	 * @param procedureNameOrResourceName the stored procedure resource name
	 * @return the column names, or an empty array if the procedure is not found.
	 */
	public String[] getProcColumnsMap(String dbName, String procedureNameOrResourceName)
	{
		// Same as above for a named data source; an unknown name records findDataSource's error.
		clearMsg();
		universe.setUniverse(universe);
		JetUDatabase db = (JetUDatabase) findDataSource(dbName, universe);
		JetUConnection connection = null;
		if (db != null)
			connection = db.getConnection();
		if (connection != null)
		{
			String[] procColumnNames;
			JetUProcedure procedure = (JetUProcedure) connection.getProcedureByResourceName(procedureNameOrResourceName);
			if (procedure != null)
			{
				Vector columns = procedure.getFields();
				procColumnNames = new String[columns.size()];
				for (int i = 0; i < columns.size(); i++)
				{
					procColumnNames[i] = ((JetUProcField) columns.elementAt(i)).getResourceName();
				}
				return procColumnNames;
			}
		}
		return new String[0];
	}

	/**Reads all the field names of the indicated stored procedure.
	 * @param dbname	the dbname
	 * @param name		the stored procedure name
	 * @param keepResourceName 	true to match the resource name, otherwise the real procedure name
	 */
	public String[] getSPFieldsMap(String dbname, String name, boolean keepResourceName)
	{

		// Scans the data source's procedures from the last one. Returns the field resource names
		// of the first procedure whose resource name, or with keepResourceName false its procedure
		// name, equals name ignoring case.
		universe.setUniverse(universe);
		Vector sps = getProcedures(dbname);
		for (int i = sps.size(); --i >= 0; )
		{
			String pn = keepResourceName ?
					((JetUProcedure) sps.elementAt(i)).getResourceName()
					: ((JetUProcedure) sps.elementAt(i)).getProcedureName();
			if (pn.equalsIgnoreCase(name))
			{
				Vector fields = ((JetUProcedure) sps.elementAt(i)).getFields();
				String[] fieldName = new String[fields.size()];
				for (int f = 0; f < fields.size(); f++)
				{
					fieldName[f] = ((JetUProcField) fields.elementAt(f)).getResourceName();
				}
				return fieldName;
			}
		}
		return new String[0];
	}

	/** Set Modified flag.
	 */
	public void setModified(boolean modified)
	{
		universe.setUniverse(universe);
		universe.setModified(modified);
	}

	/**
	* Builds the QBE infos of the given query.
	*/
	public QBEInfo[] getQBEInfos(String queryName)
	{
		// Wraps the rows from getQBEInfo. A missing query gives an empty array, because
		// buildQBEInfoArray then returns an empty matrix.
		String[][] infos = getQBEInfo(queryName);
		return buildQBEInfos(infos);
	}

	public QBEInfo[] getQBEInfos(String dbName, String queryName)
	{
		String[][] infos = getQBEInfo(dbName, queryName);
		return buildQBEInfos(infos);
	}

	public AndInfo[] getAndInfos(String queryName)
	{
		// getAndConditions reports a missing query, or one without conditions, with an error and
		// an empty matrix, which gives an empty array here.
		String[][] infos = getAndConditions(queryName);
		return toAndInfos(infos);
	}

	public AndInfo[] getAndInfos(String dbName, String queryName)
	{
		String[][] infos = getAndConditions(dbName, queryName);
		return toAndInfos(infos);
	}

	/**
	 * Field names of a file query on the default connection, found by resource name. The result is
	 * empty when there is no connection or no such file query.
	 */
	public String[] getSQLColumns(String arg0)
	{
		universe.setUniverse(universe);
		JetUConnection connection = universe.getDatabase().getConnection();
		if (connection != null)
		{
			JetUResourceContainer uquery = connection.GetFileQueryByResourceName(arg0);
			if (uquery != null)
			{
				Vector querycolumns = uquery.getChildren();
				String[] fieldsname = new String[querycolumns.size()];
				for (int i = 0; i < querycolumns.size(); i++)
				{
					JetUFileQueryField jetuFileQyFld = (JetUFileQueryField) querycolumns.elementAt(i);
					String fieldname = jetuFileQyFld.getFldName();
					fieldsname[i] = fieldname;
				}
				return fieldsname;
			} else
				return new String[0];

		} else
			return new String[0];

	}

	/**
	 * Same as above for a named data source.
	 */
	public String[] getSQLColumns(String dbname, String arg0)
	{
		universe.setUniverse(universe);
		JetUDatabase udbdrv = findDataSource(dbname, universe);

		JetUConnection connection = null;
		if (udbdrv != null)
		{
			connection = udbdrv.getConnection();
		}
		if (connection != null)
		{

			JetUResourceContainer uquery = connection.GetFileQueryByResourceName(arg0);

			if (uquery != null)
			{
				Vector querycolumns = uquery.getChildren();
				String[] fieldsname = new String[querycolumns.size()];
				for (int i = 0; i < querycolumns.size(); i++)
				{
					JetUFileQueryField jetuFileQyFld = (JetUFileQueryField) querycolumns.elementAt(i);
					String fieldname = jetuFileQyFld.getFldName();
					fieldsname[i] = fieldname;
				}
				return fieldsname;
			} else
				return new String[0];
		} else
			return new String[0];

	}

	/**Reads all the column names of the indicated queryName in the default database.
	 * @param queryName	the indicated query name
	 * @param recursive	true to return all fields of the tables and views used by the query,
	 * 			false to return only the fields selected in the query.
	 * @return	the tables columns associated to the query
	 */
	public QueryTableInfo getColumns(String queryName, boolean recursive)
	{
		// An unknown query gives a new QueryTableInfo(1) and an error that names getMapColumns.
		clearMsg();
		universe.setUniverse(universe);
		QueryTableInfo qti;
		JetUQuery jq = universe.getDatabase().GetQueryByResourceName(queryName);
		if (jq == null)
		{
			setError("getMapColumns(" + queryName + "): void query name. ");
			qti = new QueryTableInfo(1);
		} else
			qti = getQueryTableInfo(jq, recursive);
		return qti;
	}

	/** Reads all the column names of the indicated queryName.
	* @param dbname	the indicated datasource name
	* @param queryName	the indicated query name
	* @param recursive	true to return all fields of the tables and views used by the query,
	* 			false to return only the fields selected in the query.
	* @return	the tables columns associated to the query
	*/
	public QueryTableInfo getColumns(
			String dbname,
			String queryName,
			boolean recursive)
	{
		clearMsg();
		universe.setUniverse(universe);
		JetUDatabase jetudb = findDataSource(dbname, universe);
		JetUQuery jetuqry = null;
		QueryTableInfo qti;
		if (jetudb != null)
		{
			jetuqry = jetudb.GetQueryByResourceName(queryName);
		}
		if (jetuqry == null)
		{
			setError("getMapColumns(" + queryName + "): void query name. ");
			qti = new QueryTableInfo(1);
		} else
			qti = getQueryTableInfo(jetuqry, recursive);
		return qti;
	}

	/**
	 * Groups the query's database fields by table show name, one TableInfo per table in the order
	 * first seen. With recursive false that grouping is returned. With recursive true the result
	 * is built again from every table name seen, in the selected fields and in the query's tables,
	 * listing all fields of each table or view the connection finds by that resource name. Table
	 * names the connection cannot resolve are left out.
	 */
	QueryTableInfo getQueryTableInfo(JetUQuery jetuqry, boolean recursive)
	{
		Vector fieldsVector = jetuqry.getDBFields();
		Vector tableNamesVector = new Vector();
		PsqlQuery psqlQuery = (PsqlQuery) jetuqry.getPsqlQuery();
		Vector tablesVector = psqlQuery.getPsqlTablesVector();

		QueryTableInfo qti = new QueryTableInfo(8);
		String tableshowName = null;
		String fieldName = null;
		int index;
		for (int i = 0; i < fieldsVector.size(); ++i)
		{
			JetUQueryField jetuqryfld;
			jetuqryfld = (JetUQueryField) fieldsVector.elementAt(i);
			if (jetuqryfld instanceof JetUFldQueryField)
			{
				tableshowName = ((JetUFldQueryField) jetuqryfld).getTableShowName();
				fieldName = jetuqryfld.getFldName();
				index = qti.indexOf(tableshowName);
				if (index == -1)	// build a new TableInfo
				{
					TableInfo ti = new TableInfo(tableshowName, 16);
					ti.add(fieldName);
					qti.add(ti);
					tableNamesVector.add(tableshowName);
				} else
					qti.getTableInfo(index).add(fieldName);
			}
		}	// next i

		for (int i = 0; i < tablesVector.size(); i++)
		{
			PsqlTable psqltab = (PsqlTable) tablesVector.elementAt(i);
			tableshowName = psqltab.getShowName(false);
			if (qti.indexOf(tableshowName) == -1)
			{
				TableInfo ti = new TableInfo(tableshowName, 16);
				tableNamesVector.add(tableshowName);
			}
		}

		// Only the recursive path below uses tableNamesVector and the connection.
		if (recursive == false)
			return qti;
		//retrieve view
		QueryTableInfo tempqti = new QueryTableInfo(8);
		JetUConnection jetcn = (JetUConnection) jetuqry.getDatabase().getConnection();
		for (int i = 0; i < tableNamesVector.size(); i++)
		{
			String tname = (String) tableNamesVector.elementAt(i);
			JetUTableView juv = jetcn.GetTableOrViewByResourceName(tname);

			if (juv != null)
			{
				Vector fields = juv.getFields();
				TableInfo ti = new TableInfo(tname, 16);
				for (int j = 0; j < fields.size(); ++j)
				{
					JetUField juf = (JetUField) fields.elementAt(j);
					String fieldname = juf.getFldName();
					ti.add(fieldname);
				}
				tempqti.add(ti);
			}

		}										// next i

		return tempqti;
	}

	// Splits a comma-separated string into its parts.
	private String[] splitByComma(String text)
	{
		// Splits on every comma with no trimming and keeps empty parts: "a,,b" gives {"a", "",
		// "b"} and "a," gives {"a", ""}. The array is sized from a first pass that counts the
		// commas.
		int length = text.length();
		int count = 0;
		for (int i = 0; i < length; i++)
		{
			if (text.charAt(i) == ',')
				count++;

		}
		String[] subInfo = new String[count + 1];
		int j = 0;
		String temp = text;
		while (temp.indexOf(",") != -1)
		{
			subInfo[j] = temp.substring(0, temp.indexOf(","));
			temp = temp.substring(temp.indexOf(",") + 1, temp.length());
			j++;
		}
		subInfo[j] = temp;

		return subInfo;
	}

	/**
	 * Resource names of the default data source's JetUHierDataSource entries.
	 */
	public String[] getHDSs()
	{
		clearMsg();
		universe.setUniverse(universe);
		Vector dss = universe.getDatabase().getHierDataSources();
		String[] result = new String[dss.size()];
		for(int i=result.length;--i>=0;)
			result[i] = ((JetUHierDataSource) dss.elementAt(i)).getResourceName();
		return result;
	}

	public String[] getHDSs(String dbname)
	{
		clearMsg();
		universe.setUniverse(universe);
		JetUDatabase d = findDataSource(dbname, universe);
		Vector dss = new Vector();
		if (d != null)
			dss = d.getHierDataSources();
		String[] result = new String[dss.size()];
		for(int i=result.length;--i>=0;)
			result[i] = ((JetUHierDataSource) dss.elementAt(i)).getResourceName();
		return result;
	}

/**	Access to the new generated default query name.
 *  @return the new auto generated name.
 */
	public String getNewQueryName()
	{
		// First free Query<N> name, counting N from 1, tested with
		// universe.getQueriableByResourceName against an empty data source name.
		return nextQueryName("", "Query");
	}

	/**	Returns a new query name that begins with the given prefix.
	 *  @param prefix queries will be named after this prefix
	 *  @return the new auto generated name.
	 */
	public String getNewQueryName(String prefix)
	{
		return nextQueryName("", prefix);
	}

	/**	Returns a new formula name within the universe.
	 *	@return the new auto generated name.
	 */
	public String getNewFormulaName()
	{
		// First free Formula<N> name in the data source found by an empty name.
		return nextFormulaName(universe, "", "Formula");
	}

	/**	Returns a new formula name within the universe. The formula
	 *  name begins with the given prefix.
	 *	@param prefix formulas will be named after this prefix
	 *	@return the new auto generated name.
	 */
	public String getNewFormulaName(String prefix)
	{
		return nextFormulaName(universe, "", prefix);
	}

	/**
	 * Exact, case-sensitive match of a formula resource name in the named data source. buildQuery
	 * uses it to accept the formula names it is given.
	 */
	protected boolean checkFmlName(String dbn, String fml_resourceName)
	{
		universe.setUniverse(universe);
		Vector fmls = universe.getFormulasInDatabase(dbn);
		if (fmls == null || fml_resourceName == null)
			return false;
		for (int i = fmls.size(); --i >= 0; )
		{
			String rn = ((JetUFormula) fmls.elementAt(i)).getResourceName();
			if (rn.equals(fml_resourceName))
				return true;
		}
		return false;
	}

	/**
	 * Returns dsName itself when a database with that resource name exists, ignoring case;
	 * otherwise it returns the marker string "NULL", which updateUDS and getDSNamewithConnection
	 * test for. The argument's own spelling is returned, not the stored one.
	 */
	private String findDataSourceName(String dsName)
	{
		String param2 = "NULL";
		Vector alldb = universe.getAllDatabases();
		JetUDatabase db;
		for (int i = 0; i < alldb.size(); i++)
		{
			db = (JetUDatabase) alldb.elementAt(i);
			if (db != null && db.getResourceName().equalsIgnoreCase(dsName))
			{
				param2 = dsName;
				break;
			}
		}
		return param2;
	}

	/**
	 * Registers an SQL file as a file query on a named data source's connection and returns its
	 * handle. Opening and closing the file first turns a missing or unreadable path into its own
	 * message.
	 */
	public String insertSql(String dbName, String sql_CN, String sql_path)
	{
		clearMsg();
		universe.setUniverse(universe);
		try
		{
			FileReader fr = new FileReader(sql_path);
			fr.close();
		} catch (FileNotFoundException e)
		{
			setError("insert(\"" + sql_CN + "\",\"" + sql_path + "\"):File " + sql_path + " cannot be found. Please verify the path and name");
			return null;
		} catch (IOException ie)
		{
			setError("insert(\"" + sql_CN + "\",\"" + sql_path + "\"):File " + sql_path + " cannot be load.");
			return null;
		}
		try
		{
			// The file query is created before the connection check, so a bad file is reported
			// through BadFileQueryException even when there is no connection.
			FileQuery fq = FileQuery.createFileQuery(sql_path, universe, dbName);
			JetUJDBCConnection con = getJDBCConnection(dbName);
			if (con == null)
			{
				setError("insert(\"" + sql_CN + "\",\"" + sql_path + "\"):there is not connection in current universe. Please insert a connection first.");
				return null;
			}
			JetObject jo = (JetObject) con.addFileQuery(sql_CN, fq);

			if (jo != null)
			{
				String key = jo.getQualifyName();
				handles.put(key, jo);
				return key;
			} else
			{
				setError("insert(\"" + sql_CN + "\",\"" + sql_path + "\"):can not insert this SQL file into connection.");
				return null;
			}
		} catch (BadFileQueryException be)
		{
			String causedby = be.getMessage();
			setError("insert SQL file failed: " + causedby);
			return null;
		}

	}

	/**	Sets one condition of the query.
	 *  @param dbName	the indicated datasource name
	 *  @param qryName the Query name
	 *  @param fldName field name
	 *  @param boolOp bool direction: AND or OR
	 *  @param addOp - the operator : >,<,=,<>,<=,>= etc
	 *  @param fldRight right operand
	 *  @return true is success, otherwise false.
	 */
	public boolean setCondition(
			String dbName,
			String qryName,
			String fldName,
			String boolOp,
			String addOp,
			String fldRight)
	{
		// Appends fldName, boolOp, addOp and fldRight, in that order, as one row of condition
		// group 0. A missing data source or query gives false without a message of its own.
		clearMsg();
		universe.setUniverse(universe);
		JetUDatabase jetudb = findDataSource(dbName, universe);
		JetUQuery jetuqry = null;
		if (jetudb != null)
		{
			jetuqry = jetudb.GetQueryByResourceName(qryName);
		}
		if (jetuqry == null)
		{
			return false;
		} else
		{

			return set(jetuqry, fldName, boolOp, addOp, fldRight);
		}
	}

	/**
	 * A null or empty name means the default data source. An unknown name gives null without a
	 * message. The cast requires the connection to be a JetUJDBCConnection.
	 */
	private JetUJDBCConnection getJDBCConnection(String param1)
	{
		universe.setUniverse(universe);
		JetUJDBCConnection param2 = null;
		if (param1 != null && param1.length() > 0)
		{
			JetUDatabase db = (JetUDatabase) universe.getDatabase(param1);
			if (db != null)
				param2 = (JetUJDBCConnection) db.getConnection();
		} else
		{
			param2 = (JetUJDBCConnection) universe.getDatabase().getConnection();
		}
		return param2;
	}

	/**
	 * Finds the data source whose connection URL equals "jdbc:odbc:" plus the argument, ignoring
	 * case, and returns its resource name. Failing that, findDataSourceName is tried, so a data
	 * source named like the argument also matches; "NULL" means neither did. Example: the argument
	 * sales matches the URL jdbc:odbc:SALES.
	 */
	public String getDSNamewithConnection(String param1)
	{
		String param2 = "NULL";
		Vector alldb = universe.getAllDatabases();
		String name = "jdbc:odbc:" + param1;
		JetUDatabase db;
		JetUConnection con;
		for (int i = 0; i < alldb.size(); i++)
		{
			db = (JetUDatabase) alldb.elementAt(i);
			con = db.getConnection();
			if (con != null && ((JetUJDBCConnection) con).getURL().equalsIgnoreCase(name))
			{
				param2 = ((JetUDatabase) db).getResourceName();
				break;
			}
		}
		if (param2.equals("NULL"))
			param2 = findDataSourceName(param1);
		return param2;
	}

	public boolean isModified()
	{
		universe.setUniverse(universe);
		return universe.IsModified();
	}

	/**
	 * Turns each procedure parameter into a catalog parameter of the procedure's data source. The
	 * prompt comes from the CAT_PROCEDURE_PARAMETER_1 message with the index, procedure name and
	 * SQL type name. checkParameter failures are ignored, so the parameter is added even when its
	 * value fails the check.
	 */
	void addProcedureParameters(JetUProcedure proc)
	{
		universe.setUniverse(universe);
		Vector v = proc.getParameters();
		String dbResourceName, value, message, mapSQLTypeName;
		JetUParameter temp;
		for (int i = 0, size = v.size(); i < size; i++)
		{
			JetUProcParameter param = (JetUProcParameter) v.elementAt(i);
			dbResourceName = param.getResourceName();
			// A name that IsMappingNameOK rejects gets the procedure's resource name and an
			// underscore in front, so parameter id of procedure P becomes P_id. The buffer passed
			// to IsMappingNameOK is thrown away.
			if (!proc.getDatabase().IsMappingNameOK(dbResourceName, new StringBuffer()))
				dbResourceName = proc.getResourceName() + "_" + dbResourceName;
			mapSQLTypeName = MappingSQLType.mapSQLTypeToString(param.getSQLType());
			message = JResource.getMessage("CAT_PROCEDURE_PARAMETER_1", new String[]{String.valueOf(param.getIndex()), param.getProcedureName(), param.getSQLTypeName()});
			value = param.getValue();
			temp = new JetUParameter(dbResourceName, "", message, mapSQLTypeName, value);
			try
			{
				temp.checkParameter(Locale.getDefault());
			} catch (InvalidParameterException e)
			{
			}
			proc.getDatabase().addParameter(temp);
		}

	}

	/**Get all the information of a formula within the universe.
	 *  @param	queryID qualified name of formula
	 *  @return	Formula information in FormulaInfo, or null if the object is not a formula.
	 * @see FormulaInfo
	 */
	public FormulaInfo getFormulaInfo(String queryID)
	{
		// Converts the object behind a handle into a FormulaInfo. The result is null for an
		// unknown handle, a summary, or anything else that is not a formula.
		clearMsg();
		universe.setUniverse(universe);
		return toFormulaInfo(getObj(queryID));
	}

	/**
	 * Summaries are refused explicitly, because they pass the JetUFormula test too.
	 */
	FormulaInfo toFormulaInfo(JetObject jo)
	{
		if (jo == null || !(jo instanceof JetUFormula) || (jo instanceof JetUSummary))
		{
			return null;
		}
		JetUFormula f = (JetUFormula) jo;
		String name = ((JetUDBTreeNode) f).name.get();
		String desc = ((JetUDBTreeNode) f).desc.get();
		String exp = f.expr.get();
		return new FormulaInfo(name, desc, exp);

	}

	/**
	 * Wrap info with JoinInfo object
	 */
	JoinInfo[] buildJoinInfos(String[][] infos)
	{
		// Rows come from toJoinArray: from table, from column, to table, to column, operator,
		// SQL92 flag text and outer join type. They go to JoinInfo in the order from table, from
		// column, operator, to table, to column, flag, type. A type that does not parse as an
		// integer becomes 0, and the flag is true only for "true", ignoring case.
		JoinInfo[] array = null;
		int o = 0;
		if(infos != null)
			array = new JoinInfo[infos.length];
		else
			return new JoinInfo[0];
		for (int i = 0; i < array.length; i++)
		{
			String[] temp = infos[i];
			try{o = Integer.parseInt(temp[6]);} catch(NumberFormatException ex){o = 0;}
			array[i] = new JoinInfo(temp[0], temp[1], temp[4], temp[2], temp[3], temp[5].equalsIgnoreCase("true"), o);
		}
		return array;
	}

	/**
	 * details refer to the method getQBEInfo(String,String)
	 *
	 */
	public String[][] getQBEInfo(String QueryName)
	{
		universe.setUniverse(universe);
		JetUQuery query = universe.getDatabase().GetQueryByResourceName(QueryName);
		return buildQBEInfoArray(query);

	}

	public String[][] getQBEInfo(
			String dbname,
			String QueryName)
	{
		// An unknown data source gives an empty matrix directly, after findDataSource's error.
		universe.setUniverse(universe);
		JetUDatabase jetudb = findDataSource(dbname, universe);
		JetUQuery query = null;
		if (jetudb == null)
		{
			return new String[0][0];
		} else
			query = jetudb.GetQueryByResourceName(QueryName);

		return buildQBEInfoArray(query);

	}

	/**
	 * One row per select column: table name, column name, then its conditions. Every row is two
	 * wider than the largest number of conditions, and unused slots stay null. Example: columns
	 * with 1 and 3 conditions give a 2 x 5 matrix whose first row ends in two nulls. A null query
	 * gives an empty matrix.
	 */
	String[][] buildQBEInfoArray(JetUQuery query)
	{
		if (query != null)
		{
			String[][] temp;

			PsqlQuery psqlQuery = (PsqlQuery) query.getPsqlQuery();
			Vector selcols = psqlQuery.getSelColsVector();

			int maxConditions = 0;
			for (int i = 0; i < selcols.size(); i++)
			{
				PsqlSelColumn sql_pc = (PsqlSelColumn) selcols.elementAt(i);
				Vector conditionsVector = sql_pc.getConditionsVector();
				if (conditionsVector.size() > maxConditions)
					maxConditions = conditionsVector.size();
			}

			temp = new String[selcols.size()][maxConditions + 2];

			for (int i = 0; i < selcols.size(); i++)
			{
				PsqlSelColumn sql_pc = (PsqlSelColumn) selcols.elementAt(i);
				Vector conditionsVector = sql_pc.getConditionsVector();
				temp[i][1] = ((PsqlColumn) sql_pc).getName();
				temp[i][0] = sql_pc.getTableName();
				for (int j = 0; j < conditionsVector.size(); j++)
				{
					temp[i][j + 2] = (String) conditionsVector.elementAt(j);
				}
			}
			return temp;
		} else
			return new String[0][0];
	}

	/**
	 * Runs the procedure through DbProcedure to read its result-set columns into procInfo, after
	 * handing it the connection's support info. Returns false when there is no result set. dbproc
	 * is closed in finally, even when the fetch throws.
	 */
	boolean loadProcColumns(String dbname, JdbcDatabase jdbcdb, ProcInfo procInfo, int namePattern, DateTimeFormat dateTimeFormat) throws ParameterFormatInvalid, SQLException, ClassNotFoundException
	{
		universe.setUniverse(universe);
		ResultSet resultSet = null;
		DbProcedure dbproc;
		dbproc = new DbProcedure(jdbcdb, procInfo, namePattern, dateTimeFormat);
		JetUJDBCConnection connection = getJDBCConnection(dbname);
		PsqlJdbcDSInfo supportInfo = connection.getSupportInfo();
		dbproc.getSupportInfo(supportInfo);
		try
		{
			resultSet = dbproc.getResultSet();
			if (resultSet != null)
				procInfo.fetchProcColumns(resultSet);
			else return false;
		} finally
		{
			resultSet = null;
			dbproc.close();
		}
		return true;
	}

	/**
	 * Resolves a resource name and type code with getHandle, using the same codes as lookupHandle,
	 * then reads the object's properties by handle.
	 */
	public ObjectInfo getObjectInfo(String resname, int type)
	{
		String queryID = getHandle(resname, type);
		if (queryID != null)
		{
			return getObjectInfo(queryID);
		} else
		{
			setError("getObjectInfo(" + resname + "," + type + ") void resourceName or type.");
			return null;
		}
	}

	/**
	 * Same as above inside a named data source.
	 */
	public ObjectInfo getObjectInfo(String dbname, String resname, int type)
	{
		String queryID = getHandle(dbname, resname, type);
		if (queryID != null)
		{
			return getObjectInfo(queryID);
		} else
		{
			setError("getObjectInfo(" + resname + "," + type + ") void resourceName or type.");
			return null;
		}
	}

	/**
	 * Copies the object's property table into a new ObjectInfo with load. Unlike most lookups
	 * here, it neither clears messages nor sets the universe.
	 */
	public ObjectInfo getObjectInfo(String catalogObjectHandle) {
		JetObject jetObject = getObj(catalogObjectHandle);
		Hashtable objectInfo = new Hashtable();
		if (jetObject != null) {
			objectInfo = jetObject.getProperties();
			ObjectInfo resultObjectInfo = new ObjectInfo();
			resultObjectInfo.load(objectInfo);
			return resultObjectInfo;
		} else
			setError("getObjectInfo(" + catalogObjectHandle
					+ ") void handle.");
		return null;
	}

	/**
	 * SQL text of any queriable found by resource name across the universe. The result is an empty
	 * string with an error when none is found.
	 */
	public String getSQLString(String resource) {
		clearMsg();
		String sqlString = "";
		JetUUniverse.setUniverse(universe);
		JetUQueriable viewString = universe.getQueriableByResourceName(resource);
		if (viewString != null) {
			sqlString = getQueriableSQL(viewString);
		} else {
			setError("getSQLString(" + resource + "):void resource name");
		}
		return sqlString;
	}

	public String getSQLString(String dataSource, String resource) {
		clearMsg();
		String sqlString = "";
		JetUUniverse.setUniverse(universe);
		JetUQueriable viewString = null;
		JetUDatabase database = findDataSource(dataSource, universe);
		if (database != null)
			viewString = database.getQueriableByResourceName(resource);
		if (viewString != null) {
			sqlString = getQueriableSQL(viewString);
		} else {
			setError("getSQLString(" + resource + "):void resource name");
		}
		return sqlString;
	}

	String getQueriableSQL(JetUQueriable queriable){
		return queriable.getSQLString();
	}


	/**
	 * A null data source means the default one; updateUDS maps null to "".
	 */
	public boolean updateUDS(String udsName) {
		return updateUDS(null, udsName);
	}

	/**
	 * Refreshes a user data source's columns from its class. The source is initialized, and for
	 * each column it now reports, the existing field of the same name is reused with its metadata
	 * updated, or a new field is created under the source's mapping name. The old field list is
	 * then replaced by the new list in the new order, so fields whose columns disappeared are
	 * dropped.
	 */
	public boolean updateUDS(String dataSource, String udsName) {
		boolean success = false;
		// A null data source maps to "". Otherwise findDataSourceName returns the literal string
		// "NULL" when the name is not in the catalog, which is what the next check tests.
		String mappedDataSource = dataSource == null ? "" : findDataSourceName(dataSource);
		if (mappedDataSource.equals("NULL")) {
			setError("updateUDS(\"" + dataSource + "\",\"" + udsName
					+ "\"): DataSource " + dataSource
					+ " is not exist in curent catalog.");
			return success;
		}
		JetUDatabase database = universe.getDatabase(mappedDataSource);
		Vector udsVec = database.getDataSources();
		String udsClassName;
		String udsMasString;
		boolean udsFound = false;
		boolean columnExists;
		DataSourceInfo udsInfo;
		ColumnInfo columnInfo;
		Vector columns;
		Vector columnVec;
		Vector udsfieldVec;
		JetUUDSField udsField = null;
		int i = 0;

		// Every user data source with this name is refreshed. success ends true once any of them
		// was refreshed, even if another failed.
		for (int k = 0; k < udsVec.size(); k++) {
			JetUUserDataSource uds = (JetUUserDataSource) udsVec.get(k);
			if (!uds.getUDSName().equals(udsName)) {
				continue;
			}
			udsFound = true;
			udsClassName = uds.getUDSClassName();
			udsMasString = uds.getParameter();			
			// isUDSClass creates one instance of the class only to test its type. DataSourceInfo
			// then loads the class again for the real work.
			if (isUDSClass(udsClassName)) {
				udsInfo = new DataSourceInfo(udsName, udsClassName,
						udsMasString, new JRUDSHostVariableContainerAPI(
								universe));
				try {
					udsInfo.initialize();
					columns = ((ResultSetInfo) udsInfo).getColumns();
					columnVec = uds.getColumns();
					udsfieldVec = new Vector();
					for (int j = 0; j < columns.size(); j++) {
						columnInfo = (ColumnInfo) columns.get(j);
						columnExists = false;
						for (i = 0; i < columnVec.size(); i++) {
							udsField = (JetUUDSField) columnVec.get(i);
							if (udsField.getFldName().equals(
									columnInfo.getName())) {
								columnExists = true;
								break;
							}
						}
						if (columnExists == false) {
							String mappingName = uds
									.getMappingName(columnInfo.strName);
							udsField = new JetUUDSField(mappingName, "",
									ColumnInfoTree.strRoot, columnInfo);
						} else {
							// update columninfo
							udsField.setColIndex(columnInfo.iIndex);
							udsField.setFldName(columnInfo.strName);
							udsField.setSqlType(columnInfo.iSQLType);
							udsField.setPrecision(columnInfo.iPrecision);
							udsField.setLength(columnInfo.iLength);
							udsField.setScale(columnInfo.iScale);
							udsField.setRadix(columnInfo.iRadix);
							udsField.setNullable(columnInfo.iNullable);
							udsField.setArray(columnInfo.bArray);
						}
						udsfieldVec.add(udsField);
					}
					// remove olds
					Enumeration oldUDSFields = uds.getColumns().elements();
					while (oldUDSFields.hasMoreElements()) {
						((JetUResourceContainer) uds)
								.remove((JetUUDSField) oldUDSFields
										.nextElement());
					}
					// set new UDSFields
					for (int j = 0; j < udsfieldVec.size(); j++) {
						udsField = (JetUUDSField) udsfieldVec.get(j);
						uds.addColumn(udsField);
					}
					success = true;
				} catch (LoadUserDataSourceException ex) {
					setError("updateUDS(\"" + dataSource + "\",\"" + udsName
							+ "\"):" + ex.getMessage());
				}

			} else {
				setError("updateUDS(\"" + dataSource + "\",\"" + udsName
						+ "\"):can not load class " + udsClassName + ".");
			}

		} 
		if (udsFound == false) {
			setError("updateUDS(\"" + dataSource + "\",\"" + udsName
					+ "\"): UserDataSource " + udsName + " is not exist in "
					+ "DataSource " + dataSource + ".");
		}
		return success;
	}

	private void checkParamList(String value) throws InvalidParameterException {
		String errMsg = "Invalid parameter value: " + value
				+ ", the valid format should be '@parameter,...'.";
		String paras[];
		String temp;
		int i;
		if (!value.startsWith("@"))
			throw new InvalidParameterException(errMsg);
		if (value.indexOf(",") == -1) {
			if (value.length() == 1 || (value.substring(1)).indexOf("@") != -1)
				throw new InvalidParameterException(errMsg);
			return;
		}
		paras = splitByComma(value);
		for (i = 0; i < paras.length; i++) {
			temp = paras[i].trim();
			if (!temp.startsWith("@") || (temp.substring(1)).indexOf("@") != -1)
				throw new InvalidParameterException(errMsg);
		}
	}

	/**
	 * Saves under a new universe name and file name. Any exception becomes a recorded error and a
	 * false result.
	 */
	public boolean saveAs(String universeName, String fileName) {
		JetUUniverse.setUniverse(universe);
		clearMsg();
		boolean success = false;
		try {
			success = universe.Save(universeName, fileName);
		} catch (Exception ex) {
			setErrorException(ex);
		}
		return success;
	}

	/*
	 * Returns the ParameterInfo of this handle.
	 */
	public ParameterInfo getParameterInfo(String parameterHandle) {
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetObject obj = getObj(parameterHandle);
		if (obj != null) {
			return toParameterInfo(obj);
		} else {
			setError("Get parameter info error: illegal handle "
					+ parameterHandle);
		}
		return null;
	}

	/**
	 * Default values are the display values for the default locale, appended one at a time. Limits
	 * are copied only when there are exactly two. An object that is not a parameter gives null
	 * with no message, so getParameterInfo returns null silently for a handle of the wrong type.
	 */
	ParameterInfo toParameterInfo(JetObject obj) {
		if (obj == null || !(obj instanceof JetUParameter))
			return null;
		JetUParameter paramObj = (JetUParameter) obj;
		Vector vctValueInfo = paramObj.getParamDesc().getDisplayValues(
				Locale.getDefault());
		Vector vctLimit = paramObj.getLimit();
		ParameterInfo parameterInfo = new ParameterInfo(
				((JetUDBTreeNode) paramObj).name.get(), ((JetUDBTreeNode) paramObj).desc
						.get(), paramObj.type.get(),paramObj.getPrompt(),
						paramObj.getFormat(), paramObj.getOperation(),
				paramObj.getDefaultIndex());
		if (vctValueInfo != null) {
			for (int i = 0; i < vctValueInfo.size(); i++) {
				parameterInfo
						.setDefaultValue((String) vctValueInfo.elementAt(i));
			}
		}
		if (vctLimit != null && vctLimit.size() == 2) {
			for (int i = 0; i < vctLimit.size(); i++) {
				parameterInfo.setLimit((String) vctLimit.elementAt(i), i);
			}
		}
		return parameterInfo;
	}

	/*
	 * Return the columns that can be grouped by of the viewString.
	 */
	public QueryTableInfo getColumnsCanBeGroupedBy(String viewString) {
		// Lists the queriable's fields grouped by origin, as toQueryTableInfo builds them. No test
		// of whether a field can be grouped on is applied here.
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUQueriable queriable = universe.getDatabase().getQueriableByResourceName(viewString);
		return toQueryTableInfo(queriable);
	}

	/*
	 * Return the columns that can be grouped by of the viewString.
	 */
	public QueryTableInfo getColumnsCanBeGroupedBy(String dataSource,
			String viewString) {
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase dataSourceObject = findDataSource(dataSource, universe);
		// A data source that findDataSource cannot resolve gives an empty QueryTableInfo rather
		// than null.
		if (dataSourceObject == null)
			return new QueryTableInfo(0);
		JetUQueriable queriable = dataSourceObject
				.getQueriableByResourceName(viewString);
		return toQueryTableInfo(queriable);
	}

	/**
	 * Groups field resource names: query fields by their table's show name, and file query, user
	 * data source and procedure fields under the queriable's own resource name. Fields of any
	 * other class are skipped. An unknown queriable gives an empty result.
	 */
	QueryTableInfo toQueryTableInfo(JetUQueriable queriable) {
		Vector returnColumnsVec = new Vector();
		QueryTableInfo result = new QueryTableInfo(8);
		if (queriable != null) {
			Vector fieldVctObjs = queriable.getFields();
			String tables[] = new String[fieldVctObjs.size()];
			for (int i = 0; i < fieldVctObjs.size(); i++) {
				JetUQueriableField field = (JetUQueriableField) fieldVctObjs
						.elementAt(i);
				if (field instanceof JetUFldQueryField) {
					String tableName = ((JetUFldQueryField) field).getTableShowName();
					String colName = ((JetUDBTreeNode) field).getResourceName();
					int index = result.indexOf(tableName);
					if (index == -1) {
						TableInfo tableInfo = new TableInfo(tableName, 16);
						tableInfo.add(colName);
						result.add(tableInfo);
					} else
						result.getTableInfo(index).add(colName);
				} else if (field instanceof JetUFileQueryField) {
					String fileName = queriable.getResourceName();
					String colName = ((JetUDBTreeNode) field).getResourceName();
					int index = result.indexOf(fileName);
					if (index == -1) {
						TableInfo tableInfo = new TableInfo(fileName, 16);
						tableInfo.add(colName);
						result.add(tableInfo);
					} else
						result.getTableInfo(index).add(colName);
				} else if (field instanceof JetUUDSField) {
					String udsName = queriable.getResourceName();
					String colName = ((JetUDBTreeNode) field).getResourceName();
					int index = result.indexOf(udsName);
					if (index == -1) {
						TableInfo tableInfo = new TableInfo(udsName, 16);
						tableInfo.add(colName);
						result.add(tableInfo);
					} else
						result.getTableInfo(index).add(colName);
				} else if (field instanceof JetUProcField) {
					String procName = queriable.getResourceName();
					String colName = ((JetUDBTreeNode) field).getResourceName();
					int index = result.indexOf(procName);
					if (index == -1) {
						TableInfo tableInfo = new TableInfo(procName, 16);
						tableInfo.add(colName);
						result.add(tableInfo);
					} else
						result.getTableInfo(index).add(colName);
				}
			}
		}
		return result;
	}

	/*
	 * Returns the formulae of the database that are valid for the queriable
	 * and can be summarized.
	 */
	public String[] getFormulaeCanBeGroupedBy(String resource) {
		// Summarizable formulas that the queriable accepts, taken from the default data source.
		JetUUniverse.setUniverse(universe);
		JetUQueriable queriable = universe.getDatabase().getQueriableByResourceName(resource);
		return findGroupableFormulae(queriable, universe, universe.getDatabase());
	}

	/*
	 * Returns the formulae of the data source that are valid for the
	 * queriable and can be summarized.
	 */
	public String[] getFormulasCanBeGroupedBy(String dataSource,
			String viewString) {
		JetUUniverse.setUniverse(universe);
		JetUDatabase dataSourceObject = findDataSource(dataSource, universe);
		JetUQueriable viewStringObject = null;
		if (dataSourceObject != null)
			viewStringObject = dataSourceObject.getQueriableByResourceName(viewString);
		return findGroupableFormulae(viewStringObject, universe, dataSourceObject);
	}

	/**
	 * Keeps the formulas among the data source's children that isFieldValidToQuery accepts for the
	 * queriable and that canSummary allows, returned by resource name in child order. Summaries
	 * pass the JetUFormula test too. A formula whose check throws one of the three caught
	 * exceptions is skipped.
	 */
	String[] findGroupableFormulae(JetUQueriable queriable,JetUUniverse universe,
			JetUDatabase dataSource) {
		int count = 0;
		if (queriable == null)
			return new String[0];
		Vector formulaVec = ((JetUResourceContainer) dataSource).getChildren();
		String[] formulas = new String[formulaVec.size()];
		for (int i = 0; i < formulaVec.size(); i++) {
			JetObject formulaObj = (JetObject) formulaVec.elementAt(i);
			try {
				if(formulaObj instanceof JetUFormula
						&& queriable.isFieldValidToQuery(universe,
								(JetUResourceEntity) formulaObj, ((JetUDBTreeNode)dataSource).getResourceName())){
					if (((JetUFormula) formulaObj).canSummary()) {
						formulas[count] = ((JetUFormula) formulaObj)
								.getResourceName();
						count++;
					}
				}
			} catch (CannotFindFrmlRefFld ex) {
			} catch (FormulaHasGrammarError ex) {
			} catch (CannotFindEntity ex) {
			}
		}
		String[] result = new String[count];
		System.arraycopy(formulas, 0, result, 0, count);
		return result;
	}

	/*
	 * Returns the formulae of the database that are valid for the queriable,
	 * can be summarized and are grouped by the given option.
	 */
	public String[] getFormulaeCanBeGroupedBy(String resource,
			String groupOption) {
		JetUUniverse.setUniverse(universe);
		JetUQueriable queriable = universe.getDatabase().getQueriableByResourceName(resource);
		return findGroupableFormulaeBy(queriable, groupOption, universe.getDatabase());
	}

	/*
	 * Returns the formulae of the data source that are valid for the
	 * queriable, can be summarized and are grouped by the given option.
	 */
	public String[] getFormulaeCanBeGroupedBy(String dataSource,
			String viewstring, String groupOption) {
		JetUUniverse.setUniverse(universe);
		JetUDatabase dataSourceObject = findDataSource(dataSource, universe);
		JetUQueriable viewStringObject = null;
		if (dataSourceObject != null)
			viewStringObject = dataSourceObject
					.getQueriableByResourceName(viewstring);
		return findGroupableFormulaeBy(viewStringObject, groupOption,
				dataSourceObject);
	}

	/**
	 * Same as findGroupableFormulae, with the added condition that isGroupBy(groupOption) holds.
	 */
	String[] findGroupableFormulaeBy(JetUQueriable queriable,String groupOption, 
			JetUDatabase dataSource) {
		int count = 0;
		if (queriable == null)
			return new String[0];
		Vector formulaVec = ((JetUResourceContainer) dataSource).getChildren();
		String[] formulas = new String[formulaVec.size()];
		for (int i = 0; i < formulaVec.size(); i++) {
			JetObject formulaObj = (JetObject) formulaVec.elementAt(i);
			try {
				if(formulaObj instanceof JetUFormula
						&& queriable.isFieldValidToQuery(universe,
						(JetUResourceEntity) formulaObj, ((JetUDBTreeNode) dataSource)
								.getResourceName())){
					if (((JetUFormula) formulaObj).canSummary()
							&& ((JetUFormula) formulaObj).isGroupBy(groupOption)) {
						formulas[count] = ((JetUFormula) formulaObj).getResourceName();
						count++;
					}
				}
			} catch (CannotFindFrmlRefFld ex) {
			} catch (FormulaHasGrammarError ex) {
			} catch (CannotFindEntity ex) {
			}
		}
		String[] result = new String[count];
		System.arraycopy(formulas, 0, result, 0, count);
		return result;

	}

	/*
	 * Returns the summaries valid for the queriable that are grouped by the
	 * given option.
	 */
	public String[] getSummaryCanBeSortedBy(String viewString, String sortOption) {
		JetUUniverse.setUniverse(universe);
		JetUQueriable queriable = universe.getDatabase().getQueriableByResourceName(viewString);
		return findSortableSummaries(queriable, sortOption, universe);
	}

	/*
	 * For DataSource
	 */
	public String[] getSummaryCanBeSortedBy(String dataSource,
			String viewstring, String sortOption) {
		JetUUniverse.setUniverse(universe);
		JetUDatabase dataSourceObject = findDataSource(dataSource, universe);
		JetUQueriable viewStringObject = null;
		if (dataSourceObject != null)
			viewStringObject = dataSourceObject
					.getQueriableByResourceName(viewstring);
		return findSortableSummaries(viewStringObject, sortOption, universe);
	}

	/**
	 * Summaries of the queriable's own database that the queriable accepts and that
	 * isGroupBy(sortOption) matches, so sortOption is used as a group-by test. The database comes
	 * from the queriable, not from a data source argument.
	 */
	String[] findSortableSummaries(JetUQueriable queriable,String sortOption, 
			JetUUniverse universe) {
		JetUUniverse.setUniverse(universe);
		int count = 0;
		if (queriable == null)
			return new String[0];
		JetUDatabase db = queriable.getDatabase();
		Vector summVec = db.getSummaries();
		String[] summaries = new String[summVec.size()];
		String db_name = ((JetUDBTreeNode) db).getResourceName();
		for (int i = 0; i < summVec.size(); i++) {
			JetObject summaryObj = (JetObject) summVec.elementAt(i);
			try {
				if(summaryObj instanceof JetUSummary
						&& queriable.isFieldValidToQuery(universe,
								(JetUResourceEntity) summaryObj, db_name)){
					if (((JetUSummary) summaryObj).isGroupBy(sortOption)) {
						summaries[count] = ((JetUSummary) summaryObj).getResourceName();
						count++;
					}
				}
			} catch (CannotFindFrmlRefFld ex) {
			} catch (FormulaHasGrammarError ex) {
			} catch (CannotFindEntity ex) {
			}
		}
		String[] result = new String[count];
		System.arraycopy(summaries, 0, result, 0, count);
		return result;
	}

	/*
	 * Returns the resource names of the queriable's fields.
	 */
	public String[] getMappingnames(String viewString) {
		// Returns null rather than an empty array when the queriable is unknown.
		JetUUniverse.setUniverse(universe);
		String[] mappings = null;
		int k;
		JetUQueriable groupColumns = universe.getDatabase().getQueriableByResourceName(viewString);
		if (groupColumns != null) {
			Vector fieldObjs = groupColumns.getFields();
			mappings = new String[fieldObjs.size()];
			for (k = 0; k < fieldObjs.size(); k++) {
				mappings[k] = ((JetUResourceEntity) fieldObjs.elementAt(k))
						.getResourceName();
			}
			return mappings;
		}
		return null;
	}

	/*
	 * For DataSource
	 */
	public String[] getMappingnames(String dataSource, String viewString) {
		JetUUniverse.setUniverse(universe);
		String[] mappings = null;
		int k;
		JetUQueriable viewStringObject = null;
		JetUDatabase dataSourceObject = findDataSource(dataSource, universe);
		if (dataSourceObject != null)
			viewStringObject = dataSourceObject
					.getQueriableByResourceName(viewString);
		if (viewStringObject != null) {
			Vector fieldObjs = viewStringObject.getFields();
			mappings = new String[fieldObjs.size()];
			for (k = 0; k < fieldObjs.size(); k++) {
				mappings[k] = ((JetUResourceEntity) fieldObjs.elementAt(k))
						.getResourceName();
			}
			return mappings;
		}
		// Null also covers a data source that findDataSource could not resolve.
		return null;
	}

	/*
	 * Returns the joins of the query, seven strings per join.
	 */
	public String[][] getJoins(String viewString) {
		JetUUniverse.setUniverse(universe);
		JetUQuery query = universe.getDatabase().GetQueryByResourceName(
				viewString);
		return toJoinArray(query);
	}

	/**
	 * Seven strings per join, in the column order buildJoinInfos reads; the last two are
	 * String.valueOf of the SQL92 boolean and of the outer join int. A null query gives an empty
	 * matrix.
	 */
	String[][] toJoinArray(JetUQuery query) {
		if (query != null) {
			Vector joins = ((PsqlQuery) query.getPsqlQuery())
					.getPsqlJoinsVector();
			String[][] joinArray = new String[joins.size()][7];
			for (int e = 0; e < joins.size(); e++) {
				PsqlJoin join = (PsqlJoin) joins.elementAt(e);
				joinArray[e][0] = join.getTableFrom().getName();
				joinArray[e][1] = join.getColumnFrom().getName();
				joinArray[e][2] = join.getTableTo().getName();
				joinArray[e][3] = join.getColumnTo().getName();
				joinArray[e][4] = join.getOperator();
				joinArray[e][5] = String.valueOf(join.isSql92());
				joinArray[e][6] = String.valueOf(join.getOuterJoin());
			}
			return joinArray;
		}
		return new String[0][0];
	}

	/*
	 * Returns the joins of the query in the given data source.
	 */
	public String[][] getJoins(String dataSource, String viewString) {
		JetUUniverse.setUniverse(universe);
		JetUQuery query = null;
		JetUDatabase dataSourceObject = findDataSource(dataSource, universe);
		if (dataSourceObject == null)
			return new String[0][0];
		query = dataSourceObject.GetQueryByResourceName(viewString);
		return toJoinArray(query);
	}

	/**
	 * Maps a resource name and type code to its qualified-name handle, or null. An empty data
	 * source name means the default one. The procedure, user data source and file query codes each
	 * look up a queriable and accept it only when it has the matching class. Code 15 returns the
	 * data source's own handle.
	 */
	private String lookupHandle(String dataSource, String objectName,
			int objectType, JetUUniverse universe) {
		JetUUniverse.setUniverse(universe);
		String handle = null;
		JetUDatabase db = null;
		if (dataSource == null || dataSource.length() == 0)
			db = universe.getDatabase();
		else
			db = universe.getDatabase(dataSource);
		JetObject jetObject = null;
		switch (objectType) {
		case 1: // connection
			jetObject = db.getConnectionByResourceName(objectName);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 2: // table
			jetObject = db.getConnection().getTableViewsByResourceName(
					objectName, 1);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 3: // view
			jetObject = db.getConnection().getTableViewsByResourceName(
					objectName, 2);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 6:// The returned query is not only
			// procedure type.
			JetUQueriable groupColumns = db.getQueriableByResourceName(objectName);
			jetObject = groupColumns != null
					&& (groupColumns instanceof JetUProcedure) ? ((JetUProcedure) groupColumns)
					: null;
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 8: // UserDataSource
			groupColumns = db.getQueriableByResourceName(objectName);
			jetObject = groupColumns != null
					&& (groupColumns instanceof JetUUserDataSource) ? ((JetUUserDataSource) groupColumns)
					: null;
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 5: // query
			jetObject = db.GetQueryByResourceName(objectName);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 9: // formula
			jetObject = db.getFormulaByResourceName(objectName);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 10: // summary
			jetObject = db.getSummaryByResourceName(objectName);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 11: // parameter
			jetObject = db.getParameterByResourceName(objectName);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		case 12: // where portion
			jetObject = db.getWherePortionByResourceName(objectName);
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		// Codes 0, 4, 13, 14 and 16, and any unknown code, take this path. It tries any resource
		// by mapping name, then any queriable, then a table or view on the connection.
		default:
			jetObject = db.getResourceByName(objectName);
			if (jetObject != null) {
				handle = jetObject.getQualifyName();
			} else {
				JetUResourceContainer viewStringObject = (JetUResourceContainer) db
						.getQueriableByResourceName(objectName);
				if (viewStringObject != null) {
					handle = viewStringObject.getQualifyName();
				} else {
					jetObject = db.getConnection().GetTableOrViewByResourceName(
							objectName);
					handle = jetObject != null ? jetObject.getQualifyName()
							: null;
				}
			}
			break;
		case 15: // database
			handle = ((JetObject) db).getQualifyName();
			break;
		case 7: // QryFile
			groupColumns = db.getQueriableByResourceName(objectName);
			jetObject = groupColumns != null
					&& (groupColumns instanceof JetUFileQuery) ? ((JetUFileQuery) groupColumns)
					: null;
			handle = jetObject != null ? jetObject.getQualifyName() : null;
			break;
		}
		return handle;
	}

	public String getHandle(String objectName, int objectType) {
		return lookupHandle("", objectName, objectType, universe);
	}

	public String getHandle(String dataSource, String objectName, int objectType) {
		return lookupHandle(dataSource, objectName, objectType, universe);
	}

	/**
	* 退出目录对象
	* @return boolean:成功:true;失败:false
	*/
	protected boolean quit() {
	    // Unregisters every handle under the universe's instance name, clears and closes the
	    // static current universe, and drops the reference. Later calls on this API then have no
	    // universe. Fails with an error when that handle is missing or is not a universe.
	    boolean result=false;
		String parentHandle=((JetObject)universe).getInstName();
		JetObject parentObject=(JetObject)super.handles.get(parentHandle);
		clearMsg();
		if (parentObject!=null) {
		    if (parentObject instanceof JetUUniverse) {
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
		// Adds a table or view, and with getsources all of its fields, to a query of the default
		// data source. See set(String, JetObject, String, boolean).
		clearMsg();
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
		// Same as above for a named data source. An unknown data source leaves the query null,
		// which the delegate reports as "void qryName".
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase ds=findDataSource(dsName,universe);
		JetUQuery q=null;
		if (ds!=null)	
			q=ds.GetQueryByResourceName(queryName);
	    return set(dsName,q,tableName,getsources);
	}

	/**
	* 取得数据源中的表名列表
	* @param dsName 数据源名
	* @param includeSystemTables 是否刷新
	* @param objType 目录类型
	* @return 表名列表
	*/
	Vector listTableNames(String dsName, boolean includeSystemTables, int objType) {
		// Lists raw table names from the live database's metadata, optionally including system
		// tables, filtered by objType: 2 tables, 3 views, 13 synonyms, 14 aliases, -1 everything.
		// When the driver supports schemas or catalogs, each catalog, each schema or each catalog
		// and schema pair is listed; otherwise one unqualified scan runs. Exceptions are swallowed
		// and whatever was gathered is returned.
		clearMsg();
		JetUUniverse.setUniverse(universe);
		Vector qlfList=new Vector(); //qualifier name list
		Vector ownList=new Vector(); //table owner list
		Vector tblList=new Vector();
		JetUDatabase ds=findDataSource(dsName,universe);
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
				// bSuppOwner and bSuppQlf come from getSupportInfo on a new PsqlJdbcDSInfo. A
				// false flag leaves that list empty, which selects the scan pattern below.
				if (dsInfo.bSuppOwner) {
					ownList = listSchemas(dsName);
				}
				if (dsInfo.bSuppQlf) {
					qlfList = listCatalogs(dsName);
				}
			} catch (SQLException e) {
			} catch (ClassNotFoundException ce) {
			}
		}
		if (qlfList.size()==0 && ownList.size()==0) {
			collectTableNames(null, null, con, tblList,includeSystemTables,objType);
		} else {
			if (qlfList.size() == 0) {
				for (int ownRow = 0; ownRow < ownList.size(); ++ownRow) {
					collectTableNames(null, (String) ownList.elementAt(ownRow), con, tblList,includeSystemTables,objType);
				}
			} else if (ownList.size() == 0) {
				for (int qlfRow = 0; qlfRow < qlfList.size(); ++qlfRow) {
					collectTableNames((String) qlfList.elementAt(qlfRow), null, con, tblList,includeSystemTables,objType);
				}
			} else {
				// When both qualifiers and owners exist, every pair is listed. For example, 2
				// qualifiers and 3 owners give 6 collectTableNames calls, all appending to tblList.
				for (int qlfRow = 0; qlfRow < qlfList.size(); ++qlfRow) {
					for (int ownRow = 0; ownRow < ownList.size(); ++ownRow) {
						collectTableNames( (String) qlfList.elementAt(qlfRow), (String) ownList.elementAt(ownRow), con, tblList,includeSystemTables,objType);
					}
				}
			}
		}
		// The connection is disconnected at the end whenever one was found, and disconnect errors
		// are ignored.
		if (connProfile!=null) {
			try {
				connProfile.disconnect();
			} catch (Exception e) {
			}
		}
		return tblList;
    }


	/**
	* 取得数据源中的表或视图列表
	* @return 表或视图名称数组
	*/
	public String[] getTables() {
		// Resource names of the tables and views the default connection already holds in the
		// catalog. No database query is made.
		JetUUniverse.setUniverse(universe);
		Vector tlist=new Vector();
		tlist=listTableViews((String)null); //table name list
		String[] tblItems =new String[tlist.size()];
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

	/**
	 * Queries the live database instead of the catalog: raw table names of every type from
	 * listTableNames for the default data source, with system tables included when refreshAll is
	 * true.
	 */
	public String[] getTables(boolean refreshAll) {
		JetUUniverse.setUniverse(universe);
		Vector tlist=new Vector();
		// An empty data source name and objType -1 are passed through to listTableNames unchanged.
		tlist=listTableNames("",refreshAll,-1); //table name list
		String[] tblItems =new String[tlist.size()];
		for (int tRow = tblItems.length; --tRow >= 0;) {
			tblItems[tRow] = (String)tlist.elementAt(tRow);
		}
		return tblItems;
	}

	public String[] getTables(String dsName, boolean refreshAll) {
		JetUUniverse.setUniverse(universe);
		Vector tlist=new Vector();
		tlist=listTableNames(dsName, refreshAll,-1); //table name list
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
        // Returns qualified names, usable as handles, of the query's computed columns, whereas
        // getCompColumns returns resource names. An unknown data source gives an empty array.
        JetUUniverse.setUniverse(universe);
        String[] cols;
        JetUDatabase ds=findDataSource(dsName,universe);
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
		// Removes a selected column by table and column name through delete(JetObject, String,
		// String). A column that canRemove refuses gives a warning rather than an error.
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase ds=findDataSource(dsName,universe);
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
			JetUDatabase ds=findDataSource(dsName,universe);
			if (ds==null) return new String[0][0];
	        return getAndConditionRows(ds.GetQueryByResourceName(queryName));
	}

	/**
	* 取一个目录查询对象中的And条件
	* @param qry 查询对象
	* @return 字符串数组
	*/
	String[][] getAndConditionRows(JetUQuery qry) {
        // Reads condition rows in the layout {logic, expr1, operator, expr2}. When condition
        // groups exist, the rows of group 0 are used. Otherwise the flat AND-expression vector is
        // read four strings at a time: the first of each four goes to the last column and the next
        // three fill columns 0 to 2. An unknown query, or one with no conditions at all, gives an
        // error and an empty matrix.
        String[][] mAnd=null;
        
        if (qry != null) {
            PsqlQuery psqlQry = qry.getPsqlQuery();
            Vector scGroups = psqlQry.getSearchConditionGroups();
            String[] cons;
            
            if (scGroups != null && scGroups.size() != 0) {
                scGroups = (Vector)scGroups.elementAt(0);
                cons = null;
                mAnd = new String[scGroups.size() ][4];
                for (int sRow = 0; sRow < scGroups.size(); ++sRow) {
                    cons = (String[])scGroups.elementAt(sRow);
                    mAnd[sRow][0] = cons[3];
                    mAnd[sRow][1] = cons[0];
                    mAnd[sRow][2] = cons[1];
                    mAnd[sRow][3] = cons[2];
                }
            } else {
                // Example: a flat vector of 8 strings gives 2 rows. Any remainder after a multiple
                // of four is ignored.
                Vector tblelements = psqlQry.getAndExpressionVector();

                if (tblelements != null && tblelements.size() != 0) {
                    int t = 0;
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
	        if (qry==null) {
	               String errorStr="getSubQueries(" + queryName + "): invalid query name";
			       setError(errorStr);
			 }
	        return getSubQueryNames(qry);

	}

	public String[] getSubQueries(String dsName, String queryName) {
			JetUUniverse.setUniverse(universe);
			JetUDatabase ds=findDataSource(dsName,universe);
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
        // Finds subquery references, meaning '@' followed by the resource name of a query in the
        // same data source, as collectMatchingParams matches them. In condition-group rows the
        // left and right operands are scanned; in the flat AND-expression vector, the second and
        // fourth of each four strings. Names come back without the '@', in order of first
        // appearance.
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
                    collectMatchingParams(largestBracket, qqList, cons[0]);
                    collectMatchingParams(largestBracket, qqList, cons[2]);
                }
            } else {
                Vector tblelements = psqlQry.getAndExpressionVector();

                if (tblelements != null && tblelements.size() != 0) {
                    String mTableName, mColumn;

                    int t = 0;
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
            getSubQueries = new String[largestBracket.size()];
            for (int i = 0; i < largestBracket.size(); i++) {
                getSubQueries[i] = ( (String)largestBracket.elementAt(i)).
                        substring(1);
            }
        }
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
			// Resource names of a file query's fields on the default connection, where
			// getSQLColumns returns field names.
			JetUUniverse.setUniverse(universe);
	        JetUConnection conn=universe.getDatabase().getConnection();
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
	

	public String[] getSQLColumnsMap(String dsName,String tblName) {
			JetUUniverse.setUniverse(universe);
			JetUDatabase ds=findDataSource(dsName,universe);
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
        // Assembles a RptPsqlQuery and adds it through the connection's data source. Every field
        // of each table in tableNames is selected, each formula in formulaNames, then the named
        // fields of each table in fieldsByTable. Joins and QBE conditions follow, and the AND and
        // subquery rows together become the single condition group. Invalid names are reported
        // with setError and skipped, so a partly built query can still come back; a null q gives
        // null.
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
                while (--i >= 0) {
                    tblObj = ( (JetUConnection)getJDBCConnection(dsName)).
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
            // The tables named in fieldsByTable are added again as PsqlTables, even when
            // tableNames already listed them, and only the listed fields are selected.
            if (fName != null) {
                Enumeration ek = fName.keys();
                while (ek.hasMoreElements()) {
                    String tName = (String)ek.nextElement();
                    tblObj = ( (JetUConnection)getJDBCConnection(dsName)).
                             GetTableOrViewByResourceName(tName);
                    if (tblObj != null) {
                        psqlTbl = RptPsqlTools.UTableToPsqlTable(tblObj,true);
                        psqlQry.addPsqlTable(psqlTbl);
                        tbls.addElement(psqlTbl);
                        Vector flds = (Vector)fName.get(tName);
                        i = flds.size();
                        String mappingInfo;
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
        // initialPsqlTables is given every table collected above before the join ends are looked
        // up in that same list.
        if (j != null) { //convert queryJoinInfo to queryTable
            Vector jns = j.getJoins();
            Vector joins = new Vector();

            ((PsqlQuery)psqlQry).initialPsqlTables(tbls);
            int i2 = jns.size();
            while (--i2 >= 0) {
                QueryJoinInfo o = (QueryJoinInfo)jns.elementAt(i2);
                PsqlTable t=PsqlTable.getTableByWitchName(tbls, o.getLeftTable(),true);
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
                    // Items are flat, four strings per row in order, and a trailing group of fewer
                    // than four is ignored. Example: 9 items give 2 rows.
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

            // All rows from a and sub form group 0, which replaces vSCGrps as a whole.
            large.add(v);
            ((PsqlQuery)psqlQry).vSCGrps = large;
        }

        return ((JetUConnection)getJDBCConnection(dsName)).getDatabase().addQuery(name, psqlQry);
        }
        return null;
    }


	/**
	 * Returns null when the data source has no connection. universe.getDatabase(dsName) must
	 * return a database.
	 */
	Vector getProcedures(String dsName) {
			JetUUniverse.setUniverse(universe);
			JetUConnection conn=universe.getDatabase(dsName).getConnection();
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
			JetUDatabase ds=findDataSource(dsName,universe);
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
        // Formulas of the data source that the queriable accepts, summaries excluded, by resource
        // name in child order. A formula whose check throws is skipped, and a null queriable gives
        // an empty array.
        int i;
        String[] content, tmpstrings;
        
        JetUFormula tmpFormula;
        i = 0;

        Vector o;
        JetObject o2;
        o = ( (JetUResourceContainer)(ds)).getChildren();
        tmpstrings = new String[o.size()];

		if (qry==null)	return new String[0];
			
        
        for (int j = 0; j < o.size(); j++) {
            o2 = (JetObject) (o.elementAt(j));
            try {
                if (o2 instanceof JetUFormula) {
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
	
	
	
	/**
	 * return the resource name of the summaries of the qry
	 */
	public String[] getSummariesForQuery(String dataSourceName, String queryName){
		JetUUniverse.setUniverse(universe);
		JetUDatabase ddb = findDataSource(dataSourceName, universe);
		if (ddb == null)
			return new String[0];
		JetUQueriable qry = ddb.getQueriableByResourceName(queryName);
		return findSummaryNames(qry, universe, ddb);
	}
	
	/**
	 * Same as getFormulaNames for JetUSummary children only.
	 */
	String[] findSummaryNames(JetUQueriable qry, JetUUniverse universe, JetUDatabase ddb){
		int index = 0;
		Vector ents = ((JetUResourceContainer)ddb).getChildren();
		String[] summaryNames = new String[ents.size()];
		if ( qry == null)
		   return new String[0];
		for (int i = 0; i< ents.size(); i++){
			JetObject ent = (JetObject)ents.elementAt(i);
			try{
			if ( ent instanceof JetUSummary)
				if (qry.isFieldValidToQuery(universe, (JetUResourceEntity)ent, ((JetUDBTreeNode)ddb).getResourceName()))
				    summaryNames[index++] = ((JetUSummary)ent).getResourceName();
			}catch (CannotFindFrmlRefFld noFld) {} catch (FormulaHasGrammarError e) {} catch (CannotFindEntity e) {}
			}
		String[] tmp = new String[index];
		System.arraycopy(summaryNames, 0, tmp, 0, index);
		return tmp;
		}
	
	/**
	 * enumerate joins information
	 */
	public JoinInfo[] getJoinInfos(String dataSourceName){
		// The single argument goes to getJoins(String), which looks it up as a query name in the
		// default data source.
		String[][] retval = getJoins(dataSourceName);
		return buildJoinInfos(retval);
	}
	
	public JoinInfo[] getJoinInfos(String dataSourceName, String queryName){
		String[][] retval = getJoins(dataSourceName, queryName);
		return buildJoinInfos(retval);
	}
	
	/**
	 * enumerate the resource names of the query's JetUCompColQueryField fields
	 */
	public String[] getCompColumns(String queryName){
		JetUUniverse.setUniverse(universe);
		// Uses the universe's default database; the overloads that take a data source name resolve
		// it through findDataSource first.
		return getCompColumnNames2(universe.getDatabase().GetQueryByResourceName(queryName));
	}
	
	public String[] getCompColumns(String dataSourceName, String queryName){
		JetUUniverse.setUniverse(universe);
		JetUDatabase ddb = findDataSource(dataSourceName, universe);
		if (ddb == null)
			return new String[0];
		JetUQuery qry = ddb.GetQueryByResourceName(queryName);
		return getCompColumnNames2(qry);
	}
		
	/**
	 * Resource names of the computed-column fields in field order. insertCompCol uses these for
	 * its case-insensitive name clash test. qry must not be null.
	 */
	String[] getCompColumnNames2(JetUQuery qry){
		Vector ents = new Vector();
		Vector svec = ((JetUQuery)qry).getFields();
		for(int i=0;i<svec.size();i++){
			JetUQueryField element=(JetUQueryField)svec.elementAt(i);
			if((Object)element instanceof JetUCompColQueryField){
				ents.add(element);
			}
		}
		String[] names = new String[ents.size()];
		for (int i = 0; i< names.length; i++)
			names[i] = ((JetUCompColQueryField)ents.elementAt(i)).getResourceName();
		return names;
	}
	/**
	 * Example: two columns of a type isVarCharTypes accepts, with lengths 20 and 30, do not match,
	 * while two columns of another shared type match whatever their lengths.
	 */
	private boolean isSameColumnType(PsqlColumn fromCol, PsqlColumn toCol){
		JetUUniverse.setUniverse(universe);
		boolean same = false ;
		if (fromCol.getType() == toCol.getType())
		{
			if (CriterWord.isVarCharTypes(fromCol.getType()))
			{
				if (fromCol.length == toCol.length)
					same = true;
				else
					same = false;
			}
			else
				same = true;
		}
		return same;
	}
	/**
	 * enumerate data source field information
	 */
	public String[] getDBFields(String queryName){
		// Resource names of the query's database fields, each cast to JetUFldQueryField. Any
		// exception while listing is recorded and gives an empty array.
		clearMsg();
		JetUUniverse.setUniverse(universe);
		return getDBFieldNames((JetObject)universe.getDatabase().GetQueryByResourceName(queryName));
	}
	
	public String[] getDBFields(String dataSourceName, String queryName){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase ddb = findDataSource(dataSourceName, universe);
		JetUQuery qry = null;
		if (ddb != null)
			qry = ddb.GetQueryByResourceName(queryName);
		
		if (qry == null)
			return new String[0];
		else
			return getDBFieldNames((JetObject)qry);
	}
	
	String[] getDBFieldNames(JetObject qry){
		if (qry != null){
			try{
			Vector ents = ((JetUQuery)qry).getDBFields();
			String[] names = new String[ents.size()];
			for (int i = names.length; --i >= 0;)
				names[i] = ((JetUFldQueryField)ents.elementAt(i)).getResourceName();
			return names;
			}catch(Exception ex){
				setErrorException(ex);
			}
		}else
			setError("getDBFields(): Illegal qryName .");
		return new String[0];
	}
	
	/**
	 * enumerate UDS view information
	 */
	public String[] getUDSColumns(String dataSourceName){
		// The argument names a user data source in the default data source, not a data source. The
		// result lists the field names that source reports.
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUResourceContainer srcView = universe.getDatabase().getDataSourceByResourceName(dataSourceName);
		if (srcView != null){
			Vector uds = srcView.getChildren();
			String[] names = new String[uds.size()];
			for (int i = 0; i< names.length; i++)
				names[i] = ((JetUUDSField)uds.elementAt(i)).getFldName();
			return names;
		}else
			return new String[0];
	}	
	
	public String[] getUDSColumns(String dataSourceName, String dsName){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase ddb = findDataSource(dataSourceName, universe);
		JetUResourceContainer srcView = null;
		if (ddb != null)
			srcView = ddb.getDataSourceByResourceName(dsName);
		
		if (srcView != null){
			Vector uds = srcView.getChildren();
			String[] names = new String[uds.size()];
			for (int i = 0; i< names.length; i++)
				names[i] = ((JetUUDSField)uds.elementAt(i)).getFldName();
			return names;
		}else
			return new String[0];
	}		
	/**
	 * enumerate the columns of the specified table
	 * @param tableName
	 */
	public String[] getTableColumns(String tableName){
		// Field names of the first table or view, scanning from the last, whose table name equals
		// tableName exactly. The result is empty when none matches.
		JetUUniverse.setUniverse(universe);
		JetUTableView tv = null;
		Vector ents = new Vector();
		boolean b = true;
		Vector tmp = listTableViews((String) null);
		for (int i = tmp.size(); --i >=0;){
			tv = (JetUTableView)tmp.elementAt( i);
			if ( tv.getTableName().equals(tableName)){
				b = false;
				break;
			}
		}
		if (b)
			return new String[0]; 
		Vector fields =  ((JetUTableView)tv).getChildren();
		String[] names = new String[fields.size()];
		for (int i = 0; i< names.length; i++){
			names[i] = ((JetUField)fields.elementAt(i)).getFldName();
		} 
		return names;
	}
	
	public String[] getTableColumns(String tableName, boolean ResourceNameType){
		JetUUniverse.setUniverse(universe);
		JetUTableView tv = null;
		Vector ents = new Vector();
		boolean b = true;
		Vector tmp = listTableViews((String) null);
		for (int i = tmp.size(); --i >=0;){
			tv = (JetUTableView)tmp.elementAt( i);
			// With ResourceNameType the resource name is compared, otherwise the table name; both
			// comparisons ignore case in this overload.
			if (ResourceNameType) {
				if ( tv.getResourceName().equalsIgnoreCase(tableName)){
				b = false;
				break;
			}
		}else {
				if ( tv.getTableName().equalsIgnoreCase(tableName)){
					b = false;
					break;
				}
			}
		}
		if (b)
			return new String[0]; 
		Vector fields =  ((JetUTableView)tv).getChildren();
		String[] names = new String[fields.size()];
		for (int i = 0; i< names.length; i++){
			names[i] = ((JetUField)fields.elementAt(i)).getFldName();
		} 
		return names;
	}
	
	public String[] getTableColumns(String dataSourceName, String tableName){
		JetUUniverse.setUniverse(universe);
		JetUTableView tv = null;
		Vector ents = new Vector();
		boolean b = true;
		Vector tmp = listTableViews(dataSourceName);
		for (int i = tmp.size(); --i >=0;){
			tv = (JetUTableView)tmp.elementAt( i);
			if ( tv.getTableName().equals(tableName)){
				b = false;
				break;
			}
		}
		if (b)
			return new String[0]; 
		Vector fields =  ((JetUTableView)tv).getChildren();
		String[] names = new String[fields.size()];
		for (int i = 0; i< names.length; i++){
			names[i] = ((JetUField)fields.elementAt(i)).getFldName();
		} 
		return names;
	}
	
	public String[] getTableColumns(String dataSourceName, String tableName, boolean ResourceNameType){
		JetUUniverse.setUniverse(universe);
		JetUTableView tv = null;
		Vector ents = new Vector();
		boolean b = true;
		Vector tmp = listTableViews(dataSourceName);
		for (int i = tmp.size(); --i >=0;){
			tv = (JetUTableView)tmp.elementAt( i);
			if (ResourceNameType) {
				if ( tv.getResourceName().equalsIgnoreCase(tableName)){
					b = false;
					break;
				}
			}else {
				if ( tv.getTableName().equalsIgnoreCase(tableName)){
					b = false;
					break;
				}
			}
		}
		if (b)
			return new String[0]; 
		Vector fields =  ((JetUTableView)tv).getChildren();
		String[] names = new String[fields.size()];
		for (int i = 0; i< names.length; i++){
			names[i] = ((JetUField)fields.elementAt(i)).getFldName();
		} 
		return names;
	}
	
	// resource names of the non-global numeric formulas grouped by qryName
	Vector findNumericGroupByFormulaNames(JetUUniverse ju, JetUQueriable qry, String qryName){
		Vector lines = new Vector(10);
		Vector vec = findGroupByFormulas(ju, qryName, qry);
		int size = vec.size();
		String s = null;
		for (int i = 0; i< size; i++){
			JetUFormula frml = (JetUFormula)vec.elementAt(i);
			// Numeric means the SQL types listed here, TINYINT through DOUBLE; formulas of any
			// other type are left out, as are global ones.
			switch (frml.getColDesc().getSqlType()){
			case Types.TINYINT:
			case Types.BIGINT:
			case Types.NUMERIC:
			case Types.DECIMAL:
			case Types.INTEGER:
			case Types.SMALLINT:
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
				if (!frml.formulainfo.isGlobal)
					lines.addElement(((JetUFormula)vec.elementAt(i)).getResourceName());
				break;
			}
		}
		return lines;
	}
	
	/**
	 * Formulas and summaries of the queriable's database that isGroupBy(groupBy) matches and the
	 * queriable accepts. The third argument to isFieldValidToQuery is the database's resource
	 * name.
	 */
	Vector findGroupByFormulas(JetUUniverse ju, String groupBy, JetUQueriable qry){
		Vector ents = new Vector();
		JetUDatabase ddb = qry.getDatabase();
		
		Vector all = ddb.getFormulasAndSummaries();
		int size = all.size();
		String qryName = ((JetUDBTreeNode)ddb).getResourceName();
		// One try surrounds the whole loop, so the first formula whose check throws ends the scan,
		// and what was found so far is returned.
		try{
		for (int i = 0; i< size; i++){
			JetUFormula frm = (JetUFormula)(all.elementAt(i));
			if ( frm.isGroupBy(groupBy))
				if(qry.isFieldValidToQuery(ju, ((JetUDBTreeNode)frm).getResourceName(), qryName))
					ents.addElement(frm);
		}}catch (FormulaHasGrammarError e1) {}catch (CannotFindFrmlRefFld nf) {} catch (CannotFindEntity e) {}
		return ents;
		}
	
	
	public boolean save()throws WriteFailureException,FMLFileException {
		JetUUniverse.setUniverse(universe);
		return universe.Save();
	}
	
	// tables called name whose qualifier and owner (blank counts as "") match qu and ow
	private Vector findTables(Vector tables, String qualifier, String ownerName, String name){
		JetUUniverse.setUniverse(universe);
		Vector vec = new Vector();
		String quali = qualifier;
		String owner = ownerName;
		if (quali == null)
			quali = "";
		if (owner == null)
			owner = "";
		int count = tables.size();
		for (int i = 0; i< tables.size(); i++){
			PsqlTable pt = (PsqlTable)tables.elementAt(i);
			String tableName = pt.getName();
			// Table names compare exactly. A null or blank qualifier or owner on the table counts
			// as empty, matching the empty value the arguments get when null.
			if (tableName.equals(name)){
				String qtmp = pt.getQualifier();
				if (qtmp == null || qtmp.trim().length() == 0)
					qtmp = "";
				if ( !qtmp.equals(quali))
					continue;
				qtmp = pt.getOwner();
				if (qtmp == null || qtmp.trim().length() == 0)
					qtmp = "";
				if (qtmp.equals(owner))
					vec.addElement(pt);
				else
					continue;
			}
		}
		return vec;		
	}
	
	/**
	 * True after a summary insert stayed silent about its parse error because its field or
	 * condition named a formula; parseFormula(String) clears it.
	 */
	public boolean needParse(){return fileQueryByResourceName;}
	
	/**
	 * The five strings are passed by position as from table, from column, operator, to table and
	 * to column, with SQL92 set and outer join type 0.
	 */
	public boolean setJoin(String dataSourceName, String queryName, String tn1, String tn2, String join, String lefttable, String righttable){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase ddb = findDataSource(dataSourceName, universe);
		JetUQuery qry = null;
		if (ddb != null)
			qry = ddb.GetQueryByResourceName(queryName);
		
		if (qry == null)
			return false;
		else
			return set(qry, tn1, tn2, join, lefttable, righttable, true, 0);
	}
	
	/**
	 * Each union becomes a UnionInfo of query name and UNION ALL flag. A missing query gives an
	 * empty UnionInfos after the error.
	 */
	public UnionInfos getUnionInfos(String queryName) {
		clearMsg();
		JetUQuery qry = universe.getDatabase().GetQueryByResourceName(queryName);
		if (qry == null)
			this.setError("getUnionInfos(" + queryName + "): invalid query name");
		return buildUnionInfos(qry);
	}
	
	public UnionInfos getUnionInfos(String dataSourceName, String queryName) {
		clearMsg();
		JetUQuery qry = null;
		JetUDatabase ddb = findDataSource(dataSourceName, universe);
		if (ddb != null)
			qry = ddb.GetQueryByResourceName(queryName);
		if (qry == null)
			this.setError("getUnionInfos(" + queryName + "): invalid query name");
		return buildUnionInfos(qry);
	}
	
	UnionInfos buildUnionInfos(JetUQuery qry){
		UnionInfos uis = new UnionInfos();
		if (qry != null){
			Vector unions = ((PsqlQuery)qry.getPsqlQuery()).getUnionVector();
			for (int i = 0; i< unions.size(); i++){
				PsqlUnion pu = (PsqlUnion)unions.elementAt(i);
				uis.add(new UnionInfo(pu.getUnionQuery(), pu.isUnionAll()));
			}
			return uis;
		}else
			return uis;		
	}
	
	/**
	 * Selects a field of a table or view found by resource name, matching the field by field name,
	 * and returns the field's resource name. The result is null when either is missing.
	 */
	String addQueryField(String dataSourceName, RptPsqlQuery rpq, String tableName, String fieldName){
		JetUUniverse.setUniverse(universe);
		JetUDatabase ddb = findDataSource(dataSourceName, universe);
		JetUConnection crd = null;
		if (ddb != null)
			crd = (JetUJDBCConnection)ddb.getConnection();
		JetUTableView tv = crd.GetTableOrViewByResourceName(tableName);
		if (tv != null) {
			Vector ufs = tv.getFields();
			int ufSize = ufs.size();
			for (int k = 0; k < ufSize; k++) {
				JetUField uf = (JetUField)ufs.elementAt(k);
				if (uf.getFldName().equals(fieldName)) {
					String fn = ((JetUDBTreeNode)uf).getResourceName();
					rpq.addUFieldByName(fn).setMappingName(fn);
					return fn;
				}
			}
		}
		return null;
	}
	
	/**
	 * Removes the union entry whose query name matches ignoring case and whose UNION ALL flag
	 * equals the info's, in the default data source.
	 */
	public boolean delete(String queryName, UnionInfo ui){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		return delete(queryName, ui.getQueryName(), ui.getUnionStatus());
	}
	
	public boolean delete(String dataSourceName, String queryName, UnionInfo ui){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		return deleteUnionQuery(dataSourceName, queryName, ui.getQueryName(), ui.getUnionStatus());
	}
	
	public boolean delete(String queryName, String unionQueryName, boolean unionAll){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUQuery qry = universe.getDatabase().GetQueryByResourceName(queryName);
		return delete(qry, unionQueryName, unionAll);
	}
	
	/**
	 * Only the first matching entry is removed, and the query is not resolved again.
	 */
	boolean delete(JetUQuery qry, String unionQueryName, boolean unionAll){
		boolean retval = false;
		if ( qry != null){
			PsqlQuery pq = (PsqlQuery)qry.getPsqlQuery();
			Vector unions = pq.getUnionVector();
			for (int i = 0; i< unions.size(); i++){
				PsqlUnion pu = (PsqlUnion)unions.elementAt(i);
				if (pu.getUnionQuery().equalsIgnoreCase(unionQueryName))
					if (!(pu.isUnionAll() ^ unionAll)){
						unions.removeElementAt(i);
						retval = true;
						break;
					}
			}
			if (!retval)
				this.setError("delete(\"" + ((JetUDBTreeNode)qry).getResourceName() +"\",\"" + unionQueryName + "\",\"" + unionAll+ "\"):this query does not have union query which  matched this union info.");
			return retval;
		}else{
			this.setError("delete(null,\"" + unionQueryName + "\",\"" + unionAll+ "\"):void qryName.");
			return retval;
		}
	}
	
	public boolean delete(String queryName, String tableName){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUQuery qry = universe.getDatabase().GetQueryByResourceName(queryName);
		return delete(universe, qry, tableName);
	}
	
	/**
	 * Removes a table from a query by exact name through removePsqlTable. When no table matches,
	 * null is passed and removePsqlTable's refusal is reported. When the last table goes, every
	 * condition group is emptied too. A resource that is not a query gives false without a
	 * message.
	 */
	boolean delete(JetUUniverse universe, JetObject resource, String tableName){
		JetUUniverse.setUniverse(universe);
		boolean retval = false;
		if ( resource != null){
			if (resource instanceof JetUQuery){
				JetUQuery qry = (JetUQuery)resource;
				RptPsqlQuery rpq = qry.getPsqlQuery();
				Vector psqlTables = ((PsqlQuery)rpq).getPsqlTablesVector();
				int i = psqlTables.size();
				PsqlTable target = null;
				PsqlTable pt;
				while (--i >= 0){
					pt = (PsqlTable)psqlTables.elementAt(i);
					if (pt.getName().equals(tableName)){
						target = pt;
						break;
					}
				}
				if (!rpq.removePsqlTable(target)){
					this.setError("delete(\"" + ((JetUDBTreeNode) qry).getResourceName() +",\"" + tableName + "\"):can not delete table " + tableName);
					return retval;
				}
				
				
				if ( ((PsqlQuery)rpq).getPsqlTablesVector().size() == 0){
					if (((PsqlQuery)rpq).vSCGrps != null){
						((PsqlQuery)rpq).vSCGrps.removeAllElements();
					}
				}
					
				qry.setPsqlQuery(rpq);
				rpq.setResolved(false);
				rpq.resolveAll(((JetUQuery)resource).getDatabase().getUniverse());
				return true;
			}
		}else
			this.setError("delete(null,\"" + tableName + "\"):void qryName.");
		return retval;
	}
	
	public boolean delete(String queryName, String tableName, String columnName){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		return delete(universe.getDatabase().GetQueryByResourceName(queryName), tableName, columnName);
	}
	
	/**
	 * Removes a selected column by exact table and column name, after rpq.canRemove allows it. A
	 * refusal is recorded as a warning, not an error.
	 */
	boolean delete(JetObject resource, String tableName, String columnName){
		boolean retval = false;
		if ( resource != null){
			if (resource instanceof JetUQuery){
				RptPsqlQuery rpq = ((JetUQuery) resource).getPsqlQuery();
				Vector v = ((PsqlQuery)rpq).getSelColsVector();
				int i = v.size();
				PsqlSelColumn ptc, target = null;
				while (--i >= 0){
					ptc = (PsqlSelColumn)v.elementAt(i);
					if (ptc.getName().equals(columnName) && ptc.getTableName().equals(tableName) ){
						target = ptc;
						break;
					}
				}
				if ( target == null){
					this.setError("delete(\"" + tableName +"\",\"" + columnName + "\"):table \"" + tableName + "\"does not have column \"" + columnName + "\"");
					return retval;
				}else{
					if (!rpq.canRemove(target)){
						this.setWarning("delete(\"" + tableName +"\",\"" + columnName + "\"):column \"" + columnName + "\" can not be deleted");
						return retval;
					}else{
						rpq.removeQueryField(target);
						((JetUQuery)resource).setPsqlQuery(rpq);
						rpq.setResolved(false);
						rpq.resolveAll(((JetUQuery)resource).getDatabase().getUniverse());
						return true;
					}
				}
			}else{
				this.setError("delete(\"" + tableName +"\",\"" + columnName + "\"):void qryName.");
			}
		}else
			this.setError("delete(\"" + tableName +"\",\"" + columnName + "\"):void qryName.");
		return retval;
	}
	
	/**
	 * Removes the join at a zero-based position in getJoins order. An index out of range is
	 * reported.
	 */
	boolean delete(JetObject resource, int joinIndex){
		boolean retval = false;
		if ( resource != null){
			if (resource instanceof JetUQuery){
				JetUQuery qry = (JetUQuery)resource;
				RptPsqlQuery rpq = qry.getPsqlQuery();
				Vector joins = ((PsqlQuery)rpq).getPsqlJoinsVector();
				if (joinIndex >= 0 && joinIndex < joins.size()){
					joins.removeElementAt(joinIndex);
					((PsqlQuery)rpq).setPsqlJoinsVector(joins);
					rpq.setResolved(false);
					rpq.resolveAll(qry.getDatabase().getUniverse());
					return true;
				}else
					this.setError("delete(\"" + ((JetUDBTreeNode) qry).getResourceName() +"\",\"" + joinIndex + "\"):void index.");
			}else{
				this.setError("delete(\"" + joinIndex + "\"):void qryName.");
			}
		}else
			this.setError("delete(\"" + joinIndex +"\"):void qryName.");
		return retval;
	}
	
	/**
	 * The public argument order is left table, left column, right table, right column, operator.
	 * The internal delete takes the operator third.
	 */
	public boolean delete(String queryName, String ltn, String lcn, String rtn, String rcn, String jooper){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUQuery qry = universe.getDatabase().GetQueryByResourceName(queryName);
		return delete(qry, ltn, lcn, jooper, rtn, rcn);
	}
	
	public boolean delete(String dataSourceName, String queryName, String ltn, String lcn, String rtn, String rcn, String jooper){
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase ddb = findDataSource(dataSourceName, universe);
		JetUQuery qry = null;
		if (ddb != null)
			qry = ddb.GetQueryByResourceName(queryName);
		return delete(qry, ltn, lcn, jooper, rtn, rcn);
	}

  /**
   * Delete a join from a query of the Catalog
   *
   * @param joinObj the query that holds the join
   * @return flag <O>true</O>-- the join is deleted.
   */
  boolean delete (JetObject joinObj, String fromTable, String fromCol,
                  String operator, String toTable, String toCol)
  {
    // Matches on the four names and the operator only, not on the SQL92 flag or outer type.
    // Removes the last matching join in the vector, and the query is not resolved again.
    boolean ok = false;

    if (joinObj != null) {

      if (joinObj instanceof JetUQuery) {

        JetUQuery qry = (JetUQuery) joinObj;

        if (fromTable != null &&
            fromCol != null &&
            toTable != null &&
            toCol != null &&
            operator != null) {
          PsqlQuery query = qry.getPsqlQuery();
          Vector joins = query.getPsqlJoinsVector();
          int n = joins.size();

          search :
          {
            for (int i = n; --i >= 0; ) {
              PsqlJoin pj = (PsqlJoin) joins.elementAt(i);

              if (pj.getTableFrom().getName().equals(fromTable) &&
                  pj.getColumnFrom().getName().equals(fromCol) &&
                  pj.getTableTo().getName().equals(toTable) &&
                  pj.getColumnTo().getName().equals(toCol) &&
                  pj.getOperator().equals(operator)) {
                joins.removeElementAt(i);
                query.setPsqlJoinsVector(joins);
                ok = true;
                break search;
              }

            }
          }

          if (!ok) {
            setError("delete(\"" + qry.getResourceName() + "\",\"" + fromTable +
                     "\",\"" + fromCol + "\",\"" + operator + "\",\"" + toTable +
                     "\",\"" + toCol +
                     "\"):" + "this query does not have join matched this join info.");
          }

        }
        else {
          setError("delete(\"" + qry.getResourceName() + "\",\"" + fromTable + "\",\"" +
                   fromCol + "\",\"" + operator + "\",\"" + toTable + "\",\"" + toCol +
                   "\"):" + "void join info.");
        }

      }
      else {
        setError("delete(\"" + ((JetUDBTreeNode) joinObj).getResourceName() + "\",\"" + fromTable +
                 "\",\"" + fromCol + "\",\"" + operator + "\",\"" + toTable + "\",\"" +
                 toCol + "\"):" + "void qryName.");
      }

    }
    else {
      setError("delete(\"" + fromTable + "\",\"" + fromCol + "\",\"" + operator +
               "\",\"" + toTable + "\",\"" + toCol +
               "\"):" + "void qryName.");
    }
    return ok;
  }

  /**
   * Delete a QBE condition from PsqlSelColumn of the Catalog
   *
   * @param qryName the name of the query in Universe.
   *
   * @param TabName PsqlSelColumn's TableName for QBE condition you want to
   * delete.
   *
   * @param ColName PsqlSelColumn's ColName for QBE condition you want to
   * delete.
   *
   * @param Condition value of QBE condition you want to delete.
   */
  public boolean delete (String qryName, String TabName, String ColName,
                         String Condition)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUQuery query = universe.getDatabase().GetQueryByResourceName(qryName);
    return delete(query, TabName, ColName, Condition);
  }

  /**
   * Delete a QBE condition from PsqlSelColumn of the Catalog
   *
   * @param qryName the query in Universe.
   *
   * @param TabName PsqlSelColumn's TableName for QBE condition you want to
   * delete.
   *
   * @param ColName PsqlSelColumn's ColName for QBE condition you want to
   * delete.
   *
   * @param Condition value of QBE condition you want to delete.
   */
  boolean delete (JetObject qryName, String TabName, String ColName,
                  String Condition)
  {
    // Scans select columns from the end and removes the first condition equal to Condition on a
    // column whose table and column names match exactly, then resolves the query again.
    boolean ok = false;

    if (qryName != null) {

      if (qryName instanceof JetUQuery) {

        if (TabName != null && ColName != null) {
          JetUQuery query = (JetUQuery) qryName;
          RptPsqlQuery Query = query.getPsqlQuery();
          Vector colsvec = ((PsqlQuery) Query).getSelColsVector();
          int n = colsvec.size();

          search :
          {
            for (int i = n; --i >= 0; ) {
              PsqlSelColumn selcol = (PsqlSelColumn) colsvec.elementAt(i);

              if (selcol.getTableName().equals(TabName) &&
                  ((PsqlColumn) selcol).getName().equals(ColName)) {
                String Cond;
                for (int j = selcol.getConditionsVector().size(); --j >= 0; ) {
                  Cond = (String) selcol.getConditionsVector().elementAt(j);
                  if (Cond != null && Cond.equals(Condition)) {
                    selcol.getConditionsVector().removeElementAt(j);
                    Query.setResolved(false);
                    Query.resolveAll(query.getDatabase().getUniverse());
                    ok = true;
                    break search;
                  }

                }
              }

            }
          }

          if (!ok) {
            setError("delete(\"" + query.getResourceName() + "\",\"" + TabName +
                     "\",\"" + ColName + "\",\"" + Condition + "\"):" +
                     "this query does not have a QBE condition matched this info.");
          }

        }
        else {
          setError("delete(\"" + ((JetUDBTreeNode) qryName).getResourceName() + "\",\"" + TabName +
                   "\",\"" + ColName + "\",\"" + Condition + "\"):" +
                   "void QBE condition info.");
        }

      }
      else {
        setError("delete(\"" + ((JetUDBTreeNode) qryName).getResourceName() + "\",\"" + TabName +
                 "\",\"" + ColName + "\",\"" + Condition + "\"):" + "void qryName.");
      }

    }
    else {
      setError("delete(\"" + TabName +
               "\",\"" + ColName + "\",\"" + Condition + "\"):" + "void qryName.");
    }

    return ok;
  }

  public boolean delete (String qryName, String TabName, String ColName,
                         String Operator, String Value)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUQuery query = universe.getDatabase().GetQueryByResourceName(qryName);
    return delete(query, TabName, ColName, Operator, Value);
  }

  /**
   * Foreign-key names of a table or view in the default data source.
   */
  public String[] getForeignKeys (String tabName)
  {
    return getForeignKeys("", tabName);
  }

  /**
   * Connects, lets PsqlJdbcDSInfo.updatePKey fill key data into a PsqlTable built from the catalog
   * table, and returns the names of its foreign keys. An SQL or driver failure is ignored, and
   * whatever keys the table already holds are listed. The disconnect call sits inside the try, so
   * it is skipped when connect or updatePKey throws.
   */
  public String[] getForeignKeys (String dataSourceName, String tabName)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUDatabase database = universe.getDatabase(dataSourceName);

    JetUJDBCConnection jdbcConnection = (JetUJDBCConnection) database.getConnection();
    if (jdbcConnection != null) {
      JetUConnection connection = (JetUConnection) jdbcConnection;
      JetUTableView utableview = connection.GetTableOrViewByResourceName(tabName);
      if (utableview != null) {
        PsqlTable table = RptPsqlTools.UTableToPsqlTable(utableview, true);
        try {
          jdbcConnection.connect();
          Connection con = jdbcConnection.getConnection();
          PsqlJdbcDSInfo jdbcdsInfo = new PsqlJdbcDSInfo(con, true);
          jdbcdsInfo.updatePKey(table);
          jdbcConnection.disconnect();
        } catch (SQLException e) {
        } catch (ClassNotFoundException e) {
        }
        Vector v = table.getFKeys();
        String[] fkNames = new String[v.size()];
        for (int i = 0; i < v.size(); i++) {
          fkNames[i] = ( (PsqlKeyCol) v.elementAt(i)).getName();
        }
        return fkNames;
      }
    }
    return new String[] {};
  }

  /**
   * This method deletes a where condition from query
   * @param qryName the query in Universe.
   * @param TabName table name in where portion, can be null.
   * @param ColName column name in where portion, can be null.
   * @param Operator, the operator for the where portion, can be null
   * @param Value, the value for the where portion, can be null
   * @return true if successfully deleted, otherwise, return false.
   */
  boolean delete (JetObject qryName, String TabName, String ColName,
                  String Operator, String Value)
  {
    // Removes the first row of condition group 0 whose four entries each equal the matching
    // argument or are null. A null argument therefore matches only a null entry. Example: row {A,
    // =, B, AND} is removed by (A, =, B, AND), and row {A, null, null, null} by (A, x, y, z).
    boolean ok = false;

    if (qryName != null) {

      if (qryName instanceof JetUQuery) {
        RptPsqlQuery Query = ( (JetUQuery) qryName).getPsqlQuery();
        Vector searchConditionsGroups = ( (PsqlQuery) Query).getSearchConditionGroups();

        if (searchConditionsGroups != null && searchConditionsGroups.size() > 0) {
          // These local constants shadow the class's TABLE and COLUMN type codes inside this
          // method, and they name the four positions of a condition row.
          final int TABLE = 0;
          final int COLUMN = 1;
          final int OPERATOR = 2;
          final int VALUE = 3;
          Vector searchConditionsGroup = (Vector) searchConditionsGroups.elementAt(0);

          search :
          {
            for (int i = 0; i < searchConditionsGroup.size(); i++) {
              String[] conditionInfo = (String[]) searchConditionsGroup.elementAt(i);
              if ((conditionInfo[TABLE] == null || conditionInfo[TABLE].equals(TabName)) &&
                  (conditionInfo[COLUMN] == null ||
                   conditionInfo[COLUMN].equals(ColName)) &&
                  (conditionInfo[OPERATOR] == null ||
                   conditionInfo[OPERATOR].equals(Operator)) &&
                  (conditionInfo[VALUE] == null || conditionInfo[VALUE].equals(Value))) {
                searchConditionsGroup.removeElementAt(i);
                Query.setResolved(false);
                Query.resolveAll( ( (JetUQuery) qryName).getDatabase().getUniverse());
                ok = true;
                break search;
              }
            }
          }

        }

        if (!ok) {
          setError("delete(\"" + TabName + "\",\"" + ColName + "\",\"" + Operator +
                   "\",\"" + Value + "\"):" +
                   "this query does not have where condition matched this condition info.");
        }
      }
      else {
        setError("delete(\"" + TabName + "\",\"" + ColName + "\",\"" + Operator +
                 "\",\"" + Value + "\"):" + "void qryName.");
      }
    }
    else {
      setError("delete(\"" + TabName + "\",\"" + ColName + "\",\"" + Operator +
               "\",\"" + Value + "\"):" + "void qryName.");
    }

    return ok;
  }

  /**
   * Delete an element from the Catalog
   *
   * @param qualifiedName -- qualifiedname of universe element
   * @return flag --<O>true</O> the element is deleted.
   */
  public boolean delete (String qualifiedName)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    return delete( (JetUDBTreeNode) getObj(qualifiedName), universe, true);
  }

  /**
   * Chooses the parent's remove method by the object's class; classes not listed fall through with
   * false and no message. On success, and only when fromuser is set, the handle is dropped. A null
   * object is reported as an illegal handle.
   */
  boolean delete (JetUDBTreeNode obj, JetUUniverse universe, boolean fromuser)
  {
    JetUUniverse.setUniverse(universe);
    boolean deleted = false;
    if (obj != null) {
      String name = obj.getQualifyName();
      if (obj instanceof JetUConnection) {
        deleted = ( (JetUDatabase) ( (JetUConnection) obj).getParent()).removeConnection( (JetUConnection) obj);
      }
      else if (obj instanceof JetUQuery) {
        deleted = ( (JetUDatabase) ( (JetUQuery) obj).getParent()).removeQuery( (JetUQuery) obj);
      }
      else if (obj instanceof JetUUserDataSource) {
        deleted = ( (JetUDatabase) ( (JetUUserDataSource) obj).getParent()).
            removeDataSource( (JetUUserDataSource) obj);
      }
      else if ((Object) obj instanceof JetUWherePortion) {
        deleted = ( (JetUDatabase) ( (JetObject) obj).getParent()).
            removeWherePortion( (JetUWherePortion) (Object) obj);
      }
      else if (obj instanceof JetUFormula) {
        deleted = ( (JetUDatabase) ( (JetUFormula) obj).getParent()).
            removeFormula( (JetUFormula) obj);
      }
      else if (obj instanceof JetUParameter) {
        deleted = ( (JetUDatabase) ( (JetUParameter) obj).getParent()).
            removeParameter( (JetUParameter) obj);
      }
      else if (obj instanceof JetUSummary) {
        deleted = ( (JetUDatabase) ( (JetUSummary) obj).getParent()).
            removeSummary( (JetUSummary) obj);
      }
      else if (obj instanceof JetUFileQuery) {
        deleted = ( (JetUJDBCConnection) ( (JetUFileQuery) obj).getParent()).
            removeFileQuery( (JetUFileQuery) obj);
      }
      else if (obj instanceof JetUProcedure) {
        deleted = ( (JetUJDBCConnection) ( (JetUProcedure) obj).getParent()).
            removeProcedure( (JetUProcedure) obj);
      }
      if (deleted && fromuser) {
        handles.remove(name);
      }
    }
    else {
      setError("delete(\"" + obj + "\"): " + "Illegal handle " +
               obj + '.');
    }
    return deleted;
  }

  /**
   * Equality covers the four names and the operator only, the same test the join delete uses. The
   * SQL92 flag and outer type are not compared.
   */
  private boolean containsJoin(Vector joins, PsqlJoin join)
  {
    JetUUniverse.setUniverse(universe);
    boolean found = false;
    int n = joins.size();
    PsqlJoin join2;

    search1 :
    while (--n >= 0) {
      join2 = (PsqlJoin) joins.elementAt(n);
      if (join2.getTableFrom().getName().equals(join.getTableFrom().getName()) &&
          join2.getColumnFrom().getName().equals(join.getColumnFrom().getName()) &&
          join2.getTableTo().getName().equals(join.getTableTo().getName()) &&
          join2.getColumnTo().getName().equals(join.getColumnTo().getName()) &&
          join2.getOperator().equals(join.getOperator())) {
        found = true;
        break search1;
      }
    }

    return found;
  }

  /**
   * Returns the parse failure text of the default data source, or null on success.
   */
  public String parseFormulae()
  {
    clearMsg();
    return parseDatabaseFormulas(universe.getDatabase());
  }

  public String parseFormulae (String dataSourceName)
  {
    clearMsg();
    return parseDatabaseFormulas(findDataSource(dataSourceName, universe));
  }

  public String[] getFormulae()
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    Vector formulas = universe.getDatabase().getFormulas();
    String[] formulaNames = new String[formulas.size()];
    for (int i = formulaNames.length; --i >= 0; ) {
      formulaNames[i] = ( (JetUFormula) formulas.elementAt(i)).getResourceName();
    }
    return formulaNames;
  }

  public String[] getFormulae (String DSName)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUDatabase dataSource = findDataSource(DSName, universe);
    Vector formulas = new Vector();
    if (dataSource != null) {
      formulas = dataSource.getFormulas();
    }
    String[] formulaNames = new String[formulas.size()];
    for (int i = formulaNames.length; --i >= 0; ) {
      formulaNames[i] = ( (JetUFormula) formulas.elementAt(i)).getResourceName();
    }
    return formulaNames;
  }

  /**
   * Distinct non-blank schema names from DatabaseMetaData.getSchemas, where column 1 is
   * TABLE_SCHEM. Disconnects at the end, and any exception returns what was gathered.
   */
  Vector listSchemas(String dsName)
  {
    JetUUniverse.setUniverse(universe);
    Vector SchemaNames = new Vector();

    try {
      JetUJDBCConnection con = getJDBCConnection(dsName);
      Connection connection = null;
      if (con != null) {
        con.connect();
        connection = con.getConnection();
      }
      ResultSet meta = connection.getMetaData().getSchemas();
      String schemaName = null;
      boolean hasNext = meta.next();
      while (hasNext) {
        schemaName = meta.getString(1);
        if (schemaName.trim().length() != 0 &&
            !DbTools.hasTheStringInVector(schemaName, SchemaNames)) {
          SchemaNames.addElement(schemaName);
        }
        hasNext = meta.next();
      }
      meta.close();

      con.disconnect();
    } catch (SQLException se) {
    }

    catch (Exception e) {
    }

    return SchemaNames;
  }

  /**
   * Names, read from the name property, of the universe's direct JetUDatabase children in child
   * order.
   */
  public String[] getDataSources()
  {
    JetUUniverse.setUniverse(universe);
    universe.getDatabase().getConnection();
    Vector vectors = ( (JetUTree) universe).getChildren();
    Vector ds_names = new Vector();
    int size = vectors.size();
    JetObject jetobj = null;
    for (int i = 0; i < size; i++) {
      jetobj = (JetObject) vectors.elementAt(i);
      if (jetobj instanceof JetUDatabase) {
        ds_names.add( ( (JetUDatabase) jetobj).name.get());
      }
    }
    String values[] = new String[ds_names.size()];
    for (int i = 0; i < (values.length); i++) {
      values[i] = (String) ds_names.elementAt(i);
    }
    return values;
  }

  /**
   * Only parameters whose SQL type is VARCHAR qualify. For example, an Integer parameter is left
   * out.
   */
  public String[] getParameterCanBeGroupedBy()
  {

    JetUUniverse.setUniverse(universe);
    int count = 0;
    Vector parameters = universe.getDatabase().getParameters();
    String[] parameterNames = new String[parameters.size()];
    for (int i = 0; i < parameters.size(); i++) {
      JetObject parameter = (JetObject) parameters.elementAt(i);
      if ( ( (JetUParameter) parameter).getColDesc().getSqlType() == Types.VARCHAR) {
        parameterNames[count++] = ( (JetUParameter) parameter).getResourceName();
      }
    }
    String[] resultNames = new String[count];
    System.arraycopy(parameterNames, 0, resultNames, 0, count);
    return resultNames;
  }

  public String[] getParameterCanBeGroupedBy (String dsName)
  {
    JetUUniverse.setUniverse(universe);
    int count = 0;
    JetUDatabase dataSource = findDataSource(dsName, universe);
    Vector parameters = new Vector();
    if (dataSource != null) {
      parameters = dataSource.getParameters();
    }
    String[] parameterNames = new String[parameters.size()];
    for (int i = 0; i < parameters.size(); i++) {
      JetObject parameter = (JetObject) parameters.elementAt(i);
      if ( ( (JetUParameter) parameter).getColDesc().getSqlType() == Types.VARCHAR) {
        parameterNames[count++] = ( (JetUParameter) parameter).getResourceName();
      }
    }
    String[] resultNames = new String[count];
    System.arraycopy(parameterNames, 0, resultNames, 0, count);
    return resultNames;
  }

  public void setParseFmlFlag (boolean ff)
  {
    enabled = ff;
  }

  /**
   * Builds a fresh default universe under subdirectory/actionname and wraps a new CatalogAPI on it
   * in a Designer. The constructor makes the new universe the current one.
   */
  public Designer create (String subdirectory, String actionname)
  {
    return new Designer(new CatalogAPI(JetUUniverse.BuildDefaultUniverse(subdirectory +
        File.separatorChar + actionname), subdirectory, actionname));
  }

  public boolean getParseFmlFlag()
  {
    return enabled;
  }

  public String[] getUDSs()
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    Vector vector = universe.getDatabase().getDataSources();
    String[] uds_names = new String[vector.size()];
    for (int i = uds_names.length; --i >= 0; ) {
      uds_names[i] = ( (JetUUserDataSource) vector.elementAt(i)).getResourceName();
    }
    return uds_names;
  }

  public String[] getUDSs (String DSName)
  {
    clearMsg();
    JetUUniverse.setUniverse(universe);
    JetUDatabase dataSource = findDataSource(DSName, universe);
    Vector vector = new Vector();
    if (dataSource != null) {
      vector = dataSource.getDataSources();
    }
    String[] uds_names = new String[vector.size()];
    for (int i = uds_names.length; --i >= 0; ) {
      uds_names[i] = ( (JetUUserDataSource) vector.elementAt(i)).getResourceName();
    }
    return uds_names;
  }

  /**
   * Insert an element to the Catalog
   *
   * @param newEntityName name of new universe object
   *
   * @param NewEntityType the type of universe object - should be a catalog
   * entity
   *
   * @return qualifyName of created object or null if insert failed
   */
  public String insert (String newEntityName, int NewEntityType)
  {
    // Refuses a name already used in the default data source, then builds the object with
    // createResource and registers its qualified name as a handle. Types createResource cannot
    // build, and DATABASE, return null without a message.
    clearMsg();
    String rtv = null;
    if (isNameInUniverse("", newEntityName, universe)) {
      setError("insert(\"" + newEntityName + "\",\"" + NewEntityType + "\")" +
               newEntityName + "already exists.");
      return null;
    }
    JetObject obj = createResource(newEntityName, NewEntityType,
                                   universe.getDatabase());
    if (obj != null) {
      rtv = obj.getQualifyName();
      handles.put(rtv, obj);
    }
    return rtv;
  }

  /**
   * Insert an element to the Catalog
   *
   * @param newEntityName name of new universe object
   *
   * @param NewEntityType the type of universe object - should be a catalog
   * entity
   *
   * @param dataSourceName name of data source
   *
   * @return qualifyName of created object or null if insert failed
   */
  public String insert (String dataSourceName, String newEntityName,
                        int NewEntityType)
  {
    // Refuses a name already used in the named data source. Other types go through createResource
    // in that data source.
    clearMsg();
    JetObject obj = null;
    String rtv = null;
    if (isNameInUniverse(dataSourceName, newEntityName, universe)) {
      setError("insert(\"" + newEntityName + "\",\"" + NewEntityType + "\")" +
               newEntityName + "already exists.");
      return null;
    }
    else if (NewEntityType == 15) {
      // For type 15 the name checked against existing data sources, and used for the new database,
      // is dataSourceName; newEntityName appears only in the message.
      if (findDataSource(dataSourceName, universe) != null) {
        setError("insert(\"" + newEntityName + "\",\"" + NewEntityType + "\")" +
                 newEntityName + "already exists.");
        return null;
      }
      obj = universe.addDatabase(dataSourceName);
    }
    else {
      obj = createResource(newEntityName, NewEntityType,
                           findDataSource(dataSourceName, universe));
    }
    if (obj != null) {
      rtv = obj.getQualifyName();
      handles.put(rtv, obj);
    }
    return rtv;
  }

  public String insert (String DSName, String newEntityName, String procName,
                        String ownerName, String catName, String specName,
                        int procedureType,
                        String prefix)
  {
    // setprefix is true exactly when prefix is non-empty.
    return insert(DSName, newEntityName, procName, ownerName, catName, specName,
                  procedureType, prefix.length() > 0, prefix);
  }

  /**
   * this method Insert a procedure to the Catalog.
   *
   * @param DSName name of the data source
   * @params procName - name of the procedure
   * @params ownerName - name of the owner - may be NULL
   * @params catName - catalog name - may be NULL
   * @params specName - name specified for the procedure
   * if there is no specName,specName=procName
   * @params ProcedureType - entityType
   * @params setprefix - set prefix for procFields as Proc_
   *
   * @return qualified name of the procedure if insert success,
   * otherwise, return null;
   */
  public String insert (String DSName, String newEntityName, String procName,
                        String ownerName, String catName, String specName,
                        int procedureType,
                        boolean setprefix)
  {
    // The default prefix is an underscore.
    return insert(DSName, newEntityName, procName, ownerName, catName, specName,
                  procedureType, setprefix, "_");
  }

  /**
   * this method Insert a procedure to the Catalog.
   *
   * @param DSName name of the data source
   * @params procName - name of the procedure
   * @params ownerName - name of the owner - may be NULL
   * @params catName - catalog name - may be NULL
   * @params specName - name specified for the procedure
   * if there is no specName,specName=procName
   * @params ProcedureType - entityType
   * @params setprefix - set prefix for procFields as Proc_
   *
   * @return qualified name of the procedure if insert success,
   * otherwise, return null;
   */
  public String insert (String DSName, String newEntityName, String procName,
                        String owner, String cat,
                        String specName, int procedureType, boolean setprefix,
                        String prefix)
  {
    // Reads the procedure's parameters and result columns through a live connection and registers
    // it as a JetUProcedure. Procedures with binary parameters are refused. Input parameters
    // become catalog parameters through addProcedureParameters. With setprefix, each field is
    // renamed newEntityName + prefix + field name, so P with "_" and field ID gives P_ID.
    clearMsg();
    JetUProcedure proc = null;
    JetUUniverse.setUniverse(universe);

    // An empty owner is passed to ProcInfo as null.
    if (owner != null && owner.length() == 0) {
      owner = null;
    }
    ProcInfo procInfo = new ProcInfo(procName, owner, cat, specName,
                                     procedureType);
    JetUJDBCConnection jdbcConnection = getJDBCConnection(DSName);
    if (jdbcConnection == null) {
      setError("insert(\"" + DSName + "\",\"" + newEntityName + "\",\"" + procName +
               "\",\"" + owner + "\",\"" + cat + "\",\"" +
               specName + "\",\"" + procedureType +
               "\"):" + "there is not connection in current data source. Please insert a connection first.");
      return null;
    }
    try {
      jdbcConnection.connect();
      procInfo.fetchProcedureParams(jdbcConnection.getConnection(), jdbcConnection);
      JdbcDatabase jdbcDatabase = new JdbcDatabase(jdbcConnection.getURL(),
          jdbcConnection.getUID(),
          jdbcConnection.getPSWD(),
          jdbcConnection.getJdbcDriver());
      int directive = jdbcConnection.getQualifiedNamePattern();
      boolean isBinaryParameter = procInfo.hasBinaryParameter();
      // The binary-parameter check comes after fetchProcedureParams, which has already read the
      // parameters over the open connection, and this path disconnects before returning.
      if (isBinaryParameter) {
        setError("insert(\"" + newEntityName + "\",\"" + procName + "\",\"" + owner +
                 "\",\"" + cat + "\",\"" +
                 specName + "\",\"" + procedureType +
                 "\"):" + "The stored procedure  has BINARY type parameters. This is not supported at this time");
        jdbcConnection.disconnect();
        return null;
      }
      loadProcColumns(DSName, jdbcDatabase, procInfo, directive, jdbcConnection);
      proc = ( (JetUConnection) jdbcConnection).addProcedure(newEntityName,
          procInfo);
      if (proc != null) {
        if (procInfo.getINParamsCount() > 0) {
          addProcedureParameters(proc);
        }
        if (setprefix) {
          Vector fields = proc.getFields();
          if (prefix.length() == 0) {
            prefix = "_";
          }
          for (int i = 0; i < fields.size(); i++) {
            JetUProcField field = (JetUProcField) fields.elementAt(i);
            ( (JetUResourceEntity) field).setResourceName(newEntityName + prefix +
                field.getFldName());
          }
        }
      }
      jdbcConnection.disconnect();

    } catch (SQLException se) {
      // The catch blocks record the exception without disconnecting.
      setErrorException(se);
    } catch (ClassNotFoundException cnf) {
      setErrorException(cnf);
    } catch (ParameterFormatInvalid pfi) {
      setErrorException(pfi);
    }

    // Any earlier failure, including a caught exception, is followed by this general message.
    if (proc == null) {
      setError("insert(\"" + newEntityName + "\",\"" + procName + "\",\"" + owner +
               "\",\"" + cat + "\",\"" +
               specName + "\",\"" + procedureType +
               "\")" + "can not insert this procedure into connection");

      return null;
    }
    String qualifiedName = proc.getQualifyName();
    handles.put(qualifiedName, proc);
    return qualifiedName;

  }

  /**
   * this method insert a procedure to the Catalog in the default data source
   *
   * @param newProcName name of the new procedure
   * @param procName - name of the procedure
   * @param ownerName - name of the owner - may be NULL
   * @param setprefix - set prefix for procFields
   */
  public String insert (String newProcName, String procName, String ownerName,
                        String catName,
                        String specName, int procedureType,
                        boolean setprefix)
  {
    return insert("", newProcName, procName, ownerName, catName, specName,
                  procedureType,
                  setprefix);
  }
	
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
		return insert("", strName, strSQLDataType, strType, strValue,strDataSourceName);
	}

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
		// Refuses a class that isUDSClass rejects. With column info, the user data source is built
		// from the given columns; otherwise the class is loaded now to learn them. A load failure
		// is recorded, but the source is still created and offered to the data source. Only a
		// successful addDataSource gives a handle.
		clearMsg();
		JetUUniverse.setUniverse(universe);
		if(!isUDSClass(strClassName))
		{
			setError("insert(\""+strResourceName+"\",\""+strClassName+"\",\""+strUrl+"\",\"udsColInfo\"):can not load class "+strClassName);	
			return null;
		}
		JetUUserDataSource uds = null;
		// An empty Hashtable is set as the parameter name-format pairs of the enhanced info.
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
			try{
				dsi.initialize();
			}catch(LoadUserDataSourceException e){		
				setError("insert("+strResourceName+","+strClassName+","+strUrl+",UDSColumnInfo):"+e.getMessage());
			}
			uds = new JetUUserDataSource(dsi);
		}
		boolean bOk = false;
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
		// db.addParameter decides whether name, type and value are acceptable, and a null result
		// is reported as a failed insert. A missing data source is reported before that.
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
		// The where portion is built from wpi's groups before the data source check and is
		// discarded if that check fails.
		clearMsg();	
		JetUUniverse.setUniverse(universe);
		Vector vctGroups = new Vector();
		vctGroups = wpi.getGroups();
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

		// Adds a formula to the named data source. Its formulas are reparsed only while
		// getParseFmlFlag is true. A parse failure is recorded, but the formula stays and its
		// handle is returned.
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
			db.setFormulaModified(true);
			if (enabled)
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
    	// The delegate's argument order puts the description before the function code.
    	return insert("", strFormulaName, strDescription, summaryID, field, condition);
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
		// mapFunction turns summaryID into a function name. An unknown code becomes the text
		// "error", which addSummary receives as it is.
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

                // Only when enabled is false does this probe whether field or condition
                // names a formula in this data source; if either does, fileQueryByResourceName
                // is set, and nothing here ever clears it, so parse errors stay silent for every
                // later summary inserted through this handle.
                if(!enabled){
                	if(!fileQueryByResourceName){
		                JetUFormula fm1 = db.getFormulaByResourceName(field);
		                JetUFormula fm2 = null;
		                if (condition != null)
		                    fm2 = db.getFormulaByResourceName(condition);
		                if (fm1 != null || fm2 != null)
		                    fileQueryByResourceName = true;
                	}
                }

				// parseSummary runs in every case; the flag only decides whether a failure is
				// reported.
				db.parseSummary(summary);
			} catch (ParseFormulaFailedException e) {

                if(!fileQueryByResourceName)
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
    	// Uses the universe-wide FileQuery.createFileQuery and the default connection, whereas
    	// insertSql passes a data source name.
    	clearMsg();
		JetUUniverse.setUniverse(universe);
    	try{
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
			FileQuery fq = FileQuery.createFileQuery(strPath, universe);
			JetUConnection con = (JetUConnection) getJDBCConnection(null);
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
		// Finds the file query by resource name on the default connection, checks that the new
		// path opens, then lets FileQuery.update read it again. Returns the file query's instance
		// name, not its qualified handle.
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUConnection con = (JetUConnection) getJDBCConnection(null);
		if(con == null)
		{			
			setError("update(\""+QualifiedName+"\",\""+strPath+"\"):there is not connection in current universe. Please insert a connection first.");
			return null;
		}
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
    	// The file is checked before update runs, so a bad path leaves the existing file query
    	// unchanged.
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
		JetUConnection con = (JetUConnection) getJDBCConnection(strDatasoureName);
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
		// Builds a ConnectionInfo of defaults: empty user and password, qualified-name and
		// extra-name patterns 0, the DbTools default characters and formats, TRANSACTION_DEFAULT
		// and 0 for read-only. An extra-name pattern of 0 means the support characters are fetched
		// from the driver. An empty URL becomes null.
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
				
		// Attaches a new JDBC connection to the named data source, creating that data source if
		// needed, or to the default one for an empty name. An existing connection of the data
		// source is removed first. The result is null when the default data source is missing.
		clearMsg();
		JetUUniverse.setUniverse(universe);
		
		JetUDatabase db =null;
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
		   				
    	if (db.getConnection() != null)
        	db.removeConnection(db.getConnection());    	
    	
    	JetUJDBCConnection conn = null;
    	try {
    		// The arguments go to the constructor by position: strDataSourceType first,
    		// strUserName second, strPassword third, and in ODBC mode that third one becomes
    		// "jdbc:odbc:" + strPassword. connInfo's user and password come next.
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
			
	    	// Extra-name pattern 1 takes the extra-name and quote characters from connInfo. Any
	    	// other value asks the driver, and a failure there is recorded while the connection is
	    	// still added.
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
			// The remaining settings are copied from connInfo after the support information is
			// settled.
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
    	// Default data source, no explicit resource name and no separator.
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
    	// bAutoMapping true means the separator "_"; false passes null.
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
		// Adds a table, view, synonym or alias from the live database to the data source's
		// connection. The name must appear in listTableNames for that type, which reconnects and
		// reads metadata. Only the first character of strSeparater is used, and a blank separator
		// passes null. The new object and all of its children get handles.
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase db= (JetUDatabase) findDataSource(strDataSourceName, universe);	
		JetUJDBCConnection conn=null;
		if (db!=null)
			conn = (JetUJDBCConnection) db.getConnection();
		if(conn == null)
		{			
			setError("insert(\""+catalog+"\",\""+schema+"\",\""+strTable+"\",\""+type+"\"):there is not connection in current universe. Please insert a connection first.");
		}else if(!(DbTools.hasTheStringInVector(strTable,listTableNames(strDataSourceName,true,type)))) {
			setError("insert(\""+catalog+"\",\""+schema+"\",\""+strTable+"\",\""+type+"\"):void tablename "+
																		strTable);
		}else {
			// The type code is translated for TableInfo: 2 becomes 1, 3 becomes 2, 13 becomes 8
			// and 14 becomes 4.
			int nType = 0;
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
				JetUTableView tView=conn.addTableView((resourceName==null||resourceName.length()==0)?strTable:resourceName, 
											 	     ti, (strSeparater==null||strSeparater.trim().length()==0)?null:new Character(strSeparater.charAt(0)));
				if(tView != null){
					if(resourceName!=null && resourceName.length()>0)
				    	tView.setResourceName(resourceName);
				    else 
				    	resourceName= strTable;
				    
				    // The table view is looked up again by resource name and translated type
				    // before its handle is taken.
				    tView = (JetUTableView) ((JetUConnection)getJDBCConnection(strDataSourceName)).getTableViewsByResourceName(resourceName, nType);
				    
				    String strKey = tView.getQualifyName();
				    handles.put(strKey, tView);
				    createHandles(tView, strKey);
	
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
		// Refuses a name a queriable already uses, a data source without a connection, and missing
		// field info. buildQuery does the rest, and no subquery info is passed.
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUDatabase db= (JetUDatabase) findDataSource(strDataSourceName, universe);	
		
		if (db==null){
			setError("insert("+strDataSourceName+","+strName+"\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo "+"\"):void data source name");
			return null;
		}
		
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
		if(queryFieldInfo == null){
			setError("insert("+strName+"\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo "+"\"):user must specify tables and fields in queryFieldInfo ");
			return null;
		}	
		                                                
		JetUQuery query = buildQuery(strDataSourceName, strName,
	    										 queryFieldInfo, queryJoinInfo,
			                                     queryQBEInfo, queryAndInfo, null);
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
		// Resource names of the default connection's procedures. The result is empty when there is
		// no default data source or connection.
		clearMsg();
		JetUUniverse.setUniverse(universe);
        JetUDatabase db = universe.getDatabase();
  	  	JetUConnection conn = null;
    	if (db!= null)
    		conn = db.getConnection();
        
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

    /**
     * Returns the resource names of the stored procedures of the given data source.
     * @return the resource names of the stored procedures, or an empty array when there is no connection
     */
    public String [] getProcedureNames(String strDataSourceName){    	
		clearMsg();
		JetUUniverse.setUniverse(universe);
    	JetUConnection conn=null;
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
    // in: queriable name
    // out: String[]
    public String[] getColumnMappingnames(String s) {
        // Resource names of all fields of any queriable. An unknown name records "void qryName"
        // and gives an empty array.
        JetUUniverse.setUniverse(universe);
        return getQueriableFieldNames((JetUQueriable) universe.getDatabase().getQueriableByResourceName(s));
    }
    // in: dsName | queriable name
    // out: String[]
    public String[] getColumnMappingnames(String s, String s1) {
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = findDataSource(s, universe);
        if(jetudatabase == null){
            return new String[0];
        }
        return getQueriableFieldNames((JetUQueriable) jetudatabase.getQueriableByResourceName(s1));
    }
    String[] getQueriableFieldNames(JetUQueriable jetuqueriable){
        String as[];
        if(jetuqueriable != null){
            Vector vector = jetuqueriable.getFields();
            as = new String[vector.size()];
            for(int i = 0; i < vector.size(); i++){
                as[i] = ((JetUResourceEntity)vector.elementAt(i)).getResourceName();
            }

        }else{
            as = new String[0];
            setError((new StringBuffer()).append("getColumnMappingnames(): ").append("void qryName").toString());
        }
        return as;
    }
    /**
     * Resolver shared by most data-source overloads, where null or empty means the default
     * database. When no database is found it records an error, so each caller's null path already
     * carries a message.
     */
    JetUDatabase findDataSource(String s, JetUUniverse jetuuniverse) {
        JetUDatabase jetudatabase = null;
        if(s == null || s.length() == 0){
            jetudatabase = jetuuniverse.getDatabase();
        }else{
            jetudatabase = jetuuniverse.getDatabase(s);
        }
        if(jetudatabase == null){
            setError((new StringBuffer()).append("getDatabase(\"").append(s).append("\"): ").append("valid data source name.")
            .toString());
        }
        return jetudatabase;
    }
    /**
     * s names the queriable in the default data source, and s1 is the group-by option passed on to
     * findGroupByFormulas.
     */
    public String[] getChartFunctions(String s, String s1) {
        JetUUniverse.setUniverse(universe);
        JetUQueriable jetuqueriable = universe.getDatabase().getQueriableByResourceName(s);
        return getChartFormulaNames(universe, jetuqueriable, s1);
    }
    public String[] getChartFunctions(String s, String s1, String s2) {
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = findDataSource(s, universe);
        JetUQueriable jetuqueriable = null;
        if(jetudatabase != null){
            jetuqueriable = jetudatabase.getQueriableByResourceName(s1);
        }
        return getChartFormulaNames(universe, jetuqueriable, s2);
    }
    /**
     * A null queriable gives an empty array without an error. Otherwise each element of the Vector
     * from findNumericGroupByFormulaNames is cast to String and copied in order.
     */
    String[] getChartFormulaNames(JetUUniverse jetuuniverse, JetUQueriable jetuqueriable, String s) {
        // Copies the numeric, non-global group-by formula names in order. A null queriable gives
        // an empty array.
        String as[];
        if(jetuqueriable == null){
            as = new String[0];
        }else{
            Vector vector = findNumericGroupByFormulaNames(jetuuniverse,jetuqueriable, s);
            as = new String[vector.size()];
            for(int i = 0; i < vector.size(); i++){
                as[i] = (String)vector.elementAt(i);
            }

        }
        return as;
    }
    /**
     * @return iStringArray
     */
    public String[] getSQLs() {
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase1 = universe.getDatabase();
        JetUConnection jetuconnection1 = jetudatabase1.getConnection();
        String as[];
        if (jetuconnection1 != null){
            Vector vector1 = jetuconnection1.getFileQueries();
            as = new String[vector1.size()];
            for (int i = as.length; --i >= 0;) {
				as[i] = ((JetUFileQuery)vector1.elementAt(i)).getResourceName();
            }
        }else{
        	as = new String[0];
        }
        return as;
    }

    /**
     * @param ds
     *            String
     * @return iStringArray
     */
    public String[] getSQLs(String ds) {
    	JetUUniverse.setUniverse(universe);
    	JetUDatabase jetudatabase1 = findDataSource(ds, universe);
    	JetUConnection jetuconnection1 = null;
    	if (jetudatabase1 != null)      {
    		jetuconnection1 = jetudatabase1.getConnection();
    	}
    	String as[];
    	if (jetuconnection1 != null){
          Vector vector1 = jetuconnection1.getFileQueries();
          as = new String[vector1.size()];
          for (int i = as.length; --i >= 0;) {
        	  as[i] = ((JetUFileQuery)vector1.elementAt(i)).getResourceName();
          }	
       	}else{
       		as = new String[0];
       	}
       	return as;
    }

    /**
     * Resource name of the object registered under a handle, or null. Nothing beyond the handles
     * map is looked up.
     */
    public String getMappingname(String name) {
        String str1;
        JetUDBTreeNode jetudbtreenode = (JetUDBTreeNode)handles.get(name);
        if(jetudbtreenode != null){
            str1 = jetudbtreenode.getResourceName();
        }else{
            str1 = null;
        }
        return str1;
    }

    public int getSQLType(String tableName, String columnName) {
    	return getSQLType("", tableName, columnName);
    }

    // in: void | dsName
    // out: String[]
    public String[] getParameter() {
        // Resource names of every parameter the universe returns from getParameters.
        clearMsg();
        JetUUniverse.setUniverse(universe);
        Vector vector = universe.getParameters();
        String as[] = new String[vector.size()];
        for (int i = as.length; --i >= 0;) {
            as[i] = ((JetUParameter)vector.elementAt(i)).getResourceName();
        }
        return as;
    }
    public String[] getParameter(String s) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        Vector vector = new Vector();
        // An unknown data source gives an empty array after findDataSource has recorded the error.
        JetUDatabase jetudatabase = findDataSource(s, universe);
        if(jetudatabase != null){
            vector = jetudatabase.getParameters();
        }
        String as[] = new String[vector.size()];
        for (int i = as.length; --i >= 0;) {
            as[i] = ((JetUParameter)vector.elementAt(i)).getResourceName();
        }
        return as;
    }

    /**
     * @param queryName
     *            String
     * @return iStringArray
     */
	public String[] getUnionableQueries(String queryName) {
	// Keeps the default data source's queries that UnionVerifier.verify accepts against the query
	// information taken from queryName's query. Entries that fail are removed from the vector
	// getQueries returned.
	clearMsg();

	JetUQuery jetuquery = universe.getDatabase().GetQueryByResourceName(queryName);
	if (jetuquery != null) {
	    IntKeyHashtable hashTable1 =
		UnionVerifier.getQueryInfo(jetuquery.getPsqlQuery());
	    Vector vector1 = universe.getDatabase().getQueries();
	    for (int i = vector1.size(); --i >= 0;) {
		if (!UnionVerifier.verify(hashTable1, queryName, (JetUQuery) vector1.elementAt(i))) {
		    vector1.removeElementAt(i);
		}
	    }
	    String as[] = new String[vector1.size()];
	    for (int i = 0; i < vector1.size(); i++) {
		jetuquery = (JetUQuery) vector1.elementAt(i);
		as[i] = jetuquery.getResourceName();
	    }
	    return as;
	} else {
	    setError((new StringBuffer()).append("getUnionableQueries(\"").append(queryName)
            .append("\"):void query name.").toString());
	    return new String[0];
	}
    }
	/**
	 * @param ds
	 *            String
	 * @param queryName
	 *            String
	 * @return iStringArray
	 */
	public String[] getUnionableQueries(String ds, String queryName) {
	    clearMsg();
	    String as[];
	    JetUQuery jetuquery = null;

	    JetUDatabase jetudatabase2 = findDataSource(ds, universe);
	    if (jetudatabase2 != null) {
    		jetuquery = jetudatabase2.GetQueryByResourceName(queryName);
    		if (jetuquery != null) {
    	        IntKeyHashtable hashTable1 = UnionVerifier.getQueryInfo(jetuquery.getPsqlQuery());
    	        Vector vector2 = jetudatabase2.getQueries();
    	        for (int i = vector2.size(); --i >= 0;) {
    	            if (!UnionVerifier.verify(hashTable1, queryName, (JetUQuery) vector2.elementAt(i))) {
    	                vector2.removeElementAt(i);
    	            }
    	        }
    	        as = new String[vector2.size()];
    	        for (int i = 0; i < vector2.size(); i++) {
    	            jetuquery = (JetUQuery) vector2.elementAt(i);
    	            as[i] = jetuquery.getResourceName();
    	        }
     	        return as;
    		} else {
    		    setError((new StringBuffer()).append("getUnionableQueries(\"").append(queryName).append("\"):")
    		        .append("void query name.").toString());
    		    return new String[0];
    		}
	    } else {
	    	return new String[0];
	    }
    }

    public String[] getSummaries() {
        clearMsg();
        Vector vector = universe.getDatabase().getSummaries();
        String as[] = new String[vector.size()];
        for (int i = as.length; --i >= 0;) {
            as[i] = ((JetUSummary)vector.elementAt(i)).getResourceName();
        }

        return as;
    }
    public String[] getSummaries(String s) {
        clearMsg();
        JetUDatabase jetudatabase = findDataSource(s, universe);
        Vector vector = new Vector();
        if(jetudatabase != null){
            vector = jetudatabase.getSummaries();
        }
        String as[] = new String[vector.size()];
        for (int i = as.length; --i >= 0;) {
            as[i] = ((JetUSummary)vector.elementAt(i)).getResourceName();
        }

        return as;
    }

    /**
     * s is the data source, s1 the query, and s2 to s4 the table, column and condition to remove.
     */
    public boolean deleteQBE(String s, String s1, String s2, String s3, String s4) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = findDataSource(s, universe);
        JetUQuery jetuquery = null;
        if(jetudatabase != null){
            jetuquery = jetudatabase.GetQueryByResourceName(s1);
        }
        if(jetuquery == null){
            return false;
        }else{
          return delete(jetuquery, s2, s3, s4);
        }
    }
    JetUUniverse getUniverse2() {
        return universe;
    }

    /**
     * <p>
     * public int getSQLType(String <i>dsName</i>, String <i>tableName</i>, String <i>columnName</i>)
     * </p>
     * Returns the SQL type code of the column, as defined in java.sql.Types.
     *
     * @param dsName
     *            data source name
     * @param tableName
     *            table name
     * @param columnName
     *            real column name
     * @return int SQL type code
     * @see java.sql.Types
     */
    public int getSQLType(String dsName, String tableName, String columnName) {

    	return universe.getSQLType(dsName, tableName, columnName).getSqlType();
    }


    /**
     * The handle is found with getHandle code 5 and removed from handles before removeQuery runs,
     * and removeQuery decides the result.
     */
    public boolean deleteQuery(String s) {
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = universe.getDatabase();
        String s1 = getHandle("", s, 5);
		handles.remove(s1);
        return jetudatabase.removeQuery(s);
    }
    public boolean deleteQuery(String dsName, String qryName) {
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = null;
        jetudatabase = findDataSource(dsName, universe);
        String s1 = getHandle(dsName, qryName, 5);
		handles.remove(s1);
		if(jetudatabase == null){
            return false;
        }else{
            return jetudatabase.removeQuery(qryName);
        }
    }

	/**
	 * column names the union query and valueID is its UNION ALL flag; removal goes through
	 * delete(JetUQuery, String, boolean).
	 */
	public boolean deleteUnionQuery(String dsName, String qryName, String column,
		boolean valueID) {
		clearMsg();
		JetUUniverse.setUniverse(universe);
		JetUQuery jetuquery = null;
		JetUDatabase jetudatabase2 = null;

		jetudatabase2 = findDataSource(dsName, universe);
		if(jetudatabase2 != null){
              jetuquery = jetudatabase2.GetQueryByResourceName(qryName);
		}
		// Requires both that the query is found through findDataSource and that
		// universe.getDatabase(dsName) is non-null. The delete itself looks the query up again
		// through the latter.
		if(jetuquery == null || universe.getDatabase(dsName) == null){
		    return false;
		}else{
           return delete(universe.getDatabase(dsName).GetQueryByResourceName(qryName), column, valueID);
		}
    }

    /**
     * Sets the DISTINCT flag on the query's PsqlQuery. The query is not resolved again.
     */
    public boolean setDistinctQuery(String s, String s1, boolean flag) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = findDataSource(s, universe);
        Object obj = null;
        if(jetudatabase != null){
            JetUQuery jetuquery = jetudatabase.GetQueryByResourceName(s1);
            if(jetuquery != null){
                ((PsqlQuery)jetuquery.getPsqlQuery()).setDistinct(flag);
                return true;
            }else{
                setError((new StringBuffer()).append("setDistinctQuery(\"")
                .append(s).append("\",\"")
                .append(s1).append("\",\"").append(flag).append("\"):void query name.").toString());
                return false;
            }
        }else{
            setError((new StringBuffer()).append("setDistinctQuery(\"")
            .append(s).append("\",\"")
            .append(s1).append("\",\"").append(flag).append("\"):void datasource name.").toString());
            return false;
        }
    }
    /**
     * Tables and views held by the data source's connection in the catalog. It calls clearMsg, so
     * calling it partway through an operation discards messages set earlier.
     */
    Vector listTableViews(String dsName) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        Vector vector = new Vector();
        JetUDatabase jetudatabase = null;
        jetudatabase = findDataSource(dsName, universe);

        JetUConnection jetuconnection = null;
        if(jetudatabase != null){
            jetuconnection = jetudatabase.getConnection();
        }
        if(jetuconnection != null){
            vector = jetuconnection.getTableViews();
        }
        return vector;
    }
    /**
     * Maps each summary code to its name: 1 Count, 2 Sum, 3 Minimum, 4 Maximum, 5 DistinctCount, 6
     * Average, 8 PopulationStdDev, 9 PopulationVariance, 10 StdDev, 11 Variance. Code 7 and any
     * other code give "error".
     */
    public String mapFunction(int funIndex) {
    	JetUUniverse.setUniverse(universe);
        String result = "";
        switch(funIndex){
            case 2: // '\002'
                result = "Sum";
                break;

            case 1: // '\001'
                result = "Count";
                break;

            case 5: // '\005'
                result = "DistinctCount";
                break;

            case 8: // '\b'
                result = "PopulationStdDev";
                break;

            case 9: // '\t'
                result = "PopulationVariance";
                break;

            case 6: // '\006'
                result = "Average";
                break;

            case 10: // '\n'
                result = "StdDev";
                break;

            case 11: // '\013'
                result = "Variance";
                break;

            case 3: // '\003'
                result = "Minimum";
                break;

            case 4: // '\004'
                result = "Maximum";
                break;

            default:
                result = "error";
                break;
        }
        return result;

    }
    // in: user data source name | dsName, user data source name
    // out: aString[]
    public String[] getUDSColumnsMap(String s) {
        // Resource names of a user data source's fields, where getUDSColumns returns field names.
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase1 = universe.getDatabase();
        JetUResourceContainer jetuuds = jetudatabase1.getDataSourceByResourceName(s);
        if(jetuuds != null){
            Vector vector2 = jetuuds.getChildren();
            String as[] = new String[vector2.size()];
            for(int i = 0; i < vector2.size(); i++){
                as[i] = ((JetUUDSField)vector2.elementAt(i)).getResourceName();
            }
            return as;
        }
        return new String[0];
    }
    public String[] getUDSColumnsMap(String s, String s1) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase1 = null;
        jetudatabase1 = findDataSource(s, universe);
        JetUResourceContainer jetuuds = null;
        if(jetudatabase1 != null){
             jetuuds = jetudatabase1.getDataSourceByResourceName(s1);
        }
        if(jetuuds != null){
            Vector vector2 = jetuuds.getChildren();
            String as[] = new String[vector2.size()];
            for(int i = 0; i < vector2.size(); i++){
                as[i] = ((JetUUDSField)vector2.elementAt(i)).getResourceName();
            }
            return as;
        }
        return new String[0];
    }
    // in: table_view | tableShowName
    // out: String[]
    public String[] getTableColumnsMap(String s) {
        // Resource names of the fields of the first table or view, scanning from the last, whose
        // table name equals s exactly. After the loop, i is the match index or -1.
        JetUUniverse.setUniverse(universe);
        new Vector();
        Vector vector = listTableViews(null);
        int i;
        for(i = vector.size(); --i >= 0;){
            if(((JetUTableView)vector.elementAt(i)).getTableName().equals(s)){
                break;
            }
        }

        if(i >= 0){
            Vector vector1 = ((JetUTableView)vector.elementAt(i)).getChildren();
            String as[] = new String[vector1.size()];
            for(int j = 0; j < vector1.size(); j++){
                as[j] = ((JetUField)vector1.elementAt(j)).getResourceName();
            }

            return as;
        }else{
            return new String[0];
        }
    }
    /**
     * flag picks resource-name matching, otherwise table-name matching; both ignore case.
     */
    public String[] getTableColumnsMap(String s, boolean flag) {
        JetUUniverse.setUniverse(universe);
        new Vector();
        Vector vector = listTableViews(null);
        int i;
        for(i = vector.size(); --i >= 0;){
            if(flag && ((JetUTableView)vector.elementAt(i)).getResourceName().equalsIgnoreCase(s)
               || !flag && ((JetUTableView)vector.elementAt(i)).getTableName().equalsIgnoreCase(s)){
                break;
            }
        }

        if(i >= 0){
            Vector vector1 = ((JetUTableView)vector.elementAt(i)).getChildren();
            String as[] = new String[vector1.size()];
            for(int j = 0; j < vector1.size(); j++){
                as[j] = ((JetUField)vector1.elementAt(j)).getResourceName();
            }

            return as;
        }else{
            return new String[0];
        }
    }
    // in: dataSourceName | table_view | tableShowName
    // out: String[]
    public String[] getTableColumnsMap(String dataSourceName, String tableShowName) {
    	JetUUniverse.setUniverse(universe);
        new Vector();
        Vector vector = listTableViews(dataSourceName);
        int i;
        for(i = vector.size(); --i >= 0;){
            if(((JetUTableView)vector.elementAt(i)).getTableName().equals(tableShowName)){
                break;
            }
        }

        if(i >= 0){
            Vector vector1 = ((JetUTableView)vector.elementAt(i)).getChildren();
            String as[] = new String[vector1.size()];
            for(int j = 0; j < vector1.size(); j++){
                as[j] = ((JetUField)vector1.elementAt(j)).getResourceName();
            }

            return as;
        }else{
            return new String[0];
        }
    }
    public String[] getTableColumnsMap(String s, String s1, boolean flag) {
        JetUUniverse.setUniverse(universe);
        new Vector();
        Vector vector = listTableViews(s);
        int i;
        for(i = vector.size(); --i >= 0;){
            if(flag && ((JetUTableView)vector.elementAt(i)).getResourceName().equalsIgnoreCase(s1)
               || !flag && ((JetUTableView)vector.elementAt(i)).getTableName().equalsIgnoreCase(s1)){
                break;
            }
        }

        if(i >= 0){
            Vector vector1 = ((JetUTableView)vector.elementAt(i)).getChildren();
            String as[] = new String[vector1.size()];
            for(int j = 0; j < vector1.size(); j++){
                as[j] = ((JetUField)vector1.elementAt(j)).getResourceName();
            }

            return as;
        }else{
            return new String[0];
        }
    }
    /**
     * Reads DatabaseMetaData.getTables for catalog s and schema s1 and appends to vector the names
     * that pass the system-table filter and the type filter i. If the first call returns no rows,
     * it is repeated with the table pattern "%". Result columns 1 to 4 are TABLE_CAT, TABLE_SCHEM,
     * TABLE_NAME and TABLE_TYPE, and the name is trimmed. Exceptions end the scan quietly.
     */
    void collectTableNames(String s, String s1, Connection connection, Vector vector, boolean flag, int i)
    {
    	JetUUniverse.setUniverse(universe);
        Vector vector1 = new Vector();
        try{
            DatabaseMetaData databasemetadata1 = connection.getMetaData();
            String s2 = null;
            // For the driver named in the string the table pattern is "%"; for every other driver
            // it is null. For the connection class named in the next test, when the default locale
            // starts with "zh", setDefaultRowPrefetch(300) is called by reflection and any failure
            // is ignored.
            if(databasemetadata1.getDriverName().equals("InterClient")){
                s2 = "%";
            }else if(connection.getClass().getName().equals("oracle.jdbc.driver.OracleConnection")
				&& Locale.getDefault().toString().startsWith("zh")){
			    try {
					Class clazz = connection.getClass();
					Method method = clazz.getDeclaredMethod("setDefaultRowPrefetch", new Class[]{int.class});
					method.invoke(connection, new Object[]{new Integer(300)});
			    } catch (Throwable t) {
			    }
            }
            ResultSet resultset = databasemetadata1.getTables(s, s1, s2, null);
             boolean hasNext = resultset.next();
             if(!hasNext){
                 resultset.close();
                 resultset = databasemetadata1.getTables(s, s1, "%", null);
                 hasNext = resultset.next();
             }
            do{
                if(!hasNext){
                    break;
                }
                String s3 = resultset.getString(1);
                String s4 = resultset.getString(2);
                String s5 = resultset.getString(3);
				s5 = s5.trim(); 
                String s6 = resultset.getString(4);
                PsqlTable table = new PsqlTable(s3, s4, s5, s6);

                // When catalog or schema is null, vector1 is used to skip a table already seen
                // with the same qualifier, owner and name.
                if(s != null && s1 != null){
                   vector1.addElement(table);
                   if(!table.isSystemTable() || flag){
                       vector1.addElement(table);
                       if((i == 2 && table.isTable() || i == 3 && table.isView()
                           || i == 13 && table.isSynonym() || i == 14 && table.isAlias() || i == -1))
                         vector.addElement(table.getName());
                    }
                }else if(PsqlTable.getTableByName(vector1, table.getQualifier(), table.getOwner(), table.getName(), false) == null &&
                   (!table.isSystemTable() || flag)){
                    vector1.addElement(table);
                    if((i == 2 && table.isTable() || i == 3 && table.isView()
                        || i == 13 && table.isSynonym() || i == 14 && table.isAlias() || i == -1)){
                        vector.addElement(table.getName());
                    }
                }
                hasNext = resultset.next();
            }while(true);
            resultset.close();
        }catch(SQLException sqlexception) {
        }
        catch(Exception exception){
        }
    }

    // in: dsName | procedure name | alias flag
    public String[] getSPFields(String dsname, String procedureShowName, boolean alias) {
        // Field names of the first procedure, scanning from the last, whose resource name (with
        // alias) or procedure name (without alias) equals procedureShowName, ignoring case.
        JetUUniverse.setUniverse(universe);
        Vector s = getProcedures(dsname);
        int i = s.size();
        while (--i >= 0) {
      	    if ((alias && ((JetUProcedure) s.elementAt(i)).getResourceName().equalsIgnoreCase(procedureShowName))
             	|| (!alias && ((JetUProcedure) s.elementAt(i)).getProcedureName().equalsIgnoreCase(procedureShowName)))
               break;
        	}
        	if (i >= 0) {
           		Vector f = ((JetUProcedure) s.elementAt(i)).getFields();
           		String as[] = new String[f.size()];
           		for (int j = 0; j < f.size(); j++) {
             		as[j] = ((JetUProcField) f.elementAt(j)).getFldName();
           		}
           		return as;
        	} else
           		return new String[0];
    }
    /**
     * Scans the directory for .cls files named "Report<N>.cls" and raises reportNameCounter to
     * the largest N found. It is never lowered here. Example: Report3.cls and Report12.cls leave
     * it at no less than 12.
     */
    void raiseReportNameCounter(String directory) {
        JetUUniverse.setUniverse(universe);
        File file = new File(directory);
        String as[] = file.list(new ReportFilter());
		int k1;
		int j1;
		// File.list returns null when directory is not a readable directory, and nothing changes then.
		if (as != null) {
			for (j1 = as.length; --j1 >= 0;) {
				if (as[j1].length() > 6
						&& as[j1].substring(0, 6).equalsIgnoreCase("Report")) {
					// skip report files whose suffix is not a number
					try {
						// The number is the text between "Report" and ".cls". A name such as
						// "Report_2.cls" does not parse and is skipped.
						k1 = Integer.parseInt(as[j1].substring(6, as[j1]
								.toLowerCase().indexOf(".cls")));
					} catch (NumberFormatException ne) {
						continue;
					}
					reportNameCounter = Math.max(k1, reportNameCounter);
				}
			}

		}
    }

    // in: name
    // out: String[]
    public String[] getProcColumns(String s) {
        // Field names of a procedure on the default connection, looked up by resource name.
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase1 = universe.getDatabase();
        JetUConnection jetuconnection = jetudatabase1.getConnection();
        Vector vproc;
        if(jetuconnection != null){
            JetUProcedure p = jetuconnection.getProcedureByResourceName(s);
            if(p != null){
                 vproc = p.getFields();
                 String as[] = new String[vproc.size()];
                 for(int i = 0; i < vproc.size(); i++){
                 as[i] = ((JetUProcField) vproc.elementAt(i)).getFldName();
                 }
                 return as;
            }else{
                 return new String[0];
            }

        }else{
            return new String[0];
        }
    }
    //in: ds | name
    //out: String[]
    public String[] getProcColumns(String dsname, String qryname) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = null;
        jetudatabase = findDataSource(dsname, universe);
        JetUConnection jetuconnection = null;
        if(jetudatabase != null){
            jetuconnection = jetudatabase.getConnection();
        }
        Vector vproc;
        if(jetuconnection != null){
            JetUProcedure p = jetuconnection.getProcedureByResourceName(qryname);
            if(p != null){
                 vproc = p.getFields();
                 String as[] = new String[vproc.size()];
                 for(int i = 0; i < vproc.size(); i++){
                 as[i] = ((JetUProcField) vproc.elementAt(i)).getFldName();
                 }
                 return as;
            }else{
                 return new String[0];
            }

        }else{
            return new String[0];
        }
    }
    // in: name
    // out: QueryTableInfo
    public QueryTableInfo getMapColumns(String qryname) {
        // An unknown query gives a new QueryTableInfo(1) with an error.
        JetUUniverse.setUniverse(universe);
        JetUQuery jetuquery = universe.getDatabase().GetQueryByResourceName(qryname);
        if(jetuquery == null){
          setError((new StringBuffer()).append("getMapColumns(").append(qryname)
          .append("): ").append("void query name. ").toString());
          return new QueryTableInfo(1);
        }else{
          return buildQueryTableInfo(jetuquery);
        }
    }
    // in: dsName | name
    // out: QueryTableInfo
    public QueryTableInfo getMapColumns(String dsname, String qryname) {
    	JetUUniverse.setUniverse(universe);
        JetUDatabase jetudatabase = findDataSource(dsname, universe);
        JetUQuery jetuquery = null;
        if(jetudatabase != null){
            jetuquery = jetudatabase.GetQueryByResourceName(qryname);
        }
        if(jetuquery == null){
          setError((new StringBuffer()).append("getMapColumns(").append(qryname)
          .append("): ").append("void query name. ").toString());
          return new QueryTableInfo(1);
        }else{
          return buildQueryTableInfo(jetuquery);
        }
    }
    /**
     * Groups the query's database fields by table show name and lists their resource names, where
     * getQueryTableInfo lists field names.
     */
    QueryTableInfo buildQueryTableInfo(JetUQuery Query) {
        QueryTableInfo qTableInfo;
        Vector vqueryfield = Query.getDBFields();
        Vector vqueryname = new Vector();
        qTableInfo = new QueryTableInfo(8);
        JetUUniverse.setUniverse(universe);
        for(int i = 0; i < vqueryfield.size(); i++){
            JetUQueryField QField = (JetUQueryField)vqueryfield.elementAt(i);
            if(QField instanceof JetUFldQueryField){
                String s = ((JetUFldQueryField)QField).getTableShowName();
                String s1 = QField.getResourceName();
                int j = qTableInfo.indexOf(s);
                if(j == -1){
                    TableInfo tableInfo = new TableInfo(s, 16);
                    tableInfo.add(s1);
                    qTableInfo.add(tableInfo);
                    vqueryname.add(s);
                }else{
                    qTableInfo.getTableInfo(j).add(s1);
                }
            }
        }
        return qTableInfo;
    }

    /**
     * Removes at most one suffix. ".cat" is tested first and does not match a name ending in
     * ".cat.xml", so "a.cat.xml" becomes "a" and "a.xml" stays unchanged.
     */
    String stripCatalogExtension(String fileName) {
        if(fileName.endsWith(".cat"))
            fileName = fileName.substring(0, fileName.length() - ".cat".length());
        else
        if(fileName.endsWith(".cat.xml"))
            fileName = fileName.substring(0, fileName.length() - ".cat.xml".length());
        return fileName;
    }
    /**
     * Accepts file names ending in ".cls" in any letter case for raiseReportNameCounter. The
     * directory argument is not used.
     */
    class ReportFilter implements FilenameFilter {
        private final String clsExtension;
        public boolean accept(File file, String s) {
            if (s.toLowerCase().endsWith(clsExtension))
            return true;
            else
            return false;
        }
        ReportFilter() {
            super();
			clsExtension = ".cls";
        }
    }
}
