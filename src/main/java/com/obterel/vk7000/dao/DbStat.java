/*
 * Holds one database's name, last update time and a nested DiskStat, and converts itself to and
 * from JSON through the shared JsonObjectMappingUtility.
 */
package com.obterel.vk7000.dao;

import com.obterel.vk7000.utility.JsonObjectMappingUtility;

import java.io.IOException;

public class DbStat {
	private String m_dbName = ""; 
	private String m_updateTime = ""; 
	private DiskStat m_diskStat;

	public  DbStat(){
	}

	public DbStat(String name, String updateTime, DiskStat diskStat){
		m_dbName = name;
		m_updateTime = updateTime;
		m_diskStat = diskStat;
	}

	public String getDbName() {
		return m_dbName;
	}

	public void setDbName(String name) {
		m_dbName = name;
	}
	public String getUpdateTime() {
		return m_updateTime;
	}

	public void setUpdateTime(String updateTime) {
		m_updateTime = updateTime;
	}

	public DiskStat getDiskStat() {
		return m_diskStat;
	}

	public void setDiskStat(DiskStat diskStat) {
		this.m_diskStat = diskStat;
	}
	/**
	 * Returns JSON text, not a readable summary; on a serialization failure the stack trace is
	 * printed and null is returned.
	 */
	public String toString(){
		String jsonInString=null; 
		try{
			jsonInString =JsonObjectMappingUtility.getInstance().toString(this, true);
		}catch (IOException e) {
			e.printStackTrace();
		}
		return jsonInString;
	}
	/**
	 * Does not fill this instance: it parses content into a new object of the runtime class, or
	 * returns null if parsing fails.
	 */
	public DbStat toObject(String content){
		DbStat obj=null; 
		try{
			obj =JsonObjectMappingUtility.getInstance().toObject(content, this.getClass());
		}catch (IOException e) {
			e.printStackTrace();
		}
		return obj;
	}

}
