package com.liferay.studio.server.tomcat.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Plugin singleton of the EE Tomcat UI. getDefault returns null before start and after stop.
 */
public class LiferayEETomcatUI extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.liferay.studio.server.tomcat.ui";

	public static LiferayEETomcatUI getDefault() {
		return _plugin;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		_plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		_plugin = null;
		super.stop(context);
	}

	private static LiferayEETomcatUI _plugin;
}
