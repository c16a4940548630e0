package jet.web.dhtml;

import java.io.IOException;

/**
 * Serves files from the help directory; the path is joined to that directory as given.
 */
public interface HelpAPI {

/**
 * Copies the requested help file as a binary array.
 *
 * @param path  the help file URL portion pointing to the help file
 *		  in the help directory.
 * @return the binary array of the help file
 * @exception IOException
 */
public byte [] copyOctet(String path ) throws IOException;

/**
 * Copies the requested help file as a character array.
 *
 * @param path  the help file URL portion pointing to the help file
 *		  in the help directory.
 * @return the character array of the help file
 * @exception IOException
 */
public char [] copyText(String path ) throws IOException;
}
