/*
 * Plugs the alerts feature into the host console. initialize creates the Alerts tab, the menu
 * panel and the notification handler, but only when the user holds VIEW_ALERTS. The alert RPC
 * service is created lazily on the first getAlertService call and cached in a field that all alert
 * panels share. The server-related fields and the renderer factory are plain holders: initialize
 * never assigns them, so they stay null until their setters are called.
 */
package com.garletia.console.client.alert;

import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.WidgetComponent;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.google.gwt.user.client.ui.Image;
import com.garletia.console.client.ConsoleConstants;

import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.dto.ServerGroup;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.web.client.Galaxy;
import org.mule.galaxy.web.client.GalaxyModule;
import org.mule.galaxy.web.client.PageManager;

public class AlertModule implements GalaxyModule {

    protected Galaxy galaxy;

    protected AlertServiceAsync alertService;

    /**
     * Assigned by initialize from createTab and read by AlertMenuPanel when it registers pages; it
     * stays 0 without VIEW_ALERTS unless setTabIndex is called.
     */
    private int tabIndex;

    private ConsoleConstants alertConstants;

    private AlertNotificationHandler alertNotificationHandler;

    private AlertTypeRendererFactory alertTypeRendererFactory;

    private ServerServiceAsync serverService;
    private AbstractServer nullServer;
    private ServerGroup nullServerGroup;
    private ServerTypeDestination nullServerTypeDestination;
    private Class<?> serverClass;

    public void initialize(final Galaxy galaxy) {
        this.galaxy = galaxy;
        // Must run before createTab, which reads the tab tooltip from these constants.
        this.alertConstants = GWT.create(ConsoleConstants.class);


        if (galaxy.hasPermission("VIEW_ALERTS")) {
            PageManager pageManager = galaxy.getPageManager();

            this.tabIndex = pageManager.createTab("Alerts", "alerts/all", alertConstants.admin_Alerts_Tip());


            // Runs after tabIndex is assigned, because the menu panel's constructor registers its
            // pages with getTabIndex.
            pageManager.createPageInfo("alerts", new AlertMenuPanel(this), this.tabIndex);

            // This reads the field directly: AlertMenuPanel's constructor has already created the
            // service through getAlertService().
            this.alertNotificationHandler = new AlertNotificationHandler(galaxy, this.alertService);
            this.alertNotificationHandler.refreshAlerts();
        }
    }

    /**
     * Builds the proxy only once and reuses it afterwards. The endpoint is relative to the module
     * base URL, so a base path of "/console/mod/" resolves to "/console/handler/alertService.rpc".
     */
    public AlertServiceAsync getAlertService() {
        if (this.alertService == null) {
            this.alertService = GWT.create(AlertService.class);
            ServiceDefTarget target = (ServiceDefTarget) this.alertService;
            String baseUrl = GWT.getModuleBaseURL();
            target.setServiceEntryPoint(baseUrl + "../handler/alertService.rpc");
        }
        return this.alertService;
    }

    public Galaxy getGalaxy() {
        return galaxy;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public ConsoleConstants getAlertConstants() {
        return alertConstants;
    }

    public AlertNotificationHandler getAlertNotificationHandler() {
        return alertNotificationHandler;
    }

    /**
     * The icon file name is the lowercased severity, so "critical" loads alerts/critical.png with
     * the tooltip "Critical".
     */
    public static WidgetComponent getAlertSeverityIcon(String severity) {
        Image i = new Image();
        i.setUrl("galaxy-plugins/images/alerts/" + severity.toLowerCase() + ".png");
        WidgetComponent wc = new WidgetComponent(i);
        wc.setToolTip(Format.capitalize(severity));
        return wc;
    }

    public AlertTypeRendererFactory getAlertTypeRendererFactory() {
        return alertTypeRendererFactory;
    }

    public void setAlertTypeRendererFactory(AlertTypeRendererFactory alertTypeRendererFactory) {
        this.alertTypeRendererFactory = alertTypeRendererFactory;
    }

    public ServerServiceAsync getServerService() {
        return serverService;
    }

    public void setServerService(ServerServiceAsync serverService) {
        this.serverService = serverService;
    }

    public AbstractServer getNullServer() {
        return nullServer;
    }

    public void setNullServer(AbstractServer nullServer) {
        this.nullServer = nullServer;
    }

    public ServerGroup getNullServerGroup() {
        return nullServerGroup;
    }

    public void setNullServerGroup(ServerGroup nullServerGroup) {
        this.nullServerGroup = nullServerGroup;
    }

    public Class<?> getServerClass() {
        return serverClass;
    }

    public void setServerClass(Class<?> serverClass) {
        this.serverClass = serverClass;
    }

    public ServerTypeDestination getNullServerTypeDestination() {
        return nullServerTypeDestination;
    }

    public void setNullServerTypeDestination(ServerTypeDestination nullServerTypeDestination) {
        this.nullServerTypeDestination = nullServerTypeDestination;
    }

}
