/* Stand-in for the portal's query Projection (the portal host is not rebuilt): one property of a row. */
package com.liferay.portal.kernel.dao.orm;

import java.util.function.Function;

public interface Projection {

	public Object project(Function<String, Object> row);

}
