/*
 * Sets up the web context when the servlet is initialised: init hands the work to a new thread,
 * which runs loadServices and then postinit. loadServices publishes configuration and the web
 * context as servlet-context attributes. Requests are accepted but do nothing, since doGet
 * forwards to an empty doPost.
 */
package jisp.base.web.server;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebInitializationServlet extends HttpServlet{

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, java.io.IOException{
	
		doPost(request,response);
	}
	
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, java.io.IOException{
		// doNothing
	}
	
	/**
	 * Subclasses can override this factory to supply a different provider; loadServices calls it
	 * once per run.
	 */
	protected WebContextProvider getWebContextProvider() {
		return new WebContextProvider();
	}
	
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		// load services in the background so servlet initialization is not blocked
		Thread th = new Thread() {
			public void run(){
				loadServices();
				postinit();
			}
		};
		// A non-daemon thread keeps the JVM alive until loading finishes. init returns before the
		// attributes exist, so early readers may find them missing.
		th.setDaemon(false);
		th.start();
		
	}

	public void loadServices() {
		
		String propertyPath = getServletConfig().getInitParameter("Server.Controller.Property");
		if(propertyPath != null) {
			System.setProperty("Server.Controller.Property", propertyPath);
			getServletContext().setAttribute(WebConstants.PROPERTY_CONTEXT,propertyPath);
		}else {
			System.out.println("Controller Property get is not configured");
		}
		WebContextProvider webCtxProvider = getWebContextProvider();
		IWebContext objWebContext = webCtxProvider.getWebContext();
		
		getServletContext().setAttribute(WebConstants.WEB_CONTEXT,objWebContext);
	
		getServletContext().setAttribute(WebConstants.WEB_CONTEXT_PROVIDER,webCtxProvider);
		// When set, the context is also stored under the name itself as the attribute key,
		// alongside the CONTEXT_NAME entry.
		String contextName = getServletConfig().getInitParameter("Context.Name");
		if (contextName != null) {
			System.setProperty("Context.Name", contextName);
			getServletContext().setAttribute(WebConstants.CONTEXT_NAME,contextName);
			getServletContext().setAttribute(contextName,objWebContext);
		} else {
			System.out.println("Context.Name Property get is not configured");
			System.out.println("Please configured Context.Name in web.xml else module might not work");
		}
		
	
	}
	
	/**
	 * Hook for subclasses that runs on the loading thread after loadServices returns.
	 */
	public void postinit() { }

}
