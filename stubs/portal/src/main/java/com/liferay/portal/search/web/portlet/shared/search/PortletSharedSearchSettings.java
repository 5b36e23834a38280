/* Stand-in for the portal's PortletSharedSearchSettings (the portal host is not rebuilt). */
package com.liferay.portal.search.web.portlet.shared.search;

import com.liferay.portal.kernel.search.SearchContext;
import com.liferay.portal.kernel.search.facet.Facet;
import com.liferay.portal.search.searcher.SearchRequestBuilder;

import java.util.Optional;

import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;

public interface PortletSharedSearchSettings {

	public void addFacet(Facet facet);

	public Optional<String> getParameterOptional(String name);

	/**
	 * Never null: an empty array when the request lacks the parameter.
	 */
	public String[] getParameterValues(String name);

	public String getPortletId();

	public Optional<PortletPreferences> getPortletPreferencesOptional();

	public RenderRequest getRenderRequest();

	public SearchContext getSearchContext();

	public SearchRequestBuilder getSearchRequestBuilder();

}
