package jet.web.dhtml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.exception.InvalidParameterException;
import jet.server.api.ResourceManager;
import jet.server.api.RptServerException;
import jet.server.api.UserPreferenceManager;
import jet.server.api.UserSession;

/**
 * This is the stub interface for a web-accessible reportlet service.  
 * 
 */
public interface DHtmlAPI  extends SimpleDHtmlAPI{
   
    /**
     * Copy the specified rst file to the output stream
     *
     *@param str  rst file name
     *@param out  output stream to the client machine
     *@exception IOException
     */
public void copyRstFile(String str, OutputStream out)throws IOException;
  /**
     * Set the user preference manager
     *
     */
    public void setUserPreferenceManager(UserPreferenceManager tempUserPreferenceManager);
 
/**
     * Get the user preference manager
     *
     */
    public UserPreferenceManager getUserPreferenceManager();
    /**
     * Writes the main page for the user to the writer.
     */
    public void mainPage(String userID, PrintWriter out) throws IOException, RptServerException;
    public void welcomePage(String userID, PrintWriter out,Hashtable params) throws IOException, RptServerException;
    /**
     * Writes the result of a request to the stream and returns an int status; parameters select
     * the operation.
     */
    public int dispatch(String userID,OutputStream out,Hashtable params) throws InvalidParameterException,RptServerException,IOException;
       /**
     * Write the specified report css file
     *
     *@param fileName  css file name
     *@param out  writer to the client machine
     *@exception IOException
     */
    public void publishRptCss(String fileName, PrintWriter out) throws IOException;
    
    /**
     * The resource manager is set by the caller; the service does not create one.
     */
    public void setResourceManager(ResourceManager mgr);
    public ResourceManager getResourceManager();
    
    //Set the server skins
    public void setSkins(File skinsFolder) throws IOException;
    /**
     * Returns the user id bound to the request's session.
     */
    public String getUserID(HttpServletRequest httpRequest);
    /**
     * get the specified octet file
     *
     *@param octetFileName  octet file name to be gotten
     *@param out  output stream to the client machine
     *@param filePath  path of the octet file
     *@exception IOException
     */
    public void copyOctet(String octetFileName,OutputStream out,String filePath) throws IOException;

    /**
     * Copies the input stream to the output stream, e.g. after openOctet.
     */
    public void copyOctet(InputStream reader, OutputStream out)throws IOException;

    /**
     * open the specified octet file
     *
     *@param octetFileName  octet file name to be opened
     *@param filePath  path of the octet file
     *@exception IOException
     */
    public InputStream openOctet(String octetFileName,String filePath) throws IOException;
   /**
    * Writes the named stylesheet, built at run time, to the writer.
    */
   public void publishDynamicCss(String name, PrintWriter out) throws IOException;
       /**
     * Set the user DHTML reportlet preference manager
     *
     */
    public void setUserDHTMLPreferenceManager (UserPreferenceManager tempUserPreferenceManager);

    /**
     * Get the user DHTML reportlet preference manager
     *
     */
    public UserPreferenceManager getUserDHTMLPreferenceManager();
    
  
    /**
     * Returns the session object bound to the request.
     */
    public UserSession getUserSession(HttpServletRequest httpRequest);
    public void doGet(HttpServletRequest request,
         HttpServletResponse response) throws ServletException,IOException;
    /**
     * Writes the text to the writer, with the URL given for use inside it.
     */
    public void copyText(String text,PrintWriter out, String url) throws IOException;
    /**
     * Writes the named connect resource to the stream.
     */
    public void publishConnect(String name, OutputStream out) throws IOException;
}
