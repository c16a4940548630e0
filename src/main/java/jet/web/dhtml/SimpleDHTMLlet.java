/*
 * Serves DHTML report requests over HTTP. It authenticates the user through the report server's
 * session manager, returns stored page resources (HTML, CSS, scripts, exports) by path extension,
 * and hands report operations to SimpleDHtmlAPI. Operations the api marks as restricted are
 * throttled: at most maxConcurrent run at once, and up to queueSize more wait in waitQueue, each
 * blocked on its own lock object until a finishing request passes its slot on. Each session's api
 * is kept in a static table so that expiry or log out can release it.
 */
package jet.web.dhtml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.cs.util.APIConst;
import jet.exception.InvalidParameterException;
import jet.server.api.ExpiryListener;
import jet.server.api.RemoteFileService;
import jet.server.api.RptServer;
import jet.server.api.RptServerException;
import jet.server.api.UserSession;
import jet.server.api.UserSessionManager;
import jet.server.api.http.BaseHttpUtil;
import jet.server.api.http.HttpRptServer;
import jet.server.log.ServiceLogger;
import jet.server.util.Queue;
import jet.server.util.ServerUtil;

public class SimpleDHTMLlet extends HttpServlet implements ExpiryListener {
	
	private SimpleDHtmlAPI api;
	/**
	 * Maps session id to api. It is filled in handleRequest and emptied by expire and by the
	 * log-out result code in sendResult; being static, it is shared by every instance.
	 */
	private static Hashtable apiBySession = new Hashtable();
	public void doPost( HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		doGet( request, response);
	}
	
	/**
	 * Keys of the per-request table built in handleRequest and consumed by sendResult, which
	 * removes each entry as it reads it.
	 */
	private final String runtimeIdKey = "runtimeid";
	private final String userIdKey = "userid";
	private final String requestKey = "request";
	private final String responseKey = "response";
	private final String paramsKey = "params";
	private final String userSessionKey = "us";
	
	/**
	 * Throttling state. waitQueue holds the lock objects of waiting requests, and activeCount
	 * counts running restricted requests under countLock. The two limits are -1 until the first
	 * request and are reloaded from the api on every request before dispatching.
	 */
	private Queue waitQueue = new Queue();
	private Object countLock = new Object();
	private int activeCount = 0;
	private int queueSize = -1;
	private int maxConcurrent = -1;
	

	/**
	 * A request without an op, or with an op the api does not restrict, is sent straight through.
	 * A restricted op takes a free slot, waits in the queue, or gets the busy page when the queue
	 * is full. For example, with maxConcurrent 2 and queueSize 1, a third concurrent request waits
	 * and a fourth is turned away. A non-numeric op throws inside the try and comes out as
	 * RptServerException.
	 */
	private void dispatchQueued (Hashtable userInfo) throws InvalidParameterException,
		RptServerException, IOException {
		try{
			Hashtable params = (Hashtable) userInfo.get (paramsKey);
			String str = (String) params.get ("op");
			int op = -1; 
			if (str != null){
				op = Integer.parseInt (str);
				if (api.isRestrictAction (op)){
					boolean add = false;						
					Object o = new Object();
					// The slot is looked for and the waiter queued under the waitQueue lock, which
					// releaseSlot holds to free or hand on a slot, and o is held until it waits, so
					// neither a freed slot nor a notify is missed in between.
					synchronized (o){
						synchronized (waitQueue){
							synchronized (countLock){
								if (activeCount < maxConcurrent){
									add = true;
									activeCount++;
								}
							}
							if (!add){//wait to be served
								if (waitQueue.size()>= queueSize){
									showBusyPage(userInfo);
									return;
								}else{
									waitQueue.put (o);
								}
							}
						}
						if (!add){
							try {
								o.wait();
							}catch (InterruptedException e){
								e.printStackTrace();
							}
						}
					}
					// Served at once, or woken: a woken waiter inherits the slot of the request
					// that notified it; activeCount is left unchanged.
					releaseSlot(userInfo);
				}else{//do not restrict this action
					sendResult (userInfo);
				}										
			}else{//do not contain action info
				sendResult (userInfo);
				}			
		}catch(Throwable e){
			if(e instanceof InvalidParameterException)
				throw new InvalidParameterException(e.getMessage());
			throw new RptServerException(e.getMessage());
			}
		}
	
	/**
	 * Returns the text from the nearest '/' before the first '-' up to the next '/' or the end
	 * after it. For "/abc/12-34/page.html", scanning back from index 6 collects "12" and scanning
	 * forward from 8 collects "34", giving "12-34". Returns null when there is no '-'.
	 */
	private String extractReportId(String info){
		String theId = "";		
		if (info.indexOf ("-") == -1){
			return null;			
		}
		// the id is the text around the first '-' up to the enclosing '/' characters
		int count = info.indexOf ("-")-1;
		int count2 = info.indexOf ("-")+1;
		String first = "";
		String last = "";
		while (true){
			if (info.charAt (count) != '/'){
				first = info.charAt (count) +first;
				count--;
			}
			else{
				count--;
				break;
			}
		}
		while(true){
			if (count2>= info.length()||info.charAt (count2) == '/'){
				break;
			}else{
				last += info.charAt (count2);
				count2++;
			}
		}
		theId = first +"-"+last;
		return theId;
	}

				
	/**
	 * Sends the result, then passes the slot on. A waiter pulled from the queue is woken and takes
	 * over the slot; with nobody waiting, activeCount drops by one. Errors from sending are
	 * printed and not rethrown, so the slot is passed on even when the response fails.
	 */
	private void releaseSlot(Hashtable userInfo){
		try{
			sendResult (userInfo);
		}catch (Throwable tt){
			tt.printStackTrace ();
		}
		HttpServletRequest request = (HttpServletRequest)
			userInfo.get (requestKey);
		synchronized (waitQueue){
			if (waitQueue.size()> 0){
				Object next = null;
				next =  waitQueue.pull();
				synchronized (next){
					next.notify();	
					}
                }else{
				synchronized (countLock){
					activeCount--;
					}
				}
			}
	}

	/**
	 * The listener is detached whether or not an api was registered for the session.
	 */
	public void expire(UserSession userSession){// lets the api release what it keeps for the expired session
		SimpleDHtmlAPI dhtml = (SimpleDHtmlAPI)apiBySession.remove(userSession.getID());
		if(dhtml!=null)
			dhtml.expire(userSession.getID());
		userSession.removeExpiryListener(this);
	}
		

	/**
	 * Op 53 gets a static busy page written here. Any other op still goes through sendResult, with
	 * the parameter rejected=true, so the api builds the reply. Errors are ignored.
	 */
	private void showBusyPage (Hashtable userInfo){
		try{
			Hashtable params = (Hashtable) userInfo.get (paramsKey);
			boolean openinfo = false;
			String str;
			if ((str = (String) params.get ("op")) != null){
				int op = Integer.parseInt(str);
				if (op == 53){
					openinfo = true;
				}
			}
			if (openinfo == false){
				params.put ("rejected","true");
				sendResult (userInfo);
			}else{//open a new report
				HttpServletResponse response = (HttpServletResponse)
					userInfo.remove(responseKey);
				response.setContentType ("text/html");
				PrintWriter out = ServerUtil.getResponseWriter(response);
				out.println ("<HTML><HEAD><TITLE>JReport DHTML</TITLE></HEAD>");
				out.print	("<BODY bgcolor=white leftmargin=0 ");
				out.print	("topmargin=50px marginwidth=0 marginheight=0>");
				out.print	("<H2 align=\"center\">");
				out.println	("The server is busy, try again later.");
				out.println	("</H2></BODY></HTML>");
			}
		}catch(Throwable t){
		}
	}
	
	public void forwardErrorPage( HttpServletRequest request,
								  HttpServletResponse response, Throwable t) throws IOException {
		// keep the exception in the session under a unique id and redirect to the error page with that id
		String exceptionId = String.valueOf( System.currentTimeMillis() );
		Throwable exception = t;
		String uri=api.getErrorPageURL();
		// A null or empty configured URL falls back to the default error page; either way the
		// context path is put in front.
		if(uri==null || (uri!=null && uri.equals("")))
		{
			uri = request.getContextPath()+"/dhtmljsp/errorpage.jsp";
		}
		else
		{
			uri= request.getContextPath() + uri;
		}
		
		HttpSession session = request.getSession(true);
		// Appends "a" until the id is unused in the session, so two errors in the same millisecond
		// keep separate entries, for example 123 and then 123a.
		for(;session!=null && null!=session.getValue( exceptionId );)
			exceptionId += "a";
		if(session!=null)
			session.putValue( exceptionId, exception );
		response.sendRedirect( uri+"?exceptionId="+exceptionId );
	}
	
	/**
	 * Copies the jrs.remote.dispatcher init parameter into the system properties, but only when no
	 * system property of that name is set yet.
	 */
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		
		HttpRptServer server = null;
		
		try {
			String path = getInitParameter ("jrs.remote.dispatcher");
			
			if( path!=null && System.getProperty ("jrs.remote.dispatcher") == null) 
				System.getProperties ().put ("jrs.remote.dispatcher",path);
	
		}
		catch( Exception e ){
			throw new ServletException( e );
		}
	}
	
	public void doGet( HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		handleRequest(request, response);
	}
	
	/* runs the request through the api and writes its result to the response */
	private void sendResult( Hashtable userInfo )throws InvalidParameterException,RptServerException,IOException
	{
		try{
			// Each entry is removed as it is read, so a userInfo table can be sent only once.
			HttpServletRequest request=(HttpServletRequest)userInfo.remove(requestKey);
			HttpServletResponse response=(HttpServletResponse)userInfo.remove(responseKey);
			String userID=(String)userInfo.remove(userIdKey);
			String runtimeID=(String)userInfo.remove(runtimeIdKey);
			Hashtable params=(Hashtable)userInfo.remove(paramsKey);
			UserSession userSession=(UserSession)userInfo.remove(userSessionKey);
						
			String extra1=api.getURI();
			String extra2=DHTMLHttpUtil.getJSPWebAppName(request,"jsp.webapp.dhtmljsp");
			String extra3=DHTMLHttpUtil.getJSPWebAppName(request,"jsp.webapp.help");
	
			// A missing path info is passed on as a single space.
			String fileName=request.getPathInfo();
			if(fileName==null)
				fileName=" ";
			
			// Besides the request parameters, the api receives the absolute URLs of this servlet
			// and of the DHTML JSP and help web apps, plus the path info.
			params.put("dhtml_servlet_path",DHTMLHttpUtil.getWebAppUrl(request,extra1));
			params.put("dhtml_jsp_path",DHTMLHttpUtil.getWebAppUrl(request,extra2));
			params.put("dhtml_translate",fileName);
			params.put("dhtml_help_path",DHTMLHttpUtil.getWebAppUrl(request,extra3));
			
			response.setContentType("text/html");
			OutputStream out=response.getOutputStream();
			Vector retVector = api.dispatch(userID,params);
			// The first element of the result is a code and the last is the page bytes. Code 38
			// (log out) drops the session's entry and detaches the expiry listener. For codes 270
			// and 279 with local save, the stored file is streamed in 8 KB chunks in place of the
			// bytes.
			switch (((Integer)retVector.firstElement()).intValue()){
				case 38:					
					apiBySession.remove(userSession.getID());
					userSession.removeExpiryListener(this);
					break;
				case 270:
				case 279:
					if(api.isLocalSave(runtimeID)){
						response.setContentType ("application/x-download");
						response.setHeader ("Content-Disposition",
								"attachment;filename=\""+api.getRstFileName(runtimeID)+"\"");
						String str = api.getRSTRemoteFullPath(runtimeID);
						// Without a remote path the switch is left and the api's bytes are
						// written, still under the download content type.
						if(str==null)	break;
						RemoteFileService service = DHTMLHttpUtil.getRemoteFileService(request);
						byte[] b = new byte[8192];
						InputStream reader = service.readFile(str);
						// Copies until read returns -1; zero-length reads write nothing.
						int length = reader.read(b,0,8192);
						while(length>=0){
							if(length > 0){	out.write(b,0,length);	}
							length = reader.read(b,0,8192);
						}
						reader.close();
						out.close();
						return;
					}
			}
			out.write((byte[])retVector.lastElement());
			out.close();
		}catch (Throwable t){
			if(t instanceof InvalidParameterException)
				throw new InvalidParameterException(t.getMessage());
			throw new RptServerException(t.getMessage());
		}
	}
	
	
	
	/**
	 * Handles every GET and POST. Order matters here. Expired sessions are dropped before the
	 * current one is looked up. Login is checked before the session is registered. The api and the
	 * queue limits are read before anything is dispatched.
	 */
	private void handleRequest(HttpServletRequest request,
							   HttpServletResponse response) 
		throws IOException, ServletException
	{
		try
		{
			String temp = request.getParameter("op");
			// Op 281 is forwarded to the api's main page before any session or login check.
			if( temp != null && Integer.parseInt(temp)== 281 ){
				getServletContext().getRequestDispatcher(((RptServer)DHTMLHttpUtil.getHttpRptServer(request)).getSimpleDHtmlService().getMainPage()).forward( request,response );return ;
			}
			
			HttpRptServer server=DHTMLHttpUtil.getHttpRptServer(request);
	
			server.getHttpUserSessionManager().removeExpiredUserSessions(request);
			
			
			UserSession userSession=server.getHttpUserSessionManager().getUserSession(request);	
		
			if(userSession!=null)									
				((UserSessionManager)server.getHttpUserSessionManager()).refreshLastAccessTime(userSession.getID());
			api=((RptServer)server).getSimpleDHtmlService();
			
			queueSize = api.getQueueSize ();
			maxConcurrent =api.getMaxConcurrent();
			
			// Copies each parameter's first value into a Properties table for the login check.
			Properties props = new Properties();
			Enumeration names = request.getParameterNames();
			String tmp;
			while(names.hasMoreElements()){
				tmp = (String)names.nextElement();
				props.put(tmp , request.getParameter(tmp));
			}
			
			boolean isLogin = server.getHttpUserSessionManager().checkLogin(request,( (RptServer)server).getResourceManager().getRealm(),props);
			// A failed login is answered with a Basic authentication challenge for the resource
			// manager's realm.
			if (!isLogin){
				server.getHttpUserSessionManager().sendUnauthorizedResponse(request,response,"Basic", ( (RptServer)server).getResourceManager().getRealm());
				return;
			}						
			
			// After a successful login the session is looked up again and registered, so that
			// expire can later release its api.
			userSession=server.getHttpUserSessionManager().getUserSession(request);	
			
			if( userSession!=null ){
				apiBySession.put( userSession.getID(),api );
				userSession.addExpiryListener(this);
			}
				
			String str = request.getHeader("User-Agent");
			String ip = request.getServerName();
			// A localhost server name is replaced by this machine's address as the host name given
			// to the api.
			api.setHostName((ip.equalsIgnoreCase("localhost") )? InetAddress.getLocalHost().getHostAddress() : ip );
			
			api.setUserAgent(str);
			// An unsupported user agent gets a static message page, and nothing is dispatched.
			if( !api.isSupport(str) ){
				response.setContentType("text/html");
				PrintWriter out = ServerUtil.getResponseWriter(response);
				StringBuffer bufTemp = new StringBuffer();
				bufTemp.append("<HTML><head><title>Message</title></head><body>").
						append("JReport DHTML does not provide support for Netscape now. ").
						append("Use Microsoft Internet Explorer if you want to use the DHTML feature.");
				bufTemp.append("</body></HTML>");
				String htmlString=new String(bufTemp);
				out.println(htmlString);
				out.close();
				return;
				}
			
		
			// With no session after login, a security-check message is returned; with a session
			// the api does not accept, a session-expired page is returned.
			if( userSession!=null){
				String userID=userSession.getID();
				
				if( api.getURI()==null )		api.setURI( request.getRequestURI() );
				
				if(api.checkUser( userID )) {
					String fileName = request.getPathInfo();				
					// A request with no path info writes nothing.
					if (fileName != null){
						String queryString = request.getQueryString();
						Hashtable userInfo = null;
					
						Hashtable params=BaseHttpUtil.getParameters(request);
					
						// The runtime id taken from the path, if there is one, is added as rptId.
						String runtimeID = extractReportId (fileName);					
							
						if (runtimeID != null){
							params.put("rptId",runtimeID);
						}					
							
						// Without a query string the path names a stored resource, served by
						// extension. .html/.htm, .css and .js go out as text, with report0.css and
						// report1.css taken from the report's own stylesheet. Anything else goes
						// out as bytes, with a matching type for .pdf, .rtf or .xls.
						if ( queryString == null ){
							if ((fileName.endsWith(".html")) || (fileName.endsWith(".htm"))){
								response.setContentType("text/html");
								PrintWriter out = ServerUtil.getResponseWriter(response);
								out.write(api.copyText(runtimeID,fileName));
								out.close();
								return;
							}else if (fileName.endsWith(".css")){
								response.setContentType("text/css");
								PrintWriter out = ServerUtil.getResponseWriter(response);
								//get the css of report.
								if(fileName.endsWith("report0.css")||fileName.endsWith("report1.css"))
									out.write(api.publishRptCss(runtimeID));
								else
									out.write(api.copyText(runtimeID,fileName));
								out.close();
								return;
							}else if(fileName.endsWith(".js")){
								response.setContentType("text/js");
								PrintWriter out = ServerUtil.getResponseWriter(response);
								out.write(api.copyText(runtimeID,fileName));
								out.close();
								return;
							}else{
								String type = "application/octet-stream";
								if (fileName.endsWith(".pdf")){
									type = "application/pdf";
								}else if (fileName.endsWith(".rtf")){
									type = "application/msword";
								}else if (fileName.endsWith(".xls")){
									type = "application/vnd.ms-excel";
								}
								response.setContentType(type);
								OutputStream out = response.getOutputStream();							
								out.write((byte[])api.copyOctet(runtimeID,fileName));
								out.close();
								return;
							}
						}else{
							//Handle report request.
							response.setContentType( "text/html" );
							OutputStream out = response.getOutputStream();
	
							String reportName = (String)params.get( APIConst.TAG_REPORT );	//拿到了待显示的报表名称
							// A report parameter means the main page is written at once; otherwise
							// the operation goes through the throttled dispatch.
							if(reportName!=null){
								ServerUtil.getResponseWriter(response).write(api.mainPage(runtimeID));
								return;
							}
							// Let api do the work.
							userInfo = new Hashtable();
							userInfo.put( userIdKey, userID );
							userInfo.put( runtimeIdKey, runtimeID );
							userInfo.put( requestKey, request );
							userInfo.put( responseKey, response );
							userInfo.put( paramsKey, params );
							userInfo.put( userSessionKey, userSession );
							dispatchQueued (userInfo);
							}
						}
				}else{
					response.setContentType("text/html");
					PrintWriter out = ServerUtil.getResponseWriter(response);
					out.println("<HTML><HEAD><TITLE>JReport DHTML</TITLE></HEAD>");
					out.print	("<BODY bgcolor=white leftmargin=0 topmargin=");
					out.print	("50px marginwidth=0 marginheight=0>");
					out.print	("<H2 align=\"center\">");
					out.print	("Your user session has expired.  Run a report to start another session.");
					out.println	("</H2></BODY></HTML>");
					out.close();
				}
			}else{
				response.setContentType("text/html");
				PrintWriter out = ServerUtil.getResponseWriter(response);
				out.println("<HTML><HEAD><TITLE>JReport DHTML</TITLE></HEAD>");
				out.print	("<BODY bgcolor=white leftmargin=0 ");
				out.print	("topmargin=50px marginwidth=0 marginheight=0>");
				out.print	("<H2 align=\"center\">");
				out.println	("Security check is disabled. Contact your administrator.");
				out.println	("</H2></BODY></HTML>");
				out.close();
			}
		}catch( Throwable t ){
			// Any failure is logged, then the client is redirected to the error page.
			ServiceLogger.logError( t );
			forwardErrorPage( request, response,t );
			}
	}

}
