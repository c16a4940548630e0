package jet.report.ide;

/**
 * A summary of a cross tab: the column summarized, the aggregate function and the label shown
 * for it (null or empty for none).
 */
public class CTSumFldInfo
{
	public String relativeField;
	public String aggFunc;
	public String label;

	public CTSumFldInfo(String relativeField, String aggFunc)
	{
		// A summary made this way has a null label, meaning none is shown.
		this(relativeField, aggFunc, null);
	}

	public CTSumFldInfo(String relativeField, String aggFunc, String label)
	{
		this.relativeField = relativeField;
		this.aggFunc = aggFunc;
		this.label = label;
	}
}
