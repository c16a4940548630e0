/*
 * Servlet that opens a report in the DHTML viewer. doGet checks the login, then sets request
 * details on the shared DHtmlAPI under a lock, checks the user and report limits, asks the API to
 * dispatch the main page and writes the bytes it returns. The DHtmlAPI and its toolkit are fetched
 * once in init and released in destroy. The report to open comes from the request parameters or,
 * when those name no catalog or file, from the last two parts of the request's path info. Any
 * throwable in doGet is answered with a 500 error, logged and rethrown.
 */
package jet.web.dhtml;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.cs.util.APIConst;
import jet.server.ServerEnv;
import jet.server.api.RptServer;
import jet.server.api.RptServerException;
import jet.server.api.UserSession;
import jet.server.api.http.BaseHttpUtil;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUserSessionManager;
import jet.server.api.http.HttpUtil;
import jet.server.log.ServiceLogger;
import jet.server.servlets.JRServlet;
import jet.server.util.ServerUtil;

public class DHTMLRunReportlet extends JRServlet {
    /**
     * One instance is shared by every request to this servlet; doGet locks on it while it sets
     * per-request values.
     */
    DHtmlAPI dhtmlAPI;
    DHTMLToolkit dhtmlToolkit;
    
    public void destroy() {
	if(dhtmlAPI != null) dhtmlAPI.destroy();
    }

    public Hashtable  getReportParamsByRequest(HttpServletRequest httpRequest) throws RptServerException {
	Hashtable params = BaseHttpUtil.getParameters(httpRequest);
	if(params.containsKey(APIConst.TAG_CATALOG)||params.containsKey("jrs.file")){
		return params;
	}else{
		String uri = httpRequest.getPathInfo();
		String queryString = httpRequest.getQueryString();
		ServerEnv.getDhtmlServletEntryPath();
		// Both a .cls part and a .cat part must appear somewhere in the path info, or the request
		// is refused.
		if(uri.indexOf(".cls")==-1||uri.indexOf(".cat")==-1){
			throw new RptServerException("Invalid uri: "+uri+"?"+queryString);
		}
	// the last path part is the report, the one before it the catalog
	String catalogName = "";
	String className = "";
	int pos;
	String uriPart = "";
	char chr;
	uriPart = uri;
	// Scans back from the end: first the report name up to the last slash, then, after skipping
	// that slash, the catalog name up to the slash before it. For "/reports/sales.cat/summary.cls"
	// this gives "summary.cls" and "sales.cat", and pos stops at index 8.
	pos = uriPart.length()-1;
	while(true){
	    chr = uriPart.charAt(pos);
		if(chr=='/'){
			break;
		}
		className = chr + className;
		pos--;
	}
	pos--;
	while(true){
	    chr = uriPart.charAt(pos);
	    if(chr=='/')
		break;
	    catalogName = chr + catalogName;
	    pos--;
	}
	// The prefix before the catalog part, "/reports" in the example, goes in front of both names,
	// giving catalog "/reports/sales.cat" and report "/reports/summary.cls"; for
	// "/sales.cat/summary.cls" the prefix is empty.
	String URI=uri.substring(0,pos);
	params.put(APIConst.TAG_CATALOG,URI+"/"+catalogName);
	params.put(APIConst.TAG_REPORT,URI+"/"+className);
	return params;
	}
    }
    
    /**
     * An IOException while getting the API is rethrown as a ServletException, so the servlet fails
     * to start rather than running without an API.
     */
    public void init(ServletConfig config) throws ServletException {
	super.init(config);
	try {
	    dhtmlAPI = DHTMLService.getDHtmlAPI();
	    dhtmlToolkit = dhtmlAPI.getDHTMLToolkit();
	}catch (IOException ex) {
	    throw new ServletException(ex);
	}
    }
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,IOException{

         try {
	     Properties props = new Properties();
	     // Only the first value of each parameter is kept, because getParameter returns a single
	     // value.
	     for (Enumeration  e = request.getParameterNames();e.hasMoreElements();    ) {
		 String key = (String) e.nextElement();
		 props.put(key,request.getParameter(key));
	     }

	     HttpRptServer rptServer = HttpUtil.getHttpRptServer();
	     HttpUserSessionManager sessionMgr = rptServer.getHttpUserSessionManager();
	     // A failed login gets a Basic authentication challenge for the resource manager's realm,
	     // and no further work is done.
	     if (!sessionMgr.checkLogin(request,((RptServer)rptServer).getResourceManager().getRealm(),props)) {
		 sessionMgr.sendUnauthorizedResponse(request,response,"Basic",((RptServer)rptServer).getResourceManager().getRealm());
		 return;
	     }
	     UserSession userSession = sessionMgr.getUserSession(request);
	     
	     String userAgent = request.getHeader("User-Agent");
	
	     String hostName = request.getServerName();
	     // The host name, user agent, context path and URI are set on the shared instance and read
	     // by the calls that follow, so the whole sequence runs under one lock to keep concurrent
	     // requests from mixing their values.
	     synchronized (dhtmlAPI) {
	     // A request addressed to localhost is given this machine's own IP address instead.
	     dhtmlAPI.setHostName(hostName.equalsIgnoreCase("localhost")?InetAddress.getLocalHost().getHostAddress():hostName);
	     dhtmlAPI.setUserAgent(userAgent);
	
	     // The request's context path is passed on only when HttpUtil reports a remote server;
	     // otherwise an empty one is set.
	     if(HttpUtil.isRemoteServer()) {
	    	  dhtmlAPI.setContextPath(request.getContextPath());
	     } else {
	    	  dhtmlAPI.setContextPath("");
	     }
	
	     PrintWriter out;
	     if(!dhtmlAPI.isSupport(userAgent)){
		 response.setContentType("text/html");
		 out = ServerUtil.getResponseWriter(response);
		 StringBuffer buf = new StringBuffer();
		 buf.append("<HTML><head><title>Message</title></head><body>");
		 buf.append("JReport DHTML does not provide support for this browser now. ");
		 buf.append("Use Microsoft Internet Explorer if you want to use the DHTML feature.");
		 buf.append("</body></HTML>");
		 out.println(buf.toString());
	     }else {
		 dhtmlAPI.setURI(HttpUtil.getJSPWebAppName("jsp.webapp.dhtml"));
		 String id = userSession.getID();
		 // A nonzero result from checkUser means the concurrent user limit was reached; the limit
		 // page is written, the writer closed, and the request ends.
		 int rt = dhtmlAPI.checkUser(id, userSession.getUserID());
		 if(rt != 0) {
		     response.setContentType("text/html");
		     out = ServerUtil.getResponseWriter(response);
		     out.println("<HTML><HEAD><TITLE>JReport DHTML</TITLE></HEAD>");
		     out.println("<BODY bgcolor=white leftmargin=0" +
				 " topmargin=50px marginwidth=0 marginheight=0>");
		     out.println("<H2 align=\"center\">");
		     out.print("This JReport Server limits the number of concurrent users. Wait for another user to logout before signing on again.");    
		     out.println("</H2></BODY></HTML>");
		     out.close();
		     return;
		 }
		 response.setContentType("text/html");
		 Hashtable params=getReportParamsByRequest(request);
		 if(params != null) {
		     params.put("URI", HttpUtil.getJSPWebAppName("jsp.webapp.dhtml"));
		 }
	
		 // initMainPage returns either a report id or one of two marker strings meaning a report
		 // limit was reached; each marker gets its own message and ends the request.
		 String rptId = dhtmlAPI.initMainPage(id,params);
		 if(rptId!=null && rptId.equals("isReportExceeding")){
		     ServerUtil.getResponseWriter(response).print("This JReport Server limits the number of concurrent reports. Wait for another opened report to exit before signing on again.");
		     return;
		 }
		 if (rptId !=null && rptId.equals("isExceedingMaxReports")){
		     ServerUtil.getResponseWriter(response).print("The reports opened have reached the limit! <br>If you want to open this report, exit another running report first.");
		     return;
		 }
		 // The content type is set again, now with the encoding for this report's user as charset,
		 // before the writer is fetched.
		 response.setContentType("text/html;charset=" +
			 dhtmlAPI.getUserEncoding(rptId));
		 out = ServerUtil.getResponseWriter(response);
		 Vector datas;
		 // A fresh table is built for the dispatch call, so the request parameters given to
		 // initMainPage are not passed on.
		 params = new Hashtable();
		 String servlet_path = dhtmlAPI.getURI();
		 String jsp_path = HttpUtil.getJSPWebAppName("jsp.webapp.dhtmljsp");
		 String help_path = HttpUtil.getJSPWebAppName("jsp.webapp.help");
		 String servlet_name = request.getPathInfo();
		
		 // With no path info the name becomes two spaces, which contain no slash and so add no
		 // prefix.
		 if(servlet_name == null)   servlet_name="  ";
		 if (HttpUtil.useRelativeWebAppUrl()) {
		      int pos = 0;
		     String prefix = "";
		     // Each slash in the path info adds one "../", and the name is cut down to its last
		     // part; "/reports/sales.cat/summary.cls" gives "../../../" and "summary.cls". The
		     // prefixed path still goes through getWebAppUrl below.
		     while(servlet_name.indexOf("/") != -1) {
			 pos++;
			 servlet_name = servlet_name.substring(servlet_name.indexOf("/")+1);
		     }
		     while (pos-- > 0) {
			 prefix += "../";
		     }
		     servlet_path = prefix + servlet_path;
		 }
		
		 params.put("dhtml_servlet_path", HttpUtil.getWebAppUrl(request,servlet_path));
		 params.put("dhtml_jsp_path", HttpUtil.getWebAppUrl(request,jsp_path));
		 params.put("dhtml_translate",servlet_name);
		 params.put("dhtml_help_path", HttpUtil.getWebAppUrl(request,help_path));
		
		 params.put("initMainByRunReportlet","true");
		 params.put("rptId",rptId);
		 // The op value is the string "282".
		 params.put("op",(new StringBuffer()).append("").append(282).toString());
		 datas = dhtmlAPI.dispatch(id, params);
		 // The page is the last element of the returned vector, read as bytes and turned into text
		 // with the platform's default charset.
		 out.print(new String((byte[])datas.lastElement()));
	     }
	     out.flush();
	     }
         } catch(Throwable th) {
    	     // The error response is sent before logging; ServletException and IOException are
    	     // rethrown as they are, and any other throwable is wrapped in a ServletException.
    	     sendError(request, response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, th, null);
             ServiceLogger.logError(th);
             if (th instanceof ServletException) throw (ServletException) th;
             if (th instanceof IOException) throw (IOException) th;
             throw new ServletException(th);            
         }
    }
}
