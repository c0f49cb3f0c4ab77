/*
 * Turns one query row of report definitions into strings read by position: the constructor copies
 * the first 13 elements, keeping nulls, and each getter returns one slot, a few turning a code
 * into a boolean or int.
 */
package jisp.base;

import java.util.Vector;

/**
 * One row of tblcustomizedreports.
 */
public class CustomizedReportsInfo {

	/** The columns, in the order the constructor reads them. */
	public static final String COLUMNS = "id, title, header, query, note, input, inputname, reportkey, reporturl, "
			+ "reportarguments, displaydatatypes, columntotalvisibilities, detailreporttype";

	/**
	 * Slot i holds the i-th name in COLUMNS.
	 */
	private String[] m_strValues = new String[13];

	/**
	 * @param vecRow	the row's values in the order of COLUMNS
	 */
	public CustomizedReportsInfo(Vector vecRow) {
		for (int i = 0; i < m_strValues.length; i++) {
			Object value = vecRow.elementAt(i);
			m_strValues[i] = value == null ? null : value.toString();
		}
	}

	public String getId() {
		return m_strValues[0];
	}

	public int getIntId() {
		// Throws NumberFormatException when the id is null or not an integer.
		return Integer.parseInt(getId());
	}

	public String getTitle() {
		return m_strValues[1];
	}

	public String getHeader() {
		return m_strValues[2];
	}

	public String getQuery() {
		return m_strValues[3];
	}

	public String getNote() {
		return m_strValues[4];
	}

	public boolean getInput() {
		return "Y".equalsIgnoreCase(m_strValues[5]);
	}

	public String getInputName() {
		return m_strValues[6];
	}

	public String getReportKey() {
		return m_strValues[7];
	}

	public String getReportURL() {
		return m_strValues[8];
	}

	public String getReportArgs() {
		return m_strValues[9];
	}

	public String getDisplayDataType() {
		return m_strValues[10];
	}

	public String getColumnTotal() {
		return m_strValues[11];
	}

	public boolean isListReport() {
		// Case-insensitive; at most one of the three type checks is true, and a null code makes
		// all false.
		return "L".equalsIgnoreCase(m_strValues[12]);
	}

	public boolean isGraphReport() {
		return "G".equalsIgnoreCase(m_strValues[12]);
	}

	public boolean isDetailReport() {
		return "D".equalsIgnoreCase(m_strValues[12]);
	}
}
