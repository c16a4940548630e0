/*
 * Finds the next cell in the paged report output whose shown text, or whose value in a chosen
 * database field, matches the settings kept in the runtime's SearchInfo. find starts at the
 * current page and moves through the pages in the order set by SearchInfo.reading (descending when
 * set), wrapping around the report. For each page, searchPage descends through sections,
 * subreports and containers via searchObject, searchSection, searchResult, searchSubReport and
 * searchContainer, and each cell is finally tested by matches. sort lays out each container's
 * children as a row/column grid from their coordinates, so cells are visited in on-screen order.
 * The hit is recorded as a list of indexes in pathStack, with one FindInfo per nesting level kept
 * in undoStack; positionStack holds the first hit for the current criteria, and reaching it again
 * makes find return false.
 */
package jet.web.dhtml;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.connect.DbBuffer;
import jet.connect.DbColDesc;
import jet.connect.DbValue;
import jet.datastream.CommEnumeration;
import jet.datastream.Communicator;
import jet.datastream.DSContainer;
import jet.datastream.DSDBField;
import jet.datastream.DSPage;
import jet.datastream.DSReference;
import jet.datastream.DSSection;
import jet.datastream.DSSubReport;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.rptengine.JCommunicator;
import jet.udos.JHyperLinkRslt;

import util.IntStack;

/**
 * Layout of pathStack shared by all search methods: slot 0 (read with peek(0)) is the page number,
 * then two slots per nesting level, the odd one a section index and the even one a child index in
 * that section. For example, a hit at child 4 of section 2 on page 7 is [7, 2, 4]; the same hit in
 * section 0 of a subreport that is child 1 of that section is [7, 2, 1, 0, 4], and a container
 * holds -1 in its odd slot, as in [7, 2, 3, -1, 5].
 */
public class Find {
    /**
     * Copy of pathStack taken on entry to find and restored before each false return. It is
     * instance state, so it is shared by every call on this object.
     */
    IntStack savedStack = new IntStack();

    /**
     * Tells whether the criteria differ from those remembered in lastText and lastIndex, storing
     * the new ones as it goes. find moves positionStack to the current hit only when this returns
     * true, so detecting a full cycle starts over after the term changes. In text mode (forward
     * set) only the text is compared; otherwise the field index matchStart and the current row's
     * cell value are compared.
     */
    boolean updateValue(RptRuntimeInfo runtimeinfo) {
        boolean flag = false;
        String s = null;
        SearchInfo searchinfo = runtimeinfo.getSearchInfo();
        if (searchinfo.forward) {
            // Text mode has no field index; resetting lastIndex means a later field-mode call sees
            // it differ from matchStart and records a change.
            searchinfo.lastIndex = -1;
            if (searchinfo.lastText == null)
            {
                // Nothing remembered yet, so the first term always counts as a change.
                flag = true;
                searchinfo.lastText = searchinfo.searchText;
            } else
            if (searchinfo.caseSensitive)
            {
                // Equality follows caseSensitive; with it off, going from "abc" to "ABC" is not a
                // change.
                if (!searchinfo.lastText.equals(searchinfo.searchText))
                {
                    flag = true;
                    searchinfo.lastText = searchinfo.searchText;
                }
            } else
            if (!searchinfo.lastText.equalsIgnoreCase(searchinfo.searchText))
            {
                flag = true;
                searchinfo.lastText = searchinfo.searchText;
            }
        } else
        {
            // With no current row (currentIndex -1), s stays null and only the field index and
            // null-ness decide.
            if (searchinfo.currentIndex != -1)
                try
                {
                    // Row-major cell index. For example, with filterPageSize 5, matchEnd 2 and
                    // currentIndex 1, this reads cell 1 + 2*5 = 11.
                    s = searchinfo.readCell(searchinfo.currentIndex + searchinfo.matchEnd * runtimeinfo.filterPageSize);
                }
                catch (SQLException sqlexception)
                {
                    // A failed read reports no change and leaves lastText and lastIndex as they
                    // were, since nothing has been written yet.
                    return false;
                }
            // A different field always counts as a change, whatever the value is.
            if (searchinfo.lastIndex != searchinfo.matchStart)
            {
                searchinfo.lastIndex = searchinfo.matchStart;
                searchinfo.lastText = s;
                flag = true;
            } else
            if (searchinfo.lastText == null && s == null)
            {
                // Same field and both values null: unchanged.
                flag = false;
            } else
            if (searchinfo.lastText == null)
            {
                flag = true;
                searchinfo.lastText = s;
            } else
            if (!searchinfo.lastText.equals(s))
            {
                flag = true;
                searchinfo.lastText = s;
            }
        }
        return flag;
    }

    /**
     * Picks from vector the children the search can stop at or descend into, wraps each as a Cell
     * whose position is shifted by j1 and k1, and appends it to vector1. For each distinct row key
     * and column key, hashtable and hashtable1 get the first cell that produced that key; sort
     * later swaps these values for row and column numbers. A null vector adds nothing.
     */
    void collectCells(Vector vector, Hashtable hashtable, Hashtable hashtable1, String s, Vector vector1, int j1, int k1, JRVisiableResult jrvisiableresult) {
        String s3 = "";
        if (vector != null)
        {
            for (int l1 = 0; l1 < vector.size(); l1++)
            {
                Cell cell = null;
                JRVisiableResult jrvisiableresult1 = (JRVisiableResult)vector.get(l1);
                int i1 = ((JRObjectResult)jrvisiableresult1).getObjectType();
                // Accepted kinds: types with bit 0x100, hyperlink results, and the type patterns
                // that searchResult handles as subreports (0x21, 0x25) or containers (34, 36). Any
                // other child is ignored and gets no keys.
                if ((i1 & 0x100) == 256 || ((Object) jrvisiableresult1 instanceof JHyperLinkRslt) || (i1 & 0x21) == 33 || (i1 & 0x25) == 37 || i1 == 36 || i1 == 34)
                {
                    int i = jrvisiableresult1.getX() + j1;
                    int j = jrvisiableresult1.getY() + k1;
                    int k = jrvisiableresult1.getWidth();
                    int l = jrvisiableresult1.getHeight();
                    // When a field name is given, the only cells kept are type-258 DSDBField cells
                    // of that column, the cutoff result, and cells of exactly type 33 or 37;
                    // hyperlinks and containers drop out. With no field name, every accepted child
                    // is kept.
                    if (s != null)
                    {
                        if (i1 == 258)
                        {
                            try
                            {
                                s3 = ((DSDBField)jrvisiableresult1).getTemplate().getColumnName((DSDBField)jrvisiableresult1);
                            }
                            catch (Exception exception) { }
                            // The cutoff result is always kept so that sort can still cut the grid
                            // at it, even when it is in another column.
                            if (s3.equalsIgnoreCase(s) || jrvisiableresult != null && jrvisiableresult == jrvisiableresult1)
                                cell = new Cell(i, j, k, l, jrvisiableresult1);
                        } else
                        if (i1 == 33)
                            cell = new Cell(i, j, k, l, jrvisiableresult1);
                        else
                        if (i1 == 37)
                            cell = new Cell(i, j, k, l, jrvisiableresult1);
                    } else
                    {
                        cell = new Cell(i, j, k, l, jrvisiableresult1);
                    }
                    if (cell != null)
                        vector1.add(cell);
                    // The keys join position and extent with '*'. A cell at y=40 with height 20
                    // gets row key "40*20"; at x=100 with width 60 it gets column key "100*60".
                    String s1 = new StringBuffer(String.valueOf(j)).append('*').append(String.valueOf(l)).toString();
                    String s2 = new StringBuffer(String.valueOf(i)).append('*').append(String.valueOf(k)).toString();
                    if (cell != null)
                    {
                        // Only the first cell per key is stored, so cells with the same top and
                        // height share one row entry; later duplicates still stay in vector1 and
                        // are placed in the grid.
                        if (hashtable.get(s1) == null)
                            hashtable.put(s1, cell);
                        if (hashtable1.get(s2) == null)
                            hashtable1.put(s2, cell);
                    }
                }
            }

        }
    }

    /**
     * Finds the result among the container's children by identity. Returns -1 when it is absent or
     * when the children list is null.
     */
    int indexOf(DSContainer dscontainer, JRVisiableResult jrvisiableresult) {
        Vector vector = dscontainer.getChildren();
        int i = -1;
        if (vector != null)
        {
            for (int j = 0; j < vector.size(); j++)
                if (jrvisiableresult == (JRVisiableResult)vector.get(j))
                    return j;

        }
        return i;
    }

    /**
     * Unfiltered variant, used in text mode: every accepted child takes part.
     */
    JRVisiableResult[][] sort(DSContainer dscontainer, JRVisiableResult jrvisiableresult, boolean flag) {
        return sort(null, dscontainer, jrvisiableresult, flag);
    }

    // Arranges the container's cells into a row/column grid and cuts it off at the given result.
    JRVisiableResult[][] sort(String s, DSContainer dscontainer, JRVisiableResult jrvisiableresult, boolean flag) {
        // hashtable maps row keys "y*height" and hashtable1 maps column keys "x*width", first to a
        // representative Cell and then to a row or column number; vector collects every kept Cell.
        Hashtable hashtable = new Hashtable();
        Hashtable hashtable1 = new Hashtable();
        Vector vector = new Vector();
        int row = 0;
        // Column tolerance: a cell whose left edge is less than l/2 = 32 units right of a column's
        // first cell may join that column.
        int l = 64;
        Vector vector1 = dscontainer.getChildren();
        // No children gives null, which callers treat as nothing to search.
        if (vector1.isEmpty())
            return null;
        collectCells(vector1, hashtable, hashtable1, s, vector, 0, 0, jrvisiableresult);
        // One slot per distinct row key; the loop below fills exactly that many.
        Cell acell[] = new Cell[hashtable.size()];
        int i = 0;
        Enumeration enumeration = hashtable.elements();
        // insertion sort by top edge, then by height
        do
        {
            if (!enumeration.hasMoreElements())
                break;
            Cell cell = (Cell)enumeration.nextElement();
            int i1;
            // Moves past cells with a smaller top, and past cells with the same top whose height
            // is at least this one's, so ties end up tallest first. Example: (top, height) pairs
            // arriving as (10,5), (0,20), (10,8) are sorted as (0,20), (10,8), (10,5).
            for (i1 = 0; i1 < i && (cell.y >= acell[i1].y && (cell.y != acell[i1].y || cell.height <= acell[i1].height)); i1++);
            System.arraycopy(acell, i1, acell, i1 + 1, i - i1);
            acell[i1] = cell;
            i++;
        } while (true);
        // Empty only when every child was filtered out.
        if (acell.length == 0)
            return null;
        // The row threshold is the middle of the row's first cell. A cell whose top is above it
        // joins the row; otherwise the cell starts the next row and becomes the new reference.
        // Example: (0,20) sets the threshold to 10, (8,10) joins row 0, and (30,20) starts row 1
        // with threshold 40.
        int j = acell[0].y + acell[0].height / 2;
        // The Cell under each row key is replaced by its row number. The keys stay the same, so
        // any kept cell's y*height key now gives its row.
        hashtable.put(new StringBuffer(String.valueOf(acell[0].y)).append('*').append(String.valueOf(acell[0].height)).toString(), new Integer(row));
        for (int i2 = 1; i2 < i; i2++)
            if (acell[i2].y < j)
            {
                hashtable.put(new StringBuffer(String.valueOf(acell[i2].y)).append('*').append(String.valueOf(acell[i2].height)).toString(), new Integer(row));
            } else
            {
                hashtable.put(new StringBuffer(String.valueOf(acell[i2].y)).append('*').append(String.valueOf(acell[i2].height)).toString(), new Integer(++row));
                j = acell[i2].y + acell[i2].height / 2;
            }

        // The column pass mirrors the row pass, using x*width keys and left edges.
        Cell acell1[] = new Cell[hashtable1.size()];
        int i3 = 0;
        int k = 0;
        Enumeration enumeration1 = hashtable1.elements();
        // insertion sort by left edge, then by width
        do
        {
            if (!enumeration1.hasMoreElements())
                break;
            Cell cell1 = (Cell)enumeration1.nextElement();
            int j1;
            // Same insertion scheme on the left edge, widest first among equal left edges.
            for (j1 = 0; j1 < i3 && (cell1.x >= acell1[j1].x && (cell1.x != acell1[j1].x || cell1.width <= acell1[j1].width)); j1++);
            System.arraycopy(acell1, j1, acell1, j1 + 1, i3 - j1);
            acell1[j1] = cell1;
            i3++;
        } while (true);
        if (acell1.length == 0)
            return null;
        int k2 = 0;
        // Unlike rows, the column threshold uses the fixed tolerance instead of the cell's width:
        // the first left edge plus 32.
        k = acell1[0].x + l / 2;
        hashtable1.put(new StringBuffer(String.valueOf(acell1[0].x)).append('*').append(String.valueOf(acell1[0].width)).toString(), new Integer(k2));
        // A cell joins the current column only if it starts before the threshold and its row
        // differs from the previous cell in this order; two neighbours on the same row always get
        // separate columns. Example: x=10 row 0, x=20 row 1, x=60 row 1 gives columns 0, 0 and 1,
        // the last because 60 is past 42. The row lookups always find a value, because every kept
        // cell's row key is in hashtable.
        for (int j2 = 1; j2 < i3; j2++)
            if (acell1[j2].x < k && ((Integer)hashtable.get(new StringBuffer(String.valueOf(acell1[j2].y)).append('*').append(String.valueOf(acell1[j2].height)).toString())).intValue() != ((Integer)hashtable.get(new StringBuffer(String.valueOf(acell1[j2 - 1].y)).append('*').append(String.valueOf(acell1[j2 - 1].height)).toString())).intValue())
            {
                hashtable1.put(new StringBuffer(String.valueOf(acell1[j2].x)).append('*').append(String.valueOf(acell1[j2].width)).toString(), new Integer(k2));
            } else
            {
                hashtable1.put(new StringBuffer(String.valueOf(acell1[j2].x)).append('*').append(String.valueOf(acell1[j2].width)).toString(), new Integer(++k2));
                k = acell1[j2].x + l / 2;
            }

        // The grid is count × count of kept cells. That is enough because there are at most that
        // many rows and at most that many columns; unused slots stay null and the scans skip them.
        int k1 = vector.size();
        JRVisiableResult ajrvisiableresult[][] = new JRVisiableResult[k1][k1];
        for (int k3 = 0; k3 < k1; k3++)
        {
            Cell cell2 = (Cell)vector.elementAt(k3);
            JRVisiableResult jrvisiableresult1 = cell2.visibleResult;
            int l2 = ((Integer)hashtable.get(new StringBuffer(String.valueOf(cell2.y)).append('*').append(String.valueOf(cell2.height)).toString())).intValue();
            int l1 = ((Integer)hashtable1.get(new StringBuffer(String.valueOf(cell2.x)).append('*').append(String.valueOf(cell2.width)).toString())).intValue();
            // Cells with the same row and column number overwrite each other, and the last one in
            // vector order wins.
            ajrvisiableresult[l2][l1] = jrvisiableresult1;
        }

        // With a cutoff, only the part of the grid on the search side of it is kept, the cutoff
        // included. If the cutoff is not in the grid, the whole grid is copied.
        if (jrvisiableresult != null)
        {
            JRVisiableResult ajrvisiableresult1[][] = new JRVisiableResult[k1][k1];
            // flag is the caller's reading setting: keep row-major slots from the start through
            // the cutoff, which the descending scans then visit from the cutoff backwards.
            // Example: grid [[A,B],[C,D]] cut at C keeps A, B and C.
            if (flag)
            {
label2:
                for (int i4 = 0; i4 < ajrvisiableresult.length; i4++)
                {
                    for (int i5 = 0; i5 < ajrvisiableresult[i4].length; i5++)
                    {
                        if (ajrvisiableresult[i4][i5] != jrvisiableresult)
                        {
                            ajrvisiableresult1[i4][i5] = ajrvisiableresult[i4][i5];
                            continue;
                        }
                        ajrvisiableresult1[i4][i5] = ajrvisiableresult[i4][i5];
                        break label2;
                    }

                }

            } else
            {
// Otherwise keep the slots from the cutoff to the end, working back from the last slot. Cutting
// [[A,B],[C,D]] at C keeps C and D for the ascending scans.
label3:
                for (int j4 = ajrvisiableresult.length; --j4 >= 0;)
                {
                    for (int j5 = ajrvisiableresult[j4].length; --j5 >= 0;)
                        if (ajrvisiableresult[j4][j5] == jrvisiableresult)
                        {
                            ajrvisiableresult1[j4][j5] = ajrvisiableresult[j4][j5];
                            break label3;
                        } else
                        {
                            ajrvisiableresult1[j4][j5] = ajrvisiableresult[j4][j5];
                        }

                }

            }
            ajrvisiableresult = ajrvisiableresult1;
        }
        return ajrvisiableresult;
    }

    /**
     * Returns page i, numbered from 1 as the enumeration count shows. The page comes from the
     * communicator, or failing that from walking a CommEnumeration; the result is null if neither
     * gives it.
     */
    DSPage getPage(RptRuntimeInfo runtimeinfo, int i) {
        Communicator communicator = runtimeinfo.getCommunicator();
        DSPage dspage = null;
        // With a limited page cache, the communicator is not asked when the FindInfo on top of
        // undoStack already refers to page i; dspage then stays null and the enumeration below is
        // used.
        if (runtimeinfo.limitedPageCache)
        {
            SearchInfo searchinfo = runtimeinfo.getSearchInfo();
            boolean flag = false;
            for (int j = 0; j < searchinfo.undoStack.size(); j++)
            {
                FindInfo findinfo = (FindInfo)searchinfo.undoStack.peek();
                if (findinfo.page.getPageNum() == i)
                {
                    flag = true;
                    break;
                }
            }

            if (!flag)
                dspage = communicator.getPage(i);
        } else
        {
            dspage = communicator.getPage(i);
        }
        if (dspage == null)
        {
            CommEnumeration commenumeration = new CommEnumeration(communicator);
            // The enumeration only runs for numbers within the physical page count; a larger
            // number gives null.
            if (i <= communicator.getPhysicalTotalPageNum())
            {
                int k = 1;
                while (commenumeration.hasMoreElements()) 
                {
                    dspage = (DSPage)commenumeration.nextElement();
                    if (k == i)
                    {
                        // Stamps the enumerated page with the requested number, because the search
                        // and the path compare numbers from getPageNum.
                        dspage.setPageNumber(i);
                        break;
                    }
                    k++;
                }
            }
        }
        return dspage;
    }

    /**
     * Returns the child at index i, or null when i is negative or past the end, or when the list
     * is null. Resume code passes recorded path indexes here, including the -1 slot.
     */
    JRVisiableResult childAt(DSContainer dscontainer, int i) {
        Vector vector = dscontainer.getChildren();
        JRVisiableResult jrvisiableresult = null;
        if (vector != null)
        {
            for (int j = 0; j < vector.size(); j++)
                if (j == i)
                    return (JRVisiableResult)vector.get(j);

        }
        return jrvisiableresult;
    }

    /**
     * Runs one find step and returns true when a hit is recorded in pathStack. The current page is
     * searched first, resuming after the earlier hit when the path belongs to this page. If that
     * fails, the other pages are tried in the order set by reading, wrapping around the report. A
     * false result always leaves pathStack as it was on entry.
     */
    public boolean find(RptRuntimeInfo runtimeinfo) {
        int j = runtimeinfo.getPageNumber();
        DSPage dspage = getPage(runtimeinfo, j);
        SearchInfo searchinfo = runtimeinfo.getSearchInfo();
        // flag is true when an earlier path exists on the page shown, in which case the search
        // resumes right after that hit instead of starting fresh.
        if (searchinfo.pathStack.peek(0) != j)
            searchinfo.pathStack.clear();
        boolean flag = !searchinfo.pathStack.isEmpty();
        // Snapshot of the current path, restored before every false return so that a failed find
        // keeps the previous hit.
        savedStack.copy(searchinfo.pathStack);
        // searchPage builds the FindInfo levels again on each call.
        searchinfo.undoStack.clear();
        if (searchPage(runtimeinfo, dspage, flag))
        {
            // Fresh hit on this page: it becomes the first hit for the current criteria, and the
            // term or field is stored so that updateValue sees no change next time.
            if (!flag)
            {
                searchinfo.found = searchinfo.reading;
                if (searchinfo.forward)
                {
                    searchinfo.lastText = searchinfo.searchText;
                } else
                {
                    // Field mode remembers the field index and the value being looked for; with no
                    // current row the value is null.
                    searchinfo.lastIndex = searchinfo.matchStart;
                    if (searchinfo.currentIndex != -1)
                        try
                        {
                            searchinfo.lastText = searchinfo.readCell(searchinfo.currentIndex + searchinfo.matchEnd * runtimeinfo.filterPageSize);
                        }
                        catch (SQLException sqlexception)
                        {
                            // The row read failed: report no hit and keep the old path.
                            searchinfo.pathStack.copy(savedStack);
                            return false;
                        }
                    else
                        searchinfo.lastText = null;
                }
                // positionStack marks where the cycle for this term starts.
                searchinfo.positionStack.copy(searchinfo.pathStack);
            } else
            if (searchinfo.positionStack.equals(searchinfo.pathStack))
            {
                // The resumed search reached the first hit again, so every match for this term has
                // been visited and the answer is false.
                searchinfo.pathStack.copy(savedStack);
                return false;
            } else
            if (updateValue(runtimeinfo))
                searchinfo.positionStack.copy(searchinfo.pathStack);
            // A resumed hit keeps the cycle start, unless updateValue saw new criteria; in that
            // case the cycle starts again here.
            return true;
        }
        // k is the page of the cycle's first hit, which bounds the wrap-around when resuming.
        int k = searchinfo.positionStack.peek(0);
        if (searchinfo.reading)
        {
            if (!flag)
            {
                // Fresh descending search: pages j down to 1, then from the last page down to j+1,
                // so every page is tried once.
                for (int i = j; i >= 1; i--)
                {
                    DSPage dspage1 = getPage(runtimeinfo, i);
                    if (searchPage(runtimeinfo, dspage1, false))
                    {
                        if (searchinfo.forward)
                        {
                            searchinfo.lastText = searchinfo.searchText;
                        } else
                        {
                            searchinfo.lastIndex = searchinfo.matchStart;
                            if (searchinfo.currentIndex != -1)
                                try
                                {
                                    searchinfo.lastText = searchinfo.readCell(searchinfo.currentIndex + searchinfo.matchEnd * runtimeinfo.filterPageSize);
                                }
                                catch (SQLException sqlexception1)
                                {
                                    searchinfo.pathStack.copy(savedStack);
                                    return false;
                                }
                            else
                                searchinfo.lastText = null;
                        }
                        searchinfo.positionStack.copy(searchinfo.pathStack);
                        return true;
                    }
                }

                // Wrap around to the end of the report.
                for (int l = runtimeinfo.getTotalPages(); l >= j + 1; l--)
                {
                    DSPage dspage2 = getPage(runtimeinfo, l);
                    if (searchPage(runtimeinfo, dspage2, false))
                    {
                        if (searchinfo.forward)
                        {
                            searchinfo.lastText = searchinfo.searchText;
                        } else
                        {
                            searchinfo.lastIndex = searchinfo.matchStart;
                            if (searchinfo.currentIndex != -1)
                                try
                                {
                                    searchinfo.lastText = searchinfo.readCell(searchinfo.currentIndex + searchinfo.matchEnd * runtimeinfo.filterPageSize);
                                }
                                catch (SQLException sqlexception2)
                                {
                                    searchinfo.pathStack.copy(savedStack);
                                    return false;
                                }
                            else
                                searchinfo.lastText = null;
                        }
                        searchinfo.positionStack.copy(searchinfo.pathStack);
                        return true;
                    }
                }

            } else
            {
                // Resuming with the cycle start on an earlier page: search backwards only as far
                // as page k.
                if (k < j)
                {
                    int i1 = j;
                    do
                    {
                        // Going below page k with no hit means nothing is left in this cycle.
                        if (--i1 < k)
                        {
                            searchinfo.pathStack.copy(savedStack);
                            return false;
                        }
                    } while (!searchPage(runtimeinfo, getPage(runtimeinfo, i1), false));
                    // A hit on page k that equals the cycle start means the cycle is complete.
                    if (i1 == k && searchinfo.positionStack.equals(searchinfo.pathStack))
                    {
                        searchinfo.pathStack.copy(savedStack);
                        return false;
                    }
                    if (updateValue(runtimeinfo))
                        searchinfo.positionStack.copy(searchinfo.pathStack);
                    return true;
                }
                // Cycle start on this page or a later one: go down to page 1, then wrap from the
                // last page down to page k. Example: with 10 pages, j=4 and k=6, the pages tried
                // are 3, 2, 1, then 10 down to 6.
                if (runtimeinfo.getTotalPages() != 1)
                {
                    int j1 = j;
                    do
                    {
                        if (--j1 < 1)
                        {
                            for (int k1 = runtimeinfo.getTotalPages(); k1 >= k; k1--)
                            {
                                DSPage dspage3 = getPage(runtimeinfo, k1);
                                if (searchPage(runtimeinfo, dspage3, false))
                                {
                                    // Reaching the cycle start again ends the search with false.
                                    if (k1 == k && searchinfo.positionStack.equals(searchinfo.pathStack))
                                    {
                                        searchinfo.pathStack.copy(savedStack);
                                        return false;
                                    }
                                    if (updateValue(runtimeinfo))
                                        searchinfo.positionStack.copy(searchinfo.pathStack);
                                    return true;
                                }
                            }

                            // No page had a further hit.
                            searchinfo.pathStack.copy(savedStack);
                            return false;
                        }
                    } while (!searchPage(runtimeinfo, getPage(runtimeinfo, j1), false));
                    if (updateValue(runtimeinfo))
                        searchinfo.positionStack.copy(searchinfo.pathStack);
                    return true;
                }
                // Single-page report with no hit after the resume point: search the page again
                // from its start, as a wrap-around.
                DSPage dspage4 = getPage(runtimeinfo, j);
                if (searchPage(runtimeinfo, dspage4, false))
                {
                    if (searchinfo.positionStack.equals(searchinfo.pathStack))
                    {
                        searchinfo.pathStack.copy(savedStack);
                        return false;
                    } else
                    {
                        if (updateValue(runtimeinfo))
                            searchinfo.positionStack.copy(searchinfo.pathStack);
                        return true;
                    }
                }
            }
        } else
        if (!flag)
        {
            // Fresh ascending search: pages after j to the end, then pages 1 to j-1.
            for (int j2 = j + 1; j2 <= runtimeinfo.getTotalPages(); j2++)
            {
                DSPage dspage5 = getPage(runtimeinfo, j2);
                if (searchPage(runtimeinfo, dspage5, false))
                {
                    if (searchinfo.forward)
                    {
                        searchinfo.lastText = searchinfo.searchText;
                    } else
                    {
                        searchinfo.lastIndex = searchinfo.matchStart;
                        if (searchinfo.currentIndex != -1)
                            try
                            {
                                searchinfo.lastText = searchinfo.readCell(searchinfo.currentIndex + searchinfo.matchEnd * runtimeinfo.filterPageSize);
                            }
                            catch (SQLException sqlexception3)
                            {
                                searchinfo.pathStack.copy(savedStack);
                                return false;
                            }
                        else
                            searchinfo.lastText = null;
                    }
                    searchinfo.positionStack.copy(searchinfo.pathStack);
                    return true;
                }
            }

            // Wrap around to the first page, stopping before the current one.
            for (int k2 = 1; k2 < j; k2++)
            {
                DSPage dspage6 = getPage(runtimeinfo, k2);
                if (searchPage(runtimeinfo, dspage6, false))
                {
                    if (searchinfo.forward)
                    {
                        searchinfo.lastText = searchinfo.searchText;
                    } else
                    {
                        searchinfo.lastIndex = searchinfo.matchStart;
                        if (searchinfo.currentIndex != -1)
                            try
                            {
                                searchinfo.lastText = searchinfo.readCell(searchinfo.currentIndex + searchinfo.matchEnd * runtimeinfo.filterPageSize);
                            }
                            catch (SQLException sqlexception4)
                            {
                                searchinfo.pathStack.copy(savedStack);
                                return false;
                            }
                        else
                            searchinfo.lastText = null;
                    }
                    searchinfo.positionStack.copy(searchinfo.pathStack);
                    return true;
                }
            }

        } else
        {
            // Resuming with the cycle start on a later page: search forward only as far as page k.
            if (j < k)
            {
                int l2 = j;
                do
                {
                    // Going past page k with no hit means nothing is left in this cycle.
                    if (++l2 > k)
                    {
                        searchinfo.pathStack.copy(savedStack);
                        return false;
                    }
                } while (!searchPage(runtimeinfo, getPage(runtimeinfo, l2), false));
                // A hit on page k that equals the cycle start means the cycle is complete.
                if (l2 == k && searchinfo.positionStack.equals(searchinfo.pathStack))
                {
                    searchinfo.pathStack.copy(savedStack);
                    return false;
                }
                if (updateValue(runtimeinfo))
                    searchinfo.positionStack.copy(searchinfo.pathStack);
                return true;
            }
            // Cycle start on this page or an earlier one: go to the last page, then wrap from page
            // 1 up to k. Example: with 10 pages, j=7 and k=3, the pages tried are 8, 9, 10, then
            // 1, 2, 3.
            if (runtimeinfo.getTotalPages() != 1)
            {
                int i3 = j;
                do
                {
                    if (++i3 > runtimeinfo.getTotalPages())
                    {
                        for (int j3 = 1; j3 <= k; j3++)
                        {
                            DSPage dspage7 = getPage(runtimeinfo, j3);
                            if (searchPage(runtimeinfo, dspage7, false))
                            {
                                // Reaching the cycle start again ends the search with false.
                                if (j3 == k && searchinfo.positionStack.equals(searchinfo.pathStack))
                                {
                                    searchinfo.pathStack.copy(savedStack);
                                    return false;
                                }
                                if (updateValue(runtimeinfo))
                                    searchinfo.positionStack.copy(searchinfo.pathStack);
                                return true;
                            }
                        }

                        searchinfo.pathStack.copy(savedStack);
                        return false;
                    }
                } while (!searchPage(runtimeinfo, getPage(runtimeinfo, i3), false));
                if (updateValue(runtimeinfo))
                    searchinfo.positionStack.copy(searchinfo.pathStack);
                return true;
            }
            // Single-page report: search the page again from its start.
            DSPage dspage8 = getPage(runtimeinfo, j);
            if (searchPage(runtimeinfo, dspage8, false))
            {
                if (searchinfo.positionStack.equals(searchinfo.pathStack))
                {
                    searchinfo.pathStack.copy(savedStack);
                    return false;
                } else
                {
                    if (updateValue(runtimeinfo))
                        searchinfo.positionStack.copy(searchinfo.pathStack);
                    return true;
                }
            }
        }
        // Reached only when every page search above failed.
        searchinfo.pathStack.copy(savedStack);
        return false;
    }

    /**
     * Searches one page. On success it returns true, with pathStack ending at the hit and
     * undoStack holding one FindInfo per level. With flag set it resumes inside the section
     * recorded at path slot 1, after the previous hit; otherwise it pushes the page number and
     * searches every section. On failure both stacks are cleared.
     */
    boolean searchPage(RptRuntimeInfo runtimeinfo, DSPage dspage, boolean flag) {
        int i = -1;
        SearchInfo searchinfo = runtimeinfo.getSearchInfo();
        if (flag)
        {
            // If the order has changed since the cycle start was recorded, the current hit becomes
            // the new cycle start, so cycle detection starts over in the new order.
            if (searchinfo.reading != searchinfo.found)
            {
                searchinfo.found = searchinfo.reading;
                searchinfo.positionStack.copy(searchinfo.pathStack);
            }
            // Index of the section that holds the previous hit.
            i = searchinfo.pathStack.peek(1);
        } else
        {
            // Fresh page: the page number opens the path.
            searchinfo.pathStack.push(dspage.getPageNum());
        }
        // Level-0 FindInfo; deeper methods fetch their level with undoStack.elementAt(level).
        FindInfo findinfo = new FindInfo();
        searchinfo.undoStack.push(findinfo);
        findinfo.page = dspage;
        if (searchinfo.reading)
        {
            // Descending scan over the page's objects. While flag is set, objects before section i
            // in this order are skipped; once the resumed section is done, flag is cleared and the
            // rest are searched fresh.
            for (int j = dspage.size(); --j >= 0;)
                if (!flag || i == j)
                {
                    if (flag)
                        findinfo.section = (DSSection)dspage.getObject(j);
                    switch (searchObject(runtimeinfo, dspage.getObject(j), findinfo, flag, 0, j))
                    {
                    default:
                        break;

                    // -1: nothing after the old hit in its section, so the following sections are
                    // searched fresh.
                    case -1:
                        flag = false;
                        break;

                    // 1: hit; pathStack and the FindInfo levels already describe it.
                    case 1:
                        findinfo.page = dspage;
                        return true;
                    }
                }

        } else
        {
            // The same scan in ascending order.
            for (int k = 0; k < dspage.size(); k++)
                if (!flag || i == k)
                {
                    if (flag)
                        findinfo.section = (DSSection)dspage.getObject(k);
                    switch (searchObject(runtimeinfo, dspage.getObject(k), findinfo, flag, 0, k))
                    {
                    default:
                        break;

                    case -1:
                        flag = false;
                        break;

                    case 1:
                        findinfo.page = dspage;
                        return true;
                    }
                }

        }
        // No hit: leave no partial path, not even the page number.
        searchinfo.undoStack.clear();
        searchinfo.pathStack.clear();
        return false;
    }

    /**
     * Searches one page or subreport object at nesting level i and index j; references are
     * followed to their data first. Only visible objects with bit 0x200 set and without the 0x2c
     * pattern are searched, as DSSection. Returns 1 on a hit. In resume mode it returns -1 when
     * this is the recorded section but holds no later hit, and 0 for any other object.
     */
    int searchObject(RptRuntimeInfo runtimeinfo, JRObjectResult jrobjectresult, FindInfo findinfo, boolean flag, int i, int j) {
        JRObjectResult jrobjectresult1 = jrobjectresult;
        int k = jrobjectresult1.getObjectType();
        // follow references to the data they point to
        for (; k == 8192; k = jrobjectresult1.getObjectType())
            jrobjectresult1 = ((DSReference)(Object) jrobjectresult1).getRefData();

        if ((k & 0x2c) != 44 && !jrobjectresult1.getTemplate().getInvisible(jrobjectresult1) && (k & 0x200) == 512)
        {
            if (flag)
            {
                // Resume applies only to the section the caller stored in the FindInfo; other
                // objects return 0 and are left for the fresh search.
                if (findinfo.section == jrobjectresult1)
                {
                    if (searchSection(runtimeinfo, (DSSection)jrobjectresult1, flag, i, j))
                        return 1;
                    // -1 tells the scan in the caller that resume is over, so the next objects are
                    // searched fresh.
                    return -1;
                }
            } else
            if (searchSection(runtimeinfo, (DSSection)jrobjectresult1, flag, i, j))
            {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Searches a section at level i whose index among its parent's objects is j. Its cells are
     * laid out by sort, cut at findinfo.result, and scanned in grid order: text cells are tested
     * through searchResult, and subreports and containers are descended into. Returns true with
     * the path extended to the hit; on a miss it removes this level's section index.
     */
    boolean searchSection(RptRuntimeInfo runtimeinfo, DSSection dssection, boolean flag, int i, int j)
    {
        SearchInfo searchinfo = runtimeinfo.getSearchInfo();
        // FindInfo for this nesting level, pushed earlier by searchPage or searchResult.
        FindInfo findinfo = (FindInfo)searchinfo.undoStack.elementAt(i);
        int k = -1;
        if (!flag)
        {
            // Fresh: record the section and add its index to the path.
            findinfo.section = dssection;
            searchinfo.pathStack.push(j);
        } else
        {
            // Resume: k is the recorded child index at this level. When that slot is the last one
            // in the path, the previous hit is a direct child here and becomes the grid cutoff.
            k = searchinfo.pathStack.peek((i + 1) * 2);
            if ((i + 1) * 2 == searchinfo.pathStack.size() - 1)
                findinfo.result = childAt(dssection, k);
        }
        JRVisiableResult ajrvisiableresult[][];
        if (searchinfo.forward)
            ajrvisiableresult = sort(dssection, findinfo.result, searchinfo.reading);
        else
            ajrvisiableresult = sort(searchinfo.fieldNames[searchinfo.matchStart], dssection, findinfo.result, searchinfo.reading);
        // Empty grid: nothing to search, so only the path entry pushed in fresh mode is removed.
        if (ajrvisiableresult == null)
        {
            if (!flag)
                searchinfo.pathStack.pop();
            return false;
        }
        // reading sets the scan order over the grid: from the last slot backwards when set, from
        // the first slot forwards otherwise.
        if (searchinfo.reading)
        {
            for (int l = ajrvisiableresult.length; --l >= 0;)
            {
                for (int j1 = ajrvisiableresult[l].length; --j1 >= 0;)
                    if (ajrvisiableresult[l][j1] != null)
                    {
                        JRVisiableResult jrvisiableresult = ajrvisiableresult[l][j1];
                        if (flag)
                        {
                            // Resume skipping: text cells are passed over until the previous hit.
                            // Containers and subreports are passed over unless they are the
                            // recorded child, which is then entered in resume mode.
                            int l1 = ((JRObjectResult)jrvisiableresult).getObjectType();
                            if ((l1 & 0x100) == 256 || ((Object) jrvisiableresult instanceof JHyperLinkRslt))
                            {
                                // Reaching the previous hit ends resume mode: its index is popped,
                                // the cell is recorded, and continue skips it so the next cell in
                                // order is the first candidate.
                                flag = jrvisiableresult != childAt(dssection, k);
                                if (!flag)
                                {
                                    searchinfo.pathStack.pop();
                                    findinfo.section = dssection;
                                    findinfo.result = jrvisiableresult;
                                }
                                continue;
                            }
                            if ((l1 & 0x24) == 36 || (l1 & 0x22) == 34)
                            {
                                if (jrvisiableresult != childAt(dssection, k))
                                    continue;
                                findinfo.section = dssection;
                            } else
                            if ((l1 & 0x21) == 33 || (l1 & 0x25) == 37)
                            {
                                // The recorded subreport is also stored in this level's FindInfo.
                                if (jrvisiableresult != childAt(dssection, k))
                                    continue;
                                findinfo.section = dssection;
                                findinfo.subReport = (DSSubReport)jrvisiableresult;
                            }
                        }
                        // Searches with the cell's index among the section's children, which
                        // searchResult pushes on a hit.
                        switch (searchResult(runtimeinfo, jrvisiableresult, flag, findinfo, i, indexOf(dssection, jrvisiableresult)))
                        {
                        default:
                            break;

                        // After the first descent, resume mode ends whatever the result, and later
                        // cells are searched fresh.
                        case -1:
                        case 0:
                            flag = false;
                            break;

                        // Hit: the path already ends at it.
                        case 1:
                            findinfo.section = dssection;
                            return true;
                        }
                    }

            }

        } else
        {
            // Ascending version of the same scan.
            for (int i1 = 0; i1 < ajrvisiableresult.length; i1++)
            {
                for (int i2 = 0; i2 < ajrvisiableresult[i1].length; i2++)
                    if (ajrvisiableresult[i1][i2] != null)
                    {
                        JRVisiableResult jrvisiableresult1 = ajrvisiableresult[i1][i2];
                        if (flag)
                        {
                            int j2 = ((JRObjectResult)jrvisiableresult1).getObjectType();
                            if ((j2 & 0x100) == 256 || ((Object) jrvisiableresult1 instanceof JHyperLinkRslt))
                            {
                                flag = jrvisiableresult1 != childAt(dssection, k);
                                if (!flag)
                                {
                                    searchinfo.pathStack.pop();
                                    findinfo.section = dssection;
                                    findinfo.result = jrvisiableresult1;
                                }
                                continue;
                            }
                            if ((j2 & 0x24) == 36 || (j2 & 0x22) == 34)
                            {
                                if (jrvisiableresult1 != childAt(dssection, k))
                                    continue;
                                findinfo.section = dssection;
                            } else
                            if ((j2 & 0x21) == 33 || (j2 & 0x25) == 37)
                            {
                                if (jrvisiableresult1 != childAt(dssection, k))
                                    continue;
                                findinfo.section = dssection;
                                findinfo.subReport = (DSSubReport)jrvisiableresult1;
                            }
                        }
                        switch (searchResult(runtimeinfo, jrvisiableresult1, flag, findinfo, i, indexOf(dssection, jrvisiableresult1)))
                        {
                        default:
                            break;

                        case -1:
                        case 0:
                            flag = false;
                            break;

                        case 1:
                            findinfo.section = dssection;
                            return true;
                        }
                    }

            }

        }
        // Miss: remove this level's section index from the path.
        searchinfo.pathStack.pop();
        return false;
    }

    /**
     * Handles one cell of a section at level i, where j is its child index. Subreports and
     * containers get a new FindInfo on undoStack and are searched one level deeper; other cells
     * are tested with matches. Returns 1 on a hit, -1 when a resumed descent fails and 0
     * otherwise, and on failure it removes whatever it pushed.
     */
    int searchResult(RptRuntimeInfo runtimeinfo, JRObjectResult jrobjectresult, boolean flag, FindInfo findinfo, int i, int j)
    {
        int k = jrobjectresult.getObjectType();
        SearchInfo searchinfo = runtimeinfo.getSearchInfo();
        if (flag)
        {
            if ((k & 0x21) == 33 || (k & 0x25) == 37)
            {
                findinfo.result = null;
                FindInfo findinfo2 = new FindInfo();
                runtimeinfo.getSearchInfo().undoStack.push(findinfo2);
                // Resumed descent: the path already holds this child's index and the deeper
                // levels, so nothing is pushed.
                if (searchSubReport(runtimeinfo, (DSSubReport)jrobjectresult, findinfo, flag, i + 1))
                {
                    return 1;
                } else
                {
                    // Failure removes the nested FindInfo and this child's index, leaving the path
                    // at the section.
                    runtimeinfo.getSearchInfo().undoStack.pop();
                    searchinfo.pathStack.pop();
                    return -1;
                }
            }
            if ((k & 0x22) == 34 || (k & 0x24) == 36)
            {
                FindInfo findinfo1 = new FindInfo();
                runtimeinfo.getSearchInfo().undoStack.push(findinfo1);
                if (searchContainer(runtimeinfo, (DSContainer)jrobjectresult, flag, i + 1))
                {
                    return 1;
                } else
                {
                    runtimeinfo.getSearchInfo().undoStack.pop();
                    searchinfo.pathStack.pop();
                    return -1;
                }
            }
        } else
        if ((k & 0x21) == 33 || (k & 0x25) == 37)
        {
            findinfo.result = null;
            FindInfo findinfo3 = new FindInfo();
            // Fresh subreport: push its FindInfo and its child index, then search its sections at
            // level i+1.
            findinfo3.subReport = (DSSubReport)jrobjectresult;
            runtimeinfo.getSearchInfo().undoStack.push(findinfo3);
            searchinfo.pathStack.push(j);
            if (searchSubReport(runtimeinfo, (DSSubReport)jrobjectresult, findinfo, flag, i + 1))
            {
                return 1;
            } else
            {
                runtimeinfo.getSearchInfo().undoStack.pop();
                searchinfo.pathStack.pop();
            }
        } else
        if ((k & 0x22) == 34 || (k & 0x24) == 36)
        {
            findinfo.result = null;
            FindInfo findinfo4 = new FindInfo();
            runtimeinfo.getSearchInfo().undoStack.push(findinfo4);
            // A container pushes its index and then -1. The -1 fills the section slot of the next
            // level, so searchContainer finds child indexes at (level+1)*2 just as sections do;
            // searchContainer pops the -1 on a miss, and the pop below removes the index.
            searchinfo.pathStack.push(j);
            searchinfo.pathStack.push(-1);
            if (searchContainer(runtimeinfo, (DSContainer)jrobjectresult, flag, i + 1))
            {
                return 1;
            } else
            {
                runtimeinfo.getSearchInfo().undoStack.pop();
                searchinfo.pathStack.pop();
            }
        } else
        if (matches(runtimeinfo, (JRVisiableResult)jrobjectresult, findinfo))
        {
            // Text hit: the path ends with the cell's index.
            searchinfo.pathStack.push(j);
            return 1;
        }
        // 0: a text cell that does not match, or a fresh descent that found nothing.
        return 0;
    }

    /**
     * Searches the sections inside a subreport at level i, using the FindInfo that searchResult
     * pushed for it. In resume mode it starts at the section recorded at path slot i*2+1 and goes
     * on fresh after it; otherwise every section is tried, in descending order when reading is
     * set.
     */
    boolean searchSubReport(RptRuntimeInfo runtimeinfo, DSSubReport dssubreport, FindInfo findinfo, boolean flag, int i) {
        SearchInfo searchinfo = runtimeinfo.getSearchInfo();
        DSContainer dscontainer = (DSContainer)dssubreport;
        Vector vector = dscontainer.getChildren();
        FindInfo findinfo1 = (FindInfo)runtimeinfo.getSearchInfo().undoStack.elementAt(i);
        // Recorded section index inside this subreport; only the resume branches use it.
        int j = searchinfo.pathStack.peek(i * 2 + 1);
        if (runtimeinfo.getSearchInfo().reading)
        {
            if (flag)
            {
                for (int l = vector.size(); --l >= 0;)
                {
                    // The recorded section is searched in resume mode; a miss (-1 or 0) ends
                    // resume, so later sections are searched fresh.
                    if (j == l)
                    {
                        findinfo1.section = (DSSection)vector.elementAt(l);
                        switch (searchObject(runtimeinfo, (JRObjectResult)vector.elementAt(l), findinfo1, flag, i, l))
                        {
                        default:
                            break;

                        case -1:
                        case 0:
                            flag = false;
                            break;

                        case 1:
                            findinfo.subReport = dssubreport;
                            return true;
                        }
                    } else
                    if (!flag && searchObject(runtimeinfo, (JRObjectResult)vector.elementAt(l), findinfo1, flag, i, l) == 1)
                    {
                        // A fresh hit after the recorded section stores that section in this
                        // level's FindInfo.
                        findinfo1.section = (DSSection)vector.elementAt(l);
                        return true;
                    }
                }

                // No section had a hit.
                return false;
            }
            // Fresh descending search over all sections; the first hit stores this subreport in
            // the parent level's FindInfo.
            for (int i1 = vector.size(); --i1 >= 0;)
                if (searchObject(runtimeinfo, (JRObjectResult)vector.elementAt(i1), findinfo1, flag, i, i1) == 1)
                {
                    findinfo.subReport = dssubreport;
                    return true;
                }

        } else
        if (flag)
        {
            // Ascending resume, following the same rules as the descending one above.
            for (int j1 = 0; j1 < vector.size(); j1++)
                if (j == j1)
                {
                    findinfo1.section = (DSSection)vector.elementAt(j1);
                    switch (searchObject(runtimeinfo, (JRObjectResult)vector.elementAt(j1), findinfo1, flag, i, j1))
                    {
                    default:
                        break;

                    case -1:
                    case 0:
                        flag = false;
                        break;

                    case 1:
                        findinfo.subReport = dssubreport;
                        return true;
                    }
                } else
                if (!flag && searchObject(runtimeinfo, (JRObjectResult)vector.elementAt(j1), findinfo1, flag, i, j1) == 1)
                {
                    findinfo1.section = (DSSection)vector.elementAt(j1);
                    return true;
                }

        } else
        {
            for (int k1 = 0; k1 < vector.size(); k1++)
                if (searchObject(runtimeinfo, (JRObjectResult)vector.elementAt(k1), findinfo1, flag, i, k1) == 1)
                {
                    findinfo.subReport = dssubreport;
                    return true;
                }

        }
        return false;
    }

    /**
     * Searches the cells of a container at level i. A container has no sections, so its cells are
     * tested directly with matches in grid order. In resume mode, text cells are skipped up to the
     * previous hit, whose index is at path slot (i+1)*2. Returns true with the matching cell's
     * index pushed.
     */
    boolean searchContainer(RptRuntimeInfo runtimeinfo, DSContainer dscontainer, boolean flag, int i)
    {
        SearchInfo searchinfo = runtimeinfo.getSearchInfo();
        // The FindInfo for this level, pushed by searchResult just before the call.
        FindInfo findinfo = (FindInfo)runtimeinfo.getSearchInfo().undoStack.elementAt(i);
        JRVisiableResult ajrvisiableresult[][];
        if (searchinfo.forward)
            ajrvisiableresult = sort(dscontainer, findinfo.result, searchinfo.reading);
        else
            ajrvisiableresult = sort(searchinfo.fieldNames[searchinfo.matchStart], dscontainer, findinfo.result, searchinfo.reading);
        // No cells: in fresh mode this removes the -1 that searchResult pushed.
        if (ajrvisiableresult == null)
        {
            if (!flag)
                searchinfo.pathStack.pop();
            return false;
        }
        if (searchinfo.reading)
        {
            for (int j = ajrvisiableresult.length; --j >= 0;)
            {
                for (int j1 = ajrvisiableresult[j].length; --j1 >= 0;)
                    if (ajrvisiableresult[j][j1] != null)
                    {
                        JRVisiableResult jrvisiableresult = ajrvisiableresult[j][j1];
                        if (flag)
                        {
                            int k1 = ((JRObjectResult)jrvisiableresult).getObjectType();
                            // Child index of the previous hit inside this container.
                            int l1 = searchinfo.pathStack.peek((i + 1) * 2);
                            if ((k1 & 0x100) == 256 || ((Object) jrvisiableresult instanceof JHyperLinkRslt))
                            {
                                // At the previous hit, resume mode ends, its index is popped and
                                // continue skips it.
                                flag = jrvisiableresult != childAt(dscontainer, l1);
                                if (!flag)
                                {
                                    searchinfo.pathStack.pop();
                                    findinfo.result = jrvisiableresult;
                                }
                                continue;
                            }
                        }
                        if (matches(runtimeinfo, jrvisiableresult, findinfo))
                        {
                            // Hit: push the cell's child index.
                            searchinfo.pathStack.push(indexOf(dscontainer, jrvisiableresult));
                            return true;
                        }
                    }

            }

        } else
        {
            for (int k = 0; k < ajrvisiableresult.length; k++)
            {
                for (int k2 = 0; k2 < ajrvisiableresult[k].length; k2++)
                    if (ajrvisiableresult[k][k2] != null)
                    {
                        JRVisiableResult jrvisiableresult1 = ajrvisiableresult[k][k2];
                        if (flag)
                        {
                            int i2 = ((JRObjectResult)jrvisiableresult1).getObjectType();
                            int j2 = searchinfo.pathStack.peek((i + 1) * 2);
                            if ((i2 & 0x100) == 256 || ((Object) jrvisiableresult1 instanceof JHyperLinkRslt))
                            {
                                flag = jrvisiableresult1 != childAt(dscontainer, j2);
                                if (!flag)
                                {
                                    searchinfo.pathStack.pop();
                                    findinfo.result = jrvisiableresult1;
                                }
                                continue;
                            }
                        }
                        if (matches(runtimeinfo, jrvisiableresult1, findinfo))
                        {
                            searchinfo.pathStack.push(indexOf(dscontainer, jrvisiableresult1));
                            return true;
                        }
                    }

            }

        }
        // Miss: remove the -1 section slot.
        searchinfo.pathStack.pop();
        return false;
    }

    /**
     * Tests one cell against the current criteria and, on success, stores it as findinfo.result.
     * The cell's text is its toString for types with bit 0x100, or the displayValue property for
     * hyperlinks, and stays empty when the cell is invisible or of another kind. The term is
     * searchText in text mode, or the current row's value of the chosen field otherwise.
     */
    boolean matches(RptRuntimeInfo runtimeinfo, JRVisiableResult jrvisiableresult, FindInfo findinfo)
    {
        String s = "";
        int i = 0;
        SearchInfo searchinfo = runtimeinfo.getSearchInfo();
        boolean flag1 = false;
        String s1;
        // Field mode with no current row accepts any cell, so the first cell reached in scan order
        // is the hit.
        if (searchinfo.currentIndex == -1 && !searchinfo.forward)
        {
            flag1 = true;
        } else
        {
            if (!searchinfo.forward)
                try
                {
                    // Field mode looks for the current row's value of the chosen field, read at
                    // the same cell index as in updateValue.
                    s1 = searchinfo.readCell(searchinfo.currentIndex + searchinfo.matchEnd * runtimeinfo.filterPageSize);
                }
                catch (SQLException sqlexception)
                {
                    // A failed read counts as no match.
                    return false;
                }
            else
                s1 = searchinfo.searchText;
            // The type decides where the shown text comes from.
            int j = ((JRObjectResult)jrvisiableresult).getObjectType();
            if ((j & 0x100) == 256)
            {
                if (!((JRObjectResult)jrvisiableresult).getTemplate().getInvisible(jrvisiableresult))
                    s = ((Object) (jrvisiableresult)).toString();
            } else
            if ((Object) jrvisiableresult instanceof JHyperLinkRslt)
            {
                JHyperLinkRslt jhyperlinkrslt = (JHyperLinkRslt)(Object) jrvisiableresult;
                if (!((Boolean)jhyperlinkrslt.getPropertyByName("Invisible").getObject()).booleanValue())
                    s = (String)jhyperlinkrslt.getPropertyByName("displayValue").getObject();
            }
            // Whole-word mode compares the whole cell text; otherwise the term may appear anywhere
            // in the text.
            if (searchinfo.wholeWord)
            {
                if (searchinfo.caseSensitive)
                    flag1 = s1.equals(s);
                else
                    flag1 = s1.equalsIgnoreCase(s);
            } else
            {
                // Upper-casing both sides makes the substring test ignore case. Example: cell
                // "Total Sales" and term "sales" become "TOTAL SALES" and "SALES", which is found
                // at 6.
                if (!searchinfo.caseSensitive)
                {
                    s = s.toUpperCase();
                    s1 = s1.toUpperCase();
                }
                flag1 = s.indexOf(s1) >= 0;
            }
            // fall back to comparing typed database values for non-character columns
            if (!flag1 && !searchinfo.forward && (runtimeinfo.getCommunicator() instanceof JCommunicator))
            {
                // Looks through the communicator's DbBuffers in order for the field's column; the
                // first buffer that has it supplies the column description.
                JCommunicator jcommunicator = (JCommunicator)runtimeinfo.getCommunicator();
                int k = jcommunicator.getSubCount();
                DbBuffer dbbuffer = null;
                DbColDesc dbcoldesc = null;
                for (int i1 = 0; i1 < k; i1++)
                {
                    dbbuffer = jcommunicator.getDbBuffer(i1);
                    int k1 = -1;
                    try
                    {
                        k1 = dbbuffer.indexOfCell(searchinfo.fieldNames[searchinfo.matchStart]);
                        if (k1 != -1)
                        {
                            dbcoldesc = dbbuffer.getColDesc(k1);
                            break;
                        }
                    }
                    catch (NullPointerException ex) { }
                }

                // Without a column description, the text result stands.
                if (dbcoldesc != null)
                {
                    int l = dbcoldesc.getSqlType();
                    // Only type-258 cells, cast to DSDBField, get the typed comparison, and not
                    // when the column has one of the three SQL type codes listed.
                    if (((JRObjectResult)jrvisiableresult).getObjectType() == 258 && (l != -1 && l != 1 && l != 12))
                    {
                        DbValue dbvalue = DbValue.makeDbValue(dbcoldesc);
                        // The literal term "NULL" is not assigned, so the DbValue stays as
                        // makeDbValue made it.
                        if (!s1.equals("NULL"))
                            dbvalue.setValue(s1);
                        // With this comparison, a match means the field's value compares equal to
                        // the typed term.
                        flag1 = dbvalue.compareTo(((DSDBField)jrvisiableresult).getValue()) == 0;
                    }
                }
            }
        }
        // Stores the matched cell in this level's FindInfo.
        if (flag1)
            findinfo.result = jrvisiableresult;
        return flag1;
    }

}
