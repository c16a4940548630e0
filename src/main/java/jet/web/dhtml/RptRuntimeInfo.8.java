package jet.web.dhtml;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;
import jet.bean.ExportRefreshListener;
import jet.connect.DbBuffer;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.cs.util.APIConst;
import jet.report.JetRptSection;
import jet.server.api.http.HttpUtil;
import jet.universe.JetUUniverse;
import jet.util.IntVector;
import jet.web.editor.CatalogEditor;

/**
 * Per-report viewer state: feature switches, saved column and row layout, paging state for filter
 * value lists, and builders for the client-side script strings the pages embed. Most builders pass
 * the literal "connect" plus a numeric action code to a client function.
 */
public class RptRuntimeInfo
    implements DHTMLConstant, ExportRefreshListener
{

    private UserInfo userInfo;
    String caption;
    String baseUrl;
    String flagsText;
    boolean designMode = false;
    boolean searchEnabled2 = true;
    boolean tocVisible = true;
    boolean enableLinks = true;
    boolean groupNavEnabled = true;
    boolean popupDefault = true;
    boolean defaultViewOn = true;
    boolean collapsed = false;
    boolean autoRefresh = false;
    boolean dirty2 = false;
    boolean filterDisabled = false;
    int pageIndex;
    int dialogWidth = 800;
    /**
     * -1 means no lock timeout was configured.
     */
    int lockTimeout = -1;
    String cacheKey;
    String statusText = "";
    String title;
    /**
     * Unbounded stack of pending actions owned by this instance.
     */
    Stack actionStack = new Stack();
    JetUUniverse universe;
    String fieldNames[];
    DHtmlInfo htmlInfo = new DHtmlInfo();
    DesignInfo designInfo = new DesignInfo();
    boolean loaded = false;
    boolean filterDirty = false;
    boolean designing = false;
    boolean dirty3 = true;
    boolean active = false;
    boolean inDrill = false;
    boolean filterEnabled2 = false;
    boolean exported = false;
    boolean chartMode = false;
    boolean detailMode = false;
    boolean frameMode = false;
    int styleOffset;
    Hashtable paramTable = new Hashtable();
    Properties features;
    boolean userbarEnabled = true;
    boolean tocEnabled = true;
    boolean filterEnabled = true;
    boolean sortEnabled = true;
    boolean saveEnabled = true;
    boolean exportEnabled = true;
    boolean printEnabled = true;
    boolean searchEnabled = true;
    boolean styleEnabled = true;
    boolean zoomUIEnabled = true;
    boolean skinEnabled = true;
    boolean popupMenuEnabled = true;
    boolean drillEnabled = true;
    boolean refreshEnabled = true;
    boolean resetEnabled = true;
    boolean unredoEnabled = true;
    boolean navEnabled = true;
    boolean lockEnabled = true;
    boolean createEnabled = true;
    boolean menuEnabled = true;
    boolean toolbarEnabled = true;
    boolean saveResultEnabled = true;
    boolean advanceUserEnabled = false;
    boolean frameEnabled = false;
    boolean tocGroupbyNameVisible = false;
    /**
     * Paging position for filter value lists; reset to 0 by getFilterValue1 and advanced after
     * each fetch.
     */
    int blockIndex;
    int blockSize;
    IntVector hiddenColumns = new IntVector();
    boolean multiPage = true;
    int colIndexes[] = null;
    int groupRows[] = null;
    int detailRows[] = null;
    int totalRows[] = null;
    boolean filterMenuAll = true;
    boolean filterMenuTopN = true;
    boolean filterMenuBottomN = true;
    boolean filterMenuMore = true;
    boolean saveSort = true;
    boolean saveFilter = true;
    boolean pageHeaderFooter = true;

    public String getStyleChange()
    {
        return (new StringBuffer()).append("changeVal('").append("connect").append("','").append(44).append('&').append(APIConst.TAG_STYLE_GROUP).append("=', this.options[this.selectedIndex].text)").toString();
    }

    public String getMenuStyleChange()
    {
        return (new StringBuffer()).append("changeVal('").append("connect").append("','").append(44).append('&').append(APIConst.TAG_STYLE_GROUP).append("=', this.getAttribute('value')); hideAllSheets();").toString();
    }

    public String printCopiesChange(String printCopies)
    {
        return (new StringBuffer()).append("printCopies('").append("connect").append("','").append(printCopies).append("&").append("val").append("=',this)").toString();
    }

    public String imgChange(String type, String normal, String over, String down)
    {
        // The script ends with "val=" so the client can append the chosen value.
        return imgChange(type, normal, over, down, (new StringBuffer()).append("connect").append("','").append(124).append("&").append("ty").append("=").append(type).append("&").append("val").append('=').toString());
    }

    /**
     * When script is non-null it is passed as a fifth, single-quoted argument. Arguments are
     * inserted verbatim into single-quoted script literals.
     */
    public String imgChange(String type, String normal, String over, String down, String script)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("changeImg(this, '").append(type).append("','").append(normal).append("','").append(over).append("','").append(down).append("'");
        if(script != null)
            buffer.append(",'").append(script).append("')");
        else
            buffer.append(")");
        return buffer.toString();
    }

    String listChangedScript()
    {
        return (new StringBuffer()).append("listChanged(this,'").append("connect").append("','").append(90).append("')").toString();
    }

    public String findColValKeyUp()
    {
        // The returned text ends with an escaped double quote. The caller's markup must account
        // for it closing the attribute.
        return (new StringBuffer()).append("findConKeyUp('").append("connect").append("','").append(11).append("&").append("val").append("=', this.value)\"").toString();
    }

    public String filterSizeKeyUp()
    {
        // Like findColValKeyUp, this ends by closing the surrounding double-quoted attribute.
        return (new StringBuffer()).append("filterSizeKeyUp('").append("connect").append("','").append(225).append('&').append("val").append("=', this, event)\"").toString();
    }

    public String getRGBKeyup()
    {
        return "rgbKeyup(this, event)";
    }

    public String propTFKeyup()
    {
        return propTFKeyup(null);
    }

    public String propTFKeyup(String colindex)
    {
        if(colindex == null)
            return (new StringBuffer()).append(" combtfKeyup(this, event,'").append("connect").append("','").append(90).append("')").toString();
        else
            return (new StringBuffer()).append("combtfKeyup(this, event,'").append("connect").append("','").append(128).append('&').append("ci").append('=').append(colindex).append("')").toString();
    }

    /**
     * Same flag that dhtml.master.default sets.
     */
    public void setShowMasterRpt(boolean flag)
    {
        multiPage = flag;
    }

    public int getGrpCriSize()
    {
        return getDialogInfo().leftItems.size();
    }

    public String getHover()
    {
        return (new StringBuffer()).append("setSrc('").append("connect").append("','").append(43).append("')").toString();
    }

    public String chgParamVal(String paramName)
    {
        return (new StringBuffer()).append("changeParamVal('").append("connect").append("','").append(paramName).append("&").append("val").append("=', this.options[this.selectedIndex].text)").toString();
    }

    public String printVersionOK()
    {
        return (new StringBuffer()).append("printVersionOK('").append("connect").append("','").append(277).append("&").append("ty").append("=OK','").append(getCurrentLevel()).append("')").toString();
    }

    public String filterPaste()
    {
        return "filterPaste(event);";
    }

    String selFieldScript(String obj)
    {
        return (new StringBuffer()).append("selField(this,'").append("connect").append("','").append(128).append("&").append("ci").append('=').append(obj).append("&Category=')").toString();
    }

    public String checkPageNumber()
    {
        return "checkPageNum(event);";
    }

    /**
     * Returns the array held by designInfo itself, so changes through either reference are seen by
     * both.
     */
    String[] getFieldNames()
    {
        return designInfo.fieldValues;
    }

    /**
     * The id is stored in htmlInfo.colOffset; any other writer of that field changes this value.
     */
    public int getDSObjID()
    {
        return htmlInfo.colOffset;
    }

    public void setDSObjID(int id)
    {
        htmlInfo.colOffset = id;
    }

    void setFieldNames(String names[])
    {
        designInfo.fieldValues = names;
    }

    boolean isDesigning()
    {
        return exported;
    }

    /**
     * Kept in htmlInfo.rowOffset, so it shares storage with that field.
     */
    int getDsObjKind()
    {
        return htmlInfo.rowOffset;
    }

    void setDsObjKind(int i)
    {
        htmlInfo.rowOffset = i;
    }

    // Walks up from the selected object to its enclosing report section and checks the section type.
    boolean isRptSectionSelected()
    {
        JetObject jetobject = (JetObject)htmlInfo.groupNameMap.get(htmlInfo.displayText);
        if(!(jetobject instanceof JetRptSection))
        {
            JetContainable jetcontainable;
            // Empty-bodied loop that climbs parents until a section or the top is reached. If none
            // is found, jetobject stays the original non-section object and the method returns
            // false.
            for(jetcontainable = jetobject.getParent(); jetcontainable != null && !(jetcontainable instanceof JetRptSection); jetcontainable = ((JetObject)jetcontainable).getParent());
            if(jetcontainable != null)
                jetobject = (JetObject)jetcontainable;
        }
        if(jetobject instanceof JetRptSection)
        {
            if(((JetRptSection)jetobject).getObjectType() != 519)
                return false;
            else
                return true;
        } else
        {
            return false;
        }
    }

    public String newRpt()
    {
        return (new StringBuffer()).append("setSrc('").append("connect").append("','").append(62).append("&").append("val").append("=init')").toString();
    }

    String chartFieldClickScript(String colindex, String parent)
    {
        return (new StringBuffer()).append("chartFieldClick(this,'").append("connect").append("','").append(170).append("&").append("ci").append('=').append(colindex).append('&').append("ty").append('=').append(parent).append('&').append("fi").append('=').append("')").toString();
    }

    /**
     * Builds the rows of a filter drop-down as [key, label] pairs. The order is: the optional
     * isFilter entry, the enabled All, TopN and BottomN entries, then the fetched values keyed by
     * their position, then "More" in the very last slot. Paging is reset here, so each call starts
     * from the first block.
     */
    public String[][] getFilterValue1(String colindex, boolean isFilter)
    {
        blockIndex = 0;
        blockSize = 10;
        DbBuffer drb = loadBuffer(colindex, true, false);
        // blockIndex is post-incremented, so the next block fetched after this call is block 1.
        // Each block holds 10 values.
        String aText[] = fetchPage(colindex, drb, blockIndex++, blockSize, false);
        int i = drb.getRecords();
        int j = aText.length;
        // When the buffer holds more records than the first block returned, the flag count must
        // also reserve the slot the "More" row is written into. Otherwise the fixed-index writes
        // below overrun or clobber a value row.
        if(i > aText.length)
            j += countFlagsWithMore();
        else
            j += countFlags();
        if(isFilter)
            j++;
        String aText1[][] = new String[j][2];
        int k = 0;
        if(isFilter)
        {
            aText1[k][0] = getFilterMenuItems()[5];
            aText1[k++][1] = getFilterMenuItems()[5];
        }
        if(filterMenuAll)
        {
            aText1[k][0] = getFilterMenuItems()[0];
            aText1[k++][1] = getFilterMenuItems()[0];
        }
        if(filterMenuTopN)
        {
            aText1[k][0] = getFilterMenuItems()[1];
            aText1[k++][1] = getFilterMenuItems()[1];
        }
        if(filterMenuBottomN)
        {
            aText1[k][0] = getFilterMenuItems()[2];
            aText1[k++][1] = getFilterMenuItems()[2];
        }
        // Values start right after the menu entries. For example, with isFilter and All enabled
        // and TopN and BottomN disabled, k is 2 and value 0 lands in row 2 with key "0".
        for(int l = 0; l < aText.length; l++)
        {
            aText1[k + l][0] = Integer.toString(l);
            aText1[k + l][1] = aText[l];
        }

        // Written into the final row rather than at k, so it relies on the sizing above having
        // left that row free.
        if(i > aText.length && filterMenuMore)
        {
            aText1[aText1.length - 1][0] = getFilterMenuItems()[4];
            aText1[aText1.length - 1][1] = getFilterMenuItems()[4];
        }
        return aText1;
    }

    // Maps a comparison operator to its code; anything unrecognised yields 2.
    int parseOperator(String op)
    {
        int operator = 2;
        if(op.equals(">"))
            operator = 1;
        else
        if(op.equals(">="))
            operator = 0;
        else
        if(op.equals("<"))
            operator = 3;
        else
        if(op.equals("<="))
            operator = 4;
        else
        if(op.equals("<>"))
            operator = 5;
        return operator;
    }

    String menuOffScript(boolean has)
    {
        return (new StringBuffer()).append("menuOff(this);setClick(this,'").append("connect").append("','").append(11).append("&").append("ty").append('=').append(has ? "true" : "false").append("');").toString();
    }

    String showEmptyLockScreenScript()
    {
        return "showEmptyLockScreen();";
    }

    String chartSubTypeClickScript(String colindex)
    {
        return (new StringBuffer()).append("chartSubTypeClick(this,'").append("connect").append("','").append(128).append("&").append("ci").append('=').append(colindex).append('&').append("st").append("=')").toString();
    }

    int getDesignFlag()
    {
        return designInfo.fmtLevel;
    }

    void setDesignFlag(int flag)
    {
        designInfo.fmtLevel = flag;
    }

    String[] getTokens()
    {
        return htmlInfo.groupByNames;
    }

    // Returns a copy of the array without the element at the given index.
    String[] removeElementAt(String names[], int index)
    {
        if(names.length > 0)
        {
            String names2[] = new String[names.length - 1];
            for(int j = index; j < names.length - 1; j++)
                names2[j] = names[j + 1];

            if(index > 0)
                System.arraycopy(names, 0, names2, 0, index);
            return names2;
        } else
        {
            return names;
        }
    }

    String chartAxisClickScript()
    {
        // The returned text stops after "yi=" inside an open string literal. The caller must
        // append the value and close the call.
        return (new StringBuffer()).append("chartAxisClick(this,'").append("connect").append("','").append(170).append("&").append("yi").append("=").toString();
    }

    public void setTitle(String title)
    {
        if(title != null)
            this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    Vector getColumnList()
    {
        return htmlInfo.pendingNames;
    }

    public String[] getAllQueries(String schema)
    {
        return (new CatalogEditor(universe)).getQueries(schema);
    }

    /**
     * Reflects dhtml.toolbar.default or component bit 131072, not toolbarEnabled.
     */
    public boolean isToolbarVisible()
    {
        return groupNavEnabled;
    }

    /**
     * Reflects dhtml.userbar.default, not userbarEnabled.
     */
    public boolean isUserbarVisible()
    {
        return defaultViewOn;
    }

    public String findUpClk()
    {
        return (new StringBuffer()).append("radioClk('").append("connect").append("', '").append(9).append("&").append("val").append("=', 'Up')").toString();
    }

    // Copies the user's saved column and row settings into this runtime info.
    private void copyUserSettings()
    {
        if(userInfo.colIndexes != null)
        {
            colIndexes = new int[userInfo.colIndexes.length];
            for(int i = 0; i < colIndexes.length; i++)
                colIndexes[i] = userInfo.colIndexes[i];

        }
        if(userInfo.groupRows != null)
        {
            groupRows = new int[userInfo.groupRows.length];
            for(int j = 0; j < groupRows.length; j++)
                groupRows[j] = userInfo.groupRows[j];

        }
        if(userInfo.detailRows != null)
        {
            detailRows = new int[userInfo.detailRows.length];
            for(int k = 0; k < detailRows.length; k++)
                detailRows[k] = userInfo.detailRows[k];

        }
        if(userInfo.totalRows != null)
        {
            totalRows = new int[userInfo.totalRows.length];
            for(int l = 0; l < totalRows.length; l++)
                totalRows[l] = userInfo.totalRows[l];

        }
        // An empty table keeps the existing paramTable. Hashtable.clone is shallow, so keys and
        // values are shared with userInfo.
        if(!userInfo.paramTable.isEmpty())
            paramTable = (Hashtable)userInfo.paramTable.clone();
    }

    public String fmtSecOK(String name)
    {
        return (new StringBuffer()).append("fieldOK('").append("connect").append("','").append(130).append("','").append(name).append("')").toString();
    }

    boolean canUndo()
    {
        if(designMode)
            return !designInfo.editManager.isEmptyRedo();
        else
            return !htmlInfo.undoStack.empty();
    }

    public String rememberConfig(String actionURL)
    {
        return (new StringBuffer()).append("setClick(this, '").append("connect").append("','").append(actionURL).append('&').append("ty").append("=')").toString();
    }

    /**
     * The Properties reference is stored even when null or empty; in that case every flag keeps
     * its current value. Each key overrides only when present, and any value other than "true"
     * (case-insensitive) turns the flag off.
     */
    public void setFeatures(Properties features)
    {
        this.features = features;
        if(features == null || features.size() <= 0)
            return;
        String v = (String)features.get("dhtml.userbar");
        if(v != null)
            userbarEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.toc");
        if(v != null)
            tocEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.filter");
        if(v != null)
            filterEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.sort");
        if(v != null)
            sortEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.save");
        if(v != null)
            saveEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.saveresult");
        if(v != null)
            saveResultEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.lock");
        if(v != null)
            lockEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.exportto");
        if(v != null)
            exportEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.print");
        if(v != null)
            printEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.search");
        if(v != null)
            searchEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.style");
        if(v != null)
            styleEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.zoom");
        if(v != null)
            zoomUIEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.skin");
        if(v != null)
            skinEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.popup");
        if(v != null)
            popupMenuEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.drill");
        if(v != null)
            drillEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.refresh");
        if(v != null)
            refreshEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.reset");
        if(v != null)
            resetEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.unredo");
        if(v != null)
            unredoEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.nav");
        if(v != null)
            navEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.create");
        if(v != null)
            createEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.menubar");
        if(v != null)
            menuEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.toolbar");
        if(v != null)
            toolbarEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.userbar.default");
        if(v != null)
            defaultViewOn = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.toc.default");
        if(v != null)
            tocVisible = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.toolbar.default");
        if(v != null)
            groupNavEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.navibar.default");
        if(v != null)
            enableLinks = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.popup.default");
        // Besides the flag, this keeps hidden column 104 in step: it is hidden when popups default
        // to off and unhidden when they default to on.
        if(v != null)
        {
            popupDefault = v.equalsIgnoreCase("true");
            updateHiddenColumn(!popupDefault, 104);
        }
        v = (String)features.get("dhtml.master.default");
        if(v != null)
            multiPage = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.frame");
        if(v != null)
            frameEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.simpleedit");
        if(v != null)
            searchEnabled2 = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.advanceuser");
        if(v != null)
            advanceUserEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.toc.groupbyname");
        if(v != null)
            tocGroupbyNameVisible = v.equalsIgnoreCase("true");
        // Any present value, including an empty one, replaces the title. setTitle, by contrast,
        // ignores only null.
        v = (String)features.get("dhtml.title");
        if(v != null)
            title = v;
        // dhtml.lock is read earlier in this method, so a lock disabled there prevents the timeout
        // from being set. The timeout also needs a secure connection. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException. lockTimeout otherwise stays -1.
        v = (String)features.get("dhtml.locktimeout");
        if(v != null && lockEnabled && HttpUtil.isSecure())
            lockTimeout = Integer.parseInt(v);
        v = (String)features.get("dhtml.autorefresh");
        if(v != null)
            autoRefresh = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.report.run_rsd_view_only_mode");
        if(v != null)
            filterDisabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.filtermenu.all");
        if(v != null)
            filterMenuAll = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.filtermenu.topn");
        if(v != null)
            filterMenuTopN = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.filtermenu.bottomn");
        if(v != null)
            filterMenuBottomN = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.filtermenu.more");
        if(v != null)
            filterMenuMore = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.save.sort");
        if(v != null)
            saveSort = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.save.filter");
        if(v != null)
            saveFilter = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.page.header.footer");
        if(v != null)
            pageHeaderFooter = v.equalsIgnoreCase("true");
    }

    /**
     * component is a single bit value. A combined mask matches no case and is ignored, as is any
     * unlisted value. 131072 sets the toolbar default visibility and 262144 sets enableLinks, not
     * the toolbar or nav feature flags.
     */
    public void setFeatures(int component, boolean enabled)
    {
        switch(component)
        {
        default:
            break;

        case 1:
            userbarEnabled = enabled;
            break;

        case 2:
            tocEnabled = enabled;
            break;

        case 4:
            filterEnabled = enabled;
            break;

        case 8:
            sortEnabled = enabled;
            break;

        case 16:
            saveEnabled = enabled;
            break;

        case 32:
            exportEnabled = enabled;
            break;

        case 64:
            printEnabled = enabled;
            break;

        case 128:
            searchEnabled = enabled;
            break;

        case 256: 
            styleEnabled = enabled;
            break;

        case 512: 
            zoomUIEnabled = enabled;
            break;

        case 1024: 
            skinEnabled = enabled;
            break;

        case 2048: 
            popupMenuEnabled = enabled;
            break;

        case 4096: 
            drillEnabled = enabled;
            break;

        case 8192: 
            refreshEnabled = enabled;
            break;

        case 16384: 
            resetEnabled = enabled;
            break;

        case 32768: 
            unredoEnabled = enabled;
            break;

        case 65536: 
            navEnabled = enabled;
            break;

        case 131072: 
            groupNavEnabled = enabled;
            break;

        case 262144: 
            enableLinks = enabled;
            break;
        }
    }

    public Hashtable getFields(String repository, String tableName)
    {
        return (new CatalogEditor(universe)).getTblFlds(repository, tableName);
    }

    public String showFindDlg()
    {
        return (new StringBuffer()).append("setSrc('").append("connect").append("', '").append(2).append("',").append(true).append(")").toString();
    }

    Hashtable getFieldTable()
    {
        return htmlInfo.editorCache;
    }

    void setFieldTable(Hashtable t)
    {
        htmlInfo.editorCache = t;
    }

    /**
     * Keeps hiddenColumns free of duplicates, so repeated calls with the same arguments have no
     * further effect.
     */
    void updateHiddenColumn(boolean hide, int colIdx)
    {
        if(hide)
        {
            if(!hiddenColumns.contains(colIdx))
                hiddenColumns.addElement(colIdx);
        } else
        if(hiddenColumns.contains(colIdx))
            hiddenColumns.removeElement(colIdx);
    }

}
