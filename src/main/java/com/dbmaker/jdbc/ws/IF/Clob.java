/*
 * Clob service: calls name the remote clob by handle and read ranges starting at pos for length
 * units.
 */
package com.dbmaker.jdbc.ws.IF;

import java.sql.SQLException;

public interface Clob {
	void free(long index) throws SQLException;
	long length(long index) throws SQLException;
	byte[] getBytes(long index, long pos, int length) throws SQLException;
	String getSubString(long index, long pos, int length) throws SQLException;
}
