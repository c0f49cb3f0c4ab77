/*
 * Stand-in for the maker's eleclipse database library (not available): what a database helper needs of its context.
 */
package eleclipse.util.db;

import java.sql.Connection;
import java.sql.SQLException;

import eleclipse.util.log.ILogger;

public interface IDBContext {

	/**
	 * @return a new JDBC connection; the caller closes it
	 */
	Connection getConnection() throws SQLException;

	ILogger getLogger();
}
