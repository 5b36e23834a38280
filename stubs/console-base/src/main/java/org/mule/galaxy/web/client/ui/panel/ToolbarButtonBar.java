// Stand-in for the base framework's toolbar (outside code).
package org.mule.galaxy.web.client.ui.panel;

import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;

public class ToolbarButtonBar extends ToolBar {

    public ToolbarButtonBar() {
        addStyleName("toolbar-button-bar");
    }
}
