/*
 * Holds wizard settings; showAtStart defaults to true, and the constructor creates separate
 * default and current PageInfo objects.
 */
package jet.report.ide.rptwizard;

import jet.report.ide.PageInfo;

public class WzdOption{
    public boolean showAtStart = true;
    public int unit;
    public int fraction;
    public PageInfo defPageInfo;
    public PageInfo pageInfo;

    public WzdOption(){
        defPageInfo = new PageInfo();
        pageInfo = new PageInfo();
    }

}
