<html>
<head><title>JISP Reports</title></head>
<body>
<h3><%=request.getAttribute("msg")%></h3>
<% if ("Yes".equals(request.getAttribute("closewindow"))) { %>
<p><a href="javascript:window.close()">Close this window</a></p>
<% } else { %>
<p><a href="<%=request.getContextPath()%>/jsp/Login.jsp">Log in</a></p>
<% } %>
</body>
</html>
