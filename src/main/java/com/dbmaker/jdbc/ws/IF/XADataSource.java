/*
 * Opens an XA connection from database name and credentials, returning its handle.
 */
package com.dbmaker.jdbc.ws.IF;

import java.sql.SQLException;

public interface XADataSource {
	long getXAConnection(String databaseName, String user, String password) throws SQLException;
}
