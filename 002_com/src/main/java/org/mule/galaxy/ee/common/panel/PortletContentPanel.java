package org.mule.galaxy.ee.common.panel;

import com.extjs.gxt.ui.client.widget.ContentPanel;

/**
 * The body of a dashboard portlet: a content panel without header or border.
 */
public class PortletContentPanel extends ContentPanel {

    public PortletContentPanel() {
        setHeaderVisible(false);
        setBodyBorder(false);
        setBorders(false);
        addStyleName("dashboard-portlet-content");
    }
}
