package jet.api;

/**
 *  Include union properties.
 *  One UnionInfo object correspond to one union property.
 */
public
class UnionInfo{
	/**
	 * union query name.
	 */
	String queryName;
	boolean unionStatus;
	
	public UnionInfo(){
		
	}
	
	public UnionInfo(String queryName,boolean unionStatus){
		this.queryName=queryName;
		this.unionStatus=unionStatus;	
	}
	
	/**
	 * return Union queryName
	 */
	public String getQueryName(){
		return queryName;
	}
	
	/**
	 * set union queryName
	 * @param queryName
	 */
	public void setQueryName(String queryName){
		this.queryName=queryName;
	}
	
	/**
	 * Equal when the names match ignoring case and the status flags are equal. The argument's
	 * queryName must not be null.
	 */
	public boolean equals(Object o){
		if(o==this)
			return true;
		if(!(o instanceof UnionInfo))
			return false;
			
		UnionInfo unionInfo=(UnionInfo)o;
		return(unionInfo.queryName.equalsIgnoreCase(this.queryName)&&
		unionInfo.unionStatus==this.unionStatus?true:false);	
	}
	
	/**
	 * get union status
	 */
	public boolean getUnionStatus(){
		return unionStatus;
	}
	
	/**
	 * set union status
	 * @param unionStatus
	 */
	public void setUnionStatus(boolean unionStatus){
		this.unionStatus=unionStatus;
	}
	
}
