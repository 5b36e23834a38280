// Stand-in for the server tools' server delegate: the server type's own code behind a server.
package org.eclipse.wst.server.core.model;

import org.eclipse.wst.server.core.IServer;

public abstract class ServerDelegate {

	private IServer server;

	public final void initialize(IServer server) {
		this.server = server;
	}

	public IServer getServer() {
		return server;
	}
}
