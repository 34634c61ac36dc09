/*
 * Remote prepared-statement service: every call names the server-side statement by its handle,
 * index, with JDBC's 1-based parameterIndex.
 */
package com.dbmaker.jdbc.ws.IF;

import com.dbmaker.jdbc.ws.ParameterData;

import java.sql.SQLException;

public interface PreparedStatement {
	void clearParameters(long index) throws SQLException;
	int paramData(long index) throws SQLException;
	boolean executeFinal(long index) throws SQLException;
	boolean execute(long index) throws SQLException;
	void putData(long index, byte[] b, int count) throws SQLException;
	/**
	 * Returns a ResultSetMetaData2 copy sent by value.
	 */
	java.sql.ResultSetMetaData getMetaData2(long index) throws SQLException;
	/**
	 * Returns a handle for the per-call ParameterMetaData service instead; getParameterMetaData2
	 * returns a by-value ParameterMetaData2.
	 */
	long getParameterMetaData(long index) throws SQLException;
	/**
	 * The decimal is sent as text.
	 */
	void setBigDecimal(long index, int parameterIndex, String x) throws SQLException;
	void setBoolean(long index, int parameterIndex, boolean x) throws SQLException;
	void setByte(long index, int parameterIndex, byte x) throws SQLException;
	void setBytes(long index, int parameterIndex, byte[] x) throws SQLException;
	void setInt(long index, int parameterIndex, int x) throws SQLException;
	void setLong(long index, int parameterIndex, long x) throws SQLException;
	/**
	 * type is the java.sql.Types code of the parameter being set to NULL.
	 */
	void setNull(long index, int parameterIndex, int type) throws SQLException;
	void setShort(long index, int parameterIndex, short x) throws SQLException;
	void setString(long index, int parameterIndex, String x) throws SQLException;
	void setLargeObject(long index, int parameterIndex, long length, short ctype, short sqlType) throws SQLException;
	java.sql.ParameterMetaData getParameterMetaData2(long index) throws SQLException;
	/**
	 * Takes every parameter as a ParameterData in one call, each tagged with its parameter index
	 * and setter code, in place of a series of separate setter calls.
	 */
	boolean executeWithParameters(long index, ParameterData[] parameters) throws SQLException;
}
