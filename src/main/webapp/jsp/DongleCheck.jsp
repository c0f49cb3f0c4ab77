<%@ page import="hasp.HASPConstants" %>
<html>
<head><title>JISP Reports - Dongle check</title></head>
<body>
<h2>Dongle check</h2>
<p><%=request.getAttribute("msg")%></p>
<applet code="DongleApplet" codebase="<%=request.getAttribute("dongleappletpath")%>" name="dongleapplet" width="1" height="1">
<param name="donglepass1" value="<%=request.getAttribute("donglepass1")%>">
<param name="donglepass2" value="<%=request.getAttribute("donglepass2")%>">
<param name="ranid" value="<%=request.getAttribute("ranid")%>">
</applet>
<form name="dongle" method="post" action="<%=request.getContextPath()%>/servlet/DongleSubmit">
<input type="hidden" name="ranid" value="<%=request.getAttribute("ranid")%>">
<input type="hidden" name="donglestatus" value="<%=HASPConstants.MEMO_HASP_NOT_PRESENT%>">
<input type="submit" value="Continue">
</form>
</body>
</html>
