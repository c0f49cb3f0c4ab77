/*
 * Turns a "REPORT_LINK(key;value;...)" link parameter into request attributes that drive report
 * display. doPost reads the web context from the session and looks the report key up through
 * CustomizedReportsHelper. It then builds a target URL from the report's configured argument names
 * and stores that URL, the title, id, input names and positional values as request attributes
 * before calling the parent's doPost. doAction forwards using the "reporturl" and "reptitle"
 * attributes.
 */
package jisp.base.web.server;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jisp.base.CustomizedReportsInfo;
import jisp.base.server.CustomizedReportsHelper;
import jisp.base.web.InvalidReportKeyException;

public class ReportLinkServlet extends JISPWebServlet {
	/**
	 * Does nothing when no "reporturl" attribute is present. An empty URL means the report has no
	 * configured URL or argument names, so the title-based CustomizedReports view is used instead.
	 */
	public void doAction(IWebContext context, HttpServletRequest request) throws javax.servlet.ServletException, java.io.IOException {
		if(request.getAttribute("reporturl") != null) {
			String reportURL = (String) request.getAttribute("reporturl");
			if(reportURL.length()>0)
				super.doForward(request, context, reportURL);	
			else
				super.doForward(request, context, "/servlet/CustomizedReports?reptitle="+request.getAttribute("reptitle"));
		}
	}
  

	public void doPost(HttpServletRequest request,
					  HttpServletResponse response) 
						throws ServletException, IOException {
													 
		HttpSession objHttpSession = null;
		// These flags are set before the session check, so they apply even when no context is
		// found.
		request.setAttribute("showHeader","false");
		request.setAttribute("showFooter","true");
		String strLinkData = request.getParameter("link");
		objHttpSession = request.getSession();
		if (objHttpSession != null) {
			// Without a context stored under getContextName() in the session, no link is processed
			// and the request goes straight to the parent's doPost.
			IWebContext objContext = (IWebContext) objHttpSession.getAttribute(getContextName());
			if(objContext != null) {
				objContext.setResponse(response);
				Date startDate = (Date)objContext.getValue("startDate");
				Date endDate = (Date)objContext.getValue("endDate");

				// The "link" parameter must be present, since indexOf is called on it; links
				// without the REPORT_LINK marker pass through untouched.
				if(strLinkData.indexOf("REPORT_LINK") > -1) {
					// Takes everything after the first "(" up to but excluding the last character,
					// e.g. "REPORT_LINK(R1;a;b)" gives "R1;a;b"; the first ';' token is the report
					// key.
					String strNewLinkData 					 = strLinkData.substring(strLinkData.indexOf("(")+1,strLinkData.length()-1);
					StringTokenizer strTokenizedLinkData    = new StringTokenizer(strNewLinkData,";");
					String strReportKey 					 = "";
					if(strTokenizedLinkData.hasMoreElements()) {
						strReportKey = (String) strTokenizedLinkData.nextElement();
					}

					int nOpenParenthesisIndex 				 = strLinkData.indexOf("(");
					int nCloseParenthesisIndex 				 = strLinkData.indexOf(")");

					// With no ")" the end index falls back to the last character, so the input
					// data covers the same span as strNewLinkData.
					if (nCloseParenthesisIndex == -1){
						nCloseParenthesisIndex = strLinkData.length()-1;
					}

					String strInputData = strLinkData.substring(nOpenParenthesisIndex+1,nCloseParenthesisIndex);
							
					try {
						// getReportURL does its own lookup and throws InvalidReportKeyException
						// for an unknown key, so the catch below handles failures from both
						// lookups.
						request.setAttribute("reporturl" , getReportURL(objContext,strReportKey, strInputData));
						request.setAttribute("showHeader", "false");

						Collection colRequiredKeys = new Vector();
						colRequiredKeys.add(strReportKey);
							
						CustomizedReportsHelper objCustomizedReportsHelper = new CustomizedReportsHelper(objContext);
						Collection RequiredData = objCustomizedReportsHelper.getByReportKey(colRequiredKeys);
						String strinput = "";
						String flag = "";
						String title = "";
							
						if (RequiredData == null || RequiredData.isEmpty()) {
							throw new InvalidReportKeyException("Invalid report Key "+strReportKey);
						}
							
						// Only the first record returned for the key is used.
						CustomizedReportsInfo objCustomizedReportsInfo = (CustomizedReportsInfo) RequiredData.iterator().next();

						if (objCustomizedReportsInfo.getInput())	{
							flag="Y";
						} else {
							flag="N";
						}

						strinput = objCustomizedReportsInfo.getInputName();
						title = objCustomizedReportsInfo.getTitle();
						String strReportId = objCustomizedReportsInfo.getId();

						request.setAttribute("inputnames",strinput);
						request.setAttribute("reportno",strReportId);
					
						// The tokenizer has already yielded the key, so the remaining tokens
						// become $1, $2 and so on; "R1;a;b" sets $1=a and $2=b and leaves nCount
						// at 3.
						int nCount = 1;
						while(strTokenizedLinkData.hasMoreElements()) {
							request.setAttribute("$"+nCount,strTokenizedLinkData.nextElement());
							nCount++;
						}

						int nNoOfInputs = 0;

						if(strinput!=null) {
							StringTokenizer temp =new StringTokenizer(strinput,",");
							// "inputs" holds the number of comma-separated input names and stays
							// unset when the record has none.
							nNoOfInputs = temp.countTokens();
							request.setAttribute("inputs",String.valueOf(nNoOfInputs));
						}
							
						if(nNoOfInputs <= nCount) {
							request.setAttribute("input","N");
						} else {
							request.setAttribute("input","N");
						} 	
										
						request.setAttribute("report","showreport");
						request.setAttribute("reptitle",title);
					} catch (InvalidReportKeyException ex) {
						request.setAttribute("exception",ex);
						// After forwarding to the error page, control still reaches the parent's
						// doPost below.
						super.doForward(request,objContext,"/jsp/ErrorPage.jsp");
					}
				}
			}
			/* code to forward the request to appropriate jsp or servlet*/
			super.doPost(request,response);					
		}  else {
			super.doPost(request,response);
		}
		
	}
	
	private String findReplace(String data,String key,String value) {
		String temp = "";
		boolean s  = true;
		while (s) {
			int i = data.indexOf(key);
			if (i > -1) {
				temp = data.substring(0, i)+ value+ data.substring(i + key.length(), data.length());
				data = temp;
			} else {
				s = false;
			}
		}
		return data;
	}

	/**
	 * Returns "" when the record has no URL or no argument names. Otherwise it returns the URL
	 * followed by "?" and the name=value pairs, which may be empty.
	 */
	private String getReportURL(IWebContext context, String strReportKey,String strValue) throws InvalidReportKeyException {
		String strReportURL = "";
		CustomizedReportsHelper objCustomizedReportsHelper = new CustomizedReportsHelper(context);
		Collection colRequiredKeys = new Vector();
		colRequiredKeys.add(strReportKey);

		Collection RequiredData = objCustomizedReportsHelper.getByReportKey(colRequiredKeys);
		if (RequiredData == null || RequiredData.isEmpty()) {
			throw new InvalidReportKeyException("Invalid Report Key : "+strReportKey);
		}

		CustomizedReportsInfo objCustomizedReportsInfo = (CustomizedReportsInfo) RequiredData.iterator().next();
		
		if(objCustomizedReportsInfo.getReportURL() == null || objCustomizedReportsInfo.getReportURL().trim().equals("")) {
			return strReportURL;
		} 

		if(objCustomizedReportsInfo.getReportArgs() == null || objCustomizedReportsInfo.getReportArgs().trim().length() <= 0) {
			return strReportURL;
		}

		strReportURL = objCustomizedReportsInfo.getReportURL()+"?";
		// Argument names are comma-separated in the record, e.g. "from,to".
		StringTokenizer strInputKeys = new StringTokenizer(objCustomizedReportsInfo.getReportArgs(),",");
		Vector vecKeyValues = new Vector();

		while(strInputKeys.hasMoreElements()) {
			vecKeyValues.addElement(strInputKeys.nextElement());
		}

		StringTokenizer strInputData = new StringTokenizer(strValue,";");
		Vector vecValues = new Vector();

		while(strInputData.hasMoreElements()) {
			vecValues.addElement(strInputData.nextElement());
		}

		String strTemp = "";

		// Value 0 is the report key, so names pair with values from index 1 on, until either list
		// runs out. With names "from,to" and data "R1;a;b" the else branch runs twice and gives
		// "from=a&to=b". If either list is empty, the URL ends in a bare "?".
		if(vecKeyValues.size() > 0 && vecValues.size() > 0) {
			if(vecKeyValues.size() > vecValues.size()-1) {
				for (int i=0;i < vecValues.size()-1;i++) {
					if(i==0) {
						// Values are URL-encoded with the platform default encoding through the
						// one-argument encode; names are appended as they are.
						strTemp = String.valueOf(vecKeyValues.elementAt(i)) +"=" + URLEncoder.encode((String)vecValues.elementAt(i+1));
					} else {
						strTemp = strTemp+"&"+vecKeyValues.elementAt(i)+"="+URLEncoder.encode((String)vecValues.elementAt(i+1));
					}
				}
			} else {
				for (int i=0;i < vecKeyValues.size();i++) {
					if(i==0) {
						strTemp = String.valueOf(vecKeyValues.elementAt(i)) +"=" + URLEncoder.encode((String)(vecValues.elementAt(i+1)));
					} else {
						strTemp = strTemp+"&"+vecKeyValues.elementAt(i)+"="+URLEncoder.encode((String)vecValues.elementAt(i+1));
					}
				}
			}
		} else {
			return strReportURL;
		}

		strReportURL = strReportURL+strTemp;
		return strReportURL;
	}
}
