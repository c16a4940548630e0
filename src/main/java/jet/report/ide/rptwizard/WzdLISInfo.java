package jet.report.ide.rptwizard;

import jet.controls.JetObject;

/**
 * A text, picture or system field the wizard places, and the section it goes in.
 */
public class WzdLISInfo
{
    public JetObject fld;
    public SectionInfo section;

    /**
     * Both values are kept as given.
     */
    public WzdLISInfo(JetObject fld, SectionInfo section)
    {
        this.fld = fld;
        this.section = section;
    }
}
