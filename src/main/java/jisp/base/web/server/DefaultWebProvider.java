package jisp.base.web.server;

import jisp.base.server.DefaultServerProvider;

/**
 * This class extends DefaultServerProvider to provide any web specific functionality.
 * @see jisp.base.server.DefaultServerProvider
 * @see jisp.base.web.server.IWebProvider
 */
public class DefaultWebProvider extends DefaultServerProvider implements IWebProvider
{
	/**
	 * Returns the context of this provider as a web context.
	 */
	public IWebContext getWebContext()
	{
		return (IWebContext) super.getContext();
	}
	/**
	 * Returns the jsp to be included on the homepage for a client.
	 * This is the main JSP that is used when a user logs into the website.
	 * By default returns null.
	 *
	 * @return	The name of the jsp to be included.
	 */
	public String getHomeJsp()
	{
		return null;
	}
	
	/**
	 * Returns the title to be displayed on the homepage for a client.
	 * This displays when a user logs into the website.
	 * By default returns null.
	 *
	 * @return	The title of the homepage.
	 */
	public String getHomePageTitle()
	{
		return null;
	}
	

	public String getRategroupDetailJSP()
		{
			return null;
		}
	

}
