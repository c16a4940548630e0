package jet.report.ide;

import java.util.Vector;

/**
 * A named group of specified grouping: the records its operator (a RangGroupBreaker operator)
 * takes for the operands.
 */
public class SpecifiedDesc
{
	private String groupName;
	private int operator;
	private Vector oprands;

	public SpecifiedDesc(String groupName, int operator, Vector oprands)
	{
		this.groupName = groupName;
		this.operator = operator;
		// The operand Vector is kept, not copied, so the caller's later changes to it show here.
		this.oprands = oprands;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public int getOperator()
	{
		return operator;
	}

	public Vector getOprands()
	{
		return oprands;
	}
}
