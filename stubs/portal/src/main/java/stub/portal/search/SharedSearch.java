/* Stand-in for the portal's shared search (the portal host is not rebuilt): one search per page request, to which
   each search portlet on the page contributes through its settings. */
package stub.portal.search;

import com.liferay.portal.kernel.search.SearchContext;
import com.liferay.portal.kernel.search.facet.Facet;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.portal.search.searcher.SearchRequestBuilder;
import com.liferay.portal.search.searcher.Searcher;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchContributor;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchRequest;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchResponse;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchSettings;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;

public class SharedSearch implements PortletSharedSearchRequest {

	/**
	 * @param contributors the contributor of each search portlet on the page, by portlet id
	 * @param portletPreferences the preferences of each portlet, by portlet id
	 */
	public SharedSearch(
		Searcher searcher, Map<String, PortletSharedSearchContributor> contributors,
		Function<String, PortletPreferences> portletPreferences) {

		_searcher = searcher;
		_contributors = contributors;
		_portletPreferences = portletPreferences;
	}

	// Made once per request: later portlets of the same page get the same response.
	@Override
	public PortletSharedSearchResponse search(RenderRequest renderRequest) {
		PortletSharedSearchResponse response =
			(PortletSharedSearchResponse)renderRequest.getAttribute(_RESPONSE);

		if (response == null) {
			response = _search(renderRequest);

			renderRequest.setAttribute(_RESPONSE, response);
		}

		return response;
	}

	private PortletSharedSearchResponse _search(RenderRequest renderRequest) {
		ThemeDisplay themeDisplay = (ThemeDisplay)renderRequest.getAttribute(
			WebKeys.THEME_DISPLAY);

		SearchContext searchContext = new SearchContext();

		// Only the company id comes from the theme display here, so locale and time zone stay
		// unset, where the portal fills these from the request.
		searchContext.setCompanyId(themeDisplay.getCompanyId());

		// Keywords always come from the q parameter here, where the portal's search bar can name
		// another keywords parameter in its settings.
		String keywords = renderRequest.getParameter("q");

		if (keywords != null) {
			searchContext.setKeywords(keywords);
		}

		SearchRequestBuilder searchRequestBuilder = new SearchRequestBuilder(
			searchContext);

		_contributors.forEach(
			(portletId, contributor) -> contributor.contribute(
				new Settings(
					portletId, renderRequest, searchContext,
					searchRequestBuilder)));

		return _searcher.search(searchRequestBuilder.build());
	}

	private static final String _RESPONSE = SharedSearch.class.getName();

	private final Map<String, PortletSharedSearchContributor> _contributors;
	private final Function<String, PortletPreferences> _portletPreferences;
	private final Searcher _searcher;

	private class Settings implements PortletSharedSearchSettings {

		@Override
		public void addFacet(Facet facet) {
			if (facet.getAggregationName() == null) {
				facet.setAggregationName(_portletId);
			}

			_searchContext.addFacet(facet);
		}

		@Override
		public Optional<String> getParameterOptional(String name) {
			return Optional.ofNullable(_renderRequest.getParameter(name));
		}

		@Override
		public String[] getParameterValues(String name) {
			String[] values = _renderRequest.getParameterValues(name);

			return (values == null) ? new String[0] : values;
		}

		@Override
		public String getPortletId() {
			return _portletId;
		}

		@Override
		public Optional<PortletPreferences> getPortletPreferencesOptional() {
			return Optional.ofNullable(_portletPreferences.apply(_portletId));
		}

		@Override
		public RenderRequest getRenderRequest() {
			return _renderRequest;
		}

		@Override
		public SearchContext getSearchContext() {
			return _searchContext;
		}

		@Override
		public SearchRequestBuilder getSearchRequestBuilder() {
			return _searchRequestBuilder;
		}

		private Settings(
			String portletId, RenderRequest renderRequest,
			SearchContext searchContext,
			SearchRequestBuilder searchRequestBuilder) {

			_portletId = portletId;
			_renderRequest = renderRequest;
			_searchContext = searchContext;
			_searchRequestBuilder = searchRequestBuilder;
		}

		private final String _portletId;
		private final RenderRequest _renderRequest;
		private final SearchContext _searchContext;
		private final SearchRequestBuilder _searchRequestBuilder;

	}

}
