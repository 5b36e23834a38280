// Stand-in for the base framework's help text box (outside code).
package org.mule.galaxy.web.client.ui.panel;

import com.extjs.gxt.ui.client.widget.Html;

public class InlineHelpPanel extends Html {

    public InlineHelpPanel(String text) {
        super(text);
        setStyleName("inline-help");
    }

    public InlineHelpPanel(String text, int margin) {
        this(text);
        setStyleAttribute("margin", margin + "px");
    }
}
