<%-- A test application without web.xml: no filters, one JSP. --%>
<html><body>Sum: <%= 20 + 22 %></body></html>
