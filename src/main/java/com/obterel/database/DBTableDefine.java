/*
 * Constants for the database path, the RPC auth table and column names, and default and maximum
 * commit delay and sibling values.
 */
package com.obterel.database;

import com.obterel.common.CommonUtility;

public class DBTableDefine {
	public static final int DEFAULT_COMMIT_DELAY = 0;
	public static final int MAX_COMMIT_DELAY = 100000;
	public static final int DEFAULT_COMMIT_SIBLINGS = 5;
	public static final int MAX_COMMIT_SIBLINGS = 1000;

	public static final String VK7000CENTRALIZEDDBFILENAME = "vk7000db";
	/**
	 * Built once when the class initializes, from the database host and port at that moment; later
	 * changes to those settings do not reach it.
	 */
	public static final String VK7000CENTRALIZEROOTPATH = "//" + CommonUtility.getDbIpAddress() + ":" + CommonUtility.getDbPort() + "/";
	public static final String VK7000CENTRALIZEDBPATH = VK7000CENTRALIZEROOTPATH+VK7000CENTRALIZEDDBFILENAME;
	
	public static final String RPCAUTHTABLENAME = "rpc_auth";
	public static final String RPCAUTHDATATABLE = "rpc_auth";
	
	public static final String USERNAME_RPC_AUTH_DAO = "username";
	public static final String AUTH_TOKEN_USER_DAO = "auth_token";
}
