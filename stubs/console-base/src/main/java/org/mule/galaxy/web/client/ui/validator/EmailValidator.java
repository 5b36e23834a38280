// Stand-in for the base framework's e-mail address validator (outside code).
package org.mule.galaxy.web.client.ui.validator;

import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.Validator;

public class EmailValidator implements Validator {

    public String validate(Field<?> field, String value) {
        return value == null || !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Not a valid e-mail address." : null;
    }
}
