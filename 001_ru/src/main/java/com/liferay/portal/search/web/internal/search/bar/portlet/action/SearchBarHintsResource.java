/*
 * Answers the search bar's hint requests with JSON. Given a search page plid, it finds a search
 * results portlet stored in that page's portlet preferences and checks that the user may view both
 * the page and that portlet. It then makes that page the theme display's current layout and builds
 * a render request and response for the results portlet. Each hints group from the provider is
 * searched through that render request, and its documents are turned into a JSON array carrying
 * view URLs. If the page or portlet is not found, or a permission check fails, nothing is written
 * to the response.
 */
package com.liferay.portal.search.web.internal.search.bar.portlet.action;

import com.liferay.petra.string.StringBundler;
import com.liferay.petra.string.StringPool;
import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.dao.orm.ProjectionFactoryUtil;
import com.liferay.portal.kernel.dao.orm.RestrictionsFactoryUtil;
import com.liferay.portal.kernel.exception.LayoutPermissionException;
import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.model.Layout;
import com.liferay.portal.kernel.model.Portlet;
import com.liferay.portal.kernel.model.PortletConstants;
import com.liferay.portal.kernel.portlet.LiferayRenderRequest;
import com.liferay.portal.kernel.portlet.LiferayRenderResponse;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCResourceCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.security.auth.PrincipalException;
import com.liferay.portal.kernel.security.permission.ActionKeys;
import com.liferay.portal.kernel.security.permission.PermissionChecker;
import com.liferay.portal.kernel.service.LayoutLocalService;
import com.liferay.portal.kernel.service.PortletLocalService;
import com.liferay.portal.kernel.service.PortletPreferencesLocalService;
import com.liferay.portal.kernel.servlet.PortletServlet;
import com.liferay.portal.kernel.servlet.ServletResponseUtil;
import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.ContentTypes;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.Portal;
import com.liferay.portal.kernel.util.Validator;
import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.request.PortletSharedSearchHintsRequest;
import com.liferay.portal.search.web.internal.util.SearchUtil;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchResponse;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.EntryClassNameHintsGroup;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.EntryClassNameHintsGroupsProvider;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.HintsConstants;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.converter.HintsConverter;
import com.liferay.portlet.RenderRequestFactory;
import com.liferay.portlet.RenderResponseFactory;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;

import javax.portlet.PortletContext;
import javax.portlet.PortletMode;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.portlet.WindowState;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(
	immediate = true,
	property = {
		"javax.portlet.name=com_liferay_portal_search_web_search_bar_portlet_SearchBarPortlet",
		"mvc.command.name=" + HintsConstants.SEARCH_HINTS_URL
	},
	service = MVCResourceCommand.class
)
public class SearchBarHintsResource extends BaseMVCResourceCommand {

	@Override
	protected void doServeResource(
			ResourceRequest resourceRequest, ResourceResponse resourceResponse)
		throws Exception {

		ThemeDisplay themeDisplay = (ThemeDisplay)resourceRequest.getAttribute(
			WebKeys.THEME_DISPLAY);

		// ParamUtil reads a missing or non-numeric parameter as 0, which matches no layout, so the
		// request falls through with an empty response.
		long searchPlid = ParamUtil.getLong(resourceRequest, HintsConstants.SEARCH_PLID);

		Layout searchLayout = _layoutLocalService.fetchLayout(searchPlid);

		// Neither branch has an else, so an unknown plid or a page without a results portlet
		// returns silently with no body and no error status.
		if (Validator.isNotNull(searchLayout)) {
			Optional<Portlet> searchResultsPortletOptional =
				getSearchResultsPortletByCompanyIdAndPlid(
					themeDisplay.getCompanyId(), searchPlid);

			if (searchResultsPortletOptional.isPresent()) {
				try {
					Portlet searchResultsPortlet =
						searchResultsPortletOptional.get();

					// Both checks run before the theme display is changed, so a refused request
					// leaves the plid and layout untouched.
					checkPermission(
						themeDisplay.getPermissionChecker(), searchLayout,
						searchResultsPortlet);

					// Switching plid and layout here makes the search page the current layout for
					// the render request, searches and URLs built below.
					themeDisplay.setPlid(searchPlid);
					themeDisplay.setLayout(searchLayout);

					LiferayRenderRequest renderRequest =
						getRenderRequest(resourceRequest, searchResultsPortlet);

					JSONObject hintsJsonResult = getHintsJsonResult(
						renderRequest, themeDisplay);

					resourceResponse.setContentType(ContentTypes.APPLICATION_JSON);
					resourceResponse.setCharacterEncoding(
						StandardCharsets.UTF_8.name());
					resourceResponse.setStatus(HttpServletResponse.SC_OK);

					ServletResponseUtil.write(
						_portal.getHttpServletResponse(resourceResponse),
						hintsJsonResult.toJSONString());
				}
				catch (LayoutPermissionException |
					   PrincipalException.MustHavePermission exception) {

					// Only these two permission exceptions are turned into session errors. Any
					// other exception propagates out of the command.
					SessionErrors.add(resourceRequest, exception.getClass());
				}
			}
		}
	}

	// Checks VIEW on the layout, keyed by its plid, then VIEW on the portlet placed in it. The
	// portlet key joins plid, separator and portlet id. For plid 42 and portlet id P it is "42",
	// the layout separator, then "P".
	private void checkPermission(
			PermissionChecker permissionChecker, Layout layout,
			Portlet portlet)
		throws LayoutPermissionException,
			   PrincipalException.MustHavePermission {

		long groupId = layout.getGroupId();

		boolean hasLayoutViewPermission = permissionChecker.hasPermission(
			groupId, Layout.class.getName(), layout.getPlid(),
			ActionKeys.VIEW);

		if (!hasLayoutViewPermission) {
			throw new LayoutPermissionException(
				"User doesn't have view permission for layout plid = " +
					layout.getPlid());
		}

		String portletResourcePrimKey = StringBundler.concat(
			layout.getPlid(), PortletConstants.LAYOUT_SEPARATOR,
			portlet.getPortletId());
		String portletName = portlet.getPortletName();

		boolean hasPortletViewPermission = permissionChecker.hasPermission(
			groupId, portletName, portletResourcePrimKey, ActionKeys.VIEW);

		if (!hasPortletViewPermission) {
			throw new PrincipalException.MustHavePermission(
				permissionChecker, portletName, portletResourcePrimKey,
				ActionKeys.VIEW);
		}
	}

	// Builds the render request from the underlying servlet request in normal window state and
	// view mode. It passes the resource request's preferences, which belong to the search bar, not
	// the results portlet's.
	private LiferayRenderRequest getRenderRequest(ResourceRequest resourceRequest, Portlet portlet) {
		HttpServletRequest httpServletRequest = (HttpServletRequest)resourceRequest.getAttribute(
			PortletServlet.PORTLET_SERVLET_REQUEST);

		PortletContext portletContext = resourceRequest.getPortletContext();

		return RenderRequestFactory.create(
			httpServletRequest, portlet, null, portletContext,
			WindowState.NORMAL, PortletMode.VIEW,
			resourceRequest.getPreferences());
	}

	// Runs one search per group, in provider order, all sharing one render response, one current
	// URL and one view URL builder.
	private JSONObject getHintsJsonResult(
		LiferayRenderRequest renderRequest, ThemeDisplay themeDisplay) {

		LiferayRenderResponse renderResponse = getRenderResponse(
			renderRequest);

		String currentURL = getCurrentURL(renderRequest);

		BiFunction<String, Long, String> viewURLSupplier = getViewURLSupplier(
			renderRequest, renderResponse, currentURL);

		List<EntryClassNameHintsGroup> entryClassNameGroups =
			_entryClassNameHintsGroupsProvider.getEntryClassNameHintsGroups(
				themeDisplay);

		// HashMap gives no order, so the JSON group order may differ from the provider order. A
		// repeated group name keeps only the last group's hints.
		Map<String, JSONArray> groupNameToHintsArray = new HashMap<> ();

		// Stays empty when the provider returns no groups.
		List<String> suggestions = new ArrayList<> ();

		for (int i = 0; i < entryClassNameGroups.size(); i++) {
			EntryClassNameHintsGroup group = entryClassNameGroups.get(i);
			PortletSharedSearchResponse hintsResponse =
				_portletSharedSearchHintsRequest.search(
					renderRequest, group.getEntryClassNames(),
					group.getMaxHintsCount());

			HintsConverter hintsConverter = group.getConverter();

			JSONArray hints = hintsConverter.convert(
				hintsResponse.getDocuments(), viewURLSupplier);

			groupNameToHintsArray.put(group.getGroupName(), hints);

			boolean isFirstGroup = (i == 0);

			// Completion suggestions come from the first group only, at most three

			if (isFirstGroup) {
				List<String> completionSuggestions = hintsResponse.getCompletionSuggestions();
				if (completionSuggestions.size() > 3) {
					// subList is a view over the response's list. For five suggestions the first
					// three are kept; for two, both are kept.
					suggestions = completionSuggestions.subList(0, 3);
				}
				else {
					suggestions = completionSuggestions;
				}
			}
		}

		JSONObject searchResultGroups = JSONFactoryUtil.createJSONObject();

		for (Map.Entry<String, JSONArray> entry :
			groupNameToHintsArray.entrySet()) {

			searchResultGroups.put(entry.getKey(), entry.getValue());
		}

		JSONObject result = JSONFactoryUtil.createJSONObject();

		// The result has the shape {"searchResultGroups": {groupName: hintsArray, ...},
		// "completionSuggestions": [...]}.
		result.put("searchResultGroups",searchResultGroups);
		result.put("completionSuggestions",suggestions);

		return result;
	}

	// Wraps the servlet response stored as an attribute on the render request, so URLs are created
	// for the results portlet's render context.
	private LiferayRenderResponse getRenderResponse(
		LiferayRenderRequest renderRequest) {

		HttpServletResponse httpServletResponse =
			(HttpServletResponse)renderRequest.getAttribute(
				PortletServlet.PORTLET_SERVLET_RESPONSE);

		return RenderResponseFactory.create(
			httpServletResponse, renderRequest);
	}

	// Returns empty when no matching preferences row exists for the plid, or when the found id is
	// not a known portlet in the company.
	private Optional<Portlet> getSearchResultsPortletByCompanyIdAndPlid(
		long companyId, long plid) {

		String portletId = getSearchResultPortletIdByPlid(plid);

		if (Validator.isNull(portletId)) {
			return Optional.empty();
		}
		else {
			return Optional.ofNullable(
				_portletLocalService.fetchPortletById(companyId, portletId));
		}
	}

	// Queries portlet preferences rows for this plid whose portletId contains the search results
	// portlet name, case-insensitively. The pattern has no start anchor, so ids with text before
	// or after the name also match. Only the portletId column is fetched. With several matches the
	// first row is used, and the query sets no ordering. With none, a blank string is returned.
	private String getSearchResultPortletIdByPlid(long plid) {
		DynamicQuery query = _portletPreferencesLocalService.dynamicQuery();

		query.add(RestrictionsFactoryUtil.eq("plid", plid));
		query.add(
			RestrictionsFactoryUtil.ilike(
				"portletId",
				"%com_liferay_portal_search_web_search_results_portlet" +
					"_SearchResultsPortlet%"));

		query.setProjection(ProjectionFactoryUtil.property("portletId"));

		List<String> portletIds =
			_portletPreferencesLocalService.dynamicQuery(query);

		if (portletIds.isEmpty()) {
			return StringPool.BLANK;
		}
		else {
			return portletIds.get(0);
		}
	}

	private String getCurrentURL(RenderRequest renderRequest) {
		return _portal.getCurrentURL(renderRequest);
	}

	// Converters call this with an entry's class name and primary key. The request, response and
	// current URL are captured once, so every hint in every group shares them.
	private BiFunction<String, Long, String> getViewURLSupplier(
		RenderRequest renderRequest, RenderResponse renderResponse,
		String currentURL) {

		return (className, classPK) -> SearchUtil.getSearchResultViewURL(
			renderRequest, renderResponse, className, classPK, true,
			currentURL);
	}

	// Called on every request, so a group list built from that request's theme display is used.
	@Reference
	private EntryClassNameHintsGroupsProvider
		_entryClassNameHintsGroupsProvider;

	@Reference
	private LayoutLocalService _layoutLocalService;

	@Reference
	private Portal _portal;

	@Reference
	private PortletLocalService _portletLocalService;

	@Reference
	private PortletPreferencesLocalService _portletPreferencesLocalService;

	@Reference
	private PortletSharedSearchHintsRequest _portletSharedSearchHintsRequest;

}
