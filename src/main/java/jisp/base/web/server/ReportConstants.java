/*
 * String constants for the report screens, grouped as period identifiers, labels for changing each
 * period, keys for the date type and start and end dates with their display variants, report
 * titles, period selector labels, a display-limit label and the default home page path. Extending
 * WebConstants lets any of these inherited static names also be reached through ReportConstants.
 */
package jisp.base.web.server;

public class ReportConstants extends WebConstants {

	/**
	 * Period identifiers; the stored text differs from some constant names (DAILY is CurrentDay,
	 * YEARLY is CurrentYearly), so code matching the raw string must use the value.
	 */
	public static final String ALL = "All";

	public static final String DATERANGE = "DateRange";

	public static final String HOURLY = "Hourly";

	public static final String DAILY = "CurrentDay";

	public static final String WEEKLY = "Weekly";

	public static final String MONTHLY = "CurrentMonth";

	public static final String YEARLY = "CurrentYearly";

	/**
	 * One change label per period identifier above, in the same order.
	 */
	public static final String CHANGE_DATERANGE = "Change Date Range";

	public static final String CHANGE_HOURLY = "Change Hour";

	public static final String CHANGE_DAILY = "Change Day";

	public static final String CHANGE_WEEKLY = "Change Week";

	public static final String CHANGE_MONTHLY = "Change Month";

	public static final String CHANGE_YEARLY = "Change Year";

	/**
	 * The display variants are distinct keys, so a raw date and its shown form can coexist.
	 */
	public static final String DATE_TYPE = "dateType";

	public static final String START_DATE = "startDate";

	public static final String END_DATE = "endDate";

	public static final String START_DATE_DISP = "startDateDisp";

	public static final String END_DATE_DISP = "endDateDisp";

	public static final String DEFAULT_REPORTS_TITLE = "JISP Reports";

	public static final String MAN_REPORTS_TITLE = "MAN Reports";

	public static final String PREDIALUP_REPORTS_TITLE = "Pre Dialup Reports";

	public static final String CVMS_REPORTS_TITLE = "CVMS Reports";

	public static final String POSTDIALUP_REPORTS_TITLE = "Post Dialup Reports";

	public static final String FRAME_RELAY_REPORTS_TITLE = "Framerelay Reports";

	public static final String CYBEROAM_REPORTS_TITLE = "Cyberoam Reports";

	public static final String DATA_TRANSFER_REPORTS_TITLE = "Data Transfer Reports";

	public static final String CMAA_PREPAID_REPORTS_TITLE = "CMAA Prepaid Reports";

	public static final String CMAA_POSTPAID_REPORTS_TITLE = "CMAA Postpaid Reports";

	/**
	 * Selector labels, one for each period type.
	 */
	public static final String HOUR_SELECT = "Hour Select";

	public static final String DAY_SELECT = "Day Select";

	public static final String WEEK_SELECT = "Week Select";

	public static final String MONTH_SELECT = "Month Select";

	public static final String YEAR_SELECT = "Year Select";

	public static final String DATERANGE_SELECT = "Date Range Select";

	public static final String DISPLAY_LIMIT = "Display Limit";

	/**
	 * Slash-prefixed JSP path used as the default home page.
	 */
	public static final String DEFAULT_HOME_PAGE = "/jsp/Reports.jsp";
}
