<%@ page import="java.util.*,jisp.base.web.server.*" %>
<%
	TableData table = (TableData) request.getAttribute("strTableData");
	Vector rows = (Vector) request.getAttribute("displayVectorData");
	Vector rawRows = (Vector) request.getAttribute("strVectorData");
	String[] headers = table.getTableHeaders();
%>
<div>
<h3><%=request.getAttribute("reptitle")%></h3>
<% if (request.getAttribute("note") != null) { %><p><%=request.getAttribute("note")%></p><% } %>
<% if (headers == null) { %>
<p>No data found.</p>
<% } else { %>
<table border="1">
<tr><% for (int c = 0; c < headers.length; c++) { %><th><%=headers[c]%></th><% } %></tr>
<% for (int r = 0; r < rows.size(); r++) { Vector row = (Vector) rows.elementAt(r); %>
<tr><% for (int c = 0; c < row.size(); c++) { %><td><%=row.elementAt(c)%></td><% } %></tr>
<% } %>
<%
		if ("Yes".equals(table.getShowTotal())) {
			String[] subTotals = table.getSubTotalType();
%>
<tr>
<%
			for (int c = 0; c < subTotals.length; c++) {
				double total = 0;
				for (int r = 0; "Yes".equals(subTotals[c]) && r < rawRows.size(); r++) {
					Object value = ((Vector) rawRows.elementAt(r)).elementAt(c);
					total += value == null ? 0 : ((Number) value).doubleValue();
				}
%>
<th><%="Yes".equals(subTotals[c]) ? new DataFormatter().getDoubleFormat(new Double(total)) : (c == 0 ? "Total" : "")%></th>
<% } %>
</tr>
<% } %>
</table>
<% } %>
</div>
