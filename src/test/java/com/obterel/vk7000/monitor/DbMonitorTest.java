/*
 * Checks the database monitor with PostgreSQL's settings changed, restoring them after each test.
 * With dataPath set to /dev/shm, one monitoring round must store that partition's usage. With the
 * whole settings node removed, the usage check must throw IOException.
 */
package com.obterel.vk7000.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.obterel.Output;
import com.obterel.vk7000.dao.DbStat;
import com.obterel.vk7000.dao.DbStatDao;
import com.obterel.vk7000.dao.DbStatDaoImplPostgreSql;
import com.obterel.vk7000.database.DBCommon;
import com.obterel.vk7000.utility.DiskUsageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.prefs.Preferences;

import org.junit.Test;
import org.springframework.dao.EmptyResultDataAccessException;

public class DbMonitorTest {

	@Test
	public void oneRoundStoresTheDataPartitionsUsage() throws Exception {
		Preferences prefs = Preferences.systemRoot().node("/aten/vk7000/Postgresql");
		String dataPath = prefs.get("dataPath", null);
		DbStatDao dao = new DbStatDaoImplPostgreSql();
		dao.dropDbStatTable();
		// /dev/shm is the partition measured, so the stored total must equal what File reports as
		// its total space.
		prefs.put("dataPath", "/dev/shm");
		prefs.flush();
		// A one-element array lets the lambda hand the queried row back out.
		DbStat[] stored = new DbStat[1];
		try {
			String output = Output.of(() -> {
				DbMonitorThread monitor = new DbMonitorThread();
				monitor.setRun(true);
				Thread thread = new Thread(monitor);
				thread.start();
				// Polls for up to 10 seconds. The table may be missing or empty before the
				// monitor's first round, and querying an empty table throws
				// EmptyResultDataAccessException.
				for (int i = 0; i < 100 && stored[0] == null; i++) {
					Thread.sleep(100);
					if (DBCommon.getInstance().isTableExist("dbstat")) {
						try {
							stored[0] = dao.queryDbStat();
						} catch (EmptyResultDataAccessException notYet) {
						}
					}
				}
				monitor.setRun(false);
				thread.join();
			});
			// Takes the printed text after "DiskStat:" up to the first closing brace, which must
			// equal the stored DiskStat's toString.
			String printed = output.substring(output.indexOf("DiskStat:") + 9, output.indexOf("}") + 1);
			assertEquals(printed, stored[0].getDiskStat().toString());
			assertEquals(String.valueOf(new java.io.File("/dev/shm").getTotalSpace()), stored[0].getDiskStat().getTotalSpace());
		} finally {
			prefs.put("dataPath", dataPath);
			prefs.flush();
		}
	}

	@Test
	public void withoutItsSettingsTheUsageCheckFailsAndTheRoundIsSkipped() throws Exception {
		Preferences prefs = Preferences.systemRoot().node("/aten/vk7000/Postgresql");
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		prefs.exportNode(saved);
		// The node is exported to a byte buffer first so that importPreferences can rebuild it in
		// the finally block.
		prefs.removeNode();
		try {
			DiskUsageUtils.checkDbUsage();
			fail();
		} catch (IOException expected) {
		} finally {
			Preferences.importPreferences(new ByteArrayInputStream(saved.toByteArray()));
		}
	}
}
