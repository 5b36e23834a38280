// Stand-in for the base framework's composite with its own message area (outside code).
package org.mule.galaxy.web.client.ui.panel;

import com.google.gwt.user.client.ui.FlowPanel;

public abstract class AbstractErrorShowingComposite extends WidgetHelper implements MessageAreaPanel {

    private final MessageArea messages = new MessageArea();
    private FlowPanel mainPanel;

    /** The composite's main panel; its first child is the message area. */
    protected FlowPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new FlowPanel();
            mainPanel.add(messages);
        }
        return mainPanel;
    }

    public MessageArea getMessageArea() {
        return messages;
    }
}
