package jisp.base.web.server;

import java.util.Hashtable;

/**
 * The interface for classes that define the security policies for the application.
 * This defines security ion respect to the web application and is similar to the
 * java.lang.SecurityManager which defines the security policy for the application.
 * Similarly an object of a class which implements this interface can be set on the
 * web context to define the security policy of the application. This class can be
 * used to allow/disallow reports and actions at the server side. Actions can thus be
 * disabled/enabled at the server side depending on the type of user who is logged into
 * the application.
 */
public interface ISecurityManager
{
	/**
	 * To tell whether a report can be seen/generated or not.
	 * @param reportID The report ID.
	 * @return true If the report can be seen else false.
	 */
	boolean isReportAllowed(String reportID);
	/**
	 * To set the permitted/allowed reports.
	 *
	 * @param allowedReports Hashtable containing the allowed reports. The key of the
	 * hashtable is used to get the report ID and the value of the hashtable entry must
	 * be the report headers mentioned as array of Strings.
	 * @return Boolean to tell whether the list has been added successfully or not.
	 */
	boolean setAllowedReports(Hashtable allowedReports);
	/**
	 * To set the username of the logged in user using this application.
	 * This is required because allowed reports depends on the username.
	 *
	 * @param username The name of the entity using the JISP application.
	 * @return Boolean to tell whether the username has been set successfully or not.
	 */
	boolean setUsername(String username);
}
