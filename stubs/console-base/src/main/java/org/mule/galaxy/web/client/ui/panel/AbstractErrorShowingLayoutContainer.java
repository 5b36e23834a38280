// Stand-in for the base framework's layout container that shows its own messages above its content (outside code).
package org.mule.galaxy.web.client.ui.panel;

import com.extjs.gxt.ui.client.widget.LayoutContainer;

public abstract class AbstractErrorShowingLayoutContainer extends LayoutContainer implements MessageAreaPanel {

    protected final MessageArea errorPanel = new MessageArea();

    public AbstractErrorShowingLayoutContainer() {
        add(errorPanel);
    }

    public MessageArea getMessageArea() {
        return errorPanel;
    }
}
