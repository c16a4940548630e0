/*
 * Describes one user-defined group: a group name, an operator code and up to two string operands.
 * Each NOT_ code is its base code with the sign bit set. For example, GREATER is 2 and NOT_GREATER
 * is 0x80000002, and BETWEEN is 0 while NOT_BETWEEN is 0x80000000.
 */
package jet.api;

/**
 * 组说明中的用户定制组说明
 * @see ReportGroupInfo
 *
 */
public
class SpecifiedDes implements Cloneable
{
    String groupName;
    int operator;
    String operand1;
    String operand2;

    public final static int BETWEEN = 0;
    public final static int NOT_BETWEEN = 0x80000000;
    public final static int GREATER = 2;
    public final static int NOT_GREATER = 0x80000002;
    public final static int LESS = 3;
    public final static int NOT_LESS = 0x80000003;
    public final static int EQUAL = 4;
    public final static int NOT_EQUAL = 0x80000004;


    public String toString()
    {

        return "SpecifiedDes[GroupName:" + this.groupName + ", operator:" + this.operator + ",operand1:" + this.operand1 +
                ",operand2:" + operand2 + "]";
    }

    public SpecifiedDes( String groupName, int operator, String operand1, String operand2)
    {
        this.groupName = groupName;
        this.operator = operator;
        this.operand1 = operand1;
        this.operand2 = operand2;
    }

    /**
     * Only 2 selects the second operand. Any other value, including 0, 1 or a negative number,
     * returns operand1.
     */
    public String getOperand( int operandIdx)
    {
        if( operandIdx == 2)
            return operand2;
        return operand1;
    }

    public int getOperator()
    {
        return operator;
    }

    public String getGroupName()
    {
        return this.groupName;
    }


}
