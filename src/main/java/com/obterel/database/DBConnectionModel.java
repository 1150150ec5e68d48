/*
 * Holds a database host, port and credentials and converts them to and from JSON through the
 * shared JsonObjectMappingUtility; DBCommon fills one from its own connection settings.
 */
package com.obterel.database;

import com.obterel.utility.JsonObjectMappingUtility;

import java.io.IOException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DBConnectionModel {
	private static final Logger logger = LogManager.getLogger(DBConnectionModel.class);

	private String m_ip;
	private int m_port;
	private String m_userName;
	private String m_password;
	
	public DBConnectionModel()
	{
	}
	
	public DBConnectionModel(String ip, int port, String userName, String password)
	{
		m_ip = ip;
		m_port = port;
		m_userName = userName;
		m_password = password;
	}
	
	public String getIp() {
		return m_ip;
	}
	public void setIp(String ip) {
		this.m_ip = ip;
	}
	public int getPort() {
		return m_port;
	}
	public void setPort(int port) {
		this.m_port = port;
	}
	public String getUserName() {
		return m_userName;
	}
	public void setUserName(String userName) {
		this.m_userName = userName;
	}
	public String getPassword() {
		return m_password;
	}
	public void setPassword(String password) {
		this.m_password = password;
	}
	
	/**
	 * Returns null if serialization fails; the error is logged rather than thrown.
	 */
	@Override
	public String toString()
	{
		String jsonInString = null;
		try {
			jsonInString = JsonObjectMappingUtility.getInstance().toString(this, true);
		} catch (IOException e) {
			logger.error(e.toString());
			e.printStackTrace();
		}
		return jsonInString;
	}
	
	/**
	 * Parses content into a new object of this instance's runtime class, leaving this instance
	 * unchanged; returns null if parsing fails, so callers must check the result.
	 */
	public DBConnectionModel toObject(String content)
	{
		DBConnectionModel obj = null;
		try {
			obj = JsonObjectMappingUtility.getInstance().toObject(content, this.getClass());
		} catch (IOException e) {
			logger.error(e.toString());
			e.printStackTrace();
		}
		return obj;
	}
}
