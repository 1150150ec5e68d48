/*
 * Central constants for a PostgreSQL-backed store: connection settings, database, table, index and
 * column names, and two enums that map log types and severities to fixed integer codes. Other code
 * reads these static fields directly; nothing here holds mutable state, so no call order applies.
 * Table names come in two parallel sets, and column names are grouped per data-access area, with
 * many groups repeating the same literal.
 */
package com.obterel.vk7000.database;

/**
 * Only static members, so the class is used by name and never needs an instance.
 */
public class DBTableDefine {
	//connect setting
	public static final String DBUSERNAME = "postgres";
	/**
	 * As compile-time String constants, these are copied into every class that references them, so
	 * changing a value here takes effect only after those classes are recompiled too.
	 */
	public static final String DBPASSWORD = "<db-password>";
	public static final String DBIPADDRESS = "localhost";
	public static final int DBPORT = 5432;

	/**
	 * Each constant carries its own code instead of relying on ordinal(), so GENERAL.getValue() is
	 * 1 while GENERAL.ordinal() is 0, and reordering or inserting constants leaves existing codes
	 * unchanged.
	 */
	public enum LOGTYPE{
		GENERAL(1), LOGINSUCCESS(2), LOGINFAIL(3), LOGOUTSUCCESS(4), LOGOUTFAIL(5), REGISTERSUCCESS(6), REGISTERFAIL(7), DELETESUCCESS(8), DELETEFAIL(9);
		private final int value;
		private LOGTYPE(int value){
			this.value = value;
		}
		/**
		 * Returns the code fixed in the constructor; the nine codes run 1 to 9 in declaration
		 * order.
		 */
		public int getValue() { return value; }
	};


	/**
	 * Severity codes rise with declaration order from LOW=1 to SUPER=4, so comparing getValue()
	 * results ranks severities. HIGHT is the constant's real name and must be used as spelled.
	 */
	public enum LOGSEVERITY{
		LOW(1), MEDIUM(2), HIGHT(3), SUPER(4);
		private final int value;
		private LOGSEVERITY(int value){
			this.value = value;
		}
		/**
		 * Returns the fixed severity code set in the constructor.
		 */
		public int getValue() { return value; }
	};

	public static final String VK7000CENTRALIZEDDBFILENAME = "vk7000db";
	/**
	 * Host and port here are literals, not built from DBIPADDRESS and DBPORT, so editing those two
	 * fields does not change this path.
	 */
	public static final String VK7000CENTRALIZEROOTPATH = "//localhost:5432/";
	/**
	 * Concatenation yields "//localhost:5432/vk7000db", the host:port/database form that follows
	 * the "jdbc:postgresql:" prefix in a PostgreSQL JDBC URL.
	 */
	public static final String VK7000CENTRALIZEDBPATH = VK7000CENTRALIZEROOTPATH + VK7000CENTRALIZEDDBFILENAME;



	//SEQ STRING
	public static final String USERIDSEQ = "user_id_seq";

	//DB Table String
	public static final String CONNECTLISTTABLENAME = "connectlist";
	/**
	 * Each value is the exact table name, spelling included (for example "devicesseqonroom"), and
	 * must match the schema as written.
	 */
	public static final String DEVICETABLENAME = "device";
	public static final String DEVICESTATUSTABLENAME = "devicestatus";
	public static final String DEVICE_ATTRIBUTE_SEQ_TABLE_NAME = "deviceattributeseq";
	public static final String DEVICE_ATTRIBUTE_TABLE_NAME = "deviceattribute";
	public static final String MODEL_PREFERENCE_TABLE_NAME = "modelpreference";
	public static final String DEVICE_ORDER_TABLE_NAME = "deviceorder";
	public static final String DEVICESEQONROOMTABLENAME = "devicesseqonroom";
	public static final String DEVICESYSLOGTABLENAME = "devicesyslog";
	public static final String SCHEDULETABLENAME = "schedule";
	/**
	 * The schedule history, broadcast white list, dbversion and dbstat tables appear only in this
	 * first set; the second set below has no counterparts for them.
	 */
	public static final String SCHEDULE_HISTORY_TABLE_NAME = "schedule_history";
	public static final String SYSTEM_LOG_TABLE_NAME = "systemlog";
	public static final String NOTIFICATIONTABLENAME = "notificationlog";
	public static final String SUB_DEVICE_TABLE_NAME = "subdevice";
	public static final String USERTABLENAME = "users";
	public static final String LOCATIONTABLENAME = "location";
	public static final String USER_LOCATION_TABLE_NAME = "userlocation";
	public static final String LOG_PREFERENCE_TABLE_NAME = "logpreference";
	public static final String BROADCAST_WHITE_LIST_TABLE_NAME = "broadcast_white_list";
	public static final String DB_VERSION_TABLE_NAME = "dbversion";
	public static final String DB_STAT_TABLE_NAME = "dbstat";




	/**
	 * A second set of names with the same literals as the *_TABLE_NAME set. Only
	 * LOG_PREFERENCE_TABLE is defined from its partner; the others are separate literals, so
	 * renaming a table means editing both constants.
	 */
	public static final String CONNECTLISTDATATABLE = "connectlist";
	public static final String DEVICETABLE = "device";
	public static final String DEVICESTATUSTABLE = "devicestatus";
	public static final String DEVICE_ATTRIBUTE_SEQ_TABLE = "deviceattributeseq";
	public static final String DEVICE_ATTRIBUTE_TABLE = "deviceattribute";
	public static final String MODEL_PREFERENCE_TABLE = "modelpreference";
	public static final String DEVICE_ORDER_TABLE = "deviceorder";
	public static final String DEVICESEQONROOMTABLE = "devicesseqonroom";
	public static final String DEVICESYSLOGTABLE = "devicesyslog";
	public static final String SCHEDULETABLE = "schedule";
	public static final String SYSTEM_LOG_TABLE = "systemlog";
	public static final String NOTIFICATIONLOGTABLE = "notificationlog";
	public static final String SUB_DEVICE_TABLE = "subdevice";
	public static final String USERDATATABLE = "users";
	public static final String LOCATIONTABLE = "location";
	public static final String USER_LOCATION_TABLE = "userlocation";
	public static final String LOG_PREFERENCE_TABLE = LOG_PREFERENCE_TABLE_NAME;

	public static final String JOIN_MASTER_TABLE = "masterTable";
	public static final String JOIN_SLAVE_TABLE = "slaveTable";

	//index names
	public static final String LOGINDEX = "IDX_LOGIN";
	/**
	 * Index names share the IDX_ prefix and are upper case; PostgreSQL folds unquoted identifiers
	 * to lower case, so the case matters only if they are quoted.
	 */
	public static final String DEVICEINDEX = "IDX_DEVICE";
	public static final String GROUPINDEX = "IDX_GROUP";
	public static final String SCHEDULEINDEX = "IDX_SCHEDULE";

	//COMMON data for all dao
	public static final String DEVICEID_COMMON = "DEVICEID";
	/**
	 * Shared column names. Several per-area constants below repeat these same literals, such as
	 * "DEVICEID" and "CREATETIME", yet are independent fields, so changing one leaves the others
	 * alone.
	 */
	public static final String LOCATIONID_COMMON = "LOCATIONID";
	public static final String USERID_COMMON = "USERID";
	public static final String NOTIFYID_COMMON = "NOTIFICATIONID";
	public static final String DEVICENAME_COMMON = "DEVICENAME";
	public static final String MODELNAME_COMMON = "MODELNAME";
	public static final String IPADDR_COMMON = "IPADDR";
	public static final String ADDITIONAL_COMMON = "ADDITIONAL";
	public static final String FWVERSION_COMMON = "FWVERSION";
	public static final String TOTAL_COUNT_COMMON = "TOTALCOUNT";
	public static final String CREATE_TIME_COMMON = "CREATETIME";
	public static final String SEVERITY_COMMON = "SEVERITY";
	public static final String CATEGORY_COMMON = "CATEGORY";
	public static final String INDEX_KEY_COMMON = "INDEXKEY";
	public static final String LOG_DATA_COMMON = "DATA";

	//devicedao
	public static final String DEVICEID_DEVICEDAO = "DEVICEID";
	/**
	 * Device columns; DEVICEID through FWVERSION, plus ADDITIONAL and CREATETIME, repeat the
	 * shared names above.
	 */
	public static final String DEVICENAME_DEVICEDAO = "DEVICENAME";
	public static final String MODELNAME_DEVICEDAO = "MODELNAME";
	public static final String LOCATIONID_DEVICEDAO = "LOCATIONID";
	public static final String IPADDR_DEVICEDAO = "IPADDR";
	public static final String FWVERSION_DEVICEDAO = "FWVERSION";
	public static final String PROTOCOL_DEVICEDAO = "PROTOCOL";
	public static final String PORT_DEVICEDAO = "PORT";
	public static final String USERNAME_DEVICEDAO = "USERNAME";
	public static final String PASSWORD_DEVICEDAO = "PASSWORD";
	public static final String SYMBOLICLINK_DEVICEDAO = "SYMBOLICLINK";
	public static final String ISSET_DEVICEDAO = "ISSET";
	/**
	 * Unlike its neighbours, this constant's name carries no DEVICEDAO suffix, though it sits in
	 * the device group.
	 */
	public static final String ISSUPPORT_CMS = "ISSUPPORTCMS";
	public static final String COMMANDS_DEVICEDAO = "COMMANDS";
	public static final String TOPOLOGY_DEVICEDAO = "TOPOLOGY";
	public static final String ADDITIONAL_DEVICEDAO = "ADDITIONAL";
	public static final String CREATE_TIME_DEVICEDAO = "CREATETIME";

	//devicestatusdao
	public static final String ID_DEVICESTATUSDAO = "id";
	/**
	 * The status row's own key just above is lower-case "id", while every other column name in
	 * this group is upper case.
	 */
	public static final String DEVICEID_DEVICESTATUSDAO = "DEVICEID";
	public static final String RECORDTIME_DEVICESTATUSDAO = "RECORDTIME";
	public static final String STATUSDATA_DEVICESTATUSDAO = "STATUSDATA";
	public static final String ISONLINE_DEVICESTATUSDAO = "ISONLINE";
	public static final String CREATE_TIME_DEVICESTATUSDAO = "CREATETIME";
	//deviceAttributeSeqDao
	public static final String USERID_DEVICE_ATTRIBUTE_SEQ_DAO = "USERID";
	/**
	 * The attribute-sequence columns key each sequence by both user and device.
	 */
	public static final String DEVICEID_DEVICE_ATTRIBUTE_SEQ_DAO = "DEVICEID";
	public static final String ATTRIBUTE_SEQ_DEVICE_ATTRIBUTE_SEQ_DAO = "ATTRIBUTESEQ";
	public static final String CREATE_TIME_ATTRIBUTE_SEQ_DAO = "CREATETIME";

	//DeviceAttributeDao
	public static final String DEVICEID_DEVICE_ATTRIBUTE_DAO = "DEVICEID";
	/**
	 * Holds the same "ISONLINE" literal as the device status group, as an independent constant.
	 */
	public static final String HEALTH_DEVICE_ATTRIBUTE_DAO = "HEALTH";
	public static final String ISONLINE_DEVICE_ATTRIBUTE_DAO = "ISONLINE";
	public static final String CREATE_TIME_ATTRIBUTE_DAO = "CREATETIME";
	//modelPreference
	public static final String MODELNAME_MODEL_PREFERENCE_DAO = "MODELNAME";
	/**
	 * Model preferences are keyed by model name alone.
	 */
	public static final String PREFERENCE_MODEL_PREFERENCE_DAO = "PREFERENCE";
	public static final String CREATE_TIME_MODEL_PREFERENCE_DAO = "CREATETIME";

	//userdao
	public static final String USERID_USER_DAO = "USERID";
	/**
	 * User columns; USERID matches USERID_COMMON and the user-location group.
	 */
	public static final String USERNAME_USER_DAO = "USERNAME";
	public static final String PASSWORD_USER_DAO = "PASSWORD";
	public static final String PRIVILEGE_USER_DAO = "PRIVILEGE";
	public static final String CREATE_TIME_USER_DAO = "CREATETIME";

	//notificationdao
	public static final String NOTIFYID_NOTIFY_DAO = "NOTIFICATIONID";
	/**
	 * Despite its RECORD_TIME name, this holds the "CREATETIME" column name, the same literal as
	 * the other creation-time constants.
	 */
	public static final String RECORD_TIME_NOTIFY_DAO = "CREATETIME";
	public static final String INDEX_KEY_NOTIFY_DAO = "INDEXKEY";
	public static final String CATEGORY_NOTIFY_DAO = "CATEGORY";
	public static final String SEVERITY_NOTIFY_DAO = "SEVERITY";
	/**
	 * The message text column is "DATA", the same literal as LOG_DATA_COMMON and the system log's
	 * data column.
	 */
	public static final String MSG_NOTIFY_DAO = "DATA";

	/**
	 * A separate group that reuses the notification key "NOTIFICATIONID" and adds a read flag, so
	 * one notification id appears in both groups.
	 */
	public static final String NOTIFYID_NOTIFY_USER_DAO =  "NOTIFICATIONID";
	public static final String ISREAD_NOTIFY_USER_DAO =  "ISREAD";
	public static final String CREATE_TIME_NOTIFY_USER_DAO =  "CREATETIME";

	// SubDeviceDao
	public static final String DEVICE_ID_SUB_DEVICE_DAO = "DEVICEID";
	/**
	 * Sub-devices record both a parent and a master id, each a separate column.
	 */
	public static final String PARENT_ID_SUB_DEVICE_DAO = "PARENTID";
	public static final String MASTER_ID_SUB_DEVICE_DAO = "MASTERID";
	public static final String INTERFACE_SUB_DEVICE_DAO = "INTERFACE";
	public static final String INDEX_SUB_DEVICE_DAO = "INDEX";
	public static final String DEVICE_NAME_SUB_DEVICE_DAO = "DEVICENAME";
	public static final String MODEL_NAME_SUB_DEVICE_DAO = "MODELNAME";
	public static final String IP_ADDR_SUB_DEVICE_DAO = "IPADDR";
	public static final String FWVERSION_SUB_DEVICE_DAO = "FWVERSION";
	public static final String ADDITIONAL_SUB_DEVICE_DAO = "ADDITIONAL";
	public static final String LOCATIONID_SUB_DEVICE_DAO = "LOCATIONID";
	public static final String CREATE_TIME_SUB_DEVICE_DAO = "CREATETIME";

	// User Location Dao
	public static final String USERID_USER_LOCATION_DAO = "USERID";
	/**
	 * Links users to locations with an ACCESS column per pair.
	 */
	public static final String LOCATIONID_USER_LOCATION_DAO = "LOCATIONID";
	public static final String ACCESS_USER_LOCATION_DAO = "ACCESS";
	public static final String CREATE_TIME_USER_LOCATION_DAO = "CREATETIME";

	//Location Dao
	public static final String LOCATIONID_LOCATION_DAO = "LOCATIONID";
	/**
	 * Location rows hold a parent id plus one alert-device count and five numbered level counts.
	 */
	public static final String LOCATIONKEY_LOCATION_DAO = "LOCATIONKEY";
	public static final String PARENTID_LOCATION_DAO = "PARENTID";
	public static final String TYPE_LOCATION_DAO = "TYPE";
	public static final String TEXT_LOCATION_DAO = "TEXT";
	public static final String ALERTDEVCNT_LOCATION_DAO = "ALERTDEVCNT";
	public static final String LEVEL1CNT_LOCATION_DAO = "LEVEL1CNT";
	public static final String LEVEL2CNT_LOCATION_DAO = "LEVEL2CNT";
	public static final String LEVEL3CNT_LOCATION_DAO = "LEVEL3CNT";
	public static final String LEVEL4CNT_LOCATION_DAO = "LEVEL4CNT";
	public static final String LEVEL5CNT_LOCATION_DAO = "LEVEL5CNT";
	public static final String CREATE_TIME_LOCATION_DAO = "CREATETIME";

	// Schedule Dao
	public static final String SCHEDULEID_DAO = "SCHEDULE_ID";
	/**
	 * Schedule columns use underscore-separated names, so the creation-time column here is
	 * "CREATE_TIME", not the "CREATETIME" used by the other groups.
	 */
	public static final String SCHEDULENAME_DAO = "SCHEDULE_NAME";
	public static final String BEGIN_DATE_DAO = "BEGIN_DATE";
	public static final String END_DATE_DAO = "END_DATE";
	public static final String RUNNING_DAO = "RUNNING";
	public static final String REPEAT_TYPE_DAO = "REPEAT_TYPE";
	public static final String ACTION_LIST_DAO = "ACTION_LIST";
	public static final String DEVICE_LIST_DAO = "DEVICE_LIST";
	public static final String EXECUTE_ON_DAO = "EXECUTE_ON";
	public static final String CREATE_TIME_SCHEDULE_DAO = "CREATE_TIME";
	public static final String MODEL_NAME_SCHEDULE_DAO = "MODEL_NAME";

	// Schedule History table
	public static final String HISTORY_ID_DAO = "HISTORY_ID";
	/**
	 * History rows point back to schedules through SCHEDULE_ID, the same literal as
	 * SCHEDULEID_DAO.
	 */
	public static final String EXECUTION_RESULT_HISTORY_DAO = "EXECUTION_RESULT";
	public static final String EXECUTION_TIME_HISTORY_DAO = "EXECUTION_TIME";
	public static final String HISTORY_DETAIL_DAO = "HISTORY_DETAIL";
	public static final String SCHEDULE_ID_HISTORY_DAO = "SCHEDULE_ID";

	//logpreference
	public static final String INDEX_KEY_LOG_PREFERENCE_DAO = "INDEXKEY";
	/**
	 * Log preference rows reuse the INDEXKEY, CATEGORY and SEVERITY names of the log tables and
	 * add three on/off columns for logging, notification and UI refresh.
	 */
	public static final String CATEGORY_LOG_PREFERENCE_DAO = "CATEGORY";
	public static final String SEVERITY_LOG_PREFERENCE_DAO = "SEVERITY";
	public static final String ON_LOG_LOG_PREFERENCE_DAO = "ONLOG";
	public static final String ON_NOTIFY_PREFERENCE_DAO = "ONNOTIFICATION";
	public static final String UI_REF_LOG_PREFERENCE_DAO = "UIREFRESH";

	// System Log DAO
	public static final String CREATE_TIME_SYSTEM_LOG_DAO = "CREATETIME";
	/**
	 * System log columns match the shared CREATETIME, INDEXKEY, CATEGORY, SEVERITY and DATA names.
	 */
	public static final String INDEX_KEY_SYSTEM_LOG_DAO = "INDEXKEY";
	public static final String CATEGORY_SYSTEM_LOG_DAO = "CATEGORY";
	public static final String SEVERITY_SYSTEM_LOG_DAO = "SEVERITY";
	public static final String DATA_SYSTEM_LOG_DAO = "DATA";

	//broadcast_white_list
	public static final String KEYWORD_BROADCAST_WHITE_LIST_DAO = "KEYWORD";
	/**
	 * White-list entries pair a keyword with a category.
	 */
	public static final String CATEGORY_BROADCAST_WHITE_LIST_DAO = "CATEGORY"; 

	// DB version dao
	public static final String DB_VERSION_DAO = "version";
	
	/**
	 * Unlike most groups these names are lower-case snake case, as is "version" above.
	 */
	public static final String DB_STAT_DB_NAME = "db_name";
	public static final String DB_STAT_STATISTICS = "statistics";
	public static final String DB_STAT_UPDATE_TIME = "update_time";

}
