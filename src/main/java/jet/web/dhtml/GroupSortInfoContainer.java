/*
 * Holds a report's sortable groups, each a GroupSortInfo keyed by group name, along with a
 * display-name flag, a map from display names to sort-by names, and optional predefined sort-by
 * fields and orders. Dynamic parameters map parameter names onto group names: getGroupSortInfo
 * resolves a name through them before the lookup, and isGroupColumn uses them for suffix matches.
 * The table must be supplied by a constructor, setInfoItem or addGroupsortInfo before
 * getGroupSortInfo is called.
 */
package jet.web.dhtml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class GroupSortInfoContainer
{
	//Use DisplayName whether or not in the combbox
	private boolean displayName;
	
	/**
	 * setSortBys sets this to true when it gets a non-empty array, and setPredefine sets it
	 * directly; an empty array leaves it unchanged.
	 */
	private boolean predefine = false;
	
	// all the groups that can be sortable,name and GroupSortinfo 
	private Hashtable groupSortInfos;
	
	// relationship between DisplayName and sortbyName
	private Hashtable displayMap = null;
	
	private int curChangeValue = 0;
	
	// all the group names
	private Vector groupNames = new Vector();
	
	// predefine
	private String [] sortBys = null;
	private String [] orders = null;
	
	private Hashtable dynamicParams = null;
	
	public boolean hasPredefine( )
	{
		return this.predefine;
	}
	
	public String [] getOrders()
	{
		return this.orders;
	}
	
	public GroupSortInfoContainer( boolean isDisplayName )
	{
		this.displayName = isDisplayName;
	}
	
	public GroupSortInfoContainer( boolean isDisplayName, Hashtable infoItems )
	{
		this.displayName = isDisplayName;
		this.groupSortInfos = infoItems;
	}
	
	public void setDynamicParams( Hashtable dynamicParams )
	{
		this.dynamicParams = dynamicParams;
	}
	
	public void addGroupsortInfo( GroupSortInfo info )
	{
		if ( this.groupSortInfos == null )
		{
			this.groupSortInfos = new Hashtable( );
		}
		this.groupSortInfos.put( info.getgroupName( ), info );
	}
	
	public boolean isGroupColumn( String dataServiceHandler )
	{
		boolean isGroupColumn = false;
		String name;
		// Every group name is checked, with no early exit. A match is either an exact name, or a
		// name ending with a dynamic parameter's value while the handler ends with its key.
		// Example: name T.Region with parameter pGroup mapped to Region matches the handler
		// x_pGroup.
		for ( int i = 0; i < this.groupNames.size( ); i++ )
		{
			name = this.groupNames.elementAt( i ).toString( );
			if ( name.equals( dataServiceHandler ) )
			{
				isGroupColumn = true;
			}
			else if ( this.dynamicParams != null )
			{
				String key;
				for ( Enumeration e = this.dynamicParams.keys( ); e.hasMoreElements( ); )
				{
					key = e.nextElement( ).toString( );
					String dynamicParamToName = this.dynamicParams.get( key )
							.toString( );
					if ( name.endsWith( dynamicParamToName )
							&& dataServiceHandler.endsWith( key ) )
					{
						isGroupColumn = true;
					}
				}
			}
		}
		return isGroupColumn;
	}
	
	public Hashtable getDisplayMap()
	{
		return this.displayMap;
	}
	
	public String[] getSortBys()
	{
		return this.sortBys;
	}
	
	public void setSortBys(String []sortBys, String[] orders)
	{
		this.sortBys = sortBys;
		this.orders = orders;
		if ( sortBys.length != 0 )
		{
			this.predefine = true;
		}
	}
	
	public void setDisplayMap(Hashtable tmp)
	{
		this.displayMap = tmp;
	}
	
	public int getCurChangeValue()
	{
		return this.curChangeValue;
	}
	
	public void setCurChangeValue( int value )
	{
		this.curChangeValue = value;
	}
	
	public void setInfoItem( Hashtable infoItem )
	{
		this.groupSortInfos = infoItem;
	}
	
	public Hashtable getGroupSortInfos()
	{
		return this.groupSortInfos;
	}
	
	public void setGroupNames(Vector names)
	{
		this.groupNames = names;
	}
	
	public void setPredefine( boolean value )
	{
		this.predefine = value;
	}
	
	public GroupSortInfo getGroupSortInfo( String groupName )
	{
		if ( this .dynamicParams != null
				&& this .dynamicParams.get( groupName ) != null )
		{
			groupName = this.dynamicParams.get( groupName ).toString( );
		}
		return (GroupSortInfo) groupSortInfos.get( groupName );
	}

	public boolean isDisplayName( )
	{
		return this.displayName;
	}
	
}
