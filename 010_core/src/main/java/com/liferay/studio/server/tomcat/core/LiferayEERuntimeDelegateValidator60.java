package com.liferay.studio.server.tomcat.core;

public class LiferayEERuntimeDelegateValidator60 extends LiferayEERuntimeDelegateValidator {

    @Override
    protected String getValidRuntimeTypeId() {
        // Same id as LiferayEETomcatRuntime60.RUNTIME_TYPE_ID.
        return "com.liferay.studio.eclipse.server.ee.tomcat.runtime.60";
    }

    @Override
    protected String getValidVersion() {
        return "6.0";
    }
}
