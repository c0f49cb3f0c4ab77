/*
 * Builds and runs the SQL behind customized reports through the fireSqlQuery method inherited from
 * DBHelper. Lookup methods fetch report definitions, input lists, dealers, merchants and rate
 * groups. getQueryResult takes a stored report query and passes it to getString, which replaces
 * each date placeholder with a concrete range condition (built by process) before the query runs.
 */
package jisp.base.web.server;

import eleclipse.util.db.DBHelper;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class CustomizedReportQueryHelper extends DBHelper {

	public CustomizedReportQueryHelper(IWebContext context) {
		super(context);
	}
	
	public Collection getAllDataFromReportKey(String reportKey) {
		String strQuery = "";
		// Get all the details of the report
		// from the tblcustomizedreports table
		strQuery = " select header, Query, note, input, title, inputname,id from tblcustomizedreports where reportkey = " + str(reportKey);
		return fireSqlQuery(strQuery);
	}
	/**
	 * The lookup row's first column holds SQL text, which is then run itself. If no row is found,
	 * the empty or null lookup result is returned unchanged.
	 */
	public Collection getCollectionFromDataBase(String reportKey)
	{	
		Vector vec;
		String strQuery=null;
		Collection col = fireSqlQuery(" select query from tblreportinputs where REPORTINPUTKEY =" 
		+   str(reportKey.toUpperCase()));
		if(col!=null && !col.isEmpty())
		{
			vec=(Vector)((Vector)col).elementAt(0);	
			strQuery = (String)vec.elementAt(0);
			return fireSqlQuery(strQuery);
		}		
	   return col;
	}
	
	/**
	 * Only dealer type 'D' is returned, and three fixed ids are left out; getMerchantCollection
	 * uses the same filter with type 'M'.
	 */
	public Collection getDealerCollection() {
		return fireSqlQuery("select dealerid,companyname from tbldealer where dealerid != 'D000000000'  and dealerid != 'X000000000' and dealerid !='Z000000000' and dealertype='D'");
	}
	
	public Collection getDealerInformation(String strDealerId)
	{
		return fireSqlQuery("select dealerid,companyname from tbldealer where dealerid=" + str(strDealerId));
	}
	
	public Collection getMerchantCollection() {
		return fireSqlQuery("select dealerid,companyname from tbldealer where dealerid != 'D000000000'  and dealerid != 'X000000000' and dealerid !='Z000000000' and dealertype='M'");
	}
	public Collection getQueryFromReportNo(String reportkey)
	{
		String strQuery = "";
		//Get all the details of the report
		//from the tblcustomizedreports table
		strQuery = " select header, query,note,title,displaydatatypes,columntotalvisibilities,detailreporttype,reporturl,reportarguments from tblcustomizedreports where id = "+ str(reportkey);
	
		return fireSqlQuery(strQuery);
	}
	public Collection getQueryList() {
		return fireSqlQuery(" select id, title, input, inputname,reportkey from tblcustomizedreports where active = 'Y' and reporttype='C'");
	}
	/**
	 * A null query gives null rather than an empty collection.
	 */
	public Collection getQueryResult(String query, java.util.Date monthFrom, java.util.Date monthTo, String selectedCriteria)
	{
		if (query != null) {
			query = getString(query, monthFrom, monthTo, selectedCriteria);
			return fireSqlQuery(query);
		}
		else
		return null;
	}
	public Collection getRateGroupCollection() {
		return fireSqlQuery("select rategroupid,name from tblrategroup where rategroupid != 'G000'");
	}

	public Collection getRateGroupInformation(String strRateGroupId)
	{
		return fireSqlQuery("select rategroupid,name from tblrategroup where rategroupid=" + str(strRateGroupId));
	}
	
	
	/**
	 * Each pass handles one placeholder, trying $MONTH_FILTER first, then $YEAR_FILTER, then
	 * $DATE_FILTER. The monthFrom and monthTo values widened on one pass carry over to every later
	 * placeholder in the same call.
	 */
	protected String getString(String query, java.util.Date monthFrom, java.util.Date monthTo, String selectedCriteria) {
		int filterPos = 0;
		int endPos;

		do {
			if(query.indexOf("$MONTH_FILTER") != -1) {
				filterPos = query.indexOf("$MONTH_FILTER");
				if(!selectedCriteria.equalsIgnoreCase("ALL")) {
					Calendar calFrom = Calendar.getInstance();
					calFrom.setTime(monthFrom);
					calFrom.set(Calendar.DATE, 1);
					monthFrom = calFrom.getTime();

					// Setting day 1 and then rolling the date back one day wraps within the same
					// month, so monthTo becomes that month's last day (for example, day 30 in a
					// 30-day month).
					GregorianCalendar calTo = new GregorianCalendar();
					calTo.setTime(monthTo);
					calTo.set(Calendar.DATE, 1);
					calTo.roll(Calendar.DATE, -1);
					monthTo = calTo.getTime();
				}
			} else if(query.indexOf("$YEAR_FILTER") != -1) {
				filterPos = query.indexOf("$YEAR_FILTER");
				if(!selectedCriteria.equalsIgnoreCase("ALL")) {
					Calendar calFrom = Calendar.getInstance();
					calFrom.setTime(monthFrom);
					calFrom.set(Calendar.DATE, 1);
					calFrom.set(Calendar.MONTH, Calendar.JANUARY);
					monthFrom = calFrom.getTime();

					// monthFrom moves to January 1 of its year and monthTo to December 31 of its
					// year.
					Calendar calTo = new GregorianCalendar();
					calTo.setTime(monthTo);
					calTo.set(Calendar.DATE, 31);
					calTo.set(Calendar.MONTH, Calendar.DECEMBER);
					monthTo = calTo.getTime();
				}
			} else {
				filterPos = query.indexOf("$DATE_FILTER");
			}
		
			// The placeholder runs up to the first ")" after it, and that ")" is removed with it.
			endPos = query.indexOf(")", filterPos);
			if(filterPos >= 0 && endPos > 0) {
				String start = query.substring(0, filterPos);
				String end = query.substring(endPos + 1, query.length());
				String newDateString;

				// With "ALL", the placeholder becomes an always-true condition, so no date
				// restriction applies.
				if(selectedCriteria.equalsIgnoreCase("ALL")) {
					newDateString = " 1=1 ";
					query = start + newDateString + end;
				} else {
					// The "$" is dropped, so process receives text such as "DATE_FILTER(col".
					String dateString = query.substring(filterPos + 1, endPos);
					newDateString = process(dateString, monthFrom, monthTo);
					query = start + newDateString + end;
				}
			}
		} while(filterPos != -1 && endPos > 0);

		return query;
	}
	
	/**
	 * For "DATE_FILTER(col" the column name is "col", and the result is col >= from and col <= to.
	 */
	protected String process(String query, java.util.Date monthFrom, java.util.Date monthTo) {
		int start = query.indexOf("(");
		String name = query.substring(start + 1, query.length());
		String filterString = name + " >= " + str(monthFrom) +
			" and " + name + " <= " + str(monthTo);
		return filterString;
	}
}
