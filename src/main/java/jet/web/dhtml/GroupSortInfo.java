package jet.web.dhtml;

import java.util.Hashtable;
import java.util.Vector;

import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUQueriableField;
import jet.universe.JetUSummary;
import jet.util.SortInfo;

/**
 * Sort choices for one group. sortList starts with a blank entry at index 0; a field whose name
 * matches the group name (ignoring case) goes into sortBy instead of the list, so index 0 means
 * "sort by the group field itself".
 */
class GroupSortInfo extends SortInfo
{
	// Group table name
	private String groupName = "";
	// A List of GroupSortInfoItem
	private Vector groupSortInfoItems = new Vector();
	// A Vector containing all the field names
	private Vector sortList = new Vector();
	// A String array containing all the field names
	private String[] list;
	// The current option selection of the combobox
	private int curIndex;
	// The current field selection in the preview
	private int preCurIndex;
	// Flag to indicate the previous order
	private boolean preOrder;
	private boolean init = false;
	
	private String sortBy = "" ;

	/**
	*	Add the formula names into the sortList
	*
	*	@param db - the database instance
	*	@param queriableName - the name of the general queriable to retrieve formulas for
	*/
	private void addFormulaSortNames( JetUDatabase db, String queriableName )
	{
		if ( db == null )
		{
			return;
		}
		Vector formulas = db.getAllFomulasValidToQuery( queriableName );
		int size = ( formulas == null ? 0 : formulas.size( ) );
		for ( int i = 0; i < size; i++ )
		{
			JetUFormula formula = (JetUFormula) formulas.elementAt( i );
			if ( formula.canSummary( ) )
			{
				String tmp = ( (JetUDBTreeNode) formula ).getResourceName( );
				if ( !tmp.equalsIgnoreCase( groupName ) )
				{
					sortList.add( tmp );
				}
				else
				{
					sortBy = tmp;
				}
			}
		}
	}
	
	public GroupSortInfo( String groupName, Vector items )
	{
		this.groupName = groupName;
		this.groupSortInfoItems = items;
	}
	
	/**
	 * Copy constructor: sortList and list are shallow clones, but groupSortInfoItems is not copied
	 * and stays a new empty Vector. Throws if the source's list is null.
	 */
	public GroupSortInfo( GroupSortInfo infoContainer )
	{
		this.groupName = infoContainer.getgroupName( );
		this.sortList = (Vector)infoContainer.getSortList( ).clone( );
		this.list = (String[])infoContainer.getList( ).clone( );
		this.curIndex = infoContainer.getCurIndex( );
		this.preCurIndex = infoContainer.getPreCurIndex( );
		this.preOrder = infoContainer.getPreOrder( );
		this.init = infoContainer.isInit( );
		super.isAsc = infoContainer.isAsc( );
		super.disable = infoContainer.isDisable( );
		super.name = infoContainer.getName( );
		this.sortBy = infoContainer.sortBy;
	}
	
	public GroupSortInfo( String groupName, JetUDatabase db, String queriableName )
	{
		this.groupName = groupName;
		// Always true for a new instance, since sortList is initialised empty.
		if ( this.sortList == null || this.sortList.size( ) == 0 )
		{
			this.sortList.add( 0, " " );
			// Throws if db is null, since addFieldNames calls it before any null check.
			addFieldNames( db, queriableName );
		}
	}
	
	public boolean isInit()
	{
		return this.init;
	}
	
	/**
	 * Appends one more item using the first name not already taken by an existing item, and moves
	 * the "last" mark onto it. Throws if there are no items yet.
	 */
	public void add( boolean isDisplayName )
	{
		Vector clone = (Vector)sortList.clone( );
		GroupSortInfoItem item = null;
		String name = "";
		for( int i = 0; i < groupSortInfoItems.size( ); i++ )
		{
			item = (GroupSortInfoItem)groupSortInfoItems.get( i );
			if ( isDisplayName )
			{
				name = item.getDisplayName( );
			}
			else
			{
				name = item.getSortByName( );
			}
			// Removes only the first equal entry, so a name listed twice in sortList can still be
			// offered.
			clone.remove( name );
		}
		item = (GroupSortInfoItem)groupSortInfoItems.get(groupSortInfoItems.size( )-1);
		if ( clone.size( ) != 0 )
		{
			item.setIsLast( false );
			item = new GroupSortInfoItem( (String)clone.get(0), true );
			item.setIsLast( true );
			getGroupSortInfoItems().add( item );
		}
	}
	
	public void setPreOrder( boolean order )
	{
		this.preOrder = order;
	}
	
	/** 
	*	Get the preOrder flag
	*
	*	@return the preOrder flag
	*/
	public boolean getPreOrder( )
	{
		return preOrder;
	}

	/** 
	*	Get the table name
	*
	*	@return the table name
	*/
	public String getgroupName()
	{
		return groupName;
	}

	/** 
	*	Get the list of field names as string array
	*
	*	@return the field name list
	*/
	public String[] getList()
	{
		return list;
	}
	
	/** 
	*	Sets the sortBy list.
	*
	*	@param list
	*			A Vector containing all the sortBy values
	*/
	private void setList(Vector list)
	{
		this.list = new String[list.size()];
		for (int i = 0; i < list.size(); i++)
			this.list[i] = list.elementAt(i).toString();
	}
	
	/**
	 * Returns a copy of sortList; with no items a "" entry is put in front. Items up to
	 * curItemIndex are marked unable to add only when the copy is empty, and curItemIndex must be
	 * below the item count.
	 */
	public Vector getList( int curItemIndex, boolean isDisplayName )
	{
		GroupSortInfoItem item = null;
		String name = "";
		Vector clone = (Vector)sortList.clone( );
		if ( groupSortInfoItems.size( ) > 0 )
		{
			for ( int i = 0; i <= curItemIndex; i++ )
			{
				item = (GroupSortInfoItem)groupSortInfoItems.get( i );
				if ( isDisplayName )
				{
					name = item.getDisplayName( );
				}
				else
				{
					name = item.getSortByName( );
				}
				if ( clone.size( ) == 0 )
				{
					item.setCanAdd( false );
				}
			}
		}
		else
		{
			clone.add( 0, "" );
		}
		return clone;
	}
	
	/** 
	*	Sets the sortBy list.
	*
	*	@param names
	*			A Vector containing all the sortBy values
	*	@param nameTable
	* 			A Hashtable mapping each sortBy value to the name compared with the group name
	*/
	public void setSortList( Vector names, Hashtable nameTable )
	{
		Vector list = new Vector();
		list.add(" ");
		for ( int i = 0; i < names.size( ); i++ )
		{
			// Throws if a name has no entry in nameTable.
			String display = nameTable.get( names.elementAt( i ) )
					.toString( );
			if ( display.equalsIgnoreCase( groupName ) )
				sortBy = names.elementAt( i ).toString( );
			else
				list.add( names.elementAt( i ) );
		}
		sortList = list;
		setList( sortList );
	}
	
	public void setIsInit( boolean isInit )
	{
		this.init = isInit;
	}
	
	public int getItemCount()
	{
		return this.groupSortInfoItems.size();
	}
	
	/** 
	*	Gets the sortBy list.
	*
	*	@return A Vector containing a list of sortFields
	*/
	public Vector getSortList()
	{
		return sortList;
	}
	
	public Vector getGroupSortInfoItems()
	{
		return groupSortInfoItems;
	}
	
	/** 
	*	Gets the sortByString of current selection.
	*
	*	@return sortField
	*/
	public String getSortby()
	{
		// Index 0 is the blank entry, which stands for the group's own field kept in sortBy.
		if ( curIndex == 0 )
			return sortBy;
		else
			return list[ curIndex ];
	}
	
	public void setCurIndex( int i )
	{
		curIndex = i;
	}
	
	public int getCurIndex()
	{
		return curIndex;
	}
	
	public void setPreCurIndex( int i )
	{
		preCurIndex = i;
	}
	
	public int getPreCurIndex()
	{
		return preCurIndex;
	}

	
	/**
	 * Order matters: fields, then formulas, then summaries grouped by this group, then the array
	 * copy in list is rebuilt.
	 */
	private void addFieldNames(JetUDatabase db, String queriableName)
	{
		JetUQueriable tblTreeNode = db.  getQueriableByResourceName ( queriableName );
		if ( tblTreeNode != null )
		{
			Vector fields = tblTreeNode.getFields ( );
			int size = ( fields == null ? 0 : fields.size( ) );
			for ( int i = 0; i < size; i++ )
			{
				String tmp = "";
				if( fields.get( i ) instanceof JetUQueriableField )
				{
					tmp = ( (JetUQueriableField) fields.get( i ) ).getResourceName ( );
					if ( !tmp.equalsIgnoreCase( groupName ) )
					{
						sortList.add( tmp );
					}
					else
					{
						sortBy = tmp;
					}
				}
			}
			addFormulaSortNames( db, queriableName );
			addGroupByNames( db, queriableName );
		}
		setList( sortList );
	}
	
	private void addGroupByNames(JetUDatabase db, String queriableName)
	{
		if ( db == null )
		{
			return;
		}
		
		Vector summaries = db.getAllSumsValidToQuery( queriableName );
		// Unlike the formula lookup, a null result is not handled here.
		int size = summaries.size( );
		JetUSummary summary;
		for ( int i = 0; i < size; i++ )
		{
			summary = (JetUSummary)summaries.elementAt( i );
			if( ( (JetUFormula) summary ).isGroupBy( groupName ) )
			{
				String s = (  ( (JetUDBTreeNode) summary ).getResourceName( ) );
				sortList.add( s );
			}
		}
	}
	
	public void delete( int index )
	{
		GroupSortInfoItem item = (GroupSortInfoItem)groupSortInfoItems.get( index );
		getGroupSortInfoItems().remove( item );
	}
	
	public void setInfoItems( Vector items )
	{
		groupSortInfoItems = items;
	}
	
	public String getFieldName( int index )
	{
		return (String)sortList.get( index );
	}
	
}
