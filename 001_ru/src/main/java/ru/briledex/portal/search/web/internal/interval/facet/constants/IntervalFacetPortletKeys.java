/*
 * Holds the portlet name that the shared search contributor puts in its javax.portlet.name
 * component property.
 */
package ru.briledex.portal.search.web.internal.interval.facet.constants;

public class IntervalFacetPortletKeys {

	public static final String INTERVAL_FACET = "ru_briledex_portal_search_web_internal_interval_facet_portlet_IntervalFacetPortlet";

}
