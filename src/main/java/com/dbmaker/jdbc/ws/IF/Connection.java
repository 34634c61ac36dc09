/*
 * Remote connection service: every call names the server-side connection by its handle, index, and
 * anything it creates comes back as another long handle.
 */
package com.dbmaker.jdbc.ws.IF;

import java.sql.SQLException;

public interface Connection {
	String getClilcode(long index) throws SQLException;
	void clearWarnings(long index) throws SQLException;
	void close(long index) throws SQLException;
	void commit(long index) throws SQLException;
	/**
	 * Returns the new statement's handle, not a Statement object.
	 */
	long createStatement(long index) throws SQLException;
	/**
	 * The numbered variants carry the JDBC overloads that add result set type and concurrency.
	 */
	long createStatement2(long index, int resultSetType, int resultSetConcurrency) throws SQLException;
	boolean getAutoCommit(long index) throws SQLException;
	String getCatalog(long index) throws SQLException;
	int getHoldability(long index) throws SQLException;
	int getTransactionIsolation(long index) throws SQLException;
	/**
	 * Warnings come back as a single String, not as an SQLWarning chain.
	 */
	String getWarnings(long index) throws SQLException;
	boolean isReadOnly(long index) throws SQLException;
	/**
	 * Both prepare calls return the handle of the new server-side statement.
	 */
	long prepareCall(long index, String sql) throws SQLException;
	long prepareStatement(long index, String sql) throws SQLException;
	long prepareStatement2(long index, String sql, int resultSetType, int resultSetConcurrency) throws SQLException;
	void rollback(long index) throws SQLException;
	void setAutoCommit(long index, boolean autoCommit) throws SQLException;
	void setHoldability(long index, int holdability) throws SQLException;
	void setTransactionIsolation(long index, int level) throws SQLException;
	long getHDBC(long index) throws SQLException;
}
