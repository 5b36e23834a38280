/*
 * Chart for one JMX attribute definition. The chart definition id is sent as both the series
 * parameter and the provider, so getProvider returning null never reaches the URL. The size
 * follows the current display mode, with the legend off.
 */
package org.mule.galaxy.ee.common.charts;

public class JMXAttributeChart extends AbstractChartImage {

    private final String chartDefinitionId;

    public JMXAttributeChart(String serverId, String chartDefinitionId) {
        super(serverId, false);
        this.chartDefinitionId = chartDefinitionId;
    }

    @Override
    protected ChartBuilder urlBuilder() {
        return super.urlBuilder().currentSize().noLegend().seriesParam(getChartDefinitionId()).provider(getChartDefinitionId());
    }

    public String getChartDefinitionId() {
        return chartDefinitionId;
    }

    @Override
    protected String getProvider() {
        return null;
    }

    public String getToolTipText() {
	    return "JMX Attribute";
    }
	
}
