package jet.api;

public class QueryAndInfo_2 extends QueryInfo
{
	public QueryAndInfo_2()
	{
		super();
	}
	public void addAndInfo(AndInfo andObject)
	{
		super.add(andObject);
	}
	public QueryAndInfo_2(int length)
	{
		super(length);
	}
	public AndInfo[] getAndInfos()
	{
		// getInfos() returns an Object[], so the items are copied into a typed array
		Object[] infos = getInfos();
		// A non-AndInfo item makes the copy throw ArrayStoreException.
		AndInfo[] andInfos = new AndInfo[infos.length];
		System.arraycopy(infos, 0, andInfos, 0, infos.length);
		return andInfos;
	}
	public boolean insertAndInfo(AndInfo andObject, int index)
	{
		return super.insert(andObject, index);
	}
	public AndInfo getAndInfo(int index)
	{
		return (AndInfo)this.getInfo(index);
	}
}
