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
}
