<%@ include file="/init.jsp" %>

<%@ page import="ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.configuration.ChildOrganizationsFacetPortletPreferences" %>

<%
PortletPreferences portletPreferences = renderRequest.getPreferences();
%>

<form class="child-organizations-facet-configuration" method="post" action="<%= url(request) %>">
	<label>
		<%= LanguageUtil.get(locale, "root-organization-ids") %>
		<input name="preferences--<%= ChildOrganizationsFacetPortletPreferences.PREFERENCE_KEY_ORG_IDS %>--" value="<%= html(String.join(",", portletPreferences.getValues(ChildOrganizationsFacetPortletPreferences.PREFERENCE_KEY_ORG_IDS, new String[0]))) %>" />
	</label>

	<button type="submit"><%= LanguageUtil.get(locale, "save") %></button>
</form>
