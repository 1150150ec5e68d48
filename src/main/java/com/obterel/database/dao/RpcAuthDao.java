/*
 * Declares storage operations for username and token pairs: creating and dropping their table,
 * inserting a pair, checking whether an exact pair exists, and deleting it.
 */
package com.obterel.database.dao;

import com.obterel.config.service.model.RpcAuthToken;

import java.sql.SQLException;

public interface RpcAuthDao {

	public void createRpcAuthTable() throws SQLException;

	public void dropRpcAuthTable() throws SQLException;

	public void insert(RpcAuthToken auth) throws SQLException;

	public boolean isRpcAuthExist(RpcAuthToken auth) throws SQLException;

	public void delete(RpcAuthToken auth) throws SQLException;
}
