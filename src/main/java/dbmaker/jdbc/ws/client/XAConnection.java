/*
 * Client-side XA connection: construction fetches a proxy to the remote XA connection service, and
 * each method forwards to it with this object's index. getConnection and getXAResource build
 * further client objects on the same factory, using a connection index returned by the server or
 * this object's own index. Registered connection listeners hear about close after the remote close
 * returns.
 */
package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.StatementEventListener;

public class XAConnection extends ServiceClient implements javax.sql.XAConnection {

	private Vector<ConnectionEventListener> _connectionEventListeners = new Vector<ConnectionEventListener>();
	private Vector<StatementEventListener> _statementEventListeners = new Vector<StatementEventListener>();
	
	private com.dbmaker.jdbc.ws.IF.XAConnection _xaconnection = null;
	
	XAConnection (DMHessianProxyFactory _factory, long _index) throws Exception {
		super(_factory, _index);

		this._xaconnection = (com.dbmaker.jdbc.ws.IF.XAConnection)_factory.createObject(SERVICE_CLASSNAME);
	}

	public javax.transaction.xa.XAResource getXAResource() throws SQLException {
		try {
			// Reuses this connection's factory and index, so the resource's calls name the same
			// remote object.
			return new dbmaker.jdbc.ws.client.XAResource(_factory, _index);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	/*----[ implement javax.sql.XAConnection ]-----------------------------------------------------------------------------*/
	public void addConnectionEventListener(ConnectionEventListener el) {
		_connectionEventListeners.add(el);
	}

	public void addStatementEventListener(StatementEventListener el) {
		_statementEventListeners.add(el);
	}

	public void close() throws SQLException {
		// The remote close runs first; if it throws, no listener is notified.
		this._xaconnection.close(_index);
		Enumeration el = _connectionEventListeners.elements();
		// Every listener gets this one event, which carries an SQLException even on a normal
		// close.
		ConnectionEvent event = new ConnectionEvent(this, new SQLException("physical connection had been closed"));
		while (el.hasMoreElements()) {
			ConnectionEventListener listener = (ConnectionEventListener)el.nextElement();
			listener.connectionClosed(event);
		}
	}

	public java.sql.Connection getConnection() throws SQLException {
		try {
			long connIndex = _xaconnection.getConnection(_index);
			Connection conn = new Connection(_factory, connIndex, "");
			return conn;
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	public void removeConnectionEventListener(ConnectionEventListener el) {
		_connectionEventListeners.remove(el);
	}

	public void removeStatementEventListener(StatementEventListener el) {
		_statementEventListeners.remove(el);
	}

}
