package org.mule.galaxy.ee.common.util;

import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.Validator;

/**
 * Accepts a plain file name: not empty, no path separators, not "." or "..".
 */
public class FileNameValidator implements Validator {

    public String validate(Field<?> field, String value) {
        if (value == null || value.trim().length() == 0) {
            return "A name is required";
        }
        if (value.indexOf('/') >= 0 || value.indexOf('\\') >= 0 || value.equals(".") || value.equals("..")) {
            return "The name may not hold a path";
        }
        return null;
    }
}
