package jisp.base.web.server;

import hasp.HASPConstants;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;

import javax.servlet.http.HttpServlet;

import jisp.base.IJISPService;

import org.junit.Before;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * Starts the application as web.xml does, over the in-memory database with the test data.
 */
public abstract class WebTestSupport {

	/** The service that JISPTest.properties names. */
	public static class TestService implements IJISPService {
		/**
		 * WebUtilities tests expect this ID and display name.
		 */
		public String getServiceID() {
			return "S99";
		}

		public String getServiceDisplayName() {
			return "Test service";
		}
	}

	protected MockServletContext m_servletContext;
	protected IWebContext m_webContext;
	/** The response of the last post */
	protected MockHttpServletResponse m_response;

	@Before
	public void startApplication() throws Exception {
		m_servletContext = new MockServletContext();
		MockServletConfig config = new MockServletConfig(m_servletContext);
		// JISPTest names the server property file, and Context.Name names the attribute the
		// context is published under.
		config.addInitParameter("Server.Controller.Property", "JISPTest");
		config.addInitParameter("Context.Name", "reportContext");
		new WebInitializationServlet().init(config);
		// Waits up to 1000 × 10 ms = 10 s for the context to appear. If it never does,
		// m_webContext stays null and the connection below fails.
		for (int i = 0; i < 1000 && m_servletContext.getAttribute("reportContext") == null; i++) {
			Thread.sleep(10);
		}
		m_webContext = (IWebContext) m_servletContext.getAttribute("reportContext");
		try (Connection con = m_webContext.getConnection(); Statement stmt = con.createStatement()) {
			// Reloads the test data before every test, so each test starts from the same rows.
			stmt.execute("RUNSCRIPT FROM 'classpath:data.sql'");
		}
	}

	protected MockHttpServletResponse post(HttpServlet servlet, MockHttpSession session, String... params) throws Exception {
		return post(servlet, request(session, params));
	}

	protected MockHttpServletResponse post(HttpServlet servlet, MockHttpServletRequest request) throws Exception {
		// Each post initialises the servlet on the shared context. m_response is replaced, so only
		// the last post's response is kept.
		servlet.init(new MockServletConfig(m_servletContext));
		m_response = new MockHttpServletResponse();
		servlet.service(request, m_response);
		return m_response;
	}

	/**
	 * @param params	parameter names and values, in turn
	 */
	protected MockHttpServletRequest request(MockHttpSession session, String... params) {
		MockHttpServletRequest request = new MockHttpServletRequest(m_servletContext, "POST", "/servlet");
		request.setSession(session);
		// Parameters come in name and value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		return request;
	}

	/**
	 * Posts a login to WebLoginServlet.
	 */
	protected MockHttpServletRequest loginRequest(String user, String password, String category) throws Exception {
		MockHttpServletRequest request = request(new MockHttpSession(m_servletContext), "username", user, "password", password,
				"category", category);
		post(new WebLoginServlet(), request);
		return request;
	}

	/**
	 * Posts the dongle's answer with the ranid of the login's dongle page, as the dongle applet would.
	 */
	protected MockHttpServletRequest submitDongle(MockHttpServletRequest loginRequest, int nStatus) throws Exception {
		// Reuses the login's session, which holds the randomid and timestamp the dongle check
		// compares against.
		MockHttpServletRequest request = request((MockHttpSession) loginRequest.getSession(), "ranid",
				(String) loginRequest.getAttribute("ranid"), "donglestatus", String.valueOf(nStatus));
		post(new DongleSubmitServlet(), request);
		return request;
	}

	/**
	 * Logs in as admin (Admin) or clerk (Staff) with the dongle's success.
	 */
	protected MockHttpSession login(String category) throws Exception {
		// Any category other than Staff logs in as admin.
		MockHttpServletRequest request = category.equals("Staff") ? loginRequest("clerk", "pw", "Staff")
				: loginRequest("admin", "secret", "Admin");
		return (MockHttpSession) submitDongle(request, HASPConstants.HASP_SUCCESSFUL).getSession();
	}

	/**
	 * Lets the session's Staff user see the report of this title, as a module's security manager would.
	 */
	protected MockHttpSession allow(MockHttpSession session, final String title) {
		// Only isReportAllowed matters: it allows just the given title. The setters do nothing and
		// return false.
		session.setAttribute("allowedreports", new ISecurityManager() {
			public boolean isReportAllowed(String reportID) {
				return title.equals(reportID);
			}

			public boolean setAllowedReports(Hashtable allowedReports) {
				return false;
			}

			public boolean setUsername(String username) {
				return false;
			}
		});
		return session;
	}
}
