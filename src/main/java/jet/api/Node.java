package jet.api;

/**
 *
 *
*  This class is used to tie index with name in QueryData.Constructor parameter
*  names[] and it's index a mian function of this class is that you can get the
*  items of this class with index.
  */
class Node
{
	int index;
	String name;

	/**
	 * The arguments are in the order name then index, the reverse of the field order.
	 */
	Node(String name, int index)
	{
		this.index = index;
		this.name = name;
	}
}
