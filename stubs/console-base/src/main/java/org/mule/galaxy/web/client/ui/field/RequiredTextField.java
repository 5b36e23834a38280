// Stand-in for the base framework's required text field (outside code).
package org.mule.galaxy.web.client.ui.field;

import com.extjs.gxt.ui.client.widget.form.TextField;

public class RequiredTextField<D> extends TextField<D> {

    public RequiredTextField() {
        setAllowBlank(false);
    }
}
