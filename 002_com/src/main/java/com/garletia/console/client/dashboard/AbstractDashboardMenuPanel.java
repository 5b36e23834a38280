package com.garletia.console.client.dashboard;

import com.garletia.console.ConsoleGalaxy;
import org.mule.galaxy.web.client.ui.panel.MenuPanel;

/**
 * The page that holds a dashboard, and, until the user closes it, the quick start panel shown in its place.
 */
public abstract class AbstractDashboardMenuPanel extends MenuPanel {

    private final ConsoleGalaxy galaxy;

    private boolean showQuickstart = true;

    public AbstractDashboardMenuPanel(ConsoleGalaxy galaxy) {
        this.galaxy = galaxy;
    }

    public ConsoleGalaxy getGalaxy() {
        return galaxy;
    }

    public boolean isShowQuickstart() {
        return showQuickstart;
    }

    public void setShowQuickstart(boolean showQuickstart) {
        this.showQuickstart = showQuickstart;
    }

    public abstract AbstractQuickStartPanel getQuickstartPanel();
}
