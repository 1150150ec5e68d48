/*
 * Username and token pair sent as the JSON auth string of an RMI call; doOperation parses it with
 * toObject and looks it up in the database before acting. Both directions go through
 * JsonObjectMappingUtility and give null after printing the IOException.
 */
package com.obterel.config.service.model;

import com.obterel.utility.JsonObjectMappingUtility;

import java.io.IOException;

public class RpcAuthToken {
	private String m_username;
	private String m_token;
	public RpcAuthToken(){}
	public RpcAuthToken(String username, String token){
		m_username = username;
		m_token = token;
	}
	public String getUsername() {
		return m_username;
	}
	public void setUsername(String username) {
		this.m_username = username;
	}
	public String getToken() {
		return m_token;
	}
	public void setToken(String token) {
		this.m_token = token;
	}
	
	@Override
	public String toString(){
		String jsonInString = null;
		try {
			// The second argument to the mapper's toString is passed as true; on IOException this
			// method returns null.
			jsonInString = JsonObjectMappingUtility.getInstance().toString(this, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return jsonInString;
		
	}
	
	public static RpcAuthToken toObject(String content){
		RpcAuthToken obj = null;
		try {
			// Malformed content leaves obj null, and doOperation passes that null on to its
			// database lookup.
			obj = JsonObjectMappingUtility.getInstance().toObject(content, RpcAuthToken.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return obj;
	}
}
