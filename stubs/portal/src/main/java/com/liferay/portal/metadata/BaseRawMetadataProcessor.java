/* Stand-in for the portal's base raw metadata processor (the portal host is not rebuilt). */
package com.liferay.portal.metadata;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.kernel.lar.PortletDataContext;
import com.liferay.portal.kernel.repository.model.FileEntry;
import com.liferay.portal.kernel.xml.Element;

import java.io.File;
import java.io.InputStream;

import org.apache.tika.metadata.Metadata;

public abstract class BaseRawMetadataProcessor {

	public abstract void exportGeneratedFiles(
			PortletDataContext portletDataContext, FileEntry fileEntry,
			Element fileEntryElement)
		throws Exception;

	public Metadata getRawMetadata(
			String extension, String mimeType, File file)
		throws PortalException, SystemException {

		return extractMetadata(extension, mimeType, file);
	}

	public Metadata getRawMetadata(
			String extension, String mimeType, InputStream inputStream)
		throws PortalException, SystemException {

		return extractMetadata(extension, mimeType, inputStream);
	}

	public abstract void importGeneratedFiles(
			PortletDataContext portletDataContext, FileEntry fileEntry,
			FileEntry importedFileEntry, Element fileEntryElement)
		throws Exception;

	protected abstract Metadata extractMetadata(
			String extension, String mimeType, File file)
		throws PortalException, SystemException;

	protected abstract Metadata extractMetadata(
			String extension, String mimeType, InputStream inputStream)
		throws PortalException, SystemException;

}
