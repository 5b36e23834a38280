package org.mule.galaxy.ee.common.charts;

import org.mule.galaxy.ee.common.dto.ChartDefinition;

/**
 * Makes the image of a chart definition for a server.
 */
public interface ChartImageFactory {

    AbstractChartImage createChartImage(ChartDefinition chartDefinition, String serverId);
}
