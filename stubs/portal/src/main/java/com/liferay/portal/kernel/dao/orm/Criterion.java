/* Stand-in for the portal's query Criterion (the portal host is not rebuilt): a test on one row. */
package com.liferay.portal.kernel.dao.orm;

import java.util.function.Function;

public interface Criterion {

	public boolean matches(Function<String, Object> row);

}
