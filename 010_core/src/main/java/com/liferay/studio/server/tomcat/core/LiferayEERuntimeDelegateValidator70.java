/*
 * Binds the shared EE check to the type id of LiferayEETomcatRuntime70 and names 6.1 in its error.
 */
package com.liferay.studio.server.tomcat.core;

public class LiferayEERuntimeDelegateValidator70 extends LiferayEERuntimeDelegateValidator {

    @Override
    protected String getValidRuntimeTypeId() {
        return LiferayEETomcatRuntime70.RUNTIME_TYPE_ID;
    }

    @Override
    protected String getValidVersion() {
        return "6.1";
    }
}
