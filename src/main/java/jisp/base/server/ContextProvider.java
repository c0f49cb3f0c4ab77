package jisp.base.server;

import eleclipse.util.PropertySupport;

import jisp.base.DefaultJISPServiceLoader;

/**
 * Gives a server context its settings and services from the controller property file.
 */
public class ContextProvider {

	private static String s_strControllerProperty;

	private DefaultJISPServiceLoader m_lastServiceLoader;

	public ContextProvider() {
	}

	/**
	 * @return the controller property name; the system property Server.Controller.Property where none is set
	 */
	public static String getControllerProperty() {
		return s_strControllerProperty != null ? s_strControllerProperty : System.getProperty("Server.Controller.Property");
	}

	public static void setControllerProperty(String strControllerProperty) {
		s_strControllerProperty = strControllerProperty;
	}

	protected DefaultJISPServiceLoader getLastServiceLoader() {
		return m_lastServiceLoader;
	}

	public IServerContext getServerContextWrapper(IServerContext objServerContext) {
		return new ServerContextWrapper(objServerContext);
	}

	/**
	 * Gives the context its property name and JDBC settings, and the services of a new service loader.
	 */
	protected void initContextParams(DefaultServerContext objServerContext, String strControllerProperty) {
		PropertySupport properties = new PropertySupport(strControllerProperty);
		objServerContext.setInitServerPropertyName(strControllerProperty);
		objServerContext.setDBSettings(properties.getResource("DB.Driver", null), properties.getResource("DB.URL", null),
				properties.getResource("DB.User", ""), properties.getResource("DB.Password", ""));
		m_lastServiceLoader = new DefaultJISPServiceLoader(strControllerProperty);
		objServerContext.setLoadedServices(m_lastServiceLoader.getLoadedServices());
	}
}
