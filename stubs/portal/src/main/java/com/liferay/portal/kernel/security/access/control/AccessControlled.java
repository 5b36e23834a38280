/* Stand-in for the portal's AccessControlled annotation (the portal host is not rebuilt). */
package com.liferay.portal.kernel.security.access.control;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AccessControlled {
}
