/*
 * Builds the form for a chart that samples one JMX attribute, then copies the form's values into
 * the chart definition's configuration map. renderConfigurationPanel must run first, because it
 * creates the fields that the selection handlers, saveConfiguration and validate read. Server and
 * server-group selections switch the Browse button and the averaging options on or off, and the
 * Browse dialog fills the MBean and attribute fields from a JmxTreeBrowser. With aggregate support
 * on, four radios in a check box group choose one averaging mode, which handleRadioGroupSelection
 * keeps exclusive, and saveConfiguration writes one key for the chosen mode.
 */
package org.mule.galaxy.ee.common.charts.config;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.AdapterField;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.CheckBoxGroup;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.garletia.console.client.jmx.JmxTreeBrowser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.mule.galaxy.ee.common.charts.ChartDefinitionTypes;
import org.mule.galaxy.ee.common.dto.ChartDefinition;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.web.client.ui.field.RequiredTextField;
import org.mule.galaxy.web.client.ui.panel.WidgetHelper;
import org.mule.galaxy.web.client.ui.validator.DigitsOnlyValidator;
import org.mule.galaxy.web.client.ui.validator.FieldNotEmptyValidator;

public class JMXAttributeChartConfigRenderer extends BaseChartTypeConfigRenderer {

    private TextField<String> mbeanField;
    private TextField<String> attributeField;
    private TextField<String> period;
    private CheckBox trackDelta;
    protected Button browseBtn;
    /**
     * Holds the four averaging radios; it stays null unless aggregate support was on when the
     * panel was rendered, which enableAggregateFields allows for.
     */
    private CheckBoxGroup aggregateOptionsRadioGroup;
    private Radio avgByServerCountAndConstRadio;
    private Radio avgByConstRadio;
    private Radio dontAverageRadio;
    private Radio avgServerCountRadio;
    /**
     * Divisor text for the average-by-constant mode; it is enabled only while its radio is
     * selected.
     */
    private TextField<String> avgByConst;
    /**
     * Multiplier text for the server-count-times-constant mode; it is enabled only while its radio
     * is selected.
     */
    private TextField<String> avgServerCountConst;

    public JMXAttributeChartConfigRenderer(ServerServiceAsync serverService, 
                                           ChartDefinition chartDefinition) {
        this(serverService, chartDefinition, false);
    }

    /**
     * With enableAggregateSupport true, the form also offers averaging options for charts over a
     * server group.
     */
    public JMXAttributeChartConfigRenderer(ServerServiceAsync serverService, 
                                           ChartDefinition chartDefinition, boolean enableAggregateSupport) {
        super(serverService, chartDefinition, enableAggregateSupport);
        setDisallowGroups(false);
    }

    public void renderConfigurationPanel(LayoutContainer panel) {
        super.renderConfigurationPanel(panel);

        mbeanField = new RequiredTextField<String>();
        mbeanField.setToolTip("target object expression");
        
        // BUILD ATTRIBUTE BROWSER
        browseBtn = new Button();
        browseBtn.setText("Browse");
        // In aggregate mode the button starts disabled and is enabled by a later server or group
        // selection that is not the null destination.
        browseBtn.setEnabled(!isEnableAggregateSupport());
        browseBtn.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent ce) {
                ServerTypeDestination selectedSrvr = getSelectedServer();
                // With no server picked in the form, the browser falls back to the server already
                // stored in the chart definition.
                if (selectedSrvr == null) selectedSrvr = getChartDefinition().getServerTypeDestination();
                showJmxBrowser(selectedSrvr);
            }
        });
       
        HorizontalPanel browsePanel = new HorizontalPanel();
        browsePanel.add(mbeanField);
        browsePanel.add(WidgetHelper.newSpacer());
        browsePanel.add(browseBtn);
        
        // AdapterField lets the text field and button row sit in the form under a single MBean
        // label.
        AdapterField adapter = new AdapterField(browsePanel);
        adapter.setFieldLabel("MBean");//Object Name
        panel.add(adapter);
        
        attributeField = new RequiredTextField<String>();
        attributeField.setFieldLabel("Attribute");
        attributeField.setToolTip("target value expression");
        panel.add(attributeField);

        period = new RequiredTextField<String>();
        period.setFieldLabel("Period (seconds)");
        period.setToolTip("Pooling Period (in seconds)");
        period.setName("period");
        // The polling period must be digits only, so 30 passes while 1.5 or -5 fail.
        period.setValidator(new DigitsOnlyValidator());
        panel.add(period);
        
        trackDelta = new CheckBox();
        trackDelta.setBoxLabel("");
        trackDelta.setFieldLabel("Track Delta");
        trackDelta.setToolTip("Show only the delta change of the attribute for each interval instead of absolute value.");
        trackDelta.setName("trackDelta");
        
        panel.add(trackDelta);

        //add aggregate specifics only if enables. This allows us to use the
        //monitored attribute renderer to render individual server chart configurations
        //and not aggregate ones
        if (isEnableAggregateSupport()) {
            renderAggregateOptions(panel);
        }

        // Averaging options start disabled, and only onServerGroupSelection turns them on.
        enableAggregateFields(false);
    }

    private void renderAggregateOptions(LayoutContainer panel) {
        dontAverageRadio = new Radio();
        dontAverageRadio.setBoxLabel("Do not average");
        // No averaging is the default mode, so saveConfiguration writes average.no=true unless
        // another radio is picked.
        dontAverageRadio.setValue(true);
        dontAverageRadio.addListener(Events.Change, new Listener<FieldEvent>() {
           public void handleEvent(FieldEvent event) {
               handleRadioGroupSelection(event);
           }
        });

        avgServerCountRadio = new Radio();
        avgServerCountRadio.setBoxLabel("Average by server count");
        avgServerCountRadio.addListener(Events.Change, new Listener<FieldEvent>() {
           public void handleEvent(FieldEvent event) {
               handleRadioGroupSelection(event);
           }
        });

        avgByConstRadio= new Radio();
        avgByConstRadio.setBoxLabel("Average by constant");
        avgByConstRadio.addListener(Events.Change, new Listener<FieldEvent>() {
           public void handleEvent(FieldEvent event) {
               // The constant box follows its radio: it is enabled when the radio is selected and
               // disabled when the radio is cleared.
               avgByConst.setEnabled((Boolean) event.getValue());
               handleRadioGroupSelection(event);
           }
        });
        avgByConst = new TextField<String>();
        avgByConst.setWidth("30");
        avgByConst.setEnabled(false);
        avgByConst.setValidator(new FieldNotEmptyValidator());
        HorizontalPanel hp1 = new HorizontalPanel();
        hp1.add(avgByConstRadio);
        hp1.add(avgByConst);

        avgByServerCountAndConstRadio = new Radio();
        avgByServerCountAndConstRadio.setBoxLabel("Average by server count multiplied by constant ");
        avgByServerCountAndConstRadio.addListener(Events.Change, new Listener<FieldEvent>() {
           public void handleEvent(FieldEvent event) {
               avgServerCountConst.setEnabled((Boolean) event.getValue());
               handleRadioGroupSelection(event);
           }
        });
        avgServerCountConst = new TextField<String>();
        avgServerCountConst.setValidator(new FieldNotEmptyValidator());
        avgServerCountConst.setWidth("30");
        avgServerCountConst.setEnabled(false);

        HorizontalPanel hp2 = new HorizontalPanel();
        hp2.add(avgByServerCountAndConstRadio);
        hp2.add(avgServerCountConst);

        // A CheckBoxGroup does not make its radios exclusive, so each radio's Change listener
        // calls handleRadioGroupSelection to clear the others.
        aggregateOptionsRadioGroup = new CheckBoxGroup();
        aggregateOptionsRadioGroup.setOrientation(Style.Orientation.VERTICAL);
        aggregateOptionsRadioGroup.setFieldLabel("Average");
        aggregateOptionsRadioGroup.add(dontAverageRadio);
        aggregateOptionsRadioGroup.add(avgServerCountRadio);
        aggregateOptionsRadioGroup.add(new AdapterField(hp1));
        aggregateOptionsRadioGroup.add(new AdapterField(hp2));
        // Inserting at the current item count places the group after every field added so far.
        panel.insert(aggregateOptionsRadioGroup, panel.getItemCount());
    }

    private void handleRadioGroupSelection(FieldEvent event) {
        // Acts only when the changed radio has become selected, and nothing is needed when one is
        // cleared. For example, picking Average by constant sets the other three radios to false.
        if ( (Boolean) event.getValue()){
            Radio radio = (Radio) event.getComponent();
            for (Iterator<Radio> it = getRegisteredRadioButtons().iterator(); it.hasNext();) {
                Radio r = it.next();
                if (!r.equals(radio)) {
                    r.setValue(false);
                }
            }
        }
    }

    /**
     * A new list is built on each call and holds the four radio fields as they are now.
     */
    private List<Radio> getRegisteredRadioButtons(){
        List<Radio> list = new ArrayList<Radio>();
        list.addAll(Arrays.asList(avgByServerCountAndConstRadio,
                dontAverageRadio,
                avgServerCountRadio,
                avgByConstRadio));
        return list;
    }

    /**
     * The collection holds a null entry when aggregate support is off, since the group was never
     * created.
     */
    public Collection<Field> getAggregateFields() {
        Collection<Field> f = new ArrayList<Field>();
        f.add(aggregateOptionsRadioGroup);
        return f;
    }

    public void onServerSelection(ServerTypeDestination selectedServer) {
        // Browse works only for a real server, and the null destination marks no selection. A
        // single server has no use for averaging, so the averaging options are disabled.
        browseBtn.setEnabled(!getNullServerTypeDestination().equals(selectedServer));
        enableAggregateFields(false);
    }
    @Override
    public void onServerGroupSelection(ServerTypeDestination selectedServer) {
        browseBtn.setEnabled(!getNullServerTypeDestination().equals(selectedServer));
        // A group selection is the only case that enables the averaging options.
        enableAggregateFields(true);

    }
    public void enableAggregateFields(boolean value){
        for (Iterator<Field> it = getAggregateFields().iterator(); it.hasNext();) {
            Field f = it.next();
            // Skips the null group left when aggregate support is off.
            if (f != null) {
                f.setEnabled(value);
            }
        }
    }

    private void showJmxBrowser(ServerTypeDestination selectedServer) {
        final JmxTreeBrowser browser = new JmxTreeBrowser(serverService, selectedServer);

        // Overriding hide lets the dialog read the browser's selection as it closes.
        final Dialog jmxDialog = new Dialog() {
            public void hide(Button buttonPressed) {
                Button okButton = getButtonById(OK);
                // Only the OK button copies the selection; Cancel, or closing with no button,
                // leaves the fields as they were.
                if (buttonPressed != null && buttonPressed.equals(okButton)) {
                    mbeanField.setValue(browser.getSelectedMBean());
                    attributeField.setValue(browser.getSelectedAttribute());

                    // The chart name is replaced by the attribute only while it still holds the
                    // default JMX chart type name, so a name the user typed is kept.
                    if (chartName.getValue().equals(ChartDefinitionTypes.JMX_ATTRIBUTE_CHART.getName())) {
                        chartName.setValue(browser.getSelectedAttribute());
                    }
                }
                // This must still run so that the dialog actually closes.
                super.hide(buttonPressed);
            }
        };

        jmxDialog.setHeading("Select JMX Attribute");
        jmxDialog.setMinHeight(600);
        jmxDialog.setButtons(Dialog.OKCANCEL);
        jmxDialog.add(browser);
        jmxDialog.setScrollMode(Style.Scroll.AUTO);
        jmxDialog.setHideOnButtonClick(true);
        jmxDialog.setWidth(600);
        jmxDialog.show();
    }

    public void saveConfiguration() {
        super.saveConfiguration();
        Map<String, String> config = getChartDefinition().getConfiguration();
        // Clearing first means keys from a previously chosen averaging mode do not linger, and
        // only the keys written below remain.
        config.clear();
        config.put("jmx.attribute", attributeField.getValue());
        config.put("jmx.object.name", mbeanField.getValue());
        config.put("jmx.period", period.getValue());
        // Stored as the text form of the Boolean, true or false.
        config.put("jmx.trackDelta", trackDelta.getValue().toString());

        if (isEnableAggregateSupport()) {
            // Exactly one averaging key is written, with the modes checked in this order. For
            // example, with Average by server count chosen, only average.server.count=true is
            // stored. The final branch writes average.no with the no-average radio's value.
            if (avgByConstRadio.getValue()) {
                config.put("average.constant", avgByConst.getValue());
            }
            else if (avgByServerCountAndConstRadio.getValue()) {
                config.put("average.server.count.multiply", avgServerCountConst.getValue());
            }
            else if (avgServerCountRadio.getValue()){
                config.put("average.server.count", "true");
            }
            else{
                config.put("average.no", dontAverageRadio.getValue().toString());
            }
        }
        
        // The unit is always reset to no unit for this chart type.
        this.getChartDefinition().setUnit(ChartDefinition.Unit.NOUNIT);
    }

    public boolean validate() {
        // Using &= keeps evaluating after a failure, so every field runs its validator and shows
        // its own error instead of stopping at the first.
        boolean ok = super.validate();
        ok &= period.validate();
        ok &= mbeanField.validate();
        ok &= attributeField.validate();
        if (isEnableAggregateSupport()) {
            // A constant field is checked only while its radio is selected, since otherwise the
            // field is disabled and may be empty.
            if (avgByServerCountAndConstRadio.getValue()) {
                ok &= avgServerCountConst.validate();
            }
            if (avgByConstRadio.getValue()) {
                ok &= avgByConst.validate();
            }
        }
        return ok;
    }
    
}
