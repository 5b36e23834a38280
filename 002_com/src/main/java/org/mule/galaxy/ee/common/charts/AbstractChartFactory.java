/*
 * Maps a chart definition's type string to either a chart image or a configuration renderer built
 * on the console module's server service. createChartImage and createChartConfigRenderer are the
 * entry points. Each calls a protected base method that does the type dispatch, then applies a
 * common step: the aggregate id for group destinations, or the module's chart type list. A
 * subclass can replace either dispatch.
 */
package org.mule.galaxy.ee.common.charts;

import com.extjs.gxt.ui.client.util.Format;
import com.garletia.console.client.AbstractConsoleModule;

import java.util.Map;

import org.mule.galaxy.ee.common.charts.config.BaseChartTypeConfigRenderer;
import org.mule.galaxy.ee.common.charts.config.BaseMaxMemorySupportChartConfigRenderer;
import org.mule.galaxy.ee.common.charts.config.ChartConfigurationFactory;
import org.mule.galaxy.ee.common.charts.config.ConfigurableAggregateChartRenderer;
import org.mule.galaxy.ee.common.charts.config.ConfigurableChartRenderer;
import org.mule.galaxy.ee.common.charts.config.JMXAttributeChartConfigRenderer;
import org.mule.galaxy.ee.common.charts.config.MemoryUsageChartConfigRenderer;
import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.dto.ChartDefinition;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.repository.rpc.RegistryServiceAsync;

public abstract class AbstractChartFactory implements ChartImageFactory, ChartConfigurationFactory {

    protected AbstractConsoleModule consoleModule;
    protected ServerServiceAsync<? extends AbstractServer> serverService;
    protected RegistryServiceAsync registryService;

    /**
     * The services are read from the module once here, and the server service is handed to every
     * renderer this factory creates.
     */
    public AbstractChartFactory(AbstractConsoleModule consoleModule) {
        this.consoleModule = consoleModule;
        this.serverService = consoleModule.getServerService();
        this.registryService = consoleModule.getRegistryService();
    }

    /**
     * This method is final so the group check runs after any subclass dispatch. For a group
     * destination, the chart definition id becomes the image's aggregate, which urlBuilder later
     * sends as the aggregate parameter. The base method builds images without rendering, so the
     * aggregate is in place before the first URL is built.
     */
    public final AbstractChartImage createChartImage(ChartDefinition chartDefinition, String serverId) {
        AbstractChartImage image = createChartImageBase(chartDefinition, serverId);
        if (chartDefinition.getServerTypeDestination().isGroup()) {
            image.setAggregate(chartDefinition.getId());
        }
        return image;
    }


    protected AbstractChartImage createChartImageBase(ChartDefinition chartDefinition, String serverId) {
        String type = chartDefinition.getType();
        Map<String, String> config = chartDefinition.getConfiguration();
        // A missing "max.memory" entry leaves the limit at 0. A value such as "1073741824" is
        // parsed as a Long and becomes the memory charts' y-axis maximum. A non-numeric value
        // throws NumberFormatException.
        Long maxMemory = 0L;
        String maxMemStr = config.get("max.memory");
        if (maxMemStr != null) {
            maxMemory = new Long(maxMemStr);
        }
        AbstractChartImage image = null;
        if (type.equals(ChartDefinitionTypes.JVM_MEMORY_USAGE_CHART.getId())) {
            image = new MemoryUsageChart(serverId, config.get("memory.pool"), maxMemory);
        } else if (type.equals(ChartDefinitionTypes.OS_MEMORY_USAGE_CHART.getId())) {
            image = new OsMemoryUsageChart(serverId, maxMemory);
        } else if (type.equals(ChartDefinitionTypes.OS_CPU_USAGE_CHART.getId())) {
            image = new OsCpuUsageChart(serverId);
        } else if (type.equals(ChartDefinitionTypes.OS_SWAP_USAGE_CHART.getId())) {
            image = new OsSwapUsageChart(serverId, maxMemory);
        } else if (type.equals(ChartDefinitionTypes.JMX_ATTRIBUTE_CHART.getId())) {
            image = new JMXAttributeChart(serverId, chartDefinition.getId());
        } else {
            // Unknown types throw here, unlike the renderer dispatch below, which falls back to a
            // base renderer. A null type already throws NullPointerException at the first equals
            // call.
            throw new IllegalArgumentException(Format.substitute("No chart found for <{0}>", type));
        }
        return image;
    }

    public ConfigurableChartRenderer createChartConfigRenderer(ChartDefinition chartInfo) {
        ConfigurableChartRenderer renderer = createChartConfigRendererBase(chartInfo);
        renderer.setChartDefinitionTypes(consoleModule.getChartDefinitionTypes());
        return renderer;
    }

    /**
     * OS CPU charts and any unknown type get the plain BaseChartTypeConfigRenderer; OS memory and
     * swap share the max-memory renderer.
     */
    protected ConfigurableChartRenderer createChartConfigRendererBase(ChartDefinition chartInfo) {
        String type = chartInfo.getType();
        if (type.equals(ChartDefinitionTypes.JVM_MEMORY_USAGE_CHART.getId())) {
            return new MemoryUsageChartConfigRenderer(serverService, chartInfo);
        } else if (type.equals(ChartDefinitionTypes.OS_MEMORY_USAGE_CHART.getId())) {
            return new BaseMaxMemorySupportChartConfigRenderer(serverService, chartInfo);
        } else if (type.equals(ChartDefinitionTypes.OS_SWAP_USAGE_CHART.getId())) {
            return new BaseMaxMemorySupportChartConfigRenderer(serverService, chartInfo);
        } else if (type.equals(ChartDefinitionTypes.JMX_ATTRIBUTE_CHART.getId())) {
            return new JMXAttributeChartConfigRenderer(serverService, chartInfo);
        } else {
            return new BaseChartTypeConfigRenderer(serverService, chartInfo);
        }
    }

    /**
     * The renderer for this definition must be both a ConfigurableAggregateChartRenderer and a
     * BaseChartTypeConfigRenderer, or a cast throws ClassCastException. Aggregate support is
     * switched on after the chart type list has been set.
     */
    public ConfigurableAggregateChartRenderer createAggregateChartConfigRenderer(ChartDefinition chartInfo) {
        ConfigurableAggregateChartRenderer renderer = (ConfigurableAggregateChartRenderer) createChartConfigRenderer(chartInfo);
        ((BaseChartTypeConfigRenderer) renderer).setEnableAggregateSupport(true);
        return renderer;
    }
}
