/*
 * Stand-in for the maker's eleclipse database library (not available): makes SQL literals.
 */
package eleclipse.util.db;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QueryMaker {

	/**
	 * @return the date as an SQL timestamp literal
	 */
	public String makeDate(Date date) {
		return "TIMESTAMP '" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date) + "'";
	}
}
