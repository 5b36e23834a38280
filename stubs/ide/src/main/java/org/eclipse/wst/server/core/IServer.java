// Stand-in for the server tools' server: a server type on a runtime.
package org.eclipse.wst.server.core;

public interface IServer {

	String getId();

	IRuntime getRuntime();

	IServerType getServerType();
}
