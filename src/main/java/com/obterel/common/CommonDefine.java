/*
 * Shared constants: preference-store node paths, the keys read under those nodes, and folder and
 * file names that other code joins into filesystem paths.
 */
package com.obterel.common;

public class CommonDefine {
	

	public static final boolean SETTING_PORT_FOR_TEST = false;
	public static final String PORT_FOR_TEST = "8443";

	/**
	 * Node that holds installFolder; getLibraryPath and getUtilitiesLibraryPath read it to build
	 * native-library paths.
	 */
	public final static String VK_SERVER_CONFIG_PATH = "/aten/AtenUnizon";
	/**
	 * Child node holding the database settings that initDatabasePreference reads with the
	 * PREF_DB_* keys below.
	 */
	public final static String POSTGRESQL_CONFIG_PATH = "/aten/AtenUnizon/Postgresql";


	// core system setting name
	public final static String PREF_INSTALL_FOLDER = "installFolder";


	public final static String PREF_HTTPS_PORT = "serverPort";
	public final static String PREF_SERVER_IP = "serverIp";

	public final static String PREF_DB_PORT = "port";
	public final static String PREF_DB_IP = "ip";
	public final static String PREF_RPC_PORT = "servicePort";
	public final static String PREF_TCP_PORT = "devConnectionPort";

	public final static String PREF_DB_USERNAME = "username";
	/**
	 * Under this key the password is stored as hex text of encrypted bytes, which
	 * readStringFromRegNDecrypt decodes.
	 */
	public final static String PREF_DB_PASSWORD = "password";

	public final static String JAVA_WRAPPER_PATH = "Service";
	public static final String JAVA_WRAPPER_TOMCAT_CONFIG = "wrapper.tomcat.conf";
	public final static String JAVA_WRAPPER_TOMCAT_CONFIG_LINUX  = "wrapper.tomcat.linux.conf";

	public final static String TOMCAT_PATH = "Web";
	public final static String CONFIG_PATH = "conf";

	public final static String WEB_TEMP_PATH = "temp";
	public final static String WEB_UPLOAD_PATH = "uploadFiles";


}
