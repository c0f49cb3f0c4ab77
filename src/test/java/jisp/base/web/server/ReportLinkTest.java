/*
 * Checks ReportLinkServlet, which reads a REPORT_LINK(key;arguments) value and looks up the key.
 * It then includes either the report's own URL with the arguments as parameters, or
 * CustomizedReports for the report's title.
 */
package jisp.base.web.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import jisp.base.web.InvalidReportKeyException;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

public class ReportLinkTest extends WebTestSupport {

	@Test
	public void linkBuildsTheReportURLFromItsArguments() throws Exception {
		// The arguments D001 and 12 fill the own URL's dealer and month parameters in order.
		post(new ReportLinkServlet(), login("Admin"), "link", "REPORT_LINK(OWNURL;D001;12)");
		assertEquals(Arrays.asList("/jsp/Own.jsp?dealer=D001&month=12", "/jsp/Footer.jsp"), m_response.getIncludedUrls());
	}

	@Test
	public void linkShowsTheLinkedCustomizedReport() throws Exception {
		MockHttpServletRequest request = request(login("Admin"), "link", "REPORT_LINK(DEALER;D001)");
		post(new ReportLinkServlet(), request);
		assertEquals("/servlet/CustomizedReports?reptitle=Dealer", m_response.getIncludedUrls().get(0));
		// the include runs CustomizedReports on the same request
		post(new CustomizedReportsServlet(), request);
		// The DEALER report run with D001 returns only that dealer's row.
		assertEquals(Arrays.asList(Arrays.asList("D001", "1,599.50 (CR)")), request.getAttribute("displayVectorData"));
		assertEquals("/jsp/CustomizedReportDetail.jsp", m_response.getIncludedUrls().get(0));
	}

	@Test
	public void unknownKeyAndUsersNotLoggedInAreTurnedAway() throws Exception {
		// An unknown key is shown on the error page, and a session without a login goes to the
		// login page.
		MockHttpServletRequest request = request(login("Admin"), "link", "REPORT_LINK(NOSUCH;D001)");
		post(new ReportLinkServlet(), request);
		assertTrue(request.getAttribute("exception") instanceof InvalidReportKeyException);
		assertEquals("/jsp/ErrorPage.jsp", m_response.getIncludedUrls().get(0));

		post(new ReportLinkServlet(), new MockHttpSession(m_servletContext), "link", "REPORT_LINK(DEALER;D001)");
		assertEquals("/jsp/Login.jsp", m_response.getForwardedUrl());
	}
}
