package ru.briledex.portal.search.web.internal.interval.facet.display.context.available.years;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.osgi.service.component.annotations.Component;

import ru.briledex.portal.search.facet.interval.AvailableYears;

@Component(
		immediate = true,
		service = AvailableYears.class
)
public class IntervalFacetAvailableYears implements AvailableYears {

	/**
	 * Возвращает список доступных годов
	 *
	 * @param plid
	 * @param portletName фильтруемый портлет
	 * @param parameterName поле фильтрации
	 * @return список доступных годов
	 */
	@Override
	public List<Integer> getAvailableYears(long plid, String portletName, String parameterName) {
		ArrayList<Integer> availableYears = new ArrayList<>();
		// The list runs from the current year down to 2010, newest first. With the clock two years
		// past 2010 it holds three years. It is empty if the clock reads earlier than 2010.
		int startYear = 2010;
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		while (currentYear >= startYear) {
			availableYears.add(currentYear--);
		}
		return availableYears;
	}

}
