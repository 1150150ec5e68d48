/*
 * Result of a remote operation: one error code, sent back to the RMI caller by Java serialization.
 * toString and toObject convert it to and from JSON through JsonObjectMappingUtility, returning
 * null after printing an IOException.
 */
package com.obterel.config.service.model;

import com.obterel.utility.JsonObjectMappingUtility;

import java.io.IOException;
import java.io.Serializable;

public class RpcResponseModel implements Serializable {
	/**
	 * Both ends of the RMI call must agree on this value to deserialize the response.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Set to SUCCESS by doOperation and changed only on auth failure or a database error.
	 */
	private ServiceMessageDefine.RPC_ERROR_CODE m_errorCode;
	public RpcResponseModel(){}
	
	public RpcResponseModel(ServiceMessageDefine.RPC_ERROR_CODE errorCode){
		m_errorCode = errorCode;
	}

	public ServiceMessageDefine.RPC_ERROR_CODE getErrorCode() {
		return m_errorCode;
	}

	public void setErrorCode(ServiceMessageDefine.RPC_ERROR_CODE errorCode) {
		this.m_errorCode = errorCode;
	}
	
	@Override
	public String toString(){
		String jsonInString = null;
		try {
			jsonInString = JsonObjectMappingUtility.getInstance().toString(this, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return jsonInString;
		
	}
	
	public static RpcResponseModel toObject(String content){
		RpcResponseModel obj = null;
		try {
			obj = JsonObjectMappingUtility.getInstance().toObject(content, RpcResponseModel.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
}
