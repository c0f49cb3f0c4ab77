/*
 * Stand-in for the maker's com.elitecore utility library (not available): cached objects by key, dropped once expired.
 */
package com.elitecore.utils;

import java.util.Hashtable;

public class CacheManagerWithTime {

	private Hashtable m_htCache = new Hashtable();

	public void putCache(CachedObject object) {
		m_htCache.put(object.getKey(), object);
	}

	/**
	 * @return the cached object, or null when absent or expired
	 */
	public CachedObject getCache(String strKey) {
		CachedObject object = (CachedObject) m_htCache.get(strKey);
		if (object != null && object.isExpired()) {
			m_htCache.remove(strKey);
			object = null;
		}
		return object;
	}
}
