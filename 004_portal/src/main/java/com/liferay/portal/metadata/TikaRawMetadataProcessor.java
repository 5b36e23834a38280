/*
 * Extracts raw metadata from document content by passing it to a QetcherRawMetadataProcessor and
 * copying each returned key/value pair into a Tika Metadata object. The file-based extraction
 * opens the file and forwards to the stream-based one. Setting a parser and exporting or importing
 * generated files do nothing.
 */
package com.liferay.portal.metadata;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.kernel.lar.PortletDataContext;
import com.liferay.portal.kernel.repository.model.FileEntry;
import com.liferay.portal.kernel.xml.Element;

import de.mklinger.qetcher.liferay.client.impl.QetcherRawMetadataProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.tika.metadata.Metadata;

public class TikaRawMetadataProcessor extends BaseRawMetadataProcessor {
	/**
	 * Performs all extraction; set once at construction.
	 */
	private final QetcherRawMetadataProcessor qetcherRawMetadataProcessor;

	public TikaRawMetadataProcessor() {
		// Builds its own processor; the protected constructor lets a caller supply one instead.
		this(new QetcherRawMetadataProcessor());
	}

	protected TikaRawMetadataProcessor(final QetcherRawMetadataProcessor qetcherRawMetadataProcessor) {
		this.qetcherRawMetadataProcessor = qetcherRawMetadataProcessor;
	}

	/**
	 * The argument is ignored, since extraction never goes through a Tika parser.
	 */
	public void setParser(final Object parser) {
		// NOP
	}

	@Override
	public void exportGeneratedFiles(final PortletDataContext portletDataContext, final FileEntry fileEntry, final Element fileEntryElement) throws Exception {
		// NOP
	}

	@Override
	public void importGeneratedFiles(final PortletDataContext portletDataContext, final FileEntry fileEntry, final FileEntry importedFileEntry, final Element fileEntryElement) throws Exception {
		// NOP
	}

	@Override
	protected Metadata extractMetadata(String extension, String mimeType, File file) throws PortalException, SystemException {
		// Try-with-resources closes the stream once extraction has returned or thrown.
		try (InputStream in = new FileInputStream(file)) {
			return extractMetadata(extension, mimeType, in);
		} catch (IOException e) {
			// A failure to open or close the file is thrown as a SystemException, one of the
			// declared exceptions.
			throw new SystemException(e);
		}
	}

	@Override
	protected Metadata extractMetadata(String extension, String mimeType, InputStream inputStream) throws PortalException, SystemException {
		// A new object per call, so results never carry over between files.
		final Metadata metadata = new Metadata();
		// The extension is handed on as a file name, so "pdf" becomes "liferay-metadata.pdf".
		qetcherRawMetadataProcessor.extractMetadata(inputStream, "liferay-metadata." + extension)
			.entrySet()
			.forEach(e -> metadata.set(e.getKey(), e.getValue()));
		// Empty when the processor returns no entries.
		return metadata;
	}
}
