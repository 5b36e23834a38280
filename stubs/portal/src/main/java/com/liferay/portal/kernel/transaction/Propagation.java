/* Stand-in for the portal's transaction Propagation (the portal host is not rebuilt). */
package com.liferay.portal.kernel.transaction;

public enum Propagation {

	REQUIRED, SUPPORTS

}
