/*
 * Checked exception that can carry the number and name of a column whose data type was not
 * recognised. The message-only constructor leaves them 0 and null.
 */
package jisp.base.web.server;

public class UnknownColumnDataTypeException extends Exception  {
	private int m_nColumnNo;
	private String m_strColumnName;
	
	public UnknownColumnDataTypeException(String message) {
		super(message);
	}

	public UnknownColumnDataTypeException(String message, int nColumnNo, String strColumnName) {
		super(message);

		m_nColumnNo = nColumnNo;
		m_strColumnName = strColumnName;
	}
	
	public String getColumnName() {
		return m_strColumnName;
	}
	
	public int getColumnNo() {
		return m_nColumnNo;
	}
}
