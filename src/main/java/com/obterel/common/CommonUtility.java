/*
 * Holds process-wide PostgreSQL connection settings in static fields, fills them from the
 * preference store, and builds filesystem paths for native libraries. initDatabasePreference reads
 * ip, port and username under the PostgreSQL node through PreferenceManager and gets the password
 * through readStringFromRegNDecrypt, which hex-decodes and decrypts the stored value. The getters
 * return the defaults below until initDatabasePreference runs. The path helpers prefer
 * installFolder from the preference store and fall back to the location of this class's code
 * source, and loadLibraryPath combines getUtilitiesLibraryPath, setLibraryPath and System.load.
 */
package com.obterel.common;

import com.obterel.utility.CryptoUtility;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.prefs.BackingStoreException;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.lang3.SystemUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class CommonUtility {
	private static final Logger logger = LogManager.getLogger(CommonUtility.class);

	private static String LIBRARY_PATH_DELIMITER_WIN = ";";

	private static String LIBRARY_PATH_DELIMITER_UNIX = ":";

	/**
	 * Static defaults shared by the whole process; initDatabasePreference and the setters
	 * overwrite them directly.
	 */
	private static String m_dbUserName = "postgres";

	private static String m_dbPassword = "<db-password>";

	private static String m_dbIpAddress = "localhost";

	private static int m_dbPort = 5432;

	public static String getDbUserName() {
		return m_dbUserName;
	}

	public static void setDbUserName(String dbUserName) {
		CommonUtility.m_dbUserName = dbUserName;
	}

	public static String getDbPassword() {
		return m_dbPassword;
	}

	public static void setDbPassword(String dbPassword) {
		CommonUtility.m_dbPassword = dbPassword;
	}

	public static String getDbIpAddress() {
		return m_dbIpAddress;
	}

	public static void setDbIpAddress(String dbIpAddress) {
		CommonUtility.m_dbIpAddress = dbIpAddress;
	}

	public static int getDbPort() {
		return m_dbPort;
	}

	public static void setDbPort(int dbPort) {
		CommonUtility.m_dbPort = dbPort;
	}

	/**
	 * Overwrites the DB settings. If the PostgreSQL node is missing, they are set from empty
	 * strings, and the port, which can't be empty, keeps its value.
	 */
	public static void initDatabasePreference()
	{
		PreferenceManager prefManager = new PreferenceManager();

		String systemIp = "";
		String systemPort = "";
		String systemUserName = "";
		String systemPassword = "";

		try {
			if (prefManager.isNodeExists(CommonDefine.POSTGRESQL_CONFIG_PATH)) {
				systemIp = prefManager.getPreference(CommonDefine.POSTGRESQL_CONFIG_PATH,
						CommonDefine.PREF_DB_IP);
				systemPort = prefManager.getPreference(CommonDefine.POSTGRESQL_CONFIG_PATH,
						CommonDefine.PREF_DB_PORT);
				systemUserName = prefManager.getPreference(CommonDefine.POSTGRESQL_CONFIG_PATH,
						CommonDefine.PREF_DB_USERNAME);
				// This makes a second PreferenceManager and re-checks the node, and it returns
				// null on any failure, so the stored password can become null.
				systemPassword = readStringFromRegNDecrypt(CommonDefine.POSTGRESQL_CONFIG_PATH,
						CommonDefine.PREF_DB_PASSWORD);
			}

		}catch (BackingStoreException e) {
			// After a store failure the method goes on: values read before the exception keep
			// them, the rest stay "".
			logger.error(e.toString());
		}
		// getPreference returns null for a missing key, so with the node present but a key absent
		// the IP and username become null rather than "".
		CommonUtility.setDbIpAddress(systemIp);
		// A stored port must parse as an int; Integer.valueOf throws NumberFormatException
		// otherwise.
		if (systemPort != null && systemPort.length() > 0) {
			CommonUtility.setDbPort(Integer.valueOf(systemPort));
		}
		CommonUtility.setDbUserName(systemUserName);
		CommonUtility.setDbPassword(systemPassword);
	}



	/**
	 * Read string from given encrypted registry and return string.

	 *
	 * @param nodePath The target node path.
	 * @param regName The key of the encrypted value.
	 * @return String The decrypted String.
	 *
	 */
	public static String readStringFromRegNDecrypt(String nodePath, String regName)
	{

		String retStrg = null;
		PreferenceManager prefManager = new PreferenceManager();
		String enStr = "";

		try {
			// A missing node gives null, the same result as a missing key or a failed decryption.
			if (!prefManager.isNodeExists(nodePath))
			{
				return null;
			}
			enStr = prefManager.getPreference(nodePath, regName);

		} catch (BackingStoreException e) {
			e.printStackTrace();
			logger.error("readStringFromRegNDecrypt error!");
			logger.error(e.toString());
			return null;
		}

		if(enStr == null)
		{
			return null;
		}
		// Hex text becomes raw bytes, e.g. "0aff" gives {0x0A, 0xFF}; text of odd length or with
		// non-hex characters makes parseHexBinary throw IllegalArgumentException, which is not
		// caught here.
		byte[] enOUT = DatatypeConverter.parseHexBinary(enStr);
		if (enOUT == null)
		{
			return null;
		}

		byte[]  deOUT = null;
		CryptoUtility cryptoUtility = new CryptoUtility();

		// A null result from the decryptor is passed on to the caller as null.
		deOUT = cryptoUtility.decryptMemoryToMemory(enOUT);

		if(deOUT == null)
		{
			return null;
		}
		// The decrypted bytes are read as UTF-8 text.
		retStrg = new String(deOUT, StandardCharsets.UTF_8);

		return retStrg;
	}



	public static String getLibraryPath(String libraryPath) {

		// Uses installFolder/Web/webapps/ROOT/WEB-INF/classes/jni/<libraryPath> when installFolder
		// is set. Otherwise the path is relative to this class's code source. Returns "" on any
		// exception.
		String sPath = "";
		boolean bFindPreferencesPath = false;
		// Work with both Windows and Linux
		try
		{
			PreferenceManager prefManager = new PreferenceManager();
			if (prefManager.isNodeExists(CommonDefine.VK_SERVER_CONFIG_PATH)) {
				String installFolder = prefManager.getPreference(CommonDefine.VK_SERVER_CONFIG_PATH,
						CommonDefine.PREF_INSTALL_FOLDER);

				if (installFolder != null && installFolder.length() > 0) {
					sPath = installFolder + File.separator + "Web" + File.separator + "webapps" + File.separator + "ROOT"
							+ File.separator + "WEB-INF" + File.separator + "classes" + File.separator + "jni" + File.separator
							+ libraryPath;
					bFindPreferencesPath = true;
				}
			}
			
			if (!bFindPreferencesPath)
			{
				// When the classes live in a directory, the URL path ends with "/", so appending
				// "jni/" gives .../classes/jni/<libraryPath>; getFile keeps URL escapes such as
				// %20 for a space.
				sPath = CommonUtility.class.getProtectionDomain().getCodeSource().getLocation().getFile();
			
				String subPath = null;
				if (SystemUtils.IS_OS_WINDOWS)
				{
					// On Windows the URL path starts with a slash before the drive letter, e.g.
					// "/C:/app/classes/" becomes "C:/app/classes/".
					subPath = sPath.substring(1, sPath.length());
				}else
				{
					subPath = sPath;
				}
				sPath = subPath;
				sPath += "jni/" + libraryPath;
			}
			return sPath;
		}catch (Exception e) {
			e.printStackTrace();
			logger.error(e.toString());
			return "";
		}

	}
	
	/**
	 * Returns a directory ending in a separator, either installFolder/Service/Utilities/lib/ or
	 * the folder holding this class's jar; "" on any exception.
	 */
	public static String getUtilitiesLibraryPath(){

		String sPath = "";
		boolean bFindPreferencesPath = false;
		// Work with both Windows and Linux
		try
		{
			PreferenceManager prefManager = new PreferenceManager();
			if (prefManager.isNodeExists(CommonDefine.VK_SERVER_CONFIG_PATH)) {
				String installFolder = prefManager.getPreference(CommonDefine.VK_SERVER_CONFIG_PATH,
						CommonDefine.PREF_INSTALL_FOLDER);

				if (installFolder != null && installFolder.length() > 0) {
					sPath = installFolder + File.separator + CommonDefine.JAVA_WRAPPER_PATH 
							 + File.separator + "Utilities" + File.separator + "lib" + File.separator;
					bFindPreferencesPath = true;
				}
			}
			
			if (!bFindPreferencesPath)
			{
				// For a jar at /opt/app/lib/x.jar the parent is /opt/app/lib, to which a separator
				// is added.
				File jarFile = new File(CommonUtility.class.getProtectionDomain().getCodeSource().getLocation().getPath());
				sPath = jarFile.getParent() + File.separator;
			
				String subPath = null;
				if (SystemUtils.IS_OS_WINDOWS)
				{
					// Drops the leading character, as getLibraryPath does, to strip the slash a
					// Windows URL path begins with.
					subPath = sPath.substring(1, sPath.length());
				}else
				{
					subPath = sPath;
				}
				sPath = subPath;
			}
			return sPath;
		}catch (Exception e) {
			e.printStackTrace();
			logger.error(e.toString());
			return "";
		}

	}
	
	public static void setLibraryPath(String libraryPath) throws Exception {

		String originalPath = System.getProperty("java.library.path");
		System.out.println("Origin java.library.path:" + originalPath);

		StringBuilder sb = new StringBuilder();

		if (OSValidator.isWindows()) {
			// The new entry goes first, e.g. "C:\lib" + ";" + original on Windows, or "/opt/lib" +
			// ":" + original elsewhere.
			sb.append(libraryPath).append(LIBRARY_PATH_DELIMITER_WIN).append(originalPath);
		} else {
			sb.append(libraryPath).append(LIBRARY_PATH_DELIMITER_UNIX).append(originalPath);
		}

        System.setProperty("java.library.path", sb.toString());
	}

	public static boolean loadLibraryPath(String libraryPath, String libraryName) {
		try {
			String libPath = getUtilitiesLibraryPath();
			// An empty path means the lookup failed, so nothing is loaded.
			if (libPath.length() > 0) {
				setLibraryPath(libPath);
				System.out.println(libraryName + "java.library.path:" + System.getProperty("java.library.path"));
				// Loads by absolute path, so it does not search java.library.path; mapLibraryName
				// turns "foo" into "foo.dll" on Windows or "libfoo.so" on Linux, and the trailing
				// separator from getUtilitiesLibraryPath joins it to the folder.
				System.load(libPath + System.mapLibraryName(libraryName));
			}  else {
				return false;
			}
			return true;
		} catch (Exception e) {
			// Only Exception is caught; an UnsatisfiedLinkError from System.load is an Error and
			// reaches the caller.
			e.printStackTrace();
			logger.error(e.toString());
			return false;
		}
	}



}
