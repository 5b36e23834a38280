// Stand-in for the base framework's validator accepting digits only (outside code).
package org.mule.galaxy.web.client.ui.validator;

import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.Validator;

public class DigitsOnlyValidator implements Validator {

    public String validate(Field<?> field, String value) {
        return value == null || !value.matches("[0-9]+") ? "Only digits are allowed." : null;
    }
}
