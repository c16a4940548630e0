/*
 * Declares the contract a DHTML report front end is driven through. Page and resource producers
 * turn a request URI, sometimes with a raw Hashtable of request parameters, into HTML, CSS, text
 * or byte content. A dispatch entry takes an HTTP parameter name with the parameter table and
 * returns a Vector. Most feature switches come in pairs, one taking only a value and one also
 * taking a report id, so a setting can be read or written either with or without naming a report.
 * Other members look up users, reports and runtimes by string id, and a destroy method is declared
 * as well.
 */
package jet.web.dhtml;

import java.io.IOException;

import jet.exception.InvalidParameterException;
import jet.server.api.RptServerException;

public interface SimpleDHtmlAPI extends DHTMLConstant {
    /**
     * The reportId overloads take the id the setting is keyed by, while the value-only form pairs
     * with it, as setSearchEnabled(boolean) near the end of the interface does for this one.
     */
    void setSearchEnabled( String reportId, boolean b );

    boolean isStyleEnabled();

	boolean isStyleEnabled( String reportId );

    void setSkinEnabled( boolean b );

    /**
     * takes the request URI and returns the html page file
     * @param uri the request URI
     * @return Browser HTML page file content
     */
    char[] mainPage(String uri) throws IOException, RptServerException;

    /**
     * Returns page content as a char array like mainPage, but also receives the request parameters
     * as a raw Hashtable whose keys and values callers must cast.
     */
    char[] welcomePage(String uri, java.util.Hashtable params) throws IOException, RptServerException;

    void setSkinEnabled( String reportId, boolean b );

    void setDrillEnabled( boolean enabled );

    void setHostName(String hostName);

    /**
     * Returns raw bytes for the resource at resPath; copyOctet below also takes an encoding, and
     * copyText returns chars for given text in a given charset.
     */
    byte[] copyRstFile(String resPath) throws java.io.IOException;

    String getReportName(String uri, int reportLen);

    /**
     * Unlike mainPage, this returns a String and also takes the request parameters; both declare
     * IOException and RptServerException.
     */
    String initMainPage(String uri, java.util.Hashtable params) throws java.io.IOException, RptServerException;

    public void setFrameEnabled( boolean enabled );

    void setFrameEnabled(String reportId, boolean enabled);

    public void setErrorPage( String s );

    /**
     * Returns CSS content as chars for the given URI, in the same char-array form as the page
     * methods.
     */
    public char[] publishRptCss(String uri) throws java.io.IOException;

    public void setMainPage(String mainPage);

    public String getMainPage();

    public void setTocGroupbyNameVisible( boolean flag );

    public void setTocGroupbyNameVisible(String reportId, boolean flag);

    public void setTocVisible( String reportId, boolean b );

    public boolean isNavibarVisible(String reportId);

    /**
     * @param paramName Name of HTTP parameter.
     * @param parameters the request parameters
     */
    public java.util.Vector dispatch( java.lang.String paramName, java.util.Hashtable parameters ) throws InvalidParameterException, RptServerException, IOException;

    public void setImagePath( String path );

    public String getImagePath();

    void setUserbarEnabled( boolean flag );

    void setUserbarEnabled( String reportId, boolean flag );

    boolean isTocEnabled();

    boolean isTocEnabled( String reportId );

    boolean isFilterEnabled();

	boolean isFilterEnabled( String reportId );

    boolean isSortEnabled();

	boolean isSortEnabled( String reportId );

    /**
     * Takes a skin name with a path and declares IOException, so registering a skin can fail on
     * I/O.
     */
    public void setSkins( String name, String path ) throws java.io.IOException;

    public void setSaveEnabled( boolean enabled );

    public void setSaveEnabled( String reportId, boolean enabled );

    public void setSaveResultEnabled( boolean arg );

    public void setSaveResultEnabled( String reportId, boolean arg );

    boolean isExportEnabled();

	boolean isExportEnabled( String reportId );

    public void setPrintEnabled( boolean arg );

    public void setPrintEnabled( String reportId, boolean arg );

    boolean isZoomEnabled();

    public String getRscPath();

	boolean isZoomEnabled( String reportId );

    boolean isPopupMenuEnabled();

	boolean isPopupMenuEnabled( String reportId );

    void setUnredoEnabled( boolean enabled );

    void setUnredoEnabled( String reportId, boolean enabled );

    boolean isCreateEnabled();

	boolean isCreateEnabled( String reportId );

    void setToolbarEnabled( boolean enabled );

    void setToolbarEnabled( String reportId, boolean enabled );

    public void setAdvanceUserEnabled( boolean enabled );

    public void setAdvanceUserEnabled( String reportId, boolean enabled );

    /**
     * Keyed by an rst name rather than a report id, unlike the switches around it.
     */
    boolean isLocalSave( String rstName );

    public void setIgnoreServerSetting(boolean b);

    public void setJsFolder(String jsFolder);

    public void setCssFolder(String cssFolder);

    public void setImageFolder(String imageFolder);

    public void setDHTMLJSPPath(String path);

    public DHTMLToolkit getDHTMLToolkit();

    public void setDisplayNameSortEnabled(String reportId, boolean enabled);

    /**
     * Sort types are plain ints here and in the matching sort and filter display-name getters and
     * setters further down.
     */
    public void setSearchDisplayNameSortType(String reportId, int type);

    public int getSearchDisplayNameSortType(String reportId);

    public void setAutoRefresh(boolean enabled);

    public void setUserAgent(String userAgent);

    public boolean getAutoRefresh();

    public boolean isSupport(String userAgent);

    public boolean isDetailReport(String userId);

    /**
     * Takes two ids, a report id and a runtime id, and declares both server and I/O failures.
     */
    public void closeDHTMLReport(String reptId, String rtId ) throws RptServerException, java.io.IOException;

    public String getUserEncoding(String encoding);

    public void setSortDisplayNameSortType(String reportId, int type);

	public int getSortDisplayNameSortType(String reportId);

	public void setFilterDisplayNameSortType(String reportId, int type);

	public int getFilterDisplayNameSortType(String reportId);

	boolean isUserbarEnabled();

	boolean isUserbarEnabled( String reportId );

	boolean isSaveEnabled();

	boolean isSaveEnabled( String reportId );

	boolean isSaveResultEnabled();

	boolean isSaveResultEnabled( String reportId );

	boolean isPrintEnabled();

	boolean isPrintEnabled( String reportId );

	public void setStyleEnabled(boolean b );

	public void setStyleEnabled(java.lang.String reportId, boolean b );

	public void setResetEnabled(boolean enabled);

	public void setResetEnabled(String reportId, boolean enabled);

	boolean isUnredoEnabled();

	boolean isUnredoEnabled( String reportId );

	boolean isToolbarEnabled();

	boolean isToolbarEnabled( String reportId );

	boolean isAdvanceUserEnabled();

	boolean isAdvanceUserEnabled( String reportId );

	public boolean isDisplayNameSortEnabled(String reportId);

	public boolean isFirstDetail(String rptId);

	int getMaxConcurrent();

	public void setNavibarVisible(String reportId, boolean b);

	public int getOpenedReports(String userId);

	public void setApplyToOpenedReports(String reportId, boolean b);

	/**
	 * This overload returns an int for an id and password and may throw; the one-argument
	 * checkUser below returns a boolean and throws nothing checked.
	 */
	public int checkUser(String userId, String password) throws RptServerException, java.io.IOException;

	/**
	 * Declares IOException, unlike the plain getURI that reads the value back.
	 */
	public void setURI(String uri) throws java.io.IOException;

	public String getURI();

	public boolean checkUser(String userId);

	public void setHelpImagePath(String path);

	public String getHelpImagePath();

	public void setContextPath(String contextPath);

	public char[] copyText(String txt, String charset) throws java.io.IOException;

    public void setReportScroll(String reportId, int val);

    public int getReportScroll(String reportId);

	public void setStyle(String[] s);

	public String[] getStyle();

	public String getRstFileName(String reportId);

	/**
	 * Selects a toolbar entry by int index; the four-argument overload also carries a tip string.
	 */
	public void customizeToolbar(String reportId, int i, boolean b);

	public void customizeToolbar(String reportId, int i, boolean b, String tip);

	public byte[] copyOctet(String resPath, String encoding)	throws java.io.IOException;

	/**
	 * Interval and timeout values are per-report ints; of these setters only setRefreshInterval
	 * declares IOException.
	 */
	public void setRefreshInterval(String reportId, int i) throws java.io.IOException;

	public int getRefreshInterval(String reportId);

	public void setReportNum(String reportId, int i);

	public void setDebug(boolean b);

	/**
	 * These lookups return raw Lists for a user id; the three-argument getRuntimesId also narrows
	 * by report id and an enc string.
	 */
	public java.util.List getReportsId(String userId);

	public java.util.List getRuntimesId(String userId);

	public java.util.List getRuntimesId(String userId, String reportId, String enc);

	public void setTocEnabled( boolean b );

	public void setTocEnabled( String reportId, boolean b );

	public void setFilterEnabled( boolean b );

	public void setFilterEnabled( String reportId, boolean b );

	public void setSortEnabled( boolean b );

	public void setSortEnabled( String reportId, boolean b );

	public void setExportEnabled( boolean b );

	public void setExportEnabled( String reportId, boolean b );

	boolean isSearchEnabled();

	boolean isSearchEnabled( String reportId );

	void setZoomEnabled( boolean b );

	void setZoomEnabled( String reportId, boolean b );

	boolean isSkinEnabled();

	boolean isSkinEnabled( String reportId );

	public void setPopupMenuEnabled( boolean b );

	public void setPopupMenuEnabled( String reportId, boolean b );

	boolean isDrillEnabled();

	boolean isDrillEnabled( String reportId );

	boolean isRefreshEnabled();

	boolean isRefreshEnabled( String reportId );

	boolean isNavEnabled();

	boolean isNavEnabled( String reportId );

	public void setCreateEnabled( boolean b );

	public void setCreateEnabled( String reportId, boolean b );

	boolean isMenuEnabled();

	boolean isMenuEnabled( String reportId );

	public void addExpiryListener(String id);

	boolean isFrameEnabled();

	boolean isFrameEnabled( String reportId );

	public void destroy();

	public String getNewOpenedRuntimeId(String id);

	public boolean isLastDetail(String rptId);

	public String getRscUri();

	boolean isTocGroupbyNameVisible();

	boolean isTocGroupbyNameVisible(java.lang.String rptId);

	boolean isTocVisible(String reportId);

	public void setToolbarVisible(String reportId, boolean b);

	public void setUserbarVisible(String reportId, boolean b);

	public void setReportTimeout(String reportId, int timeout);

	public int getReportTimeout(String reportId);

	boolean isIgnoreServerSetting();

	public String getErrorPageURL();

	public void setPath(String path);

	public String getPath();

	public void setTitle(String title);

	public String getTitle();

	public void setTitle(String reportId, String title);

	public String getTitle(String reportId);

	public void setJS_CSSPath(String path);

	public String getJS_CSSPath();

	public String getRSTRemoteFullPath(String reportId);

	boolean isToolbarVisible(String reportId);

	boolean isUserbarVisible(String reportId);

	/**
	 * The action is passed as an int code rather than a name.
	 */
	public boolean isRestrictAction(int action);

	public void expire(String reportId);

	public void setUserAutoRefresh(String userName, boolean b);

	public boolean getUserAutoRefresh(String userName);

	public int getQueueSize();

	public void setDrillEnabled(java.lang.String reportId, boolean enabled);

					public void setRefreshEnabled(boolean enabled);

					public void setRefreshEnabled(String reportId, boolean enabled);

					public boolean isResetEnabled();

					public boolean isResetEnabled(java.lang.String reportId);

					public void setNavEnabled(boolean enabled);

					public void setNavEnabled(java.lang.String reportId, boolean enabled);

					public void setMenuEnabled(boolean enabled);

					public void setMenuEnabled(java.lang.String reportId, boolean enabled);

					void setSearchEnabled(boolean b);

/**
 * Reads back the value given to setHostName near the top of the interface.
 */
public String getHostName();
}
