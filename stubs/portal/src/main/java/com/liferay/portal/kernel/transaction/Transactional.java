/* Stand-in for the portal's Transactional annotation (the portal host is not rebuilt). */
package com.liferay.portal.kernel.transaction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Transactional {

	public Isolation isolation() default Isolation.PORTAL;

	public Propagation propagation() default Propagation.REQUIRED;

	public boolean readOnly() default false;

	public Class<? extends Throwable>[] rollbackFor() default {};

}
