package com.obterel.config.service.model;

import com.obterel.utility.JsonObjectMappingUtility;

import java.io.IOException;

/**
 * Result of one RPC call. It serializes to JSON, with the error code written as its int value.
 */
public class RpcResponseModel {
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
	
	/**
	 * Returns null when content cannot be mapped.
	 */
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
