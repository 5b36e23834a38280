/* Stand-in for the portal's ExtendedObjectClassDefinition annotation (the portal host is not rebuilt). */
package com.liferay.portal.configuration.metatype.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ExtendedObjectClassDefinition {

	public String category() default "";

	public Scope scope() default Scope.SYSTEM;

	public enum Scope {

		COMPANY, GROUP, PORTLET_INSTANCE, SYSTEM

	}

}
