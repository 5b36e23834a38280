/*
 * Turns stored portlet definitions into concrete portlet widgets. createRenderer() picks one of
 * five portlet classes by comparing the definition's type id with the known type constants. It
 * passes each new widget the console module, plus the chart types or the server id where that
 * class takes them. The type lookup methods hand off to the portlet type registry given at
 * construction.
 */
package com.garletia.console.client.dashboard.portlet;

import com.extjs.gxt.ui.client.util.Format;
import com.garletia.console.client.AbstractConsoleModule;
import com.garletia.console.portlet.PortletDefinition;
import com.garletia.console.portlet.PortletDefinitionType;

import java.util.Collection;

import org.mule.galaxy.ee.common.charts.ChartDefinitionType;
import org.mule.galaxy.ee.common.charts.ChartDefinitionTypes;

public abstract class BaseDashboardPortletFactory implements DashboardPortletFactory 
{
    private final AbstractConsoleModule consoleModule;
    /**
     * Only its collection of chart types is used, and only by the two charting portlets.
     */
    private final ChartDefinitionTypes chartDefinitionTypes;
    /**
     * Answers the type lookup methods; createRenderer compares against the static constants
     * instead.
     */
    private final PortletDefinitionTypes portletDefinitionTypes;
    
    public BaseDashboardPortletFactory(AbstractConsoleModule consoleModule, 
                                   PortletDefinitionTypes portletDefinitionTypes, 
                                   ChartDefinitionTypes chartDefinitionTypes)
    {
        this.consoleModule = consoleModule;
        this.portletDefinitionTypes = portletDefinitionTypes;
        this.chartDefinitionTypes = chartDefinitionTypes;
    }

    public AbstractConsoleModule getConsoleModule() 
    {
        return consoleModule;
    }
    
    /** 
     * Creates a {@link DashboardPortlet} for a specific {@link PortletDefinition}
     * 
     * @param portletDef the portlet definition
     * @return a dashboard portlet for a given definition
     */
    public AbstractDashboardPortlet createRenderer(PortletDefinition portletDef)
    {
        // The type must be non-null, since equals() is called on it; the server id is passed only
        // to the alerts, server chart and server overview portlets.
        String type = portletDef.getType();
        String serverId = portletDef.getServerId();
        if(type.equals(PortletDefinitionTypes.GLOBAL_METRIC_CHARTING_PORTLET.getId()))
        {
            // The global chart portlet gets chart types but no server id, even if the definition
            // carries one.
            return new MetricChartingPortlet(getConsoleModule(), portletDef, PortletDefinitionTypes.GLOBAL_METRIC_CHARTING_PORTLET, getChartDefinitionTypes()); 
        }
        else if(type.equals(PortletDefinitionTypes.RAISED_ALERTS_PORTLET.getId()))
        {
            return new RaisedAlertsPortlet(getConsoleModule(), portletDef, PortletDefinitionTypes.RAISED_ALERTS_PORTLET, serverId);
        }
        else if (type.equals(PortletDefinitionTypes.GLOBAL_SERVER_HEALTH_PORTLET.getId()))
        {
           // Takes neither server id nor chart types.
           return new ServerHealthPortlet(getConsoleModule(), portletDef,  PortletDefinitionTypes.GLOBAL_SERVER_HEALTH_PORTLET);
        }
        else if (type.equals(PortletDefinitionTypes.SERVER_METRIC_CHARTING_PORTLET.getId()))
        {
            return new ServerMetricChartingPortlet(getConsoleModule(), portletDef,  PortletDefinitionTypes.SERVER_METRIC_CHARTING_PORTLET, getChartDefinitionTypes(), serverId);
        }
        else if (type.equals(PortletDefinitionTypes.SERVER_OVERVIEW_STATUS_PORTLET.getId()))
        {
            return new ServerOverviewPortlet(getConsoleModule(), portletDef,  PortletDefinitionTypes.SERVER_OVERVIEW_STATUS_PORTLET, serverId);
        }
        else
        {
            // Any unknown type id ends here. Example: type "foo" throws IllegalArgumentException
            // with the message "No renderer found for <foo>".
            throw new IllegalArgumentException(Format.substitute("No renderer found for <{0}>", new Object[] { portletDef.getType() }));
        }        
    }
    
    public PortletDefinitionType getType(String typeId)
    {
        return portletDefinitionTypes.getType(typeId);
    }
    
    public Collection<PortletDefinitionType> getTypes()
    {
        return portletDefinitionTypes.getTypes();
    }
    
    public Collection<PortletDefinitionType> getDashboardMenuTypes()
    {
        return portletDefinitionTypes.getDashboardMenuTypes();
    }
    
    /**
     * Hands out the registry's collection of types rather than the registry itself.
     */
    protected final Collection<ChartDefinitionType> getChartDefinitionTypes() {
        return this.chartDefinitionTypes.getTypes();
    }
}
