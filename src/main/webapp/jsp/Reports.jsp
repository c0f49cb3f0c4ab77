<%@ page import="java.util.*,jisp.base.CustomizedReportsInfo,jisp.base.server.CustomizedReportsHelper,jisp.base.web.server.*" %>
<%@ taglib uri="/WEB-INF/jisp.tld" prefix="jisp" %>
<%
	IWebContext context = (IWebContext) session.getAttribute((String) application.getAttribute(WebConstants.CONTEXT_NAME));
	if (session.getAttribute("uid") == null || context == null) {
%><jsp:forward page="/jsp/Login.jsp"/><%
	}
	Vector keys = new Vector();
	for (Iterator it = new CustomizedReportQueryHelper(context).getQueryList().iterator(); it.hasNext();) {
		keys.add(((Vector) it.next()).elementAt(4));
	}
	Hashtable reports = new Hashtable();
	for (Iterator it = new CustomizedReportsHelper(context).getByReportKey(keys).iterator(); it.hasNext();) {
		CustomizedReportsInfo info = (CustomizedReportsInfo) it.next();
		reports.put(info.getReportKey(), info);
	}
	session.setAttribute("reportsdata", reports);
%>
<html>
<head>
<title>JISP Reports</title>
<script type="text/javascript">
function SubmitForm(id, title, input, inputnames) {
	var form = document.forms["reportform"];
	form.reportno.value = id;
	form.title.value = title;
	form.input.value = input;
	form.inputnames.value = inputnames;
	form.submit();
}
</script>
</head>
<body>
<h2>JISP Reports</h2>
<p>User <%=session.getAttribute("uid")%> |
<a href="<%=request.getContextPath()%>/servlet/CustomizedReports?report=list">Report list</a></p>
<ul>
<% for (Iterator it = new TreeSet(reports.keySet()).iterator(); it.hasNext();) { String key = (String) it.next(); %>
<li><jisp:report key="<%=key%>"/></li>
<% } %>
</ul>
<form name="reportform" method="post" action="<%=request.getContextPath()%>/servlet/CustomizedReports">
<input type="hidden" name="report" value="showreport">
<input type="hidden" name="reportno">
<input type="hidden" name="title">
<input type="hidden" name="input">
<input type="hidden" name="inputnames">
</form>
</body>
</html>
