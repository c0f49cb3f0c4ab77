/*
 * Fetches the report definitions whose id or report key is in a given set, with one IN query whose
 * rows each become a CustomizedReportsInfo. Both public lookups go through the same private
 * builder and differ only in the column filtered.
 */
package jisp.base.server;

import eleclipse.util.db.DBHelper;
import eleclipse.util.db.IDBContext;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import jisp.base.CustomizedReportsInfo;

/**
 * Reads the report definitions of tblcustomizedreports.
 */
public class CustomizedReportsHelper extends DBHelper {

	public CustomizedReportsHelper(IDBContext context) {
		super(context);
	}

	/**
	 * @return the CustomizedReportsInfo of the reports with those keys
	 */
	public Collection getByReportKey(Collection colReportKeys) {
		return getReports("reportkey", colReportKeys);
	}

	/**
	 * @return the CustomizedReportsInfo of the reports with those ids
	 */
	public Collection getCollectionByID(Collection colIDs) {
		return getReports("id", colIDs);
	}

	private Collection getReports(String strColumn, Collection colValues) {
		Vector vecReports = new Vector();
		StringBuffer sbValues = new StringBuffer();
		for (Iterator it = colValues.iterator(); it.hasNext();) {
			// Each value goes through String.valueOf, so a null becomes the text null, and then
			// through the inherited str before being comma-joined.
			sbValues.append(sbValues.length() > 0 ? "," : "").append(str(String.valueOf(it.next())));
		}
		// An empty collection skips the query and yields an empty Vector rather than sending an
		// empty IN list.
		if (sbValues.length() > 0) {
			Vector vecRows = fireSqlQuery("select " + CustomizedReportsInfo.COLUMNS + " from tblcustomizedreports where "
					+ strColumn + " in (" + sbValues + ") order by id");
			for (int i = 0; vecRows != null && i < vecRows.size(); i++) {
				vecReports.addElement(new CustomizedReportsInfo((Vector) vecRows.elementAt(i)));
			}
		}
		return vecReports;
	}
}
