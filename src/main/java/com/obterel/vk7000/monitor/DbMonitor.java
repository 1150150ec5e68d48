/*
 * Enables the monitor loop's run flag, then runs that loop on a new thread.
 */
package com.obterel.vk7000.monitor;

public class DbMonitor {
	private static Thread monitorThread = null;
	public static void main(String[] args) {
		DbMonitorThread dbMonitorThread = new DbMonitorThread();
		dbMonitorThread.setRun(true);
		monitorThread = new Thread(dbMonitorThread);
		monitorThread.start();
		
	}

}
