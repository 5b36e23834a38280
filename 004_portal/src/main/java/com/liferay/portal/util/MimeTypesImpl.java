/*
 * Implements MimeTypes by forwarding every call unchanged to a QetcherMimeTypesImpl, which the
 * default constructor builds around an initialized LiferayMimeTypesImpl.
 */
package com.liferay.portal.util;

import com.liferay.portal.kernel.util.MimeTypes;

import de.mklinger.qetcher.liferay.client.impl.QetcherMimeTypesImpl;

import java.io.File;
import java.io.InputStream;
import java.util.Set;

public class MimeTypesImpl implements MimeTypes {
	private final QetcherMimeTypesImpl qetcherMimeTypes;

	public MimeTypesImpl() {
		this(new QetcherMimeTypesImpl(newLiferayMimeTypesImpl()));
	}

	/**
	 * The instance is made with new rather than by a container, so its initialization callback is
	 * run here before it is passed on.
	 */
	private static LiferayMimeTypesImpl newLiferayMimeTypesImpl() {
		final LiferayMimeTypesImpl liferayMimeTypesImpl = new LiferayMimeTypesImpl();
		liferayMimeTypesImpl.afterPropertiesSet();
		return liferayMimeTypesImpl;
	}

	/**
	 * Lets a caller supply the delegate instead of the default one.
	 */
	protected MimeTypesImpl(final QetcherMimeTypesImpl qetcherMimeTypes) {
		this.qetcherMimeTypes = qetcherMimeTypes;
	}

	/**
	 * Each method below returns the delegate's result as is.
	 */
	@Override
	public String getContentType(final File file) {
		return qetcherMimeTypes.getContentType(file);
	}

	@Override
	public String getContentType(final File file, final String fileName) {
		return qetcherMimeTypes.getContentType(file, fileName);
	}

	@Override
	public String getContentType(final InputStream is, final String fileName) {
		return qetcherMimeTypes.getContentType(is, fileName);
	}

	@Override
	public String getContentType(final String fileName) {
		return qetcherMimeTypes.getContentType(fileName);
	}

	@Override
	public boolean isWebImage(final String mimeType) {
		return qetcherMimeTypes.isWebImage(mimeType);
	}

	@Override
	public String getExtensionContentType(final String extension) {
		return qetcherMimeTypes.getExtensionContentType(extension);
	}

	@Override
	public Set<String> getExtensions(final String contentType) {
		return qetcherMimeTypes.getExtensions(contentType);
	}
}
