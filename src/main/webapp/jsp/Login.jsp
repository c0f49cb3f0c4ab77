<html>
<head><title>JISP Reports - Login</title></head>
<body>
<h2>JISP Reports</h2>
<form method="post" action="<%=request.getContextPath()%>/servlet/WebLogin">
<table>
<tr><td>User name</td><td><input name="username"></td></tr>
<tr><td>Password</td><td><input type="password" name="password"></td></tr>
<tr><td>Category</td><td><select name="category"><option>Admin</option><option>Staff</option></select></td></tr>
<tr><td></td><td><input type="submit" value="Log in"></td></tr>
</table>
</form>
</body>
</html>
