<%@ page import="java.util.*,jisp.base.web.server.TableData" %>
<%
	String[] headers = ((TableData) request.getAttribute("strTableData")).getTableHeaders();
	Vector rows = (Vector) request.getAttribute("displayVectorData");
%>
<div>
<h3><%=request.getAttribute("reptitle")%></h3>
<% for (int r = 0; headers != null && r < rows.size(); r++) { Vector row = (Vector) rows.elementAt(r); %>
<table border="1">
<% for (int c = 0; c < row.size(); c++) { %><tr><th><%=headers[c]%></th><td><%=row.elementAt(c)%></td></tr><% } %>
</table>
<br>
<% } %>
</div>
