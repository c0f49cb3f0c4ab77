<hr>
<p><a href="<%=request.getContextPath()%>/jsp/Reports.jsp">Home</a></p>
</body>
</html>
