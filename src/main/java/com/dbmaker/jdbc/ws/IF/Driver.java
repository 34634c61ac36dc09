/*
 * Entry service: connect and connect2 take a URL and a flat array of alternating property names
 * and values, and return the new connection's handle as a long or inside ConnectionInfo.
 */
package com.dbmaker.jdbc.ws.IF;

import com.dbmaker.jdbc.ws.ConnectionInfo;

import java.sql.SQLException;

public interface Driver {
	byte[] prepare() throws SQLException;
	ConnectionInfo connect2(String url, String[] prop) throws SQLException;
	long connect(String url, String[] prop) throws SQLException;
}
