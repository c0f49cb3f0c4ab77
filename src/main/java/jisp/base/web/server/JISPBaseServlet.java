/*
 * Wraps every report request in one fixed sequence: require a logged-in session, check the caller
 * may see the named report, copy report settings onto the request, include the header page, let
 * the subclass write the body through doAction, then include the footer page. The session
 * attributes "uid", "category" and "allowedreports" drive the checks. The per-request IWebContext
 * is looked up under the name held in the servlet-context attribute "contextname", first in the
 * session and then application-wide. Logging helpers go through that context's logger and do
 * nothing when there is none. Error output includes the error page with the message or exception
 * as a request attribute.
 */
package jisp.base.web.server;

import eleclipse.util.db.IDBContext;
import eleclipse.util.log.ILogger;
import eleclipse.util.log.LogType;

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

public abstract class JISPBaseServlet extends HttpServlet {

	/**
	 * These four constants re-export the logger's levels, so subclasses can pass them to println
	 * and printStackTrace without importing ILogger.
	 */
	protected static final LogType LOG = ILogger.LOG;

	protected static final LogType INFO = ILogger.INFO;

	protected static final LogType ERROR = ILogger.ERROR;

	protected static final LogType DEBUG = ILogger.DEBUG;

	// Staff users need an explicit permission for the report; other categories may view all reports.
	protected boolean checkSecurity(HttpServletRequest request,
			String reportName) {
		// getSession(false) never creates a session, so with no session allowed stays false. The
		// category test ignores case, so "staff" counts too, and a Staff user with no
		// "allowedreports" attribute is refused.
		HttpSession session = request.getSession(false);
		boolean allowed = false;

		if (session != null) {
			ISecurityManager allowedReports = (ISecurityManager) session
					.getAttribute("allowedreports");
			if (((String) session.getAttribute("category"))
					.equalsIgnoreCase("Staff")) {
				if (allowedReports != null) {
					if (allowedReports.isReportAllowed(reportName)) {
						allowed = true;
					}
				}
			} else {
				allowed = true;
			}

		}
		return allowed;
	}

	/**
	 * A request counts as logged in only when a session exists and holds a "uid" attribute.
	 * getContext and getSession depend on this test.
	 */
	protected boolean checkSession(HttpServletRequest request) {
		HttpSession session = request.getSession(false);
		boolean ok = false;

		if (session != null
				&& session.getAttribute("uid") != null) {
			ok = true;
		}
		return ok;
	}

	protected void debugStackTrace(HttpServletRequest request, Throwable e) {
		printStackTrace(request, e, DEBUG);
	}

	protected void debugln(HttpServletRequest request, String msg) {
		println(request, msg, DEBUG);
	}

	public void destroy() {

	}

	/**
	 * Subclasses write the report body here. doPost calls it between header and footer, and
	 * catches any Throwable it throws, so the footer is still included after a failure.
	 */
	public abstract void doAction(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException;

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// GET is handled exactly like POST.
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

		// Requests without a login are forwarded to the login page before the header or any
		// content is written.
		if (!checkSession(request)) {
			RequestDispatcher rd = request
					.getRequestDispatcher(getLoginPage());
			rd.forward(request, response);
			return;
		}

		// The "title" parameter takes precedence over the "reptitle" attribute. The report name
		// comes from the "usmvar" attribute and otherwise falls back to the title, so ?title=Sales
		// with no usmvar checks permission for "Sales".
		String title = request.getParameter("title");
		if (title == null) {
			title = (String) request.getAttribute("reptitle");
		}

		String reportName = (String) request.getAttribute("usmvar");
		if (reportName == null) {
			reportName = title;
		}

		String tabwidth = request.getParameter("tabwidth");
		// The attribute is read before the parameter. Only "false", trimmed and in any case, hides
		// the header: " FALSE " hides it, while "no" or a missing value shows it.
		String showHeader = (String) request.getAttribute("showHeader");
		if (showHeader == null) {
			showHeader = request.getParameter("showHeader");
		}
		boolean showHeaderFlag = true;
		if (showHeader != null
				&& showHeader.trim().equalsIgnoreCase("false")) {
			showHeaderFlag = false;
		}
		// When access is refused, the response is a script that sends the browser to
		// jsp/ErrorPage.jsp under the context path with a URL-encoded message. The writer is then
		// closed and the method returns, so no header, body or footer is produced.
		if (!checkSecurity(request, reportName)) {

			String msg = URLEncoder
					.encode("You don't have permission to view this report.");
			String page = new StringBuffer("ErrorPage.jsp?msg=")
					.append(msg).toString();

			out.println("<script language=javascript>");
			out.println(new StringBuffer("location.href=\"")
					.append(request.getContextPath()).append("/jsp/").append(
							page).append("\"").toString());
			out.println("</script>");
			out.close();
			return;
		}
		// The resolved values are written back as attributes so the included header, body and
		// footer pages all read the same title, report name and width.
		request.setAttribute("reptitle", title);
		request.setAttribute("usmvar", reportName);
		request.setAttribute("tabwidth", tabwidth);

		// The context receives this request's response so that code holding the context writes to
		// the right output.
		getContext(request).setResponse(response);

		String report = request.getParameter("report");
		if (report != null) {
			request.setAttribute("report", report);
		}

		String num = request.getParameter("reportno");
		if (num != null) {
			request.setAttribute("reportno", num);
		}

		if (showHeaderFlag) {
			includePage(request, response, getHeaderPage());
			// Setting the attribute to "false" after the header is included means a later pass
			// through doPost in the same request skips the header, because the attribute is
			// checked before the parameter.
			request.setAttribute("showHeader", "false");
		}

		try {
			// Because e is declared as Throwable, the call below resolves to the Object overload
			// of showError, so the same object also ends up under "msg".
			doAction(request, response);
		} catch (Throwable e) {
			request.setAttribute("exception", e);
			showError(request, response, e);
		}

		// The footer follows the same attribute-then-parameter rule as the header.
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
			includePage(request, response, getFooterPage());
			request.setAttribute("showFooter", "false");
		}
	}

	/**
	 * Returns null when the request is not logged in. Otherwise it uses the session attribute
	 * named by getContextName and falls back to the servlet-context attribute of the same name.
	 */
	protected IWebContext getContext(HttpServletRequest request) {
		IWebContext context = null;
		if (checkSession(request)) {
			HttpSession session = request.getSession(false);
			context = (IWebContext) session.getAttribute(getContextName());
			if (context == null) {
				context = (IWebContext) getServletContext().getAttribute(
						getContextName());
			}
		}
		return context;
	}

	protected String getContextName() {
		return (String) getServletContext()
				.getAttribute("contextname");
	}

	protected String getErrorPage() {
		return "/jsp/ErrorPage.jsp";
	}

	protected String getFooterPage() {
		return "/jsp/Footer.jsp";
	}

	protected String getHeaderPage() {
		return "/jsp/Header.jsp";
	}

	/**
	 * IWebContext is assigned to IDBContext here, so it is a subtype of it. A null context yields
	 * a null logger, which makes every println and printStackTrace call a no-op.
	 */
	protected ILogger getLogger(HttpServletRequest request) {
		IDBContext context = getContext(request);
		ILogger logger = null;
		if (context != null) {
			logger = context.getLogger();
		}
		return logger;
	}

	protected String getLoginPage() {
		return "/jsp/Login.jsp";
	}

	/**
	 * Returns a session only for a logged-in request; otherwise null.
	 */
	protected HttpSession getSession(HttpServletRequest request) {
		HttpSession session = null;
		if (checkSession(request)) {
			session = request.getSession(false);
		}
		return session;
	}

	protected void includePage(HttpServletRequest request,
			HttpServletResponse response, String pageName)
			throws ServletException, IOException {
		// An include appends the page's output after what has already been written. Without a
		// dispatcher, the error page shows "Error while page display" joined directly to the path,
		// e.g. "Error while page display/jsp/Header.jsp".
		RequestDispatcher rd = request.getRequestDispatcher(pageName);
		if (rd != null) {
			rd.include(request, response);
		} else {
			showError(request, response,
					new StringBuffer("Error while page display").append(
							pageName).toString());
		}
	}

	public void init(ServletConfig config) throws ServletException {
		super.init(config);

	}

	protected void printStackTrace(HttpServletRequest request, Throwable e) {
		// The two-argument logging helpers log at the LOG level.
		printStackTrace(request, e, LOG);
	}

	protected void printStackTrace(HttpServletRequest request, Throwable e,
			LogType type) {
		ILogger logger = getLogger(request);
		if (logger != null) {
			logger.printStackTrace(e, type);
		}
	}

	protected void println(HttpServletRequest request, String msg) {
		println(request, msg, LOG);
	}

	protected void println(HttpServletRequest request, String msg, LogType type) {
		ILogger logger = getLogger(request);
		if (logger != null) {
			logger.println(msg, type);
		}
	}

	protected void showError(HttpServletRequest request,
			HttpServletResponse response, Exception e) throws ServletException,
			IOException {
		// The Exception overload stores its argument under "exception", and the Object overload
		// stores it under "msg", for the error page to read.
		showError(request, response, "exception", e);
	}

	protected void showError(HttpServletRequest request,
			HttpServletResponse response, Object errorMsg)
			throws ServletException, IOException {
		showError(request, response, "msg", errorMsg);
	}

	protected void showError(HttpServletRequest request,
			HttpServletResponse response, String attribName, Exception e)
			throws ServletException, IOException {
		getContext(request);
		// When a dispatcher is found, the value is set as an attribute and the error page is
		// included. When none is found, only the error-page path is logged at ERROR level.
		RequestDispatcher rd = request.getRequestDispatcher(getErrorPage());
		if (rd != null) {
			request.setAttribute(attribName, e);
			rd.include(request, response);
		} else {
			println(request, new StringBuffer("Error while include [").append(
					getErrorPage()).append("] : ").toString(), LogType.ERROR);
		}
	}

	protected void showError(HttpServletRequest request,
			HttpServletResponse response, String attribName, Object errorMsg)
			throws ServletException, IOException {
		getContext(request);
		RequestDispatcher rd = request.getRequestDispatcher(getErrorPage());
		if (rd != null) {
			request.setAttribute(attribName, errorMsg);
			rd.include(request, response);
		} else {
			println(request, new StringBuffer("Error while include [").append(
					getErrorPage()).append("] : ").toString(), LogType.ERROR);
		}
	}
}
