/*
 * Answers organization hierarchy questions for the facets by querying the organization table
 * directly. Most queries project only organizationId, so callers get ids instead of full entities.
 * Descendants are found by matching an id segment inside treePath, and an organization's root is
 * taken as the first id in its treePath. A root organization is any row whose parentOrganizationId
 * is 0. Id arrays are joined with concatArrays, which keeps order and does not remove duplicates.
 */
package ru.briledex.portal.search.web.internal.organizations.helper;

import static ru.briledex.portal.search.web.internal.organizations.constants.OrganizationFacetsKeys.PARENT_ORGANIZATION_ID_FIELD;

import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.dao.orm.ProjectionFactoryUtil;
import com.liferay.portal.kernel.dao.orm.RestrictionsFactoryUtil;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.Organization;
import com.liferay.portal.kernel.model.OrganizationModel;
import com.liferay.portal.kernel.service.OrganizationLocalService;
import com.liferay.portal.kernel.util.ArrayUtil;
import com.liferay.portal.kernel.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(
        immediate = true,
        service = OrganizationsHelper.class
)
public class OrganizationsHelper {

    private static final Log LOG = LogFactoryUtil.getLog(OrganizationsHelper.class);

    @Reference
    private OrganizationLocalService organizationLocalService;

    /**
     * When children are requested, the result lists descendants first and the given roots last;
     * otherwise the very same array is returned. Every id must parse as a long.
     */
    public String[] getRootWithChildrenIfNeed(String[] rootOrgIds, boolean withChildren) {
        if (!withChildren) {
            return rootOrgIds;
        }
        Long[] rootOrgIdsLong = Arrays.stream(rootOrgIds).map(Long::parseLong).toArray(Long[]::new);

        List<Long> result = new ArrayList<>(getChildOrgIds(rootOrgIdsLong));

        return concatArrays(
                result.stream().map(String::valueOf).toArray(String[]::new),
                rootOrgIds
        );
    }

    public <T> T[] concatArrays(T[] first, T[] second) {
        // Arrays.copyOf keeps the runtime component type of first, so the result can be assigned
        // to String[] or Long[] without a cast failing.
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public List<Long> getChildOrgIds(Long[] rootOrgIdsLong) {
        List<Long> result = new ArrayList<>();
        // Runs one query for each id, so an id that lies inside another selected subtree yields
        // its rows twice.
        Arrays.stream(rootOrgIdsLong).forEach(id -> result.addAll(getChildOrgIds(id)));
        return result;
    }

    public List<Long> getChildOrgIds(Long rootOrgId) {
        DynamicQuery dq = getBaseDynamicQuery();
        // treePath has the form "/id1/id2/.../"; match the whole id segment
        dq.add(RestrictionsFactoryUtil.ilike("treePath", "%/" + rootOrgId + "/%"));
        return organizationLocalService.dynamicQuery(dq);
    }

    public Long[] filterChildOrgIds(Long[] childIds, Long[] rootIds) {
        // An empty selection comes back as the same array, with no database access.
        if (childIds.length == 0) {
            return childIds;
        }
        if (rootIds.length > 0) {
            return filterChildOrgIdsByRootOrgIds(childIds, rootIds);
        }

        // With no root restriction the ids are still checked against the organization table, so
        // ids with no matching row drop out.
        DynamicQuery dq = getBaseDynamicQuery();
        dq.add(RestrictionsFactoryUtil.in("organizationId", childIds));
        return organizationLocalService.dynamicQuery(dq).stream().toArray(Long[]::new);
    }

    private Long[] filterChildOrgIdsByRootOrgIds(Long[] ids, Long[] rootOrgIds) {
        try {
            List<Organization> childOrgs =
                    organizationLocalService.getOrganizations(ArrayUtil.toArray(ids));
            List<Long> rootIdsLong = Arrays.asList(rootOrgIds);
            return childOrgs.stream()
                    .filter(org -> {
                        // treePath "/10/25/37/" splits to ["", "10", "25", "37"]; the empty
                        // leading entry is skipped, so 10 is the top-level ancestor and the child
                        // is kept only if 10 is among rootOrgIds.
                        Optional<Long> rootOrgId = Arrays.stream(org.getTreePath().split("/"))
                                .filter(Validator::isNotNull).map(Long::parseLong).findFirst();
                        return rootOrgId.isPresent() && rootIdsLong.contains(rootOrgId.get());
                    }).map(OrganizationModel::getOrganizationId).toArray(Long[]::new);
        } catch (PortalException e) {
            // After the exception is logged, the method falls through to return an empty array, so
            // the whole child selection yields no filter values.
            LOG.error(e);
        }
        return new Long[]{};
    }

    /**
     * Returns the ids of all organizations with no parent, converted to strings for use as facet
     * values.
     */
    public List<String> getAllRootOrgIds() {
        DynamicQuery dq = getBaseRootOrgsDynamicQuery();
        return organizationLocalService.dynamicQuery(dq).stream()
                .map(String::valueOf).collect(Collectors.toList());
    }

    /**
     * Keeps only those selected ids that belong to root organizations, again as strings.
     */
    public List<String> getRootOrgIds(List<Long> selectedOrgIds) {
        DynamicQuery dq = getBaseRootOrgsDynamicQuery();
        dq.add(RestrictionsFactoryUtil.in("organizationId", selectedOrgIds));
        return organizationLocalService.dynamicQuery(dq).stream()
                .map(String::valueOf).collect(Collectors.toList());
    }

    private DynamicQuery getBaseDynamicQuery() {
        DynamicQuery dq = organizationLocalService.dynamicQuery();
        // With this projection, dynamicQuery returns organizationId values rather than
        // Organization objects; the callers' Long and String conversions depend on that.
        dq.setProjection(ProjectionFactoryUtil.property("organizationId"));
        return dq;
    }

    private DynamicQuery getBaseRootOrgsDynamicQuery() {
        DynamicQuery dq = getBaseDynamicQuery();
        dq.add(RestrictionsFactoryUtil.eq(PARENT_ORGANIZATION_ID_FIELD, 0L));
        return dq;
    }

}
