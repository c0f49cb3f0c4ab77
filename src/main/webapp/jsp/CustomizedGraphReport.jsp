<%@ page import="java.util.*" %>
<%
	Vector rows = (Vector) request.getAttribute("displayVectorData");
	Vector rawRows = (Vector) request.getAttribute("strVectorData");
	double[] values = new double[rows.size()];
	double max = 0;
	for (int r = 0; r < rows.size(); r++) {
		Vector rawRow = (Vector) rawRows.elementAt(r);
		Object value = rawRow.size() > 1 ? rawRow.elementAt(1) : null;
		values[r] = value instanceof Number ? ((Number) value).doubleValue() : 0;
		max = Math.max(max, values[r]);
	}
%>
<div>
<h3><%=request.getAttribute("reptitle")%></h3>
<table>
<% for (int r = 0; r < rows.size(); r++) { Vector row = (Vector) rows.elementAt(r); %>
<tr><td><%=row.elementAt(0)%></td>
<td><div style="background:#36c;height:16px;width:<%=max > 0 ? (int) Math.max(0, values[r] * 400 / max) : 0%>px"></div></td>
<td><%=row.size() > 1 ? row.elementAt(1) : ""%></td></tr>
<% } %>
</table>
</div>
