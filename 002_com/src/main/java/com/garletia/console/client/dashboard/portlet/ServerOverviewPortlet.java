/*
 * Shows a dashboard panel summarizing one server: OS name and version, last restart, uptime, VM
 * vendor and its server groups. The constructor creates the value widgets with "N/A" placeholders
 * and fixed element ids. getRenderPanel lays them out beside captions, then builds an RPC proxy
 * and loader and starts the first load. Each server service reply goes to setTableValues, which
 * rewrites those same widgets in place. A later doRefresh reloads through the same loader, so
 * getRenderPanel must run before doRefresh, because it is what creates the loader.
 */
package com.garletia.console.client.dashboard.portlet;

import com.extjs.gxt.ui.client.data.BaseLoader;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Label;
import com.garletia.console.client.AbstractConsoleModule;
import com.garletia.console.portlet.PortletDefinition;
import com.garletia.console.portlet.PortletDefinitionType;

import java.util.Map;

import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.dto.RuntimeInformation;
import org.mule.galaxy.ee.common.dto.ServerGroup;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.ee.common.util.CommonUIUtil;
import org.mule.galaxy.web.client.ui.panel.InlineFlowPanel;
import org.mule.galaxy.web.client.ui.panel.WidgetHelper;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class ServerOverviewPortlet extends AbstractDashboardPortlet implements ServerDashboardPortlet {
    
    private Label vmVendor;
    private Label uptimeLabel;
    private Label startTimeLabel;
    private Label osNameLabel;
    private Label osVersionLabel;
    private FlowPanel deploymentContainer;
    private FlowPanel groupsContainer;
    /**
     * Created in getRenderPanel and reused by doRefresh; it stays null until the panel has been
     * rendered.
     */
    private BaseLoader loader;
    
    @Override
    public int getHeight() {
        return -1;
    }

    public ServerOverviewPortlet(AbstractConsoleModule consoleModule, PortletDefinition portletDefinition,
                                 PortletDefinitionType portletDefinitionType, String serverId) {
        super(consoleModule, portletDefinition, portletDefinitionType, serverId);
        setHeaderVisible(false);
        
        // Every value starts as an "N/A" label from getDefaultLabel, so a field keeps that text
        // until a reply with runtime info arrives; the ids give each widget a fixed DOM id.
        vmVendor = getDefaultLabel("SERVER_OVERVIEW_PORTLET_VM_VENDOR_ID");
        uptimeLabel = getDefaultLabel("SERVER_OVERVIEW_PORTLET_UPTIME_ID");
        startTimeLabel = getDefaultLabel("SERVER_OVERVIEW_PORTLET_LAST_RESTART_ID");
        osNameLabel = getDefaultLabel("SERVER_OVERVIEW_PORTLET_SERVER_OS_ID");
        osVersionLabel = getDefaultLabel("SERVER_OVERVIEW_PORTLET_OS_VERSION_ID");
        
        // Both containers are inline flow panels whose children are cleared and rebuilt on every
        // load.
        deploymentContainer = getDefaultFlowPanel("SERVER_OVERVIEW_PORTLET_DEPLOYMENT_GROUP_ID");
        groupsContainer = getDefaultFlowPanel("SERVER_OVERVIEW_PORTLET_LABEL_SERVER_GROUP_ID");
    }
    
    @Override
    protected ContentPanel getRenderPanel() {
        ContentPanel contentPanel = super.getRenderPanel();
        
        FieldSet summaryFieldSet = new FieldSet();
        summaryFieldSet.setHeading("Overview");
        summaryFieldSet.setCollapsible(true);
        
        // Widgets go in caption, value order, so each pair sits side by side in the returned table
        // container.
        LayoutContainer c = getTableDataContainer(8);
        
            c.add(WidgetHelper.leftColumnLabel("Server OS:", "SERVER_OVERVIEW_PORTLET_LABEL_SERVER_OS_ID"));
            c.add(osNameLabel);
            c.add(WidgetHelper.leftColumnLabel("OS Version:", "SERVER_OVERVIEW_PORTLET_LABEL_OS_VERSION_ID"));
            c.add(osVersionLabel);
            c.add(WidgetHelper.leftColumnLabel("Last Restart:", "SERVER_OVERVIEW_PORTLET_LABEL_LAST_RESTART_ID"));
            c.add(startTimeLabel);
            
            c.add(WidgetHelper.leftColumnLabel("Uptime:", "SERVER_OVERVIEW_PORTLET_LABEL_UPTIME_ID"));
            c.add(uptimeLabel);
            c.add(WidgetHelper.leftColumnLabel("VM Vendor:", "SERVER_OVERVIEW_PORTLET_LABEL_VM_VENDOR_ID"));
            c.add(vmVendor);
            
            // Hook where subclasses add more caption and value pairs between the VM vendor row and
            // the server group row; the base version adds nothing.
            appendSummaryFields(c);
            
            c.add(WidgetHelper.leftColumnLabel("Server Group:", "SERVER_OVERVIEW_PORTLET_SERVER_GROUP_ID"));
            // The group list spans three cells, so a long comma-separated list can run past its
            // own cell.
            c.add(groupsContainer, WidgetHelper.colspan(3));

        summaryFieldSet.add(c);
        contentPanel.add(summaryFieldSet);
        
        // Captured by the anonymous proxy below, so this local must stay effectively final.
        ServerServiceAsync<? extends AbstractServer> svc = getConsoleModule().getServerService();
        
        // The proxy ignores loadConfig, and the server goes straight to setTableValues from
        // onCallSuccess; the loader's own callback is not handed the result.
        RpcProxy<AbstractServer> proxy = new RpcProxy<AbstractServer>() {
            @Override
            protected void load(Object loadConfig, final AsyncCallback<AbstractServer> callback) {
                svc.getServerOverviewPortlet(getServerId(), new AbstractCallback<AbstractServer>(ServerOverviewPortlet.this) {
                    @Override
                    public void onCallSuccess(AbstractServer server) {
                        setTableValues(server);
                    }
                });
            }
        };
        BeanModelReader reader = new BeanModelReader();
        loader = new BaseLoader(proxy, reader);
        // The first load starts as soon as the panel is built, and the reply is asynchronous, so
        // the labels show "N/A" until it arrives.
        loader.load();
        
        return contentPanel;
    }
    
    protected void appendSummaryFields(LayoutContainer c) {
    }

    public String getRequiredPermission() {
        return null;
    }

    /**
     * Rebuilds the deployment and group lists from scratch, then copies runtime fields into the
     * labels. A null runtime leaves the five labels with whatever they showed before, which is
     * "N/A" on the first load.
     */
    protected void setTableValues(AbstractServer server) {
        RuntimeInformation runtime = server.getRuntimeInfo();

//        Sync the deployment group links
        deploymentContainer.clear();
        // A null or empty map shows "None"; the loop below is skipped for null and adds nothing
        // for an empty map.
        if (server.getDeployments() == null || server.getDeployments().size() == 0) {
            deploymentContainer.add(new Label("None"));
        }
        // size is the 1-based number of the entry being written, and a separator follows every
        // entry except the last. With three deployments: entry 1 (1<3) adds a comma, entry 2 (2<3)
        // adds one, entry 3 (3<3 is false) adds none, giving "a, b, c".
        int size = 1;
        if (server.getDeployments() != null) {
            for (Map.Entry<String, String> entry : server.getDeployments().entrySet()) {
                // The link text is the map value, and the key goes into the history token after
                // "deployment/".
                deploymentContainer.add(new Hyperlink(entry.getValue(), "deployment/" + entry.getKey()));
                if (size < server.getDeployments().size()) {
                    deploymentContainer.add(new Label(", "));
                }
                size++;
            }
        }

//        Sync the servergroup label
        groupsContainer.clear();
        if (server.getGroups() == null || server.getGroups().size() == 0) {
            groupsContainer.add(new Label("None"));
        }
        // Same counter scheme as the deployments, reset for the group list.
        size = 1;
        if (server.getGroups() != null) {
            for (ServerGroup g : server.getGroups()) {
                // Groups are shown as plain labels, not links.
                groupsContainer.add(new Label(g.getName()));
                if (size < server.getGroups().size()) {
                    groupsContainer.add(new Label(", "));
                }
                size++;
            }
        }
        if (runtime != null) {
            osNameLabel.setText(runtime.getOsName());
            osVersionLabel.setText(runtime.getOsVersion());
            vmVendor.setText(runtime.getVmVendor());
            // Uptime and start time pass through formatting helpers, and a null result from either
            // becomes "N/A"; the OS and vendor strings are set unchanged.
            uptimeLabel.setText(defaultIfNull(CommonUIUtil.timestampToDisplaySize(runtime.getUptime())));
            startTimeLabel.setText(defaultIfNull(CommonUIUtil.longToDate(runtime.getStartTime())));
        }
    }

    private String defaultIfNull(String s) {
        if (s == null) {
            return "N/A";
        }
        return s;
    }

    @Override
    protected void doRefresh() {
        // Reloads through the same proxy, so setTableValues clears and refills the containers
        // rather than appending to them.
        loader.load();
    }
    
    /**
     * Final and protected so subclasses can build labels for appendSummaryFields that also start
     * as "N/A" and carry a DOM id.
     */
    protected final Label getDefaultLabel(String id) {
        Label result = new Label("N/A");
        result.getElement().setId(id);
        return result;
    }
    
    private FlowPanel getDefaultFlowPanel(String id) {
        FlowPanel result = new InlineFlowPanel();
        result.getElement().setId(id);
        return result;
    }
}
