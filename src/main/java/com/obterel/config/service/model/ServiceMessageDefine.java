/*
 * Result codes returned by remote calls and the operation codes that
 * ServiceOperationImpl.doOperation switches on.
 */
package com.obterel.config.service.model;

import com.fasterxml.jackson.annotation.JsonValue;

public class ServiceMessageDefine {
	
	public static enum RPC_ERROR_CODE {
		
		SUCCESS(0),
		AUTH_FAIL(1),
		OP_FAIL(2),
		INVALID_ADDR(3);
		
		private final int value; 
		private RPC_ERROR_CODE(int value){
			this.value = value;
		}
		
		@JsonValue
		public int getValue(){
			return value;
		}
		
		
	}
	
	/**
	 * Operation codes; doOperation treats any other value like RESTART_SERVER, restarting the
	 * database and then the web server.
	 */
	public final static int RESTART_WEB = 0;
	public final static int RESTART_DB = 1;
	public final static int RESTART_SERVER = 2;
			
}
