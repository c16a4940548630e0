package jet.api;

import java.util.Hashtable;

import jet.universe.JetUDBTreeNode;

/**
 * Ordered tree nodes with a map keyed by the upper-cased resource name, so a name can be used only
 * once, whatever its case.
 */
class Resources 
{
	int size;
	JetUDBTreeNode[] items = new JetUDBTreeNode[4];
	Hashtable byName = new Hashtable();


  /**
   * An index of 0 to size-1 overwrites that slot, index == size appends through add, and any
   * other index returns false.
   */
  public boolean set( JetUDBTreeNode node, int index)
  {
  	if( index >= 0 && index < size)
  	{
  		Object other = byName.get( node.getResourceName().toUpperCase());
  		if( other != null && other != items[ index])
  			return false;
  		byName.remove( items[ index].getResourceName().toUpperCase());
  		items[ index] = node;
  		byName.put( node.getResourceName().toUpperCase(), node);
  		return true;
  	}
  	else if( index == size)
  	{
  		this.add( node);
  		return true;
  	}
  	return false;
  }
  
  public JetUDBTreeNode get( int index)
  {
    if( index >= 0 && index < size)
      return items[ index];
    else
    	return null;
  }

  
  /**
   *	Constructor.
   */
  public Resources()
  {
    size = 0;
    byName = new Hashtable();
  }


  public void add( JetUDBTreeNode node)
  {
  	insert( node, size);
  }
  
  /**
   * Returns false if the name already exists (ignoring case) or if the index is outside 0 to
   * size. Otherwise later nodes shift right.
   */
  public boolean insert( JetUDBTreeNode node, int index)
  {
  	String name = node.getResourceName();
  	if( byName.get( name.toUpperCase()) != null)
  	{
  		// 该资源已经存在，不应该重复添加,必须先删除
  		return false;
  	}
  	else if( index < 0 || index > size)
  	{
  		return false;
  	}
  	
    if( items == null)
      items = new JetUDBTreeNode[4];
    if( items.length == size)
    {
      // The size==0 case is needed because doubling an empty array would leave it at length zero.
      JetUDBTreeNode[] newJetUDBTreeNodes = new JetUDBTreeNode[ (size==0)?4:size+size];
      System.arraycopy( items, 0, newJetUDBTreeNodes, 0, size);
      items = newJetUDBTreeNodes;
    }
    
    if( index == size)
    {
      items[ size++] = node;
    }
    else
    {
    	System.arraycopy( items, index, items, index+1, size-index);
    	items[ index] = node;
    	size++;
    }

    byName.put( name.toUpperCase(), node);  
    return true;  
  }  
  
  
  /**
   * Compares by identity and searches from the end.
   */
  public int indexOf( JetUDBTreeNode node)
  {
  	for( int i = size; --i >= 0;)
  	{
  		if( node == items[i])
  			return i;
  	}
  	return -1;
  }

  /**
   *	Removes all resources.
   */
  public void clear()
  {
  	items = new JetUDBTreeNode[4];
  	size = 0;
  	byName.clear();
  }

  /**
   *	Returns the number of resources.
   */
  public int getLength()
  {
    return size;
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
    if( index >= 0 && index < size)
    {
      JetUDBTreeNode node = items[index];
      byName.remove( node.getResourceName().toUpperCase());
      if( index < size - 1)
      {
				System.arraycopy( items, index + 1, items, index, size - index - 1);
      }
      size--;
      return true;
    }
    return false;
  }
}
