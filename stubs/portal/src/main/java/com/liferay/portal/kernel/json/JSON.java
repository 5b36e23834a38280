/* Stand-in for the portal's JSON annotation (the portal host is not rebuilt). */
package com.liferay.portal.kernel.json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JSON {
}
