package jet.report.ide;

/**
 * A cross-tab summary shown through a special function: its type (0, 1 or 2), the function, and
 * the levels it applies to: refer (-1 for all) up to breakBy, along the columns when isX.
 */
public class CTSpecialFldInfo extends CTSumFldInfo
{
	public int type;
	public int breakBy;
	public int refer;
	public String function;
	public boolean isX;
	public int referIndex;

	public CTSpecialFldInfo(String relativeField, String aggFunc, String label, int type, int breakBy, int refer,
			String function, boolean isX, int referIndex)
	{
		// The summarized column, the aggregate function and the label are held by CTSumFldInfo.
		super(relativeField, aggFunc, label);
		this.type = type;
		this.breakBy = breakBy;
		this.refer = refer;
		this.function = function;
		this.isX = isX;
		this.referIndex = referIndex;
	}
}
