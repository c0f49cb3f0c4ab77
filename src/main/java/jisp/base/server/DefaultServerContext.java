/*
 * Holds the JDBC settings that ContextProvider sets and opens a fresh connection from them on each
 * call, and keeps named cache managers created on demand. It also hands out a new BillingReader
 * bound to itself per call and one console logger; setDBSettings must run before getConnection can
 * succeed.
 */
package jisp.base.server;

import com.elitecore.utils.CacheManagerWithTime;

import eleclipse.util.log.ConsoleLogger;
import eleclipse.util.log.ILogger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;

import jisp.base.DefaultJISPContext;

/**
 * Default server context: the controller property name, the JDBC settings, a console logger and the caches.
 */
public class DefaultServerContext extends DefaultJISPContext implements IServerContext {

	private String m_strInitServerPropertyName;
	private String m_strDBDriver;
	private String m_strDBURL;
	private String m_strDBUser;
	private String m_strDBPassword;
	private ILogger m_logger = new ConsoleLogger();
	private Hashtable m_htCacheManagers = new Hashtable();

	public BillingReader getBillingReader() {
		return new BillingReader(this);
	}

	/**
	 * Synchronized so two threads asking for the same new name share one cache manager instead of
	 * each storing its own.
	 */
	public synchronized CacheManagerWithTime getCacheManager(String strName) {
		CacheManagerWithTime cacheManager = (CacheManagerWithTime) m_htCacheManagers.get(strName);
		if (cacheManager == null) {
			cacheManager = new CacheManagerWithTime();
			m_htCacheManagers.put(strName, cacheManager);
		}
		return cacheManager;
	}

	/**
	 * Opens a new connection with the JDBC settings.
	 */
	public Connection getConnection() throws SQLException {
		try {
			// Loads the driver class before each connection so DriverManager can find it; a null
			// or unknown driver name becomes an SQLException carrying the cause.
			Class.forName(m_strDBDriver);
		} catch (Exception e) {
			throw new SQLException("Unable to load the JDBC driver " + m_strDBDriver, e);
		}
		return DriverManager.getConnection(m_strDBURL, m_strDBUser, m_strDBPassword);
	}

	public String getInitServerPropertyName() {
		return m_strInitServerPropertyName;
	}

	public ILogger getLogger() {
		return m_logger;
	}

	public void setDBSettings(String strDriver, String strURL, String strUser, String strPassword) {
		m_strDBDriver = strDriver;
		m_strDBURL = strURL;
		m_strDBUser = strUser;
		m_strDBPassword = strPassword;
	}

	public void setInitServerPropertyName(String strName) {
		m_strInitServerPropertyName = strName;
	}
}
