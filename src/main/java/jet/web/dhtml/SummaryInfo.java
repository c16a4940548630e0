/*
 * Records one summarized field with its alias and index; the function is always set to Count, as
 * the constructor takes none.
 */
package jet.web.dhtml;

class SummaryInfo {
	String fieldName;
	String function;
	String alias;
	int index;

	public SummaryInfo(String fieldName,String alias,int index){
		this.fieldName = fieldName;
		this.function = "Count";
		this.alias = alias;
		this.index = index;
	}
}
