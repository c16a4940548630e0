/*
 * Stand-in for the engine's report file loader.
 */
package jet.jetc;

import jet.controls.JetObject;

public class ReportLoader
{
	protected String path;

	public ReportLoader( String path )
	{
		this.path = path;
	}

	public JetObject loadObject( ) throws ReadFailureException
	{
		JetCReader reader = new JetCReader( );
		reader.setEditable( );
		return reader.read( path );
	}

	/** Writes the report to the file, under the name given. */
	public static void save( JetObject report, String name, String path ) throws WriteFailureException
	{
		new JetCWriter( ).write( report, path, name );
	}
}
