/* Stand-in for the portal's ProjectionFactoryUtil (the portal host is not rebuilt). */
package com.liferay.portal.kernel.dao.orm;

public class ProjectionFactoryUtil {

	public static Projection property(String propertyName) {
		return row -> row.apply(propertyName);
	}

}
