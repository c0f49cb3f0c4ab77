package jisp.base.web.server;

import jisp.base.server.IServerProvider;

/**
 * This interface extends the IServerProvider interface for web specific usage.
 * 
 * @see jisp.base.server.IServerProvider
 */
public interface IWebProvider extends IServerProvider {

	/**
	 * Gets the jsp to be included on the homepage for a client.
	 * This is the main JSP that is used when a user logs into the website.
	 *
	 * @return String value
	 */
	String getHomeJsp();

	/**
	 * Gets the page title to be displayed on the homepage for a client.
	 * This displays when a user logs into the website.
	 *
	 * @return String value
	 */
	String getHomePageTitle();

	/**
	 * @return jsp value
	 */
	String getRategroupDetailJSP();
}
