/*
 * Contract for operations run at first launch: a check against an opaque info object, then an
 * execution that reports a status.
 */
package com.liferay.studio.product.ui;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public interface IFirstLaunchOperation {

	boolean canExecute(Object info);

	IStatus execute(Object info, IProgressMonitor monitor) throws CoreException;
}
