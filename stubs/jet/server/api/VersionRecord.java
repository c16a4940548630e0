/*
 * Stand-in for the report server's record of a deployed resource: where its file is.
 */
package jet.server.api;

public class VersionRecord
{
	private String realPath;

	public VersionRecord( String realPath )
	{
		this.realPath = realPath;
	}

	public String getRealPath( )
	{
		return realPath;
	}
}
