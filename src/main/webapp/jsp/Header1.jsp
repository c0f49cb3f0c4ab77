<html>
<head><title>JISP Reports</title></head>
<body>
<p><a href="<%=request.getContextPath()%>/jsp/Reports.jsp">Home</a> |
<a href="<%=request.getContextPath()%>/servlet/CustomizedReports?report=list">Report list</a></p>
<% if (request.getAttribute("reptitle") != null) { %><h2><%=request.getAttribute("reptitle")%></h2><% } %>
