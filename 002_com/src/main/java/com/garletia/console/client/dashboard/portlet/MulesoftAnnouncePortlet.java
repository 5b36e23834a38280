/*
 * Provides a global dashboard portlet that only passes construction to the base class, requires no
 * permission (getRequiredPermission returns null) and does nothing on refresh.
 */
package com.garletia.console.client.dashboard.portlet;

import com.garletia.console.client.AbstractConsoleModule;
import com.garletia.console.portlet.PortletDefinition;
import com.garletia.console.portlet.PortletDefinitionType;

public class MulesoftAnnouncePortlet extends AbstractDashboardPortlet implements GlobalDashboardPortlet
{
    public MulesoftAnnouncePortlet(AbstractConsoleModule consoleModule, PortletDefinition portletDefinition, PortletDefinitionType portletDefinitionType)
    {
        super(consoleModule, portletDefinition, portletDefinitionType);
    }

    public String getRequiredPermission()
    {
        return null;
    }

    @Override
    protected void doRefresh()
    {
        
    }
}
