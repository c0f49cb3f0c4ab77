<html>
<head><title>JISP Reports</title></head>
<body>
<h2>JISP Reports</h2>
