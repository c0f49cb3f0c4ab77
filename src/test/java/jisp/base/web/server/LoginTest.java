/*
 * Checks the login flow. WebInitializationServlet publishes the web context, and WebLoginServlet
 * checks the credentials and sends the browser to the dongle page. DongleSubmitServlet then either
 * finishes the login or sends a missing dongle, a mismatched ranid, a late reply or a lost session
 * to its own page and message. A wrong password is reported only after the dongle has answered,
 * unless JISPConfig.properties turns the dongle check off.
 */
package jisp.base.web.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import hasp.HASPConstants;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import utils.PasswordEncryption;

public class LoginTest extends WebTestSupport {

	@Test
	public void startPublishesTheWebContext() {
		assertSame(m_webContext, m_servletContext.getAttribute(WebConstants.WEB_CONTEXT));
		assertTrue(m_servletContext.getAttribute(WebConstants.WEB_CONTEXT_PROVIDER) instanceof WebContextProvider);
		assertEquals("reportContext", m_servletContext.getAttribute(WebConstants.CONTEXT_NAME));
		assertEquals("JISPTest", m_webContext.getInitServerPropertyName());
	}

	@Test
	public void rightLoginShowsTheDonglePage() throws Exception {
		MockHttpServletRequest request = loginRequest("admin", "secret", "Admin");
		assertEquals("/jsp/DongleCheck.jsp", m_response.getForwardedUrl());
		// The ranid handed to the dongle page decrypts to the session's randomid, which
		// DongleSubmitServlet compares later; the user is not set before the dongle answers.
		assertEquals(request.getSession().getAttribute("randomid"), PasswordEncryption.decrypt((String) request.getAttribute("ranid"), 4));
		assertEquals("15417", PasswordEncryption.decrypt((String) request.getAttribute("donglepass1"), 4));
		assertNull(request.getSession().getAttribute("uid"));

		MockHttpSession session = login("Admin");
		// A new login posted on a session that is already logged in invalidates that session.
		post(new WebLoginServlet(), request(session, "username", "admin", "password", "secret", "category", "Admin"));
		assertTrue(session.isInvalid());
	}

	@Test
	public void wrongPasswordAndMissingUserReachTheErrorPage() throws Exception {
		MockHttpServletRequest request = loginRequest("admin", "wrong", "Admin");
		// Wrong credentials leave the session without user or context, but their error shows only
		// once the dongle answers.
		assertNull(request.getSession().getAttribute("uname"));
		assertNull(request.getSession().getAttribute("reportContext"));
		request = submitDongle(request, HASPConstants.HASP_SUCCESSFUL);
		assertEquals("/jsp/AuthErrorPage.jsp", m_response.getForwardedUrl());
		assertEquals("Invalid user name, password or category.", request.getAttribute("msg"));

		// A missing user name fails at once, on the general error page.
		request = request(new MockHttpSession(m_servletContext), "password", "secret");
		post(new WebLoginServlet(), request);
		assertEquals("/jsp/ErrorPage.jsp", m_response.getForwardedUrl());
		assertEquals("Unable to authenticate. Please give the user name and the password.", request.getAttribute("msg"));
	}

	@Test
	public void dongleSuccessReachesTheHomePage() throws Exception {
		MockHttpSession session = login("Admin");
		assertEquals("/jsp/Reports.jsp", m_response.getForwardedUrl());
		assertEquals("admin", session.getAttribute("uid"));
	}

	@Test
	public void dongleFailuresGiveTheirMessages() throws Exception {
		MockHttpServletRequest request = loginRequest("admin", "secret", "Admin");
		MockHttpSession session = (MockHttpSession) request.getSession();
		assertEquals("Dongle key not present", submitDongle(request, HASPConstants.MEMO_HASP_NOT_PRESENT).getAttribute("msg"));
		assertEquals("/jsp/AuthErrorPage.jsp", m_response.getForwardedUrl());
		assertTrue(session.isInvalid());

		request = loginRequest("admin", "secret", "Admin");
		// A ranid made from another value than the session's randomid is refused.
		request.setAttribute("ranid", PasswordEncryption.crypt("00000000", 4));
		assertEquals("Invalid access to this site", submitDongle(request, HASPConstants.HASP_SUCCESSFUL).getAttribute("msg"));

		request = loginRequest("admin", "secret", "Admin");
		// A zero timestamp makes the login look too old; that failure forwards to the merchant
		// admin page, not the error page.
		request.getSession().setAttribute("timestamp", new Long(0));
		assertEquals("Login request time out. Please try again.", submitDongle(request, HASPConstants.MEMO_HASP_PRESENT).getAttribute("msg"));
		assertEquals("/html/merchantadmin.html", m_response.getForwardedUrl());

		// Without a session the dongle reply is refused outright.
		request = request(null, "donglestatus", String.valueOf(HASPConstants.HASP_SUCCESSFUL));
		post(new DongleSubmitServlet(), request);
		assertEquals("Session Time Out!!!", request.getAttribute("msg"));
	}

	@Test
	public void withoutDongleCheckOnlyARightLoginSetsTheUser() throws Exception {
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		// Swaps in a class loader that serves JISPConfig.properties with the dongle check off; the
		// finally block restores the old loader so later tests keep the check.
		thread.setContextClassLoader(new ClassLoader(loader) {
			public InputStream getResourceAsStream(String name) {
				return name.equals("JISPConfig.properties") ? new ByteArrayInputStream("DongleCheckRequired=false".getBytes())
						: super.getResourceAsStream(name);
			}
		});
		try {
			MockHttpServletRequest request = loginRequest("admin", "wrong", "Admin");
			// Without the check, a wrong password goes straight to the error page and a right one
			// straight to the reports.
			assertEquals("/jsp/ErrorPage.jsp", m_response.getForwardedUrl());
			assertNull(request.getSession().getAttribute("uid"));

			request = loginRequest("admin", "secret", "Admin");
			assertEquals("/jsp/Reports.jsp", m_response.getForwardedUrl());
			assertEquals("admin", request.getSession().getAttribute("uid"));
		} finally {
			thread.setContextClassLoader(loader);
		}
	}
}
