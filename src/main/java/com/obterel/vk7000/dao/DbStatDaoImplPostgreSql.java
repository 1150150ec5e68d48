/*
 * Stores DbStat records in a PostgreSQL table named dbstat, one row per database name, through the
 * DBCommon singleton. Each DML method first creates the table if it is missing, so callers need no
 * setup order. Insert and update send the DiskStat as JSON text, and the row mapper parses the
 * statistics column back into a DiskStat.
 */
package com.obterel.vk7000.dao;

import com.obterel.vk7000.database.DBCommon;
import com.obterel.vk7000.utility.JsonObjectMappingUtility;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.RowMapper;

/** 執行 DBStat CRUD SQL 指令的 DAO 實做
 * 
 *
 */
public class DbStatDaoImplPostgreSql implements DbStatDao{

	/**
	 * Rebuilds a DbStat from one row; if the statistics JSON fails to parse, the record still
	 * comes back, with a null DiskStat.
	 */
	public final static class DbStatMapper implements RowMapper<DbStat> {

		// 設定從資料表中取得的資料要如何對應到 DbStat 屬性
		//
		@Override
		public DbStat mapRow(ResultSet rs, int rowNum) throws SQLException {

			String diskStatJsonStr = rs.getString("statistics");
			DiskStat diskStat=null;
			try {
				diskStat =JsonObjectMappingUtility.getInstance().toObject(diskStatJsonStr, DiskStat.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			
			DbStat dbStat = new DbStat(
					rs.getString("db_name"),
					rs.getString("update_time"),
					diskStat
					);
			return dbStat;
		} 
	}

	/**
	 * Sketches an upsert: insert first, and when DuplicateKeyException reports that db_name
	 * already has a row, update that row instead.
	 */
	public static void main(String[] args) {
		DbStatDaoImplPostgreSql dao = new DbStatDaoImplPostgreSql();
		DbStat stat = new DbStat();
		stat.setDbName("vk7000db");
		DiskStat diskStat=new DiskStat();
		diskStat.setTotalSpace("1234567");
		diskStat.setUsedSpace("123456");
		stat.setDiskStat(diskStat);

		try {
			dao.insert(stat);
		} catch (DuplicateKeyException de){

			try {
				dao.update(stat); // Duplicate key can not insert,so update
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	//------------------------------------
	//			DDL 指令 
	//------------------------------------
	public void createDbStatTable() throws SQLException
	{
		// 先偵測目前資料庫有無此 table,如果沒有才建立
		if(DBCommon.getInstance().isTableExist("dbstat") == false){

			System.out.println("Table: dbstat is not exist!!!");
			// db_name is the primary key, so each name has at most one row; update_time defaults
			// to NOW() when no value is given.
			String sql = "CREATE TABLE dbstat("+
					" db_name\t\tvarchar(64),"+
					" update_time timestamp with time zone NOT NULL DEFAULT NOW(),"+
					" statistics\tjsonb,"+
					" CONSTRAINT PK_dbstat PRIMARY KEY ( db_name )"+
					" )";		
			DBCommon.getInstance().execute(sql);
		} else {
			System.out.println("Table: dbstat is exist!!!");
		}
	}

	public void dropDbStatTable() throws SQLException{
		// 先偵測目前資料庫有無此 table,如果有才Drop
		if(DBCommon.getInstance().isTableExist("dbstat") == true){

			String sql = "DROP TABLE dbstat";
			DBCommon.getInstance().execute(sql);
		}
	}

	//------------------------------------
	//			DML 指令 
	//------------------------------------
	public void update(DbStat stat) throws SQLException {

		//先確認 dbstat 資料表是否存在,若還未存在則先行建立
		if(DBCommon.getInstance().isTableExist("dbstat") == false){
			createDbStatTable();
		}

		// The ?::json cast lets the DiskStat JSON be bound as an ordinary string; a name with no
		// existing row matches nothing and changes nothing.
		String sql = "UPDATE dbstat "+
				"SET "+
				"statistics = (to_json(?::json)), "+
				"update_time = NOW() "+
				"WHERE db_name = ? ";
		// getDiskStat must be non-null because its toString is called; the order matches the two
		// placeholders.
		Object[] params = new Object[] { 
				stat.getDiskStat().toString(),
				stat.getDbName()
		};
		DBCommon.getInstance().update(sql, params);
		params=null;
	}

	public DbStat queryDbStat() throws SQLException {
		// 如果table未建立,則先建立table
		if(DBCommon.getInstance().isTableExist("dbstat") == false){
			createDbStatTable();
		}

		String sql = "SELECT * FROM dbstat WHERE db_name = ? ";
		// Only the vk7000db row is read, whatever names were inserted.
		Object[] params = new Object[] { "vk7000db" };//hard code

		DbStat dbStat =
				DBCommon.getInstance().query(sql,params,
						new DbStatMapper()
						);
		
		return dbStat;
	}

	public void insert(DbStat stat) throws SQLException {
		
		//先確認 dbstat 資料表是否存在,若還未存在則先行建立
		if(DBCommon.getInstance().isTableExist("dbstat") == false){
			createDbStatTable();
		}

		// update_time is left to the column default, so the stored time is the database's insert
		// time, not the DbStat field.
		String sql = "INSERT INTO dbstat (db_name, statistics ) "+
				"VALUES (?, (to_json(?::json)) )";
		System.out.println("-----insert:"+stat.toString());
		Object[] params = new Object[] { 
				stat.getDbName(),
				stat.getDiskStat().toString() 
		};
		DBCommon.getInstance().insert(sql, params);
		params=null;
	}
}
