package jet.api;

import java.util.Vector;

/**
 *
 *
 *The QueryJoinInfo class contains information of join table, such as the left table name,
 *left column name right table name ,right column name,join type,alias expression.
 *
 */
public class QueryJoinInfo
{
	/**
	 * Constants for the join type field; the no-argument and five-argument constructors leave type
	 * at 0.
	 */
	public final static int LEFTOUTER = 4;
	public final static int RIGHTOUTER = 1;

	Vector joins = new Vector();

	String leftTable,leftColumn,rightTable,rightColumn,rightKey;

	int type = 0;

	boolean outer = true;

	String getLeftTable()
	{
		return leftTable;
	}

	String getLeftColumn()
	{
		return this.leftColumn;
	}

	String getRightColumn()
	{
		return this.rightColumn;
	}

	String getRightKey()
	{
		return this.rightKey;
	}

	public QueryJoinInfo()
	{
	}

	/**
	 * create a QueryJoinInfo object.
	 *
	 *@param leftTable the left table name
	 *@param leftColumn the left column name to connected
	 *@param rightTable the right table name
	 *@param rightColumn the right column name
	 * @param rightKey right key
	 * @param joinType left outer join or right outer join
	 * @param opCode join type
	 */
	public QueryJoinInfo(String leftTable, String leftColumn, String rightTable,
						 String rightColumn,
						 String rightKey, boolean joinType, int opCode)
	{
		this.leftTable = leftTable;
		this.leftColumn = leftColumn;
		this.rightTable = rightTable;
		this.rightColumn = rightColumn;
		this.rightKey = rightKey;
		this.outer = joinType;
		this.type = opCode;

		// Each object lists itself first in its own joins vector, so an object built here holds
		// itself plus anything added later.
		joins.add(this);
	}

	/**
	 * create a QueryJoinInfo object.
	 *
	 * @param leftTable the left table name
	 * @param leftColumn the left column name to connected
	 * @param rightTable the right table name
	 * @param rightColumn the right column name
	 * @param rightKey right key
	 */
	public QueryJoinInfo(String leftTable, String leftColumn, String rightTable,
						 String rightColumn,
						 String rightKey)
	{
		this.leftTable = leftTable;
		this.leftColumn = leftColumn;
		this.rightTable = rightTable;
		this.rightColumn = rightColumn;
		this.rightKey = rightKey;
		joins.add(this);
	}

	/**
	 * add a QueryJoinInfo item into QueryJoinInfo object.
	 *
	 * @param leftTable the left table name
	 * @param leftColumn the left column name to connected
	 * @param rightTable the right table name
	 * @param rightColumn the right column name
	 * @param rightKey right key
	 */

	public void add(String leftTable, String leftColumn, String rightTable,
					String rightColumn, String rightKey)
	{
		// The added object has its own joins vector, which holds itself.
		joins.addElement(new QueryJoinInfo(leftTable, leftColumn,
										   rightTable, rightColumn, rightKey));
	}
	/**
	 * add a QueryJoinInfo item into QueryJoinInfo object.
	 *
	 *@param tableLeft the left table name
	 *@param columnLeft the left column name to connected
	 *@param tableRight the right table name
	 *@param columnRight the right column name
	 * @param key right key
	 * @param type left outer join or right outer join
	 * @param operator join type
	 */
	public void add(String tableLeft, String columnLeft, String tableRight,
					String columnRight,
					String key, boolean type, int operator)
	{
		joins.addElement(new QueryJoinInfo(tableLeft, columnLeft,
										   tableRight, columnRight, key, type, operator));
	}

	Vector getJoins()
	{
		return this.joins;
	}

	int getType()
	{
		return type;
	}

	boolean isOuter()
	{
		return this.outer;
	}

	String getRightTable()
	{
		return this.rightTable;
	}
}
