/*
 * Keeps the layout model of a report cross tab in step with the tab's child fields. It rebuilds
 * the column, row and summary descriptions from the children and measures each header level and
 * summary cell into size arrays. It then writes x, y, width and height back onto every header,
 * label and summary cell. The constructor reads the tab's layout flags, scans the children twice
 * and, unless told not to, lays out at once; later edits go through the setters and changeSize,
 * and resetSizeInfo must run before layoutCrossTab whenever the children change. The static
 * createCrossTab builds a new tab from column, row and summary descriptions, and insertASpe adds
 * the cells of one more special summary. A boundary value between zero and the summary count wraps
 * the summaries into lines of that many, and every index formula below honours this.
 */
package jet.report.ide;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetReference;
import jet.controls.JetString;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTAggSpecialField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdLabelField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDataSource;
import jet.report.JetRptTextField;

/**
 * Each instance works on one cross tab; the size arrays describe the children as they were at the
 * last resetSizeInfo call, so they go stale once children are added, removed or resized elsewhere.
 */
public class CrossTabController 
{   private JetRptCTCrossTab crossTab=null;
    /**
     * Set in initialize to the highest column DB-field depth plus one, zero with no column
     * headers; summary blocks then exist for column levels 0 through columnDepth.
     */
    private int columnDepth=0;//depth of the matrix in horizontal direction
    /**
     * Set the same way from the row DB fields; summary blocks exist for row levels 0 through
     * rowDepth.
     */
    private int rowDepth=0;	  //depth of the matrix in vertical direction
    /**
     * Highest JetRptCTAggInfo index plus one, so a gap in the indexes leaves a null slot in
     * summaryInfo and summaryFields.
     */
    private int summaryCount=0;//number of summary fields
    //width of each level
    private int[] columnWidths;
    //height of each level
    private int[] rowHeights;
    /**
     * Flattened summary-cell widths, one block per column level; a block holds one slot in
     * vertical layout without wrapping, one per wrapped line in vertical layout with wrapping,
     * boundaryValue slots in horizontal layout with wrapping, and summaryCount slots in horizontal
     * layout without it.
     */
    private int[] cellWidths;
    /**
     * Flattened summary-cell heights, one block per row level; a block holds summaryCount slots in
     * vertical layout without wrapping, boundaryValue with wrapping, one per wrapped line in
     * horizontal layout with wrapping, and one slot otherwise.
     */
    private int[] cellHeights;

    /**
     * Column-header descriptions indexed by depth; getColumnInfo hands out this same vector.
     */
    private Vector columnInfo;
    /**
     * Row-header descriptions indexed by depth; getRowInfo hands out this same vector.
     */
    private Vector rowInfo;
    /**
     * One description per summary index; it becomes a CTSpecialFldInfo when a special field exists
     * for that index, and its label is taken from the label fields.
     */
    private Vector summaryInfo;
    /**
     * The JetRptCTAggInfo child for each summary index, resized together with summaryInfo so both
     * keep the same length.
     */
    private Vector summaryFields;

    private int spareCount=0;
    /**
     * True stacks the summaries of a cell level vertically and puts their labels beside the rows
     * (label isXheader false); false lays them side by side with labels above.
     */
    private boolean verticalLayout;//layout style of the summary fields
    /**
     * True puts column level 0's block next to the row headers with higher levels to its right;
     * false reverses that order.
     */
    private boolean onLeft;
	/**
	 * True puts row level 0's block just below the column headers with higher levels beneath it;
	 * false reverses that order.
	 */
	private boolean onTop;

    /**
     * Copied from the tab in the constructor and only stored and returned by this class.
     */
    private boolean repeatRowHeader;

    /**
     * Copied from the tab in the constructor and only stored and returned by this class.
     */
    private boolean avoidOrphanHeader;

    /**
     * Maximum summaries per line; zero, a negative value or a value not below summaryCount means
     * no wrapping.
     */
    private int boundaryValue;
    /**
     * Number of lines the summaries occupy, e.g., 5 summaries with boundary 2 give 3.
     */
    private int summaryLines;
    /**
     * True once any summary label is non-empty; it decides whether an extra header slot is
     * reserved for labels and whether label fields are created.
     */
    private boolean show=false;

    /**
     * Builds a header DB field for one level from its description; the column name and data source
     * are set through named properties, and the depth comes from the caller because the
     * description does not carry it.
     */
    private static final JetRptCTHdDBField newDBField(int depth,
			CTHdFldInfo fldinfo,JetRptDataSource source)
    {
        JetRptCTHdDBField field=new JetRptCTHdDBField();
        field.setEditable();

        ((JetObject)field).nameToProperty("ColumnName").set(fldinfo.fldname);
        field.sortOrder.set(fldinfo.sortOrder);
        field.isXheader.set(fldinfo.isXheader);
        field.depth.set(depth);
        field.bgColor.set(fldinfo.bgColor);

		((JetReference)((JetObject)field).nameToProperty("DataSource")).setObject(source);
        return field;
    }

    /**
     * Creates a summary cell for column level xdepth, row level ydepth and summary index; its size
     * is left to the caller.
     */
    private static final JetRptCTAggField newAggField(int xdepth,int ydepth,int index,
			CTSumFldInfo sumfldinfo,JetRptDataSource source)
    {
        JetRptCTAggField aggfld=new JetRptCTAggField();
        aggfld.setEditable();

        aggfld.xdepth.set(xdepth);
        aggfld.ydepth.set(ydepth);
        aggfld.index.set(index);

		((JetReference)((JetObject)aggfld).nameToProperty("DataSource")).setObject(source);

        return aggfld;
    }

    /**
     * Like newAggField but also copies the special type, function, break level, reference level,
     * reference index and axis flag, so initialize can later rebuild the description from the
     * child.
     */
    private static final JetRptCTAggSpecialField newAggSpecialField(int xdepth, int ydepth,
			int index, CTSpecialFldInfo specfldinfo,JetRptDataSource source)
    {
        JetRptCTAggSpecialField specfield=new JetRptCTAggSpecialField();
        ((JetRptCTAggField)specfield).setEditable();

        ((JetRptCTAggField)specfield).xdepth.set(xdepth);
        ((JetRptCTAggField)specfield).ydepth.set(ydepth);
        ((JetRptCTAggField)specfield).index.set(index);
        
        specfield.type.set(specfldinfo.type);
        specfield.function.set(specfldinfo.function);
        specfield.breakBy.set(specfldinfo.breakBy);
        specfield.refer.set(specfldinfo.refer);
        specfield.referIndex.set(specfldinfo.referIndex);
        specfield.isXheader.set(specfldinfo.isX);

		((JetReference)((JetObject)specfield).nameToProperty("DataSource")).setObject(source);
		
		return specfield;
    }

    /**
     * The layout flags are read before initialize because initialize and resetSizeInfo branch on
     * them; this form always lays out.
     */
    public CrossTabController(JetRptCTCrossTab crossTab1)
    {   crossTab=crossTab1;

        verticalLayout=crossTab1.verticalLayout.get();
        boundaryValue=crossTab1.boundaryValue.get();
        onTop = crossTab1.rowTotalOnTop.get();
        onLeft = crossTab1.columnTotalOnLeft.get();
        repeatRowHeader= crossTab1.repeatRowHeader.get();
        avoidOrphanHeader=crossTab1.avoidOrphanHeader.get();

        initialize(true);
    }

    /**
     * Same as the other constructor, but the first layout is skipped when doLayout is false, for
     * callers that will size and lay out later through changeSize.
     */
    public CrossTabController(JetRptCTCrossTab crossTab1, boolean doLayout)
    {   crossTab=crossTab1;

        verticalLayout=crossTab1.verticalLayout.get();
        boundaryValue=crossTab1.boundaryValue.get();
        onTop = crossTab1.rowTotalOnTop.get();
        onLeft = crossTab1.columnTotalOnLeft.get();
        repeatRowHeader=crossTab1.repeatRowHeader.get();
        avoidOrphanHeader=crossTab1.avoidOrphanHeader.get();

        initialize(doLayout);
    }

	/**
	 * Integer division rounded up for positive operands, e.g., 5 and 2: 5/2 is 2 with remainder 1,
	 * so 3. A zero divisor throws ArithmeticException, so callers only pass a positive boundary
	 * value.
	 */
	private int ceilDivide(int x1,int x2)
	{   int x=0;
        int a= x1/x2;
		if(x1%x2!=0)
			a+=1;

		return a;
	}

    /**
     * Two passes over the children are needed: the first fills column, row and summary slots by
     * depth or index, and the second writes label text and special settings into summaryInfo slots
     * that must already exist.
     */
    private void initialize(boolean doLayout)
    {   columnInfo=new Vector();
        rowInfo=new Vector();
        summaryInfo=new Vector();
        summaryFields=new Vector();

        // The vectors grow with setSize, so a field at depth 3 seen before depth 0 still lands in
        // its slot, leaving nulls until the other depths arrive.
        Vector children=((JetRptDataContainer)crossTab).getChildren();
		for(int i=0;i<children.size();i++)
		{   Object object=children.elementAt(i);

			if(object instanceof JetRptCTHdDBField)
			{   JetRptCTHdDBField dbfield=(JetRptCTHdDBField)object;
                boolean isx=dbfield.isXheader.get();
                CTHdFldInfo fldinfo=new CTHdFldInfo(((JetString)((JetObject)dbfield).
                        nameToProperty("ColumnName")).toUnitString(),isx);
                fldinfo.sortOrder=dbfield.sortOrder.get();
                fldinfo.bgColor=dbfield.bgColor.get();

				int depth=dbfield.depth.get();
                // isXheader true marks a column header; otherwise the field describes a row level.
                if(isx)
				{   if(depth>=columnDepth)
					{   columnDepth=depth+1;
						columnInfo.setSize(columnDepth);
					}

					columnInfo.setElementAt(fldinfo,depth);
				}
				else
				{   if(depth>=rowDepth)
					{   rowDepth=depth+1;
						rowInfo.setSize(rowDepth);
					}

					rowInfo.setElementAt(fldinfo,depth);
				}
			}
			else if(object instanceof JetRptCTAggInfo)
			{	JetRptCTAggInfo aggInfo=(JetRptCTAggInfo)object;

                CTSumFldInfo sumfldinfo=new CTSumFldInfo(((JetProperty)aggInfo.field).toUnitString(),
                        aggInfo.aggFunc.get(),aggInfo.label.get());
                int index=aggInfo.index.get();

				// Same growth rule for summaries; both summary vectors are resized together so an
				// index is valid in each.
				if(index>=summaryCount)
				{   summaryCount=index+1;

					summaryInfo.setSize(summaryCount);
                    summaryFields.setSize(summaryCount);
				}

				summaryInfo.setElementAt(sumfldinfo,index);
                summaryFields.setElementAt(aggInfo,index);
			}
		}

        // Labels should carry isXheader equal to !verticalLayout; a label whose flag equals
        // verticalLayout was oriented for the other layout and marks the set for rebuilding.
        boolean hasOrphan=false;
        for(int i=0;i<children.size();i++)
		{   Object object=children.elementAt(i);

			if(object instanceof JetRptCTHdLabelField)
			{	JetRptCTHdLabelField labelField=(JetRptCTHdLabelField)object;

				int index=labelField.index.get();
                int depth=((JetRptCTHdTextField)(Object)labelField).depth.get();

				if(verticalLayout==((JetRptCTHdTextField)(Object)labelField).isXheader.get() &&
				        !hasOrphan)
					hasOrphan=true;

                ((CTSumFldInfo)summaryInfo.elementAt(index)).label=
					    ((JetRptTextField)(Object)labelField).text.get();
                // show only moves from false to true here, so one non-empty label anywhere is
                // enough.
                if(!show)
                    show=(((JetRptTextField)(Object)labelField).text.get()!=null &&
                            ((JetRptTextField)(Object)labelField).text.get().length()>0)?true:false;
			}
			else if(object instanceof JetRptCTAggSpecialField)
			{   int index=((JetRptCTAggSpecialField)object).index.get();
                // The special field takes its field, function and label from the summary already
                // at its index, so a JetRptCTAggInfo with the same index must be among the
                // children.
                CTSumFldInfo aggInfo=(CTSumFldInfo)summaryInfo.elementAt(index);
				CTSpecialFldInfo spfieldInfo=new CTSpecialFldInfo(aggInfo.relativeField,aggInfo.aggFunc,
						aggInfo.label,((JetRptCTAggSpecialField)object).type.get(),
						((JetRptCTAggSpecialField)object).breakBy.get(),
						((JetRptCTAggSpecialField)object).refer.get(),
						((JetRptCTAggSpecialField)object).function.get(),
                        ((JetRptCTAggSpecialField)object).isXheader.get(),
						((JetRptCTAggSpecialField)object).referIndex.get());

				// Every special field of one index writes the same slot, so the last one met in
				// child order decides the description.
				summaryInfo.setElementAt(spfieldInfo,index);
			}
		}

        // e.g., 5 summaries with boundary 2 give ceilDivide(5,2) = 3 lines; without a positive
        // boundary the line count equals summaryCount.
        if(boundaryValue>0)
            summaryLines=ceilDivide(summaryCount,boundaryValue);
        else
            summaryLines=summaryCount;

        // Misoriented labels are thrown away and recreated from summaryInfo, taking level counts
        // from columnInfo and rowInfo since doLayout is false; this runs before resetSizeInfo so
        // the new labels get measured.
        if(hasOrphan)
            rebuildLabelFields(summaryInfo,false);

        resetSizeInfo();

        if(doLayout)
            layoutCrossTab(null);
    }

    /**
     * Reallocates every size array from the current depths, summary count and boundary, then fills
     * it from the children's sizes; any slot no child covers stays zero.
     */
    public void resetSizeInfo()
    {   Vector children=((JetRptDataContainer)crossTab).getChildren();


        // With labels shown, one extra slot follows the header levels on the label axis: a column
        // width for side labels in vertical layout, a row height for top labels otherwise. With no
        // header levels an array still gets one slot, or two with the label slot, for the corner
        // caption.
        if(show)
        {   if(verticalLayout)
                {   columnWidths=new int[rowDepth>0?rowDepth+1:2];
                    rowHeights=new int[columnDepth>0?columnDepth:1];
                }
                else
                {   rowHeights=new int[columnDepth>0?columnDepth+1:2];
                    columnWidths=new int[rowDepth>0?rowDepth:1];
                }
        }
        else
            {   columnWidths=new int[rowDepth>0?rowDepth:1];
                rowHeights=new int[columnDepth>0?columnDepth:1];
            }

        // Worked sizes: vertical, 5 summaries, boundary 2, columnDepth 1, rowDepth 1 give
        // cellWidths of 2*3 = 6 and cellHeights of 2*2 = 4; horizontal without wrapping and 3
        // summaries give cellWidths of 2*3 = 6 and cellHeights of 2.
        if(verticalLayout)
        {   if(boundaryValue>0 && boundaryValue<summaryCount)
            {   cellWidths=new int[(columnDepth+1)*(ceilDivide(summaryCount,boundaryValue))];
                cellHeights=new int[(rowDepth+1)*boundaryValue];
            }
            else
            {   cellWidths=new int[columnDepth+1];
                cellHeights=new int[(rowDepth+1)*summaryCount];
            }
        }
        else
        {   if(boundaryValue>0 && boundaryValue<summaryCount)
            {   cellWidths=new int[(columnDepth+1)*boundaryValue];
                cellHeights=new int[(rowDepth+1)*(ceilDivide(summaryCount,boundaryValue))];
            }
            else
            {   cellWidths=new int[(columnDepth+1)*summaryCount];
                cellHeights=new int[rowDepth+1];
            }
        }

        for(int i=0;i<children.size();i++)
        {    Object object=children.elementAt(i);

             if(object instanceof JetRptCTHdDBField)
             {  JetRptCTHdDBField field=(JetRptCTHdDBField)object;
                int depth=field.depth.get();
                if(field.isXheader.get())
                {   rowHeights[depth]=((JRObjectTemplate)field).height.get();
                }
                else
                {   columnWidths[depth]=((JRObjectTemplate)field).width.get();
                }
            }
            else if(object instanceof JetRptCTHdLabelField)
            {   int columnFldsSize=columnWidths.length;
                int rowFldsSize=rowHeights.length;

                JetRptCTHdLabelField labelField=(JetRptCTHdLabelField)object;
                // Only depth-0 labels set the slot, so all labels share the first level's size;
                // with wrapping the slot is the label size times the line count, e.g., height 20
                // and 3 lines give 60.
                if(((JetRptCTHdTextField)(Object)labelField).depth.get()==0)
                {   if(((JetRptCTHdTextField)(Object)labelField).isXheader.get())
                    {   if(boundaryValue>0 && boundaryValue<summaryCount)
                        {   int rowHeight=summaryCount/boundaryValue;
                            if(summaryCount%boundaryValue!=0)
                                rowHeight+=1;
                            rowHeights[rowFldsSize-1]=((JRObjectTemplate)(Object)labelField).height.get()*rowHeight;
                        }
                        else
                            rowHeights[rowFldsSize-1]=((JRObjectTemplate)(Object)labelField).height.get();
                    }
                    else
                    {   if(boundaryValue>0 && boundaryValue<summaryCount)
                        {   int columnWidth=summaryCount/boundaryValue;
                            if(summaryCount%boundaryValue!=0)
                                columnWidth+=1;
                            columnWidths[columnFldsSize-1]=((JRObjectTemplate)(Object)labelField).width.get()*columnWidth;
                        }
                        else
                            columnWidths[columnFldsSize-1]=((JRObjectTemplate)(Object)labelField).width.get();
                    }
                }
            }
            else if(object instanceof JetRptCTHdTextField)
            {   JetRptCTHdTextField textField=(JetRptCTHdTextField)object;

                int depth=textField.depth.get();
                // Only the depth-0 caption sets a header size; captions at deeper levels span
                // sizes already given by the DB fields.
                if(depth==0)
                {   if(textField.isXheader.get())
                        rowHeights[depth]=((JRObjectTemplate)textField).height.get();
                    else
                        columnWidths[depth]=((JRObjectTemplate)textField).width.get();
                }
            }
            else if(object instanceof JetRptCTAggSpecialField)
            {   JetRptCTAggField aggField=(JetRptCTAggField)object;
                int index=aggField.index.get();
                int xdepth=aggField.xdepth.get();
                int ydepth=aggField.ydepth.get();
                       
					  // Vertical wrapped mapping: with boundary 2 and 5 summaries, index 3 sits in
					  // wrap column 3/2 = 1 and row 3%2 = 1, so its height goes to slot ydepth*2+1
					  // and its width to slot xdepth*3+1.
					  if(verticalLayout)
					  {   if(boundaryValue>0 && boundaryValue<summaryCount)
						  {   cellHeights[ydepth*boundaryValue+index%boundaryValue]=((JRObjectTemplate)(Object)aggField).height.get();
                              cellWidths[xdepth*ceilDivide(summaryCount,boundaryValue)+index/boundaryValue]=((JRObjectTemplate)(Object)aggField).width.get();
						  }
						  else
						  {	  cellHeights[ydepth*summaryCount+index]=((JRObjectTemplate)(Object)aggField).height.get();
							  cellWidths[xdepth]=((JRObjectTemplate)(Object)aggField).width.get();
						  }
					  }
					  else
					  {   if(boundaryValue>0 && boundaryValue<summaryCount)
						  {   cellHeights[ydepth*ceilDivide(summaryCount,boundaryValue)
							+index/boundaryValue]=((JRObjectTemplate)(Object)aggField).height.get();
							  cellWidths[xdepth*boundaryValue+index%boundaryValue]=((JRObjectTemplate)(Object)aggField).width.get();
						  }
						  else
						  {	  cellWidths[xdepth*summaryCount+index]=((JRObjectTemplate)(Object)aggField).width.get();
							  cellHeights[ydepth]=((JRObjectTemplate)(Object)aggField).height.get();
						  }
					  }
            }
            else if(object instanceof JetRptCTAggField)
            {   JetRptCTAggField aggField=(JetRptCTAggField)object;

                int index=aggField.index.get();
                int xdepth=aggField.xdepth.get();
                int ydepth=aggField.ydepth.get();

                // Same slot formulas as the special branch; when several cells map to one slot,
                // the last one in child order sets its size.
                if(verticalLayout)
                {   if(boundaryValue>0 && boundaryValue<summaryCount)
                    {   cellHeights[ydepth*boundaryValue+
                            index%boundaryValue]=((JRObjectTemplate)(Object)aggField).height.get();
                        cellWidths[xdepth*ceilDivide(summaryCount,boundaryValue)+
                            index/boundaryValue]=((JRObjectTemplate)(Object)aggField).width.get();
                    }
                    else
                    {   cellHeights[ydepth*summaryCount+index]=
                                ((JRObjectTemplate)(Object)aggField).height.get();
                        cellWidths[xdepth]=((JRObjectTemplate)(Object)aggField).width.get();
                    }
                }
                else
                {   if(boundaryValue>0 && boundaryValue<summaryCount)
                    {   cellHeights[ydepth*ceilDivide(summaryCount,boundaryValue)+
                            index/boundaryValue]=((JRObjectTemplate)(Object)aggField).height.get();
                        cellWidths[xdepth*boundaryValue+index%boundaryValue]=
                                ((JRObjectTemplate)(Object)aggField).width.get();
                    }
                    else
					{   cellWidths[xdepth*summaryCount+index]=
                                ((JRObjectTemplate)(Object)aggField).width.get();
						cellHeights[ydepth]=((JRObjectTemplate)(Object)aggField).height.get();
                    }
                }
             }
        }
    }

    /**
     * Changes the height of column-header level num, or of the label row when num is the last
     * slot; it only shows after layoutCrossTab and is replaced by the next resetSizeInfo, which
     * re-reads the children.
     */
    public void setColumnHeight(int num, int value)
    {   if(rowHeights[num]!=value)
	    {   rowHeights[num]=value;
        }
    }

    /**
     * Changes the width of row-header level num, or of the label column when num is the last slot;
     * like setColumnHeight it lasts only until the next resetSizeInfo.
     */
    public void setRowWidth(int num, int value)
    {   if(columnWidths[num]!=value)
	    {
            columnWidths[num]=value;
        }
    }

    /**
     * xlevel picks the row-level block and ylevel the summary index, using the formulas of
     * resetSizeInfo: vertical with boundary 2 maps xlevel 1, ylevel 3 to slot 1*2+1 = 3.
     * Horizontal without wrapping ignores ylevel because one height serves a whole row level.
     */
    public void setCellHeight(int xlevel, int ylevel, int value)
    {   if(verticalLayout)
        {   if(boundaryValue>0 && boundaryValue<summaryCount)
            {   if(cellHeights[xlevel*boundaryValue+ylevel%boundaryValue]!=value)
                    cellHeights[xlevel*boundaryValue+ylevel%boundaryValue]=value;
            }
            else
            {   if(cellHeights[xlevel*summaryCount+ylevel]!=value)
                    cellHeights[xlevel*summaryCount+ylevel]=value;
            }
        }
        else
        {   if(boundaryValue>0 && boundaryValue<summaryCount)
            {   if(cellHeights[xlevel*ceilDivide(summaryCount,boundaryValue)+
                   ylevel/boundaryValue]!=value)
                cellHeights[xlevel*ceilDivide(summaryCount,boundaryValue)+
                        ylevel/boundaryValue]=value;
            }
            else
            {	if(cellHeights[xlevel]!=value)
					cellHeights[xlevel]=value;
            }
        }
    }

    /**
     * xlevel picks the column-level block and ylevel the summary index; vertical without wrapping
     * ignores ylevel, vertical with wrapping uses xlevel*lines + ylevel/boundary, and horizontal
     * uses xlevel*boundary + ylevel%boundary or xlevel*summaryCount + ylevel.
     */
    public void setCellWidth(int xlevel, int ylevel, int value)
    {   if(verticalLayout)
        {   if(boundaryValue>0 && boundaryValue<summaryCount)
            {   if(cellWidths[xlevel*(ceilDivide(summaryCount,boundaryValue))+
                   ylevel/boundaryValue]!=value)
                    cellWidths[xlevel*(ceilDivide(summaryCount,boundaryValue))+
                   ylevel/boundaryValue]=value;
            }
            else
            {   if(cellWidths[xlevel]!=value)
                    cellWidths[xlevel]=value;
            }
        }
        else
		{   if(boundaryValue>0 && boundaryValue<summaryCount)
            {	if(cellWidths[xlevel*boundaryValue+
                        ylevel%boundaryValue]!=value)
					cellWidths[xlevel*boundaryValue+
						ylevel%boundaryValue]=value;
            }
			else
			{   if(cellWidths[xlevel*summaryCount+ylevel]!=value)
					cellWidths[xlevel*summaryCount+ylevel]=value;
			}
		}
    }

    /**
     * Passing null makes the width-link step use the topmost cell of each visual column.
     */
    public void layoutCrossTab()
    {
        layoutCrossTab(null);
    }

    //positions and sizes every child of the cross tab, then gives the summary cells
    //that share a column the same width link
    public void layoutCrossTab(Vector summaryfields)
    {  int hgap= crossTab.hGap.get();
        int vgap= crossTab.vGap.get();

        // xPos[i] is the left edge of column level i's block of summary cells; yPos[i] is the top
        // of row level i's block.
        int xPos[]=new int[columnDepth+1];
        int yPos[]=new int[rowDepth+1];
        
        // Worked example, onLeft, horizontal, no wrapping: hgap 2, one row-header width 80,
        // columnDepth 1, two summaries 80 wide each: xPos[0] = 2+80+4 = 86 and xPos[1] = 86+4+160
        // = 250.
        if(onLeft)
        {   xPos[0]=hgap;
            for(int i=0;i<columnWidths.length;i++)
                xPos[0]+=columnWidths[i]+2*hgap;
            for(int i=1;i<=columnDepth;i++)
            {   if(!verticalLayout)
				{   if(boundaryValue>0 && boundaryValue<summaryCount)
					{   xPos[i]=xPos[i-1];
						for(int j=0;j<boundaryValue;j++)
							xPos[i]+=cellWidths[(i-1)*boundaryValue+j];
						xPos[i]+=2*hgap;
					}
					else
					{   xPos[i]=xPos[i-1]+2*hgap;
						for(int j=0;j<summaryCount;j++)
                        xPos[i]+=cellWidths[(i-1)*summaryCount+j];
					}
                }
				else
                {   if(boundaryValue>0 && boundaryValue<summaryCount)
					{   xPos[i]=xPos[i-1];
						for(int j=0;j<ceilDivide(summaryCount,boundaryValue);j++)
							xPos[i]+=cellWidths[(i-1)*(ceilDivide(summaryCount,boundaryValue))+j];
						xPos[i]+=2*hgap;
					}
					else
					    xPos[i]=xPos[i-1]+(cellWidths[i-1])+2*hgap;
                }
            }
        }
        else
        {   xPos[columnDepth]=hgap;
            for(int i=0;i<columnWidths.length;i++)
                xPos[columnDepth]+=columnWidths[i]+2*hgap;
            for(int i=columnDepth-1;i>=0;i--)
            {   if(verticalLayout)
                {   if(boundaryValue>0 && boundaryValue<summaryCount)
                    {   xPos[i]=xPos[i+1];
                        for(int j=0; j< ceilDivide(summaryCount,boundaryValue); j++)
                            xPos[i]+=cellWidths[(i+1)*(ceilDivide(summaryCount,boundaryValue))+j];
                        xPos[i]+=2*hgap;
                    }
                    else
                        xPos[i]=xPos[i+1]+cellWidths[i+1]+2*hgap;
                }
                else
                {   if(boundaryValue>0 && boundaryValue<summaryCount)
					{   xPos[i]=xPos[i+1];
						for(int j=0;j<boundaryValue;j++)
                            xPos[i]+=cellWidths[(i+1)*boundaryValue+j];
						xPos[i]+=2*hgap;
					}
					else
					{   xPos[i]=xPos[i+1]+2*hgap;
						for(int j=0;j<summaryCount;j++)
                            xPos[i]+=cellWidths[(i+1)*summaryCount+j];
					}
                }
            }
        }

        // Vertical positions mirror the horizontal ones using rowHeights and cellHeights, with
        // 2*vgap between blocks.
        if(onTop)
        {   yPos[0]=vgap;
            for(int i=0;i<rowHeights.length;i++)
                yPos[0]+=rowHeights[i]+2*vgap;
            for(int i=1;i<=rowDepth;i++)
            {   if(verticalLayout)
				{   if(boundaryValue>0 && boundaryValue<summaryCount)
					{   yPos[i]=yPos[i-1]+2*vgap;
						for(int j=0;j<boundaryValue;j++)
                            yPos[i]+=cellHeights[(i-1)*boundaryValue+j];
					}
					else
					{   yPos[i]=yPos[i-1]+2*vgap;
						for(int j=0;j<summaryCount;j++)
                            yPos[i]+=cellHeights[(i-1)*summaryCount+j];
					}
				}
				else
				{   if(boundaryValue>0 && boundaryValue<summaryCount)
					{	yPos[i]=yPos[i-1]+2*vgap;
						for(int j=0;j<ceilDivide(summaryCount,boundaryValue);j++)
                            yPos[i]+=cellHeights[(i-1)*(ceilDivide(summaryCount,boundaryValue))+j];
					}
					else
                        yPos[i]=yPos[i-1]+cellHeights[i-1]+2*vgap;
				}
            }
        }
        else
 		{   yPos[rowDepth]=vgap;
            for(int i=0;i<rowHeights.length;i++)
			{					yPos[rowDepth]+=rowHeights[i]+2*vgap;
			}
 		    for(int i=rowDepth-1;i>=0;i--)
			{	if(verticalLayout)
				{   if(boundaryValue>0 && boundaryValue<summaryCount)
					{   yPos[i]=yPos[i+1]+2*vgap;
						for(int j=0;j<boundaryValue;j++)
                            yPos[i]+=cellHeights[(i+1)*boundaryValue+j];
					}
					else
					{   yPos[i]=yPos[i+1]+2*vgap;
						for(int j=0;j<summaryCount;j++)
                            yPos[i]+=cellHeights[(i+1)*summaryCount+j];
					}
				}
				else
				{   if(boundaryValue>0 && boundaryValue<summaryCount)
					{	yPos[i]=yPos[i+1]+2*vgap;
						for(int j=0;j<ceilDivide(summaryCount,boundaryValue);j++)
                            yPos[i]+=cellHeights[(i+1)*(ceilDivide(summaryCount,boundaryValue))+j];
					}
					else
                        yPos[i]=yPos[i+1]+cellHeights[i+1]+2*vgap;
				}
			}
 		}

        Vector children=((JetRptDataContainer)crossTab).getChildren();
        // Groups summary cells by their final x so cells in one visual column can share a width
        // link after placement.
        Hashtable xaggs=new Hashtable();
        for(int i=0;i<children.size();i++)
        {    int x=0;
             int y=0;
             int width=0;
             int height=0;

             Object object=children.elementAt(i);
             // Matched before the text-field branch below, so label fields get this placement; top
             // labels sit in the last header row and side labels in the last header column.
             if(object instanceof JetRptCTHdLabelField)
             {   JetRptCTHdLabelField field=(JetRptCTHdLabelField)object;
                 int depth=((JetRptCTHdTextField)field).depth.get();

                 boolean isXheader=((JetRptCTHdTextField)field).isXheader.get();

				 int index=field.index.get();

                 // Wrapped top labels use a fixed line height of 20, the size newLabelField gives,
                 // e.g., boundary 2 and index 3: x passes one earlier slot in the line and y moves
                 // down one line of 20.
                 if(isXheader)
				 {   if(boundaryValue>0 && boundaryValue<summaryCount)
					 {
                         x=xPos[depth];
						 for(int k=0;k<index%boundaryValue;k++)
                             x+=cellWidths[depth*boundaryValue+k];
                         width=cellWidths[depth*boundaryValue+index%boundaryValue];
                         height=20;
						 y=vgap;
						 for(int j=0;j<rowHeights.length-1;j++)
						 {	 y+=(rowHeights[j]+2*vgap);
						 }
						 for(int k=0;k<index/boundaryValue;k++)
							 y+=20;
					 }
					 else
					 {
                         x=xPos[depth];
						 for(int k=0;k<index;k++)
                             x+=cellWidths[depth*summaryCount+k];
                         width=cellWidths[depth*summaryCount+index];

						 y=vgap;
						 for(int j=0;j<rowHeights.length-1;j++)
						 {	 y+=(rowHeights[j]+2*vgap);
						 }
						 height=rowHeights[rowHeights.length-1];
					 }
                 }
                 else
				 {   if(boundaryValue>0 && boundaryValue<summaryCount)
					 {
						 // Wrapped side labels use a fixed wrap column width of 80: with boundary
						 // 2, index 3 moves 80 right and down past the height of slot 0 of its
						 // level.
						 x=hgap;
						 for(int j=0;j<columnWidths.length-1;j++)
						 {	 x+=(columnWidths[j]+2*hgap);
						 }
						 for(int k=0;k<index/boundaryValue;k++)
							x+=80;
						 height=cellHeights[depth*boundaryValue+index%boundaryValue];
                         width=80;
                         y=yPos[depth];
						 for(int k=0;k<index%boundaryValue;k++)
                             y+=cellHeights[depth*boundaryValue+k];
					 }
					 else
					 {
                         x=hgap;
						 for(int j=0;j<columnWidths.length-1;j++)
						 {	 x+=(columnWidths[j]+2*hgap);
						 }

						 height=cellHeights[depth*summaryCount+index];
						 y=yPos[depth];
						 for(int k=0;k<index;k++)
                             y+=cellHeights[depth*summaryCount+k];
                             width=columnWidths[columnWidths.length-1];
					 }
                 }
                 ((JRObjectTemplate)field).x.set(x);
                 ((JRObjectTemplate)field).y.set(y);
                 ((JRObjectTemplate)field).width.set(width);
                 ((JRObjectTemplate)field).height.set(height);
			 }
			 else if(object instanceof JetRptCTHdTextField)
             {   JetRptCTHdTextField hdField=(JetRptCTHdTextField)object;
                 int depth=hdField.depth.get();
                 boolean isXheader=hdField.isXheader.get();

                 // Column captions skip the shallower header rows and extend down over deeper
                 // ones, e.g., rowHeights {20,20}, vgap 1, depth 0, columnDepth 2: y is 1 and
                 // height is 20+20+2 = 42.
                 if(isXheader)
                 {   if(verticalLayout)
					 {   if(boundaryValue>0 && boundaryValue<summaryCount)
							 {   x=xPos[depth];
								 for(int j=0;j<(ceilDivide(summaryCount,boundaryValue));j++)
									 width+=cellWidths[depth*(ceilDivide(summaryCount,boundaryValue))+j];
								 y=vgap;
								 height=rowHeights[depth];
								 for(int j=0;j<columnDepth;j++)
								 {	if(j<depth)
									{   y+=(rowHeights[j]+2*vgap);
									}
									else if(j!=depth)
                                        height+=rowHeights[j]+2*vgap;
								 }
							 }
							 else
							 {   x=xPos[depth];
								 width=cellWidths[depth];
								 y=vgap;

								 height=rowHeights[depth];
								 for(int j=0;j<columnDepth;j++)
								 {	if(j<depth)
									{   y+=(rowHeights[j]+2*vgap);
									}
									else if(j!=depth)
										height+=rowHeights[j]+2*vgap;
								 }
							 }
					 }
					 else
					 {   if(boundaryValue>0 && boundaryValue<summaryCount)
						 {   x=xPos[depth];
							 height=rowHeights[depth];
							 y=vgap;

							 for(int j=0;j<boundaryValue;j++)
                                width+=cellWidths[depth*boundaryValue+j];
							 for(int j=0;j<columnDepth;j++)
							 {	 if(j<depth)
								 {	 y+=(rowHeights[j]+2*vgap);
								 }
								 else if(j!=depth)
									 height+=rowHeights[j]+2*vgap;
							 }
						 }
						 else
						 {   x=xPos[depth];
							 height=rowHeights[depth];
							 y=vgap;
							 for(int j=0;j<summaryCount;j++)
								 width+=cellWidths[depth*summaryCount+j];
							 for(int j=0;j<columnDepth;j++)
							 {	 if(j<depth)
								 {	 y+=(rowHeights[j]+2*vgap);
								 }
								 else if(j!=depth)
									 height+=rowHeights[j]+2*vgap;
							 }
						 }
					 }
                 }
                 else
                 {    x=hgap;
					 y=yPos[depth];
                     width=columnWidths[depth];
					 if(verticalLayout)
					 {  if(boundaryValue>0 && boundaryValue<summaryCount)
						 {   for(int j=0;j<boundaryValue;j++)
							height+=cellHeights[depth*boundaryValue+j];
						 for(int j=0;j<rowDepth;j++)
						 {	 if(j<depth)
							 {	 x+=columnWidths[j]+2*hgap;
							 }
							 else if(j!=depth)
								 width+=columnWidths[j]+2*hgap;
						 }
						 }
						 else
						 {   for(int j=0;j<summaryCount;j++)
								height+=cellHeights[depth*summaryCount+j];
							for(int j=0;j<rowDepth;j++)
							{	if(j<depth)
								{   x+=columnWidths[j]+2*hgap;
								}
								else if(j!=depth)
									width+=columnWidths[j]+2*hgap;
							}
						 }
					 }
					 else
					 {   if(boundaryValue>0 && boundaryValue<summaryCount)
						 {   for(int j=0;j<ceilDivide(summaryCount,boundaryValue);j++)
							 {   height+=cellHeights[depth*(ceilDivide(summaryCount,boundaryValue))+j];
							 }
							 x=hgap;
							 width=columnWidths[depth];
							 for(int j=0;j<rowDepth;j++)
							 {	 if(j<depth)
								 {	 x+=columnWidths[j]+2*hgap;
								 }
								 else if(j!=depth)
									 width+=columnWidths[j]+2*hgap;
							 }
						 }
						 else
						 {   height=cellHeights[depth];
							 x=hgap;
							 width=columnWidths[depth];
							 for(int j=0;j<rowDepth;j++)
							 {	 if(j<depth)
								 {	 x+=columnWidths[j]+2*hgap;
								 }
								 else if(j!=depth)
									 width+=columnWidths[j]+2*hgap;
							 }
						 }
					 }
                 }

                 ((JRObjectTemplate)hdField).x.set(x);
                 ((JRObjectTemplate)hdField).y.set(y);
                 ((JRObjectTemplate)hdField).width.set(width);
                 ((JRObjectTemplate)hdField).height.set(height);

                 // The tab's outer width comes from whatever ends furthest right: the level-0
                 // column caption when its block is last, i.e., not onLeft or no column levels;
                 // otherwise the depth-0 column DB field below sets it. Height follows the same
                 // rule with onTop.
                 if(depth==0)
				 {   if(isXheader)
					 {   if((onLeft && columnDepth==0) || !onLeft)
							((JRObjectTemplate)crossTab).width.set(x+width+hgap+1);
                     }
                     else
                     {   if((onTop && rowDepth==0) || !onTop)
						((JRObjectTemplate)crossTab).height.set(y+height+vgap+1);
                     }
                 }
            }
            else if(object instanceof JetRptCTHdDBField)
            {   JetRptCTHdDBField dbField=(JetRptCTHdDBField)object;
                int depth=dbField.depth.get();
                y=vgap;

                if(dbField.isXheader.get())
                {   if(onLeft)
                        x=xPos[depth+1];
                    else
                        x=xPos[columnDepth];

                    height=rowHeights[depth];
                    // e.g., onLeft, vertical, no wrapping, columnDepth 2, depth 0: x is xPos[1]
                    // and width is cellWidths[1] + cellWidths[2] + 2*hgap.
                    if(verticalLayout)
                    {   if(boundaryValue>0 && boundaryValue<summaryCount)
						{   for(int k=0;k<(ceilDivide(summaryCount,boundaryValue));k++)
								width+=cellWidths[(depth+1)*(ceilDivide(summaryCount,boundaryValue))+k];
							for(int j=0;j<columnDepth;j++)
							{	if(j<depth)
								{   y+=(rowHeights[j]+2*vgap);
								}
								else if(j!=depth)
								{   for(int k=0;k<(ceilDivide(summaryCount,boundaryValue));k++)
										width+=cellWidths[(j+1)*(ceilDivide(summaryCount,boundaryValue))+k];
									width+=2*hgap;
								}
							}
						}
						else
						{   width=cellWidths[depth+1];
							for(int j=0;j<columnDepth;j++)
							{	if(j<depth)
								{	y+=(rowHeights[j]+2*vgap);
								}
								else if(j!=depth)
									width+=cellWidths[j+1]+2*hgap;
							}
						}
                    }
                    else
                    {   if(boundaryValue>0 && boundaryValue<summaryCount)
						{   for(int j=0;j<boundaryValue;j++)
								width+=cellWidths[(depth+1)*boundaryValue+j];
							for(int j=0;j<columnDepth;j++)
							{	if(j<depth)
								{   y+=(rowHeights[j]+2*vgap);
								}
								else if(j!=depth)
								{   for(int k=0;k<boundaryValue;k++)
										width+=cellWidths[(j+1)*boundaryValue+k];
									width+=2*hgap;
								}
							}
						}
						else
						{   for(int j=0;j<summaryCount;j++)
								width+=cellWidths[(depth+1)*summaryCount+j];
							for(int j=0;j<columnDepth;j++)
							{	if(j<depth)
								{	y+=(rowHeights[j]+2*vgap);
								}
								else if(j!=depth)
								{   for(int k=0;k<summaryCount;k++)
									{   width+=cellWidths[(j+1)*summaryCount+k];
									}
									width+=2*hgap;
								}
							}
						}
                    }
                }
                else
                {   if(onTop)
                        y=yPos[depth+1];
                    else
                        y=yPos[rowDepth];

                    width=columnWidths[depth];
                    x=hgap;
		 			if(verticalLayout)
                    {  if(boundaryValue>0 && boundaryValue<summaryCount)
						{  for(int j=0;j<boundaryValue;j++)
							{   height+=cellHeights[(depth+1)*boundaryValue+j];
							}
						}
						else
						{  for(int j=0;j<summaryCount;j++)
							{   height+=cellHeights[(depth+1)*summaryCount+j];
							}
						}
					}
					 else
					 {  if(boundaryValue>0 && boundaryValue<summaryCount)
						{   for(int j=0;j<(ceilDivide(summaryCount,boundaryValue));j++)
							{   height+=cellHeights[(depth+1)*(ceilDivide(summaryCount,boundaryValue))+j];
							}
						}
						else
						{   height=cellHeights[depth+1];
						}
					}
                    for(int j=0;j<rowDepth;j++)
                    {   if(j<depth)
                        {    x+=(columnWidths[j]+2*hgap);
                        }
                        else if(j!=depth)
                        {    height+=2*vgap;
				   			 if(verticalLayout)
							 {  if(boundaryValue>0 && boundaryValue<summaryCount)
								{  for(int k=0;k<boundaryValue;k++)
									{   height+=cellHeights[(j+1)*boundaryValue+k];
									}
								}
								else
								{  for(int k=0;k<summaryCount;k++)
									{   height+=cellHeights[(j+1)*summaryCount+k];
									}
								}
							}
							 else
							 {  if(boundaryValue>0 && boundaryValue<summaryCount)
								{   for(int k=0;k<(ceilDivide(summaryCount,boundaryValue));k++)
									{   height+=cellHeights[(j+1)*(ceilDivide(summaryCount,boundaryValue))+k];
									}
								}
								else
								{   height+=cellHeights[j+1];
								}
							}
                        }
                    }
                }
                ((JRObjectTemplate)dbField).x.set(x);
                ((JRObjectTemplate)dbField).y.set(y);
                ((JRObjectTemplate)dbField).width.set(width);
                ((JRObjectTemplate)dbField).height.set(height);
                 // Depth-0 DB fields set the outer size in the cases the captions leave out:
                 // onLeft with column levels, or onTop with row levels.
                 if(depth==0)
                 {   if(onLeft && dbField.isXheader.get() && columnDepth!=0)
                     {  ((JRObjectTemplate)crossTab).width.set(x+width+hgap+1);
                     }
                     else if(onTop && !dbField.isXheader.get() && rowDepth!=0)
                     {   ((JRObjectTemplate)crossTab).height.set(y+height+vgap+1);
                     }
                 }
            }
			else if(object instanceof JetRptCTAggField)
            {	JetRptCTAggField aggField=(JetRptCTAggField)object;

                int xdepth=aggField.xdepth.get();
                int ydepth=aggField.ydepth.get();
                int index=aggField.index.get();

                // Vertical wrapped example, boundary 2, index 3: x passes the width of wrap column
                // 0 and y passes the height of slot 0 of its row block.
                if(verticalLayout)
                {   if(boundaryValue>0 && boundaryValue<summaryCount)
                    {  x=xPos[xdepth];
						for(int j=0;j<(index/boundaryValue);j++)
                            x+=cellWidths[xdepth*(ceilDivide(summaryCount,boundaryValue))+j];
						width=cellWidths[xdepth*(ceilDivide(summaryCount,boundaryValue))
							+index/boundaryValue];
						height=cellHeights[ydepth*boundaryValue+index%boundaryValue];
						y=yPos[ydepth];
						for(int j=0;j<(index%boundaryValue) && (index%boundaryValue!=0);j++)
                            y+=cellHeights[ydepth*boundaryValue+j];
                    }
                    else
                    {  x=xPos[xdepth];
						width=cellWidths[xdepth];
						height=cellHeights[ydepth*summaryCount+index];
						y=yPos[ydepth];
						for(int j=0;j<index;j++)
                            y+=cellHeights[ydepth*summaryCount+j];
                    }
				}
                else
                {   if(boundaryValue>0 && boundaryValue<summaryCount)
                    {	x=xPos[xdepth];
						for(int j=0;j<(index%boundaryValue);j++)
                            x+=cellWidths[xdepth*boundaryValue+j];
						width=cellWidths[xdepth*boundaryValue+index%boundaryValue];
						height=cellHeights[ydepth*ceilDivide(summaryCount,boundaryValue)
							+index/boundaryValue];
						y=yPos[ydepth];
						for(int j=0;j<index/boundaryValue;j++)
                            y+=cellHeights[ydepth*(ceilDivide(summaryCount,boundaryValue))+j];
                    }
                    else
                    {	x=xPos[xdepth];
						for(int j=0;j<index;j++)
                            x+=cellWidths[xdepth*summaryCount+j];
                        width=cellWidths[xdepth*summaryCount+index];
                        height=cellHeights[ydepth];
						y=yPos[ydepth];
                    }
                }

                // The key is the final x, so any cells that line up vertically end up in one group
                // whatever their levels.
                Integer xpos=new Integer(x);
                if(!xaggs.containsKey(xpos))
                {   Vector v=new Vector();
                    v.addElement(aggField);
                    xaggs.put(xpos,v);
				}
                else
                    ((Vector)xaggs.get(xpos)).addElement(aggField);

                ((JRObjectTemplate)(Object)aggField).x.set(x);
				((JRObjectTemplate)(Object)aggField).y.set(y);
                ((JRObjectTemplate)(Object)aggField).width.set(width);
                ((JRObjectTemplate)(Object)aggField).height.set(height);
            }
        }

        // With an explicit list, each listed cell passes its width link to every cell at its x in
        // list order, so a later entry overrides an earlier one at the same x; the default linking
        // below is skipped.
        if(summaryfields!=null)
        {   for(int i=0;i<summaryfields.size();i++)
            {   Object obj=summaryfields.elementAt(i);
                if(obj instanceof JetRptCTAggField)
                {   JetRptCTAggField aggfld=(JetRptCTAggField)obj;
                    Vector v=(Vector)xaggs.get(new Integer(((JRObjectTemplate)(Object)aggfld).x.get()));
                    Object aggfldWidth=
                            ((JetProperty)((JRObjectTemplate)(Object)aggfld).width).getChangeByObject();
                    if(v!=null)
                    {   for(int j=0;j<v.size();j++)
                         ((JetProperty)((JRObjectTemplate)(Object)(JetRptCTAggField)v.elementAt(j)).width).setChangeByObject(aggfldWidth);
                    }
                }
            }

            return;
        }

        // Default: for each x the topmost cell (smallest y, the first one met on ties) supplies
        // the width link for all cells in that column.
        Hashtable xhash=new Hashtable();
        Enumeration enu=xaggs.keys();
        while(enu.hasMoreElements())
        {   Object o=enu.nextElement();

            Vector v=(Vector)xaggs.get(o);
            JetRptCTAggField rel=null;
            for(int i=0;v!=null && i<v.size();i++)
            {   JetRptCTAggField aggfld=(JetRptCTAggField)v.elementAt(i);

                if(rel==null)
                    rel=aggfld;
                else
                {   if(((JRObjectTemplate)(Object)aggfld).y.get()<((JRObjectTemplate)(Object)rel).y.get())
                        rel=aggfld;
                }
            }
            xhash.put(o,rel);
        }

        enu=xhash.keys();
        while(enu.hasMoreElements())
        {   Object key=enu.nextElement();
            Object relWidth=((JetProperty)((JRObjectTemplate)(Object)(JetRptCTAggField)xhash.get(key)).width).getChangeByObject();

            Vector v=(Vector)xaggs.get(key);
            for(int i=0;v!=null && i<v.size();i++)
            {   ((JetProperty)((JRObjectTemplate)(Object)(JetRptCTAggField)v.elementAt(i)).width).setChangeByObject(relWidth);
            }
        }
    }


    /**
     * Does nothing when both flags are false; label orientation is reset first because
     * resetSizeInfo picks each label's size slot from its isXheader flag.
     */
    public void changeSize(boolean resetSize,boolean doLayout,Vector summaryfields)
    {   if(resetSize || doLayout)
        {	resetLabelOrientation();
            if(resetSize)
                resetSizeInfo();
            if(doLayout)
                layoutCrossTab(summaryfields);
        }
    }
    
    /**
     * Iterating a clone keeps the walk unaffected by removals from the container; show is cleared
     * since no labels remain.
     */
    private void removeLabelFields()
    {	show=false;                                                                       
        Vector v=(Vector)(((JetRptDataContainer)crossTab).getChildren()).clone();
        int size=v.size();
        while(--size>=0)
       	{   Object obj=v.elementAt(size);
        	if(obj instanceof JetRptCTHdLabelField)
        	{   JetRptCTHdLabelField lbheader=(JetRptCTHdLabelField)obj;
				((JetRptDataContainer)crossTab).remove(lbheader);
			}
		}
    }
    
    
    //when doLayout is set, the last two elements of summaryfields hold the column and row counts
    void addLabelFields(Vector summaryfields,boolean doLayout)			        
    {   
		// Creates label fields for each summary at every label level from 0 through end inclusive,
		// where end is the row count in vertical layout and the column count otherwise.
		boolean add=false;
		int colCount,rowCount,fldCount;

           	if(doLayout)
           	{                                                                 
				// e.g., [s0, s1, 2, 1] gives colCount 1, rowCount 2 and fldCount 2.
				colCount=((Integer)summaryfields.elementAt(summaryfields.size()-1)).intValue();
		        rowCount=((Integer)summaryfields.elementAt(summaryfields.size()-2)).intValue();
				fldCount=summaryfields.size()-2;
			}
			else
			{                                                           
				colCount=columnInfo.size();		
				rowCount=rowInfo.size();
				fldCount=summaryfields.size();
			}
        
        // show is recomputed from the given summaries; the trailing Integer counts are skipped
        // since only CTSumFldInfo entries are checked.
        resetShowLabel(summaryfields);
        // Orientation comes from the tab's property, not this controller's verticalLayout field,
        // so the tab must be updated first.
        boolean isVertical=crossTab.verticalLayout.get();
        int end=(isVertical)?rowCount:colCount;
        
		for(int x=0;x<=end;x++)
		{   for(int i=0;i<fldCount;i++)
		    {   if(summaryfields.elementAt(i) instanceof CTSpecialFldInfo)
		        {   CTSpecialFldInfo spfld=(CTSpecialFldInfo)summaryfields.elementAt(i);
		            int specType=spfld.type;
		            // Type 0 with refer -1 gets a label at every level; otherwise every level when
		            // the field's axis differs from the label axis, and levels from refer up when
		            // it matches.
		            if(specType==0)
		            {   int refer=spfld.refer;
		                if(refer==-1)
                            add=true;
                        else
                      	{    if(isVertical)
                            {   if(spfld.isX)
								add=true;
							    else if(x>=refer)
                                    add=true;
                            }
                            else
                            {   if(spfld.isX)
                                {   if(x>=refer)
                                        add=true;
                                }
                                else
                                    add=true;
                            }
                        }
                            
                    }
                    else if(specType==1)
                    {   if(!isVertical)
                        {   int breakBy=spfld.breakBy;
                            int refer=spfld.refer;
                            if(x<=breakBy && x>=refer)
	                            add=true;
                        }
                        else    
                            add=true;
                    }
                    else if(specType==2)
                    {   if(isVertical)
                        {   int breakBy=spfld.breakBy; 
                            int refer=spfld.refer;
                            if(x<=breakBy && x>=refer)      
	                            add=true;
                        }
                        else
                        	add=true;
                    }
    		
    		   	if(show && add)
			  		((JetRptDataContainer)crossTab).add(newLabelField(x,!isVertical,i,
    		   		     ((CTSumFldInfo)spfld).label));

    		   	// Reset for each summary so one field's decision does not carry over to the next.
    		   	add=false;
    		}
    		else
    		{   if(show)		   		    
    		   	    ((JetRptDataContainer)crossTab).add(newLabelField(x,!isVertical,i,
    		   		     ((CTSumFldInfo)summaryfields.elementAt(i)).label));
    		}
			
		}	
		}

	}

    /**
     * Removal comes first so the old labels are gone before new ones are added, leaving one label
     * set.
     */
    void rebuildLabelFields(Vector summaryfields, boolean doLayout)
    {
        removeLabelFields();
        addLabelFields(summaryfields,doLayout);
    }

    /**
     * Creates a header caption for one level on one axis; its size is left to the caller.
     */
    private static final JetRptCTHdTextField newTextField(int depth,boolean isheader)
    {   JetRptCTHdTextField hdfld=new JetRptCTHdTextField();
        hdfld.setEditable();

        hdfld.isXheader.set(isheader);
        hdfld.depth.set(depth);

        return hdfld;
    }

    /**
     * Labels default to 80 by 20, the same sizes the wrapped label layout assumes for line height
     * and wrap column width.
     */
    private static final JetRptCTHdLabelField newLabelField(int depth,boolean isheader,int index,String str)
    {   JetRptCTHdLabelField labelfld=new JetRptCTHdLabelField();
        labelfld.setEditable();

        ((JetRptCTHdTextField)(Object)labelfld).isXheader.set(isheader);
        ((JetRptCTHdTextField)(Object)labelfld).depth.set(depth);
        labelfld.index.set(index);
        ((JetRptTextField)(Object)labelfld).text.set(str);
        ((JRObjectTemplate)(Object)labelfld).width.set(80);
        ((JRObjectTemplate)(Object)labelfld).height.set(20);

        return labelfld;
    }

    /**
     * The info child records function, field, label and index; initialize reads these back into
     * summaryInfo.
     */
    private static final JetRptCTAggInfo newAggInfo(int i,CTSumFldInfo sumfldinfo)
    {   JetRptCTAggInfo aggInfo=new JetRptCTAggInfo();
        aggInfo.setEditable();

        aggInfo.aggFunc.set(sumfldinfo.aggFunc);
        aggInfo.field.set(sumfldinfo.relativeField);
        aggInfo.label.set(sumfldinfo.label);
        aggInfo.index.set(i);

        return aggInfo;
    }

    /**
     * Every label gets isXheader set to the opposite of the tab's verticalLayout property.
     */
    private void resetLabelOrientation()
    {	Vector children=((JetRptDataContainer)crossTab).getChildren();
    	for(int i=0;i<children.size();i++)
		{   Object object=children.elementAt(i);
			if(object instanceof JetRptCTHdLabelField)
			{   ((JetRptCTHdTextField)(Object)((JetRptCTHdLabelField)object)).isXheader.
							set(!(crossTab.verticalLayout.get()));
			}
	    }
	}

    /**
     * Adds special cells for summary index i at each pair of column level 0..colCount and row
     * level 0..rowCount that its type allows; only cells are added, and their sizes enter the
     * layout after the next resetSizeInfo.
     */
    public void insertASpe(CTSpecialFldInfo spfldinfo,int i,JetRptDataSource source)
    {   int colCount=columnInfo.size();
        int rowCount=rowInfo.size();
        int fldCount=summaryInfo.size();

        for(int x=0;x<=colCount;x++)
        {   for(int y=0;y<=rowCount;y++)
            {   boolean add=false;
                String labelStr=((CTSumFldInfo)spfldinfo).label;
                // show can turn on here but is not turned off.
                if(!show)
                    show=(labelStr!=null && labelStr.length()>0)?true:false;

                int specType=spfldinfo.type;
                // Type 0 with refer -1 goes everywhere, otherwise to levels from refer up on its
                // own axis; type 1 limits column level x to breakBy and from refer, type 2 does
                // the same for row level y. E.g., type 1, refer 1, breakBy 2, colCount 3: cells at
                // x 1 and 2 for each y.
                if(specType==0)
                {   int refer=spfldinfo.refer;
                    if(refer==-1)
                        add=true;
                    else
                    {   if(spfldinfo.isX)
                        {   if(x>=refer)
                                add=true;
                        }
                        else
                            if(y>=refer)
                                add=true;
                    }
                }
                else if(specType==1)
                {   int breakBy=spfldinfo.breakBy;
                    int refer=spfldinfo.refer;
                    if(refer==-1)
                    {   if(x<=breakBy)
                            add=true;
                    }
                    else
                    {   if(x<=breakBy && x>=refer)
                            add=true;
                    }
                }
                else if(specType==2)
                {   int breakBy=spfldinfo.breakBy;
                    int refer=spfldinfo.refer;
                    if(refer==-1)
                    {   if(y<=breakBy)
                            add=true;
                    }
                    else
                    {   if(y<=breakBy && y>=refer)
                            add=true;
                    }
                }

                // New cells get the same 80 by 20 default as cells built by createCrossTab.
                if(add)
                {   JetRptCTAggSpecialField specfld=newAggSpecialField(x, y, i, spfldinfo,source);
                    ((JRObjectTemplate)(Object)specfld).width.set(80);
                    ((JRObjectTemplate)(Object)specfld).height.set(20);
                    ((JetRptDataContainer)crossTab).add(specfld);
                }
            }
        }
    }

    /**
     * Changes only this controller's copy, not the tab; it takes effect on the next
     * layoutCrossTab.
     */
    public void setOnLeft(boolean onleft)
    {   this.onLeft=onleft;
    }

    public boolean getOnLeft()
    {   return onLeft;
    }

    /**
     * Changes only this controller's copy, not the tab; it takes effect on the next
     * layoutCrossTab.
     */
    public void setOnTop(boolean ontop)
    {   this.onTop=ontop;
    }

    public boolean getOnTop()
    {   return onTop;
    }

    /**
     * The size arrays depend on the boundary, so resetSizeInfo must run before the next layout.
     */
    public void setBoundaryValue(int value)
    {   this.boundaryValue=value;
    }

    public int getBoundaryValue()
    {   return boundaryValue;
    }

    /**
     * True when at least one summary label is non-empty, as last computed.
     */
    public boolean getShow()
    {   return show;
    }

    public void resetShowLabel()
    {   
        resetShowLabel(null);
    }

    /**
     * Recomputes show from the given vector, or from summaryInfo when it is null; elements that
     * are not summary descriptions are ignored.
     */
    public void resetShowLabel(Vector result)
    {   Vector fieldVector=summaryInfo;
        if(result!=null)
            fieldVector=result;
        
        show=false;        
        for(int i=0;i<fieldVector.size();i++)
	    {   if(fieldVector.elementAt(i) instanceof CTSumFldInfo)
    	    {	CTSumFldInfo sfInfo=(CTSumFldInfo)fieldVector.elementAt(i);
                if(!show)
                    show=(sfInfo.label!=null && sfInfo.label.length()>0)?true:false;
            }
		}
    }

    /**
     * Affects array shapes and positions, so resetSizeInfo must follow; label orientation instead
     * reads the tab's own property.
     */
    public void setVerticalLayout(boolean vertical)
    {   this.verticalLayout=vertical;
    }

    public boolean getVerticalLayout()
    {   return verticalLayout;
    }

    public void setRepeatRowHeader(boolean repeat)
    {   this.repeatRowHeader=repeat;
    }

    public boolean getRepeatRowHeader()
    {   return repeatRowHeader;
    }

    public void setAvoidOrphanHeader(boolean avoid)
    {   this.avoidOrphanHeader=avoid;
    }

    public boolean getAvoidOrphanHeader()
    {   return avoidOrphanHeader;
    }

    /**
     * Hands out the live vector, so changes by the caller alter this controller's descriptions.
     */
    public Vector getSummaryInfo()
    {   return summaryInfo;
		}
    
    public Vector getColumnInfo()
    {   return columnInfo;
    }

    public Vector getRowInfo()
	{	return rowInfo;
	}
	
  /**
   * Builds a new editable cross tab and every child: captions and DB fields per header level,
   * summary cells per level pair, one info child per summary and, when any label is non-empty,
   * label fields.
   */
  public static final synchronized JetRptCTCrossTab createCrossTab(JetRptDataSource source,
    		  Vector columnInfo,Vector rowInfo,Vector summaryInfo,boolean verticalLayout,int boundaryValue)
    {
        int x,y;
        int i;
        boolean add=false;
        boolean isCheck=false;

        JetRptCTCrossTab crossTab=new JetRptCTCrossTab();
        crossTab.setEditable();

        // Stored on the tab so a controller built on it later lays out and wraps the same way.
        crossTab.verticalLayout.set(verticalLayout);
        crossTab.boundaryValue.set(boundaryValue);

		// For x below colCount a caption and DB field are added; the extra level colCount gets no
		// header, except when there are no column fields, where one caption of height 20 is added
		// at level 0.
		int colCount=columnInfo.size();
		int rowCount=rowInfo.size();
		int fldCount=summaryInfo.size();

        for(x=0;x<=colCount;x++)
		{   if(x!=colCount)
			{   ((JetRptDataContainer)crossTab).add(newTextField(x,true));
				JRObjectTemplate dbfield=newDBField(x,(CTHdFldInfo)columnInfo.elementAt(x),source);
    	        dbfield.height.set(20);
				((JetRptDataContainer)crossTab).add(dbfield);
	        }
			else if(x==0)
            {   JRObjectTemplate texfield=newTextField(x,true);
            	texfield.height.set(20);
                ((JetRptDataContainer)crossTab).add(texfield);
            }

			// Row headers are added only at x == 0, so each row level gets one caption and one DB
			// field.
			for(y=0;y<=rowCount;y++)
			{   if(x==0)
                {   if(y!=rowCount)
					{   ((JetRptDataContainer)crossTab).add(newTextField(y,false));
                	    JRObjectTemplate dbfield=newDBField(y,(CTHdFldInfo)rowInfo.elementAt(y),source);
    	                dbfield.width.set(80);
						((JetRptDataContainer)crossTab).add(dbfield);
	                }
                    else if(y==0)
                    {   JRObjectTemplate texfield=newTextField(y,false);
            		    texfield.width.set(80);
                        ((JetRptDataContainer)crossTab).add(texfield);
                    }
				}

				// Each summary gets a cell at every column and row level pair, except special
				// summaries, which follow their type rules.
				for(i=0;i<fldCount;i++)
				{   String labelStr=((CTSumFldInfo)summaryInfo.elementAt(i)).label;
                    // Every summary passes through here at x 0, y 0, so isCheck is final before
                    // the label stage.
                    if(!isCheck)
                        isCheck=(labelStr!=null && labelStr.length()>0)?true:false;
					if(summaryInfo.elementAt(i) instanceof CTSpecialFldInfo)
					{   CTSpecialFldInfo spfldinfo=(CTSpecialFldInfo)summaryInfo.elementAt(i);
						int specType=spfldinfo.type;
						if(specType==0)
						{   int refer=spfldinfo.refer;
							if(refer==-1)
							{	add=true;
                            }
							else
							{	if(spfldinfo.isX)
								{   if(x>=refer)
										add=true;
                                }
                                else
									if(y>=refer)
										add=true;
                            }
	                    }
						else if(specType==1)
						{	int breakBy=spfldinfo.breakBy;
							int refer=spfldinfo.refer;
							if(refer==-1)
							{   if(x<=breakBy)
									add=true;
                            }
                            else
							{	if(x<=breakBy && x>=refer)
									add=true;
                            }
                        }
						else if(specType==2)
						{   int breakBy=spfldinfo.breakBy;
							int refer=spfldinfo.refer;
							if(refer==-1)
							{   if(y<=breakBy)
									add=true;
                            }
                            else
							{	if(y<=breakBy && y>=refer)
									add=true;
                            }
                        }

						if(add)
						{	JetRptCTAggSpecialField specfld=newAggSpecialField(x, y, i, spfldinfo,source);
							((JRObjectTemplate)(Object)specfld).width.set(80);
						    ((JRObjectTemplate)(Object)specfld).height.set(20);
						    ((JetRptDataContainer)crossTab).add(specfld);
						}

							// The info child is added once per summary, at the first level pair,
							// whether or not a special cell was placed there.
							if(x==0 && y==0)//at (0,0) add the info of each summary
							{   JetRptCTAggInfo aggInfo=newAggInfo(i, (CTSumFldInfo)(spfldinfo));
								((JetRptDataContainer)crossTab).add(aggInfo);
				            }
							// Reset so one special summary's decision does not carry over to the
							// next summary.
							add=false;
						}
						else
						{	JetRptCTAggField aggField=newAggField(x,y,i, (CTSumFldInfo)(summaryInfo.elementAt(i)),source);
						    ((JRObjectTemplate)(Object)aggField).width.set(80);
                            ((JRObjectTemplate)(Object)aggField).height.set(20);
	                        ((JetRptDataContainer)crossTab).add(aggField);
                        //at (0,0) add the info of each summary
						if(x==0 && y==0)
						{   JetRptCTAggInfo aggInfo=newAggInfo(i, (CTSumFldInfo)(summaryInfo.elementAt(i)));
							((JetRptDataContainer)crossTab).add(aggInfo);
						}
                        }
				}
			}

		}

        //create the separate label fields
        int end=(verticalLayout)?rowCount:colCount;
        // Label stage using the same type rules as addLabelFields, over levels 0 through rowCount
        // in vertical layout or colCount otherwise.
        for(x=0;x<=end;x++)
		{   for(i=0;i<fldCount;i++)
		    {   if(summaryInfo.elementAt(i) instanceof CTSpecialFldInfo)
		        {   CTSpecialFldInfo spfldinfo=(CTSpecialFldInfo)summaryInfo.elementAt(i);
		            int specType=spfldinfo.type;
		            if(specType==0)
		            {   int refer=spfldinfo.refer;
		                if(refer==-1)
                            add=true;
                        else
                      	{    if(verticalLayout)
                             {  if(spfldinfo.isX)
                                    add=true;
                                else if(x>=refer)
                                   add=true;
                             }
                             else
                             {  if(spfldinfo.isX)
                                {   if(x>=refer)
                                        add=true;
                                }
                                else
                                    add=true;
                             }
                        }
                    }
                    else if(specType==1)
                    {   if(!verticalLayout)
                        {   int breakBy=spfldinfo.breakBy;
                            int refer=spfldinfo.refer;
                            if(x<=breakBy && x>=refer)
	                            add=true;
                        }
                        else
                            add=true;
                    }
                    else if(specType==2)
                    {   if(verticalLayout)
                        {   int breakBy=spfldinfo.breakBy;
                            int refer=spfldinfo.refer;
                            if(x<=breakBy && x>=refer)
	                            add=true;
                        }
                        else
                            add=true;
                    }

    		    	// Labels are created only when some summary has a non-empty label, matching
    		    	// how show is computed later.
    		    	if(isCheck && add)
			 		     ((JetRptDataContainer)crossTab).add(newLabelField(x,!verticalLayout,i,
    		   		          ((CTSumFldInfo)summaryInfo.elementAt(i)).label));

    		    	add=false;
    		    }
    		    else
    		    {   if(isCheck)
    		   	        ((JetRptDataContainer)crossTab).add(newLabelField(x,!verticalLayout,i,
    		   		        ((CTSumFldInfo)summaryInfo.elementAt(i)).label));
				}
			}
        }

    // The caller owns the new tab; a CrossTabController built on it recovers the descriptions from
    // these children.
    return crossTab;
	}
}
