<%@ page isErrorPage="true" import="java.util.HashMap, java.util.Map, com.zallaria.araspect.Inspector" %>
<html>
<head><title>araSpect example</title></head>
<body>
<%
  // The root of the inspection: what this page can reach.
  Map root = new HashMap();
  root.put("request", request);
  root.put("session", session);
  root.put("application", application);
  root.put("servlet", page);
  Inspector.process(pageContext, root);
%>
</body>
</html>
