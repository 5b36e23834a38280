package com.garletia.console.client.dashboard;

import java.util.List;

import com.garletia.console.portlet.PortletDefinition;
import com.google.gwt.user.client.rpc.AsyncCallback;
import org.mule.galaxy.ee.common.dto.ChartDefinition;

/**
 * The client side of {@link DashboardService}. The callers of delete and saveCharts pass callbacks of Object,
 * so those take a raw callback.
 */
public interface DashboardServiceAsync {

    void getGlobalPortlets(AsyncCallback<List<PortletDefinition>> callback);

    void save(PortletDefinition portlet, AsyncCallback<String> callback);

    void delete(String portletId, AsyncCallback callback);

    void getPortletCharts(String portletId, AsyncCallback<List<ChartDefinition>> callback);

    void getServerCharts(String serverId, AsyncCallback<List<ChartDefinition>> callback);

    void saveCharts(List<ChartDefinition> charts, List<String> removedChartIds, AsyncCallback callback);
}
