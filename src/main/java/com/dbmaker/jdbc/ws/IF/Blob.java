/*
 * Blob service: each call names the remote blob by its handle, index.
 */
package com.dbmaker.jdbc.ws.IF;

import java.sql.SQLException;

public interface Blob {
	void free(long index) throws SQLException;
	long length(long index) throws SQLException;
	byte[] getBytes(long index, long pos, int length) throws SQLException;
}
