/*
 * Checks the two facet display template handlers: their localized names, and the variable groups
 * the interval handler offers a FreeMarker template. Names are read only after References.inject
 * has wired the handlers together with the portal.
 */
package ru.briledex.portal.search.web.internal.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.liferay.portal.kernel.template.TemplateVariableGroup;
import com.liferay.portal.kernel.util.PortalUtil;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

import ru.briledex.portal.search.web.internal.interval.facet.template.IntervalFacetPortletDisplayTemplateHandler;
import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.template.ChildOrganizationsFacetPortletDisplayTemplateHandler;

import stub.portal.References;

class DisplayTemplateHandlersTest {

	@Test
	void templatesAreNamedAfterTheirFacetPortlets() throws Exception {
		IntervalFacetPortletDisplayTemplateHandler intervalHandler = new IntervalFacetPortletDisplayTemplateHandler();
		ChildOrganizationsFacetPortletDisplayTemplateHandler organizationsHandler =
			new ChildOrganizationsFacetPortletDisplayTemplateHandler();

		// Wires the two handlers and the portal into each other before getName is called on
		// either.
		References.inject(Arrays.asList(intervalHandler, organizationsHandler, PortalUtil.getPortal()));

		assertEquals("Modified Template", intervalHandler.getName(Locale.ENGLISH));
		assertEquals("Organizations Template", organizationsHandler.getName(Locale.ENGLISH));
	}

	@Test
	void intervalTemplateOffersTheTermsAndNoServices() throws Exception {
		Map<String, TemplateVariableGroup> groups =
			new IntervalFacetPortletDisplayTemplateHandler().getTemplateVariableGroups(0, "ftl", Locale.ENGLISH);

		// The expected text is the toString of the variables map, so both the keys and the order
		// they iterate in must match.
		assertEquals(
			"{intervalFacetDisplayContext=interval-facet-display-context, entry.getFrequency()=term-frequency, " +
				"entry.getLabel()=term-name, entries=terms, entry=term getLabel()}",
			groups.get("fields").getVariables().toString());
		// The services group is still returned, but with autocomplete turned off.
		assertFalse(groups.get("category-services").isAutocompleteEnabled());
	}

}
