/*
 * Declares the calls a toolkit implementation offers for producing the viewer's page pieces; it
 * holds no code itself, and DHTMLRunReportlet obtains an instance through DHtmlAPI.getDHTMLToolkit
 * in init. Most calls return a StringBuffer or String and take a title or id, a code string, a
 * size and an index, and many overloads also take width, height and border. A few return nothing
 * and take a caller's StringBuffer instead, and the setProperty group is declared to throw
 * Exception, so callers must catch or declare it. Because it extends DHTMLConstant, implementers
 * and callers also see that interface's members.
 */
package jet.web.dhtml;

import java.util.Hashtable;

public interface DHTMLToolkit extends DHTMLConstant {

    public StringBuffer getConnectFrame(String strId, String strCode, int iSize, int index, int width, int height, int border);

    public StringBuffer getFooter();

    public StringBuffer getFooter(boolean getFooter);

    /**
     * The setProperty overloads take a name and a label, then either one property with a String,
     * int, float or double value, or a whole Hashtable of properties.
     */
    public void setProperty(String strName, String strLabel, String strProperty, String strValue) throws Exception;

    public void setProperty(String strName, String strLabel, String strProperty, int value) throws Exception;

    public void setProperty(String strName, String strLabel, String strProperty, float value) throws Exception;

    public void setProperty(String strName, String strLabel, String strProperty, double value) throws Exception;

    public void setProperty(String strName, String strLabel, Hashtable properties) throws Exception;

    public StringBuffer getGroupSortPanel(String strTitle, String strCode, int iSize, int index, int width, int height, int border);

    public StringBuffer getTOCTree(String strHint, String strCode, int width);

    public String getPageResetBtn(String strCode, String strUri, int iSize);

    public String getPageLockBtn(String strCode, String strUri, int iSize);

    public String getPageHelpBtn(String strHint, String strCode, int width);

    public String getPageCloseBtn(String strId, String strUri, int index, boolean popWindow);

    public StringBuffer getReportTabbar(String strTitle, String strCode, int iSize, int index, int width, int height);

    public StringBuffer getMainPage(String strTitle);

    public StringBuffer getPrintObject(String strCode, int iSize);

    public String getSaveRstDialogAct(String strCode);

    public void setLayoutFunction(String strTitle, String strCode);

    public String getPageZoomSelect(String strValue, String strTitle, int iSize);

    /**
     * Returns nothing and receives the caller's buffer as outStr, unlike the getters that return a
     * buffer.
     */
    public void indent(StringBuffer outStr, String strCode, int iSize);

    public StringBuffer getMenu(String strTitle, String strCode, int iSize, int index);

    public StringBuffer getMenu(String strTitle, String strCode, int iSize, int index, int width, int height, int border);

    public StringBuffer getMenu(String strTitle, String strCode, int iSize);

    public StringBuffer getWaiting(String strTitle);

    public char[] getChars(StringBuffer value);

    public StringBuffer getTOCBrowser(String strTitle, String strCode, int iSize, int index, int width, int height, int border);

    /**
     * The longest getTOCBrowser overload adds two TOC titles, the strGird string and an isShowToc
     * flag to the seven-argument form.
     */
    public StringBuffer getTOCBrowser(String strTitle, String strCode, int iSize, int index, int width, int height, int border, String strTocTitle, String strGird, boolean isShowToc, String strTocTitle1);

    public StringBuffer getTOCBrowser(String strCode, int iSize, int index, int width, int height, boolean isShowToc, String strTocTitle);

    public String getPageMenuBtn(String strId, String strHint, int iSize);

    public String getPageNavBtn(String strId, String strHint, int iSize);

    public String getPageSearchBtn(String strCode, String strUri, int iSize);

    public String getPageRefreshBtn(String strCode, String strUri, int iSize);

    public StringBuffer getUserbar(String strTitle1, String strTitle2, int iSize, int index);

    public StringBuffer getUserbar(String strTitle, String strCode, int iSize, int index, int width, int height, int border);

    public StringBuffer getToolbar(String strTitle, String strCode, int iSize, int index);

    /**
     * This getToolbar form takes an id and an x, y position in place of the code, size and index
     * taken by the other two.
     */
    public StringBuffer getToolbar(String strId, String strTitle, int x, int y, int width, int height, int border);

    public StringBuffer getToolbar(String strTitle, String strCode, int iSize, int index, String strValue);

    public String getSearchDialogAct(String strCode);

    public String getSaveAsDialogAct(String strCode);

    /**
     * Like indent, it returns nothing and takes the caller's buffer last; besides size, index and
     * width it takes an id, a hint, a disabled flag, four image URL parameters (plain, over, click
     * and disable) and two extra values.
     */
    public void toolbarButton(String strTitle, String strCode, int iSize, int index, int width, String strId, String strHint, boolean isDisable, String strImageUrl, String strImageOverUrl, String strImageClickUrl, String strImageDisableUrl, String strValue1, String strValue2, StringBuffer outStr);

    public StringBuffer getExec(String strFirst, String strCode, String[] strValues);

    public StringBuffer getReportBrowser(String strId, String strTitle, int x, int y, int width, int height, int border);

    public StringBuffer getReportBrowser(String strTitle, String strCode, int iSize, int index, int width, int height, int border, boolean isDisplay, String strCode1);

    public StringBuffer getVSplitbar(String strTitle, int iSize, int width, int height);

    public String getPageTocBtn(String strId, String strHint, int iSize);

    public String getPageSortBtn(String strId, String strHint, int iSize);

    public String getPageFilterBtn(String strId, String strHint, int iSize);

    public StringBuffer getFilterPanel(String strTitle, String strCode, int iSize, int index, int width, int height, int border);

    public StringBuffer getSortPanel(String strTitle, String strCode, int iSize, int index, int width, int height, int border);

    public StringBuffer getMainPageHeader(String strTitle, String strCode, int iSize, int index);

    public StringBuffer getNavibar(String strTitle, String strCode, int iSize, int index);

    public StringBuffer getNavibar(String strTitle, String strCode, int iSize, int index, int width, int height, int border);

    /**
     * The two getHeader overloads differ by the one-dimensional strValues array and by whether the
     * last argument is named a value or a code.
     */
    public StringBuffer getHeader(String strTitle0, String strTitle1, String[][] strValues1, String[][] strValues2, String strValue);

    public StringBuffer getHeader(String strTitle0, String strTitle1, String[] strValues, String[][] strValues1, String[][] strValues2, String strCode);

    public String getExcelDialogAct(String strId, boolean isAction, String strHint, int iSize, int index);

    public String getPrintDialogAct();

    public String getExitAct(String strHint);

    public String getPageSaveBtn(String strCode, String strUri, int iSize);

    /**
     * Of the four getBody overloads, this one puts size, index and width before its id; the others
     * start with an id and add an optional function name strFn and two or three values.
     */
    public StringBuffer getBody(int iSize, int index, int width, String strId, String strTitle0, String strTitle1);

    public StringBuffer getBody(String strId, int iSize, int index, int width, String strId1, String strValue1, String strValue2);

    public StringBuffer getBody(String strId, int iSize, int index, String strFn, int width, String strId1, String strValue1, String strValue2);

    public StringBuffer getBody(String strId, int iSize, int index, String strFn, int width, String strId1, String strValue1, String strValue2, String strValue3);

    public String getPagePrintBtn(String strCode, String strUri, int iSize);

    public StringBuffer getRequiredHTML(String strTitle);

    /**
     * Short getConnectFrame form with only an id, a code and a width, beside the seven-argument
     * form declared first.
     */
    public StringBuffer getConnectFrame(String strId, String strCode, int iWidth);
}
