package com.obterel.common;

/**
 * Tells the operating system apart by the os.name system property.
 */
public class OSValidator {

	public static boolean isWindows() {
		return System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") >= 0;
	}

	public static boolean isUnix() {
		String osName = System.getProperty("os.name").toUpperCase();
		return osName.indexOf("NIX") >= 0 || osName.indexOf("NUX") >= 0 || osName.indexOf("AIX") >= 0;
	}
}
