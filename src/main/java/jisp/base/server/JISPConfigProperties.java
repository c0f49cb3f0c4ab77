/*
 * Reads dongle settings from the JISPConfig property bundle, falling back to the caller's default
 * where a number is missing or malformed.
 */
package jisp.base.server;

import eleclipse.util.PropertySupport;

/**
 * Reads JISPConfig.properties. The dongle check is required unless the file says DongleCheckRequired=false.
 */
public class JISPConfigProperties {

	private PropertySupport m_properties = new PropertySupport("JISPConfig");

	public String getDongleAppletPath(String strKey, String strDefault) {
		return m_properties.getResource(strKey, strDefault);
	}

	public int getDonglePassword(String strKey, int nDefault) {
		return getInt(strKey, nDefault);
	}

	public int getDongleRequestTimeOut(String strKey, int nDefault) {
		return getInt(strKey, nDefault);
	}

	private int getInt(String strKey, int nDefault) {
		try {
			// A missing key reads as the empty string, which fails to parse and so returns the
			// default; spaces are trimmed first.
			return Integer.parseInt(m_properties.getResource(strKey, "").trim());
		} catch (NumberFormatException e) {
			return nDefault;
		}
	}

	public boolean isDongleCheckRequired() {
		// Any value but false, in any case, keeps the check on.
		return !"false".equalsIgnoreCase(m_properties.getResource("DongleCheckRequired", "true").trim());
	}
}
