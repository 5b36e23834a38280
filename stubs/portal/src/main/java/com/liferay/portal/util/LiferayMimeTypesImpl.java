/* Stand-in for the portal's own MimeTypes implementation (the portal host is not rebuilt), done with Apache Tika. */
package com.liferay.portal.util;

import com.liferay.portal.kernel.util.MimeTypes;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.tika.Tika;
import org.apache.tika.mime.MimeTypeException;

public class LiferayMimeTypesImpl implements MimeTypes {

	public void afterPropertiesSet() {
		_tika = new Tika();
		_mimeTypes = org.apache.tika.mime.MimeTypes.getDefaultMimeTypes();
	}

	@Override
	public String getContentType(File file) {
		return getContentType(file, file.getName());
	}

	@Override
	public String getContentType(File file, String fileName) {
		try (InputStream inputStream = new FileInputStream(file)) {
			return getContentType(inputStream, fileName);
		}
		catch (IOException ioe) {
			return getContentType(fileName);
		}
	}

	@Override
	public String getContentType(InputStream inputStream, String fileName) {
		try {
			return _tika.detect(inputStream, fileName);
		}
		catch (IOException ioe) {
			return getContentType(fileName);
		}
	}

	@Override
	public String getContentType(String fileName) {
		return _tika.detect(fileName);
	}

	@Override
	public String getExtensionContentType(String extension) {
		return getContentType("x." + extension);
	}

	@Override
	public Set<String> getExtensions(String contentType) {
		try {
			return new LinkedHashSet<>(
				_mimeTypes.forName(contentType).getExtensions());
		}
		catch (MimeTypeException mte) {
			return Collections.emptySet();
		}
	}

	@Override
	public boolean isWebImage(String mimeType) {
		return _WEB_IMAGE_MIME_TYPES.contains(mimeType);
	}

	/**
	 * A fixed list here, where the portal reads its web image types from its properties.
	 */
	private static final List<String> _WEB_IMAGE_MIME_TYPES = Arrays.asList(
		"image/gif", "image/jpeg", "image/pjpeg", "image/png", "image/x-png");

	private org.apache.tika.mime.MimeTypes _mimeTypes;
	private Tika _tika;

}
