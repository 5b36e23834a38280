// Stand-in for the base framework's inline panel (outside code): a flow panel whose children sit on one line.
package org.mule.galaxy.web.client.ui.panel;

import com.google.gwt.user.client.ui.FlowPanel;

public class InlineFlowPanel extends FlowPanel {

    public InlineFlowPanel() {
        addStyleName("inline-flow");
    }
}
