/*
 * RMI server object that restarts the database, the web server, or both, after checking the
 * caller's token against the database. doOperation parses the token, asks RpcAuthDao whether it
 * exists, dispatches on the operation code, and then deletes the token. Each restart reads
 * installFolder from the preference store and runs a stop script and then a start script through
 * executeJavaWrapperBatch, which waits for each script to finish. A restart of both stops and
 * starts the database before the web server.
 */
package com.obterel.config.service.model;

import com.obterel.common.OSValidator;
import com.obterel.database.dao.RpcAuthDao;
import com.obterel.database.dao.impl.postgres.RpcAuthDaoImplPostgreSql;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.prefs.BackingStoreException;

public class ServiceOperationImpl extends UnicastRemoteObject implements IServiceOperation {

	/**
	 * Same values as the matching CommonDefine constants, used here with this package's
	 * PreferenceManager.
	 */
	public final static String VK_SERVER_CONFIG_PATH = "/aten/AtenUnizon";
	public final static String POSTGRESQL_CONFIG_PATH = "/aten/AtenUnizon/Postgresql";
	public final static String PREF_INSTALL_FOLDER = "installFolder";
	public static final String PREF_PRODUCT_VERSION = "productVersion";
	public final static String JAVA_WRAPPER_PATH = "Service";
	/**
	 * Database scripts live under installFolder/Database/bin.
	 */
	public final static String DB_BIN_FOLDER = "Database";

	/**
	 * Both ends of the RMI connection must agree on this value.
	 */
	private static final long serialVersionUID = -8610822525852236724L;

	/**
	 * UnicastRemoteObject's constructor exports the object on an anonymous port, so it accepts
	 * remote calls once built.
	 */
	public ServiceOperationImpl() throws RemoteException {
		super();
	}

	@Override
	public RpcResponseModel doOperation(int opCode, String authStr) throws RemoteException {
		// Starts as SUCCESS and changes only on a failed token check or an SQLException.
		RpcResponseModel rpcResponse = new RpcResponseModel(ServiceMessageDefine.RPC_ERROR_CODE.SUCCESS);
		RpcAuthDao rpcAuthDao = new RpcAuthDaoImplPostgreSql();
		RpcAuthToken auth = RpcAuthToken.toObject(authStr);
		try {
			// The restart runs before the reply, so the caller blocks throughout, e.g. RESTART_WEB
			// on Windows takes at least 34 seconds: a 2-second pause inside each of two script
			// runs plus the 30-second pause between them.
			if (rpcAuthDao.isRpcAuthExist(auth)){
				System.out.println("------- Receive Restart Server code-------:" + opCode);
				switch(opCode)
				{
					case ServiceMessageDefine.RESTART_WEB:
						restartWeb();
						break;
					case ServiceMessageDefine.RESTART_DB:
						restartDB();
						break;
					case ServiceMessageDefine.RESTART_SERVER:
						restartServer();
						break;
					// An unknown code such as 7 restarts the database and then the web server,
					// like RESTART_SERVER.
					default:
						restartDB();
						restartWeb();
				}
				
				// Deleting the token after use makes each token good for one call; a rejected
				// token is kept. The restart methods swallow their own errors, so this runs after
				// every attempted restart.
				rpcAuthDao.delete(auth);
			}
			else{
				rpcResponse.setErrorCode(ServiceMessageDefine.RPC_ERROR_CODE.AUTH_FAIL);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// Only database errors map to OP_FAIL; a script failure still returns SUCCESS, since
			// executeJavaWrapperBatch prints its errors instead of throwing them.
			rpcResponse.setErrorCode(ServiceMessageDefine.RPC_ERROR_CODE.OP_FAIL);
		}
		return rpcResponse;
	}
	
	public void restartDB(){
		PreferenceManager prefManager = new PreferenceManager();
		String installFolder = "";
		try {
			installFolder = prefManager.getPreference(VK_SERVER_CONFIG_PATH, PREF_INSTALL_FOLDER);
		} catch (BackingStoreException e1) {
			// If the store cannot be read, nothing is restarted.
			e1.printStackTrace();
			return;
		}
		
		if (OSValidator.isWindows()) {
			
			
			System.out.println("------- Stopping VK7000 DB service-------");
			String batchFile = installFolder + File.separator + DB_BIN_FOLDER + File.separator
					+ "bin" + File.separator
					+ "stopPGDB.bat";
			executeJavaWrapperBatch(batchFile);
			
			try {
				// On Windows a 5-second pause separates stop from start; the Unix branch has only
				// the 2-second pause inside each script run.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// start database
			System.out.println("------- Start VK7000 DB service-------");
			batchFile = installFolder + File.separator + DB_BIN_FOLDER + File.separator
					+ "bin" + File.separator
					+ "startPGDB.bat";
			executeJavaWrapperBatch(batchFile);
			
			
		}
		
		if (OSValidator.isUnix())
		{
			// DB stop
			String batchFile = installFolder + File.separator + DB_BIN_FOLDER + File.separator
					+ "bin" + File.separator
					+ "stopPGDB.sh";
			executeJavaWrapperBatch(batchFile);
			// DB start 
			batchFile = installFolder + File.separator + DB_BIN_FOLDER + File.separator
					+ "bin" + File.separator
					+ "startPGDB.sh";
			executeJavaWrapperBatch(batchFile);
			
		}
	}
	
	/**
	 * Stops and starts Tomcat with scripts from installFolder/Service/bat on Windows and
	 * installFolder/Service/bin on Unix.
	 */
	public void restartWeb(){
		PreferenceManager prefManager = new PreferenceManager();
		String installFolder = "";
		try {
			installFolder = prefManager.getPreference(VK_SERVER_CONFIG_PATH, PREF_INSTALL_FOLDER);
		} catch (BackingStoreException e1) {
			e1.printStackTrace();
			return;
		}
		
		if (OSValidator.isWindows()) {
			
			// Tomcat
			System.out.println("------- Stopping VK7000 Web service-------");
			String batchFile = installFolder + File.separator + JAVA_WRAPPER_PATH + File.separator
					+ "bat" + File.separator
					+ "stopTomcatService.bat";
			executeJavaWrapperBatch(batchFile);
			
			try {
				// Waits 30 seconds on Windows between stopping and starting the web service.
				Thread.sleep(30000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// Tomcat
			System.out.println("------- Start VK7000 Web service-------");
			batchFile = installFolder + File.separator + JAVA_WRAPPER_PATH + File.separator
					+ "bat" + File.separator
					+ "startTomcatService.bat";
			executeJavaWrapperBatch(batchFile);
			
		}

		if (OSValidator.isUnix())
		{	
			String batchFile = installFolder + File.separator + JAVA_WRAPPER_PATH + File.separator
					+ "bin" + File.separator
					+ "stopTomcatDaemon.sh";
			executeJavaWrapperBatch(batchFile);
			batchFile = installFolder + File.separator + JAVA_WRAPPER_PATH + File.separator
					+ "bin" + File.separator
					+ "startTomcatDaemon.sh";
			executeJavaWrapperBatch(batchFile);
		}

	}

	public static void main(String[] args) {
		try {
			// Restarts the web server locally, with no token check and no database access.
			ServiceOperationImpl serviceOperation = new ServiceOperationImpl();
			serviceOperation.restartWeb();
			// The constructor exported the object over RMI; unexporting it lets the program end.
			UnicastRemoteObject.unexportObject(serviceOperation, true);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The database is restarted before the web server.
	 */
	public void restartServer(){
		this.restartDB();
		this.restartWeb();
	}

	/**
	 * Runs the script without a shell, so each param becomes exactly one argument. This blocks
	 * until the script's output (stdout and stderr) closes and the process exits. Failures are
	 * printed and not thrown, so callers always go on to their next step.
	 */
	private void executeJavaWrapperBatch(String batchFileName, String... params) {
		// The script path becomes argument zero and params follow, e.g. ("a.sh", "x") gives
		// ["a.sh", "x"]; every call in this class passes no params.
		String[] command = new String[1 + params.length];
		command[0] = batchFileName;
		for( int i=0; i < params.length; i++ ) {
			command[i+1] = params[i];
		}
		Process process = null;
		System.out.println("Execute service wrapper batch: " + command[0]);
		try {
			// The error stream is merged into the one read below, so a script can't block on it.
			process =	new ProcessBuilder( command ).redirectErrorStream(true).start();
			// Every script run costs at least these 2 seconds before its output is read.
			Thread.yield();
			Thread.sleep(2000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = null;
			// readLine returns null only when every process holding the pipe's write end has
			// closed it, so a background child that inherits the script's output keeps this loop
			// waiting.
			while((line = reader.readLine()) != null) {
				System.out.println(line);
			}
			reader.close();
		 	process.waitFor();
			process.getOutputStream().close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Printed even after a failed start or read.
		System.out.println("Done executing: " + command[0]);
		
	}
}
