/*
 * Stand-in for the report converter's view of the data of a report (jet.web.dhtml.DataDescription
 * is one).
 */
package jet.convert;

public interface DataDescriptionInfo
{
}
