/*
 * Adds statistics-alert fields after the severity section: a stat-name combo, a threshold field
 * and a period field in milliseconds, with the threshold and period preloaded from the alert's
 * properties. Selecting a server clears the combo and, unless the choice is the module's null
 * server destination, asks the statistics service for that server's stat names. populateDTO writes
 * "period.ms", "statName" and "statThreshold" back into the alert, creating the property map when
 * it is absent. renderPostSeverity must run before a server is selected, because onServerSelection
 * uses the combo and fields it builds.
 */
package com.garletia.console.client.alert.renderer;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.garletia.console.alert.AlertDefinition;
import com.garletia.console.alert.AlertDefinitionType;
import com.garletia.console.client.alert.AlertMenuPanel;
import com.garletia.console.client.alert.AlertModule;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.mule.galaxy.ee.common.dto.StringBean;
import org.mule.galaxy.ee.common.rpc.StatisticsServiceAsync;
import org.mule.galaxy.web.client.ui.field.BasicComboBox;
import org.mule.galaxy.web.client.ui.field.RequiredTextField;
import org.mule.galaxy.web.client.ui.validator.DigitsOnlyValidator;
import org.mule.galaxy.web.client.ui.validator.FieldNotEmptyValidator;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class StatisticsAlertTypeRenderer extends AbstractServerAlertTypeRenderer {

    /**
     * Supplied by the caller and used in this class only to list a server's stat names.
     */
    private final StatisticsServiceAsync statisticsService;
    protected ComboBox<BeanModel> statNameCombo;
    /**
     * Created in the constructor so it exists before the combo is built; the combo and the list
     * callback share it.
     */
    private ListStore<BeanModel> statStore;
    private TextField<String> threshold;
    private TextField<String> period;

    /**
     * Wraps each stat-name string as a StringBean model for the store.
     */
    final BeanModelFactory beanFactory = BeanModelLookup.get().getFactory(StringBean.class);

    public StatisticsAlertTypeRenderer(AlertDefinition alert, AlertModule alertModule, AlertMenuPanel menuPanel,
                                       StatisticsServiceAsync statisticsService) {
        super(alert, alertModule, menuPanel);
        this.statisticsService = statisticsService;
        this.statStore = new ListStore<BeanModel>();
    }

    public AlertDefinitionType defineAlertType() {
        return AlertDefinitionTypes.STATS;
    }

    @Override
    public String getHelpText() {
        return this.alertModule.getAlertConstants().alerts_Stats_Tip();
    }

    @Override
    public boolean validate() {
        // &= keeps evaluating, so all three fields run their validators and show their messages
        // together.
        boolean ok = super.validate();
        ok &= this.statNameCombo.validate();
        ok &= this.threshold.validate();
        ok &= this.period.validate();

        return ok;
    }

    @Override
    protected void renderPostSeverity(LayoutContainer panel) {

        super.renderPostSeverity(panel);
        this.statStore.setMonitorChanges(true);

        // A null property map is read as an empty one.
        Map<String, String> props = getAlertProperties();

        this.statNameCombo = new BasicComboBox<BeanModel>();
        this.statNameCombo.setId("ALERT_DEFINITION_FORM_STAT_NAME");
        this.statNameCombo.setFieldLabel("Stat Name");
        this.statNameCombo.setToolTip(this.alertModule.getAlertConstants().alerts_Stats_StatName_Field());
        this.statNameCombo.setStore(this.statStore);
        panel.add(this.statNameCombo);

        this.threshold = new TextField<String>();
        // The threshold only has to be non-empty; unlike the period it has no digits-only
        // validator.
        this.threshold.setValidator(new FieldNotEmptyValidator());
        this.threshold.setFieldLabel("Threshold");
        this.threshold.setAllowBlank(false);
        this.threshold.setValue(props.get("statThreshold"));
        panel.add(this.threshold);

        this.period = new RequiredTextField<String>();
        this.period.setId("ALERT_DEFINITION_FORM_MS_PERIOD_ID");
        this.period.setValidator(new DigitsOnlyValidator());
        this.period.setFieldLabel("Period (ms)");
        this.period.setWidth("50px");
        this.period.setValue(props.get("period.ms"));
        this.period.setToolTip(this.alertModule.getAlertConstants().alerts_Period_Field());

        panel.add(this.period);
    }

    protected void onServerSelection() {
        // Clearing both the selection and the store first drops stat names from the previously
        // chosen server, even when the new choice returns early below.
        this.statNameCombo.clear();
        this.statStore.removeAll();
        if (this.alertModule.getNullServerTypeDestination().equals(getSelectedServer())) {
            return;
        }

        // The stats are added to the store as the reply arrives, and the one stored under
        // "statName" is selected.
        this.statisticsService.list(getSelectedServer().getId(), new AbstractCallback<Set<String>>(null) {
            protected void onCallSuccess(Set<String> result) {
                // Read inside the callback, so it reflects the alert's properties at the time the
                // reply arrives.
                String storedStatName = getAlertProperties().get("statName");
                // Names are added in the Set's own iteration order.
                for (String statName : result) {
                    BeanModel bm = beanFactory.createModel(StringBean.toBean(statName));
                    statStore.add(bm);
                    if (statName.equals(storedStatName)) {
                        statNameCombo.setValue(bm);
                    }
                }
            }
        });
    }

    public void populateDTO() {
        super.populateDTO();

        Map<String, String> props = this.alert.getProperties();
        if (props == null) {
            props = new HashMap<String, String>();
            this.alert.setProperties(props);
        }

        props.put("period.ms", this.period.getValue());
        // Saves the combo's displayed text instead of reading the selected model.
        props.put("statName", this.statNameCombo.getRawValue());
        props.put("statThreshold", this.threshold.getValue());
    }
}
