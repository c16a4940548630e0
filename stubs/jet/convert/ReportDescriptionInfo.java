/*
 * Stand-in for the report converter's view of a report (jet.web.dhtml.ReportDescription is one).
 */
package jet.convert;

public interface ReportDescriptionInfo
{
}
