package ru.briledex.portal.search.facet.interval;

import java.util.List;

/**
 * The years the interval facet offers for its custom range.
 */
public interface AvailableYears {

	List<Integer> getAvailableYears(long plid, String portletName, String parameterName);

}
