/*
 * Carries the user name, password and category entered at login to an authentication driver, which
 * reads them back through the getters; each value stays null until its setter runs.
 */
package jisp.base;

/**
 * The user name, password and category a user logs in with.
 */
public class AuthenticationInfo {

	private String m_strUserName;
	private String m_strPassword;
	private String m_strCategory;

	public String getCategory() {
		return m_strCategory;
	}

	public String getPassword() {
		return m_strPassword;
	}

	public String getUserName() {
		return m_strUserName;
	}

	public void setCategory(String strCategory) {
		m_strCategory = strCategory;
	}

	public void setPassword(String strPassword) {
		m_strPassword = strPassword;
	}

	public void setUserName(String strUserName) {
		m_strUserName = strUserName;
	}
}
