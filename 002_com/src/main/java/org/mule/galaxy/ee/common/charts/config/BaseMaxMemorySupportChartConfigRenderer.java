/*
 * Extends the base chart configuration form with a whole, non-negative byte count, stored in the
 * chart definition's configuration under "max.memory". renderConfigurationPanel must run before
 * saveConfiguration, because saving reads the field that rendering creates. The field starts from
 * any stored value. Saving writes it back as a decimal string, or removes the key when the field
 * is empty.
 */
package org.mule.galaxy.ee.common.charts.config;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import org.mule.galaxy.ee.common.dto.ChartDefinition;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;

/**
 * The configuration of a memory chart: the base fields and the top of the y axis in bytes, kept as "max.memory"
 * (none when left empty).
 */
public class BaseMaxMemorySupportChartConfigRenderer extends BaseChartTypeConfigRenderer {

    public static final String MAX_MEMORY = "max.memory";

    private NumberField maxMemory;

    public BaseMaxMemorySupportChartConfigRenderer(ServerServiceAsync serverService, ChartDefinition chartDefinition) {
        super(serverService, chartDefinition);
    }

    public BaseMaxMemorySupportChartConfigRenderer(ServerServiceAsync serverService, ChartDefinition chartDefinition,
                                                   boolean enableAggregateSupport) {
        super(serverService, chartDefinition, enableAggregateSupport);
    }

    @Override
    public void renderConfigurationPanel(LayoutContainer panel) {
        super.renderConfigurationPanel(panel);
        maxMemory = new NumberField();
        maxMemory.setPropertyEditorType(Long.class);
        maxMemory.setAllowDecimals(false);
        maxMemory.setAllowNegative(false);
        maxMemory.setFieldLabel("Max Memory (bytes)");
        // A stored value that is not a whole number makes Long.valueOf throw here.
        String max = getChartDefinition().getConfiguration().get(MAX_MEMORY);
        if (max != null) {
            maxMemory.setValue(Long.valueOf(max));
        }
        panel.add(maxMemory);
    }

    @Override
    public void saveConfiguration() {
        super.saveConfiguration();
        // Clearing the field removes the key instead of storing an empty string, so the next
        // render finds null and leaves the field blank.
        if (maxMemory.getValue() != null) {
            getChartDefinition().getConfiguration().put(MAX_MEMORY, String.valueOf(maxMemory.getValue().longValue()));
        } else {
            getChartDefinition().getConfiguration().remove(MAX_MEMORY);
        }
    }
}
