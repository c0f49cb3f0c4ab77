<%
	Object msg = request.getAttribute("msg");
	if (msg == null && request.getParameter("msg") != null) {
		msg = request.getParameter("msg").replace("<", "&lt;");
	}
	Object exception = request.getAttribute("exception");
%>
<div>
<h3>Error</h3>
<% if (msg != null) { %><p><%=msg%></p><% } %>
<% if (exception != null) { %><p><%=exception%></p><% } %>
<p><a href="<%=request.getContextPath()%>/jsp/Reports.jsp">Home</a></p>
</div>
