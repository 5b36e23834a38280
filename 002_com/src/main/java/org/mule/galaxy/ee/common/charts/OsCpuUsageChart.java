/*
 * Chart of operating system CPU usage on a fixed percentage axis from 0 to 100, sized by the
 * current display mode, with no legend and an empty series parameter.
 */
package org.mule.galaxy.ee.common.charts;

public class OsCpuUsageChart extends AbstractChartImage {

    protected static final String PROVIDER_NAME = "cpu_usage";

    public OsCpuUsageChart(String serverId) {
        super(serverId, false);
    }

    @Override
    protected ChartBuilder urlBuilder() {
        return super.urlBuilder().currentSize().noLegend().yRangeMin(0.0).yRangeMax(100.0).yRangeType("percentage")
                .provider(getProvider());
    }

    @Override
    protected String getProvider() {
        return PROVIDER_NAME;
    }

    public String getToolTipText() {
        return "CPU Usage";
    }
}
