package com.dbmaker.jdbc.ws;

import java.io.Serializable;

/**
 * One cell of a ResultSetData row; _type is the column's java.sql.Types code (Types.NULL for a SQL
 * NULL) and says which value field is set.
 */
public class ColumnData implements Serializable {
	/**
	 * Decides which one of the fields below holds the value; the other fields keep their defaults.
	 */
	public int _type;
	public short shortValue;
	public int intValue;
	public long longValue;
	public double doubleValue;
	public String strValue;
	public byte[] bytesValue;
	public boolean boolValue;
}
