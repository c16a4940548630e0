package jet.report.ide.rptwizard;

import java.util.Hashtable;
import java.util.Vector;

import jet.report.JetRptDataSource;
import jet.universe.JetUUniverse;

/**
 * Makes the LayoutAnalyser of a wizard run and hands the wizard's choices on to it. The same
 * analyser is given on each call, so what a caller sets on it afterwards is kept.
 */
public class LayoutFactory
{
    private LayoutAnalyser layoutAnalyser;

    public LayoutFactory(StyleInterpreter srcSI, StyleInterpreter tgtSI, JetRptDataSource ds, String groupId, String itemFile, JetUUniverse universe)
    {
        // The analyser is made once here. Every setter below passes straight to it, so the calls
        // add up on one object.
        layoutAnalyser = new LayoutAnalyser(srcSI, tgtSI, ds, groupId, itemFile, universe);
    }

    public LayoutAnalyser getLayoutAnalyser()
    {
        return layoutAnalyser;
    }

    public void setIncludeFields(Vector fields)
    {
        layoutAnalyser.setIncludeFields(fields);
    }

    public void setSummarys(Vector summaries)
    {
        layoutAnalyser.setSummarys(summaries);
    }

    /** Title of a cross-tab style to the Vector of its WzdCTInfo. */
    public void setCrossTabs(Hashtable crossTabs)
    {
        layoutAnalyser.setCrossTabs(crossTabs);
    }

    public void setChartsInfo(Vector chartInfos)
    {
        // The name differs on the analyser: setChartsInfo passes to setChartInfos.
        layoutAnalyser.setChartInfos(chartInfos);
    }
}
