/* Stand-in for the portal's ExpandoBridge (the portal host is not rebuilt). */
package com.liferay.expando.kernel.model;

public interface ExpandoBridge {
}
