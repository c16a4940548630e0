/*
 * Servlet that serves help pages from the report server's help service. The request path info
 * names the file, the extension picks the content type, and the bytes or text are copied to the
 * response. Paths containing a ".." segment are refused with 404, and POST is handled exactly like
 * GET.
 */
package jet.web.dhtml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.server.api.RptServer;
import jet.server.log.ServiceLogger;
import jet.server.util.ServerUtil;

public class RemoteJHelplet extends HttpServlet
{
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException ,IOException
    {
        doGet(request,response);
    }

    public void destroy()
    {
    }

    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);

        RptServer server = null;
        try
        {
            // The init parameter only fills the JVM-wide system property when it is not already
            // set, so a property given at startup takes precedence.
            String s = getInitParameter("jrs.remote.dispatcher");
            if(s != null && System.getProperty("jrs.remote.dispatcher") == null)
                System.getProperties().put("jrs.remote.dispatcher", s);
        }
        catch(Exception ex)
        {
            throw new ServletException(ex);
        }
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        try
        {
            String uri = request.getPathInfo();
            boolean isOctetStream = false;
            HelpAPI helpservice = ((RptServer)DHTMLHttpUtil.getHttpRptServer(request)).getHelpService(); 
            
            // Without path info nothing is written and the response is left empty.
            if( uri == null )
                return;
            if( hasParentSegment(uri) )
            {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            // E.g. "/guide/index.htm" is sent as text/html through the writer, while
            // "/img/logo.png" falls to application/octet-stream and is written as raw bytes.
            if( uri.endsWith(".html") || uri.endsWith(".htm") )
            {
                response.setContentType("text/html");
            }
            else
            if(uri.endsWith(".css"))
            {
                response.setContentType("text/css");
            }
            else
            if(uri.endsWith(".js"))
            {
                response.setContentType("text/js");
            }
            else
            {
                response.setContentType("application/octet-stream");
                isOctetStream = true;
            }
        
            if( isOctetStream )
            {
                OutputStream os = response.getOutputStream();
                os.write(helpservice.copyOctet(uri));
                os.close();
            }
            else
            {
                PrintWriter writer = ServerUtil.getResponseWriter(response);
                writer.write(helpservice.copyText(uri));
                writer.close();
            }
            
        }catch(Throwable e)
        {
            // Every failure is logged, but only ServletException and IOException are rethrown;
            // other errors end the request after logging.
            ServiceLogger.logError(e);
            if(e instanceof ServletException)
                throw (ServletException)e;
            else if(e instanceof IOException)
                throw (IOException)e;
        }
    }

    private static boolean hasParentSegment(String uri)
    {
        // Splits on both / and \ and trims each piece, so "a/../b", "a\..\b" and "a/ .. /b" are
        // refused, while "a..b" and "..." are not.
        String[] segments = uri.split("[/\\\\]");
        for (int i = 0; i < segments.length; i++)
        {
            if (segments[i].trim().equals(".."))
                return true;
        }
        return false;
    }

}
