// Stand-in for the server tools' runtime and its working copy: location, attributes and delegate; save() registers it.
package org.eclipse.wst.server.core.internal;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeType;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.model.RuntimeDelegate;

public class Runtime implements IRuntimeWorkingCopy {

	private final IRuntimeType runtimeType;
	private final String id;
	private final RuntimeDelegate delegate;
	private final Map<String, String> attributes = new HashMap<String, String>();
	private IPath location;

	public Runtime(IRuntimeType runtimeType, String id, RuntimeDelegate delegate) {
		this.runtimeType = runtimeType;
		this.id = id;
		this.delegate = delegate;

		delegate.initialize(this);
	}

	public String getId() {
		return id;
	}

	public IPath getLocation() {
		return location;
	}

	public void setLocation(IPath location) {
		this.location = location;
	}

	public IRuntimeType getRuntimeType() {
		return runtimeType;
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public Object loadAdapter(Class<?> adapter, IProgressMonitor monitor) {
		return adapter.isInstance(delegate) ? delegate : null;
	}

	public IStatus validate(IProgressMonitor monitor) {
		return delegate.validate();
	}

	/**
	 * force and the monitor are ignored, and nothing is written out; the server tools' save
	 * persists the runtime and can refuse a stale copy unless forced.
	 */
	public IRuntime save(boolean force, IProgressMonitor monitor) {
		ServerCore.saved(this);

		return this;
	}

	@Override
	public String toString() {
		return id + " (" + runtimeType.getId() + ") at " + location + " " + attributes;
	}
}
