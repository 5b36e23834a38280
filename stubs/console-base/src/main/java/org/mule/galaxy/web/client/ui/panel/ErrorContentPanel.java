// Stand-in for the base framework's content panel of messages (outside code): hidden until a message is added.
package org.mule.galaxy.web.client.ui.panel;

import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

public class ErrorContentPanel extends ContentPanel implements ErrorPanel {

    public ErrorContentPanel() {
        setHeaderVisible(false);
        setBodyBorder(false);
        addStyleName("error-panel");
    }

    public Widget setMessage(String message) {
        Label label = MessageArea.errorLabel(message);
        setMessage(label);
        return label;
    }

    public void setMessage(Widget message) {
        removeAll();
        addMessage(message);
    }

    public void addMessage(Widget message) {
        add(message);
        show();
        layout(true);
    }

    public void removeMessage(Widget message) {
        remove(message);
        if (getItemCount() == 0) {
            hide();
        }
    }

    public void clearErrorMessage() {
        removeAll();
        hide();
    }

    /** Clears the messages and hides the panel. */
    public void close() {
        clearErrorMessage();
    }
}
