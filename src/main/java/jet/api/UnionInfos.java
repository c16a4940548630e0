/*
 * Stores UnionInfo entries in QueryInfo's general storage and gives typed access to them. Each
 * method calls the matching QueryInfo method, and the getters cast the results to UnionInfo.
 */
package jet.api;

/**
 * Includes union information.
 * 
 * @see QueryInfo
 */
public class UnionInfos extends QueryInfo {

	/**
	 *	Default constructor.
	 */
	public UnionInfos() {		
	}

	public UnionInfos(int size) {
		super(size);
	}
	
	public boolean insertUnionInfo( UnionInfo info, int index){
		return super.insert( info, index);
	}	
	
	public UnionInfo[] getUnionInfos() {
		Object[] infos = super.getInfos();
		// Copies into a UnionInfo array. arraycopy throws ArrayStoreException if any stored
		// element is not a UnionInfo.
		UnionInfo[] tmp = new UnionInfo[infos.length];
		System.arraycopy(infos, 0, tmp, 0, tmp.length);
		return tmp;
	}	
	
	public UnionInfo getUnionInfo( int idx) {
		// Throws ClassCastException if the element at idx is not a UnionInfo.
		return ( UnionInfo)super.getInfo( idx);
	}
	
	public void addUnionInfo( UnionInfo uinfo) {
		super.add( uinfo);		
	}	
	
}
