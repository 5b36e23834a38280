// Stand-in for the base framework's plain content panel without a header (outside code).
package org.mule.galaxy.web.client.ui.panel;

import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Layout;

public class BasicContentPanel extends ContentPanel {

    public BasicContentPanel(Layout layout) {
        super(layout);
        setHeaderVisible(false);
        setBodyBorder(false);
        setBorders(false);
    }
}
