// Stand-in for the base framework's full-width content panel (outside code).
package org.mule.galaxy.web.client.ui.panel;

import com.extjs.gxt.ui.client.widget.ContentPanel;

public class FullContentPanel extends ContentPanel {

    public FullContentPanel() {
        addStyleName("full-content-panel");
        setBodyBorder(false);
    }
}
