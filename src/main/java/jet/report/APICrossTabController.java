/*
 * Lays out a cross-tab report element by giving each header text field, header DB field and
 * aggregate field child of a JetRptCTCrossTab a new x, y, width and height, and in some cases
 * resizing the tab itself. The constructor copies the layout flags from the tab and then runs
 * collectInfo, computeSizes and computeLayout in that order. Each step sizes or indexes its arrays
 * with counts set by the step before it. collectInfo also gathers CTHdFldInfo and CTSumFldInfo
 * descriptions of the headers and aggregates, which callers read through the Vector getters. The
 * setters only store values and never run the layout again.
 */
package jet.report;

import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.report.ide.CTHdFldInfo;
import jet.report.ide.CTSumFldInfo;

/**
 * Holds the state for one cross tab; the level counts, aggregate count and size arrays are filled
 * once, during construction.
 */
public class APICrossTabController {
  /**
   * The tab whose children are read and repositioned; its hGap and vGap supply all spacing used in
   * computeLayout.
   */
  private JetRptCTCrossTab crossTab=null;
  /**
   * Each count is one more than the largest depth or index met in collectInfo, so a skipped depth
   * still counts as a level.
   */
  private int xHeaderLevels=0, yHeaderLevels=0, aggCount=0;
  /**
   * yHeaderWidths holds one width per row-header depth and xHeaderHeights one height per
   * column-header depth; the shape and indexing of aggWidths and aggHeights depend on
   * verticalLayout and boundaryValue, as set up in computeSizes.
   */
  private int[] yHeaderWidths,xHeaderHeights,aggWidths,aggHeights;
  /**
   * columnInfo and rowInfo hold a CTHdFldInfo per header depth, summaryInfo a CTSumFldInfo per
   * aggregate index, and aggInfos the JetRptCTAggInfo child at that same index; unfilled slots
   * stay null.
   */
  private Vector columnInfo,rowInfo,summaryInfo,aggInfos;//一个xHeader对应多个aggHeader
  private int headerCount = 0;
  /**
   * verticalLayout stacks the aggregates of one block top to bottom instead of side by side;
   * onLeft puts the depth-0 column block first, left of the deeper ones, and onTop puts the
   * depth-0 row block above the deeper ones.
   */
  private boolean verticalLayout, 
                  onLeft, onTop,
                  repeatRowHeader, avoidOrphan;
  /**
   * A value from 1 to aggCount-1 wraps the aggregates into a grid: boundaryValue cells per row in
   * horizontal layout, or boundaryValue cells per column in vertical layout. Any other value keeps
   * them in a single line.
   */
  private int boundaryValue;
  private int aggSlots;
   
  public void setAvoidOrphanHeader(boolean avoidOrphan) {
    this.avoidOrphan = avoidOrphan;
  }
  
  public boolean getAvoidOrphanHeader() {
    return this.avoidOrphan;
  }
  
  public void setBoundaryValue(int boundaryValue) {
  // Only stores the value; the arrays and positions built during construction keep the boundary
  // that was read from the tab then.
  this.boundaryValue = boundaryValue ;
  }

  // positions and sizes every header and summary cell from the measured sizes
  private void computeLayout() {
    // Each block is padded by one gap on every side, so neighbouring blocks are always two gaps
    // apart (2*hGap, 2*vGap).
    int hGap = crossTab.hGap.get(), vGap =crossTab.vGap.get(); 
    // xStarts[d] is the left edge of the aggregate block for column depth d, and yStarts[d] is the
    // top edge of the block for row depth d; both have one slot per depth from 0 to the level
    // count.
    int[] xStarts=new int[xHeaderLevels+1],yStarts=new int[yHeaderLevels+1];     

    // The first column after the row headers starts one gap in: the total column when onLeft,
    // the innermost level otherwise. The row header widths are added to this seed below.
    xStarts[onLeft ? 0 : xHeaderLevels]=hGap;
    // With onLeft, blocks run left to right by increasing depth. For example, hGap 1 and
    // yHeaderWidths {40,30} give xStarts[0]=1+42+32=75; then, unwrapped horizontally with aggCount
    // 2 and aggWidths[0..1] {50,60}, xStarts[1]=75+2+110=187.
    if (onLeft)
    {
      for (int i=0;i<yHeaderWidths.length;i++) {
        xStarts[0]+=yHeaderWidths[i]+2*hGap;
      }
      for (int i=1;i<=xHeaderLevels;i++) {
        if(verticalLayout == false)
        {
          // Unwrapped horizontal layout: a block is aggCount cells side by side, read from
          // aggWidths starting at depth*aggCount.
          if (boundaryValue <=0 || boundaryValue >= aggCount)
          {
            xStarts[i]=xStarts[i-1]+2*hGap;
            for( int n=0; n<aggCount ; n++)
            {
                xStarts[i]+=aggWidths[(i-1)*aggCount+n];
            }
           }
           else
           {
             // Wrapped horizontal layout: a block is boundaryValue columns wide, read from
             // aggWidths starting at depth*boundaryValue, with the two gaps added after the sum.
             xStarts[i]=xStarts[i-1];
             for( int n=0; n<boundaryValue ; n++)
             {
                 xStarts[i]+=aggWidths[(i-1)*boundaryValue+n];
             }
             xStarts[i]+=2*hGap;

           }
        }
        else
        {
           // In vertical layout the cells of a block are stacked, so an unwrapped block needs only
           // one width per depth.
           if (boundaryValue <=0 || boundaryValue >= aggCount)
           {
              xStarts[i] = xStarts[i-1] + aggWidths[(i-1)] + 2 * hGap;
           }
           else
           {
            // Wrapped vertical layout: a block is ceilDiv(aggCount, boundaryValue) columns wide.
            xStarts[i]=xStarts[i-1];
            for( int n=0; n<ceilDiv(aggCount, boundaryValue) ; n++)
            {
                xStarts[i]+=aggWidths[(i-1)*ceilDiv(aggCount, boundaryValue)+n];
            }
            xStarts[i]+=2*hGap;
           }
        }
      }
    }
    else 
    { 
      // Without onLeft, the innermost depth follows the row headers, and each lower depth is
      // placed to the right of the next deeper one, so depth 0 ends up rightmost.
      for (int i=0;i<yHeaderWidths.length;i++) {
        xStarts[xHeaderLevels]+=yHeaderWidths[i]+2*hGap;
      }
      // Each start is the start of the next deeper depth, plus that deeper block's width, plus two
      // gaps.
      for (int i=xHeaderLevels-1;i>=0;i--) {   
        if(verticalLayout)
        {
          if (boundaryValue <=0 || boundaryValue >= aggCount)
          {
            xStarts[i]=xStarts[i+1]+aggWidths[i+1]+2*hGap;
          }
          else
          {
            xStarts[i]=xStarts[i+1];
            for( int n=0; n<ceilDiv(aggCount, boundaryValue) ; n++)
            {
                xStarts[i]+=aggWidths[(i+1)*ceilDiv(aggCount, boundaryValue)+n];
            }
            xStarts[i]+=2*hGap;
          }
        }
        else
        {
          if (boundaryValue <=0 || boundaryValue >= aggCount)
          {
            xStarts[i]=xStarts[i+1]+2*hGap;
            for( int n=0; n<aggCount ; n++)
            {
                xStarts[i]+=aggWidths[(i+1)*aggCount+n];
            }
          }
          else
          {
            xStarts[i]=xStarts[i+1];
            for( int n=0; n<boundaryValue ; n++)
            {
                xStarts[i]+=aggWidths[(i+1)*boundaryValue+n];
            }
            xStarts[i]+=2*hGap;
           }
        }
      }
    }
    // This seed is replaced by the loop below whenever yHeaderLevels is above zero; the explicit
    // vGap after the header sum then supplies the top gap of yStarts[0].
    yStarts[yHeaderLevels]=vGap;
    if(onTop)
    {
      // With onTop, depth 0 sits directly below all column-header rows, each row counted with its
      // two gaps.
      for (int i=0;i<xHeaderHeights.length;i++) {
        yStarts[0]+=xHeaderHeights[i]+2*vGap;
      }
      yStarts[0]+=vGap;

      // Each depth's top is the top of the previous depth, plus that block's height, plus two
      // gaps. For example, an unwrapped vertical block of two cells, 15 and 20 high, with vGap 2,
      // gives a step of 39.
      for (int i=1;i<=yHeaderLevels;i++) {
        if(verticalLayout)
        {
          if (boundaryValue <=0 || boundaryValue >= aggCount)
          {
            yStarts[i]=yStarts[i-1]+2*vGap;
            for( int n=0; n<aggCount ; n++)
            {
                yStarts[i]+=aggHeights[(i-1)*aggCount+n];
            }
          }
          else
          {
            yStarts[i]=yStarts[i-1]+2*vGap;
            for( int n=0; n<boundaryValue ; n++)
            {
                yStarts[i]+=aggHeights[(i-1)*boundaryValue+n];
            }
          }
        }
        else
        {
          if (boundaryValue <=0 || boundaryValue >= aggCount)
          {
            yStarts[i]=yStarts[i-1]+aggHeights[i-1]+2*vGap;
          }
          else
          {
             yStarts[i]=yStarts[i-1]+2*vGap;
             for( int n=0; n<ceilDiv(aggCount, boundaryValue) ; n++)
             {
                 yStarts[i]+=aggHeights[(i-1)*ceilDiv(aggCount, boundaryValue)+n];
             }
          }
        }
      }
    }
    else
    {
      // Without onTop, the innermost row depth starts just below the column-header rows, and lower
      // depths are placed further down.
      for (int i=0;i<xHeaderHeights.length;i++) {
        yStarts[yHeaderLevels]+=xHeaderHeights[i]+2*vGap;
      }
      for (int i=yHeaderLevels-1;i>=0;i--) 	{   
        if(verticalLayout)
        {
          if (boundaryValue <=0 || boundaryValue >= aggCount)
          {
            yStarts[i]=yStarts[i+1]+2*vGap;
            for( int n=0; n<aggCount ; n++)
            {
                yStarts[i]+=aggHeights[(i+1)*aggCount+n];
            }
          }
          else
          {
            yStarts[i]=yStarts[i+1]+2*vGap;
            for( int n=0; n<boundaryValue ; n++)
            {
                yStarts[i]+=aggHeights[(i+1)*boundaryValue+n];
            }
          }
        }
        else
        {
          if (boundaryValue <=0 || boundaryValue >= aggCount)
          {
            yStarts[i]=yStarts[i+1]+aggHeights[i+1]+2*vGap;
          }
          else
          {
             yStarts[i]=yStarts[i+1]+2*vGap;
             for( int n=0; n<ceilDiv(aggCount, boundaryValue) ; n++)
             {
                 yStarts[i]+=aggHeights[(i+1)*ceilDiv(aggCount, boundaryValue)+n];
             }
          }

        }
       }
    }

    // Second pass over the children: each child is placed according to its type, and children of
    // any other type keep their bounds.
    Vector children=((JetRptDataContainer)crossTab).getChildren();
    for (int i=0;i<children.size();i++) { 
      int x =0, y =0, width=0, height=0;

      Object o = children.elementAt(i);
      if (o instanceof JetRptCTHdTextField) {
        JetRptCTHdTextField textField=(JetRptCTHdTextField)o; 
        int depthIdx = textField.depth.get();
        boolean xHeader = textField.isXheader.get();

        // A column total label sits over its depth's block and reaches from its own header row
        // down through all deeper header rows. For example, vGap 2, xHeaderHeights {20,18,16} and
        // depth 1 give y=2+24=26 and height=18+20=38.
        if (xHeader)
        {
          if(verticalLayout)
          {
            if (boundaryValue <=0 || boundaryValue >= aggCount)
            {
              x=xStarts[depthIdx];
              width = aggWidths[depthIdx];
              y=vGap;
              height=xHeaderHeights[depthIdx];
              for (int j=0;j<xHeaderLevels;j++) 
              {
	         if (j<depthIdx) {
                    y+=xHeaderHeights[j]+2*vGap;
                 }
                 else if (j!=depthIdx) {
                    height+=xHeaderHeights[j]+2*vGap;
                 }
              }
            }
            else
            {
               x=xStarts[depthIdx];
               // Wrapped vertical layout: the label spans every column of its block.
               for(int j=0;j<ceilDiv(aggCount, boundaryValue);j++)
               {
                  width += aggWidths[depthIdx*ceilDiv(aggCount, boundaryValue)+j];
               }
               y=vGap;
               height=xHeaderHeights[depthIdx];
               for (int j=0;j<xHeaderLevels;j++) 
               {
	         if (j<depthIdx) {
                    y+=xHeaderHeights[j]+2*vGap;
                 }
                 else if (j!=depthIdx) {
                    height+=xHeaderHeights[j]+2*vGap;
                 }
              }
            }
          }
          else
          {
            if (boundaryValue <=0 || boundaryValue >= aggCount)
            {
               x=xStarts[depthIdx];
               height = xHeaderHeights[depthIdx];

               y=vGap;
               // Unwrapped horizontal layout: the label spans all aggCount cell widths of its
               // depth.
               for(int j=0;j<aggCount;j++)
               {
                  width += aggWidths[depthIdx*aggCount+j];
               }
               for(int j=0;j<xHeaderLevels;j++)
               {
	          if (j<depthIdx) {
	            y+=xHeaderHeights[j]+2*vGap;
	          }
	          else if (j!=depthIdx) {
	            height+=xHeaderHeights[j]+2*vGap;
                  }
               }
            }
            else
            {
               x=xStarts[depthIdx];
               height = xHeaderHeights[depthIdx];

               y=vGap;
               for(int j=0;j<boundaryValue;j++)
               {
                  width += aggWidths[depthIdx*boundaryValue+j];
               }
               for(int j=0;j<xHeaderLevels;j++)
               {
	          if (j<depthIdx) {
	            y+=xHeaderHeights[j]+2*vGap;
	          }
	          else if (j!=depthIdx) {
	            height+=xHeaderHeights[j]+2*vGap;
                  }
               }
            }
          }
        }
        else
        {
          // A row total label sits beside its depth's block, starts at its own row-header column,
          // and widens across all deeper row-header columns; its height is the height of its
          // block.
          y=yStarts[depthIdx];
          width = yHeaderWidths[depthIdx];
          x=hGap;
          if(verticalLayout)
          {
            if (boundaryValue <=0 || boundaryValue >= aggCount)
            {
               for(int j=0;j<aggCount;j++)
               {
                  height += aggHeights[depthIdx*aggCount+j];
               }

               for (int j=0;j<yHeaderLevels;j++) {
                 if (j<depthIdx) {
                    x+=yHeaderWidths[j]+2*hGap;
                 }
                 else if (j!=depthIdx) {
                     width+=yHeaderWidths[j]+2*hGap;
                 }
               }
            }
            else
            {
               for(int j=0;j<boundaryValue;j++)
               {
                  height += aggHeights[depthIdx*boundaryValue+j];
               }

               for (int j=0;j<yHeaderLevels;j++) {
                 if (j<depthIdx) {
                    x+=yHeaderWidths[j]+2*hGap;
                 }
                 else if (j!=depthIdx) {
                     width+=yHeaderWidths[j]+2*hGap;
                 }
               }
            }
          }
          else
          {
            if (boundaryValue <=0 || boundaryValue >= aggCount)
            {
               height = aggHeights[depthIdx];
               x=hGap;
               width = yHeaderWidths[depthIdx];

               for (int j=0;j<yHeaderLevels;j++) {
                 if (j<depthIdx) {
                    x+=yHeaderWidths[j]+2*hGap;
                 }
                 else if (j!=depthIdx) {
                     width+=yHeaderWidths[j]+2*hGap;
                 }
               }
            }
            else
            {
               for(int j=0;j<ceilDiv(aggCount, boundaryValue);j++)
               {
                  height += aggHeights[depthIdx*ceilDiv(aggCount, boundaryValue)+j];
               }

               x=hGap;
               width = yHeaderWidths[depthIdx];
               for (int j=0;j<yHeaderLevels;j++) {
                 if (j<depthIdx) {
                    x+=yHeaderWidths[j]+2*hGap;
                 }
                 else if (j!=depthIdx) {
                     width+=yHeaderWidths[j]+2*hGap;
                 }
               }
            }
          }
        }

        ((JRObjectTemplate)textField).x.set(x); 
        ((JRObjectTemplate)textField).y.set(y); 
        ((JRObjectTemplate)textField).width.set(width);
        ((JRObjectTemplate)textField).height.set(height);
        // Only a depth-0 label resizes the tab, and only when its block is last on that axis: the
        // totals are on the far side, or there are no header levels, so the total block is the
        // only one.
        if (depthIdx==0) {
          if (xHeader) {
            if((onLeft && xHeaderLevels == 0) || (!onLeft))
            {
              ((JRObjectTemplate)crossTab).width.set(x+width+hGap+1);
            }
          }
          else {
            if((onTop && yHeaderLevels == 0) || (!onTop))
            {
              ((JRObjectTemplate)crossTab).height.set(y+height+vGap+1);
            }
          }
        }
      }
      else if (o instanceof JetRptCTHdDBField) {
        JetRptCTHdDBField dbField=(JetRptCTHdDBField)o; 

        int depthIdx=dbField.depth.get();
        // A column header at depth d spans the adjacent blocks of depths d+1 through
        // xHeaderLevels. Their left edge is xStarts[d+1] when the totals are on the left, and
        // otherwise the innermost start xStarts[xHeaderLevels].
        if (dbField.isXheader.get()) {
          y = vGap;
          if(onLeft)
          {
            x= xStarts[depthIdx+1];
          }
          else 
          {
            x= xStarts[xHeaderLevels] ; 
          }
          height = xHeaderHeights[depthIdx];
          if(verticalLayout)
          {
            // For example, unwrapped vertical layout with hGap 1, aggWidths {50,40,30} and two
            // levels: depth 0 spans 40+(30+2)=72, and depth 1 spans only 30.
            if (boundaryValue <=0 || boundaryValue >= aggCount)
            {
               width = aggWidths[depthIdx+1];
               for(int j=0;j<xHeaderLevels;j++)
               {
                  if (j<depthIdx) {
                    y+=xHeaderHeights[j]+2*vGap;
                  }
                  else if (j!=depthIdx)
                  {
                    width+=aggWidths[j+1]+2*hGap;
                  }
               }
            }
            else
            {
               // Wrapped layouts sum every column of each spanned block, adding two gaps between
               // blocks.
               for(int j=0;j<ceilDiv(aggCount, boundaryValue);j++)
               {
                  width += aggWidths[(depthIdx+1)*ceilDiv(aggCount, boundaryValue)+j];
               }
               for(int j=0;j<xHeaderLevels;j++)
               {
                  if (j<depthIdx) {
                    y+=xHeaderHeights[j]+2*vGap;
                  }
                  else if (j!=depthIdx)
                  {
                    for(int k=0;k<ceilDiv(aggCount, boundaryValue);k++)
                    {
                        width+=aggWidths[(j+1)*ceilDiv(aggCount, boundaryValue)+k];
                    }
                    width+=2*hGap;
                  }
               }
            }
          }
          else
          {
            if (boundaryValue <=0 || boundaryValue >= aggCount)
            {
               for(int j=0;j<aggCount;j++)
               {
                  width += aggWidths[(depthIdx+1)*aggCount+j];
               }
               for(int j=0;j<xHeaderLevels;j++)
               {
                  if (j<depthIdx) {
                    y+=xHeaderHeights[j]+2*vGap;
                  }
                  else if (j!=depthIdx)
                  {
                    for(int k=0;k<aggCount;k++)
                    {
                        width+=aggWidths[(j+1)*aggCount+k];
                    }
                    width+=2*hGap;
                  }
               }
            }
            else
            {
               for(int j=0;j<boundaryValue;j++)
               {
                  width += aggWidths[(depthIdx+1)*boundaryValue+j];
               }
               for(int j=0;j<xHeaderLevels;j++)
               {
                  if (j<depthIdx) {
                    y+=xHeaderHeights[j]+2*vGap;
                  }
                  else if (j!=depthIdx)
                  {
                    for(int k=0;k<boundaryValue;k++)
                    {
                        width+=aggWidths[(j+1)*boundaryValue+k];
                    }
                    width+=2*hGap;
                  }
               }
            }
          }
        } 
        else
        {
          // A row header at depth d keeps only its own row-header column width, but its height
          // spans the blocks of depths d+1 through yHeaderLevels, with two gaps between them.
          if(onTop)
          {
            y = yStarts[depthIdx+1]; 
          }
          else
          {
            y = yStarts[yHeaderLevels];
          }
          width = yHeaderWidths[depthIdx];
          x=hGap;
          if(verticalLayout)
          {
            if (boundaryValue <=0 || boundaryValue >= aggCount)
            {
               for(int j=0;j<aggCount;j++)
               {
                  height += aggHeights[(depthIdx+1)*aggCount+j];
               }

            }
            else
            {
               for(int j=0;j<boundaryValue;j++)
               {
                  height += aggHeights[(depthIdx+1)*boundaryValue+j];
               }

            }
          }
          else
          {
            if (boundaryValue <=0 || boundaryValue >= aggCount)
            {
               height = aggHeights[depthIdx+1];
            }
            else
            {
               for(int j=0;j<ceilDiv(aggCount, boundaryValue);j++)
               {
                  height += aggHeights[(depthIdx+1)*ceilDiv(aggCount, boundaryValue)+j];
               }

            }
          }
          // The same loop shifts x past the shallower row-header columns and adds the heights of
          // the deeper blocks.
          for (int j=0;j<yHeaderLevels;j++) {
            if (j<depthIdx) {
              x+=yHeaderWidths[j]+2*hGap;
            }
            else if (j!=depthIdx)
            {
              height+=2*vGap;
              if(verticalLayout)
              {
                 if (boundaryValue <=0 || boundaryValue >= aggCount)
                 { 
                    for(int k=0;k<aggCount;k++)
                    {
                       height+=aggHeights[(j+1)*aggCount+k];
                    }
                 }
                 else
                 {
                    for(int k=0;k<boundaryValue;k++)
                    {
                       height+=aggHeights[(j+1)*boundaryValue+k];
                    }
                 }
              }
              else
              {
                 if (boundaryValue <=0 || boundaryValue >= aggCount)
                 {
                    height+=aggHeights[j+1];
                 }
                 else
                 {
                    for(int k=0;k<ceilDiv(aggCount, boundaryValue);k++)
                    {
                       height+=aggHeights[(j+1)*ceilDiv(aggCount, boundaryValue)+k];
                    }
                 }
              }
            }
          }
        }

        ((JRObjectTemplate)dbField).x.set(x); 
        ((JRObjectTemplate)dbField).y.set(y); 
        ((JRObjectTemplate)dbField).width.set(width); 
        ((JRObjectTemplate)dbField).height.set(height);
        // This is the counterpart of the text-label resize above: the depth-0 DB header ends at
        // the last block when the totals are on the near side and header levels exist.
        if (depthIdx==0) {
          if (onLeft && dbField.isXheader.get()) {
          if(xHeaderLevels !=0)
          {
             ((JRObjectTemplate)crossTab).width.set(x+width+hGap+1);
          }
          } 
          else if (onTop && !dbField.isXheader.get()) {
          if(yHeaderLevels !=0)
          {
             ((JRObjectTemplate)crossTab).height.set(y+height+vGap+1);
          }

          }
        } 
      }
      else if (o instanceof JetRptCTAggField) {
        JetRptCTAggField aggField=(JetRptCTAggField)o; 

        int xdepth=aggField.xdepth.get();
        int ydepth=aggField.ydepth.get();
        int aggIndex=aggField.index.get();

        // An aggregate cell starts at the corner of its block and is shifted past the cells before
        // it within that block; gaps separate blocks only, never the cells inside one block.
        if(verticalLayout)
        {
          if (boundaryValue <= 0 || boundaryValue >= aggCount)
          {
            x=xStarts[xdepth];
            width=aggWidths[xdepth];

            y=yStarts[ydepth];
            // For example, aggHeights {15,15,20} for ydepth 0 put aggregate 2 at 30 below
            // yStarts[0], with height 20.
            for(int n=0;n<aggIndex;n++)
            {
                y += aggHeights[ydepth*aggCount+n];
            }
            height = aggHeights[ydepth*aggCount+aggIndex];
          }
          else
          {
            // Wrapped vertical layout: the column is aggIndex/boundaryValue and the row is
            // aggIndex%boundaryValue. With aggCount 5 and boundaryValue 2, index 3 is column 1,
            // row 1, so x adds one column width and y adds one row height.
            x=xStarts[xdepth];
            for(int n=0;n<aggIndex/boundaryValue;n++)
            {
                x += aggWidths[xdepth*ceilDiv(aggCount, boundaryValue)+n];
            }
            width = aggWidths[xdepth*ceilDiv(aggCount, boundaryValue)+aggIndex/boundaryValue];

            y = yStarts[ydepth];
            for(int n=0;n<aggIndex%boundaryValue && aggIndex%boundaryValue !=0 ;n++)
            {
                y += aggHeights[ydepth*boundaryValue+n];
            }
            height = aggHeights[ydepth*boundaryValue+aggIndex%boundaryValue];
          }
        }
        else
        {
          if (boundaryValue <= 0 || boundaryValue >= aggCount)
          {
            x=xStarts[xdepth];
            for(int n=0;n<aggIndex;n++)
            {
                x += aggWidths[xdepth*aggCount+n];
            }
            width=aggWidths[xdepth*aggCount+aggIndex];

            y=yStarts[ydepth];
            height = aggHeights[ydepth];
          }
          else
          {
            // Wrapped horizontal layout swaps the two: the column is aggIndex%boundaryValue and
            // the row is aggIndex/boundaryValue. With boundaryValue 2, index 4 of 5 is column 0,
            // row 2.
            x=xStarts[xdepth];
            for(int n=0;n<aggIndex%boundaryValue;n++)
            {
                x += aggWidths[xdepth*boundaryValue+n];
            }
            width = aggWidths[xdepth*boundaryValue+aggIndex%boundaryValue];

            y = yStarts[ydepth];
            for(int n=0;n<aggIndex/boundaryValue;n++)
            {
                y += aggHeights[ydepth*ceilDiv(aggCount, boundaryValue)+n];
            }
            height = aggHeights[ydepth*ceilDiv(aggCount, boundaryValue)+aggIndex/boundaryValue];
          }
        }

        ( (JRObjectTemplate) (Object) aggField).x.set(x); 
        ( (JRObjectTemplate) (Object) aggField).y.set(y); 
        ( (JRObjectTemplate) (Object) aggField).width.set(width);
        ( (JRObjectTemplate) (Object) aggField).height.set(height);
      }
    }
  }
  public int getBoundaryValue() {
     return this.boundaryValue ;
  }
  /**
   * The flags are copied before collectInfo, because sizing and layout branch on them; when the
   * constructor returns, the header and aggregate children already carry their new bounds.
   */
  public APICrossTabController(JetRptCTCrossTab tab) {
    crossTab=tab;

    verticalLayout = tab.verticalLayout.get();
    boundaryValue = tab.boundaryValue.get();
    onTop = tab.rowTotalOnTop.get();
    onLeft = tab.columnTotalOnLeft.get();
    repeatRowHeader = tab.repeatRowHeader.get();
    avoidOrphan = tab.avoidOrphanHeader.get();
    collectInfo();
  }

  /**
   * Rounds a/b up for positive values: ceilDiv(5,2) is 2, plus 1 for the remainder, giving 3. b
   * must not be zero; every caller passes boundaryValue only in branches where it is positive.
   */
  private int ceilDiv( int a, int b)
  {
     int retval = 0;
     retval = a/b;
     if (a%b != 0) 
     {
        retval = retval+1;
     }
     return retval; 
  }

  /**
   * A single pass that grows each Vector to one past the largest depth or index seen and stores
   * the description in that slot. A later child with the same depth or index replaces the earlier
   * one.
   */
  private void collectInfo() {
    columnInfo=new Vector();rowInfo=new Vector();summaryInfo=new Vector();aggInfos=new Vector();

    Vector children=((JetRptDataContainer)crossTab).getChildren();
//headers
    for (int i=0;i<children.size();i++) {
      Object o=children.elementAt(i);
      if (o instanceof JetRptCTHdDBField) {
        JetRptCTHdDBField dbField=(JetRptCTHdDBField)o;
        boolean xHeader=dbField.isXheader.get();
        // The header description takes its name from the child's ColumnName property, read as a
        // JetString, together with the child's sort order and background colour.
        CTHdFldInfo info=new CTHdFldInfo(((JetString)((JetObject)dbField).nameToProperty("ColumnName")).toUnitString(),xHeader); 
        info.sortOrder=dbField.sortOrder.get();
        info.bgColor=dbField.bgColor.get();

        int depthIdx=dbField.depth.get();
        if (xHeader) {
          if (depthIdx>=xHeaderLevels) {
            xHeaderLevels=depthIdx+1;
            columnInfo.setSize(xHeaderLevels);
          }
          columnInfo.setElementAt(info,depthIdx);
        }
        else {
          if (depthIdx>=yHeaderLevels) {
            yHeaderLevels=depthIdx+1;
            rowInfo.setSize(yHeaderLevels);
          }
          rowInfo.setElementAt(info,depthIdx);
        }
      }
//summaries
      else if (o instanceof JetRptCTAggInfo) {
        JetRptCTAggInfo info=(JetRptCTAggInfo)o;
        // The summary description pairs the aggregated field's unit string with its aggregate
        // function; the raw JetRptCTAggInfo is kept at the same index in aggInfos.
        CTSumFldInfo info1=new CTSumFldInfo(((JetProperty)info.field).toUnitString(),info.aggFunc.get());
        int aggIdx=info.index.get();
        if (aggIdx>=aggCount) {
          aggCount=aggIdx+1;
          summaryInfo.setSize(aggCount);
          aggInfos.setSize(aggCount);
        }
        summaryInfo.setElementAt(info1,aggIdx);
        aggInfos.setElementAt(info,aggIdx);
      }

    }
    // For example, aggCount 5 with boundaryValue 2 gives 3 slots, while boundaryValue 0 gives 5.
    if(boundaryValue>0)
    {
	 aggSlots = ceilDiv(aggCount, boundaryValue);
    }
    else
    {
	aggSlots = aggCount;
    }
    // Sizing must come first, because computeLayout only reads the arrays that computeSizes fills.
    computeSizes();
    computeLayout();
    return ;
  }
  public void setOnTop(boolean onTop) {
    // Stores the flag only; no layout pass runs.
    this.onTop = onTop ;
  }
  public void setOnLeft(boolean onLeft) {
    this.onLeft = onLeft ;
  }
  public boolean getOnLeft() {
    return this.onLeft ;
  }
  public boolean getOnTop() {
    return this.onTop ;
  }
  public void setRepeatRowHeader(boolean repeatRowHeader) {
    this.repeatRowHeader = repeatRowHeader ;
  }
  /**
   * Returns the controller's own Vector, so changes made by a caller are seen here too.
   */
  public Vector getRowInfo() {
    return this.rowInfo ;
  }
  public Vector getSummaryInfo() {
    return this.summaryInfo ;
  }
  public boolean getRepeatRowHeader() {
    return this.repeatRowHeader ;
  }
  public void setVerticalLayout(boolean verticalLayout) {
    this.verticalLayout = verticalLayout ;
  }
  public boolean getVerticalLayout() {
    return this.verticalLayout ;
  }
  public Vector getColumnInfo() {
    return this.columnInfo ;
  }

  // reads the current header and summary cell sizes from the children
  private void computeSizes() {
     Vector children=((JetRptDataContainer)crossTab).getChildren();
    // At least one slot each, so a depth-0 total label still fits when its axis has no header
    // levels.
    yHeaderWidths=new int[yHeaderLevels>0?yHeaderLevels:1];
    xHeaderHeights=new int[xHeaderLevels>0?xHeaderLevels:1];
    // Shapes of the aggregate arrays: unwrapped vertical has one width per x depth and aggCount
    // heights per y depth; wrapped vertical has ceilDiv widths per x depth and boundaryValue
    // heights per y depth. The horizontal cases mirror these with widths and heights swapped.
    if (verticalLayout) {
      if (boundaryValue <=0 || boundaryValue >= aggCount)
      {
         aggWidths=new int[xHeaderLevels+1];
         aggHeights=new int[(aggCount)*(yHeaderLevels+1)];
      }
      else
      {
         aggWidths=new int[(xHeaderLevels+1)*(ceilDiv(aggCount,boundaryValue ))];
         aggHeights=new int[(boundaryValue)*(yHeaderLevels+1)];
      }
    }
    else {
      if (boundaryValue <=0 || boundaryValue >= aggCount)
      {
        aggWidths=new int[(aggCount)*(xHeaderLevels+1)];
        aggHeights=new int[yHeaderLevels+1];
      }
      else
      {
         aggWidths=new int[(xHeaderLevels+1)*(boundaryValue)];
         aggHeights=new int[(yHeaderLevels+1)*(ceilDiv(aggCount,boundaryValue))];
      }
    }
    for (int i=0;i<children.size();i++) {
      Object o=children.elementAt(i);
      if (o instanceof JetRptCTHdDBField) {
        JetRptCTHdDBField dbField=(JetRptCTHdDBField)o; 
        int depthIdx=dbField.depth.get();
        // A DB header gives its level's height or width directly; if a depth-0 text label comes
        // later in the child list, its value replaces this one.
        if (dbField.isXheader.get()) 
        {
          xHeaderHeights[depthIdx]=((JRObjectTemplate)dbField).height.get();
        } 
        else
        {
          yHeaderWidths[depthIdx]=((JRObjectTemplate)dbField).width.get();
        }
      }
      else if (o instanceof JetRptCTHdTextField) { 
        JetRptCTHdTextField textField=(JetRptCTHdTextField)o; 
        int depthIdx=textField.depth.get();

        // Only depth-0 labels are measured, because deeper labels are stretched across several
        // levels by the layout and so do not show a single level's size.
        if (depthIdx==0) {
          if (textField.isXheader.get()) {
            xHeaderHeights[depthIdx]=((JRObjectTemplate)textField).height.get();
          } 
          else {
            yHeaderWidths[depthIdx]=((JRObjectTemplate)textField).width.get();
          }
        }
      }
      else if (o instanceof JetRptCTAggField) {
        JetRptCTAggField aggField=(JetRptCTAggField)o; 
        int aggIndex=aggField.index.get();
        int xdepth=aggField.xdepth.get();
        int ydepth=aggField.ydepth.get();
        		
        // Block sizes are sampled from one edge of the grid: heights only from xdepth-0 cells and
        // widths only from ydepth-0 cells, so each sampled size applies to a whole row or column
        // of blocks.
        if(verticalLayout)
        {
          if (boundaryValue <=0 || boundaryValue >= aggCount)
          {
              if (xdepth==0) 
              {
                 aggHeights[ydepth*aggCount+aggIndex]=((JRObjectTemplate)(Object)aggField).height.get(); 
              }
              // In unwrapped vertical layout the stacked cells share one width, which is taken
              // from aggregate 0.
              if (ydepth==0 && aggIndex==0) 
              {
                 aggWidths[xdepth]=((JRObjectTemplate)(Object)aggField).width.get();
              }
          }
          else
          {
             if (xdepth==0) 
              {
                 // In wrapped layouts the row part of the index picks the height slot and the
                 // column part picks the width slot, matching the arithmetic used in
                 // computeLayout.
                 aggHeights[ydepth*boundaryValue+aggIndex%boundaryValue]=((JRObjectTemplate)(Object)aggField).height.get(); 
              }
              if (ydepth==0) 
              {
                 aggWidths[xdepth*ceilDiv(aggCount,boundaryValue)+aggIndex/boundaryValue]=((JRObjectTemplate)(Object)aggField).width.get();
              }
          }
        }
        else
        {
          if (boundaryValue <=0 || boundaryValue >= aggCount)
          {
              if (ydepth==0) 
              {
                 aggWidths[(aggCount)*xdepth+aggIndex]=((JRObjectTemplate)(Object)aggField).width.get();
              }
              // In unwrapped horizontal layout the side-by-side cells share one height, which is
              // taken from aggregate 0.
              if (xdepth==0 && aggIndex==0) 
              {
                 aggHeights[ydepth]=((JRObjectTemplate)(Object)aggField).height.get(); 
              }
          }
          else
          { 
             if (ydepth==0) 
              {
                  aggWidths[xdepth*boundaryValue+aggIndex%boundaryValue]=((JRObjectTemplate)(Object)aggField).width.get();
              }
              if (xdepth==0) 
              {
                 aggHeights[ydepth*ceilDiv(aggCount,boundaryValue)+aggIndex/boundaryValue]=((JRObjectTemplate)(Object)aggField).height.get();
              }
          }
        }
      }
    }
    return ;
  }
}
