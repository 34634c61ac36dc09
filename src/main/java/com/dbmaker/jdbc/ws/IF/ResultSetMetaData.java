/*
 * Remote result-set-metadata service: each call answers one property of one 1-based column of the
 * result set named by handle index, whereas getMetaData2 returns every property of every column at
 * once as a ResultSetMetaData2.
 */
package com.dbmaker.jdbc.ws.IF;

import java.sql.SQLException;

public interface ResultSetMetaData {
	String getCatalogName(long index, int column) throws SQLException;
	String getColumnClassName(long index, int column) throws SQLException;
	/**
	 * Needs only the handle, because the count is not per column.
	 */
	int getColumnCount(long index) throws SQLException;
	int getColumnDisplaySize(long index, int column) throws SQLException;
	String getColumnLabel(long index, int column) throws SQLException;
	String getColumnName(long index, int column) throws SQLException;
	/**
	 * Returns a java.sql.Types code.
	 */
	int getColumnType(long index, int column) throws SQLException;
	String getColumnTypeName(long index, int column) throws SQLException;
	int getPrecision(long index, int column) throws SQLException;
	int getScale(long index, int column) throws SQLException;
	String getSchemaName(long index, int column) throws SQLException;
	String getTableName(long index, int column) throws SQLException;
	boolean isAutoIncrement(long index, int column) throws SQLException;
	boolean isCaseSensitive(long index, int column) throws SQLException;
	boolean isCurrency(long index, int column) throws SQLException;
	boolean isDefinitelyWritable(long index, int column) throws SQLException;
	/**
	 * Returns the java.sql.ResultSetMetaData nullability code, not a boolean.
	 */
	int isNullable(long index, int column) throws SQLException;
	boolean isReadOnly(long index, int column) throws SQLException;
	boolean isSearchable(long index, int column) throws SQLException;
	boolean isSigned(long index, int column) throws SQLException;
	boolean isWritable(long index, int column) throws SQLException;
}
