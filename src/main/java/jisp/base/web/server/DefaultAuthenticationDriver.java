/*
 * Checks login credentials against the user table and, after a login, stores the default home page
 * in the context. authenticate runs one query matching all three fields and maps any returned row
 * to 0 and none to -1.
 */
package jisp.base.web.server;

import eleclipse.util.db.DBHelper;

import java.util.Vector;

import jisp.base.AuthenticationInfo;
import jisp.base.server.IAuthenticationDriver;
import jisp.base.server.IServerContext;

/**
 * Authenticates the users of tbluser.
 */
public class DefaultAuthenticationDriver implements IAuthenticationDriver {

	public void preAuthentication(IServerContext context) {
	}

	/**
	 * @return 0 where tbluser has the user name, password and category, else -1
	 */
	public int authenticate(AuthenticationInfo info, IServerContext context) {
		DBHelper helper = new DBHelper(context);
		Vector vecRows = helper.fireSqlQuery("select username from tbluser where username = " + helper.str(info.getUserName())
				+ " and password = " + helper.str(info.getPassword()) + " and category = " + helper.str(info.getCategory()));
		// A null result is treated as no match, giving -1.
		return vecRows != null && !vecRows.isEmpty() ? 0 : -1;
	}

	public void postAuthentication(IServerContext context) {
		context.putValue("homePage", ReportConstants.DEFAULT_HOME_PAGE);
	}
}
