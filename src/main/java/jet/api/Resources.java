package jet.api;

import java.util.Hashtable;

import jet.universe.JetUDBTreeNode;

/**
 * Ordered tree nodes with a map keyed by the upper-cased resource name, so a name can be used only
 * once, whatever its case.
 */
class Resources 
{
	int count;
	JetUDBTreeNode[] nodes = new JetUDBTreeNode[4];
	Hashtable nodesByName = new Hashtable();


  /**
   * An index of 0 to count-1 overwrites that slot, index == count appends through add, and any
   * other index returns false.
   */
  public boolean set( JetUDBTreeNode node, int index)
  {
  	if( index >= 0 && index < count)
  	{
  		nodes[ index] = node;
  		nodesByName.put( node.getResourceName().toUpperCase(), node);
  		return true;
  	}
  	else if( index == count)
  	{
  		this.add( node);
  		return true;
  	}
  	return false;
  }
  
  public JetUDBTreeNode get( int index)
  {
    if( index >= 0 && index < count)
      return nodes[ index];
    else
    	return null;
  }

  
  /**
   *	Constructor.
   */
  public Resources()
  {
    count = 0;
    nodesByName = new Hashtable();
  }


  public void add( JetUDBTreeNode node)
  {
  	insert( node, count);
  }
  
  /**
   * Returns false if the name already exists (ignoring case) or if the index is outside 0 to
   * count. Otherwise later nodes shift right.
   */
  public boolean insert( JetUDBTreeNode node, int index)
  {
  	String name = node.getResourceName();
  	if( nodesByName.get( name.toUpperCase()) != null)
  	{
  		// 该资源已经存在，不应该重复添加,必须先删除
  		return false;
  	}
  	else if( index < 0 || index > count)
  	{
  		return false;
  	}
  	
    if( nodes == null)
      nodes = new JetUDBTreeNode[4];
    if( nodes.length == count)
    {
      // The count==0 case is needed because doubling an empty array would leave it at length zero.
      JetUDBTreeNode[] newJetUDBTreeNodes = new JetUDBTreeNode[ (count==0)?4:count+count];
      System.arraycopy( nodes, 0, newJetUDBTreeNodes, 0, count);
      nodes = newJetUDBTreeNodes;
    }
    
    if( index == count)
    {
      nodes[ count++] = node;
    }
    else
    {
    	System.arraycopy( nodes, index, nodes, index+1, count-index);
    	nodes[ index] = node;
    	count++;
    }

    nodesByName.put( name.toUpperCase(), node);  
    return true;  
  }  
  
  
  /**
   * Compares by identity and searches from the end.
   */
  public int indexOf( JetUDBTreeNode node)
  {
  	for( int i = count; --i >= 0;)
  	{
  		if( node == nodes[i])
  			return i;
  	}
  	return -1;
  }

  /**
   *	Removes all resources.
   */
  public void clear()
  {
  	nodes = new JetUDBTreeNode[4];
  	count = 0;
  	nodesByName.clear();
  }

  /**
   *	Returns the number of resources.
   */
  public int getLength()
  {
    return count;
  }

  
  public JetUDBTreeNode remove( JetUDBTreeNode node)
  {
  	if( remove( indexOf( node)))
  	{
  		return node;
  	}
  	return null;
  }
  
  /**
   * Removes the name from the map before shifting. The array is never shrunk here.
   */
  public boolean remove( int index)
  {
    if( index >= 0 && index < count)
    {
      JetUDBTreeNode node = nodes[index];
      nodesByName.remove( node.getResourceName().toUpperCase());
      if( index < count - 1)
      {
				System.arraycopy( nodes, index + 1, nodes, index, count - index - 1);
      }
      count--;
      return true;
    }
    return false;
  }
}
