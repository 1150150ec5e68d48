/*
 * Starts the RPC server: it picks a bindable port, saves it to preferences so the consumer's
 * getRPCPort lookup finds it, then publishes the service on it; -1 means no port was found and
 * nothing starts.
 */
package com.obterel.config.service.rpc;

import com.obterel.common.CommonUtility;
import com.obterel.config.service.model.IServiceOperation;
import com.obterel.config.service.model.ServiceOperationImpl;
import com.obterel.config.service.model.ServiceUtils;

import java.io.IOException;

public class RpcProvider {
	
	public static void main(String[] args) throws IOException {
		System.out.println("RpcProvider starting...");
		CommonUtility.initDatabasePreference();
		IServiceOperation service = new ServiceOperationImpl();
		
		int validPort = ServiceUtils.getAvailablePort();
		if (validPort == -1)
			System.out.println("No port is available.");
		else {
			ServiceUtils.setRPCPort(validPort);
			RpcFramework.publish(service, validPort);
		}
	}
}
