/*
 * Checks JSON mapping in both directions for the RPC response, the database connection models and
 * the disk statistics. The round trips are compared through their toString output.
 */
package com.obterel.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obterel.config.service.model.RpcResponseModel;
import com.obterel.config.service.model.ServiceMessageDefine.RPC_ERROR_CODE;
import com.obterel.database.DBConnectionModel;
import com.obterel.vk7000.dao.DbStat;
import com.obterel.vk7000.dao.DiskStat;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class JsonMappingTest {

	@Test
	public void theErrorCodeTravelsAsItsNumber() {
		String json = new RpcResponseModel(RPC_ERROR_CODE.OP_FAIL).toString();
		// OP_FAIL is written as the number 2, and 3 reads back as INVALID_ADDR, so the error code
		// travels as its number rather than its name.
		assertTrue(json, json.contains("\"errorCode\" : 2"));
		assertEquals(RPC_ERROR_CODE.INVALID_ADDR, RpcResponseModel.toObject("{\"errorCode\":3}").getErrorCode());
		// Text that is not JSON gives null rather than an exception.
		assertNull(RpcResponseModel.toObject("not json"));
	}

	@Test
	public void listsAndNestedModelsMapBothWays() throws Exception {
		List<DBConnectionModel> models = Arrays.asList(new DBConnectionModel("127.0.0.1", 5432, "postgres", null),
				new DBConnectionModel("db", 1, "u", "p"));
		String json = JsonObjectMappingUtility.getInstance().toString(models, false);
		// The first model's null password must not show up as null in the JSON, yet the round trip
		// must still give equal toString text.
		assertFalse(json, json.contains("null"));
		List<DBConnectionModel> back = JsonObjectMappingUtility.getInstance().toObjectList(json, DBConnectionModel.class);
		assertEquals(models.toString(), back.toString());

		DbStat stat = new DbStat("vk7000db", "now", new DiskStat("10", "4"));
		assertEquals(stat.toString(), stat.toObject(stat.toString()).toString());
		// The vk7000 package has its own JsonObjectMappingUtility, so it is named in full here. It
		// reads a list of disk stats from a JSON array.
		List<DiskStat> disks = com.obterel.vk7000.utility.JsonObjectMappingUtility.getInstance()
				.toObjectList("[{\"totalSpace\":\"10\",\"usedSpace\":\"4\"}]", DiskStat.class);
		assertEquals("4", disks.get(0).getUsedSpace());
	}
}
