/*
 * Remote parameter-metadata service: each call answers one property of one 1-based parameter of
 * the statement named by handle index, whereas PreparedStatement.getParameterMetaData2 returns
 * every property at once as a ParameterMetaData2.
 */
package com.dbmaker.jdbc.ws.IF;

import java.sql.SQLException;

public interface ParameterMetaData {
	String getParameterClassName(long index, int param) throws SQLException;
	int getParameterCount(long index) throws SQLException;
	int getParameterMode(long index, int param) throws SQLException;
	int getParameterType(long index, int param) throws SQLException;
	String getParameterTypeName(long index, int param) throws SQLException;
	int getPrecision(long index, int param) throws SQLException;
	int getScale(long index, int param) throws SQLException;
	/**
	 * Returns the java.sql.ParameterMetaData nullability code, not a boolean.
	 */
	int isNullable(long index, int param) throws SQLException;
	boolean isSigned(long index, int param) throws SQLException;
}
