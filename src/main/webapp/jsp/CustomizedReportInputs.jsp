<%@ page import="java.util.*" %>
<%
	Vector inputs = (Vector) request.getAttribute("datacollection");
%>
<form method="post" action="<%=request.getContextPath()%>/servlet/CustomizedReports">
<input type="hidden" name="report" value="showreport">
<input type="hidden" name="input" value="N">
<input type="hidden" name="inputs" value="<%=inputs.size()%>">
<input type="hidden" name="reportno" value="<%=request.getAttribute("reportno")%>">
<input type="hidden" name="title" value="<%=request.getAttribute("reptitle")%>">
<table>
<%
	for (int i = 0; i < inputs.size(); i++) {
		Vector input = (Vector) inputs.elementAt(i);
		String type = (String) input.elementAt(0);
		String name = "$" + (i + 1);
%>
<tr><td><%=input.elementAt(1)%></td><td>
<% if (type.equals("boolean") || type.equals("infolist")) { %>
<select name="<%=name%>">
<%
		Vector options = (Vector) input.elementAt(2);
		for (int j = 0; options != null && j < options.size(); j++) {
			Vector option = (Vector) options.elementAt(j);
%>
<option value="<%=option.elementAt(0)%>"><%=option.elementAt(option.size() > 1 ? 1 : 0)%></option>
<% } %>
</select>
<% } else { %>
<input name="<%=name%>"><%=type.equals("date") ? " (dd/MM/yyyy)" : ""%>
<% } %>
</td></tr>
<% } %>
<tr><td></td><td><input type="submit" value="Show report"></td></tr>
</table>
</form>
