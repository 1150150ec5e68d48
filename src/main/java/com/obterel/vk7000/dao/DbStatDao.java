package com.obterel.vk7000.dao;

import java.sql.SQLException;

/** 執行 DBStat CRUD SQL 指令的 DAO interface
 *
 */
public interface DbStatDao {

	//------------------------------------
	//			DDL 指令 
	//------------------------------------

	public void createDbStatTable() throws SQLException;
	public void dropDbStatTable() throws SQLException;

	//------------------------------------
	//			DML 指令 
	//------------------------------------
	public void update(DbStat user) throws SQLException;
	public DbStat queryDbStat() throws SQLException;
	/**
	 * Inserting a name that is already present breaks the db_name primary key, so callers fall
	 * back to update.
	 */
	public void insert(DbStat user) throws SQLException;

}
