// Stand-in for the IDE's Tomcat portal runtime: the settings first launch gives a bundled runtime.
package com.liferay.ide.server.tomcat.core;

import org.eclipse.core.runtime.IPath;

public interface ILiferayTomcatRuntime {

	void setBundleZipLocation(IPath zipLocation);

	void setJavadocURL(String url);

	void setSourceLocation(IPath location);
}
