/* Stand-in for the portal's ImplementationClassName annotation (the portal host is not rebuilt). */
package com.liferay.portal.kernel.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ImplementationClassName {

	public String value();

}
