/*
 * Restarts a database service from the command line by running a stop batch script, pausing, then
 * a start batch script, both found under an install folder read from system preferences. main
 * allows the restart only for a "-r" first argument and an existing preferences node. restartDB
 * builds the script paths and acts only on Windows. executeJavaWrapperBatch runs each script,
 * copies its standard output to the console and waits for it to exit.
 */
package com.obterel.vk7000.dblauncher;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.prefs.Preferences;

public class VK7000DBLauncher {

	/** Preferences path to make preferences app specific. */
	public static final String VK_SERVER_CONFIG_PATH = "/aten/AtenUnizon";

	public static final String PREF_INSTALL_FOLDER = "installFolder";

	/** Database start/stop java wrapper script folder. */
	public static final String DB_BIN_FOLDER = "Database";

	public static void main(String[] args) throws Exception {
		String operation = "";
		// Only the first argument is kept; with no arguments the operation stays empty and nothing
		// runs.
		for (int i = 0; i < args.length; i++) {
			if (i == 0) {
				operation = args[0];
			}
		}

		// nodeExists does not create the node, unlike the node() call made later in restartDB.
		if (Preferences.systemRoot().nodeExists(VK_SERVER_CONFIG_PATH) && operation.equalsIgnoreCase("-r")) {
			restartDB();
		}
	}

	/**
	 * Restart the VK Database service
	 */
	public static void restartDB() {
		String osName = System.getProperty("os.name");
		osName = osName.toUpperCase();
		Preferences prefs = Preferences.systemRoot().node(VK_SERVER_CONFIG_PATH);
		String installFolder = prefs.get(PREF_INSTALL_FOLDER, null);
		// On any other operating system the method returns without running either script.
		if (osName.indexOf("WINDOWS") >= 0) {
			System.out.println("------- Stopping VK7000 DB service-------");
			String batchFile = installFolder + File.separator + DB_BIN_FOLDER + File.separator + "bin"
					+ File.separator + "stopPGDB.bat";
			executeJavaWrapperBatch(batchFile);
			try {
				// Fixed five-second pause between the stop script finishing and the start script
				// launching.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			System.out.println("------- Start VK7000 DB service-------");
			batchFile = installFolder + File.separator + DB_BIN_FOLDER + File.separator + "bin" + File.separator
					+ "startPGDB.bat";
			executeJavaWrapperBatch(batchFile);
		}

	}

	/**
	 * Runs a service wrapper batch file with the given parameters, echoes its
	 * output and waits for it to finish.
	 */
	private static void executeJavaWrapperBatch(String batchFileName, String... params) {
		String[] command = new String[1 + params.length];
		command[0] = batchFileName;

		for (int i = 0; i < params.length; i++) {
			command[i + 1] = params[i];
		}
		System.out.println("Execute service wrapper batch: " + command[0]);
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(command);
			Thread.yield();
			Thread.sleep(2000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			// Reads until the script closes its standard output; error output is not read here.
			while ((line = reader.readLine()) != null) {
				System.out.println(line);
			}

			process.waitFor(); // Wait for completion.

		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		System.out.println("Done executing: " + command[0]);
	}

}
