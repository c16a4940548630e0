/*
 * Constant tables for the property pages of the dhtml layer. Most members are arrays of display
 * choices in which a property's stored int is a position, the form that PropertyInfo.getPropValue
 * and getIntValue convert to and from. CLIENTENUMS and CLIENTLISTS join a list name to each such
 * array by index. The rest are int and short codes, some of which line up with positions in the
 * arrays, a chart type id table read from chart.data.ChartTypeInfo when the interface is
 * initialized, and a list of query comparison operators.
 */
package jet.web.dhtml;

public interface PropertyConstant {
	/**
	 * Filled by a single call when the interface is initialized, so fonts added later do not
	 * appear; unlike the other lists it is not registered in CLIENTLISTS.
	 */
	public static final String[] fontlist = jet.util.FontSets.getAllFonts();
	
	//for chart
	public static final String[] ALIGLIST = {"LeftTop","CenterTop","RightTop","LeftCenter","CenterCenter","RightCenter",
											 "LeftBottom","CenterBottom","RightBottom","JustifyTop","JustifyCenter","JustifyBottom"};
	/**
	 * Positions match the LINE_ short codes below: index 0 "None" is NONE_STYLE, 1 "Solid" is
	 * LINE_SOLID, and so on up to 5 "Double" as LINE_DOUBLE.
	 */
	public static final String[] BDRLIST = {"None","Solid","Dashed","Dotted","DashDot","Double"};
										
	/**
	 * Index 0 is "false" and 1 is "true", so a stored int of 0 or 1 reads back as the matching
	 * boolean text.
	 */
	public static final String[] BOOLIST = {"false","true"};
	public static final String[] BORDERSTYLE = {"None","SoldLine","DashLine","DotLine","DashDotLine"};
	/**
	 * Holds the same entries as BORDERSTYLE without "None", so every position is one lower here:
	 * "DashLine" is 2 there and 1 here.
	 */
	public static final String[] LINESTYLE = {"SoldLine","DashLine","DotLine","DashDotLine"};
	public static final String[] CHARTBORDERSTYLE = {"Empty","Lined","Raised","Recess","Shadow"};
	public static final String[] CHARTLABELPOS = {"Sticker","SlimLeg","BestFit"};
	public static final String[] CHARTLABELVALUE = {"Intact","Percent","None"};
	/**
	 * Twenty-eight names, split across string concatenations, that run parallel to CHARTTYPES: the
	 * name at position i labels the type id at position i, e.g. index 0 "2DBarSideBySide" goes
	 * with BUILTINTYPES[0][0].
	 */
	public static final String[] CHARTNAMES = {"2DBarSideBySide","2DBarSta"+
							   "ck","2DBarPercent","3DBarSideBySide","3DBarSta"+
							   "ck","3DBarPercent","3DBarArray","2DBenchSideBy"+
						   	   "Side","2DBenchStack","2DBenchPercent","3DBench"+
							   "SideBySide","3DBenchStack","3DBenchPercent","3"+
							   "DBenchArray","2DLineArray","2DLineStack","2DLi"+
							   "nePercent","3DLineArray","2DAreaStack","2DAreaP"+
							   "ercent","3DAreaStack","3DAreaPercent","2DPieSid"+
							   "eBySide","3DPieSideBySide","2DBarSideBySide-Lin"+
							   "eArray2Y","2DBarStack-LineArray2Y","2DBarPercen"+
							   "t-LineArray2Y","2DLineArray-LineArray2Y"};
	/**
	 * Reads the ids row by row in the same grouping as CHARTNAMES: 7 bar, 7 bench, 4 line, 4 area,
	 * 2 pie, 3 bar-with-line and 1 line-with-line, 28 in all. The ints are copied when the
	 * interface is initialized, so adding or reordering a name needs the same change here.
	 */
	public static final int[] CHARTTYPES = { chart.data.ChartTypeInfo.BUILTINTYPES[0][0],
											 chart.data.ChartTypeInfo.BUILTINTYPES[0][1],
											 chart.data.ChartTypeInfo.BUILTINTYPES[0][2],
											 chart.data.ChartTypeInfo.BUILTINTYPES[0][3],
											 chart.data.ChartTypeInfo.BUILTINTYPES[0][4],
											 chart.data.ChartTypeInfo.BUILTINTYPES[0][5],
											 chart.data.ChartTypeInfo.BUILTINTYPES[0][6],
											 chart.data.ChartTypeInfo.BUILTINTYPES[1][0],
											 chart.data.ChartTypeInfo.BUILTINTYPES[1][1],
											 chart.data.ChartTypeInfo.BUILTINTYPES[1][2],
											 chart.data.ChartTypeInfo.BUILTINTYPES[1][3],
											 chart.data.ChartTypeInfo.BUILTINTYPES[1][4],
											 chart.data.ChartTypeInfo.BUILTINTYPES[1][5],
											 chart.data.ChartTypeInfo.BUILTINTYPES[1][6],
											 chart.data.ChartTypeInfo.BUILTINTYPES[2][0],
											 chart.data.ChartTypeInfo.BUILTINTYPES[2][1],
											 chart.data.ChartTypeInfo.BUILTINTYPES[2][2],
											 chart.data.ChartTypeInfo.BUILTINTYPES[2][3],
											 chart.data.ChartTypeInfo.BUILTINTYPES[3][0],
											 chart.data.ChartTypeInfo.BUILTINTYPES[3][1],
											 chart.data.ChartTypeInfo.BUILTINTYPES[3][2],
											 chart.data.ChartTypeInfo.BUILTINTYPES[3][3],
											 chart.data.ChartTypeInfo.BUILTINTYPES[4][0],
	                                         chart.data.ChartTypeInfo.BUILTINTYPES[4][1],
	                                         chart.data.ChartTypeInfo.BUILTINTYPES[5][0],
	                                         chart.data.ChartTypeInfo.BUILTINTYPES[5][1],
	                                         chart.data.ChartTypeInfo.BUILTINTYPES[5][2],
											 chart.data.ChartTypeInfo.BUILTINTYPES[6][0]};

											
	public static final String[] CHARTSORT = {"None","Ascent","Descent"};
	public static final String[] ORIENTNAMES = {"Portrait","Landscape"};
	public static final String[] PAPERTYPES = {	"Letter","Legal","Executive",
												"4A0", "2A0", "A0", "A1", "A2",
												"A3",  "A4",  "A5", "A6", "A7",
												"A8", "A9", "A10", "B0", "B1",
										    	"B2", "B3", "B4",  "B5", "B6",
									        	"B7", "B8",  "B9",  "B10", "C0",
									        	"C1",  "C2", "C3", "C4", "C5","C6", 
									        	"C7","C8", "RA0",  "RA1", "RA2",
									          	"SRA0",  "SRA1",  "SRA2",
										      	"Envelope C3",
										      	"Envelope B4",
										      	"Envelope C4",
										      	"Envelope B5",
										      	"Envelope C5",
										      	"Envelope B6/C4",
										      	"Envelope B6",
										      	"Envelope C6",
										      	"Envelope DL",
										      	"Envelop C7/6",
										      	"Envelop C7",		      	
										      	"Custom size"};
	/**
	 * Positions match the PATTERN_ codes: "Percent50" is 1, up to "Slash" at 5. No PATTERN_ code
	 * is 0, and index 0 "None" sits where NONE_STYLE does in BDRLIST.
	 */
	public static final String[] PTNLIST = {"None","Percent50","Horizontal","Vertical","Hatch","Slash"};										

	//for layout
	public static final String[] RLLIST = {"Default","Page Header","Page Footer"};
	/**
	 * Same order as HEADNOTE, LEFTNOTE and FOOTNOTE (0, 1, 2), so those codes index this array
	 * directly.
	 */
	public static final String[] LABELPOS = {"HeadNote","LeftNote","FootNote"};

	//pen property
	public static final String[] PENSTYLE = { "Solid Line", "Dotted", "Dashed","Long Dashed","Dash-Dotted","2Dots,3Dashes",
										     "Fine Dotted", "Line Dots", "2Dots,2Dashes",  "Invisible"};
	public static final String[] ENDCAPS = { "Butt", "Round", "Square" };
	public static final String[] LINEJOINT = { "Miter", "Round", "Bevel" };

	//fill property
	public static final String[] FILLPATTERN = { "None", "Color", "Texture", "Gradient", "Image" };
	public static final String[] TEXTURESTYLE = {"Small Dot", "Big Dot", "Horizontal Line", "Vertical Line",
							 	"Grid", "Diagonal Up", "Diagonal Down",
								"Diamond Grid", "Triangle", "Raised Rectangle",
								"Blurred Diamond", "NONE" };
	public static final String[] GRADIENTSTYLE = { "Linear", "Cyclic Linear", "Square Radial" };
	public static final String[] IMAGELAYOUT = { "Tile", "Center", "Scaled" };
	
	public static final String[] MODE = {"Rotation","Resizing"};
	public static final String[] TICKMARKTYPE = {"None","Outside","Inside","Cross"};
	
	public static final String[] FONTSTYLE			= {"Plain","Bold","Italic","Bold Italic"};
	public static final String[] FONTUNDERLINE 		= {"None","Single","Single Lower","Bold Line","Bold Lower","Double Lines","Bold Double","Patterned Line","Bold Patterned"};
	public static final String[] FONTSTRIKETHROUGH 	= {"None","Thin Line","Bold Line","Double Lines"};
	public static final String[] FONTSPECIALEFFECT1 	=		{"None","Embossed","Engraved","Shadowed","Outlined","Shadowed & Outlined"};
	public static final String[] FONTSPECIALEFFECT2 	=		{"None","Superscript","Subscript"};
	
	
	public static final String[] LAYOUT = {"Auto","Top","Right","Bottom","Left"};

									
	public static final String[] TEXTALIGNMENT = {"Left","Center","Right","Top","Bottom"};
	public static final String[] ICONALIGNMENT = {"Left-Top","Left-Center","Left-Bottom","Bottom-Center","Bottom-Right",
												   "Right-Center","Right-Top","Top-Center"};
	public static final String[] SERIESICONSTYLE = {"Rectangle","Diamond","TriangleUp","TriangleDown",
													"TriangleLeft","TriangleRight","Circle","Cross1","Cross2"}; 
	/**
	 * This is SERIESICONSTYLE plus "No Icon" at index 9; the first nine positions agree in both
	 * arrays.
	 */
	public static final String[] ICONSTYLE = {"Rectangle","Diamond","TriangleUp","TriangleDown",
											  "TriangleLeft","TriangleRight","Circle","Cross1","Cross2","No Icon"};
	public static final String[] ICONIMAGELAYOUT = {"Tile"}; 
	
	
	/**
	 * Names of the value lists, parallel to CLIENTLISTS: both hold 34 entries, and the name at
	 * index i labels the array at index i. Several names differ from the array they label, e.g.
	 * "Line" is BDRLIST, "Type" is CHARTNAMES, "PageType" is PAPERTYPES and "RecordLocation" is
	 * RLLIST, so any insert or removal must happen in both at the same index.
	 */
	public static final String[] CLIENTENUMS =  {"Alignment","Line","BoolList","BorderStyle","ChartBorderStyle","LabelPosition","LabelValue","Type","ChartSort",
										    	"Orientation","PatternStyle","PageType","RecordLocation","LineStyle","PenStyle",
										    	"EndCaps","LineJoint","FillPattern","TextureStyle","GradientStyle","ImageLayout","Mode","TickMarkType",
										    	"FontStyle","FontUnderline","FontStrikeThrough","FontSpecialEffect1","FontSpecialEffect2",
										    	"Layout","TextAlignment","IconAlignment","SeriesIconStyle","IconStyle","IconImageLayout"};

	public static final String[][] CLIENTLISTS = {ALIGLIST,BDRLIST,BOOLIST,BORDERSTYLE,CHARTBORDERSTYLE,CHARTLABELPOS,CHARTLABELVALUE,CHARTNAMES,
										    	  CHARTSORT,ORIENTNAMES,PTNLIST,PAPERTYPES,RLLIST,LINESTYLE,PENSTYLE,ENDCAPS,LINEJOINT,
										    	  FILLPATTERN,TEXTURESTYLE,GRADIENTSTYLE,IMAGELAYOUT,MODE,TICKMARKTYPE,
										    	  FONTSTYLE,FONTUNDERLINE,FONTSTRIKETHROUGH,FONTSPECIALEFFECT1,FONTSPECIALEFFECT2,
										    	  LAYOUT,TEXTALIGNMENT,ICONALIGNMENT,SERIESICONSTYLE,ICONSTYLE,ICONIMAGELAYOUT};
												  
	/**
	 * Chart kind codes 0 to 8; they are not positions in CHARTNAMES or CHARTTYPES, where for
	 * instance index 6 is "3DBarPercent" rather than a pie chart.
	 */
	public static final int BARCHART			= 0;
	public static final int SIDEBYSIDEBARCHART  = 1;
	public static final int STACKEDBARCHART 	= 2;
	public static final int BENCHARRAYCHART		= 3;
	public static final int BENCHCHART			= 4;
	public static final int STACKEDBENCH		= 5;
	public static final int PIECHART			= 6;
	public static final int LINECHART			= 7;
	public static final int AREACHART			= 8;
	
	public static final int EMPTY				= -1;	
	public static final int TYPEIN				= 0;
	public static final int TYPEIN_ALLOW_NULL 	= 1;
	public static final int DROPDOWN 			= 2;
	public static final int COLOR 				= 3; 
	
	public static final int BDR_TOP           	= 0;
    public static final int BDR_BOTTOM        	= 1;
    public static final int BDR_LEFT          	= 2;
    public static final int BDR_RIGHT         	= 3;
    
    /**
     * The LINE_ and PATTERN_ codes share the values 1 to 5 and are told apart only by where they
     * are used; NONE_STYLE is the only zero in either family.
     */
    public static final short NONE_STYLE      			= (short)((short)0x0);
    public static final short LINE_SOLID      			= (short)((short)0x1);
    public static final short LINE_DASHED     			= (short)((short)0x2);
    public static final short LINE_DOTTED     			= (short)((short)0x3);
    public static final short LINE_DASHDOT    			= (short)((short)0x4);
    public static final short LINE_DOUBLE     			= (short)((short)0x5);
    
    public static final short PATTERN_PERCENT50 		= (short)((short)0x1);
    public static final short PATTERN_HORIZONTAL 		= (short)((short)0x2);
    public static final short PATTERN_VERTICAL 	 		= (short)((short)0x3);
    public static final short PATTERN_HATCH 	 		= (short)((short)0x4);
    public static final short PATTERN_SLASH 	 		= (short)((short)0x5);
    
    
    public static final int HEADNOTE = 0;
    public static final int LEFTNOTE = 1;
    public static final int FOOTNOTE = 2;
    
    
    /**
     * Comparison operators for query conditions. The list holds the six basic comparisons; range,
     * existence, membership and pattern tests with their negations; and the two null tests. It
     * then repeats the six comparisons with a "(+)" or "*" mark before or after, giving 41
     * operators plus a final empty entry.
     */
    public static final String[] and_ops = { "=",
											 ">",
											 "<",
											 "<=",
											 ">=",
                                             "<>",
                                             "between",
                                             "exists",
                                             "in",
                                             "like",
                                             "sounds like",
                                             "not between",
                                             "not exists",
                                             "not in",
                                             "not like",
                                             "is null",
                                             "is not null",
											 "(+)=",
											 "(+)>",
											 "(+)<",
											 "(+)<=",
											 "(+)>=",
											 "(+)<>",
											 "=(+)",
											 ">(+)",
											 "<(+)",
											 "<=(+)",
											 ">=(+)",
											 "<>(+)",
											 "*=",
											 "*>",
											 "*<",
											 "*<=",
											 "*>=",
											 "*<>",
											 "=*",
											 ">*",
											 "<*",
											 "<=*",
											 ">=*",
											 "<>*",
                                             "" };


}
