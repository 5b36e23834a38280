/*
 * Adds optional server-group selection to the dashboard portlet form. When enableGroupWidget is
 * set, getConfigurationPanel() appends a group selector and saveConfiguration() asks that selector
 * to store its choice before the definition is sent. The static getServerGroupIds() reads the
 * stored ids back as a comma-separated list.
 */
package com.garletia.console.client.dashboard.portlet;

import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.garletia.console.client.AbstractConsoleModule;
import com.garletia.console.client.server.ServerGroupMultiSelectionField;
import com.garletia.console.portlet.PortletDefinition;
import com.garletia.console.portlet.PortletDefinitionType;

import java.util.Arrays;
import java.util.List;

import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;

public abstract class AbstractGroupSupportDashboardPortlet extends AbstractDashboardPortlet {

    /**
     * Default to true to enable the selection of server groups.
     */
    private boolean enableGroupWidget = true;
    /**
     * Taken from the console module in both constructors and passed to each new group selector.
     */
    protected final ServerServiceAsync<?> serverService;
    /**
     * Null until the first configure() and whenever the group widget is disabled; replaced each
     * time the form is built.
     */
    protected ServerGroupMultiSelectionField groupSelector;

    public AbstractGroupSupportDashboardPortlet(AbstractConsoleModule consoleModule,
            PortletDefinition portletDefinition, PortletDefinitionType portletDefinitionType) {
        super(consoleModule, portletDefinition, portletDefinitionType);

        serverService = consoleModule.getServerService();


    }

    public AbstractGroupSupportDashboardPortlet(AbstractConsoleModule consoleModule,
            PortletDefinition portletDefinition, PortletDefinitionType portletDefinitionType, String serverId) {
        super(consoleModule, portletDefinition, portletDefinitionType,serverId);

        serverService = consoleModule.getServerService();
    }

    @Override
    public ContentPanel getConfigurationPanel() {
        ContentPanel contentPanel = super.getConfigurationPanel();
        if (isEnableGroupWidget()){
            groupSelector = new ServerGroupMultiSelectionField(serverService, this);
            contentPanel.add(groupSelector.render());
        }
        return contentPanel;
    }
    
    @Override
    protected void saveConfiguration() {
    	// Relies on the flag having the same value as when the form was built, because
    	// groupSelector is created only there.
    	if (isEnableGroupWidget()){
    		groupSelector.saveConfiguration();
    	}
    }

    public boolean isEnableGroupWidget() {
        return enableGroupWidget;
    }

    public void setEnableGroupWidget(boolean enableGroupWidget) {
        this.enableGroupWidget = enableGroupWidget;
    }
    
	/**
	 * Returns null, not an empty list, when there is no configuration, no "server.group.ids"
	 * entry, or an empty one. Example: "a,b" gives ["a", "b"]; values are not trimmed, so "a, b"
	 * gives ["a", " b"]. The list comes from Arrays.asList and is fixed-size.
	 */
	public static List<String> getServerGroupIds(PortletDefinition portletDefinition){
        if (portletDefinition.getConfiguration() == null){
        	return null;
        }
		String idString = portletDefinition.getConfiguration().get("server.group.ids");
		if (idString == null || idString.isEmpty()){
			return null;
		}else{
			String[] ids = idString.split(",");

			return Arrays.asList(ids);
		}
	}

}
