// Stand-in for the server tools' runtime delegate: the runtime type's own code behind a runtime.
package org.eclipse.wst.server.core.model;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.internal.Runtime;

public abstract class RuntimeDelegate {

	private Runtime runtime;

	public final void initialize(Runtime runtime) {
		this.runtime = runtime;
	}

	public IRuntime getRuntime() {
		return runtime;
	}

	protected String getAttribute(String name, String defaultValue) {
		String value = runtime.getAttribute(name);

		return value != null ? value : defaultValue;
	}

	protected void setAttribute(String name, String value) {
		runtime.setAttribute(name, value);
	}

	/**
	 * Only the location is checked here; the server tools' validation also checks the runtime's
	 * name.
	 */
	public IStatus validate() {
		if (runtime.getLocation() == null || runtime.getLocation().isEmpty()) {
			return new Status(IStatus.ERROR, "org.eclipse.wst.server.core", "The runtime location is not set.");
		}

		return Status.OK_STATUS;
	}
}
