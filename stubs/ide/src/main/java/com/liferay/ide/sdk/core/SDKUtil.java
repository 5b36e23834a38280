// Stand-in for the IDE's SDK helper: a folder holding build.properties is an SDK.
package com.liferay.ide.sdk.core;

import org.eclipse.core.runtime.IPath;

public class SDKUtil {

	public static SDK createSDKFromLocation(IPath location) {
		return location.append("build.properties").toFile().isFile() ? new SDK(location) : null;
	}
}
