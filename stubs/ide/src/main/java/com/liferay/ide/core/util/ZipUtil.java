// Stand-in for the IDE's zip helper: unzips an archive into a folder.
package com.liferay.ide.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.IProgressMonitor;

public class ZipUtil {

	public static void unzip(File zip, File destDir, IProgressMonitor monitor) throws IOException {
		try (ZipFile zipFile = new ZipFile(zip)) {
			monitor.beginTask("Unzipping " + zip.getName(), zipFile.size());

			for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				File target = new File(destDir, entry.getName());

				if (entry.isDirectory()) {
					target.mkdirs();
				}
				else {
					target.getParentFile().mkdirs();
					Files.copy(zipFile.getInputStream(entry), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}

				monitor.worked(1);
			}
		}
		finally {
			monitor.done();
		}
	}
}
