// Stand-in for the base framework's validator refusing blank values (outside code).
package org.mule.galaxy.web.client.ui.validator;

import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.Validator;

public class FieldNotEmptyValidator implements Validator {

    public String validate(Field<?> field, String value) {
        return value == null || value.trim().length() == 0 ? "This field is required." : null;
    }
}
