// Stand-in for the base framework's padded content panel (outside code).
package org.mule.galaxy.web.client.ui.panel;

import com.extjs.gxt.ui.client.widget.Layout;

public class PaddedContentPanel extends FullContentPanel {

    public PaddedContentPanel() {
        setBodyStyleName("padded-panel");
    }

    public PaddedContentPanel(Layout layout) {
        this();
        setLayout(layout);
    }
}
