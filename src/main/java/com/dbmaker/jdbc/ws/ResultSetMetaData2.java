/*
 * A by-value copy of java.sql.ResultSetMetaData: the constructor asks the source for every
 * property of every column once and stores them in parallel arrays, one array per property, so the
 * object can be serialized and read later without further calls to the source. No reference to the
 * source is kept, so the source need only work while the constructor runs, and later changes to it
 * are not seen. Getters turn JDBC's 1-based column numbers into array slots by subtracting one and
 * declare no SQLException. A column outside 1..count fails with ArrayIndexOutOfBoundsException
 * rather than an SQLException.
 */
package com.dbmaker.jdbc.ws;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * The answer of getMetaData2: a copy of a result set's column metadata, sent by value. Arrays are
 * indexed by column - 1.
 */
public class ResultSetMetaData2 implements java.sql.ResultSetMetaData, Serializable {
	/**
	 * Copied from the source; every array has exactly this length.
	 */
	private int _columnCount;
	/**
	 * Text properties, one slot per column.
	 */
	private String[] _catalogName, _columnClassName, _columnLabel, _columnName, _columnTypeName, _schemaName, _tableName;
	/**
	 * Numeric properties; _columnType holds java.sql.Types codes and _nullable holds the JDBC
	 * nullability codes.
	 */
	private int[] _columnDisplaySize, _columnType, _precision, _scale, _nullable;
	/**
	 * Flag properties, one slot per column.
	 */
	private boolean[] _autoIncrement, _caseSensitive, _currency, _definitelyWritable, _readOnly, _searchable, _signed, _writable;

	public ResultSetMetaData2(java.sql.ResultSetMetaData md) throws SQLException {
		// A result with no columns gives empty arrays, and the loop does nothing.
		int n = _columnCount = md.getColumnCount();
		_catalogName = new String[n]; _columnClassName = new String[n]; _columnLabel = new String[n]; _columnName = new String[n];
		_columnTypeName = new String[n]; _schemaName = new String[n]; _tableName = new String[n];
		_columnDisplaySize = new int[n]; _columnType = new int[n]; _precision = new int[n]; _scale = new int[n]; _nullable = new int[n];
		_autoIncrement = new boolean[n]; _caseSensitive = new boolean[n]; _currency = new boolean[n]; _definitelyWritable = new boolean[n];
		_readOnly = new boolean[n]; _searchable = new boolean[n]; _signed = new boolean[n]; _writable = new boolean[n];
		// Any SQLException from the source ends construction, so no partly filled copy is
		// returned.
		for (int i = 0; i < n; i++) {
			// Slot i holds column i + 1; for example, column 1 is in slot 0.
			int c = i + 1;
			_catalogName[i] = md.getCatalogName(c);
			_columnClassName[i] = md.getColumnClassName(c);
			_columnLabel[i] = md.getColumnLabel(c);
			_columnName[i] = md.getColumnName(c);
			_columnTypeName[i] = md.getColumnTypeName(c);
			_schemaName[i] = md.getSchemaName(c);
			_tableName[i] = md.getTableName(c);
			_columnDisplaySize[i] = md.getColumnDisplaySize(c);
			_columnType[i] = md.getColumnType(c);
			_precision[i] = md.getPrecision(c);
			_scale[i] = md.getScale(c);
			_nullable[i] = md.isNullable(c);
			_autoIncrement[i] = md.isAutoIncrement(c);
			_caseSensitive[i] = md.isCaseSensitive(c);
			_currency[i] = md.isCurrency(c);
			_definitelyWritable[i] = md.isDefinitelyWritable(c);
			_readOnly[i] = md.isReadOnly(c);
			_searchable[i] = md.isSearchable(c);
			_signed[i] = md.isSigned(c);
			_writable[i] = md.isWritable(c);
		}
	}

	/**
	 * Answered from the stored count.
	 */
	public int getColumnCount() { return _columnCount; }
	/**
	 * Column 4 reads slot 3; column 0 throws because slot -1 does not exist.
	 */
	public String getCatalogName(int column) { return _catalogName[column - 1]; }
	public String getColumnClassName(int column) { return _columnClassName[column - 1]; }
	public String getColumnLabel(int column) { return _columnLabel[column - 1]; }
	public String getColumnName(int column) { return _columnName[column - 1]; }
	public String getColumnTypeName(int column) { return _columnTypeName[column - 1]; }
	public String getSchemaName(int column) { return _schemaName[column - 1]; }
	public String getTableName(int column) { return _tableName[column - 1]; }
	public int getColumnDisplaySize(int column) { return _columnDisplaySize[column - 1]; }
	public int getColumnType(int column) { return _columnType[column - 1]; }
	public int getPrecision(int column) { return _precision[column - 1]; }
	public int getScale(int column) { return _scale[column - 1]; }
	/**
	 * Returns the stored JDBC code, not a boolean.
	 */
	public int isNullable(int column) { return _nullable[column - 1]; }
	public boolean isAutoIncrement(int column) { return _autoIncrement[column - 1]; }
	public boolean isCaseSensitive(int column) { return _caseSensitive[column - 1]; }
	public boolean isCurrency(int column) { return _currency[column - 1]; }
	public boolean isDefinitelyWritable(int column) { return _definitelyWritable[column - 1]; }
	public boolean isReadOnly(int column) { return _readOnly[column - 1]; }
	public boolean isSearchable(int column) { return _searchable[column - 1]; }
	public boolean isSigned(int column) { return _signed[column - 1]; }
	public boolean isWritable(int column) { return _writable[column - 1]; }

	/**
	 * True for any interface this class implements, such as java.sql.ResultSetMetaData or
	 * Serializable.
	 */
	public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Returns this object itself, cast to the requested interface.
		if (iface.isInstance(this)) return iface.cast(this);
		// Any other type is refused with an SQLException naming it.
		throw new SQLException("not a wrapper for " + iface.getName());
	}
}
