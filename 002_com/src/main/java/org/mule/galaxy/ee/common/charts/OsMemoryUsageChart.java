/*
 * Chart of operating system memory with a legend labelling two series, Physical and Commited, sent
 * as s1l and s2l. The y axis is typed as memory and capped at maxMemory.
 */
package org.mule.galaxy.ee.common.charts;

public class OsMemoryUsageChart extends AbstractChartImage {

    protected static final String PROVIDER_NAME = "os_memory";
    private final long maxMemory;

    public OsMemoryUsageChart(String serverId, long maxMemory) {
        super(serverId, false);
        this.maxMemory = maxMemory;
    }

    @Override
    protected ChartBuilder urlBuilder() {
        return super.urlBuilder().currentSize().legend().legendLabels("Physical", "Commited").yRangeMax(maxMemory)
                .yRangeType("memory").provider(getProvider());
    }

    @Override
    protected String getProvider() {
        return PROVIDER_NAME;
    }

    public String getToolTipText() {
        return "Operating System Memory";
    }
}
