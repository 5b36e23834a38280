package com.liferay.studio.server.tomcat.core;

public class LiferayEERuntimeDelegateValidator70 extends LiferayEERuntimeDelegateValidator {

    @Override
    protected String getValidRuntimeTypeId() {
        // Same id as LiferayEETomcatRuntime70.RUNTIME_TYPE_ID, though the message names 6.1.
        return "com.liferay.studio.eclipse.server.ee.tomcat.runtime.70";
    }

    @Override
    protected String getValidVersion() {
        return "6.1";
    }
}
