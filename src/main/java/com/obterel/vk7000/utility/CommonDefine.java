/*
 * Holds constants shared across the program: feature switches, preference node paths and key
 * names, default ports and file names, retry and timing limits, and two enums that pair each
 * constant with a fixed integer code. Every field is static final, so this class keeps no state
 * and needs no setup. Primitive and String constants are inlined into the classes that read them,
 * so changing one means rebuilding those classes too. The PostgreSQL preference path is read by
 * the disk usage check, which looks up its data path under that node.
 */
package com.obterel.vk7000.utility;

public class CommonDefine {
	/**
	 * These switches are fixed when the code is built and cannot be changed while it runs.
	 */
	public static final boolean CONNECT_TO_ATEN_TEST_SERVER = false;
    public static final boolean ENABLE_LOGIN_SERVICE = true;
    public static final boolean ENABLE_COAP_SERVICE = true;
    public static final boolean R1_FEATURE_ENABLE = false;
		
	/**
	 * Built-in account name, password and id; the id of 1 is numerically equal to ADMINISTRATOR's
	 * code below.
	 */
	public static final String POWERUSERNAME = "admin";
	public static final String POWERUSERPASSWORD = "admin";
	public static final int POWERUSERID = 1;	
		
	public static final int VMREBOOTTIMEOUT = 60;
	public static final int MAXRETRYCOUNT = 10;
	public static final int HTTPCHECKSTATUSTIMEOUT = 5;
	public static final int THREADSLEEPTIMEOUT = 1;
	public static final int MAXCONCURRENTTHREAD = 10;
	
	/**
	 * getValue returns each privilege's integer code. The codes run 0 to 3 in declaration order,
	 * so GUEST gives 3, the same as its ordinal().
	 */
	public enum PRIVILEGE{
		NONE(0), ADMINISTRATOR(1), USER(2), GUEST(3);		
		private final int value;
	    PRIVILEGE(int value) {
	      this.value = value;
	    }
	    public int getValue() {
	      return value;
	    }
	}
	/**
	 * Codes follow the same pattern, with LOCAL 0, FTP 1 and REMOTE 2. Reordering the constants
	 * would keep getValue unchanged but change ordinal().
	 */
	public enum BACKUPLOCATIONTYPE{
		LOCAL(0), FTP(1), REMOTE(2);		
		private final int value;
	    BACKUPLOCATIONTYPE(int value) {
	      this.value = value;
	    }
	    public int getValue() {
	      return value;
	    }
	}
    public static final boolean FOR_UI_TESTING = false;	
    /**
     * The PostgreSQL node sits under the server node, and it is where the disk usage check reads
     * its data path.
     */
    public static final String VK_SERVER_CONFIG_PATH = "/aten/vk7000";
    public static final String POSTGRESQL_CONFIG_PATH = "/aten/vk7000/Postgresql";
    
	public static final String PREF_INSTALL_FOLDER = "installFolder";
	public static final String PREF_PRODUCT_VERSION = "productVersion";
	public static final String PREF_TCP_PORT = "devConnectionPort";
	public static final String PREF_RPC_PORT = "servicePort";
	public static final String PREF_HTTPS_PORT = "serverPort";
	public static final String PREF_SERVER_IP = "serverIp";
	public static final String PREF_INSTALLER_SN = "serialNumber";
	public static final String TOMCAT_PATH = "Web";
	public static final String CONFIG_PATH = "conf";
	public static final String JAVA_WRAPPER_PATH = "Service";
	public static final String JAVA_WRAPPER_TOMCAT_CONFIG = "wrapper.tomcat.conf";	
	/**
	 * 5683 and 1900 are the registered ports for CoAP and SSDP.
	 */
	public static final int COAP_PORT = 5683;
    public static final int SSDP_PORT = 1900;
	public static final int TCP_PORT = 1688;	
	public static final int RPC_PORT = 1829;
	public static final String INSTALLER_SN_DEFAULT = "YOUR_INSTALLER_SN_DEFAULT";
	public static final int INSTALLER_SN_DEFAULT_CNT = 10;
	public static final String INSTALLER_SN_INTERNAL_USAGE = "YOUR_INSTALLER_SN_INTERNAL_USAGE";
	public static final int INSTALLER_SN_INTERNAL_USAGE_CNT = 100;
	
	public static final String LICENSE_CONFIG_PATH = "/aten/vk7000/License";
	public static final String LICENSE_DEVICE_COUNT = "deviceCount";
	public static final String LICENSE_DONGLE_SN = "dongleSN";
	
	public static final String LOG_PREFERENCE_FILE_NAME = "logPreference.encrypt";
	public static final String BROADCAST_WHITE_LIST_NAME = "broadcastWhiteList.encrypt";
	public static final String DEV_KEY_VALUE_LIST_NAME = "deviceKeyValueList.encrypt";
	public static final String DEV_TOPOLOGY_DEF_NAME = "topology";
	public static final String DEV_ATTRIBUTE_DEF_NAME = "attributes";
	public static final String DEV_COMMANDS_DEF_NAME = "commands";
	
	/**
	 * Ends with a separator, so file names can be appended directly.
	 */
	public static final String DEFAULT_CONFIG_PATH = "c://vk7000conf//";
	public static final String URL_TITLE_DEF = "/";
	public static final String ACTION_TYPE = "type";
	public static final String ACTION_PARAM = "parameter";
	
	public static final int DEV_RETRY_SEND_TIMES = 1;
	public static final int DEV_SEND_RESTFUL_WAIT_TIME = 5000;
	public static final int DEV_RETRY_INTERVAL_TIME = 1000;	
	public static final int SUPPORT_DB_VERSION = 1;	
	/*
    * Set to 'true' to skip checking whether the dongle is installed.
    */
	public static final boolean IGNORE_CHECK_DONGLE = true;
	public static final int DEVICE_NODE_COUNT_FOR_DEBUG = -2;
	public static final String VK7000_DONGLE_MODEL_NAME = "CC-Auth-Key";
}
