// Stand-in for the base framework's message area contract (outside code).
package org.mule.galaxy.web.client.ui.panel;

import com.google.gwt.user.client.ui.Widget;

public interface ErrorPanel {

    /** Replaces the messages shown with this one; returns the widget showing it. */
    Widget setMessage(String message);

    void setMessage(Widget message);

    void addMessage(Widget message);

    void removeMessage(Widget message);

    void clearErrorMessage();
}
