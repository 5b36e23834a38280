<%@ include file="/init.jsp" %>

<%@ page import="java.util.ArrayList" %>
<%@ page import="java.util.Arrays" %>

<%@ page import="javax.portlet.ResourceURL" %>

<%@ page import="ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.constants.ChildOrganizationsFacetPortletKeys" %>
<%@ page import="ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.configuration.ChildOrganizationsFacetPortletPreferences" %>
<%@ page import="ru.briledex.portal.search.web.internal.organizations.constants.OrganizationFacetsKeys" %>
<%@ page import="ru.briledex.portal.search.web.internal.organizations.helper.ValueIdsStoreHelper" %>

<%
String rootOrgIds = (String)request.getAttribute(ChildOrganizationsFacetPortletKeys.ROOT_ORG_IDS);

ValueIdsStoreHelper valueIdsStoreHelper = (ValueIdsStoreHelper)request.getAttribute(OrganizationFacetsKeys.SELECTED_VALUES_STORE_HELPER);

List<Long> selectedOrgIds = valueIdsStoreHelper.getValueIds(renderRequest, ChildOrganizationsFacetPortletKeys.SELECTED_ORG_IDS);

@SuppressWarnings("unchecked")
Map<String, Integer> frequencies = (Map<String, Integer>)request.getAttribute(OrganizationFacetsKeys.ORGANIZATION_FREQUENCIES);

List<String> frequencyEntries = new ArrayList<>();

for (Map.Entry<String, Integer> entry : frequencies.entrySet()) {
	frequencyEntries.add("\"" + entry.getKey() + "\": " + entry.getValue());
}

ResourceURL organizationsTreeURL = renderResponse.createResourceURL();

organizationsTreeURL.setResourceID(ChildOrganizationsFacetPortletKeys.ORGANIZATIONS_TREE_RESOURCE_URL);
organizationsTreeURL.setParameter(ChildOrganizationsFacetPortletKeys.ROOT_ORG_IDS, rootOrgIds);

String namespace = renderResponse.getNamespace();
%>

<div class="child-organizations-facet" id="<%= namespace %>facet">
	<h3><%= LanguageUtil.get(locale, "javax.portlet.title." + ChildOrganizationsFacetPortletKeys.CHILD_ORGANIZATIONS_FACET) %></h3>

	<form method="get" action="<%= request.getRequestURI() %>">
		<%= hiddenInputs(request, Arrays.asList(ChildOrganizationsFacetPortletPreferences.PREFERENCE_KEY_ORG_IDS, "organizationIds")) %>

		<%
		for (String rootOrgId : rootOrgIds.split(",")) {
		%>

			<input name="organizationIds" type="hidden" value="<%= html(rootOrgId) %>" />

		<%
		}
		%>

		<div class="organizations-tree" data-tree-url="<%= html(organizationsTreeURL.toString()) %>"></div>

		<button type="submit"><%= LanguageUtil.get(locale, "apply") %></button>

		<a href="<%= url(request, ChildOrganizationsFacetPortletPreferences.PREFERENCE_KEY_ORG_IDS, null) %>"><%= LanguageUtil.get(locale, "clear") %></a>
	</form>

	<script>
		(function() {
			var selectedOrgIds = <%= selectedOrgIds %>;
			var frequencies = {<%= String.join(", ", frequencyEntries) %>};

			var tree = document.querySelector('#<%= namespace %>facet .organizations-tree');

			function renderOrganizations(organizations) {
				var list = document.createElement('ul');

				organizations.forEach(function(organization) {
					var item = document.createElement('li');
					var label = document.createElement('label');
					var checkbox = document.createElement('input');

					checkbox.type = 'checkbox';
					checkbox.name = '<%= ChildOrganizationsFacetPortletPreferences.PREFERENCE_KEY_ORG_IDS %>';
					checkbox.value = organization.id;
					checkbox.checked = selectedOrgIds.indexOf(organization.id) >= 0;

					label.appendChild(checkbox);
					label.appendChild(document.createTextNode(' ' + organization.name));

					if (frequencies[organization.id] !== undefined) {
						var frequency = document.createElement('span');

						frequency.className = 'frequency';
						frequency.textContent = ' (' + frequencies[organization.id] + ')';

						label.appendChild(frequency);
					}

					item.appendChild(label);

					if (organization.subOrgs.length) {
						item.appendChild(renderOrganizations(organization.subOrgs));
					}

					list.appendChild(item);
				});

				return list;
			}

			fetch(tree.dataset.treeUrl).then(function(response) {
				return response.json();
			}).then(function(organizations) {
				tree.appendChild(renderOrganizations(organizations));
			});
		})();
	</script>
</div>
