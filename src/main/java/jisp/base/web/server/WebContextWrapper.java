/*
 * Wraps an IWebContext. Shared-object, provider, calendar, currency and response calls go to the
 * wrapped context, while a key-value store and a login path live only in this wrapper. Each
 * forwarding method casts what getContext() returns to IWebContext, so the context passed to the
 * constructor must stay that type.
 */
package jisp.base.web.server;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jisp.base.server.ServerContextWrapper;

public class WebContextWrapper extends ServerContextWrapper implements IWebContext {
	
	/**
	 * Holds the values set by putValue. Two wrappers around one context do not see each other's
	 * entries, and Hashtable rejects null keys and values.
	 */
	private Hashtable m_hinfodata = null;

	/**
	 * Returned by getLoginPath until setLoginPath replaces it.
	 */
	private String m_strLoginPath = "/jsp/Login.jsp";
	
	public WebContextWrapper(IWebContext objWebContext) {
		super(objWebContext);
		m_hinfodata = new Hashtable();
	}

	public void addSharedObject(Object objKey, Object objSharedObject) {
		((IWebContext) getContext()).addSharedObject(objKey,objSharedObject);
	}

	public String getAbsoluteServletPath(String strRelativePath, HttpServletRequest objRequest) {
		return ((IWebContext) getContext()).getAbsoluteServletPath(strRelativePath,objRequest);
	}

	public Calendar getCalendarInstance() {
		return ((IWebContext) getContext()).getCalendarInstance();
	}

	public String getCurrencyFormat() {
		return ((IWebContext) getContext()).getCurrencyFormat();
	}

	
	public String getLoginPath() {
		return m_strLoginPath;
	}	

	public HttpServletResponse getResponse() {
		return ((IWebContext)getContext()).getResponse();
	}

	public Object getSharedObject(Object objKey) {
		return ((IWebContext) getContext()).getSharedObject(objKey);		
	}

	public Enumeration getSharedObjectKeys() {
		return ((IWebContext) getContext()).getSharedObjectKeys();
	}
	
		/**
		 * Returns null for a key that was never put or was already removed.
		 */
		public Object getValue(String key) {
		return m_hinfodata.get(key) ;
	}

	public IWebProvider getWebProvider(String strName) {
		return ((IWebContext) getContext()).getWebProvider(strName);
	}

	public IWebProvider getWebProviderByID(String strID) {
		return ((IWebContext) getContext()).getWebProviderByID(strID);		
	}

	public void putValue(String key, Object value) {
		m_hinfodata.put(key,value) ;
	}

	public Object removeSharedObject(Object objKey) {
		return ((IWebContext) getContext()).removeSharedObject(objKey);			
	}
	
	public void removeValue(String key) {
		m_hinfodata.remove(key) ;
	}

	public void setLoginPath(String strLoginPath) {
		 m_strLoginPath = strLoginPath;
	}

	public void setResponse(HttpServletResponse objResponse) {
		((IWebContext) getContext()).setResponse(objResponse);
	}
}
