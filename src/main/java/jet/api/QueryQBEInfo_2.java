package jet.api;

/**
 * The QueryQBEInfo_2 expresses the QBE(query by example)information.
 * It is a container of QBEInfo.
 *
 */
public class QueryQBEInfo_2 extends QueryInfo
{

	public QueryQBEInfo_2()
	{
		super();
	}
	public QueryQBEInfo_2(int length)
	{
		super(length);
	}
	public void addQBEInfo(QBEInfo info)
	{
		super.add(info);
	}
	public QBEInfo[] getQBEInfos()
	{
		// getInfos() returns an Object[], so the items are copied into a typed array
		Object[] infos = this.getInfos();
		// A non-QBEInfo item makes the copy throw ArrayStoreException.
		QBEInfo[] qbeInfos = new QBEInfo[infos.length];
		System.arraycopy(infos, 0, qbeInfos, 0, infos.length);
		return qbeInfos;
	}
	public boolean insertQBEInfo(QBEInfo qi, int index)
	{
		return super.insert(qi, index);
	}
	public QBEInfo getQBEInfo(int index)
	{
		return (QBEInfo)this.getInfo(index);
	}
}
