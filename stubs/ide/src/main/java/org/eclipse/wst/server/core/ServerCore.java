// Stand-in for the server tools' registry: types from the extension registry, saved runtimes and servers in memory.
package org.eclipse.wst.server.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.server.core.internal.Runtime;
import org.eclipse.wst.server.core.internal.RuntimeType;
import org.eclipse.wst.server.core.internal.Server;
import org.eclipse.wst.server.core.internal.ServerType;

public final class ServerCore {

	public static final String PLUGIN_ID = "org.eclipse.wst.server.core";

	/**
	 * Saved runtimes are kept only in this list, for the life of the process; the server tools
	 * also persist them in the workspace across restarts.
	 */
	private static final List<IRuntime> runtimes = new ArrayList<IRuntime>();
	private static final List<IServer> servers = new ArrayList<IServer>();

	private ServerCore() {
	}

	public static IRuntimeType findRuntimeType(String id) {
		IConfigurationElement element = findElement("runtimeTypes", id);

		// Each call builds a new RuntimeType on the matching element, unlike the server tools,
		// which return the same registered object for a type.
		return element == null ? null : new RuntimeType(element);
	}

	public static IServerType findServerType(String id) {
		IConfigurationElement element = findElement("serverTypes", id);

		return element == null ? null : new ServerType(element);
	}

	public static synchronized IRuntime[] getRuntimes() {
		return runtimes.toArray(new IRuntime[0]);
	}

	public static synchronized IServer[] getServers() {
		return servers.toArray(new IServer[0]);
	}

	public static synchronized void saved(Runtime runtime) {
		runtimes.remove(runtime);
		runtimes.add(runtime);
	}

	public static synchronized void saved(Server server) {
		servers.remove(server);
		servers.add(server);
	}

	private static IConfigurationElement findElement(String point, String id) {
		for (IConfigurationElement element :
				Platform.getExtensionRegistry().getConfigurationElementsFor(PLUGIN_ID, point)) {

			if (element.getAttribute("id").equals(id)) {
				return element;
			}
		}

		return null;
	}
}
