/*
 * Serves DHTML report requests for logged-in users. doGet checks the login and the user session,
 * then either answers static resources (html, css, js and downloads) straight from the API by path
 * suffix or sends the request through handleRequest. handleRequest lets at most maxConcurrent
 * requests with a restricted op run at once, parks up to queueSize more callers in waitQueue, and
 * rejects the rest. releaseSlot runs a request and then passes its slot to the next waiter or
 * frees it. dispatchRequest unpacks the argument table, calls api.dispatch and writes the returned
 * bytes with a content type chosen by the result code, and expire tells the API when a user
 * session ends.
 */
package jet.web.dhtml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.exception.InvalidParameterException;
import jet.server.api.ExpiryListener;
import jet.server.api.RptServerException;
import jet.server.api.UserSession;
import jet.server.api.http.BaseHttpUtil;
import jet.server.api.http.HttpUtil;
import jet.server.util.Queue;
import jet.server.util.ServerUtil;

/**
 * A dispatcher represents the entry to a DHTML report presentation system.
 */
public class DHTMLDispatcher 
	implements Dispatcher,ExpiryListener
{
	DHtmlAPI api;
	boolean frameEnabled;

	/**
	 * Both limits are copied once here, so a built dispatcher keeps the values the API reported at
	 * construction.
	 */
	public DHTMLDispatcher(DHtmlAPI api)
	{
		this.api=api;
		this.queueSize = api.getQueueSize();
		this.maxConcurrent = api.getMaxConcurrent();		
	}

	/**
	 * Runs the request and then releases its slot. The release happens even when dispatch throws,
	 * because the throwable is only printed. If a caller is waiting, the slot goes straight to it
	 * through a notify on its wait object and activeCount is left as is, so the count still equals
	 * the slots in use. The count is lowered only when the queue is empty.
	 */
	private void releaseSlot(Hashtable targs){
		try{
			dispatchRequest(targs);
		}catch(Throwable e){
			e.printStackTrace();
		}
		HttpServletRequest request = (HttpServletRequest)targs.get(requestKey);
		// wake up the next waiting request, or free the slot when nobody waits
		synchronized(waitQueue){
			if(waitQueue.size()>0){
				Object waitObj = waitQueue.pull();
				synchronized(waitObj){
					waitObj.notify();
				}
			}else{
				synchronized(dispatchLock){
					activeCount--;
				}
			}
		}
	} 
		
    /**
     * Number of restricted requests holding a slot; it is read and changed only under
     * dispatchLock.
     */
    private int activeCount = 0;

    /**
     * Holds one wait object for each parked caller; handleRequest puts them and releaseSlot pulls
     * them.
     */
    private Queue waitQueue = new Queue();

	/**
	 * A request without an op parameter, or whose op the API does not restrict, is dispatched at
	 * once with no slot. A non-numeric op makes Integer.parseInt throw NumberFormatException.
	 */
	private void handleRequest(Hashtable targs) throws InvalidParameterException, RptServerException, IOException{
		Hashtable paraTable = (Hashtable)targs.get(paramsKey);
		Object lock;
		String op =(String)paraTable.get("op");
		if(op != null){
			int opCode = Integer.parseInt(op);
			 if(api.isRestrictAction(opCode)){
				boolean hasRequest = false;
				// Fast path: take a free slot without touching the queue.
				synchronized(lock=dispatchLock){
					if(activeCount<maxConcurrent){
						hasRequest = true;
						activeCount++;
					}
				}
				
				// Slow path. The waiter locks its own wait object before it enqueues and holds
				// that lock until wait() releases it. releaseSlot must take the same lock to
				// notify, so it cannot signal before the wait has begun and no wake-up is lost.
				if(!hasRequest){
					Object waitObj = new Object();
					synchronized(waitObj){
					synchronized(waitQueue){
						// Checks again under the queue lock, because a slot may have been freed
						// since the fast path.
						synchronized(dispatchLock){
							if(activeCount<maxConcurrent){
								hasRequest = true;
								activeCount++;
							}
						}
						if(!hasRequest){
							// Example: with queueSize 5 and five callers already parked, a sixth
							// caller goes to rejectWhenBusy and returns without taking a slot.
							if(waitQueue.size()>=queueSize){
								rejectWhenBusy(targs);
								return;
							}
							waitQueue.put(waitObj);
						}
					}
					
						try{
							// A caller that won a slot on the recheck skips waiting; a woken
							// caller inherits the slot of the request that notified it.
							if(!hasRequest)
								waitObj.wait();
						}catch(java.lang.InterruptedException e){
							e.printStackTrace();
						}
					}
					
					releaseSlot(targs);
			    }else{
					releaseSlot(targs);
			   }  
			 }else{
			 	dispatchRequest(targs);
			 }
		}else{
			dispatchRequest(targs);		
		}
	}

	/**
	 * Keys of the argument table that doGet fills and dispatchRequest empties.
	 */
	private final String runtimeIdKey = "runtimeid";
	private final String userIdKey = "userid";
	private final String requestKey = "request";
	private final String responseKey = "response";
	private final String paramsKey = "params";	
	private final String userSessionKey = "us";
	
	private Object dispatchLock = new Object();
	  
	private int queueSize = -1;
	private int maxConcurrent = -1;
	
	/**
	 * Takes the text around the first dash, from just after the nearest slash before it to just
	 * before the next slash or the end. Example: "/abc-12/page.html" gives "abc-12"; a path with
	 * no dash gives null. The backward scan has no lower bound, so a slash must come before the
	 * first dash or charAt throws.
	 */
	private String extractRptId(String path) {
		String rptId = "";
		if (path.indexOf("-") == -1)
			return null;
		else {
			int index1 = path.indexOf("-") -1 ;
			int index2 = path.indexOf("-") +1 ;
			String str1 = "";
			String str2 = "";
			while(path. charAt(index1) != '/') {
				str1 = path.charAt(index1) + str1;
				index1 --;
			}
			while(index2 < path.length() && path.charAt(index2) != '/') {
				str2 = str2 + path.charAt(index2);
				index2 ++;
			}
			
			rptId = str1 + "-" + str2;
		}
		return rptId;
	}
	
	/**
	 * Expire a use session.
	 */
	public void expire(UserSession session){
		// Clears the API state for this session, then unregisters so this listener is not called
		// for it again.
		api.expire(session.getID());
		session.removeExpiryListener(this);
	}

	/**
	 * Handles a caller that found the wait queue full. Op code 53 gets a busy page written here.
	 * Any other op is marked rejected=true and still dispatched, so the API builds the reply. Any
	 * failure in this method is swallowed.
	 */
	private void rejectWhenBusy(Hashtable targs) {
		try {
			Hashtable params = (Hashtable) targs.get(paramsKey);
			boolean refresh = false;
			String op = (String) params.get("op");
			if (op != null) {
				int opCode = Integer.parseInt(op);
				if (opCode == 53)
					refresh = true;
			}

			if (refresh) {
				HttpServletResponse response = (HttpServletResponse) targs.remove(responseKey);
				response.setContentType("text/html");
				PrintWriter output = ServerUtil.getResponseWriter(response);
				output.println("<HTML><HEAD><TITLE>JReport DHTML</TITLE></HEAD>");
	            output.print("<BODY bgcolor=white leftmargin=0 topmargin=50px marginwidth=0 marginheight=0>");
				output.print("<H2 align=\"center\">");						
	            output.println("The server is busy, try again later.");
	            output.println("</H2></BODY></HTML>");
            
			} else {
				params.put("rejected","true");				
				dispatchRequest(targs);
			}
		}catch(Throwable e){
			
		}
	}

	/**
	 * This is the servlet interface entry for processing requests.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws InvalidParameterException, ServletException, IOException
	{
		try
		{
			// When checkLogin returns false the request ends here; the response is left to
			// checkLogin.
			if (!HttpUtil.checkLogin(request, response))
				return;

			UserSession us = HttpUtil.getHttpRptServer().getHttpUserSessionManager().getUserSession(request);

			if (us != null) {//valid user session

				String userId = us.getID();
				// A session the API no longer knows, for example after a server restart, goes to
				// the expiry script further down.
				if (api.checkUser(userId)) 
				{
					//now handle others request
					String path = request.getPathInfo();
					if (path != null)
					{
						// With no query string the path names a static resource, served by its
						// suffix. With a query string only css is served directly, and everything
						// else goes through the slot-limited dispatch.
						String temp = request.getQueryString();
						Hashtable params = BaseHttpUtil.getParameters(request);
						// The report id from the path is also passed to the API as rptId; it is
						// null when the path has no dash.
						String rptId = extractRptId(path);
						if (rptId != null) {
							params.put("rptId", rptId);
							if (request.getAttribute("rptId") == null)
								request.setAttribute("rptId", rptId);
						}
						if (temp == null)
						{
							if (path.endsWith("connect.html"))
							{
								response.setContentType("text/html");								
								OutputStream out = response.getOutputStream();
								api.publishConnect(rptId, out);
								out.close();
							} else if ((path.endsWith(".html")) || (path.endsWith(".htm")))
							{
								response.setContentType("text/html");								
								PrintWriter out = ServerUtil.getResponseWriter(response);
								api.copyText(rptId, out, path);
								out.close();
							} else if (path.endsWith(".css")) 
							{								
								response.setContentType("text/css");	
								PrintWriter out = ServerUtil.getResponseWriter(response);
							
								// _jreport0/1.css get the report stylesheet, dynamic0/1.css the
								// dynamic one, and any other css file is copied as text.
								if (path.endsWith("_jreport"+"0.css") || path.endsWith("_jreport"+"1.css") ) {//for jsp
									api.publishRptCss(rptId, out);
								} else if (path.endsWith("dynamic"+"0.css") || path.endsWith("dynamic"+"1.css") ) {
									api.publishDynamicCss(rptId, out);
								} else {
									api.copyText(rptId, out, path);
								}
								out.close(); 
							} else if (path.endsWith(".js")) {								
								response.setContentType("text/js");								
								PrintWriter out = ServerUtil.getResponseWriter(response);
								api.copyText(rptId, out, path);

								out.close();
						    } else {							
								// Unknown suffixes fall back to a generic download type; pdf, rtf
								// and xls get their own types.
								String type = "application/octet-stream"; //to download

								if (path.endsWith(".pdf")){								
									type = "application/pdf";		
								} else if (path.endsWith(".rtf")){
									type = "application/msword";
								} else if (path.endsWith(".xls")){
									type = "application/vnd.ms-excel";
								}

								response.setContentType(type);	//for download
								OutputStream fout = response.getOutputStream();
											
								// The whole file is held in memory as one byte array before it is
								// written.
								byte bytes[] = api.copyOctet(rptId, path);
								fout.write(bytes);
								fout.close();							
								  
						   }
						}
						else
						if (path.endsWith(".css")) {
	  						response.setContentType("text/css");								
							PrintWriter out = ServerUtil.getResponseWriter(response);
	  							
	  						if (path.endsWith("_jreport"+"0.css") || path.endsWith("_jreport"+"1.css") )	{//for jsp
                                api.publishRptCss(rptId, out);
                            } else if (path.endsWith("dynamic"+"0.css") || path.endsWith("dynamic"+"1.css") ) {
                                api.publishDynamicCss(rptId, out);
                            } else {
								api.copyText(rptId, out, path);
                            }
							out.close(); 
				        } else {
							// The table carries all that dispatchRequest needs across the wait in
							// handleRequest.
							Hashtable targs = new Hashtable();
							targs.put(userIdKey, userId);
							targs.put(runtimeIdKey, rptId);
							targs.put(requestKey, request);
							targs.put(responseKey, response);
							targs.put(paramsKey, params);
							targs.put(userSessionKey, us);
							this.handleRequest(targs);
						}										 
					}
				} //end of valid userId
				else {
					//later server restart, user refresh   i.e windows.opener etc	
					PrintWriter out = ServerUtil.getResponseWriter(response);	
						
						
					// frameEnabled is an instance field shared by all requests. When this user has
					// no dhtml.frame preference, the value set by an earlier request decides the
					// reply.
					String preference = (String)api.getUserDHTMLPreferenceManager().getUserPreference(us.getUserID()).get("dhtml.frame");
					if (null != preference) {
						frameEnabled = preference.equalsIgnoreCase("true");
					}
					
					// With frames, the script closes or rewrites the parent window; without
					// frames, the same alert text is wrapped in a TEXTAREA named jsText.
					if (frameEnabled) {
								
						response.setContentType("text/html");
						out = ServerUtil.getResponseWriter(response);
						out.write("\n\t<script language=\"JavaScript\">");
						
						out.write("alert('Your user session has expired.  Run a report to start another session.');");
						out.write("if (window.parent.opener) window.parent.close();");
						out.write("else window.parent.document.write('Your user session has expired.  Run a report to start another session.');");
						out.write("\n\t</script>");
					} else {
						out.write("<TEXTAREA NAME=\"jsText\">");
						out.write("alert('Your user session has expired.  Run a report to start another session.');");
                        out.write("if (window.opener) window.close();");
                        out.write("else{");
                        out.write("window.location.replace('about:blank');");
						out.write("}");
						out.write("\n\t</TEXTAREA>");
					
					}
					out.close();
				}
			} else {//user session is null
                
                response.setContentType("text/html");
				PrintWriter output = ServerUtil.getResponseWriter(response);
				output.println("<HTML><HEAD><TITLE>JReport DHTML</TITLE></HEAD>");
	            output.print("<BODY bgcolor=white leftmargin=0 topmargin=50px marginwidth=0 marginheight=0>");
				output.print("<H2 align=\"center\">");						
	            output.println("Security check is disabled. Contact your administrator.");
	            output.println("</H2></BODY></HTML>");
				
                output.close();
            }
		}
		catch (IOException ioe)
		{
			// I/O failures pass through unchanged. An InvalidParameterException is rethrown with
			// only its message, a RptServerException is unwrapped to its original throwable, and
			// anything else is wrapped in a ServletException.
			throw ioe;
		}
		catch (Exception ex)
		{
			Throwable t = ex;
			if (ex instanceof InvalidParameterException)
				throw new InvalidParameterException(ex.getMessage());

			if (t instanceof RptServerException)
				t = ((RptServerException)t).getOriginalThrowable();

			throw new ServletException(t);
		}
	}
	

	/**
	 * Empties the argument table: each entry is removed as it is read, so a table can be
	 * dispatched only once. Adds servlet, JSP, help and path values to the parameters, then
	 * expects api.dispatch to return a Vector whose first element is an Integer result code and
	 * whose last is the reply body as bytes.
	 */
	private void dispatchRequest(Hashtable targs) throws InvalidParameterException, RptServerException, IOException{
		HttpServletRequest request = (HttpServletRequest)targs.remove(requestKey);
		HttpServletResponse response = (HttpServletResponse)targs.remove(responseKey);
		String userId = (String)targs.remove(userIdKey);
		String runtimeId = (String)targs.remove(runtimeIdKey);				
		Hashtable params = (Hashtable)targs.remove(paramsKey);
		UserSession us = (UserSession)targs.remove(userSessionKey);

		String DHtmlServletPath = api.getURI();
		String webapp = "jsp.webapp.dhtmljsp";

		//calculate relative path for jsp pages and passed to here using params
		String jspPath = HttpUtil.getWebAppUrl(request, HttpUtil.getJSPWebAppName(webapp));
		webapp = "jsp.webapp.help";
		String helpPath = HttpUtil.getWebAppUrl(request, HttpUtil.getJSPWebAppName(webapp));
		String path = request.getPathInfo();
		// A blank string keeps dhtml_translate non-null when the request has no extra path.
		if (path == null)
			path = " ";

		params.put("dhtml_servlet_path", DHtmlServletPath);
		params.put("dhtml_jsp_path", jspPath);
		params.put("dhtml_translate", path);
		params.put("dhtml_help_path", helpPath);

		Object dparam = null;
		Vector ret = api.dispatch(userId, params);
		int con = ((Integer)ret.firstElement()).intValue();
		OutputStream output = null;
		// The cast assumes the API is a DHTMLService; rti stays null when the user has no
		// UserInfo.
		UserInfo info = (UserInfo)((DHTMLService)api).userInfos.get(userId);
		RptRuntimeInfo rti = info == null ? null : info.getRuntimeInfoByRuntimeId(runtimeId);
		// The result code picks the content type and any side effects; each case that does not
		// return falls through to the write of the body bytes below.
		switch (con) {
			case 35:
			case 268:
				response.setContentType("text/html");								
				output = response.getOutputStream();
				break;
			
			// This code also unregisters the session's expiry listener before the reply is
			// written.
			case 38:
				response.setContentType("text/html");								
				output = response.getOutputStream();
				us.removeExpiryListener(this);
				break;
			case 270:
				// For a local save, the result file is streamed as an attachment under the API's
				// file name in place of the dispatch bytes, and the runtime info is marked as
				// copied.
				if (api.isLocalSave(runtimeId)) {
					response.setContentType("application/x-download");	//for download
					OutputStream fout = response.getOutputStream();
					response.setHeader("Content-Disposition", "attachment;filename=\""+api.getRstFileName(runtimeId)+"\"");						
					api.copyRstFile(runtimeId, fout);							
					fout.close();
					rti.rstCopied = true;
					return;
				} else {
					response.setContentType("text/html");								
					output = response.getOutputStream();
				}
				
				break;
			case 279:
				response.setContentType("application/x-download");	//for download
				output = response.getOutputStream();
				response.setHeader("Content-Disposition", "attachment;filename=\""+api.getRstFileName(runtimeId)+"\"");
				api.copyRstFile(runtimeId, output);
				output.close();
				rti.rstCopied = true;
				break;
			// Nothing is written or closed, so the response stays open.
			case 281:
				//keep connection while data publishing
				return;
			default:
				response.setContentType("text/html");								
				output = response.getOutputStream();
				break;
		}

		output.write((byte[])ret.lastElement());
		output.close();
	}
}
