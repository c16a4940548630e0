/*
 * Stand-in for the report server's resource path: a path and the path of its parent folder.
 */
package jet.server.api;

public class PathInfo
{
	private String path;
	private String parentPath;

	public PathInfo( String path, String parentPath )
	{
		this.path = path;
		this.parentPath = parentPath;
	}

	public String getPath( )
	{
		return path;
	}

	/** Null for a root. */
	public String getParentPath( )
	{
		return parentPath;
	}

	// ---- what the DHTML service's save dialog reads: the description kept with the resource;
	// no versions are kept

	private String description = "";

	public void setDescription( String description )
	{
		this.description = description;
	}

	public String getDescription( )
	{
		return description;
	}

	/** 0: no versions are kept. */
	public int getLatestVersionNumber( )
	{
		return 0;
	}

	/** 0: no versions are kept. */
	public int getMaxVersionAmount( )
	{
		return 0;
	}

	public boolean isArchiveNewVersion( )
	{
		return false;
	}
}
