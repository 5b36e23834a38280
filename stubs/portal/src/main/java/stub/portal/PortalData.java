/* Stand-in for the portal's database (the portal host is not rebuilt): pages, organizations, search documents and
   the guest's permissions, read from a JSON data file; the portal services answer from it. */
package stub.portal;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;

import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.model.Layout;
import com.liferay.portal.kernel.model.Organization;
import com.liferay.portal.kernel.model.Portlet;
import com.liferay.portal.kernel.search.Document;
import com.liferay.portal.kernel.service.LayoutLocalService;
import com.liferay.portal.kernel.service.OrganizationLocalService;
import com.liferay.portal.kernel.service.PortletLocalService;
import com.liferay.portal.kernel.service.PortletPreferencesLocalService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import stub.portal.dao.InMemoryDynamicQuery;
import stub.portal.model.LayoutImpl;
import stub.portal.model.OrganizationImpl;
import stub.portal.model.PortletImpl;

public class PortalData {

	public static PortalData load(InputStream inputStream) throws IOException {
		ObjectMapper objectMapper = JsonMapper.builder(
		).disable(
			DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES
		).disable(
			MapperFeature.USE_GETTERS_AS_SETTERS
		).build();

		JsonNode root = objectMapper.readTree(inputStream);

		PortalData portalData = objectMapper.treeToValue(root, PortalData.class);

		for (JsonNode documentNode : root.path("documents")) {
			Document document = new Document();

			documentNode.fields(
			).forEachRemaining(
				field -> {
					List<String> values = new ArrayList<>();

					if (field.getValue().isArray()) {
						field.getValue().forEach(value -> values.add(value.asText()));
					}
					else {
						values.add(field.getValue().asText());
					}

					document.addKeyword(field.getKey(), values.toArray(new String[0]));
				});

			portalData._documents.add(document);
		}

		for (OrganizationImpl organization : portalData.organizations) {
			organization.companyId = portalData.companyId;
		}

		return portalData;
	}

	public List<Document> getDocuments() {
		return _documents;
	}

	public LayoutLocalService getLayoutLocalService() {
		return plid -> _layout(plid);
	}

	public OrganizationLocalService getOrganizationLocalService() {
		return new OrganizationLocalService() {

			@Override
			public DynamicQuery dynamicQuery() {
				return new InMemoryDynamicQuery();
			}

			@Override
			public <T> List<T> dynamicQuery(DynamicQuery dynamicQuery) {
				// Works only on a query made by dynamicQuery() above, since the cast throws
				// ClassCastException for any other DynamicQuery, and it filters the organizations
				// held in memory rather than querying the portal's database.
				return ((InMemoryDynamicQuery)dynamicQuery).list(organizations);
			}

			@Override
			public List<Organization> getOrganizations(
				long companyId, long parentOrganizationId) {

				return organizations.stream(
				).filter(
					organization ->
						(organization.companyId == companyId) &&
						(organization.parentOrganizationId ==
							parentOrganizationId)
				).collect(
					Collectors.toList()
				);
			}

			@Override
			public List<Organization> getOrganizations(long[] organizationIds)
				throws PortalException {

				List<Organization> result = new ArrayList<>();

				for (long organizationId : organizationIds) {
					result.add(
						organizations.stream(
						).filter(
							organization ->
								organization.organizationId == organizationId
						).findFirst(
						).orElseThrow(
							() -> new PortalException(
								"No organization " + organizationId)
						));
				}

				return result;
			}

		};
	}

	public Set<String> getPermissions() {
		return permissions;
	}

	/**
	 * The portlets on the pages; a portlet id is known once some page holds it.
	 */
	public PortletLocalService getPortletLocalService() {
		return (companyId, portletId) -> {
			if ((companyId != this.companyId) || layouts.stream().noneMatch(
					layout -> layout.portletIds.contains(portletId))) {

				return null;
			}

			return (Portlet)new PortletImpl(portletId);
		};
	}

	// One row (plid, portletId) for each portlet on each page.
	public PortletPreferencesLocalService getPortletPreferencesLocalService() {
		// The rows are fixed when this service is made, so pages or portlets added to layouts
		// afterwards are not seen, unlike the portal's service, which queries its database each
		// time.
		List<Map<String, Object>> rows = new ArrayList<>();

		for (LayoutImpl layout : layouts) {
			for (String portletId : layout.portletIds) {
				Map<String, Object> row = new HashMap<>();

				row.put("plid", layout.plid);
				row.put("portletId", portletId);

				rows.add(row);
			}
		}

		return new PortletPreferencesLocalService() {

			@Override
			public DynamicQuery dynamicQuery() {
				return new InMemoryDynamicQuery();
			}

			@Override
			public <T> List<T> dynamicQuery(DynamicQuery dynamicQuery) {
				return ((InMemoryDynamicQuery)dynamicQuery).list(rows);
			}

		};
	}

	private Layout _layout(long plid) {
		for (LayoutImpl layout : layouts) {
			if (layout.plid == plid) {
				return layout;
			}
		}

		return null;
	}

	public long companyId;
	public List<LayoutImpl> layouts = new ArrayList<>();
	public List<OrganizationImpl> organizations = new ArrayList<>();
	public Set<String> permissions = new LinkedHashSet<>();
	public Map<String, Map<String, List<String>>> preferences = new HashMap<>();
	public long userId;

	private final List<Document> _documents = new ArrayList<>();

}
