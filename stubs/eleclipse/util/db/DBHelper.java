/*
 * Stand-in for the maker's eleclipse database library (not available): runs SQL on the context's JDBC connection.
 */
package eleclipse.util.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;

import eleclipse.util.log.ILogger;

public class DBHelper {

	private IDBContext m_context;

	public DBHelper(IDBContext context) {
		m_context = context;
	}

	/**
	 * Runs a query.
	 * @return a Vector of row Vectors, or null when the SQL fails
	 */
	public Vector fireSqlQuery(String strQuery) {
		try (Connection con = m_context.getConnection();
				Statement stmt = con.createStatement();
				ResultSet rs = stmt.executeQuery(strQuery)) {
			Vector vecRows = new Vector();
			int nColumns = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				Vector vecRow = new Vector();
				for (int i = 1; i <= nColumns; i++) {
					vecRow.addElement(rs.getObject(i));
				}
				vecRows.addElement(vecRow);
			}
			return vecRows;
		} catch (SQLException e) {
			m_context.getLogger().printThrowable("Error in query [" + strQuery + "]: ", e, ILogger.ERROR);
			return null;
		}
	}

	public QueryMaker getQueryMaker() {
		return new QueryMaker();
	}

	/**
	 * @return the value as a quoted SQL literal
	 */
	public String str(String strValue) {
		return strValue == null ? "null" : "'" + strValue.replace("'", "''") + "'";
	}

	public String str(Date date) {
		return getQueryMaker().makeDate(date);
	}
}
