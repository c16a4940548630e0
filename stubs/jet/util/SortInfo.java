/*
 * Stand-in for the engine's sort criterion of the viewer: a column, ascending or descending, and
 * whether it is switched off. A criterion without a column is not valid (the blank row).
 */
package jet.util;

public class SortInfo
{
	protected String name = "";
	protected boolean isAsc = true;
	protected boolean disable;

	public SortInfo( )
	{
	}

	public SortInfo( String name, boolean isAsc )
	{
		this.name = name == null ? "" : name;
		this.isAsc = isAsc;
	}

	public SortInfo( SortInfo src )
	{
		name = src.name;
		isAsc = src.isAsc;
		disable = src.disable;
	}

	public String getName( )
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name == null ? "" : name;
	}

	public boolean isAsc( )
	{
		return isAsc;
	}

	public void setAsc( boolean asc )
	{
		isAsc = asc;
	}

	public boolean isDisable( )
	{
		return disable;
	}

	public void setDisable( boolean disable )
	{
		this.disable = disable;
	}

	/** Whether it names a column. */
	public boolean isValid( )
	{
		return name != null && name.trim( ).length( ) > 0;
	}
}
