package com.obterel.vk7000.monitor;

import com.obterel.vk7000.dao.DbStat;
import com.obterel.vk7000.dao.DbStatDao;
import com.obterel.vk7000.dao.DbStatDaoImplPostgreSql;
import com.obterel.vk7000.dao.DiskStat;
import com.obterel.vk7000.utility.DiskUsageUtils;

import java.io.IOException;
import java.sql.SQLException;

import org.springframework.dao.DuplicateKeyException;

/**
 * Polls database disk usage every three seconds and stores it as the statistics row for vk7000db.
 */
public class DbMonitorThread implements Runnable {

	boolean m_bRun = false;

	public boolean isRun() {
		return m_bRun;
	}

	public void setRun(boolean bRun) {
		this.m_bRun = bRun;
	}

	@Override
	public void run() {
		while (isRun()) {
			DbStatDao statDao = new DbStatDaoImplPostgreSql();
			DiskStat diskStat = null;
			try {
				// Throws IOException when no data path is set or once usage passes 50%, which
				// leaves diskStat null and skips this round.
				diskStat = DiskUsageUtils.checkDbUsage();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// no statistics when the usage check failed
			if (diskStat != null) {
				System.out.println("DiskStat:" + diskStat.toString());
				DbStat dbStat = new DbStat();
				dbStat.setDbName("vk7000db");
				dbStat.setDiskStat(diskStat);
				try {
					statDao.insert(dbStat);
				}catch(DuplicateKeyException de) {
					// row already exists, update it instead
					try {
						statDao.update(dbStat);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			
			try {
				// An interrupt does not end the loop; only setRun(false) does.
				Thread.sleep(3 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
