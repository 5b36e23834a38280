package org.mule.galaxy.ee.common.charts.config;

/**
 * The configuration of a chart that may draw a server group's aggregate as well as one server.
 */
public interface ConfigurableAggregateChartRenderer extends ConfigurableChartRenderer {
}
