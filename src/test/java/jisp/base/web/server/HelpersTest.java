/*
 * Checks the web helpers over the test database that WebTestSupport loads before each test. It
 * covers the report query helper's lookups and its date-filter substitution, the static
 * WebUtilities conversions, the field formatters, and the link that JISPWebTag writes for a report
 * key held in the session.
 */
package jisp.base.web.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.jsp.tagext.Tag;

import jisp.base.server.CustomizedReportsHelper;
import jisp.base.web.server.taglib.JISPWebTag;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;

public class HelpersTest extends WebTestSupport {

	@Test
	public void queryHelperLooksUpDealersMerchantsAndRateGroups() throws Exception {
		CustomizedReportQueryHelper helper = new CustomizedReportQueryHelper(m_webContext);
		assertEquals(Arrays.asList(Arrays.asList("D001", "Alpha")), helper.getDealerCollection());
		assertEquals(Arrays.asList(Arrays.asList("M001", "Beta")), helper.getMerchantCollection());
		assertEquals(Arrays.asList(Arrays.asList("G001", "Standard")), helper.getRateGroupCollection());
		assertEquals(Arrays.asList(Arrays.asList("M001", "Beta")), helper.getDealerInformation("M001"));

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// With CurrentYearly, $YEAR_FILTER(d) becomes a range from the first to the last day of
		// the from date's year, both at midnight; a to date in another month leaves the range
		// unchanged.
		assertEquals("where d >= TIMESTAMP '2026-01-01 00:00:00' and d <= TIMESTAMP '2026-12-31 00:00:00'",
				helper.getString("where $YEAR_FILTER(d)", format.parse("2026-05-10"), format.parse("2026-06-20"), "CurrentYearly"));
		// With ALL the filter becomes the always-true 1=1, so the where clause stays valid.
		assertEquals("where  1=1 ", helper.getString("where $DATE_FILTER(d)", null, null, "ALL"));
	}

	/**
	 * The timeout makes a substitution that never ends fail the test instead of hanging the run.
	 */
	@Test(timeout = 5000)
	public void dateFilterWithoutItsParenthesisOrAtTheStartEnds() {
		CustomizedReportQueryHelper helper = new CustomizedReportQueryHelper(m_webContext);
		// A filter without its closing parenthesis is left as written; one at the very start of
		// the query is still replaced.
		assertEquals("where $DATE_FILTER(d", helper.getString("where $DATE_FILTER(d", null, null, "ALL"));
		assertEquals(" 1=1 ", helper.getString("$DATE_FILTER(d)", null, null, "ALL"));
	}

	@Test
	public void webUtilitiesConvertAmountsDatesAndIds() throws Exception {
		// Amounts use lakh and crore grouping: 123456.75 splits as 1 lakh, 23 thousand and 456,
		// with 75 paise; for 123,45,00,006 the zero thousands and hundreds are skipped.
		assertEquals(" Rupees One Lakh  Twenty Three Thousand Four Hundred  Fifty Six and  Paise  Seventy Five Only ",
				WebUtilities.convNumber(123456.75));
		assertEquals(" Rupees One Hundred  Twenty Three Crore  Forty Five Lakh Six and  Paise  Twenty Nine Only ",
				WebUtilities.convNumber(1234500006.29));
		assertEquals("", WebUtilities.convNumber("none"));
		// One day added to day 31 of month index 11 rolls into the next year, and month and day
		// come back unpadded.
		assertEquals("1/1/2027", WebUtilities.dateAdd(11, 31, 2026, 1));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals(format.parse("2026-12-10"), WebUtilities.getDateFromString("CurrentMonth", "2026-12-10"));
		// For ALL the pattern is yyyy, so a bare year parses to that year's first day.
		assertEquals(format.parse("2026-01-01"), WebUtilities.getDateFromString("ALL", "2026"));
		assertEquals("yyyy", WebUtilities.getDatePattern("ALL"));
		assertEquals("2026/12/10", WebUtilities.getDateString(format.parse("2026-12-10"), "yyyy/MM/dd"));
		assertEquals("10/12/2026", WebUtilities.getDateString(format.parse("2026-12-10"), "yy"));
		assertEquals("INV123", WebUtilities.getInvoiceID(" INV000123 "));
		// Values split on commas or on ' or ' each give a lowercase prefix match, with any quote
		// doubled.
		assertEquals(" and (  lower(name) like 'ab%' or  lower(name) like 'd''a%' )",
				WebUtilities.getMultipleSelectionString("ab,d'a", "name"));
		assertEquals(" and (  lower(name) like 'motor%' or  lower(name) like 'rail%' )",
				WebUtilities.getMultipleSelectionString("motor or rail", "name"));
		assertNull(WebUtilities.getMultipleSelectionString("", "name"));
		// A known service ID gives its display name; an unknown one comes back as is.
		assertEquals("Test service", WebUtilities.getServiceDisplayName(m_webContext, "S99"));
		assertEquals("S00", WebUtilities.getServiceDisplayName(m_webContext, "S00"));
	}

	@Test
	public void formattersFormatFields() throws Exception {
		assertEquals("10/12/2026 13:05:00",
				new DataFormatter().getDateTimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-10 13:05")));
		Vector row = new Vector(Arrays.asList("D001", "Alpha"));
		DefaultWebFormatter formatter = new DefaultWebFormatter(new String[] {null, "{1} ({0})"});
		assertEquals("D001", formatter.getField0(row));
		assertEquals("Alpha (D001)", formatter.getField1(row));
	}

	@Test
	public void tagLinksTheReportOfItsKey() throws Exception {
		Hashtable reports = new Hashtable();
		reports.put("SINCE", new CustomizedReportsHelper(m_webContext).getByReportKey(Arrays.asList("SINCE")).iterator().next());
		MockHttpSession session = new MockHttpSession(m_servletContext);
		session.setAttribute("reportsdata", reports);
		MockPageContext page = new MockPageContext(m_servletContext, request(session));
		JISPWebTag tag = new JISPWebTag();
		tag.setPageContext(page);
		tag.setKey("SINCE");
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
		// A key missing from the session's reportsdata writes nothing, so the page holds only the
		// first link, built from the report's number, title, input flag and input names.
		tag.setKey("NOSUCH");
		tag.doStartTag();
		assertEquals("<a href='javascript:SubmitForm(\"4\", \"Since\",\"Y\",\"From:DATE,Paid:BOOLEAN,Minimum:NUMBER,Dealer:DEALERS\");'>"
				+ "&nbsp;&nbsp;Since</a>", page.getContentAsString());
	}
}
