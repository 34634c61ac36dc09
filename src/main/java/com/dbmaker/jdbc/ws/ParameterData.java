package com.dbmaker.jdbc.ws;

import java.io.Serializable;

/**
 * One parameter of PreparedStatement.executeWithParameters; _type is the setter's code (0
 * BigDecimal text, 1 boolean, 2 byte, 3 bytes, 4 int, 5 long, 6 null of SQL type _value, 7 short,
 * 8 String).
 */
public class ParameterData implements Serializable {
	public int _parameterIndex;
	public int _type;
	/**
	 * Must be the boxed type that _type expects, for example Integer for code 4.
	 */
	public Object _value;

	public ParameterData(int parameterIndex, int type, Object value) {
		_parameterIndex = parameterIndex;
		_type = type;
		_value = value;
	}
}
