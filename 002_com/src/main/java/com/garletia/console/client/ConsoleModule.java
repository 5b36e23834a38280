/*
 * Supplies the console's RPC services and pages. The server and registry services are created on
 * first request and exported under their .rpc paths, while the discovery service and the chart and
 * portlet factories are created in createServices. createPages then adds the dashboard tab, plus
 * the server files and discovery pages filed under tab index 0. The administration panel gets list
 * and form pages for groups and remote workspaces. The two inner panels read the module's services
 * and factories, so those must exist before the pages are built.
 */
package com.garletia.console.client;

import java.util.List;
import java.util.Map;

import com.garletia.console.ConsoleGalaxy;
import com.garletia.console.ConsoleServer;
import com.garletia.console.client.alert.AlertModule;
import com.garletia.console.client.dashboard.AbstractDashboardMenuPanel;
import com.garletia.console.client.dashboard.AbstractQuickStartPanel;
import com.garletia.console.client.dashboard.DashboardPanel;
import com.garletia.console.client.dashboard.portlet.AbstractDashboardPortlet;
import com.garletia.console.client.dashboard.portlet.BaseDashboardPortletFactory;
import com.garletia.console.client.dashboard.portlet.DeploymentStatusPortlet;
import com.garletia.console.client.dashboard.portlet.MulesoftAnnouncePortlet;
import com.garletia.console.client.dashboard.portlet.PortletDefinitionTypes;
import com.garletia.console.client.filesystem.FileBrowsePanel;
import com.garletia.console.client.security.GroupListPanel;
import com.garletia.console.client.security.ManageGroupsForm;
import com.garletia.console.client.server.AbstractServerDiscoveryPanel;
import com.garletia.console.portlet.PortletDefinition;
import com.garletia.console.portlet.PortletDefinitionType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import org.mule.galaxy.ee.common.charts.AbstractChartFactory;
import org.mule.galaxy.ee.common.charts.ChartDefinitionTypes;
import org.mule.galaxy.ee.common.ui.ClickableContainer;
import org.mule.galaxy.ee.common.rpc.DiscoveryService;
import org.mule.galaxy.ee.common.rpc.DiscoveryServiceAsync;
import org.mule.galaxy.ee.common.rpc.ServerService;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.ee.repository.client.RemoteWorkspaceForm;
import org.mule.galaxy.ee.repository.client.RemoteWorkspaceListPanel;
import org.mule.galaxy.repository.rpc.RegistryService;
import org.mule.galaxy.repository.rpc.RegistryServiceAsync;
import org.mule.galaxy.web.client.admin.AdministrationPanel;
import org.mule.galaxy.web.client.ui.ClickableImage;
import org.mule.galaxy.web.client.ui.NavMenuItem;
import org.mule.galaxy.web.client.ui.panel.MenuPanel;
import org.mule.galaxy.web.rpc.AbstractCallback;

/**
 * The console's module: the dashboard tab, a server's files (server/{id}/files/...), server discovery
 * (servers/new), and the group and remote workspace administration pages.
 */
public class ConsoleModule extends AbstractConsoleModule {

    /**
     * Null until getServerService is first called.
     */
    private ServerServiceAsync<ConsoleServer> serverService;

    private RegistryServiceAsync registryService;

    private DiscoveryServiceAsync discoveryService;

    public ConsoleModule(AlertModule alertModule) {
        super(alertModule);
    }

    @Override
    public ServerServiceAsync<ConsoleServer> getServerService() {
        // Created lazily on first use, so ConsoleEntryPoint and the pages all get the same proxy.
        if (serverService == null) {
            serverService = GWT.create(ServerService.class);
            // Binds the proxy to its servlet path relative to the module.
            exportService((ServiceDefTarget) serverService, "serverService.rpc");
        }
        return serverService;
    }

    @Override
    public RegistryServiceAsync getRegistryService() {
        if (registryService == null) {
            registryService = GWT.create(RegistryService.class);
            exportService((ServiceDefTarget) registryService, "registry.rpc");
        }
        return registryService;
    }

    @Override
    protected void createServices() {
        // The superclass's services are created before the discovery service and the factories.
        super.createServices();
        discoveryService = GWT.create(DiscoveryService.class);
        exportService((ServiceDefTarget) discoveryService, "discoveryService.rpc");

        ChartDefinitionTypes chartTypes = new ChartDefinitionTypes();
        setChartDefinitionTypes(chartTypes);
        // An empty anonymous subclass of the abstract factory; the same instance serves as both
        // the image factory and the configuration factory.
        AbstractChartFactory chartFactory = new AbstractChartFactory(this) {
        };
        setChartImageFactory(chartFactory);
        setChartConfigurationFactory(chartFactory);
        setDashboardPortletFactory(new BaseDashboardPortletFactory(this, new PortletDefinitionTypes(), chartTypes) {
            /** The deployment status (of all servers, or of the definition's server) and announcement portlets. */
            @Override
            public AbstractDashboardPortlet createRenderer(PortletDefinition portletDef) {
                // Maps the stored type string to a type object; the checks below compare by
                // identity with the constants.
                PortletDefinitionType type = getType(portletDef.getType());
                if (type == PortletDefinitionTypes.DEPLOYMENT_STATUS_PORTLET) {
                    // Shows the definition's own server id, and labels the application column
                    // "Applications".
                    return new DeploymentStatusPortlet(ConsoleModule.this, portletDef, type, portletDef.getServerId()) {
                        @Override
                        protected String getApplicationColumnLabel() {
                            return "Applications";
                        }
                    };
                }
                if (type == PortletDefinitionTypes.ANNOUNCEMENTS_PORTLET) {
                    return new MulesoftAnnouncePortlet(ConsoleModule.this, portletDef, type);
                }
                // Any other type falls back to the base factory's renderers.
                return super.createRenderer(portletDef);
            }
        });
    }

    @Override
    protected void createPages() {
        final ConsoleGalaxy galaxy = getGalaxy();

        DashboardMenuPanel dashboard = new DashboardMenuPanel(galaxy);
        addTab(dashboard, "Dashboard", "dashboard", "The dashboard of the managed servers");
        // Both pages below are filed under tab index 0, which is kept in this variable.
        int dashboardTab = 0;

        // "server" pages are answered by ServerFilesPanel, which takes the first path parameter as
        // the server id.
        getPageManager().createPageInfo("server", new ServerFilesPanel(), dashboardTab);

        MenuPanel servers = new MenuPanel();
        // The discovery panel uses the discovery service to find servers and the server service to
        // register them.
        servers.setMain(new AbstractServerDiscoveryPanel(servers, galaxy, discoveryService, getServerService()) {
            @Override
            public void onSuccessfulRegistration(Map<String, Exception> errors) {
            }
        });
        getPageManager().createPageInfo("servers/new", servers, dashboardTab);
    }

    @Override
    protected void createAdministrationMenuItems() {
        AdministrationPanel admin = getGalaxy().getAdministrationPanel();
        admin.addManageMenuItem(new NavMenuItem("Groups", "groups", new GroupListPanel(admin), null));
        admin.addPage("groups/*", new ManageGroupsForm(admin, getServerService()));
        admin.addManageMenuItem(new NavMenuItem("Remote Workspaces", "remote-workspaces",
            new RemoteWorkspaceListPanel(admin), null));
        admin.addPage("remote-workspaces/*", new RemoteWorkspaceForm(admin, getRegistryService()));
    }

    /** The dashboard page: the quick start panel until the user closes it, then the portlets. */
    private class DashboardMenuPanel extends AbstractDashboardMenuPanel {

        /**
         * Built once in the constructor and returned by getQuickstartPanel.
         */
        private final AbstractQuickStartPanel quickstartPanel;

        DashboardMenuPanel(ConsoleGalaxy galaxy) {
            super(galaxy);
            // The main dashboard panel gets its service, its portlet factory and the factory's
            // menu types.
            setMain(new DashboardPanel(this, getDashboardService(), getDashboardPortletFactory(),
                getDashboardPortletFactory().getDashboardMenuTypes()));
            // GWT.create yields an implementation whose methods return the default texts.
            DashboardMessages messages = GWT.create(DashboardMessages.class);
            quickstartPanel = new AbstractQuickStartPanel(this, getServerService(), messages) {
                @Override
                protected String genericUserGuidText() {
                    return "See the help for a guide to the console.";
                }

                @Override
                protected String getQuickStartTitle() {
                    return "Quick Start";
                }

                @Override
                protected String getServerMessage(String val) {
                    return val + " servers were discovered and wait to be registered.";
                }

                /** First, the discovered servers' count, leading to their registration. */
                @Override
                protected void initializeItems() {
                    super.initializeItems();
                    // The count text must be set before it is placed in the container below.
                    serverStringValue = serverStringValue();
                    // Inserted at position 1, after the first item super added; the icon and the
                    // text both lead to "servers/new".
                    insertElement(new ClickableImage("galaxy-plugins/images/dashboard/server-icon.png", "servers/new"),
                        new ClickableContainer(serverStringValue, "servers/new"), 1);
                }

                /** The count is asked each time the dashboard shows the panel, so it follows registrations. */
                @Override
                protected void onAttach() {
                    super.onAttach();
                    // Asks for the count after attaching, so the text updates once the
                    // asynchronous answer arrives.
                    getDiscoveredCount();
                }
            };
        }

        @Override
        public AbstractQuickStartPanel getQuickstartPanel() {
            return quickstartPanel;
        }
    }

    /** server/{id}/files/...: fetches the server, then shows its files. */
    private class ServerFilesPanel extends MenuPanel {

        @Override
        public void showPage(final List<String> params) {
            // Clears the error left by an earlier page before the new fetch.
            clearErrorMessage();
            // params.get(0) is the server id; with an empty list this throws
            // IndexOutOfBoundsException.
            getServerService().getServer(params.get(0), new AbstractCallback<ConsoleServer>(this) {
                @Override
                protected void onCallSuccess(ConsoleServer server) {
                    // A new file panel is built for each visit, bound to the fetched server.
                    FileBrowsePanel files = new FileBrowsePanel(server, ServerFilesPanel.this, getGalaxy(),
                        getFileService());
                    setMain(files);
                    // not through showPage: it would clear the message the page came with ("File was saved.")
                    files.showPage(params);
                    // Lays the panel out again, since its content changes after the reply arrives.
                    layout(true);
                }
            });
        }
    }
}
