/*
 * Finds the port the RPC service uses: it is read from a preferences node with a fixed fallback,
 * saved back by the provider, and checked by trying to bind a server socket on it.
 */
package com.obterel.config.service.model;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.prefs.BackingStoreException;

/**
 * Utility for RPC Service
 */
public class ServiceUtils {
	public final static int RPC_PORT_NUMBER = 1829;
	public final static String VK_SERVER_CONFIG_PATH = "/aten/AtenUnizon";
	public final static String PREF_RPC_PORT = "servicePort";
	
	public final static String SERVICE_DB = "DB";
	public final static String SERVICE_WEB = "WEB";
	
	private static int m_rpcPort = RPC_PORT_NUMBER;
	
	/**
	 * A missing node or key, or any exception including a non-numeric value, yields 1829; for
	 * example a stored "2000" gives 2000 and "abc" gives 1829.
	 */
	public static int getRPCPort()
	{
		int port = RPC_PORT_NUMBER;
		
		String portStr = null;
		boolean bFindPreferencesPath = false;
		try {
			PreferenceManager prefManager = new PreferenceManager();
			if (prefManager.isNodeExists(VK_SERVER_CONFIG_PATH)) {
				portStr = prefManager.getPreference(VK_SERVER_CONFIG_PATH, PREF_RPC_PORT);
				
				if (portStr != null) {
					port = Integer.parseInt(portStr);
					bFindPreferencesPath = true;
				}
			}
			
			if (!bFindPreferencesPath) {
				port = RPC_PORT_NUMBER;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			port = RPC_PORT_NUMBER;
		}
		
		return port;
	}
	
	/**
	 * Persists only when the preferences node already exists.
	 */
	public static void setRPCPort(int port)
	{
		m_rpcPort = port;
		try {
			PreferenceManager prefManager = new PreferenceManager();
			if (prefManager.isNodeExists(VK_SERVER_CONFIG_PATH)) {
				prefManager.setPreference(VK_SERVER_CONFIG_PATH, PREF_RPC_PORT, Integer.toString(m_rpcPort));
			}
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the configured port if it binds, else the first higher one that does, for example
	 * 1830 when 1829 is busy and 1830 is free; -1 if none was found.
	 */
	public static int getAvailablePort()
	{
		int port = getRPCPort();
		int validPort = -1;
		
		if (listenPortConflictCheck(port)) {
			for (int tempPort = port + 1; tempPort <= 65536 ; tempPort++) {
				if (!listenPortConflictCheck(tempPort)) {
					validPort = tempPort;
					return validPort;
				}
			}
		} else {
			validPort = port;
			return validPort;
		}
		
		return validPort;
	}
	
	/**
	 * True when binding throws IOException, meaning the port is in use or cannot be bound; a
	 * socket that did bind is closed at once.
	 */
	public static boolean listenPortConflictCheck(int port)
	{
		boolean duplicate = false;
		
		try {
			ServerSocket ssocket = new ServerSocket(port);
			ssocket.close();
		} catch (IOException ex) {
			duplicate = true;
		}
		
		return duplicate;
	}
}
