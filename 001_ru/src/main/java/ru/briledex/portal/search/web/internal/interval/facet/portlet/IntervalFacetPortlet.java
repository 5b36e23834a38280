/*
 * Renders the interval facet from the page's shared search: render runs the search, reads this
 * instance's preferences, puts the display context and the available years into request
 * attributes, and then lets MVCPortlet render the view template. buildDisplayContext finds this
 * window's IntervalFacet in the response and turns its ranges, counts and selected labels into
 * term contexts, a default any-time term and the calendar values.
 */
package ru.briledex.portal.search.web.internal.interval.facet.portlet;

import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;
import com.liferay.portal.kernel.search.facet.collector.FacetCollector;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchRequest;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.portlet.Portlet;
import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

import ru.briledex.portal.search.facet.interval.AvailableYears;
import ru.briledex.portal.search.facet.interval.IntervalFacet;
import ru.briledex.portal.search.web.internal.interval.facet.builder.IntervalFacetBuilder;
import ru.briledex.portal.search.web.internal.interval.facet.constants.IntervalFacetPortletKeys;
import ru.briledex.portal.search.web.internal.interval.facet.constants.IntervalFacetWebKeys;
import ru.briledex.portal.search.web.internal.interval.facet.display.context.IntervalFacetCalendarDisplayContext;
import ru.briledex.portal.search.web.internal.interval.facet.display.context.IntervalFacetDisplayContext;
import ru.briledex.portal.search.web.internal.interval.facet.display.context.IntervalFacetTermDisplayContext;
import ru.briledex.portal.search.web.internal.interval.facet.util.GetRangeDatesUtil;

/**
 * The interval facet: its view shows the configured ranges with their counts, the custom range and the available
 * years.
 */
@Component(
		immediate = true,
		property = {
			"com.liferay.portlet.display-category=category.search",
			"javax.portlet.display-name=Interval Facet",
			"javax.portlet.init-param.view-template=/interval/facet/view.jsp",
			"javax.portlet.name=" + IntervalFacetPortletKeys.INTERVAL_FACET,
			"javax.portlet.resource-bundle=content.Language",
			"javax.portlet.security-role-ref=guest,power-user,user"
		},
		service = Portlet.class
)
public class IntervalFacetPortlet extends MVCPortlet {

	@Override
	public void render(RenderRequest renderRequest, RenderResponse renderResponse)
		throws IOException, PortletException {

		PortletSharedSearchResponse portletSharedSearchResponse =
			portletSharedSearchRequest.search(renderRequest);

		// Optional.ofNullable lets a request without preferences read every setting's default.
		IntervalFacetPortletPreferences intervalFacetPortletPreferences =
			new IntervalFacetPortletPreferencesImpl(Optional.ofNullable(renderRequest.getPreferences()));

		renderRequest.setAttribute(
			WebKeys.PORTLET_DISPLAY_CONTEXT,
			buildDisplayContext(
				portletSharedSearchResponse, intervalFacetPortletPreferences, renderRequest));

		ThemeDisplay themeDisplay = (ThemeDisplay)renderRequest.getAttribute(WebKeys.THEME_DISPLAY);

		// The years come from the AvailableYears service, asked with this page's plid, the portlet
		// name and the configured parameter name.
		renderRequest.setAttribute(
			IntervalFacetWebKeys.AVAILABLE_YEARS,
			availableYears.getAvailableYears(
				themeDisplay.getPlid(), IntervalFacetPortletKeys.INTERVAL_FACET,
				intervalFacetPortletPreferences.getParameterName()));

		// Runs last so the view template sees every attribute set above.
		super.render(renderRequest, renderResponse);
	}

	protected IntervalFacetDisplayContext buildDisplayContext(
		PortletSharedSearchResponse portletSharedSearchResponse,
		IntervalFacetPortletPreferences intervalFacetPortletPreferences, RenderRequest renderRequest) {

		IntervalFacetDisplayContext intervalFacetDisplayContext = new IntervalFacetDisplayContext();

		// Read once and reused below as the prefix of the calendar's request parameters.
		String parameterName = intervalFacetPortletPreferences.getParameterName();

		intervalFacetDisplayContext.setParameterName(parameterName);
		intervalFacetDisplayContext.setDateFormat(intervalFacetPortletPreferences.getDateFormat());
		// The pagination parameter name is fixed to start rather than read from preferences.
		intervalFacetDisplayContext.setPaginationStartParameterName("start");

		// The facet is looked up by this portlet's window ID; the cast throws ClassCastException
		// if another facet type sits under that key.
		IntervalFacet intervalFacet = (IntervalFacet)portletSharedSearchResponse.getFacet(
			renderRequest.getWindowID());

		// With no facet for this window the view is told to render nothing, and no term or
		// calendar contexts are set.
		if (intervalFacet == null) {
			intervalFacetDisplayContext.setRenderNothing(true);

			return intervalFacetDisplayContext;
		}

		FacetCollector facetCollector = intervalFacet.getFacetCollector();
		List<String> selectedLabels = intervalFacet.getSelectedLabels();

		List<IntervalFacetTermDisplayContext> termDisplayContexts = new ArrayList<>();

		// Terms follow the facet's range order; the custom-range entry goes to its own context, so
		// the list holds only the other ranges.
		for (String label : intervalFacet.getRanges().keySet()) {
			IntervalFacetTermDisplayContext termDisplayContext = new IntervalFacetTermDisplayContext(
				label, facetCollector.getTermCollector(label).getFrequency(), selectedLabels.contains(label));

			if (label.equals(IntervalFacetBuilder.CUSTOM_RANGE)) {
				intervalFacetDisplayContext.setCustomRangeIntervalFacetTermDisplayContext(termDisplayContext);
			}
			else {
				termDisplayContexts.add(termDisplayContext);
			}
		}

		intervalFacetDisplayContext.setIntervalFacetTermDisplayContexts(termDisplayContexts);
		intervalFacetDisplayContext.setNothingSelected(selectedLabels.isEmpty());
		// The any-time term counts all hits of the shared search and is selected exactly when no
		// label is, matching the facet's empty-selection rule.
		intervalFacetDisplayContext.setDefaultIntervalFacetTermDisplayContext(
			new IntervalFacetTermDisplayContext(
				"any-time", portletSharedSearchResponse.getTotalHits(), selectedLabels.isEmpty()));

		// The calendar shows the request's custom range, else the configured default range.

		Map<String, String> defaultRangesDates = GetRangeDatesUtil.getDefaultRangesDates(
			intervalFacetPortletPreferences);

		// With the default parameter name modified, the parameters read are modifiedFrom and
		// modifiedTo; a parameter present but empty is kept, since only null falls back.
		intervalFacetDisplayContext.setIntervalFacetCalendarDisplayContext(
			new IntervalFacetCalendarDisplayContext(
				Optional.ofNullable(
					renderRequest.getParameter(parameterName + "From")
				).orElse(
					defaultRangesDates.get("defaultFrom")
				),
				Optional.ofNullable(
					renderRequest.getParameter(parameterName + "To")
				).orElse(
					defaultRangesDates.get("defaultTo")
				),
				selectedLabels.contains(IntervalFacetBuilder.CUSTOM_RANGE)));

		return intervalFacetDisplayContext;
	}

	// Injected by OSGi; supplies the list placed under AVAILABLE_YEARS.
	@Reference
	protected AvailableYears availableYears;

	// Injected by OSGi; gives the search response that render works from.
	@Reference
	protected PortletSharedSearchRequest portletSharedSearchRequest;

}
