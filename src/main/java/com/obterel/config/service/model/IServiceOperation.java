/*
 * Remote call that takes an operation code and a JSON auth token string and returns a response
 * carrying an error code.
 */
package com.obterel.config.service.model;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IServiceOperation extends Remote {

	RpcResponseModel doOperation(int opCode, String authStr) throws RemoteException;
	
}
