/*
 * Overrides the base panel's text hook with fixed HTML: a title paragraph and one descriptive
 * paragraph.
 */
package org.mule.galaxy.ee.common.panel;

import org.mule.galaxy.web.client.ui.panel.AboutPanel;

/**
 * The console's "About" dialog.
 */
public class AboutProductPanel extends AboutPanel {

    @Override
    protected String getAboutText() {
        return "<p>Management Console</p><p>Manages and monitors application servers and their deployments.</p>";
    }
}
