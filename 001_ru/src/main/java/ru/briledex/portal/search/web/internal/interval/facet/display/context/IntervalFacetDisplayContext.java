/*
 * Serializable bean that carries everything needed to render the interval facet. It holds the
 * configuration, the parameter names, the date format, the term contexts and the calendar context.
 * Callers fill it through the setters and then read it through the getters. No setter validates or
 * copies its argument, so each one stores the reference exactly as given.
 */
package ru.briledex.portal.search.web.internal.interval.facet.display.context;

import java.io.Serializable;
import java.util.List;

import ru.briledex.portal.search.web.internal.interval.facet.configuration.IntervalFacetPortletInstanceConfiguration;

public class IntervalFacetDisplayContext implements Serializable {

	public IntervalFacetTermDisplayContext getCustomRangeIntervalFacetTermDisplayContext() {
		return _customRangeIntervalFacetTermDisplayContext;
	}

	public IntervalFacetTermDisplayContext getDefaultIntervalFacetTermDisplayContext() {
		return _defaultIntervalFacetTermDisplayContext;
	}

	public long getDisplayStyleGroupId() {
		return _displayStyleGroupId;
	}

	public IntervalFacetCalendarDisplayContext getIntervalFacetCalendarDisplayContext() {
		return _intervalFacetCalendarDisplayContext;
	}

	public IntervalFacetPortletInstanceConfiguration getIntervalFacetPortletInstanceConfiguration() {
		return _intervalFacetPortletInstanceConfiguration;
	}

	public List<IntervalFacetTermDisplayContext> getIntervalFacetTermDisplayContexts() {
		return _intervalFacetTermDisplayContexts;
	}

	public String getPaginationStartParameterName() {
		return _paginationStartParameterName;
	}

	public String getParameterName() {
		return _parameterName;
	}

	public String getDateFormat() {
		return _dateFormat;
	}
	
	public boolean isNothingSelected() {
		return _nothingSelected;
	}

	public boolean isRenderNothing() {
		return _renderNothing;
	}

	public void setIntervalFacetCalendarDisplayContext(IntervalFacetCalendarDisplayContext intervalFacetCalendarDisplayContext) {
		this._intervalFacetCalendarDisplayContext = intervalFacetCalendarDisplayContext;
	}

	public void setCustomRangeIntervalFacetTermDisplayContext(IntervalFacetTermDisplayContext customRangeTermDisplayContext) {
		this._customRangeIntervalFacetTermDisplayContext = customRangeTermDisplayContext;
	}

	public void setDefaultIntervalFacetTermDisplayContext(IntervalFacetTermDisplayContext defaultTermDisplayContext) {
		this._defaultIntervalFacetTermDisplayContext = defaultTermDisplayContext;
	}

	public void setDisplayStyleGroupId(long displayStyleGroupId) {
		this._displayStyleGroupId = displayStyleGroupId;
	}

	public void setIntervalFacetPortletInstanceConfiguration(IntervalFacetPortletInstanceConfiguration
			intervalFacetPortletInstanceConfiguration) {
		this._intervalFacetPortletInstanceConfiguration = intervalFacetPortletInstanceConfiguration;
	}

	public void setIntervalFacetTermDisplayContexts(List<IntervalFacetTermDisplayContext> intervalFacetTermDisplayContexts) {
		this._intervalFacetTermDisplayContexts = intervalFacetTermDisplayContexts;
	}
	
	public void setNothingSelected(boolean nothingSelected) {
		this._nothingSelected = nothingSelected;
	}

	public void setPaginationStartParameterName(String paginationStartParameterName) {
		this._paginationStartParameterName = paginationStartParameterName;
	}

	public void setParameterName(String paramName) {
		this._parameterName = paramName;
	}
	
	public void setDateFormat(String dateFormat) {
		this._dateFormat = dateFormat;
	}

	public void setRenderNothing(boolean renderNothing) {
		this._renderNothing = renderNothing;
	}

	/**
	 * Term context for the user-entered custom range. Like every reference field here, it stays
	 * null until its setter is called.
	 */
	private IntervalFacetTermDisplayContext _customRangeIntervalFacetTermDisplayContext;
	/**
	 * Term context used as the default selection.
	 */
	private IntervalFacetTermDisplayContext _defaultIntervalFacetTermDisplayContext;
	/**
	 * Holds 0 until setDisplayStyleGroupId is called.
	 */
	private long _displayStyleGroupId;
	private IntervalFacetCalendarDisplayContext _intervalFacetCalendarDisplayContext;
	private IntervalFacetPortletInstanceConfiguration _intervalFacetPortletInstanceConfiguration;
	/**
	 * Holds the list reference passed to the setter, so later changes to that list show through
	 * the getter.
	 */
	private List<IntervalFacetTermDisplayContext> _intervalFacetTermDisplayContexts;
	/**
	 * Both boolean flags stay false until their setters are called.
	 */
	private boolean _nothingSelected;
	private String _paginationStartParameterName;
	/**
	 * Name of the request parameter the facet reads. Note that the setter's argument is called
	 * paramName.
	 */
	private String _parameterName;
	private String _dateFormat;
	private boolean _renderNothing;

}
