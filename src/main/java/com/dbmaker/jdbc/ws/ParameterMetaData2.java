/*
 * A by-value copy of java.sql.ParameterMetaData: the constructor reads every property of every
 * parameter from the source once into parallel arrays, so the object can be serialized and then
 * answered locally with no further calls to the source. Getters turn JDBC's 1-based parameter
 * numbers into array slots by subtracting one. They declare no SQLException, so a number outside
 * 1..count fails with ArrayIndexOutOfBoundsException.
 */
package com.dbmaker.jdbc.ws;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * The answer of getParameterMetaData2: a copy of a statement's parameter metadata, sent by value.
 * Arrays are indexed by parameter - 1.
 */
public class ParameterMetaData2 implements java.sql.ParameterMetaData, Serializable {
	/**
	 * Copied from the source; equals the length of every array.
	 */
	private int _parameterCount;
	private String[] _parameterClassName, _parameterTypeName;
	private int[] _parameterMode, _parameterType, _precision, _scale, _nullable;
	private boolean[] _signed;

	public ParameterMetaData2(java.sql.ParameterMetaData md) throws SQLException {
		// A count of 0 gives empty arrays and skips the loop.
		int n = _parameterCount = md.getParameterCount();
		_parameterClassName = new String[n]; _parameterTypeName = new String[n];
		_parameterMode = new int[n]; _parameterType = new int[n]; _precision = new int[n]; _scale = new int[n]; _nullable = new int[n];
		_signed = new boolean[n];
		for (int i = 0; i < n; i++) {
			// Slot i holds parameter i + 1; for example, slot 0 is parameter 1.
			int p = i + 1;
			_parameterClassName[i] = md.getParameterClassName(p);
			_parameterTypeName[i] = md.getParameterTypeName(p);
			_parameterMode[i] = md.getParameterMode(p);
			_parameterType[i] = md.getParameterType(p);
			_precision[i] = md.getPrecision(p);
			_scale[i] = md.getScale(p);
			_nullable[i] = md.isNullable(p);
			_signed[i] = md.isSigned(p);
		}
	}

	public int getParameterCount() { return _parameterCount; }
	/**
	 * Parameter 3 reads slot 2.
	 */
	public String getParameterClassName(int param) { return _parameterClassName[param - 1]; }
	public String getParameterTypeName(int param) { return _parameterTypeName[param - 1]; }
	public int getParameterMode(int param) { return _parameterMode[param - 1]; }
	public int getParameterType(int param) { return _parameterType[param - 1]; }
	public int getPrecision(int param) { return _precision[param - 1]; }
	public int getScale(int param) { return _scale[param - 1]; }
	public int isNullable(int param) { return _nullable[param - 1]; }
	public boolean isSigned(int param) { return _signed[param - 1]; }

	/**
	 * True for any interface this class implements, such as java.sql.ParameterMetaData or
	 * Serializable.
	 */
	public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Returns this object itself; there is no wrapped delegate to unwrap.
		if (iface.isInstance(this)) return iface.cast(this);
		throw new SQLException("not a wrapper for " + iface.getName());
	}
}
