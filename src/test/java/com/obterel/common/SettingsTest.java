/*
 * Checks the settings helpers against the machine's stored preferences. The installer's database
 * password must decrypt to the plain copy kept under the system root, the free-port search must
 * pass over a port that is already listening, and a preference node must be writable, readable and
 * removable.
 */
package com.obterel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obterel.config.service.model.PreferenceManager;
import com.obterel.config.service.model.ServiceUtils;

import java.net.ServerSocket;
import java.util.prefs.Preferences;

import org.junit.Test;

public class SettingsTest {

	@Test
	public void theStoredPasswordDecryptsToTheInstallersPassword() {
		// The plain password is read straight from the system preference node, and the encrypted
		// value read through CommonUtility must decrypt to the same text.
		String plain = Preferences.systemRoot().node("/aten/vk7000/Postgresql").get("password", null);
		assertNotNull(plain);
		assertEquals(plain, CommonUtility.readStringFromRegNDecrypt(CommonDefine.POSTGRESQL_CONFIG_PATH,
				CommonDefine.PREF_DB_PASSWORD));
		// A node that does not exist yields null rather than an exception.
		assertNull(CommonUtility.readStringFromRegNDecrypt("/aten/no-such-node", CommonDefine.PREF_DB_PASSWORD));

		// Once initDatabasePreference has loaded the settings, getDbPassword must return the same
		// plain text.
		CommonUtility.initDatabasePreference();
		assertEquals(plain, CommonUtility.getDbPassword());
	}

	@Test
	public void theAvailablePortPassesOverAPortInUse() throws Exception {
		int port = ServiceUtils.getRPCPort();
		// A true result from listenPortConflictCheck means something already listens there, so no
		// socket is opened. Otherwise the free port is held open here, so getAvailablePort has to
		// move past it.
		ServerSocket held = ServiceUtils.listenPortConflictCheck(port) ? null : new ServerSocket(port);
		try {
			int available = ServiceUtils.getAvailablePort();
			// The search goes upward, so the answer must lie above the held port and must itself
			// be free.
			assertTrue(available > port);
			assertFalse(ServiceUtils.listenPortConflictCheck(available));
		} finally {
			if (held != null) {
				held.close();
			}
		}
	}

	@Test
	public void aPreferenceNodeIsWrittenReadAndRemoved() throws Exception {
		PreferenceManager prefManager = new PreferenceManager();
		String node = "/aten/AtenUnizon/SettingsTest";
		prefManager.setPreference(node, "key", "value");
		assertTrue(prefManager.isNodeExists(node));
		assertEquals("value", prefManager.getPreference(node, "key"));
		prefManager.removeNode(node);
		assertFalse(prefManager.isNodeExists(node));
		assertNull(prefManager.getPreference(node, "key"));
		// Removing the node a second time, when it is already gone, must not throw.
		prefManager.removeNode(node);
	}
}
