package jet.web.dhtml;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Vector;
import jet.controls.JetObject;
import jet.datastream.DSColumn;
import jet.datastream.DSContainer;
import jet.datastream.DSGroup;
import jet.datastream.DSPage;
import jet.datastream.DSReference;
import jet.datastream.DSSection;
import jet.datastream.DSShape;
import jet.datastream.DSTable;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.report.JetRptTable;
import jet.report.util.JImageEncoder;

public class ExportReport implements DHTMLConstant
{
   static final String[] ENGLISH =
   {
      "TopLine","LeftLine","BottomLine","RightLine"
   };

   public static final String[] IDTAGS;

   void report(RptRuntimeInfo info, boolean sign) throws IOException
   {
      append.loadPage(info.htmlInfo.chartAxis.page,info);

      DSPage page = info.htmlInfo.chartAxis.page;
      DSTable table = null;
      Vector rects = null;
      Vector sections = new Vector();
      Vector shapes = new Vector();
      Vector lines = new Vector();
      // Both are reset for each page: background starts at 0 so the running maximum works, and
      // beSummary starts at the valid-area height so the running minimum works.
      background = 0;
      beSummary = info.htmlInfo.chartAxis.validArea.height;

      int x = exists(info.htmlInfo.chartAxis.validArea.x, info.htmlInfo.chartAxis.res);
      int y = exists(info.htmlInfo.chartAxis.validArea.y, info.htmlInfo.chartAxis.res);
      int width  = exists(info.htmlInfo.chartAxis.validArea.width, info.htmlInfo.chartAxis.res);
      int height = exists(info.htmlInfo.chartAxis.validArea.height, info.htmlInfo.chartAxis.res);

      info.htmlInfo.scrollable = new StringBuffer();
      StringBuffer buf = new StringBuffer(256);
      // The indent raised here is lowered at 215 when the page div is closed. Lines 217 and 227
      // raise and lower it again for the margin div, so the net change per page is zero.
      indent(buf, info.htmlInfo.chartAxis.indent++);
      {
         if (!info.frameEnabled)
         {
            // With sign set, the page div sits at the origin with visible overflow. Otherwise it
            // is offset by the valid area and clips anything outside it.
            div(buf, IDTAGS[3],"pageStyle",new String[][]
                      {
                         {"position","absolute"},
                         {"left",sign?"0px":new StringBuffer().append(String.valueOf(x)).append("px").toString()},
                         {"top",sign?"0px":new StringBuffer().append(String.valueOf(y)).append("px").toString()},
                         {"width",new StringBuffer().append(String.valueOf(width)).append("px").toString()},
                         {"height",new StringBuffer().append(String.valueOf(height)).append("px").toString()},
                         {"overflow",sign?"visible":"hidden"}
                      },
                   null,null,false);
         }
         else
         {
            div(buf, IDTAGS[3],null,new String[][]
                      {
                         {"position","absolute"},
                         {"left",sign?"0px":new StringBuffer().append(String.valueOf(x)).append("px").toString()},
                         {"top",sign?"0px":new StringBuffer().append(String.valueOf(y)).append("px").toString()},
                         {"width",new StringBuffer().append(String.valueOf(width)).append("px").toString()},
                         {"height",new StringBuffer().append(String.valueOf(height)).append("px").toString()},
                         {"overflow",sign?"visible":"hidden"}
                      },null,null,false);
         }
      }
      info.htmlInfo.chartAxis.pageWriter.print(buf.toString());

      int index;
      // This pass walks the page backwards. When several tables are present, the one assigned last
      // is the one nearest the start of the page, and that table wins. Type 514 pushes background
      // down to the lowest section bottom, and type 517 pulls beSummary up to the highest section
      // top.
      for (int p = page.size(); --p >= 0; )
      {
         JRObjectResult obj = page.getObject(p);
         int type = obj.getObjectType();
         // A reference can point at another reference, so this loop follows the chain until it
         // reaches the object that is actually drawn.
         while (type == 8192)
         {
            obj = ((DSReference) (Object) obj).getRefData();
            type = obj.getObjectType();
         }
         if (!obj.getTemplate().getInvisible(obj))
         {
            if ((type & 0x200) == 512)
            {
               sections.addElement(obj);
               if (type == 514)
               {
                  index = ((DSSection) obj).getY() + ((DSSection) obj).getHeight();
                  if (index > background)
                     background = index;
               }
               else if (type == 517)
               {
                  index = ((DSSection) obj).getY();
                  if (index < beSummary)
                     beSummary = index;
               }
            }
            else if (type == 23)
            {
               shapes.addElement(obj);
            }
            else if (type == 16385)
            {
               table = (DSTable) obj;
            }
         }
      }

      Rectangle tab = null;
      if (table != null)
      {
         JetRptTable tableObj = (JetRptTable) (((JRObjectResult) table).getTemplate());
         tab = get(info,table);
         info.htmlInfo.chartAxis.tab = tab;
         convertPixelToUnit(info, table, 0);

         // The table stays on the stack after this method returns, and the section pass below
         // reads it with peek.
         info.htmlInfo.chartAxis.tables.push(table);
         rects = ((DSContainer) table).getChildren();
      }

      index = 0;
      DSGroup group = null;
      // sections was filled in reverse page order, so walking it backwards passes the sections to
      // fields in page order.
      for (int s = sections.size(); --s >= 0; )
      {
         DSSection section = (DSSection) sections.elementAt(s);

         fields(info, section,-1,0,section.getY());
      }

      if (rects != null)
      {
         createChildren(info, rects, tab, 0);
      }

      for (int sh = 0; sh < shapes.size(); sh++)
         drawRect(info, (DSShape) shapes.elementAt(sh));

      // The table border is written after the column backgrounds and shapes. Later absolutely
      // positioned divs without a z-index paint over earlier ones, so the border stays on top.
      if (tab != null && table != null && ((JRObjectResult) table).getTemplate().getShowBorder(table))
      {
         {
            StringBuffer drawBuf = new StringBuffer(256);
            indent(drawBuf, info.htmlInfo.chartAxis.indent);
            convertUnitToInch(drawBuf,tab,Color.black,null);
            info.htmlInfo.chartAxis.pageWriter.print(drawBuf);
         }
      }

      int sY = 0;
      for (int i = 0; i < page.size(); i++)
      {
         JRObjectResult obj = page.getObject(i);
         int objType = obj.getObjectType();
         while (objType == 8192)
         {
            obj = ((DSReference) (Object) obj).getRefData();
            objType = obj.getObjectType();
         }
         boolean invisible = obj.getTemplate().getInvisible(obj);

         // This runs whether or not the group is invisible, so the grps stack is updated for
         // invisible groups too. sY is the top of the last visible section seen before the group.
         if (objType == 44)
            createImage((DSGroup) (Object) obj,sY,info);

         if (!invisible)
         {
            if ((objType & 0x200) == 512)
            {
               DSSection section = (DSSection) obj;
               sY = section.getY();
               if (info.htmlInfo.chartAxis.tables.size() > 0)
               {
                  DSTable currentTable = (DSTable) info.htmlInfo.chartAxis.tables.peek();
                  info.htmlInfo.chartAxis.tab = elements(info,currentTable);
               }

               // The section gets the current table only when its pixel y lies in [tab.y, tab.y +
               // tab.height). For example, with tab.y 100 and height 50, y 149 is inside and y 150
               // is not.
               if (exists(sY,info.htmlInfo.chartAxis.res) >= info.htmlInfo.chartAxis.tab.y &&
                     exists(sY,info.htmlInfo.chartAxis.res) < info.htmlInfo.chartAxis.tab.y + info.htmlInfo.chartAxis.tab.height)
                  ENGLISH(section, 0, (table == null ? 0 : ((JRVisiableResult) table).getWidth()), sY, i, (DSTable) info.htmlInfo.chartAxis.tables.peek(), info);
               else
                  ENGLISH(section, 0, (table == null ? 0 : ((JRVisiableResult) table).getWidth()), sY, i, null, info);
            }
            else if ((objType & 0x10) == 16)
            {
               lines.addElement(obj);
            }

         }
      }

      for (int l = 0; l < lines.size(); l++)
         adjustString((DSShape) lines.elementAt(l),info);

      if (info.htmlInfo.chartAxis.dataStream.ie() == 1)
         for (int j = 0; j < 3; IDTAGS(info.htmlInfo.chartAxis.validArea, j++, info));

      StringBuffer appendFieldsBuf = new StringBuffer(6);
      indent(appendFieldsBuf, --info.htmlInfo.chartAxis.indent); appendFieldsBuf.append("</div>");

      indent(appendFieldsBuf, info.htmlInfo.chartAxis.indent++);
      // The margin div sits at the page's bottom-right corner. For example, x 10 and width 600
      // give left 610, or 600 when sign is set. Its height is the bottom margin, and its width is
      // 1px only when that margin is non-zero, so a zero margin yields an empty 0x0 div.
      div(appendFieldsBuf, "pagemarg",null,new String[][]
      {
         {"position","absolute"},
         {"left",new StringBuffer().append(String.valueOf(sign?width:x+width)).append("px").toString()},
         {"top",new StringBuffer().append(String.valueOf(sign?height:y+height)).append("px").toString()},
         {"width",new StringBuffer().append(String.valueOf(info.htmlInfo.report.getPage().bottommargin.get()==0?0:1)).append("px").toString()},
         {"height",new StringBuffer().append(String.valueOf(info.htmlInfo.report.getPage().bottommargin.get())).append("px").toString()}
      },null,null,true);

      indent(appendFieldsBuf, --info.htmlInfo.chartAxis.indent);
      info.htmlInfo.chartAxis.pageWriter.print(appendFieldsBuf.toString());
   }

   void convertPixelToUnit(RptRuntimeInfo info,JRVisiableResult table, int b)
   {
      if (table.getAnchor() != null)
      {
         StringBuffer anchorBuffer = new StringBuffer(256);
         indent(anchorBuffer, info.htmlInfo.chartAxis.indent);
         // The anchor div is written only when the table has an anchor. The anchor name is
         // URL-encoded before it is put into the markup.
         div(anchorBuffer, "anchor",null, new String[][]
         {
            {"position","absolute"},
            {"left",new StringBuffer().append(String.valueOf(exists(table.getX(), info.htmlInfo.chartAxis.res))).append("px").toString()},
            {"top",new StringBuffer().append(String.valueOf(exists(bind(table,b), info.htmlInfo.chartAxis.res))).append("px").toString()}
         },null,
         new StringBuffer(256).append("<a name=\"").append(URLEncoder.encode(table.getAnchor())).append("\">&nbsp;</a>").toString());
         info.htmlInfo.chartAxis.pageWriter.print(anchorBuffer.toString());
      }
   }

   void convertUnitToInch(StringBuffer drawBuf,Rectangle tab, Color borderColor, Color backColor)
   {
      // Border code -1 falls into the all-sides case.
      convertUnitToPixel(drawBuf, tab, borderColor, backColor, -1);
   }

   /**
    * The passed rectangle is modified in place when its width or height is negative. For example,
    * x 100 with width -30 becomes x 70 with width 30.
    */
   void convertUnitToPixel(StringBuffer drawBuf, Rectangle tab, Color borderColor, Color backColor, int border)
   {
      if (tab.width < 0)
      {
         tab.x += tab.width;
         tab.width *= -1;
      }

      if (tab.height < 0)
      {
         tab.y += tab.height;
         tab.height *= -1;
      }
      // font-size 0 keeps the empty div from taking on the height of a text line.
      drawBuf.append("<div style=\"position: absolute; margin: 0px; padding: 0px; font-size: 0px;").append(" left: ").append(tab.x).append("px; top: ").append(tab.y).append("px; width: ").append(tab.width).append("px; height: ").append(tab.height).append("px;");
      if (backColor != null)
      {
         drawBuf.append(" background-color: #").append(fillColor(backColor)).append(';');
      }

      if (borderColor != null)
      {
         // 0 top, 1 left, 3 right, 2 bottom, anything else all four sides
         if (border == 0)
         {
            drawBuf.append(" border-top: 1px solid #").append(fillColor(borderColor)).append(';');
         }
         else if (border == 1)
         {
            drawBuf.append(" border-left: 1px solid #").append(fillColor(borderColor)).append(';');
         }
         else if (border == 3)
         {
            drawBuf.append(" border-right: 1px solid #").append(fillColor(borderColor)).append(';');
         }
         else if (border == 2)
         {
            drawBuf.append(" border-bottom: 1px solid #").append(fillColor(borderColor)).append(';');
         }
         else
         {
            drawBuf.append(" border: 1px solid #").append(fillColor(borderColor)).append(';');
         }
      }
      drawBuf.append("\"></div>");
   }

   void createChildren(RptRuntimeInfo info,Vector children, Rectangle tab, int h)
   {
      Rectangle bounding = null;
      Rectangle rect = null;
      Rectangle err = null;
      Rectangle borders = null;
      int dy = tab.y;
      int height = tab.height;

      for (int i = 0; i < children.size(); i++)
      {
         DSColumn wid = (DSColumn) children.elementAt(i);
         Vector vector = wid.getNames();
         for (int vindex = 0; vindex < vector.size(); vindex++)
         {
            // Each name is stored as both key and value, so duplicate names collapse to one entry.
            info.htmlInfo.chartAxis.fields.put(vector.elementAt(vindex), vector.elementAt(vindex));
         }
         int lX = exists(((JRVisiableResult) wid).getX(), info.htmlInfo.chartAxis.res);
         exists(((JRVisiableResult) wid).getWidth(), info.htmlInfo.chartAxis.res);
         // the border width is taken off the column width unless the browser id is 0
         int colWidth;
         if (info.getBrowserName() != 0 && ((JRObjectResult) wid).getTemplate().getShowBorder(wid))
            colWidth = exists(((JRVisiableResult) wid).getWidth() - ((JRObjectResult) wid).getTemplate().getBorderWidth(wid), info.htmlInfo.chartAxis.res);
         else
            colWidth = exists(((JRVisiableResult) wid).getWidth(), info.htmlInfo.chartAxis.res);
         Color bcolor = ((JRObjectResult) wid).getTemplate().getBackground(wid);

         Rectangle background = new Rectangle(lX,dy,colWidth,height);

         if (bcolor != null)
         {
            StringBuffer bgBuffer = new StringBuffer(256);
            indent(bgBuffer, info.htmlInfo.chartAxis.indent);
            convertUnitToInch(bgBuffer, background, null, bcolor);
            info.htmlInfo.chartAxis.pageWriter.print(bgBuffer);
         }

         Rectangle rightBorder = new Rectangle(lX+colWidth-1,dy,1,height);
            if (((JRObjectResult)wid).getTemplate().getShowBorder(wid))
            {
               StringBuffer rtBuffer = new StringBuffer(256);
               indent(rtBuffer,info.htmlInfo.chartAxis.indent);
               // The right border is drawn on the column's background rectangle with border code
               // 3, so it lands on that rectangle's right edge.
               convertUnitToPixel(rtBuffer,background,Color.black,null,3);
               info.htmlInfo.chartAxis.pageWriter.print(rtBuffer);
            }
      }
   }

   /**
    * Any flag other than 1 opens a group: its anchor becomes the current path and is pushed. Flag
    * 1 closes a group and restores the previously pushed anchor. A close on an empty stack leaves
    * path unchanged.
    */
   void createImage(DSGroup grp,int y, RptRuntimeInfo info)
   {
      if (grp.getFlag() != 1)
      {
         String id = info.htmlInfo.chartAxis.path = grp.getAnchor();
         info.htmlInfo.chartAxis.grps.push(id);

         if (grp.getFlag() == -1)
         {
            StringBuffer buffer = new StringBuffer(128);
            indent(buffer, info.htmlInfo.chartAxis.indent);
            if (!info.htmlInfo.chartAxis.isUpdate)
            {
               buffer.append("<div id=\"").append("anchor").append("\" style=\"position:absolute; left:0px; top:").append(exists(y,info.htmlInfo.chartAxis.res)).append("px;\"><a name=\"").append(URLEncoder.encode(id)).append("\">&nbsp;</a></div>");
            }
            // In update mode the buffer holds only the indentation, so no anchor div is written.
            info.htmlInfo.chartAxis.pageWriter.write(addSortColumn.getChars(buffer));
         }
      }
      else if(!info.htmlInfo.chartAxis.grps.empty())
      {
         info.htmlInfo.chartAxis.path = (String) info.htmlInfo.chartAxis.grps.pop();
      }
   }

   // true when both "groupBy" and "groupValue" occur past the first character of the id
   private boolean dataStream(String id)
   {
      return (id.indexOf("groupBy") > 0) && (id.indexOf("groupValue") > 0);
   }

   public void update(PrintWriter writer, RptRuntimeInfo info) throws IOException
   {
      // The report is written before the misc output, and both go inside the wsbody div.
      writer.print(new StringBuffer().append("<div id=\"").append("wsbody").append("\">").toString());
      publishReport(writer, info);
      publishMisc(writer, info);
      writer.print("</div>");
   }

   void delete(StringBuffer buffer, RptRuntimeInfo info)
   {
      {
         buffer.append("</div>");
      }
   }

   public String getClazz(RptRuntimeInfo info, JRObjectResult obj)
   {
      JetObject template = (JetObject) obj.getTemplate();
      // The search map is consulted first and the entry map only as a fallback. The result is null
      // when the template is in neither.
      String id = (String) info.getSearchMap().get(template);
      if (id == null)
         id = (String) info.getEntryMap().get(template);
      return id;
   }

   /**
    * Returns 1 when there is no image. Otherwise it returns the encoder's flags, where bit 0x1
    * means GIF and 0x2 means JPEG.
    */
   int deleteCharAt(String fileName, Image image, RptRuntimeInfo info) throws IOException
   {
      int res = 1;
      if (image != null)
      {
         try
         {
            // Blocks until the image is fully loaded so the encoder sees complete pixels. Load
            // failures and interruptions are ignored.
            MediaTracker mt = new MediaTracker(new Canvas());
            mt.addImage(image, 0);
            mt.waitForID(0);
         }
         catch (Exception e)
         {}
         File file = new File(info.caption,fileName);
         if (file.exists())
            file.delete();
         // Any existing file of the same name under info.caption was removed first, so the output
         // always starts from an empty file.
         DataOutputStream daos = new DataOutputStream(new FileOutputStream(file));
         try
         {
            res = new JImageEncoder().encode(image,daos);
            daos.close();
         }
         catch (IOException ioe)
         {
            // The stream is closed before the exception is rethrown. The partly written file is
            // left in place.
            daos.close();
            throw ioe;
         }

         {
            if ((res & 0x1) == 1 || (res & 0x2) == 2)
            {
               // GIF takes precedence when both bits are set. When neither bit is set, the file
               // keeps its bare name with no extension.
               String imageName = new StringBuffer().append(fileName).append((res & 0x1) == 1 ? ".gif" : ".jpg").toString();
               File imageFile = new File(info.caption, imageName);
               if (imageFile.exists()) imageFile.delete();
               file.renameTo(imageFile);
            }
         }
      }
      return res;
   }

   int beSummary;
   DHtmlTool addSortColumn;
   int background;//background end
   LoadResult append = new LoadResult();
   Vector adjustString = new Vector();

}
