package org.mule.galaxy.ee.common.panel;

import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.KeyNav;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.mule.galaxy.ee.common.dto.Bean;
import org.mule.galaxy.ee.common.ui.Forms;
import org.mule.galaxy.web.client.ui.panel.ErrorPanel;
import org.mule.galaxy.web.rpc.AbstractCallback;

/**
 * The <code>BeanForm</code> is a <code>Form</code> which adds two things: It will initially fill its name field with a
 * bean (when editing a bean) and it offers additional controls for manipulating a bean: Save and Delete.
 */
public abstract class BeanForm<T extends Bean> extends AbstractForm {

    private final ErrorPanel errorPanel;

    private final FieldDefinition<String> nameField;

    protected final Button saveButton;

    private final Button deleteButton;

    private String beanId;

    private boolean newItem;

    /**
     * Constructs a form for editing a <code> Bean</code>.
     * @param errorPanel The {@link ErrorPanel} to forward errors to.
     */
    public BeanForm(ErrorPanel errorPanel) {
        this.errorPanel = errorPanel;

        nameField = Forms.createStringWidget("Name", "FORM_BEAN_NAME_ID");

        saveButton = new Button("Save");
        saveButton.setId("FORM_BEAN_BUTTON_SAVE_ID");
        saveButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent buttonEvent) {
                // The id is null for a new item, so save receives a bean without an id. Only the
                // name is filled here; other fields come from subclasses.
                T bean = createBean();
                bean.setId(beanId);
                bean.setName(nameField.getField().getValue());
                save(bean, new AbstractCallback<Void>(getErrorPanel()) {
                    public void onCallSuccess(Void result) {
                        // On success the form leaves by going back in history; failures go to
                        // onSaveFailure, which does nothing by default.
                        History.back();
                    }
                    protected void onCallFailure(Throwable caught) {
                        onSaveFailure(caught);
                    }
                });
            }
        });

        deleteButton = new Button("Delete");
        deleteButton.setId("FORM_BEAN_BUTTON_DELETE_ID");
        deleteButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent buttonEvent) {
                // Uses the id from the last showPage call. The button is hidden for new items,
                // where that id is null.
                delete(beanId, new AbstractCallback<Void>(BeanForm.this.getErrorPanel()) {
                    @Override
                    public void onCallSuccess(Void content) {
                        History.back();
                    }

                    @Override
                    protected void onCallFailure(Throwable caught) {
                        onDeleteFailure(caught);
                    }
                });
            }
        });
    }

    public abstract BeanFormDefinition<?>[] getFormDefinition();


    protected void addValidationEventListener(Listener<? extends BaseEvent> listener) {
        super.addValidationEventListener(listener);
        registerValidationEventListener(nameField.getField(), listener);
    }


    /**
     * Retrieves the bean with the id given and populates the name field with its data unless the parameter is "new".
     * @param params parameters passed to this page
     */
    public void showPage(List<String> params) {
        // An empty params list leaves beanId and newItem as they were from the previous visit.
        if (params.size() > 0) {
            String param = params.get(0);
            if (!"new".equals(param)) {
                newItem = false;
                beanId = param;
                // The fetch is asynchronous. The name is set when the reply arrives, after the
                // reset below has already cleared it.
                fetch(beanId, new AbstractCallback<T>(errorPanel) {
                    public void onCallSuccess(T result) {
                        nameField.getField().setValue(result.getName());
                    }
                });
            }
            else {
                beanId = null;
                newItem = true;
            }
        }

        // Must run after newItem is set, because getHeading reads it while the form is built.
        super.showPage(params);

        // Every definition field is reset and hidden and Save is disabled; subclasses must call
        // enable and re-enable Save to make the form usable.
        disableAll();
        nameField.getField().reset();
        deleteButton.setVisible(!newItem);

    }

    /**
     * Returns the save button and delete button
     * @return save and delete button
     */
    protected Button[] getButtons() {
        return new Button[] {saveButton, deleteButton};
    }

    /**
     * @return the errorPanel
     */
    protected ErrorPanel getErrorPanel() {
        return errorPanel;
    }


    /**
     * Constructs the form and adds an enter button event and the name field.
     * @return the new form panel
     */
    protected FormPanel createFormPanel() {
        FormPanel formPanel = super.createFormPanel();
        // The name field goes in before the definition fields, so it is always the first row.
        formPanel.add(nameField.getField());

        // Pressing Enter anywhere in the form fires Save's Select event, as if the button had been
        // clicked, while Save is enabled.
        new KeyNav<ComponentEvent>(formPanel) {
            public void onEnter(ComponentEvent ce) {
                if (saveButton.isEnabled()) {
                    saveButton.fireEvent(Events.Select);
                }
            }
        };
        return formPanel;
    }

    /**
     * <p>Additionaly to the default validity check, it will check if the name field contains a valid name input.</p>
     * @return <code>true</code> if the input data is valid
     *
     * @see #isFieldInvalid(com.extjs.gxt.ui.client.widget.form.Field)
     */
    protected boolean isInputValid() {
        // The name field is not among getFormFields, so it needs its own check here.
        return super.isInputValid() && !isFieldInvalid(nameField.getField());
    }


    /**
     * Enables a form definitions fields and make them visible.
     * @param beanFormDefinition The form definition that describes the enabled fields
     */
    protected void enable(BeanFormDefinition<?> beanFormDefinition) {
        for (FieldDefinition<?> fieldDefinition : beanFormDefinition.getFormFields()) {
            enableField(fieldDefinition.getField());
        }
    }


    /**
     * Disable and hide all form field and disable the save button.
     */
    protected void disableAll() {
        for (BeanFormDefinition<?> beanFormDefinition : getFormDefinition()) {
            for (FieldDefinition<?> fieldDefinition : beanFormDefinition.getFormFields()) {
                Field<?> field = fieldDefinition.getField();
                // The reset clears leftover values and validation state from an earlier bean
                // before the field is hidden.
                field.reset(); // clear all settings
                disableField(field);
            }
        }
        saveButton.disable();
    }

    /**
     * Gathers all form fields available in the form definitions by calling {@link BeanFormDefinition#getFormFields()}
     * in each form definition.
     *
     * @return All form fields of this form.
     * @see BeanFormDefinition
     * @see BeanFormDefinition#getFormFields()
     */
    protected FieldDefinition<?>[] getFormFields() {
        // The result is a flat array of all fields, in definition order and field order within
        // each definition.
        Collection<FieldDefinition<?>> fields = new LinkedList<FieldDefinition<?>>();
        for (BeanFormDefinition<?> beanFormDefinition : getFormDefinition()) {
            fields.addAll(Arrays.asList(beanFormDefinition.getFormFields()));
        }

        return fields.toArray(new FieldDefinition[fields.size()]);
    }


    /**
     * Obtain the heading depending on the the action that takes place on the current bean.
     * @return the heading of the form
     */
    protected String getHeading() {
        return (newItem ? "Add " : "Edit ") + getBeanTypeLabel();
    }

    /**
     * Gets a label used to describe the bean type in the heading, in combination with "Add " or "Edit ".
     *
     * @return A label describing the bean-specific type of this form
     */
    protected abstract String getBeanTypeLabel();

    /**
     * Creates a new <code>Bean</code> to be filled and saved by this form.
     *
     * @return the new bean
     */
    protected abstract T createBean();

    protected abstract void fetch(String id, AsyncCallback<T> callback);

    protected abstract void save(T bean, AsyncCallback<Void> callback);

    /**
     * No-op by default; subclasses override it to react to a failed save.
     */
    protected void onSaveFailure(Throwable caught) {
        
    }

    protected abstract void delete(String id, AsyncCallback<Void> callback);

    /**
     * No-op by default; subclasses override it to react to a failed delete.
     */
    protected void onDeleteFailure(Throwable caught) {
        
    }

    /**
     * One group of fields within a bean form, able to create its bean and fill its fields from a
     * bean.
     */
    public interface BeanFormDefinition<T> {

        T createBean();

        void populateFields(T bean);

        FieldDefinition<?>[] getFormFields();
    }
}
