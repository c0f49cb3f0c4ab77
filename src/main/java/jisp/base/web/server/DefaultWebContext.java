package jisp.base.web.server;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jisp.base.server.DefaultServerContext;

/**
 *         WebContext class provide all the functionality of server context.
 */
public class DefaultWebContext extends DefaultServerContext implements
                IWebContext {
    /**
     * In DecimalFormat pattern terms this groups thousands and always shows two decimals, so
     * 1234.5 becomes 1,234.50.
     */
    private static final String CURRENCY_FORMAT = ",##0.00";
    /** Hashtable containing Providers with their IDs as keys */
    private Hashtable m_htWebProvidersWithID;

    /** Hashtable containing Providers with their codes as key **/
    private Hashtable m_htWebProvidersWithKey;

    /** Servlet response */
    private HttpServletResponse m_hsresponse;

    /**
     * Created on first use by any shared-object method when none was set.
     */
    private SharedObjectManager m_sharedManager;

    private String m_strLoginPath = "/jsp/Login.jsp";
    private boolean m_bDateRetrieved=false;
    /**
     * Milliseconds the database clock is ahead of the JVM clock; stays 0 until a read succeeds.
     */
    private long m_lDifference=0;

    /**
	 * Constructor
	 */
    public DefaultWebContext() {
        m_htWebProvidersWithID = new Hashtable();
        m_htWebProvidersWithKey = new Hashtable();
    }

    /**
	 * @see IWebContext#addSharedObject(Object, Object)
	 */
    public void addSharedObject(Object key, Object value) {
        // setSharedManager(null) installs a new manager.
        if (m_sharedManager == null) {
            setSharedManager(null);
        }
        m_sharedManager.addSharedObject(key, value);
    }

    /**
	 * @see IWebContext#getAbsoluteServletPath(String,
	 *      HttpServletRequest)
	 */
    public String getAbsoluteServletPath(String servletName,
                    HttpServletRequest request) {
        String contextPath = request.getContextPath();
        // For context path "/app" and name "Report" this yields "/app/servlet/Report"; a root
        // context gives "/servlet/Report".
        return contextPath + "/servlet/" + servletName;
    }

    /**
	 * @see IWebContext#getCalendarInstance()
	 */
    public Calendar getCalendarInstance() {
        //if date is not retrieved then get the DB date
        if(!m_bDateRetrieved) {
            // Get Time from SQL Query
            try {
                // The offset is measured once. After a failure the flag stays false, so the next
                // call tries again, and until then JVM time is used unchanged.
                Date sqlDate = getBillingReader().getCurrentDBDate();
                java.util.Calendar javaCalendar = Calendar.getInstance();
                Date javaDate = javaCalendar.getTime();
                // Example: a database clock 90 seconds ahead gives 90000, which is added to every
                // later JVM reading.
                m_lDifference = sqlDate.getTime()-javaDate.getTime();
                m_bDateRetrieved=true;
            } catch(Exception e) {
                //exception occured while retrieving date from DB. Keep going on with java calendar.
            }
        }
        //for actual date add java calendar date and difference found from db if any.
        long currTime=Calendar.getInstance().getTime().getTime();
        Date javaDate = new Date(currTime+m_lDifference);
        // A fresh Calendar on each call, so callers may change it freely.
        Calendar retCal = Calendar.getInstance();
        retCal.setTime(javaDate);
        return retCal;
    }

    /**
	 * @see IWebContext#getCurrencyFormat()
	 */
    public String getCurrencyFormat() {
        return CURRENCY_FORMAT;
    }

    /**
     * @return the login page path
     */
    public String getLoginPath() {
        return m_strLoginPath;
    }

    /**
	 * @see IWebContext#getResponse()
	 */
    public HttpServletResponse getResponse() {
        return m_hsresponse;
    }

    /**
	 * @see IWebContext#getSharedObject(Object)
	 */
    public Object getSharedObject(Object key) {
        if (m_sharedManager == null) {
            setSharedManager(null);
        }
        return m_sharedManager.getSharedObject(key);
    }

    /**
	 * @see IWebContext#getSharedObjectKeys()
	 */
    public Enumeration getSharedObjectKeys() {
        if (m_sharedManager == null) {
            setSharedManager(null);
        }
        return m_sharedManager.getSharedObjectKeys();
    }

    /**
	 * @see IWebContext#getWebProvider(String)
	 */
    public IWebProvider getWebProvider(String customerID) {
        // Hashtable.get returns null for an unknown key and throws NullPointerException for a null
        // one.
        return (IWebProvider) m_htWebProvidersWithKey.get(customerID);
    }

    /**
	 * @see IWebContext#getWebProviderByID(String)
	 */
    public IWebProvider getWebProviderByID(String jisId) {
        return (IWebProvider) m_htWebProvidersWithID.get(jisId);
    }

    /**
	 * @see IWebContext#removeSharedObject(Object)
	 */
    public Object removeSharedObject(Object key) {
        if (m_sharedManager == null) {
            setSharedManager(null);
        }
        return m_sharedManager.removeSharedObject(key);
    }

    /**
     * @param string the login page path
     */
    public void setLoginPath(String string) {
        m_strLoginPath = string;
    }

    /**
	 * @see IWebContext#setResponse(HttpServletResponse)
	 */
    public void setResponse(HttpServletResponse response) {
        m_hsresponse = response;
    }

    /**
	 * Sets the shared object manager; a new one is created when null is passed.
	 */
    public void setSharedManager(SharedObjectManager manager) {
        if (manager == null) {
            manager = new SharedObjectManager();
        }
        m_sharedManager = manager;
    }

    /**
     * Stores the given table as is; later lookups by ID read it directly.
     */
    public void setWebProvidersWithID(Hashtable providersWithID) {
        m_htWebProvidersWithID = providersWithID;
    }

    public void setWebProvidersWithKey(Hashtable providersWithKey) {
        m_htWebProvidersWithKey = providersWithKey;
    }
}
