/*
 * Remote XA resource service: each transaction call names the resource by handle index and passes
 * an Xid split into formatId, globalTransactionId and branchQualifier.
 */
package com.dbmaker.jdbc.ws.IF;

import java.sql.SQLException;

public interface XAResource {
	void commit(long index, int formatId, byte[] globalTransactionId, byte[] branchQualifier, boolean onePhase) throws SQLException;
	void end(long index, int formatId, byte[] globalTransactionId, byte[] branchQualifier, int flags) throws SQLException;
	void forget(long index, int formatId, byte[] globalTransactionId, byte[] branchQualifier) throws SQLException;
	int getTransactionTimeout(long index) throws SQLException;
	/**
	 * Compares two resources by their handles.
	 */
	boolean isSameRM(long index, long otherIndex) throws SQLException;
	/**
	 * Returns the javax.transaction.xa.XAResource vote code.
	 */
	int prepare(long index, int formatId, byte[] globalTransactionId, byte[] branchQualifier) throws SQLException;
	/**
	 * Returns the recovered branches as one String rather than an Xid array.
	 */
	String recover(long index, int flag) throws SQLException;
	void rollback(long index, int formatId, byte[] globalTransactionId, byte[] branchQualifier) throws SQLException;
	boolean setTransactionTimeout(long index, int seconds) throws SQLException;
	void start(long index, int formatId, byte[] globalTransactionId, byte[] branchQualifier, int flags) throws SQLException;
}
