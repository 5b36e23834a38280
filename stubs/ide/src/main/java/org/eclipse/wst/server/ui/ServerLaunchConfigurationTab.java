// Stand-in for the server tools' launch configuration tab: lists the saved servers of the given server types.
package org.eclipse.wst.server.ui;

import java.util.Arrays;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerCore;

public class ServerLaunchConfigurationTab extends AbstractLaunchConfigurationTab {

	private final String[] serverTypeIds;

	public ServerLaunchConfigurationTab(String[] serverTypeIds) {
		this.serverTypeIds = serverTypeIds;
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));

		new Label(composite, SWT.NONE).setText("Server:");

		Combo servers = new Combo(composite, SWT.READ_ONLY);

		for (IServer server : ServerCore.getServers()) {
			if (Arrays.asList(serverTypeIds).contains(server.getServerType().getId())) {
				servers.add(server.getId());
			}
		}

		setControl(composite);
	}

	public String getName() {
		return "Server";
	}

	public String[] getServerTypeIds() {
		return serverTypeIds;
	}

	/**
	 * These three empty bodies never store or restore the chosen server in the launch
	 * configuration, unlike the server tools' tab, which keeps the server's id there.
	 */
	public void initializeFrom(ILaunchConfiguration configuration) {
	}

	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
	}

	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
	}
}
