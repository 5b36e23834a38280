/*
 * Contributes the interval facet to a shared search request. It wraps the portlet preferences,
 * rewrites range aliases against the current calendar, and passes the selected ranges and any
 * custom or default From/To bounds to IntervalFacetBuilder. The built facet is then added to the
 * shared search settings. The calendar, date-format and JSON factories come from protected fields
 * when those are set, and otherwise from Liferay's static util singletons.
 */
package ru.briledex.portal.search.web.internal.interval.facet.portlet.shared.search;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONFactory;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.search.SearchContext;
import com.liferay.portal.kernel.search.facet.Facet;
import com.liferay.portal.kernel.util.CalendarFactory;
import com.liferay.portal.kernel.util.CalendarFactoryUtil;
import com.liferay.portal.kernel.util.DateFormatFactory;
import com.liferay.portal.kernel.util.DateFormatFactoryUtil;
import com.liferay.portal.kernel.util.Validator;
import com.liferay.portal.search.web.internal.util.SearchOptionalUtil;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchContributor;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchSettings;

import java.util.Map;
import java.util.Optional;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

import ru.briledex.portal.search.facet.interval.IntervalFacetFactory;
import ru.briledex.portal.search.web.internal.interval.facet.builder.DateRangeFactory;
import ru.briledex.portal.search.web.internal.interval.facet.builder.IntervalFacetBuilder;
import ru.briledex.portal.search.web.internal.interval.facet.constants.IntervalFacetPortletKeys;
import ru.briledex.portal.search.web.internal.interval.facet.portlet.IntervalFacetPortletPreferences;
import ru.briledex.portal.search.web.internal.interval.facet.portlet.IntervalFacetPortletPreferencesImpl;
import ru.briledex.portal.search.web.internal.interval.facet.util.GetRangeDatesUtil;

/**
 * The javax.portlet.name property limits this contributor to the portlet named by
 * IntervalFacetPortletKeys.INTERVAL_FACET.
 */
@Component(immediate = true, property = {"javax.portlet.name=" + IntervalFacetPortletKeys.INTERVAL_FACET},
	service = PortletSharedSearchContributor.class)
public class IntervalFacetPortletSharedSearchContributor implements PortletSharedSearchContributor {

	@Override
	public void contribute(PortletSharedSearchSettings portletSharedSearchSettings) {
		// The preferences are wrapped afresh on every call, so nothing is cached between requests.
		IntervalFacetPortletPreferences intervalFacetPortletPreferences =
			new IntervalFacetPortletPreferencesImpl(
				portletSharedSearchSettings.getPortletPreferencesOptional());
		
		portletSharedSearchSettings.addFacet(buildFacet(intervalFacetPortletPreferences, portletSharedSearchSettings));
	}

	protected Facet buildFacet(IntervalFacetPortletPreferences intervalFacetPortletPreferences,
			PortletSharedSearchSettings portletSharedSearchSettings) {
		// The builder is configured in a fixed order: ranges, search context, selected ranges,
		// custom bounds, and finally build.
		IntervalFacetBuilder intervalFacetBuilder = 
				new IntervalFacetBuilder(intervalFacetFactory, getCalendarFactory(), getDateFormatFactory(), getJSONFactory());

		// Aliases are resolved against a calendar created during this call, so the ranges they
		// produce depend on the date of each request.
		intervalFacetBuilder.setRangesJSONArray(replaceAliases(intervalFacetPortletPreferences.getRangesJSONArray()));

		String parameterName = intervalFacetPortletPreferences.getParameterName();
		
		SearchContext searchContext = portletSharedSearchSettings.getSearchContext();
		// The attribute is set before the builder receives the context, so anything reading this
		// SearchContext can find which parameter this facet uses.
		searchContext.setAttribute("parameterName", parameterName);
		intervalFacetBuilder.setSearchContext(searchContext);

		LOG.debug(String.format("Portlet id = %s, parameterName: '%s'.", 
								portletSharedSearchSettings.getPortletId(), parameterName));

		// These values are the ranges the user picked; their count steers the branch below.
		String[] selectedRanges = portletSharedSearchSettings.getParameterValues(parameterName);

		intervalFacetBuilder.setSelectedRanges(selectedRanges);

		// Custom bounds come from suffixed parameters. For example, parameterName "date" reads
		// "dateFrom" and "dateTo".
		Optional<String> from = portletSharedSearchSettings.getParameterOptional(parameterName + "From");
		Optional<String> to = portletSharedSearchSettings.getParameterOptional(parameterName + "To");
		// There are three cases. If From and To are not both present and nothing is selected, the
		// preference defaults apply. If a bound is missing or equals "all", no custom range is set
		// (the empty branch). Otherwise both bounds are copied. Example: only dateFrom with no
		// date selections uses the defaults; dateFrom=all with dateTo present sets nothing.
		if (!(from.isPresent() && to.isPresent()) && selectedRanges.length == 0) {
			Map<String, String> defaultRangesDates = GetRangeDatesUtil
					.getDefaultRangesDates(intervalFacetPortletPreferences);
			String defaultFrom = defaultRangesDates.get("defaultFrom");
			String defaultTo = defaultRangesDates.get("defaultTo");
			
			// The defaults are applied only when both values pass Validator.isNotNull, so a
			// half-configured default leaves no custom range.
			if (Validator.isNotNull(defaultFrom) && Validator.isNotNull(defaultTo)) {
				intervalFacetBuilder.setCustomRangeFrom(defaultFrom);
				intervalFacetBuilder.setCustomRangeTo(defaultTo);
			}
		}
		else if(!from.isPresent() || !to.isPresent() || from.get().equals("all") || to.get().equals("all")) {}
		else {
			// This is reached only when both bounds are present and neither is "all".
			// SearchOptionalUtil.copy passes each re-read value to the builder setter.
			SearchOptionalUtil.copy(
					() -> portletSharedSearchSettings.getParameterOptional(parameterName + "From"),
					intervalFacetBuilder::setCustomRangeFrom);

			SearchOptionalUtil.copy(
					() -> portletSharedSearchSettings.getParameterOptional(parameterName + "To"),
					intervalFacetBuilder::setCustomRangeTo);
		}

		return intervalFacetBuilder.build();
	}
	
	private boolean isPresent(Optional<String> from) {
		return from.isPresent() || !from.get().equals("all");
	}

	// The factory fields are not injected, so each stays null unless assigned directly. In that
	// case the Liferay util singleton is used.
	protected CalendarFactory getCalendarFactory() {
		if (calendarFactory != null) {
			return calendarFactory;
		}

		return CalendarFactoryUtil.getCalendarFactory();
	}

	protected DateFormatFactory getDateFormatFactory() {
		if (dateFormatFactory != null) {
			return dateFormatFactory;
		}

		return DateFormatFactoryUtil.getDateFormatFactory();
	}

	// Created lazily once and cached in the field, so it keeps the DateFormatFactory in effect at
	// its first call.
	protected DateRangeFactory getDateRangeFactory() {
		if (dateRangeFactory == null) {
			dateRangeFactory = new DateRangeFactory(getDateFormatFactory());
		}

		return dateRangeFactory;
	}

	protected JSONFactory getJSONFactory() {
		if (jsonFactory != null) {
			return jsonFactory;
		}

		return JSONFactoryUtil.getJSONFactory();
	}

	protected JSONArray replaceAliases(JSONArray rangesJSONArray) {
		// getCalendar() is called on each invocation, so aliases are replaced relative to the
		// current time.
		return getDateRangeFactory().replaceAliases(rangesJSONArray, getCalendarFactory().getCalendar(), getJSONFactory());
	}

	protected CalendarFactory calendarFactory;
	protected DateFormatFactory dateFormatFactory;
	protected DateRangeFactory dateRangeFactory;
	protected JSONFactory jsonFactory;
	// This is the only dependency supplied by OSGi injection.
	@Reference
	protected IntervalFacetFactory intervalFacetFactory;

	private static final Log LOG =
			LogFactoryUtil.getLog(IntervalFacetPortletSharedSearchContributor.class);
}
