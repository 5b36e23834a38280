/* Stand-in for the portal's document library folder model (the portal host is not rebuilt). */
package com.liferay.document.library.kernel.model;

public interface DLFolder {
}
