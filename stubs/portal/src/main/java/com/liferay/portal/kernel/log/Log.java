/* Stand-in for the portal's Log (the portal host is not rebuilt). */
package com.liferay.portal.kernel.log;

public interface Log {

	public void debug(Object msg);

	public void error(Object msg);

}
