/*
 * Checks that a PooledConnection hands out logical connections over one physical connection and
 * reports their lifecycle to a listener. Closing a logical handle fires one closed event and
 * leaves the physical connection open for the next handle. Closing the pooled object closes the
 * physical connection itself.
 */
package dbmaker.jdbc.ws.client;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;

import org.junit.jupiter.api.Test;

class PooledConnectionTest {

	@Test
	void logicalConnectionsShareOnePhysicalConnection() throws Exception {
		java.sql.Connection physical = StandIn.connect("pooldb");
		PooledConnection pooled = new PooledConnection(physical);
		List<String> events = new ArrayList<String>();
		pooled.addConnectionEventListener(new ConnectionEventListener() {
			public void connectionClosed(ConnectionEvent event) {
				events.add("closed");
			}

			public void connectionErrorOccurred(ConnectionEvent event) {
				events.add("error: " + event.getSQLException().getMessage());
			}
		});

		java.sql.Connection logical = pooled.getConnection();
		ResultSet rs = logical.createStatement().executeQuery("SELECT 42");
		assertTrue(rs.next());
		assertEquals(42, rs.getInt(1));
		logical.close();
		// A second close must not fire a second event, so the list keeps exactly one entry.
		logical.close();
		assertEquals(List.of("closed"), events);
		assertTrue(logical.isClosed());
		assertThrows(SQLException.class, logical::createStatement);
		assertFalse(physical.isClosed());

		java.sql.Connection again = pooled.getConnection();
		assertTrue(again.createStatement().executeQuery("SELECT 1").next());
		pooled.close();
		assertTrue(physical.isClosed());
		// pooled.close(), run while the handle named again is still out, also raises an error
		// event carrying this message.
		assertEquals(List.of("closed", "error: physical connection had been closed"), events);
	}
}
