// Stand-in for the server tools' runtime: a runtime type installed at a location.
package org.eclipse.wst.server.core;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IRuntime {

	String getId();

	IPath getLocation();

	IRuntimeType getRuntimeType();

	Object loadAdapter(Class<?> adapter, IProgressMonitor monitor);
}
