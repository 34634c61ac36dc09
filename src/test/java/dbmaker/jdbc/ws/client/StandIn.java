package dbmaker.jdbc.ws.client;

import java.io.File;

import stubs.Type3Server;

/** Starts the type-3 server stand-in once, in-process, on a free loopback port. */
class StandIn {
	/**
	 * Created on the first port() call and never stopped. Every test class in the JVM shares it.
	 */
	private static Type3Server server;

	/**
	 * Synchronized, so concurrent callers start only one server.
	 */
	static synchronized int port() throws Exception {
		if (server == null) {
			server = new Type3Server(new File("target/standin-db"));
			// Port 0 picks a free port, and getPort answers the one actually bound.
			server.start(0);
		}
		return server.getPort();
	}

	static XADataSource xaDataSource(String database) throws Exception {
		XADataSource ds = new XADataSource();
		ds.setServerName("127.0.0.1");
		ds.setPortNumber(port());
		ds.setDatabaseName(database);
		ds.setUser("sa");
		ds.setPassword("");
		return ds;
	}

	/** A working client.Connection, through an XA connection. */
	static java.sql.Connection connect(String database) throws Exception {
		// Each call opens a new XA connection, which the callers never close.
		return xaDataSource(database).getXAConnection().getConnection();
	}
}
