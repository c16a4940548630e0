/*
 * Stand-in for the desktop toolkit's stack of ints.
 */
package guitools.toolkit;

public class IntStack
{
	private util.IntStack stack = new util.IntStack( );

	public int push( int v )
	{
		stack.push( v );
		return v;
	}

	public int pop( )
	{
		return stack.pop( );
	}

	public int peek( )
	{
		return stack.peek( );
	}

	public boolean empty( )
	{
		return stack.isEmpty( );
	}
}
