/*
 * Checks the three client entry points and the driver's URL filter: DriverManager, DataSource and
 * ConnectionPoolDataSource. Each entry point reaches the server started by StandIn and then fails
 * at the same key handshake. The test therefore matches the error text instead of using a working
 * connection.
 */
package dbmaker.jdbc.ws.client;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class DriverTest {

	@Test
	void connectingEndsInTheKeyHandshake() throws Exception {
		// The type3 URL carries host, port and database, and the port is the one StandIn's server
		// bound.
		String url = "jdbc:dbmaker:type3://127.0.0.1:" + StandIn.port() + "/driverdb";
		assertTrue(DriverManager.getDriver(url) instanceof Driver);
		SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url, "sa", ""));
		assertTrue(e.getMessage().contains("no server key"), e.getMessage());

		DataSource ds = new DataSource();
		ds.setPortNumber(StandIn.port());
		ds.setServerName("127.0.0.1");
		ds.setDatabaseName("driverdb");
		e = assertThrows(SQLException.class, () -> ds.getConnection("sa", ""));
		assertTrue(e.getMessage().contains("no server key"), e.getMessage());

		ConnectionPoolDataSource pds = new ConnectionPoolDataSource();
		pds.setPortNumber(StandIn.port());
		pds.setServerName("127.0.0.1");
		pds.setDatabaseName("driverdb");
		pds.setUser("sa");
		pds.setPassword("");
		e = assertThrows(SQLException.class, () -> pds.getPooledConnection());
		assertTrue(e.getMessage().contains("no server key"), e.getMessage());
	}

	@Test
	void acceptsOnlyType3Urls() throws Exception {
		Driver d = new Driver();
		assertTrue(d.acceptsURL("jdbc:dbmaker:type3://host:1/db"));
		assertTrue(d.acceptsURL("JDBC:DBMAKER:TYPE3:db"));
		// A URL whose database part is empty is refused, and the upper-case URL above shows that
		// prefix matching ignores case.
		assertFalse(d.acceptsURL("jdbc:dbmaker:type3://host:1/"));
		assertFalse(d.acceptsURL("jdbc:dbmaker:db"));
		// For a URL the driver does not accept, connect answers null, as JDBC requires, which lets
		// DriverManager try other drivers.
		assertNull(d.connect("jdbc:h2:mem:x", new java.util.Properties()));
	}
}
