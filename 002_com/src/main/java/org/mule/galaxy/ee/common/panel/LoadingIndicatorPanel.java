/*
 * Shows a loading animation image in a padded panel; start and stop only show and hide it.
 */
package org.mule.galaxy.ee.common.panel;

import com.google.gwt.user.client.ui.Image;

import org.mule.galaxy.web.client.ui.panel.PaddedContentPanel;

public class LoadingIndicatorPanel extends PaddedContentPanel {
    
    public LoadingIndicatorPanel() {
        super();
        
        Image i = new Image("galaxy-plugins/images/icons/portlet_loading.gif");
        i.setStyleName("loading-panel-indicatior");
        add(i);
        setStyleName("loading-panel-indicatior");
        // Starts hidden until start is called.
        hide();
    }

    public void stop() {
        hide();
    }

    public void start() {
        show();
    }
}
