/*
 * Stand-in for the report model: a picture.
 */
package jet.report;

public class JetRptPicture extends JRObjectTemplate
{

	public int getObjectType( )
	{
		return 128;
	}
}
