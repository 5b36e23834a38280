// Stand-in for the base framework's page composite (outside code): its panel is cleared and refilled on each show.
package org.mule.galaxy.web.client.ui.panel;

import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public abstract class AbstractFlowComposite extends WidgetHelper {

    protected FlowPanel panel = new FlowPanel();

    public AbstractFlowComposite() {
        initWidget(panel);
    }

    @Override
    public void showPage(List<String> params) {
        panel.clear();
        doShowPage();
    }

    public void doShowPage() {
    }
}
