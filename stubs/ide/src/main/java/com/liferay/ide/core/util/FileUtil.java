// Stand-in for the IDE's file helpers: read, write and copy files.
package com.liferay.ide.core.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

public class FileUtil {

	public static void copyFileToDir(File file, File dir) {
		try {
			Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static String readContents(File file, boolean includeNewLines) {
		return String.join(includeNewLines ? "\n" : "", lines(file));
	}

	public static String[] readLinesFromFile(File file) {
		return lines(file).toArray(new String[0]);
	}

	public static void writeFileFromStream(File file, InputStream in) throws IOException {
		try (InputStream input = in) {
			Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private static List<String> lines(File file) {
		try {
			return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
