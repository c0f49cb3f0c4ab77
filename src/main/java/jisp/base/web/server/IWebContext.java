package jisp.base.web.server;

import java.util.Calendar;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jisp.base.server.IServerContext;

/**
 * Context class that provides access to resources required to process requests.
 * Implementing class for the IServerContext.
 *
 * @see jisp.base.server.DefaultServerContext
 */
public interface IWebContext extends IServerContext {

	/**
	 * @param key  object key
	 * @param value   value
	 */
	void addSharedObject(Object key, Object value);

	/**
	 * Allows to get the absolute path of a servlet from the servlet filename and the
	 * request object. This provides the full path of the servlet which can be used
	 * in the Websphere servers where you need to give the full path while refering
	 * a resource on the server, in forms etc.
	 *
	 * @param strServlet	servlet
	 * @param req			request object
	 *
	 * @return String value
	 */
	String getAbsoluteServletPath(String strServlet, HttpServletRequest req);

	/**
	 * @return Calendar instance
	 */
	Calendar getCalendarInstance();

	String getCurrencyFormat();

	String getLoginPath();

	/**
	 * @return object HttpServletResponse.
	 */
	HttpServletResponse getResponse();

	/**
	 * @param key	object key
	 * @return the shared object
	 */
	Object getSharedObject(Object key);

	/**
	 * @return an Enumeration of shared object keys
	 */
	Enumeration getSharedObjectKeys();

	/**
	 * Get the value of named attribute as an object, or <code>null</code> if
	 * no attribute of the given name exists.
	 *
	 * @param strValueAttribute  value attribute
	 * @return  <code>object</code>
	 */
	Object getValue(String strValueAttribute);

	/**
	 * @param providerKey	provider key
	 * @return IWebProvider
	 */
	IWebProvider getWebProvider(String providerKey);

	/**
	 * @param id   id
	 * @return  IWebProvider
	 */
	IWebProvider getWebProviderByID(String id);

	/**
	 * Assigns an object to an attribute name in this object. If a null object is passed
	 * as the attributeValue, any attribute with the specified end is removed.
	 * Adding an attribute for context provides a mechanism for storing data
	 * that can be used together accross the requests.
	 * If an attribute already exists in this HTTPSession, this method
	 * overrides old value with the new value
	 *
	 * <p>After this method finishes, subsequent calls to GetValue with the
	 * same attributeName will return attributeValue.
	 *
	 * <p>Only one object may be assigned to an attribute name at a time;
	 * two attributes may not have the same name
	 *
	 * @param strAttribute			Name of the attribute. Should not be null
	 * @param attributeValue		Value of the attribute. Null value can be passed
	 *								for removing an attribute.
	 */
	void putValue(String strAttribute, Object attributeValue);

	/**
	 * @param strKey   key
	 * @return Object
	 */
	Object removeSharedObject(Object strKey);

	/**
	 * Removes the object with the key strKey.
	 * Removing the attribute from session shall help in manipulating transaction specific
	 * context attributes.
	 * @param strKey	key
	 */
	void removeValue(String strKey);

	/**
	 * @param response	response
	 */
	void setResponse(HttpServletResponse response);
}
