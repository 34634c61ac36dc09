package com.dbmaker.jdbc.ws;

import java.io.Serializable;

/**
 * The server's answer to Driver.connect2: the handle of the new connection.
 */
public class ConnectionInfo implements Serializable {
	/**
	 * -1 means no handle has been set.
	 */
	public long _index = -1;
}
