/* Stand-in for the portal's PortletSharedSearchResponse (the portal host is not rebuilt). */
package com.liferay.portal.search.web.portlet.shared.search;

import com.liferay.portal.kernel.search.Document;
import com.liferay.portal.kernel.search.facet.Facet;

import java.util.List;

public interface PortletSharedSearchResponse {

	public List<String> getCompletionSuggestions();

	public List<Document> getDocuments();

	public Facet getFacet(String name);

	public int getTotalHits();

}
