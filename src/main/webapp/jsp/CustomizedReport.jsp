<%@ page import="java.util.*,java.net.URLEncoder" %>
<table border="1">
<tr><th>Report</th><th>Key</th></tr>
<%
	Vector reports = (Vector) request.getAttribute("reportList");
	for (int i = 0; reports != null && i < reports.size(); i++) {
		Vector row = (Vector) reports.elementAt(i);
		String link = request.getContextPath() + "/servlet/CustomizedReports?report=showreport&reportno=" + row.elementAt(0)
				+ "&title=" + URLEncoder.encode(String.valueOf(row.elementAt(1)), "UTF-8") + "&input=" + row.elementAt(2)
				+ "&inputnames=" + URLEncoder.encode(String.valueOf(row.elementAt(3)), "UTF-8");
%>
<tr><td><a href="<%=link%>"><%=row.elementAt(1)%></a></td><td><%=row.elementAt(4)%></td></tr>
<% } %>
</table>
