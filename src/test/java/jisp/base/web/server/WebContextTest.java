/*
 * Checks DefaultWebContext and its helpers. It covers reference-counted shared objects, a calendar
 * set from the database clock, providers found by key and by ID, and wrapper values kept apart
 * from the shared context.
 */
package jisp.base.web.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Hashtable;

import jisp.base.DefaultJISPServiceLoader;
import jisp.base.server.BillingReader;

import org.junit.Test;

public class WebContextTest extends WebTestSupport {

	@Test
	public void sharedObjectStaysUntilEveryAddIsRemoved() {
		// Each add of a key counts: the first value stays, later values are ignored, and the
		// object goes only when removes match adds.
		m_webContext.addSharedObject("rates", "R1");
		m_webContext.addSharedObject("rates", "R2");
		assertEquals("R1", m_webContext.getSharedObject("rates"));
		assertEquals("rates", m_webContext.getSharedObjectKeys().nextElement());
		m_webContext.removeSharedObject("rates");
		assertEquals("R1", m_webContext.getSharedObject("rates"));
		m_webContext.removeSharedObject("rates");
		assertNull(m_webContext.getSharedObject("rates"));
	}

	@Test
	public void calendarFollowsTheDatabaseClock() {
		assertTrue(Math.abs(m_webContext.getBillingReader().getCurrentDBDate().getTime() - System.currentTimeMillis()) < 5000);
		DefaultWebContext context = new DefaultWebContext() {
			public BillingReader getBillingReader() {
				// A reader one day ahead (86400000 ms) shows that getCalendarInstance takes its
				// time from getBillingReader.
				return new BillingReader(this) {
					public Date getCurrentDBDate() {
						return new Date(System.currentTimeMillis() + 86400000L);
					}
				};
			}
		};
		long lAhead = context.getCalendarInstance().getTimeInMillis() - System.currentTimeMillis();
		assertTrue(Math.abs(lAhead - 86400000L) < 5000);
	}

	@Test
	public void providersAreFoundByKeyAndByID() {
		IWebContext context = new WebContextProvider() {
			// The provider map is keyed by alpha while the provider's ID is P01; lookup by ID
			// finds the same object.
			protected Hashtable getWebProviders(DefaultJISPServiceLoader objServiceLoader) {
				DefaultWebProvider provider = new DefaultWebProvider();
				provider.setID("P01");
				Hashtable providers = new Hashtable();
				providers.put("alpha", provider);
				return providers;
			}
		}.getWebContext();
		assertNotNull(context.getWebProvider("alpha"));
		assertSame(context.getWebProvider("alpha"), context.getWebProviderByID("P01"));
	}

	@Test
	public void sessionValuesStayInTheirWrapper() {
		WebContextWrapper first = new WebContextWrapper(m_webContext);
		// A value put in one wrapper is seen neither by a second wrapper nor by the context
		// beneath.
		first.putValue("dateType", "All");
		assertNull(new WebContextWrapper(m_webContext).getValue("dateType"));
		assertNull(m_webContext.getValue("dateType"));
	}
}
