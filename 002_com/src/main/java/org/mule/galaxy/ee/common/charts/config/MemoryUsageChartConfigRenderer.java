/*
 * Adds a memory pool selector to the max-memory chart form, fills it from the server service's
 * list of pools for the chart's server, and reselects the pool saved under memory.pool. The pool
 * list is loaded when the panel is rendered, if the chart already has a server, and again on each
 * selection of a real server. Saving writes the pool name into the configuration and passes it to
 * configureMetric.
 */
package org.mule.galaxy.ee.common.charts.config;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.ComboBox;

import java.util.List;
import java.util.Map;

import org.mule.galaxy.ee.common.dto.ChartDefinition;
import org.mule.galaxy.ee.common.dto.MemoryPool;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.web.client.ui.field.BasicComboBox;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class MemoryUsageChartConfigRenderer extends BaseMaxMemorySupportChartConfigRenderer {

    private ComboBox<BeanModel> poolCombo;
    private ListStore<BeanModel> poolStore = new ListStore<BeanModel>();

    /**
     * One factory, shared by all instances, turns each MemoryPool into a BeanModel for the combo's
     * store.
     */
    private static BeanModelFactory poolFactory = BeanModelLookup.get().getFactory(MemoryPool.class);

    public MemoryUsageChartConfigRenderer(ServerServiceAsync serverService, 
                                          ChartDefinition chartDefinition) {
        this(serverService, chartDefinition, false);

    }

    public MemoryUsageChartConfigRenderer(ServerServiceAsync serverService, 
                                          ChartDefinition chartDefinition, boolean enableAggregateSupport) {
        super(serverService, chartDefinition, enableAggregateSupport);
    }

    public void renderConfigurationPanel(LayoutContainer panel) {
        super.renderConfigurationPanel(panel);


        // Monitoring changes lets the combo show models that the asynchronous pool load adds to
        // the store later.
        poolStore.setMonitorChanges(true);
        poolCombo = new BasicComboBox<BeanModel>();
        poolCombo.setFieldLabel("Memory Pool");
        poolCombo.setEmptyText("Select Memory Pool...");
        poolCombo.setStore(poolStore);
        // Pools are loaded at render time only when the chart already names a server.
        if (getChartDefinition().getServerTypeDestination().getId() != null) {
            populatePools(getChartDefinition().getServerTypeDestination().getId());
        }
        panel.add(poolCombo);

    }

    public void onServerSelection(ServerTypeDestination selectedServer) {
        super.onServerSelection(selectedServer);
        // The null destination means no server is chosen, so nothing is loaded and the store keeps
        // its current contents.
        if (!getNullServerTypeDestination().equals(selectedServer)){ 
            populatePools(selectedServer.getId());
        }
    }

    public void saveConfiguration() {
        super.saveConfiguration();
        Map<String, String> config = getChartDefinition().getConfiguration();
        // The combo's raw text, which is the pool name shown, is saved here and compared with pool
        // names when the list is reloaded.
        config.put("memory.pool", poolCombo.getRawValue());
        
        configureMetric(poolCombo.getRawValue());
    }

    public void populatePools(final String serverId) {
        // The store is cleared before the call returns, and an answer for a server that is no
        // longer the chart's is dropped, so switching servers never mixes pools from two servers.
        poolStore.removeAll();
        serverService.getMemoryPools(serverId, new AbstractCallback<List<MemoryPool>>(null) {

            public void onCallSuccess(List<MemoryPool> pools) {
                if (!serverId.equals(chartDefinition.getServerTypeDestination().getId())) {
                    return;
                }

                for (MemoryPool s: pools) {
                    BeanModel bm = poolFactory.createModel(s);
                    poolStore.add(bm);
                    // Each pool is checked against the saved name as it is added, so the matching
                    // model becomes the combo value; with no saved name, nothing is preselected.
                    if (chartDefinition != null && chartDefinition.getConfiguration()!= null) {
                        String selectedValue = chartDefinition.getConfiguration().get("memory.pool");
                        if (selectedValue != null && selectedValue.equals(s.getName())) {
                            poolCombo.setValue(bm);
                        }
                    }
                }
            }
        });
    }
    
    public boolean validate() {
        boolean ok = super.validate();
        // Using &= keeps super's result and still runs the combo's own validation.
        ok &= poolCombo.validate();

        return ok;
    }
 
}
