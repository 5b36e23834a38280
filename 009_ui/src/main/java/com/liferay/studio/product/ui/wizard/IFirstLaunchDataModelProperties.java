/*
 * Defines the keys of the data model shared by the first-launch wizard, its provider and its
 * pages. Each value is the interface name followed by the constant name, which keeps the keys
 * distinct inside the model. The welcome page binds the three CONFIGURE_*_EE_ENABLED flags and the
 * alternate location. The optional page binds JAVADOC_URL and SOURCE_LOCATION.
 */
package com.liferay.studio.product.ui.wizard;

public interface IFirstLaunchDataModelProperties {

	/**
	 * The welcome page binds these three flags to radio buttons in one group, so the user can set
	 * only one of them at a time.
	 */
	String CONFIGURE_BUNDLED_EE_ENABLED = "IFirstLaunchDataModelProperties.CONFIGURE_BUNDLED_EE_ENABLED";
	String CONFIGURE_ALTERNATE_EE_ENABLED = "IFirstLaunchDataModelProperties.CONFIGURE_ALTERNATE_EE_ENABLED";
	String CONFIGURE_SKIP_EE_SETUP_ENABLED = "IFirstLaunchDataModelProperties.CONFIGURE_SKIP_EE_SETUP_ENABLED";
	/**
	 * Bound to the runtime location text on the welcome page, which is editable only while the
	 * alternate flag is true.
	 */
	String ALTERNATE_EE_RUNTIME_LOCATION = "IFirstLaunchDataModelProperties.ALTERNATE_EE_RUNTIME_LOCATION";
	String EE_LICENSE_FILE_LOCATION = "IFirstLaunchDataModelProperties.EE_LICENSE_FILE_LOCATION";
	String DATABASE_JDBC_URL = "IFirstLaunchDataModelProperties.DATABASE_JDBC_URL";
	String DATABASE_JDBC_CLASSNAME = "IFirstLaunchDataModelProperties.DATABASE_JDBC_CLASSNAME";
	String DATABASE_JDBC_USERNAME = "IFirstLaunchDataModelProperties.DATABASE_JDBC_USERNAME";
	String DATABASE_JDBC_PASSWORD= "IFirstLaunchDataModelProperties.DATABASE_JDBC_PASSWORD";
	String DATABASE_JDBC_TEMPLATES = "IFirstLaunchDataModelProperties.DATABASE_JDBC_TEMPLATES";
	String CONFIGURE_DATABASE_JDBC_ENABLED = "IFirstLaunchDataModelProperties.CONFIGURE_DATABASE_JDBC_ENABLED";
	String CONFIGURE_DATABASE_JNDI_ENABLED = "IFirstLaunchDataModelProperties.CONFIGURE_DATABASE_JNDI_ENABLED";
	String CONFIGURE_SKIP_DATABASE_ENABLED = "IFirstLaunchDataModelProperties.CONFIGURE_SKIP_DATABASE_ENABLED";
	String DATABASE_JNDI_NAME = "IFirstLaunchDataModelProperties.DATABASE_JNDI_NAME";
	String RUNTIME_LOCATION = "IFirstLaunchDataModelProperties.RUNTIME_LOCATION";
	/**
	 * These two are the only keys the optional configuration page binds and validates.
	 */
	String JAVADOC_URL = "IFirstLaunchDataModelProperties.JAVADOC_URL";
	String SOURCE_LOCATION = "IFirstLaunchDataModelProperties.SOURCE_LOCATION";
	String DATABASE_DRIVER_JAR_INSTALL_DIR = "IFirstLaunchDataModelProperties.DATABASE_DRIVER_JAR_INSTALL_DIR";
	
}
