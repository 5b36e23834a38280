/*
 * Builds, under a home folder, the bundle zips the product installs under install/bundles, a
 * licence file and an update zip, with the paths and contents the plug-ins read. create writes all
 * of them in one pass. portalFolder writes only a Tomcat tree, with or without portal-impl.jar,
 * for tests that need a portal somewhere else. Both get the jar from portalImplJar, whose manifest
 * carries the server info taken from the EE runtime class itself, and every zip is written through
 * zip.
 */
package example.ide;

import com.liferay.studio.server.tomcat.core.LiferayEETomcatRuntime;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Small stand-ins for the files the product installs (bundled portal, SDK, examples and ivy cache zips under
 * install/bundles), with the layout the plug-ins read, plus a licence file and an update zip the user would pick.
 */
public class ProductFiles extends LiferayEETomcatRuntime {

	/**
	 * The server info the EE runtimes expect (their own value).
	 */
	public static String eeServerInfo() {
		// The instance is made only to call the inherited getExpectedServerInfo, so the jar
		// manifests carry exactly the value the EE runtime class returns as expected.
		return new ProductFiles().getExpectedServerInfo();
	}

	public static void create(File home) throws IOException {
		File bundles = new File(home, "install/bundles");
		bundles.mkdirs();

		// A LinkedHashMap keeps insertion order, so zip writes the start scripts first, then the
		// lib/ext folder entry, then the jar.
		Map<String, byte[]> portal = new LinkedHashMap<String, byte[]>();

		for (String script : new String[] {"catalina", "setclasspath", "shutdown", "startup", "version"}) {
			portal.put("portal/tomcat/bin/" + script + ".sh", bytes("#!/bin/sh\n"));
		}

		// A null value makes zip write an entry with no data; the trailing slash makes it a
		// directory entry.
		portal.put("portal/tomcat/lib/ext/", null);
		portal.put("portal/tomcat/webapps/ROOT/WEB-INF/lib/portal-impl.jar", portalImplJar(eeServerInfo(), "6.1.30"));
		zip(new File(bundles, "portal-tomcat.zip"), portal);

		Map<String, byte[]> sdk = new LinkedHashMap<String, byte[]>();
		sdk.put("plugins-sdk/build.properties", bytes("app.server.type=tomcat\n"));

		for (String folder : new String[] {"portlets", "hooks", "ext", "layouttpl", "themes"}) {
			sdk.put("plugins-sdk/" + folder + "/create.sh", bytes("#!/bin/sh\n"));
		}

		zip(new File(bundles, "plugins-sdk.zip"), sdk);
		// Map.of gives no entry order, which does not matter here because each of these maps holds
		// one entry.
		zip(new File(bundles, "plugins-sdk-examples.zip"),
			Map.of("portlets/sample-portlet/build.xml", bytes("<project name=\"sample-portlet\"/>\n")));
		zip(new File(bundles, "ivy-cache.zip"), Map.of(".ivy/cache/resolved.txt", bytes("cache\n")));

		// The licence goes to home/license.xml, outside install/bundles, where licenseFile points
		// callers.
		Files.write(licenseFile(home).toPath(), bytes("<license>example licence file, not a key</license>\n"));
		zip(updateZip(home), Map.of("content.xml", bytes("<?metadataRepository version='1.1.0'?>\n<repository/>\n")));
	}

	public static File licenseFile(File home) {
		return new File(home, "license.xml");
	}

	/**
	 * A portal's Tomcat folder holding webapps/ROOT/WEB-INF/lib/portal-impl.jar, or none when serverInfo is null.
	 */
	public static File portalFolder(File dir, String serverInfo, String version) throws IOException {
		// mkdirs runs even when serverInfo is null, so the returned tomcat folder always exists;
		// with no jar it serves as a portal folder that has no portal-impl.jar.
		File lib = new File(dir, "tomcat/webapps/ROOT/WEB-INF/lib");
		lib.mkdirs();

		if (serverInfo != null) {
			Files.write(new File(lib, "portal-impl.jar").toPath(), portalImplJar(serverInfo, version));
		}

		return new File(dir, "tomcat");
	}

	public static File updateZip(File home) {
		return new File(home, "update.zip");
	}

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * portal-impl.jar: the server info and version in its manifest, and portal.properties with two JDBC blocks.
	 */
	private static byte[] portalImplJar(String serverInfo, String version) throws IOException {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_TITLE, serverInfo);
		manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, version);

		// Only the Hypersonic block is active; every MySQL line starts with '#', so a properties
		// reader sees only the Hypersonic driver, URL, user "sa" and an empty password.
		String properties =
			"#\n# Hypersonic\n#\n" +
			"jdbc.default.driverClassName=org.hsqldb.jdbcDriver\n" +
			"jdbc.default.url=jdbc:hsqldb:data/hsql/portal\n" +
			"jdbc.default.username=sa\n" +
			"jdbc.default.password=\n\n" +
			"#\n# MySQL\n#\n" +
			"#jdbc.default.driverClassName=com.mysql.jdbc.Driver\n" +
			"#jdbc.default.url=jdbc:mysql://localhost/portal\n" +
			"#jdbc.default.username=\n" +
			"#jdbc.default.password=\n";

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// Closing the jar in the try-with-resources finishes the archive before toByteArray below;
		// reading the buffer inside the block would return an incomplete jar.
		try (JarOutputStream jar = new JarOutputStream(out, manifest)) {
			jar.putNextEntry(new ZipEntry("portal.properties"));
			jar.write(bytes(properties));
		}

		return out.toByteArray();
	}

	private static void zip(File file, Map<String, byte[]> entries) throws IOException {
		// Both streams are closed in reverse order, so the zip's central directory is written
		// before the file is closed.
		try (OutputStream out = new FileOutputStream(file); ZipOutputStream zip = new ZipOutputStream(out)) {
			for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
				zip.putNextEntry(new ZipEntry(entry.getKey()));

				// A null value (a folder entry) gets no data.
				if (entry.getValue() != null) {
					zip.write(entry.getValue());
				}
			}
		}
	}
}
