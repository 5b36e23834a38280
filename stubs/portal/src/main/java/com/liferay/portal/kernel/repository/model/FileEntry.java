/* Stand-in for the portal's FileEntry (the portal host is not rebuilt). */
package com.liferay.portal.kernel.repository.model;

public interface FileEntry {
}
