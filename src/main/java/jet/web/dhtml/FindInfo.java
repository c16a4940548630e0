/*
 * Groups the page, section, visible result and subreport that belong together; each starts null.
 */
package jet.web.dhtml;

import jet.datastream.DSPage;
import jet.datastream.DSSection;
import jet.datastream.DSSubReport;
import jet.datastream.JRVisiableResult;

class FindInfo {
   DSPage page;
   DSSection section;
   JRVisiableResult result;
   DSSubReport subReport;
}
