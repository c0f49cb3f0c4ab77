/*
 * JSP body tag that prints a report link in place of itself: doStartTag takes the key given
 * through setKey and looks it up in the session's "reportsdata" table. It prints a SubmitForm
 * anchor, the bare title, or an empty string, and never evaluates its body.
 */
package jisp.base.web.server.taglib;

import java.util.Hashtable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;

import jisp.base.CustomizedReportsInfo;
import jisp.base.server.CustomizedReportsHelper;

public class JISPWebTag extends BodyTagSupport implements BodyTag {

	private String m_strName = "";
	private String m_strPage = "";
	private Hashtable m_hashTable = null;
	private CustomizedReportsHelper m_hlpCustomizedReportHelper = null;

	public int doStartTag() throws JspException {
		try {
			pageContext.getOut().print(getReportForKey(getKey()));
			// Returning SKIP_BODY means the tag's body content is never processed.
			return SKIP_BODY;
		} catch (Exception e) {
			e.printStackTrace();
			throw new JspTagException(e.getMessage());
		}
	}

	public String getKey() {
		return m_strName;
	}

	// Builds a SubmitForm link for the report stored under this tag's key in the session's "reportsdata".
	private String getReportForKey(String strKey) {
		String strLink = "";
		m_hashTable = (Hashtable) pageContext.getSession().getAttribute("reportsdata");
		// A missing or empty table, or an unknown key, leaves the output as an empty string.
		if (m_hashTable != null && m_hashTable.size() > 0) {
			CustomizedReportsInfo objCustInfo = (CustomizedReportsInfo) m_hashTable.get(m_strName);
			if (objCustInfo != null) {
				if (isReportAllowed(objCustInfo.getTitle())) {
					// For id 7, title Sales, input true and input name q, this yields
					// SubmitForm("7", "Sales","Y","q") followed by the title Sales as link text.
					String linkString = "<a href='javascript:SubmitForm(\"" + objCustInfo.getIntId() + "\", " + "\"" + objCustInfo.getTitle() + "\",\"";
					if (objCustInfo.getInput()) {
						linkString += "Y";
					} else {
						linkString += "N";
					}
					linkString += "\",\"" + objCustInfo.getInputName() + "\");'>&nbsp;&nbsp;" + objCustInfo.getTitle() + "</a>";
					strLink = linkString;
				} else {
					// User doesn't have permission: show the title only
					strLink = objCustInfo.getTitle();
				}
			}
		}
		return strLink;
	}

	public boolean isReportAllowed(String inTitle) {
		// This always returns true, so the title-only branch runs only in a subclass that
		// overrides it.
		return true;
	}

	public void release() {
		super.release();
		m_strName = null;
		m_strPage = null;
	}

	public void setKey(String str) {
		m_strName = str;
	}
}
