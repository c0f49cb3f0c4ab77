/*
 * Stand-in for the maker's eleclipse utility library (not available): reads name.properties from the class path.
 */
package eleclipse.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertySupport {

	private Properties m_properties = new Properties();

	public PropertySupport(String strName) {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = PropertySupport.class.getClassLoader();
		}
		try (InputStream in = loader.getResourceAsStream(strName + ".properties")) {
			if (in != null) {
				m_properties.load(in);
			}
		} catch (IOException e) {
			System.out.println("Unable to read " + strName + ".properties: " + e);
		}
	}

	/**
	 * @return the value of the key, or strDefault where the key is absent
	 */
	public String getResource(String strKey, String strDefault) {
		return m_properties.getProperty(strKey, strDefault);
	}
}
