/* Stand-in for the portal's OSGiBeanProperties annotation (the portal host is not rebuilt). */
package com.liferay.portal.kernel.spring.osgi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OSGiBeanProperties {

	public String[] property() default {};

	public Class<?>[] service() default {};

}
