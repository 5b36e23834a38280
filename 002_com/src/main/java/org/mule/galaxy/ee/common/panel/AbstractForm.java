package org.mule.galaxy.ee.common.panel;

import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Info;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.user.client.History;

import java.util.List;

import org.mule.galaxy.web.client.ui.panel.AbstractFlowComposite;

/**
 * An abstract form implementation. It simplifies the work to define a simple form by providing an extensive
 * <code>FieldDefinition</code> class and corresponding methods which work with this class.
 * <p>
 * NOTE: This class doesn't provide anything to control progress while the form is saved.
 */
public abstract class AbstractForm extends AbstractFlowComposite {


    /**
     * The <code>FieldDefinition</code> class holds a widget for a field (name and control) and its preferred width
     * and height.
     * <p>
     * Normally, using this method is preferred to instantiating <code>Field</code> widgets directly, as it is
     * easier to define and wrap up a widget type.
     *
     * @param <T> The type of the field which corresponds to {@link Field#getValue()}
     */
    public static class FieldDefinition<T> {

        /**
         * The field widget
         */
        private final Field<T> field;

        /**
         * the preferred width
         */
        private int preferredWidth;

        /**
         * defines that that the default preferred width will be used.
         */
        public static final int DEFAULT_PREFERRED_WIDTH = -1;

        /**
         * The preferred height
         */
        private int preferredHeight;

        /**
         * defines that that the default preferred height will be used.
         */
        public static final int DEFAULT_PREFERRED_HEIGHT = -1;

        /**
         * Construct a field definition for a widget with default preferred width and height.
         * @param field the widget to create a definition for
         */
        public FieldDefinition(Field<T> field) {
            this(field, DEFAULT_PREFERRED_WIDTH, DEFAULT_PREFERRED_HEIGHT);
        }

        /**
         * Construct a field definition for a widget with a preferred width and height.
         * @param field the widget to create a definition for
         * @param preferredWidth the preset width of the widget when rendered
         * @param preferredHeight the preset height of the widget when rendered
         */
        public FieldDefinition(Field<T> field, int preferredWidth, int preferredHeight) {
            this.field = field;
            this.preferredWidth = preferredWidth;
            this.preferredHeight = preferredHeight;
        }

        /**
         * @return The field which is represented by this field definition
         */
        public Field<T> getField() {
            return field;
        }

        public int getPreferredWidth() {
            return preferredWidth;
        }

        public void setPreferredWidth(int preferredWidth) {
            this.preferredWidth = preferredWidth;
        }

        public int getPreferredHeight() {
            return preferredHeight;
        }

        public void setPreferredHeight(int preferredHeight) {
            this.preferredHeight = preferredHeight;
        }
    }

    /**
     * @return The heading of the form
     */
    protected abstract String getHeading();

    /**
     * @return All fields of the form
     */
    protected abstract FieldDefinition<?>[] getFormFields();

    /**
     * @return All buttons of the form
     */
    protected abstract Button[] getButtons();

    /**
     * Returns <code>true</code> if all fields contain valid user input. It will check each <code>FieldDefinition</code>
     * afterwards.
     * @return <code>true</code> if all fields contain valid user input.
     */
    protected boolean isInputValid() {
        for (FieldDefinition<?> fieldDefinition : getFormFields()) {
            if (isFieldInvalid(fieldDefinition.getField())) return false;
        }
        return true;
    }

    /**
     * Returns <code>true</code> if field is enabled and not valid.
     * @param field field to check if it is invalid
     * @return <code>true</code> if field is enabled and not valid.
     */
    protected boolean isFieldInvalid(Field<?> field) {
        // Disabled fields never count as invalid, so hidden and disabled fields cannot block
        // saving. Passing false means the check does not mark the field in the UI.
        return field.isEnabled() && !field.isValid(false);
    }

    /**
     * @param listener The listener which handles the event that a form field indicates a change.
     */
    protected void addValidationEventListener(Listener<? extends BaseEvent> listener) {
        for (FieldDefinition<?> fieldDefinition : getFormFields()) {
            registerValidationEventListener(fieldDefinition.getField(), listener);
        }
    }

    /**
     * Listens to Valid, KeyUp and SelectionChange so that typed text, selection widgets and
     * validation results all trigger a re-check.
     */
    protected void registerValidationEventListener(Field<?> field, Listener<? extends BaseEvent> listener) {
        field.addListener(Events.Valid, listener);
        field.addListener(Events.KeyUp, listener);
        field.addListener(Events.SelectionChange, listener);
    }

    /**
     * Creates a form panel and sets the style, heading and layout.
     * @return the new form panel
     */
    protected FormPanel createFormPanel() {
        FormPanel formPanel = new FormPanel();
        FormLayout layout = new FormLayout();
        layout.setLabelAlign(FormPanel.LabelAlign.LEFT);
        formPanel.setLayout(layout);
        formPanel.setHeading(getHeading());
        formPanel.addStyleName("x-panel-container-full");
        formPanel.setBodyStyleName("padded-panel");
        return formPanel;
    }

    /**
     * Creates the form panel by iterating over the fields and buttons defined.
     * @return a filled form panel
     */
    protected FormPanel createForm() {
        // Called by subclasses through createForm; BeanForm overrides createFormPanel to add its
        // name field before the defined fields.
        FormPanel formPanel = createFormPanel();

        for (FieldDefinition<?> fieldDefinition : getFormFields()) {
            // A width or height of -1 (the DEFAULT constants) is handed to FormData unchanged.
            formPanel.add(fieldDefinition.getField(), new FormData(fieldDefinition.getPreferredWidth(), fieldDefinition.getPreferredHeight()));
        }

        // The button bar is added last, so it appears below every field.
        formPanel.add(createButtonBar());
        return formPanel;
    }

    /**
     * Fills a button bar with the buttons defined and adds a cancel button with a history back action.
     * @return the filled button bar
     */
    protected ButtonBar createButtonBar() {
        // Subclass buttons come first and Cancel is always appended last, so subclasses never need
        // to add their own cancel button.
        ButtonBar buttonBar = new ButtonBar();
        for (Button button : getButtons()) {
            buttonBar.add(button);
        }
        Button cancelButton = new Button("Cancel");
        cancelButton.setId("FORM_BUTTON_CANCEL_ID");
        cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent be) {
                Info.display("Info:", "Action Canceled.");
                // Cancel only navigates back in the browser history; nothing entered is saved.
                History.back();
            }
        });
        buttonBar.add(cancelButton);
        return buttonBar;
    }

    /**
     * enables the field and makes it visible.
     * @param field The field to enable.
     */
    protected void enableField(Field<?> field) {
        field.enable();
        field.show();
    }

    /**
     * disables the field and hides it.
     * @param field The field to disable.
     */
    protected void disableField(Field<?> field) {
        field.disable();
        field.hide();
    }

    /**
     * The form is rebuilt and added on every showPage call, so getHeading and getFormFields are
     * evaluated again each time.
     */
    public void showPage(List<String> params) {
        super.showPage(params);
        FormPanel form = createForm();
        panel.add(form);
        // laid out at once: the fields, shown before on the last form, are hidden and shown right after
        form.layout();
    }

}
