/*
 * Checks the RPC auth DAO against a freshly dropped table. A missing table or row reads as absent,
 * and deleting from it does not throw. An inserted token is found only when both the user and the
 * token match, and after deletion it is absent again.
 */
package com.obterel.database.dao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obterel.common.CommonUtility;
import com.obterel.config.service.model.RpcAuthToken;
import com.obterel.database.dao.impl.postgres.RpcAuthDaoImplPostgreSql;

import org.junit.Test;

public class RpcAuthDaoTest {

	@Test
	public void aTokenIsFoundOnlyWhileStoredWithBothFields() throws Exception {
		CommonUtility.initDatabasePreference();
		RpcAuthDao dao = new RpcAuthDaoImplPostgreSql();
		RpcAuthToken token = new RpcAuthToken("administrator", "dao-test-token");
		dao.dropRpcAuthTable();
		assertFalse(dao.isRpcAuthExist(token));
		dao.delete(token);

		dao.insert(token);
		assertTrue(dao.isRpcAuthExist(token));
		assertFalse(dao.isRpcAuthExist(new RpcAuthToken("other", "dao-test-token")));
		dao.delete(token);
		assertFalse(dao.isRpcAuthExist(token));
	}
}
