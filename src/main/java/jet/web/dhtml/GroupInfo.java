/*
 * Keeps a group's name and size, with a count and position that both start at zero.
 */
package jet.web.dhtml;

/**
*	manage a customized group
*/
class GroupInfo
{
	String name;
	int count;
	int position;
	int size;

	public GroupInfo( String name, int size )
	{
		this.name = name;
		count = 0;
		position = 0;
		this.size = size;
	}
}
