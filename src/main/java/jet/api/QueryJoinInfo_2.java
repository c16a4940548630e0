package jet.api;

/**
 * The class QueryJoinInfo_2 expresses the join information.
 * In the class will contain lots of joinInfo.
 */
public class QueryJoinInfo_2 extends QueryInfo
{
	public QueryJoinInfo_2()
	{
		super();
	}
	public QueryJoinInfo_2(int length)
	{
		super(length);
	}
	public JoinInfo getJoinInfo(int index)
	{
		return (JoinInfo)this.getInfo(index);
	}
	public void addJoinInfo(JoinInfo ji)
	{
		super.add(ji);
	}

	public boolean insertJoinInfo(JoinInfo ji, int index)
	{
		return super.insert(ji, index);
	}
	public JoinInfo[] getJoinInfos()
	{
		// getInfos() returns an Object[], so the items are copied into a typed array
		Object[] infos = getInfos();
		// A non-JoinInfo item makes the copy throw ArrayStoreException.
		JoinInfo[] joinInfos = new JoinInfo[infos.length];
		System.arraycopy(infos, 0, joinInfos, 0, infos.length);
		return joinInfos;
	}
}
