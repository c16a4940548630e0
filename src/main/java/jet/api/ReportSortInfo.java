/*
 * Keeps an ordered list of SortInfo entries, with a top-N flag and count, for a report. Entries
 * sit in the first sortCount slots of a growable array. The insert, remove and move methods keep
 * those entries packed from slot 0 with no gaps. Lookups by field name ignore case, and lookups by
 * object compare identity. getSortInfo returns a copy of the used entries, while setSortInfo keeps
 * the caller's array as it is.
 */
package jet.api;

public class ReportSortInfo
{
    /**
     * needTopN and topN are only stored and returned here, and no range check is applied to topN.
     */
    boolean needTopN;
    int topN;

    int sortCount;
    /**
     * Only indexes below sortCount hold entries. The array is null until the first insert, and
     * also after setSortInfo is given null or an empty array.
     */
    SortInfo[] sortInfos;

    public ReportSortInfo( boolean needTopN, int topN)
    {
        this.needTopN = needTopN;
        this.topN = topN;
    }

    public ReportSortInfo( boolean needTopN, int topN, SortInfo[] sortInfos)
    {
        this( needTopN, topN);
        setSortInfo( sortInfos);
    }

    public void addSortInfo( SortInfo sortInfo)
    {
        insertSortInfo( sortInfo, sortCount);
    }

    public boolean insertSortInfo( SortInfo sortInfo, int index)
    {
        // An index equal to sortCount appends. Any index below 0 or above sortCount returns false
        // and changes nothing.
        if( index >= 0 && index <= sortCount)
        {
            if( sortInfos == null)
            {
                sortInfos = new SortInfo[4];
            }
            if( sortInfos.length == sortCount)
            {
                // A full array doubles, so a fifth entry grows 4 slots to 8.
                SortInfo[] temp = new SortInfo[ sortCount + sortCount];
                System.arraycopy( sortInfos, 0, temp, 0, sortCount);
                sortInfos = temp;
            }
            if( index == sortCount)
            {
                sortInfos[ sortCount++] = sortInfo;
            }
            else
            {
                // Moves entries index..sortCount-1 up one slot, and arraycopy copes with the
                // overlap. For example, with 3 entries an insert at 1 moves slots 1 and 2 to slots
                // 2 and 3.
                System.arraycopy( sortInfos, index, sortInfos, index+1, sortCount - index);
                sortInfos[ index] = sortInfo;
                sortCount++;
            }
            return true;
        }
        return false;
    }

    public int indexOfSortInfo( String sortBy)
    {
        // Scans from the last entry back to the first, so when names repeat the highest index is
        // returned. A null sortBy argument throws, and an entry whose name is null never matches.
        for( int i = sortCount; --i>=0;)
        {
            if( sortBy.equalsIgnoreCase( sortInfos[i].getSortBy()))
            {
                return i;
            }
        }
        return -1;
    }

    public int indexOfSortInfo( SortInfo sortinfo)
    {
        for( int i = sortCount; --i>=0;)
        {
            if( sortinfo == sortInfos[i])
            {
                return i;
            }
        }
        return -1;
    }


    public void removeSortInfo( String sortBy)
    {
        // An unknown name yields -1, which removeSortInfo(int) ignores.
        removeSortInfo( indexOfSortInfo( sortBy));
    }

    public void removeSortInfo( SortInfo sortInfo)
    {
        removeSortInfo( indexOfSortInfo( sortInfo));
    }

    public void removeSortInfo( int index)
    {
        if( index >= 0 && index < sortCount)
        {
            if( index < sortCount - 1)
            {
                // Shifts the later entries down one slot to close the gap. This is skipped when
                // the last entry is removed.
                System.arraycopy( sortInfos, index + 1, sortInfos, index, sortCount - index - 1);
            }
            sortCount--;

            // shrink the array once it is less than half used
            if( sortCount < sortInfos.length / 2)
            {
                // Keeps one spare slot so the length never drops to zero, since insert's doubling
                // of a zero-length array would stay at zero. For example, length 8 with sortCount
                // falling to 3 gives length 4.
                SortInfo[] temp = new SortInfo[ sortCount + 1];
                System.arraycopy( sortInfos, 0, temp, 0, sortCount);
                sortInfos = temp;
            }
        }
    }

    public SortInfo[] getSortInfo()
    {
        // Always returns a new array of exactly sortCount entries, which is empty rather than null
        // when the list has none.
        SortInfo[] infos = new SortInfo[sortCount];
        if( sortCount > 0)
        {
            System.arraycopy( sortInfos, 0, infos, 0, sortCount);
        }
        return infos;
    }

    public void setSortInfo( SortInfo[] sortInfos)
    {
        if( sortInfos == null || sortInfos.length == 0)
        {
            this.sortInfos = null;
            this.sortCount = 0;
        }
        else
        {
            // Stores the caller's array itself, so later inserts, moves or removals here write
            // into that array until it is replaced.
            this.sortInfos = sortInfos;
            this.sortCount = sortInfos.length;
        }
    }

    public void upSortInfo( int index)
    {
        // Swaps the entry with the one before it. Index 0 and out-of-range indexes do nothing.
        if( index > 0 && index < sortCount)
        {
            SortInfo temp = sortInfos[ index];
            sortInfos[ index] = sortInfos[ index - 1];
            sortInfos[ index - 1] = temp;
        }
    }

    public void downSortInfo( int index)
    {
        // Swaps the entry with the one after it. The last index and out-of-range indexes do
        // nothing.
        if( index >= 0 && index < sortCount - 1)
        {
            SortInfo temp = sortInfos[ index];
            sortInfos[ index] = sortInfos[ index + 1];
            sortInfos[ index + 1] = temp;
        }
    }

    /**
     * Gives the same answer as indexOfSortInfo(field) >= 0, with the same case-insensitive match.
     */
    public boolean isSortIn( String field)
    {
        for( int i = sortCount; --i>=0;)
        {
            if( field.equalsIgnoreCase( sortInfos[i].getSortBy()))
            {
                return true;
            }
        }
        return false;
    }

    public int getTopN()
    {
        return topN;
    }

    public void setTopN( int topN)
    {
        this.topN = topN;
    }

    public boolean getNeedTopN()
    {
        return needTopN;
    }

    public void setNeedTopN( boolean needTopN)
    {
        this.needTopN = needTopN;
    }
}
