// Stand-in for the server tools' server type (a serverTypes contribution).
package org.eclipse.wst.server.core;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IServerType {

	String getId();

	IServerWorkingCopy createServer(String id, IFile file, IRuntime runtime, IProgressMonitor monitor)
		throws CoreException;
}
