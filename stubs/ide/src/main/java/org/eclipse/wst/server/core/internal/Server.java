// Stand-in for the server tools' server and its working copy; save() registers it.
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerType;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.model.ServerDelegate;

public class Server implements IServerWorkingCopy {

	private final IServerType serverType;
	private final String id;
	private final IRuntime runtime;

	public Server(IServerType serverType, String id, IRuntime runtime, ServerDelegate delegate) {
		this.serverType = serverType;
		this.id = id;
		this.runtime = runtime;

		delegate.initialize(this);
	}

	public String getId() {
		return id;
	}

	public IRuntime getRuntime() {
		return runtime;
	}

	public IServerType getServerType() {
		return serverType;
	}

	/**
	 * force and the monitor are ignored, and nothing is persisted, unlike the server tools' save.
	 */
	public IServer save(boolean force, IProgressMonitor monitor) {
		ServerCore.saved(this);

		return this;
	}

	@Override
	public String toString() {
		return id + " (" + serverType.getId() + ") on " + runtime.getId();
	}
}
