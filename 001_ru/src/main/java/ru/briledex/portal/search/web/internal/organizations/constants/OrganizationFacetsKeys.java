/*
 * Holds shared string keys for the organization facets; the parent id field is used when querying
 * for root organizations.
 */
package ru.briledex.portal.search.web.internal.organizations.constants;

public class OrganizationFacetsKeys {


    public static final String PARENT_ORGANIZATION_ID_FIELD = "parentOrganizationId";

    public static final String SELECTED_VALUES_STORE_HELPER = "selectedValuesStoreHelper";

    public static final String ORGANIZATION_FREQUENCIES = "organizationFrequencies";

}
