// Stand-in helper of the base framework (outside code): an ErrorPanel that shows its messages in a MessageArea.
package org.mule.galaxy.web.client.ui.panel;

import com.google.gwt.user.client.ui.Widget;

public interface MessageAreaPanel extends ErrorPanel {

    /** The area that shows this panel's messages. */
    MessageArea getMessageArea();

    default Widget setMessage(String message) {
        return getMessageArea().setMessage(message);
    }

    default void setMessage(Widget message) {
        getMessageArea().setMessage(message);
    }

    default void addMessage(Widget message) {
        getMessageArea().addMessage(message);
    }

    default void removeMessage(Widget message) {
        getMessageArea().removeMessage(message);
    }

    default void clearErrorMessage() {
        getMessageArea().clearErrorMessage();
    }
}
