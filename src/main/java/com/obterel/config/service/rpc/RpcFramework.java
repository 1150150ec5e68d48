package com.obterel.config.service.rpc;

import com.obterel.config.service.model.IServiceOperation;

import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Joins RpcProvider and RpcConsumer through Java RMI: the provider starts a registry on the RPC
 * port and binds the service under its interface's name; the consumer looks it up there.
 */
public class RpcFramework {

	public static void publish(IServiceOperation service, int port) throws RemoteException {
		Registry registry = LocateRegistry.createRegistry(port);
		registry.rebind(IServiceOperation.class.getName(), service);
		System.out.println("RpcProvider published on port " + port);
	}

	public static <T extends Remote> T call(Class<T> interfaceClass, String host, int port)
			throws RemoteException, NotBoundException {
		Registry registry = LocateRegistry.getRegistry(host, port);
		return interfaceClass.cast(registry.lookup(interfaceClass.getName()));
	}
}
