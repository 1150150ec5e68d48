package com.obterel.vk7000.utility;

import com.obterel.vk7000.dao.DiskStat;

import java.io.File;
import java.io.IOException;
import java.util.prefs.Preferences;

public class DiskUsageUtils {

	/**
	 * Returns total and used bytes of the partition holding the PostgreSQL data path. Throws
	 * IOException when the path can't be read, or once more than half of it is used.
	 */
	public static DiskStat checkDbUsage() throws IOException {
		DiskStat diskStat = null;
		String dbPath = null;
		try {
			if (Preferences.systemRoot().nodeExists(CommonDefine.POSTGRESQL_CONFIG_PATH)) {
				Preferences prefs = Preferences.systemRoot().node(CommonDefine.POSTGRESQL_CONFIG_PATH);
				dbPath = prefs.get("dataPath", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// dbPath stays null when the preference node is missing or reading it fails.
		if (dbPath == null) {
			throw new IOException("No database data path");
		}
		final File file = new File(dbPath);
		long totalSpace = file.getTotalSpace(); // total disk space in bytes.
		long usableSpace = file.getUsableSpace(); // unallocated / free disk
													// space in bytes.
		long usedSpace = totalSpace - usableSpace;
		diskStat = new DiskStat(String.valueOf(totalSpace), String.valueOf(usedSpace));	
		
		//--Sample:Message Log
		System.out.println(" === Partition Detail ===");
		System.out.println(" === bytes ===");
		System.out.println("Total size : " + totalSpace + " bytes");
		System.out.println("Space free : " + usableSpace + " bytes");
		System.out.println("Already use : " + usedSpace + " bytes");
		System.out.println(" === mega bytes ===");
		System.out.println("Total size : " + totalSpace / 1024 / 1024 + " mb");
		System.out.println("Space free : " + usableSpace / 1024 / 1024 + " mb");
		System.out.println("Already use : " + usedSpace / 1024 / 1024 + " mb");
		// A zero total with zero usable gives 0/0 = NaN. NaN is not > 50, so the method returns
		// normally.
		double percentage = ((double)usedSpace / totalSpace) * 100;
		System.out.println(" === used percentage ===");
		System.out.println("percentage : " + percentage + "%");
		if (percentage > 50) {
			throw new IOException("Disk Full");
		}
		return diskStat;
	}

}
