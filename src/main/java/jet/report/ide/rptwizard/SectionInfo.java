/*
 * Pairs a section's Style with an optional group name to build a display name for the section.
 */
package jet.report.ide.rptwizard;

import jet.report.ide.style.Style;

public class SectionInfo
{
    public Style sectionStyle;
    public String groupName;
    public String toString()
    {
        return super.toString() + " " + getSectionName();
    }

    public SectionInfo( Style sectionStyle, String groupName )
    {
        this.sectionStyle = sectionStyle;
        this.groupName = groupName;
        if( sectionStyle != null )
        {
            sectionStyle.styleClassType.get();
        }
    }

    /**
     * Appends the group in parentheses when one is given; for example, the title "Header" with the
     * group "Region" gives "Header(Region)". sectionStyle must not be null here or in toString.
     */
    public String getSectionName()
    {
        String sectionName = sectionStyle.styleTitle.get();
        if( groupName != null && groupName.length() > 0 )
        {
            sectionName += '(' + groupName + ')';
        }
        return sectionName;
    }

}
