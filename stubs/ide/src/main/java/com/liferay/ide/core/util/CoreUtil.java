// Stand-in for the IDE's core helpers: empty checks and the operating system.
package com.liferay.ide.core.util;

public class CoreUtil {

	public static boolean isNullOrEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static boolean isLinux() {
		return osName().startsWith("linux");
	}

	public static boolean isMac() {
		return osName().startsWith("mac");
	}

	public static boolean isWindows() {
		return osName().startsWith("windows");
	}

	private static String osName() {
		return System.getProperty("os.name").toLowerCase();
	}
}
