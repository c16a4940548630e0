/*
 * Gathers the constants shared by the report pages and dialogs in one interface: operation codes,
 * string keys and element ids, dialog and toolbar positions, bit masks and display tables. Nothing
 * here runs; the values can be reached through the interface name or by implementing it. Many
 * groups are parallel, with an int constant indexing a String array declared beside it, so an
 * entry added to one side has to go in at the same position on the other. Every non-array field is
 * a compile-time constant that other classes compile into their own code, so they see a changed
 * value only after recompiling.
 */
package jet.web.dhtml;

import jet.report.html.ExportToHtml0;
import jet.util.FilterInfo;

/**
 * Every field of an interface is implicitly public, static and final. The fields written without
 * those modifiers, such as the bare int operation codes, REPORTID_SPLITTER, CROSSORIENT and BIG5,
 * are therefore constants exactly like the ones that spell the modifiers out, and none can be
 * reassigned.
 */
public interface DHTMLConstant
{
    /**
     * Three separator characters with distinct values. DELIM is U+0010, a control character with
     * no printed form, while DELIMF and DELIMM are the printable ';' and ':'.
     */
    public static final char DELIM = '\u0010';
    public static final char DELIMF = ';';
    public static final char DELIMM = ':';

    /**
     * Status results. ERROR is the only negative value, so a result below OK can only be ERROR,
     * and a result above OK is FIRST, EXCEEDUSER or EXCEEDREPORT (1 to 3).
     */
    public static final int ERROR = -1;
    public static final int OK = 0;
    public static final int FIRST = 1;
    public static final int EXCEEDUSER = 2;
    public static final int EXCEEDREPORT = 3;

    /**
     * Wizard action codes run without gaps from 0 (WIZARDADDGROUP) to 38 (CROSSTABCHANGELABEL).
     * The operation codes that start at UNDO use the same numbers 0 to 38, so a bare int does not
     * show which of the two sets it came from; the surrounding code has to know which set it
     * expects.
     */
    public static final int WIZARDADDGROUP = 0;
    public static final int WIZARDADDSUMMARY = 1;
    public static final int WIZARDADDFIELD = 2;
    public static final int WIZARDREMOVEGROUP = 3;
    public static final int WIZARDREMOVESUMMARY = 4;
    public static final int WIZARDREMOVEFIELD = 5;
    public static final int WIZARDUPGROUP = 6;
    public static final int WIZARDDOWNGROUP = 7;
    public static final int WIZARDUPSUMMARY = 8;
    public static final int WIZARDDOWNSUMMARY = 9;
    public static final int WIZARDUPFIELD = 10;
    public static final int WIZARDDOWNFIELD = 11;
    public static final int WIZARDCHANGESECTION = 12;
    public static final int WIZARDADDCOL = 13;
    public static final int WIZARDREMOVECOL = 14;
    public static final int WIZARDADDROW = 15;
    public static final int WIZARDREMOVEROW = 16;
    public static final int WIZARDADDAGG = 17;
    public static final int WIZARDREMOVEAGG = 18;
    public static final int WIZARDMOVECOL = 19;
    public static final int WIZARDMOVEROW = 20;
    public static final int WIZARDMOVEAGG = 21;
    public static final int WIZARDCHARTTYPE = 22;
    public static final int WIZARDADDX = 23;
    public static final int WIZARDREMOVEX = 24;
    public static final int WIZARDADDY = 25;
    public static final int WIZARDREMOVEY = 26;
    public static final int WIZARDADDZ = 27;
    public static final int WIZARDREMOVEZ = 28;
    public static final int WIZARDMOVEY = 29;
    public static final int WIZARDREMOVEALLFIELD = 30;
    public static final int WIZARDCHANGEDIR = 31;
    public static final int WIZARDCHANGESPECFUN = 32;
    public static final int WIZARDCHANGEFUN = 33;
    public static final int WIZARDCHANGEBREAKFLD = 34;
    public static final int CROSSTABCHANGEDIR = 35;
    public static final int CROSSTABCHANGECOLOR = 36;
    public static final int CROSSTABCHANGEFUN = 37;
    public static final int CROSSTABCHANGELABEL = 38;

    public static String REPORTID_SPLITTER = "-";
    public static String GROUPBY = "groupBy";
    public static String GROUPVALUE = "groupValue";
    /**
     * Six option numbers from 0 to 5. Like the other fields without modifiers, they are final even
     * though the declaration does not say so.
     */
    public static int CROSSORIENT = 0;
    public static int CELLMATRIX = 1;
    public static int ROWTOTALONTOP = 2;
    public static int COLTOTALONLEFT = 3;
    public static int REPEATROWHD = 4;
    public static int AVOIDORPHADHD = 5;
    public static String CROSSORIENTID = "crossOrient";

    /**
     * Display strings use &nbsp; so they can go straight into HTML without wrapping between words.
     * If they are shown anywhere other than HTML, that entity text appears as written.
     */
    public static final String[] GROUPSPECFUN = {"None", "for&nbsp;each&nbsp;day", "for&nbsp;each&nbsp;week",
            "for&nbsp;each&nbsp;half&nbsp;month", "for&nbsp;each&nbsp;quarter", "for&nbsp;each&nbsp;half&nbsp;year",
            "for&nbsp;each&nbsp;year"};
    /**
     * Operator symbols in this order: "=" at 0 through "<>" at 5. The comparison codes GE to
     * UNEQUAL further down also run from 0 to 5 but in a different order, so the two numberings
     * are not interchangeable. For example, GE is 0, while entry 0 here is "=".
     */
    public static final String[] GROUPFLTOPER = {"=", ">", "<", "<=", ">=", "<>"};
    /**
     * DEL (2) picks "DEL" in both GROUPFLTMORE and GRPFLTALLMORE. FLTEND (3) picks "END", which
     * only the four-entry GRPFLTALLMORE has; GROUPFLTMORE[FLTEND] would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] GROUPFLTMORE = {"AND", "OR", "DEL"};
    public static final String[] GRPFLTALLMORE = {"AND", "OR", "DEL", "END"};
    /**
     * GRPFLTSELVALOPT, GRPFLTSELPARAOPT and GRPFLTINPUTOPT (0, 1, 2) index "Select", "Parameter"
     * and "Input" in that order.
     */
    public static final String[] GRPFLTVALOPT = {"Select", "Parameter", "Input"};
    public static final int GRPFLTSELVALOPT = 0;
    public static final int GRPFLTSELPARAOPT = 1;
    public static final int GRPFLTINPUTOPT = 2;
    public static final int DEL = 2;
    public static final int FLTEND = 3;
    public static final int SEARCHS = 18;
    public static final int TO = 0;
    public static final int DOWN = 1;
    public static final int UP = 2;

    /**
     * These codes continue the numbering where the UNDO block ends: FLTPAGE there is 163 and
     * CHGSORTGROUP here is 164. Together the two blocks form one series from 0 to 297
     * (SEARCHDLG_DORESIZE) with no gaps or repeats. The next number that clashes with no existing
     * operation code is 298.
     */
    int CHGSORTGROUP = 164;
    int FIELDITEM = 165;
    int SORTITEM = 166;
    int CHGSORT = 167;
    int CHGSORTORDER = 168;
    int STYLEOP = 169;
    int SELDATA = 170;//选数据 展开cube
    int SELCLBL = 171; //选列标签 展开cube
    int CROSSSELFML = 172;  //选公式
    int CROSSSELFLD = 173;  //选字段
    int ADDCOL = 174;       // 增加列
    int ADDROW = 175;        // 增加行
    int ADDCELL = 176;        // 增加格子
    int CROSSINDEX = 177;   //交叉表选择行
    int DELCOL = 178;       // 删除列
    int DELROW = 179;        // 删除行
    int DELCELL = 180;        // 删除格子
    int ORDERCROSS = 181;   //交叉表格式
    int CELLFUNC = 182;      // 格子统计
    int SORTCOL = 183;        // 执行按列排序的命令
    int SORTROW = 184;        // 执行按行排序的命令
    int COLCLRDLG = 185;      //列颜色设置框
    int ROWCLRDLG = 186;     //行颜色设置框
    int FLDCOLOR = 187;
    int MORECOLOR = 188;
    int COLPROPDLG = 189;
    int CROSSPROPDLG = 190;

    int NEWRPTCHGFROM = 191;      //新建报表改变表单
    int NEWRPTIMGOK = 192;      //新建报表确定修改图片
    int NEWRPTCHGIDX = 193;      //新建报表改变序号
    int NEWRPTCHGREL = 194;      //新建报表改变图片大小
    int NEWRPTRENAME = 195;      //新建报表改变名称
    int NEWRPTCHGFLD = 196;      //新建报表改变字段选择
    int NEWRPTCHGPATH = 197;      //新建报表改变目录选择
    int CROSSOPTION = 198;
    int CROSSLABEL = 199;
    int FMTCROSSDLG = 200;
    int FMTCHARTDLG = 201;      //部件格式化
    int CHGPROPCOLOR = 202;      //改变属性框颜色及边线
    int PROPCOLOR = 203;          //选择属性框颜色
    int MOREDLGSHOW = 204;       // 显示更多颜色窗口
    int MOREDLGOK = 205;         // 确定更多颜色窗口
    int COMBOCHOOSE = 206;       //在下拉列框中显示的操作

    int GRPFLTDLG = 207;
    int GRPCRIDLG = 208;

    int FMTGRPDLG = 209;      //格式化分组
    int ADDRPTHEADER = 210;   //加入报表页头
    int SELRPTINFO = 211;     //预览时路径选择

    int SHOWDLG = 212;
    int PRINTDLG = 213;

    int PRINT = 214;//打印
    int PRINTCANCEL = 215;

    int PRINTALL = 216;          //打印所有页
    int PRINTCOLLATE = 217;      //打印选择的页
    int EXP = 218;            //导出
    int PRINTPAGE = 219;//选择当前页按钮
    int CHGSKIN = 220;             //换肤
    int COLSORT = 221;          //执行按列排序
    int INITPOPUPFIND = 222;    //初始化从其他组件的popup菜单中进入find选项
    int POPFILTER = 223;        //双击了filter选项
    int CHGINPUTTYPE = 224;     //改变输入框类型(允许输入或不允许输入)
    int CHGPAGESIZE = 225;      //改变每页多少行
    int CHGFILTERVAL = 226;     //改变过滤条件值(下拉)
    int POPFILTERVAL = 227;     //点击过滤列的过滤图标处(下拉)
    int CHGFILTERN = 228;       //改变过滤条件值(文本)
    int COLHDFILTER = 229;     //点击过滤列的文字(下拉)
    int SELCOLFILTERVAL = 230; //选择过滤条件的值
    int DETAIL = 231;
    int RPTVERSION = 232;      //版本
    int RPTOK = 233;
    int PARAM = 234;
    int RUNDETAIL = 235;
    int CHGRPTTAB = 236;
    int PREVDETAIL = 237;
    int NEXTDETAIL = 238;
    int CLOSEDETAIL = 239;
    int CONFIRM = 240;
    int CHGFILTERVAL1=241;
    int DRILLDOWNDETAIL=242;
    int ONESTEP_SORT=243;
    int ONESTEP_FILTER=244;
    int ONESTEP_DRILL=245;
    int ONESTEP_SEARCH=246;
    int ONESTEP_PRINT=247;
    int SIMPLEEDIT = 248;       //简单编辑
    int CUSTOMIZE = 249;
    int LOCKSCREEN = 250;       //锁屏
    int UNLOCKSCREEN = 251;     //解锁
    int SIMPLESAVE=252;
    int REFRESHTOOLBAR=253;
    int CREATEREPORT = 254;


    /**
     * Wizard step and navigation codes, 255 to 273 without gaps, still inside the same operation
     * series.
     */
    int SELECTTPL=255;
    int SELECTQRY=256;
    int SETGRPBY=257;
    int SETSUMMARY=258;
    int SETCROSSTAB=259;
    int SETCHART=260;
    int NEXTPAGE=261;
    int BACKPAGE=262;
    int FINISHWIZARD=263;
    int CANCELWIZARD=264;
    int CHANGEWIZARDPROP=265;
    int SETNEWRPTINFO=266;
    int RUNNEWWITHPARAM=267;
    int ONESTEP_SAVERST=268;
    int EXIT=269;
    int SHOWSAVERST=270;
    int EMPTYLOCKSCREEN=271;
    int GETTITLEHEADER=272;
    int CANCELOPEN=273;

    int PRINTVERSIONDLG=274;
    int PRINTVERSIONALL=275;
    int PRINTVERSIONPAGE=276;
    int PRINTVERSION=277;
    int USEREXPORT=278;

    int DOWNLOADRPT=279;
    int RERUNENGINE=280;
    int DHTMLMAINPAGE=281;
    int GETMAINPAGE=282;
    //-----------GroupSort Operaton--------//
    int GROUPSORTCHANGE=283;
    int SORTLISTCHANGE=284;
    int ADDGROUPSORT=285;
    int GROUPSORTRESET=286;
    int GROUPSORTDEL=287;
    int GROUPSORTADD=288;
    int GROUPSORTUP=289;
    int GROUPSORTDOWN=290;
    int GROUPSORTORDER=291;
    int UPGROUPSORT=292;
    int DOWNGROUPSORT=293;
    int GROUPSORTAPPLY=294;
    int ONESTEP_EXP=295;
    int TIMEOUT=296;//session time out
    int SEARCHDLG_DORESIZE=297;

    public static final String DHTML_TRANSLATE = "dhtml_translate";

    /**
     * REMEMBERMYCONFIG is 26, one past SAVEFILTERCRITERIA (25) at the end of the index chain
     * below, so it matches no index in that chain. Adding one more link to the chain would give
     * that link the value 26.
     */
    public final static int REMEMBERMYCONFIG = 26;

    public static final String DHTML_HELP_PATH = "dhtml_help_path";

    public static final String RPATH = ".cat";

    /**
     * NEWVERSION and RPVERSION are 0 and 1, the two positions of POLICY. POLICY[NEWVERSION] is the
     * archive-as-new-version text and POLICY[RPVERSION] is the replace text.
     */
    public static final int NEWVERSION = 0;
    public static final int RPVERSION = 1;

    /**
     * Each index is the previous one plus one, so the chain runs RPTFOLDER 0, RPTDIR 1, REPORTNAME
     * 2 and on to SUBRPTDIR 21, DESC 22, ARCHIVE 23, SAVESORTCRITERIA 24 and SAVEFILTERCRITERIA
     * 25. The user slots 6 to 12 and the role slots 14 to 20 keep the same order, so each role
     * slot is its user slot plus 8, e.g. ROLEREAD 15 = USERREAD 7 + 8. Inserting a name in the
     * middle renumbers every name after it.
     */
    public final static int RPTFOLDER = 0;
    public final static int RPTDIR = RPTFOLDER + 1;
    public final static int REPORTNAME = RPTDIR+1;
    public final static int VERSIONMODE = REPORTNAME+1;
    public final static int MAXVERSION = VERSIONMODE+1;
    public final static int RPTUSER = MAXVERSION+1;
    public final static int USERVISIBLE = RPTUSER+1;
    public final static int USERREAD = USERVISIBLE+1;
    public final static int USERWRITE = USERREAD+ 1;
    public final static int USERDELETE = USERWRITE +1;
    public final static int USEREXECUTE = USERDELETE+1;
    public final static int USERSCHEDULE = USEREXECUTE+1;
    public final static int USERGRANT = USERSCHEDULE+1;
    public final static int RPTROLE = USERGRANT+1;
    public final static int ROLEVISIBLE = RPTROLE+1;
    public final static int ROLEREAD = ROLEVISIBLE+1;
    public final static int ROLEWRITE = ROLEREAD+1;
    public final static int ROLEDELETE = ROLEWRITE+1;
    public final static int ROLEEXECUTE = ROLEDELETE+1;
    public final static int ROLESCHEDULE = ROLEEXECUTE+1;
    public final static int ROLEGRANT = ROLESCHEDULE+1;
    public final static int SUBRPTDIR = ROLEGRANT+1;

    public final static int DESC = SUBRPTDIR+1;

    public final static int ARCHIVE = DESC+1;

    public final static int SAVESORTCRITERIA = ARCHIVE+1;

    public final static int SAVEFILTERCRITERIA = SAVESORTCRITERIA+1;


    public static final String SAVERPTPOLICY = "saverptpolicy";

    public static final String[] FOLDER = {"My Reports","Public Reports","Current"};

    /**
     * As in GROUPSPECFUN, the words are joined with &nbsp; entities rather than spaces.
     */
    public static final String[] POLICY ={"Archive&nbsp;as&nbsp;a&nbsp;new&nbsp;version","Replace&nbsp;the&nbsp;old&nbsp;version"};

    public static final  String BGCOLOR = "white";

    public static final String RSCPATH = "DHTML";

    public static final String X = "x";

    public static final String Y = "y";

    public static final String WIDTH = "width";

    public static final String HEIGHT = "height";

    public static final String MENUWIDTH = "mw";

    public static final String MENUHEIGHT = "mh";

    public static final String SHEET = "sheet";

    public static final String SX = "sx";

    public static final String SY = "sy";

    public static final String PX = "px";

    public static final String PY = "py";

    public static final String GRPIDX = "gi";

    public static final String SUMIDX = "si";

    public static final String FLDIDX = "fi";

    public static final String XIDX = "xi";

    public static final String YIDX = "yi";

    public static final String ZIDX = "zi";

    public static final String PANEL = "pan";

    public static final String MENU = "menu";

    public static final String CLTW = "cw";

    public static final String CLTH = "ch";

    public static final String WSBODY = "wsbody";

    public static final String WS = "ws";

    public static final String TS = "ob";

    /**
     * CURPAGE holds "page" and TOTPAGE holds "curpage". WIZARDPAGE further down also holds "page",
     * so CURPAGE.equals(WIZARDPAGE) is true.
     */
    public static final String CURPAGE = "page";

    public static final String TOTPAGE = "curpage";

    public static final String FILSHEET = "filter";

    public static final String SORTSHEET = "sort";

    public static final String DRILLTO = "drillto";

    public static final String DRILLVAL = "drillvalue";

    public static final String SEARVAL = "searval";

    public static final String CONNDIV = "condiv";

    /**
     * TREEROOT and TOCTREE below hold the same string "treeroot", so either name gives the same
     * key.
     */
    public static final String TREEROOT = "treeroot";

    public static final String DIVWAIT = "divWait";

    public static final String TOCTREE = "treeroot";

    public static final String PAGEMARG = "pagemarg";

    public static final String CNAME = "cname";

    public static final String COP = "cop";

    public static final String CVALUE = "cval";

    public static final String CLOGIC = "clogic";

    public static final String FILNOTE = "filnote";

    public static final String FILPAGE = "filpage";

    public static final String SWITCHBTN = "swithbtn";

    public static final String DDVAL = "ddval";

    public static final String TFVAL = "tfval";

    public static final String TFSIZE = "tfsize";

    public static final String LBLVAL = "lblval";

    public static final String LBLSIZE = "lblsize";

    public static final String TFN = "tfn";

    public static final String BSIZE = "bsize";

    public static final int GE = 0;

    public static final int GREATER = 1;

    public static final int EQUAL = 2;

    public static final int LESS = 3;

    public static final int LE   = 4;

    public static final int UNEQUAL = 5;

    public static final String SNAME = "sname";

    public static final String SVALUE = "sval";

    public static final String SCONTENT = "scon";

    public static final String SMATCH  = "smat";

    public static final String SWORD  = "sword";

    public static final String SDOWN  = "sdown";

    public static final String SPAGE  = "spage";

    public static final String SCOL   = "f_sl";

    public static final String SNEXT = "snext";

    public static final String SINPUT = "sinput";

    public static final String WORKSHEET = "report";

    public static final String TOCSHEET = "toc";

    public static final String BLANK = "blank.html";

    public static final String CONNECTH = "connect.html";

    public static final String THROWABLE = "throwable.html";

    public static final String LOGOUTH = "logout.html";

    public static final String COLLAPSGIF = "collapsed_nt.gif";

    public static final String EXPANDGIF = "expanded_nt.gif";

    public static final String CONNECT = "connect";

    public static final String WEBBROWSER = "WebBrowser";

    public static final String UNDOB = "undo";

    public static final String REDOB = "redo";

    public static final String UNDOM = "undom";

    public static final String REDOM = "redom";

    public static final String FINDNEXT = "findnext";

    public static final String FINDPREV = "findprev";

    public static final String PRINTBTN = "printBtn";

    public static final String PRINTITEM = "printItem";

    public static final String TOCBTN = "tocBtn";

    public static final String SORTBTN = "sortBtn";

    /**
     * The permission flags each set one bit in their own hex digit (0x1, 0x10, 0x100, 0x1000,
     * 0x10000). Several can therefore be combined by addition or OR without carrying into each
     * other, and one is tested with a mask, e.g. (perm & MODIFYRPT) != 0. NOPERMISSION has no bits
     * set, so every such test on it is false.
     */
    public static final int NOPERMISSION = 0;

    public static final int VIEWRPT = 0x00000001;

    public static final int OPENRPT = 0x00000010;

    public static final int CREATERPT = 0x00000100;

    public static final int MODIFYRPT = 0x00001000;

    public static final int DELETERPT = 0x00010000;

    /**
     * Because the five flags share no bits, their sum equals their OR: 0x1 + 0x10 + 0x100 + 0x1000
     * + 0x10000 = 0x11111, which is 69905 in decimal. ANDing any single flag with it returns that
     * flag unchanged.
     */
    public static final int RPTFULL = VIEWRPT+OPENRPT+CREATERPT+MODIFYRPT+DELETERPT;

    /**
     * MAXHEIGHT (78) is three ROWHEIGHTs of 26. Each 1-suffixed value is 12 above its partner:
     * HEIGHT1 is 38 = 26 + 12 and MAXHEIGHT1 is 90 = 78 + 12.
     */
    public static final int ROWHEIGHT = 26;
    public static final int HEIGHT1 = 38;
    public static final int MAXHEIGHT = 78;
    public static final int MAXHEIGHT1 = 90;

    public static final int SHOW = 0;
    public static final int HIDE = 1;
    public static final int MIN = 2;

    /**
     * FOK is the only zero value here, so any nonzero result is FCONFLICT, FINVALID or NOCHANGE.
     */
    public static final int FOK = 0;
    public static final int FCONFLICT = 1;
    public static final int FINVALID = 2;
    public static final int NOCHANGE = 3;

    /**
     * These are held as plain pattern text. TIMESTAMP is DATE, a space and TIME, followed by a dot
     * and nine fraction places, which is nanosecond precision.
     */
    public static final String DATE = "yyyy-mm-dd";
    public static final String TIME = "hh:mm:ss";
    public static final String TIMESTAMP = "yyyy-mm-dd hh:mm:ss.fffffffff";

    // help topic ids
    public static final int HFLT = 145;
    /**
     * Help topic ids run from 145 (HFLT) to 187 (HCUSTOMIZE) without gaps. The same numbers are
     * also operation codes (145 is CRIOP2CH and 164 is CHGSORTGROUP), so a value names a help
     * topic only where the code expects one.
     */
    public static final int HSEAR = 146;
    public static final int HSORT = 147;
    public static final int HSAVE = 148;
    public static final int HEXPHTML = 149;
    public static final int HEXPPDF = 150;
    public static final int HEXPTXT = 151;
    public static final int HEXPXLS = 152;
    public static final int HEXPPS = 153;
    public static final int HEXPRTF = 154;
    public static final int HEXPXML = 155;
    public static final int HFILTERN = 156;
    public static final int HFILTERM = 157;
    public static final int HPREPD = 158;
    public static final int HPARAM = 159;
    public static final int HLABELDLG = 160;
    public static final int HLABELPROPDLG = 161;
    public static final int HDBFDLG = 162;
    public static final int HDBFPROPDLG = 163;
    public static final int HSTYLEDLG = 164;
    public static final int HPARAMDLG = 165;
    public static final int HPARAMPROPDLG = 166;
    public static final int HSPECFDLG = 167;
    public static final int HSPECFPROPDLG = 168;
    public static final int HIMGPROPDLG = 169;
    public static final int HSECDLG = 170;
    public static final int HRPTHEADSECPROPDLG = 171;
    public static final int HPAGEHEADSECPROPDLG = 172;
    public static final int HGRPHEADSECPROPDLG = 173;
    public static final int HRPTFOOTSECPROPDLG = 174;
    public static final int HPAGEFOOTSECPROPDLG = 175;
    public static final int HDETAILSECDLG = 176;
    public static final int HGRPDLG = 177;
    public static final int HSORTDLG = 178;
    public static final int HRPTPROPDLG = 179;
    public static final int HSAVEAS = 180;
    public static final int HNEW = 181;
    public static final int HDEFAULT = 182;
    public static final int HPAGEDLG = 183;
    public static final int HFORMULA = 184;
    public static final int HSUMMARY = 185;
    public static final int HPRINT = 186;
    public static final int HCUSTOMIZE = 187;

    public static final String FILTERBTN = "filterBtn";

    public static final String GROUPSORTBTN = "groupSortBtn";

    public static final String PRTFROM = "prtFrom";

    public static final String PRTTO = "prtTo";

    public static final String PRTPAGES = "prtPages";

    /**
     * This is assigned by reference, so LOGICSHORT is the same array object as
     * FilterInfo.LOGICSHORT, not a copy, and an element change made through either name shows in
     * both. Because it is not a compile-time constant, it is set when this interface is
     * initialized, and reading it causes FilterInfo to be initialized first. LOGIC and OPS below
     * work the same way.
     */
    public static final String LOGICSHORT[] = FilterInfo.LOGICSHORT;

    public static final String LOGIC[] = FilterInfo.LOGIC;

    /**
     * AND, OR and END are 0, 1 and 2. END differs from FLTEND (3), which is where GRPFLTALLMORE
     * holds "END"; position 2 in that array holds "DEL".
     */
    public static final int AND = 0;

    public static final int OR = 1;

    public static final int END = 2;

    public static final String OPS[] = FilterInfo.OPS;

    public static final String ROW = "row";

    public static final String VALUE = "val";

    public static final String QUALIFYNAME = "qn";

    public static final String COLUMNNAME = "cn";

    public static final String CONTENT = "content";

    public static final String MATCHCASE = "matchcase";

    public static final String WHOLEWORD = "wholeword";

    public static final String COL = "col";

    public static final String ISUP = "up";

    public static final String ASC = "asc";

    public static final String OPERATOR = "operator";

    public static final String LOGICCONDITION = "logic";

    public static final String OPERATION = "op";

    public static final String SUBOPERATION = "subop";

    /**
     * HANDLE holds "hd", the same literal as HD further down. Likewise COMPONENT and COMP both
     * hold "comp", and TYPE and RSTFORMATTYPE both hold "type", so each pair compares equal.
     */
    public static final String HANDLE = "hd";

    public static final String OBJTYPE = "ty";

    public static final String FRAME = "fm";

    public static final String FILENAME = "fn";//FileName

    public static final String PAGENUM = "pn";

    public static final String PATH = "path";

    public static final String ANALYPATH = "analypath";

    public static final String ADVANALYZE = "advance";

    public static final String COMPID = "ci";

    // Operations types
    public static final int UNDO = 0;
     /**
      * The block that begins with UNDO at 0 numbers operations up to 163 (FLTPAGE) with no gaps or
      * repeats, and the bare int codes near the top continue from 164. Inserting or reordering a
      * name here shifts every later number and collides with the codes that follow.
      */
     public static final int REDO = 1;
     public static final int INITFIND = 2;
     public static final int COLCHAN    = 3;
     public static final int PAGECHAN   = 4;
     public static final int VALCHAN    = 5;
     public static final int CONTENTFIND    = 6;
     public static final int MCFIND    = 7;
     public static final int FWWFIND    = 8;
     public static final int UPFIND     = 9;
     public static final int FINDVALUE = 10;
     public static final int SEARCH    = 11;
     public static final int SORT      = 12;
     public static final int SORTREST  = 13;
     public static final int SORTDEL   = 14;
     public static final int SORTADD   = 15;
     public static final int SORTUP    = 16;
     public static final int SORTDOWN  = 17;
     public static final int SORTCOLUMN= 18;
     public static final int SORTORDER = 19;
     public static final int UPSORT    = 20;
     public static final int DOWNSORT  = 21;
     public static final int FILTER    = 22;
     public static final int FILTERREST = 23;
     public static final int FILTERDEL  = 24;
     public static final int FILTERCOL  = 25;
     public static final int FILTEROP   = 26;
     public static final int FILTERVAL  = 27;
     public static final int FILTERSW   = 28;
     public static final int FILTERLOG  = 29;
     public static final int ADHOC      = 30;
     public static final int PAGE       = 31;
     public static final int INITPAGE   = 32;
     public static final int DRILL      = 33;
     public static final int DRILLDETAIL= 34;
     public static final int SAVE       = 35;
     public static final int TOC        = 36;
     public static final int RESET      = 37;
     public static final int LOGOUT     = 38;
     public static final int REFRESH    = 39;
     public static final int UPDATE     = 40;
     public static final int DRILLUP    = 41;
     public static final int DRILLDOWN  = 42;
     public static final int SHOWHOVER  = 43;
     public static final int STYLE      = 44;
     public static final int STATUS     = 45;
     public static final int MENUSTATUS = 46;
     public static final int TOCWIDTH   = 47;
     public static final int HELP       = 48;
     public static final int BLOCKSIZE  = 49;
     public static final int ZOOM       = 50;
     public static final int DRILLCHG   = 51;
     public static final int DESIGNER   = 52;
     public static final int INITED     = 53;
     public static final int NEWRPT     = 54;
     public static final int MODIFY     = 55;
     public static final int RESHAPE    = 56;
     public static final int SAVECAT    = 57;
     public static final int SAVEAS     = 58;
     public static final int SAVERPTDLG = 59;
     public static final int SAVECATDLG = 60;
     public static final int SAVEASDLG  = 61;
     public static final int NEWRPTDLG  = 62;
     public static final int CHANGEDS   = 63;
     public static final int CHANGEQRY  = 64;
     public static final int CALSAVENEWRPT  = 65;
     public static final int INSERT     = 66;
     public static final int FORMAT     = 67;
     public static final int DELOBJ     = 68;
     public static final int FMTPAGE    = 69;
     public static final int FMTPAGEOK  = 70;
     public static final int INSLBLDLG  = 71;
     public static final int INSDBFDLG  = 72;
     public static final int INSSUMDLG  = 73;
     public static final int INSFMLDLG  = 74;
     public static final int INSPARDLG  = 75;
     public static final int INSSPFDLG  = 76;
     public static final int INSSECDLG  = 77;
     public static final int INSGRPDLG  = 78;
     public static final int INSSORTDLG = 79;
     public static final int INSCHARTDLG = 80;
     public static final int INSCROSSDLG = 81;
     public static final int STYLEDLG   = 82;
     public static final int PREFMTDLG  = 83;
     public static final int FLDSTYGRP  = 84;
     public static final int WRITEPAGE  = 85;
     public static final int BRESIZE    = 86;
     public static final int MAINPAGE   = 87;
     public static final int OBJPROPS   = 88;
     public static final int PROPSCHBY  = 89;
     public static final int PROPVAL    = 90;
     public static final int PROPOP     = 91;
     public static final int CANCELDLG  = 92;
     public static final int FLDSTY     = 93;
     public static final int FLDCHANGE  = 94;
     public static final int SUMMFLD    = 95;
     public static final int SUMMFUN    = 96;
     public static final int FMLFLDCH   = 97;
     public static final int FMLGRPCH   = 98;
     public static final int FMLSTYCH   = 99;
     public static final int SECPOSITION= 100;
     public static final int SPFFLDCH   = 101;
     public static final int SPFGRPCH   = 102;
     public static final int SPFSTYCH   = 103;
     public static final int POPUP      = 104;
     public static final int POPUPSHEET = 105;
     public static final int DBFLDREL   = 106;
     public static final int INITSAVERPT= 107;
     public static final int SAVERPTSUBOP = 108;
     public static final int SVEUSRVISI = 109;
     public static final int SVEUSRREAD = 110;
     public static final int SVEUSRWRT  = 111;
     public static final int SVEUSRDEL  = 112;
     public static final int SVEUSRGRT  = 113;
     public static final int SVEROLVISI = 114;
     public static final int SVEROLREAD = 115;
     public static final int SVEROLWRT  = 116;
     public static final int SVEROLDEL  = 117;
     public static final int SVEROLGRT  = 118;
     public static final int SAVERPT    = 119;
     public static final int INITSAVERST= 120;
     public static final int FORMATTYPE = 121;
     public static final int EXPORTPARAM= 122;
     public static final int INITREL    = 123;
     public static final int IMGCHANGE  = 124;
     public static final int RELLSTCH   = 125;
     public static final int RELATIVEOK = 126;
     public static final int CHGTABSHEET= 127;
     public static final int MODIFYC    = 128;
     public static final int PROPSCHBYC = 129;
     public static final int FMTSECTION = 130;
     public static final int FMTSORTDLG = 131;
     public static final int GRPBYCH    = 132;
     public static final int GRPADVTOPN = 133;
     public static final int GRPADVTOPNUM = 134;
     public static final int GRPADVKEEPOTHER = 135;
     public static final int GRPADVOTHER = 136;
     public static final int GRPSPCKEEPOTHER = 137;
     public static final int GRPSPCOTHER = 138;
     public static final int GRPSPECFUN = 139;
     public static final int GRPORDER   = 140;
     public static final int CRIGRPNAMECH = 141;
     public static final int CRIOPERCH   = 142;
     public static final int CRIOPERANDCH= 143;
     public static final int CRIOP1CH    = 144;
     public static final int CRIOP2CH    = 145;
     public static final int CRIADD      = 146;
     public static final int CRIRMV      = 147;
     public static final int CRITRCLK    = 148;
     public static final int CRIKEEP     = 149;
     public static final int CRIOTHER    = 150;
     public static final int CRIOK       = 151;
     public static final int FLTLOGIC    = 152;
     public static final int FLTFUNC     = 153;
     public static final int FLTFLD      = 154;
     public static final int FLTEXP1     = 155;
     public static final int FLTOPER     = 156;
     public static final int FLTEXP2     = 157;
     public static final int FLTEXP2TXT  = 158;
     public static final int FLTSELOPT   = 159;
     public static final int FLTMORE     = 160;
     public static final int FLTOK       = 161;
     public static final int FLTCANCEL   = 162;
     public static final int FLTPAGE     = 163;

     /**
      * Component kind names as lowercase strings. CHART's value "chart" is also the value of
      * SUMSHTPREX, so those two compare equal.
      */
     public static final String TABLE = "table";
     public static final String CROSSTAB = "crosstab";
     public static final String CHART = "chart";
     public static final String LABEL = "label";
     public static final String DBFIELD = "dbfield";
     public static final String PICTURE = "picture";
     public static final String FORMULA = "formula";
     public static final String SUMMARY = "summary";
     public static final String PARAMETER = "parameter";
     public static final String SPECIAL = "special";
     public static final String SECTION = "section";
     public static final String TEXTOBJ = "textobj";
     public static final String MEDIAFLD = "mediafld";
     public static final String UDO = "udo";
     public static final String MAP = "map";

     /**
      * A one-entry list whose only element equals SECTION. A membership test against it is true
      * for SECTION's value and false for TABLE, CHART or any other kind listed above.
      */
     public static final String[] NEEDREFOBJS = {"section"};

     public static final String GAP = "gap";
     public static final String STYLEGRP = "styleGroup";
     public static final String STYLENAME = "styleName";
     public static final String SAVERSTPARAMS = "saveRstParams";

     public static final String PARAMS = "params";

     public static final String NEWRPTNAME = "newRptName";
     public static final String NEWRPTDS = "newRptDS";
     public static final String NEWRPTQRY = "newRptQry";
     public static final String NEWRPTFDR = "newRptFdr";
     public static final String NEWRPTREL = "newRptRel";
     public static final String NEWRPTIMG = "newRptImg";
     public static final String NEWRPTFROM = "newRptFrom";
     public static final String NEWRPTTO = "newRptTo";
     public static final String PARENTNAME = "insParent";

     /**
      * Dialog names in index order, 59 entries at positions 0 to 58, each named by a DLG constant
      * below: DLGMORECOLOR 0 is "moreColorDlg", DLGFIND 18 is "searchDlg" and DLGPRINTVERSION 58
      * is "Printable Version". Some names contain a space, and "ConfirmDlg" at 53 and "confirmDlg"
      * at 57 differ only in case, so only a case-sensitive comparison such as String.equals tells
      * them apart.
      */
     public static final String[] DLGNAMES = {
     "moreColorDlg","colorDlg",
     "labelDlg","saveRstDlg",
     "newRptDlg","saveRptDlg","dbFieldDlg","summaryDlg","ParamDlg","FormulaDlg","specailDlg","insertSecDlg",
     "relativeDlg","insertSortDlg",
     "lablePropDlg","DBFieldPropDlg","summaryPropDlg","pageDlg","searchDlg","reportPropDlg",
     "ParaPropDlg","spfPropDlg","insChartDlg","chartPropDlg","crosstabDlg",
     "crossPropDlg","crossLabelsPanel","crossLabelsTable","rptHeadPropDlg","rptFootPropDlg","pageHeadPropDlg",
     "pageFootfPropDlg","grpHeadPropDlg","detailPropDlg","groupDlg","grpFltDlg",
     "grpCriterDlg","styleDlg","prewhereDlg","DLGRPTINFO","Print","expHtmlDlg","expPdfDlg","expTextDlg",
     "expExcelDlg","expPsDlg","expRtfDlg","expXmlDlg","ParameterDlg","filterTopN","filterBomN",
     "filterValue","PrepDetailDlg","ConfirmDlg","shapeDlg","imageDlg","Customize Toolbar", "confirmDlg",
     "Printable Version"};
     // whether the dialog at the same index in DLGNAMES is a property dialog
     public static final boolean[] isPropDlg = {
         false,false,
          false,false,
          false,false,false,false,false,false,false,false,
          false,false,
          true,true,true,false,false,false,
          true,true,false,true,false,
          true,true,true,true,true,true,
          true,true,true,false,false,
          false, true,
          false,false,false, false, false, false,
          false,false,
          false, false, false,false,false,false,true,
          false,false,false,false,
          false, false, false
     };

     /**
      * These are positions in DLGNAMES and in isPropDlg: DLGLBLPROP is 14, where isPropDlg holds
      * true, and DLGPAGE is 17, where it holds false. CROSSLBLSTAB (27) and PREWHERE (38) lack the
      * DLG prefix but belong to the same gap-free run from 0 to 58, so the next dialog position is
      * 59.
      */
     public static final int DLGMORECOLOR = 0;
    public static final int DLGCOLOR = 1;
    public static final int DLGLBL = 2;
     public static final int DLGSAVERST = 3;
     public static final int DLGNEWRPT = 4;
     public static final int DLGSAVERPT = 5;
    public static final int DLGDBF = 6;
    public static final int DLGSUM = 7;
    public static final int DLGPAR = 8;
    public static final int DLGFML = 9;
    public static final int DLGSPF = 10;
    public static final int DLGSEC = 11;
    public static final int DLGRELATIVE = 12;
    public static final int DLGSORT = 13;
    public static final int DLGLBLPROP = 14;
    public static final int DLGDBFPROP = 15;
    public static final int DLGSUMPROP = 16;
    public static final int DLGPAGE    = 17;
    public static final int DLGFIND = 18;
    public static final int DLGREPORT = 19;
    public static final int DLGPARAPROP = 20;
    public static final int DLGSPFPROP = 21;
    public static final int DLGINSCHART = 22;
    public static final int DLGPROPCHART = 23;
    public static final int DLGCROSSTAB = 24;
    public static final int DLGCROSSPROP = 25;
    public static final int DLGCROSSLBLS = 26;
    public static final int CROSSLBLSTAB = 27;
    public static final int DLGRPTHEADPROP = 28;
    public static final int DLGRPTFOOTPROP = 29;
    public static final int DLGPAGEHEADPROP = 30;
    public static final int DLGPAGEFOOTPROP = 31;
    public static final int DLGGRPHEADPROP = 32;
    public static final int DLGDETAILPROP = 33;
    public static final int DLGGROUP = 34;
    public static final int DLGGRPFILTER = 35;
    public static final int DLGGRPCRITER = 36;
    public static final int DLGSTYLE = 37;
    public static final int PREWHERE = 38;
    public static final int DLGRPTINFO = 39;
    public static final int DLGPRINT = 40;
    public static final int DLGEXPHTML = 41;
    public static final int DLGEXPPDF = 42;
    public static final int DLGEXPTEXT = 43;
    public static final int DLGEXPEXCEL = 44;
    public static final int DLGEXPPS = 45;
    public static final int DLGEXPRTF = 46;
    public static final int DLGEXPXML = 47;
    public static final int DLGPARAM = 48;
    public static final int DLGFILTERTOPN = 49;
    public static final int DLGFILTERBOMN = 50;
    public static final int DLGFILTERVAL = 51;
    public static final int DLGPREP = 52;
     public static final int DLGCONFIRM = 53;
     public static final int DLGSHAPEPROP = 54;
    public static final int DLGIMG = 55;
    public static final int DLGCUSTOMIZE = 56;
     public static final int DLGCONFIRM1 = 57;
    public static final int DLGPRINTVERSION=58;

     public static final int ADDFILTER = 0;
     public static final int ADDSORT   = 1;
     public static final int ADDPARAM  = 2;

     public static final String LBLTEXT = "lbldlgtext";
     public static final String LBLSTY = "lalSty";
     public static final String LBLGRP = "lalGrp";
     public static final String LBLBORDER = "lblBorderColor";
     public static final String LBLSHADOW = "lblShadowColor";
     public static final String LBLFMTBGCOLOR = "lblFMTBgColor";
     public static final String LBLFMTFGCOLOR = "lblFMTFgColor";
     public static final String LBLPATTERNCOLOR = "lblPatternColor";
     public static final String LBLPATTERNSTYLE = "lblPatternStyle";
     public static final String DBFBORDER = "dbfBorderColor";
     public static final String DBFSHADOW = "dbfShadowColor";
     public static final String DBFFMTBGCOLOR = "dbfFMTBgColor";
     public static final String DBFFMTFGCOLOR = "dbfFMTFgColor";
     public static final String DBFPATTERNCOLOR = "dbfPatternColor";
     public static final String DBFPATTERNSTYLE = "dbfPatternStyle";
     public static final String SPEBORDER = "speBorderColor";
     public static final String SPESHADOW = "speShadowColor";
     public static final String SPEFMTBGCOLOR = "speFMTBgColor";
     public static final String SPEFMTFGCOLOR = "speFMTFgColor";
     public static final String SPEPATTERNCOLOR = "spePatternColor";
     public static final String SPEPATTERNSTYLE = "spePatternStyle";
     public static final String PARABORDER = "paraBorderColor";
     public static final String PARASHADOW = "paraShadowColor";
     public static final String PARAFMTBGCOLOR = "paraFMTBgColor";
     public static final String PARAFMTFGCOLOR = "paraFMTFgColor";
     public static final String PARAPATTERNCOLOR = "paraPatternColor";
     public static final String PARAPATTERNSTYLE = "paraPatternStyle";
     public static final String SECRPTHDBG = "secRptHdBg";
     public static final String SECRPTHDSBL = "secRptHdBtLine";
     public static final String SECRPTFTBG = "secRptFtBg";
     public static final String SECRPTFTSBL = "secRptFtBtLine";
     public static final String SECPGHDBG = "secPgHdBg";
     public static final String SECPGHDSBL = "secPgHdBtLine";
     public static final String SECPGFTBG = "secPgFtBg";
     public static final String SECPGFTSBL = "secPgFtBtLine";
     public static final String SECGPHDBG = "secGpHdBg";
     public static final String SECGPHDSBL = "secGpHdBmLine";
     public static final String SECDETAILBG = "secDetailBg";
     public static final String SECDETAILSBL = "secDetailBtLine";
     public static final String DBFTEXT = "dbfText";
     public static final String DBFFLD = "dbfFld";
     public static final String DBFFUN = "dbfFun";
     public static final String DBFGRP = "dbfGrp";
     public static final String DBFSTY = "dbfSty";
     public static final String DBFREL = "dbfRel";
     public static final String SUMTEXT = "sumText";
     public static final String SUMFLD = "sumFld";
     public static final String SUMFUN = "sumFun";
     public static final String SUMGRP = "sumGrp";
     public static final String SUMSTY = "sumSty";
     public static final String PARFLD = "parFld";
     public static final String PARGRP = "parGrp";
     public static final String PARSTY = "parSty";
     public static final String PARVAL = "parVal";
     public static final String PARLIST = "parList";
     public static final String FMLFLD = "fmlFld";
     public static final String FMLGRP = "fmlGrp";
     public static final String FMLSTY = "fmlSty";
     public static final String SPEFLD = "speFld";
     public static final String SPEGRP = "speGrp";
     public static final String SPESTY = "speSty";
     public static final String SECPOS = "secBefore";
     public static final String SECGRP = "secGrp";
     public static final String SECSTY = "secSty";
     public static final String SORTASC = "sortAscend";
     public static final String SORTFLD = "sortField";

     public static final String FSTBAR = "fstBar";
     public static final String SECBAR = "secBar";
     public static final String IMGLAND = "imgLand";
     public static final String IMGPORT = "imgPort";

     public static final String AXISX = "chartAxisX";
     public static final String AXISY = "chartAxisY";
     public static final String AXISZ = "chartAxisZ";

     public static final String TYPEGRP = "chartgrp";
     public static final String TYPESUM = "chartsumm";
     public static final String TYPEFLD = "chartfld";
     public static final String MAINTYPE = "mt";
     public static final String SUBTYPE = "st";
     public static final String SORTVAL = "sortval";
     public static final String GROUPBYS = "sortDlgGroups";
     public static final String SORTFLDS  = "sortDlgFlds";
     public static final String SORTIMG   = "sortDlgImgs";
     public static final String SORTBYS   = "sortDlgBys";
     public static final String SUMSHTPREX = "chart";
     public static final String PROPASIXX = "X";
     public static final String PROPASIXY = "Y";
     public static final String PROPASIXZ = "Z";
     public static final String PROPASIXY1 = "Y1";
     public static final String PROPASIXY2 = "Y2";
     public static final String PROPASIX = "Axis";

     public static final int FOCUSGRP = 0;
     public static final int FOCUSSUM = 1;
     public static final int FOCUSFLD = 2;
     public static final int FOCUSX = 3;
     public static final int FOCUSY = 4;
     public static final int FOCUSZ = 5;

     public static final String CATEDOWNID   = "categoryDownBtn";
     public static final String VALUEDOWNID  = "valueDownBtn";
     public static final String STVALDOWNID  = "sortValDown";
     public static final String STVALUPID    = "sortValUp";
     public static final String OPTFOCUSID   = "chartOptFocus";
     public static final String TFREDID      = "moreClrRed";
     public static final String TFGREENID    = "moreClrGreen";
     public static final String TFBLUEID     = "moreClrBlue";
     public static final String SLIDERED     = "slideRed";
     public static final String SLIDEGREEN   = "slideGreen";
     public static final String SLIDEBLUE    = "slideBlue";

     public static final String CROSSCOLDIV = "crosColDiv";
     public static final String CROSSROWDIV = "crosRowDiv";
     public static final String CROSSCELLDIV = "crosCellDiv";
     public static final String CROSSCOLTBL = "crosColTbl";
     public static final String CROSSROWTBL = "crosRowTbl";
     public static final String CROSSCELLTBL = "crosCellTbl";
     public static final String CROSSDEFSHEET = "crosDefSheet";
     public static final String CROSSOPTSHEET = "crosOptSheet";
     public static final String CROSSLBLSHEET = "crosLablSheet";

     public static final String PARAMARCHIVE = "archive";
     public static final String PARAMFORMAT = "format";
     public static final String PARAMETERS = "parameters";

     /**
      * Each extension includes its leading dot, as do RPATH, TPLXP and PARA, so the value is
      * appended directly to a base name.
      */
     public static final String HTMEXP = ".html";
     public static final String CSSEXP = ".css";
     public static final String GIFEXP = ".gif";
     public static final String JPGEXP = ".jpg";

     public static final String TPLXP = ".tpl";

     public static final int MINWIDTH = 640;
     public static final int MINHEIGHT = 480;

     public static final int SELCOMBO = 0;
     public static final int COMBO = 1;
     public static final int DROPLIST = 2;
     public static final int TEXTFID = 3;
     public static final int DROPCOMBO = 4;
     public static final int COMBONOCOLOR = 5;
     public static final int TEXTCOMBO = 6;
     public static final int COLORCOMBO = 7;

     public static final String OBJPREFIX = "o";
     public static final String VALPREFIX = "v";
     public static final String DSOPREFIX = "d";

     public static final int SELINDEX = 0;
     public static final int SELVALUE = 1;

     public static final int CHARTFORM = 0;
     public static final int CHARTPAPER = 1;
     public static final int CHARTLEGEND = 2;
     public static final int CHARTLABEL = 3;

     /**
      * CROSSCOL to CROSSROWTXT run from 0 to 4, while the label codes CROSSLBLCOLTXT to
      * CROSSLBLROWSUP reuse 0 to 3 for a separate list. CROSSCOLTXT and CROSSLBLROWSUP are
      * therefore both 3.
      */
     public static final int CROSSCOL = 0;
     public static final int CROSSROW = 1;
     public static final int CROSSCELL = 2;
     public static final int CROSSCOLTXT = 3;
     public static final int CROSSROWTXT = 4;

     public static final int CROSSLBLCOLTXT = 0;
     public static final int CROSSLBLCOLSUP = 1;
     public static final int CROSSLBLROWTXT = 2;
     public static final int CROSSLBLROWSUP = 3;

     /**
      * GROUPASC and GROUPDEC are 0 and 1, the same as ASCENDING and DESCENDING and as COLASC and
      * COLDESC, so ascending is 0 and descending is 1 in all three sets.
      */
     public static final int GROUPASC = 0;
     public static final int GROUPDEC = 1;
     public static final int GROUPNONE = 2;
     public static final int GROUPCRI = 3;
     public static final int GROUPTOPN = 4;
     public static final int GROUPOTHER = 5;
     public static final int GROUPFUNCS = 6;

     public static final int ADD = 0;
     public static final int REMOVE = 1;

     /**
      * NEXTDIS is 1 (0x1) and PREVDIS is 16 (0x10), bits in different hex digits. INITIAL, 273, is
      * 0x111, so INITIAL & NEXTDIS and INITIAL & PREVDIS are both nonzero, while CANFIND (0) has
      * no bits set.
      */
     public static final int CANFIND = 0;
     public static final int NEXTDIS = 1;
     public static final int PREVDIS = 16;
     public static final int INITIAL = 273;

     /**
      * Each row pairs a script file name at [i][0] with a second string at [i][1], e.g.
      * {"editor.js", "script"}. DHTML_SCRIPTS below matches this list in slots 0 and 2 to 5, has
      * "report.js" in slot 1 where this one has "editor.js" (both paired with "script"), and adds
      * two more rows.
      */
     public static final String[][] DESIGN_SCRIPTS = {{"connect.js", "connect_js"}, {"editor.js", "script"}, {"desgdlg.js", "desgdlg"},
             {"dialog.js", "dialog"}, {"DHTMLapi.js", "DHTMLapi_js"}, {"DHTML.js", "DHTML_js"}};
     public static final String[][] DESIGN_CSS = {{"dialog.css", "dlgcss"}};
     public static final String[][] DHTML_SCRIPTS = {{"connect.js", "connect_js"}, {"report.js", "script"}, {"desgdlg.js", "desgdlg"},
             {"dialog.js", "dialog"}, {"DHTMLapi.js", "DHTMLapi_js"}, {"DHTML.js", "DHTML_js"},
             {"dmpage.js", "dmpage_js"}, {"default.js", "default_js"}};
     /**
      * This has the same single row as DESIGN_CSS but is a separate array object, so == between
      * the two is false even though their contents match.
      */
     public static final String[][] DHTML_CSS = {{"dialog.css", "dlgcss"}};
     public static final String CSSBASE = "_jreport";
     public static final String CSSDYNAMIC = "dynamic";

     public static final int CELLWIDTH = 80;
     public static final int CELLHEIGHT = 20;

     public static final int ISCONVEN = 0;
     public static final int BECONV = 1;

     public static final int AFCONV = 2;
     public static final int ENCODING = 3;

     public static final int USEDEFAULT = 4;
     public static final int DBUSER = 5;
     public static final int PWD = 6;

     public static final String FILTERMENUSHEET = "popFilterMenu";
     public static final String FILTERMENU = "popFilter";
     /**
      * The six labels are indexed by FILTERALL to FILTERCUSTOM (0 to 5). FILTERTYPE[FILTERTOPN] is
      * "Top N..." and FILTERTYPE[FILTERCUSTOM] is "Filter", while position FILTERVALUE (3) holds
      * empty text.
      */
     public static final String[] FILTERTYPE = {"All", "Top N...","Bottom N...","","More...","Filter"};
     public static final int FILTERALL     =  0;
     public static final int FILTERTOPN    =  1;
     public static final int FILTERBOMN    =  2;
     public static final int FILTERVALUE   =  3;
     public static final int FILTERMORE    =  4;
     public static final int FILTERCUSTOM   = 5;

     /**
      * ACTIVE (0) and INACTIVE (1) below select "col_active.gif" and "col_inactive.gif" from this
      * array.
      */
     public static final String[] COLFILTERIMGS = {"col_active.gif", "col_inactive.gif"};
     public static final int ACTIVE = 0;
     public static final int INACTIVE = 1;

     public static final String COLFILTERLIST = "colFilterLst";
     public static final String COLFILTERDIV = "colFilterDiv";

    public static final int SCROLLAUTO = 0;
    public static final int SCROLLYES = 1;
    public static final int SCROLLNO = 2;
     public static final int POPTYPE = 0;
     public static final int COLTYPE = 1;

    /**
     * BIG5 and GB2312 number these two Chinese character encodings 0 and 1. CONFIRMYES and
     * CONFIRMNO reuse 0 and 1, so the values alone do not tell the two pairs apart.
     */
    public static int BIG5 = 0;
    public static int GB2312 = 1;
    public static int CONFIRMYES = 0;
    public static int CONFIRMNO = 1;

    /**
     * FNONE to FYEAR (0 to 5) index this array in order, so FDATEFUNS[FMONTH] is "Month" and
     * FDATEFUNS[FNONE] is "None".
     */
    public static final String[] FDATEFUNS = {"None", "Date", "Day" , "Month", "Quarter", "Year"};

    public static final int FNONE = 0;
    public static final int FDATE = 1;
    public static final int FDAY = 2;
    public static final int FMONTH = 3;
    public static final int FQUARTER = 4;
    public static final int FYEAR = 5;

    public static final int PRTALL = 0;
    public static final int PRTCUR = 1;
    public static final int PRTFTO = 2;
    /**
     * 13 is the character code of carriage return.
     */
    public static final int ENTER = 13;

    public static final int PAGEIDX = 0;
    public static final int SECIDX = 1;
    public static final int OBJIDX = 2;

    public static final String SAVEBTN = "savebtn";
    public static final String PARA = ".paramdesc";

    public static final int SELF = 0;
    public static final int PARENT = 1;

    public static final int IH_INSERT = 0;
    public static final int IH_REPLACE = 1;
    public static final int IH_APPEND = 2;

    public static final int NORMAL = 0;
    public static final int LAYOUT = 1;

     public static final String ANCHOR = "anchor";

     public static final int NOSUCHCOL = -1;

    /**
     * COLASC 0, COLDESC 1 and COLNOSORT 3 index COLSORTIMGS. Slot 2 holds empty text, and no COL
     * constant has the value 2.
     */
    public static final int COLASC = 0;
     public static final int COLDESC = 1;
     public static final int COLNOSORT = 3;
     public static final String[] COLSORTIMGS = {"col_ascending.gif","col_descending.gif","","col_original.gif"};

    /**
     * There are 27 toolbar labels at positions 0 to 26, in step with ToolsImage and the TOOL_
     * constants; TOOL_UNDO (16) selects "Undo" here and "undo.gif" there. "Refresh" at 8 pairs
     * with "refreshdata.gif" and "Reset" at 9 pairs with "refresh.gif", so labels and images are
     * matched by position, not by file name.
     */
    public static final String[] TOOLS = {"Table of Contents", "Zoom", "Navigator", "Search", "Sort", "Filter", "Save", "Print", "Refresh",
            "Reset", "Help", "Close", "Menu", "Lock Screen", "Skin", "Report Style", "Undo", "Redo", "Next Search",
            "Previous Search", "Export to PDF", "Export to Excel", "Export to RTF", "Export to HTML", "Export to Text",
            "Export to PostScript", "Export to XML"};
    public static final String[] ToolsImage = {"index.gif", "zoom.gif", "navigator.gif", "search.gif", "sort.gif", "filter.gif", "save.gif",
            "print.gif", "refreshdata.gif", "refresh.gif", "help.gif", "closetoolbar.gif", "menu.gif", "lock.gif",
            "skin.gif", "style.gif", "undo.gif", "redo.gif", "searchnext.gif", "searchprev.gif", "exptopdf.gif",
            "exptoexcel.gif", "exptortf.gif", "exptohtml.gif", "exptotext.gif", "exptops.gif", "exptoxml.gif"};

    /**
     * These index TOOLS and ToolsImage from 0 to 26 without gaps. The BTN_ masks further down
     * cover a different set of buttons in another order, so a TOOL_ index cannot be turned into a
     * BTN_ mask by shifting.
     */
    public static final int TOOL_TOC = 0;
    public static final int TOOL_ZOOM = 1;
    public static final int TOOL_NAVIGATOR = 2;
    public static final int TOOL_SEARCH = 3;
    public static final int TOOL_SORT = 4;
    public static final int TOOL_FILTER = 5;
    public static final int TOOL_SAVE = 6;
    public static final int TOOL_PRINT = 7;
    public static final int TOOL_REFRESH = 8;
    public static final int TOOL_RESET = 9;
    public static final int TOOL_HELP = 10;
    public static final int TOOL_CLOSE = 11;
    public static final int TOOL_MENU = 12;
    public static final int TOOL_LOCKSCREEN = 13;
    public static final int TOOL_SKIN = 14;
    public static final int TOOL_STYLE = 15;
    public static final int TOOL_UNDO = 16;
    public static final int TOOL_REDO = 17;
    public static final int TOOL_NEXTSEARCH = 18;
    public static final int TOOL_PRESEARCH = 19;
    public static final int TOOL_EXPORTTOPDF = 20;
    public static final int TOOL_EXPORTTOEXCEL = 21;
    public static final int TOOL_EXPORTTORTF = 22;
    public static final int TOOL_EXPORTTOHTML = 23;
    public static final int TOOL_EXPORTTOTEXT = 24;
    public static final int TOOL_EXPORTTOPS = 25;
    public static final int TOOL_EXPORTTOXML = 26;

    public static final String ID_SAVE_AS_MY = "id_saveas_my";
    public static final String ID_SAVE_AS_PUBLIC = "id_saveas_public";
    public static final String ID_SAVE_AS_CURRENT = "id_saveas_current";
    public static final String ID_SAVE_RESULT_MODE_SIMULATE = "id_saverst_mode_simulated";
    public static final String ID_SAVE_RESULT_MODE_PRINT = "id_saverst_mode_standard";

    /**
     * The three values nest bitwise: RERUN (0x0011) lies inside PEARPARAM (0x0111), which lies
     * inside GROUPSORT (0x1111). So (GROUPSORT & RERUN) == RERUN and (PEARPARAM & RERUN) == RERUN,
     * while RERUN & GROUPSORT leaves only RERUN's two bits.
     */
    public final static int PEARPARAM = 0x0111;

    public final static int RERUN = 0x0011;

    public final static int GROUPSORT = 0x1111;

    public static final String SAVETYPE = "sty";

    public static final String STACKIDX = "stkidx";

    public static final String BARIDX = "baridx";

    public static final String SHEETIDX = "shtidx";

    public static final String COLORPOS = "colorPos";

    public static final String DETAILRPT = "detailreport";

public static final String DHTML_JSP_PATH = "dhtml_jsp_path";

public static final String DHTML_SERVLET_PATH = "dhtml_servlet_path";

public static final String DATA = "od";

public static final String RECINDX = "recIndex";

    public static final String ENCODE = "encode";

public static final String RSTFORMATTYPE = "type";

public static final String SAVEINLOCAL = "sl";

public static final String ISSINGLEFILE = "sf";

public static final String NOMARGIN = "margin";

public static final String NOHYPERLINK = "hl";

public static final String NOPAGENUM = "npn";

public static final String RELATIVEFS = "rfs";//font size

public static final String USETABLE = "ut";

public static final String APPLETCHART = "applet";

public static final String RL = "rl";//resolution level

public static final String BS = "bs";//browser & string length

public static final String COMP = "comp";

public static final String PERC = "perc";

/**
 * TOCPDF holds "toc", the same literal as TOCSHEET, and STANDARDDF below holds "st", as does
 * SUBTYPE.
 */
public static final String TOCPDF = "toc";

public static final String DRILLPDF = "drill";

public static final String ENCRYPT = "encrypt";

public static final String PW = "pw";

public static final String SIMULATEDMOD = "simul";

public static final String STANDARDDF = "st";

public static final String  ISQUOTEMARK = "mark";

public static final String HF = "hf";

public static final String  TEXTDELIMITER = "del";

public static final String  HD = "hd";//hdensity

public static final String  VD = "vd";//vdensity

public static final String WARP = "wp";//warp

public static final String ISEXCEL2K = "is2k";//Excel Format 2000(BIFF8).

public static final String SHAPE = "shape";

public static final String SFILENAME = "sn";

public static final String DHTMLDRILL = "dhtmldrill";

public static final String GASC = "gasc";
public static final String GDES = "gdes";
public static final String GNONE = "gnone";
public static final String GCRI = "gcri";

public static final String CRIGRPNAME = "criname";
public static final String CRIGRPOPER = "crioper";
public static final String CRIGRPRAND = "crirand";
public static final String CRIGRPOP1 = "op1";
public static final String CRIGRPOP2 = "op2";
public static final String CRITABLE = "critbl";
public static final String FLTDIV = "grpFlt";
public static final String GRPSECFUN = "grpFun";
public static final String CRITERIA = "criteria";
public static final String TOPN = "topn";
public static final String OTHER = "keother";
public static final String TOPNVAL = "topnval";
public static final String OTHERVAL = "otherval";
public static final String GRPHEADER = "headStl";
public static final String GRPFOOTER = "footStl";
public static final String CRIOTHERVAL = "criotherval";
public static final String RELFROM = "relFrom";
public static final String RELTO = "relTo";
public static final String RELIMG = "relImg";

// export option indexes
public static final int SINGLEFILE = 0;
/**
 * Export option slots run from SINGLEFILE at 0 to IMAGEFORMAT at 38, each one more than the one
 * before. Inserting an option renumbers every later slot, including RESOLUTIONERR to VDENSITYERR
 * (29 to 33) and PASSWORD (35).
 */
public static final int PAGENUMBER = 1;
public static final int MARGIN = 2;
public static final int HYPERLINK = 3;
public static final int RELATIVEFONT = 4;
public static final int USINGTABLE = 5;
public static final int APPLET = 6;
public static final int RESOLUTION = 7;
public static final int BROWSER = 8;
public static final int COMPRESS = 9;
public static final int PERCENT = 10;
public static final int PDFTOC = 11;
public static final int PDFDRILLDOWN = 12;
public static final int SIMULATED = 13;
public static final int STANDARD = 14;
public static final int QUOTEMARK = 15;
public static final int HEADERFOOTER = 16;
public static final int CSVFORMAT = 17;
public static final int DELIMITER = 18;
public static final int HDENSITY = 19;
public static final int VDENSITY = 20;
public static final int WORDWARP = 21;
public static final int IS2K = 22;
public static final int HASSHAPE = 23;
public static final int ISMATCHLAYOUT = 24;
public static final int ONLYDATA = 25;
public static final int SCHEMAFILENAME = 26;
public static final int SAVELOCAL = 27;
public static final int HTMLDRILLDOWN = 28;
public static final int RESOLUTIONERR = 29;
public static final int PERCENTERR = 30;
public static final int DELIMITERERR = 31;
public static final int HDENSITYERR = 32;
public static final int VDENSITYERR = 33;
public static final int PDFENCRYPT = 34;
public static final int PASSWORD = 35;
public static final int CONFIRMPW = 36;
public static final int RSTTYPE = 37;
public static final int IMAGEFORMAT = 38;

/**
 * The result format codes run from 1 to 7 (HTML 1, PDF 2, TEXT 3, EXCEL 4, PS 5, RTF 6, XML 7) but
 * are declared out of numeric order. RSTTYPES lists the names in numeric order starting at
 * position 0, so the name for code n is at n - 1: RSTTYPES[PDF - 1] is "PDF", and RSTTYPES[XML] is
 * past the array's end.
 */
public static final int PDF = 2;
public static final int EXCEL = 4;
public static final int RTF = 6;
public static final int HTML = 1;
public static final int TEXT = 3;
public static final int PS = 5;
public static final int XML = 7;
public static final String[] RSTTYPES = {"HTML", "PDF", "Text", "Excel", "PostScript", "Rich Text Format", "XML"};

/**
 * IE and NETSCAPE have the same values as INTERNET_EXPLORER and NETSCAPE_NAVIGATOR, so either pair
 * of names gives the same number. MOZILLA_FIREFOX, MOZILLA and OPERA extend the second list up to
 * 4.
 */
public static final int IE = 0;
public static final int NETSCAPE = 1;
public static final int INTERNET_EXPLORER = 0;
public static final int NETSCAPE_NAVIGATOR = 1;
public static final int MOZILLA_FIREFOX = 2;
public static final int MOZILLA = 3;
public static final int OPERA = 4;
/**
 * The same reference rule as LOGICSHORT applies: this is the ExportToHtml0.BROWSER array object
 * itself, so its length and order are whatever that class defines.
 */
public static final String[] BROWSERNAMES = ExportToHtml0.BROWSER;

/**
 * IMAGE_FORMAT_DEFAULT to IMAGE_FORMAT_GIF (0 to 2) index this array in order.
 */
public static final String[] IMAGE_FORMAT = {"DEFAULT", "JPEG", "GIF"};
public static final int IMAGE_FORMAT_DEFAULT = 0;
public static final int IMAGE_FORMAT_JPEG = 1;
public static final int IMAGE_FORMAT_GIF = 2;

public static final String[] WORDWRAPMODE = {"Keep&nbsp;Existing", "Disable&nbsp;All", "Enable&nbsp;All"};

/**
 * SIMULATEDMODE (0) and STANDARDMODE (1) index PDFMODE, whose labels use &nbsp; like the other
 * display arrays.
 */
public static final int SIMULATEDMODE = 0;
public static final int STANDARDMODE = 1;
public static final String[] PDFMODE = {"Simulated&nbsp;Printing&nbsp;Mode", "Standard&nbsp;Mode&nbsp;(Since&nbsp;Version&nbsp;4)"};

public static final String SINGLEFILEID = "singlefile";

/**
 * The button masks take one bit each, from bit 0 (BTN_UNDO, 0x1) to bit 19 (BTN_EXPORT_TO_XML,
 * 0x80000), all in the low 20 bits of an int, so none reaches the sign bit. A set of buttons is
 * the OR of their masks, and a button is in the set when (set & mask) != 0.
 */
public final static int BTN_UNDO = 0x0001;
public final static int BTN_REDO = 0x0002;
public final static int BTN_SEARCH = 0x0004;
public final static int BTN_PREVIOUS_SEARCH = 0x0008;
public final static int BTN_NEXT_SEARCH = 0x0010;
public final static int BTN_FILTER = 0x0020;
public final static int BTN_SORT = 0x0040;
public final static int BTN_SAVE = 0x0080;
public final static int BTN_PRINT = 0x0100;
public final static int BTN_REFRESH = 0x0200;
public final static int BTN_RESET = 0x0400;
public final static int BTN_EXIT = 0x0800;
public final static int BTN_HELP = 0x1000;
public final static int BTN_EXPORT_TO_PDF = 0x2000;
public final static int BTN_EXPORT_TO_EXCEL  = 0x4000;
public final static int BTN_EXPORT_TO_RTF  = 0x8000;
public final static int BTN_EXPORT_TO_HTML  = 0x10000;
public final static int BTN_EXPORT_TO_TEXT  = 0x20000;
public final static int BTN_EXPORT_TO_PS  = 0x40000;
public final static int BTN_EXPORT_TO_XML  = 0x80000;

/**
 * This ORs all twenty masks. With bits 0 to 19 all set, the result is 0xFFFFF, which is 1048575 in
 * decimal. A mask added later, such as 0x100000, stays out of BTN_ALL until it is added to this
 * expression.
 */
public final static int BTN_ALL = BTN_UNDO  | BTN_REDO | BTN_SEARCH |
                                 BTN_PREVIOUS_SEARCH | BTN_NEXT_SEARCH |
                                 BTN_FILTER |
                                 BTN_SORT |
                                 BTN_SAVE |
                                 BTN_PRINT |
                                 BTN_REFRESH |
                                 BTN_RESET |
                                 BTN_EXIT |
                                 BTN_HELP |
                                 BTN_EXPORT_TO_PDF |
                                 BTN_EXPORT_TO_EXCEL |
                                 BTN_EXPORT_TO_RTF |
                                 BTN_EXPORT_TO_HTML |
                                 BTN_EXPORT_TO_TEXT |
                                 BTN_EXPORT_TO_PS |
                                 BTN_EXPORT_TO_XML;

public static final String GROUP_FIELD = "grpfld";

public static final String SUM = "sum";

public static final String FUN = "fun";

    public static final String TYPE = "type";

    public static final String INDEX = "idx";

    public static final String SIZE = "size";

    public static final String FIELD = "fld";

    public static final String LAB = "lab";

    public static final String DES = "des";

    public static final String COMPONENT = "comp";

    public static final String COLSIZE = "colsize";

    public static final String COLOR = "color";

    public static final String ROWSIZE = "rowsize";

    public static final String AGGSIZE = "aggsize";

    public static final String AGG = "agg";

    public static final String AGGFUNC = "aggfunc";

    public static final String SUB = "sub";

    public static final String GROUP = "group";

    public static final String GRPSIZE = "grpsize";

    public static final String GRPSORT = "grpsort";

    public static final String GRPFUN = "grpfun";

    public static final String DATASOURCE = "ds";

    public static final String QUERY = "query";

public static final int  NOTSORTED = 2;
public static final int  ASCENDING = 0;
public static final int  DESCENDING = 1;

/**
 * ASCENDING (0) and DESCENDING (1) pick "ascending.gif" and "descending.gif", the same layout
 * COLSORTIMGS has for COLASC and COLDESC.
 */
public static final String[] SORTIMGS = {"ascending.gif", "descending.gif", "", "nosort.gif"};

    public static final String RPTTEMPLATE = "tpl";

    public static final String RPTTITLE = "title";

    public static final String RPTNAME = "name";

    public static final int TEXTFIELD = 0;

    public static final int DROPDOWNLIST = 1;

    public static final String INIT = "init";

    public static final String WIZARDPAGE = "page";

    public static final String ISSORT = "sort";

    public static final String ISCOMBO = "combo";

    public static final String CROSSTABSEC = "crosstabsec";

    public static final String CHARTSEC = "chartsec";

    public static final String PTYPE = "ptype";

    public static final String STYPE = "stype";

    /**
     * The feature flags take one bit each, from FLAG_USERBAR (1 << 0, value 1) to FLAG_SHOWMSTRPT
     * (1 << 19, value 524288). ORing all twenty gives 0xFFFFF, the same number as BTN_ALL, but the
     * bits mean different things: bit 1 is FLAG_TOC here and BTN_REDO there.
     */
    public static final int FLAG_USERBAR =  1;
    public static final int FLAG_TOC  = 1<<1;
    public static final int FLAG_FILTER =  1<<2;
    public static final int FLAG_SORT  = 1<<3;
    public static final int FLAG_SAVE = 1<<4;
    public static final int FLAG_EXPORT = 1<<5;
    public static final int FLAG_PRINT = 1<<6;
    public static final int FLAG_SEARCH = 1<<7;
    public static final int FLAG_STYLE = 1<<8;
    public static final int FLAG_ZOOM = 1<<9;
    public static final int FLAG_SKIN = 1<<10;
    public static final int FLAG_POPUP = 1<<11;
    public static final int FLAG_DRILL = 1<<12;
    public static final int FLAG_REFRESH = 1<<13;
    public static final int FLAG_RESET = 1<<14;
    public static final int FLAG_UNREDO = 1<<15;
    public static final int FLAG_NAVIGATE = 1<<16;
    public static final int FLAG_TOOLBAR = 1<<17;
    public static final int FLAG_NAVIBAR = 1<<18;
    public static final int FLAG_SHOWMSTRPT = 1<<19;

    /**
     * The horizontal codes put RIGHT at 0, LEFT at 1 and CENTER at 2, while the vertical codes
     * below run top, center and bottom as 0, 1 and 2.
     */
    public static final int H_ALIGN_RIGHT = 0;

    public static final int H_ALIGN_LEFT = 1;

    public static final int H_ALIGN_CENTER = 2;

    public static final int V_ALIGN_TOP = 0;

    public static final int V_ALIGN_CENTER = 1;

    public static final int V_ALIGN_BOTTOM = 2;

    /**
     * Codes 1 to 9 walk left, center and right within the top row, then the center row, then the
     * bottom row. So value = 3 * V_ALIGN_ value + column + 1, with columns counted left 0, center
     * 1, right 2; ALIGN_RIGHTCENTER is 3 * 1 + 2 + 1 = 6. That column order differs from H_ALIGN_,
     * where RIGHT is 0, so an H_ALIGN_ value cannot serve as the column directly.
     */
    public static final int ALIGN_LEFTTOP =  1;

    public static final int ALIGN_CENTERTOP =  2;

    public static final int ALIGN_RIGHTTOP =  3;

    public static final int ALIGN_LEFTCENTER =  4;

    public static final int ALIGN_CENTERCENTER =  5;

    public static final int ALIGN_RIGHTCENTER =  6;

    public static final int ALIGN_LEFTBOTTOM =  7;

    public static final int ALIGN_CENTERBOTTOM =  8;

    public static final int ALIGN_RIGHTBOTTOM =  9;

    /**
     * The justify codes come after the grid, from 10 to 12, in top, center, bottom order.
     * ALIGN_JUSTIFYTOP plus a V_ALIGN_ value gives the matching code: 10 + V_ALIGN_BOTTOM (2) is
     * 12.
     */
    public static final int ALIGN_JUSTIFYTOP =  10;

    public static final int ALIGN_JUSTIFYCENTER =  11;

    public static final int ALIGN_JUSTIFYBOTTOM =  12;

}
