package com.garletia.console.client.dashboard;

import java.util.List;

import com.garletia.console.portlet.PortletDefinition;
import com.google.gwt.user.client.rpc.RemoteService;
import org.mule.galaxy.ee.common.dto.ChartDefinition;
import org.mule.galaxy.web.client.RPCException;

/**
 * The dashboards of the managing server: the portlets of the main dashboard and the charts of the charting
 * portlets and of each server.
 */
public interface DashboardService extends RemoteService {

    List<PortletDefinition> getGlobalPortlets() throws RPCException;

    /** Saves a portlet (new or placed again) and returns its id. */
    String save(PortletDefinition portlet) throws RPCException;

    void delete(String portletId) throws RPCException;

    List<ChartDefinition> getPortletCharts(String portletId) throws RPCException;

    List<ChartDefinition> getServerCharts(String serverId) throws RPCException;

    /** Saves the given charts and deletes the charts of the given ids. */
    void saveCharts(List<ChartDefinition> charts, List<String> removedChartIds) throws RPCException;
}
