/* Stand-in for the portal's document library file entry model (the portal host is not rebuilt). */
package com.liferay.document.library.kernel.model;

public interface DLFileEntry {
}
