package jet.web.dhtml;

import jet.groupengine.RangGroupBreaker;

/**
*	manage customized group criteria
*/
public class GroupCriterInfo
{
	static String []operators = {"between", ">", "<", "=", "not between", "<=", ">=", "!="};
	int operator;		// index into operators
	int dataType;		// data type of the operand
	/**
	 * Holds the reason for the last isValid failure; it keeps its old value when isValid succeeds
	 * after a failure.
	 */
	int errorCode = 7; 
				//0: no field; 1:value empty; 2:min value empty; 3:max value empty; 
				//4:value invalid;5:minValue invalid; 6:maxValue invalid; 7: everything right 
	String fieldName;	// name of the operand field
	String value;		// operand value
	String minValue;	// min operand value
	String maxValue;	// max operand value

	/**
	 * Checks run in a fixed order and only the first failure is recorded. Operators 0 and 4
	 * (between, not between) need min and max values; the others need value.
	 */
	public boolean isValid()
	{
		boolean re = true;
		if( fieldName == null || fieldName.trim().length() == 0 ) 
		{
			re = false;
			errorCode = 0;
		} else if( operator == 0 || operator == 4 )
		{
			if( minValue == null || minValue.trim().length() == 0 )
			{
				re = false;
				errorCode = 2;
			} 
			else if( maxValue == null || maxValue.trim().length() == 0 )
			{
				re = false;
				errorCode = 3;
			}
			else if( !RangGroupBreaker.checkString( dataType, minValue ) )
			{
				re = false;
				errorCode = 5;
			}
			else if( !RangGroupBreaker.checkString( dataType, maxValue ) )
			{
				re = false;
				errorCode = 6;
			}

		}	
		else if( value == null || value.trim().length() == 0 )
		{
			re = false;
			errorCode = 1;
		}
		else if( !RangGroupBreaker.checkString( dataType, value ) )
		{
			re = false;
			errorCode = 4;
		}
		
		return re;
	}

	public GroupCriterInfo( String fieldName )
	{
		this.fieldName = fieldName;
	}

	public GroupCriterInfo( int operator, int dataType, String fieldName, 
			String value, String minValue, String maxValue )
	{
		this.dataType = dataType;
		this.fieldName = fieldName;
		this.value = value;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.operator = operator;
	}
	
	int getErrorCode()
	{
		return errorCode;
	}
}
