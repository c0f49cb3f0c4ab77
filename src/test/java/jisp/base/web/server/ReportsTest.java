/*
 * Checks CustomizedReportsServlet over the test reports. It covers the report list, the inputs
 * form and the report it submits, the formatting of list reports, filters fed from request
 * parameters, the page each report type goes to, and the login and permission checks. Each report
 * request goes through show, which adds report=showreport as the report form would.
 */
package jisp.base.web.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import jisp.base.web.FilterValueNotFoundException;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

public class ReportsTest extends WebTestSupport {

	private MockHttpServletRequest show(MockHttpSession session, String... params) throws Exception {
		MockHttpServletRequest request = request(session, params);
		request.addParameter("report", "showreport");
		post(new CustomizedReportsServlet(), request);
		return request;
	}

	private List includes(String... pages) {
		return Arrays.asList(pages);
	}

	@Test
	public void reportListShowsTheActiveReports() throws Exception {
		MockHttpServletRequest request = request(login("Admin"), "report", "list");
		post(new CustomizedReportsServlet(), request);
		// The list holds seven reports and is included between Header1 and the list page.
		assertEquals(7, ((Vector) request.getAttribute("reportList")).size());
		assertEquals(includes("/jsp/Header1.jsp", "/jsp/CustomizedReport.jsp", "/jsp/Footer.jsp"), m_response.getIncludedUrls());
	}

	@Test
	public void inputsFormAndItsReport() throws Exception {
		MockHttpSession session = login("Admin");
		// With input=Y the report is not run; a form is built from inputnames, one NAME:TYPE pair
		// per field.
		MockHttpServletRequest request = show(session, "reportno", "4", "title", "Since", "input", "Y",
				"inputnames", "From:DATE,Paid:BOOLEAN,Minimum:NUMBER,Dealer:DEALERS");
		Vector inputs = (Vector) request.getAttribute("datacollection");
		// Each field is a triple of type, label and choices. DATE and NUMBER get an empty choice,
		// BOOLEAN gets Y/Yes and N/No, and DEALERS becomes an infolist with the System entry
		// before the dealers.
		assertEquals(Arrays.asList("date", "From", ""), inputs.get(0));
		assertEquals(Arrays.asList("boolean", "Paid", Arrays.asList(Arrays.asList("Y", "Yes"), Arrays.asList("N", "No"))), inputs.get(1));
		assertEquals(Arrays.asList("number", "Minimum", ""), inputs.get(2));
		assertEquals(Arrays.asList("infolist", "Dealer", Arrays.asList(Arrays.asList("D000000000", "System"), Arrays.asList("D001", "Alpha"))),
				inputs.get(3));
		assertEquals(includes("/jsp/Header1.jsp", "/jsp/CustomizedReportInputs.jsp", "/jsp/Footer.jsp"), m_response.getIncludedUrls());

		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		// With input=N the values come as $1 to $4 in the order of inputnames, and inputs gives
		// their count.
		request = show(session, "reportno", "4", "title", "Since", "input", "N", "inputs", "4",
				"$1", today, "$2", "Y", "$3", "50", "$4", "D001");
		assertEquals(Arrays.asList(Arrays.asList("D001", "1,500.50")), request.getAttribute("displayVectorData"));
		assertEquals(includes("/jsp/CustomizedReportSubmit.jsp", "/jsp/Footer.jsp"), m_response.getIncludedUrls());
	}

	@Test
	public void listReportFormatsTotalsAndLinksTheCurrentMonth() throws Exception {
		MockHttpServletRequest request = show(login("Admin"), "reportno", "1", "title", "Payments", "input", "N");
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		// The first column links each dealer to REPORT_LINK(DEALER;id), URL-encoded so the
		// parentheses and semicolon survive. Amounts carry (CR) when positive and (DR) when
		// negative, and rates keep two decimals.
		assertEquals(Arrays.asList(
				Arrays.asList("<a href=ReportLink?link=REPORT_LINK%28DEALER%3BD001%29>D001</a>", today, "1,500.50 (CR)", "3", "1.50"),
				Arrays.asList("<a href=ReportLink?link=REPORT_LINK%28DEALER%3BM001%29>M001</a>", today, "-200.00 (DR)", "2", "2.25")),
				request.getAttribute("displayVectorData"));
		TableData table = (TableData) request.getAttribute("strTableData");
		assertArrayEquals(new String[] {"Dealer", "Date", "Amount", "Units", "Rate"}, table.getTableHeaders());
		// Amount and Units are subtotalled, and the report shows a total row.
		assertArrayEquals(new String[] {"No", "No", "Yes", "Yes", "No"}, table.getSubTotalType());
		assertEquals("Yes", table.getShowTotal());
		assertEquals(includes("/jsp/CustomizedReportSubmit.jsp", "/jsp/Footer.jsp"), m_response.getIncludedUrls());
	}

	@Test
	public void reportFilterTakesItsValueFromTheRequest() throws Exception {
		MockHttpSession session = login("Admin");
		// Report 5's filter takes its value from the dealerid parameter; without it the servlet
		// raises FilterValueNotFoundException and includes the error page.
		MockHttpServletRequest request = show(session, "reportno", "5", "title", "Filtered", "input", "N", "dealerid", "D001");
		assertEquals(Arrays.asList(Arrays.asList("D001", "1,500.50")), request.getAttribute("displayVectorData"));

		request = show(session, "reportno", "5", "title", "Filtered", "input", "N");
		assertTrue(request.getAttribute("exception") instanceof FilterValueNotFoundException);
		assertEquals(includes("/jsp/Header1.jsp", "/jsp/ErrorPage.jsp", "/jsp/Footer.jsp"), m_response.getIncludedUrls());
	}

	@Test
	public void reportTypesGoToTheirPages() throws Exception {
		MockHttpSession session = login("Admin");
		// Report 3 goes to the graph page, 2 to the detail page and 6 to its own URL.
		show(session, "reportno", "3", "title", "By dealer", "input", "N");
		assertEquals("/jsp/CustomizedGraphReport.jsp", m_response.getIncludedUrls().get(0));
		show(session, "reportno", "2", "title", "Dealer", "input", "N", "inputs", "1", "$1", "D001");
		assertEquals("/jsp/CustomizedReportDetail.jsp", m_response.getIncludedUrls().get(0));
		show(session, "reportno", "6", "title", "Own URL", "input", "N");
		assertEquals("/jsp/Own.jsp", m_response.getIncludedUrls().get(0));
	}

	@Test
	public void refusedInputShowsNoReport() throws Exception {
		// An input holding quotes and an equals sign gets no report data and no included page.
		MockHttpServletRequest request = show(login("Admin"), "reportno", "2", "title", "Dealer", "input", "N", "inputs", "1",
				"$1", "D001' or '1'='1");
		assertNull(request.getAttribute("displayVectorData"));
		assertTrue(m_response.getIncludedUrls().isEmpty());
	}

	@Test
	public void staffWithoutPermissionAndUsersNotLoggedInAreTurnedAway() throws Exception {
		show(login("Staff"), "reportno", "1", "title", "Payments", "input", "N");
		assertTrue(m_response.getContentAsString().contains("/jsp/ErrorPage.jsp?msg=You+don%27t+have+permission+to+view+this+report."));
		assertTrue(m_response.getIncludedUrls().isEmpty());

		show(new MockHttpSession(m_servletContext), "reportno", "1", "title", "Payments", "input", "N");
		assertEquals("/jsp/Login.jsp", m_response.getForwardedUrl());
	}

	@Test
	public void staffSeeOnlyTheReportTheyAreAllowed() throws Exception {
		MockHttpSession session = allow(login("Staff"), "Payments");
		// Allowed only Payments, the Staff user is refused By dealer even when usmvar names
		// Payments.
		show(session, "reportno", "3", "title", "By dealer", "usmvar", "Payments", "input", "N");
		assertTrue(m_response.getContentAsString().contains("You+don%27t+have+permission"));

		show(session, "reportno", "1", "title", "Payments", "input", "N");
		assertEquals("/jsp/CustomizedReportSubmit.jsp", m_response.getIncludedUrls().get(0));
	}

	/**
	 * The timeout fails the test if a $ that starts no filter keeps the substitution from ending;
	 * the $ stays in the query, which still returns both rows.
	 */
	@Test(timeout = 5000)
	public void dollarWithoutFilterIsLeftInTheQuery() throws Exception {
		MockHttpServletRequest request = show(login("Admin"), "reportno", "8", "title", "Dollar", "input", "N");
		assertEquals(Arrays.asList(Arrays.asList("D001", "1,500.50"), Arrays.asList("M001", "-200.00")), request.getAttribute("displayVectorData"));
	}
}
