<%-- Fails on purpose, to show the inspector's error page. --%>
<%
  if (true) {
    throw new IllegalStateException("This page fails on purpose");
  }
%>
