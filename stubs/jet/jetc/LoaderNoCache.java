/*
 * Stand-in for the engine's report loader that keeps no cache: each load reads the file again.
 */
package jet.jetc;

import jet.controls.JetObject;

public class LoaderNoCache extends ReportLoader
{
	public LoaderNoCache( String path )
	{
		super( path );
	}

	public JetObject load( ) throws ReadFailureException
	{
		return loadObject( );
	}
}
