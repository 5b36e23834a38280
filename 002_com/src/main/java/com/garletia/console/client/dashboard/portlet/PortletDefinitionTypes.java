/*
 * Registry of the dashboard portlet kinds. The constructor registers the seven built-in kinds in
 * order. add stores each kind by id in an insertion-ordered map and, when flagged, also in the
 * dashboard menu list. getType looks a kind up by id, and getTypes and getDashboardMenuTypes
 * return copies in registration order.
 */
package com.garletia.console.client.dashboard.portlet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.garletia.console.portlet.PortletDefinitionType;

/**
 * The kinds of dashboard portlets; the main dashboard's menu offers the global ones.
 */
public class PortletDefinitionTypes {

    public static final PortletDefinitionType GLOBAL_METRIC_CHARTING_PORTLET =
        new PortletDefinitionType("global.metric.charting", "Metric Charts");

    public static final PortletDefinitionType RAISED_ALERTS_PORTLET =
        new PortletDefinitionType("raised.alerts", "Alerts");

    public static final PortletDefinitionType GLOBAL_SERVER_HEALTH_PORTLET =
        new PortletDefinitionType("global.server.health", "Server Health");

    public static final PortletDefinitionType SERVER_METRIC_CHARTING_PORTLET =
        new PortletDefinitionType("server.metric.charting", "Server Metric Charts");

    public static final PortletDefinitionType SERVER_OVERVIEW_STATUS_PORTLET =
        new PortletDefinitionType("server.overview.status", "Server Overview");

    public static final PortletDefinitionType DEPLOYMENT_STATUS_PORTLET =
        new PortletDefinitionType("deployment.status", "Deployment Status");

    public static final PortletDefinitionType ANNOUNCEMENTS_PORTLET =
        new PortletDefinitionType("announcements", "Announcements");

    /**
     * LinkedHashMap keeps getTypes in registration order. Adding an id again replaces its type but
     * keeps its original position.
     */
    private final Map<String, PortletDefinitionType> types = new LinkedHashMap<String, PortletDefinitionType>();

    /**
     * This is a list, not a set, so adding the same type twice with true lists it twice in the
     * menu.
     */
    private final Collection<PortletDefinitionType> dashboardMenuTypes = new ArrayList<PortletDefinitionType>();

    /**
     * Five of the seven kinds go into the menu. The server metric charting and server overview
     * kinds are registered but left out of it.
     */
    public PortletDefinitionTypes() {
        add(GLOBAL_METRIC_CHARTING_PORTLET, true);
        add(RAISED_ALERTS_PORTLET, true);
        add(GLOBAL_SERVER_HEALTH_PORTLET, true);
        add(SERVER_METRIC_CHARTING_PORTLET, false);
        add(SERVER_OVERVIEW_STATUS_PORTLET, false);
        add(DEPLOYMENT_STATUS_PORTLET, true);
        add(ANNOUNCEMENTS_PORTLET, true);
    }

    /**
     * When an added type has the id of an earlier one, it replaces the earlier one in types. If
     * the earlier one was flagged, it stays in dashboardMenuTypes.
     */
    public void add(PortletDefinitionType type, boolean inDashboardMenu) {
        types.put(type.getId(), type);
        if (inDashboardMenu) {
            dashboardMenuTypes.add(type);
        }
    }

    /**
     * Returns null for an id that was never added.
     */
    public PortletDefinitionType getType(String id) {
        return types.get(id);
    }

    /**
     * Returns copies, so callers cannot change the registry through the result.
     */
    public Collection<PortletDefinitionType> getTypes() {
        return new ArrayList<PortletDefinitionType>(types.values());
    }

    public Collection<PortletDefinitionType> getDashboardMenuTypes() {
        return new ArrayList<PortletDefinitionType>(dashboardMenuTypes);
    }
}
