/*
 * Stores RpcAuthToken pairs in a PostgreSQL table named rpc_auth through the shared DBCommon
 * singleton, binding username and token as statement parameters. Each operation first checks
 * whether the table exists. insert creates the table on demand, while the lookup returns false and
 * delete does nothing when it is absent. A pair counts as present only when a row matches both
 * columns, so the same username with another token is a separate entry.
 */
package com.obterel.database.dao.impl.postgres;

import com.obterel.config.service.model.RpcAuthToken;
import com.obterel.database.DBCommon;
import com.obterel.database.dao.RpcAuthDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;

public class RpcAuthDaoImplPostgreSql implements RpcAuthDao {

	public static final class RpcAuthTokenMapper implements RowMapper<RpcAuthToken> {

		@Override
		public RpcAuthToken mapRow(ResultSet rs, int rowNum) throws SQLException {
			// Columns are read by name, so the mapper works with SELECT * whatever the column
			// order is.
			RpcAuthToken rpcAuth = new RpcAuthToken(rs.getString("username"), rs.getString("auth_token"));
			return rpcAuth;
		}

	}

	@Override
	public void createRpcAuthTable() throws SQLException {
		// The table is created only when absent, so repeated calls leave an existing table alone.
		// The printed lines only report which branch ran.
		if (!DBCommon.getInstance().isTableExist("rpc_auth")) {
			System.out.println("Table: rpc_auth is not exist!!!");
			// The table made here has no key or unique constraint, so inserting one pair twice
			// stores two rows.
			String sql = "CREATE TABLE rpc_auth( username varchar(100), auth_token varchar(100) )";
			DBCommon.getInstance().execute(sql);
		} else {
			System.out.println("Table: rpc_auth is exist!!!");
		}
	}

	@Override
	public void dropRpcAuthTable() throws SQLException {
		if (DBCommon.getInstance().isTableExist("rpc_auth")) {
			String sql = "DROP TABLE rpc_auth";
			DBCommon.getInstance().execute(sql);
		}
	}

	@Override
	public void insert(RpcAuthToken auth) throws SQLException {
		if (!DBCommon.getInstance().isTableExist("rpc_auth")) {
			// Creating the table here lets the first insert succeed on an empty database.
			createRpcAuthTable();
		}

		String sqlStr = "INSERT INTO rpc_auth (username, auth_token) VALUES (?, ?)";
		Object[] params = { auth.getUsername(), auth.getToken() };
		DBCommon.getInstance().insert(sqlStr, params);
		params = null;
	}

	@Override
	public boolean isRpcAuthExist(RpcAuthToken auth) throws SQLException {
		if (!DBCommon.getInstance().isTableExist("rpc_auth")) {
			return false;
		}

		boolean bExist = true;
		String sql = "SELECT * FROM rpc_auth WHERE username = ? and auth_token = ?";
		Object[] params = { auth.getUsername(), auth.getToken() };

		List<RpcAuthToken> authList = DBCommon.getInstance().queryList(sql, params, new RpcAuthTokenMapper());
		// Any number of matching rows, duplicates included, yields true. Only an empty result
		// gives false.
		if (authList.size() == 0) {
			bExist = false;
		}
		params = null;
		authList.clear();
		authList = null;
		return bExist;
	}
	
	@Override
	public void delete(RpcAuthToken auth) throws SQLException {
		// With no table there is nothing to delete. Otherwise every row matching both columns is
		// removed, duplicates included.
		if( !DBCommon.getInstance().isTableExist("rpc_auth") ) {
			return;
		}
		
		String sql = "DELETE FROM rpc_auth WHERE username = ? AND auth_token = ?";
		Object [] params = {auth.getUsername(), auth.getToken()};
		DBCommon.getInstance().delete(sql, params);
		params = null;
	}

}
