/*
 * Makes the JVM report Windows for this class's tests and restores the real os.name afterwards. It
 * checks that the web launcher's -r and the database launcher's -R each print their stop batch
 * file before their start batch file.
 */
package com.obterel.vk7000.launcher;

import static org.junit.Assert.assertTrue;

import com.obterel.Output;
import com.obterel.vk7000.dblauncher.VK7000DBLauncher;

import java.util.prefs.Preferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the launchers' Windows branches against the installer stand-in's batch files.
 */
public class LauncherTest {

	private static String osName;

	@BeforeClass
	public static void actAsWindows() throws Exception {
		// Process support and Preferences read os.name when they start, so they start first.
		new ProcessBuilder("true").start().waitFor();
		Preferences.systemRoot();
		osName = System.getProperty("os.name");
		// OSValidator.isWindows reads the property on every call, so from here on it returns true.
		System.setProperty("os.name", "Windows 10");
	}

	@AfterClass
	public static void restoreOsName() {
		System.setProperty("os.name", osName);
	}

	/**
	 * Finds the first stop line and then requires a start line somewhere after it; a missing stop
	 * line fails as well.
	 */
	private static void assertRanInOrder(String output, String first, String second) {
		int stop = output.indexOf("stand-in " + first);
		assertTrue(output, stop >= 0 && output.indexOf("stand-in " + second) > stop);
	}

	@Test
	public void webRestartRunsTheTomcatServiceBatchFiles() throws Exception {
		assertRanInOrder(Output.of(() -> VK7000Launcher.main(new String[] { "-r" })), "stopTomcatService.bat",
				"startTomcatService.bat");
	}

	@Test
	public void dbRestartRunsThePostgresqlBatchFiles() throws Exception {
		assertRanInOrder(Output.of(() -> VK7000DBLauncher.main(new String[] { "-R" })), "stopPGDB.bat",
				"startPGDB.bat");
	}
}
