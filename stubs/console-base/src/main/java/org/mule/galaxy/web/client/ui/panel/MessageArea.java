// Stand-in helper of the base framework (outside code): the message list that each ErrorPanel shows.
package org.mule.galaxy.web.client.ui.panel;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

public class MessageArea extends FlowPanel implements MessageAreaPanel {

    public MessageArea() {
        setStyleName("error-panel");
        setVisible(false);
    }

    public MessageArea getMessageArea() {
        return this;
    }

    /** The widget showing an error message. */
    public static Label errorLabel(String message) {
        Label label = new Label(message);
        label.setStyleName("error-message");
        return label;
    }

    public Widget setMessage(String message) {
        Label label = errorLabel(message);
        setMessage(label);
        return label;
    }

    public void setMessage(Widget message) {
        clear();
        addMessage(message);
    }

    public void addMessage(Widget message) {
        add(message);
        setVisible(true);
    }

    public void removeMessage(Widget message) {
        remove(message);
        setVisible(getWidgetCount() > 0);
    }

    /** Hidden until a message is added. */
    public void hide() {
        setVisible(false);
    }

    public void clearErrorMessage() {
        clear();
        setVisible(false);
    }
}
