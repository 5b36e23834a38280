/*
 * Adds a provider combo box to the base chart configuration renderer, filled with the provider
 * names the statistics service lists for the chosen server. renderConfigurationPanel draws the
 * base fields, then the combo, and loads providers if the definition already has a server id;
 * picking a server clears the combo and loads that server's providers. saveConfiguration puts the
 * combo's text in the definition's configuration under "provider", and validate joins the base and
 * combo checks. providerCombo exists only after renderConfigurationPanel, so saving, server
 * selection and validation rely on it having run first.
 */
package org.mule.galaxy.ee.common.charts.config;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;

import java.util.Map;
import java.util.Set;

import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.dto.ChartDefinition;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;
import org.mule.galaxy.ee.common.dto.StringBean;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.ee.common.rpc.StatisticsServiceAsync;
import org.mule.galaxy.web.client.ui.field.BasicComboBox;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class GenericChartConfigRenderer extends BaseChartTypeConfigRenderer {

    private StatisticsServiceAsync statisticsService;
    private BasicComboBox<BeanModel> providerCombo;
    private ListStore<BeanModel> providerStore;
    /**
     * Wraps each provider string in a StringBean model so the combo's store can hold it.
     */
    final BeanModelFactory beanFactory = BeanModelLookup.get().getFactory(StringBean.class);
   
    public GenericChartConfigRenderer(ServerServiceAsync<? extends AbstractServer> serverService,
            StatisticsServiceAsync statisticsService, ChartDefinition chartDefinition) {
        // Aggregate support is off with this constructor.
        this(serverService, statisticsService, chartDefinition, false);
    }
    
    public GenericChartConfigRenderer(ServerServiceAsync<? extends AbstractServer> serverService,
            StatisticsServiceAsync statisticsService, ChartDefinition chartDefinition, boolean enableAggregateSupport) {
        super(serverService, chartDefinition, enableAggregateSupport);
        this.statisticsService = statisticsService;
        // Created here rather than at render time, so the store exists before the combo does.
        providerStore = new ListStore<BeanModel>();
    }

    @Override
    public void renderConfigurationPanel(final LayoutContainer panel) {
        
        super.renderConfigurationPanel(panel);
        providerStore.setMonitorChanges(true);
        
        providerCombo = new BasicComboBox<BeanModel>();
        providerCombo.setFieldLabel("Provider Name");
        providerCombo.setEmptyText("Select Provider Name...");
        providerCombo.setStore(providerStore);
        panel.add(providerCombo);
        
        // A definition with no server id yet gets an empty combo until a server is picked.
        if (getChartDefinition().getServerTypeDestination().getId() != null)
            populateProviders(getChartDefinition().getServerTypeDestination().getId());
        
    }
    
    @Override
    public void saveConfiguration() {
        super.saveConfiguration();
        Map<String, String> config = getChartDefinition().getConfiguration();
        // Stores the raw text, typed or chosen, even if it is empty.
        config.put("provider", providerCombo.getRawValue());
    }
    
    @Override
    public void onServerSelection(ServerTypeDestination selectedServer) {
        super.onServerSelection(selectedServer);
        // Clearing first keeps the previous server's provider from staying in the combo.
        providerCombo.clear();
        // Only a server other than the base class's null server leads to a provider lookup.
        if (!getNullServerTypeDestination().equals(selectedServer))
            populateProviders(selectedServer.getId());

        
    }

    public void populateProviders(final String serverId)
    {
        // The store is cleared before the asynchronous call; an answer for a server that is no
        // longer the chart's is dropped.
        providerStore.removeAll();
        statisticsService.list(serverId, new AbstractCallback<Set<String>>(null) {
            public void onCallSuccess(Set<String> providers) {
                // For example, if the user picks server A and then server B, a late answer for A
                // no longer matches B's id and is ignored.
                if (!serverId.equals(getChartDefinition().getServerTypeDestination().getId())) {
                    return;
                }

                for (final String provider : providers) {
                    providerStore.add(beanFactory.createModel(StringBean.toBean(provider)));
                }
            }
        });
    }

    @Override
    public boolean validate()
    {
        boolean ok = super.validate();
        // The non-short-circuit &= runs the combo check even when the base check failed, so both
        // fields can show errors at once.
        ok &= (providerCombo.validate());
        return ok;
    }
    
}
