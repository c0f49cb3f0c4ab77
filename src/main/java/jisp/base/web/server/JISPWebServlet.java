/*
 * Runs the same login check, Staff report permission check, header, body and footer sequence as a
 * single doPost, but drives it through the IWebContext stored in the session. That context
 * supplies the response used by every include, the logger and the login path. Subclasses override
 * doAction(context, request) to write the body. doForward includes pages into the context's
 * response. The error-page helpers set a "msg" or "exception" attribute and, if the include fails,
 * log the failure together with the original problem.
 */
package jisp.base.web.server;

import eleclipse.util.log.ILogger;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class JISPWebServlet extends HttpServlet {

	/**
	 * getErrorPage returns this field, and doForwardErrorPage includes the page it names. The
	 * catch in doPost uses its own literal path instead.
	 */
	public static String ERROR_PAGE = "/jsp/ErrorPage.jsp";

	public void destroy() {

	}

	/**
	 * Does nothing by default. Subclasses override it to write the report body, using the context,
	 * which already holds this request's response.
	 */
	public void doAction(IWebContext context, HttpServletRequest request)
			throws ServletException, IOException {

	}

	public void doForward(HttpServletRequest request, IWebContext context,
			String pageName) throws ServletException, IOException {
		// This method includes the page rather than forwarding to it, and writes to
		// context.getResponse(). That requires setResponse to have been called, which doPost does
		// before its first doForward. A missing dispatcher produces the message "Forward path
		// [page] not found" on the error page.
		RequestDispatcher rd = request.getRequestDispatcher(pageName);
		if (rd != null) {
			rd.include(request, context.getResponse());
		} else {
			forwardErrorPage(
					request,
					context,
					new StringBuffer("Forward path [").append(pageName).append(
							"] not found").toString());
		}
	}

	private RequestDispatcher doForwardErrorPage(HttpServletRequest request,
			IWebContext context, String paramName, Object paramValue) {
		// The attribute is set before dispatching. Any exception from fetching or including the
		// error page is caught and logged together with the original problem. For paramName "msg",
		// compared ignoring case, the value is logged as a String; for any other name it is
		// treated as a Throwable. The returned dispatcher may be null.
		request.setAttribute(paramName, paramValue);
		RequestDispatcher rd = null;
		try {
			rd = request.getRequestDispatcher(getErrorPage());
			rd.include(request, context.getResponse());
		} catch (Exception e) {
			ILogger logger = context.getLogger();
			if (logger != null) {
				logger.printThrowable("Error while forwarding to error page: ",
						e, ILogger.ERROR);
				if (paramName.equalsIgnoreCase("msg")) {
					logger.println((String) paramValue, ILogger.ERROR);
				} else {
					logger.printStackTrace((Throwable) paramValue, ILogger.ERROR);
				}
			}
		}
		return rd;
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		PrintWriter out = null;
		try {
			out = response.getWriter();
		} catch (Exception e) {
			out.println("<font face=\"Verdana, Tahoma\" size=\"3\" color=\"red\">");
			out.println("<b>Error in processing request</b>");
			out.println("</font>");
			return;
		}

		// getSession() creates a session when none exists, so session is non-null from here on.
		HttpSession session = request.getSession();

		IWebContext context = null;
		// The context stays null unless the session holds an attribute under the name from
		// "contextname".
		String contextName = getContextName();
		if (session.getAttribute(contextName) != null) {
			context = (IWebContext) session.getAttribute(contextName);
		}

		boolean ok = false;
		if (session != null
				&& session.getAttribute("uid") != null) {
			ok = true;
		}
		if (ok) {
			String title = request.getParameter("title");
			if (title == null) {
				title = (String) request.getAttribute("reptitle");
			}

			String reportName = (String) request.getAttribute("usmvar");
			if (reportName == null) {
				reportName = title;
			}

			String tabwidth = request.getParameter("tabwidth");
			String showHeader = (String) request.getAttribute("showHeader");
			if (showHeader == null) {
				showHeader = request.getParameter("showHeader");
			}
			boolean showHeaderFlag = true;
			if (showHeader != null
					&& showHeader.trim().equalsIgnoreCase("false")) {
				showHeaderFlag = false;
			}

			ISecurityManager sm = (ISecurityManager) session
					.getAttribute("allowedreports");

			// Staff users may only view reports they are explicitly allowed.
			if (((String) session.getAttribute("category"))
					.equalsIgnoreCase("Staff")) {
				if (sm == null || !sm.isReportAllowed(reportName)) {
					String msg = URLEncoder
							.encode("You don't have permission to view this report.");
					String page = new StringBuffer("ErrorPage.jsp?msg=")
							.append(msg).toString();

					out.println("<script language=javascript>");
					out.println(
							new StringBuffer("location.href=\"")
							.append(request.getContextPath()).
							append("/jsp/").append(page).append("\"").
							toString());
					out.println("</script>");
					out.close();
					return;
				}
			}
			request.setAttribute("reptitle", title);
			request.setAttribute("usmvar", reportName);
			request.setAttribute("tabwidth", tabwidth);

			// Stores the response so that doForward and the error-page helpers write to it.
			context.setResponse(response);

			String report = request.getParameter("report");
			if (report != null) {
				request.setAttribute("report", report);
			}

			String num = request.getParameter("reportno");
			if (num != null) {
				request.setAttribute("reportno", num);
			}

			if (showHeaderFlag) {
				// This servlet's header page is Header1.jsp. The "false" attribute stops a later
				// pass in the same request from including it again.
				doForward(request, context, "/jsp/Header1.jsp");
				request.setAttribute("showHeader", "false");
			}

			try {
				// Any Throwable from doAction is stored as "exception" and the error page is
				// included. Execution then continues to the footer.
				doAction(context, request);
			} catch (Throwable e) {
				request.setAttribute("exception", e);
				doForward(request, context, "/jsp/ErrorPage.jsp");
			}

			String showFooter = (String) request.getAttribute("showFooter");
			if (showFooter == null) {
				showFooter = request.getParameter("showFooter");
			}
			boolean showFooterFlag = true;
			if (showFooter != null
					&& showFooter.trim().equalsIgnoreCase("false")) {
				showFooterFlag = false;
			}
			if (showFooterFlag) {
				doForward(request, context, "/jsp/Footer.jsp");
				request.setAttribute("showFooter", "false");
			}
		} else {
			// Requests that are not logged in are forwarded to the login path of the
			// application-wide IWebContext stored under the same context name.
			RequestDispatcher rd = request.getRequestDispatcher(((IWebContext) getServletContext().getAttribute(contextName)).getLoginPath());
			rd.forward(request, response);
		}
	}

	protected RequestDispatcher forwardErrorPage(HttpServletRequest request,
			IWebContext context, Exception e) {
		// The two overloads differ only in the attribute name handed to doForwardErrorPage:
		// "exception" for an Exception, "msg" for text.
		return doForwardErrorPage(request, context, "exception", e);
	}

	protected RequestDispatcher forwardErrorPage(HttpServletRequest request,
			IWebContext context, String errorMsg) {
		return doForwardErrorPage(request, context, "msg", errorMsg);
	}

	public String getContextName() {
		return (String) getServletContext().getAttribute(
				"contextname");
	}

	protected String getErrorPage() {
		return ERROR_PAGE;
	}

	public void init(ServletConfig config) throws ServletException {
		super.init(config);

	}
}
