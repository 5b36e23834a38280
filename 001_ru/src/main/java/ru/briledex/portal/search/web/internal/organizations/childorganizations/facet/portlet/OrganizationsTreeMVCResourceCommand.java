/*
 * Answers a portlet resource request with a JSON tree of organizations, starting from the roots
 * named in the request. The root ids are parsed from a comma-separated parameter and loaded in one
 * service call. The children of each level are then fetched recursively by company and parent id.
 * Every node carries its id, its parent id, a display name and a subOrgs array, and the finished
 * array is written to the HTTP response as UTF-8 JSON.
 */
package ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.portlet;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONFactory;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.Organization;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.service.OrganizationLocalService;
import com.liferay.portal.kernel.servlet.ServletResponseUtil;
import com.liferay.portal.kernel.util.ContentTypes;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.Portal;
import com.liferay.portal.kernel.util.Validator;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.constants.ChildOrganizationsFacetPortletKeys;

/**
 * Обработчик команды, которая возвращает JSON со всеми дочерними организациями.
 */
@Component(
        immediate = true,
        property = {
                "javax.portlet.name=" + ChildOrganizationsFacetPortletKeys.CHILD_ORGANIZATIONS_FACET,
                "mvc.command.name=" + ChildOrganizationsFacetPortletKeys.ORGANIZATIONS_TREE_RESOURCE_URL
        }
)
public class OrganizationsTreeMVCResourceCommand implements MVCResourceCommand {

    private static final Log LOG = LogFactoryUtil.getLog(OrganizationsTreeMVCResourceCommand.class);


    @Reference
    private JSONFactory jsonFactory;

    @Reference
    private OrganizationLocalService organizationLocalService;

    @Reference
    private Portal portal;


    @Override
    public boolean serveResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) {
        // Empty segments are dropped, so "" yields no ids and "1,,2" yields [1, 2]. A non-numeric
        // segment makes Long.parseLong throw a NumberFormatException out of this method.
        long[] rootOrgIds = Arrays
                .stream(
                        ParamUtil.getString(resourceRequest, ChildOrganizationsFacetPortletKeys.ROOT_ORG_IDS, "")
                                .split(",")
                )
                .filter(id -> !id.isEmpty())
                .mapToLong(Long::parseLong)
                .toArray();

        Locale locale = resourceRequest.getLocale();

        // With no root ids nothing is written, so the response has no body.
        if (Validator.isNotNull(rootOrgIds) && rootOrgIds.length > 0) {
            List<Organization> rootOrgs = getOrganizations(rootOrgIds);
            JSONArray orgsTree = createJSONOrganizationsTree(rootOrgs, locale);
            sendJSON(resourceResponse, orgsTree.toString());
        }

        return false;
    }

    private List<Organization> getOrganizations(long[] orgIds) {
        List<Organization> result = Collections.emptyList();

        try {
            // If an id cannot be loaded, the PortalException is logged and the empty list is kept,
            // so the response becomes an empty JSON array.
            result = organizationLocalService.getOrganizations(orgIds);
        } catch (PortalException e) {
            LOG.error(e);
        }

        return result;
    }

    // Recurses once per level with no depth limit and issues one child query for every
    // organization visited. The walk ends at organizations that have no children.
    private JSONArray createJSONOrganizationsTree(List<Organization> rootOrgs, Locale locale) {
        JSONArray result = jsonFactory.createJSONArray();

        for (Organization parentOrg : rootOrgs) {
            String name = "";
            // The display name prefers this locale's entry in the name expando attribute, read as
            // a Map from Locale to String. It falls back to the organization's own name when the
            // attribute is absent or has no value for the locale.
            Serializable nameField = parentOrg.getExpandoBridge().getAttribute("name", false);
            if (Validator.isNotNull(nameField)) {
                //noinspection unchecked
                name = ((Map<Locale, String>) nameField).get(locale);
            }
            if (Validator.isNull(name)) {
                name = parentOrg.getName();
            }

            JSONObject orgObj = jsonFactory.createJSONObject();
            orgObj.put("id", parentOrg.getOrganizationId());
            orgObj.put("parentOrgId", parentOrg.getParentOrganizationId());
            orgObj.put("name", name);
            orgObj.put("subOrgs", createJSONOrganizationsTree(getChildOrgs(parentOrg), locale));

            result.put(orgObj);
        }

        return result;
    }

    private List<Organization> getChildOrgs(Organization parentOrg) {
        // Children are matched by company and parent organization id, which gives only direct
        // children; deeper levels come from the recursion.
        return organizationLocalService.getOrganizations(parentOrg.getCompanyId(), parentOrg.getOrganizationId());
    }

    private void sendJSON(ResourceResponse resourceResponse, String json) {
        try {
            resourceResponse.setContentType(ContentTypes.APPLICATION_JSON);
            resourceResponse.setCharacterEncoding(StandardCharsets.UTF_8.name());
            // Headers are set on the portlet response before the body is written through the
            // underlying servlet response. An IOException while writing is only logged.
            resourceResponse.setStatus(HttpServletResponse.SC_OK);

            ServletResponseUtil.write(portal.getHttpServletResponse(resourceResponse), json);

            LOG.debug("Send JSON: " + json);
        } catch (IOException e) {
            LOG.error(e);
        }
    }
}
