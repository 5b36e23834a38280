/* Stand-in for the portal's XML Element (the portal host is not rebuilt). */
package com.liferay.portal.kernel.xml;

public interface Element {
}
