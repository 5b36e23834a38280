// Stand-in for the base framework's toolbar button event (outside code).
package org.mule.galaxy.web.client.ui.button;

import com.extjs.gxt.ui.client.event.ComponentEvent;

public class ToolbarButtonEvent extends ComponentEvent {

    public ToolbarButtonEvent(ToolbarButton button) {
        super(button);
    }
}
