// Stand-in for the base framework's "About" dialog (outside code).
package org.mule.galaxy.web.client.ui.panel;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;

public class AboutPanel extends DialogBox {

    public AboutPanel() {
        setText("About");
        setGlassEnabled(true);
        FlowPanel panel = new FlowPanel();
        panel.add(new HTML(getAboutText()));
        panel.add(new Button("Close", new ClickHandler() {
            public void onClick(ClickEvent event) {
                hide();
            }
        }));
        setWidget(panel);
    }

    /** The dialog's text (HTML). */
    protected String getAboutText() {
        return "";
    }
}
