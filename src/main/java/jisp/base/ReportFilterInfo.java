package jisp.base;

/**
 * One row of tblreportfilter: a filter name and the attribute that holds its value.
 */
public class ReportFilterInfo {

	private String m_strFilterString;
	private String m_strFilterAttribute;

	public ReportFilterInfo(String strFilterString, String strFilterAttribute) {
		m_strFilterString = strFilterString;
		m_strFilterAttribute = strFilterAttribute;
	}

	public String getFilterAttribute() {
		return m_strFilterAttribute;
	}

	public String getFilterString() {
		return m_strFilterString;
	}
}
