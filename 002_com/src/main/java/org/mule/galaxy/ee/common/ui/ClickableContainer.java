/*
 * Wraps any widget in a focusable panel with the "a-link" style. A click pushes a fixed history
 * token, and GWT then fires history change events to whatever handles navigation.
 */
package org.mule.galaxy.ee.common.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A widget that goes to a history token when clicked.
 */
public class ClickableContainer extends FocusPanel {

    public ClickableContainer(Widget widget, final String token) {
        super(widget);
        setStyleName("a-link");
        addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                // The final token is captured by the handler, so every click on this instance goes
                // to the same place.
                History.newItem(token);
            }
        });
    }
}
