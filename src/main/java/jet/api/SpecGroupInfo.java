/*
 * Holds a group's user-defined conditions as SpecifiedDes entries, along with whether remaining
 * values form an "others" group and that group's name. add copies the entries into a new array one
 * longer on each call. The array constructor and setSpecifiedDes keep the caller's array itself.
 */
package jet.api;

/**
 * 组说明中的用户定制组
 * @see ReportGroupInfo
 *
 */
public class SpecGroupInfo
{
    boolean includeOther;

    String othersName;
    SpecifiedDes[] des;
    /**
     * Count of entries. Each constructor, add and setSpecifiedDes keep it equal to des.length, or
     * 0 when des is null.
     */
    int len;

    public String toString()
    {
        String d = ", SpecGroupInfo[";
        // Concatenates every entry's text, then appends the include-other flag and the others
        // name.
        for ( int i = 0; i < len; i++ )
            d += des[i].toString();

        d += ", IncludeOther:" + this.includeOther + ", OthersName:" + this.othersName + "]" + "\n";
        return d;

    }

    public SpecGroupInfo( SpecifiedDes spd, boolean includeOther, String othersName)
    {
        this.includeOther = includeOther;
        this.othersName = othersName;
        // len starts at 0, so ++len sets it to 1 and sizes the array for the single entry.
        des = new SpecifiedDes[++len];
        des[0] = spd;
    }

    public SpecGroupInfo( SpecifiedDes[] spds, boolean includeOther, String othersName)
    {
        this.includeOther = includeOther;
        this.othersName = othersName;
        des = spds;
        len = spds == null ? 0 : spds.length;
    }


    public void add( SpecifiedDes spd)
    {
        // Grows by exactly one slot per call. When len is 0 the copy is skipped, so this also
        // works when des is null.
        SpecifiedDes[] newDes = new SpecifiedDes[len + 1];
        if ( len > 0 )
            System.arraycopy( des, 0, newDes, 0, len);
        newDes[len++] = spd;
        des = newDes;
    }

    public String getOthersName()
    {
        return othersName;
    }

    public void setOthersName( String othersName)
    {
        this.othersName = othersName;
    }



    public boolean getIncludeOther()
    {
        return includeOther;
    }

    public void setIncludeOther( boolean includeOther)
    {
        this.includeOther = includeOther;
    }

    /**
     * get SpecifiedDes[].
     */
    public SpecifiedDes[] getSpecifiedDes()
    {
        // Returns the internal array, not a copy.
        return des;
    }

    public void setSpecifiedDes( SpecifiedDes[] des)
    {
        this.des = des;
        len = des == null ? 0 : des.length;
    }

}
