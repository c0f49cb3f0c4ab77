/*
 * Loads every row of the report filter table as a ReportFilterInfo, in the order the database
 * returns them, with no filtering or sorting.
 */
package jisp.base.server;

import eleclipse.util.db.DBHelper;
import eleclipse.util.db.IDBContext;

import java.util.Collection;
import java.util.Vector;

import jisp.base.ReportFilterInfo;

/**
 * Reads the report filters of tblreportfilter.
 */
public class ReportFilterHelper extends DBHelper {

	public ReportFilterHelper(IDBContext context) {
		super(context);
	}

	/**
	 * @return every ReportFilterInfo
	 */
	public Collection getAllDataCollection() {
		Vector vecFilters = new Vector();
		Vector vecRows = fireSqlQuery("select filterstring, filterattribute from tblreportfilter");
		// The null check makes a null result give an empty collection instead of throwing.
		for (int i = 0; vecRows != null && i < vecRows.size(); i++) {
			Vector vecRow = (Vector) vecRows.elementAt(i);
			vecFilters.addElement(new ReportFilterInfo((String) vecRow.elementAt(0), (String) vecRow.elementAt(1)));
		}
		return vecFilters;
	}
}
