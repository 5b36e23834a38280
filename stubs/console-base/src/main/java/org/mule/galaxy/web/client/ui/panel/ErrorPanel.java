// Stand-in for the base framework's message area contract (outside code).
package org.mule.galaxy.web.client.ui.panel;

import com.google.gwt.user.client.ui.Widget;

public interface ErrorPanel {

    /** The area that shows this panel's messages. */
    MessageArea getMessageArea();

    /** Replaces the messages shown with this one; returns the widget showing it. */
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
