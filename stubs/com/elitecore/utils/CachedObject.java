/*
 * Stand-in for the maker's com.elitecore utility library (not available): an object with its key and time to live.
 */
package com.elitecore.utils;

public class CachedObject {

	private Object m_object;
	private String m_strKey;
	private long m_lExpiresAt;

	public CachedObject(Object object, String strKey, int nSeconds) {
		m_object = object;
		m_strKey = strKey;
		m_lExpiresAt = System.currentTimeMillis() + nSeconds * 1000L;
	}

	public String getKey() {
		return m_strKey;
	}

	public Object getObject() {
		return m_object;
	}

	public boolean isExpired() {
		return System.currentTimeMillis() > m_lExpiresAt;
	}
}
