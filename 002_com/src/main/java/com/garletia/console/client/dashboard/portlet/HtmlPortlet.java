/*
 * Supplies a portlet that loads no data: both constructors only pass through to the base class for
 * server and non-server use, getRequiredPermission returns null, and refresh does nothing.
 */
package com.garletia.console.client.dashboard.portlet;

import com.garletia.console.client.AbstractConsoleModule;
import com.garletia.console.portlet.PortletDefinition;
import com.garletia.console.portlet.PortletDefinitionType;

public class HtmlPortlet extends AbstractDashboardPortlet implements ServerDashboardPortlet, DashboardPortlet
{
    public HtmlPortlet(AbstractConsoleModule consoleModule, PortletDefinition portletDefinition, PortletDefinitionType portletDefinitionType, String serverId)
    {
        super(consoleModule, portletDefinition, portletDefinitionType, serverId);
    }

    public HtmlPortlet(AbstractConsoleModule consoleModule, PortletDefinition portletDefinition, PortletDefinitionType portletDefinitionType)
    {
        super(consoleModule, portletDefinition, portletDefinitionType);
    }

    /**
     * Returns null rather than a permission name.
     */
    public String getRequiredPermission()
    {
        return null;
    }

    @Override
    protected void doRefresh()
    {

    }
}
