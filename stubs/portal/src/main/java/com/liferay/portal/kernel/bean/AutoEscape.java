/* Stand-in for the portal's AutoEscape annotation (the portal host is not rebuilt). */
package com.liferay.portal.kernel.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AutoEscape {
}
