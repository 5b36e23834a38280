/* Stand-in for the portal's transaction Isolation (the portal host is not rebuilt). */
package com.liferay.portal.kernel.transaction;

public enum Isolation {

	PORTAL

}
