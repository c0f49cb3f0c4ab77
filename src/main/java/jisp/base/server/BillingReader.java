package jisp.base.server;

import eleclipse.util.db.DBHelper;
import eleclipse.util.db.IDBContext;

import java.util.Date;
import java.util.Vector;

/**
 * Reads from the billing database.
 */
public class BillingReader extends DBHelper {

	public BillingReader(IDBContext context) {
		super(context);
	}

	/**
	 * @return the database's current timestamp
	 */
	public Date getCurrentDBDate() {
		Vector vecRows = fireSqlQuery("select localtimestamp");
		return (Date) ((Vector) vecRows.firstElement()).firstElement();
	}
}
