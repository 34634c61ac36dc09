package dbmaker.jdbc.ws.client;

import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DataSource extends ServiceClient implements javax.sql.DataSource
{
	// =========================================
	// javax.sql.DataSource methods
	// =========================================
	
	// Attempts to establish a connection with the data source that this DataSource object represents.
	public java.sql.Connection getConnection() throws SQLException {
		// Uses the credentials stored by setUser and setPassword. Either may still be null.
		return getConnection(user, password);
	}
	
	// Attempts to establish a connection with the data source that this DataSource object represents.
	public java.sql.Connection getConnection(String loginUser, String loginPassword) throws SQLException {
		// The Driver is created on first use and reused for later connections from this data
		// source.
		if (_driver==null) _driver = new Driver();
		String url = "jdbc:dbmaker:type3://" + serverName+":"+portNumber+"/"+databaseName;
		Properties properties = new Properties();
		// Null credentials are left out, because Properties does not accept null values.
		if (loginUser != null) properties.setProperty("user", loginUser);
		if (loginPassword != null) properties.setProperty("password", loginPassword);
		// The timeout goes into DriverManager's global setting, so it applies to every driver in
		// the JVM. The default of 0 is DriverManager's "no limit".
		java.sql.DriverManager.setLoginTimeout(timeout);
		return _driver.connect(url, properties);
	}
	
	// Retrieves the log writer for this DataSource object.
	public java.io.PrintWriter getLogWriter() throws SQLException { return null; }

	// Retrieves the maximum time in seconds that a data source can wait while attempting to connect to a database.
	public int getLoginTimeout() throws SQLException {return timeout;}
	
	// Sets the log writer for this DataSource object to the given java.io.PrintWriter object.
	public void setLogWriter(java.io.PrintWriter out) throws SQLException {
		// setLogWriter always throws, while getLogWriter always returns null.
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setLogWriter(PrintWriter out)");
	}

	// Sets the maximum time in seconds that a data source will wait while attempting to connect to a database.
	public void setLoginTimeout(int seconds) throws SQLException { timeout=seconds;}
	
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "isWrapperFor(Class<?> iface)");
	}
	
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "unwrap(Class<T> iface)");
	}
	
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		// The interface requires SQLFeatureNotSupportedException here, so only the message is
		// taken from the generic not-supported error.
		throw new SQLFeatureNotSupportedException(JDBCErrorNotSupport(SERVICE_CLASSNAME, "getParentLogger()").getMessage());
	}
	
	// =========================================
	// Data Member
	// =========================================
	protected String databaseName = null;
	/**
	 * Defaults to the runtime class's simple name, so a ConnectionPoolDataSource reports
	 * "ConnectionPoolDataSource".
	 */
	protected String dataSourceName = this.getClass().getSimpleName();
	protected String description = null;
	protected String user = null;
	protected String password = null;
	/**
	 * These defaults match the "localhost:8080" host that Driver.parseURL uses when a URL has no
	 * host part.
	 */
	protected int portNumber = 8080;
	protected String serverName = "localhost";
	protected int timeout = 0;
	private Driver _driver = null;

	// =========================================
	// Methods
	// =========================================
	public void setDatabaseName(String name) throws SQLException { databaseName = name;}
	public String getDatabaseName() throws SQLException { return databaseName;}	

	public void setDataSourceName(String name) throws SQLException {dataSourceName = name;}
	public String getDataSourceName() throws SQLException {return dataSourceName;}
	
	public void setDescription(String desc) throws SQLException {description = desc;}
	public String getDescription() throws SQLException {return description;}	
	
	public void setUser(String name) throws SQLException {user = name;}
	public String getUser() throws SQLException {return user;}

	/**
	 * The password can be set but has no getter.
	 */
	public void setPassword(String name) throws SQLException {password = name;}
	
	public void setPortNumber(int number) throws SQLException {portNumber = number;}
	public int getPortNumber() throws SQLException {return portNumber;}
	
	public void setServerName(String name) throws SQLException {serverName = name;}
	public String getServerName() throws SQLException {return serverName;}
	
	public void setNetworkProtocol(String networkProtocol) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setNetworkProtocol(String networkProtocol)");
	}
	
	public String getNetworkProtocol() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getNetworkProtocol()");
	}	
}
