// Stand-in for the IDE's plug-ins SDK: a folder on disk.
package com.liferay.ide.sdk.core;

import org.eclipse.core.runtime.IPath;

public class SDK {

	private final IPath location;

	public SDK(IPath location) {
		this.location = location;
	}

	public IPath getLocation() {
		return location;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof SDK && ((SDK)other).location.equals(location);
	}

	@Override
	public int hashCode() {
		return location.hashCode();
	}

	@Override
	public String toString() {
		return location.toOSString();
	}
}
