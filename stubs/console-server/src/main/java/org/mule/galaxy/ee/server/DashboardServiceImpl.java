// Stand-in for the managing server's dashboard service (outside code): the main dashboard's portlets, the charts of
// the charting portlets and of each server, and the statistics the charts draw, read from a data file and kept in
// memory; a memory chart samples its pool's use from the server service, and a JMX attribute chart its attribute
// from this JVM's platform MBeans, each time it is drawn.
package org.mule.galaxy.ee.server;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.ObjectName;

import com.garletia.console.client.dashboard.DashboardService;
import com.garletia.console.portlet.PortletDefinition;
import org.mule.galaxy.ee.common.charts.ChartDefinitionType;
import org.mule.galaxy.ee.common.charts.ChartDefinitionTypes;
import org.mule.galaxy.ee.common.dto.ChartDefinition;
import org.mule.galaxy.ee.common.dto.MemoryPool;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;
import org.mule.galaxy.web.client.RPCException;

public class DashboardServiceImpl implements DashboardService {

    /** The data file the dashboard is read from (setting console.dashboard), else the one in this jar. */
    static final String DATA = "console.dashboard";

    /** The statistic each chart type draws, as the chart images name it (the JMX chart: its own id). */
    private static final Map<String, String> PROVIDERS = new HashMap<String, String>();
    static {
        PROVIDERS.put(ChartDefinitionTypes.JVM_MEMORY_USAGE_CHART.getId(), "memory_usage");
        PROVIDERS.put(ChartDefinitionTypes.OS_MEMORY_USAGE_CHART.getId(), "os_memory");
        PROVIDERS.put(ChartDefinitionTypes.OS_CPU_USAGE_CHART.getId(), "cpu_usage");
        PROVIDERS.put(ChartDefinitionTypes.OS_SWAP_USAGE_CHART.getId(), "swap_usage");
    }

    /** The most recent samples a chart keeps. */
    private static final int SAMPLES = 60;

    private final ServerServiceImpl serverService;
    private final ChartDefinitionTypes chartTypes = new ChartDefinitionTypes();
    private final Map<String, PortletDefinition> portlets = new LinkedHashMap<String, PortletDefinition>();
    private final Map<String, ChartDefinition> charts = new LinkedHashMap<String, ChartDefinition>();
    /** Samples by server (or group), statistic and series: "orders-1 memory_usage Old Gen". */
    private final Map<String, List<Double>> statistics = new HashMap<String, List<Double>>();
    private int nextId;

    public DashboardServiceImpl(ServerServiceImpl serverService) throws IOException {
        this.serverService = serverService;
        load(ServerServiceImpl.data(DATA, "console-dashboard.properties"));
    }

    private void load(Properties data) {
        for (String id : ServerServiceImpl.list(data, "portlets")) {
            String key = "portlet." + id + ".";
            PortletDefinition portlet = new PortletDefinition();
            portlet.setId(id);
            portlet.setType(data.getProperty(key + "type"));
            portlet.setName(data.getProperty(key + "name"));
            portlet.setColumn(Long.parseLong(data.getProperty(key + "column", "0")));
            portlet.setIndex(Long.parseLong(data.getProperty(key + "index", "-1")));
            portlet.setConfiguration(config(data, key + "config."));
            portlets.put(id, portlet);
        }
        for (String id : ServerServiceImpl.list(data, "charts")) {
            String key = "chart." + id + ".";
            ChartDefinition chart = new ChartDefinition();
            chart.setId(id);
            chart.setName(data.getProperty(key + "name"));
            chart.setType(data.getProperty(key + "type"));
            chart.setPortletId(data.getProperty(key + "portlet"));
            chart.setServerTypeDestination(destination(data.getProperty(key + "server")));
            chart.setConfiguration(config(data, key + "config."));
            charts.put(id, chart);
        }
        for (String name : data.stringPropertyNames()) {
            if (name.startsWith("stats.")) {
                List<Double> values = new ArrayList<Double>();
                for (String value : ServerServiceImpl.list(data, name)) {
                    values.add(Double.valueOf(value));
                }
                statistics.put(name.substring("stats.".length()), values);
            }
        }
    }

    private static Map<String, String> config(Properties data, String prefix) {
        Map<String, String> config = new HashMap<String, String>();
        for (String name : data.stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                config.put(name.substring(prefix.length()), data.getProperty(name));
            }
        }
        return config;
    }

    /** The server or group of an id, named as the server service names it. */
    private ServerTypeDestination destination(String id) {
        for (ServerTypeDestination destination : serverService.suggestServers("", -1)) {
            if (destination.getId().equals(id)) {
                return destination;
            }
        }
        return new ServerTypeDestination(id, id);
    }

    public synchronized List<PortletDefinition> getGlobalPortlets() {
        return new ArrayList<PortletDefinition>(portlets.values());
    }

    public synchronized String save(PortletDefinition portlet) {
        if (portlet.getId() == null) {
            portlet.setId("portlet-" + (++nextId));
        }
        portlets.put(portlet.getId(), portlet);
        return portlet.getId();
    }

    /** Deletes a portlet and its charts. */
    public synchronized void delete(String portletId) throws RPCException {
        if (portlets.remove(portletId) == null) {
            throw new RPCException("No portlet " + portletId);
        }
        for (ChartDefinition chart : new ArrayList<ChartDefinition>(charts.values())) {
            if (portletId.equals(chart.getPortletId())) {
                charts.remove(chart.getId());
            }
        }
    }

    public synchronized List<ChartDefinition> getPortletCharts(String portletId) {
        List<ChartDefinition> result = new ArrayList<ChartDefinition>();
        for (ChartDefinition chart : charts.values()) {
            if (portletId != null && portletId.equals(chart.getPortletId())) {
                result.add(withLastData(chart, chart.getServerTypeDestination().getId()));
            }
        }
        return result;
    }

    /** The charts of a server's own dashboard: those of no portlet that chart the server. */
    public synchronized List<ChartDefinition> getServerCharts(String serverId) {
        List<ChartDefinition> result = new ArrayList<ChartDefinition>();
        for (ChartDefinition chart : charts.values()) {
            if (chart.getPortletId() == null && serverId.equals(chart.getServerTypeDestination().getId())) {
                result.add(withLastData(chart, serverId));
            }
        }
        return result;
    }

    public synchronized void saveCharts(List<ChartDefinition> saved, List<String> removedChartIds) {
        for (String id : removedChartIds != null ? removedChartIds : Collections.<String>emptyList()) {
            charts.remove(id);
        }
        for (ChartDefinition chart : saved) {
            if (chart.getId() == null) {
                chart.setId("chart-" + (++nextId));
            }
            ChartDefinitionType type = chartTypes.getType(chart.getType());
            if (type != null) {
                chart.setMetric(type.getStatisticId());
                chart.setUnit(type.getUnit());
            }
            chart.setServerTypeDestination(destination(chart.getServerTypeDestination().getId()));
            charts.put(chart.getId(), chart);
        }
    }

    private ChartDefinition withLastData(ChartDefinition chart, String serverId) {
        ChartDefinitionType type = chartTypes.getType(chart.getType());
        if (type != null) {
            chart.setUnit(type.getUnit());
        }
        String provider = PROVIDERS.containsKey(chart.getType()) ? PROVIDERS.get(chart.getType()) : chart.getId();
        List<Double> values = getStatistics(serverId, provider, chart.getConfiguration().get("memory.pool"));
        chart.setLastData(values.isEmpty() ? null : Long.valueOf(Math.round(values.get(values.size() - 1))));
        return chart;
    }

    /**
     * The samples a chart image draws: of a server or group, a statistic (a chart type's provider, or the id of a JMX
     * attribute chart, which takes a new sample from this JVM each time) and a series (a memory pool, or "Total": the
     * heap, whose use the server service holds is sampled each time), if any.
     */
    public synchronized List<Double> getStatistics(String serverId, String provider, String series) {
        String key = serverId + " " + provider + (series == null || series.length() == 0 || series.equals(provider)
            ? "" : " " + series);
        List<Double> values = statistics.get(key);
        if (values == null) {
            values = new ArrayList<Double>();
            statistics.put(key, values);
        }
        if ("memory_usage".equals(provider)) {
            try {
                List<MemoryPool> pools = serverService.getMemoryPools(serverId);
                for (MemoryPool pool : pools) {
                    if (pool.getName().equals(series)) {
                        values.add(Double.valueOf(pool.getUsed()));
                    }
                }
                if ("Total".equals(series)) {
                    values.add(Double.valueOf(ServerServiceImpl.heapUsed(pools)));
                }
            } catch (RPCException noServer) {
                // a group: nothing to sample
            }
        }
        ChartDefinition chart = charts.get(provider);
        if (chart != null && ChartDefinitionTypes.JMX_ATTRIBUTE_CHART.getId().equals(chart.getType())) {
            try {
                Object value = ManagementFactory.getPlatformMBeanServer().getAttribute(
                    new ObjectName(chart.getConfiguration().get("jmx.object.name")),
                    chart.getConfiguration().get("jmx.attribute"));
                values.add(Double.valueOf(String.valueOf(value)));
            } catch (Exception notNumeric) {
                // nothing to sample
            }
        }
        while (values.size() > SAMPLES) {
            values.remove(0);
        }
        return new ArrayList<Double>(values);
    }
}
