package jet.api;

import toolkit.db.DbTools;

/**
 * Holds connection settings passed by position through the constructor and read back by its
 * getters.
 */
public class ConnectionInfo {
	String userName;

	String password;

	int qualifiedNamePattern;

	int extraNamePattern;

	String sExtraNameChar;

	String sQuoteChar;

	int encodingPattern;

	String dateFormat;

	String timeFormat;

	String timestampFormat;

	boolean uptoDateSupportInfo;

	int transactionIsolation;

	int readOnly;

	public int getTransactionIsolation() {
		return this.transactionIsolation;
	}

	public String getTimeFormat() {
		return this.timeFormat;
	}

	/**
	 * Create a connection information with default parameters.
	 * 
	 * @see ConnectionInfo#ConnectionInfo(String, String, int, int, String,
	 *      String, int, String, String, String, boolean, int, int)
	 * 
	 * @param userName user name
	 * @param password password
	 */
	public ConnectionInfo(String userName, String password) {
		// The formats are the DbTools defaults, the transaction isolation is -333221 (the
		// driver's own) and read-only is 0 (the driver's own).
		this(userName, password, 0, 0, DbTools.sExtraNameChar,
				DbTools.sQuoteChar, 0, DbTools.DEF_DATE_FORMAT,
				DbTools.DEF_TIME_FORMAT, DbTools.DEF_TIMESTAMP_FORMAT, false,
                                -333221, 0);
	}
	/**
	 * Create a connection information.
	 * 
	 * @param userName
	 *            user name
	 * @param password
	 *            password
	 * @param qualifiedNamePattern
	 *            how tables are named: CatalogAPI.PATTERN_1PART_NAME to PATTERN_3PART_NAME
	 * @param extraNamePattern
	 *            CatalogAPI.EXTRA_NAME_JDBC or EXTRA_NAME_USERDEFINED
	 * @param sExtraNameChar
	 *            additional identifier characters
	 * @param sQuoteChar
	 *            character for quoting identifiers
	 * @param encodingPattern
	 *            CatalogAPI.ENCODINGAUTO, ENCODINGYES or ENCODINGNO
	 * @param dateFormat
	 *            date format
	 * @param timeFormat
	 *            time format
	 * @param timestampFormat
	 *            timestamp format
	 * @param uptoDateSupportInfo
	 *            whether the support information is up to date
	 * @param transactionIsolation
	 *            isolation level, CatalogAPI.TRANSACTION_*
	 * @param readOnly
	 *            CatalogAPI.READ_ONLY_DEFAULT, READ_ONLY_TRUE or READ_ONLY_FALSE
	 */
	public ConnectionInfo(String userName, String password, int qualifiedNamePattern,
			int extraNamePattern, String sExtraNameChar, String sQuoteChar,
			int encodingPattern, String dateFormat,
			String timeFormat, String timestampFormat,
			boolean uptoDateSupportInfo, int transactionIsolation, int readOnly) {

		this.userName = userName;
		this.password = password;
		this.qualifiedNamePattern = qualifiedNamePattern;
		this.extraNamePattern = extraNamePattern;
		this.sExtraNameChar = sExtraNameChar;
		this.sQuoteChar = sQuoteChar;
		this.encodingPattern = encodingPattern;
		this.dateFormat = dateFormat;
		this.timeFormat = timeFormat;
		this.timestampFormat = timestampFormat;
		this.uptoDateSupportInfo = uptoDateSupportInfo;
		this.transactionIsolation = transactionIsolation;
		this.readOnly = readOnly;
	}

	public String getPassword() {
		return this.password;
	}

	public String getTimestampFormat() {
		return this.timestampFormat;
	}

	public int getExtraNamePattern() {
		return this.extraNamePattern;
	}

	/**
	 * CatalogAPI.READ_ONLY_DEFAULT, READ_ONLY_TRUE or READ_ONLY_FALSE.
	 */
	public int isReadOnly() {
		return this.readOnly;
	}

	public String getQuoteChar() {
		return this.sQuoteChar;
	}

	public String getDateFormat() {
		return this.dateFormat;
	}

	public int getEncodingPattern() {
		return this.encodingPattern;
	}

	public String getExtraNameChar() {
		return this.sExtraNameChar;
	}

	public String getUserName() {
		return this.userName;
	}

	public boolean getUptoDateSupportInfo() {
		return this.uptoDateSupportInfo;
	}

	public int getQualifiedNamePattern() {
		return this.qualifiedNamePattern;
	}
}
