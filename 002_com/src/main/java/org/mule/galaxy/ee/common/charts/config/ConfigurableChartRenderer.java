package org.mule.galaxy.ee.common.charts.config;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import org.mule.galaxy.ee.common.charts.ChartDefinitionTypes;

/**
 * The configuration fields of one kind of chart: drawn into a panel, checked, and saved into the chart definition.
 */
public interface ConfigurableChartRenderer {

    void renderConfigurationPanel(LayoutContainer panel);

    boolean validate();

    void saveConfiguration();

    void invalidateName(String message);

    String getHelpText();

    void setChartDefinitionTypes(ChartDefinitionTypes chartDefinitionTypes);
}
