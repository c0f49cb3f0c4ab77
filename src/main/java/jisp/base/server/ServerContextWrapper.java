/*
 * Gives one client a view of a server context: every server and context call is delegated to the
 * wrapped context, so caches, connections and values are shared, while the client host set here is
 * kept only in this wrapper.
 */
package jisp.base.server;

import com.elitecore.utils.CacheManagerWithTime;

import eleclipse.util.log.ILogger;

import java.sql.Connection;
import java.sql.SQLException;

import jisp.base.JISPContextWrapper;

/**
 * Wraps a server context for one client and delegates to it.
 */
public class ServerContextWrapper extends JISPContextWrapper implements IServerContext {

	private String m_strClientHost;

	public ServerContextWrapper(IServerContext context) {
		super(context);
	}

	private IServerContext getServerContext() {
		// The cast cannot fail for a wrapper built through this constructor, which accepts only an
		// IServerContext.
		return (IServerContext) getContext();
	}

	public BillingReader getBillingReader() {
		return getServerContext().getBillingReader();
	}

	public CacheManagerWithTime getCacheManager(String strName) {
		return getServerContext().getCacheManager(strName);
	}

	public Connection getConnection() throws SQLException {
		return getServerContext().getConnection();
	}

	public String getInitServerPropertyName() {
		return getServerContext().getInitServerPropertyName();
	}

	public ILogger getLogger() {
		return getServerContext().getLogger();
	}

	public void setClientHost(String strClientHost) {
		m_strClientHost = strClientHost;
	}
}
