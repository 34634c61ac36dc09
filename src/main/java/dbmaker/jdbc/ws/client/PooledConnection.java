/*
 * Wraps one physical java.sql.Connection so that it can be pooled, and reports logical and
 * physical closes to registered ConnectionEventListeners. Each call to getConnection builds a new
 * Connection2 over the same physical connection. logicalClose sends connectionClosed events and
 * leaves the physical connection open. close shuts the physical connection once and sends
 * connectionErrorOccurred events. Statement listeners are stored and removed here, but this class
 * never invokes them.
 */
package dbmaker.jdbc.ws.client;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.StatementEventListener;

public class PooledConnection implements javax.sql.PooledConnection
{
	protected java.sql.Connection			physicalConn			= null;
	protected java.sql.Connection			logicalConn				= null;
	/**
	 * Set once the physical connection is closed, so a second close returns without closing it
	 * again or notifying listeners.
	 */
	protected boolean						isClose					= false;
	protected HashSet<ConnectionEventListener>		connectionEventListenerS	= new HashSet<ConnectionEventListener>(12);
	protected HashSet<StatementEventListener>		statementEventListenerS	= new HashSet<StatementEventListener>(12);
	/**
	 * callListener only compares against CONN_CLOSE, so any other type value, such as CONN_ERROR,
	 * selects connectionErrorOccurred.
	 */
	protected int							CONN_CLOSE				= 1;
	protected int							CONN_ERROR				= 2;
	
	PooledConnection(java.sql.Connection conn) throws SQLException
	{
		physicalConn = conn;
	}
	
	@Override
	public void addConnectionEventListener(ConnectionEventListener listener)
	{
		connectionEventListenerS.add(listener);
	}
	
	@Override
	public void addStatementEventListener(StatementEventListener listener)
	{
		statementEventListenerS.add(listener);
	}
	
	@Override
	public void close() throws SQLException
	{
		if (isClose)
			return;
		
		physicalConn.close();
		isClose = true;
		SQLException e = new SQLException("physical connection had been closed");
		callListener(CONN_ERROR, e);
	}
	
	/**
	 * Builds one ConnectionEvent with this pooled connection as its source and shares it with
	 * every listener; e is null for a logical close.
	 */
	private void callListener(int type, SQLException e)
	{
		ConnectionEvent event = new ConnectionEvent(this, e);
		// A copy of the set is iterated, so a listener may remove itself during the callback.
		Iterator iter = new HashSet<ConnectionEventListener>(connectionEventListenerS).iterator();
		while (iter.hasNext())
		{
			if (type == CONN_CLOSE)
				((ConnectionEventListener) iter.next()).connectionClosed(event);
			else
				((ConnectionEventListener) iter.next()).connectionErrorOccurred(event);
		}
	}
	
	@Override
	public java.sql.Connection getConnection() throws SQLException
	{
		// Each call overwrites logicalConn, and any earlier wrapper still refers to the same
		// physical connection.
		logicalConn = new Connection2(this, physicalConn);
		return logicalConn;
	}
	
	@Override
	public void removeConnectionEventListener(ConnectionEventListener listener)
	{
		connectionEventListenerS.remove(listener);
	}
	
	@Override
	public void removeStatementEventListener(StatementEventListener listener)
	{
		statementEventListenerS.remove(listener);
	}
	
	/**
	 * Notifies listeners with a null exception and leaves the physical connection open.
	 */
	public void logicalClose() throws SQLException
	{
		callListener(CONN_CLOSE, null);
	}
}
