/*
 * Client-side java.sql.Connection for a remote session identified by the handle _index. Supported
 * calls first pass the local _isClosed flag to checkClosed, then forward to the proxy along with
 * _index. Statement factories ask the remote side for a new handle and wrap it in a Statement,
 * PreparedStatement or CallableStatement that shares the factory and points back to this
 * connection. getMetaData reuses the connection's own handle instead. Holdability-specific
 * overloads, savepoints, client info, type maps, LOB factories, wrapping, schema and network
 * timeout all throw unsupported-operation exceptions.
 */
package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;

import java.sql.Array;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class Connection extends ServiceClient implements java.sql.Connection {
  /**
   * Set only by close; isClosed reads it directly, and most other methods pass it to checkClosed
   * before any remote call.
   */
  protected boolean _isClosed = false;
  protected String _url = null;
  protected com.dbmaker.jdbc.ws.IF.Connection _connection = null;
  
  /**
   * The proxy is created under SERVICE_CLASSNAME, which is "Connection" for this class and the
   * subclass's own simple name for a subclass.
   */
  public Connection(DMHessianProxyFactory dmhpf, long index, String url) throws Exception {
	super(dmhpf, index);
    this._url = url;
    _connection = (com.dbmaker.jdbc.ws.IF.Connection ) dmhpf.createObject(SERVICE_CLASSNAME);
  }
  
  public String getClilcode() throws SQLException {
	checkClosed(_isClosed);
	return _connection.getClilcode(_index);
  }
  
	@Override
	public void clearWarnings() throws SQLException {
		checkClosed(_isClosed);
		_connection.clearWarnings(_index);
	}

	/**
	 * A second close has no effect. _isClosed is set only after the remote close returns, so if
	 * that call fails the connection still counts as open and close can be tried again.
	 */
	@Override
	public void close() throws SQLException {
		if (_isClosed) {
			return;
		}
		_connection.close(_index);
		_isClosed = true;
	}

	@Override
	public void commit() throws SQLException {
		checkClosed(_isClosed);
		_connection.commit(_index);
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		// The returned exception carries the bundle text for JERR_UNSUPPORT_OPERATION followed by
		// "Connection.createArrayOf(String typeName, Object[] elements)", with no SQLState. Every
		// unsupported method here except the two setClientInfo overloads uses this helper.
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "createArrayOf(String typeName, Object[] elements)");
	}

	/**
	 * Blob, Clob, NClob and the other unimported return types resolve to classes in this package,
	 * so these overrides use covariant returns of the client's own types.
	 */
	@Override
	public Blob createBlob() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "createBlob()");
	}

	@Override
	public Clob createClob() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "createClob()");
	}

	@Override
	public NClob createNClob() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "createNClob()");
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "createSQLXML()");
	}

	@Override
	public Statement createStatement() throws SQLException {
    checkClosed(_isClosed);
    Statement stmt = null;
    try {
      // A negative handle is an error code. Cast to int, -101 gives "Connection.createStatement
      // failed" with no vendor code, while -7 gives "Connection.createStatement method return -7"
      // with vendor code -7.
      long index = _connection.createStatement(_index);
      if (index < 0){
        throw JDBCError(SERVICE_CLASSNAME, "createStatement", (int)index);
      }
      stmt = new Statement(this._factory, index, this);
    } catch (Exception ex) {
      throw checkException(ex);
    }
    return stmt;
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency)
			throws SQLException {
	    checkClosed(_isClosed);
	    Statement stmt = null;
	    try {
	      // Same flow as createStatement(), with type and concurrency sent to the remote side and
	      // the same createStatement detail in errors.
	      long index = _connection.createStatement2(_index, resultSetType, resultSetConcurrency);
	      if (index < 0){
	        throw JDBCError(SERVICE_CLASSNAME, "createStatement", (int)index);
	      }
	      stmt = new Statement(this._factory, index, this);
	    } catch (Exception ex) {
	      throw checkException(ex);
	    }
	    return stmt;
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, 
				"(int resultSetType,int resultSetConcurrency, int resultSetHoldability)");
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes)
			throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, 
				"createStruct(String typeName, Object[] attributes)");
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		checkClosed(_isClosed);
		return _connection.getAutoCommit(_index);
	}

	@Override
	public String getCatalog() throws SQLException {
		checkClosed(_isClosed);
		return _connection.getCatalog(_index);
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getClientInfo()");
	}

	@Override
	public String getClientInfo(String name) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getClientInfo(String name)");
	}

	@Override
	public int getHoldability() throws SQLException {
		checkClosed(_isClosed);
		return _connection.getHoldability(_index);
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		checkClosed(_isClosed);
		try {
			// No new remote handle is requested; the metadata object shares this connection's
			// handle and factory.
			return new DatabaseMetaData(this._factory, this._index, this);
		} catch (Exception ex) {
			throw checkException(ex);
		}
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		checkClosed(_isClosed);
		return _connection.getTransactionIsolation(_index);
	}

	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getTypeMap()");
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		checkClosed(_isClosed);
		// The remote side returns warning text, which is wrapped in a new SQLWarning with no
		// SQLState or code; null means no pending warning.
		String warning = _connection.getWarnings(_index);
		if (warning != null){
			return new SQLWarning(warning);
		}
		return null;
	}

	@Override
	public boolean isClosed() throws SQLException {
		// Answers from the local flag alone, with no remote call and no checkClosed, so it still
		// works after close.
		return _isClosed;
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		checkClosed(_isClosed);
		return _connection.isReadOnly(_index);
	}

	@Override
	public boolean isValid(int timeout) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "isValid(int timeout)");
	}

	@Override
	public String nativeSQL(String sql) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "nativeSQL(String sql)");
	}

	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
	    checkClosed(_isClosed);
	    CallableStatement stmt = null;
	    try {
	      // The returned handle is wrapped as it is, without the sign check that createStatement
	      // applies.
	      long index = _connection.prepareCall(_index, sql);
	      stmt = new CallableStatement(this._factory, index, this);
	    } catch (Exception ex) {
	      throw checkException(ex);
	    }
	    return stmt;
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		checkClosed(_isClosed);
		CallableStatement stmt = null;
		try {
			// resultSetType and resultSetConcurrency are not sent, so this makes the same remote
			// call as prepareCall(sql).
			long index=_connection.prepareCall(_index, sql);
			stmt = new CallableStatement(this._factory, index, this);
		} catch (Exception ex) {
			throw checkException(ex);
		}
		return stmt;
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, 
				"prepareCall(String sql, int resultSetType,int resultSetConcurrency, int resultSetHoldability)");
	}

	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
	    checkClosed(_isClosed);
	    PreparedStatement stmt = null;
	    try {
	      long index = _connection.prepareStatement(_index, sql);
	      stmt = new PreparedStatement(this._factory, index, this);
	    } catch (Exception ex) {
	      throw checkException(ex);
	    }
	    return stmt;
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
			throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "prepareStatement(String sql, int autoGeneratedKeys)");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
			throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "prepareStatement(String sql, int[] columnIndexes)");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames)
			throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "prepareStatement(String sql, String[] columnNames)");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
	    checkClosed(_isClosed);
	    PreparedStatement stmt = null;
	    try {
	      // Unlike prepareCall, this overload sends type and concurrency to the remote side.
	      long index = _connection.prepareStatement2(_index, sql , resultSetType, resultSetConcurrency );
	      stmt = new PreparedStatement(this._factory, index, this);
	    } catch (Exception ex) {
	      // The stack trace goes to standard error before the exception is converted.
	      ex.printStackTrace();
	      throw checkException(ex);
	    }
	    return stmt;
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, 
				"prepareStatement(String sql, int resultSetType,int resultSetConcurrency, int resultSetHoldability)");
	}

	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "releaseSavepoint(Savepoint savepoint)");
	}

	@Override
	public void rollback() throws SQLException {
		checkClosed(_isClosed);
		// Rolls back the whole remote transaction; the savepoint overload below is unsupported.
		_connection.rollback(_index);
	}

	@Override
	public void rollback(Savepoint savepoint) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "rollback(Savepoint savepoint)");
	}

	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		checkClosed(_isClosed);
		// No local copy is kept, so getAutoCommit always asks the remote side.
		_connection.setAutoCommit(_index, autoCommit);
	}

	@Override
	public void setCatalog(String catalog) throws SQLException {
		checkClosed(_isClosed);
	}

	@Override
	public void setClientInfo(Properties properties)
			throws SQLClientInfoException {
		// The interface declares only SQLClientInfoException here, so the SQLException helpers
		// cannot be thrown. The message is the bare key rather than bundle text.
		throw new SQLClientInfoException("JERR_UNSUPPORT_OPERATION", null);
	}

	@Override
	public void setClientInfo(String name, String value)
			throws SQLClientInfoException {
		throw new SQLClientInfoException("JERR_UNSUPPORT_OPERATION", null);
	}

	@Override
	public void setHoldability(int holdability) throws SQLException {
		checkClosed(_isClosed);
		// The value is forwarded unchecked, and any rejection comes from the remote call.
		_connection.setHoldability(_index, holdability);
	}

	@Override
	public void setReadOnly(boolean readOnly) throws SQLException {
		checkClosed(_isClosed);
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setSavepoint()");
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setSavepoint(String name)");
	}

	@Override
	public void setTransactionIsolation(int level) throws SQLException {
		checkClosed(_isClosed);
		// The level is forwarded as given, with no range check on this side.
		_connection.setTransactionIsolation(_index, level);
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setTypeMap(Map<String, Class<?>> map)");
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// Throws instead of returning false, so callers that probe for wrappers get an exception.
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "isWrapperFor(Class<?> iface)");
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "unwrap(Class<T> iface)");
	}

	/**
	 * Not part of java.sql.Connection: returns a remote long looked up by this connection's
	 * handle, after the closed check.
	 */
	public long getHDBC() throws SQLException {
		checkClosed(_isClosed);
		return _connection.getHDBC(_index);
	}

	/**
	 * setSchema, getSchema, abort and both network timeout methods are all unsupported in this
	 * class.
	 */
	@Override
	public void setSchema(String schema) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setSchema(String schema)");
	}

	@Override
	public String getSchema() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getSchema()");
	}

	@Override
	public void abort(Executor executor) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "abort(Executor executor)");
	}

	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setNetworkTimeout(Executor executor, int milliseconds)");
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getNetworkTimeout()");
	}
  
}
