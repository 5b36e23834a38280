/* Stand-in for the portal's DynamicQuery (the portal host is not rebuilt). */
package com.liferay.portal.kernel.dao.orm;

public interface DynamicQuery {

	public DynamicQuery add(Criterion criterion);

	public DynamicQuery setProjection(Projection projection);

}
