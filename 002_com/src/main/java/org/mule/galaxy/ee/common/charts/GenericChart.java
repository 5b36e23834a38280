/*
 * Chart for any provider named by the caller. The URL uses the current display size, no legend and
 * that provider, and the tooltip reads "Statistic" plus the name.
 */
package org.mule.galaxy.ee.common.charts;

public class GenericChart extends AbstractChartImage {

    private final String providerName;

	public GenericChart(String serverId, String providerName) {
	    super(serverId, false);
        this.providerName = providerName;
	}

	@Override
	protected ChartBuilder urlBuilder() {
	    return super.urlBuilder().currentSize().noLegend().provider(providerName);
	}

    @Override
    protected String getProvider() {
        return providerName;
    }

    public String getToolTipText() {
	    return "Statistic " + providerName;
	}
	
}
