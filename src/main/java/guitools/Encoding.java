package guitools;

/**
 * The character encoding of this machine's text.
 */
public class Encoding
{
	public static String getEncoding()
	{
		// "ISO8859-1" is used when file.encoding is not set.
		return System.getProperty("file.encoding", "ISO8859-1");
	}
}
