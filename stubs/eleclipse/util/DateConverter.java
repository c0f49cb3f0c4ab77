/*
 * Stand-in for the maker's eleclipse utility library (not available): date parsing.
 */
package eleclipse.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateConverter {

	/**
	 * Parses a date with an eleclipse pattern, where mm is the month.
	 * @return the date, or null when it does not parse
	 */
	public static Date makeStringToDate(String strDate, String strFormat) {
		try {
			return new SimpleDateFormat(strFormat.replace("mm", "MM")).parse(strDate);
		} catch (ParseException e) {
			return null;
		}
	}
}
