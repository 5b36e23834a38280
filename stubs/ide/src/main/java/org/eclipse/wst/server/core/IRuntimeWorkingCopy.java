// Stand-in for the server tools' runtime working copy: keeps what is set on it until it is saved.
package org.eclipse.wst.server.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public interface IRuntimeWorkingCopy extends IRuntime {

	void setLocation(IPath location);

	IStatus validate(IProgressMonitor monitor);

	IRuntime save(boolean force, IProgressMonitor monitor) throws CoreException;
}
