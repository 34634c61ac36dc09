/*
 * Remote callable-statement service: every call names the server-side statement by its handle,
 * index, and uses JDBC's 1-based parameterIndex.
 */
package com.dbmaker.jdbc.ws.IF;

import java.sql.SQLException;

public interface CallableStatement {
	/**
	 * The decimal comes back as text, not as a BigDecimal.
	 */
	String getBigDecimal(long index, int parameterIndex) throws SQLException;
	/**
	 * Large objects come back as long handles rather than as Blob, Clob or NClob objects.
	 */
	long getBlob(long index, int parameterIndex) throws SQLException;
	boolean getBoolean(long index, int parameterIndex) throws SQLException;
	byte getByte(long index, int parameterIndex) throws SQLException;
	byte[] getBytes(long index, int parameterIndex) throws SQLException;
	long getClob(long index, int parameterIndex) throws SQLException;
	java.sql.Date getDate(long index, int parameterIndex) throws SQLException;
	double getDouble(long index, int parameterIndex) throws SQLException;
	float getFloat(long index, int parameterIndex) throws SQLException;
	int getInt(long index, int parameterIndex) throws SQLException;
	long getLong(long index, int parameterIndex) throws SQLException;
	long getNClob(long index, int parameterIndex) throws SQLException;
	short getShort(long index, int parameterIndex) throws SQLException;
	String getString(long index, int parameterIndex) throws SQLException;
	java.sql.Time getTime(long index, int parameterIndex) throws SQLException;
	java.sql.Timestamp getTimestamp(long index, int parameterIndex) throws SQLException;
	/**
	 * The two JDBC registerOutParameter overloads are split into names: this one takes a scale,
	 * registerOutParameter2 takes a type name.
	 */
	void registerOutParameter(long index, int parameterIndex, int sqlType, int scale) throws SQLException;
	void registerOutParameter2(long index, int parameterIndex, int sqlType, String typeName) throws SQLException;
	/**
	 * Takes only the statement handle, so it answers for the statement's most recent get call.
	 */
	boolean wasNull(long index) throws SQLException;
}
