/*
 * Checks the frame that JISPBaseServlet puts around a module's doAction. That frame covers the
 * login and permission checks before the action, the header and footer included around it, and the
 * error page included in its place when it throws.
 */
package jisp.base.web.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

public class JISPBaseServletTest extends WebTestSupport {

	/** A module's servlet */
	private static class ModuleServlet extends JISPBaseServlet {
		/**
		 * When set, doAction throws this instead of printing.
		 */
		private RuntimeException m_failure;

		public void doAction(HttpServletRequest request, HttpServletResponse response) throws IOException {
			if (m_failure != null) {
				throw m_failure;
			}
			// Prints the context's dateType, which the tests expect to be CurrentMonth after a
			// login.
			response.getWriter().print("[" + getContext(request).getValue("dateType") + "]");
		}
	}

	@Test
	public void moduleRunsBetweenHeaderAndFooter() throws Exception {
		post(new ModuleServlet(), login("Admin"), "title", "Module");
		assertEquals("[CurrentMonth]", m_response.getContentAsString());
		assertEquals(Arrays.asList("/jsp/Header.jsp", "/jsp/Footer.jsp"), m_response.getIncludedUrls());
	}

	@Test
	public void moduleFailureIsShownOnTheErrorPage() throws Exception {
		ModuleServlet servlet = new ModuleServlet();
		servlet.m_failure = new IllegalStateException("broken");
		MockHttpServletRequest request = request(login("Admin"), "title", "Module");
		post(servlet, request);
		// The thrown exception reaches the error page as the request attribute exception.
		assertSame(servlet.m_failure, request.getAttribute("exception"));
		assertEquals(Arrays.asList("/jsp/Header.jsp", "/jsp/ErrorPage.jsp", "/jsp/Footer.jsp"), m_response.getIncludedUrls());
	}

	@Test
	public void staffWithoutPermissionAndUsersNotLoggedInAreTurnedAway() throws Exception {
		post(new ModuleServlet(), login("Staff"), "title", "Module");
		assertTrue(m_response.getContentAsString().contains("/jsp/ErrorPage.jsp?msg=You+don%27t+have+permission"));
		assertTrue(m_response.getIncludedUrls().isEmpty());

		// A session without a login is forwarded to the login page.
		post(new ModuleServlet(), new MockHttpSession(m_servletContext), "title", "Module");
		assertEquals("/jsp/Login.jsp", m_response.getForwardedUrl());
	}

	@Test
	public void staffSeeOnlyTheReportTheyAreAllowed() throws Exception {
		MockHttpSession session = allow(login("Staff"), "Module");
		// usmvar names the allowed report, yet the title Other is refused, so access follows the
		// title.
		post(new ModuleServlet(), session, "title", "Other", "usmvar", "Module");
		assertTrue(m_response.getContentAsString().contains("You+don%27t+have+permission"));

		post(new ModuleServlet(), session, "title", "Module");
		assertEquals("[CurrentMonth]", m_response.getContentAsString());
	}
}
