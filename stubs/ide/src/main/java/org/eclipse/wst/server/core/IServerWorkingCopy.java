// Stand-in for the server tools' server working copy.
package org.eclipse.wst.server.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IServerWorkingCopy extends IServer {

	IServer save(boolean force, IProgressMonitor monitor) throws CoreException;
}
