/*
 * Carries total and used space as strings, both empty until set, and converts itself to and from
 * JSON; the dbstat DAO stores that JSON in the statistics column.
 */
package com.obterel.vk7000.dao;

import com.obterel.vk7000.utility.JsonObjectMappingUtility;

import java.io.IOException;

public class DiskStat {
	private String m_totalSpace = ""; 
	private String m_usedSpace = ""; 

	public  DiskStat(){
	}

	public DiskStat(String totalSpace, String usedSpace){
		m_totalSpace = totalSpace;
		m_usedSpace = usedSpace;
		
	}

	public String getTotalSpace() {
		return m_totalSpace;
	}
	public void setTotalSpace(String totalSpace) {
		m_totalSpace = totalSpace;
	}
	public String getUsedSpace() {
		return m_usedSpace;
	}

	public void setUsedSpace(String usedSpace) {
		m_usedSpace = usedSpace;
	}
	
	/**
	 * Gives JSON rather than a readable summary, so logging or concatenating a DiskStat prints
	 * JSON; null if serialization fails.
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
	 * Returns a new parsed object and leaves this one unchanged; null on a parse failure.
	 */
	public DiskStat toObject(String content){
		DiskStat obj=null; 
		try{
			obj =JsonObjectMappingUtility.getInstance().toObject(content, this.getClass());
		}catch (IOException e) {
			e.printStackTrace();
		}
		return obj;
	}

}
