/*
 * Holds four strings that describe a subquery condition: the logic connector, the first
 * expression, the operator and the query name. Two objects are equal when all four match, ignoring
 * case.
 */
package jet.api;

public class SubQueryInfo{
	
	String logic;
	String expression1; 
	String operator;
	String queryname;
	
	public String getExpression1() {
		return expression1;
	}
	public void setExpression1(String expression1) {
		this.expression1 = expression1;
	}
	public String getLogic() {
		return logic;
	}
	public void setLogic(String logic) {
		this.logic = logic;
	}

	public SubQueryInfo() {
		super();
		
	}

	public SubQueryInfo(String logic,String expression1,String operator,String queryname) {
		super();
		this.logic=logic;
		this.expression1=expression1;
		this.operator=operator;
		this.queryname=queryname;
	}
	
	public boolean equals(Object o){
		if(o==this)
			return true;
		if(!(o instanceof SubQueryInfo))
			return false;
		SubQueryInfo subQueryInfo=(SubQueryInfo)o;
		// "AND" therefore equals "and". A null field on the compared object throws
		// NullPointerException, and a null field on this object makes the result false.
		return(subQueryInfo.logic.equalsIgnoreCase(this.logic)
				&&(subQueryInfo.expression1.equalsIgnoreCase(this.expression1))
				&&(subQueryInfo.operator.equalsIgnoreCase(this.operator))
				&&(subQueryInfo.queryname.equalsIgnoreCase(this.queryname)));
		
		
	}
	public String getQueryname() {
		return queryname;
	}
	public void setQueryname(String queryname) {
		this.queryname = queryname;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	

}
