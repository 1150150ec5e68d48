/*
 * Wraps one JDBC connection, PostgreSQL by default, in a Spring JdbcTemplate and offers statement,
 * update, batch and query helpers over it. A connect method builds a SingleConnectionDataSource
 * from the driver URL prefix plus a path and stores the settings. ds and jt are the shared state
 * every helper uses. Most helpers first check whether ds or jt is null and, if so, reconnect
 * through connectionToDb with the last stored settings before running their SQL. createDatabase,
 * createSequence, isDatabaseExist, isTableExist and getConnection use ds directly, so a connect
 * method must run before them.
 */
package com.obterel.vk7000.database;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

public class DBUtility {

	/**
	 * Driver class and URL prefix used by the no-argument constructor. The connect methods join
	 * the prefix directly to the given path.
	 */
	static final public String DEFAULT_DRIVER_CLASS = "org.postgresql.Driver";
	static final public String DEFAULT_DRIVER_PRE_SQL = "jdbc:postgresql:";
	
	/**
	 * Holds exactly one physical connection. It is replaced on each connect and destroyed in
	 * finalize. Null means the helpers must reconnect before use.
	 */
	private SingleConnectionDataSource ds = null;
	/**
	 * Template bound to ds. It is rebuilt along with ds and set to null whenever ds is dropped.
	 */
	private JdbcTemplate jt = null;

	/**
	 * Path and credentials that the reconnect checks replay. connectionToDb stores them only after
	 * a successful open, while connectionToDerbyDb stores them without opening.
	 */
	private String m_CurrentDBFilePath = null;
	private String m_UserName = null;
	private String m_Password = null;
	
	/**
	 * Stored only for getIp and getPort. Neither value enters the JDBC URL.
	 */
	private String m_ip;
	private int m_port;
	
	private String m_DriverClass;
	private String m_DriverSql;
	
	public DBUtility() {
		this(DEFAULT_DRIVER_CLASS, DEFAULT_DRIVER_PRE_SQL);
	}
	
	/**
	 * driverSql must be a prefix the path can be appended to, because the connect methods
	 * concatenate the two with no separator.
	 */
	public DBUtility(final String driverClass, final String driverSql) {
		this.m_DriverClass = driverClass;
		this.m_DriverSql = driverSql;
	}
	
	public String getIp() {
		return m_ip;
	}
	
	public int  getPort() {
		return m_port;
	}
	
	public String getUserName() {
		return m_UserName;
	}
	
	public String getPassword() {
		return m_Password;
	}
	
	/**
	 * A null dbFilePath does nothing. The stored settings change only after getConnection()
	 * succeeds, so a failed open throws, drops the broken source and keeps the previous path and
	 * credentials for later reconnects.
	 */
	public void connectionToDb(String dbFilePath, String ip, int port, String userName, String password) throws SQLException {
		if (dbFilePath != null) {
			// Destroying the old source closes its connection before a new one replaces it.
			if (ds != null) {
				ds.destroy();
				ds = null;
			}

			if (jt != null) {
				jt = null;
			}
			
			ds = new SingleConnectionDataSource();
			
			ds.setDriverClassName(this.m_DriverClass);
			String sql = this.m_DriverSql + dbFilePath;
			ds.setUrl(sql);
			ds.setUsername(userName);
			ds.setPassword(password);
			
			jt = new JdbcTemplate(ds);
			try {
				// Forces the connection open now, so a bad URL or credential fails here rather
				// than on the first query.
				getConnection();
			} catch (SQLException e) {
				ds = null;
				jt = null;
				throw e;
			}
			
			m_CurrentDBFilePath = dbFilePath;
			m_ip = ip;
			m_port = port;
			m_UserName = userName;
			m_Password = password;
		}
	}
	
	/**
	 * Sets up the source like connectionToDb but appends ;create=true to the URL and never opens
	 * the connection, so errors surface on first use. The path and credentials are stored even if
	 * they are wrong, and ip and port keep their previous values.
	 */
	public void connectionToDerbyDb(String dbFilePath, 
	                                String userName, 
			                        String password) 
	{

		if (dbFilePath != null) {
			if (ds != null) {
				ds.destroy();
				ds = null;
			}

			if (jt != null) {
				jt = null;
			}

			ds = new SingleConnectionDataSource();

			ds.setDriverClassName(this.m_DriverClass);
			String sql = this.m_DriverSql + dbFilePath + ";create=true";
			ds.setUrl(sql);
			ds.setUsername(userName);
			ds.setPassword(password);

			jt = new JdbcTemplate(ds);

			m_CurrentDBFilePath = dbFilePath;
			m_UserName = userName;
			m_Password = password;
		}
	}
	
	/**
	 * Errors are printed and not rethrown, so the caller cannot tell whether the database was
	 * created.
	 */
	public void createDatabase(String dbName) {
		try (Statement statement = ds.getConnection().createStatement())
		{
			 String sql = "CREATE DATABASE " + dbName;
			 statement.executeUpdate(sql);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * With sequenceName seq, start 1 and increment 1, this runs CREATE SEQUENCE IF NOT EXISTS seq
	 * CYCLE INCREMENT 1 START 1. CYCLE makes the sequence wrap instead of failing at its limit. An
	 * existing sequence of that name is left unchanged, and errors are printed, not thrown.
	 */
	public void createSequence(String sequenceName, int start, int increment) {
		try (Statement statement = ds.getConnection().createStatement())
		{
			String sql = "CREATE SEQUENCE IF NOT EXISTS " + sequenceName + " CYCLE INCREMENT "+ increment + " START "+ start;
			statement.executeUpdate(sql);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up dbName in the PostgreSQL pg_database catalog. Any returned row means true, and an
	 * SQL error is printed and gives false.
	 */
	public boolean isDatabaseExist(String dbName) {
		boolean result = false;
		String sql = "SELECT 1 AS result FROM pg_database WHERE datname=?";
		try (PreparedStatement statement = ds.getConnection().prepareStatement(sql))
		{
			statement.setString(1, dbName);
			ResultSet resultSet = statement.executeQuery();
			if (resultSet.next())
			{
				result = true;
			}
			resultSet.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * getTables treats tableName as a pattern in which _ and % are wildcards, so each returned
	 * name is compared case-insensitively to confirm an exact match. Any exception, including one
	 * from a null ds, is swallowed and gives false.
	 */
	public boolean isTableExist(String tableName) {
		boolean result = false;
		try {
			DatabaseMetaData md = ds.getConnection().getMetaData();
			try (ResultSet rs = md.getTables(null, null, tableName, null)) {
				while (rs.next()) {
					if (tableName.equalsIgnoreCase(rs.getString(3))) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}

		return result;
	}
	
	public void execute(String sql) throws SQLException  {
		// Reconnects with the stored settings only after a source was dropped. If no path has been
		// stored yet, connectionToDb returns without opening anything.
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		jt.execute(sql);
	}
	
	public void insert(String sql, Object[] params) throws SQLException {
	    	
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		
		jt.update(sql, params);
		
	}
    	
	/**
	 * Prepares sql so the driver returns the column named identityStr, and binds params by
	 * position with nulls sent as VARCHAR nulls. Returns the generated key as an int. getKey
	 * expects a single key, and intValue narrows a wider number.
	 */
	public int insertGetIdentify(final String sql, final Object[] params, final String identityStr)
			throws SQLException 
	{
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
				
		KeyHolder keyHolder = new GeneratedKeyHolder();   
	    jt.update(  new PreparedStatementCreator() {  
	        public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {  
	            PreparedStatement ps = connection.prepareStatement(sql, new String[] { identityStr });  
	            for (int i = 0; i < params.length; i++) {  
	            	if (params[i] == null)
	            	{
	            		ps.setNull(i+1, Types.VARCHAR);
	            	}
	            	else
	            		ps.setObject(i+1, params[i]);
                }  

	            return ps;  
	        }  
	    }  
	, keyHolder);  	    
		
	    // keyHolder.getKey() now contains the generated key  
	    return keyHolder.getKey().intValue();
	}
    	
	/**
	 * Runs sql once per array in parameters as one JDBC batch. Each array supplies the positional
	 * values for one execution.
	 */
	public void insertBatch(String sql, List<Object[]> parameters) throws SQLException {
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		jt.batchUpdate(sql, parameters);
	}
    	
	public void update(String sql, Object[] params) throws SQLException {
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		jt.update(sql, params);
	}
    	
	public void updateBatch(String sql, List<Object[]> parameters) throws SQLException {
		
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		
		jt.batchUpdate(sql, parameters);
		
	}
    	
	public void delete(String sql, Object[] params) throws SQLException {
		
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
	
		jt.update(sql, params);
		
	}
    	
	public void deleteBatch(String sql, List<Object[]> parameters) throws SQLException {
		
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		
		jt.batchUpdate(sql, parameters);
		
	}

	/**
	 * Maps the row onto a new valueType bean by matching column names to properties, with
	 * underscores mapped to camel case. queryForObject requires exactly one row and throws a
	 * Spring data access exception for zero or several.
	 */
	public <T> T query(String sql, Object[] params, Class<T> valueType) throws SQLException {
	    
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		
		T obj = jt.queryForObject(sql, params, new BeanPropertyRowMapper<T>(valueType));
		return obj;
		
	}
    	
	public <T> T query(String sql, Object[] params, RowMapper<T> rowMap) throws SQLException {
		
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		
		T obj = jt.queryForObject(sql, params, rowMap);
		return obj;
		
	}
  
	/**
	 * Maps every row to a valueType bean. An empty result gives an empty list.
	 */
	public <T> List<T> queryList(String sql, Class<T> valueType) throws SQLException {
		
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		
		List<T> objs = jt.query(sql, new BeanPropertyRowMapper<T>(valueType));
		return objs;
	
	}
    	
	public <T> List<T> queryList(String sql, Object[] params, Class<T> valueType) throws SQLException {
		
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		
		List<T> objs = jt.query(sql, params, new BeanPropertyRowMapper<T>(valueType));
		return objs;
		
	}

	public <T> List<T> queryList(String sql, RowMapper<T> rowMap) throws SQLException {
		
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		
		List<T> objs = jt.query(sql, rowMap);
		return objs;
		
	}
    	
	/**
	 * Unlike the other list helpers, this one binds params through fillPrepareStatement by way of
	 * queryInjection instead of letting the template pick the types.
	 */
	public <T> List<T> queryList(String sql, Object[] params, RowMapper<T> rowMap) throws SQLException {
        
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		List<T> objs = queryInjection(sql, params, rowMap);
		return objs;
		
	}

    /**
     * Builds the statement inside the template's callback, so the template closes it after reading
     * the rows. fillPrepareStatement binds the values.
     */
    public <T> List<T> queryInjection(final String sql, final Object[] params, final RowMapper<T> rowMap)
			throws SQLException 
	{

		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName,
					m_Password);
		}

		List<T> objs = jt.query(new PreparedStatementCreator() {
			@Override
			public PreparedStatement createPreparedStatement(Connection connection)
					throws SQLException {

				PreparedStatement ps = connection.prepareStatement(sql);
				fillPrepareStatement(ps, params);				
				return ps;
			}
		}, rowMap);

		return objs;

	}
    
	/**
	 * Reads a single-row, single-column result as an Integer and unboxes it, as for a SELECT
	 * COUNT(*) query.
	 */
	public int getTotalCount(String sql,Object[] params) throws SQLException {
	
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		
		int total = jt.queryForObject(sql, params, Integer.class);
		return total;
		
	}
    	
	public int getTotalCount(String sql) throws SQLException {
	
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		
		int total = jt.queryForObject(sql, Integer.class);
		return total;
	
	}
   
	/**
	 * Returns the one value of a single-row, single-column query as text. Zero rows or several
	 * rows throw.
	 */
	public String getString(String sql) throws SQLException {
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		String str = jt.queryForObject(sql, String.class);
		return str;
	}
    
	public String getString(String sql, Object[] params) throws SQLException
	{
		if (ds == null || jt == null) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}
		String str = jt.queryForObject(sql, params, String.class);
		return str;
	}
    
	/**
	 * A SingleConnectionDataSource returns the same shared connection each time. connectionToDb
	 * calls this method to check the settings.
	 */
	public Connection getConnection() throws SQLException {
	    
		return ds.getConnection();
		
	}
	
	/**
	 * Binds params by position starting at 1 and picks the setter by the exact runtime class name.
	 * For {"a", 7, null} it calls setString(1, "a"), setInt(2, 7) and setNull(3, VARCHAR). A Long
	 * 5 falls to the last branch and is bound as the string 5. params must not be null.
	 */
	public void fillPrepareStatement(PreparedStatement ps, Object[] params) throws SQLException {
        
        for(int i=0; i<params.length; i++) {
        	if (params[i] == null) {
        		ps.setNull(i+1, Types.VARCHAR);
        	}
        	else {
	        	String className = params[i].getClass().getName();
	        	if(className.equals("java.lang.String")){
	        		ps.setString(i+1, params[i].toString());
	        	}
	        	else if(className.equals("java.lang.Integer")){
	        		ps.setInt(i+1, Integer.parseInt(params[i].toString()));
	        	}
	        	else if(className.equals("java.sql.Timestamp")) {
	        		// Goes through the text form, which Timestamp.valueOf parses back to the same
	        		// value.
	        		ps.setTimestamp(i+1,  Timestamp.valueOf(params[i].toString()));
	        	}
	        	else {
	        		ps.setString(i+1, params[i].toString());
	        	}
        	}
        }
        
	}
	
	/**
	 * Closes the single connection when the instance is collected and writes a message to standard
	 * output.
	 */
	@Override
    public void finalize() {
		if (ds != null) {
			ds.destroy();
			ds = null;
		}
		if (jt != null) {
			jt = null;
		}
    	System.out.println("DBUtility instance is getting destroyed");
    }
	
}
