/*
 * Connects to a named database using host, port and credentials from CommonUtility, with one
 * lazily created shared instance for the default database. It also hands out its connection
 * settings as a DBConnectionModel and can create indexes.
 */
package com.obterel.database;

import com.obterel.common.CommonUtility;
import com.obterel.vk7000.database.DBUtility;

import java.sql.SQLException;

/**
 * Singleton design pattern(double-check locking version), 
 * for connecting to the vk7000db database.
 */
public class DBCommon extends DBUtility {
	
	private static volatile DBCommon instance = null;
	
	public static DBCommon getInstance() throws SQLException {
		if (instance == null) {
			synchronized (DBCommon.class) {
				if (instance == null) {
					instance = new DBCommon();
				}
			}
		}
		return instance;
	}
	
	public DBCommon() throws SQLException
	{
		this("vk7000db");
	}
	
	/**
	 * The path passed on is "//host:port/" plus the name, for example "//db-host:5432/vk7000db".
	 */
	public DBCommon(String dbName) throws SQLException
	{
		int port = CommonUtility.getDbPort();
		String ip = CommonUtility.getDbIpAddress();

		String userName = CommonUtility.getDbUserName();
		String password = CommonUtility.getDbPassword();
		
		String dbPath = "//" + ip + ":" + port + "/";
		
		connectionToDb(dbPath + dbName, ip, port, userName, password);
	}
	
	public DBConnectionModel GetDBConnection()
	{
		DBConnectionModel dbConnection = new DBConnectionModel(this.getIp(), this.getPort(), this.getUserName(), this.getPassword());
		return dbConnection;
	}
	
	public void inserIndex(String tableName, String indexName, String columnNames) throws SQLException
	{
		// columnNames is appended directly after the table name, so it must carry its own
		// parentheses: "(a, b)" gives "CREATE INDEX idx ON t(a, b)".
		String sql = "CREATE INDEX " + indexName + " ON " + tableName + columnNames;
		execute(sql);
	}
}
