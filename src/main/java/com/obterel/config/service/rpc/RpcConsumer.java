/*
 * Command-line client that asks the local RPC provider to restart a service. It connects a proxy
 * to the loopback address on the configured RPC port, registers an auth token through the DAO,
 * sends one restart request carrying that token, and deletes the token afterwards.
 */
package com.obterel.config.service.rpc;

import com.obterel.common.CommonUtility;
import com.obterel.config.service.model.IServiceOperation;
import com.obterel.config.service.model.RpcAuthToken;
import com.obterel.config.service.model.RpcResponseModel;
import com.obterel.config.service.model.ServiceMessageDefine;
import com.obterel.config.service.model.ServiceUtils;
import com.obterel.database.dao.RpcAuthDao;
import com.obterel.database.dao.impl.postgres.RpcAuthDaoImplPostgreSql;

public class RpcConsumer {
	public static void main(String[] args) throws Exception {
		String operation = "";
		String serviceName = "";
		int rpcPort = ServiceUtils.getRPCPort();
		IServiceOperation service = RpcFramework.call(IServiceOperation.class, "127.0.0.1", rpcPort);
		
		// Only the first two arguments are read, as operation and service name; missing ones stay
		// empty strings.
		for (int i = 0 ; i < args.length ; i++)
		{
			if (i == 0)
				operation = args[0];
			
			if (i == 1)
				serviceName = args[1];
		}
		
    	// Database preferences are initialised before the DAO writes the token.
    	CommonUtility.initDatabasePreference();
        
        RpcAuthToken auth = new RpcAuthToken("administrator", "<rpc-auth-token>");
        RpcAuthDao rpcAuthDao = new RpcAuthDaoImplPostgreSql();
        rpcAuthDao.insert(auth);
        
        RpcResponseModel rpcResp = null;
 
        try {
        	// Only "-r" sends a request; with any other or no operation the token is just inserted
        	// and then deleted.
        	if (operation.equalsIgnoreCase("-r")) {
        		if (serviceName.equalsIgnoreCase(ServiceUtils.SERVICE_DB)) {
        			rpcResp = service.doOperation(ServiceMessageDefine.RESTART_DB, auth.toString() );
        			System.out.println("RESTART_DB");
        		} else if (serviceName.equalsIgnoreCase(ServiceUtils.SERVICE_WEB)) {
        			rpcResp = service.doOperation(ServiceMessageDefine.RESTART_WEB, auth.toString() );
        			System.out.println("RESTART_WEB");
        		} else {
        			// Any name other than DB or WEB, including an empty one, restarts the whole
        			// server.
        			rpcResp = service.doOperation(ServiceMessageDefine.RESTART_SERVER, auth.toString() );
        			System.out.println("RESTART_SERVER");
        		}
        	
        		System.out.println("RPC result:" + rpcResp);
        	
        	}
        } finally {
        	// The provider deletes the token after a restart; this removes it when nothing was sent
        	// or the call failed, so it never stays behind as a valid credential.
        	rpcAuthDao.delete(auth);
        }
	}
}
