/*
 * Checks that the raw metadata processor returns Tika metadata both for a real PNG file and for a
 * text stream.
 */
package com.liferay.portal.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.apache.tika.metadata.Metadata;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TikaRawMetadataProcessorTest {

	@Test
	void extractsMetadataOfAFile(@TempDir File dir) throws Exception {
		File png = new File(dir, "picture.png");
		// Writes a real 3x2 RGB image, so the width and height asserted below come from parsing
		// actual PNG headers.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);

		Metadata metadata = new TikaRawMetadataProcessor().getRawMetadata("png", "image/png", png);

		assertEquals("image/png", metadata.get("Content-Type"));
		assertEquals("3", metadata.get("width"));
		assertEquals("2", metadata.get("height"));
	}

	@Test
	void takesTheTypeOfPlainTextFromTheExtension() throws Exception {
		Metadata metadata = new TikaRawMetadataProcessor().getRawMetadata(
			"md", "text/markdown", new ByteArrayInputStream("# Title\n\nSome text.\n".getBytes(StandardCharsets.UTF_8)));

		// Expects Tika's own markdown type name, not the "text/markdown" passed in. Only the start
		// of the value is compared, and the actual value serves as the failure message.
		assertTrue(metadata.get("Content-Type").startsWith("text/x-web-markdown"), metadata.get("Content-Type"));
	}

}
