package com.liferay.studio.product.ui;

/**
 * Where the product install keeps the bundled SDK, portal and their zips (platform:/base/ is the install folder),
 * and the runtime and server types of the bundled portal.
 */
public interface IProductPreferences {

	String BUNDLED_SDK_BASE = "platform:/base/bundles/";

	String BUNDLED_SDK_DIR_NAME = "plugins-sdk";

	String EXAMPLES_SDK_NAME = "plugins-sdk-examples";

	String BUNDLED_PORTAL_PATH = BUNDLED_SDK_BASE + "portal/tomcat";

	String BUNDLED_PORTAL_PATH_ZIP = BUNDLED_SDK_BASE + "portal-tomcat.zip";

	String BUNDLED_SDK_PATH_ZIP = BUNDLED_SDK_BASE + "plugins-sdk.zip";

	String BUNDLED_EXAMPLES_SDK_PATH_ZIP = BUNDLED_SDK_BASE + "plugins-sdk-examples.zip";

	String BUNDLED_IVY_CACHE_PATH_ZIP = BUNDLED_SDK_BASE + "ivy-cache.zip";

	String BUNDLED_PORTAL_RUNTIME_TYPE = "com.liferay.studio.eclipse.server.ee.tomcat.runtime.70";

	String BUNDLED_PORTAL_SERVER_TYPE = "com.liferay.studio.eclipse.server.ee.tomcat";
}
