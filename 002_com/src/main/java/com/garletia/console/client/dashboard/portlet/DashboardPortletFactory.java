package com.garletia.console.client.dashboard.portlet;

import java.util.Collection;

import com.garletia.console.portlet.PortletDefinition;
import com.garletia.console.portlet.PortletDefinitionType;

/**
 * Makes the portlet of a stored portlet definition, and lists the kinds of portlets.
 */
public interface DashboardPortletFactory {

    AbstractDashboardPortlet createRenderer(PortletDefinition portletDef);

    PortletDefinitionType getType(String typeId);

    Collection<PortletDefinitionType> getTypes();

    /** The kinds offered in the main dashboard's "Add Portlet" menu. */
    Collection<PortletDefinitionType> getDashboardMenuTypes();
}
