/*
 * Binds the shared EE check to the 6.0 EE Tomcat runtime type and names 6.0 in its error.
 */
package com.liferay.studio.server.tomcat.core;

public class LiferayEERuntimeDelegateValidator60 extends LiferayEERuntimeDelegateValidator {

    @Override
    protected String getValidRuntimeTypeId() {
        return LiferayEETomcatRuntime60.RUNTIME_TYPE_ID;
    }

    @Override
    protected String getValidVersion() {
        return "6.0";
    }
}
