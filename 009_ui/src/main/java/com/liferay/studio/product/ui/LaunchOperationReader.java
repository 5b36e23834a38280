/*
 * Reads contributions to this plugin's firstLaunchOperation extension point, whose element is also
 * named firstLaunchOperation.
 */
package com.liferay.studio.product.ui;

import com.liferay.ide.core.ExtensionReader;

import org.eclipse.core.runtime.IConfigurationElement;

public class LaunchOperationReader extends ExtensionReader<IFirstLaunchOperation> {
	
	private final static String EXTENSION = "firstLaunchOperation";
	private final static String PROVIDER_ELEMENT = "firstLaunchOperation";
	
	public LaunchOperationReader() {
		super(FirstLaunchOperationUtil.PLUGIN_ID, EXTENSION, PROVIDER_ELEMENT);
	}

	/**
	 * Returns each created operation unchanged and reads no extra attributes from the
	 * configuration element.
	 */
	@Override
	protected IFirstLaunchOperation initElement(IConfigurationElement element, IFirstLaunchOperation op) {
		return op;
	}
}
