/*
 * Holds a formula's name, description and expression text as a plain mutable value with getters
 * and setters.
 */
package jet.api;

public class FormulaInfo {
	String name;
	String description;
	String expression;
	
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * All three fields stay null until set.
	 */
	public FormulaInfo() {
		super();
	}
	
	public FormulaInfo(String name, String description, String expression) {
		this.name = name;
		this.description = description;
		this.expression = expression;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getExpression() {
		return expression;
	}
	
	public void setExpression(String formula) {
		this.expression = formula;
	}
}
