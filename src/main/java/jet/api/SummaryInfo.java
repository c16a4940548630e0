/*
 * Holds one summary item's name, description, aggregate function name, field and group-by as plain
 * strings, with no validation.
 */
package jet.api;

public class SummaryInfo {
	String name; 						//汇总项名称
	String description; 						//汇总项描述
	String function;				//汇总函数名称
	String groupBy;
	String field;
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String string) {
		description = string;
	}

	public SummaryInfo() {
		super();
	}
	
	/**
	 * The field argument comes before groupBy here, which is the reverse of the declaration order,
	 * so callers must pass the field fourth and the group-by fifth.
	 */
	public SummaryInfo(String name,String description,String function,String field,String groupBy){
		this.name=name;
		this.description=description;
		this.function=function;
		this.field=field;
		this.groupBy=groupBy;			
	}
	
	public String getField() {
		return field;
	}

	public String getGroupBy() {
		return groupBy;
	}

	public String getName() {
		return name;
	}

	public void setField(String string) {
		field = string;
	}

	public void setGroupBy(String string) {
		groupBy = string;
	}

	public void setName(String string) {
		name = string;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String string) {
		function = string;
	}

}
