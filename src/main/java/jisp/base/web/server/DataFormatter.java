/*
 * Formats single field values as text through MessageFormat, wrapping each value in a one-element
 * argument array that fills placeholder {0}. Symbols follow the default locale.
 */
package jisp.base.web.server;

import java.text.MessageFormat;

/*
This class provides the methods for formatting field values on the fly.
*/

public class DataFormatter 
{
	public String getDateFormat(Object date)
	{
		Object[] arr = new Object[1];
		arr[0] = date;
		// A non-Date argument makes MessageFormat throw IllegalArgumentException; a Date for March
		// 5 prints "05/03/2024"-style day-first text.
		return MessageFormat.format("{0,date,dd/MM/yyyy}", arr);
	}

	public String getDateTimeFormat(Object date)
	{
		Object[] arr = new Object[1];
		arr[0] = date;
		return MessageFormat.format("{0,date,dd/MM/yyyy HH:mm:ss}", arr);
	}

	public String getDoubleFormat(Object value)
	{
		Object[] arr = new Object[1];
		arr[0] = value;
		// Two decimals with grouping, so 1234.5 becomes "1,234.50" under an English locale; float
		// and double share this pattern.
		return MessageFormat.format("{0,number,#,##0.00}", arr);
	}
	
	public String getFloatFormat(Object value)
	{
		Object[] arr = new Object[1];
		arr[0] = value;
		return MessageFormat.format("{0,number,#,##0.00}", arr);
	}

	public String getIntegerFormat(Object value)
	{
		Object[] arr = new Object[1];
		arr[0] = value;
		// A Number through plain {0} still gets grouping, so 12345 prints as "12,345".
		return MessageFormat.format("{0}", arr);
	}

	public String getStringFormat(Object value)
	{
		Object[] arr = new Object[1];
		arr[0] = value;
		// A null value prints as the text "null".
		return MessageFormat.format("{0}", arr);
	}
}
