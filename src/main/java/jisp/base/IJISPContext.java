package jisp.base;

/**
 * Context of the JISP application: named values and the loaded services.
 */
public interface IJISPContext {

	/**
	 * @param strServiceID	service ID
	 * @return the loaded service, or null
	 */
	IJISPService getLoadedServiceById(String strServiceID);

	Object getValue(String strKey);

	void putValue(String strKey, Object value);

	void removeValue(String strKey);
}
