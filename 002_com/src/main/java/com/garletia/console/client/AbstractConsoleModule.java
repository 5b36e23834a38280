/*
 * Base class for GWT console modules. The host calls initialize with its Galaxy, which must be a
 * ConsoleGalaxy. initialize then runs createServices, createPages and
 * createAdministrationMenuItems in that order, so page and menu code in subclasses finds the
 * dashboard and file service proxies already set. The alert module comes in through the
 * constructor. The chart and portlet factories and the chart definition types stay null until
 * their setters are called. Subclasses supply the server and registry services and register pages
 * with addTab, which depends on the galaxy stored by initialize.
 */
package com.garletia.console.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.google.gwt.user.client.ui.Widget;
import com.garletia.console.ConsoleGalaxy;
import com.garletia.console.client.alert.AlertModule;
import com.garletia.console.client.dashboard.DashboardService;
import com.garletia.console.client.dashboard.DashboardServiceAsync;
import com.garletia.console.client.dashboard.portlet.DashboardPortletFactory;

import org.mule.galaxy.ee.common.charts.ChartDefinitionTypes;
import org.mule.galaxy.ee.common.charts.ChartImageFactory;
import org.mule.galaxy.ee.common.charts.config.ChartConfigurationFactory;
import org.mule.galaxy.ee.common.rpc.FileService;
import org.mule.galaxy.ee.common.rpc.FileServiceAsync;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.repository.rpc.RegistryServiceAsync;
import org.mule.galaxy.web.client.Galaxy;
import org.mule.galaxy.web.client.GalaxyModule;
import org.mule.galaxy.web.client.PageManager;

public abstract class AbstractConsoleModule implements GalaxyModule {
    private ConsoleGalaxy galaxy;
    /**
     * Assigned only in createServices; null before initialize has run or when an override skips
     * super.
     */
    private DashboardServiceAsync dashboardService;
    private FileServiceAsync fileService;
    private AlertModule alertModule;
    /**
     * Nothing in this class assigns this field apart from its setter, so it stays null until that
     * setter is called.
     */
    private ChartImageFactory chartImageFactory;
    private ChartConfigurationFactory chartConfigurationFactory;
    private DashboardPortletFactory dashboardPortletFactory;
    private ChartDefinitionTypes chartDefinitionTypes;

    public AbstractConsoleModule(AlertModule alertModule) {
        this.alertModule = alertModule;
    }

    /**
     * Must run before getGalaxy, getPageManager or addTab is used, because those read the galaxy
     * field assigned here.
     */
    public void initialize(Galaxy galaxy) {
        this.galaxy = (ConsoleGalaxy)galaxy;
        
        // Services are created before pages and menu items, so code in createPages can already use
        // the proxies.
        createServices();
        createPages();
        createAdministrationMenuItems();
    }

    public final ConsoleGalaxy getGalaxy() {
        return galaxy;
    }

    public final AlertModule getAlertModule() {
        return alertModule;
    }

    public final DashboardServiceAsync getDashboardService() {
        return dashboardService;
    }

    public final FileServiceAsync getFileService() {
        return fileService;
    }

    public abstract ServerServiceAsync<?> getServerService();
    
    public abstract RegistryServiceAsync getRegistryService();
    

    public ChartImageFactory getChartImageFactory() {
        return chartImageFactory;
    }

    public void setChartImageFactory(ChartImageFactory chartImageFactory) {
        this.chartImageFactory = chartImageFactory;
    }

    public ChartConfigurationFactory getChartConfigurationFactory() {
        return chartConfigurationFactory;
    }

    public void setChartConfigurationFactory(
                                              ChartConfigurationFactory chartConfigurationFactory) {
        this.chartConfigurationFactory = chartConfigurationFactory;
    }
    
    public DashboardPortletFactory getDashboardPortletFactory() {
        return dashboardPortletFactory;
    }

    public void setDashboardPortletFactory(DashboardPortletFactory dashboardPortletFactory) {
        this.dashboardPortletFactory = dashboardPortletFactory;
    }

    /**
     * An override that does not call super leaves getDashboardService and getFileService returning
     * null.
     */
    protected void createServices() {
        // GWT.create generates the async proxy for the RPC interface. The proxy is cast to
        // ServiceDefTarget so that its endpoint can be set before the first call.
        dashboardService = GWT.create(DashboardService.class);
        exportService((ServiceDefTarget)dashboardService, "dashboard.rpc");

        fileService = GWT.create(FileService.class);
        exportService((ServiceDefTarget)fileService, "fileService.rpc");
    }

    protected final void exportService(ServiceDefTarget remoteServiceTarget, String entryPoint) {
        // The endpoint sits one directory above the module base. For a base ending in /console/,
        // the result is /console/../handler/dashboard.rpc, which resolves to
        // /handler/dashboard.rpc.
        remoteServiceTarget.setServiceEntryPoint(GWT.getModuleBaseURL() + "../handler/" + entryPoint);
    }

    protected abstract void createPages();

    protected abstract void createAdministrationMenuItems();
    
    /**
     * Throws NullPointerException if called before initialize, because galaxy is still null.
     */
    protected final PageManager getPageManager() {
        return galaxy.getPageManager();
    }

    /**
     * createTab must run first because it returns the index that createPageInfo needs to bind the
     * widget and token to that tab.
     */
    protected final void addTab(Widget widget, String name, String token, String tooltip) {
        PageManager pageManager = getPageManager();
        int index = pageManager.createTab(name, token, tooltip);
        pageManager.createPageInfo(token, widget, index);
    }
    
    public void setChartDefinitionTypes(ChartDefinitionTypes chartDefinitionTypes) {
        this.chartDefinitionTypes = chartDefinitionTypes;
    }
    
    public ChartDefinitionTypes getChartDefinitionTypes() {
        return this.chartDefinitionTypes;
    }
}
