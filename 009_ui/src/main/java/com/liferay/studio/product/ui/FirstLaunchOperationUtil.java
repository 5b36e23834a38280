/*
 * Reads the contributed first-launch operations from the extension registry on the first call and
 * caches the array. The method is synchronized, so concurrent callers share a single read.
 */
package com.liferay.studio.product.ui;

public class FirstLaunchOperationUtil {

	public static final String PLUGIN_ID = "com.liferay.studio.product.ui"; 

	public synchronized static IFirstLaunchOperation[] getLaunchOperations() {
		if (_operations == null) {
			LaunchOperationReader reader = new LaunchOperationReader();
			_operations = reader.getExtensions().toArray(new IFirstLaunchOperation[0]);
		}
	
		return _operations;
	}

	private static IFirstLaunchOperation[] _operations = null;
}
