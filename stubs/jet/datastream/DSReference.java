/*
 * Stand-in for the engine's results: a result printed again at another place, standing for it.
 */
package jet.datastream;

public class DSReference extends JRObjectResult
{
	private JRObjectResult refData;

	public DSReference( JRObjectResult refData )
	{
		super( refData.getTemplate( ) );
		this.refData = refData;
	}

	public int getObjectType( )
	{
		return 8192;
	}

	/** The result it stands for. */
	public JRObjectResult getRefData( )
	{
		return refData;
	}
}
