/*
 * XA connection service: close or get the handle of the logical connection of the XA connection
 * named by index.
 */
package com.dbmaker.jdbc.ws.IF;

import java.sql.SQLException;

public interface XAConnection {
	void close(long index) throws SQLException;
	long getConnection(long index) throws SQLException;
}
