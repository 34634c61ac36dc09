/*
 * Builds pooled connections on top of DataSource: each request opens a new physical connection
 * through the inherited getConnection and wraps it in a PooledConnection.
 */
package dbmaker.jdbc.ws.client;

import java.sql.SQLException;

public class ConnectionPoolDataSource extends DataSource implements javax.sql.ConnectionPoolDataSource {

	// =========================================
	// Data Member
	// =========================================
	protected javax.sql.PooledConnection poolConn;
	protected java.sql.Connection superConn;

	// =========================================
	// Methods for javax.sql.ConnectionPoolDataSource
	// =========================================
	public javax.sql.PooledConnection getPooledConnection() throws SQLException {
		// Uses the user and password already set through the inherited DataSource setters.
		return getPooledConnection(user, password);
	}
	public javax.sql.PooledConnection getPooledConnection(String user, String password) throws SQLException {
		java.sql.Connection superConn = super.getConnection(user, password);
		// A new wrapper is made on every call, so two calls never share a physical connection.
		javax.sql.PooledConnection poolConn = new PooledConnection(superConn);
		return poolConn;
	}
}
