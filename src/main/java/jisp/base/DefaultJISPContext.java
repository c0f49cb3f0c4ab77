package jisp.base;

import java.util.Currency;
import java.util.Hashtable;

/**
 * Default context: values in a Hashtable, loaded services by ID.
 */
public class DefaultJISPContext implements IJISPContext {

	private Hashtable m_htValues = new Hashtable();
	private Hashtable m_htLoadedServices = new Hashtable();
	private Currency m_currency;

	public IJISPService getLoadedServiceById(String strServiceID) {
		return (IJISPService) m_htLoadedServices.get(strServiceID);
	}

	public Object getValue(String strKey) {
		return m_htValues.get(strKey);
	}

	/**
	 * A null value removes the key.
	 */
	public void putValue(String strKey, Object value) {
		if (value == null) {
			removeValue(strKey);
		} else {
			m_htValues.put(strKey, value);
		}
	}

	public void removeValue(String strKey) {
		m_htValues.remove(strKey);
	}

	public void setCurrencyInfo(Currency currency) {
		m_currency = currency;
	}

	/**
	 * @param htLoadedServices	services keyed by their IDs
	 */
	public void setLoadedServices(Hashtable htLoadedServices) {
		m_htLoadedServices = htLoadedServices;
	}
}
