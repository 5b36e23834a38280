/* Stand-in for the portal's JSONWebService annotation (the portal host is not rebuilt). */
package com.liferay.portal.kernel.jsonwebservice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JSONWebService {
}
