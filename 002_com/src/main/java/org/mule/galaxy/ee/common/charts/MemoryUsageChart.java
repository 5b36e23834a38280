/*
 * Chart of one JVM memory pool. The pool name is sent as the series parameter and doubles as the
 * tooltip. The y axis is typed as memory and capped at maxMemory, and the size follows the current
 * display mode without a legend. The factory passes 0 when no "max.memory" is configured.
 */
package org.mule.galaxy.ee.common.charts;

public class MemoryUsageChart extends AbstractChartImage {

    protected static final String PROVIDER_NAME = "memory_usage";
    private final String poolName;
    private final long maxMemory;

    public MemoryUsageChart(String serverId, String memoryPoolName, long maxMemory) {
        super(serverId, false);
        this.poolName = memoryPoolName;
        this.maxMemory = maxMemory;
    }

    @Override
    protected ChartBuilder urlBuilder() {
        return super.urlBuilder().currentSize().noLegend().yRangeMax(maxMemory).yRangeType("memory").seriesParam(getPoolName())
                .provider(getProvider());
    }

    @Override
    protected String getProvider() {
        return PROVIDER_NAME;
    }

    public String getPoolName() {
        return poolName;
    }

    public String getToolTipText() {
        return getPoolName();
    }
}
