/*
 * Builds the page for adding or editing an alert definition. showPage reads its first parameter:
 * "new" starts an empty AlertDefinition and renders at once, while any other value is treated as
 * an id, and rendering waits for the definition to be fetched. Rendering builds a heading, a help
 * panel, a type combo filled from the renderer factory's types, an empty properties panel, and
 * Save and Cancel buttons. Picking a type creates a renderer that draws that type's fields into
 * the properties panel and replaces the help text. Save checks the combo and the renderer, lets
 * the renderer fill the alert, and sends it to the alert service.
 */
package com.garletia.console.client.alert;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;
import com.garletia.console.alert.AlertDefinition;
import com.garletia.console.alert.AlertDefinitionType;
import com.garletia.console.client.alert.renderer.AbstractAlertTypeRenderer;

import java.util.List;
import java.util.Map;

import org.mule.galaxy.web.client.ui.panel.AbstractFlowComposite;
import org.mule.galaxy.web.client.ui.panel.FullContentPanel;
import org.mule.galaxy.web.client.ui.panel.InlineHelpPanel;
import org.mule.galaxy.web.client.ui.panel.PaddedContentPanel;
import org.mule.galaxy.web.rpc.AbstractCallback;
import org.mule.galaxy.web.rpc.ItemExistsException;

public class AlertDefinitionForm extends AbstractFlowComposite {

    public static final String PANEL_TITLE_ADD = "Add Alert";
    /**
     * The alert's name is appended to this title when the page heading is built for an existing
     * alert.
     */
    public static final String PANEL_TITLE_EDIT = "Edit Alert: ";

    private AlertModule alertModule;
    private AlertMenuPanel menuPanel;
    /**
     * This is the definition being added or edited. It is handed to each renderer on creation and
     * is the object passed to saveAlertDefinition.
     */
    private AlertDefinition alert;
    /**
     * This flag picks the heading, decides whether the type combo is preset, and is passed on to
     * every renderer.
     */
    private boolean newItem;

    /**
     * A new panel is made on every showPage, before rendering adds it to the form. It holds only
     * the fields of the selected type and is emptied on each type change.
     */
    private FlowPanel propsPanel;
    private ComboBox<ModelData> alertTypeCombo;
    /**
     * This stays null until a type is chosen in the combo, which is why the Save handler tests it.
     */
    private AbstractAlertTypeRenderer renderer;
    private FullContentPanel contentPanel;
    /**
     * This is the help panel at the top of contentPanel, so setHelp can find and remove it when
     * swapping in a new one.
     */
    private InlineHelpPanel currentHelp;
    /**
     * This is the module's default tip, shown whenever a renderer gives no help text of its own.
     */
    private String defaultTip;

    public AlertDefinitionForm(AlertMenuPanel menuPanel) {
        this.menuPanel = menuPanel;
        this.alertModule = menuPanel.getAlertModule();
    }

    @Override
    public void hidePage() {
        super.hidePage();
    }

    @Override
    public void showPage(List<String> params) {
        // With an empty parameter list, neither branch runs and no form is rendered.
        super.showPage(params);

        propsPanel = new FlowPanel();
        propsPanel.getElement().setId("ALERT_DEFINITION_PANEL_PROPS_ID");

        // check to see if this is a new item
        if (params.size() > 0) {
            String param = params.get(0);
            if ("new".equals(param)) {
                newItem = true;
                alert = new AlertDefinition();
                renderMainPanel();
            } else {
                newItem = false;
                // Rendering happens in the fetch callback, so for an existing alert the form
                // appears only after the service answers.
                fetchItem(param);
            }
        }

    }

    protected void fetchItem(final String alertId) {
        // Only onCallSuccess renders the form. Errors are left to AbstractCallback, which is given
        // menuPanel.
        alertModule.getAlertService().getAlertDefinition(alertId, new AbstractCallback<AlertDefinition>(menuPanel) {
            public void onCallSuccess(AlertDefinition definition) {
                alert = definition;

                renderMainPanel();
            }
        });
    }

    private void setHelp(String helpText) {
        // A null renderer help text falls back to defaultTip. The new panel goes in at index 0 so
        // help stays above the form, and layout(true) redraws the swapped content. This needs
        // renderMainPanel to have set contentPanel and currentHelp first.
        InlineHelpPanel helpPanel = new InlineHelpPanel(helpText != null ? helpText : defaultTip);

        contentPanel.remove(currentHelp);
        currentHelp = helpPanel;
        contentPanel.insert(helpPanel, 0);
        contentPanel.layout(true);
    }

    private void renderMainPanel() {

        contentPanel = new FullContentPanel();
        contentPanel.setId("ALERT_DEFINITION_FORM_ID");

        // For example, editing an alert named "Disk" gives the heading "Edit Alert: Disk".
        String heading = (newItem) ? PANEL_TITLE_ADD : PANEL_TITLE_EDIT + alert.getName();
        contentPanel.setHeading(heading);

        defaultTip = alertModule.getAlertConstants().admin_Alerts_Tip();

        currentHelp = new InlineHelpPanel(defaultTip);
        contentPanel.add(currentHelp);

        PaddedContentPanel main = new PaddedContentPanel();
        main.setLayout(new FormLayout());

        ListStore<ModelData> store = getAlertDefinitionTypeStore();

        // The id is set in onRender because the combo's list view exists only once the combo is
        // rendered.
        alertTypeCombo = new ComboBox<ModelData>() {
            @Override
            protected void onRender(Element parent, int index) {
                super.onRender(parent, index);
                getListView().setId("ALERT_DEFINITION_FORM_COMBO_TYPE_LIST_ID");
            }
        };

        alertTypeCombo.setLazyRender(false);
        alertTypeCombo.setId("ALERT_DEFINITION_FORM_COMBO_TYPE_ID");
        alertTypeCombo.setStore(store);
        alertTypeCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
        // Forcing a selection and forbidding a blank value make validate fail until a type is
        // picked.
        alertTypeCombo.setForceSelection(true);
        alertTypeCombo.setAllowBlank(false);

        alertTypeCombo.setDisplayField("name");
        alertTypeCombo.setFieldLabel("Type");
        alertTypeCombo.setEditable(false);
        alertTypeCombo.addSelectionChangedListener(new SelectionChangedListener<ModelData>() {
            public void selectionChanged(SelectionChangedEvent<ModelData> event) {
                // The "enum" key holds the AlertDefinitionType stored by the store builders below,
                // so the selected model yields the type directly.
                setOptionsContainer(event.getSelectedItem().get("enum"));
            }
        });

        alertTypeCombo.getStore().setSortField("name");

        if (!newItem) {
            // An existing alert must have a type the renderer factory knows. Otherwise
            // getAlertDefinitionTypeModel throws and the form is not finished.
            alertTypeCombo.setValue(getAlertDefinitionTypeModel(alert.getType()));
        }

        main.add(alertTypeCombo);
        main.add(propsPanel);

        ButtonBar bb = new ButtonBar();
        Button saveButton = new Button("Save");
        saveButton.setId("ALERT_DEFINITION_FORM_BUTTON_SAVE_ID");
        // The single & runs validate() even when there is no renderer, so the combo can mark its
        // own error, while && inside the brackets keeps renderer.validate() off a null renderer.
        saveButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent buttonEvent) {
                // no renderer exists until a type has been selected
                if (validate() & (renderer != null && renderer.validate())) {
                    // The renderer writes its field values into the alert before save sends it.
                    renderer.populateDTO();
                    save();
                }
            }
        });

        Button cancelButton = new Button("Cancel");
        cancelButton.setId("ALERT_DEFINITION_FORM_BUTTON_CANCEL_ID");
        cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent event) {
                // The edits are dropped with no call to the service.
                alertModule.getGalaxy().setInfoMessageAndGoto("alerts-manage", "Action Canceled.");
            }
        });

        bb.add(saveButton);
        bb.add(cancelButton);

        main.add(bb);

        contentPanel.add(main);
        panel.add(contentPanel);
    }

    private boolean validate() {
        // Only the type combo is checked here. The type-specific fields are checked by the
        // renderer in the Save handler.
        boolean isOk = true;

        isOk &= alertTypeCombo.validate();

        return isOk;
    }

    private void setOptionsContainer(AlertDefinitionType type) {
        propsPanel.clear();

        LayoutContainer alertPropertiesPanel = new LayoutContainer();
        alertPropertiesPanel.setLayout(new FormLayout());

        // Each selection replaces the previous renderer and its fields, and every new renderer
        // gets the same alert object.
        renderer = alertModule.getAlertTypeRendererFactory().createRenderer(type.getId(), alert, menuPanel);

        renderer.setNewItem(newItem);
        renderer.render(alertPropertiesPanel);
        setHelp(renderer.getHelpText());

        propsPanel.add(alertPropertiesPanel);
    }

    private ListStore<ModelData> getAlertDefinitionTypeStore() {
        ListStore<ModelData> store = new ListStore<ModelData>();

        // Each type becomes a model with its display name under "name" and the type itself under
        // "enum". For example, types named "Email" and "Audit" appear in the order Audit, Email.
        for (AlertDefinitionType type : alertModule.getAlertTypeRendererFactory().getTypes()) {
            BaseModel model = new BaseModel();
            model.set("name", type.getName());
            model.set("enum", type);
            store.add(model);
        }

        store.sort("name", Style.SortDir.ASC);

        return store;
    }

    private ModelData getAlertDefinitionTypeModel(String typeId) {
        // This builds a fresh model with the same keys as the store entries rather than returning
        // a store instance.
        BaseModel model = new BaseModel();

        boolean found = false;

        for (AlertDefinitionType type : alertModule.getAlertTypeRendererFactory().getTypes()) {
            // The ids are compared case-insensitively, so a stored type "EMAIL" matches a factory
            // type with id "email". Only the first match is used.
            if (type.getId().equalsIgnoreCase(typeId)) {
                model.set("name", type.getName());
                model.set("enum", type);
                found = true;
                break;
            }
        }

        if (!found) {
            // For example, an alert type of "foo" with no matching factory type throws with
            // "Cannot find renderer for <foo>".
            throw new IllegalArgumentException(Format.substitute("Cannot find renderer for <{0}>", typeId));
        }

        return model;
    }

    private void save() {
        alertModule.getAlertService().saveAlertDefinition(alert,
                                         new AbstractCallback<Map<String, Map<String, Exception>>>(menuPanel) {
                                             public void onCallSuccess(Map<String, Map<String, Exception>> result) {
                                                 // An empty result map means the save succeeded, and
                                                 // the user is sent to the alert list with a
                                                 // confirmation.
                                                 if (result.isEmpty()) {
                                                     alertModule.getGalaxy().setInfoMessageAndGoto("alerts-manage",
                                                                                                   "Alert Saved.");
                                                 } else {
                                                     Element div;
                                                     // Only the first entry of the first inner map is
                                                     // reported, even when several errors come back.
                                                     Map<String, Exception> exceptions = result.values().iterator().next();
                                                     Throwable exception = exceptions.values().iterator().next();

                                                     div = DOM.createDiv();
                                                     if (exception != null) {
                                                         // Writing the message as text and reading it back as
                                                         // HTML escapes markup before it reaches setMessage,
                                                         // so "<b>" becomes "&lt;b&gt;".
                                                         DOM.setInnerText(div, exception.getMessage());
                                                         menuPanel.setMessage("Error while saving: "
                                                                              + DOM.getInnerHTML(div));
                                                     } else {
                                                         menuPanel.setMessage("Error while saving");
                                                     }
                                                 }
                                             }

                                             @Override
                                             public void onCallFailure(Throwable caught) {
                                                 // A duplicate name gets its own message. Any other
                                                 // failure goes to the default handling of
                                                 // AbstractCallback.
                                                 if (caught instanceof ItemExistsException) {
                                                     menuPanel.setMessage("An alert with that name already exists.");
                                                 } else {
                                                     super.onCallFailure(caught);
                                                 }
                                             }
                                         });
    }
}
