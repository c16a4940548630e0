/*
 * Chooses where report-server services come from: when the jrs.remote.dispatcher system property
 * was present at class load, the server and file service are looked up per request through
 * RemoteDispatcherFactory; otherwise the ones from HttpUtil are used. The single remoteEnabled
 * flag, fixed in the static initializer, steers every public method. getWebAppUrl builds on
 * useRelativeWebAppUrl to turn a web-app path into either a path relative to the current servlet
 * path or an absolute path with a leading slash.
 */
package jet.web.dhtml;

import javax.servlet.http.HttpServletRequest;

import jet.server.api.RemoteFileService;
import jet.server.api.RptServer;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.api.rmi.RemoteDispatcherFactory;
import jet.server.log.ServiceLogger;

public class DHTMLHttpUtil {
	
	/**
	 * Assigned only in the static block, so setting the property after the class has loaded has no
	 * effect.
	 */
	private static boolean remoteEnabled = false; 
	static {
		// Only whether the property is set is tested, not its value.
		if(System.getProperty("jrs.remote.dispatcher")!=null)
			remoteEnabled = true;
	}
	public static boolean isRemoteServer() {
		return DHTMLHttpUtil.remoteEnabled;
	}
	
	public static RemoteFileService getRemoteFileService(HttpServletRequest request) {
		if(DHTMLHttpUtil.remoteEnabled) {
			return getDispatchedFileService(request);
		}
	    return HttpUtil.getRemoteFileService();
	}
	
	/**
	 * Looks up the server picked for this request; any exception is logged and null is returned
	 * instead of being thrown.
	 */
	private static HttpRptServer getDispatchedServer2(HttpServletRequest request) {
		HttpRptServer httpRptServer = null;
	    try {
	    httpRptServer = RemoteDispatcherFactory.getInstance().getDispatchedServer(request);
	    } catch (Exception e) {
			ServiceLogger.logError(e);
		}
	    return httpRptServer;
	}
	public static HttpRptServer getHttpRptServer(HttpServletRequest request){
		if (DHTMLHttpUtil.remoteEnabled) {
			return getDispatchedServer2(request);
	    }
	    return HttpUtil.getHttpRptServer();
	}
	
	public static boolean useRelativeWebAppUrl(HttpServletRequest request) {
		if (DHTMLHttpUtil.remoteEnabled) {
			        HttpRptServer httpRptServer = getDispatchedServer2(request);
			        // In remote mode the setting comes from the dispatched server's web page
			        // options rather than from HttpUtil.
			        return ((RptServer)httpRptServer).getServerEnv().getWebPageOptions().useRelativeWebAppUrl();
		}
	    return HttpUtil.useRelativeWebAppUrl();
	}
    
	public static String getJSPWebAppName(HttpServletRequest request, String name){
		if (DHTMLHttpUtil.remoteEnabled) {
	        HttpRptServer httpRptServer = getDispatchedServer2(request);
		return ((RptServer)httpRptServer).getServerEnv().getWebPageOptions().getJSPWebAppName(name);
	    }
	    return HttpUtil.getJSPWebAppName("jsp.webapp.dhtml");
	}

	/**
	 * Returns targetPath relative to the current servlet path when relative URLs are in use, else
	 * as an absolute path.
	 */
	public static String getWebAppUrl(HttpServletRequest request, String targetPath ){
           if (useRelativeWebAppUrl(request)) {
		       
			//in servlet mode, get servlet path
			String sourcePath = HttpUtil.getServletPath(request);
			// A JSP servlet path names a file, so its last part is dropped to leave the directory
			// that relative URLs are resolved against.
			if (sourcePath.endsWith(".jsp")) {
			    sourcePath = sourcePath.substring(0,sourcePath.lastIndexOf("/"));
			}

			if (!targetPath.startsWith("/")) {
			    targetPath = "/" + targetPath;
			}
    
			// strip the leading path parts shared by source and target
			while (true) {
			    // Example: source "/app/dhtml" and target "/app/help/index.html" share the head
			    // "/app", leaving "/dhtml" and "/help/index.html"; "/help" is not shared, so the
			    // loop stops. It also stops once the target has a single part left.
			    int pos  = targetPath.indexOf("/",1);
			    if (pos == -1) break;
			    String t_head = targetPath.substring(0, pos);
			    if (sourcePath.startsWith(t_head)) {
				sourcePath = sourcePath.substring(pos);
				targetPath = targetPath.substring(pos);
			    } else {
				break;
			    }
			}
            int pos = 0;
			int dotDotCount = 0;
			// A source reduced to "/" is the root and needs no "../".
			if (sourcePath.equals("/")) {
			    sourcePath = "";
			} else {
			    // Each remaining slash in the source is one directory to climb; in the example
			    // "/dhtml" gives one, so the result is "../help/index.html".
			    while ((pos = sourcePath.indexOf("/",pos)) != -1) {
				dotDotCount++;
				pos++;
			    }
			}
			String resource = "";
			while (dotDotCount-- > 0) {
			    resource += "../";
			}
			// Drops the target's leading slash so the result stays relative.
			resource += targetPath.substring(1);
			return resource;	
	    } else {
		if (!targetPath.startsWith("/")) {
		    targetPath = "/" + targetPath;
		}
		return targetPath;
	    }
	}
	/**
	 * Same log-and-return-null handling as getDispatchedServer2, applied to the file service.
	 */
	private static RemoteFileService getDispatchedFileService(HttpServletRequest request){
	    RemoteFileService instance = null;
	    try{
	       instance = RemoteDispatcherFactory.getInstance().getDispatchedFileService(request);
	    } catch (Exception e) {
			ServiceLogger.logError(e);
		}
		return instance;
	}
}
