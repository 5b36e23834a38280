/* Stand-in for the Qetcher client's MimeTypes (outside code, on no registry): hands each call to the portal's MimeTypes it wraps. */
package de.mklinger.qetcher.liferay.client.impl;

import com.liferay.portal.kernel.util.MimeTypes;

import java.io.File;
import java.io.InputStream;

import java.util.Set;

public class QetcherMimeTypesImpl implements MimeTypes {

	public QetcherMimeTypesImpl(MimeTypes mimeTypes) {
		_mimeTypes = mimeTypes;
	}

	@Override
	public String getContentType(File file) {
		return _mimeTypes.getContentType(file);
	}

	@Override
	public String getContentType(File file, String fileName) {
		return _mimeTypes.getContentType(file, fileName);
	}

	@Override
	public String getContentType(InputStream inputStream, String fileName) {
		return _mimeTypes.getContentType(inputStream, fileName);
	}

	@Override
	public String getContentType(String fileName) {
		return _mimeTypes.getContentType(fileName);
	}

	@Override
	public String getExtensionContentType(String extension) {
		return _mimeTypes.getExtensionContentType(extension);
	}

	@Override
	public Set<String> getExtensions(String contentType) {
		return _mimeTypes.getExtensions(contentType);
	}

	@Override
	public boolean isWebImage(String mimeType) {
		return _mimeTypes.isWebImage(mimeType);
	}

	private final MimeTypes _mimeTypes;

}
