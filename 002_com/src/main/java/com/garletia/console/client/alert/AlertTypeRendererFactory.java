/*
 * Maps each alert definition kind to the renderer that edits it. getTypes and getType read the
 * fixed list from AlertDefinitionTypes.values(). createRenderer picks the renderer class by
 * comparing the type id with each known id, and passes the module and menu panel to every
 * renderer. Only the statistics renderer also gets a statistics RPC proxy, which is created on
 * first need and reused after that.
 */
package com.garletia.console.client.alert;

import java.util.ArrayList;
import java.util.List;

import com.garletia.console.alert.AlertDefinition;
import com.garletia.console.alert.AlertDefinitionType;
import com.garletia.console.client.alert.renderer.AbstractAlertTypeRenderer;
import com.garletia.console.client.alert.renderer.AlertDefinitionTypes;
import com.garletia.console.client.alert.renderer.JMXAttributeAlertTypeRenderer;
import com.garletia.console.client.alert.renderer.LogAlertTypeRenderer;
import com.garletia.console.client.alert.renderer.LowMemoryAlertTypeRenderer;
import com.garletia.console.client.alert.renderer.ServerDownAlertTypeRenderer;
import com.garletia.console.client.alert.renderer.ServerUpAlertTypeRenderer;
import com.garletia.console.client.alert.renderer.StatisticsAlertTypeRenderer;
import com.garletia.console.client.alert.renderer.UrlHealthAlertTypeRenderer;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import org.mule.galaxy.ee.common.rpc.StatisticsService;
import org.mule.galaxy.ee.common.rpc.StatisticsServiceAsync;

/**
 * The kinds of alert definitions and the renderer of each.
 */
public class AlertTypeRendererFactory {

    private final AlertModule alertModule;

    private StatisticsServiceAsync statisticsService;

    public AlertTypeRendererFactory(AlertModule alertModule) {
        this.alertModule = alertModule;
    }

    /**
     * Builds a new list on each call, in the order of AlertDefinitionTypes.values(), so callers
     * may change it freely.
     */
    public List<AlertDefinitionType> getTypes() {
        List<AlertDefinitionType> types = new ArrayList<AlertDefinitionType>();
        for (AlertDefinitionType type : AlertDefinitionTypes.values()) {
            types.add(type);
        }
        return types;
    }

    /**
     * Linear search by id. It returns null for an unknown or null id, so callers must check the
     * result.
     */
    public AlertDefinitionType getType(String id) {
        for (AlertDefinitionType type : AlertDefinitionTypes.values()) {
            if (type.getId().equals(id)) {
                return type;
            }
        }
        return null;
    }

    /**
     * equals is called on the constant's id, so a null typeId falls through to the exception
     * rather than a NullPointerException. Example: "url.health" matches the fourth branch and
     * gives a UrlHealthAlertTypeRenderer.
     */
    public AbstractAlertTypeRenderer createRenderer(String typeId, AlertDefinition alert, AlertMenuPanel menuPanel) {
        if (AlertDefinitionTypes.SERVER_DOWN.getId().equals(typeId)) {
            return new ServerDownAlertTypeRenderer(alert, alertModule, menuPanel);
        } else if (AlertDefinitionTypes.SERVER_UP.getId().equals(typeId)) {
            return new ServerUpAlertTypeRenderer(alert, alertModule, menuPanel);
        } else if (AlertDefinitionTypes.LOG.getId().equals(typeId)) {
            return new LogAlertTypeRenderer(alert, alertModule, menuPanel);
        } else if (AlertDefinitionTypes.URL_HEALTH.getId().equals(typeId)) {
            return new UrlHealthAlertTypeRenderer(alert, alertModule, menuPanel);
        } else if (AlertDefinitionTypes.LOW_MEMORY.getId().equals(typeId)) {
            return new LowMemoryAlertTypeRenderer(alert, alertModule, menuPanel);
        } else if (AlertDefinitionTypes.JMX_ATTRIBUTE.getId().equals(typeId)) {
            return new JMXAttributeAlertTypeRenderer(alert, alertModule, menuPanel);
        } else if (AlertDefinitionTypes.STATS.getId().equals(typeId)) {
            return new StatisticsAlertTypeRenderer(alert, alertModule, menuPanel, getStatisticsService());
        }
        // Any id other than the seven listed ends here, null included. A kind added to
        // AlertDefinitionTypes also needs a branch above, or this throws for it.
        throw new IllegalArgumentException("No renderer for alert type " + typeId);
    }

    /**
     * Builds the proxy lazily, only when a statistics renderer is first requested. Later renderers
     * share the same instance.
     */
    private StatisticsServiceAsync getStatisticsService() {
        if (statisticsService == null) {
            // Creates the GWT RPC proxy and points it at handler/statisticsService.rpc, resolved
            // one directory above the module base URL.
            statisticsService = GWT.create(StatisticsService.class);
            ((ServiceDefTarget) statisticsService).setServiceEntryPoint(
                GWT.getModuleBaseURL() + "../handler/statisticsService.rpc");
        }
        return statisticsService;
    }
}
