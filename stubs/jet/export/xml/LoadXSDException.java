/*
 * Stand-in: an XML file is not of the form the object files are converted to (ObjectToXML).
 */
package jet.export.xml;

public class LoadXSDException extends Exception
{
	public LoadXSDException( String msg )
	{
		super( msg );
	}
}
