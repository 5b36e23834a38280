<%@ page contentType="text/html; charset=UTF-8" trimDirectiveWhitespaces="true" %>

<%@ page import="com.liferay.portal.kernel.language.LanguageUtil" %>

<%@ page import="java.net.URLEncoder" %>
<%@ page import="java.nio.charset.StandardCharsets" %>
<%@ page import="java.util.LinkedHashMap" %>
<%@ page import="java.util.List" %>
<%@ page import="java.util.Locale" %>
<%@ page import="java.util.Map" %>

<%@ page import="javax.portlet.PortletPreferences" %>
<%@ page import="javax.portlet.RenderRequest" %>
<%@ page import="javax.portlet.RenderResponse" %>

<%!
	// The page's URL with the given parameters set (name, value, ...); a null value drops the parameter.
	static String url(HttpServletRequest request, String... namesAndValues) {
		Map<String, String[]> parameters = new LinkedHashMap<>(request.getParameterMap());

		for (int i = 0; i < namesAndValues.length; i += 2) {
			if (namesAndValues[i + 1] == null) {
				parameters.remove(namesAndValues[i]);
			}
			else {
				parameters.put(namesAndValues[i], new String[] {namesAndValues[i + 1]});
			}
		}

		StringBuilder sb = new StringBuilder(request.getRequestURI());

		char separator = '?';

		for (Map.Entry<String, String[]> entry : parameters.entrySet()) {
			for (String value : entry.getValue()) {
				sb.append(separator);
				sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8));
				sb.append('=');
				sb.append(URLEncoder.encode(value, StandardCharsets.UTF_8));

				separator = '&';
			}
		}

		return html(sb.toString());
	}

	// Hidden inputs that carry the page's other parameters through a form.
	static String hiddenInputs(HttpServletRequest request, List<String> skippedNames) {
		StringBuilder sb = new StringBuilder();

		for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
			if (skippedNames.contains(entry.getKey())) {
				continue;
			}

			for (String value : entry.getValue()) {
				sb.append("<input type=\"hidden\" name=\"" + html(entry.getKey()) + "\" value=\"" + html(value) + "\" />");
			}
		}

		return sb.toString();
	}

	static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%>

<%
Locale locale = request.getLocale();

RenderRequest renderRequest = (RenderRequest)request.getAttribute("javax.portlet.request");
RenderResponse renderResponse = (RenderResponse)request.getAttribute("javax.portlet.response");
%>
