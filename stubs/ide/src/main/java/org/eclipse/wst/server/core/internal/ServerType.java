// Stand-in for the server tools' server type: a serverTypes element whose class is the server delegate.
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServerType;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.eclipse.wst.server.core.model.ServerDelegate;

public class ServerType implements IServerType {

	private final IConfigurationElement element;

	public ServerType(IConfigurationElement element) {
		this.element = element;
	}

	public String getId() {
		return element.getAttribute("id");
	}

	public IServerWorkingCopy createServer(String id, IFile file, IRuntime runtime, IProgressMonitor monitor)
		throws CoreException {

		ServerDelegate delegate = (ServerDelegate)element.createExecutableExtension("class");

		// The new copy gets no default settings from its delegate, which the server tools apply
		// when creating a server.
		return new Server(this, id != null ? id : getId() + "." + System.currentTimeMillis(), runtime, delegate);
	}

	@Override
	public String toString() {
		return getId();
	}
}
