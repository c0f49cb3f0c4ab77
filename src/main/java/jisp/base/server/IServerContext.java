package jisp.base.server;

import com.elitecore.utils.CacheManagerWithTime;

import eleclipse.util.db.IDBContext;

import jisp.base.IJISPContext;

/**
 * Context of the JISP server: its settings, database and caches.
 */
public interface IServerContext extends IJISPContext, IDBContext {

	/**
	 * @return the name of the controller property file
	 */
	String getInitServerPropertyName();

	BillingReader getBillingReader();

	/**
	 * @param strName	name of the cache
	 * @return the named cache manager, created on first use
	 */
	CacheManagerWithTime getCacheManager(String strName);
}
