/*
 * Provides a lazily created, process-wide DBUtility connected to the vk7000db PostgreSQL database.
 * Construction takes connection settings from defaults or system preferences, connects to the
 * server, creates the database if absent, reconnects to it and creates the user_id_seq sequence.
 * SetDBConnection repeats those steps with caller-supplied settings, and the dbstat DAO reaches
 * the database only through getInstance.
 */
package com.obterel.vk7000.database;

import com.obterel.database.DBConnectionModel;

import java.sql.SQLException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class DBCommon extends DBUtility{
	/**
	 * Runs a one-off CREATE TABLE for Device, which also builds the singleton connection on first
	 * use.
	 */
	public static void main(String[] args) throws Exception {

		String sql = "CREATE TABLE Device("+
				" ID \t\t\t\tinteger NOT NULL,"+
				" DEVICENAME\t\t\tvarchar(100),"+ 
				" MODELNAME \t\t\tvarchar(100),"+ 
				" GROUPID \t\t\tvarchar(100),"+ 
				" IPADDR\t\t\t\tvarchar(16),"+ 
				" TELNETPORT\t\t\tinteger,"+ 
				" USERNAME\t\t\tvarchar(64),"+ 
				" PASSWORD\t\t\tvarchar(64),"+ 
				" CONSTRAINT PK_device PRIMARY KEY ( ID )"+ 
				" )";		
		DBCommon.getInstance().execute(sql);
	}

	/**
	 * volatile makes the fully constructed instance visible to threads that read it outside the
	 * lock in getInstance.
	 */
	private static volatile DBCommon instance = null;
	/*利用volatile和synchronized实现线程安全的类，注意这里为了提高效率我们使用了双重检查锁，
	 * 即当我们检查到instance不为空的时候，我们就不必进入同步块以获取锁，
	 * 直接返回instance实例。
	 * 如果我们检查到instance为空，那么就进入同步块，进行同步操作，检查然后创建实例。
	 * volatile 确保其他线程一定能够看到instance的初始化状态。
	 */

	public static DBCommon getInstance() throws SQLException
	{
		// Double-Check Locking
		if ( instance == null )
		{
			// 同步只發生在物件尚未實體化之前，故不會影響效能
			// synchronized會自動lock/unlock對應的object
			synchronized ( DBCommon.class )  
			{ 
				// Double check inside a synchronized block
				if ( instance == null ) { // 此occurs only once
					instance = new DBCommon();
				}
			}  
		}

		return instance;
	}
	
	/**
	 * Replaces the singleton without locking; later getInstance calls return this object, and
	 * passing null makes the next call build a new default instance.
	 */
	public static void setInstance(DBCommon dbCommon){
		instance = dbCommon;
	}

	public DBCommon() throws SQLException {
		this("vk7000db");
	}

	public DBCommon(String dbName) throws SQLException {
		String ip = "localhost";
		int port = DBTableDefine.DBPORT;
		String dbPath = DBTableDefine.VK7000CENTRALIZEROOTPATH;
		String userName = "postgres";
		String password = "<db-password>";
		try {
			// 若系統偏好設定中有連線資訊，則以其取代預設值
			if (Preferences.systemRoot().nodeExists("/aten/vk7000/Postgresql")) {
				Preferences prefs = Preferences.systemRoot().node("/aten/vk7000/Postgresql");
				// Preference values replace every default; a missing ip becomes null and a missing
				// port 0, while ip dbhost and port 5432 give the path //dbhost:5432/.
				dbPath = "//"+prefs.get("ip", null)+":"+prefs.getInt("port", 0)+"/";
				ip = prefs.get("ip", null);
				port = prefs.getInt("port", 0);
				userName = prefs.get("username",null);
				password = prefs.get("password", null);
			} 
		}
		catch (BackingStoreException e) {
			// nodeExists is the only call here that can throw this exception, and it runs before
			// any assignment, so the defaults stay in effect.
			e.printStackTrace();
		}
		// The first connection targets the server path without a database name, so the database
		// can be checked and created; the second appends the name, e.g. //dbhost:5432/vk7000db.
		connectionToDb(dbPath, ip, port, userName, password);
		if(this.isDatabaseExist(dbName) == false){
			this.createDatabase(dbName);
		}
		connectionToDb(dbPath+dbName, ip, port, userName, password);

		this.createSequence("user_id_seq", 2, 1);
	}

	/**
	 * Same steps as the constructor, using the model's values. The database name stays vk7000db.
	 * A connection failure is printed and thrown, and the previous connection settings stay.
	 */
	public void SetDBConnection(DBConnectionModel dbConnection) throws SQLException {
		String dbName = "vk7000db";
		String dbPath = "//"+dbConnection.getIp()+":"+dbConnection.getPort()+"/";
		String userName = dbConnection.getUserName();
		String password = dbConnection.getPassword();
		try {
			connectionToDb(dbPath, dbConnection.getIp(), dbConnection.getPort(), userName, password);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
		if(this.isDatabaseExist(dbName) == false){
			this.createDatabase(dbName);
		}
		try {
			connectionToDb(dbPath+dbName, dbConnection.getIp(), dbConnection.getPort(), userName, password);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}

		this.createSequence("user_id_seq", 2, 1);
	}

	public DBConnectionModel GetDBConnection()
	{
		DBConnectionModel dbConnection = new DBConnectionModel(
				getIp(),
				getPort(),
				getUserName(),
				getPassword() 
		);
		return dbConnection;
	}

	public void inserIndex(String tableName, String indexName,String columnNames) throws SQLException{
		//CREATE INDEX user_index ON users (id, username);
		String sql = "CREATE INDEX "+ indexName;
		sql = sql + " ON " + tableName;
		// columnNames is appended as is, so it must carry its own parentheses: users, user_index
		// and "(id, username)" give CREATE INDEX user_index ON users(id, username).
		sql = sql + columnNames;
		execute(sql);
	}

}
