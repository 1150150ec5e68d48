/*
 * Runs the database helpers against a live PostgreSQL server and an in-memory Derby database. It
 * covers the stat DAO's main inserting and then updating a single row, and DBCommon creating a
 * missing database, keeping its connection after a failed switch and creating the device table. It
 * also covers DBUtility's insert, batch, update and query calls.
 */
package com.obterel.vk7000.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obterel.database.DBConnectionModel;
import com.obterel.vk7000.dao.DbStat;
import com.obterel.vk7000.dao.DbStatDaoImplPostgreSql;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class VK7000DatabaseTest {

	@Test
	public void theDaoMainRunTwiceInsertsThenUpdatesOneRow() throws Exception {
		// Dropping the table first makes the first main run insert the row and the second one
		// update it.
		new DbStatDaoImplPostgreSql().dropDbStatTable();
		DbStatDaoImplPostgreSql.main(new String[0]);
		String firstTime = DBCommon.getInstance().getString("SELECT update_time::text FROM dbstat");
		DbStatDaoImplPostgreSql.main(new String[0]);

		assertEquals(1, DBCommon.getInstance().getTotalCount("SELECT COUNT(*) FROM dbstat"));
		// The update times are compared as text in the same format, so the second run's later time
		// sorts after the first.
		assertTrue(DBCommon.getInstance().getString("SELECT update_time::text FROM dbstat").compareTo(firstTime) > 0);
		DbStat stat = new DbStatDaoImplPostgreSql().queryDbStat();
		assertEquals("1234567", stat.getDiskStat().getTotalSpace());
		assertEquals("123456", stat.getDiskStat().getUsedSpace());
	}

	@Test
	public void aMissingDatabaseIsCreatedWithItsSequence() throws Exception {
		DBCommon.getInstance().execute("DROP DATABASE IF EXISTS vk7000db_created");
		DBCommon created = new DBCommon("vk7000db_created");
		assertTrue(created.isDatabaseExist("vk7000db_created"));
		// The first nextval read through the new instance must return 2.
		assertEquals(2, created.getTotalCount("SELECT nextval('user_id_seq')::int"));
		// finalize is called directly before the database this instance is connected to is
		// dropped.
		created.finalize();
		DBCommon.getInstance().execute("DROP DATABASE vk7000db_created");
	}

	@Test
	public void aFailedSwitchThrowsAndKeepsTheWorkingConnection() throws Exception {
		DBCommon db = new DBCommon();
		DBConnectionModel working = db.GetDBConnection();
		try {
			// The same address, port and user with a wrong password must throw SQLException.
			db.SetDBConnection(new DBConnectionModel(working.getIp(), working.getPort(), working.getUserName(), "wrong"));
			fail();
		} catch (SQLException expected) {
		}
		// The earlier connection must still answer queries after the failed switch.
		assertEquals(1, db.getTotalCount("SELECT 1"));
		db.finalize();
	}

	@Test
	public void mainCreatesTheDeviceTableAndAnIndexGoesOnIt() throws Exception {
		DBCommon.getInstance().execute("DROP TABLE IF EXISTS Device");
		DBCommon.main(new String[0]);
		// PostgreSQL folds unquoted names to lower case, so the table created as Device is checked
		// as device.
		assertTrue(DBCommon.getInstance().isTableExist("device"));
		// inserIndex takes the table, the index name and a parenthesised column list. The index
		// must then appear exactly once in pg_indexes.
		DBCommon.getInstance().inserIndex("Device", "idx_device_name", "(DEVICENAME, IPADDR)");
		assertEquals(1, DBCommon.getInstance().getTotalCount("SELECT COUNT(*) FROM pg_indexes WHERE indexname = ?",
				new Object[] { "idx_device_name" }));
	}

	@Test
	public void derbyThroughConnectionToDerbyDb() throws Exception {
		// DBUtility is given the Derby embedded driver and URL prefix, and connectionToDerbyDb
		// then opens memory:vk7000test, which Derby keeps in memory only.
		DBUtility derby = new DBUtility("org.apache.derby.jdbc.EmbeddedDriver", "jdbc:derby:");
		derby.connectionToDerbyDb("memory:vk7000test", "", "");
		derby.execute("CREATE TABLE item (id INT GENERATED ALWAYS AS IDENTITY, name VARCHAR(32))");
		// insertGetIdentify returns the generated ID column: 1 for the first row, then 2 for a row
		// whose name is null.
		assertEquals(1, derby.insertGetIdentify("INSERT INTO item (name) VALUES (?)", new Object[] { "first" }, "ID"));
		assertEquals(2, derby.insertGetIdentify("INSERT INTO item (name) VALUES (?)", new Object[] { null }, "ID"));
		derby.insertBatch("INSERT INTO item (name) VALUES (?)",
				Arrays.asList(new Object[] { "third" }, new Object[] { "fourth" }));
		// updateBatch names row 2, so the query for id greater than 1 returns second, third and
		// fourth in id order.
		derby.updateBatch("UPDATE item SET name = ? WHERE id = ?", Arrays.<Object[]>asList(new Object[] { "second", 2 }));

		// The row mapper gets the result set and the row number and returns one value per row.
		List<String> names = derby.queryList("SELECT name FROM item WHERE id > ? ORDER BY id", new Object[] { 1 },
				(rs, row) -> rs.getString("name"));
		assertEquals(Arrays.asList("second", "third", "fourth"), names);
		assertEquals(4, derby.getTotalCount("SELECT COUNT(*) FROM item"));
		assertEquals("first", derby.getString("SELECT name FROM item WHERE id = ?", new Object[] { 1 }));
	}
}
