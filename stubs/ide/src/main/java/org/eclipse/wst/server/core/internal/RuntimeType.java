// Stand-in for the server tools' runtime type: a runtimeTypes element whose class is the runtime delegate.
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.server.core.IRuntimeType;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.model.RuntimeDelegate;

public class RuntimeType implements IRuntimeType {

	private final IConfigurationElement element;

	public RuntimeType(IConfigurationElement element) {
		this.element = element;
	}

	public String getId() {
		return element.getAttribute("id");
	}

	public boolean canCreate() {
		return element.getAttribute("class") != null;
	}

	public IRuntimeWorkingCopy createRuntime(String id, IProgressMonitor monitor) throws CoreException {
		RuntimeDelegate delegate = (RuntimeDelegate)element.createExecutableExtension("class");

		// The new copy gets no default name or settings from its delegate, which the server tools
		// apply when creating a runtime.
		return new Runtime(this, id != null ? id : getId() + "." + System.currentTimeMillis(), delegate);
	}

	@Override
	public String toString() {
		return getId();
	}
}
