package org.mule.galaxy.ee.common.charts.config;

import org.mule.galaxy.ee.common.dto.ChartDefinition;

/**
 * Makes the configuration fields for a chart definition by its type.
 */
public interface ChartConfigurationFactory {

    ConfigurableChartRenderer createChartConfigRenderer(ChartDefinition chartDefinition);

    ConfigurableAggregateChartRenderer createAggregateChartConfigRenderer(ChartDefinition chartDefinition);
}
