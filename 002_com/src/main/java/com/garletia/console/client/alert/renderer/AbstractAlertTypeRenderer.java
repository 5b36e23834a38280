/*
 * Base for canned alert renderers. render builds the name, description, severity and active
 * widgets on a panel from the AlertDefinition, and populateDTO writes their values back into that
 * same definition. validate checks name and severity, and subclasses can add widgets after the
 * severity combo through renderPostSeverity. The fields list collects widgets for enableAll,
 * disableAll, showAll and hideAll. The widgets exist only after render, so render must run before
 * populateDTO, validate or the toggles act on real widgets.
 */
package com.garletia.console.client.alert.renderer;

import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.TextArea;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.google.gwt.user.client.Element;
import com.garletia.console.alert.AlertDefinition;
import com.garletia.console.alert.AlertSeverity;
import com.garletia.console.client.alert.AlertMenuPanel;
import com.garletia.console.client.alert.AlertModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mule.galaxy.web.client.ui.validator.FieldNotEmptyValidator;

/**
 * Base renderer for canned alerts. Renders the fields shared by every alert definition: name, description, severity
 * and active flag.
 */
public abstract class AbstractAlertTypeRenderer implements CannedAlert {

    protected AlertDefinition alert;

    /**
     * Widgets acted on by the four toggle methods. After construction and one render it holds four
     * nulls followed by the four base widgets, and each further render appends four more.
     */
    protected List<Field> fields = new ArrayList<Field>();

    protected AlertModule alertModule;

    private TextField<String> nameTextField;

    private TextArea descriptionTA;

    private ComboBox<ModelData> severityCombo;

    private CheckBox alertEnabled;

    protected AlertMenuPanel menuPanel;

    /**
     * Stays true unless setNewItem(false) is called before render. It decides whether the name can
     * be edited and whether the severity comes from the alert or defaults to CRITICAL.
     */
    private boolean newItem = true;

    /**
     * registerFields runs here, before render creates the widgets, and again at the end of render.
     * The entries the first call adds for the four base fields are null, and the toggle helpers
     * skip nulls.
     */
    public AbstractAlertTypeRenderer(final AlertDefinition alert, final AlertModule alertModule, final AlertMenuPanel menuPanel) {
        this.alert = alert;
        this.alertModule = alertModule;
        this.menuPanel = menuPanel;
        registerFields();
    }

    @Override
    public void render(final LayoutContainer panel) {
        this.nameTextField = new TextField<String>();
        this.nameTextField.setId("ALERT_DEFINITION_FORM_NAME_ID");
        this.nameTextField.setValidator(new FieldNotEmptyValidator());
        this.nameTextField.setFieldLabel("Name");
        this.nameTextField.setAllowBlank(false);
        this.nameTextField.setToolTip(this.alertModule.getAlertConstants().alerts_Name_Field());
        this.nameTextField.setValue(this.alert.getName());
        // Existing alerts keep their name read-only.
        this.nameTextField.setEnabled(this.newItem);
        panel.add(this.nameTextField);

        this.descriptionTA = new TextArea();
        this.descriptionTA.setId("ALERT_DEFINITION_FORM_DESCRIPTION_ID");
        this.descriptionTA.setFieldLabel("Description");
        this.descriptionTA.setToolTip(this.alertModule.getAlertConstants().alerts_Description_Field());
        this.descriptionTA.setHeight(50);
        this.descriptionTA.setValue(this.alert.getDescription() == null ? "" : this.alert.getDescription());
        panel.add(this.descriptionTA);

        final ListStore<ModelData> severityStore = getSeverityStore();
        this.severityCombo = new ComboBox<ModelData>() {

            @Override
            protected void onRender(final Element parent, final int index) {
                super.onRender(parent, index);
                this.getListView().setId("ALERT_DEFINITION_FORM_COMBO_SEVERITY_LIST_ID");
            }

        };
        this.severityCombo.setLazyRender(false);
        this.severityCombo.setId("ALERT_DEFINITION_FORM_COMBO_SEVERITY_ID");
        this.severityCombo.setStore(severityStore);
        this.severityCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
        this.severityCombo.setForceSelection(true);
        this.severityCombo.setAllowBlank(false);
        this.severityCombo.setDisplayField("name");
        this.severityCombo.setFieldLabel("Severity");
        this.severityCombo.setEditable(false);
        // For an existing alert, the severity name is looked up case-insensitively; a new alert
        // starts on CRITICAL. Either way the value is a fresh model from getSeverityDefinition,
        // not one taken from the store.
        if (!this.newItem) {
            this.severityCombo.setValue(getSeverityDefinition(this.alert.getSeverity().getName()));
        } else {
            this.severityCombo.setValue(getSeverityDefinition("CRITICAL"));
        }
        panel.add(this.severityCombo);

        // Hook point: subclass widgets land between severity and active in the panel's order.
        renderPostSeverity(panel);

        this.alertEnabled = new CheckBox();
        this.alertEnabled.setId("ALERT_DEFINITION_FORM_ACTIVE_ID");
        this.alertEnabled.setBoxLabel("");
        this.alertEnabled.setFieldLabel("Active");
        this.alertEnabled.setValue(this.alert.isActive());
        this.alertEnabled.setToolTip(this.alertModule.getAlertConstants().alerts_Active_Field());
        panel.add(this.alertEnabled);
        // On this second call the four widgets exist, so they join the fields list.
        registerFields();
    }

    protected void renderPostSeverity(LayoutContainer panel) {

    }

    @Override
    public String getHelpText() {
        // Subclasses may override this to supply help text.
        return null;
    }

    /**
     * Needs render to have run, since it reads the widgets directly. The severity enum comes from
     * the "enum" key that both severity model builders set, and the type id comes from
     * defineAlertType.
     */
    @Override
    public void populateDTO() {
        this.alert.setName(this.nameTextField.getValue());
        this.alert.setDescription(this.descriptionTA.getValue());
        this.alert.setSeverity(this.severityCombo.getValue().get("enum"));
        this.alert.setActive(this.alertEnabled.getValue());
        this.alert.setType(defineAlertType().getId());
    }

    @Override
    public boolean validate() {
        boolean isOk = true;
        // Uses &= rather than && so both fields validate and show their error state even when the
        // first one fails.
        isOk &= this.severityCombo.validate();
        isOk &= this.nameTextField.validate();
        return isOk;
    }

    /**
     * An override that skips the super call leaves the four base widgets out of fields, and so out
     * of the toggle helpers.
     */
    protected void registerFields() {
        // Adds the current widget references, which are null when called from the constructor.
        this.fields.addAll(Arrays.asList(new Field[] { this.nameTextField, this.descriptionTA, this.severityCombo, this.alertEnabled }));
    }

    @Override
    public void enableAll() {
        toggleFieldActivity(true);
    }

    @Override
    public void disableAll() {
        toggleFieldActivity(false);
    }

    @Override
    public void showAll() {
        toggleFieldVisibility(true);
    }

    @Override
    public void hideAll() {
        toggleFieldVisibility(false);
    }

    /**
     * Builds one model per AlertSeverity value, in enum order, with "name" for the combo display
     * and "enum" for populateDTO. A new store is built on each call.
     */
    public static ListStore<ModelData> getSeverityStore() {

        ListStore<ModelData> store = new ListStore<ModelData>();

        for (AlertSeverity type : AlertSeverity.values()) {
            BaseModel model = new BaseModel();
            model.set("name", type.getName());
            model.set("enum", type);
            store.add(model);
        }
        return store;
    }

    /**
     * Returns a fresh model for the severity whose name matches case-insensitively, so "critical"
     * and "CRITICAL" give the same result. With no match the model is empty, and populateDTO would
     * then read null from "enum".
     */
    public static ModelData getSeverityDefinition(String theName) {
        BaseModel model = new BaseModel();

        for (AlertSeverity type : AlertSeverity.values()) {
            if (type.getName().equalsIgnoreCase(theName)) {
                model.set("name", type.getName());
                model.set("enum", type);
            }
        }
        return model;
    }

    /**
     * Null entries left by the constructor's registerFields call are skipped, and widgets listed
     * twice are simply shown or hidden twice.
     */
    private void toggleFieldVisibility(final boolean value) {
        for (Field field : fields) {
            if (field != null) {
                if (value) {
                    field.show();
                } else {
                    field.hide();
                }
            }
        }
    }

    private void toggleFieldActivity(final boolean value) {
        for (Field field : fields) {

            if (field != null) {
                field.setEnabled(value);
            }
        }
    }

    public List<Field> getFields() {
        return this.fields;
    }

    /**
     * Replacing the list drops whatever was registered, and later registerFields calls append to
     * the new list.
     */
    public void setFields(final List<Field> fields) {
        this.fields = fields;
    }

    public AlertDefinition getAlert() {
        return this.alert;
    }

    public void setAlert(final AlertDefinition alert) {
        this.alert = alert;
    }

    public boolean isNewItem() {
        return this.newItem;
    }

    /**
     * Takes effect only on the next render, which reads it for the name field and the severity
     * default.
     */
    public void setNewItem(final boolean newItem) {
        this.newItem = newItem;
    }

    public TextField<String> getNameTextField() {
        return this.nameTextField;
    }

    public void setNameTextField(final TextField<String> nameTextField) {
        this.nameTextField = nameTextField;
    }

    public TextArea getDescriptionTA() {
        return this.descriptionTA;
    }

    public void setDescriptionTA(final TextArea descriptionTA) {
        this.descriptionTA = descriptionTA;
    }

    public ComboBox<ModelData> getSeverityCombo() {
        return this.severityCombo;
    }

    public void setSeverityCombo(final ComboBox<ModelData> severityCombo) {
        this.severityCombo = severityCombo;
    }

    public CheckBox getAlertEnabled() {
        return this.alertEnabled;
    }

    public void setAlertEnabled(final CheckBox alertEnabled) {
        this.alertEnabled = alertEnabled;
    }

    /**
     * A null property map gives a new empty map that is not attached to the alert, so entries put
     * into it are not stored on the alert.
     */
    protected final Map<String, String> getAlertProperties() {
        Map<String, String> properties = this.alert.getProperties();
        if (properties == null) {
            return new HashMap<String, String>();
        }
        return properties;
    }
}
