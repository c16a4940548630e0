/*
 * Declares the contract for a request handler: doGet receives the servlet request and response and
 * may throw InvalidParameterException.
 */
package jet.web.dhtml;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.exception.InvalidParameterException;

public interface Dispatcher {
	public abstract void doGet(HttpServletRequest request,HttpServletResponse response) throws InvalidParameterException, ServletException, IOException;
}
