/*
 * Tracks the running plugin in a static field that is set in start and cleared in stop. It also
 * offers static helpers for error statuses, logging, the product check and whether the
 * first-launch wizard can run. logError and logInfo go through getDefault, so they need the plugin
 * to be started.
 */
package com.liferay.studio.product.ui;

import com.liferay.studio.product.ui.wizard.FirstLaunchDataModelProvider;
import com.liferay.studio.product.ui.wizard.FirstLaunchOperation;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.osgi.framework.BundleContext;

/**
 * Plugin singleton of the product UI. getDefault returns null before start and after stop.
 */
public class StudioPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.liferay.studio.product.ui";

	public static boolean canExecuteFirstLaunchWizard() {
		// Builds a fresh data model on each call; the answer is whatever canExecute reports for
		// it.
		return new FirstLaunchOperation(
			DataModelFactory.createDataModel(new FirstLaunchDataModelProvider())).canExecute();
	}

	public static IStatus createErrorStatus(String msg) {
		return new Status(IStatus.ERROR, PLUGIN_ID, msg);
	}

	public static StudioPlugin getDefault() {
		return _plugin;
	}

	/**
	 * True when the running product's id contains com.liferay.studio.
	 */
	public static boolean isProductRunning() {
		IProduct product = Platform.getProduct();

		// A missing product gives false instead of a NullPointerException.
		return product != null && product.getId().contains("com.liferay.studio");
	}

	public static void logError(String msg, Exception e) {
		getDefault().getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, msg, e));
	}

	public static void logInfo(String msg) {
		getDefault().getLog().log(new Status(IStatus.INFO, PLUGIN_ID, msg));
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start returns, so getDefault never hands out a half-started plugin.
		_plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so logging calls made during shutdown find no instance.
		_plugin = null;
		super.stop(context);
	}

	private static StudioPlugin _plugin;
}
