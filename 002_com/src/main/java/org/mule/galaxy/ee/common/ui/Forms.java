/*
 * Static factory for form fields, each built as a GXT widget and wrapped in a FieldDefinition.
 * Text, email, password, text-area and number fields are all set to reject blank input and carry a
 * validator, while checkboxes carry none. Every field type has two forms: a deprecated one taking
 * only a label and one that also sets the widget id. The long-string and password helpers are
 * built on top of the plain string factory and only adjust the result. Every field passes through
 * registerValidationBehaviour, so it revalidates on each key release.
 */
package org.mule.galaxy.ee.common.ui;

import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.NumberPropertyEditor;
import com.extjs.gxt.ui.client.widget.form.TextArea;
import com.extjs.gxt.ui.client.widget.form.TextField;

import org.mule.galaxy.ee.common.panel.AbstractForm.FieldDefinition;
import org.mule.galaxy.web.client.ui.validator.DigitsOnlyValidator;
import org.mule.galaxy.web.client.ui.validator.EmailValidator;
import org.mule.galaxy.web.client.ui.validator.FieldNotEmptyValidator;

public final class Forms {

    private static final int DEFAULT_WIDGET_WIDTH = 210;
    /**
     * Used as both the preferred width of long string fields and the widget width of text areas.
     */
    private static final int DEFAULT_LONG_WIDGET_WIDTH = 315;

    private Forms() {
    }
    
    /**
     * Calls validate on each key-up, so the field's error state tracks the input as the user
     * types.
     */
    private static void registerValidationBehaviour(final Field<?> field) {
        field.addKeyListener(new KeyListener() {
            public void componentKeyUp(ComponentEvent event) {
                field.validate();
            }
        });
    }

    @Deprecated
    public static FieldDefinition<String> createStringWidget(String name) {
        TextField<String> widget = new TextField<String>();
        // Blank input is disallowed, and FieldNotEmptyValidator also checks the value when
        // validate runs.
        widget.setAllowBlank(false);
        widget.setValidator(new FieldNotEmptyValidator());
        widget.setFieldLabel(name);
        registerValidationBehaviour(widget);


        return new FieldDefinition<String>(widget);
    }

    public static FieldDefinition<String> createEmailAddressWidget(String name, String id) {
        TextField<String> widget = new TextField<String>();
        widget.setId(id);
        widget.setAllowBlank(false);
        // Same non-blank rule as the string fields, but content is checked by EmailValidator
        // instead.
        widget.setValidator(new EmailValidator());
        widget.setFieldLabel(name);
        registerValidationBehaviour(widget);


        return new FieldDefinition<String>(widget);
    }

    public static FieldDefinition<String> createStringWidget(String name, String id) {
        TextField<String> widget = new TextField<String>();
        widget.setId(id);
        widget.setAllowBlank(false);
        widget.setValidator(new FieldNotEmptyValidator());
        widget.setFieldLabel(name);
        registerValidationBehaviour(widget);


        return new FieldDefinition<String>(widget);
    }

    @Deprecated
    public static FieldDefinition<String> createLongStringWidget(String name) {
        // Builds on the deprecated id-less factory, so the resulting field has no id either.
        FieldDefinition<String> widget = Forms.createStringWidget(name);
        widget.setPreferredWidth(DEFAULT_LONG_WIDGET_WIDTH);
        return widget;
    }

    public static FieldDefinition<String> createLongStringWidget(String name, String id) {
        // Same as the plain string field, only with its preferred width raised to 315.
        FieldDefinition<String> widget = Forms.createStringWidget(name, id);
        widget.setPreferredWidth(DEFAULT_LONG_WIDGET_WIDTH);
        return widget;
    }

    @Deprecated
    public static FieldDefinition<String> createTextWidget(String name) {
        TextArea widget = new TextArea();
        widget.setAllowBlank(false);
        widget.setValidator(new FieldNotEmptyValidator());
        widget.setFieldLabel(name);
        // The width is set on the widget itself and also passed to the FieldDefinition below.
        widget.setWidth(DEFAULT_LONG_WIDGET_WIDTH);
        registerValidationBehaviour(widget);

        // Passes the long width along with -1 as the other size argument of this FieldDefinition
        // constructor.
        return new FieldDefinition<String>(widget, DEFAULT_LONG_WIDGET_WIDTH, 
                -1);
    }

    public static FieldDefinition<String> createTextWidget(String name, String id) {
        TextArea widget = new TextArea();
        widget.setId(id);
        widget.setAllowBlank(false);
        widget.setValidator(new FieldNotEmptyValidator());
        widget.setFieldLabel(name);
        widget.setWidth(DEFAULT_LONG_WIDGET_WIDTH);
        registerValidationBehaviour(widget);

        return new FieldDefinition<String>(widget, DEFAULT_LONG_WIDGET_WIDTH, -1);
    }
    
    @Deprecated
    public static FieldDefinition<String> createStringPasswordWidget(String name) {
        FieldDefinition<String> widget = Forms.createStringWidget(name);
        ((TextField<String>) widget.getField()).setPassword(true);
        return widget;
    }

    public static FieldDefinition<String> createStringPasswordWidget(String name, String id) {
        FieldDefinition<String> widget = Forms.createStringWidget(name, id);
        ((TextField<String>) widget.getField()).setPassword(true);
        return widget;
    }

    @Deprecated
    public static FieldDefinition<Number> createNumberWidget(String name) {
        TextField<Number> widget = new TextField<Number>();
        widget.setAllowBlank(false);
        widget.setValidator(new DigitsOnlyValidator());
        // DigitsOnlyValidator checks the typed text, while NumberPropertyEditor converts between
        // that text and the Number value.
        widget.setPropertyEditor(new NumberPropertyEditor());
        widget.setFieldLabel(name);
        // Width is given as a CSS string here, not the integer pixel width used by the other
        // factories.
        widget.setWidth("10px");
        registerValidationBehaviour(widget);

        return new FieldDefinition<Number>(widget);
    }

    public static FieldDefinition<Number> createNumberWidget(String name, String id) {
        TextField<Number> widget = new TextField<Number>();
        widget.setId(id);
        widget.setAllowBlank(false);
        widget.setValidator(new DigitsOnlyValidator());
        widget.setPropertyEditor(new NumberPropertyEditor());
        widget.setFieldLabel(name);
        widget.setWidth("10px");
        registerValidationBehaviour(widget);

        return new FieldDefinition<Number>(widget);
    }

    @Deprecated
    public static FieldDefinition<Boolean> createBooleanWidget(String name) {
        // Checkboxes get no allow-blank rule or validator, so the key listener's validate has no
        // constraint to check.
        CheckBox widget = new CheckBox();
        widget.setFieldLabel(name);
        // An empty box label leaves the field label as the checkbox's only caption.
        widget.setBoxLabel("");
        registerValidationBehaviour(widget);
        return new FieldDefinition<Boolean>(widget);
    }

    public static FieldDefinition<Boolean> createBooleanWidget(String name, String id) {
        CheckBox widget = new CheckBox();
        widget.setId(id);
        widget.setFieldLabel(name);
        widget.setBoxLabel("");
        registerValidationBehaviour(widget);
        return new FieldDefinition<Boolean>(widget);
    }
}
