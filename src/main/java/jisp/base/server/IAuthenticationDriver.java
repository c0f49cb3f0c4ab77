package jisp.base.server;

import jisp.base.AuthenticationInfo;

/**
 * Authenticates a user at login; WebLoginServlet loads the class named by Authenticate.DriverClass.
 */
public interface IAuthenticationDriver {

	void preAuthentication(IServerContext context);

	/**
	 * @return 0 or more when the user is authenticated, else a negative code of AuthenticationCode.properties
	 */
	int authenticate(AuthenticationInfo info, IServerContext context);

	void postAuthentication(IServerContext context);
}
