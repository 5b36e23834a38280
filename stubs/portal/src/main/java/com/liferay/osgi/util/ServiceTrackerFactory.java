/* Stand-in for the portal's ServiceTrackerFactory (the portal host is not rebuilt): trackers on the bundle context the host hands it. */
package com.liferay.osgi.util;

import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

public class ServiceTrackerFactory {

	public static <T> ServiceTracker<T, T> open(Class<T> clazz) {
		ServiceTracker<T, T> serviceTracker = new ServiceTracker<>(
			_bundleContext, clazz, null);

		serviceTracker.open();

		return serviceTracker;
	}

	public static void setBundleContext(BundleContext bundleContext) {
		_bundleContext = bundleContext;
	}

	private static BundleContext _bundleContext;

}
