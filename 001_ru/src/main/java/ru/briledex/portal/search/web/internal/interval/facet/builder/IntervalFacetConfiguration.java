/*
 * Contract for an object that holds interval ranges as a JSONArray, which is read and replaced
 * through this getter and setter pair.
 */
package ru.briledex.portal.search.web.internal.interval.facet.builder;

import com.liferay.portal.kernel.json.JSONArray;

public interface IntervalFacetConfiguration {

	JSONArray getRangesJSONArray();

	void setRangesJSONArray(JSONArray rangesJSONArray);

}
