/*
 * Checks name-based, extension-based and content-based content type detection in MimeTypesImpl,
 * plus its extension lookup and web-image check.
 */
package com.liferay.portal.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MimeTypesImplTest {

	@Test
	void detectsContentTypesByNameAndContent(@TempDir Path dir) throws Exception {
		MimeTypesImpl mimeTypes = new MimeTypesImpl();
		// A minimal PDF header and trailer, enough for detection from content.
		byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
		// The file has no extension, so the File overload can only find PDF from its bytes.
		File noExtension = Files.write(dir.resolve("report"), pdf).toFile();

		assertEquals("application/pdf", mimeTypes.getContentType("report.pdf"));
		assertEquals("application/pdf", mimeTypes.getContentType(noExtension));
		// The name "report" has no extension either, so the content still decides.
		assertEquals("application/pdf", mimeTypes.getContentType(noExtension, "report"));
		assertEquals("application/pdf", mimeTypes.getContentType(new ByteArrayInputStream(pdf), "report"));
		assertEquals("image/png", mimeTypes.getExtensionContentType("png"));
		// Extensions come back with a leading dot.
		assertTrue(mimeTypes.getExtensions("image/jpeg").contains(".jpg"));
		assertTrue(mimeTypes.isWebImage("image/png"));
		// PNG counts as a web image and TIFF does not.
		assertFalse(mimeTypes.isWebImage("image/tiff"));
	}

}
