/*
 * Holds one named property with an enabled flag and a value that may be an Integer position in
 * valueList or a String; the two accessors below convert between those forms.
 */
package jet.web.dhtml;

public class PropertyInfo{
	String[] valueList;
	Object value;
	String name;
	boolean enabled;
	
	public void setValue(Object value){
		this.value = value;
	}
	
	public Object getValue(){
		return this.value;
	}
	
	/**
	 * An Integer inside valueList yields that entry, e.g. 2 over BDRLIST gives "Dashed". Any
	 * exception there (null list, String value, bad index) falls back to casting value to String,
	 * so a null value gives null.
	 */
	public String getPropValue(){
		try{
			return valueList[((Integer)value).intValue()];
		}catch(Exception ex){
		}
		return (String)value;
	}
	
	
	public PropertyInfo(String name,Object value,String[] valueList,boolean enabled) {
		this.name = name;
		this.value = value;
		this.valueList = valueList;
		this.enabled = enabled;
	}
	
	public void setValueList(String[] valueList){
		this.valueList = valueList;
	}
	
	public String[] getValueList(){
		return this.valueList;
	}
	
	/**
	 * An Integer is returned as it is, and a String is looked up in valueList and its index
	 * returned. No match, or a null value, yields 0, which is the same as the first entry.
	 */
	public int getIntValue(){
		try{
			return ((Integer)value).intValue();
		}catch(Exception ex){  
			for(int i=0;i<valueList.length;i++){
				if(valueList[i].equals((String)value)){
					return i;
				}
			}
		}
		return 0; 
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	public boolean isEnabled(){
		return this.enabled;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return this.name;
	}
	
	public void clear() {
		this.value = null;
		this.valueList = null;
	}
	

}
