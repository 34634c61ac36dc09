/*
 * Declares remote statement operations shaped like java.sql.Statement. Every method takes a long
 * index as its first argument, naming which statement instance the call acts on. Results come back
 * as plain values rather than objects: getResultSet yields a long, getWarnings a String and
 * executeBatch an int array, so no JDBC object crosses the call.
 */
package com.dbmaker.jdbc.ws.IF;

import java.sql.SQLException;

public interface Statement {
	void addBatch(long index, String sql) throws SQLException;
	void cancel(long index) throws SQLException;
	void clearBatch(long index) throws SQLException;
	void clearWarnings(long index) throws SQLException;
	void close(long index) throws SQLException;
	boolean execute(long index, String sql) throws SQLException;
	int[] executeBatch(long index) throws SQLException;
	int executeUpdate(long index, String sql) throws SQLException;
	int getFetchDirection(long index) throws SQLException;
	int getFetchSize(long index) throws SQLException;
	int getMaxFieldSize(long index) throws SQLException;
	int getMaxRows(long index) throws SQLException;
	boolean getMoreResults(long index) throws SQLException;
	/**
	 * A separately named variant rather than an overload of getMoreResults; it carries the extra
	 * int current alongside the index.
	 */
	boolean getMoreResults2(long index, int current) throws SQLException;
	int getQueryTimeout(long index) throws SQLException;
	long getResultSet(long index) throws SQLException;
	int getResultSetConcurrency(long index) throws SQLException;
	int getResultSetHoldability(long index) throws SQLException;
	int getResultSetType(long index) throws SQLException;
	int getUpdateCount(long index) throws SQLException;
	String getWarnings(long index) throws SQLException;
	boolean isClosed(long index) throws SQLException;
	void setCursorName(long index, String name) throws SQLException;
	void setFetchDirection(long index, int direction) throws SQLException;
	void setFetchSize(long index, int rows) throws SQLException;
	void setMaxFieldSize(long index, int max) throws SQLException;
	void setMaxRows(long index, int max) throws SQLException;
	void setQueryTimeout(long index, int seconds) throws SQLException;
}
