/*
 * Stand-in for the report server's file service: files of this machine, by path.
 */
package jet.server.api;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RemoteFileService
{
	public InputStream readFile( String path ) throws IOException
	{
		return new FileInputStream( path );
	}
}
