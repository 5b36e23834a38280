// Stand-in for the IDE's extension reader: creates the class of each contributed element of one extension point.
package com.liferay.ide.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public abstract class ExtensionReader<T> {

	private final String pluginId;
	private final String extension;
	private final String element;

	public ExtensionReader(String pluginId, String extension, String element) {
		this.pluginId = pluginId;
		this.extension = extension;
		this.element = element;
	}

	@SuppressWarnings("unchecked")
	public List<T> getExtensions() {
		List<T> extensions = new ArrayList<T>();

		for (IConfigurationElement configElement :
				Platform.getExtensionRegistry().getConfigurationElementsFor(pluginId, extension)) {

			if (element.equals(configElement.getName())) {
				try {
					extensions.add(initElement(configElement, (T)configElement.createExecutableExtension("class")));
				}
				catch (CoreException e) {
					Platform.getLog(Platform.getBundle(pluginId)).log(e.getStatus());
				}
			}
		}

		return extensions;
	}

	protected abstract T initElement(IConfigurationElement configElement, T extension);
}
