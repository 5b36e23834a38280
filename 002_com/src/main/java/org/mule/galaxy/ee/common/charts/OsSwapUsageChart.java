/*
 * Chart of operating system swap usage with no legend and a size from the current display mode.
 * The y axis is typed as memory and capped at maxMemory, which is 0 when the definition gives no
 * limit.
 */
package org.mule.galaxy.ee.common.charts;

public class OsSwapUsageChart extends AbstractChartImage {

    protected static final String PROVIDER_NAME = "swap_usage";
    private final long maxMemory;

    public OsSwapUsageChart(String serverId, long maxMemory) {
        super(serverId, false);
        this.maxMemory = maxMemory;
    }

    @Override
    protected ChartBuilder urlBuilder() {
        return super.urlBuilder().currentSize().noLegend().yRangeMax(maxMemory).yRangeType("memory")
                .provider(getProvider());
    }

    @Override
    protected String getProvider() {
        return PROVIDER_NAME;
    }

    public String getToolTipText() {
        return "Operating System Swap";
    }
}
