// Stand-in for the base framework's combo box (outside code): a pick-only list of "name"s.
package org.mule.galaxy.web.client.ui.field;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.widget.form.ComboBox;

public class BasicComboBox<D extends ModelData> extends ComboBox<D> {

    public BasicComboBox() {
        setDisplayField("name");
        setTriggerAction(TriggerAction.ALL);
        setEditable(false);
        setForceSelection(true);
    }
}
