/*
 * Opens statements on a remote connection by asking the service proxy for a server-side statement
 * index and wrapping that index in this package's Statement or PreparedStatement, which keep a
 * reference back to this connection. Every method first rejects a closed connection, then routes
 * any failure through checkException so callers always see an SQLException.
 */
package dbmaker.jdbc.ws.client2;

import com.caucho.hessian.client.DMHessianProxyFactory;
import com.dbmaker.jdbc.ws.ConnectionInfo;

import java.sql.SQLException;

public class Connection extends dbmaker.jdbc.ws.client.Connection {

	ConnectionInfo _info = null;

	public Connection(DMHessianProxyFactory factory, long index, String url, ConnectionInfo info) throws Exception {
		super(factory, index, url);
		_info = info;
	}
	
	public dbmaker.jdbc.ws.client.PreparedStatement prepareStatement(String sql) throws SQLException {
		checkClosed(_isClosed);
		try {
			long index = _connection.prepareStatement(_index, sql);
			return (new PreparedStatement(_factory, index, this));
		}
		catch (Exception ex) {
			throw checkException(ex);
		}
	}
	
	public dbmaker.jdbc.ws.client.PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		checkClosed(_isClosed);
		try {
			long index = _connection.prepareStatement2(_index, sql, resultSetType, resultSetConcurrency);		
			return (new PreparedStatement(_factory, index, this));
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw checkException(ex);
		}			
	}
	
	public dbmaker.jdbc.ws.client.Statement createStatement() throws SQLException {
		checkClosed(_isClosed);
		try {
			// The server signals failure with a negative index, which is narrowed to int as the
			// error code; the error thrown here is itself passed through checkException by the
			// catch below.
			long index = _connection.createStatement(_index);
			if (index < 0) {
				throw JDBCError(SERVICE_CLASSNAME, "createStatement", (int) index);
			}
			return (new Statement(_factory, index, this));
		}
		catch (Exception ex) {
			throw checkException(ex);
		}	

	}
	
	public dbmaker.jdbc.ws.client.Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		checkClosed(_isClosed);
		long index = 0;
		Exception ex = null;

		try {
			// Same negative-index rule as createStatement(); the caught exception is kept and
			// rethrown after the try block, so the return inside the try is the only normal exit.
			index = _connection.createStatement2(_index, resultSetType, resultSetConcurrency);

			if(index < 0)
			{
				throw JDBCError(SERVICE_CLASSNAME, "createStatement", (int) index);
			}
			return new Statement(_factory, index, this);

		}
		catch (Exception p) {
			ex = p;
		}

		if(ex != null)
		{
			throw checkException(ex);
		}

		return null;
	}
}
