package jisp.base;

import eleclipse.util.PropertySupport;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import jisp.base.server.IServerProvider;

/**
 * Loads the services named (comma separated) under Services in the controller property file.
 */
public class DefaultJISPServiceLoader {

	private Hashtable m_htLoadedServices = new Hashtable();

	public DefaultJISPServiceLoader(String strControllerProperty) {
		String strServices = new PropertySupport(strControllerProperty).getResource("Services", "");
		StringTokenizer st = new StringTokenizer(strServices, ",");
		while (st.hasMoreTokens()) {
			String strClass = st.nextToken().trim();
			try {
				IJISPService service = (IJISPService) Class.forName(strClass).newInstance();
				m_htLoadedServices.put(service.getServiceID(), service);
			} catch (Exception e) {
				System.out.println("Unable to load service " + strClass + ": " + e);
			}
		}
	}

	/**
	 * @return the loaded services keyed by their IDs
	 */
	public Hashtable getLoadedServices() {
		return m_htLoadedServices;
	}

	/**
	 * @param htKeyMap	providers keyed by their keys
	 * @return the same providers keyed by their IDs
	 */
	public Hashtable getIDMapFromKeyMap(Hashtable htKeyMap) {
		Hashtable htIDMap = new Hashtable();
		for (Enumeration e = htKeyMap.elements(); e.hasMoreElements();) {
			IServerProvider provider = (IServerProvider) e.nextElement();
			htIDMap.put(provider.getID(), provider);
		}
		return htIDMap;
	}
}
